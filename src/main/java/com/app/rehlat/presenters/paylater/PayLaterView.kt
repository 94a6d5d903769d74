/*
 * Screen-side contract the presenter reports to: booking-details and gateway results or errors,
 * plus progress toggles.
 */
package com.app.rehlat.presenters.paylater

import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.google.gson.JsonObject
import org.json.JSONException

interface PayLaterView {
    @Throws(JSONException::class)
    fun getBookingDetailsSuccess(response: JsonObject)
    fun getBookingDetailsFailure(errorMsg: String?)

    fun getPaymentGatwaySuccessResponse(result: List<PaymentGateWayBean>)
    fun getPaymentGatwayFailureResponse(errorString: String)

    fun showProgress()
    fun hideProgress()
}
