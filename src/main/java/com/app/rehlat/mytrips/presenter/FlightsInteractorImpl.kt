/*
 * Runs the two booking requests over Retrofit and maps their replies onto two listener types. Each
 * public method builds a client for the versioned base URL with the same timeout and date format.
 * It then creates its call from RetrofitApi and enqueues it with a callback from the matching
 * private factory. Both callbacks treat a body whose Error field is set as a failure. When the
 * body or the throwable's message is missing, they report the error_message_500 resource text.
 */
package com.app.rehlat.mytrips.presenter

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

class FlightsInteractorImpl: FlightsInteractor {
    override fun getBookingsForAppApiCall(
        context: Context, jsonObject: JsonObject, version: String,
        onBookingForAppFinishedListener: OnBookingForAppFinishedListener
    ) {
        // Parsed from a string resource; toLong throws on non-numeric text before the try block is
        // reached.
        var requestTimeOutInSec =
            context.getString(R.string.services_api_time_out_in_secs).toLong()

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        // builder may be null; the null-aware chain below then skips the request and no listener
        // method runs.
        val builder = NetworkUtils().retrofitClient(requestTimeOutInSec, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)

        val retrofit = builder?.create(RetrofitApi::class.java)
        retrofit?.let {
            run {
                try {
                    val call: Call<JsonObject>? = it.getBookingsForAppApiCalling(jsonObject = jsonObject)
                    // context is captured by the callback and stays referenced until Retrofit
                    // invokes it.
                    call?.enqueue(getRetrofitBookingsForAppCallback(onBookingForAppFinishedListener,context))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * context is used only to look up the fallback error text when the body or the failure's
     * message is missing.
     */
    private fun getRetrofitBookingsForAppCallback(
        listener: OnBookingForAppFinishedListener,
        context: Context
    ): Callback<JsonObject> {

        return object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (null != response.body()) {
                    if (null != response.body()) {

                        // isNull treats a missing Error key like a JSON null, so both {} and
                        // {"Error":null} reach the success branch.
                        var jsonObjectResponse = JSONObject(response.body().toString())

                        // A non-null "Error" field marks a failed request
                        if (!jsonObjectResponse.isNull("Error")) {
                            listener.bookingForAppFailureResponse(
                                APIUtils.getErrorMessage(jsonObjectResponse)
                            )
                        } else {
                            // Unlike the details callback, this one passes the whole Response, so
                            // the listener can still read the status and headers.
                            listener.bookingForAppSuccessResponse(response)
                        }
                    }
                }else{
                    // A missing body, as with non-2xx replies, reports the error_message_500
                    // resource text instead of the HTTP message.
                    listener.bookingForAppFailureResponse(context.getString(R.string.error_message_500))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                listener.bookingForAppFailureResponse(t.message ?: context.getString(R.string.error_message_500))
                t.printStackTrace()
            }
        }
    }


    /**
     * Same setup as getBookingsForAppApiCall; only the RetrofitApi method and the callback factory
     * differ.
     */
    override fun getBookingDetailsApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener
    ) {
        var requestTimeOutInSec =
            context.getString(R.string.services_api_time_out_in_secs).toLong()

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        val builder = NetworkUtils().retrofitClient(requestTimeOutInSec, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)

        val retrofit = builder?.create(RetrofitApi::class.java)
        retrofit?.let {
            run {
                try {
                    // jsonObject is sent as given; this method neither reads nor alters it.
                    val call: Call<JsonObject>? = it.getBookingDetailsApiCalling(jsonObject = jsonObject)
                    call?.enqueue(getRetrofitBookingDetailsCallback(onBookingDetailsFinishedListener,context))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds the details callback; it mirrors the bookings callback but delivers only the body.
     */
    private fun getRetrofitBookingDetailsCallback(
        listener: OnBookingDetailsFinishedListener,
        context: Context
    ): Callback<JsonObject> {

        return object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (null != response.body()) {
                    if (null != response.body()) {

                        var jsonObjectResponse = JSONObject(response.body().toString())

                        // A non-null "Error" field marks a failed request
                        if (!jsonObjectResponse.isNull("Error")) {
                            listener.bookingDetailsFailureResponse(
                                APIUtils.getErrorMessage(jsonObjectResponse)
                            )
                        } else {
                            // The !! cannot fail here because the body was checked non-null above;
                            // pos is always -1 from this call, and FlightsPresenterImpl ignores
                            // it.
                            listener.bookingDetailsSuccessResponse(response.body()!!, -1)
                        }
                    }
                } else {
                    // Same fallback text as the onFailure path below.
                    listener.bookingDetailsFailureResponse(context.getString(R.string.error_message_500))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Network or conversion failures report the throwable's message, or the generic
                // server error text when it has none.
                listener.bookingDetailsFailureResponse(t.message ?: context.getString(R.string.error_message_500))
                // The stack trace is printed only after the listener has been notified.
                t.printStackTrace()
            }
        }
    }
}
