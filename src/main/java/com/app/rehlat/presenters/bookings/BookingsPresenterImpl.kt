/*
 * Presenter that passes booking requests to BookingsInteractorImpl, registering itself as the
 * listener. It then routes each result to either the flight methods or the hotel methods on
 * BookingsView, depending on the isItForfligthgt flag. Success and failure follow the same flag,
 * so one instance always reports to one family of view methods.
 */
package com.app.rehlat.presenters.bookings

import android.content.Context
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.app.rehlat.presenters.views.BookingsView
import com.google.gson.JsonObject
import retrofit2.Response

class BookingsPresenterImpl : BookingsPresenter, OnBookingForAppFinishedListener {

    var bookingsView: BookingsView? = null
    var bookingsInteractorImpl: BookingsInteractorImpl? = null
    /**
     * Defaults to false, so an instance built with the two-argument constructor sends its results
     * to the hotel view methods.
     */
    var isItForfligthgt: Boolean = false

    constructor(isItForfligthgt :Boolean,
                bookingsView: BookingsView,
                bookingsInteractorImpl: BookingsInteractorImpl
    ) {
        this.isItForfligthgt = isItForfligthgt
        this.bookingsView = bookingsView
        this.bookingsInteractorImpl = bookingsInteractorImpl
    }

    constructor(
        bookingsView: BookingsView,
        bookingsInteractorImpl: BookingsInteractorImpl
    ) {
        this.bookingsView = bookingsView
        this.bookingsInteractorImpl = bookingsInteractorImpl
    }

    override fun getBookingsForAppApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {

        // Passing this as the listener routes the interactor's results back into the overrides
        // below; if the interactor is null, no request is made.
        bookingsInteractorImpl?.getBookingsForAppApiCall(context, jsonObject, version, this)
    }

    override fun bookingForAppSuccessResponse(response: Response<JsonObject>) {
        if(isItForfligthgt) {
            bookingsView?.getBookingForAppSuccess(response)
        }else{
            bookingsView?.getBookingForHotelsAppSuccess(response)
        }
    }

    /**
     * Failure messages follow the same flight or hotel split as successes.
     */
    override fun bookingForAppFailureResponse(error: String) {
        if(isItForfligthgt) {
            bookingsView?.getBookingForAppFailure(error)
        }else{
            bookingsView?.getBookingHotelsForAppFailure(error)
        }
    }
}
