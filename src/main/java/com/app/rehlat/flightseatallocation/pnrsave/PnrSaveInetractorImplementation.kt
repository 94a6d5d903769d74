/*
 * It builds a Retrofit client against the versioned base URL, using the services timeout and a
 * Gson that reads dates with a zone offset. It converts the org.json PNR into a Gson JsonObject
 * through its text and enqueues the seat save. Each answer that reaches the callback ends in
 * exactly one call on the view: success with the whole Response, or failure with a message.
 */
package com.app.rehlat.flightseatallocation.pnrsave

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.flightseatallocation.pnrsave.model.PnrSeatSaveModel
import com.app.rehlat.flightseatallocation.pnrsave.view.PnrSaveView
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saves the chosen seats on the PNR (the PNR JSON carrying SeatSelectDetails) on the main API.
 */
class PnrSaveInetractorImplementation {

    fun pnrSaveApiCall(context: Context, pnrJson: JSONObject, version: String, pnrSaveView: PnrSaveView) {
        // The string resource must hold a whole number, because toLong throws otherwise, and this
        // line runs outside the try.
        val timeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofitUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val retrofitApi = NetworkUtils().retrofitClient(timeOutInSecs, retrofitUrl, gson)?.create(RetrofitApi::class.java)

        // If no client is built, nothing is sent and the view is never called.
        retrofitApi?.let { retrofitApi ->
            try {
                retrofitApi.pnrSeatSaveApiCalling(JsonParser().parse(pnrJson.toString()).asJsonObject)
                    .enqueue(object : Callback<PnrSeatSaveModel> {
                        override fun onResponse(call: Call<PnrSeatSaveModel>, response: Response<PnrSeatSaveModel>) {
                            // Retrofit leaves the body null for non-2xx answers.
                            if (response.body() != null) {
                                pnrSaveView.pnrSaveSuccessResponse(response)
                            } else {
                                // A non-2xx answer reaches the view only as the generic server
                                // error text, and its error body is not read.
                                pnrSaveView.pnrSaveFailureResponse(context.getString(R.string.error_message_500))
                            }
                        }

                        override fun onFailure(call: Call<PnrSeatSaveModel>, t: Throwable) {
                            // A network failure that has no message falls back to the same generic
                            // text.
                            pnrSaveView.pnrSaveFailureResponse(t.message ?: context.getString(R.string.error_message_500))
                            t.printStackTrace()
                        }
                    })
            } catch (e: Exception) {
                // An exception thrown while building or enqueueing the request is only logged, and
                // the view gets no callback.
                e.printStackTrace()
            }
        }
    }
}
