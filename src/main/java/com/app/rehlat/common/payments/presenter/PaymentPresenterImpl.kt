/*
 * Links a payment view to the interactor. Each request is forwarded with this presenter as the
 * listener, and the interactor's success or failure callback is relayed to the view unchanged. The
 * presenter holds no state beyond these two references.
 */
package com.app.rehlat.common.payments.presenter

import android.content.Context

import com.app.rehlat.common.payments.view.PaymentView
import com.google.gson.JsonObject

import retrofit2.Response

class PaymentPresenterImpl(
    val paymentView:PaymentView,
    val paymentInteractorImpl: PaymentInteractorImpl):
PaymentPresenter, OnPaymentFinishedListner
{
    override fun saveMobileAppPGStatusApi(
        context:Context, version: String, jsonRequest: JsonObject) {
        paymentInteractorImpl.saveMobileAppPGStatusApi(context,version,jsonRequest,this)
    }

    override fun saveMobileAppPGStatusApiSuccessResponse(response: Response<JsonObject>) {
        paymentView.saveMobileAppPGStatusApiSuccessResponse(response)
    }

    override fun saveMobileAppPGStatusApiFailureResponse(errorMsg: String?) {
        paymentView.saveMobileAppPGStatusApiFailureResponse(errorMsg)
    }
}
