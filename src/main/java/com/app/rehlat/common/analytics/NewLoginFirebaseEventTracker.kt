/*
 * Logs new-login funnel events to Firebase Analytics. Each method fills a Bundle with the user's
 * language and domain from PreferencesManager plus its own parameters, then logs it under one
 * fixed event name. The FirebaseAnalytics instance is assigned in the init block, which runs after
 * the null field initializer because it comes later in the class. That ordering is why every
 * method can dereference the field with !!. No other state is kept between calls.
 */
package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class NewLoginFirebaseEventTracker(val mActivity: Activity) {
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    fun newLoginSourceEventCalling(
        mPreferencesManager: PreferencesManager?,
        loginSource: String
    ) {
        val bundle = Bundle()
        bundle.putString("Source",loginSource)
        // With a null manager the safe calls store null for Language and Domain, and the event is
        // still logged. Uppercasing follows the device default locale.
        bundle.putString("Language",mPreferencesManager?.language?.uppercase(Locale.getDefault()))
        bundle.putString("Domain", mPreferencesManager?.userSelectedDomainName)
        mFirebaseAnalytics!!.logEvent("NL_Source",bundle)
    }

    fun newLoginAttemptEventCalling(
        mPreferencesManager: PreferencesManager?,
        loginMethod: String,
        email: String
    ) {
        val bundle = Bundle()
        bundle.putString("Language",mPreferencesManager?.language?.uppercase(Locale.getDefault()))
        bundle.putString("Domain", mPreferencesManager?.userSelectedDomainName)
        bundle.putString("Login_Method",loginMethod)
        bundle.putString("Email",email)
        mFirebaseAnalytics!!.logEvent("NL_Login_Attempt",bundle)
    }

    fun newLoginEmailVerifyEventCalling(
        mPreferencesManager: PreferencesManager?,
        verifyStatus: String,
        verifyType: String,
        forGotYesNo: String,
        pwdResetYesNo: String,
        status: String,
        resendYesNo: String
    ) {
        val bundle = Bundle()
        // Here a null manager throws NullPointerException and nothing is logged, unlike the source
        // and attempt events.
        bundle.putString("Language",mPreferencesManager!!.language.uppercase(Locale.getDefault()))
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Verify_Status",verifyStatus)
        bundle.putString("Verify_Type",verifyType)
        bundle.putString("Forgot_Password",forGotYesNo)
        bundle.putString("Password_Reset",pwdResetYesNo)
        bundle.putString("Status",status)
        bundle.putString("Resend_OTP",resendYesNo)
        bundle.putString("Touch_ID","No")
        mFirebaseAnalytics!!.logEvent("NL_Email_Verify",bundle)
    }

    fun newLoginReferralEventCalling(
        mPreferencesManager: PreferencesManager?,
        referralCode: String
    ) {
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager?.userSelectedDomainName)
        // Domain was read with a safe call, but this !! still throws on a null manager before
        // logEvent is reached.
        bundle.putString("Language", mPreferencesManager!!.language.uppercase(Locale.getDefault()))
        bundle.putString("Referral_Code",referralCode)
        mFirebaseAnalytics!!.logEvent("NL_Referral",bundle)
    }

    init {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
    }
}
