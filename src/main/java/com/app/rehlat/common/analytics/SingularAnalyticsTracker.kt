/*
 * Reports the H_PG event to Singular, with language, domain, user type based on the login flag,
 * and currency taken from the context and preferences.
 */
package com.app.rehlat.common.analytics

import android.content.Context

import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.singular.sdk.Singular

import java.util.Locale

object SingularAnalyticsTracker {

    fun hPG(mContext: Context, mPreferencesManager: PreferencesManager) {
        var userType = ""
        if (mPreferencesManager.userLoginStatus) {
            userType = "Logged in"
        } else {
            userType = "Guest"
        }

        // Arguments after the event name are read as alternating key and value pairs; the domain
        // is upper-cased with a fixed English locale, so the result does not vary with the device
        // locale.
        Singular.event(
            "H_PG", "Language", LocaleHelper.getLanguage(mContext),
            "Domain", mPreferencesManager.userSelectedDomainName.toUpperCase(Locale.ENGLISH),
            "User_Type", userType,
            "H_Currency", mPreferencesManager.currencyType
        )
    }
}
