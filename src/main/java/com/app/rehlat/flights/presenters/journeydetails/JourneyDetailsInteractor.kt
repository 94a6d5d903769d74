/*
 * Contract for the layer that makes fare-quote and coupon-list requests; each method takes a
 * Context, a version string and a Gson request body, and reports back through the listener it is
 * given.
 */
package com.app.rehlat.flights.presenters.journeydetails

import android.content.Context
import com.google.gson.JsonObject

interface JourneyDetailsInteractor {

    fun fareQuoteFlightSpecificApiCall(context: Context, version:String,
                                       farequeoteJson:JsonObject, fareQuotesFinishedListener: FareQuotesFinishedListener)

    fun getAvailableCouponList(context: Context, version: String, couponReq: JsonObject,fareQuotesFinishedListener: FareQuotesFinishedListener)


    fun getLoginAvailableCouponList(context: Context, version: String, couponReq: JsonObject,fareQuotesFinishedListener: FareQuotesFinishedListener)

}
