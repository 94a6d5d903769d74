/*
 * Declares the calls a login-flow presenter makes to start each request: authentication, referral
 * code, OTP generation, email check, profile update and external user login. Each call takes an
 * Android Context, a version string, a Gson JsonObject request and a listener of the matching
 * On...FinishedListener type. LoginFlowPresenterImpl passes itself as that listener and relays the
 * results to its view.
 */
package com.app.rehlat.presenters.loginflow

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnUpdateProfileFinishedListener
import com.google.gson.JsonObject

interface LoginFlowInteractor {
    fun authenticationApiCall(
        context: Context,
        version: String,
        jsonRequest: JsonObject,
        onAuthenticationFinishedListener: OnAuthenticationFinishedListener
    )

    fun referralCodeApiCall(
        context: Context,
        version: String,
        jsonRequest: JsonObject,
        onReferralCodeFinishedListener: OnReferralCodeFinishedListener
    )


    fun otpGenerationApiCall(
        context: Context,
        version: String,
        jsonRequest: JsonObject,
        onOtpGenerationFinishedListener: OnOtpGenerationFinishedListener
    )

    fun checkEmailApiCall(
        context: Context,
        version: String,
        jsonRequest: JsonObject,
        onCheckEmailFinishedListener: OnCheckEmailFinishedListener
    )


    /**
     * Unlike the other calls, the JsonObject comes before version here, and getExternalUserLogin
     * also puts the listener before version.
     */
    fun getUpdateProfileApiCalling(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        updateProfileFinishedListener: OnUpdateProfileFinishedListener
    )


    fun getExternalUserLogin(
        context: Context,
        getExternalJsonRequest: JsonObject,
        externalUserFinishedListener: OnExternalLoginFinishedListener,
        version: String
    )

}
