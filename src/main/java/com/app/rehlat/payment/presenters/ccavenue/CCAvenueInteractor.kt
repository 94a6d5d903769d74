/*
 * Contract for updating a hotel booking's payment info by booking id, with the outcome reported to
 * the given listener.
 */
package com.app.rehlat.payment.presenters.ccavenue

import android.content.Context

import com.google.gson.JsonObject

interface CCAvenueInteractor {

    fun updateHotelPaymentInfo(
        context: Context,
        bookingId: String,
        jsonObject: JsonObject,status : Int,
        ccAvenueFinishedListener: CCAvenueFinishedListener
    )

}
