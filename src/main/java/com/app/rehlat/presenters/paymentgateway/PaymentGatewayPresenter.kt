/*
 * Contract the screen calls to request payment gateways for a source, a bank offer and a request
 * body.
 */
package com.app.rehlat.presenters.paymentgateway

import android.content.Context
import com.google.gson.JsonObject

interface PaymentGatewayPresenter {
    fun getPaymentGateways(
        context: Context,
        comingFrom: String,
        bankOffer: String,
        jsonObject: JsonObject,
    )
}
