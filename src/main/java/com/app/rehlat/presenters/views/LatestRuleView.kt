package com.app.rehlat.presenters.views

import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Success receives the raw Retrofit response for the latest rule request.
 */
interface LatestRuleView {
    // Parameterized method for success response
    fun getLatestRuleSuccess(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getLatestRuleFailure(errorMsg: String)
}
