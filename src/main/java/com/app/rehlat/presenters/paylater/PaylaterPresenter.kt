/*
 * Entry points the pay-later screen calls to start the booking-details and payment-gateway
 * requests; results come back through PayLaterView.
 */
package com.app.rehlat.presenters.paylater

import android.content.Context
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.JsonObject
import org.json.JSONObject

interface PaylaterPresenter {
    fun getBookingDetailsApiRequest(context: Context, jsonObject: JsonObject, version: String)
    fun callPaymentGateways(
        paymentGateway: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    )
}
