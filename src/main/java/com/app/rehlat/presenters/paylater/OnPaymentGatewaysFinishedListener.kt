/*
 * Callback for a payment-gateway request: a JSON array on success, or error text.
 */
package com.app.rehlat.presenters.paylater

import org.json.JSONArray

interface OnPaymentGatewaysFinishedListener {
    fun paymentGateWayOnSuccess(jsonArray: JSONArray)
    fun paymentGateWayApiError(error: String)

}
