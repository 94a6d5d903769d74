/*
 * Lists the actions the booking summary screen can ask of its presenter: save the booking, run
 * roomer flex, apply a coupon and load payment gateways. Each action takes the connection manager,
 * service URL and optional version used to reach the backend. Every action except roomer flex gets
 * its request body as a ready JSONObject.
 */
package com.app.rehlat.hotels.hotelBookingSummary.presenter

import android.content.Context

import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONException
import org.json.JSONObject

interface SummaryPresenter {
        fun callSaveBooking(context: Context, saveBookingData: JSONObject, httpConnectionManager: HttpConnectionManager?, serviceUrl: String, version: String?)
        @Throws(JSONException::class)
        fun callRoomerFlex(context: Context, preferencesManager: PreferencesManager, hotelCheckRates: HotelCheckRates, httpConnectionManager: HttpConnectionManager?,serviceUrl: String, version: String?)
          @Throws(JSONException::class)
          fun callHotelApplyCouponCode(
            context: Context,
            applyCoponCode: JSONObject,
            httpConnectionManager: HttpConnectionManager?,
            serviceUrl: String,
            version: String?
        )
    fun callPaymentGateways(
        paymentGateway: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String, version: String?
    )
}
