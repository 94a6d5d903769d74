/*
 * Contract for starting the deals-details request. Results arrive through the given
 * OnDealsDetailsFinishedListener instead of a return value.
 */
package com.app.rehlat.deals.presenters

import android.content.Context
import com.google.gson.JsonObject

interface DealsDetailsInteractor {
    fun mobileDealsDetailsApiCall(context: Context, version: String, dealsDetailsJsonRequest: JsonObject, listener: OnDealsDetailsFinishedListener)
}
