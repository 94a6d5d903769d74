/*
 * Links a currency conversion view to its interactor. currencyConversionApiReq hands the request
 * to the interactor with this presenter as the listener. The interactor's asynchronous success or
 * failure callbacks then come back through the two overrides, which pass them to the view
 * unchanged.
 */
package com.app.rehlat.presenters.currencyconversion

import android.content.Context
import com.app.rehlat.presenters.views.CurrencyConversionView
import com.google.gson.JsonObject
import org.json.JSONObject

class CurrencyConversPresenterImpl(val currencyConversionView: CurrencyConversionView,
                                   val currencyConversionInterImpl: CurrencyConversionInterImpl): CurrencyConversionPresenter,
        CurrencConversFinishedListener {

    override fun currencyConversionApiReq(context: Context, version: String,
                                          conversionJson: JsonObject) {
        // Passing this as the listener routes the later result back through
        // currencyConversionSuccess or currencyConversionFail below.
        currencyConversionInterImpl.currencyConversionApiCall(context,version,conversionJson,this)
    }

    override fun currencyConversionSuccess(jsonObject: JSONObject) {
        currencyConversionView.currencyConversionSuccess(jsonObject)
    }

    override fun currencyConversionFail(error: String) {
        currencyConversionView.currencyConversionFail(error)
    }
}
