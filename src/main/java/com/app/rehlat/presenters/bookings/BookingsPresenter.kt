/*
 * Declares the presenter entry point that requests the app's bookings with a JSON body and an API
 * version.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.google.gson.JsonObject

interface BookingsPresenter {
    fun getBookingsForAppApiRequest(context: Context, jsonObject: JsonObject, version: String)
}
