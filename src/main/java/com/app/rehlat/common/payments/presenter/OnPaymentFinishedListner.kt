/*
 * Receives the payment-gateway-status save result: the Retrofit response, or a possibly null error
 * message.
 */
package com.app.rehlat.common.payments.presenter

import com.google.gson.JsonObject

import retrofit2.Response

interface OnPaymentFinishedListner {
    fun saveMobileAppPGStatusApiSuccessResponse(response: Response<JsonObject>)
    fun saveMobileAppPGStatusApiFailureResponse(errorMsg:String?)
}
