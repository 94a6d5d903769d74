package com.app.rehlat.presenters.views

import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Success receives the raw Retrofit response, so the view reads the body itself.
 */
interface FetchSignUpPointsView {
    // Parameterized method for success response
    fun getFetchSignUpPointsSuccess(response: Response<JsonObject>)

    // Parameterized method for failure response
    fun getFetchSignUpPointsFailure(errorMsg: String)
}
