/*
 * Sends the sign-up points request and reports the outcome to a listener. A Retrofit client is
 * built on each call from a timeout read from a string resource, a versioned base URL from
 * APIUtils and a Gson with a fixed date format. The request is then enqueued, and its callback
 * sorts each response into success or failure.
 */
package com.app.rehlat.presenters.fetchsignuppoints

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
import retrofit2.Retrofit

class FetchSignupPointsInteractorImpl : FetchSignupPointsInteractor {

    override fun fetchSignupPointsApiCall(
        context: Context,
        version: String,
        jsonRequest: JsonObject,
        onFetchSignupPointsFinishedListener: OnFetchSignupPointsFinishedListener
    ) {

        // toLong throws NumberFormatException if the resource text is not a whole number.
        val apiTimeOut: Long = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        val retrofit: Retrofit? =
            NetworkUtils().retrofitClient(
                apiTimeOut,
                APIUtils.getRetrofitUrlVersionAppend(context, version),
                gson
            )
        val jsonApiInterface = retrofit?.create(RetrofitApi::class.java)
        // If the client or interface cannot be made, or creating and enqueuing the call throws,
        // the exception is only printed and the listener is never called.
        if (jsonApiInterface != null) {
            try {

                val call: Call<JsonObject>?
                call = jsonApiInterface.fetchSignUpPointsApiCalling(jsonRequest)
                call?.enqueue(getRetrofitFetchSignUpPointsCallback(onFetchSignupPointsFinishedListener))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getRetrofitFetchSignUpPointsCallback(
        onFetchSignupPointsFinishedListener: OnFetchSignupPointsFinishedListener
    ): Callback<JsonObject> {

        return object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Retrofit leaves the body null for unsuccessful HTTP codes, so those responses
                // reach neither listener method.
                if (response.body() != null && response.body() != null) {
                    val responseJson: JSONObject =
                        JSONObject(response.body().toString())

                    // isNull is true when the "Error" key is absent or JSON null, so only a
                    // present, non-null Error counts as failure.
                    if (!responseJson.isNull("Error")) {
                        val errorMessage = APIUtils.getErrorMessage(responseJson)
                        onFetchSignupPointsFinishedListener.getFetchSignUpPointsFailureResponse(
                            errorMessage
                        )
                    } else {
                        onFetchSignupPointsFinishedListener.getFetchSignUpPointsSuccessResponse(
                            response
                        )
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                // The listener takes a non-null String, so a missing message is sent as an empty
                // string.
                if (t.message != null) {
                    val msg = t.message!!
                    onFetchSignupPointsFinishedListener.getFetchSignUpPointsFailureResponse(msg)
                } else {
                    onFetchSignupPointsFinishedListener.getFetchSignUpPointsFailureResponse("")
                }
                t.printStackTrace()
            }

        }
    }


}
