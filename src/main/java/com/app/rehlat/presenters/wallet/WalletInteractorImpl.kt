/*
 * Sends the wallet details request over Retrofit and passes the outcome to an
 * OnWalletFinishedListener. Each call builds a new Gson instance and a new Retrofit client whose
 * base URL comes from APIUtils for the given version. It then queues the request asynchronously,
 * and the anonymous callback chooses between the listener's success and failure methods.
 */
package com.app.rehlat.presenters.wallet

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.networklayer.RetrofitApi
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WalletInteractorImpl : WalletInteractor {

    override fun walletPointsApiCall(
        context: Context,
        version: String,
        walletJsonRequest: JsonObject,
        listener: OnWalletFinishedListener
    ) {

        // Dates in converted payloads are read with this pattern, which ends in a numeric time
        // zone offset such as +0300.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        // The base URL depends on the version string, and Retrofit rejects a base URL whose path
        // does not end in '/'.
        var url = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val api = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(RetrofitApi::class.java)
        try {
            val call = api?.getWalletDetailsApiCalling(walletJsonRequest)
            // enqueue returns at once, and on Android the callback later runs on the main thread
            // by default.
            call?.enqueue(getRetrofitWalletDetailsCallback(listener, context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getRetrofitWalletDetailsCallback(
        listener: OnWalletFinishedListener,
        context: Context
    ): Callback<JsonArray> {
        // Both paths give the listener a user-facing message from the error_message_500 string
        // resource instead of the throwable or the HTTP code.
        return object : Callback<JsonArray> {
            /**
             * Network failures are logged and reported to the listener.
             */
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener.getWalletFailureResponse(context.getString(R.string.error_message_500))
                t.printStackTrace()
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {

                var values = response.body()
                // Retrofit gives a null body for non-2xx responses, which goes to the failure
                // branch. A non-empty array is passed on as the whole Response, so the listener
                // can also read the status and headers.
                if (values != null && response.body() != null) {
                    if (values != null) {
                        if (values.size() > 0) {
                            listener.getWalletSuccessResponse(response)
                        } else {
                            if (response.body() == null) {
                                val error =
                                    context.getString(R.string.error_message_500)
                                listener.getWalletFailureResponse(error)
                            }
                        }
                    }
                } else {
                    val error = context.getString(R.string.error_message_500)
                    listener.getWalletFailureResponse(error)
                }

            }
        }
    }

}
