/*
 * Callback contract through which a fare-quote request reports its parsed JSON, an error text, or
 * a coupon list.
 */
package com.app.rehlat.flights.presenters.journeydetails

import com.app.rehlat.flights.dto.CouponsBean
import org.json.JSONObject

interface FareQuotesFinishedListener {
    fun fareQuotesFlightsSuccess(jsonObject: JSONObject)
    fun fareQuotesFlightsFail(error: String)
    fun availableCouponListSuccess(couponsBeanList: List<CouponsBean?>)
}
