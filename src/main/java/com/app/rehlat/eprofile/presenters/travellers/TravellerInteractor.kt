/*
 * Sets out the network calls for traveller records. Add and update each take a Context, a JSON
 * body and a version string, and answer later through the listener they are given.
 */
package com.app.rehlat.eprofile.presenters.travellers

import android.content.Context

import com.google.gson.JsonObject

interface TravellerInteractor
{
    fun addTravellerApiCalling(context: Context, jsonObject: JsonObject, version: String, onAddTravellerFinishedListener: OnAddTravellerFinishedListener)

    fun updateTravellerApiCalling(context: Context, jsonObject: JsonObject, version: String, onUpdateTravellerFinishedListener: OnUpdateTravellerFinishedListener)
}
