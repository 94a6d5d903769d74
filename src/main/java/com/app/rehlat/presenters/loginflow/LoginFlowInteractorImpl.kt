/*
 * Routes each login-flow request through the shared enqueueJsonRequest helper. Each call passes a
 * lambda that picks the RetrofitApi method for the given JSON request, plus two listener method
 * references for the outcome. The context and version go to the helper along with them, and this
 * class keeps no state of its own. Profile updates differ: they are handed to a new
 * ProfileInteractorImpl instead of being enqueued here.
 */
package com.app.rehlat.presenters.loginflow

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnUpdateProfileFinishedListener
import com.app.rehlat.eprofile.presenters.ProfileInteractorImpl
import com.app.rehlat.join.presenter.signIn.enqueueJsonRequest
import com.google.gson.JsonObject

/**
 * Sends each login-flow request through a Retrofit client built for the given API version; the
 * result reaches the success or the failure method of the listener passed with it.
 */
class LoginFlowInteractorImpl : LoginFlowInteractor {

    override fun authenticationApiCall(context: Context, version: String, jsonRequest: JsonObject,
                                       onAuthenticationFinishedListener: OnAuthenticationFinishedListener) {
        // The lambda receives the API service and returns the call to enqueue. The first method
        // reference handles success and the second handles failure, so swapping them would report
        // results to the wrong listener method.
        enqueueJsonRequest(context, version, { it.authenticationApiCalling(jsonRequest) },
            onAuthenticationFinishedListener::getAuthenticationSuccessResponse, onAuthenticationFinishedListener::getAuthenticationFailureResponse)
    }

    override fun referralCodeApiCall(context: Context, version: String, jsonRequest: JsonObject,
                                     onReferralCodeFinishedListener: OnReferralCodeFinishedListener) {
        enqueueJsonRequest(context, version, { it.referralCodeApiCalling(jsonRequest) },
            onReferralCodeFinishedListener::getReferralCodeSuccessResponse, onReferralCodeFinishedListener::getReferralCodeFailureResponse)
    }

    override fun otpGenerationApiCall(context: Context, version: String, jsonRequest: JsonObject,
                                      onOtpGenerationFinishedListener: OnOtpGenerationFinishedListener) {
        enqueueJsonRequest(context, version, { it.otpGenerationApiCalling(jsonRequest) },
            onOtpGenerationFinishedListener::getOtpGenerationSuccessResponse, onOtpGenerationFinishedListener::getOtpGenerationFailureResponse)
    }

    override fun checkEmailApiCall(context: Context, version: String, jsonRequest: JsonObject,
                                   onCheckEmailFinishedListener: OnCheckEmailFinishedListener) {
        enqueueJsonRequest(context, version, { it.checkEmail(jsonRequest) },
            onCheckEmailFinishedListener::getCheckMailSuccessResponse, onCheckEmailFinishedListener::getCheckMailFailureResponse)
    }

    /**
     * Delegates entirely to a fresh ProfileInteractorImpl. The JSON comes before the version here,
     * in the same order that method takes them.
     */
    override fun getUpdateProfileApiCalling(context: Context, jsonObject: JsonObject, version: String,
                                            updateProfileFinishedListener: OnUpdateProfileFinishedListener) {
        ProfileInteractorImpl().getUpdateProfileApiCalling(context, jsonObject, version, updateProfileFinishedListener)
    }

    /**
     * This signature puts the version last, unlike the other calls, but it still goes to the
     * helper in the same position as everywhere else.
     */
    override fun getExternalUserLogin(context: Context, getExternalJsonRequest: JsonObject,
                                      externalUserFinishedListener: OnExternalLoginFinishedListener, version: String) {
        enqueueJsonRequest(context, version, { it.getExternalUserLogin(getExternalJsonRequest) },
            externalUserFinishedListener::onExternalUserJsonApiSuccess, externalUserFinishedListener::onExternalUserJsonApiError)
    }
}
