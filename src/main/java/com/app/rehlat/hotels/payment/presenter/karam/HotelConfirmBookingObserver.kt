/*
 * Each value emitted by liveData goes under the EncData key in a request map, which is enqueued
 * with apiKey and the JSON body, and the interactor's callback handles the response for this
 * context, listener and bookingId.
 */
package com.app.rehlat.hotels.payment.presenter.karam

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.app.rehlat.networklayer.RetrofitApi
import com.google.gson.JsonObject

// Sends the encrypted payload to confirm the booking, then stops observing.
class HotelConfirmBookingObserver(
  private val liveData: MutableLiveData<String>,
  private val api: RetrofitApi?,
  private val apiKey: String?,
  private val jsonObject: JsonObject,
  private val interactor: HotelPaymentInfoInteractorImpl,
  private val context: Context?,
  private val listener: HotelPaymentInfoFinishedListener,
  private val bookingId: Int

) : Observer<String> {
    override fun onChanged(t: String) {
        val map: HashMap<String, String> = HashMap()
        map["EncData"] = t
        val updateBookingCall = api?.hotelConfirmBooking(apiKey, map, jsonObject)
        // If api is null, the safe call above yields null and !! throws NullPointerException here.
        updateBookingCall!!.enqueue(
            interactor.getRetrofitupdateHotelConfirmCallback(
                context,
                listener,
                bookingId
            )
        )
        // Detaching after the first value keeps later emissions from sending another confirmation
        // request.
        liveData.removeObserver(this)
    }
}
