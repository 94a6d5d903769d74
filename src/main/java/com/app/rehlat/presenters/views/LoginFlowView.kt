package com.app.rehlat.presenters.views

import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

interface LoginFlowView {
    // Parameterized method for success response
    @Throws(JSONException::class)
    fun getOtpGenerationSuccessResponse(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getOtpGenerationFailureResponse(errorMsg: String)

    // Parameterized method for success response
    @Throws(JSONException::class)
    fun getAuthenticationSuccessResponse(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getAuthenticationFailureResponse(errorMsg: String)

    // Parameterized method for error response
    fun setExternalUserErrorResponse(errorMsg: String)

    // Parameterized method for success response
    fun OnExternalUserApiSuccess(response: Response<JsonObject>)

    // Parameterized method for success response
    @Throws(JSONException::class)
    fun getCheckMailSuccessResponse(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getCheckMailFailureResponse(errorMsg: String)

    // Parameterized method for success response
    @Throws(JSONException::class)
    fun getRefferralCodeSuccessResponse(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getRefferralCodeFailureResponse(errorMsg: String)

    // Parameterized method for success response
    @Throws(JSONException::class)
    fun updateProfileSuccess(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun updateProfileFailure(errorMsg: String)
}
