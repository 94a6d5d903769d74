/*
 * Fetches recent tickets over Retrofit, building a fresh client on each call. The timeout comes
 * from a string resource and the base URL from APIUtils. The Retrofit callback passes a parsed
 * JSONArray to the listener on success, or an error string in other cases.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class TicketListInteractorImpl : TicketListInteractor {


    override fun getRecentTicketsRequest(
        context: Context,
        email: String,
        onFinishedListener: SupportInteractor.OnRecentTicketFinishedListener
    ) {
        // The resource must hold a whole number of seconds, since toLong runs outside the try
        // block.
        val number: Long = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gsonObj: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // If no client is returned, the chain of safe calls leaves supportCall null; nothing is
        // enqueued and the listener is never called.
        val mRetrofit: Retrofit? = NetworkUtils().retrofitClient(
            number,
            APIUtils.getRetrotfitFreshDeskUrlVersionAppend(
                context
            ), gsonObj
        )
        val retrofitInterface: RetrofitApi? = mRetrofit?.create(
            RetrofitApi::class.java
        )
        // This only covers building and enqueuing the call; the response is handled later in the
        // callback.
        try {
            val supportCall: Call<JsonArray>? = retrofitInterface?.getRecentTickets(email)
            supportCall?.enqueue(getRetrofitRecentTicketCallback(onFinishedListener))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getRetrofitRecentTicketCallback(listener: SupportInteractor.OnRecentTicketFinishedListener): Callback<JsonArray> {
        return object : Callback<JsonArray> {

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                response.apply {
                    // A null body, as Retrofit gives for non-2xx responses, is reported to the
                    // listener as an error.
                    if (body() != null && response.body() != null) {
                        try {
                            // The Gson JsonArray is converted to an org.json JSONArray by writing
                            // it out as text and parsing it again.
                            val jsonParser = JSONArray(response.body().toString())
                            listener.recentTicketOnSuccess(jsonParser)
                        } catch (e: Exception) {
                            // Body is not an array; treat it as an error object
                            val jsonResponse = JSONObject(response.body().toString())
                            // If the object has no non-null Error entry, neither listener method
                            // is called.
                            if (!jsonResponse.isNull("Error")) {
                                val errorMsg = APIUtils.getErrorMessage(jsonResponse)
                                listener.recentTicketApiError(errorMsg)
                            }

                        }
                    } else {
                        // message() is the HTTP status message of the response.
                        listener.recentTicketApiError(message())
                    }
                }
            }


            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                // When the throwable has no message, its toString is used, so the error string
                // always has text.
                listener.recentTicketApiError(t.message ?: t.toString())
                t.printStackTrace()
            }

        }
    }
}
