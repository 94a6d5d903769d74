/*
 * Sends the deals and personalized-deals requests through a Retrofit client built fresh for each
 * call, and forwards wallet-points requests to WalletInteractorImpl. Both deal calls share the
 * same setup: the timeout from a string resource, the base URL from the version, and a Gson with a
 * fixed date pattern. They differ only in the RetrofitApi method and the callback used. Replies
 * are typed as DealsModified and, unlike the details flow, are not checked for an "Error" key, so
 * any non-null body counts as success. The deals callback passes on the whole Response, while the
 * personalized callback passes just the body.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.presenters.OnDealsFinishedListener
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.presenters.wallet.WalletInteractorImpl
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both this package's DealsInteractor and the one in deals.presenters.
 * walletPointsApiCall must come from the latter, since the interface here declares only the two
 * deal calls.
 */
class DealsInteractorImpl : DealsInteractor, com.app.rehlat.deals.presenters.DealsInteractor {


    override fun mobileDealsApiCall(
        context: Context,
        version: String,
        dealsJsonRequest: JsonObject,
        listener: OnDealsFinishedListener
    ) {


        // The string must parse as a whole number of seconds. A non-numeric value throws here,
        // before the try block, so the exception reaches the caller.
        val timeOut = context.getString(R.string.services_api_time_out_in_secs)
        val time = java.lang.Long.parseLong(timeOut)

        // The pattern's Z letter reads and writes a numeric zone offset such as +0300 for Date
        // fields.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version);
        // A null client leaves apiCallClass and call null. The request is then skipped with no
        // listener callback.
        val retrofit = NetworkUtils().retrofitClient(time, baseUrl, gson)
        val apiCallClass = retrofit?.create(RetrofitApi::class.java)
        try {
            val call = apiCallClass?.getDealsApiCalling(dealsJsonRequest)
            if (call != null) {
                call.enqueue(getRetrofitDealsCallback(listener))

            }
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }

    /**
     * Uses the same setup as mobileDealsApiCall and differs only in the endpoint and the callback.
     */
    override fun getPersonalizedDeals(
        context: Context,
        version: String,
        dealsJsonRequest: JsonObject,
        listener: OnDealsFinishedListener
    ) {
        val timeOut = context.getString(R.string.services_api_time_out_in_secs)
        val time = java.lang.Long.parseLong(timeOut)

        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version);
        val retrofit = NetworkUtils().retrofitClient(time, baseUrl, gson)
        val apiCallClass = retrofit?.create(RetrofitApi::class.java)
        try {
            val call = apiCallClass?.getPersonalizeDeals(dealsJsonRequest)
            if (call != null) {
                call.enqueue(getPersonalizedDealsCallback(listener))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Delegates to a new WalletInteractorImpl on each call, so the wallet request and its listener
     * callbacks are handled entirely there.
     */
    override fun walletPointsApiCall(
        context: Context,
        version: String,
        walletJsonRequest: JsonObject,
        listener: OnWalletFinishedListener
    ) {
        WalletInteractorImpl().walletPointsApiCall(context, version, walletJsonRequest, listener)
    }

    private fun getRetrofitDealsCallback(onDealsFinishedListener: OnDealsFinishedListener): Callback<DealsModified> {
        return object : Callback<DealsModified> {
            override fun onResponse(call: Call<DealsModified>, response: Response<DealsModified>) {
                // A null body, as on an HTTP error status, triggers no callback, and the listener
                // is not notified.
                if (response?.body() != null) {
                    if (response?.body() != null) {
                        onDealsFinishedListener.getDealsSuccessResponse(response)
                    }
                }
            }

            /**
             * Only a throwable with a message reaches the listener. The stack trace is printed in
             * every case.
             */
            override fun onFailure(call: Call<DealsModified>, t: Throwable) {
                if (t?.message != null) {
                    onDealsFinishedListener.getDealsFailureResponse(t.message!!)
                }
                t.printStackTrace()
            }
        }
    }


    /**
     * Mirrors getRetrofitDealsCallback but reports through the listener's personalized-deals
     * methods and passes the body instead of the Response.
     */
    private fun getPersonalizedDealsCallback(onDealsFinishedListener: OnDealsFinishedListener): Callback<DealsModified> {
        return object : Callback<DealsModified> {
            override fun onResponse(call: Call<DealsModified>, response: Response<DealsModified>) {
                if (response?.body() != null) {
                    if (response?.body() != null) {
                        // The !! cannot throw here because body() was just checked to be non-null.
                        onDealsFinishedListener.getPersonalizedDealsSuccessResponse(response?.body()!!)
                    }

                }
            }

            override fun onFailure(call: Call<DealsModified>, t: Throwable) {
                if (t?.message != null) {
                    onDealsFinishedListener.getPersonalizedDealsFailureResponse(t.message!!)
                }
                t.printStackTrace()
            }


        }
    }


}
