/*
 * Sends the four splash-time requests and passes each result to an OnSplashFinishedListener, with
 * the success callbacks getting the whole Retrofit Response. The cache-keys, call-us and currency
 * calls use the versioned main API, and the UUID check uses the UTM server URL. The cache-keys and
 * UUID requests arrive as ready JSON text and go out through textBody, while the others are Gson
 * JsonObjects. Each call builds its own Retrofit service, and because the client posts callbacks
 * to the main looper, the listener runs on the UI thread.
 */
package com.app.rehlat.splashPresenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The splash screen's server calls: the cache keys, call-us timings and currency display go to the
 * main API of the selected domain, the UUID check to the UTM server.
 */
class SplashIntrctorImpl : SplashIntractor {

    /**
     * Takes the finished base URL, so one helper serves both the main API and the UTM server; an
     * empty or invalid URL makes retrofitClient return null and the !! throw.
     */
    private fun retrofitApi(context: Context, baseUrl: String): RetrofitApi {
        val timeOutInSec = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        return NetworkUtils().retrofitClient(timeOutInSec, baseUrl, gson)!!.create(RetrofitApi::class.java)
    }

    /**
     * Wraps already-serialized JSON text as a RequestBody typed application/json, so Retrofit
     * sends it byte for byte instead of having the Gson converter encode it again as a quoted JSON
     * string.
     */
    private fun textBody(text: String): RequestBody =
        RequestBody.create(MediaType.parse("application/json"), text)

    override fun getAllCitiesKeyApiCall(
        context: Context,
        allCitiesKeyJsonRequest: String,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
    ) {
        retrofitApi(context, APIUtils.getRetrofitUrlVersionAppend(context, version))
            .getAllCitiesKey(textBody(allCitiesKeyJsonRequest))
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A 2xx status counts as success whatever the body holds; any other status
                    // hands the HTTP reason phrase to the failure callback.
                    if (response.isSuccessful) {
                        splashFinishedListener.getAllCitiesKeySuccessResponse(response)
                    } else {
                        splashFinishedListener.getAllCitiesKeyFailureResponse(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // A transport failure that has no message reports an empty string.
                    splashFinishedListener.getAllCitiesKeyFailureResponse(t.message ?: "")
                }
            })
    }

    override fun getCallUsTimingsApiCall(
        context: Context,
        callUsTimingsJsonRequest: JsonObject,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
        keysJsonObject: JSONObject,
    ) {
        retrofitApi(context, APIUtils.getRetrofitUrlVersionAppend(context, version))
            .getCallUsTimings(callUsTimingsJsonRequest)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // keysJsonObject is not read here; it is only passed through and reaches
                        // the listener together with the timings response, as it does in the
                        // currency call.
                        splashFinishedListener.getCallUsTimingsSuccessResponse(response, keysJsonObject)
                    } else {
                        splashFinishedListener.getCallUsTimingsFailureResponse(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    splashFinishedListener.getCallUsTimingsFailureResponse(t.message ?: "")
                }
            })
    }

    override fun getCurrencyDisplayApiCall(
        context: Context,
        currencyDisplayCall: JsonObject,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
        keysJsonObject: JSONObject,
    ) {
        retrofitApi(context, APIUtils.getRetrofitUrlVersionAppend(context, version))
            .getCurrencyDisplay(currencyDisplayCall)
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    if (response.isSuccessful) {
                        splashFinishedListener.getCurrencyDisplaySuccessResponse(response, keysJsonObject)
                    } else {
                        splashFinishedListener.getCurrencyDisplayFailureResponse(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    splashFinishedListener.getCurrencyDisplayFailureResponse(t.message ?: "")
                }
            })
    }

    override fun getUuidDisplayApiCall(
        context: Context,
        uuidJsonObject: String,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
    ) {
        // The UUID check is the only call in this class that goes to the UTM server rather than to
        // the versioned main API.
        retrofitApi(context, APIUtils.getUtmUrlVersionAppend(context, ""))
            .isUuidExisted(textBody(uuidJsonObject))
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        splashFinishedListener.getUuidDisplaySuccessResponse(response)
                    } else {
                        splashFinishedListener.getUuidDisplayFailureResponse(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    splashFinishedListener.getUuidDisplayFailureResponse(t.message)
                }
            })
    }
}
