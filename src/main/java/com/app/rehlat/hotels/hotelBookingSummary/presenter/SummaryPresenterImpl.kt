/*
 * Sits between the summary view and SummaryInteractorImpl. The coupon, save and gateway calls
 * first show a progress indicator, then pass the request to the interactor with this presenter as
 * listener. The callbacks hide progress, forward results to the view and log failures as hotel
 * tech error events. Any identifier field in a roomer flex, coupon or save response is stored
 * through mPreferencesManager. Payment gateway JSON is parsed into beans by an AsyncTask before
 * the view receives the list.
 */
package com.app.rehlat.hotels.hotelBookingSummary.presenter

import android.content.Context
import android.os.AsyncTask

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The third constructor argument is the interactor that makes the network calls. Every call method
 * passes this presenter to it as the OnSaveBookingFinishedListener.
 */
class SummaryPresenterImpl(var mContext: Context, var summaryView: SummaryView, var summaryPresenterImpl: SummaryInteractorImpl) : SummaryPresenter,SummaryInteractor.OnSaveBookingFinishedListener {
    /**
     * This stays null until callRoomerFlex, callHotelApplyCouponCode or callSaveBooking runs.
     * Because the callbacks use a safe call, an identifier that arrives before then is not stored.
     */
    var mPreferencesManager: PreferencesManager? = null
    @Throws(JSONException::class)
    override fun roomerFlexSuccessResponse(jsonObject: JSONObject) {
        // The identifier is written only when the key exists, so a response without it leaves the
        // stored value untouched.
        if (jsonObject.has("identifier")) {
            mPreferencesManager?.setHotelIdentifier(
                jsonObject.getString(
                    "identifier"
                )
            )
        }
        summaryView.roomerFlexSuccessResponse(jsonObject)
    }

    override fun roomerFlexErrorResponse(jsonObject: JSONObject) {
        if (jsonObject.has("identifier")) {
            mPreferencesManager?.setHotelIdentifier(
                jsonObject.getString(
                    "identifier"
                )
            )
        }
        summaryView.roomerFlexSuccessResponse(jsonObject)

        // There is no error string here, so the tech error event is logged with the literal
        // "error" as its reason.
        val errorLogs = mContext.getString(R.string.api_roomerflex)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(errorLogs, "error")
    }

    @Throws(JSONException::class)
    override fun callRoomerFlex(
        context: Context,
        preferencesManager: PreferencesManager,
        hotelCheckRates: HotelCheckRates,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String, version: String?
    ) {
        // The field is set from mContext, not from the preferencesManager argument, which only
        // passes through to the interactor.
        this.mPreferencesManager = PreferencesManager.instance(mContext)
        summaryPresenterImpl.callRoomerFlex(
            context,
            preferencesManager,
            hotelCheckRates,
            httpConnectionManager,
            serviceUrl, version,
            this
        )
    }

    @Throws(JSONException::class)
    override fun callHotelApplyCouponCode(
        context: Context,
        applyCoponCode: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    ) {
        this.mPreferencesManager = PreferencesManager.instance(mContext)
        // Coupon requests use their own progress indicator, separate from the one for save and
        // gateway requests, and both coupon callbacks hide it.
        summaryView.showProgressHotelCoupon()
        summaryPresenterImpl.applyCouponCodeReq(
            context,
            httpConnectionManager,
            serviceUrl,
            applyCoponCode,
            version,
            this
        )
    }

    @Throws(JSONException::class)
    override fun applyCouponCodeOnSuccess(jsonObject: JSONObject) {
        if (jsonObject.has("identifier")) {
            mPreferencesManager?.setHotelIdentifier(
                jsonObject.getString(
                    "identifier"
                )
            )
        }
        summaryView.hideProgressHotelCoupon()
        summaryView.setApplyCouponCodeSuccessResponse(jsonObject)
    }

    /**
     * On failure the view only loses its coupon indicator; the error text goes to event tracking
     * and never reaches setErrorResponse.
     */
    override fun applyCouponCodeApiError(error: String) {
        summaryView.hideProgressHotelCoupon()
        val errorLogs = mContext.getString(R.string.api_hotelApplyCouponCode)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(errorLogs, error)
    }

    override fun callSaveBooking(
        context: Context,
        saveBookingData: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String, version: String?
    ) {
        this.mPreferencesManager = PreferencesManager.instance(mContext)
        summaryView.showProgress()
        summaryPresenterImpl.saveBookingReq(
            context,
            httpConnectionManager,
            serviceUrl,
            saveBookingData,
            version,
            this
        )
    }
    override fun callPaymentGateways(
        paymentGateway: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String, version: String?
    ) {
        // This call leaves mPreferencesManager as it is because neither gateway callback reads it.
        summaryView.showProgress()
        summaryPresenterImpl.paymentGatewaysReq(
            httpConnectionManager,
            serviceUrl,
            paymentGateway,
            version,
            this
        )
    }

    override fun saveBookingApiError(error: String) {
        summaryView.hideProgress()
        summaryView.setErrorResponse(error)
        val errorLogs = mContext.getString(R.string.api_saveBookings)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(errorLogs, error)

    }


    @Throws(JSONException::class)
    override fun saveBookingOnSuccess(jsonObject: JSONObject) {
        if (jsonObject.has("identifier")) {
            mPreferencesManager?.setHotelIdentifier(
                jsonObject.getString(
                    "identifier"
                )
            )
        }
        summaryView.setSuccessResponse(jsonObject)
    }

    /**
     * Save and gateway failures share setErrorResponse on the view, and each is tracked under its
     * own API name string.
     */
    override fun paymentGateWayApiError(error: String) {
        summaryView.hideProgress()
        summaryView.setErrorResponse(error)
        val errorLogs = mContext.getString(R.string.api_getpaymentgatewaysettings)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(errorLogs, error)

    }

    override fun paymentGateWayOnSuccess(jsonArray: JSONArray) {
        // The array is parsed off the main thread. Progress stays visible until onPostExecute
        // delivers the list.
        ParsePaymentGatewayResults(mContext, jsonArray, summaryView).execute()

    }


    /**
     * This is a nested class, not an inner one, so it keeps its own references to the context,
     * array and view rather than to the presenter.
     */
    class ParsePaymentGatewayResults(
        context: Context,
        jsonArray: JSONArray,
        summaryView: SummaryView
    ) : AsyncTask<Void, Void, List<PaymentGateWayBean>>() {

        var mJsonArray: JSONArray? = jsonArray
        var mSummaryView: SummaryView? = summaryView
        var mContext: Context? = context
        public override fun doInBackground(vararg p0: Void?): List<PaymentGateWayBean> {
            // Runs on the AsyncTask worker thread and passes "hotels" and an empty string to the
            // shared AppUtils parser.
            val paymentGateWayBeansList = AppUtils.parsePaymentGateWayBeanList(
                mContext, mJsonArray, "hotels", ""
            )
            return paymentGateWayBeansList

        }
        /**
         * Runs on the main thread after doInBackground returns, which lets the view touch its UI
         * here.
         */
        public override fun onPostExecute(result: List<PaymentGateWayBean>) {
            super.onPostExecute(result)
           mSummaryView?.hideProgress()
            mSummaryView?.setPaymentGatwaySuccessResponse(result)
        }

    }

}
