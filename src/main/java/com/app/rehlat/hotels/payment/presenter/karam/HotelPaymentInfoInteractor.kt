/*
 * Interactor contract for the karam points request and the hotel payment update. Each call takes
 * the listener that receives its outcome, so results come back through
 * HotelPaymentInfoFinishedListener methods rather than return values.
 */
package com.app.rehlat.hotels.payment.presenter.karam

import android.content.Context
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 * Hotel booking karam interactor Interface
 */
interface HotelPaymentInfoInteractor {
    @Throws(JSONException::class)
    fun getKaramPoints(
        context: Context, jsonObject: JSONObject, callBackItem: CallBackItem,
        httpConnectionManager: HttpConnectionManager, serviceUrl: String, listener: HotelPaymentInfoFinishedListener
    )

    fun updateHotelPaymentInfo(
        context: Context, bookingId: String, jsonObject: JsonObject,
        listener: HotelPaymentInfoFinishedListener)
}
