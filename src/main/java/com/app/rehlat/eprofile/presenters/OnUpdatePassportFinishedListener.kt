/*
 * Receives a passport call's outcome: the raw Retrofit response on success, or an error message on
 * failure.
 */
package com.app.rehlat.eprofile.presenters

import com.google.gson.JsonObject

import retrofit2.Response

interface OnUpdatePassportFinishedListener
{
    fun updatePassportSuccessResponse(response: Response<JsonObject>)

    fun updatePassportFailureResponse(error: String)
}
