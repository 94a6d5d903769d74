/*
 * Callbacks through which the deals-details request reports its raw response or an error message.
 */
package com.app.rehlat.deals.presenters

import com.google.gson.JsonObject
import retrofit2.Response

interface OnDealsDetailsFinishedListener {
    fun getDealsDetailsSuccessResponse(response: Response<JsonObject>)

    fun getDealsDetilsFailureResponse(errorMsg: String)
}
