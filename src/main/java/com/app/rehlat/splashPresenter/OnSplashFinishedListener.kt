/*
 * Callbacks for the four splash requests, each with one success and one failure method. The
 * call-us-timings and currency-display successes also receive a keys JSONObject along with the
 * response, and only the uuid failure accepts a null message.
 */
package com.app.rehlat.splashPresenter

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Response

interface OnSplashFinishedListener {
    fun getAllCitiesKeySuccessResponse(response: Response<JsonObject>)
    fun getAllCitiesKeyFailureResponse(errorMsg: String)
    fun getCallUsTimingsSuccessResponse(response: Response<JsonObject>, keysJsonObject: JSONObject)
    fun getCallUsTimingsFailureResponse(errorMsg: String)
    fun getCurrencyDisplaySuccessResponse(response: Response<JsonArray>, keysJsonObject: JSONObject)
    fun getCurrencyDisplayFailureResponse(errorMsg: String)
    fun getUuidDisplaySuccessResponse(response: Response<JsonObject>)
    fun getUuidDisplayFailureResponse(errorMsg: String?)

}
