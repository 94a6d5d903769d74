/*
 * Connects the hotels view to the interactor. Each request method forwards to HotelsInteractorImpl
 * and passes itself as the listener. Each listener callback hands the result straight to the
 * matching HotelsView method, so the view receives both success and failure asynchronously.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.app.rehlat.mytrips.views.HotelsView
import com.google.gson.JsonObject
import retrofit2.Response

class HotelsPresenterImpl(
    val hotelsView: HotelsView,
    val hotelsInteractorImpl: HotelsInteractorImpl
): HotelsPresenter, OnBookingForAppFinishedListener, OnBookingDetailsFinishedListener {


    //getBookings api call
    override fun getBookingsForAppApiRequest( context: Context, jsonObject: JsonObject, version: String) {
        hotelsInteractorImpl.getBookingsForAppApiCall(context, jsonObject, version, this)
    }
    override fun bookingForAppSuccessResponse(response: Response<JsonObject>) {
        hotelsView.getBookingForAppSuccess(response)
    }

    override fun bookingForAppFailureResponse(error: String) {
        hotelsView.getBookingForAppFailure(error)
    }

    override fun getBookingDetailsApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {
        hotelsInteractorImpl.getBookingDetailsApiCall(context, jsonObject, version, this)
    }

    /**
     * The position argument is dropped, and the view receives only the JSON body.
     */
    override fun bookingDetailsSuccessResponse(response: JsonObject, pos: Int) {
        hotelsView.getBookingDetailsSuccess(response)
    }

    /**
     * The listener interface allows a null error, and this method passes it to the view unchanged.
     */
    override fun bookingDetailsFailureResponse(error: String?) {
        hotelsView.getBookingDetailsFailure(error)
    }

}
