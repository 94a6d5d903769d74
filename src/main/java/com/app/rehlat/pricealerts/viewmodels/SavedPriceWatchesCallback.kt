/*
 * Decodes the saved-alerts JSON array into PriceAlert items and rewrites each departure date with
 * the target pattern yyyy-MM-dd. It then gives each alert an identifier built from its route and
 * date, keeps only alerts with a positive fare, and caches that list on the Application before
 * publishing it. An error status, a transport failure or a missing body publish null instead.
 */
package com.app.rehlat.pricealerts.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SavedPriceWatchesCallback(val context: Context, val data: MutableLiveData<List<PriceAlert>>) : Callback<JsonArray> {
    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        if (response.isSuccessful) {
            val gson: Gson = Gson()
            val type = object : TypeToken<ArrayList<PriceAlert>>() {}.type
            val alerts: List<PriceAlert>? = gson.fromJson(response.body(), type)
            if (alerts == null) {
                data.value = null
                return
            }

            for (item in alerts) {
                // This must run before the identifier line, which reads the reformatted date.
                item.departDate = Constants.formatDate(item.departDate, "MM/dd/yyyy HH:mm:ss aa", "yyyy-MM-dd")
                // For example, fromCity A and toCity B give A_B_ followed by the first ten
                // characters of the date; the substring throws if formatDate returns fewer than
                // ten characters.
                item.identifier = "${item.fromCity}_${item.toCity}_${item.departDate.substring(0, 10)}"
            }

            // Dates and identifiers are set on every alert first, so the filtered list holds
            // already-formatted entries; for example, currentFare values 0 and 55.5 keep only the
            // second.
            val actualAlerts: ArrayList<PriceAlert> = ArrayList()
            for (item in alerts) {
                if (item.currentFare.toDouble() > 0) {
                    actualAlerts.add(item)
                }
            }

            (context.applicationContext as Application).setPriceAlerts(actualAlerts)
            // The Application cache is set just before this, so code reading it when this value
            // arrives sees the same filtered list.
            data.value = actualAlerts
        } else {
            data.value = null
        }
    }

}
