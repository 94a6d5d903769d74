/*
 * The entry point a view calls to start a currency conversion request.
 */
package com.app.rehlat.presenters.currencyconversion

import android.content.Context
import com.google.gson.JsonObject

interface CurrencyConversionPresenter {
    fun currencyConversionApiReq(context: Context, version: String,
                                 conversionJson: JsonObject)
}
