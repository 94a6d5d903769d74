/*
 * Receives a coupon check's parsed JSON result or its error message.
 */
package com.app.rehlat.flights.presenters.contactinfo

import org.json.JSONObject

interface CheckCouponFinishedListener {

    fun checkCouponSuccess(jsonObject: JSONObject)
    fun checkCouponFail(error: String)
}
