/*
 * Builds a Retrofit client on each call, sends the deals-details request asynchronously and routes
 * the reply to an OnDealsDetailsFinishedListener. The timeout comes from a string resource and the
 * base URL from the version, and the class keeps no fields, so nothing carries over between calls.
 * A body with a non-null "Error" field goes to the failure callback with a message from APIUtils.
 * Any other non-null body goes to the success callback with the whole Response. A network failure
 * reports the throwable's message when it has one.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.deals.presenters.OnDealsDetailsFinishedListener
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealsDetailsInteractorImpl : DealsDetailsInteractor, com.app.rehlat.deals.presenters.DealsDetailsInteractor {

    override fun mobileDealsDetailsApiCall(
        context: Context,
        version: String,
        dealsDetailsJsonRequest: JsonObject,
        listener: OnDealsDetailsFinishedListener
    ) {
        // The resource must hold a whole number of seconds. parseLong throws NumberFormatException
        // otherwise, and because this runs before the try block, that exception reaches the
        // caller.
        val timeOut = context.getString(R.string.services_api_time_out_in_secs)
        val time = java.lang.Long.parseLong(timeOut)

        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context,version);
        // If retrofitClient yields null, the ?. chain leaves call null. No request is sent and the
        // listener is never called.
        val retrofit = NetworkUtils().retrofitClient(time, baseUrl, gson)
        val apiCallClass = retrofit?.create(RetrofitApi::class.java)
        try {
            val call = apiCallClass?.getDealsDetailsApiCalling(dealsDetailsJsonRequest)
            if (call != null) {
                call.enqueue(getRetrofitDealsDetailsCallback(listener))

            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    private fun getRetrofitDealsDetailsCallback(onDealsDetailsFinishedListener: OnDealsDetailsFinishedListener): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A null body, as Retrofit returns for a non-2xx status, produces no listener
                // callback at all.
                if (response?.body() != null) {
                    if (response?.body() != null) {
                        // The Gson JsonObject is re-parsed from its JSON text into an org.json
                        // JSONObject so the "Error" key can be tested. isNull is true both when
                        // the key is absent and when its value is JSON null.
                        val responseJson = JSONObject(response?.body().toString())
                        if (!responseJson.isNull("Error")) {
                            val errorMsg = APIUtils.getErrorMessage(responseJson)
                            onDealsDetailsFinishedListener.getDealsDetilsFailureResponse(errorMsg)
                        } else
                            onDealsDetailsFinishedListener.getDealsDetailsSuccessResponse(response)
                    }

                }
            }

            /**
             * A throwable with a null message is only printed, and the listener is not told.
             */
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                val errorConstructor: String? = t?.message
                if (errorConstructor != null)
                    onDealsDetailsFinishedListener.getDealsDetilsFailureResponse(errorConstructor)

                t.printStackTrace()
            }
        }
    }


}
