package com.app.rehlat.presenters.views

import com.google.gson.JsonArray
import retrofit2.Response

/**
 * Wallet success carries a JsonArray response, while most views receive a JsonObject.
 */
interface WalletView {
    // Parameterized method for success response
    fun getWalletDetailsSuccess(response: Response<JsonArray>)

    // Parameterized method for failure response
    fun getWalletDetailsFailure(errorMsg: String)
}
