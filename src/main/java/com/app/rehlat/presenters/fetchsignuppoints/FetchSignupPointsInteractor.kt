/*
 * Contract for making the sign-up points call; results arrive later through the given listener,
 * not a return value.
 */
package com.app.rehlat.presenters.fetchsignuppoints

import android.content.Context
import com.google.gson.JsonObject

interface FetchSignupPointsInteractor {

    fun fetchSignupPointsApiCall(
        context: Context,
        version: String,
        jsonRequest: JsonObject,
        onFetchSignupPointsFinishedListener: OnFetchSignupPointsFinishedListener
    )
}
