/*
 * Receives button and cancel events from the booking-almost-done dialog.
 */
package com.app.rehlat.utils.interfaces

interface BookingAlmostDoneDialogInterface {
    fun onCloseClick()
    fun onContinueClick()
    fun onGoBackClick()
    fun onBackPressed()
}
