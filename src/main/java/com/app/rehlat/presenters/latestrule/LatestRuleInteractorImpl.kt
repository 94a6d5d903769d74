/*
 * Builds a fresh Retrofit client for the requested API version on each call and posts the JSON
 * request asynchronously. The callback from the private helper sorts each reply: a body with a
 * non-null Error field, a missing body, or a transport failure becomes a failure message. Any
 * other body goes on as the whole Response. Nothing is cached between calls.
 */
package com.app.rehlat.presenters.latestrule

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
import retrofit2.Retrofit

class LatestRuleInteractorImpl : LatestRuleInteractor {


    override fun getLatestRuleApiCall(context: Context, version: String, jsonRequest: JsonObject, onLatestRuleFinishedListener: OnLatestRuleFinishedListener) {
        var retrofit: Retrofit?
        val requestTimeOut: String = context.getString(R.string.services_api_time_out_in_secs)
        // The resource must hold a whole number of seconds, and this parse runs outside the try
        // block.
        val TCP_TIME_OUT_SECS = requestTimeOut.toLong()
        // Gson uses this pattern for Date fields, with the zone written as a numeric offset such
        // as +0300.
        val gsonDateFormat = "yyyy-MM-dd'T'HH:mm:ssZ"
        val gson = GsonBuilder().setDateFormat(gsonDateFormat).create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        retrofit = NetworkUtils().retrofitClient(TCP_TIME_OUT_SECS, baseUrl, gson)
        var apiService: RetrofitApi? = null
        // If no client is built, apiService stays null, the safe calls below do nothing, and
        // neither listener method is called.
        if (retrofit != null) {
            apiService = retrofit.create(RetrofitApi::class.java)
        }
        // Only exceptions thrown while creating or enqueuing the call are caught here; errors
        // during the request arrive in onFailure.
        try {
            val call = apiService?.getLatestReferRules(jsonRequest)
            call?.enqueue(getRetrofitLatestRuleCallback(onLatestRuleFinishedListener))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getRetrofitLatestRuleCallback(onLatestRuleFinishedListener: OnLatestRuleFinishedListener): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // A non-null body is checked for an error field; a response without one is
                // reported to the listener as a failure.
                if (response.body() != null) {
                    if (response.body() != null) {
                        // The body is reparsed with org.json so isNull can be used, which is true
                        // when Error is missing or JSON null, so {"Error":null} counts as success.
                        val jsonObject = JSONObject(response.body().toString())
                        if (!jsonObject.isNull("Error")) {
                            val errorMsg = APIUtils.getErrorMessage(jsonObject)
                            onLatestRuleFinishedListener.getLatestRuleFailureResponse(errorMsg)
                        } else {
                            onLatestRuleFinishedListener.getLatestRuleSuccessResponse(response)
                        }
                    }
                } else {
                    // Retrofit leaves the body null for non-2xx statuses, so the HTTP status
                    // message is reported instead.
                    onLatestRuleFinishedListener.getLatestRuleFailureResponse(response.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A throwable without a message is reported with an empty message, so the listener
                // still hears of the failure.
                if (t.message != null) {
                    onLatestRuleFinishedListener.getLatestRuleFailureResponse(t.message!!)
                } else {
                    onLatestRuleFinishedListener.getLatestRuleFailureResponse("")
                }
                t.printStackTrace()
            }
        }
    }
}
