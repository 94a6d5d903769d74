/*
 * Sets up a Retrofit client and API for payment gateway lookups. It uses a timeout read from a
 * string resource and a Gson instance with a fixed date pattern, then branches on the comingFrom
 * source. A private helper builds the Retrofit callback: it turns a JSON array response into
 * PaymentGateWayBean objects through AppUtils and hands them to the listener's success method,
 * while failures are only printed.
 */
package com.app.rehlat.presenters.paymentgateway

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class PaymentGatewayInteractorImpl : PaymentGatewayInteractor {

    override fun getPaymentGateways(
        context: Context,
        comingFrom: String,
        bankOffer: String,
        jsonObject: JsonObject,
        paymentGatewayFinishedListener: PaymentGatewayFinishedListener,
    ) {
        // The resource must hold a whole number of seconds; toLong throws NumberFormatException
        // otherwise, and this line sits outside the try block.
        val serviceTimeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // The base URL has the app's configured version appended by APIUtils; the client is
        // nullable, so api below may be null too.
        val retrofit: Retrofit? = NetworkUtils().retrofitClient(
            serviceTimeout,
            APIUtils.getRetrofitUrlVersionAppend(
                context,
                ConfigUtils.getVersionNumber(context)
            ),
            gson
        )
        val api: RetrofitApi? = retrofit?.create(RetrofitApi::class.java)
        try {
            // No request is sent for any of the known sources
            when (comingFrom) {
                "flights" -> {
                }
                "hotels" -> {
                }
                "bus" -> {

                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Builds the response handler; bankOffer and comingFrom are passed through to the parser along
     * with the body.
     */
    private fun getPaymentGatewayListCallback(
        paymentGatewayFinishedListener: PaymentGatewayFinishedListener,
        bankOffer: String,
        context: Context,
        comingFrom: String
    ): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // A null body, as Retrofit gives for non-success statuses, leads to no listener
                // call at all.
                if (response.body() != null) {
                    if (response.body() != null) {
                        // The Gson array is turned into text and re-parsed, because the AppUtils
                        // parser takes an org.json JSONArray.
                        val resultObject = JSONArray(response.body().toString())
                        val resObjList = AppUtils.parsePaymentGateWayBeanList(
                            context,
                            resultObject,
                            comingFrom,
                            bankOffer
                        )
                        paymentGatewayFinishedListener.paymentGatewaySuccess(resObjList)
                    }
                }
            }

            /**
             * Network or conversion errors are only logged; paymentGatewayFailure is not called
             * from here.
             */
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
