/*
 * Splash-screen entry points for the same four requests as SplashIntractor, without a listener
 * parameter. Callers supply the context, the request body and a version string. The cities-key and
 * uuid bodies are plain strings.
 */
package com.app.rehlat.splashPresenter

import android.content.Context
import com.google.gson.JsonObject
import org.json.JSONObject

interface SplashPresenter {
    fun getAllCitiesKey(context: Context, allCitiesKeyJsonRequest: String, version: String)
    fun getCallUsTimings(
        context: Context,
        callUsTimingsJsonRequest: JsonObject,
        version: String,
        keysJsonObject: JSONObject,
    )

    fun getUuid(context: Context, uuidJsonObject: String, version: String)
    fun getCurrencyDisplay(
        context: Context,
        currencyDisplayJsonRequest: JsonObject,
        version: String,
        keysJsonObject: JSONObject,
    )
}
