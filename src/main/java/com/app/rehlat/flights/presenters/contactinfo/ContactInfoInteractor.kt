/*
 * Declares the contact-info network calls, each given a Context and version for its endpoint and a
 * Gson request body. All but the gateway call also take a listener that receives the outcome.
 */
package com.app.rehlat.flights.presenters.contactinfo

import android.content.Context

import com.google.gson.JsonObject

interface ContactInfoInteractor {

   fun getPnrCreationApiCall(context : Context,version:String,pnrReqJson : JsonObject,pnrCreationFinishedListener: PnrCreationFinishedListener)
    fun getCheckCouponApiCall(context : Context,version:String,couponReqJson : JsonObject,checkCouponFinishedListener: CheckCouponFinishedListener)
    fun getPaymentGatewaysApiCall(context : Context,version:String,gatewayReqJson : JsonObject)
    fun seatAvailabilityApi(context: Context, version: String, seatAvailabilityJsonReq: JsonObject, seatAvailabilityApiFinishListener: SeatAvailabilityApiFinishListener)

}
