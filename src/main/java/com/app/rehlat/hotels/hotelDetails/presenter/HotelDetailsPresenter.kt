/*
 * Declares the presenter calls for a hotel's check-rates and profile requests. They take the same
 * arguments as the interactor methods, minus the listener.
 */
package com.app.rehlat.hotels.hotelDetails.presenter

import android.content.Context

import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONObject

interface HotelDetailsPresenter {
     fun callHotelsCheckRates(
        context: Context,
        hotelJsonData: JSONObject,
       httpConnectionManager:  HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    )
    fun callHotelsProfile(
        context: Context,
        hotelJsonData: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    )
}
