/*
 * Callback contract delivering either fetched booking details or an error message to the
 * requester.
 */
package com.app.rehlat.presenters.hotelbookinginfo

import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails

interface HotelBookingInfoFinishedListener {
    fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails)
    fun getHotelDetailsFailure(errorMessage: String)
}
