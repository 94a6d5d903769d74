/*
 * Starts a wallet points request from a context, an API version and a JSON request body.
 */
package com.app.rehlat.presenters.wallet

import android.content.Context
import com.google.gson.JsonObject

interface WalletPresenter {
    fun getWalletPointsApiCallRequest(context: Context, version: String,walletJsonRequest:JsonObject)
}
