/*
 * Entry point the view layer calls to request deal details for a context and an API version.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import com.google.gson.JsonObject

interface DealsDetailsPresenter {
    fun getMobileDealsDetailsApiCallRequest(
        context: Context,
        version: String,
        dealsDetailsJsonRequest: JsonObject
    )
}
