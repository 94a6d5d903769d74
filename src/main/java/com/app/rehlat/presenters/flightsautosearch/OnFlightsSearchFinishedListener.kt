/*
 * Reports an airport search's JSON array result or error message.
 */
package com.app.rehlat.presenters.flightsautosearch

import org.json.JSONArray

interface OnFlightsSearchFinishedListener {
    fun flightsAutoSearchOnSuccess(jsonArray: JSONArray)
    fun flightsAutoSearchApiError(error:String)
}
