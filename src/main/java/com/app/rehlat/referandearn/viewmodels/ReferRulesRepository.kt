/*
 * Builds a Retrofit client for the given API version and sends the latest-refer-rules request
 * asynchronously. It returns a LiveData that ReferRulesCallback fills when the reply arrives. The
 * LiveData is still empty when this method returns, so callers must observe it rather than read
 * its value immediately.
 */
package com.app.rehlat.referandearn.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.referandearn.adapters.ReferRules
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

class ReferRulesRepository {
    fun getReferules(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        requestId: Int
    ): LiveData<ReferRules> {
        val webServiceApi: RetrofitApi
        // The timeout string resource must hold a plain integer, or toLong throws
        // NumberFormatException.
        val connectTimeout = context.getString(R.string.services_api_time_out_in_secs)
        val writeTimeout = connectTimeout.toLong()

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        val baseUrlY = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val preferences = PreferencesManager.instance(context)
        val retrofit = NetworkUtils().retrofitClient(writeTimeout, baseUrlY, gson)
        webServiceApi = retrofit?.create(RetrofitApi::class.java)!!
        // Each call creates its own LiveData, so separate requests never share a result stream.
        val userData = MutableLiveData<ReferRules>()
        webServiceApi.getLatestReferRules(jsonObject).enqueue(ReferRulesCallback(userData))
        return userData
    }
}
