/*
 * Receives an add-traveller call's outcome: the raw Retrofit response on success, or an error
 * message.
 */
package com.app.rehlat.eprofile.presenters.travellers

import com.google.gson.JsonObject

import retrofit2.Response

interface OnAddTravellerFinishedListener
{
    fun addTravellerSuccessResponse(response: Response<JsonObject>)

    fun addTravellerFailureResponse(error: String)
}
