/*
 * Relays booking-detail requests from the view to the interactor and relays the results back. It
 * passes itself as the interactor's listener, so success and failure callbacks land here and go to
 * the view unchanged. It keeps no state beyond the view and interactor references.
 */
package com.app.rehlat.presenters.hotelbookinginfo

import android.content.Context

import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails

class HotelBookingInfoPresenterImpl(private var hotelBookingInfoView: HotelBookingInfoView, private var hotelBookingInfoInteractorImpl: HotelBookingInfoInteractorImpl) :
    HotelBookingInfoPresenter,
    HotelBookingInfoFinishedListener {

    //Api call
    override fun getBookingInfoApiRequest(context: Context, bookingId: Int, version: String) {
        hotelBookingInfoInteractorImpl.hotelBookingDetailsAPI(context, bookingId, this)
    }

    //Api success
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        hotelBookingInfoView.getHotelDetailsSuccess(myBookingDetails)
    }

    //Api failure
    override fun getHotelDetailsFailure(errorMessage: String) {
        hotelBookingInfoView.getHotelDetailsFailure(errorMessage)
    }
}
