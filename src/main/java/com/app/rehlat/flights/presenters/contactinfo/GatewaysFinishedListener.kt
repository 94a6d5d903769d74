/*
 * Success and failure callbacks for a payment gateways reply, delivered as a JSON array.
 */
package com.app.rehlat.flights.presenters.contactinfo

import org.json.JSONArray

interface GatewaysFinishedListener {
    fun pamentGatewaysSuccess(jsonObject: JSONArray)
    fun pamentGatewaysFail(error: String)
}
