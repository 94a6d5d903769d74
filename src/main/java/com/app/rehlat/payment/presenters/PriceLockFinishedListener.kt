/*
 * Reports a price lock outcome: flight info on success, or an error string.
 */
package com.app.rehlat.payment.presenters

import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo

interface PriceLockFinishedListener {

    fun priceLockSuccessResponse(flightInfo: FlightInfo)

    fun priceLockFailureResponse(error:String)
}
