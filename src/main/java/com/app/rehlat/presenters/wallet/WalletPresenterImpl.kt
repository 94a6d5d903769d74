/*
 * Connects WalletView to WalletInteractorImpl. Requests go to the interactor with this presenter
 * as the listener, and each success or failure callback is passed unchanged to the view.
 */
package com.app.rehlat.presenters.wallet

import android.content.Context
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.presenters.views.WalletView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response

class WalletPresenterImpl(
    walletView: WalletView,
    walletInteractorImpl: WalletInteractorImpl
) : WalletPresenter, OnWalletFinishedListener {

    val walletView: WalletView = walletView
    val walletInteractorImpl : WalletInteractorImpl = walletInteractorImpl

    override fun getWalletPointsApiCallRequest(
        context: Context,
        version: String,
        walletJsonRequest: JsonObject
    ) {
        // Passing this makes the two overrides below the only route by which results reach the
        // view.
        walletInteractorImpl.walletPointsApiCall(context,version,walletJsonRequest,this)
    }

    override fun getWalletSuccessResponse(response: Response<JsonArray>) {
        walletView.getWalletDetailsSuccess(response)
    }

    override fun getWalletFailureResponse(errorMsg: String) {
        walletView.getWalletDetailsFailure(errorMsg)
    }


}
