/*
 * Declares the two cancellation calls, initialize and cancel, and each one reports its outcome
 * through the listener it is given.
 */
package com.app.rehlat.hotels.payment.presenter.cancellation

import android.content.Context

import com.google.gson.JsonObject

interface HotelCancelInteractor {
    fun hotelCancelInitialize(
        context: Context,
        jsonObject: JsonObject,
        listener: HotelCancelOnFinishedListener
    )

    fun hotelCancelledRequest(
        context: Context,
        jsonObject: JsonObject,
        listener: HotelCancelOnFinishedListener
    )
}
