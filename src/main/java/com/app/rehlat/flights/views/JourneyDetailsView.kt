/*
 * Callback contract receiving fare-quote results as JSON or as an error string, plus the list of
 * available coupons.
 */
package com.app.rehlat.flights.views

import com.app.rehlat.flights.dto.CouponsBean
import org.json.JSONObject

interface JourneyDetailsView {
    fun fareQuotesFlightsSuccess(jsonObject: JSONObject)
    fun fareQuotesFlightsFail(error: String)
    fun availableCouponListSuccess(couponsBeanList: List<CouponsBean>)
}
