package com.app.rehlat.hotels.payment.view

import com.app.rehlat.hotels.payment.model.GetMyBooking

/**
 * Interface for Hotel booking confirm response initization
 */

interface HotelPaymentConfirmView {

    /**
     * Success delivers the parsed booking; failure delivers only the API error text.
     */
    fun paymentConfirmTrackingSuccess1(getMyBooking: GetMyBooking)

    fun paymentConfirmTrackingFailure(apiError: String)
}
