/*
 * Callback pair for the email check: success receives the Retrofit Response with a JsonObject
 * body, and failure receives just an error string.
 */
package com.app.rehlat.presenters.loginflow

import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

interface OnCheckEmailFinishedListener {
    @Throws(JSONException::class)
    fun getCheckMailSuccessResponse(response: Response<JsonObject>)
    fun getCheckMailFailureResponse(errorMsg: String)
}
