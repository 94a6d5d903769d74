/*
 * Entry point a screen calls to request booking details by id.
 */
package com.app.rehlat.presenters.hotelbookinginfo

import android.content.Context

interface HotelBookingInfoPresenter {
    fun getBookingInfoApiRequest(context: Context, bookingId: Int, version: String)
}
