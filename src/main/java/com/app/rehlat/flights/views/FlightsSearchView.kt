/*
 * Callback contract for a flight search screen: progress toggles plus a result passed either as
 * JSON or as an error message.
 */
package com.app.rehlat.flights.views

import org.json.JSONObject

interface FlightsSearchView {
    fun showProgress()
    fun hideProgress()
    fun flightsSearchSuccess(jsonObject: JSONObject)
    fun flightsSearchFail(error: String)
}
