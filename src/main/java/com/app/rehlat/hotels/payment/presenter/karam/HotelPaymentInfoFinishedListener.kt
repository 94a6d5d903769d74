/*
 * Callback contract an interactor reports results through: a success and a failure method for each
 * of the karam points lookup, the hotel confirmation and the booking details fetch.
 */
package com.app.rehlat.hotels.payment.presenter.karam

import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 *Interface for listening Hotel karam balance events
 */
interface HotelPaymentInfoFinishedListener {

    @Throws(JSONException::class)
    fun karamPointsSuccess(jsonObject: JSONObject)

    fun karamPointsFailure()

    fun confirmHotelSuccess(jsonObject: JsonObject)

    fun confirmHotelFailure(errorMessage: String)

    fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails)

    fun getHotelDetailsFailure(errorMessage: String)
}
