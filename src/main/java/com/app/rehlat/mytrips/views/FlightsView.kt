/*
 * Screen callbacks for flight bookings: progress show and hide, plus success or failure results of
 * the booking list and booking detail requests, whose success handlers may throw JSONException.
 */
package com.app.rehlat.mytrips.views

import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

interface FlightsView {
    fun showProgress()

    fun hideProgress()

    @Throws(JSONException::class)
    fun getBookingForAppSuccess(response: Response<JsonObject>)

    fun getBookingForAppFailure(errorMsg: String)

    @Throws(JSONException::class)
    fun getBookingDetailsSuccess(response: JsonObject)

    fun getBookingDetailsFailure(errorMsg: String?)
}
