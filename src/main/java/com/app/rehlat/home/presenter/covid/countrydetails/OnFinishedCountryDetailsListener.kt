/*
 * Receives a country-details search outcome: the whole Retrofit response on success, or an error
 * message string.
 */
package com.app.rehlat.home.presenter.covid.countrydetails

import com.google.gson.JsonObject

import retrofit2.Response

interface OnFinishedCountryDetailsListener {

    fun countryDetailsSuccessResponse(jsonObject: Response<JsonObject>)
    fun countryDetailsFailureResponse(error: String)
}
