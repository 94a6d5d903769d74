/*
 * Declares the contact-info requests a caller can start, each with a Context, a version string and
 * a Gson body; none returns a value.
 */
package com.app.rehlat.flights.presenters.contactinfo

import android.content.Context

import com.google.gson.JsonObject

interface ContactInfoPresenter {

    fun getPnrCreationReq(context : Context,version:String,pnrReqJson : JsonObject )
    fun getCheckCouponReq(context : Context,version:String,couponReqJson : JsonObject )
    fun getPaymentGatewaysReq(context : Context,version:String,gatewayReqJson : JsonObject )
    fun seatAvailabilityApi(context: Context, version: String, seatAvailabilityJsonReq: JsonObject)

}
