/*
 * Sends rewards-section analytics events to Firebase Analytics. Each public method builds a fresh
 * Bundle of string parameters and logs it under one fixed event name. Every method reads domain
 * and language from the passed PreferencesManager. Most then add user type, currency, email or
 * point balances alongside values supplied by the caller. The only state is the FirebaseAnalytics
 * handle taken from the activity at construction, so methods can be called in any order and each
 * call logs exactly one event.
 */
package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle

import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics

class RewardsFirebaseEventTracker(val mActivity: Activity) {
    /**
     * FirebaseAnalytics.getInstance returns the shared app-wide instance, so trackers built from
     * different activities all log into the same analytics stream.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)

    /**
     * Logs R_Home with the home screen's context; unlike the Earn Karam methods, currency comes
     * from the saved preference rather than from an argument. A null PreferencesManager throws
     * NullPointerException at the first !! before anything is logged.
     */
    fun rewardIconHomeScreen(mPreferencesManager: PreferencesManager?) {
        val params = Bundle()
        // The !! both asserts non-null and smart-casts the parameter, so later lines in the method
        // read it without further checks.
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        // User_Type depends only on the stored login flag: true gives "Logged in", false gives
        // "Guest".
        if (mPreferencesManager.userLoginStatus) {
            params.putString("User_Type", "Logged in")
        } else {
            params.putString("User_Type", "Guest")
        }
        params.putString("Currency", mPreferencesManager.currencyType)
        mFirebaseAnalytics.logEvent("R_Home", params)
    }

    /**
     * Same parameter set as rewardIconHomeScreen, except Currency comes from the currency
     * argument; the hotel, refer-friend and cab methods below differ from this one only in event
     * name.
     */
    fun rewardsEarnKaramPointsFlightType(mPreferencesManager: PreferencesManager?, currency: String) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            params.putString("User_Type", "Logged in")
        } else {
            params.putString("User_Type", "Guest")
        }
        params.putString("Currency", currency)
        mFirebaseAnalytics.logEvent("R_Flights", params)
    }

    /**
     * Hotel variant, logged as R_Hotels with the same four parameters.
     */
    fun rewardsEarnKaramPointsHotelType(mPreferencesManager: PreferencesManager?, currency: String) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            params.putString("User_Type", "Logged in")
        } else {
            params.putString("User_Type", "Guest")
        }
        params.putString("Currency", currency)
        mFirebaseAnalytics.logEvent("R_Hotels", params)
    }

    /**
     * Refer-a-friend variant, logged as R_Refer_Friend with the same four parameters.
     */
    fun rewardsEarnKaramPointsReferFriendType(
        mPreferencesManager: PreferencesManager?,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            params.putString("User_Type", "Logged in")
        } else {
            params.putString("User_Type", "Guest")
        }
        params.putString("Currency", currency)
        mFirebaseAnalytics.logEvent("R_Refer_Friend", params)
    }

    /**
     * Cab variant, logged as R_Cabs with the same four parameters.
     */
    fun rewardsEarnKaramPointsCabType(mPreferencesManager: PreferencesManager?, currency: String) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            params.putString("User_Type", "Logged in")
        } else {
            params.putString("User_Type", "Guest")
        }
        params.putString("Currency", currency)
        mFirebaseAnalytics.logEvent("R_Cabs", params)
    }

    /**
     * Adds Selected_FAQ, holding the caller's FAQ label, to the standard domain, language, user
     * type and currency set.
     */
    fun rewardsFAQ(mPreferencesManager: PreferencesManager?, selectedFaq: String, currency: String) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            params.putString("User_Type", "Logged in")
        } else {
            params.putString("User_Type", "Guest")
        }
        params.putString("Currency", currency)
        params.putString("Selected_FAQ", selectedFaq)
        mFirebaseAnalytics.logEvent("R_Faq", params)
    }

    /**
     * Sends no User_Type, and Login_Method carries whatever selectedTypeView string the caller
     * passes, without checking it.
     */
    fun rewardsLoginClickView(
        mPreferencesManager: PreferencesManager?,
        selectedTypeView: String, currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("Login_Method", selectedTypeView)
        mFirebaseAnalytics.logEvent("R_Login", params)
    }

    /**
     * Point balances arrive as Doubles and are stored in their toString form, so 1500 points is
     * sent as "1500.0". The click flags and product type are caller strings passed through
     * unchanged.
     */
    fun rewardsLoginProductScreenView(
        mPreferencesManager: PreferencesManager?,
        karamPoints: Double,
        karamPlusPoints: Double,
        seeMoreClicked: String,
        convertClicked: String,
        checkRewards: String,
        productType: String,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("email", mPreferencesManager.profileUserMail)
        params.putString("Karam", karamPoints.toString())
        params.putString("Karam+", karamPlusPoints.toString())
        params.putString("See_More", seeMoreClicked)
        params.putString("Convert", convertClicked)
        params.putString("Check_Rewards", checkRewards)
        params.putString("Click_Product", productType)
        mFirebaseAnalytics.logEvent("R_Products_Screen", params)
    }

    /**
     * The claim, Karam-to-Karam+ and used-rewards events share this exact payload of domain,
     * language, currency, email and both balances, and differ only in event name.
     */
    fun rewardsClaimRewardsView(
        mPreferencesManager: PreferencesManager?,
        karamPoints: Double,
        karamPlusPoints: Double,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("email", mPreferencesManager.profileUserMail)
        params.putString("Karam", karamPoints.toString())
        params.putString("Karam+", karamPlusPoints.toString())
        mFirebaseAnalytics.logEvent("R_Claim_Rewards", params)
    }

    fun rewardsKaramToKaramPlusView(
        mPreferencesManager: PreferencesManager?,
        karamPoints: Double,
        karamPlusPoints: Double,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("email", mPreferencesManager.profileUserMail)
        params.putString("Karam", karamPoints.toString())
        params.putString("Karam+", karamPlusPoints.toString())
        mFirebaseAnalytics.logEvent("R_Karam_to_Karam_Plus", params)
    }

    fun rewardsUsedRewardsView(
        mPreferencesManager: PreferencesManager?,
        karamPoints: Double,
        karamPlusPoints: Double,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("email", mPreferencesManager.profileUserMail)
        params.putString("Karam", karamPoints.toString())
        params.putString("Karam+", karamPlusPoints.toString())
        mFirebaseAnalytics.logEvent("R_Used_Rewards", params)
    }

    /**
     * Logs one redeem-detail interaction. pointsNeeded is stringified like the balances, so 250
     * becomes "250.0", and dealTitleClicked is sent under the key Click_Book.
     */
    fun rewardsRedeemDetailsView(
        mPreferencesManager: PreferencesManager?,
        title: String,
        pointsNeeded: Double,
        clickReedem: String,
        clickDetails: String,
        status: String,
        redeemError: String,
        dealTitleClicked: String,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("email", mPreferencesManager.profileUserMail)
        params.putString("Title", title)
        params.putString("Points_Needed", pointsNeeded.toString())
        params.putString("Click_Redeem", clickReedem)
        params.putString("Click_Details", clickDetails)
        params.putString("Redeem_Status", status)
        params.putString("Redeem_Error", redeemError)
        params.putString("Click_Book", dealTitleClicked)
        mFirebaseAnalytics.logEvent("R_Redeem_Details", params)
    }

    /**
     * Sends the redirect target under Click_Redirect; the email value here goes under the key
     * Email, with a capital E.
     */
    fun rewardsRedeemSuccessfulView(
        mPreferencesManager: PreferencesManager?,
        redirectUrl: String,
        currency: String
    ) {
        val params = Bundle()
        params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        params.putString("Language", mPreferencesManager.language)
        params.putString("Currency", currency)
        params.putString("Email", mPreferencesManager.profileUserMail)
        params.putString("Click_Redirect", redirectUrl)
        mFirebaseAnalytics.logEvent("R_Redeem_Success", params)
    }

    /**
     * Unlike the other methods, this one takes currency from preferences and upper-cases the
     * language, so a stored "en" is sent as "EN"; Domain is sent as stored.
     */
    fun rewardsRegisterEventCalling(
        mPreferencesManager: PreferencesManager?,
        signupMethod: String
    ) {
        val params = Bundle()
        params.putString("Language", mPreferencesManager!!.language.toUpperCase())
        params.putString("Domain", mPreferencesManager.userSelectedDomainName)
        params.putString("Currency", mPreferencesManager.currencyType)
        params.putString("SignUp_Method", signupMethod)
        mFirebaseAnalytics.logEvent("R_Register", params)
    }
}
