/*
 * Fetches a chalet booking's details from the versioned main API and reports the result to an
 * OnChaletFinishedListener on the main thread. An answer with no body, such as one with a non-2xx
 * status, goes to the failure callback. So does one whose "Error" field is non-null, and only any
 * other answer reaches the success callback with the whole Response.
 */
package com.app.rehlat.vacation.ui.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChaletInteractorImpl : ChaletInteractor {
    override fun getChaletBookingDeatils(context: Context, version: String, jsonRequest: JsonObject, listener: OnChaletFinishedListener) {
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)
        // When retrofitClient returns null for an empty or invalid URL, retrofitApi is null, the
        // safe calls skip the request, and neither listener callback runs.
        val retrofitApi = retrofit?.create(RetrofitApi::class.java)
        try {
            retrofitApi?.getChaletBookingDeatils(jsonRequest)?.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val body = response.body()
                    if (body == null) {
                        listener.getChaletBookingDeatilsFailureResponse(response.message())
                        return
                    }
                    // The Gson body is parsed again as an org.json object because
                    // APIUtils.getErrorMessage takes one; isNull is true for a missing "Error" key
                    // as well as for a JSON null.
                    val json = JSONObject(body.toString())
                    if (!json.isNull("Error")) {
                        listener.getChaletBookingDeatilsFailureResponse(APIUtils.getErrorMessage(json))
                    } else {
                        listener.getChaletBookingDeatilsSuccessResponse(response)
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    listener.getChaletBookingDeatilsFailureResponse(t.message)
                    t.printStackTrace()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
