/*
 * Callback pair for the referral code request: success receives the Retrofit Response with a
 * JsonObject body, and failure receives an error string.
 */
package com.app.rehlat.presenters.loginflow

import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

interface OnReferralCodeFinishedListener {
    @Throws(JSONException::class)
    fun getReferralCodeSuccessResponse(response: Response<JsonObject>)
    fun getReferralCodeFailureResponse(errorMsg: String)
}
