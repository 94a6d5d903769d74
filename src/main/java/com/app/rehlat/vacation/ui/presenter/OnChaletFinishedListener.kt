/*
 * Reports the outcome of a chalet booking request: either the Retrofit response or an error
 * message that may be null.
 */
package com.app.rehlat.vacation.ui.presenter

import com.google.gson.JsonObject

import retrofit2.Response

interface OnChaletFinishedListener {
    fun getChaletBookingDeatilsSuccessResponse(response: Response<JsonObject>)
    fun getChaletBookingDeatilsFailureResponse(errorMsg: String?)
}
