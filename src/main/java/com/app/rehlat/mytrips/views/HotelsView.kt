/*
 * Screen callbacks for hotel bookings: progress show and hide, plus success or failure results of
 * the booking list and booking detail requests.
 */
package com.app.rehlat.mytrips.views

import com.google.gson.JsonObject
import retrofit2.Response

interface HotelsView {
    fun showProgress()

    fun hideProgress()

    fun getBookingForAppSuccess(response: Response<JsonObject>)

    fun getBookingForAppFailure(errorMsg: String)

    fun getBookingDetailsSuccess(response: JsonObject)

    fun getBookingDetailsFailure(errorMsg: String?)
}
