package com.app.rehlat.presenters.views

/**
 * Only a failure callback is declared, and errorMsg may be null.
 */
interface BookingDetailsView {
    // Parameterized method for failure response
    fun getBookingDetailsFailure(errorMsg: String?)
}
