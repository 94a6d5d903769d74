/*
 * Sends a baggage request through Retrofit and turns its outcome into a listener call.
 * getBaggageApiCall builds a client for the versioned base URL, creates the call from RetrofitApi
 * and enqueues it with a callback made by getRetrofitBaggageInfoCallback. That callback sorts
 * replies into success or failure and passes isOnWard back unchanged on every path, so the
 * listener can match a reply to its request.
 */
package com.app.rehlat.mytrips.presenter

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

class BaggageInfoInteractorImpl : BaggageInfoInteractor {

    override fun getBaggageApiCall(
        context: Context, jsonObject: JsonObject, version: String, isOnWard: Boolean,
        onBaggageInfoFinishedListener: OnBaggageInfoFinishedListener
    ) {

        // Read from a string resource; a non-numeric value makes toLong throw here, before the try
        // below.
        var requestTimeOutInSec =
            context.getString(R.string.services_api_time_out_in_secs).toLong()

        // Dates are read and written in this pattern, where Z is a zone offset such as +0300.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        val builder =
            NetworkUtils().retrofitClient(requestTimeOutInSec, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)

        val retrofit = builder?.create(RetrofitApi::class.java)
        retrofit?.let {
            run {
                try {
                    val call: Call<JsonObject>? = it.getBaggageInfoApiCalling(jsonObject = jsonObject)
                    call?.enqueue(getRetrofitBaggageInfoCallback(onBaggageInfoFinishedListener, isOnWard))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getRetrofitBaggageInfoCallback(
        listener: OnBaggageInfoFinishedListener,
        isOnWard: Boolean
    ): Callback<JsonObject> {

        return object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (null != response.body()) {
                    if (null != response.body()) {

                        // The Gson body is serialized and reparsed as an org.json JSONObject so
                        // Error can be checked; isNull holds for a missing key too, so both {} and
                        // {"Error":null} reach success.
                        var jsonObjectResponse = JSONObject(response.body().toString())

                        // A non-null "Error" field marks a failed request
                        if (!jsonObjectResponse.isNull("Error")) {
                            listener.baggageInfoFailureResponse(
                                APIUtils.getErrorMessage(
                                    jsonObjectResponse
                                ), isOnWard
                            )
                        } else {
                            listener.baggageInfoSuccessResponse(response, isOnWard)
                        }
                    }
                } else {
                    // Retrofit leaves body null for replies such as non-2xx ones, so the HTTP
                    // status message is reported.
                    listener.baggageInfoFailureResponse(response.message(), isOnWard)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // toString never yields null, so the listener always gets a non-null message.
                listener.baggageInfoFailureResponse(t.message ?: t.toString(), isOnWard)
                t.printStackTrace()
            }
        }
    }
}
