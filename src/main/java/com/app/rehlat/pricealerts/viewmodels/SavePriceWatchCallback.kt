package com.app.rehlat.pricealerts.viewmodels

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the server's answer to a saved price alert, or null for a transport failure or non-2xx
 * response.
 */
class SavePriceWatchCallback(val data: MutableLiveData<JsonObject>) : Callback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            data.value = response.body()
        } else {
            data.value = null
        }
    }
}
