/*
 * Screen-side receiver of the payment-gateway-status result: the Retrofit response on success, or
 * a nullable message on failure.
 */
package com.app.rehlat.common.payments.view

import com.google.gson.JsonObject

import retrofit2.Response

interface PaymentView {
    fun saveMobileAppPGStatusApiSuccessResponse(response: Response<JsonObject>)
    fun saveMobileAppPGStatusApiFailureResponse(errorMsg:String?)
}
