/*
 * Sends two hotel trip requests, the bookings list and the details of one booking, and reports
 * each outcome to a listener. Each call builds a fresh Retrofit client from a timeout held in a
 * string resource and a base URL with the version appended, then enqueues the request so it runs
 * asynchronously. A matching private factory builds the callback that turns the response into
 * either a success or an error message for the listener. The calls share no state.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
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
import java.util.Locale

class HotelsInteractorImpl : HotelsInteractor {

    override fun getBookingsForAppApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingForAppFinishedListener: OnBookingForAppFinishedListener
    ) {
        var apiService: RetrofitApi? = null
        // The timeout comes from a string resource, so that resource must parse as a Long.
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()

        // Gson reads and writes Date fields in this pattern, which ends in a numeric zone offset.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)
        // If no client is returned, apiService stays null, the safe calls below skip the request,
        // and the listener gets no callback.
        if (retrofit != null) {
            apiService = retrofit.create(RetrofitApi::class.java)
        }
        // Exceptions thrown while creating or enqueueing the call are only logged, while network
        // errors arrive later through onFailure.
        try {
            val APIObservable = apiService?.getBookingsForAppApiCalling(jsonObject)
            APIObservable?.enqueue(getRetrofitBookingsForAppCallback(onBookingForAppFinishedListener, context))
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the callback for the bookings request: a body whose Error field is set becomes a
     * failure message, and any other body becomes a success.
     */
    private fun getRetrofitBookingsForAppCallback(
        listener: OnBookingForAppFinishedListener,
        context: Context
    ): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (response.body() != null && response.body() != null) {

                    val jsonObject = JSONObject((response.body()).toString())
                    // isNull is true both when Error is absent and when it is JSON null, so only a
                    // real Error value counts as a failure, and APIUtils.getErrorMessage is given
                    // the whole object.
                    if(!jsonObject.isNull("Error")){
                        listener.bookingForAppFailureResponse(APIUtils.getErrorMessage(jsonObject))
                    }else{
                        listener.bookingForAppSuccessResponse(response)
                    }
                }else{
                    // A missing body, as Retrofit gives for non-2xx responses whose content sits
                    // in errorBody, is reported with the generic 500 message.
                    listener.bookingForAppFailureResponse(context.getString(R.string.error_message_500))
                }
            }

            override fun onFailure(
                call: Call<JsonObject>,
                t: Throwable
            ) {
                // Transport failures pass on the exception text, falling back to the generic
                // message when the exception has none.
                listener.bookingForAppFailureResponse(t.message ?: context.getString(R.string.error_message_500))
                t.printStackTrace()
            }
        }
    }

    override fun getBookingDetailsApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener
    ) {
        var apiService: RetrofitApi? = null
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)
        if (retrofit != null) {
            apiService = retrofit.create(RetrofitApi::class.java)
        }
        try {
            val APIObservable = apiService?.getBookingDetailsApiCalling(jsonObject)
            APIObservable?.enqueue(getRetrofitBookingDetailsCallback(onBookingDetailsFinishedListener, context))
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Unlike the bookings callback, this one never inspects an Error field, so any non-null body
     * counts as a success.
     */
    private fun getRetrofitBookingDetailsCallback(
        listener: OnBookingDetailsFinishedListener,
        context: Context
    ): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                responseBooking: Response<JsonObject>
            ) {
                if (responseBooking.body() != null) {

                    // parsed only to make sure the body is valid JSON
                    JSONObject((responseBooking.body()).toString())
                    // -1 is passed as the position, and HotelsPresenterImpl ignores that argument.
                    listener.bookingDetailsSuccessResponse(responseBooking.body()!!, -1)
                } else {
                    listener.bookingDetailsFailureResponse(context.getString(R.string.error_message_500))
                }
            }

            override fun onFailure(
                call: Call<JsonObject>,
                t: Throwable
            ) {


                // Messages that contain jsonprimitive, compared in lowercase, are replaced by the
                // generic 500 text taken from the application context, while other messages pass
                // through as in the bookings callback.
                if (t.message?.lowercase(Locale.getDefault())?.contains("jsonprimitive") == true) {
                    listener.bookingDetailsFailureResponse(Application.getContext().getString(R.string.error_message_500))
                    t.printStackTrace()
                } else {
                    listener.bookingDetailsFailureResponse(t.message ?: context.getString(R.string.error_message_500))
                    t.printStackTrace()
                }

            }
        }
    }
}
