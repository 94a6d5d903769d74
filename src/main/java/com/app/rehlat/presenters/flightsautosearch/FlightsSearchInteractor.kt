/*
 * Declares one operation that starts an airport search and reports back through a listener.
 */
package com.app.rehlat.presenters.flightsautosearch

import android.content.Context

interface FlightsSearchInteractor {

    fun getFlightsAutoSearchApiCall(context: Context, search: String, lang: String,
                                     onFlightsSearchFinishedListener: OnFlightsSearchFinishedListener)
}
