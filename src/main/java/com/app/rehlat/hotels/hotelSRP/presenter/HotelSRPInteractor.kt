/*
 * Defines the contract for sending the hotel results-page requests and reporting how they ended.
 * Each of the three request methods takes a listener. The implementation answers each request
 * through the matching success or error callback of that listener. The prices request also carries
 * the hotel list that is already loaded, so that list can be handed back together with the prices
 * response.
 */
package com.app.rehlat.hotels.hotelSRP.presenter

import android.content.Context
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import org.json.JSONException
import org.json.JSONObject

interface HotelSRPInteractor {
    interface onHotelSearchFinishedListener {
        @Throws(JSONException::class)
        fun hotelOnSuccess(hotelJsonObject: JSONObject)
        @Throws(JSONException::class)
        fun hotelApiError(error: String)
        @Throws(JSONException::class)
        fun hotelPricesOnSuccess(hotelJsonObject: JSONObject, result: ArrayList<Hotel>)
        @Throws(JSONException::class)
        fun hotelPricesApiError(error: String)
        @Throws(JSONException::class)
        fun hotelAirportBasedOnSuccess(hotelJsonObject: JSONObject)
        @Throws(JSONException::class)
        fun hotelAirportBasedApiError(error: String)
    }

    fun hotelsSearchRequest(mContext: Context, httpConnectionManager: HttpConnectionManager?, serviceUrl:String,
                            jsonObject: JSONObject, version: String?, hotelSearchFinishedListener: onHotelSearchFinishedListener)

    fun hotelsSearchPricesRequest(mContext: Context, httpConnectionManager: HttpConnectionManager?, serviceUrl:String, jsonObject: JSONObject,
                                  version: String?, hotelSearchFinishedListener: onHotelSearchFinishedListener, result: java.util.ArrayList<Hotel>)

    fun callSearchHotelAirportBased(httpConnectionManager: HttpConnectionManager?, serviceUrl:String, jsonObject: JSONObject,
                                    version: String?, hotelSearchFinishedListener: onHotelSearchFinishedListener)
}
