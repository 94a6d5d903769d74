package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.util.Locale
import org.json.JSONObject

/**
 * Builds analytics event bundles and sends them to Firebase, WebEngage and Singular,
 * among them the chalet payment and the SR (scratch and login) events.
 */
class FireBaseAnalyticsTracker(private val mActivity: Activity) {


    /**
     * Every logEvent call goes through ?.; while this is null, Firebase logging is skipped and the
     * WebEngage, email and Singular sends still run.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Sends "Chalet_PaymentSuccess" to WebEngage, Firebase, the email helper and Singular.
     * jsonObject is expected to hold "chaletDetails", "searchRequest", "emailId", "nationality"
     * and "id". Any exception ends the method in the catch, and sends already made are not undone.
     */
    fun chaletPaymentSuccess(mPreferencesManager: PreferencesManager, jsonObject: JSONObject, pgType : String, finalPgAmt: Double) {
        try {
            val bundle = Bundle()
            val params: MutableMap<String, Any> = HashMap()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            params["Domain"] = mPreferencesManager.getUserSelectedDomainName()

            // Locale.ENGLISH keeps the uppercase result the same on every device locale. Without
            // it, for example, a Turkish locale would map "i" to a dotted capital I.
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            params["Language"] = mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)

            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
                params["User_Type"] = "Logged in"
            } else {
                bundle.putString("User_Type", "Guest")
                params["User_Type"] = "Guest"
            }

            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            params["Currency"] = mPreferencesManager.getDisplayCurrency()

            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("cityEn")) {
                bundle.putString("City_Name", jsonObject.getJSONObject("chaletDetails").getString("cityEn"))
            }

            // Unlike the bundle line above, this read is unguarded. If "chaletDetails" or "cityEn"
            // is missing, getJSONObject/getString throws before any service is called, so nothing
            // is sent. The same holds for the other unguarded params reads below.
            params["City_Name"] = jsonObject.getJSONObject("chaletDetails").getString("cityEn")

            // Fixed placeholder values. The response-time and count fields are always sent as 0 or
            // "", never measured here.
            bundle.putInt("Res_Time_Chalet_Homescreen", 0)

            params["Res_Time_Chalet_Homescreen"] = 0

            bundle.putInt("Count_City_available_SRP", 0)
            params["Count_City_available_SRP"] = 0

            bundle.putString("Filter_Selected", "")
            params["Filter_Selected"] = ""


            // These stay empty when either search date is absent. In that case bundle and params
            // leave the date keys out, while Singular still sends them as empty strings.
            var checkOutDate = ""
            var checkInTimeDate= ""

            if (!jsonObject.isNull("searchRequest") && !jsonObject.getJSONObject("searchRequest").isNull("checkInDate") && !jsonObject.getJSONObject("searchRequest").isNull("checkOutDate")) {

                // Converts the API's "yyyy-MM-dd'T'HH:mm:ss" timestamp to "dd/MM/yyyy". Both dates
                // must be present, or neither is converted.
                checkInTimeDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest")
                        .getString("checkInDate"), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                )

                checkOutDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest")
                        .getString("checkOutDate"), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                )

                bundle.putString("Checkin_Date", checkInTimeDate)
                params["Checkin_Date"] = checkInTimeDate

                bundle.putString("Checkout_Date", checkOutDate)
                params["Checkout_Date"] = checkOutDate

            }

            bundle.putString("Free_Cancellation", "")
            params["Free_Cancellation"] = ""
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("propertTypeEn")) {
                bundle.putString("Chalet_Type", jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn"))
            }
            params["Chalet_Type"] = jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn")
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("minNights")) {
                bundle.putString("Minimum_Nights", jsonObject.getJSONObject("chaletDetails").getString("minNights"))
            }
            params["Minimum_Nights"] = jsonObject.getJSONObject("chaletDetails").getString("minNights")
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("distance")) {
                bundle.putString("chalet_Distance", jsonObject.getJSONObject("chaletDetails").getString("distance"))
            }
            params["chalet_Distance"] = jsonObject.getJSONObject("chaletDetails").getString("distance")
            if (!jsonObject.isNull("searchRequest") && !jsonObject.getJSONObject("searchRequest").isNull("guest")) {
                bundle.putString("chalet_Guest", jsonObject.getJSONObject("searchRequest").getString("guest"))
            }
            params["chalet_Guest"] = jsonObject.getJSONObject("searchRequest").getString("guest")

            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("refundable")) {
                bundle.putString("Refundable_chalet", jsonObject.getJSONObject("chaletDetails").getString("refundable"))
            }
            params["Refundable_chalet"] = jsonObject.getJSONObject("chaletDetails").getString("refundable")
            // Name and ID are guarded for both the bundle and params. Singular below still reads
            // them unguarded.
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("chaletNameEn")) {
                bundle.putString("Chalet_Name", jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn"))
                params["Chalet_Name"] = jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn")
            }

            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("id")) {
                bundle.putString("Chalet_ID", jsonObject.getJSONObject("chaletDetails").getString("id"))
                params["Chalet_ID"] = jsonObject.getJSONObject("chaletDetails").getString("id")
            }
            bundle.putString("Response_Time_Chalet_Profile", "")
            params["Response_Time_Chalet_Profile"] = ""
            bundle.putString("Response_Time_Chalet_traveller", "")
            params["Response_Time_Chalet_traveller"] = ""
            // isNull is true both for an absent key and for an explicit JSON null, so the bundle
            // skips Email_ID in both cases.
            if (!jsonObject.isNull("emailId"))
                bundle.putString("Email_ID", jsonObject.getString("emailId"))

            params["Email_ID"] = jsonObject.getString("emailId")

            if (!jsonObject.isNull("nationality"))
                bundle.putString("Nationality", jsonObject.getString("nationality"))
            params["Nationality"] = jsonObject.getString("nationality")

            if (!jsonObject.isNull("id"))
                bundle.putString("Booking_ID", jsonObject.getString("id"))
            params["Booking_ID"] = jsonObject.getString("id")

            bundle.putString("PG_Selected", pgType)
            params["PG_Selected"] = pgType

            bundle.putDouble("Final_PG_Amount", AppUtils.decimalAmountWithTwoDigits(finalPgAmt))
            // WebEngage and Singular get finalPgAmt as passed in. Only the Firebase bundle goes
            // through AppUtils.decimalAmountWithTwoDigits, so the services can show different
            // amounts.
            params["Final_PG_Amount"] = finalPgAmt
            bundle.putString("Booking_Status", "Success")
            params["Booking_Status"] = "Success"

            bundle.putString("Booking_Failure_reason", "")
            params["Booking_Failure_reason"] = ""

            WebEngage.get().analytics().track("Chalet_PaymentSuccess", params)

            mFirebaseAnalytics?.logEvent("Chalet_PaymentSuccess", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "Chalet_PaymentSuccess")
            // Singular takes alternating key/value arguments, so keys and values must stay paired
            // when editing. These values are read again without null checks. A missing key throws
            // here, after WebEngage, Firebase and the email helper have already received the
            // event.
            Singular.event("Chalet_PaymentSuccess",
                "Domain",mPreferencesManager.getUserSelectedDomainName(),
                "Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH),
                "User_Type", if (mPreferencesManager.getUserLoginStatus()) "Logged in" else "Guest",
                "Currency", mPreferencesManager.getDisplayCurrency(),
                "City_Name", jsonObject.getJSONObject("chaletDetails").getString("cityEn"),
                "Res_Time_Chalet_Homescreen", 0,
                "Count_City_available_SRP", 0,
                "Filter_Selected", "",
                "Checkin_Date", checkInTimeDate,
                "Checkout_Date", checkOutDate,
                "Free_Cancellation", "",
                "Chalet_Type", jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn"),
                "Minimum_Nights", jsonObject.getJSONObject("chaletDetails").getString("minNights"),
                "chalet_Distance", jsonObject.getJSONObject("chaletDetails").getString("distance"),
                "chalet_Guest", jsonObject.getJSONObject("searchRequest").getString("guest"),
                "Refundable_chalet", jsonObject.getJSONObject("chaletDetails").getString("refundable"),
                "Chalet_Name", jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn"),
                "Chalet_ID", jsonObject.getJSONObject("chaletDetails").getString("id"),
                "Response_Time_Chalet_Profile","",
                "Response_Time_Chalet_traveller", "",
                "Email_ID", jsonObject.getString("emailId"),
                "Nationality", jsonObject.getString("nationality"),
                "Booking_ID", jsonObject.getString("id"),
                "PG_Selected", pgType,
                "Final_PG_Amount", finalPgAmt
            )
        } catch (e: Exception) {
            // Exceptions from JSON reads or the SDK calls stop here, so a payment screen is never
            // interrupted by analytics.
            e.printStackTrace()
        }
    }

    /**
     * Goes to Firebase and the email helper only, not to WebEngage or Singular. source is passed
     * through unchanged.
     */
    fun srDisplay(mPreferencesManager: PreferencesManager, source: String){
        try {
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))

            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }

            bundle.putString("Source", source)
            mFirebaseAnalytics?.logEvent("SR_Display", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Display")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun srLogin(mPreferencesManager: PreferencesManager){
        try {
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            // The email comes from stored profile preferences, not from the booking JSON as in the
            // payment event.
            bundle.putString("email", mPreferencesManager.getProfileUserMail())

            mFirebaseAnalytics?.logEvent("SR_Login", bundle)

            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Login")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun srScratchGuest(mPreferencesManager: PreferencesManager){
        try {
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())


            mFirebaseAnalytics?.logEvent("SR_Scratch_Guest", bundle)
            // This catch is empty, so failures here leave no stack trace, unlike the other SR
            // methods.
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Scratch_Guest")
        }catch (e: Exception) {
        }
    }

    fun srSratchLoggedin(mPreferencesManager: PreferencesManager, karamWon: Double){
        try {
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())
            // karamWon goes through the same two-digit helper as the payment amount before it is
            // logged.
            bundle.putDouble("Karam_Cash_Won",  AppUtils.decimalAmountWithTwoDigits(karamWon))

            mFirebaseAnalytics?.logEvent("SR_Scratch_LoggedIn", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Scratch_LoggedIn")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
