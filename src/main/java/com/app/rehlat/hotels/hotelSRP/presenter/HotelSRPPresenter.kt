/*
 * Declares the calls a results screen makes for a hotel search, a price lookup for hotels it
 * already lists, and an airport-based search.
 */
package com.app.rehlat.hotels.hotelSRP.presenter

import android.content.Context
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import org.json.JSONObject

interface HotelSRPPresenter {
    fun callSearchHotels(mContext: Context, hotelJsonData: JSONObject, httpConnectionManager: HttpConnectionManager?,
                         serviceUrl:String, version: String?)

    fun callSearcchHotelsPrice(mContext: Context, hotelPriceJsonData: JSONObject, httpConnectionManager: HttpConnectionManager?,
                               serviceUrl:String, version: String?, result: java.util.ArrayList<Hotel>)

    /**
     * Takes the request body as a string, while the other two calls take JSON objects.
     */
    fun callSearchHotelAirportBased(hotelJsonData: String, httpConnectionManager: HttpConnectionManager?,
                         serviceUrl:String, version: String?)
}
