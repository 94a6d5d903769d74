/*
 * Receives the profile-update call's outcome: the raw Retrofit response, whose handling may throw
 * JSONException, or an error message.
 */
package com.app.rehlat.eprofile.presenters

import com.google.gson.JsonObject

import org.json.JSONException

import retrofit2.Response

interface OnUpdateProfileFinishedListener
{
    @Throws(JSONException::class)
    fun updateProfileSuccessResponse(response: Response<JsonObject>)

    fun updateProfileFailureResponse(error: String)
}
