/*
 * Decodes a JSON array response into a list of GetCitiesBean and publishes it through the
 * LiveData. A failed call, an error status or a missing body each publish null, so null is the
 * only failure signal observers get.
 */
package com.app.rehlat.pricealerts.viewmodels

import androidx.lifecycle.MutableLiveData
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlightsAutoSearchCallback(val data:MutableLiveData<List<GetCitiesBean>>) : Callback<JsonArray> {

    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        data.value = null;
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        if (response.isSuccessful) {
            val gson: Gson = Gson()
            // The anonymous TypeToken subclass keeps the ArrayList<GetCitiesBean> element type,
            // which erasure would otherwise lose.
            val type = object : TypeToken<ArrayList<GetCitiesBean>>() {}.type
            val cities: List<GetCitiesBean>? = gson.fromJson(response.body(), type)
            data.value = cities
        } else {
            data.value = null
        }
    }
}
