/*
 * Sends a country-details search with Retrofit and turns the asynchronous reply into a listener
 * call. The timeout comes from resources and the base URL from
 * APIUtils.getRetrofitUrlCovidVersionAppend. The callback from
 * getRetrofitSearchDestinationCallback sorts the reply: it reports success only for a body without
 * a non-null "Error" field, and failure otherwise.
 */
package com.app.rehlat.home.presenter.covid.countrydetails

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

class CountryDetailsInteractorImpl : CountryDetailsInteractor {

    override fun countrySearchDetails(context: Context, jsonObject: JsonObject, version: String, lang: String, onFinishedCountrySearchListener: OnFinishedCountryDetailsListener) {

        val timeOutInSecs = context.resources.getString(R.string.services_api_time_out_in_secs)
        // The resource must hold a whole number of seconds: "30" becomes 30L.
        val timeOutInSecsInt = timeOutInSecs.toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val builder = NetworkUtils().retrofitClient(timeOutInSecsInt, APIUtils.getRetrofitUrlCovidVersionAppend(context), gson)
        val retrofit = builder?.create(RetrofitApi::class.java)
        try{
            // If the client or the call is null, nothing is enqueued and the listener is never
            // called. The try covers only creating and enqueueing the call, because the reply
            // arrives later in the callback.
            retrofit?.countrySearchDetails(lang, jsonObject)?.let { it.enqueue(getRetrofitSearchDestinationCallback(onFinishedCountrySearchListener)) }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    private fun getRetrofitSearchDestinationCallback(listener: OnFinishedCountryDetailsListener): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // With no body, the status message goes to the failure path.
                if (null != response.body()) {
                    if (null != response.body()) {
                        // The body is re-parsed as org.json so isNull can be used. isNull is true
                        // when "Error" is absent or JSON null, so {"Error":null} still counts as
                        // success.
                        val responseObject = JSONObject(response.body().toString())
                        if(!responseObject.isNull("Error")){
                            val errorObj= APIUtils.getErrorMessage(responseObject)
                            listener.countryDetailsFailureResponse(errorObj)
                        }else {
                            listener.countryDetailsSuccessResponse(response)
                        }
                    }
                } else {
                    listener.countryDetailsFailureResponse(response.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                // A null throwable message becomes an empty string, so failure listeners always
                // get a non-null argument.
                if(null != t.message) {
                    listener.countryDetailsFailureResponse(t.message!!)
                }else{
                    listener.countryDetailsFailureResponse("")
                }
                t.printStackTrace()
            }
        }
    }
}
