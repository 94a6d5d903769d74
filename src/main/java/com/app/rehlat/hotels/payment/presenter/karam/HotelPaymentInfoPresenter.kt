/*
 * Presenter contract the view calls, with the same two requests as the interactor but no listener
 * parameter, because HotelPaymentInfoPresenterImpl passes itself as the listener.
 */
package com.app.rehlat.hotels.payment.presenter.karam

import android.content.Context
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 * Hotel karam balance Presenter
 */
interface HotelPaymentInfoPresenter {
    @Throws(JSONException::class)
    fun getKaramPoints(
        context: Context, jsonObject: JSONObject, callBackItem: CallBackItem,
        httpConnectionManager: HttpConnectionManager, serviceUrl: String
    )

    fun updateHotelPaymentInfo(context: Context, bookingId: String, jsonObject: JsonObject)
}
