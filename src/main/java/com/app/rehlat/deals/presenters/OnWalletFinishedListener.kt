/*
 * Callback for a wallet request: success receives the Retrofit JsonArray response, and failure
 * receives an error message.
 */
package com.app.rehlat.deals.presenters

import com.google.gson.JsonArray
import retrofit2.Response

interface OnWalletFinishedListener {
    fun getWalletSuccessResponse(response: Response<JsonArray>)

    fun getWalletFailureResponse(errorMsg: String)
}
