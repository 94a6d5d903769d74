/*
 * Contract for a payment gateway lookup that returns nothing and reports its outcome through the
 * listener passed in.
 */
package com.app.rehlat.presenters.paymentgateway

import android.content.Context
import com.google.gson.JsonObject

interface PaymentGatewayInteractor {
    fun getPaymentGateways(
        context: Context,
        comingFrom: String,
        bankOffer: String,
        jsonObject: JsonObject,
        paymentGatewayFinishedListener: PaymentGatewayFinishedListener,
    )
}
