/*
 * Declares callbacks that receive either a Retrofit response wrapping a Gson JsonObject or an
 * error string.
 */
package com.app.rehlat.home.view

import com.google.gson.JsonObject

import retrofit2.Response

interface CovidCountryDetails {
    fun getDetailsSuccessResponse(response: Response<JsonObject>)
    fun getDetailsFailureResponse(error: String)
}
