/*
 * Decodes a JSON array response into a list of FlightSearch and publishes it through the LiveData.
 * A failed call, an error status or a missing body each publish null, so null is the only failure
 * signal observers get.
 */
package com.app.rehlat.pricealerts.viewmodels

import androidx.lifecycle.MutableLiveData
import com.app.rehlat.flights2.dto.FlightSearch
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlightApiCallback(val data: MutableLiveData<List<FlightSearch>>) : Callback<JsonArray> {

    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        if (response.isSuccessful) {
            val gson: Gson = Gson()
            // The anonymous TypeToken subclass keeps the ArrayList<FlightSearch> element type,
            // which erasure would otherwise lose.
            val type = object : TypeToken<ArrayList<FlightSearch>>() {}.type
            val flights: List<FlightSearch>? = gson.fromJson(response.body(), type)
            data.value = flights
        } else {
            data.value = null
        }
    }
}
