/*
 * Receives the result of the booking-info request: the raw response JSON on success, or an error
 * message.
 */
package com.app.rehlat.hotels.payment.presenter

import org.json.JSONObject

interface HotelPaymentConfirmFinishedListener {

    fun paymentConfirmTrackingSuccess(jsonObject : JSONObject)
    fun paymentConfirmTrackingFailure(apiError : String)

}
