/*
 * Network layer contract for pay-later: fetching booking details and requesting payment gateways.
 * Each reports back through the listener passed in, not by a return value.
 */
package com.app.rehlat.presenters.paylater

import android.content.Context
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.JsonObject
import org.json.JSONObject

interface PaylaterInteractor {
    /**
     * The version chooses the base URL; the answer arrives later on the given listener.
     */
    fun getBookingDetailsApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onPaylaterDetailsFinishedListener: OnPaylaterDetailsFinishedListener
    )

    /**
     * A null connection manager means no request is made.
     */
    fun paymentGatewaysReq(
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        onPaymentGatewaysFinishedListener: OnPaymentGatewaysFinishedListener
    )
}
