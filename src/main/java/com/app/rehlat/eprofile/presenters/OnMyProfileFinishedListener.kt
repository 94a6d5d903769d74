/*
 * Receives the profile call's outcome: the raw Retrofit response on success, whose handling may
 * throw JSONException, or an error message.
 */
package com.app.rehlat.eprofile.presenters

import com.google.gson.JsonObject

import org.json.JSONException

import retrofit2.Response

interface OnMyProfileFinishedListener
{
    @Throws(JSONException::class)
    fun myProfileSuccessResponse(response: Response<JsonObject>)

    fun myProfileFailureResponse(error: String)
}
