/*
 * Declares how wallet points are requested: callers pass a JSON request body and receive results
 * through a listener.
 */
package com.app.rehlat.presenters.wallet

import android.content.Context
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.google.gson.JsonObject

interface WalletInteractor {
    fun walletPointsApiCall(context: Context, version: String,walletJsonRequest:JsonObject,
                            listener: OnWalletFinishedListener)
}
