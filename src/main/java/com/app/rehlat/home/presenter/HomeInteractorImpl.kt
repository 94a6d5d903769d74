/*
 * Requests an access token with the OAuth 2.0 client-credentials grant and saves it in
 * preferences. getAccessToken builds a Retrofit client whose base URL, timeout, client id and
 * secret come from string resources, then enqueues the call. The callback from
 * getCabTokenGenerationCallback stores the token when the response succeeds. Failures only print a
 * stack trace.
 */
package com.app.rehlat.home.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeInteractorImpl : HomeInteractor {

    override fun getAccessToken(context: Context, listener: HomeOnFinishedListener) {


        // The resource must parse as a Long; otherwise toLong throws, and since this is outside
        // the try the exception reaches the caller.
        val timeOutInSec = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofit = NetworkUtils().retrofitClient(
            timeOutInSec,
            context.getString(R.string.careem_token_generation),
            gson
        )
        // A null client throws here, also outside the try.
        val intApi = retrofit!!.create(RetrofitApi::class.java)
        try {
            val apiCall = intApi.getToken(
                context.getString(R.string.cabs_api_path_token_client_id),
                context.getString(R.string.cabs_api_path_token_client_secret),
                "bookings products",
                "client_credentials"
            )
            // enqueue is asynchronous, so getAccessToken returns before any token is stored, and a
            // read straight after may see the previous value.
            apiCall.enqueue(getCabTokenGenerationCallback(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Object to handle cab token API response
     */
    private fun getCabTokenGenerationCallback(context: Context): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>?,
                response: Response<JsonObject>?
            ) {
                // A null or non-2xx response leaves the stored token unchanged.
                if (response != null && response.isSuccessful) {
                    val preferencesManager = PreferencesManager.instance(context)
                    // A missing body or missing field gives null through the safe calls. asString
                    // throws if the field is a JSON object or array.
                    val jsonObject = response.body()?.get("access_token")
                    val tokenRes = jsonObject?.asString
                    if (tokenRes != null) {
                        // Stored in the HTTP Bearer form, e.g. token abc is saved as "Bearer abc".
                        preferencesManager.careemAccessToken =
                            "Bearer $tokenRes"
                    }

                }

            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                t.printStackTrace()
            }

        }
    }


}
