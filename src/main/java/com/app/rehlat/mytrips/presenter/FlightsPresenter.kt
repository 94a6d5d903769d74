/*
 * Presenter side of the booking flow: one request method per booking call, each taking the API
 * version string.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.google.gson.JsonObject

interface FlightsPresenter {
    fun getBookingsForAppApiRequest(context: Context, jsonObject: JsonObject, version: String)
    fun getBookingDetailsApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    )
}
