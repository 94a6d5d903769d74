/*
 * Passes the view's search request to the interactor with itself as the listener, then relays the
 * success JSON or failure message straight back to the view.
 */
package com.app.rehlat.flights.presenters.search

import android.content.Context
import com.app.rehlat.flights.views.FlightsSearchView
import com.google.gson.JsonObject
import org.json.JSONObject

class FlightsSearchPresenterImpl(val flightsSearchView: FlightsSearchView, val flightsSearchInteractorImpl: FlightsSearchInteractorImpl): FlightsSearchPresenter, FlightsSearchFinishedListener {
    override fun flightsSearchApiCallReq(context: Context, version: String, searchJsonReq: JsonObject) {
        // this is the listener, so the reply arrives at the two overrides below.
        flightsSearchInteractorImpl.flightsSearchApiCallReq(context, version, searchJsonReq,this)
    }

    override fun flightsSearchSuccess(jsonObject: JSONObject) {
        flightsSearchView.flightsSearchSuccess(jsonObject)
    }

    override fun flightsSearchFail(error: String) {
        flightsSearchView.flightsSearchFail(error)
    }
}
