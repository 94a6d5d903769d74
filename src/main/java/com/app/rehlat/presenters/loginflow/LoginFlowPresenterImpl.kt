/*
 * Connects a LoginFlowView to a LoginFlowInteractorImpl for each login-flow request. A request
 * method forwards its arguments to the interactor and passes this presenter as the listener. When
 * the interactor reports back, the matching success or failure callback hands the Response or
 * error message to the view. The only state is the two constructor references, and only the
 * external-login success path checks the response before forwarding it.
 */
package com.app.rehlat.presenters.loginflow

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnUpdateProfileFinishedListener
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

/**
 * The interactor is typed as the concrete LoginFlowInteractorImpl rather than the
 * LoginFlowInteractor interface, so another implementation can't be passed in without changing
 * this constructor.
 */
class LoginFlowPresenterImpl(val loginFlowView: LoginFlowView , val loginFlowInteractorImpl: LoginFlowInteractorImpl): LoginFlowPresenter,
    OnAuthenticationFinishedListener,
    OnOtpGenerationFinishedListener, OnCheckEmailFinishedListener,OnReferralCodeFinishedListener ,OnExternalLoginFinishedListener, OnUpdateProfileFinishedListener{
    override fun checkEmailApiRequest(context: Context, version: String, jsonRequest: JsonObject) {
        loginFlowInteractorImpl.checkEmailApiCall(context, version, jsonRequest, this)
    }

    override fun generateOtpApiRequest(context: Context, version: String, jsonRequest: JsonObject

    ) {
        loginFlowInteractorImpl.otpGenerationApiCall(context, version, jsonRequest, this)
    }

    override fun authenticationApiRequest(context: Context, version: String, jsonRequest: JsonObject) {
        loginFlowInteractorImpl.authenticationApiCall(context, version, jsonRequest,this)
    }
    override fun referralCodeApiRequest(context: Context, version: String, jsonRequest: JsonObject) {
        loginFlowInteractorImpl.referralCodeApiCall(context, version, jsonRequest,this)
    }
    override fun getExternalLoginApiCall(
        context: Context,
        getExternalJsonRequest: JsonObject,
        version: String
    ) {
        loginFlowInteractorImpl.getExternalUserLogin(context, getExternalJsonRequest, this, version)
    }
    @Throws(JSONException::class)
    override fun getAuthenticationSuccessResponse(response: Response<JsonObject>) {
        loginFlowView.getAuthenticationSuccessResponse(response)
    }

    override fun getAuthenticationFailureResponse(errorMsg: String) {
        loginFlowView.getAuthenticationFailureResponse(errorMsg)
    }

    @Throws(JSONException::class)
    override fun getOtpGenerationSuccessResponse(response: Response<JsonObject>) {
        loginFlowView.getOtpGenerationSuccessResponse(response)
    }

    override fun getOtpGenerationFailureResponse(errorMsg: String) {
        loginFlowView.getOtpGenerationFailureResponse(errorMsg)
    }

    @Throws(JSONException::class)
    override fun getCheckMailSuccessResponse(response: Response<JsonObject>) {
        loginFlowView.getCheckMailSuccessResponse(response)
    }

    override fun getCheckMailFailureResponse(errorMsg: String) {
        loginFlowView.getCheckMailFailureResponse(errorMsg)
    }
    @Throws(JSONException::class)
    override fun getReferralCodeSuccessResponse(response: Response<JsonObject>) {
        loginFlowView.getRefferralCodeSuccessResponse(response)
    }

    override fun getReferralCodeFailureResponse(errorMsg: String) {
        loginFlowView.getRefferralCodeFailureResponse(errorMsg)
    }
    override fun onExternalUserJsonApiSuccess(response: Response<JsonObject>) {
        // A response with a null body is dropped: the view receives neither
        // OnExternalUserApiSuccess nor setExternalUserErrorResponse, so it gets no signal for that
        // request.
        if (response.body() != null) {
            loginFlowView.OnExternalUserApiSuccess(response)
        }
    }

    override fun onExternalUserJsonApiError(errorMsg: String) {
        loginFlowView.setExternalUserErrorResponse(errorMsg)
    }

    override fun getUpdateProfileApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {
        loginFlowInteractorImpl.getUpdateProfileApiCalling(context, jsonObject, version, this)
    }

    @Throws(JSONException::class)
    override fun updateProfileSuccessResponse(response: Response<JsonObject>) {
        loginFlowView.updateProfileSuccess(response)
    }

    override fun updateProfileFailureResponse(error: String) {
        loginFlowView.updateProfileFailure(error)
    }

}
