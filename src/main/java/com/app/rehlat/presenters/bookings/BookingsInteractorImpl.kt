/*
 * Fetches the app's bookings through Retrofit and reports the outcome to an
 * OnBookingForAppFinishedListener. The client is built the same way as for booking details: a
 * resource timeout, a Gson with a fixed date format, and a versioned URL. The call is enqueued
 * only when both the client and the API proxy are non-null, and otherwise nothing is reported. The
 * callback has four outcomes: a body with a non-null "Error" field is a failure with the extracted
 * message, any other body is a success, a missing body is a failure with the HTTP status message,
 * and a transport failure is reported only when it carries a message.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookingsInteractorImpl : BookingsInteractor {
    override fun getBookingsForAppApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingForAppFinishedListener: OnBookingForAppFinishedListener
    ) {
        val timeOut = context.getString(R.string.services_api_time_out_in_secs)
        val timeout = timeOut.toLong()

        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()
        val urlVersionAppend = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val retrofit =
            NetworkUtils().retrofitClient(timeout, urlVersionAppend, gson)

        // Each nullable step is checked explicitly, so a missing client skips the request quietly
        // instead of throwing.
        var retrofitApi: RetrofitApi? = null
        if(retrofit != null){
            retrofitApi = retrofit.create(RetrofitApi::class.java)
        }
        try {
            var call: Call<JsonObject>? = null
            if(retrofitApi != null) {
                call = retrofitApi.getBookingsForAppApiCalling(jsonObject)
            }
            if (call != null) {
                call.enqueue(getRetrofitBookingsForAppCallback(onBookingForAppFinishedListener))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRetrofitBookingsForAppCallback(listener: OnBookingForAppFinishedListener): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, bookingsForAppResponse: Response<JsonObject>) {
                // A response with no body, such as an error status, is reported as a failure
                // with its status message.
                if (bookingsForAppResponse.body() != null) {
                    bookingsForAppResponse.body()?.let { json ->
                        val jsonObj = JSONObject(json.toString())
                        // isNull also returns true when the "Error" key is absent, so a body with
                        // no "Error" field is treated as a success.
                        if (!jsonObj.isNull("Error")) {
                            listener.bookingForAppFailureResponse(APIUtils.getErrorMessage(
                                    jsonObj
                            ))
                        } else {
                            // The whole Response is passed on, not just the body, so the listener
                            // can still read the status and headers.
                            listener.bookingForAppSuccessResponse(bookingsForAppResponse)
                        }
                    }
                } else {
                    listener.bookingForAppFailureResponse(bookingsForAppResponse.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // When the throwable has no message, the listener is not called at all.
                t.message?.let { listener.bookingForAppFailureResponse(it) }
                t.printStackTrace()
            }
        }
    }
}
