/*
 * Entry point a view uses to update a hotel booking's payment info.
 */
package com.app.rehlat.payment.presenters.ccavenue

import android.content.Context

import com.google.gson.JsonObject

interface CCAvenuePresenter {

    fun updateHotelPaymentInfo(context: Context, bookingId: String, jsonObject: JsonObject,status: Int)
}
