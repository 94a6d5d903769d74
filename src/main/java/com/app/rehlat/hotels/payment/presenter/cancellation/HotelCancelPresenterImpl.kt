/*
 * Connects a HotelCancelView to HotelCancelInteractorImpl. Each request method passes the context
 * and body to the interactor and registers this presenter as the listener. Each listener callback
 * then hands the result to the view method of the same name without changing it. The presenter
 * holds no state beyond its two constructor references, so several requests can be in flight at
 * once, and their results reach the view in whatever order the callbacks arrive.
 */
package com.app.rehlat.hotels.payment.presenter.cancellation

import android.content.Context

import com.app.rehlat.hotels.payment.view.HotelCancelView
import com.google.gson.JsonObject

class HotelCancelPresenterImpl(
    private val hotelCancelView: HotelCancelView,
    private val hotelCancelInteractorImpl: HotelCancelInteractorImpl
) :
    HotelCancelPresenter, HotelCancelOnFinishedListener {
    override fun hotelCancelInitialize(context: Context, jsonObject: JsonObject) {
        hotelCancelInteractorImpl.hotelCancelInitialize(context, jsonObject, this)
    }

    override fun hotelCancelledRequest(context: Context, jsonObject: JsonObject) {
        hotelCancelInteractorImpl.hotelCancelledRequest(context, jsonObject, this)
    }


    override fun hotelCancelInitializeSuccess(jsonObject: JsonObject) {
        hotelCancelView.hotelCancelInitializeSuccess(jsonObject)
    }

    override fun hotelCancelInitializeFailure(errorMessage: String) {
        hotelCancelView.hotelCancelInitializeFailure(errorMessage)
    }

    override fun hotelCancelledSuccess(jsonObject: JsonObject) {
        hotelCancelView.hotelCancelledSuccess(jsonObject)
    }

    override fun hotelCancelledFailure(errorMessage: String) {
        hotelCancelView.hotelCancelledFailure(errorMessage)
    }
}
