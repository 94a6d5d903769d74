/*
 * Callbacks fired when the call ends: the full response on success, or an error text that may be
 * empty.
 */
package com.app.rehlat.presenters.fetchsignuppoints

import com.google.gson.JsonObject
import retrofit2.Response

interface OnFetchSignupPointsFinishedListener {

    fun getFetchSignUpPointsSuccessResponse(response: Response<JsonObject>)
    fun getFetchSignUpPointsFailureResponse(errorMsg: String)

}
