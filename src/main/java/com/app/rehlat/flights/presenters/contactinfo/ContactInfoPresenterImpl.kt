/*
 * Connects the contact-info view to the interactor. Request methods hand their arguments to the
 * interactor with this presenter as the listener. Each success or fail callback is forwarded
 * unchanged to the view method of the same name. The presenter keeps no state beyond its two
 * constructor references, so replies reach whichever view was supplied at construction.
 */
package com.app.rehlat.flights.presenters.contactinfo

import android.content.Context

import com.app.rehlat.flights.views.ContactInfoView
import com.google.gson.JsonObject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the three listener interfaces itself, so one object receives every kind of reply it
 * requests.
 */
class ContactInfoPresenterImpl(
    val contactInfoView: ContactInfoView,
    val contactInfoInteractorImpl: ContactInfoInteractorImpl
) : ContactInfoPresenter, PnrCreationFinishedListener,CheckCouponFinishedListener,SeatAvailabilityApiFinishListener {


    override fun getPnrCreationReq(context: Context, version: String, pnrReqJson: JsonObject) {

        // Passing this makes pnrCreationSuccess and pnrCreationFail below the receivers of the
        // reply.
        contactInfoInteractorImpl.getPnrCreationApiCall(context,version,pnrReqJson,this)

    }

    override fun pnrCreationSuccess(jsonObject: JSONObject) {
        contactInfoView.pnrCreationSuccess(jsonObject)

    }

    override fun pnrCreationFail(error: String) {
        contactInfoView.pnrCreationFail(error)

    }

    override fun getCheckCouponReq(
        context: Context,
        version: String,
        couponReqJson: JsonObject
    ) {
        contactInfoInteractorImpl.getCheckCouponApiCall(context,version,couponReqJson,this)
    }

    override fun checkCouponSuccess(jsonObject: JSONObject) {
        contactInfoView.checkCouponSuccess(jsonObject)
    }

    override fun checkCouponFail(error: String) {
        contactInfoView.checkCouponFail(error)
    }

    override fun getPaymentGatewaysReq(
        context: Context,
        version: String,
        gatewayReqJson: JsonObject
    ) {

    }

    override fun seatAvailabilityApi(
        context: Context,
        version: String,
        seatAvailabilityJsonReq: JsonObject
    ) {
        contactInfoInteractorImpl.seatAvailabilityApi(context,version,seatAvailabilityJsonReq ,this )
    }

    /**
     * Declared to throw JSONException to match the listener interface; the array is passed to the
     * view unread.
     */
    @Throws(JSONException::class)
    override fun seatAvailabilityApiSuccess(jsonArray : JSONArray) {
        contactInfoView.seatAvailabilityApiSuccess(jsonArray)
    }

    override fun seatAvailabilityApiFail(error: String) {
        contactInfoView.seatAvailabilityApiFail(error)

    }


}
