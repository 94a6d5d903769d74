/*
 * Relays a chalet booking request from the caller to the interactor, then forwards the
 * interactor's success or failure callback unchanged to the ChaletView.
 */
package com.app.rehlat.vacation.ui.presenter

import android.content.Context

import com.app.rehlat.vacation.view.ChaletView
import com.google.gson.JsonObject

import retrofit2.Response

class ChaletPresenterImpl(val chaletView: ChaletView, val chaletInteractorImpl: ChaletInteractorImpl) : ChaletPresenter,
    OnChaletFinishedListener {
    override fun getChaletBookingDetails(
        context: Context,
        version: String,
        jsonRequest: JsonObject
    ) {
        // Passes itself as the listener, so the interactor's outcome arrives in the two callbacks
        // below.
        chaletInteractorImpl.getChaletBookingDeatils(context, version, jsonRequest, this)
    }

    override fun getChaletBookingDeatilsSuccessResponse(response: Response<JsonObject>) {
        chaletView.getChaletBookingDeatilsSuccessResponse(response)
    }

    override fun getChaletBookingDeatilsFailureResponse(errorMsg: String?) {
        chaletView.getChaletBookingDeatilsFailureResponse(errorMsg)
    }
}
