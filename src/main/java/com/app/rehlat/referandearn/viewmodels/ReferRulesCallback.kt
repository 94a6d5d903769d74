/*
 * Turns the refer-rules network result into a ReferRules value posted to the given LiveData,
 * setting its success flag to true only when the HTTP response was successful.
 */
package com.app.rehlat.referandearn.viewmodels

import androidx.lifecycle.MutableLiveData

import com.app.rehlat.referandearn.adapters.ReferRules
import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferRulesCallback(private val data: MutableLiveData<ReferRules>) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            val userData = Gson().fromJson(response.body(),
                    ReferRules::class.java!!)
            userData.success = true
            data.value = userData
        } else {
            val userData = ReferRules()
            userData.success = false
            data.value = userData
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        val userData = ReferRules()
        userData.success = false
        data.value = userData
    }
}
