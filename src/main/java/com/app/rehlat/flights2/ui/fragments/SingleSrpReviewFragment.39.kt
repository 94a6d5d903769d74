package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dialog.BrandedFaredDialog
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.Date
import java.util.Locale

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {
    private var mview: View? = null
    var mContext: Context? = null
    lateinit var mPreferencesManager: PreferencesManager
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null

    private var jsonObject: JSONObject? = null
    private var seatJsonObject: JSONObject? = null
    private var secretKey: String = ""
    private var input: String = ""
    private var isCouponApplied: Boolean = false
    private var srpCouponCode: String? = null
    private var srpCouponDiscount = 0.00
    private var couponCode: String? = null
    private var couponPrice: String? = "0"
    private var isEmailEntered = false
    private var onwardCabinBaggStr: String = ""
    var gender: String = "male"
    private var currentLocationCountryCode: String? = null
    private var flightGoogleTracking: FlightGoogleTracking? = null

    override fun fareQuotesFlightsSuccess(jsonObject: JSONObject) {
        try {
            // A server "unauthorized" message (any letter case) is treated as the fare no longer
            // being bookable, so the sold-out UI is shown instead of an error.
            if (!jsonObject.isNull("message") && jsonObject.getString("message").equals("unauthorized", true)) {
                showSoldOutUi()
            } else {

                // A missing, null or empty "response" also ends in the sold-out UI. Only a
                // non-empty payload is decrypted.
                if (!jsonObject.isNull("response") && jsonObject.getString("response").isNotEmpty()) {

                    // The raw encrypted payload is kept in input before decrypting, so it stays
                    // available even if decryption later throws.
                    input = jsonObject.getString("response")
                    val resultObj = CryptoHelper.decrypt(
                        jsonObject.getString("response"), secretKey
                    )
                    val decrypt = JSONObject(resultObj)

                    // A redeemed deal coupon takes priority over an SRP coupon. It is re-validated
                    // only while getDiffDates(expiry, now) is positive; otherwise no coupon is
                    // applied.
                    if (mPreferencesManager!!.isCouponRedeemed) {
                        if (mPreferencesManager!!.dealFlightCouponCode != null && mPreferencesManager!!.dealFlightCouponCode.isNotEmpty()) {
                            if (AppUtils.getDiffDates(
                                    mPreferencesManager!!.dealCouponExpiry,
                                    AppUtils.getDateTimeEnglish()
                                )
                                > 0
                            ) {
                                couponCode = mPreferencesManager!!.dealFlightCouponCode
                                couponCodeValidationPass(mPreferencesManager!!.dealFlightCouponCode)
                            }
                        }
                    } else {
                        // An SRP coupon carried over from search results is shown as already
                        // applied. The email is prefilled from the traveller mail first, then from
                        // the profile mail only for a logged-in user.
                        if (srpCouponCode != null) {
                            isCouponApplied = true
                            couponPrice = resultBean!!.totalPriceInfo.srpCouponDisc.toString()
                            if (mPreferencesManager!!.travellerMail != null) {
                                isEmailEntered = true
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager!!.travellerMail
                            } else  if (mPreferencesManager!!.userLoginStatus) {
                                isEmailEntered = true
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager!!.profileUserMail
                            }
                            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
                            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.VISIBLE
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text =
                                srpCouponCode
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text =
                                " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                                    mContext,
                                    srpCouponDiscount
                                ) + " " + mPreferencesManager!!.displayCurrency

                        } else if (mPreferencesManager!!.travellerMail != null) {
                            isEmailEntered = true
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                mPreferencesManager!!.travellerMail
                        } else if (mPreferencesManager!!.userLoginStatus) {
                            isEmailEntered = true
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                mPreferencesManager!!.profileUserMail
                        }
                    }
                    // Result parsing is started only after the coupon and email views are set, so
                    // both paths above finish before it.
                    SearchResultsListAsync(decrypt).execute()

                    // The decrypted fare response is also stored on the Application for later seat
                    // selection.
                    jsonObject?.let {
                        seatJsonObject = decrypt
                        (mContext!!.applicationContext as Application).setSeatDetailsObject(
                            seatJsonObject
                        )
                    }


                } else {
                    showSoldOutUi()
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Builds the branded-fares pop-up analytics event, adds device, user and source details, and
     * sends it to Firestore under a fixed event name.
     */
    private fun callBrandedFareEvents(
            resultBean: QuotaFareFlightSpecificResultBean,
            brandedFareList: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
            from: String
    ) {
        val tracker = FireBaseAnalyticsTracker(activity!!)
        val utmSrc = mPreferencesManager!!.getNewUtmSource()
        val bagg = onwardCabinBaggStr.split("").toTypedArray()
        val jsonObject = tracker.callBrandedFarePopup(
                from, resultBean, brandedFareList, mPreferencesManager!!, bagg[0]
        )
        // Lowercasing uses Locale.ROOT, so a device locale such as Turkish cannot change letters
        // like "I" in the sent values.
        jsonObject.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        jsonObject.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager!!.currencyType.lowercase(Locale.ROOT))
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

        //UUID
        if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.isNotEmpty()) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.oneSignalUUID)
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
        }
        //user type
        jsonObject.addProperty(FirebaseConstants.USER_TYPE, if (mPreferencesManager!!.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                Locale.ROOT
        ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT))

        //client
        jsonObject.addProperty(FirebaseConstants.CLIENT, "android")

        //time
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        //user details
        if (mPreferencesManager!!.userLoginStatus) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager!!.profileUserMail)
            jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager!!.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // Formatting characters are stripped, e.g. "+(965)12345678" becomes "96512345678".
            jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager!!.profilePhoneNumber.replace("+", "").replace("(", "")
                            .replace(")", "")
            )
            // Gender and DOB are added only when non-empty, so absent profile data leaves the keys
            // out rather than sending blanks.
            if (mPreferencesManager!!.profileGender.isNotEmpty()) jsonObject.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager!!.profileGender.lowercase(Locale.ROOT)
            )
            // Converts e.g. "1990-05-14T00:00:00" to "14/05/1990".
            if (mPreferencesManager!!.profileDOB.isNotEmpty()) jsonObject.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(
                            mPreferencesManager!!.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                    )
            )
        }

        //source
        jsonObject.addProperty("source", utmSrc)
        val map: Map<String, Any> = Gson().fromJson(
                jsonObject,
                object : TypeToken<HashMap<String, Any>>() {}.type
        )

        callFirestore(
                jsonObject,
                "u_f_review_branded_fares_pop_up_screen"
        )

    }

    /**
     * The dialog opens only when the fragment now in frame_new_srp is a SingleSrpReviewFragment.
     * Otherwise the call does nothing.
     */
    private fun showBrandedFares(resultBeans: List<QuotaFareFlightSpecificTotalPriceInfoVMBean>) {
        val flag =
                activity?.supportFragmentManager?.findFragmentById(com.app.rehlat.R.id.frame_new_srp)
        if (flag != null) {
            if (flag is SingleSrpReviewFragment) {
                BrandedFaredDialog(mContext!!, resultBeans, onwardCabinBaggStr, this)
            }
        }
    }

    /**
     * Asks the server whether the in-house payment gateway applies to this airline, supplier,
     * country and IP.
     */
    private fun checkRehlatPGAvailable(strAirline: String, refundable: String, supplierNature: String, userIp: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("SupplierId", supplierNature)
            jsonObject.put("AirlineCode", strAirline)
            jsonObject.put("CountryCode", currentLocationCountryCode)
            // An unknown IP is sent as an explicit JSON null, so the "IpAddress" key is always
            // present.
            if (userIp != null)
                jsonObject.put("IpAddress", userIp)
            else
                jsonObject.put("IpAddress", JSONObject.NULL)
            // Any value other than "refundable" (any case) is sent as "Non-Refundable".
            if (refundable.equals("refundable", true)) {
                jsonObject.put("Refundable", "Refundable")
            } else {
                jsonObject.put("Refundable", "Non-Refundable")
            }
            flightGoogleTracking!!.getRehlatPgChecking(googleAnalyticsTracker, jsonObject)
            // The callback is stored on mCallBackItem before the request is posted, so it is in
            // place when the response arrives.
            mCallBackItem.httpCheckRehlatPGAvailableCallback = httpCheckRehlatPGAvailableCallback()
            mHttpConnectionManager.postCheckRehlatPGReuest(mCallBackItem.httpCheckRehlatPGAvailableCallback,
                    jsonObject, getString(R.string.api_checkrehlatpg),
                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                    version)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun httpCheckRehlatPGAvailableCallback(): CallBackUtils.HttpCheckRehlatPGAvailableCallback {
        return object : CallBackUtils.HttpCheckRehlatPGAvailableCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // The stored gateway status changes only when "isRehlatPG" is present and
                    // non-null; otherwise the previous value stays. The success event is logged in
                    // both cases.
                    if (!jsonObject.isNull("isRehlatPG"))
                        mPreferencesManager!!.rehlatPGStatus = jsonObject.getBoolean("isRehlatPG")
                    flightGoogleTracking!!.getRehlatPgPaymentSuccess(googleAnalyticsTracker,
                            mPreferencesManager!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            /**
             * On error only a failure event is logged, and the stored gateway status is left
             * unchanged.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                flightGoogleTracking!!.getRehlatPgPaymentFail(googleAnalyticsTracker, mPreferencesManager!!)
            }

        }
    }
}
