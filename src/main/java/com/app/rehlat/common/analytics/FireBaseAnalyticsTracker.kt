package com.app.rehlat.common.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import java.util.Locale

// Sends analytics events for screens, menus and deal pages through Firebase and Singular.
class FireBaseAnalyticsTracker(val mActivity: Activity) {
    /**
     * Bound to the activity given at construction and never reassigned in this class, which is
     * what the later non-null assertions rely on.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(mActivity)

    fun trackCurrentScreen(screen: String?) {
        if (mActivity != null) {
            // Records the screen name against mActivity. A null screen name is passed through, and
            // no screen class override is given.
            mFirebaseAnalytics!!.setCurrentScreen(mActivity, screen, null)
        }
    }

    /**
     * home event calling for firebase
     *
     * @param  mPreferencesManager
     * @param  mContext
     */
    fun homeEventCalling(mPreferencesManager: PreferencesManager?, mContext: Context) {
        try {
            val bundle = Bundle()
            // A null preferences manager throws here and the catch below absorbs it, so no event
            // is logged and no email is sent.
            bundle.putString("Language", mPreferencesManager!!.getLanguage())
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics!!.logEvent("App_Home_Home_Screen", bundle)
            // Runs only after logEvent returns. The email carries the bundle's toString form under
            // the same event name.
            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "App_Home_Home_Screen"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the home event's common parameters plus Deal_Title, where a null deal name is stored
     * as a null value. This goes to Firebase only, with no email copy.
     */
    fun homeDealDetailsEventCalling(
        mPreferencesManager: PreferencesManager?,
        dealsHubName: String?
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Deal_Title", dealsHubName)
            bundle.putString("Language", mPreferencesManager!!.getLanguage())
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Main_Deal_Details_Home_Screen", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same bundle as homeDealDetailsEventCalling; only the event name differs.
     */
    fun otherDealsEventCalling(
        mPreferencesManager: PreferencesManager?,
        dealsHubName: String?,
        context: Context
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Deal_Title", dealsHubName)
            bundle.putString("Language", mPreferencesManager!!.getLanguage())
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Other_Deals_Home_Screen", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseNavigationMenuEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        isClicked: Boolean
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            // Locale.ENGLISH keeps the case mapping independent of the device locale. For example,
            // "tr" becomes "TR" and not "TR" with a dotted capital İ, as it would under a Turkish
            // locale.
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            if (isClicked) {
                // The menu name itself becomes the parameter key and the click state its string
                // value. For example, a menuType of X that was clicked gives X=TRUE.
                bundle.putString(menuType, "TRUE")
            } else {
                bundle.putString(menuType, "FALSE")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Navigation_Menu_Home_Screen", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always logs the fixed event RE_Refer_and_Earn. Exceptions are dropped without a stack trace.
     */
    fun firebaseNavigationReferEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        isClicked: Boolean
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // Refer events report getCurrencyType uppercased, while the home and deal events
            // report getDisplayCurrency unchanged.
            bundle.putString(
                "Currency",
                mPreferencesManager.getCurrencyType().uppercase(Locale.ENGLISH)
            )
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("RE_Refer_and_Earn", bundle)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same parameters as the refer event, but the event name comes from the caller and a copy is
     * emailed.
     */
    fun firebaseSignInReferEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            bundle.putString(
                "Currency",
                mPreferencesManager.getCurrencyType().uppercase(Locale.ENGLISH)
            )
            if (mFirebaseAnalytics != null) {
                // menuType is the Firebase event name itself, so it has to follow Firebase's
                // event-name rules.
                mFirebaseAnalytics!!.logEvent(menuType, bundle)
            }
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), menuType)
        } catch (e: Exception) {
        }
    }

    fun firebaseKaramReferEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        value: Double
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            bundle.putString(
                "Currency",
                mPreferencesManager.getCurrencyType().uppercase(Locale.ENGLISH)
            )
            // Credits go in as a double, the only numeric parameter in this class, after passing
            // through AppUtils.decimalAmountWithTwoDigits.
            bundle.putDouble("KaramCredits", AppUtils.decimalAmountWithTwoDigits(value))
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent(menuType, bundle)
            }
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), menuType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same bundle as the navigation menu event, logged under Navigation_Menu_Settings.
     */
    fun firebaseNotificationMenuEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        isClicked: Boolean
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            if (isClicked) {
                bundle.putString(menuType, "TRUE")
            } else {
                bundle.putString(menuType, "FALSE")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Navigation_Menu_Settings", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs an empty bundle with no try block, so any exception from the email send reaches the
     * caller.
     */
    fun firebaseFlightIconHomeScreen(mPreferencesManager: PreferencesManager) {
        val bundle = Bundle()
        mFirebaseAnalytics!!.logEvent("Flight_Icon_Home_Screen", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "Flight_Icon_Home_Screen")
    }

    fun firebaseChaletIconHomeScreen(mPreferencesManager: PreferencesManager) {
        try {
            val bundle = Bundle()
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // Currency is not uppercased here, unlike in the refer events.
            bundle.putString("Currency", mPreferencesManager.getCurrencyType())
            bundle.putString("City_Name", mPreferencesManager.getUserSelectedCityName())
            // If logEvent or the email send throws, the Singular event below is skipped as well.
            mFirebaseAnalytics!!.logEvent("Chalet_Icon_Home_Screen", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "Chalet_Icon_Home_Screen")

            /* Singular tracking*/
            Singular.event(
                "Chalet_Home",
                "Language", mPreferencesManager.getLanguage()
                    .uppercase(Locale.ENGLISH),
                "Domain", mPreferencesManager.getUserSelectedDomainName(),
                "User_Type",
                if (mPreferencesManager.getUserLoginStatus()) "Logged in" else "Guest",
                "Currency", mPreferencesManager.getCurrencyType(),
                "City_Name", mPreferencesManager.getUserSelectedCityName()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseRplIconHomeScreen(mPreferencesManager: PreferencesManager) {
        try {
            val bundle = Bundle()
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // Goes to Firebase only, with no email copy and no Singular event.
            mFirebaseAnalytics!!.logEvent("RPL_Banner_Home_Screen", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseOnboardFlightIconEventCalling(mPreferencesManager: PreferencesManager) {
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            // Sets no User_Type, unlike the other events.
            bundle.putString("Currency", mPreferencesManager.getCurrencyType())
            mFirebaseAnalytics!!.logEvent("Flight_Icon_Onboarding", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
