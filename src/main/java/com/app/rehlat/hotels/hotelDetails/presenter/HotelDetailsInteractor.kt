/*
 * Declares the two hotel-details network calls and the listener they report to, with a
 * success/error pair for each call. Callers pass a listener with every request, and the outcome
 * comes back through that listener.
 */
package com.app.rehlat.hotels.hotelDetails.presenter

import android.content.Context

import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONException
import org.json.JSONObject

interface HotelDetailsInteractor {
    interface onHotelSearchFinishedListener {
        /**
         * If this throws inside HotelDetailsInteractorImpl.setSuccessResponse, the exception is
         * caught there and hotelApiError follows.
         */
        @Throws(JSONException::class)
        fun hotelOnSuccess(hotelJsonObject: JSONObject)
        fun hotelApiError(error: String)
        @Throws(JSONException::class)
        fun hotelCheckRatesOnSuccess(hotelsRatesJsonObject: JSONObject)
        fun hotelCheckRatesApiError(error: String)
    }

    fun hotelsCheckRatesRequest(
        context: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        hotelSearchFinishedListener: onHotelSearchFinishedListener
    )

    fun hotelsProfileRequest(
        context: Context, httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject, version: String?, hotelSearchFinishedListener: onHotelSearchFinishedListener
    )
}
