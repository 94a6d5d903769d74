/*
 * Contract for starting a baggage request whose outcome comes back asynchronously through the
 * given OnBaggageInfoFinishedListener.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.google.gson.JsonObject

interface BaggageInfoInteractor {
    fun getBaggageApiCall(context: Context, jsonObject: JsonObject, version: String, isOnward: Boolean, onBaggageInfoFinishedListener: OnBaggageInfoFinishedListener)
}
