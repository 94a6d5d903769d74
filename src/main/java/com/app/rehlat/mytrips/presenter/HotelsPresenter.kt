/*
 * Declares the two hotel trip requests, each taking a context, a JSON request body and an API
 * version string.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.google.gson.JsonObject

interface HotelsPresenter {
    fun getBookingsForAppApiRequest( context: Context, jsonObject: JsonObject, version: String)

    fun getBookingDetailsApiRequest(context: Context, jsonObject: JsonObject, version: String)


}
