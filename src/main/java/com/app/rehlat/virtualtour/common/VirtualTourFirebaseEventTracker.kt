/*
 * Records virtual-tour analytics events. Each public method fills a fresh Bundle with the user's
 * domain, upper-cased language, a "Logged in" or "Guest" user type and a currency, then adds its
 * own values. It logs the bundle to Firebase Analytics under a fixed event name and passes the
 * bundle's text form and that same name to AppUtils.firebaseEmailSend. The only shared state is
 * the FirebaseAnalytics instance fetched once at construction, so the methods can be called in any
 * order. The level, visit and quiz events read the continent and theme last saved in
 * PreferencesManager, so they report whatever was stored before they fire.
 */
package com.app.rehlat.virtualtour.common

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The activity is used only to obtain the analytics instance; each method takes its own Context
 * for the email step, which need not be this activity.
 */
class VirtualTourFirebaseEventTracker(val mActivity: Activity) {
    /**
     * Nullable only because it is assigned in init, which runs before any method can be called;
     * the !! on it in each method relies on that.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    init {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
    }

    fun virtualIconHomeScreen(
        mContext: Context, mPreferencesManager: PreferencesManager?
    ) {
        val bundle = Bundle()
        // The !! throws NullPointerException on a null manager before anything is logged or sent,
        // and the resulting smart cast lets the lines below use it without !!.
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        // toUpperCase() with no argument uses the device's default locale, so "en" is sent as
        // "EN".
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        // The login flag collapses to one of two fixed strings; any other label would show up as a
        // new User_Type value.
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        // This event and the home-screen event send displayCurrency, while every later event sends
        // currencyType under the same key.
        bundle.putString("Currency", mPreferencesManager.displayCurrency)

        // Analytics is logged first and the email is sent second, so if logEvent throws, no email
        // goes out; the name passed below must match this one.
        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Home_Banner", bundle)

        // bundle.toString() gives the Bundle's own text form of its key/value pairs, not a
        // structured payload; the event name travels as a separate argument.
        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Home_Banner"
        )
    }

    /**
     * Same common fields as the banner event, including displayCurrency, logged under the
     * home-screen event name instead.
     */
    fun virtualHomeScreenLoads(
        mContext: Context,
        mPreferencesManager: PreferencesManager?
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        bundle.putString("Currency", mPreferencesManager.displayCurrency)

        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Home_Screen", bundle)

        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Home_Screen"
        )
    }

    /**
     * Here the continent comes from the caller, whereas later events read a stored continent title
     * from PreferencesManager; the two sources are separate.
     */
    fun virtualTourContientSelects(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        selectedContinent: String
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        // From this event on, the currency key carries currencyType rather than displayCurrency.
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", selectedContinent)

        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Continent_Select", bundle)

        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Continent_Select"
        )
    }

    /**
     * Both the continent and the theme come from the caller; nothing is read from the saved
     * continent or theme.
     */
    fun virtualTourThemeSelects(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        selectedContinent: String, selectedTheme: String
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", selectedContinent)
        bundle.putString("Theme_Selected", selectedTheme)

        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Theme_Select", bundle)

        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Theme_Select"
        )
    }

    /**
     * Continent and theme are taken from the saved preferences rather than parameters, and
     * karamCash is sent as a double under Karam_Cash_Added, for example 5.0.
     */
    fun virtualTour1LevelCompleted(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        karamCash: Double
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", mPreferencesManager.virtualTourContinentTitle)
        bundle.putString("Theme_Selected", mPreferencesManager.virtualTourThemsName)
        bundle.putDouble("Karam_Cash_Added", karamCash)

        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Level_1_Successful", bundle)

        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Level_1_Successful"
        )
    }

    /**
     * Sends the same payload as the level-1 event, so the two can be told apart only by their
     * event names.
     */
    fun virtualTourVisit(
        mContext: Context,
        mPreferencesManager: PreferencesManager?,
        karamCash: Double
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", mPreferencesManager.virtualTourContinentTitle)
        bundle.putString("Theme_Selected", mPreferencesManager.virtualTourThemsName)
        bundle.putDouble("Karam_Cash_Added", karamCash)

        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Visit_Tour", bundle)

        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Visit_Tour"
        )
    }

    /**
     * The amount won comes first and the amount added second: karamWon goes to Karam_Cash_Won and
     * karamcash goes to Karam_Cash_Added.
     */
    fun virtualTour2LevelCompleted(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        karamWon: Double, karamcash: Double
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")

        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", mPreferencesManager.virtualTourContinentTitle)
        bundle.putString("Theme_Selected", mPreferencesManager.virtualTourThemsName)
        bundle.putDouble("Karam_Cash_Added", karamcash)
        bundle.putDouble("Karam_Cash_Won", karamWon)

        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Level_2_Tour_Complete", bundle)

        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Level_2_Tour_Complete"
        )
    }

    /**
     * Uses the same won-then-added order as the level-2 event; because both are Double, swapped
     * arguments would be logged under the wrong keys with no error.
     */
    fun virtualTourUnlockQuiz(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        wonCash: Double, karamCash: Double
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", mPreferencesManager.virtualTourContinentTitle)
        bundle.putString("Theme_Selected", mPreferencesManager.virtualTourThemsName)
        bundle.putDouble("Karam_Cash_Added", karamCash)
        bundle.putDouble("Karam_Cash_Won", wonCash)
        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Unlock_Quiz", bundle)
        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Unlock_Quiz"
        )
    }

    /**
     * The order flips here: added cash comes first, then won cash, then the correct-answer count
     * and the extra amount.
     */
    fun virtualTourQuizAnswered(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        karamCash: Double, wonCash: Double, answer: Int, extraKaramWon: Double
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Continent_Selected", mPreferencesManager.virtualTourContinentTitle)
        bundle.putString("Theme_Selected", mPreferencesManager.virtualTourThemsName)
        bundle.putDouble("Karam_Cash_Added", karamCash)
        bundle.putDouble("Karam_Cash_Won", wonCash)
        // The count of correct answers, for example 3, is stored with putInt, so it stays an
        // integer while the cash values are doubles.
        bundle.putInt("Answers_Correct", answer)
        bundle.putDouble("Karam_Extra_Cash_Won", extraKaramWon)
        mFirebaseAnalytics!!.logEvent("Virtual_Tour_Quiz_Answered", bundle)
        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_Tour_Quiz_Answered"
        )
    }

    /**
     * Unlike the tour events, it omits continent, theme and added cash; note the lower-case key
     * destination_visited and the event name Virtual_tour_share.
     */
    fun virtualTourSurpriseRewardShare(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        wonCash: Double, destinationVisited: Int
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putInt("destination_visited", destinationVisited)
        bundle.putDouble("Karam_Cash_Won", wonCash)
        mFirebaseAnalytics!!.logEvent("Virtual_tour_share", bundle)
        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_tour_share"
        )
    }

    /**
     * Sends the same payload as the share event; only the event name Virtual_tour_view tells them
     * apart.
     */
    fun virtualTourCouponView(
        mContext: Context, mPreferencesManager: PreferencesManager?,
        wonCash: Double, destinationVisited: Int
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language.toUpperCase())
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else bundle.putString("User_Type", "Guest")
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putInt("destination_visited", destinationVisited)
        bundle.putDouble("Karam_Cash_Won", wonCash)
        mFirebaseAnalytics!!.logEvent("Virtual_tour_view", bundle)
        AppUtils.firebaseEmailSend(
            mContext,
            bundle.toString(),
            "Virtual_tour_view"
        )
    }

}
