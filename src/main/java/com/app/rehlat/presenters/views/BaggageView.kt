package com.app.rehlat.presenters.views

import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Both results carry isOnWard so the view can match each answer to its request.
 */
interface BaggageView {
    // Methods for progress and UI related actions

    fun showProgress()
    fun hideProgress()

    // Parameterized method for success response
    fun setFlightBaggageInfoSuccess(response: Response<JsonObject>, isOnWard: Boolean)

    // Parameterized method for failure response
    fun setFlightBaggageInfoFail(errMsg: String, isOnWard: Boolean)
}
