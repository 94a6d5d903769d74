/*
 * Takes cancellation requests from the view layer, with the context and the request body.
 */
package com.app.rehlat.hotels.payment.presenter.cancellation

import android.content.Context

import com.google.gson.JsonObject

interface HotelCancelPresenter {
    fun hotelCancelInitialize(context: Context, jsonObject: JsonObject)
    fun hotelCancelledRequest(context: Context, jsonObject: JsonObject)
}
