/*
 * Lists the login-flow requests a caller can start. Each method mirrors a LoginFlowInteractor call
 * but has no listener parameter, because the implementation supplies itself; in
 * LoginFlowPresenterImpl, results come back through LoginFlowView.
 */
package com.app.rehlat.presenters.loginflow

import android.content.Context
import com.google.gson.JsonObject

interface LoginFlowPresenter {
    fun authenticationApiRequest(context: Context, version: String, jsonRequest: JsonObject)
    fun referralCodeApiRequest(context: Context, version: String, jsonRequest: JsonObject)
    fun generateOtpApiRequest(context: Context, version: String, jsonRequest: JsonObject)
    fun checkEmailApiRequest(context: Context, version: String, jsonRequest: JsonObject)
    fun getUpdateProfileApiRequest(context: Context, jsonObject: JsonObject, version: String)
    fun getExternalLoginApiCall(
        context: Context,
        getExternalJsonRequest: JsonObject,
        version: String
    )

}
