/*
 * Callback contract for bus bookings, giving a parsed result list on success, an error string on
 * failure, and a raw JSONObject for guest users.
 */
package com.app.rehlat.mytrips.presenter

import com.app.rehlat.mytrips.dto.busTripDetails.BusesTripsBookingResultList
import org.json.JSONObject

interface OnBusesBookingFinishedListener {
    fun busesBookingSuccessResponse(response: List<BusesTripsBookingResultList>)
    fun busesBookingForAppFailureResponse(error: String)
    fun busesGuestUserBookingSuccessResponse(response: JSONObject)
}
