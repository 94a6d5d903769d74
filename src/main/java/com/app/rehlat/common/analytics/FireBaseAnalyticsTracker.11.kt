package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

/**
 * Sends tracking events and their details to WebEngage, Firebase and Singular.
 */
class FireBaseAnalyticsTracker(private val mActivity: Activity) {
    /**
     * Firebase is logged through a safe call, so while this field is null the Firebase event is
     * skipped and the other services still receive theirs.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    //paymentScreen
    fun chaletPgScreen(
        mPreferencesManager: PreferencesManager,
        jsonObject: JSONObject,
        pgType: String, finalPgAmt: Double
    ) {
        // Any exception in the body, including a JSONException from a missing key, is swallowed by
        // the empty catch. Tracking therefore never breaks the payment flow. Services already
        // called before the throw keep their event, and later ones get nothing.
        try {
            val bundle = Bundle()
            val param = HashMap<String, Any>()
            var resTimeChaletHomescreen = 0
            var countCityAvailableSRP = 0
            var filterSelected = ""
            var checkinDate = ""
            var checkoutDate = ""
            var freeCancellation = ""

            bundle.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            param["Domain"] = mPreferencesManager.userSelectedDomainName
            // Locale.ENGLISH keeps the uppercased code independent of the device locale; under a
            // Turkish default, "i" would become a dotted capital instead of "I".
            bundle.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            param["Language"] = mPreferencesManager.language.uppercase(
                Locale.ENGLISH
            )
            // Singular derives the same two labels from the inverted flag, so the three services
            // agree on User_Type.
            if (mPreferencesManager.userLoginStatus) {
                bundle.putString(
                    "User_Type",
                    "Logged in"
                )
                param["User_Type"] = "Logged in"
            } else {
                bundle.putString(
                    "User_Type",
                    "Guest"
                )
                param["User_Type"] = "Guest"
            }
            bundle.putString(
                "Currency",
                mPreferencesManager.displayCurrency
            )
            param["Currency"] = mPreferencesManager.displayCurrency
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("cityEn"))
            ) {
                bundle.putString(
                    "City_Name",
                    jsonObject.getJSONObject("chaletDetails").getString("cityEn")
                )
            }
            // This read has no null check, unlike the bundle entry above. If chaletDetails or
            // cityEn is missing, it throws, and the catch ends the method before any service is
            // called. The same holds for the other unguarded param reads below, including
            // Email_ID, Nationality and Booking_ID.
            param["City_Name"] =
                jsonObject.getJSONObject("chaletDetails").getString("cityEn")

            bundle.putInt(
                "Res_Time_Chalet_Homescreen",
                resTimeChaletHomescreen
            )
            param["Res_Time_Chalet_Homescreen"] = resTimeChaletHomescreen
            bundle.putInt(
                "Count_City_available_SRP",
                countCityAvailableSRP
            )
            param["Count_City_available_SRP"] = countCityAvailableSRP
            bundle.putString("Filter_Selected", filterSelected)
            param["Filter_Selected"] = filterSelected
            // Dates are added only when searchRequest holds both checkInDate and checkOutDate.
            // Otherwise neither key appears in the bundle or the map, while Singular still
            // receives the empty initial strings.
            if (!jsonObject.isNull("searchRequest") && (!jsonObject.getJSONObject("searchRequest")
                    .isNull("checkInDate"))
                        && (!jsonObject.getJSONObject("searchRequest")
                    .isNull("checkOutDate"))
            ) {
                // Reformats from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "dd/MM/yyyy", so the time
                // part is dropped.
                checkinDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest").getString("checkInDate"),
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd/MM/yyyy"
                )
                checkoutDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest").getString("checkOutDate"),
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd/MM/yyyy"
                )
                bundle.putString("Checkin_Date", checkinDate)
                param["Checkin_Date"] = checkinDate
                bundle.putString("Checkout_Date", checkoutDate)
                param["Checkout_Date"] = checkoutDate
            }
            bundle.putString("Free_Cancellation", freeCancellation)
            param["Free_Cancellation"] = freeCancellation
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("propertTypeEn"))
            ) {
                bundle.putString(
                    "Chalet_Type",
                    jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn")
                )
            }
            param["Chalet_Type"] =
                jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("minNights"))
            ) {
                // If the payload holds a number here, getString returns its text form, so
                // Minimum_Nights and chalet_Distance are always sent as strings.
                bundle.putString(
                    "Minimum_Nights",
                    jsonObject.getJSONObject("chaletDetails").getString("minNights")
                )
            }
            param["Minimum_Nights"] =
                jsonObject.getJSONObject("chaletDetails").getString("minNights")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("distance"))
            ) {
                bundle.putString(
                    "chalet_Distance",
                    jsonObject.getJSONObject("chaletDetails").getString("distance")
                )

            }
            param["chalet_Distance"] =
                jsonObject.getJSONObject("chaletDetails").getString("distance")
            if (!jsonObject.isNull("searchRequest") && (!jsonObject.getJSONObject("searchRequest")
                    .isNull("guest"))
            ) {
                bundle.putString(
                    "chalet_Guest",
                    jsonObject.getJSONObject("searchRequest").getString("guest")
                )
            }
            param["chalet_Guest"] =
                jsonObject.getJSONObject("searchRequest").getString("guest")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("refundable"))
            ) {
                bundle.putString(
                    "Refundable_chalet",
                    jsonObject.getJSONObject("chaletDetails").getString("refundable")
                )
            }
            param["Refundable_chalet"] =
                jsonObject.getJSONObject("chaletDetails").getString("refundable")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("chaletNameEn"))
            ) {
                bundle.putString(
                    "Chalet_Name",
                    jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn")
                )
                // Unlike the fields above, name and ID go into the map only when present, so
                // WebEngage gets them under the same condition as Firebase.
                param["Chalet_Name"] =
                    jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn")
            }
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("id"))
            ) {
                bundle.putString(
                    "Chalet_ID",
                    jsonObject.getJSONObject("chaletDetails").getString("id")
                )
                param["Chalet_ID"] =
                    jsonObject.getJSONObject("chaletDetails").getString("id")
            }
            // Both response-time keys are always sent as empty strings to every service.
            bundle.putString("Response_Time_Chalet_Profile", "")
            param["Response_Time_Chalet_Profile"] = ""
            bundle.putString("Response_Time_Chalet_traveller", "")
            param["Response_Time_Chalet_traveller"] = ""
            if (!jsonObject.isNull("emailId")) {
                bundle.putString(
                    "Email_ID",
                    jsonObject.getString("emailId")
                )
            }
            param["Email_ID"] = jsonObject.getString("emailId")
            if (!jsonObject.isNull("nationality")) {
                bundle.putString(
                    "Nationality",
                    jsonObject.getString("nationality")
                )
            }
            param["Nationality"] = jsonObject.getString("nationality")
            if (!jsonObject.isNull("id")) {
                bundle.putString("Booking_ID", jsonObject.getString("id"))
            }
            param["Booking_ID"] = jsonObject.getString("id")
            bundle.putString("PG_Selected", pgType)
            param["PG_Selected"] = pgType
            // Firebase gets the amount passed through decimalAmountWithTwoDigits, while WebEngage
            // and Singular receive finalPgAmt unchanged, so the reported amounts can differ
            // between services.
            bundle.putDouble(
                "Final_PG_Amount",
                AppUtils.decimalAmountWithTwoDigits(finalPgAmt)
            )
            param["Final_PG_Amount"] = finalPgAmt
            // Events go out in a fixed order: WebEngage, then Firebase, then the email helper,
            // then Singular. Singular re-reads every JSON field without null checks. So a field
            // that is missing only under the guarded Chalet_Name or Chalet_ID reads drops just the
            // Singular event.
            WebEngage.get().analytics().track("Chalet_PaymentScreen", param)
            mFirebaseAnalytics?.logEvent(
                "Chalet_PG_Screen",
                bundle
            )
            AppUtils.firebaseEmailSend(
                mActivity,
                bundle.toString(),
                "Chalet_PG_Screen"
            )

            // Singular takes the attributes as alternating key-value arguments
            Singular.event(
                "Chalet_PaymentScreen",
                "Domain",
                mPreferencesManager.userSelectedDomainName,
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH),
                "User_Type",
                if (!mPreferencesManager.userLoginStatus) "Guest" else "Logged in",
                "Currency",
                mPreferencesManager.displayCurrency,
                "City_Name",
                jsonObject.getJSONObject("chaletDetails").getString("cityEn"),
                "Res_Time_Chalet_Homescreen",
                resTimeChaletHomescreen,
                "Count_City_available_SRP",
                countCityAvailableSRP,
                "Filter_Selected",
                filterSelected,
                "Checkin_Date",
                checkinDate,
                "Checkout_Date",
                checkoutDate,
                "Free_Cancellation",
                freeCancellation,
                "Chalet_Type",
                jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn"),
                "Minimum_Nights",
                jsonObject.getJSONObject("chaletDetails").getString("minNights"),
                "chalet_Distance",
                jsonObject.getJSONObject("chaletDetails").getString("distance"),
                "chalet_Guest",
                jsonObject.getJSONObject("searchRequest").getString("guest"),
                "Refundable_chalet",
                jsonObject.getJSONObject("chaletDetails").getString("refundable"),
                "Chalet_Name",
                jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn"),
                "Chalet_ID",
                jsonObject.getJSONObject("chaletDetails").getString("id"),
                "Response_Time_Chalet_Profile",
                "",
                "Response_Time_Chalet_traveller",
                "",
                "Email_ID",
                jsonObject.getString("emailId"),
                "Nationality",
                jsonObject.getString("nationality"),
                "Booking_ID",
                jsonObject.getString("id"),
                "PG_Selected",
                pgType,
                "Final_PG_Amount",
                finalPgAmt
            )
        } catch (e: Exception) {
        }

    }
}
