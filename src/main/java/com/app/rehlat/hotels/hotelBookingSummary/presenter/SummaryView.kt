/*
 * Defines what the booking summary screen implements to receive presenter results. It takes JSON
 * for save, coupon and roomer flex, an error string and a parsed gateway list. It also provides
 * two progress indicators, one general and one for coupons.
 */
package com.app.rehlat.hotels.hotelBookingSummary.presenter

import com.app.rehlat.flights.dto.PaymentGateWayBean

import org.json.JSONException
import org.json.JSONObject

interface SummaryView {
    @Throws(JSONException::class)
    fun setSuccessResponse(jsonOBject: JSONObject)
    fun setErrorResponse(errorString: String)
    @Throws(JSONException::class)
    fun setApplyCouponCodeSuccessResponse(couponCodeJsonObject: JSONObject)
    fun setPaymentGatwaySuccessResponse(result: List<PaymentGateWayBean>)
    @Throws(JSONException::class)
    fun roomerFlexSuccessResponse(jsonOBject: JSONObject)

    fun showProgress()
    fun hideProgress()
    fun showProgressHotelCoupon()
    fun hideProgressHotelCoupon()
}
