/*
 * Callbacks for a cancellation screen: each success gets the response JSON, and each failure gets
 * an error message.
 */
package com.app.rehlat.hotels.payment.view

import com.google.gson.JsonObject

/**
 * Interface for Hotel cancel API Impl  method
 */

interface HotelCancelView {

    fun hotelCancelledSuccess(jsonObject: JsonObject)

    fun hotelCancelledFailure(errorMessage: String)

    fun hotelCancelInitializeSuccess(jsonObject: JsonObject)

    fun hotelCancelInitializeFailure(errorMessage: String)

}
