/*
 * Relays add-traveller and update-traveller requests from the view to the interactor, and routes
 * the interactor's callbacks back to the view. The presenter passes itself as the listener, so
 * each API result returns through the success or failure methods below. Those methods forward the
 * response or error string unchanged to the matching TravellerView method.
 */
package com.app.rehlat.eprofile.presenters.travellers

import android.content.Context

import com.app.rehlat.eprofile.views.TravellerView
import com.google.gson.JsonObject

import retrofit2.Response

class TravellerPresenterImpl(
    private val travellerView: TravellerView,
    val travellerInteractorImpl: TravellerInteractorImpl
) : TravellerPresenter,
    OnAddTravellerFinishedListener, OnUpdateTravellerFinishedListener {

    override fun addTravellerApiRequest(context: Context, jsonObject: JsonObject,version : String) {
        // Passing this makes the presenter the completion listener for this call.
        travellerInteractorImpl.addTravellerApiCalling(context, jsonObject, version, this)
    }

    override fun addTravellerSuccessResponse(response: Response<JsonObject>) {
        travellerView.addTravellerSuccess(response)
    }

    override fun addTravellerFailureResponse(error: String) {
        travellerView.addTravellerFailure(error)
    }

    override fun updateTravellerApiRequest(context: Context, jsonObject: JsonObject,version : String) {
        travellerInteractorImpl.updateTravellerApiCalling(context, jsonObject, version, this)
    }
    override fun updateTravellerSuccessResponse(response: Response<JsonObject>) {
        travellerView.updateTravellerSuccess(response)
    }

    override fun updateTravellerFailureResponse(error: String) {
        travellerView.updateTravellerFailure(error)
    }
}
