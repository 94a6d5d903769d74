/*
 * Declares the two network calls for trip details, one for ordinary bookings and one for
 * price-locked trips. Each takes a position, which the listener uses to match a reply to its trip.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.app.rehlat.mytrips.presenter.OnBookingDetailsFinishedListener
import com.google.gson.JsonObject

interface BookingDetailsInteractor {

    fun getBookingDetailsApiCall(context: Context, jsonObject: JsonObject, version: String, onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener, position: Int)
    fun getPriceLockDetailsApiRequest(context: Context, jsonObject: JsonObject, version: String, onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener, position: Int)
}
