/*
 * Declares the contract for fetching app bookings: send the JSON request for the given API version
 * and report the outcome through the listener.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.google.gson.JsonObject

interface BookingsInteractor {
    fun getBookingsForAppApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingForAppFinishedListener: OnBookingForAppFinishedListener
    )
}
