/*
 * Declares the single asynchronous operation that sends a deals-details JSON request and reports
 * its outcome to the given listener.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import com.app.rehlat.deals.presenters.OnDealsDetailsFinishedListener
import com.google.gson.JsonObject

interface DealsDetailsInteractor {
    fun mobileDealsDetailsApiCall(
        context: Context,
        version: String,
        dealsDetailsJsonRequest: JsonObject,
        listener: OnDealsDetailsFinishedListener
    )

}
