/*
 * Sends a baggage info request over Retrofit and turns the reply into a success or failure
 * callback on an OnBaggageInfoFinishedListener. The client is built on each call from a timeout
 * resource, a versioned base URL and a Gson instance, and the request is then enqueued
 * asynchronously. The callback object decides the outcome from the HTTP body and its "Error"
 * field. The isOnward flag is carried unchanged into every listener call, so the caller can tell
 * which direction the result is for.
 */
package com.app.rehlat.presenters.baggageinfo

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.mytrips.presenter.OnBaggageInfoFinishedListener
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
        context: Context,
        jsonObject: JsonObject,
        version: String,
        isOnward: Boolean,
        onBaggageInfoFinishedListener: OnBaggageInfoFinishedListener
    ) {
        // The timeout resource must hold a whole number of seconds; toLong runs before the try
        // block, so a non-numeric value throws to the caller.
        val secs = context.getString(R.string.services_api_time_out_in_secs)
        val seconds = secs.toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // The version string becomes part of the base URL, so the same request body can reach
        // different API versions.
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val retrofit = NetworkUtils().retrofitClient(seconds, baseUrl, gson)
        // If the client is null, the safe calls below do nothing and the listener gets no callback
        // at all.
        val retrofitApi = retrofit?.create(RetrofitApi::class.java)
        try {
            val retrofitBaggageInfoCall=retrofitApi?.getBaggageInfoApiCalling(jsonObject)
            // enqueue returns at once; the outcome reaches the listener later through the
            // callback, not through this method.
            retrofitBaggageInfoCall?.enqueue(getRetrofitBaggageInfoCallback(onBaggageInfoFinishedListener,isOnward))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRetrofitBaggageInfoCallback(
        listener: OnBaggageInfoFinishedListener,
        isOnWard: Boolean
    ): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A response without a body is reported as a failure.
                if(response.body() !=null) {
                    if(response.body()!=null) {
                        val jObj = JSONObject(response.body().toString())
                        // A body whose "Error" key holds a non-null value counts as a failure, and
                        // its message is extracted for the listener.
                        if (!jObj.isNull("Error")) {
                            val errorMessage = APIUtils.getErrorMessage(jObj)
                            listener.baggageInfoFailureResponse(errorMessage, isOnWard)
                        } else {
                            // On success the whole Response is passed on, so the listener reads
                            // the body itself.
                            listener.baggageInfoSuccessResponse(response, isOnWard)
                        }
                    }
                } else {
                    // With no body, the HTTP status message is what the listener receives as the
                    // error text.
                    listener.baggageInfoFailureResponse(response.message(), isOnWard)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
               // Network or conversion failures fall back to toString when the throwable has no
               // message, so the error string is never null.
               listener.baggageInfoFailureResponse(t.message ?: t.toString(),isOnWard)
                t.printStackTrace()
            }

        }
    }
}
