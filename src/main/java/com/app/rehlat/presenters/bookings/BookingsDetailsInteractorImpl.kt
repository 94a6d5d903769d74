/*
 * Sends booking-detail and price-lock requests through Retrofit and reports each result to an
 * OnBookingDetailsFinishedListener, along with a caller-supplied position. Both request methods
 * follow the same steps: read a timeout in seconds from a string resource, build a Gson with a
 * fixed date format, build a Retrofit client for a versioned URL, then enqueue the call with a
 * callback from a private factory. Each callback re-reads the body with org.json and treats a
 * non-null "Error" field as a failure, otherwise a success. A network failure is reported with the
 * throwable's message, and a response without a body calls neither listener method.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.mytrips.presenter.OnBookingDetailsFinishedListener
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookingsDetailsInteractorImpl : BookingDetailsInteractor {
    override fun getBookingDetailsApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener,
        position: Int
    ) {
        val timeOut = context.getString(R.string.services_api_time_out_in_secs)
        // The resource must hold a whole number, because toLong runs outside the try block and a
        // non-numeric value would throw to the caller.
        val timeout = timeOut.toLong()
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()

        val urlVersionAppend = APIUtils.getRetrofitUrlVersionAppend(context, version)
        // If retrofitClient returns null, the safe calls below skip the request, so no listener
        // method is ever called.
        val retrofit = NetworkUtils().retrofitClient(timeout, urlVersionAppend, gson)
        val retrofitApi = retrofit?.create(RetrofitApi::class.java)
        try {
            val call = retrofitApi?.getBookingDetailsApiCalling(jsonObject)
            // The enqueue call is asynchronous, so this method returns before the listener hears
            // anything.
            call?.enqueue(getRetrofitBookingDetailsCallback(onBookingDetailsFinishedListener, position))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRetrofitBookingDetailsCallback(
        listener: OnBookingDetailsFinishedListener,
        position: Int
    ): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.body() != null) {
                    response.body()?.let { bodyObj ->
                        val json = JSONObject(bodyObj.toString())
                        if (!json.isNull("Error")) {
                            listener.bookingDetailsFailureResponse(APIUtils.getErrorMessage(json))
                        } else {
                            // The original Gson body is passed on unchanged, with the position
                            // from the request, so the caller can match the reply to the item that
                            // asked for it.
                            listener.bookingDetailsSuccessResponse(bodyObj, position)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // t.message can be null, and it is passed through as is.
                listener.bookingDetailsFailureResponse(t.message)
                t.printStackTrace()
            }
        }
    }

    override fun getPriceLockDetailsApiRequest(
        mContext: Context,
        jsonObject: JsonObject,
        version: String,
        onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener,
        position: Int
    ) {
        val timeOut = mContext.getString(R.string.services_api_time_out_in_secs)
        val timeout = timeOut.toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        // The version parameter is not used here; the URL version comes from
        // ConfigUtils.getVersionNumber instead.
        val urlVersionAppend = APIUtils.getRetrofitUrlVersionAppend(mContext, ConfigUtils.getVersionNumber(mContext))
        val retrofit = NetworkUtils().retrofitClient(timeout, urlVersionAppend, gson)
        val retrofitApi = retrofit?.create(RetrofitApi::class.java)
        try {
            var call: Call<JsonObject>? = null
            if(retrofitApi != null) call = retrofitApi.getPriceLockApiCallJsonobject(jsonObject)
            // When retrofitApi is null, call!! throws a NullPointerException. The catch block
            // prints it, so no request is sent and no listener method runs.
            call!!.enqueue(getPriceLockCallback(onBookingDetailsFinishedListener, position))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPriceLockCallback(onBookingDetailsFinishedListener: OnBookingDetailsFinishedListener,
        position: Int): Callback<JsonObject>{
        return (object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>,
                response: Response<JsonObject>) {
                if (response.body() != null) {
                    response.body()?.let { bodyObj ->
                        val json = JSONObject(response.body().toString())
                        // On success the listener receives this wrapper, not the raw body: a fixed
                        // "message" string plus the whole response body under "flightInfo".
                        val flightInfo = JsonObject()
                        flightInfo.addProperty("message", "You have selected flights, please check FlightInfo object.")
                        flightInfo.add("flightInfo", response.body())
                        // The error check reads the unwrapped body, so an "Error" field at the top
                        // level of the response still leads to a failure.
                        if (!json.isNull("Error")) {
                            onBookingDetailsFinishedListener.bookingDetailsFailureResponse(
                                APIUtils.getErrorMessage(json)
                            )
                        } else {
                            onBookingDetailsFinishedListener.bookingDetailsSuccessResponse(flightInfo, position)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onBookingDetailsFinishedListener.bookingDetailsFailureResponse(t.message)
                t.printStackTrace()
            }
        })
    }
}
