/*
 * Posts a payment-gateway status to the server and passes the outcome to the listener. Each call
 * builds its own Retrofit client, with a timeout in seconds read from a string resource and the
 * base URL for the given version. The request is enqueued, so the listener is called later, not
 * during this method.
 */
package com.app.rehlat.common.payments.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saves the status of a payment-gateway attempt made in the app.
 */
class PaymentInteractorImpl : PaymentInteractor {

    override fun saveMobileAppPGStatusApi(
        context: Context, version: String, jsonRequest: JsonObject,
        onPaymentFinishedListner: OnPaymentFinishedListner
    ) {
        // The resource must hold a whole number; any other text throws NumberFormatException here.
        val serviceTimeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val api = NetworkUtils().retrofitClient(serviceTimeout, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)
            ?.create(RetrofitApi::class.java)
        // If the client cannot be made, nothing is sent and the listener is never called.
        api?.saveMobileAppPGStatus(jsonRequest)?.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Retrofit gives no body for a non-2xx answer, so those answers go to the failure
                // method with the HTTP reason text.
                if (response.body() != null) {
                    onPaymentFinishedListner.saveMobileAppPGStatusApiSuccessResponse(response)
                } else {
                    onPaymentFinishedListner.saveMobileAppPGStatusApiFailureResponse(response.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onPaymentFinishedListner.saveMobileAppPGStatusApiFailureResponse(t.message)
            }
        })
    }
}
