/*
 * Declares the interactor contract: perform the baggage info call and report its outcome, tagged
 * with the direction flag, to the given listener.
 */
package com.app.rehlat.presenters.baggageinfo

import android.content.Context
import com.app.rehlat.mytrips.presenter.OnBaggageInfoFinishedListener
import com.google.gson.JsonObject

interface BaggageInfoInteractor {
    fun getBaggageApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        isOnward: Boolean,
        onBaggageInfoFinishedListener: OnBaggageInfoFinishedListener
    )
}
