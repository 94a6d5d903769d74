/*
 * Same two-request contract as FlightsInteractor, a bookings-for-app request and a booking details
 * request, each reporting back asynchronously through the listener passed in.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.google.gson.JsonObject

interface HotelsInteractor {
    fun getBookingsForAppApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingForAppFinishedListener: OnBookingForAppFinishedListener
    )
    fun getBookingDetailsApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener
    )

}
