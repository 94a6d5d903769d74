/*
 * Forwards a gateway request to the interactor and registers itself as the listener. It then
 * relays the success list or the error message unchanged to the view.
 */
package com.app.rehlat.presenters.paymentgateway

import android.content.Context
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.presenters.views.PaymentGatewayView
import com.google.gson.JsonObject

class PaymentGatewayPresenterImpl(private val paymentGatewayView: PaymentGatewayView, private val paymentGatewayInteractorImpl: PaymentGatewayInteractorImpl): PaymentGatewayPresenter,
    PaymentGatewayFinishedListener {

    override fun getPaymentGateways(
        context: Context,
        comingFrom: String,
        bankOffer: String,
        jsonObject: JsonObject
    ) {
        // Passing this as the listener routes results back through paymentGatewaySuccess and
        // paymentGatewayFailure below.
        paymentGatewayInteractorImpl.getPaymentGateways(context, comingFrom, bankOffer, jsonObject, this)
    }

    override fun paymentGatewaySuccess(paymentGatewaysList: List<PaymentGateWayBean>) {
        paymentGatewayView.paymentGatewaySuccess(paymentGatewaysList)
    }

    override fun paymentGatewayFailure(errorMsg: String) {
        paymentGatewayView.paymentGatewayFailure(errorMsg)
    }
}
