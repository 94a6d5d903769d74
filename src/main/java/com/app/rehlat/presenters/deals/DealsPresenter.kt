/*
 * Lets a view request personalized deals for a context, an API version and a JSON request body.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import com.google.gson.JsonObject

interface DealsPresenter {
    fun getPersonalizedDeals(
        context: Context,
        version: String,
        dealsJsonRequest: JsonObject
    )


}
