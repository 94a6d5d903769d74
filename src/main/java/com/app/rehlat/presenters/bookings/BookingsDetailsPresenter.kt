/*
 * Declares the presenter entry point that requests booking details with a JSON body and an API
 * version.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.google.gson.JsonObject

interface BookingsDetailsPresenter {
    fun getBookingDetailsApiRequest(context: Context, jsonObject: JsonObject, version: String)
}
