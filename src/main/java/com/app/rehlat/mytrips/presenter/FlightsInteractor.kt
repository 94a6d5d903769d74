/*
 * Contract for the two booking requests, bookings-for-app and booking details; each reports its
 * result asynchronously through the listener passed with it.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.google.gson.JsonObject

interface FlightsInteractor {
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
