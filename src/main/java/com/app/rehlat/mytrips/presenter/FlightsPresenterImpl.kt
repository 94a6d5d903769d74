/*
 * Acts as both booking listeners: each request method hands this presenter to
 * FlightsInteractorImpl, and each success or failure callback is forwarded unchanged to
 * FlightsView.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.app.rehlat.mytrips.views.FlightsView
import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Response

class FlightsPresenterImpl(val flightsView: FlightsView, val flightsInteractorImpl: FlightsInteractorImpl): FlightsPresenter,
    OnBookingForAppFinishedListener, OnBookingDetailsFinishedListener {
    override fun getBookingsForAppApiRequest(context: Context, jsonObject: JsonObject, version: String) {
        flightsInteractorImpl.getBookingsForAppApiCall(context, jsonObject, version, this)
    }

    @Throws(JSONException::class)
    override fun bookingForAppSuccessResponse(response: Response<JsonObject>) {
        flightsView.getBookingForAppSuccess(response)
    }

    override fun bookingForAppFailureResponse(error: String) {
        flightsView.getBookingForAppFailure(error)
    }

    override fun getBookingDetailsApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {
        flightsInteractorImpl.getBookingDetailsApiCall(context, jsonObject, version, this)
    }

    @Throws(JSONException::class)
    override fun bookingDetailsSuccessResponse(response: JsonObject, pos: Int) {
        // pos is dropped; the view receives only the body.
        flightsView.getBookingDetailsSuccess(response)
    }

    /**
     * error is nullable here, and whatever arrives, null or not, goes straight to the view.
     */
    override fun bookingDetailsFailureResponse(error: String?) {
        flightsView.getBookingDetailsFailure(error)
    }
}
