/*
 * Receives a seat availability reply as a JSONArray or an error message; the success handler may
 * throw JSONException.
 */
package com.app.rehlat.flights.presenters.contactinfo

import org.json.JSONArray
import org.json.JSONException

interface SeatAvailabilityApiFinishListener {

    @Throws(JSONException::class)
    fun seatAvailabilityApiSuccess(jsonArray : JSONArray)
    fun seatAvailabilityApiFail(error: String)
}
