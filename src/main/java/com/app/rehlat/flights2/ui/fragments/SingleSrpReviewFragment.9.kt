package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.BaggageView
import com.singular.sdk.Singular
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Holds the fragment's mutable state and the callback objects that handle the traveller list,
// the PNR creation response, the add-on options and the selected country.
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    lateinit var mPreferencesManager: PreferencesManager
    private var mActivity: Activity? = null
    private var isAddonChanged: Boolean = false
    private var adultBeanList: MutableList<AdultBean>? = null
    private var mLastEnteredPhone: String? = null
    private var updatedAdultBeanList: MutableList<AdultBean>? = null
    private var emailAddress1: String? = null
    private var isDataModified: Boolean = false
    private var secretKey: String = ""
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var mview: View? = null
    private var prevPnr: String? = null
    private var prevPnrId: String = "0"
    private var jsonObject: JSONObject? = null
    private var passportDisplayStatus: Boolean = false
    private var passportStatusAfterPnrCreation: Boolean = false
    private var originalCountry: Country? = null
    private var onBackPressEnable: Boolean = true
    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var mContext: Context? = null
    private var pnrCreatedTime: Date = Date()
    private var prevJsonObject: JSONObject? = null


    private var getBeansListCallBackListener: CallBackUtils.GetBeansListCallBackListener =
        CallBackUtils.GetBeansListCallBackListener { adultTravellers, _, _, isDataModified, isNewTraveller ->
            updatedAdultBeanList = mutableListOf()
            this@SingleSrpReviewFragment.isDataModified = isDataModified
            if (mPreferencesManager.userLoginStatus && isNewTraveller && adultTravellers != null) {
                if (adultTravellers.isNotEmpty()) {
                    val adultBean: AdultBean = adultTravellers[0]
                    val firstName: String = adultBean.firstName
                    val lastName: String = adultBean.lastName
                    if (mPreferencesManager.profileUserMail.isNotEmpty()
                            && mPreferencesManager.profileUserMail.lowercase(Locale.ENGLISH).equals(emailAddress1!!.lowercase(Locale.ENGLISH), true)
                            && mPreferencesManager.profileUserFirstName.isNotEmpty()
                            && mPreferencesManager.profileUserLastName.isNotEmpty()
                            && firstName.isNotEmpty()
                            && lastName.isNotEmpty()
                            && mPreferencesManager.profileUserFirstName.lowercase(Locale.ENGLISH).equals(firstName.lowercase(Locale.ENGLISH), true)
                            && mPreferencesManager.profileUserLastName.lowercase(Locale.ENGLISH).equals(lastName.lowercase(Locale.ENGLISH), true)) {
                        updateProfileFromAdultTravellers(adultBean)
                    }
                }

            }

            // Collect the travellers whose filled state is 2
            for (itemBean in adultTravellers!!) {
                if (itemBean.isFilled == 2) {
                    updatedAdultBeanList!!.add(itemBean)
                }
            }
            if (mFlightsBeans == null) return@GetBeansListCallBackListener
            // Update global modal class that store all the travelers details - AppAdultList
            if (updatedAdultBeanList != null && updatedAdultBeanList!!.isNotEmpty()) {
                if (updatedAdultBeanList!!.isNotEmpty()) {
                    (mContext!!.applicationContext as com.app.rehlat.common.ui.Application).setAppAdultList(updatedAdultBeanList)
                }
            }
            settingTravellersList()
        }
    private var httpPnrCreationCallBack: CallBackUtils.HttpPnrCreationCallBack = object : CallBackUtils.HttpPnrCreationCallBack {
        override fun setSuccessResponse(enJsonObject: JSONObject) {
            try {
                mPreferencesManager.pnrCountPerPg = 1
                if (mPreferencesManager.getIsPdgAdded()) {
                    mPreferencesManager.setPdgAmount(mFlightsBeans!!.getPdgAmount().toString())
                }

                if (!enJsonObject.isNull("response")
                        && enJsonObject.getString("response").isNotEmpty()) {
                    val pnrJsonEntity: String = CryptoHelper.decrypt(enJsonObject.getString("response"), secretKey)
                    pnrCreatedTime = Calendar.getInstance().time
                    val pnrJsonObject = JSONObject(pnrJsonEntity)
                    prevJsonObject = pnrJsonObject
                    isAddonChanged = false
                    prevPnr = pnrJsonObject.getString("pnr")
                    prevPnrId = pnrJsonObject.getString("pnrId")
                    if (prevPnrId == "0") {
                        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                    } else {
                        Singular.event("F_PNR", "PNR ID", prevPnrId,
                                "Booking Value", prevJsonObject!!.getString("finalAmount"),
                                "Airline", mPreferencesManager.getAirlineNameEn(),
                                "Language", LocaleHelper.getLanguage(mContext),
                                "Currency", mPreferencesManager.getCurrencyType(),
                                "country", ConfigUtils.getCriteoCountry(Application.context),
                                "startDate", mPreferencesManager.getFlightStartDate(),
                                "endDate", mPreferencesManager.getFlightEndDate())
                        Singular.event("F_PNR_" + mPreferencesManager.getUserSelectedDomainName())
                    }
                    for (item in adultBeanList!!) {
                        val stringBuilder = StringBuilder()
                        stringBuilder.append("PNRID:").append(prevPnrId).append("_F:").append(item.getFirstName()).append("_L:")
                                .append(item.getLastName()).append("_D:").append(item.getDobDate()).append("_P:")
                                .append(item.getPassport()).append("_G:").append(if (item.getGender() == 1) "Male" else "Female")
                        googleAnalyticsTracker.trackEvent("Traveller Info", item.getTitleBean(), stringBuilder.toString())
                        flightGoogleTracking!!.getTravellerAdultBeanInfo(googleAnalyticsTracker, item, stringBuilder.toString())
                    }
                    passportStatusAfterPnrCreation = pnrJsonObject.getBoolean("isPassport")
                    isDataModified = false

                    if (!passportDisplayStatus && pnrJsonObject.getBoolean("isPassport")) {
                        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                        onBackPressEnable = true
                        val dialog: Dialog = AppUtils.displayDialog(mContext,
                                mContext!!.getString(R.string.enter_passport_details))
                        dialog.findViewById<View>(R.id.button_layout).visibility = View.GONE
                        dialog.findViewById<View>(R.id.dialogeOkBt).setOnClickListener { dialog.dismiss() }
                    } else {
                        if (pnrJsonObject.getString("pnrStatus").lowercase(Locale.ENGLISH).
                                    equals("success", true)) {
                            val sojernFlightsTracking = SojernFlightsTracking()
                            sojernFlightsTracking.flightShoppingCartTracking(mContext!!, pnrJsonObject.getDouble("finalAmount"))
                            googleAnalyticsTracker.trackEvent("pnrid", "PNRID", pnrJsonObject.getString("pnrId"))
                            flightGoogleTracking!!.getFlightPaymentOption(googleAnalyticsTracker, mPreferencesManager, pnrJsonObject)
                            mPreferencesManager.pnrJsonObject = pnrJsonObject.toString()
                            mPreferencesManager.selectedFlightKey = ""
                            paymentGateway(pnrJsonObject)

                        } else {
                            FireBaseAnalyticsTracker(mActivity!!).fireBasePnrSoldoutEventCalling(mPreferencesManager)
                            onBackPressEnable = true
                            val errorMessage: String? = APIUtils.getErrorMessage(pnrJsonObject)
                            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                            callPnrFailEvent(errorMessage)
                            if (isAdded && isVisible) {
                                showSoldOutUi()
                            }
                            mview!!.findViewById<CustomFontTextView>(R.id.searchForDifferentFlights).setOnClickListener {
                                mPreferencesManager.pnrStatus = false
                                (mActivity as SinglePaxSrpScreenActivity).onBackPressed()
                            }

                        } //check sold out error
                    }
                    //End PNR

                    //webengage set email and mobile number
                    val user: User = WebEngage.get().user()
                    user.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2, mPreferencesManager.travellerMail)
                    user.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER, mPreferencesManager.mobileNumber
                            .
                                    replace("(", "").
                                    replace(")", "").
                                    replace("+", ""))

                } else {
                    val errorJsonObject = JSONObject()
                    errorJsonObject.put("ErrorMessage", mContext!!.getString(R.string.oops_something))
                    onBackPressEnable = true
                    AppUtils.hideProgressDialog()
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                    AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(errorJsonObject)).findViewById<View>(R.id.button_layout).visibility = View.GONE
                    callPnrFailEvent(APIUtils.getErrorMessage(errorJsonObject))
                } //check status null and empty

            } catch (jsonException: Exception) {
                jsonException.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            onBackPressEnable = true
            AppUtils.hideProgressDialog()
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
            AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject)).findViewById<View>(R.id.button_layout).visibility = View.GONE
            callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))
        }
    }
    private var priceDropAddCallBack: CallBackUtils.PriceDropAddCallBack = CallBackUtils.PriceDropAddCallBack {
        if (mPreferencesManager.getIsPdgAdded()) {
            mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
        } else {
            mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = false
        }
        if (mPreferencesManager.getIsftAdded()) {
            mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = true
        } else {
            mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = false
        }
        if (mPreferencesManager.getIsKpAdded()) {
            mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = true
        } else {
            mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = false
        }
        setPrices()
    }

    // Shows the picked country code and clears the phone number unless it already starts with that code
    private var getCountryListener: CallBackUtils.GetCountryListener = CallBackUtils.GetCountryListener { country ->
        originalCountry = country
        mPreferencesManager.country = originalCountry
        val countryCode = "(" + originalCountry!!.countryCodeStr + ")"
        mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview)!!.text = countryCode
        mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview)!!.error = null
        if (mLastEnteredPhone != null && mLastEnteredPhone!!.startsWith(originalCountry!!.countryCodeStr)) {
            return@GetCountryListener
        }
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)!!.setText("")
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)!!.requestFocus()
        originalCountry = mPreferencesManager.country
        mLastEnteredPhone = null
    }

    private var couponsList = ArrayList<CouponsBean>()


}
