/*
 * Contract for running a flight search request and reporting its result to a listener.
 */
package com.app.rehlat.flights.presenters.search

import android.content.Context
import com.google.gson.JsonObject

interface FlightsSearchInteractor {
    fun flightsSearchApiCallReq(context: Context, version:String, searchJsonReq:JsonObject, flightsSearchFinishedListener: FlightsSearchFinishedListener)
}
