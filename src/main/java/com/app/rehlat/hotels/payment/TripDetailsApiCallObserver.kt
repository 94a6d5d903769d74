/*
 * One-shot observer that starts a hotel booking details request when the live data emits a string.
 * The emitted value becomes the EncData header, and the stored API name and JSON body form the
 * request. The request runs with the activity's callback for the stored index, and the observer
 * then detaches itself.
 */
package com.app.rehlat.hotels.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.app.rehlat.networklayer.RetrofitApi
import com.google.gson.JsonObject

import java.util.HashMap

class TripDetailsApiCallObserver(
    liveData: MutableLiveData<String>,
    retrofitApi: RetrofitApi?,
    apiName: String,
    jsonObject: JsonObject,
    activity: HotelPaymentConfirmActivity,
    index: Int
) : Observer<String> {
    private val liveData: MutableLiveData<String>? = liveData
    private val retrofitApi: RetrofitApi? = retrofitApi
    private val apiName: String
    private val jsonObject: JsonObject
    private val activity: HotelPaymentConfirmActivity
    private val index: Int
    override fun onChanged(value: String) {
        val authHeaders = HashMap<String, String>()
        authHeaders["EncData"] = value
        val call = retrofitApi?.hotelBookingDetailsRequest(
            apiName,
            authHeaders, jsonObject
        )
        call!!.enqueue(activity.getRetrofitHotelBookingDetailsCallback(index))
        // Removing itself after the first value means later emissions start no further requests.
        liveData!!.removeObserver(this)
    }

    init {
        this.apiName = apiName
        this.jsonObject = jsonObject
        this.activity = activity
        this.index = index
    }
}
