/*
 * Sends the booking-info request and turns its HTTP callback into listener calls.
 * getHotelBookingInfo builds a callback around the listener, stores it in callBackItem, then posts
 * the request JSON and the app version through the HTTP manager. A success response reaches the
 * listener unchanged, while an error JSON is first reduced to a message string.
 */
package com.app.rehlat.hotels.payment.presenter

import android.content.Context

import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONObject

class HotelPaymentConfirmInteractorImpl : HotelPaymentConfirmInteractor {
    override fun getHotelBookingInfo(context : Context,jsonObject: JSONObject, callBackItem: CallBackItem, httpConnectionManager: HttpConnectionManager, serviceUrl: String, listener: HotelPaymentConfirmFinishedListener)
    {
        // The callback is stored in callBackItem first, and that same stored instance is the one
        // handed to the post below.
        callBackItem.httpPaymentConfirmCallBack = getBookingCallBack(listener)
        val versionNumber: String = ConfigUtils.getVersionNumber(context)
        httpConnectionManager.postHotelsGetMyBookingRequest(callBackItem.httpPaymentConfirmCallBack,jsonObject, serviceUrl, 0, versionNumber)
    }

    private fun getBookingCallBack(listener: HotelPaymentConfirmFinishedListener): CallBackUtils.HttpPaymentConfirmCallBack {
        return  object : CallBackUtils.HttpPaymentConfirmCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                listener.paymentConfirmTrackingSuccess(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // The listener only takes a String, so the error JSON is reduced to its message
                // here.
                var error = APIUtils.getErrorMessage(jsonObject)
                listener.paymentConfirmTrackingFailure(error)
            }

        }
    }
}
