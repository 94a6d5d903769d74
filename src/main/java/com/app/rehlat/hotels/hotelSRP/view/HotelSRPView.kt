/*
 * Callbacks through which hotel search results reach the view: the general search, the
 * airport-based search and the price lookup each have a success callback taking hotels and an
 * error callback taking a string.
 */
package com.app.rehlat.hotels.hotelSRP.view

import com.app.rehlat.hotels.hotelSRP.dto.Hotel

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

interface HotelSRPView {
    fun setSuccessResponse(result: ArrayList<Hotel>)
    @Throws(JSONException::class)
    fun setErrorResponse(errorString:String)
    fun setAirportBasedSuccessResponse(result: ArrayList<Hotel>)
    fun setAirportBasedErrorResponse(errorString:String)
    fun onApiError(message: String)
    fun hideProgress()
    /**
     * Besides the hotels, the price callback receives next-availability data, a sold-out flag and
     * the city id.
     */
    @Throws(JSONException::class)
    fun setHotelPricesSuccessResponse(
        result: ArrayList<Hotel>,
        nextAvailabilityArray: JSONArray,
        soldOut: Boolean,
        cityID: String
    )
    @Throws(JSONException::class)
    fun setHotelPricesErrorResponse(errorString:String)

}
