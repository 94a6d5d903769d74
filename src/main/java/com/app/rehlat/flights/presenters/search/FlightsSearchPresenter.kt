/*
 * Single request a caller makes to start a flight search.
 */
package com.app.rehlat.flights.presenters.search

import android.content.Context
import com.google.gson.JsonObject

interface FlightsSearchPresenter {
    fun flightsSearchApiCallReq(context: Context, version:String, searchJsonReq:JsonObject)
}
