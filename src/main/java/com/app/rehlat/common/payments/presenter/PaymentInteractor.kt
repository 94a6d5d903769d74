/*
 * Sends the payment-gateway-status save request with a version and JSON body, and reports the
 * outcome to the listener.
 */
package com.app.rehlat.common.payments.presenter

import android.content.Context

import com.google.gson.JsonObject

interface PaymentInteractor {
    fun saveMobileAppPGStatusApi(context:Context, version:String, jsonRequest: JsonObject,
                                 onPaymentFinishedListner: OnPaymentFinishedListner
    )
}
