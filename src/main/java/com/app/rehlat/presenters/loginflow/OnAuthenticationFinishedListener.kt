/*
 * Callback pair for authentication results: success receives the Retrofit Response with a Gson
 * JsonObject body, and failure receives only an error message.
 */
package com.app.rehlat.presenters.loginflow

import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

interface OnAuthenticationFinishedListener {
    @Throws(JSONException::class)
    fun getAuthenticationSuccessResponse(response: Response<JsonObject>)
    fun getAuthenticationFailureResponse(errorMsg: String)
}
