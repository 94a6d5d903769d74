/*
 * Sends the two hotel cancellation requests, initialize and cancel, through Retrofit and reports
 * each outcome to a HotelCancelOnFinishedListener. Both public methods follow the same path. They
 * build a client from a time-out string resource and a Python API base URL. They then pick a route
 * from the application's hotelsApiEndpointsJson. When "andriod_Enable" is true, they post to a
 * configured endpoint with an EncData header that arrives through LiveData. Otherwise, or if
 * reading the config throws, they call the service's body-only variant. Each response or failure
 * reaches the listener through the matching callback factory.
 */
package com.app.rehlat.hotels.payment.presenter.cancellation

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotelCancelInteractorImpl : HotelCancelInteractor {

    override fun hotelCancelInitialize(
        context: Context,
        jsonObject: JsonObject,
        listener: HotelCancelOnFinishedListener
    ) {
        // The resource must parse as a Long. This line is outside the try, so a non-numeric value
        // throws out of the method before any request is sent or the listener is called.
        val serviceApiTimeOut =
            (context.getString(R.string.services_api_time_out_in_secs).toLong())
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        // Set on whichever branch runs. In the header branch it is only assigned inside the
        // observer callback.
        var retrofitInitializeCall: Call<JsonObject>
        val retrofit = NetworkUtils().retrofitClient(
            serviceApiTimeOut,
            APIUtils.getUrlVersionAppendForPythonApi(
                context,
                "",
                ConfigUtils.getPythonVersionNumber(context)
            ),
            gson
        )

        val apiService = retrofit?.create(
            RetrofitApi::class.java
        )

        val application = context.applicationContext as Application
        val jsonObjConfig = application.hotelsApiEndpointsJson
        try {
            // The configured route is taken only when the config exists and "andriod_Enable" is
            // present, non-null and true. A non-boolean value there throws, and so does a missing
            // "endPoints" or "cancelbookingmail" key. Both cases drop into the catch and use the
            // body-only call.
            if (jsonObjConfig != null && !jsonObjConfig.isNull("andriod_Enable") && jsonObjConfig.getBoolean(
                    "andriod_Enable"
                )
            ) {

                // The domain and path are joined by plain concatenation, so any separator between
                // them must already be part of one of the two strings.
                val url = AppUtil.getHotelsApiDomainFromConfig(context) +
                        jsonObjConfig.getJSONObject("endPoints")
                            .getString("cancelbookingmail")

                // The request is sent once the encrypted header value is available
                val pythonApiHeaderValue: MutableLiveData<String> =
                    AppUtil.getPythonApiHeader(
                        context,
                        "cancelbookingmail"
                    )
                // observeForever is not tied to a lifecycle, so the observer stays registered
                // until onChanged removes it. If the LiveData never emits, no request is sent and
                // the listener is never called. observeForever also throws when called off the
                // main thread, which sends control to the catch.
                pythonApiHeaderValue.observeForever(object : Observer<String> {
                    override fun onChanged(headerValue: String) {
                        val headers: MutableMap<String, String> = HashMap()
                        headers["EncData"] = headerValue
                        // This overload takes the full configured URL and the header map, together
                        // with the caller's request body.
                        retrofitInitializeCall = apiService!!.hotelCancelInitialize(
                            url,
                            headers,
                            jsonObject
                        )
                        retrofitInitializeCall.enqueue(getRetrofitHotelCancelInitializeCallback(listener))
                        // The observer removes itself after the first value, so each call sends at
                        // most one request even if the LiveData emits again.
                        pythonApiHeaderValue.removeObserver(this)
                    }
                })


            } else {
                // This overload takes only the body, so its path and headers come from the
                // RetrofitApi declaration.
                retrofitInitializeCall = apiService!!.hotelCancelInitialize(jsonObject)
                retrofitInitializeCall.enqueue(getRetrofitHotelCancelInitializeCallback(listener))
            }
        } catch (e: Exception) {
            // onChanged runs inside this try only if the LiveData already holds a value when the
            // observer registers. Otherwise it runs later, and an exception thrown there does not
            // reach this fallback.
            retrofitInitializeCall = apiService!!.hotelCancelInitialize(jsonObject)
            retrofitInitializeCall.enqueue(getRetrofitHotelCancelInitializeCallback(listener))
        }

    }

    /**
     * A response with a body goes to success. A null body becomes a failure with an empty message.
     * Retrofit also returns a null body for non-2xx codes, so an HTTP error reaches the listener
     * looking like a failure with no message.
     */
    fun getRetrofitHotelCancelInitializeCallback(listener: HotelCancelOnFinishedListener): Callback<JsonObject> =
        object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (response.body() != null) {
                    listener.hotelCancelInitializeSuccess(response.body()!!)
                } else listener.hotelCancelInitializeFailure("")
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // Failure is always reported to the listener, with an empty message if the throwable has none.
                listener.hotelCancelInitializeFailure(t.message ?: "")
                t.printStackTrace()
            }
        }

    /**
     * Follows the same route choice and single-shot header observer as hotelCancelInitialize. It
     * uses the "cancelhotelbooking" endpoint, the hotelCancelRequest overloads and the cancelled
     * callbacks instead.
     */
    override fun hotelCancelledRequest(
        context: Context,
        jsonObject: JsonObject,
        listener: HotelCancelOnFinishedListener
    ) {
        val serviceApiTimeOut =
            (context.getString(R.string.services_api_time_out_in_secs).toLong())
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        var retrofitCall: Call<JsonObject>
        val retrofit = NetworkUtils().retrofitClient(
            serviceApiTimeOut,
            APIUtils.getUrlVersionAppendForPythonApi(
                context,
                "",
                ConfigUtils.getPythonVersionNumber(context)
            ),
            gson
        )

        val apiService = retrofit?.create(
            RetrofitApi::class.java
        )

        val application = context.applicationContext as Application
        val jsonObjConfig = application.hotelsApiEndpointsJson
        try {
            // The same config checks apply here; a missing "cancelhotelbooking" key throws into
            // the catch below.
            if (jsonObjConfig != null && !jsonObjConfig.isNull("andriod_Enable") && jsonObjConfig.getBoolean(
                    "andriod_Enable"
                )
            ) {

                val url = AppUtil.getHotelsApiDomainFromConfig(context) +
                        jsonObjConfig.getJSONObject("endPoints")
                            .getString("cancelhotelbooking")

                // The request is sent once the encrypted header value is available
                val pythonApiHeaderValue: MutableLiveData<String> =
                    AppUtil.getPythonApiHeader(
                        context,
                        "cancelhotelbooking"
                    )
                pythonApiHeaderValue.observeForever(object : Observer<String> {
                    override fun onChanged(headerValue: String) {
                        val headers: MutableMap<String, String> = HashMap()
                        headers["EncData"] = headerValue
                        retrofitCall = apiService!!.hotelCancelRequest(
                            url,
                            headers,
                            jsonObject
                        )
                        retrofitCall.enqueue(getRetrofitHotelCancelledCallback(listener))
                        // The observer removes itself after the first value, so each call sends at
                        // most one cancel request.
                        pythonApiHeaderValue.removeObserver(this)
                    }
                })


            } else {
                retrofitCall = apiService!!.hotelCancelRequest(jsonObject)
                retrofitCall.enqueue(getRetrofitHotelCancelledCallback(listener))
            }
        } catch (e: Exception) {
            // Reached for config errors in this method, and it sends the body-only cancel request.
            retrofitCall = apiService!!.hotelCancelRequest(jsonObject)
            retrofitCall.enqueue(getRetrofitHotelCancelledCallback(listener))
        }
    }


    /**
     * Mirrors the initialize callback but reports to the cancelled listener methods. A null body,
     * including any non-2xx response, becomes hotelCancelledFailure("").
     */
    fun getRetrofitHotelCancelledCallback(listener: HotelCancelOnFinishedListener): Callback<JsonObject> =
        object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (response.body() != null) {
                    listener.hotelCancelledSuccess(response.body()!!)
                } else listener.hotelCancelledFailure("")

            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // A throwable without a message is reported as an empty string, so the listener
                // always receives a non-null message.
                listener.hotelCancelledFailure(t.message ?: "")
                t.printStackTrace()
            }
        }
}
