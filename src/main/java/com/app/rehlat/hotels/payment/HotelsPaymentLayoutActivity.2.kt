package com.app.rehlat.hotels.payment

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.onesignal.OneSignal
import com.singular.sdk.Singular
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView,
    HotelBookingInfoView, CCAvenueView {


    private val AMOUNT_CONTROL_ID: String
    private var mContext: Context? = null
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null

    private var hotelBookingId: String? = null
    private var mmJsonObject: JSONObject? = null
    private var emailAddress: String? = null
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var originalPrice = 0.0
    private var bankOfferCouponAmount = 0.0
    private var bankOfferCouponCurrency = ""
    private var bankOfferAmount = 0.0
    private var mIsBankOffer: Boolean = false
    private var bankOfferBinSeries: String? = null
    private var isBankOfferApplied: Boolean = false
    private var mBankOfferCode: String? = null
    private var addOnAmount = 0.0

    private var supplierId: String? = null
    private var userName: String? = null

    private var misCouponApplied: Boolean = false
    private var convertedAmt = ""
    private var couponCode: String = ""
    private var couponPrice: String = ""
    private var currency: String = ""

    private var totalAmountPayablePrice: TextView? = null
    private var totalAmountPayablePriceCurrency: TextView? = null

    private var mSamsungPayErrorcCode: Int? = null
    private var mSamsungPayStatus: String? = null

    private var isNewCustomerYesorNo: String = ""
    private var hotelName: String = ""
    private var hotelCode: String = ""
    private var hotelAddons: ArrayList<AddOn> = arrayListOf<AddOn>()

    private val RC_SIGN_IN = 9001



    init {
        AMOUNT_CONTROL_ID = "amountControlId"
    }

    private var visaCheckoutUrl: String? = null

    /**
     * bankOfferBinSeries must be non-null even when no bank offer exists, or this throws
     * NullPointerException. The position indexes filteredPaymentGateWayBeanList.
     */
    private val checkoutCallBackListener = CallBackUtils.HotelCheckoutCallBackListener { position, paymentItemBean ->
        callingCheckOutPaymentGateWay(
            filteredPaymentGateWayBeanList!![position],
            mmJsonObject!!,
            bankOfferBinSeries!!,
            bankOfferCouponAmount,
            bankOfferCouponCurrency,
            mIsBankOffer,
            paymentItemBean!!,
            filteredPaymentGateWayBeanList!![position].cardType!!, position
        )
    }
    /**
     * Keeps the first credential's mobileUrl for the Visa Checkout web view. A missing credential
     * list or URL throws.
     */
    private var visaCheckoutCallBackListener = CallBackUtils.VisaCheckoutCallBackListener { position, paymentItemBean ->


        filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials!![0].accessCode!!
        visaCheckoutUrl =
            filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials!![0].mobileUrl!!
    }
    /**
     * Runs on every edit of the card number field. Dashes are stripped first, so "4111-1122"
     * counts as eight digits. The offer check waits until at least six digits are present.
     */
    private val finalAmountCallbackListener = CallBackUtils.FinalAmountCallbackListener { text ->
        if (mIsBankOffer && text.toString().replace("-", "").length >= 6) {
            // The first six digits of the card number decide whether the bank offer applies
            if (bankOfferBinSeries!!.contains(
                    text.toString().replace("-", "").substring(0, 6)
                )
            ) {
                // Once the offer is shown, later digits skip this block. Each pass starts again
                // from the JSON totalAmount, so the discount is never subtracted twice.
                if (!isBankOfferApplied) {


                    try {


                        // Falls back to 0.0 only when mmJsonObject is null. A missing key or a
                        // non-numeric totalAmount throws, and the catch below leaves the price and
                        // isBankOfferApplied unchanged.
                        val originalBookingValue =
                            mmJsonObject?.getString("totalAmount")?.toDouble() ?: 0.0
                        val bookingValue = originalBookingValue - bankOfferCouponAmount


                        var totalAmount =
                            bankOfferCouponCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext, bookingValue
                            )
                        // originalPrice is the booking value with add-ons and the convenience fee
                        // removed. For example, totalAmount 120, offer 20, addOnAmount 15 and fee
                        // 5 give bookingValue 100 and originalPrice 80.
                        originalPrice =
                            (bookingValue - addOnAmount) - (hotelConvenienceFeeModel?.convenienceAmount
                                ?: 0.0)

                        totalAmountPayablePriceCurrency?.text = bankOfferCouponCurrency
                        totalAmountPayablePrice?.text = totalAmount
                        isBankOfferApplied = true
                        bankOfferAmount = bankOfferCouponAmount


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            } else {

                // The digits are outside the offer's BIN series, so the full JSON total is
                // restored with no discount. bankOfferAmount returns to 0.0.
                isBankOfferApplied = false
                val bookingValue = (mmJsonObject?.getString("totalAmount")?.toDouble())
                var totalAmount =
                    bankOfferCouponCurrency + " " + bookingValue?.let {
                        AppUtils.decimalFormatAmountWithTwoDigits(mContext, it)
                    }

                originalPrice =
                    ((bookingValue ?: 0.0) - addOnAmount) - (hotelConvenienceFeeModel?.convenienceAmount
                        ?: 0.0)


                totalAmountPayablePriceCurrency?.text = bankOfferCouponCurrency
                totalAmountPayablePrice?.text = totalAmount
                isBankOfferApplied = false
                bankOfferAmount = 0.0
            }

        } else {

            // This covers fewer than six digits or no bank offer. The total is shown in the JSON
            // currency rather than the offer currency.
            isBankOfferApplied = false
            val totalAmount =
                mmJsonObject!!.getString("currency") + " " + mmJsonObject?.getString("totalAmount")
                    ?.toDouble()?.let { AppUtils.decimalFormatAmountWithTwoDigits(mContext, it) }

            totalAmountPayablePriceCurrency?.text = mmJsonObject!!.getString("currency")
            totalAmountPayablePrice?.text = totalAmount
            isBankOfferApplied = false
        }

    }


    /**
     * The pay-now time is stored before branching, so it is recorded for every tap, including
     * gateway selections.
     */
    private var paymentGatewayCallBackListener =
        CallBackUtils.HotelPaymentGatewayCallBackListener { it, mPConstants ->

            mPreferencesManager.setHotelPayNowClickTime(Date().time)
            // -1 stands for the final pay-now action rather than a gateway position
            if (it == -1) {


                // The pay-now text is swapped for the progress bar before saving payment info, so
                // the user sees the request running.
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.GONE
                findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.VISIBLE

                hotelSavePaymentInfo()

                branchPaymentEventCalling()

            } else {

                // The card type is lowercased with Locale.ENGLISH so the gateway comparisons below
                // don't change with the device locale, such as the Turkish dotted and dotless i.
                val mPaymentGatewayCategory = filteredPaymentGateWayBeanList!![it].cardType!!.toLowerCase(Locale.ENGLISH)

                //SiftScience Events
                var couponAmount = 0.0
                // couponPrice is parsed only when a coupon is applied. A non-numeric value throws
                // NumberFormatException.
                if (misCouponApplied) {
                    couponAmount = couponPrice.toDouble()
                }
                // The order event is sent for every gateway choice, before the connectivity check.
                // It therefore fires even when the device is offline.
                HotelSiftScienceUtils.Companion.createOrderSiftScienceEvent(mContext!!,
                    mPreferencesManager,
                    hotelBookingId!!,
                    emailAddress!!, mmJsonObject!!,
                    mPaymentGatewayCategory,
                    "",
                    "",
                    couponCode, couponAmount, misCouponApplied)




                if (mPaymentGatewayCategory.equals("checkout", true)
                    ||
                    mPaymentGatewayCategory.equals("mada", true)
                    || mPaymentGatewayCategory.equals("ccavenue", true))
                {


                } else if (mPaymentGatewayCategory.equals("knet", true)) {

                    // Each gateway checks connectivity first. When offline, only the network
                    // dialog is shown and no analytics event is tracked.
                    if (AppUtils.isOnline(mContext))
                    {
                        Singular.event("H_PG_Knet")

                        paymentWebview(
                            filteredPaymentGateWayBeanList!![it], mmJsonObject!!, mPaymentGatewayCategory
                        )

                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Knet"
                        )
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }

                } else if (mPaymentGatewayCategory.equals("benefit", true)) {


                    if (AppUtils.isOnline(mContext)) {


                        paymentWebview(
                            filteredPaymentGateWayBeanList!![it], mmJsonObject!!, mPaymentGatewayCategory
                        )


                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Knet"
                        )
                    } else {

                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }


                }


                else if (mPaymentGatewayCategory.equals("qpay", true)) {


                    if (AppUtils.isOnline(mContext)) {


                        paymentWebview(
                            filteredPaymentGateWayBeanList!![it], mmJsonObject!!, mPaymentGatewayCategory
                        )


                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Knet"
                        )
                    } else {

                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }


                }


                else if (mPaymentGatewayCategory.equals("paypal", true)) {

                    if (AppUtils.isOnline(mContext))
                    {

                        OneSignal.sendTag("Clicked on Pay", "Paypal")

                        paymentWebview(
                            filteredPaymentGateWayBeanList!![it], mmJsonObject!!, mPaymentGatewayCategory
                        )



                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Knet"
                        )
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }

                } else if (mPaymentGatewayCategory.equals("paytabssadad", true)) {

                    if (AppUtils.isOnline(mContext)) {


                        paymentWebview(
                            filteredPaymentGateWayBeanList!![it], mmJsonObject!!, mPaymentGatewayCategory
                        )




                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Sadad"
                        )
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }

                } else if (mPaymentGatewayCategory.equals("fort", true)) {

                    if (AppUtils.isOnline(mContext)) {

                        fortPaymentgateway(filteredPaymentGateWayBeanList!![it])
                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Fort"
                        )


                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }

                } else if(mPaymentGatewayCategory.equals("visacheckout",true))
                {

                    if (AppUtils.isOnline(mContext)) {

                        paymentVisaCheckoutWebview(filteredPaymentGateWayBeanList!![it], mmJsonObject!!)

                        googleAnalyticsTracker.trackEvent(
                            HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                            HotelsGAConstants.EventAction.PAYMENT_OPTION,
                            "Visa Checkout"
                        )


                    } else {

                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }

                } else if (mPaymentGatewayCategory.equals(
                        "samsungpay",
                        true
                    )
                ) {
                    if (AppUtils.isOnline(mContext)) {
                        OneSignal.sendTag("Clicked on Pay ", "Samsungpay")

                        // mSamsungPayStatus may be null, and Kotlin's nullable equals then returns
                        // false, so the error codes are checked next. Any other status or code
                        // does nothing.
                        if (mSamsungPayStatus.equals("ready", true)) {

                            startInAppPayWithCustomSheet(currency, convertedAmt)
                        } else if (mSamsungPayErrorcCode != null && -357 == mSamsungPayErrorcCode) {

                            //Update needed
                            updateSamsungPayApp()

                        } else if (mSamsungPayErrorcCode != null && -356 == mSamsungPayErrorcCode) {

                            //Active Needed
                            activateSamsungPayApp()


                        }

                    } else {

                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                }


            }

        }

    private var ccAvenuePaymentFailedListener = CallBackUtils.CCAvenuePaymentFailedListener {




    }

    /**
     * supplierId, userName, mBankOfferCode and the card data must all be set before a card is
     * chosen. Any null throws NullPointerException here.
     */
    private val ccAvenueCallBackListener = CallBackUtils.CCAvenueCallBackListener { crd, paymentItemBean ->
        ccAvenuePaymentOnclick(
            supplierId!!,
            userName!!,
            mBankOfferCode!!,
            paymentItemBean,
            crd!!
        )
    }

    private val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        override fun updateDataAfterLoginCallBackListener() {
            // The intent is captured before finish() so the activity restarts with the same extras
            // and reloads with the logged-in user's data.
            val intent = intent
            finish()
            startActivity(intent)
        }

    }
    private val getBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {

        // A null response or any failure while handling bookings marks the user as a new customer.
        // A successful parse leaves that decision to hotelsBookingsTripshandling.
        override fun setSuccessResponse(jsonObject: JSONObject?) {
            try {
                hotelsBookingsTripshandling(jsonObject!!)

            } catch (e: Exception) {
                e.printStackTrace()
                isNewCustomerYesorNo = "Yes"

            }

        }

        override fun setErrorJson(jsonObject: JSONObject?) {
            // An error response is treated the same as having no bookings, so the user counts as a
            // new customer.
            isNewCustomerYesorNo = "Yes"
        }

    }

}
