package com.app.rehlat.common.analytics

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import java.util.Date
import java.util.Locale

/**
 * Each public method fills a Bundle and logs it to Firebase Analytics. Most also pass the bundle's
 * text form and the event name to AppUtils.firebaseEmailSend.
 */
class FireBaseAnalyticsTracker {
    private val mActivity: Activity
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    fun srRatings(mPreferencesManager: PreferencesManager, karam_won: Double) {
        // Exceptions are caught and printed, so a tracking failure never reaches the caller.
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            // Locale.ENGLISH keeps uppercasing independent of the device locale. Under a Turkish
            // locale, "i" would otherwise not become a plain "I".
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())
            // The won amount is reduced to two decimals by AppUtils before logging.
            bundle.putDouble("Karam_Cash_Won", AppUtils.decimalAmountWithTwoDigits(karam_won))

            // The safe call skips logging when mFirebaseAnalytics is null, but the email send
            // below still runs.
            mFirebaseAnalytics?.logEvent("SR_Ratings", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Ratings")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }

    fun srWhatsappShare(mPreferencesManager: PreferencesManager, karam_won: Double) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())
            bundle.putDouble("Karam_Cash_Won", AppUtils.decimalAmountWithTwoDigits(karam_won))

            mFirebaseAnalytics?.logEvent("SR_WhatsApp_Share", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_WhatsApp_Share")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }

    /**
     * User_Type is "Logged In" or "Guest", based on the stored login status at the time of the
     * call.
     */
    fun onboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }



            // The !! throws when mFirebaseAnalytics is null. The catch below then prints it, and
            // the event is dropped.
            mFirebaseAnalytics!!.logEvent("Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun newHomeScreenSelection(
        mContext: Context,
        mPreferencesManager: PreferencesManager, eventName: String
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Language", LocaleHelper.getLanguage(mContext))

            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Default_City_Selected", mPreferencesManager.getUserSelectedCityName())
            bundle.putString("Currency", mPreferencesManager.getCurrencyType())

            mFirebaseAnalytics!!.logEvent(eventName, bundle)

            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), eventName)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun priceWatchSelection(mContext: Context, eventName: String, count: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("count_alerts", count)

            mFirebaseAnalytics!!.logEvent(eventName, bundle)

            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), eventName)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun skiponboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }


            mFirebaseAnalytics!!.logEvent("Skip_Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun exploreonboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }


            mFirebaseAnalytics!!.logEvent("Explore_Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun loginonboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }


            mFirebaseAnalytics!!.logEvent("Skip_Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun priceWatchHome(mContext: Context, count: Int, isDeeplink: Boolean) {
        try {
            val bundle = Bundle()

            // source is "deepLink" when opened from a deep link and "home" otherwise.
            if (isDeeplink) {
                bundle.putString("source", "deepLink")
            } else {
                bundle.putString("source", "home")
            }
            bundle.putInt("count_alerts", count)
            mFirebaseAnalytics!!.logEvent("u_pw_home", bundle)
            // This send uses the passed mContext, while the other methods use mActivity.
            AppUtils.firebaseEmailSend(mContext, bundle.toString(), "u_pw_home")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There is no try here, so an exception from logEvent or the email send reaches the caller.
     * The bundle is logged as given, with no fields added.
     */
    fun pricewatctEventsWithBundle(mContext: Context, bundle: Bundle, eventName: String) {

        mFirebaseAnalytics!!.logEvent(eventName, bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), eventName)
    }

    /**
     * An empty bundle is logged, so only the event name is recorded. No exception is caught here.
     */
    fun sectorChangeGoAhead(eventName: String) {
        val bundle = Bundle()


        mFirebaseAnalytics!!.logEvent(eventName, bundle)

    }

    // Adds the device and user fields to the payload and stores it in Firestore.
    private fun callFirestore(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        jsonObject: JsonObject,
        eventName: String
    ) {

        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // The UUID is the OneSignal id when it is non-null and non-empty. Otherwise it is the
        // Google advertising id, so the field is always added.
        if (mPreferencesManager.getOneSignalUUID() != null && mPreferencesManager.getOneSignalUUID().length > 0) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.getOneSignalUUID())
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.getGoogleAdId())
        }
        jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        // Date().time is milliseconds since the epoch.
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        // Logged-in users report profile email, name, phone and optional gender and DOB. Guests
        // report traveller email and name with the stored mobile code and number.
        if (mPreferencesManager.getUserLoginStatus()) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.getProfileUserMail())
            // Locale.ROOT makes the lowercasing the same on every device locale.
            jsonObject.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.getProfileUserFirstName().lowercase(Locale.ROOT))
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER, if (mPreferencesManager.getProfilePhoneNumber().length > 0) {
                    // The "+" is dropped from the stored number, e.g. "+96512345678" becomes
                    // "96512345678". Without a profile number, code and number are joined instead,
                    // e.g. "+965" and "12345678" give "96512345678".
                    mPreferencesManager.getProfilePhoneNumber().replace("+", "")
                } else {
                    mPreferencesManager.getMobileCode().replace("+", "") + mPreferencesManager.getMobileNumber()
                }
            )
            if (mPreferencesManager.getProfileGender().length > 0) {
                jsonObject.addProperty(FirebaseConstants.GENDER, mPreferencesManager.getProfileGender().lowercase(Locale.ROOT))
            }
            // The DOB is only added when stored, and it is converted by Constants.formatDate
            // between the two patterns given. Gender above follows the same rule.
            if (mPreferencesManager.getProfileDOB().length > 0) {
                jsonObject.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(mPreferencesManager.getProfileDOB(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")
                )
            }
        } else {
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                mPreferencesManager.getMobileCode().replace("+", "") + mPreferencesManager.getMobileNumber()
            )
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.getTravellerMail())
            jsonObject.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.getAdultTravellerFirstName().lowercase(Locale.ROOT))
        }

        // The UTM source is added for both logged-in users and guests, after the user fields.
        jsonObject.addProperty("source", mPreferencesManager.getNewUtmSource())
        // The target collection name comes from the string resource R.string.firestore_table_name.
        CommonFirebaseEventTracker.callFirestore(mContext, jsonObject, R.string.firestore_table_name, eventName)

    }
}
