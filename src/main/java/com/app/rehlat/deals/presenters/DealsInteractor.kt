/*
 * Contract for the deals list and wallet points requests. Each result is delivered asynchronously
 * to its own listener type.
 */
package com.app.rehlat.deals.presenters

import android.content.Context
import com.google.gson.JsonObject

interface DealsInteractor {
    fun mobileDealsApiCall(context: Context, version: String, dealsJsonRequest: JsonObject, listener: OnDealsFinishedListener)
    fun walletPointsApiCall(context: Context,
                            version: String, walletJsonRequest: JsonObject, listener: OnWalletFinishedListener)
}
