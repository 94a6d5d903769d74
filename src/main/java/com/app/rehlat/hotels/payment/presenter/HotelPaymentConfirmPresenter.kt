/*
 * Declares the entry point the screen calls to request booking info; it takes no listener because
 * the implementation acts as its own.
 */
package com.app.rehlat.hotels.payment.presenter

import android.content.Context

import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONObject

interface HotelPaymentConfirmPresenter {

    fun getHotelBookingInfo(context : Context,jsonObject: JSONObject, callBackItem: CallBackItem, httpConnectionManager: HttpConnectionManager, serviceUrl: String)

}
