/*
 * Callback contract for a contact-info screen. PNR creation, payment-gateway lookup, coupon check
 * and seat availability each report back through a success method with org.json data, or through a
 * fail method with an error string.
 */
package com.app.rehlat.flights.views

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface ContactInfoView {
    fun pnrCreationFail(error: String)
    fun pnrCreationSuccess(jsonObject: JSONObject)
    fun pamentGatewaysSuccess(
        jsonObject: JSONArray,
        pnrJsonObject: JSONObject,
        totalAmount: Double,
        diff: Double
    )
    fun pamentGatewaysFail(error: String)
    fun checkCouponFail(error: String)
    fun checkCouponSuccess(jsonObject: JSONObject)
    @Throws(JSONException::class)
    fun seatAvailabilityApiSuccess(jsonArray: JSONArray)
    fun seatAvailabilityApiFail(error: String)
}
