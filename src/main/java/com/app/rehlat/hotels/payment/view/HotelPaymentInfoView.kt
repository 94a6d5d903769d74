/*
 * View contract that mirrors HotelPaymentInfoFinishedListener method for method, so the presenter
 * hands each result straight through. Karam points arrive as an org.json JSONObject, and the
 * confirmation arrives as a Gson JsonObject.
 */
package com.app.rehlat.hotels.payment.view

import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 * Interface for Hotel karam balance respose initization
 */

interface HotelPaymentInfoView {

    @Throws(JSONException::class)
    fun karamPointsSuccess(jsonObject: JSONObject)

    fun karamPointsFailure()

    fun confirmHotelSuccess(jsonObject: JsonObject)

    fun confirmHotelFailure(errorMessage: String)

    fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails)

    fun getHotelDetailsFailure(errorMessage: String)

}
