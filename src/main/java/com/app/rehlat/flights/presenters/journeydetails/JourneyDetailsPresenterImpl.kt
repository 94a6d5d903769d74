/*
 * Forwards each request from the view to the interactor with itself as the listener. The
 * interactor's results come back through the FareQuotesFinishedListener overrides, which pass them
 * straight to the view.
 */
package com.app.rehlat.flights.presenters.journeydetails

import android.content.Context
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.views.JourneyDetailsView
import com.google.gson.JsonObject
import org.json.JSONObject

class JourneyDetailsPresenterImpl(private val journeyDetailsView: JourneyDetailsView, val journeyDetailsInteractorImpl: JourneyDetailsInteractorImpl): JourneyDetailsPresenter,
    FareQuotesFinishedListener {
    var jsonObject: JSONObject? = null



    override fun getAvailableCouponList(
        context: Context, version: String, couponReq: JsonObject) {
        // Passing this routes the coupon result to availableCouponListSuccess below, which serves
        // both coupon calls.
        journeyDetailsInteractorImpl.getAvailableCouponList(context, version, couponReq, this)

    }

    override fun getLoginAvailableCouponList(
        context: Context, version: String, couponReq: JsonObject) {
        journeyDetailsInteractorImpl.getLoginAvailableCouponList(context, version, couponReq, this)

    }

    override fun fareQuoteFlightSpecificReq(context: Context, version: String, farequeoteJson: JsonObject) {
        journeyDetailsInteractorImpl.fareQuoteFlightSpecificApiCall(context,version, farequeoteJson,this)
    }

    override fun availableCouponListSuccess(couponsBeanList: List<CouponsBean?>) {
        // The cast only changes the static type: generics are erased at runtime, so no element is
        // checked and any null entries reach the view as they are.
        journeyDetailsView.availableCouponListSuccess(couponsBeanList as List<CouponsBean>)
    }

    override fun fareQuotesFlightsSuccess(jsonObject: JSONObject) {
        journeyDetailsView.fareQuotesFlightsSuccess(jsonObject)
    }

    override fun fareQuotesFlightsFail(error: String) {
        journeyDetailsView.fareQuotesFlightsFail(error)
    }
}
