package com.app.rehlat.vacation.view

import com.google.gson.JsonObject

import retrofit2.Response

/**
 * The screen that shows a chalet booking's details, as ChaletPresenterImpl hands them on.
 */
interface ChaletView {
    fun getChaletBookingDeatilsSuccessResponse(response: Response<JsonObject>)
    fun getChaletBookingDeatilsFailureResponse(errorMsg: String?)
}
