/*
 * Declares two asynchronous deal requests, one for the general deals list and one for personalized
 * deals. Both take a JSON request body and report through an OnDealsFinishedListener.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import com.app.rehlat.deals.presenters.OnDealsFinishedListener
import com.google.gson.JsonObject

interface DealsInteractor {


    fun mobileDealsApiCall(
        context: Context,
        version: String,
        dealsJsonRequest: JsonObject,
        listener: OnDealsFinishedListener
    )

    fun getPersonalizedDeals(
        context: Context,
        version: String,
        dealsJsonRequest: JsonObject,
        listener: OnDealsFinishedListener
    )


}
