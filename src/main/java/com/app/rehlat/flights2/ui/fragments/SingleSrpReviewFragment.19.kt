package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    private var mview: View? = null
    var mContext: Context? = null
    private var resultBean: Result? = null
    private var mActivity: Activity? = null

    private var fareQuouteResponseTime: Date? = null
    private var diffSec: Long = 0
    private var diffResponseTime: Int = 0
    lateinit var mPreferencesManager: PreferencesManager

    private var difference = 0.0
    private var existingPrice = 0.0
    private var flightGoogleTracking: FlightGoogleTracking? = null


    private var onlineCheckin = false
    private var isBrbChecked = false
    private var mBrbAmount = 0.0

    private var seatJsonObject: JSONObject? = null

    //For Firebase
    //Coupons Parameters
    private var srpCouponCode: String? = null
    private var srpCouponDiscount: Double = 0.0

    //insurance
    private var originalFare: Double = 0.0

    private var insuranceDisplay: Boolean = false
    private var insuranceAmount: String = ""

    //extraService
    private var returnFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? =
        null
    private var departureFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? =
        null

    //Passport Parameters
    private var gender: String = "male"

    //Adds On Parameters
    private var addOnsDisplayed: ArrayList<String> = ArrayList()
    private var addOnsPreselected: ArrayList<String> = ArrayList()
    private var addOnsDisplayedTotal: Double = 0.0

    /**
     * Records the review-screen analytics event and shows or hides the fare-change footer. It
     * needs mActivity, fareQuouteResponseTime, resultBean with its totalPriceInfo, seatJsonObject
     * and mview to be non-null, because each is forced with !! and a null throws. The method is
     * declared to throw ParseException.
     */
    @Throws(ParseException::class)
    private fun methodForFareDifference(quotaFareFlightSpecificResultBean: QuotaFareFlightSpecificResultBean) {
        val tracker = FireBaseAnalyticsTracker(mActivity!!)
        // Whole seconds since fareQuouteResponseTime. Integer division truncates, so 2500 ms gives
        // 2.
        diffSec = (Date().time - fareQuouteResponseTime!!.time) / 1000
        diffResponseTime = diffSec.toInt()

        // The amount sent is the marked-up total less the SRP coupon, taken off only when the
        // coupon is positive. For example, 120.0 with a 10.0 coupon gives 110.0.
        var totalAmount: Double = resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp
        resultBean!!.totalPriceInfo!!.srpCouponDisc
        if (resultBean!!.totalPriceInfo!!.srpCouponDisc > 0) {
            totalAmount -= resultBean!!.totalPriceInfo!!.srpCouponDisc
        }
        // "Yes" if either the return or the departure extra-service list has entries. "No" when
        // both are null or empty.
        var extraServices = "No"
        if (returnFareQuoteExtraServiceMystiflyBeans != null && returnFareQuoteExtraServiceMystiflyBeans!!.isNotEmpty()) {
            extraServices = "Yes"
        } else if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.isNotEmpty()) {
            extraServices = "Yes"
        }

        val displayFare: String =
            AppUtils.decimalFormatAmountEnglish(abs(difference)).toDouble().toString()
        // No visible fare change. The event is sent with the fare-difference flags off and a
        // difference of 0.0, and the footer is hidden.
        if (displayFare.toDouble() == 0.0) {
            var flightBookingCodes = ""
            // Builds comma-joined "airV_fltNum" codes for each outbound segment, so two segments
            // give "A_1,B_2". An empty outbound list leaves the string empty.
            for (i in resultBean!!.outBoundFlightDetails.indices) {
                if (flightBookingCodes.isNotEmpty()) {
                    flightBookingCodes += ("," + resultBean!!.outBoundFlightDetails[i].airV + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum)
                } else {
                    flightBookingCodes = resultBean!!.outBoundFlightDetails[i].airV!! + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum
                }
            }

            val jsonObject: JsonObject = tracker.fireBaseReviewScreenEventCalling(
                mPreferencesManager, flightBookingCodes, diffResponseTime,
                totalAmount, srpCouponCode, srpCouponDiscount,
                isfareDifferenceDisplayed = false, isfareincreased = false,
                onlineCheckin, isBrbChecked, mBrbAmount, seatJsonObject!!,
                insuranceDisplay, insuranceAmount, extraServices, addOnsDisplayed,
                addOnsDisplayedTotal,
                addOnsPreselected, 0.0
            )

            // Lowercasing uses Locale.ROOT so the values sent do not depend on the device locale,
            // as they would with Turkish dotted and dotless i.
            jsonObject.addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            // The OneSignal id is preferred. The Google advertising id is used when it is null or
            // empty.
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
            } else {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            }
            jsonObject.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.CLIENT, "android")
            jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            // Profile fields are added only for logged-in users. Guests send no email, name,
            // phone, gender or birth date.
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
                jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
                )
                // Strips '+', '(' and ')' from the phone number but keeps spaces and dashes, so
                // "+1 (555) 0100" becomes "1 555 0100".
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace(
                        "+",
                        ""
                    ).replace("(", "").replace(")", "")
                )
                // Gender and birth date are added only when they are non-empty, so an empty
                // profile value adds no key.
                if (mPreferencesManager.profileGender.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                    )
                }
                // Converts the stored "yyyy-MM-dd'T'HH:mm:ss" form to "dd/MM/yyyy" before sending.
                if (mPreferencesManager.profileDOB.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.DOB, Constants.formatDate(
                            mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                        )
                    )
                }
            }
            jsonObject.addProperty("source", mPreferencesManager.getNewUtmSource())

            val map: Map<String, Any> = Gson().fromJson(
                jsonObject,
                object : TypeToken<Map<String, Any>>() {}.type,
            )
            // The same event name is used in both branches. Only the flags and the difference
            // argument tell the payloads apart.
            callFirestore(jsonObject, "F_Res_Time_Review_Booking_Screen")
            mview!!.findViewById<View>(R.id.journeyFooterFareDetails).visibility = View.GONE
        } else {
            var flightBookingCodes = ""
            for (i in resultBean!!.outBoundFlightDetails.indices) {
                if (flightBookingCodes.isNotEmpty()) {
                    flightBookingCodes += ("," + resultBean!!.outBoundFlightDetails[i].airV + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum)
                } else {
                    flightBookingCodes = resultBean!!.outBoundFlightDetails[i].airV + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum
                }
            }

            // The last argument is the signed change, originalFare - existingPrice. For example,
            // 105.0 - 100.0 gives 5.0, and a drop gives a negative value.
            val jsonObject: JsonObject = tracker.fireBaseReviewScreenEventCalling(
                mPreferencesManager, flightBookingCodes, diffResponseTime,
                totalAmount, srpCouponCode, srpCouponDiscount,
                isfareDifferenceDisplayed = true, isfareincreased = false,
                onlineCheckin, isBrbChecked, mBrbAmount, seatJsonObject!!,
                insuranceDisplay, insuranceAmount, extraServices, addOnsDisplayed,
                addOnsDisplayedTotal,
                addOnsPreselected, originalFare - existingPrice
            )

            jsonObject.addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
            } else {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            }
            jsonObject.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.CLIENT, "android")
            jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
                jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
                )
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace(
                        "+",
                        ""
                    ).replace("(", "").replace(")", "")
                )
                if (mPreferencesManager.profileGender.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                    )
                }
                if (mPreferencesManager.profileDOB.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.DOB, Constants.formatDate(
                            mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                        )
                    )
                }
            }
            jsonObject.addProperty("source", mPreferencesManager.getNewUtmSource())

            val map: Map<String, Any> = Gson().fromJson(
                jsonObject,
                object : TypeToken<Map<String, Any>>() {}.type,
            )
            callFirestore(jsonObject, "F_Res_Time_Review_Booking_Screen")
            mview!!.findViewById<View>(R.id.journeyFooterFareDetails).visibility = View.VISIBLE
            // Increase or decrease is decided by comparing originalFare with existingPrice, not by
            // the sign of difference.
            if (originalFare > existingPrice) {
                // For Arabic the amount comes before the currency, and displayCurrency is used.
                // Other languages put the currency first.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_increased_by) + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            difference
                        ) + " " + (mPreferencesManager.displayCurrency)
                } else {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_increased_by) + " " + mPreferencesManager.currencyType + " " +
                                AppUtils.decimalFormatAmount(mContext, difference)
                }
                // The old and new prices are reported to getFareRefar whether the fare went up or
                // down.
                flightGoogleTracking!!.getFareRefar(
                    googleAnalyticsTracker,
                    existingPrice,
                    originalFare
                )
            } else {
                // The decrease text shows abs(difference), so a negative difference is shown as a
                // positive amount after "decreased by".
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_decreased_by) + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            abs(difference)
                        ) + " " + (mPreferencesManager.displayCurrency)
                } else {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_decreased_by) + " " + mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            abs(difference)
                        )
                }
                flightGoogleTracking!!.getFareRefar(
                    googleAnalyticsTracker,
                    existingPrice,
                    originalFare
                )
            }
        }

    }


}
