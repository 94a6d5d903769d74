/*
 * Declares the network side of the hotel booking summary screen as four requests: roomer flex,
 * coupon application, booking save and payment gateway lookup. Each request gets an optional
 * HttpConnectionManager, a service URL, an optional version and a listener. The nested listener
 * gives every request a success callback that takes parsed JSON and an error callback. A caller
 * such as a presenter implements that listener and passes itself in, so it hears the result of
 * each request it started.
 */
package com.app.rehlat.hotels.hotelBookingSummary.presenter

import android.content.Context

import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface SummaryInteractor {

    /**
     * This is the one request that takes HotelCheckRates and PreferencesManager rather than a
     * ready JSONObject body, and it also takes a Context.
     */
    @Throws(JSONException::class)
    fun callRoomerFlex(
        context: Context,
        preferencesManager: PreferencesManager,
        hotelCheckRates: HotelCheckRates,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String, version: String?,
        savebookinFinishedListener: OnSaveBookingFinishedListener
    )

    @Throws(JSONException::class)
    fun applyCouponCodeReq(
        context: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        savebookinFinishedListener: OnSaveBookingFinishedListener
    )

    fun saveBookingReq(
        context: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        savebookinFinishedListener: OnSaveBookingFinishedListener
    )

    /**
     * This is the only request without a Context parameter.
     */
    fun paymentGatewaysReq(
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        savebookinFinishedListener: OnSaveBookingFinishedListener
    )

    /**
     * Roomer flex is the only pair whose error callback gets a JSONObject. The other three errors
     * arrive as plain strings, and payment gateway success delivers a JSONArray rather than an
     * object.
     */
    interface OnSaveBookingFinishedListener {
        @Throws(JSONException::class)
        fun roomerFlexSuccessResponse(jsonObject: JSONObject)
        fun roomerFlexErrorResponse(jsonObject: JSONObject)

        @Throws(JSONException::class)
        fun applyCouponCodeOnSuccess(jsonObject: JSONObject)
        fun applyCouponCodeApiError(error: String)

        @Throws(JSONException::class)
        fun saveBookingOnSuccess(jsonObject: JSONObject)
        fun saveBookingApiError(error: String)

        fun paymentGateWayOnSuccess(jsonArray: JSONArray)
        fun paymentGateWayApiError(error: String)
    }
}
