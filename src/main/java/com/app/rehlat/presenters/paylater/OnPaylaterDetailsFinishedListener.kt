/*
 * Callback for a booking-details request: the parsed JSON body on success, or an error message.
 */
package com.app.rehlat.presenters.paylater

import com.google.gson.JsonObject
import org.json.JSONException

interface OnPaylaterDetailsFinishedListener {
    @Throws(JSONException::class)
    fun bookingDetailsSuccessResponse(response: JsonObject, position: Int)
    fun bookingDetailsFailureResponse(error: String?)
}
