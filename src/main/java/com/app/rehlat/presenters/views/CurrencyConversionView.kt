/*
 * Screen callbacks for currency conversion: a parsed JSON object or an error message.
 */
package com.app.rehlat.presenters.views

import org.json.JSONObject

interface CurrencyConversionView {
    fun currencyConversionSuccess(jsonObject: JSONObject)
    fun currencyConversionFail(error: String)
}
