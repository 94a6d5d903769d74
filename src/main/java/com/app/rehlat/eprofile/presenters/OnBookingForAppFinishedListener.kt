/*
 * Receives the bookings call's outcome: the raw Retrofit response on success, or an error message
 * on failure.
 */
package com.app.rehlat.eprofile.presenters

import com.google.gson.JsonObject

import org.json.JSONException

import retrofit2.Response

interface OnBookingForAppFinishedListener
{
    @Throws(JSONException::class)
    fun bookingForAppSuccessResponse(response: Response<JsonObject>)

    fun bookingForAppFailureResponse(error: String)
}
