package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dialog.FlightSoldOutDialog
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.singular.sdk.Singular
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
    AddTravellerCallback, TravellerView {

    lateinit var mPreferencesManager: PreferencesManager
    private var prevJsonObject: JSONObject? = null
    private var isDataModified = false
    private var prevPnrId = "0"
    private var onBackPressEnable = true
    private var prevPnr: String? = null
    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var pnrCreatedTime = Date()
    private var jsonObject: JSONObject? = null
    private var secretKey: String = ""
    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()

    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var resultBean: Result? = null
    private var searchObject = SearchObject()
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null

    private var addOnsSelected: AddOnsSelected? = null
    private var mview: View? = null
    private var remoteConfigEarnKarmValue: Long = 0

    private var passportDisplayStatus = false
    private var passportStatusAfterPnrCreation = false

    // Handles the encrypted PNR creation response: on success it stores the booking
    // and moves to payment, otherwise it shows the sold out or error path.
    private var httpPnrCreationCallBack: CallBackUtils.HttpPnrCreationCallBack =
        object : CallBackUtils.HttpPnrCreationCallBack {
            override fun setSuccessResponse(enJsonObject: JSONObject) {
                try {
                    mPreferencesManager.setPnrCountPerPg(1)

                    // mFlightsBeans must be set whenever PDG is added, or the !! throws and the
                    // whole response is dropped.
                    if (mPreferencesManager.getIsPdgAdded()) {
                        mPreferencesManager.setPdgAmount(
                            mFlightsBeans!!.getPdgAmount().toString()
                        )
                    }

                    // Only a present, non-empty "response" is decrypted with secretKey. An empty
                    // one falls through to the generic error.
                    if (!enJsonObject.isNull("response") && enJsonObject.getString(
                            "response"
                        )
                            .isNotEmpty()
                    ) {
                        val decryptedResponse = CryptoHelper.decrypt(
                            enJsonObject.getString("response"),
                            secretKey
                        )
                        // The creation time is taken once the response has been decrypted, before
                        // its JSON is parsed.
                        pnrCreatedTime = Calendar.getInstance().time
                        val jsonObject = JSONObject(decryptedResponse)
                        // The parsed PNR is also stored on the Application so other screens can
                        // read it after this fragment is gone.
                        prevJsonObject = jsonObject
                        (mActivity!!.applicationContext as Application).prevJsonObject =
                            prevJsonObject
                        // getString throws if "pnr" or "pnrId" is missing, which ends up in the
                        // catch below.
                        prevPnr = jsonObject.getString("pnr")
                        prevPnrId = jsonObject.getString("pnrId")

                        // A pnrId of "0" is also this fragment's starting value, so the Singular
                        // events fire only when the server returned a real PNR id.
                        if (prevPnrId != "0") {

                            Singular.event(
                                "F_PNR",
                                "PNR ID", prevPnrId,
                                "Booking Value", prevJsonObject!!.getString("finalAmount"),
                                "Airline", mPreferencesManager.getAirlineNameEn(),
                                "Language", LocaleHelper.getLanguage(mContext),
                                "Currency", mPreferencesManager.getCurrencyType(),
                                "country", ConfigUtils.getCriteoCountry(Application.context),
                                "startDate", mPreferencesManager.getFlightStartDate(),
                                "endDate", mPreferencesManager.getFlightEndDate()
                            )

                            Singular.event("F_PNR_" + mPreferencesManager.getUserSelectedDomainName())

                        }
                        for (adultBean in adultBeanList) {
                            // An example of the label is
                            // "PNRID:123_F:First_L:Last_D:<dob>_P:<passport>_G:Male". A gender of
                            // 1 gives Male and any other value gives Female.
                            val labelValue = ("PNRID:" + prevPnrId + "_F:"
                                    + adultBean.getFirstName() + "_L:"
                                    + adultBean.getLastName() + "_D:"
                                    + adultBean.getDobDate() + "_P:"
                                    + adultBean.getPassport() + "_G:"
                                    + (if (adultBean.getGender() == 1) "Male" else "Female"))
                            googleAnalyticsTracker
                                .trackEvent(
                                    "Traveller Info",
                                    adultBean.getTitleBean(), labelValue
                                )
                            flightGoogleTracking!!.getTravellerAdultBeanInfo(
                                googleAnalyticsTracker,
                                adultBean, labelValue
                            )
                        }

                        if (childBeanList != null && childBeanList.size > 0) {
                            for (childBean in childBeanList) {
                                val labelValue = ("PNRID:" + prevPnrId + "_F:"
                                        + childBean.getFirstName()
                                        + "_M:" + childBean.getMiddleName()
                                        + "_L:" + childBean.getLastName()
                                        + "_D:" + childBean.getDobDate()
                                        + "_P:" + childBean.getPassport()
                                        + "_G:" + childBean.getGender())
                            }
                        }

                        if (infantBeanList != null
                            && infantBeanList.size > 0
                        ) {
                            for (infantBean in infantBeanList) {
                                val labelValue = ("PNRID:" + prevPnrId + "_F:"
                                        + infantBean.getFirstName() + "_M:"
                                        + infantBean.getMiddleName() + "_L:"
                                        + infantBean.getLastName() + "_D:"
                                        + infantBean.getDobDate() + "_P:"
                                        + infantBean.getPassport() + "_G:"
                                        + infantBean.getGender())
                            }
                        }

                        // The passport flag from the server is saved before deciding the path, so
                        // it is kept even when payment does not start.
                        passportStatusAfterPnrCreation =
                            jsonObject.getBoolean("isPassport")
                        isDataModified = false
                        // Booking continues only when passport fields were shown or the response
                        // does not ask for a passport. Otherwise the PNR is kept and the user is
                        // asked for passport details instead of going to payment.
                        if (passportDisplayStatus || !jsonObject.getBoolean(
                                "isPassport"
                            )
                        ) {

                            // The status is matched without regard to case. Any value other than
                            // "success", including an empty one, takes the sold out path.
                            if (jsonObject.getString("pnrStatus").lowercase(
                                    Locale.ENGLISH
                                ).equals("success", ignoreCase = true)
                            ) {

                                val sojernFlightsTracking = SojernFlightsTracking()
                                sojernFlightsTracking.flightShoppingCartTracking(
                                    mContext!!,
                                    jsonObject.getDouble("finalAmount")
                                )


                                googleAnalyticsTracker.trackEvent(
                                    "pnrid",
                                    "PNRID", jsonObject.getString("pnrId")
                                )
                                flightGoogleTracking!!.getFlightPaymentOption(
                                    googleAnalyticsTracker, mPreferencesManager,
                                    jsonObject
                                )
                                // Success clears the selected flight key, while the sold out path
                                // sets it. Whatever is read later always reflects the last PNR
                                // attempt.
                                mPreferencesManager.setSelectedFlightKey("")
                                mPreferencesManager.setPnrJsonObject(jsonObject.toString())


                                // Travellers are listed adults first, then children, then infants.
                                // Child and infant lists are added only when the search asked for
                                // them, so leftover entries from another search are left out.
                                val hashMap: ArrayList<AdultBean> = ArrayList()
                                hashMap.addAll(adultBeanList)

                                if (searchObject.getChildren() > 0) {
                                    hashMap.addAll(childBeanList)
                                }
                                if (searchObject.getInfant() > 0) {
                                    hashMap.addAll(infantBeanList)
                                }

                                (mActivity!!.applicationContext as Application).appTravellersList =
                                    hashMap

                                (mActivity!!.applicationContext as Application).flightCouponStatus =
                                    addOnsSelected!!.isCouponApplied

                                (mActivity!!.applicationContext as Application).flightCouponPrice =
                                    addOnsSelected!!.getCouponAmount().toString()
                                (mActivity!!.applicationContext as Application).flightCouponType =
                                    addOnsSelected!!.getCouponType()

                                // Payment starts last, after the PNR JSON, travellers and coupon
                                // state have been stored for the next screens to read.
                                paymentGateway(jsonObject)

                            } else {
                                FireBaseAnalyticsTracker(mActivity!!).fireBasePnrSoldoutEventCalling(
                                    mPreferencesManager
                                )
                                // Back press is enabled again together with hiding the progress
                                // layout, so the user can leave after a failure.
                                onBackPressEnable = true
                                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                                    .visibility = View.GONE
                                // Remember the sold out flight so it can be left out of the results
                                mPreferencesManager.setSelectedFlightKey(resultBean!!.getUniqueKey())

                                // Dialogs, toasts and back navigation run only while the fragment
                                // is attached and on screen. The sold out flight key above is
                                // still saved either way.
                                if (isAdded && isVisible) {

                                    // The split view shows a toast and goes back instead of the
                                    // sold out dialog. The date is turned into "dd MMM" form, and
                                    // a return trip adds " - " and the inbound date.
                                    if (getComingFromSplitView()) {

                                        var tempDateString =
                                            Constants.getParseFormattoStringLocale(
                                                resultBean!!.getOutBoundFlightDetails()[0].getDeptDateTime(),
                                                "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"
                                            )

                                        // The trip type is compared with a localized string
                                        // resource, so it matches only when both use the same
                                        // language.
                                        if (searchObject.getTripType()
                                                .equals(mContext!!.getString(R.string.return_date), true)
                                        ) {
                                            tempDateString +=
                                                " - ${
                                                    if (resultBean != null && resultBean?.getInBoundFlightDetails()!!
                                                            .size > 0
                                                    ) (Constants.getParseFormattoStringLocale(
                                                        resultBean?.getInBoundFlightDetails()!![0].getDeptDateTime(),
                                                        "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"
                                                    )) else ""
                                                }"
                                        }

                                        // The failure event uses the server's error message from
                                        // the decrypted response.
                                        callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))
                                        val text: String =
                                            mContext!!.getString(R.string.flight_is_completly_booked)
                                                .replace("{date}", tempDateString)
                                        Toast.makeText(
                                            mContext,
                                            text,
                                            Toast.LENGTH_LONG
                                        ).show()
                                        mActivity!!.onBackPressed()

                                    } else {

                                        val soldOutList =
                                            (mContext!!.applicationContext as Application).soldOutBackUpList

                                        // Every backup result with the same unique key as the sold
                                        // out flight is removed, so the list offered next cannot
                                        // show it again.
                                        val tempList = ArrayList<Result>()
                                        for (result1 in soldOutList) {
                                            if (result1.getUniqueKey() != resultBean!!.getUniqueKey()) {
                                                tempList.add(result1)
                                            }
                                        }
                                        (mContext!!.applicationContext as Application).soldOutBackUpList =
                                            tempList

                                        // The sold out dialog gets the remote config earn value
                                        // and needs a fragment manager, so the fragment must be
                                        // attached.
                                        FlightSoldOutDialog(
                                            mContext!!,
                                            mActivity!!,
                                            remoteConfigEarnKarmValue,
                                            fragmentManager!!
                                        )
                                        callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))
                                    }

                                }

                                // This listener is set on every non-success status, even when the
                                // fragment is not visible. The cast fails unless the host activity
                                // is SinglePaxSrpScreenActivity.
                                mview!!.findViewById<CustomFontTextView>(R.id.searchForDifferentFlights)
                                    .setOnClickListener {
                                        mPreferencesManager.setPnrStatus(false)
                                        (mActivity as SinglePaxSrpScreenActivity).onBackPressed()
                                    }

                            }
                        } else {
                            // The PNR was created but still needs passport data, so the progress
                            // layout is hidden and back press is enabled again before the prompt.
                            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
                                View.GONE
                            onBackPressEnable = true
                            val dialog = AppUtils.displayDialog(
                                mContext, mContext!!
                                    .getString(R.string.enter_passport_details)
                            )
                            dialog.findViewById<View>(R.id.errorTvTitle).visibility =
                                View.GONE
                            dialog.findViewById<View>(R.id.btn_Ok).setOnClickListener {
                                dialog.dismiss()
                            }
                        }

                        // Store the booking contact on the WebEngage user; the phone number goes without brackets and plus sign
                        val user: User = WebEngage.get().user()
                        user.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2,
                            mPreferencesManager.getTravellerMail()
                        )
                        user.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER,
                            mPreferencesManager.getMobileNumber()!!.replace("(", "")
                                .replace(")", "").replace("+", "")
                        )

                        // Returning here means the generic error below runs only when "response"
                        // is missing, null or empty.
                        return
                    }

                    var responseJSONobject = JSONObject()
                    responseJSONobject.put("ErrorMessage", mContext!!.getString(R.string.oops_something))
                    onBackPressEnable = true
                    AppUtils.hideProgressDialog()
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                        .visibility = View.GONE
                    val displayDialog =
                        AppUtils.displayDialog(
                            mContext,
                            APIUtils.getErrorMessage(responseJSONobject)
                        )
                    displayDialog.findViewById<View>(R.id.errorTvTitle).visibility =
                        View.GONE
                    callPnrFailEvent(APIUtils.getErrorMessage(responseJSONobject))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Server errors get the same handling as an empty response: back press on, progress
            // hidden, the error dialog shown without a title, and a fail event sent.
            override fun setErrorJson(jsonObject: JSONObject) {
                onBackPressEnable = true
                AppUtils.hideProgressDialog()
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                    .visibility = View.GONE
                val displayDialog =
                    AppUtils.displayDialog(
                        mContext,
                        APIUtils.getErrorMessage(jsonObject)
                    )
                displayDialog.findViewById<View>(R.id.errorTvTitle).visibility = View.GONE
                callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))

            }
        }


}
