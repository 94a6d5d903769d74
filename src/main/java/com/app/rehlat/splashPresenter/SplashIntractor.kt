/*
 * Issues the four splash requests and reports each result to the listener passed in, tagging each
 * call with a version string. The all-cities-key and uuid calls take their request body as a
 * String. The call-us-timings and currency-display calls take a JsonObject body plus a JSONObject
 * of keys, and their matching success callbacks also take such a keys object.
 */
package com.app.rehlat.splashPresenter

import android.content.Context
import com.google.gson.JsonObject
import org.json.JSONObject

interface SplashIntractor {
    fun getAllCitiesKeyApiCall(
        context: Context,
        allCitiesKeyJsonRequest: String,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
    )

    fun getCallUsTimingsApiCall(
        context: Context,
        callUsTimingsJsonRequest: JsonObject,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
        keysJsonObject: JSONObject,
    )

    fun getCurrencyDisplayApiCall(
        context: Context,
        currencyDisplayCall: JsonObject,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
        keysJsonObject: JSONObject,
    )

    fun getUuidDisplayApiCall(
        context: Context,
        uuidJsonObject: String,
        splashFinishedListener: OnSplashFinishedListener,
        version: String,
    )
}
