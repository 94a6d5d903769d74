/*
 * Connects CCAvenueView to CCAvenueInteractorImpl. updateHotelPaymentInfo forwards the request
 * with this object as the listener, and the interactor's success or failure callbacks are relayed
 * to the view with their status unchanged.
 */
package com.app.rehlat.payment.presenters.ccavenue

import android.content.Context

import com.app.rehlat.payment.view.CCAvenueView
import com.google.gson.JsonObject

class CCAvenuePresenterImpl (private val ccAvenueView : CCAvenueView,private val ccAvenueInteractorImpl :
    CCAvenueInteractorImpl) : CCAvenuePresenter, CCAvenueFinishedListener {

    override fun updateHotelPaymentInfo(
        context: Context,
        bookingId: String,
        jsonObject: JsonObject,
        status : Int
    ) {
        // Passing this routes the outcome back to the two save callbacks below.
        ccAvenueInteractorImpl.updateHotelPaymentInfo(context,bookingId,jsonObject,status,this)
    }

    override fun savePaymetgatewayDetailsSuccess(status: Int) {
        ccAvenueView.savePaymetgatewayDetailsSuccess(status)
    }

    override fun savePaymetgatewayDetailsFailure(status: Int) {
        ccAvenueView.savePaymetgatewayDetailsFailure(status)
    }


}
