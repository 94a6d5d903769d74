/*
 * Forwards view requests to HotelPaymentInfoInteractorImpl, passing itself as the listener, and
 * relays each result to the HotelPaymentInfoView. Control goes from view to presenter to
 * interactor, then back through the listener methods here to the view. Success callbacks pass
 * their data to the view unchanged. Each failure callback notifies the view first and then sends a
 * tech error event through HotelWebengageEventsTracking that names the endpoint involved.
 */
package com.app.rehlat.hotels.payment.presenter.karam

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 * Hotel karam prsenter Impl class
 */
class HotelPaymentInfoPresenterImpl    // hotel payment info view
    (
    private var hotelPaymentInfoView: HotelPaymentInfoView,
    // hotel payment info intereactor
    private var hotelPaymentInfoInteractorImpl: HotelPaymentInfoInteractorImpl
) : HotelPaymentInfoPresenter, HotelPaymentInfoFinishedListener {

    @Throws(JSONException::class)
    override fun getKaramPoints(
        context: Context, jsonObject: JSONObject, callBackItem: CallBackItem,
        httpConnectionManager: HttpConnectionManager, serviceUrl: String) {
        // Passing this routes the interactor's result to karamPointsSuccess or karamPointsFailure
        // below.
        hotelPaymentInfoInteractorImpl.getKaramPoints(
            context, jsonObject, callBackItem, httpConnectionManager,
            serviceUrl, this)
    }

    @Throws(JSONException::class)
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        hotelPaymentInfoView.karamPointsSuccess(jsonObject)
    }

    // The endpoint name comes from a string resource through the application context. The error
    // text is the fixed word error, since this callback gets no message.
    override fun karamPointsFailure() {
        hotelPaymentInfoView.karamPointsFailure()
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            Application.getContext().getString(R.string.api_walletpointbyemailhotel), "error")
    }

    override fun confirmHotelSuccess(jsonObject: JsonObject) {
        hotelPaymentInfoView.confirmHotelSuccess(jsonObject)
    }

    override fun confirmHotelFailure(errorMessage: String) {
        hotelPaymentInfoView.confirmHotelFailure(errorMessage)
        // The server's error message is passed as the event text, next to a fixed endpoint path.
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            "hotels/htlconfirmBooking", errorMessage);
    }

    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        hotelPaymentInfoView.getHotelDetailsSuccess(myBookingDetails);
    }

    override fun getHotelDetailsFailure(errorMessage: String) {
        hotelPaymentInfoView.getHotelDetailsFailure(errorMessage)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            "hotels/BookingInformationbyid", errorMessage);
    }

    override fun updateHotelPaymentInfo(context: Context, bookingId: String, jsonObject: JsonObject) {
        // Passing this makes this presenter receive the interactor's result through one of the
        // listener methods above.
        hotelPaymentInfoInteractorImpl.updateHotelPaymentInfo(context, bookingId, jsonObject, this)
    }


}
