/*
 * Receives the outcome of a payment gateway lookup, either a parsed list of gateway beans or an
 * error text.
 */
package com.app.rehlat.presenters.paymentgateway

import com.app.rehlat.flights.dto.PaymentGateWayBean

interface PaymentGatewayFinishedListener {
    fun paymentGatewaySuccess(paymentGatewaysList: List<PaymentGateWayBean>)
    fun paymentGatewayFailure(errorMsg: String)
}
