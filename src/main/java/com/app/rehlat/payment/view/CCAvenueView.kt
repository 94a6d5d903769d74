package com.app.rehlat.payment.view

/**
 * Screen side of the CCAvenue presenter: the status of the saved payment details.
 */
interface CCAvenueView {

    fun savePaymetgatewayDetailsSuccess(status: Int)

    fun savePaymetgatewayDetailsFailure(status: Int)
}
