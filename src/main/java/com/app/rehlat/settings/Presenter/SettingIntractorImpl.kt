/*
 * Sends the settings screen's two requests, Karam points per domain and adding the user's domain
 * by profile id, to the versioned main API and reports each one to an OnSettingFinishedListener.
 * Each call builds its own Retrofit service through retrofitApi and splits the outcome three ways.
 * A 2xx status passes the whole Response to the success callback. Any other status sends the HTTP
 * reason phrase to the error callback, and a transport failure sends the throwable's message.
 */
package com.app.rehlat.settings.Presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The settings' server calls (Karam points per domain, the user's domain) on the main API of the
 * selected domain.
 */
class SettingIntractorImpl : SettingIntractor {

    private fun retrofitApi(context: Context, version: String): RetrofitApi {
        // The time-out comes from a string resource read as whole seconds; a value that is not a
        // whole number makes toLong throw before any request is made.
        val timeOutInSec = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // retrofitClient returns null for an empty or invalid base URL, and the !! then throws, so
        // the versioned URL must be a usable base URL.
        return NetworkUtils().retrofitClient(timeOutInSec, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)!!
            .create(RetrofitApi::class.java)
    }

    override fun domainWiseKaramMethod(
        context: Context,
        domainWiseKaramMethod: JsonObject,
        settingFinishedListener: OnSettingFinishedListener,
        version: String,
    ) {
        retrofitApi(context, version).getDomainWiseKaram(domainWiseKaramMethod)
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    // isSuccessful only checks for a 2xx status, so a 2xx answer whose body is
                    // null or carries an error still reaches the success callback, which has to
                    // inspect the body itself.
                    if (response.isSuccessful) {
                        settingFinishedListener.onDomainKaramMethodApiSuccess(response)
                    } else {
                        settingFinishedListener.onDomainKaramMethodJsonError(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    settingFinishedListener.onDomainKaramMethodJsonError(t.message ?: "")
                }
            })
    }

    override fun AddUserDomainByProfileId(
        context: Context,
        AddUserDomainByProfileIDJsonObject: JsonObject,
        settingFinishedListener: OnSettingFinishedListener,
        version: String,
    ) {
        retrofitApi(context, version).addUserDomainByProfileId(AddUserDomainByProfileIDJsonObject)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        settingFinishedListener.onAddDomainProfileByIdApiSuccess(response)
                    } else {
                        settingFinishedListener.onAddDomainProfileByIdJsonApiError(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    settingFinishedListener.onAddDomainProfileByIdJsonApiError(t.message ?: "")
                }
            })
    }
}
