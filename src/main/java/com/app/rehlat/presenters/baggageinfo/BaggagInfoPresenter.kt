/*
 * Declares the presenter entry point that starts a baggage info request for one flight direction.
 */
package com.app.rehlat.presenters.baggageinfo

import android.content.Context
import com.google.gson.JsonObject

interface  BaggagInfoPresenter {
    fun getBaggageApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        isOnWard: Boolean
    )
}
