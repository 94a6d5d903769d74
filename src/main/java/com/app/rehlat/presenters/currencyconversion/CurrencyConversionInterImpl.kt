/*
 * Sends a currency conversion request through Retrofit and reports the outcome to a listener.
 * currencyConversionApiCall builds a client from a timeout read from string resources and a base
 * URL that includes the version, then enqueues the call. The callback from
 * getRetrofitCurrencyConversionCallback parses the body: a present "Error" field becomes a failure
 * message, and any other body becomes success. Transport failures report failure as well.
 */
package com.app.rehlat.presenters.currencyconversion

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CurrencyConversionInterImpl: CurrencyConversionInteractor {

    override fun currencyConversionApiCall(context: Context, version: String,
                                           conversionJson: JsonObject, currencConversFinishedListener: CurrencConversFinishedListener) {
        var retrofitConnectionCallback: Callback<JsonObject>? = null
        // The resource value is parsed with toLong before the try block, so a non-numeric value is
        // not caught by the handler below.
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val networkUtils = NetworkUtils()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context,version)
        // If retrofitClient yields null, call stays null and nothing is enqueued, so the listener
        // hears nothing.
        val retrofitApi = networkUtils.retrofitClient(timeout,baseUrl,gson)?.create(
            RetrofitApi::class.java)
        try {
            val call = retrofitApi?.currencyConversionApiCalling(
                conversionJson)
            retrofitConnectionCallback = getRetrofitCurrencyConversionCallback(currencConversFinishedListener)
            call?.enqueue(retrofitConnectionCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRetrofitCurrencyConversionCallback(
        currencConversFinishedListener: CurrencConversFinishedListener): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // For a non-2xx reply, Retrofit leaves body() null, so that path reaches neither
                // listener method.
                if (response.body() != null) {
                    if (response.body() != null) {
                        val jsonObject = JSONObject(response.body().toString())
                        // The response is treated as a failure only when "Error" exists and is not
                        // JSON null, and the text comes from APIUtils.getErrorMessage.
                        if (!jsonObject.isNull("Error")) {
                            val errorMessage = APIUtils.getErrorMessage(jsonObject)
                            currencConversFinishedListener.currencyConversionFail(errorMessage)
                        } else {
                            jsonObject.let {
                                currencConversFinishedListener.currencyConversionSuccess(it)
                            }
                        }
                    }
                }
            }

            override fun onFailure(
                call: Call<JsonObject>,
                t: Throwable
            ) {
                // Falls back to the throwable's toString when it has no message, so the listener
                // always gets a non-null string.
                currencConversFinishedListener.currencyConversionFail(t.message ?: t.toString())
                t.printStackTrace()
            }
        }
    }
}
