/*
 * Contract the view calls to ask for deal details. The outcome is reported back to the view
 * asynchronously.
 */
package com.app.rehlat.deals.presenters

import android.content.Context
import com.google.gson.JsonObject

interface DealsDetailsPresenter {
    fun getMobileDealsDetailsApiCallRequest(context: Context, version: String, dealsDetailsJsonRequest: JsonObject)
}
