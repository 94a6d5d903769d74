/*
 * Screen-side contract that receives the booking details or error message the presenter forwards.
 */
package com.app.rehlat.presenters.hotelbookinginfo

import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails

interface HotelBookingInfoView {
    fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails)
    fun getHotelDetailsFailure(errorMessage: String)
}
