/*
 * Declares the call a view makes to start an airport search.
 */
package com.app.rehlat.presenters.flightsautosearch

import android.content.Context

interface FlightsSearchPresenter {

    fun getFlightsAutoSearchReques(context: Context, search: String, lang: String)
}
