/*
 * Requests a caller makes for a fare quote or for either of two coupon lists, each given a
 * Context, version and request body.
 */
package com.app.rehlat.flights.presenters.journeydetails

import android.content.Context
import com.google.gson.JsonObject

interface JourneyDetailsPresenter {

    fun fareQuoteFlightSpecificReq(context: Context, version: String, farequeoteJson: JsonObject)

    fun getAvailableCouponList(context: Context, version: String, couponReq:JsonObject)

    fun getLoginAvailableCouponList(context: Context, version: String, couponReq:JsonObject)
}
