/*
 * Receives a flight search's parsed JSON result or a failure message.
 */
package com.app.rehlat.flights.presenters.search

import org.json.JSONObject

interface FlightsSearchFinishedListener {
    fun flightsSearchSuccess(jsonObject: JSONObject)
    fun flightsSearchFail(error: String)

}
