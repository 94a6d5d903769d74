/*
 * Sends the journey details screen's fare quote and coupon list requests, and turns each answer
 * into a call on the FareQuotesFinishedListener that the caller passes in. Each public method
 * first builds a new RetrofitApi through retrofitApi and then enqueues its request. The work
 * therefore finishes asynchronously, and results arrive only through the listener. The fare quote
 * path reports either a JSONObject or an error text, while both coupon paths share one callback
 * that turns the returned array into CouponsBean items. When no client is built, the method
 * returns without calling the listener.
 */
package com.app.rehlat.flights.presenters.journeydetails

import android.content.Context

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fare quote and coupon-list calls of the journey details screen, each on a fresh Retrofit client
 * built like the other interactors' (timeout resource, base URL with the version appended).
 */
class JourneyDetailsInteractorImpl : JourneyDetailsInteractor {

    private fun retrofitApi(context: Context, version: String): RetrofitApi? {
        // The resource must hold a whole number of seconds, since toLong throws
        // NumberFormatException for any other text.
        val timeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofitUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        // This is null when NetworkUtils returns no client, and then the callers' let blocks are
        // skipped.
        return NetworkUtils().retrofitClient(timeOutInSecs, retrofitUrl, gson)?.create(RetrofitApi::class.java)
    }

    override fun fareQuoteFlightSpecificApiCall(
        context: Context, version: String,
        farequeoteJson: JsonObject, fareQuotesFinishedListener: FareQuotesFinishedListener
    ) {
        retrofitApi(context, version)?.let { retrofitApi ->
            try {
                retrofitApi.fareQuotesFlightSpecificApiCalling(farequeoteJson)
                    .enqueue(object : Callback<JsonObject?> {
                        override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                            // Retrofit leaves body() null for an unsuccessful HTTP status, so such
                            // answers reach the listener as the generic 500 text.
                            if (response.body() != null) {
                                // The Gson tree becomes an org.json object through its string
                                // form, because that is the type that APIUtils.getErrorMessage and
                                // the success callback take.
                                val jsonObject = JSONObject(response.body().toString())
                                // A non-null Error is a failure; its text comes from APIUtils.
                                if (!jsonObject.isNull("Error")) {
                                    fareQuotesFinishedListener.fareQuotesFlightsFail(APIUtils.getErrorMessage(jsonObject))
                                } else {
                                    fareQuotesFinishedListener.fareQuotesFlightsSuccess(jsonObject)
                                }
                            } else {
                                fareQuotesFinishedListener.fareQuotesFlightsFail(context.getString(R.string.error_message_500))
                            }
                        }

                        override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                            // This runs for network failures or a body that cannot be converted.
                            // The throwable's own message is preferred, and the 500 text covers a
                            // null message.
                            fareQuotesFinishedListener.fareQuotesFlightsFail(t.message ?: context.getString(R.string.error_message_500))
                            t.printStackTrace()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getAvailableCouponList(
        context: Context, version: String, couponReq: JsonObject,
        fareQuotesFinishedListener: FareQuotesFinishedListener
    ) {
        retrofitApi(context, version)?.let { retrofitApi ->
            try {
                // This shares getCouponListCallback with the logged-in variant below, so the two
                // differ only in the endpoint they call.
                retrofitApi.getAvailableCouponList(couponReq).enqueue(getCouponListCallback(fareQuotesFinishedListener))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLoginAvailableCouponList(
        context: Context, version: String, couponReq: JsonObject,
        fareQuotesFinishedListener: FareQuotesFinishedListener
    ) {
        retrofitApi(context, version)?.let { retrofitApi ->
            try {
                retrofitApi.getLoginAvailableCouponList(couponReq).enqueue(getCouponListCallback(fareQuotesFinishedListener))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * There is no coupon failure callback: only an answer with a body reaches the listener.
     */
    private fun getCouponListCallback(fareQuotesFinishedListener: FareQuotesFinishedListener): Callback<JsonArray?> {
        return object : Callback<JsonArray?> {
            override fun onResponse(call: Call<JsonArray?>, response: Response<JsonArray?>) {
                if (response.body() != null) {
                    // The TypeToken keeps the list's element type at run time, so each array entry
                    // becomes a CouponsBean. An empty array gives an empty list, which is still
                    // passed on.
                    val couponsBeanList: List<CouponsBean?> =
                        Gson().fromJson(response.body(), object : TypeToken<List<CouponsBean?>>() {}.type)
                    fareQuotesFinishedListener.availableCouponListSuccess(couponsBeanList)
                }
            }

            override fun onFailure(call: Call<JsonArray?>, t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
