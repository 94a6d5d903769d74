/*
 * Lists the requests to add or update a traveller, each with a Context, a JSON body and a version
 * string.
 */
package com.app.rehlat.eprofile.presenters.travellers

import android.content.Context

import com.google.gson.JsonObject

interface TravellerPresenter
{
    fun addTravellerApiRequest(context: Context, jsonObject: JsonObject, version: String)

    fun updateTravellerApiRequest(context: Context, jsonObject: JsonObject, version: String)
}
