/*
 * Callback contract for booking details results, where the success method declares JSONException
 * so that Java callers must handle it.
 */
package com.app.rehlat.mytrips.presenter

import com.google.gson.JsonObject
import org.json.JSONException

interface OnBookingDetailsFinishedListener {
    @Throws(JSONException::class)
    fun bookingDetailsSuccessResponse(response: JsonObject, position: Int)
    fun bookingDetailsFailureResponse(error: String?)
}
