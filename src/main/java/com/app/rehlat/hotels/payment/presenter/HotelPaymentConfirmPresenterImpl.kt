/*
 * Connects the confirmation view to the interactor, acting as both presenter and the interactor's
 * listener. A request is passed through with this object as the listener. The success JSON is
 * turned into a GetMyBooking by Gson and given to the view, and a failure message goes to the view
 * as it is.
 */
package com.app.rehlat.hotels.payment.presenter

import android.content.Context

import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.GetMyBooking
import com.app.rehlat.hotels.payment.view.HotelPaymentConfirmView
import com.google.gson.Gson

import org.json.JSONObject

class HotelPaymentConfirmPresenterImpl : HotelPaymentConfirmPresenter ,
    HotelPaymentConfirmFinishedListener {
    var hotelPaymentConfirmView: HotelPaymentConfirmView
    var hotelPaymentConfirmInteractorImpl : HotelPaymentConfirmInteractorImpl

    constructor(hotelPaymentConfirmView: HotelPaymentConfirmView, hotelPaymentConfirmInteractorImpl: HotelPaymentConfirmInteractorImpl) {
        this.hotelPaymentConfirmView = hotelPaymentConfirmView
        this.hotelPaymentConfirmInteractorImpl = hotelPaymentConfirmInteractorImpl
    }

    override fun getHotelBookingInfo(context : Context,jsonObject: JSONObject, callBackItem: CallBackItem, httpConnectionManager: HttpConnectionManager, serviceUrl: String) {
        // Passing this as the listener routes the results back to the two callbacks below.
        hotelPaymentConfirmInteractorImpl.getHotelBookingInfo(context,jsonObject,callBackItem,httpConnectionManager,serviceUrl,this)
    }

    override fun paymentConfirmTrackingSuccess(jsonObject: JSONObject) {
        // The JSONObject is turned into text and parsed again by Gson; if a value's type doesn't
        // match its GetMyBooking field, fromJson throws JsonSyntaxException here and the view is
        // never called.
        val confirmation = Gson().fromJson(jsonObject.toString(), GetMyBooking::class.java)
        hotelPaymentConfirmView.paymentConfirmTrackingSuccess1(confirmation)
    }

    override fun paymentConfirmTrackingFailure(apiError : String) {
        hotelPaymentConfirmView.paymentConfirmTrackingFailure(apiError)
    }
}
