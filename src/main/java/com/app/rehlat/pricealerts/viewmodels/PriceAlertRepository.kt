/*
 * Each request method follows the same steps: read the timeout from a string resource, build a
 * Gson with a fixed date format, build a Retrofit client for the feature's base URL, create the
 * RetrofitApi service and enqueue the call. Each public method returns a fresh MutableLiveData at
 * once, and the matching callback fills it later, with null meaning failure. getFares also filters
 * the fare list and, through calculateAverageFare, tags each fare with banding values before
 * publishing.
 */
package com.app.rehlat.pricealerts.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.flights2.dto.FlightSearch
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class PriceAlertRepository {

    fun flightsAutoSearchApiCall(
        context: Context, search: String, lang: String
    ): MutableLiveData<List<GetCitiesBean>> {
        // The resource must hold a whole number, or toLong throws NumberFormatException before any
        // request is made.
        val servicesApiTimeOutInSecs: Long =
            context.getString(R.string.services_api_time_out_in_secs).toLong()

        // build the gson object
        var gson: Gson? = null
        gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

        // The !! makes a null client throw NullPointerException here, on the caller's thread,
        // instead of returning a LiveData.
        var retrofit: Retrofit = NetworkUtils().retrofitClient(
            servicesApiTimeOutInSecs,
            APIUtils.getRetrotfitFlightsAutoSearchUrlVersionAppend(context),
            gson
        )!!

        val service = retrofit.create(RetrofitApi::class.java)
        // The call is only enqueued below, so this method never blocks; FlightsAutoSearchCallback
        // later publishes the list or null.
        val flightsAirports: Call<JsonArray> = service.getFlightsAirports(lang, search)
        var citiesResponse = MutableLiveData<List<GetCitiesBean>>()
        flightsAirports.enqueue(FlightsAutoSearchCallback(citiesResponse))
        // The LiveData is returned empty; observers get a value only once the request finishes.
        return citiesResponse
    }

    /**
     * Sends the same airport search to the same base URL as flightsAutoSearchApiCall, but decodes
     * the array as FlightSearch items instead of GetCitiesBean.
     */
    fun flightApiCall(
        context: Context, search: String, lang: String
    ): MutableLiveData<List<FlightSearch>> {
        val servicesApiTimeOutInSecs: Long =
            context.getString(R.string.services_api_time_out_in_secs).toLong()
        var gson: Gson? = null
        gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

        var retrofit: Retrofit = NetworkUtils().retrofitClient(
            servicesApiTimeOutInSecs,
            APIUtils.getRetrotfitFlightsAutoSearchUrlVersionAppend(context),
            gson
        )!!

        var service = retrofit.create(RetrofitApi::class.java)
        val flightsAirports: Call<JsonArray> = service.getFlightsAirports(lang, search)
        var citiesResponse = MutableLiveData<List<FlightSearch>>()
        flightsAirports.enqueue(FlightApiCallback(citiesResponse))
        return citiesResponse
    }

    fun getFares(
        context: Context,
        getFares: GetFares
    ): MutableLiveData<List<PriceWatch>> {
        val servicesApiTimeOutInSecs: Long =
            context.getString(R.string.services_api_time_out_in_secs).toLong()

        // build the gson object
        var gson: Gson? = null
        gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()


        var retrofit: Retrofit = NetworkUtils().retrofitClient(
            servicesApiTimeOutInSecs,
            APIUtils.getRetrotfitPriceWatchUrlVersionAppend(context),
            gson
        )!!

        val service = retrofit.create(RetrofitApi::class.java)
        val faresCall: Call<JsonArray> = service.getFares(getFares)

        val data = MutableLiveData<List<PriceWatch>>()

        faresCall.enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                data.value = null
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.isSuccessful) {
                    // The response is already a JsonArray, so this default Gson is enough; the
                    // date format set above applies only in the client's converter.
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<PriceWatch>>() {}.type
                    val watches: List<PriceWatch>? = gson.fromJson(response.body(), type)
                    // A successful response with no body decodes to null here.
                    if (watches == null) {
                        data.value = null
                        return
                    }
                    val actualWatchesList: ArrayList<PriceWatch> = ArrayList()
                    // Fares of zero or less are dropped; for example, fares 0, 120 and 90 leave
                    // 120 and 90.
                    for (item in watches) {
                        if (item.currentFare > 0) {
                            actualWatchesList.add(item)
                        }
                    }
                    // An empty list, not null, marks a successful reply with no usable fare. It
                    // also keeps calculateAverageFare from indexing an empty list.
                    data.value = if (actualWatchesList.size > 0)
                        calculateAverageFare(actualWatchesList)
                    else
                        actualWatchesList
                } else {
                    data.value = null
                }
            }
        })

        return data
    }


    /**
     * Fetches saved price alerts; SavedPriceWatchesCallback reformats their dates, drops zero-fare
     * entries and caches them on the Application before publishing.
     */
    fun getSavedPriceWatches(
        context: Context, getFares: JsonObject
    ): MutableLiveData<List<PriceAlert>> {
        val servicesApiTimeOutInSecs: Long = context.getString(R.string.services_api_time_out_in_secs).toLong()
        var gson: Gson? = null
        gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val retrofit: Retrofit = NetworkUtils().retrofitClient(
            servicesApiTimeOutInSecs, APIUtils.getRetrotfitPriceWatchUrlVersionAppend(
                context
            ), gson
        )!!
        val service = retrofit.create(RetrofitApi::class.java)
        val savedPriceAlertsCall = service.getSavedPriceAlerts(getFares)

        val data = MutableLiveData<List<PriceAlert>>()

        savedPriceAlertsCall.enqueue(SavedPriceWatchesCallback(context, data))

        return data
    }

    // Marks every fare with the lowest fare, the midpoint and the 80% point of the fare range
    private fun calculateAverageFare(model: List<PriceWatch>): List<PriceWatch> {
        // The first and last entries of the sorted list are read as the lowest and highest fare,
        // so the list must be non-empty, which getFares ensures.
        val alerts = AppUtils.sortPricewatch(model)
        val min = alerts[0].currentFare
        val max = alerts[alerts.size - 1].currentFare

        val diff = max - min

        // Worked example: fares from 100 to 200 give diff 100, avg 150 and max 180, while finalMax
        // keeps the real highest fare, 200.
        val mediumAvg = 0.5 * diff + min
        val mediumHigh = diff * 0.8 + min

        for (item in alerts) {

            item.min = min
            item.max = mediumHigh
            item.avg = mediumAvg
            item.finalMax = alerts[alerts.size - 1].currentFare

            // Keeps the first ten characters, the length of a yyyy-MM-dd date; a shorter
            // departDate throws StringIndexOutOfBoundsException.
            item.date = item.departDate.substring(0, 10)

        }

        // Returns the sorted list, so observers get fares in sortPricewatch order rather than the
        // server's order.
        return alerts
    }


    /**
     * Posts a new price alert; SavePriceWatchCallback decides what JsonObject, if any, reaches the
     * returned LiveData.
     */
    fun savePriceWatch(mContext: Context, jsonObject: SavePriceAlert)
    : MutableLiveData<JsonObject> {
        val servicesApiTimeOutInSecs: Long =
            mContext.getString(R.string.services_api_time_out_in_secs).toLong()

        // build the gson object
        var gson: Gson? = null
        gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()


        var retrofit: Retrofit = NetworkUtils().retrofitClient(
            servicesApiTimeOutInSecs,
            APIUtils.getRetrotfitPriceWatchUrlVersionAppend(mContext),
            gson
        )!!
        val service = retrofit.create(RetrofitApi::class.java)
        val savePriceAlertCall = service.savePriceAlert(jsonObject)
        val data = MutableLiveData<JsonObject>()
        savePriceAlertCall.enqueue(SavePriceWatchCallback(data))
        return data
    }


    fun getDeals(
        mContext: Context,
        dealsRequestJson: JsonObject
    ): MutableLiveData<DealsModified> {
        val servicesApiTimeOutInSecs: Long = mContext.getString(R.string.services_api_time_out_in_secs).toLong()
        var gson: Gson? = null
        gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // Deals use the general versioned base URL built from the app's config version, not the
        // price-watch URL used by the fare and alert calls.
        val retrofit: Retrofit = NetworkUtils().retrofitClient(servicesApiTimeOutInSecs, APIUtils.getRetrofitUrlVersionAppend(mContext,
            ConfigUtils.getVersionNumber(mContext)), gson)!!
        val service = retrofit.create(RetrofitApi::class.java)
        val dealsResponseCall = service.getPersonalizeDeals(dealsRequestJson)
        val dealsModifiedResponse = MutableLiveData<DealsModified>()
        // The Context is passed on so the callback can cache a successful deals response on the
        // Application.
        dealsResponseCall.enqueue(DealsCallback(dealsModifiedResponse,mContext))
        return dealsModifiedResponse
    }

}
