package com.app.rehlat.presenters.views

import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Flight and hotel bookings use separate success and failure callbacks, each given the raw
 * response.
 */
interface BookingsView {
    // Parameterized method for success response
    fun getBookingForAppSuccess(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getBookingForAppFailure(errorMsg: String)

    // Parameterized method for success response (Hotels)
    fun getBookingForHotelsAppSuccess(response: Response<JsonObject>)

    // Parameterized method for failure response (Hotels)
    fun getBookingHotelsForAppFailure(errorMsg: String)
}
