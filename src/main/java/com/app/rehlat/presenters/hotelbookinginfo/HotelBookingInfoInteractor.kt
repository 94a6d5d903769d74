/*
 * Contract for fetching a booking's details by id; results arrive through the listener.
 */
package com.app.rehlat.presenters.hotelbookinginfo

import android.content.Context

interface HotelBookingInfoInteractor {
    fun hotelBookingDetailsAPI(context: Context, bookingId: Int, getHotelDetailsFinishedListener: HotelBookingInfoFinishedListener)
}
