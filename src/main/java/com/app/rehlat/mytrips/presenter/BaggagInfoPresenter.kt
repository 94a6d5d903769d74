/*
 * Declares the single request entry point a baggage presenter exposes to its callers.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.google.gson.JsonObject

interface BaggagInfoPresenter {
    fun getBaggageApiRequest(context: Context, jsonObject: JsonObject, version: String, isOnWard: Boolean)
}
