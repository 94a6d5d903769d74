/*
 * Callback contract for a baggage information request, carrying the isOnward flag with both the
 * success response and the error.
 */
package com.app.rehlat.mytrips.presenter

import com.google.gson.JsonObject
import retrofit2.Response

interface OnBaggageInfoFinishedListener {
    fun baggageInfoSuccessResponse(response: Response<JsonObject>, isOnward: Boolean)
    fun baggageInfoFailureResponse(error: String, isOnward: Boolean)
}
