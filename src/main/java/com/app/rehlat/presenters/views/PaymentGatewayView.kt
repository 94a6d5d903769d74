package com.app.rehlat.presenters.views

import com.app.rehlat.flights.dto.PaymentGateWayBean

/**
 * Mirrors PaymentGatewayFinishedListener, so the presenter forwards each result one to one.
 */
interface PaymentGatewayView {
    // Parameterized method for success response
    fun paymentGatewaySuccess(paymentGatewaysList: List<PaymentGateWayBean>)

    // Parameterized method for failure response
    fun paymentGatewayFailure(errorMsg: String)
}
