/*
 * Receives the outcome of each cancellation call, either a success with the response JSON or a
 * failure with a message.
 */
package com.app.rehlat.hotels.payment.presenter.cancellation

import com.google.gson.JsonObject

interface HotelCancelOnFinishedListener {
    fun hotelCancelInitializeSuccess(jsonObject: JsonObject)
    fun hotelCancelInitializeFailure(errorMessage: String)
    fun hotelCancelledSuccess(jsonObject: JsonObject)
    fun hotelCancelledFailure(errorMessage: String)
}
