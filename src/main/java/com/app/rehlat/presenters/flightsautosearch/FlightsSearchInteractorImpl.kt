/*
 * Builds a Retrofit client for each call, requests airport matches for a search string and
 * language, and turns the asynchronous reply into listener calls. A JSON array body goes to the
 * success callback. An object body with a non-null Error field, a null body, or a transport
 * failure each goes to the error callback as a message string.
 */
package com.app.rehlat.presenters.flightsautosearch

import android.content.Context

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlightsSearchInteractorImpl : FlightsSearchInteractor {
    override fun getFlightsAutoSearchApiCall(context: Context, search: String, lang: String, onFlightsSearchFinishedListener: OnFlightsSearchFinishedListener) {

        // The timeout is parsed as a Long from a string resource. A non-numeric value throws
        // NumberFormatException here, before the try block below is reached.
        val timeout = java.lang.Long.parseLong(context.getString(R.string.services_api_time_out_in_secs))
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()

        val versionAppend = APIUtils.getRetrotfitFlightsAutoSearchUrlVersionAppend(context)
        // A new client is created on every call with the versioned URL suffix. If the client or
        // the service is null, the method returns without calling the listener.
        var retrofitRehlat = NetworkUtils().retrofitClient(timeout, versionAppend, gson)
        val rehlatService = retrofitRehlat?.create(RetrofitApi::class.java)
        if (rehlatService != null) {
            try {
                val call = rehlatService.getFlightsAirports(lang, search)
                // enqueue sends the request off the calling thread, and on Android Retrofit
                // normally delivers the callback on the main thread.
                call?.enqueue(getRetrofitFlightsAutoSearchCallback(onFlightsSearchFinishedListener, context))
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

    }

    private fun getRetrofitFlightsAutoSearchCallback(listener: OnFlightsSearchFinishedListener,
                                              context: Context):
            Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null && response.body() != null) {
                    try {
                        // Converts the Gson JsonArray to text and reparses it as the org.json type
                        // that the listener expects.
                        val res = JSONArray(response.body().toString())
                        listener.flightsAutoSearchOnSuccess(res)
                    } catch (e: Exception) {
                        // Not an array: the body is read as an error object instead
                        val jobj = JSONObject(response.body().toString())
                        // An object without a non-null Error field leads to no listener call at
                        // all.
                        if (!jobj.isNull("Error")) {
                            val errorMessage = APIUtils.getErrorMessage(jobj)
                            listener.flightsAutoSearchApiError(errorMessage)
                        }
                    }

                } else {
                    val string_500 = context.getString(R.string.error_message_500)
                    listener.flightsAutoSearchApiError(string_500)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                val failureMsg = t.message
                // Failures without a message get the generic server-error text.
                if (failureMsg != null) {
                    listener.flightsAutoSearchApiError(failureMsg)
                } else {
                    listener.flightsAutoSearchApiError(context.getString(R.string.error_message_500))
                }
                t.printStackTrace()
            }
        }
    }

}
