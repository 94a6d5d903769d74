/*
 * Starts a conversion request whose outcome comes later through the given listener instead of a
 * return value.
 */
package com.app.rehlat.presenters.currencyconversion

import android.content.Context
import com.google.gson.JsonObject

interface CurrencyConversionInteractor {
    fun currencyConversionApiCall(context: Context, version: String,
                                  conversionJson: JsonObject, currencConversFinishedListener: CurrencConversFinishedListener)
}
