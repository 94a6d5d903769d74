/*
 * Reports a currency conversion result as a parsed JSON object or as an error message.
 */
package com.app.rehlat.presenters.currencyconversion

import org.json.JSONObject

interface CurrencConversFinishedListener {
    fun currencyConversionSuccess(jsonObject: JSONObject)
    fun currencyConversionFail(error: String)
}
