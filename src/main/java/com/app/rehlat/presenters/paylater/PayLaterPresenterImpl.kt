/*
 * Sits between the pay-later screen and PayLaterInteractImpl. Each request method hands work to
 * the interactor with this object as the listener. Results come back here and are passed to
 * PayLaterView. Gateway lists are first parsed on a background AsyncTask, which hides progress and
 * delivers the beans on the main thread.
 */
package com.app.rehlat.presenters.paylater

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PayLaterPresenterImpl(
    val mContext: Context, val payLaterView: PayLaterView,
    val payLaterInteractImpl: PayLaterInteractImpl
) :
    PaylaterPresenter, OnPaymentGatewaysFinishedListener, OnPaylaterDetailsFinishedListener {

    override fun getBookingDetailsApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {
        // Passing this as the listener routes the outcome to bookingDetailsSuccessResponse or
        // bookingDetailsFailureResponse below.
        payLaterInteractImpl.getBookingDetailsApiCall(
            context,
            jsonObject,
            version,
            this
        )
    }

    override fun callPaymentGateways(
        paymentGateway: JSONObject,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        version: String?
    ) {
        payLaterInteractImpl.paymentGatewaysReq(
            httpConnectionManager,
            serviceUrl,
            paymentGateway,
            version,
            this
        )
    }

    override fun paymentGateWayApiError(error: String) {
        payLaterView.getPaymentGatwayFailureResponse(error)
    }

    /**
     * Parsing runs off the main thread; the view hears about it only in onPostExecute.
     */
    override fun paymentGateWayOnSuccess(jsonArray: JSONArray) {
        var parsePaymentGatewayResults = ParsePaymentGatewayResults(mContext, jsonArray, payLaterView)
        parsePaymentGatewayResults.execute()
    }

    /**
     * Holds copies of the inputs so doInBackground can read them on the worker thread.
     */
    class ParsePaymentGatewayResults(
        context: Context, jsonArray: JSONArray, payLaterView: PayLaterView
    ) : AsyncTask<Void, Void, List<PaymentGateWayBean>>() {
        var mJsonArray: JSONArray? = jsonArray
        var mpayLaterView: PayLaterView? = payLaterView
        var mContext: Context? = null

        init {
            this.mContext = context
        }

        override fun doInBackground(vararg p0: Void?): List<PaymentGateWayBean> {
            // Parses every entry with the fixed "hotels" product argument and an empty final
            // argument.
            var list: List<PaymentGateWayBean> =
                AppUtils.parsePaymentGateWayBeanList(mContext, mJsonArray, "hotels", "");
            return list;

        }

        override fun onPostExecute(result: List<PaymentGateWayBean>) {
            super.onPostExecute(result)
            // Progress is hidden before the list is delivered, on the main thread.
            mpayLaterView?.hideProgress()
            mpayLaterView?.getPaymentGatwaySuccessResponse(result)

        }

    }

    /**
     * The position argument is ignored; only the body reaches the view.
     */
    @Throws(JSONException::class)
    override fun bookingDetailsSuccessResponse(response: JsonObject, position: Int) {

        payLaterView.getBookingDetailsSuccess(response)
    }

    override fun bookingDetailsFailureResponse(error: String?) {
        payLaterView.getBookingDetailsFailure(error)
    }
}
