/*
 * Callback pair for OTP generation: success receives the Retrofit Response with a JsonObject body,
 * and failure receives only an error message.
 */
package com.app.rehlat.presenters.loginflow

import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

interface OnOtpGenerationFinishedListener {
    @Throws(JSONException::class)
    fun getOtpGenerationSuccessResponse(response: Response<JsonObject>)
    fun getOtpGenerationFailureResponse(errorMsg: String)
}
