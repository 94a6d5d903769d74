/*
 * Declares the one call that sends the booking-info request; the result comes back later through
 * the given listener, not as a return value.
 */
package com.app.rehlat.hotels.payment.presenter

import android.content.Context

import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONObject

interface HotelPaymentConfirmInteractor {

    fun getHotelBookingInfo(context : Context,jsonObject: JSONObject, callBackItem: CallBackItem, httpConnectionManager: HttpConnectionManager, serviceUrl: String, listener: HotelPaymentConfirmFinishedListener)

}
