/*
 * Sends add-traveller and update-traveller requests over Retrofit and reports each outcome to a
 * listener. On every call, both methods build a fresh Gson, base URL and client, then enqueue the
 * request asynchronously. A Callback wraps the listener and sorts each response. A missing body, a
 * non-null "Error" field or a transport failure all end in the failure callback, and only an
 * error-free body reaches the success callback. The two paths match apart from the endpoint and
 * the listener type.
 */
package com.app.rehlat.eprofile.presenters.travellers

import android.content.Context

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TravellerInteractorImpl : TravellerInteractor
{
    override fun addTravellerApiCalling(context: Context, jsonObject: JsonObject, version: String, onAddTravellerFinishedListener: OnAddTravellerFinishedListener)
    {
        // The timeout in seconds is read from a string resource. toLong throws
        // NumberFormatException for a non-integer value, and because this runs outside the try,
        // the exception reaches the caller.
        val myProfileApiTimeOut = (context.getString(R.string.services_api_time_out_in_secs)).toLong()
        // Gson reads and writes Date fields in this pattern, with a numeric zone offset after the
        // seconds.
        val gson: Gson  = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl  =  APIUtils.getRetrofitUrlVersionAppend(context,version)
        val retrofit = NetworkUtils().retrofitClient(myProfileApiTimeOut,baseUrl,gson)
        // If retrofitClient returns null, request is null, no call is enqueued and the listener is
        // never called.
        val request = retrofit?.create(RetrofitApi::class.java)

        // Exceptions thrown while building or enqueuing the call are only printed, so the listener
        // hears nothing in that case.
        try
        {
            val call = request?.addTravellerApiCalling(jsonObject)
            call?.enqueue(getRetrofitAddTravellerCallback(onAddTravellerFinishedListener))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    private fun getRetrofitAddTravellerCallback(listener: OnAddTravellerFinishedListener): Callback<JsonObject>
    {
        return object : Callback<JsonObject>
        {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
            {
                // A response without a body is reported to the listener as a failure.
                if (response.body() != null && response.body() != null)
                {
                    // isNull is true when "Error" is absent or JSON null. For example,
                    // {"Error":null,"Id":7} and {"Id":7} both count as success, while {"Error":{}}
                    // goes to failure.
                    val jsonObject = JSONObject(response.body().toString())
                    // A non-null "Error" field in the body marks a failed request
                    if (!jsonObject.isNull("Error"))
                    {
                        // APIUtils gets the whole body, not just the "Error" field, to build the
                        // message.
                        val errMsg = APIUtils.getErrorMessage(jsonObject)
                        listener.addTravellerFailureResponse(errMsg)
                    }
                    else
                    {
                        // The listener gets the original Retrofit response, not the parsed
                        // JSONObject.
                        listener.addTravellerSuccessResponse(response)
                    }
                }
                else
                {
                    // Retrofit leaves the body null for non-2xx statuses, so this is usually the
                    // HTTP reason phrase, such as "Not Found" for a 404, and it may be empty.
                    listener.addTravellerFailureResponse(response.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable)
            {
                // Throwable.message can be null, so this falls back to toString, which gives at
                // least the exception class name.
                val errMsg = t.message ?: t.toString()
                listener.addTravellerFailureResponse(errMsg)
                t.printStackTrace()
            }
        }
    }

    // Follows the same steps as addTravellerApiCalling: timeout, Gson, base URL and a new client
    // for each call, then enqueue. Only the endpoint and the listener differ.
    override fun updateTravellerApiCalling(context: Context, jsonObject: JsonObject, version: String, onUpdateTravellerFinishedListener: OnUpdateTravellerFinishedListener)
    {
        val myProfileApiTimeOut = (context.getString(R.string.services_api_time_out_in_secs)).toLong()
        val gson: Gson  = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl  =  APIUtils.getRetrofitUrlVersionAppend(context,version)
        val retrofit = NetworkUtils().retrofitClient(myProfileApiTimeOut,baseUrl,gson)
        // A null client again means no call is made and no callback ever fires.
        val request = retrofit?.create(RetrofitApi::class.java)

        // Exceptions here are only printed, and the update listener is not told.
        try
        {
            val call = request?.updateTravellerApiCalling(jsonObject)
            call?.enqueue(getRetrofitUpdateTravellerCallback(onUpdateTravellerFinishedListener))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }    }

    private fun getRetrofitUpdateTravellerCallback(listener: OnUpdateTravellerFinishedListener): Callback<JsonObject>
    {
        return object : Callback<JsonObject>
        {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
            {
                // As with adding a traveller, a response without a body is reported as a failure.
                if (response.body() != null && response.body() != null)
                {
                    // The body is sorted as on the add path: "Error" absent or null means success,
                    // and any other value means failure with the APIUtils message.
                    val jsonObject = JSONObject(response.body().toString())
                    // A non-null "Error" field in the body marks a failed request
                    if (!jsonObject.isNull("Error"))
                    {
                        val errMsg = APIUtils.getErrorMessage(jsonObject)
                        listener.updateTravellerFailureResponse(errMsg)
                    }
                    else
                    {
                        listener.updateTravellerSuccessResponse(response)
                    }
                }
                else
                {
                    // The body is null, typically on a non-2xx status, so the HTTP reason phrase
                    // becomes the error.
                    listener.updateTravellerFailureResponse(response.message())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable)
            {
                // Falls back to toString when the throwable carries no message.
                val errMsg = t.message ?: t.toString()
                listener.updateTravellerFailureResponse(errMsg)
                t.printStackTrace()
            }
        }
    }
}
