/*
 * Sends a flight search request through Retrofit and turns the asynchronous reply into a listener
 * call. Each call builds a new client from a timeout string resource and a URL part derived from
 * the version, then enqueues the search. The callback reports failure when the body is missing or
 * has a non-null "Error" field, and success otherwise.
 */
package com.app.rehlat.flights.presenters.search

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

class FlightsSearchInteractorImpl: FlightsSearchInteractor {
    override fun flightsSearchApiCallReq(
        context: Context,
        version: String,
        searchJsonReq: JsonObject,
        flightsSearchFinishedListener: FlightsSearchFinishedListener
    ) {


        // The resource string must parse as a Long; otherwise toLong throws here, before the try
        // below.
        val response = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()


        val retrofitUrlVersionAppend = APIUtils.getRetrofitUrlVersionAppend(context, version)
        var retrofit = NetworkUtils().retrofitClient(response, retrofitUrlVersionAppend, gson)

        // If retrofitClient returns null, the safe calls skip the request and the listener is
        // never called.
        val retrofitApi = retrofit?.create(RetrofitApi::class.java)

        // Only building and enqueueing the call are guarded here; exceptions inside the callback,
        // such as from JSON parsing, are not caught.
        try {
            val responseCall = retrofitApi?.flightsSearchApiCalling(searchJsonReq)
            responseCall?.enqueue(getRetrofitFlightsSearchCallback(flightsSearchFinishedListener))

        } catch (e: Exception) {
            e.printStackTrace()
        }



    }
    private fun getRetrofitFlightsSearchCallback( listener: FlightsSearchFinishedListener): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse( call: Call<JsonObject>, response: Response<JsonObject>) {

                if (response?.body() != null && response.body() != null) {
                    val responseBody = response.body()
                    val jsonObject = JSONObject(responseBody.toString())
                    // isNull is true when "Error" is absent or JSON null, so {"Error":null} still
                    // counts as success.
                    if (!jsonObject.isNull("Error")) {
                        listener.flightsSearchFail(APIUtils.getErrorMessage(jsonObject))
                    } else {
                        listener.flightsSearchSuccess(jsonObject)
                    }
                } else {
                    listener.flightsSearchFail(response.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                val message = t.message
                if (message != null) {
                    listener.flightsSearchFail(message)
                } else {
                    listener.flightsSearchFail(t.toString())
                }
                t.printStackTrace()
            }
        }
    }
}
