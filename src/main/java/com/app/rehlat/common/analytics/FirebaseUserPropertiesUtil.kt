/*
 * Copies the user's settings and saved profile from PreferencesManager into Firebase Analytics
 * user properties. setCommonFirebaseUserProperties sets values that apply to every user, including
 * logged-in or guest status, and setUserTypeSpecificFirebaseUserProperties adds profile details.
 * Both write through one FirebaseAnalytics instance fetched at construction and are independent of
 * each other.
 */
package com.app.rehlat.common.analytics

import android.content.Context
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.ParseException
import java.util.Locale

class FirebaseUserPropertiesUtil(val mContext: Context, val mPreferencesManager: PreferencesManager) {

    private var mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)

    fun setCommonFirebaseUserProperties() {
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName.lowercase(
            Locale.ROOT))
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType.lowercase(Locale.ROOT))
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.APP_VERSION, "8.11.5")
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)

        // The saved login flag picks the user type: true writes the lowercased LOGGEDIN constant
        // and false the lowercased GUEST one.
        if (mPreferencesManager.userLoginStatus) {
            mFirebaseAnalytics.setUserProperty(FirebaseConstants.USER_TYPE, FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT))
        } else {
            mFirebaseAnalytics.setUserProperty(FirebaseConstants.USER_TYPE, FirebaseConstants.GUEST.lowercase(Locale.ROOT))
        }
    }

    /**
     * The checked ParseException is declared so Java callers must handle it around the birth-date
     * formatting below.
     */
    @Throws(ParseException::class)
    fun setUserTypeSpecificFirebaseUserProperties() {
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.profileUserFirstName.lowercase(
            Locale.ROOT))
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.PHONE_NUMBER,
            mPreferencesManager.profilePhoneNumber.replace("+","").replace("(","").replace(")",""))

        // Gender and birth date are written only when the stored string is non-empty, so an empty
        // preference never produces a call.
        if (mPreferencesManager.profileGender.isNotEmpty()) {
            mFirebaseAnalytics.let {
                mFirebaseAnalytics.setUserProperty(FirebaseConstants.GENDER, mPreferencesManager.profileGender.lowercase(
                    Locale.ROOT))
            }
        }

        if (mPreferencesManager.profileDOB.isNotEmpty()) {
            mFirebaseAnalytics.let {
                // The arguments give the stored pattern yyyy-MM-dd'T'HH:mm:ss and the
                // day/month/year target pattern for the birth date.
                mFirebaseAnalytics.setUserProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
            }
        }
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.REHLAT_MONEY, mPreferencesManager.userProfileRehlatMoney)
        mFirebaseAnalytics.setUserProperty(FirebaseConstants.KARAM_CASH, mPreferencesManager.userProfileKaramCash)
    }
}
