package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import java.util.Date

class PaymentLayoutActivity : BaseActivity(),PaymentInfoView{

    private var mContext: Context? = null
    private var fireBaseAnalyticsTracker: FireBaseAnalyticsTracker? = null
    private var walletPointsTime: Date? = null
    private var pgResponseTime = 0
    private var eWalletDisplayed = false
    private var result: Result? = null
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var actualWalletPointsValue = 0.0
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var mAfterDiscountFromBaseFare = 0.0
    private var pnr: String? = null
    private var pnrID: String? = null
    private var seatSelectionAvail = false


    private fun fResTimePgSelectionScreen() {
        // Adds the seconds elapsed since the wallet points were loaded
        if (walletPointsTime != null) {
            val mTime = Date()
            // Milliseconds are truncated to whole seconds, so 2,500 ms adds 2 and anything under
            // 1,000 ms adds 0.
            val responseTime = (mTime.time - walletPointsTime!!.time) / 1000
            // The total builds up across calls, and walletPointsTime is not reset here, so each
            // call adds the full time since that same start.
            pgResponseTime += responseTime.toInt()
        }
        // With no srp coupon this is empty, so an empty couponCode matches it and the srp discount
        // branch is taken.
        val srpCoupon: String = if (result?.totalPriceInfo?.srpCoupon != null) this.result!!.totalPriceInfo.srpCoupon else ""
        val eventParam = Bundle()
        eventParam.putString(FirebaseConstants.FLIGHT_SELCTED, mflightsBeans?.outBoundflightDetails?.get(0)?.airV
                ?: "")
        // The match ignores case. A match reports the srp discount from the price info, and
        // anything else reports the entered coupon and its price.
        if (couponCode.equals(srpCoupon,true)) {
            eventParam.putString(FirebaseConstants.COUPON_NAME, srpCoupon)
            eventParam.putDouble(FirebaseConstants.COUPON_DISCOUNT, if (result?.totalPriceInfo?.srpCouponDisc != null) AppUtils.decimalAmountWithTwoDigits(result!!.totalPriceInfo.srpCouponDisc) else 0.0)
        } else {
            eventParam.putString(FirebaseConstants.COUPON_NAME, couponCode)
            eventParam.putDouble(FirebaseConstants.COUPON_DISCOUNT, AppUtils.decimalAmountWithTwoDigits(couponPrice.toDouble()))
        }
        eventParam.putInt(FirebaseConstants.RES_TIME, pgResponseTime)
        eventParam.putDouble(FirebaseConstants.TRAVELLER_DETAILS_PRICE, AppUtils.decimalAmountWithTwoDigits(mAfterDiscountFromBaseFare))
        eventParam.putString(FirebaseConstants.FAREJUMP, isFireBaseFareJump)
        eventParam.putInt(FirebaseConstants.BOOKING_ID, if (pnrID == null) "0".toInt() else pnrID!!.toInt())
        eventParam.putString(FirebaseConstants.PNR_ID, pnr)
        eventParam.putString(FirebaseConstants.VISIBLE_PMNT_METHODS, getPaymentGatewaysString())
        // The first gateway is reported as pre-selected. With no gateways, this key is left out.
        if ((filteredPaymentGateWayBeanList?.size ?: 0) > 0) {
            eventParam.putString(FirebaseConstants.PRE_SELECTED_METHOD, if (filteredPaymentGateWayBeanList!![0]?.cardType != null) filteredPaymentGateWayBeanList!![0]?.cardType else "")
        }
        // This sends the amount and the currency together as text, e.g. "12.5" followed by the
        // currency type.
        eventParam.putString(FirebaseConstants.EWALLET_AMOUNT, "$actualWalletPointsValue ${mPreferencesManager.currencyType}")
        eventParam.putString(FirebaseConstants.SEAT_SELECTION_AVAIL, seatSelectionAvail.toString())
        eventParam.putString(FirebaseConstants.EWALLET_DISPLAYED, eWalletDisplayed.toString())
        // mContext must be set before this runs.
        fireBaseAnalyticsTracker?.fireBasePgScreenLoadingEventCalling(eventParam, mPreferencesManager, mContext!!)
    }
  private var couponCode:String=""
    private var couponPrice:String=""
    /**
     * This must be assigned before fResTimePgSelectionScreen runs, or reading it throws.
     */
    private lateinit var isFireBaseFareJump:String
    private var emailAddress:String?=null
    private fun fBackButtonPmntScreen(
        goBackCta: Boolean,
        continueCta: Boolean,
        crossButtonCta: Boolean
    ) {
        // With no context, no event is sent.
        if (mContext != null) {
            val eventParam = Bundle()
            eventParam.putString(FirebaseConstants.BOOKING_EMAIL, emailAddress)
            eventParam.putString(FirebaseConstants.GO_BACK_CTA, goBackCta.toString())
            eventParam.putString(FirebaseConstants.CONTINUE_CTA, continueCta.toString())
            eventParam.putString(FirebaseConstants.CROSS_BUTTON_CTA, crossButtonCta.toString())
            eventParam.putString(
                FirebaseConstants.BACK_BUTTON_ITERATIONS,
                ""+mPreferencesManager.flightPgScreenBackIterations
            )
            CommonFirebaseEventTracker.fBackButtonPmntScreen(mContext!!,eventParam,mPreferencesManager)
        }
    }


    }
