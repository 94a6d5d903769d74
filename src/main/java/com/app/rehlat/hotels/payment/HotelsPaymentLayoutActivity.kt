/*
 * Runs the hotel payment step. init loads the booking from HotelsPassingPaymentDataIPC, fills in
 * the hotel summary and payable total, and builds a RecyclerPaymentGatewayAdapter from the
 * filtered and sorted gateway list. Taps in the adapter come back through the callback fields.
 * paymentGatewayCallBackListener routes by lowercased card type to web-page gateways, Fort, Visa
 * Checkout or Samsung Pay, and the checkout and CCAvenue listeners handle card-form flows. A
 * pay-now tap with position -1 runs hotelSavePaymentInfo, then hotelConfirmBooking,
 * confirmHotelSuccess and prepareGetBookingRequest, and getHotelDetailsSuccess picks the result
 * screen from the booking status. finalPrice, the booking JSON's totalAmount and the bank-offer
 * and wallet flags are shared state that several listeners rewrite, so their order changes the
 * amounts shown and sent.
 */
package com.app.rehlat.hotels.payment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.analytics.SingularAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelPaymentDialog
import com.app.rehlat.hotels.utils.HotelsPmtFareDetailsDialog
import com.app.rehlat.hotels.utils.HotelsVisaCheckoutPaymentDialog
import com.app.rehlat.payment.adapters.TravellerItemAdapter
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.presenters.ccavenue.CCAvenueInteractorImpl
import com.app.rehlat.payment.presenters.ccavenue.CCAvenuePresenterImpl
import com.app.rehlat.payment.ui.CCAvenuePaymentActivity
import com.app.rehlat.payment.ui.FortPaymentActivity
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.dialogs.BookingAlmostDoneDialog
import com.app.rehlat.utils.interfaces.BookingAlmostDoneDialogInterface
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.payfort.fortpaymentsdk.FortSdk
import com.onesignal.OneSignal
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import com.singular.sdk.Singular
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import tgio.rncryptor.RNCryptorNative

/**
 * The activity is itself the HotelPaymentInfoView, HotelBookingInfoView and CCAvenueView, so
 * results delivered through those interfaces arrive on this instance.
 *
 * Hotel payment screen; it serves as its own payment-info, booking-info and CCAvenue view.
 *
 * Hotel payment screen. It reads the booking prepared by the previous screen, shows the amount and
 * hotel summary, and lists the payment gateways that can be used for this booking.
 *
 * Hotel payment screen. It starts the Fort SDK flow through a server token and the Samsung Pay
 * custom-sheet flow, and both hand off to a payment activity through a Bundle.
 *
 * Hotel payment screen. It shows the payable total, opens the chosen payment gateway, and routes
 * to a result screen from the booking status returned after payment.
 */
class HotelsPaymentLayoutActivity : BaseActivity(),
    HotelPaymentInfoView,
    HotelBookingInfoView,
    CCAvenueView {

    private val TAG = HotelsPaymentLayoutActivity::class.java.simpleName
    /**
     * Coupon code from bundle key "couponcode", read in init. It is sent with the order analytics
     * event and handed to the gateway adapter, and stays empty until init has run.
     */
    private var couponCode = ""

    /**
     * The adapter calls this for a card-form gateway at a list position. It looks the gateway up
     * in filteredPaymentGateWayBeanList and forwards it, with the booking JSON and bank-offer
     * data, to callingCheckOutPaymentGateWay. Because of the !! operators,
     * filteredPaymentGateWayBeanList, mmJsonObject, bankOfferBinSeries, the view holder and the
     * gateway's cardType must all be non-null; any null one throws NullPointerException inside the
     * adapter's call.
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
     * Adapter callback for the Visa Checkout gateway at a list position. Its effect is to store
     * the first credential's mobileUrl in visaCheckoutUrl. The credential list, its first entry
     * and that entry's access code must all be present, or the !! lookups throw.
     */
    private var visaCheckoutCallBackListener = CallBackUtils.VisaCheckoutCallBackListener { position, paymentItemBean ->


        filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials!![0].accessCode!!
        visaCheckoutUrl =
            filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials!![0].mobileUrl!!
    }
    /**
     * Re-prices the payable total as the user types a card number into the adapter's form. Hyphens
     * are removed first. With a bank offer and at least six digits, the first six digits are
     * searched for in bankOfferBinSeries. Because bankOfferBinSeries is a String, contains is a
     * substring test: "123456" matches anywhere in the stored text, not only as a whole entry. A
     * match subtracts the offer, a miss restores the full amount, and short input or no offer
     * shows the booking JSON's own currency and total.
     */
    private val finalAmountCallbackListener = CallBackUtils.FinalAmountCallbackListener { text ->
        if (mIsBankOffer && text.toString().replace("-", "").length >= 6) {
            // The first six digits of the card number decide whether the bank offer applies
            if (bankOfferBinSeries!!.contains(
                    text.toString().replace("-", "").substring(0, 6)
                )
            ) {
                // This block runs only while isBankOfferApplied is false. The flag is set true a
                // few lines below and cleared again by a non-matching prefix, by a checkout
                // failure, or by a full wallet payment in karamChecked.
                if (!isBankOfferApplied) {


                    try {


                        // Example: totalAmount "100.0" and bankOfferCouponAmount 10.0 give
                        // bookingValue 90.0. A null mmJsonObject counts as 0.0, but a missing or
                        // non-numeric totalAmount throws and lands in the catch, leaving the
                        // display unchanged.
                        val originalBookingValue =
                            mmJsonObject?.getString("totalAmount")?.toDouble() ?: 0.0
                        val bookingValue = originalBookingValue - bankOfferCouponAmount


                        var totalAmount =
                            bankOfferCouponCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext, bookingValue
                            )
                        // Continuing the example, addOnAmount 5.0 and a convenience fee of 2.0
                        // give originalPrice 90.0 - 5.0 - 2.0 = 83.0. This is the same split init
                        // uses when it formats the total as originalPrice plus add-ons plus fee.
                        originalPrice =
                            (bookingValue - addOnAmount) - (hotelConvenienceFeeModel?.convenienceAmount
                                ?: 0.0)

                        totalAmountPayablePriceCurrency?.text = bankOfferCouponCurrency
                        totalAmountPayablePrice?.text = totalAmount
                        isBankOfferApplied = true
                        // Kept so showFareDetailsDialog can take the same discount off the room
                        // amount it shows. It goes back to 0.0 when a later card prefix misses.
                        bankOfferAmount = bankOfferCouponAmount


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            } else {

                // The prefix is not in the BIN series, so the offer is withdrawn and the full
                // totalAmount is shown again in the offer currency. This branch has no try block
                // of its own.
                isBankOfferApplied = false
                // Example: totalAmount "100.0" shows the offer currency plus the formatted 100.0.
                // With add-ons 5.0 and fee 2.0, originalPrice becomes 93.0.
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

            // Reached when there is no bank offer, or fewer than six digits are typed; for example
            // "1234-5" strips to five digits. The currency here comes from the booking JSON rather
            // than bankOfferCouponCurrency, and bankOfferAmount is left unchanged.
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
     * Dispatcher the adapter calls when a gateway is tapped or pay-now is pressed. It records the
     * click time first. Position -1 starts the wallet booking chain. Any other position takes
     * filteredPaymentGateWayBeanList[position] and routes by its lowercased card type. Every
     * gateway branch except the empty checkout, mada and ccavenue one checks connectivity and
     * shows the network dialog when offline.
     */
    private var paymentGatewayCallBackListener =
        CallBackUtils.HotelPaymentGatewayCallBackListener { it, mPConstants ->

            mPreferencesManager.setHotelPayNowClickTime(Date().time)
            // -1 stands for the final pay-now action rather than a gateway position
            if (it == -1) {


                // Swaps the pay-now label for the progress bar, so the wait for
                // hotelSavePaymentInfo and the confirm calls that follow it is visible.
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.GONE
                findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.VISIBLE

                // Starts the wallet path. The saved payment record leads to hotelConfirmBooking
                // through savePaymetgatewayDetailsSuccess or Failure. branchPaymentEventCalling
                // runs right after this call and does not wait for those network results.
                hotelSavePaymentInfo()

                branchPaymentEventCalling()

            } else {

                // Locale.ENGLISH keeps the lowercasing stable on devices whose locale has other
                // case rules; the comparisons below also ignore case. A null cardType throws here,
                // before any branch runs.
                val mPaymentGatewayCategory = filteredPaymentGateWayBeanList!![it].cardType!!.toLowerCase(Locale.ENGLISH)

                //SiftScience Events
                var couponAmount = 0.0
                if (misCouponApplied) {
                    couponAmount = couponPrice.toDouble()
                }
                // Sends the order event before branching, so it fires for every gateway tap. That
                // includes offline taps and the card-form types this listener otherwise ignores.
                // hotelBookingId, emailAddress and mmJsonObject must be set.
                HotelSiftScienceUtils.Companion.createOrderSiftScienceEvent(mContext!!,
                    mPreferencesManager,
                    hotelBookingId!!,
                    emailAddress!!, mmJsonObject!!,
                    mPaymentGatewayCategory,
                    "",
                    "",
                    couponCode, couponAmount, misCouponApplied)




                // Card-form gateways get no action here. Their payment runs through
                // checkoutCallBackListener and ccAvenueCallBackListener, which init hands to the
                // adapter together with this listener.
                if (mPaymentGatewayCategory.equals("checkout", true)
                    ||
                    mPaymentGatewayCategory.equals("mada", true)
                    || mPaymentGatewayCategory.equals("ccavenue", true))
                {


                } else if (mPaymentGatewayCategory.equals("knet", true)) {

                    // The Knet, Benefit, QPay, PayPal and Sadad branches share one pattern. When
                    // online, they build the encrypted payment URL through paymentWebview and log
                    // the option label; when offline, they show the network dialog. Only the extra
                    // analytics calls differ between branches.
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
                            "Benefit"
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
                            "QPay"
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
                            "PayPal"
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

                        // Fort only starts an asynchronous token request here. Navigation happens
                        // later in getHttpFortCallBack, once the server answers.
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

                        // Relies on the Samsung Pay status read from the bundle in init. "ready"
                        // opens the custom sheet with the user's currency and finalPrice, which
                        // already includes any wallet deduction made by karamChecked. Any other
                        // status with an error code not listed here does nothing and shows no
                        // message.
                        if (mSamsungPayStatus.equals("ready", true)) {

                            startInAppPayWithCustomSheet(mPreferencesManager.currencyType, finalPrice.toString())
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
    /**
     * Control id shared by makeAmountControl and onCardInfoUpdated. The sheet control is looked up
     * by this exact string, so both must use this field. It is lateinit and assigned in the init
     * block, which runs at construction, before any Samsung Pay call.
     */
    private lateinit var AMOUNT_CONTROL_ID: String
    /**
     * True while a bank-offer discount is reflected in the shown total. init seeds it from
     * mIsBankOffer. finalAmountCallbackListener, the checkout-failure listener and a full wallet
     * payment in karamChecked rewrite it, and showFareDetailsDialog reads it.
     */
    private var isBankOfferApplied: Boolean = false
    /**
     * Sum of the add-on prices from the bundle, computed once in init. Example: add-ons priced 5.0
     * and 7.5 give 12.5.
     */
    private var addOnAmount: Double = 0.0
    /**
     * Offer size read from "bankOfferCouponAmount" in init; this is the amount subtracted when a
     * card prefix matches the BIN series.
     */
    private var bankOfferCouponAmount: Double = 0.0
    /**
     * Discount currently in effect, either bankOfferCouponAmount or 0.0. Only
     * finalAmountCallbackListener sets it.
     */
    private var bankOfferAmount: Double = 0.0
// ccAvenue payment
    private var ccAvenuePaymentFailedListener = CallBackUtils.CCAvenuePaymentFailedListener {




    }
    /**
     * Hotel-module connection manager built in onCreate. It is passed to the adapter, the payment
     * dialogs, the Fort token request and the karam request. Currency conversion and the bookings
     * request use mHttpConnectionManager instead.
     */
    private var httpConnectionManager: HttpConnectionManager? = null

    /**
     * Set to this activity at the start of onCreate. Any code that reaches it earlier sees null,
     * and its !! uses throw.
     */
    private var mContext: Context? = null

    /**
     * Card-form callback for CCAvenue; the card data arrives as a CRD. supplierId, userName and
     * mBankOfferCode from the bundle must be non-null, or the !! operators throw before
     * ccAvenuePaymentOnclick runs.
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

    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var countryDomainList: MutableList<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    private var couponPrice = ""
    /**
     * Currency for bank-offer amounts, from "bankOfferCouponCurrency" in init.
     * finalAmountCallbackListener uses it as the display currency whenever the card number is long
     * enough to test.
     */
    private var bankOfferCouponCurrency = ""
    private var mBankOfferCode: String? = null
    /**
     * Amount still to pay. init loads it from "finalprice", karamChecked subtracts the wallet
     * amount, and settingFinalAmountPayable overwrites it. It feeds the gateway filter, Samsung
     * Pay, CCAvenue, the confirm request and the saved payment record, so reading it before or
     * after a wallet deduction gives different values.
     */
    private var finalPrice: Double = 0.0
    /**
     * Room price without add-ons or convenience fee. init formats the total as originalPrice +
     * addOnAmount + fee, and finalAmountCallbackListener recomputes it whenever the bank offer
     * changes.
     */
    private var originalPrice: Double = 0.0
    /**
     * for bankoffer
     */
    private var mIsBankOffer: Boolean = false
    private var mIsVisaCheckoutOffer = false
    private var mBankOfferCouponMsg = ""
    private var visaCheckoutUrl: String? = null// visa checkout
    private var mVisaCheckoutMessage: String? = null

    /**
     * for visacheckout
     */
    private var mVisaDiscountAmount = 0.0
    /**
     * Amount before the Visa Checkout discount. It is sent to the Visa Checkout and hotel payment
     * dialogs and reported as the price in branchPaymentEventCalling.
     */
    private var mActualAmount = 0.0
    private var mAfterDiscountFromBaseFare = 0.0
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var isPayLater = false
    private var misCouponApplied: Boolean = false

    // Samsung Pay
    private var mSamsungPayErrorcCode: Int? = null
    /**
     * Samsung Pay readiness from the bundle. It is passed to the gateway filter and checked for
     * "ready" before the sheet opens.
     */
    private var mSamsungPayStatus: String? = null

    private var commonLoginFlow: CommonLoginFlow? = null

    /**
     * Value of bundle key "res_time". paySecurelyPament subtracts it from the current time in
     * milliseconds to report the elapsed seconds.
     */
    private var difSec: Long = 0

    /**
     * For  Check-details Title Values
     */
    private var hotelName: String = ""
    private var hotelCode: String = ""
    private var hotelPaymentInfo: HotelPaymentInfoView? = null

    /**
     * Currency found by karamPointsSuccess, using the Arabic name in Arabic. init runs before
     * onResume's karam request, so the adapter is built while this is still empty. karamChecked
     * uses it in its messages.
     */
    private var currency: String = ""
    private var convertedAmt: String = ""
    private var conversionFactor: String? = null
    /**
     * Booking id from the booking JSON. Many calls use it with !!, and hotelConfirmBooking and
     * prepareGetBookingRequest parse it with toInt, so it must be a numeric string.
     */
    private var hotelBookingId: String? = null

    private var isPaylaterChecked: Boolean = false
    private var roomerFlexEnabled: Boolean? = false
    private var roomerFlexPrice: Double? = 0.0
    private var checkoutSucssessMsgLayout: LinearLayout? = null

    private var supplierId: String? = null
    private var roomName: String = ""

    // "Yes" when the get-bookings response holds no hotel bookings, otherwise "No".
    private var isNewCustomerYesorNo: String = ""
    private var payNowRadioButton = false
    private var partialAmountFinal: Double = 0.0

    /**
     * Gateways after filtering and sorting. Adapter positions index into this list, so it must be
     * replaced together with the adapter, as init and the checkout-failure listener both do.
     */
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var gateWayListView: RecyclerView? = null
    /**
     * Unfiltered gateway list from the bundle, kept so the list can be filtered again after a
     * checkout failure.
     */
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var mmadaBinSeriesList: List<String>? = null
    /**
     * BIN prefixes that qualify for the bank offer, held as one String and searched with contains.
     */
    private var bankOfferBinSeries: String? = null
    /**
     * Booking JSON from bundle key "payment_pnrjson". Its totalAmount drives the displayed totals;
     * karamChecked overwrites it with the amount left after a partial wallet payment. hotelCode,
     * identifier, currency, is_paylater and paylater_deadline are also read from it.
     */
    private var mmJsonObject: JSONObject? = null
    private var karamJsonObject: JSONObject? = null
    private var karamAmt: Double = 0.0

    private var totalAmountPayablePrice: TextView? = null
    private var totalAmountPayablePriceCurrency: TextView? = null
    private var pgCardType: String = ""
    /**
     * Payment option from the bundle, default 0. ccAvenuePaymentOnclick charges finalPrice for 0
     * and partialAmountFinal for anything else. onResume shows the partial-amount note for 1 and
     * the save-card note for 2.
     */
    private var paymentOpiton: Int = 0

    /**
     * Hotel CallBackItem handed to the karam points request in onResume.
     */
    private var callbackItem: CallBackItem? = null

    // Tracks whether the user initiated sign-in via Twitter (vs Google / Facebook).
    private var isTwitterClick: Boolean = false
    private var isWalletChecked: Boolean = false
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var phoneNumber: String? = null
    private var emailAddress: String? = null
    private var userName: String? = null
    private var roomCount: Int = 0
    private var payLaterDeadline: String = ""
    /*Show dialog for booking almost*/
    private var bookingAlmostDialogShown = false
    /**
     * Add-ons from the bundle. Their prices are summed separately in init, showFareDetailsDialog
     * and hotelConfirmBooking.
     */
    private var hotelAddons: ArrayList<AddOn> = ArrayList()

// Facebook login
    private var callbackManager: CallbackManager? = null
    private var encryptedBookingId: String? = null
/****************************google login*****************************************************************/
    private var gso: GoogleSignInOptions? = null
    /**
     * Request code for Google sign-in. onActivityResult matches it to route the result to
     * commonLoginFlow.handleSignInResult.
     */
    private val RC_SIGN_IN = 9001
/****************************fb login*****************************************************************/
    private var loginButton: LoginButton? = null
/**************************twitter login*****************************************************************/
    private var client: TwitterAuthClient? = null

    // Assigned in the constructor.
    private val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        // After a login, finishes this screen and starts it again with the same intent, so
        // onCreate and init re-run for the signed-in user. The intent is captured before finish()
        // is called.
        override fun updateDataAfterLoginCallBackListener() {
            val intent = intent
            finish()
            startActivity(intent)
        }

    }
    private var inputCurrency: String? = null
    private var inputAmount: String? = null

    /**
     * Handles the bookings response. A parse failure or an error response marks the user as a new
     * customer.
     */
    private val getBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {

        override fun setSuccessResponse(jsonObject: JSONObject?) {
            try {
                hotelsBookingsTripshandling(jsonObject!!)

            } catch (e: Exception) {
                e.printStackTrace()
                isNewCustomerYesorNo = "Yes"

            }

        }

        override fun setErrorJson(jsonObject: JSONObject?) {
            isNewCustomerYesorNo = "Yes"
        }

    }



    /**
     * Runs during construction, so AMOUNT_CONTROL_ID is set before any method can read it.
     */
    init {
        AMOUNT_CONTROL_ID = "amountControlId"
    }

    /**
     * Builds the screen in a fixed order. The content view comes before any findViewById, mContext
     * before init, and init before the wallet step, so karamChecked finds the adapter and price
     * fields. Only guests get the login flow and social buttons; the bookings request and abandon
     * flag apply to every user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_hotels_payment_layout)
        mContext = this@HotelsPaymentLayoutActivity

        mActivity = this@HotelsPaymentLayoutActivity
        callbackItem = CallBackItem()
        hotelPaymentInfo = this
        httpConnectionManager = HttpConnectionManager(this@HotelsPaymentLayoutActivity)
        val versionNUmber = ConfigUtils.getPythonVersionNumber(mContext)
        // Sets the base class version, which bookingsApiRequest sends at the end of onCreate.
        version = versionNUmber

        payNowRadioButton = true
        (findViewById(R.id.payLaterLayout) as RelativeLayout).visibility = View.GONE
        (findViewById(R.id.paymentTypeRadioGroup) as RadioGroup).visibility = View.GONE

        // The wallet flag is cleared before init, so within this instance only karamChecked can
        // turn it on again. hotelConfirmBooking and paymentWebview read it.
        mPreferencesManager.setHotelsIsWalletCheckedStatus(false)
        init()
        mPreferencesManager.setHotelPayLaterStatus(false)
        findViewById<ImageView>(R.id.backIconIv).setOnClickListener {
            if (!bookingAlmostDialogShown) {
                showBookingAlmostDoneDialog()
            } else {
                finish()
            }
        }
        val bookingAlmostEvent = FireBaseAnalyticsTracker(mActivity)
        bookingAlmostEvent.trackCurrentScreen("Hotel PG Selection")

        // Guest-only setup: a Facebook logout, a common CallBackItem, a common connection manager
        // and the login flow. The local httpConnectionManager and version shadow the fields with
        // the same names.
        if (!mPreferencesManager.userLoginStatus) {

            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val item: com.app.rehlat.common.callbacks.CallBackItem =
                com.app.rehlat.common.callbacks.CallBackItem()
            val httpConnectionManager =
                com.app.rehlat.common.io.HttpConnectionManager(mContext)
            val version = ConfigUtils.getVersionNumber(mContext)
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(
                mContext!!,
                mActivity,
                mPreferencesManager,
                mFirebaseAnalytics,
                item,
                version,
                httpConnectionManager,
                false
            )
            // The domain list is built before settingGlobalObjects receives it, together with the
            // callback that restarts this screen after login.
            countryDomainList = setDomainMapping()
            commonLoginFlow?.settingGlobalObjects(countryDomainList,updateDataAfterLoginCallback)
            commonLoginFlow?.settingLoginTitleDescription("hotel","payment gateway")
            commonLoginFlow?.callingLatestRuleApi()


            if (!AppUtils.isOnline(mContext)) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                // Overlay swallows taps on the social login buttons while offline
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener {
                    return@setOnClickListener
                }
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = this.findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
            loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    isTwitterClick = false
                    commonLoginFlow?.settingFaceBookFunctionality()

                }

                override fun onCancel() {}
                override fun onError(exception: FacebookException) {
                    Toast.makeText(this@HotelsPaymentLayoutActivity, "onError $exception", Toast.LENGTH_LONG).show()
                }
            })
            val signInButton = findViewById<View>(R.id.sign_in_button) as SignInButton
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            if (gso != null)
            {
                if (gso!!.scopeArray != null) {
                    if (gso!!.scopeArray.isNotEmpty()) {
                        signInButton.setScopes(gso!!.scopeArray)
                    }
                }
            }
            findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener {
                isTwitterClick = false
                signIn()
            }

            // The Twitter client must exist before twitterLoginfunctionality wires the button,
            // because onActivityResult forwards results to it.
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        // Runs for guests and signed-in users alike. Its result is the only thing that sets
        // isNewCustomerYesorNo, which the pay-now analytics report.
        bookingsApiRequest()
        mPreferencesManager.dcHotelPgScreenAbandon = true

        // isWalletChecked comes from "isKaramCashApplied" in init. Making the deduction here,
        // after init, means the adapter and total views already exist.
        if(isWalletChecked){
            karamChecked(karamAmt)
        }
    }

    /**
     * Reads the booking bundle, fills the price, hotel and traveller views, sets up the
     * payment gateway list and its adapter, and wires the click listeners.
     */
    fun init() {

        // All setup sits in one try block. Any exception, such as a missing required key or a
        // failed cast, skips the rest and leaves the screen partly filled.
        val intentBundle = intent
        try {
            var taxandFees = 0.0
            var bundle: Bundle? = null
            if (intentBundle != null && intent.extras != null) {
                // The intent carries only an int id, and the Bundle itself is fetched from
                // HotelsPassingPaymentDataIPC by that id. Without a "bundleData" extra the id is
                // -1.
                val bundleDataId = intentBundle.getIntExtra("bundleData", -1)
                bundle = HotelsPassingPaymentDataIPC.get().getLargeData(bundleDataId)
                hotelName = "${bundle.getString("hotelname")}"
                difSec = bundle.getLong("res_time")
                mmadaBinSeriesList = bundle.getStringArrayList("madaBinSeriesList")

                if (bundle.getSerializable("hotel_property_fee") != null) {
                    hotelPropertyFee = bundle.getSerializable("hotel_property_fee") as HotelPropertyFee
                }

                if (bundle.getSerializable("hotel_addons") != null) {
                    hotelAddons =
                        bundle.getSerializable("hotel_addons") as ArrayList<AddOn>
                }

                // Accumulates into the field, so init must run only once per instance; a second
                // call would count every add-on twice.
                for (addOn in hotelAddons) {
                    this.addOnAmount += addOn.price
                }

                // Must succeed before setPayLaterText, which reads paylater_deadline from this
                // object.
                mmJsonObject = JSONObject(bundle.getString("payment_pnrjson"))
                try {
                    // These keys are read inside their own try, so a missing one is only logged.
                    // Fields read after the failing key stay null.
                    hotelCode = mmJsonObject!!.getString("hotelCode")
                    hotelBookingId = mmJsonObject?.getString("hotelBookingId")
                    if (!mmJsonObject!!.isNull("encryptedHotelBookingId"))
                        encryptedBookingId = mmJsonObject?.getString("encryptedHotelBookingId")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                setPayLaterText(mmJsonObject!!.getDouble("totalAmount"))

                isPayLater = bundle.getBoolean("is_paylater")
                payLaterDeadline = bundle.getString("paylater_deadline")!!

                // Pay-later shows the explanatory layout and installs the radio listener, but the
                // radio group stays hidden in both branches.
                if (isPayLater) {
                    findViewById<RelativeLayout>(R.id.payLaterLayout).visibility = RelativeLayout.VISIBLE
                    findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = RadioGroup.GONE
                    handelingPayLater()
                } else {
                    findViewById<RelativeLayout>(R.id.payLaterLayout).visibility = RelativeLayout.GONE
                    findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = RadioGroup.GONE
                }

                /**
                 * Samsung pay
                 */
                mSamsungPayErrorcCode = bundle.getInt("samsungPayErrorCode", 0)
                // A missing status stays null and does not equal "ready", so Samsung Pay does not
                // open the sheet.
                mSamsungPayStatus = bundle.getString("samsungPayStatus")

                /**
                 * Bank Offer
                 */
                mIsBankOffer = bundle.getBoolean("isBankOfferAvail", false)
                isBankOfferApplied = mIsBankOffer
                mBankOfferCouponMsg = bundle.getString("bankOfferCouponMsg")!!

                bankOfferCouponAmount = bundle.getDouble("bankOfferCouponAmount", 0.0)

                bankOfferCouponCurrency = bundle.getString("bankOfferCouponCurrency")!!
                if (bankOfferCouponCurrency == null) {
                    bankOfferCouponCurrency = mPreferencesManager.getDisplayCurrency()
                }

                // Unchecked cast. The list must be present, because init later passes it to the
                // filter with !!.
                mmPaymentGateWayBeen =
                    bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>

                bankOfferBinSeries = bundle.getString("bankofferbinseries")


                /**
                 * for visa checkout
                 */
                mAfterDiscountFromBaseFare = bundle.getDouble("originalFare", 0.0)


                mIsVisaCheckoutOffer = bundle.getBoolean("isvisacheckouthotel", false)
                misCouponApplied = bundle.getBoolean("isCouponApplied", false)
                couponCode = bundle.getString("couponcode")!!
                // The field keeps "couponprice" as text for the adapter, e.g. 12.5 becomes "12.5".
                // The local couponPrice read later shadows it and keeps the Double for
                // the fare details dialog.
                couponPrice = bundle.getDouble("couponprice", 0.0).toString()
                mVisaCheckoutMessage = bundle.getString("visacheckoutMessage")

                supplierId = bundle.getString("supplierId")
                userName = bundle.getString("username")
                mBankOfferCode = bundle.getString("bankoffercouponcode")
                mActualAmount = bundle.getDouble("originalPassingPrice", 0.0)
                mVisaDiscountAmount = bundle.getDouble("visaDisCountAmount", 0.0)
                emailAddress = bundle.getString("paymentemail")
                phoneNumber = bundle.getString("phonenumber")
                roomerFlexEnabled = bundle.getBoolean("roomerflexenabled", false)
                roomerFlexPrice = bundle.getDouble("roomerflexprice", 0.0)

                partialAmountFinal = bundle.getDouble("partialAmountFinal", 0.0)
                paymentOpiton = bundle.getInt("payment_option", 0)


                roomCount = bundle.getInt("hotelroomcount", 0)
                roomName = bundle.getString(Constants.BundleKeys.ROOM_NAME, "")

                val hotelRoodMdgAvb = bundle.getString("hotelimageurl")
                val hotelTitle = bundle.getString("hotelname")
                val rating = bundle.getInt("rating", 0)
                val bookingdate = bundle.getString("bookingdate")
                val supplierType = bundle.getString("hotel_supplier_type")
                isWalletChecked = bundle.getBoolean("isKaramCashApplied", false)
                karamAmt = bundle.getDouble("walletamount", 0.0)
                val couponPrice = bundle.getDouble("couponprice", 0.0)
                taxandFees = bundle.getDouble("taxfees", 0.0)
                // finalPrice and originalPrice come from different keys: "finalprice" and
                // "originalFare". "originalFare" is the same key that fills
                // mAfterDiscountFromBaseFare.
                finalPrice = bundle.getDouble("finalprice", 0.0)
                originalPrice = bundle.getDouble("originalFare", 0.0)
                travellersList =
                    bundle.getSerializable("travellerslist") as @JvmSuppressWildcards ArrayList<AdultBean>
                // Cast without a null check. The key must be present, or the cast throws and the
                // outer catch skips the rest of init.
                hotelConvenienceFeeModel = bundle.getSerializable("hotelConvenienceFeeModel") as HotelConvenienceFeeModel


                val mArrow = findViewById<ImageView>(R.id.imagearrow)
                mArrow.setColorFilter(Color.parseColor("#1e1c66"))


                val reviewsRatingbar: RatingBar = findViewById(R.id.reviewsRatingbarpaymentlayout)
                val mHotleRopmNumber = findViewById<TextView>(R.id.hotelnametext)
                mHotleRopmNumber.text = hotelTitle
                reviewsRatingbar.rating = rating.toFloat()

                findViewById<TextView>(R.id.checkincheckouttext).text = bookingdate

                AppUtils.glideImageLoadMethod(
                    mContext,
                    hotelRoodMdgAvb,
                    findViewById(R.id.hotelimage),
                    R.mipmap.hotel_image_default
                )


                // FB Analytics In initiate checkout

                var mLoggerPayment: AppEventsLogger? = null
                mContext?.let {
                    mLoggerPayment = AppEventsLogger.newLogger(it)
                }

                // Facebook checkout parameters. Dates come from preferences formatted as
                // yyyy-MM-dd, and the guest counts are sent as ints.
                val params = Bundle()
                params.putString(
                    "fb_checkin_date",
                    Constants.getArabicPaymentDatetoStringHotel(
                        "yyyy-MM-dd",
                        mPreferencesManager.hotelCheckInDate
                    )
                )
                params.putString(
                    "fb_checkout_date",
                    Constants.getArabicPaymentDatetoStringHotel(
                        "yyyy-MM-dd",
                        mPreferencesManager.hotelCheckOutDate
                    )
                )
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel")
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mPreferencesManager.branchHotelCode)
                params.putString("fb_city", mPreferencesManager.searchedHotelCityName)
                params.putString("fb_region", mPreferencesManager.searchedHotelCityName)
                params.putString("fb_country", mPreferencesManager.searchedHotelCountryName)
                params.putInt("fb_num_adults", mPreferencesManager.hotelAdultCount)
                params.putInt("fb_num_children", mPreferencesManager.hotelChildCount)
                mLoggerPayment?.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, params)


                // The tap opens the fare breakdown. Taxes are passed in a DoubleRef, supplierType
                // goes in the baseFare slot, and the local Double couponPrice, not the String
                // field, goes in as the markup amount.
                val goToPayment: MaterialRippleLayout = findViewById(R.id.gotopayment)
                goToPayment.setOnClickListener {
                    showFareDetailsDialog(
                        supplierType,
                        couponPrice,
                        Ref.DoubleRef().apply { element = taxandFees },
                        it
                    )
                }
            }

            // These lookups sit outside the bundle block, so the total views are bound even when
            // the intent has no extras.
            totalAmountPayablePrice = findViewById(R.id.totalAmountPayablePrice)
            totalAmountPayablePriceCurrency = findViewById(R.id.totalAmountPayablePriceCurrency)

            checkoutSucssessMsgLayout = findViewById(R.id.checkoutSucssessMsgLayout)

            findViewById<View>(R.id.webviewPaymenttermsconditons).setOnClickListener {
                AppUtils.termsConditions(
                    mContext
                )
            }

            try {
                /**
                 * Current Primary payment Amount
                 */

                //Checking current language Arabic or English to display the price accordingly
                val totalamountreqpayment: StringBuilder = StringBuilder()

                var currencyType = ""

                // Example: originalPrice 80.0, addOnAmount 12.5 and a fee of 2.0 give 94.5 before
                // formatting.
                totalamountreqpayment.append(
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        (originalPrice + addOnAmount) + (hotelConvenienceFeeModel?.convenienceAmount
                            ?: 0.0)
                    )
                )
                // In Arabic, the amount comes first and the Arabic currency name is looked up in
                // the application's currency list by matching code; with no match, currencyType
                // stays empty. Other languages use the code from the booking JSON and put it
                // first.
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    totalamountreqpayment.append(" ")
                    for (i in (mContext?.applicationContext as Application).getCurrencyBeanList()) {
                        if (i.currency.equals(
                                mmJsonObject?.getString("currency"),
                                ignoreCase = true
                            )
                        ) {
                            currencyType = i.currency_Arb
                            break
                        }
                    }
                } else
                    currencyType = mmJsonObject!!.getString("currency")

                totalAmountPayablePriceCurrency?.text = currencyType

                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                )
                    totalAmountPayablePrice?.text =
                        totalamountreqpayment.toString() + " " + currencyType
                else totalAmountPayablePrice?.text =
                    currencyType + " " + totalamountreqpayment.toString()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            gateWayListView = findViewById(R.id.gateWayListView)
            val layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL, false
            )

            gateWayListView?.layoutManager = layoutManager

            // Filtering happens before sorting, each with a fresh EWalletTransactionUtil.
            // finalPrice here is still the bundle value, before any wallet deduction in onCreate.
            var mPaymentGateWayBean = EWalletTransactionUtil()
            filteredPaymentGateWayBeanList = mPaymentGateWayBean.filterPaymentGateways(
                mmPaymentGateWayBeen!!,
                mPreferencesManager.flightsMadaTryAgainStatus,
                mPreferencesManager.ccAvenueTryAgainStatus,
                mPreferencesManager,
                mmadaBinSeriesList,
                mSamsungPayStatus,
                null,
                finalPrice,
                0.0
            )

            mPaymentGateWayBean = EWalletTransactionUtil()
            filteredPaymentGateWayBeanList =
                mPaymentGateWayBean.sortByDisplayOrderExpandableList(
                    filteredPaymentGateWayBeanList!!,
                    true
                )


            // The first gateway is expanded and preselected when it is a card gateway
            for (i in filteredPaymentGateWayBeanList!!.indices) {
                // Only index 0 is changed. Both isSlideDown and isCardTypeSelected become true
                // when its type is one of the listed card-entry types, so the first row opens
                // expanded and selected; other rows keep their values. Example: a first gateway of
                // type "mada" opens, while "knet" stays closed.
                if (i == 0) {
                    filteredPaymentGateWayBeanList!![i].isSlideDown =
                        (filteredPaymentGateWayBeanList!![i].cardType.lowercase(Locale.ENGLISH)
                            .equals("checkout", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("ccavenue", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("tap", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("MyFatoorah", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("mada", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals("mada_tap", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals("mada_myfatoorah", ignoreCase = true))

                    filteredPaymentGateWayBeanList!![i].isCardTypeSelected =
                        (filteredPaymentGateWayBeanList!![i].cardType.lowercase(Locale.ENGLISH)
                            .equals("checkout", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("ccavenue", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("tap", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("MyFatoorah", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals(
                                        "mada",
                                        ignoreCase = true
                                    ) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals(
                                "mada_tap",
                                ignoreCase = true
                            ) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals(
                                "mada_myfatoorah",
                                ignoreCase = true
                            ))
                }
            }



            // The adapter receives the three card callbacks, the dispatcher and the
            // checkout-payment callback, plus both the filtered and the raw lists.
            // mVisaCheckoutMessage, hotelBookingId, emailAddress and the raw list must be non-null
            // at this point.
            paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(
                mContext!!,
                mActivity,
                0,
                mmJsonObject?.getString("totalAmount") ?: "0.0",
                filteredPaymentGateWayBeanList!!,
                currency,
                convertedAmt,
                false,
                mIsBankOffer,
                bankOfferCouponAmount,
                mBankOfferCouponMsg,
                bankOfferCouponCurrency,
                checkoutCallBackListener, finalAmountCallbackListener, visaCheckoutCallBackListener,
                mAfterDiscountFromBaseFare,
                mIsVisaCheckoutOffer,
                misCouponApplied
                , paymentGatewayCallBackListener
                , mVisaCheckoutMessage!!
                , hotelBookingId!!,
                mCallBackItem,
                httpConnectionManager!!,
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext),
                findViewById<ProgressBar>(R.id.paymentProgressBar),
                emailAddress!!,
                couponCode,
                couponPrice,
                ccAvenueCallBackListener,
                bankOfferBinSeries,
                hotelCheckoutPaymentCallBack(),
                roomCount,
                roomName,mmPaymentGateWayBeen!!
            )


            gateWayListView?.adapter = paymentGateWayAdapter

            findViewById<TextView>(R.id.travellerdetailstext)
                .setOnClickListener { travellersListDialog() }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the gateway list after a checkout failure. The bank offer is withdrawn, the success
     * message is collapsed, and a new adapter is built from the raw list with the same filter and
     * sort as init. The first-row preselection from init is not repeated. Nothing happens when
     * isCheckoutFailed is false.
     */
    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener =
        CallBackUtils.GetCheckOutFailedStatusListener { isCheckoutFailed, _ ->
            if (isCheckoutFailed) {
                isBankOfferApplied = false
                AppUtils.collapse(checkoutSucssessMsgLayout)
                val util = EWalletTransactionUtil()

                filteredPaymentGateWayBeanList = util.filterPaymentGateways(
                    mmPaymentGateWayBeen!!,
                    mPreferencesManager.flightsMadaTryAgainStatus,
                    mPreferencesManager.ccAvenueTryAgainStatus,
                    mPreferencesManager,
                    mmadaBinSeriesList, mSamsungPayStatus, null,
                    finalPrice, 0.0
                )

                val utilSort = EWalletTransactionUtil()
                filteredPaymentGateWayBeanList =
                    utilSort.sortByDisplayOrderExpandableList(
                        filteredPaymentGateWayBeanList!!,
                        true
                    )
                paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(
                    mContext!!,
                    mActivity, 0,
                    mmJsonObject?.getString("totalAmount") ?: "0.0", filteredPaymentGateWayBeanList!!,
                    currency, convertedAmt, false,
                    mIsBankOffer, bankOfferCouponAmount, mBankOfferCouponMsg, bankOfferCouponCurrency,
                    checkoutCallBackListener, finalAmountCallbackListener, visaCheckoutCallBackListener, mAfterDiscountFromBaseFare, mIsVisaCheckoutOffer, misCouponApplied, paymentGatewayCallBackListener, mVisaCheckoutMessage!!, hotelBookingId!!, this.mCallBackItem, httpConnectionManager!!, this.findViewById<CustomFontTextView>(
                        R.id.paymentpaynowtext
                    ), this.findViewById<ProgressBar>(R.id.paymentProgressBar), emailAddress!!,
                    couponCode, couponPrice, ccAvenueCallBackListener, bankOfferBinSeries, hotelCheckoutPaymentCallBack(), roomCount, roomName, mmPaymentGateWayBeen!!
                )
                gateWayListView!!.adapter = paymentGateWayAdapter
            }
        }

    /**
     * Opens the fare breakdown. The room amount passed is totalAmount minus add-ons, convenience
     * fee and bankOfferAmount; for example 100.0 - 12.5 - 2.0 - 10.0 = 75.5. hotelPropertyFee must
     * be set, or the !! throws.
     */
    private inline fun showFareDetailsDialog(
        baseFare: String?,
        baseFareMarkupAmt: Double,
        taxesAndCharges: Ref.DoubleRef,
        finalPriceView: View
    ) {
        val temp_hotel_total = finalPrice
        var hotelAddAmount = 0.0
        for (adon in hotelAddons) {
            hotelAddAmount = hotelAddAmount + adon.price
        }
        HotelsPmtFareDetailsDialog(
            mContext,
            baseFare,
            misCouponApplied,
            isWalletChecked,
            baseFareMarkupAmt,
            karamAmt,
            taxesAndCharges.element,
            ((mmJsonObject?.getString("totalAmount")?.toDouble()
                ?: 0.0) - hotelAddAmount) - (hotelConvenienceFeeModel?.convenienceAmount
                ?: 0.0) - bankOfferAmount,
            isBankOfferApplied,
            bankOfferCouponAmount, bankOfferCouponCurrency,
            hotelAddons, hotelConvenienceFeeModel?.convenienceAmount ?: 0.0, hotelPropertyFee!!
        )
    }


    /**
     * Builds the pay-later sentence: disc1, then the amount with the display currency (amount
     * first in Arabic), then disc2, then the deadline reformatted from yyyy-MM-dd'T'HH:mm:ss, then
     * disc3. karamChecked and settingFinalAmountPayable call it again whenever the payable amount
     * changes.
     */
    private fun setPayLaterText(finalPriceValue: Double) {
        val text2 = StringBuilder(getString(R.string.hotel_paylater_disc1)).append(" ")
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            text2.append(AppUtils.formatDoubleNumber(finalPriceValue)).append(" ")
                .append(mPreferencesManager.displayCurrency)
        } else {
            text2.append(mPreferencesManager.displayCurrency).append(" ")
                .append(AppUtils.formatDoubleNumber(finalPriceValue))
        }
        text2.append(" ").append(getString(R.string.hotel_paylater_disc2)).append(" ")
        text2.append(
            Constants.getRequiredTimeFormat(
                mmJsonObject!!.getString("paylater_deadline"),
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd MMM\u060c yyyy"
            )
        ).append(" ").append(getString(R.string.hotel_paylater_disc3))

        this.findViewById<AppCompatTextView>(R.id.paylater_text_discription).text = text2
    }

    /**
     * Switches between the reserve-now and pay-now views and tells the adapter which mode is
     * active through setPaylaterCheck.
     */
    private fun handelingPayLater() {
        this.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.paylater_rb -> {
                        isPaylaterChecked = true
                        this.findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                            getString(R.string.hotel_reserve_now)
                        this.findViewById<RelativeLayout>(R.id.pay_later_view_layout).visibility =
                            View.VISIBLE
                        this.findViewById<RecyclerView>(R.id.paymntgatewayListView).visibility =
                            View.GONE
                        this.findViewById<RelativeLayout>(R.id.paynow_discriptionLayout).visibility =
                            View.GONE
                        paymentGateWayAdapter?.setPaylaterCheck(isPaylaterChecked)
                    }
                    R.id.paynow_rb -> {
                        isPaylaterChecked = false

                        this.findViewById<RelativeLayout>(R.id.pay_later_view_layout).visibility =
                            View.GONE
                        this.findViewById<RecyclerView>(R.id.paymntgatewayListView).visibility =
                            View.VISIBLE
                        this.findViewById<RelativeLayout>(R.id.paynow_discriptionLayout).visibility =
                            View.VISIBLE
                        this.findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                            getString(R.string.pay_now)
                        paymentGateWayAdapter?.setPaylaterCheck(isPaylaterChecked)
                    }
                }
            }
    }

    /**
     * Builds the confirm-booking request, encrypts it and sends it through
     * HotelPaymentInfoPresenterImpl, which gets this activity as its view. It runs after the
     * saved-payment result, whether that result was success or failure.
     */
    private fun hotelConfirmBooking() {
        val jsonObject = JSONObject()
        // hotelBookingId must be numeric, because toInt throws NumberFormatException otherwise.
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID,
            hotelBookingId!!.toInt()
        )
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE,
            "MOBAPP"
        )
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.IDENTIFIER,
            mmJsonObject!!.getString("identifier")
        )
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.DOMAINNAME,
            mPreferencesManager.userSelectedDomainName
        )
        // If preferences record wallet use, the stored karam JSON string is parsed and sent, and
        // the status becomes "partial". Otherwise both values stay JSON null.
        var walletStatus: Any = JSONObject.NULL
        if (mPreferencesManager.hotelsIsWalletCheckedStatus) {
            jsonObject.put("hotel_wallet", JSONObject(mPreferencesManager.hotelKaramJsonString))
            walletStatus = "partial"
        } else {
            jsonObject.put("hotel_wallet", JSONObject.NULL)
        }
        var hotelAddAmount = 0.0
        if (hotelAddons.size != 0) {
            for (adon in hotelAddons) {
                hotelAddAmount = hotelAddAmount + adon.price
            }
        }
        jsonObject.put("addon_amount", hotelAddAmount)
        // Example: finalPrice 30.0 sends the wallet status and the booking's own is_paylater.
        // finalPrice 0.0, where the wallet covered everything, forces "full" and is_paylater
        // false.
        if (finalPrice > 0.0) {
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.WALLET_STATUS,
                walletStatus
            )
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.IS_PAYLATER,
                mmJsonObject!!.getBoolean("is_paylater")
            )
        } else {
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.IS_PAYLATER,
                false
            )
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.WALLET_STATUS,
                "full"
            )
        }

        // Encryption is asynchronous, so the request is built and sent only inside the callback.
        // The cipher text goes under "Data", with the domain name alongside it.
        RNCryptorNative.encryptAsync(jsonObject.toString(), ConfigUtils.getPythonTokenId(mContext)
        ) { encryptedData, error ->
            println("encrypted saveBooking async: $encryptedData")
            val jsObject = JsonObject()
            jsObject.addProperty("DomainName", mPreferencesManager.userSelectedDomainName)
            jsObject.addProperty("Data", encryptedData)

            val hotelPaymentInfoPresenter =
                HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
            mContext?.let {
                hotelPaymentInfoPresenter.updateHotelPaymentInfo(
                    it,
                    hotelBookingId!!,
                    jsObject
                )
            }
        }
    }

    //For CCAvenue..........
    private fun ccAvenuePaymentOnclick(supplierId: String, userName: String, bankOfferCode: String, ccAveunePaymentGateWayBean: PaymentGateWayBean, crd: CRD) {
        // Decides whether CCAvenue can take the amount in the user's currency. Every credential
        // that has a currency must match currencyType, ignoring case; credentials without one are
        // skipped. If all match, payment launches directly with conversion factor "0.0"; a single
        // mismatch sends the amount through the conversion API instead. With no credentials,
        // nothing happens.
        DebugUtil.debugMessage(TAG, "--------currencycurrencycurrencycurrencycurrency------>>>>>>>>>>>>>>>>>>>$currency")
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "credit/debit-PNR ID : $hotelBookingId")

        if (ccAveunePaymentGateWayBean.paymentGatewayCredentials != null && !ccAveunePaymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {

            //Checking Currency equal to ccavenue currency...............

            var isSameCurrency = true

            for (ccCount in 0 until ccAveunePaymentGateWayBean.paymentGatewayCredentials!!.size) {

                val ccAvenueCurrency = ccAveunePaymentGateWayBean.paymentGatewayCredentials!![ccCount].currency ?: continue

                if (!mPreferencesManager.currencyType.equals(ccAvenueCurrency, true)) {

                    isSameCurrency = false
                }

            }
            // Example: paymentOpiton 0 with finalPrice 42.0 charges 42.0, while option 1 with
            // partialAmountFinal 5.0 charges 5.0.
            val finalAmount = if (paymentOpiton == 0) finalPrice else partialAmountFinal

            if (isSameCurrency) {
                navigateToCCAvenuePaymentActivity(supplierId, userName, finalAmount, bankOfferCode, mPreferencesManager.currencyType!!, "0.0", crd)


            } else {

                ccAvenuePaymentCurrencyConversion(ccAveunePaymentGateWayBean, finalAmount.toString(), supplierId, userName, bankOfferCode, crd)
            }
        }
    }

    /**
     * Packs the booking, amount, currency, conversion factor and card fields into the Bundle that
     * CCAvenuePaymentActivity reads. Analytics fire first, and the screen opens only when the
     * amount is above 0.0, so a zero amount sends the events but stays on this page.
     */
    private fun navigateToCCAvenuePaymentActivity(supplierId: String, userName: String, pgFinalAmount: Double, bankOfferCode: String, currency: String, conversion: String, crd: CRD) {

        val bundle = Bundle()
        bundle.putString("supplierId", supplierId)
        bundle.putString("username", userName)
        bundle.putString("pnrId", hotelBookingId)
        bundle.putString("input_currency", currency)
        bundle.putString("input_amount", pgFinalAmount.toString())
        bundle.putString("conversion_factor", conversion)
        bundle.putString("bank_offer_coupon_code", bankOfferCode)
        bundle.putString("service_type", "HOTELS")

        bundle.putString(AvenuesParams.CVV, crd.cvv)

        bundle.putString(AvenuesParams.CARD_NUMBER, crd.cardNumber)
        bundle.putString(AvenuesParams.EXPIRY_YEAR, crd.year)
        bundle.putString(AvenuesParams.EXPIRY_MONTH, crd.month)
        bundle.putDouble(AvenuesParams.PGGAMEFEE, 0.0)
        bundle.putDouble(AvenuesParams.CARDCHARGES, 0.0)
        bundle.putString("hotel_savebooking_response", mmJsonObject.toString())
        val hotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)
        hotelsFirebaseAnalyticsTracker.firebaseTrackNavigatingPaymentScreenEvent(
            mPreferencesManager,
            "CCAvenue",
            finalPrice, mmJsonObject!!, hotelBookingId!!, Date(), mContext!!
        )
        paySecurelyPament()


        if (pgFinalAmount > 0.0) {
            // Reapplies the saved language before leaving, and restores the pay-now label that a
            // pay-now tap may have replaced with the spinner.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility=View.VISIBLE
            CrossFadeUtils.crossFadeAnimation(mActivity, CCAvenuePaymentActivity::class.java, bundle, false, false)
        }
    }

    /**
     * Method to convert the Entered Currency value in corresponding base currency value.
     */
    private fun ccAvenuePaymentCurrencyConversion(ccAvenuePaymentGateWayBean: PaymentGateWayBean, pgFinalAmount: String, supplierId: String, userName: String, bankOfferCode: String, crd: CRD) {
        // Asks the conversion API to convert the amount into the first credential's currency. The
        // response callback is stored on mCallBackItem before the post, so it is in place when the
        // answer arrives.
        try {

            val jsonObject = JSONObject()
            jsonObject.put("InputCurrency", mPreferencesManager.currencyType)
            jsonObject.put("OutPutCurrency", ccAvenuePaymentGateWayBean.paymentGatewayCredentials!![0].currency)
            jsonObject.put("InputAmount", pgFinalAmount)

            mCallBackItem.httpCurrencyConversionCallBack = getHttpCurrencyCCAvenueConversionCallBack(supplierId, userName, bankOfferCode, crd)


            val mServiceUrl = mContext!!.getString(R.string.api_currencyconversion)

            val mHeaderTokenVersion = ConfigUtils.getVersionNumber(mContext)
            mHttpConnectionManager.postCurrencyConversionReuest(mCallBackItem.httpCurrencyConversionCallBack, jsonObject, mServiceUrl, 15, mHeaderTokenVersion)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Call back of  getHttpCurrencyCCAvenueConversionCallBack Api Call
     */
    private fun getHttpCurrencyCCAvenueConversionCallBack(supplierId: String, userName: String, bankOfferCode: String, crd: CRD): CallBackUtils.HttpCurrencyConversionCallBack {
        // On success, the response's converted amount, currency and factor replace the local ones;
        // for example, convertedAmt "130.5" is launched as 130.5. On error, only the progress
        // dialog is hidden and the user stays on this screen.
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(response: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    val respCurrency = response.getString("currency")

                    val convertedAmount = response.getString("convertedAmt")
                    val responseConversionFactor = response.getString("conversionFactor")
                    navigateToCCAvenuePaymentActivity(supplierId, userName, convertedAmount.toDouble(), bankOfferCode, respCurrency, responseConversionFactor, crd)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            override fun setErrorJson(error: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }

    /**
     * Opens the Visa Checkout dialog with the first credential's hotel URL. With the Visa Checkout
     * offer active, the cost is the discounted fare mAfterDiscountFromBaseFare; otherwise it is
     * totalAmount from the booking JSON.
     */
    private fun paymentVisaCheckoutWebview(visaCheckoutGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "knet-PNR ID : $hotelBookingId")
        val pgCredentialsList = visaCheckoutGateWayBean.paymentGatewayCredentials
        val pgCredentials = pgCredentialsList!![0]
        try {
            val totalCost = if (mIsVisaCheckoutOffer) mAfterDiscountFromBaseFare else jsonObject.getString("totalAmount").toDouble()
            HotelsVisaCheckoutPaymentDialog(
                mContext!!, mActivity, pgCredentials.mobileUrlHotel!!, pgCredentials.apiRequestUrl, jsonObject, mIsVisaCheckoutOffer,
                mActualAmount, mVisaDiscountAmount, totalCost, mPreferencesManager.displayCurrency, mCallBackItem, httpConnectionManager!!, hotelBookingId!!, hotelCheckoutPaymentCallBack()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Used by the Knet, Benefit, QPay, PayPal and Sadad branches. It builds a JSON with language,
     * booking id, type, wallet flag and gateway name, then encrypts it with CryptoHelper. The
     * result is appended to the first credential's hotel URL as the key query parameter. The URL
     * then opens through the same callback the adapter uses, with a fresh checkout-failure
     * listener.
     */
    private fun paymentWebview(knetGateWayBean: PaymentGateWayBean, jsonObject: JSONObject, navFrom: String) {
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "knet-PNR ID : $hotelBookingId")
        val pgCredentialsList = knetGateWayBean.paymentGatewayCredentials
        val pgCredentials = pgCredentialsList!![0]
        try {


            val keyJsonObject = JSONObject()

            keyJsonObject.put("lang", LocaleHelper.getLanguage(mContext))
            keyJsonObject.put("hotelBookingId", jsonObject.getString("hotelBookingId"))
            keyJsonObject.put("type", "hotel")
            keyJsonObject.put("wallet", mPreferencesManager.getHotelsIsWalletCheckedStatus())
            if (knetGateWayBean.cardType.equals("qpay", true) || knetGateWayBean.cardType.equals("benefit", true)) {
                keyJsonObject.put("pgname", knetGateWayBean.cardType!!.toLowerCase(Locale.ENGLISH))
            } else {
                keyJsonObject.put("pgname", knetGateWayBean.cardType!!.toLowerCase(Locale.ENGLISH))
            }
            println("keyjsonobject--->>>$keyJsonObject")

            val temp = keyJsonObject.toString()
            // Encryption key: first six characters of the token id plus a fixed suffix
            var secretkey: String
            secretkey=ConfigUtils.getTokenId(mContext)
            secretkey=secretkey.substring(0,6)
            secretkey=secretkey+"YOUR_KEY_SUFFIX"

            val en = CryptoHelper.encrypt(temp, secretkey)
            var knetUrl: String

            knetUrl = pgCredentials.mobileUrlHotel + "?key="+en

            DebugUtil.debugMessage(TAG, "----------PAYMENTTTTTTTT---NAVIGATE TO KNET DIALOG--->>>" + pgCredentials.mobileUrlHotel + "--->>>" + knetUrl)
            hotelCheckoutPaymentCallBack().passedData(mContext, mActivity, knetUrl, hotelBookingId!!, jsonObject.getString("currency"),getCheckOutFailedStatusListener() , knetGateWayBean.cardType)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Hands the card-form checkout data to the adapter, which owns the card entry view. A missing
     * hotel URL becomes an empty string.
     */
    private fun callingCheckOutPaymentGateWay(checkoutPaymentGateWayBean: PaymentGateWayBean, jsonObject: JSONObject, mBankOfferBinSeries: String, mBankOfferCouponAmount: Double, mBankOfferCurrencyCode: String, isBankOffer: Boolean, viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder, cardType: String, position: Int) {
        val pgCredentialsList = checkoutPaymentGateWayBean.paymentGatewayCredentials
        val pgCredentials = pgCredentialsList!![0]
        val url = if (pgCredentials.mobileUrlHotel != null) pgCredentials.mobileUrlHotel else ""
        paymentGateWayAdapter!!.setCheckouPaymentValues(jsonObject, url!!, hotelBookingId, getCheckOutFailedStatusListener(), mBankOfferBinSeries, mBankOfferCouponAmount,
            mBankOfferCurrencyCode, isBankOffer, pgCredentials.accessCode, viewHolder, cardType, mmadaBinSeriesList, position)
    }

    /**
     * Starts the Fort SDK flow: it gets the device id, builds a SHA signature, then posts a token
     * request to the Fort API. The currency is fixed to EGP in both the signature and the request.
     * If the credentials are empty, or the signature or request comes back null, nothing happens
     * and no message is shown.
     */
    private fun fortPaymentgateway(mPaymentGateWayBeanList: PaymentGateWayBean) {
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "fort-PNR ID : " + hotelBookingId)
        val mPaymentGetwayCredentialList = mPaymentGateWayBeanList.getPaymentGatewayCredentials()

        if (mPaymentGetwayCredentialList!= null && mPaymentGetwayCredentialList.size > 0) {
            val mList = mPaymentGetwayCredentialList[0]
            val device_id = FortSdk.getDeviceId(mContext!!)
            // collect params and call SDK token API

            val signature = AppUtils.SHACreation(mContext, mActivity, device_id, mContext!!.getString(R.string.fort_sdk_token), mList.merchantIdentifier, mList.accessCode, mList.apiRequestUrl3D, "EGP", mList.phrase, "EGP")
            if (signature != null) {
                val tokenRequestObject = AppUtils.tokenRequest(signature, device_id, mContext!!.getString(R.string.fort_sdk_token), mList.merchantIdentifier, mList.accessCode, mList.apiRequestUrl3D, "EGP", "EGP", mContext, mActivity)
                if (tokenRequestObject != null) {
                    mCallBackItem.httpFortCallBack = getHttpFortCallBack(currency, "EGP", mList.merchantIdentifier!!, mList.accessCode!!)
                    httpConnectionManager!!.postFortReuest(mCallBackItem.httpFortCallBack, tokenRequestObject, mContext!!.getString(R.string.api_fortmobile), 12, ConfigUtils.getVersionNumber(mContext))

                }
            }
        }

    }

    /**
     * A non-empty sdk_token opens FortPaymentActivity with booking, merchant and user data. A null
     * or empty token, or an error response, shows the payment error dialog and hides the loading
     * view. The price passed on is totalAmount from the booking JSON.
     */
    private fun getHttpFortCallBack(currency: String?,  currencyType: String, merchantIdentifier: String, accessCode: String): CallBackUtils.HttpFortCallBack {
        return object : CallBackUtils.HttpFortCallBack {
            override fun setSuccessResponse(mResponseObj: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    if (!mResponseObj.isNull("sdk_token")) {
                        if (mResponseObj.getString("sdk_token").length != 0) {
                            DebugUtil.debugMessage(TAG, "----------------NAVIGATE TO FORTPAYMENTACTIVITY-->>>>>>>>>>>>>>>>>>>>>>>>")
                            var sdkToken = mResponseObj.getString("sdk_token")

                            val mBundle = Bundle()
                            mBundle.putString("selected_flight_final_price", mmJsonObject?.getString("totalAmount"))
                            mBundle.putString("selected_flight_input_final_currency", mPreferencesManager.currencyType)
                            mBundle.putString("merchant_identifier", merchantIdentifier)
                            mBundle.putString("access_code", accessCode)
                            mBundle.putString("selected_flight_output_final_currency", currencyType)
                            mBundle.putString("bookingid", hotelBookingId)
                            mBundle.putString("supplierId", supplierId)
                            mBundle.putString("traveller_name", userName)
                            mBundle.putString("email_address", emailAddress)
                            mBundle.putString("sdk_token", sdkToken)
                            mBundle.putString("currency", currency)
                            mBundle.putString("pnrId", hotelBookingId)
                            mBundle.putString("product_type", "hotels")
                            CrossFadeUtils.crossFadeAnimation(mActivity, FortPaymentActivity::class.java, mBundle, false, false)
                        } else {
                            // sdk_token length requirement
                            AppUtils.displayDialog(mContext, mContext!!.getString(R.string.payment_error))
                            findViewById<View>(R.id.mLoadingProgress).visibility = View.GONE
                        }
                    } else {
                        //sdk_token null pointer check
                        AppUtils.displayDialog(mContext, mContext!!.getString(R.string.payment_error))
                        findViewById<View>(R.id.mLoadingProgress).visibility = View.GONE
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(mResponse: JSONObject) {
                AppUtils.hideProgressDialog()
                AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(mResponse))
                findViewById<View>(R.id.mLoadingProgress).visibility = View.GONE
            }

        }
    }

    /**
     * Opens the Samsung Pay custom sheet. The order number joins "APP", the session key without
     * underscores, "HTLSPAY" and the booking id; for example, session key "ab_12" and booking 777
     * give "APPab12HTLSPAY777". Each exception type that building or starting the sheet can raise
     * is turned into its own toast.
     */
    private fun startInAppPayWithCustomSheet(currency: String, convertedAmt: String) {
        try {
            val bundle = Bundle()
            bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), bundle)
            val paymentManager = PaymentManager(mContext, partnerInfo)

            val uniqueKey = Constants.sessionKey1()!!.replace("_", "")
            val randomNum = "APP$uniqueKey"+"HTLSPAY" + hotelBookingId
            val paymentInfo = makeCustomSheetPaymentInfo(currency, convertedAmt, randomNum)
            paymentManager.startInAppPayWithCustomSheet(paymentInfo, transactionListener(paymentManager, currency, convertedAmt, randomNum))
        } catch (e: NullPointerException) {
            Toast.makeText(mContext, TAG + "All mandatory fields cannot be null.", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Toast.makeText(mContext, TAG + "IllegalStateException", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            Toast.makeText(mContext, TAG + "Amount values is not valid", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(mContext, TAG + "PaymentInfo values are not valid or all mandatory fields are not set.", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * The sheet has one amount control and uses the 3DS protocol, with no address, the card holder
     * name on and recurring payments off. The merchant id comes from ConfigUtils.
     */
    private fun makeCustomSheetPaymentInfo(currency: String, convertedAmt: String, randomNum: String): CustomSheetPaymentInfo {
        val supportedCardsList = AppUtils.getSPaySupportedCardsList()
        val amountControl = makeAmountControl(currency, convertedAmt)
        val sheet = CustomSheet()
        sheet.addControl(amountControl)
        val customSheetPaymentInfo = CustomSheetPaymentInfo.Builder()
                .setMerchantId(ConfigUtils.getCCAvenueMerchantId(mContext))
                .setMerchantName(mContext!!.getString(R.string.api_samsungpay_merchantname))
                .setOrderNumber(randomNum)
                .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
                .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
                .setAllowedCardBrands(supportedCardsList)
                .setCardHolderNameEnabled(true)
                .setRecurringEnabled(false)
                .setCustomSheet(sheet)
                .build()
        return customSheetPaymentInfo
    }

    /**
     * convertedAmt must parse as a number; a NumberFormatException here reaches the caller's
     * catch.
     */
    private fun makeAmountControl(currency: String, convertedAmt: String): AmountBoxControl {
        val amountControl = AmountBoxControl(AMOUNT_CONTROL_ID, currency)
        amountControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        return amountControl
    }

    /**
     * Callbacks the SDK calls while the sheet is open. They capture the currency and amount, so
     * the sheet total and the amount handed on afterwards stay the same.
     */
    private fun transactionListener(paymentManager: PaymentManager, currency: String, convertedAmt: String, randomNum: String): PaymentManager.CustomSheetTransactionInfoListener {
        return object : PaymentManager.CustomSheetTransactionInfoListener {
            override fun onCardInfoUpdated(selectedCardInfo: CardInfo, customSheet: CustomSheet) {
                Toast.makeText(mContext, "------------CARDINOUPDATED--->>>>", Toast.LENGTH_LONG).show()
                // The control is found by AMOUNT_CONTROL_ID and its total is set again before
                // updateSheet, so the sheet amount stays fixed when the user changes card.
                val sdkControl = customSheet.getSheetControl(AMOUNT_CONTROL_ID)
                val amountControl = sdkControl as AmountBoxControl
                amountControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(amountControl)

                try {
                    paymentManager.updateSheet(customSheet)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }

            /**
             * On approval, the SDK's payment credential goes to CCAvenuePaymentActivity with the
             * amount, currency and order number. Nothing is launched for an amount of 0 or less.
             */
            override fun onSuccess(response: CustomSheetPaymentInfo, paymentCredential: String, extraPaymentData: Bundle) {
                Toast.makeText(mContext, "------------ONSUCCESSS--->>>>", Toast.LENGTH_LONG).show()
                try {
                    val mBundle = Bundle()

                    mBundle.putString("supplierId", supplierId)
                    mBundle.putString("username", userName)
                    mBundle.putString("amount", convertedAmt)
                    mBundle.putString("currency", currency)
                    mBundle.putString("pnrId", null)
                    mBundle.putString("pnr", null)
                    mBundle.putString("hotelbookingid", hotelBookingId)
                    mBundle.putString("input_currency", currency)
                    mBundle.putString("input_amount", convertedAmt)
                    mBundle.putString("conversion_factor", conversionFactor)
                    mBundle.putParcelable("paymentData", response)
                    mBundle.putString("paymentData", paymentCredential)
                    mBundle.putString("samsungpay_orderid", response.orderNumber)
                    mBundle.putString("service_type", "HOTELS")
                    if (convertedAmt.toDouble() > 0) {
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(mActivity, CCAvenuePaymentActivity::class.java, mBundle, false, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(errorCode: Int, errorData: Bundle) {
                DebugUtil.debugMessage(TAG, "ERROR DATA----------####----->>>>>>>>>>>>>>>>>>>$errorData")
                try {
                    val tempInputCurrency = inputCurrency
                    val tempInputAmount = inputAmount
                    val objPNR = JSONObject(mPreferencesManager.pnrJsonObject)
                    val pnrID = objPNR.getString(PaymentConstants.PNRID)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Toast.makeText(mContext, "Transaction : onFailure : $errorCode", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Asks the Samsung Pay app to start its activation; the dispatcher calls this for the
     * activation error code.
     */
    private fun activateSamsungPayApp() {
        val bundle = Bundle()
        bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), bundle)
        var samsungPay = SamsungPay(mContext, partnerInfo)
        samsungPay.activateSamsungPay()
    }

    /**
     * Sends the user to the Samsung Pay update page; the dispatcher calls this for the update
     * error code.
     */
    private fun updateSamsungPayApp() {
        val bundle = Bundle()
        bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), bundle)
        var samsungPay = SamsungPay(mContext, partnerInfo)
        samsungPay.goToUpdatePage()
    }

    /**
     * Shows the travellers and a phone-and-email line in a dialog as wide as the device. Closing
     * plays the hide animation and dismisses the dialog only when it ends. The dialog is not shown
     * while the activity is finishing.
     */
    private fun travellersListDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_travellerslist)
        if (dialog.window != null)
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(this.mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animFadeIn = AnimationUtils.loadAnimation(this.mContext, R.anim.popup_show)
        val fareDetailsParentLayout = dialog.findViewById<LinearLayout>(R.id.fareDetailsParentLayout)
        fareDetailsParentLayout.visibility = View.VISIBLE
        fareDetailsParentLayout.animation = animFadeIn
        val close = dialog.findViewById<RelativeLayout>(R.id.close_faredetails)
        close.setOnClickListener {
            val animFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            animFadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                // Close the dialog once the hide animation has finished
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }
            })
            fareDetailsParentLayout.startAnimation(animFadeOut)
        }
        val travellersrv = dialog.findViewById<RecyclerView>(R.id.travellers_recyclerview)
        travellersrv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        travellersrv.adapter = TravellerItemAdapter(mContext!!, travellersList)
        val emailandphonetxtv = dialog.findViewById<TextView>(R.id.emailphone)
        val email_phone = "$phoneNumber, $emailAddress"
        emailandphonetxtv.text = email_phone
        if (!isFinishing && !(mContext as Activity).isFinishing)
            dialog.show()
    }

    /**
     * Runs on every return to the screen, including after a payment screen closes. It clears the
     * payment-fail flag and rewrites the pay-now label and note for the payment option. For
     * signed-in users who are online, it also requests karam points for the rooms, nights,
     * finalPrice and domain.
     */
    override fun onResume() {
        super.onResume()
        mPreferencesManager.setHotelPaymentFail(false)
        if (paymentOpiton == 1) {
            var text = getString(R.string.hotel_payment_option_partial_amount_note)

            findViewById<LinearLayout>(R.id.checkout_bin_sucssess_message_layout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.bankOfferTxt).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = "${mPreferencesManager.getDisplayCurrency()} ${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)} ${getString(R.string.pay)}"
                // The note resource contains the literal "1 KWD", which is replaced with the
                // partial amount in the display currency; in Arabic the currency comes first.
                text = text.replace("1 KWD", "${mPreferencesManager.getDisplayCurrency()} ${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)}")
            } else {
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = "${getString(R.string.pay)} ${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)} ${mPreferencesManager.getDisplayCurrency()}"
                text = text.replace("1 KWD", "${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)} ${mPreferencesManager.getDisplayCurrency()}")
            }

            findViewById<CustomFontTextView>(R.id.bankOfferTxt).text = Html.fromHtml(text)
        } else if (paymentOpiton == 2) {
            var text = getString(R.string.hotel_payment_option_save_card_note)

            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = getString(R.string.pay_later_option)

            findViewById<LinearLayout>(R.id.checkout_bin_sucssess_message_layout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.bankOfferTxt).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            text = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                text.replace("1 KWD", "${mPreferencesManager.getDisplayCurrency()} 1")
            } else {
                text.replace("1 KWD", "1 ${mPreferencesManager.getDisplayCurrency()}")
            }
            findViewById<CustomFontTextView>(R.id.bankOfferTxt).text = Html.fromHtml(text)
        } else {
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.pay_securely)
            findViewById<LinearLayout>(R.id.checkout_bin_sucssess_message_layout).visibility = View.GONE
        }
        if (AppUtils.isOnline(mContext) && mPreferencesManager.userLoginStatus) {
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).visibility = View.VISIBLE
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).startShimmerAnimation()
            val hotelPaymentInfoPresenterImpl = HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
            // Request the wallet (karam) points available for this booking
            val requestObject = JSONObject()
            // The result arrives through this activity's karam callbacks, because the presenter is
            // given this activity as its view.
            requestObject.put("Rooms", roomCount)
            requestObject.put("Nights", mPreferencesManager.hotelTripDuration)
            requestObject.put("TotalAmount", finalPrice)
            requestObject.put("Domain", mPreferencesManager.userSelectedDomainName)
            requestObject.put("HotelCodes", mmJsonObject?.getString("hotelCode"))
            requestObject.put("Email", mPreferencesManager.profileUserMail)
            requestObject.put("Currency", mPreferencesManager.currencyType)
            requestObject.put("ClientCode", "MOBAPP")
            val walletPointsUrl = getString(R.string.api_walletpointbyemailhotel)
            mContext?.let { context ->
                httpConnectionManager?.let { connectionManager ->
                    callbackItem?.let { callBackItem ->
                        hotelPaymentInfoPresenterImpl.getKaramPoints(context, requestObject, callBackItem, connectionManager, walletPointsUrl)
                    }
                }
            }
        }
    }

    /**
     * The first back press shows the booking-almost-done dialog; once it has been shown, back
     * leaves normally.
     */
    override fun onBackPressed() {
        if (!bookingAlmostDialogShown) {
            showBookingAlmostDoneDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only a positive walletPointValue updates currency, using the Arabic name from the currency
     * list in Arabic. Either way the shimmer stops and is hidden.
     */
    @Throws(JSONException::class)
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        if (!jsonObject.isNull("walletPointValue") && jsonObject.getDouble("walletPointValue") > 0) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                for (currencyBean in (mContext!!.applicationContext as Application).currencyBeanList) {
                    if (currencyBean.currency.equals(jsonObject.getString("currencyCode"), true)) {
                        currency = currencyBean.currency_Arb
                        break
                    }
                }
            } else {
                currency = jsonObject.getString("currencyCode")
            }
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).stopShimmerAnimation()
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).visibility = View.GONE
            HtmlCompat.fromHtml(karamMessage(this.finalPrice, jsonObject.getDouble("walletPointValue"), currency).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        } else {
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).stopShimmerAnimation()
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).visibility = View.GONE
        }
    }

    /**
     * The "response" string is decrypted asynchronously. Its "id" becomes the reference used to
     * fetch booking details, and those details decide the result screen. Decryption or parse
     * failures are only logged, so the user stays on this screen.
     */
    override fun confirmHotelSuccess(jsonObject: JsonObject) {
        try {
            val response = jsonObject.get("response").toString()

            RNCryptorNative.decryptAsync(response, ConfigUtils.getPythonTokenId(mContext)) { decryptedMessage, error ->
                println("decrypted async: $decryptedMessage:-->$error")
                decryptedMessage?.let {
                    try {
                        val jsonObject = JSONObject(it)
                        val referenceNo = jsonObject.getString("id")
                        val emailId = mPreferencesManager.travellerMail
                        prepareGetBookingRequest(referenceNo, emailId)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }

        } catch (e: Exception) {
            e.message
        }
    }

    override fun confirmHotelFailure(errorMessage: String) {
        TODO("Not yet implemented")
    }


    /**
     * Deducts the wallet amount from finalPrice. Example: finalPrice 50.0 and value 60.0 leave
     * -10.0, which takes the full-payment path: the gateways are covered by a blocking layout, the
     * button reads book now, and the shown total becomes 0.0. With value 20.0, the remaining 30.0
     * takes the partial path.
     */
    private fun karamChecked(value: Double) {
        karamAmt = value
        this.finalPrice = this.finalPrice - value
        if (this.finalPrice <= 0.0) {

            isBankOfferApplied = false
            mPreferencesManager.setHotelsIsWalletCheckedStatus(true)
            isWalletChecked = true
            paymentGateWayAdapter?.setTransactionApplicableThroughWallet(true)

            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).isClickable = true
            findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
            findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.book_now)

            val stringBuilder = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                stringBuilder.append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))
                stringBuilder.append(" ").append(currency)
            } else {
                stringBuilder.append(currency).append(" ").append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))

            }
            HtmlCompat.fromHtml(stringBuilder.append(" ").append(mContext!!.getString(R.string.karam_full_payment_applied)).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

            settingFinalAmountPayable(currency = mPreferencesManager.displayCurrency, totalPrice = 0.0)

        } else {
            if (isPayLater) {
                findViewById<RelativeLayout>(R.id.payLaterLayout).visibility = View.GONE
                findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = View.GONE
            }
            setPayLaterText(finalPrice)
            // The partial deduction is fully recorded only when no bank offer is applied: the
            // wallet flag, the shown total and the booking JSON's totalAmount, e.g. 30.0. With an
            // offer applied, finalPrice is still reduced but nothing else changes.
            if (!isBankOfferApplied) {
                val stringBuilder = StringBuilder()
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    stringBuilder.append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))
                    stringBuilder.append(" ").append(mPreferencesManager.displayCurrency)
                } else {
                    stringBuilder.append(currency).append(" ").append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))
                }
                HtmlCompat.fromHtml(stringBuilder.append(" ").append(mContext!!.getString(R.string.karam_partial_payment_applied)).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

                isWalletChecked = true
                mPreferencesManager.setHotelsIsWalletCheckedStatus(true)
                settingFinalAmountPayable(mPreferencesManager.displayCurrency, finalPrice)
                mmJsonObject?.put("totalAmount",this.finalPrice)
            }

        }
    }

    /**
     * Stores totalPrice as finalPrice, refreshes the pay-later sentence and shows the currency and
     * amount in the accent colour. In English, spans shrink and colour the first three characters
     * and the last two; for example "KWD 30.50" styles "KWD" and "50". In Arabic, everything from
     * index 3 onward is styled.
     */
    private fun settingFinalAmountPayable(currency: String?, totalPrice: Double) {
        finalPrice = totalPrice
        setPayLaterText(totalPrice)
        val colorCode = "#1e1c66"
        val amount = AppUtils.getColoredSpanned(currency, colorCode)
        val decimalValue = AppUtils.decimalFormatAmountWithTwoDigits(mContext, totalPrice)


        val stringBuilder = StringBuilder()
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            stringBuilder.append(decimalValue).append(" ").append(amount)
        } else {
            stringBuilder.append(amount).append(" ").append(decimalValue)

        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

            val spanned = HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val spannableString = SpannableString(spanned)

            val endSpan = spanned.length
            spannableString.setSpan(RelativeSizeSpan(0.7f), 3, endSpan, 0)


            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(colorCode)),
                3,
                spanned.length,
                0
            )

            totalAmountPayablePrice!!.text = spannableString
        }else{
            val spanned = HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val spannableString = SpannableString(spanned)

            spannableString.setSpan(RelativeSizeSpan(0.7f), spannableString.length - 2, spannableString.length, 0)

            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(colorCode)), spannableString.length - 2, spannableString.length, 0)
            spannableString.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(colorCode)), 0, 3, 0)
            totalAmountPayablePrice!!.text = spannableString
        }
    }
    /**
     * Picks the full or partial karam wording: the full message when the wallet value is at least
     * the total. Example: with total 50.0, a wallet of 60.0 gives the full message and 30.0 gives
     * the partial one. The coloured amount comes before the currency in Arabic.
     */
    private fun karamMessage(
        totalPrice: Double,
        percentageValue: Double,
        currency: String?,
    ): StringBuilder {
        val sd = StringBuilder()
        if (percentageValue >= totalPrice) {
            sd.append(mContext!!.getString(R.string.karam_full_payment))
            sd.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                sd.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                ).append(" ").append(currency)
            } else {
                sd.append(currency).append(" ").append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                )
            }
            sd.append(" ")
            sd.append(mContext!!.getString(R.string.karam_full_payment1))
        } else {
            sd.append(mContext!!.getString(R.string.karam_partial_payment))
            sd.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                sd.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                ).append(" ").append(currency)
            } else {
                sd.append(currency).append(" ").append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                )
            }
            sd.append(" ")
            sd.append(mContext!!.getString(R.string.karam_partial_payment1))
        }
        return sd
    }

    /**
     * The details are serialised with Gson and passed both wrapped under "hotelInfo" and bare. The
     * status is compared ignoring case. Confirmation Pending, Booking Fail and PENDING-VOUCHER
     * open the failed screen. CONFIRMED and Booking Success clear the abandon and fail flags and
     * open the confirmation screen. Anything else, including a null status, reaches the last
     * branch.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        val e = myBookingDetails
        val gson = Gson()
        val jsonElement = gson.toJson(e)
        val getHotelDetailsApiInfoJsonObject = JSONObject(jsonElement)
        val mainJsonObject = JSONObject()
        mainJsonObject.put("hotelInfo", getHotelDetailsApiInfoJsonObject)
        val bundle = Bundle()
        bundle.putString(
            "mytripshotel_details_object",
            mainJsonObject.toString()
        )
        bundle.putSerializable(
            "mytripshotel_details_serializable_object",
            getHotelDetailsApiInfoJsonObject.toString()
        )

        val bookingStatus: String? = myBookingDetails.bookingStatus
        if (bookingStatus.equals("Confirmation Pending", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelBookingFailedActivity::class.java, bundle, false, false
                )
        } else if (bookingStatus.equals("Booking Fail", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelBookingFailedActivity::class.java, bundle, false, false
            )
        } else if (bookingStatus.equals("PENDING-VOUCHER", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelBookingFailedActivity::class.java, bundle, false, false
            )
        } else if (bookingStatus.equals("CONFIRMED", ignoreCase = true)) {
            mPreferencesManager!!.setDcHotelPgScreenAbandon(false)
            mPreferencesManager!!.setDcHotelPaymentFail(false)
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelPaymentConfirmActivity::class.java, bundle, true, true
            )
        } else if (bookingStatus.equals("Booking Success", ignoreCase = true)) {
            mPreferencesManager!!.setDcHotelPgScreenAbandon(false)
            mPreferencesManager!!.setDcHotelPaymentFail(false)
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelPaymentConfirmActivity::class.java, bundle, true, true
            )
        } else {
            mPreferencesManager?.setDcHotelPgScreenAbandon(false)
            // Egyptian users on the Egypt domain get a nationality-specific failure screen
            if (myBookingDetails.userNationality.equals(
                            "EG"
                    ) && mPreferencesManager?.userSelectedDomainName.equals(
                            "EG"
                    )
            ) {
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity, HotelBookingFailedNationalitySpecificActivity::class.java, bundle, false, false
                )
            } else {
                // Only this branch sets the payment-fail flag. The EG comparisons just above are
                // case-sensitive.
                mPreferencesManager!!.setDcHotelPaymentFail(true)
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity, HotelBookingPaymentFailedActivity::class.java, bundle, false, false
                )
            }
        }
    }


    /**
     * A failed details lookup shows a toast, then returns to home with the hotel tab selected.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        val bundle = Bundle()
        bundle.putString("selected",
                "hotel")
        CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true
        )
    }

    /**
     * Fetches booking details for the reference, with this activity as the presenter's view.
     * referenceNumber must be numeric; the NumberFormatException from toInt is caught by
     * confirmHotelSuccess's inner try.
     */
    fun prepareGetBookingRequest(referenceNumber: String, bookingMailId: String) {
        val hotelBookingInfoPresenter = HotelBookingInfoPresenterImpl(this, HotelBookingInfoInteractorImpl())
        val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
        hotelBookingInfoPresenter.getBookingInfoApiRequest(mContext!!,referenceNumber.toInt(), versionNumber)
    }


    /**
     * Callback used by the adapter, the Visa Checkout dialog and paymentWebview to open a
     * gateway's payment page. It prefers the adapter's selected card type over pgType and maps it
     * to an analytics label. It then stores the passed pgType, logs the navigation and opens
     * HotelPaymentDialog with the URL. Errors are only logged.
     */
    private fun hotelCheckoutPaymentCallBack(): CallBackUtils.HttpHotelCheckoutPaymentCallBack{
        return CallBackUtils.HttpHotelCheckoutPaymentCallBack { context: Context?, activity: Activity?, paymentURL: String?, pgBookingId: String?, pgTransactionNumber: String?, checkOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener?, pgType: String? ->
            try {
                val s = Date()
                val selectedPaymentGateWay = paymentGateWayAdapter!!.selectedPaymentGateWay()
                var pgTypeValue = pgType
                if (selectedPaymentGateWay?.cardType != null){
                    pgTypeValue = selectedPaymentGateWay.cardType
                }

                // Maps the gateway card type to the label used for analytics
                if (pgTypeValue!!.lowercase(Locale.ENGLISH).equals("rehlatpg", true)) {
                    pgCardType = "RehlatPG"
                } else if (pgTypeValue!!.equals("checkout",true)) {
                    pgCardType = "Checkout"
                } else if (pgTypeValue!!.equals("ccavenue",true)) {
                    pgCardType = "CCAvenue"
                } else if (pgTypeValue!!.equals("knet",true)) {
                    pgCardType = "Knet"
                } else if (pgTypeValue!!.equals("benefit",true)) {
                    pgCardType = "Benefit"
                } else if (pgTypeValue!!.equals("tap",true)) {
                    pgCardType = "tap"
                } else if (pgTypeValue!!.equals("qpay",true)) {
                    pgCardType = "QPay"
                } else if (pgTypeValue!!.equals("paypal",true)) {
                    pgCardType = "PayPal"
                } else if (pgTypeValue!!.equals("paytabssadad",true)) {
                    pgCardType = "Paytabssadad"
                } else if (pgTypeValue!!.equals("fort", true)) {
                    pgCardType = "Fort"
                } else if (pgTypeValue!!.equals("visacheckout", true)) {
                    pgCardType = "Visacheckout"
                }
                else if (pgTypeValue!!.equals("samsungpay", true)) {
                    pgCardType = "Samsungpay"
                }
                else if (pgTypeValue!!.equals("installments", true)) {
                    pgCardType = "Pay in Installments"
                }

                mPreferencesManager!!.setHotelPGType(pgType)
                HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackNavigatingPaymentScreenEvent(
                    mPreferencesManager,
                    pgCardType,
                    finalPrice,
                    mmJsonObject!!,
                        pgBookingId!!,
                    s,
                    mContext!!
                )
                HotelPaymentDialog(mContext!!,
                    mActivity,
                    paymentURL!!,
                    checkOutFailedStatusListener,
                    mCallBackItem,
                    httpConnectionManager!!,
                    hotelBookingId!!, mActualAmount, pgType,
                    mmJsonObject!!, hotelName, hotelCode
                )
                SingularAnalyticsTracker.hPG(
                    mContext!!,
                    mPreferencesManager
                )
                paySecurelyPament()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports how long the user has spent paying. Example: a current time of 1,000,000 ms and
     * difSec 955,000 give 45,000 ms, which is sent as 45.
     */
    private fun paySecurelyPament() {
        val s = Date()
        val counter = s.time - difSec
        val pgType = paymentGateWayAdapter!!.selectedPaymentGateWay()?.cardType

        val mBundle = Bundle()
        mBundle.putLong(FirebaseConstants.RES_TIME, counter / 1000)

        mBundle.putString(FirebaseConstants.PAYMENT_METHOD, pgType)
        mBundle.putString(FirebaseConstants.HOTEL_NAME, hotelName)
        mBundle.putString(FirebaseConstants.HOTEL_CODE, hotelCode )
        mBundle.putDouble(FirebaseConstants.TOTAL_PRICE, finalPrice)
        mBundle.putString(FirebaseConstants.HOTEL_IDENTIFIER, mPreferencesManager!!.hotelIdentifier )

        CommonFirebaseEventTracker.hotelPaySecurelyPayment(mContext!!, mBundle,mPreferencesManager!!)
    }

    // -------------------------------------------------------------------------
    // Activity result handler - routes results to the correct social SDK.
    // -------------------------------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Always give Facebook first shot at any result.
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Google results are parsed only when commonLoginFlow exists, and onCreate creates it only
        // for guests. A failed sign-in is logged with its status code.
        when {
            // Google Sign-In result
            requestCode == RC_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    if (commonLoginFlow != null) {
                        commonLoginFlow!!.handleSignInResult(account)
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    Log.w("HotelsPaymentActivity", "signInResult:failed code=" + e.statusCode);
                }

            }

            // Twitter auth request code
            requestCode == 140 -> client!!.onActivityResult(requestCode, resultCode, data)

            else -> {
                // Twitter result (only when we actually clicked Twitter)
                if (isTwitterClick && client != null) {
                    client!!.onActivityResult(requestCode, resultCode, data)
                } else {
                    // Reached when the Twitter flag is unset or no Twitter client exists.
                    // Facebook has already received this result at the top of this method.
                }
            }
        }
    }

    // Launches the Google sign-in screen.
    private fun signIn() {
        // mGoogleSignInClient comes from the base class and must be set. The result comes back to
        // onActivityResult with RC_SIGN_IN.
        val signInIntent: Intent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    // -------------------------------------------------------------------------
    // setDomainMapping() - builds the country domain list: a search entry first,
    // then a catch-all "Others" entry (Kuwait by default). Each domain from the
    // domain key array is prepared into domainWiseKaramPointsBeen.
    // -------------------------------------------------------------------------
    private fun setDomainMapping(): MutableList<CountryDomain> {

        // Entries built from the domain array go only into domainWiseKaramPointsBeen. The returned
        // list holds just the search entry and the Others entry.
        domainWiseKaramPointsBeen = ArrayList()
        val domainn_array = mContext!!.resources.getStringArray(R.array.domain_key_array)

        countryDomainList = ArrayList()

        val domainWiseKaramPointsBeanSearch = CountryDomain()
        domainWiseKaramPointsBeanSearch.commonName =
                mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(domainWiseKaramPointsBeanSearch)

        for (domainStr in domainn_array) {

            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, domainStr)
        }

        val domainWiseKaramPointsBeanOthers = CountryDomain()
        domainWiseKaramPointsBeanOthers.commonName = mContext!!.resources.getString(R.string.others)
        domainWiseKaramPointsBeanOthers.totalPoint = "0"
        domainWiseKaramPointsBeanOthers.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBeanOthers.name = "Kuwait"
        // Domain and currency are filled in only for guests, matching preparingDomainName.
        if (!mPreferencesManager.userLoginStatus) {
            domainWiseKaramPointsBeanOthers.domain = "COM"
            domainWiseKaramPointsBeanOthers.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBeanOthers)

        return countryDomainList!!
    }

    /**
     * Fills the flag, English name and Arabic name for a known domain code. Unknown codes are
     * still added, with only totalPoint set. Guests also get the domain code and its currency.
     */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        when (domainStr) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.uae)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }

            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
            }

            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الكويت"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.kuwait)
                }
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }

            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "مصر"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.egypt)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }

            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }

            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.saudi_arabia)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
        }

        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    // -------------------------------------------------------------------------
    // Twitter social auth.
    // -------------------------------------------------------------------------

    fun twitterLoginfunctionality() {

        // The click marks the Twitter path so onActivityResult forwards results to the client. An
        // existing session is wiped along with the stored user preferences and cookies, so the
        // next check finds no session and a fresh authorize runs. Email and profile image are
        // fetched after it succeeds; failures are ignored.
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty)
                .setOnClickListener {
                    isTwitterClick = true

                    if (getTwitterSession() != null){
                        clearTwitterCookies(mContext)
                    }


                    if (getTwitterSession() == null) {
                        client?.authorize(this@HotelsPaymentLayoutActivity, object : Callback<TwitterSession>() {
                            override fun success(result: Result<TwitterSession>?) {
                                fetchTwitterEmail()
                                fetchTwitterImage()
                            }

                            override fun failure(exception: TwitterException?) {

                            }
                        })
                    } else {
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                }
    }


    private fun getTwitterSession(): TwitterSession? {
        return TwitterCore.getInstance().sessionManager.activeSession
    }

    /**
     * Requests the signed-in user's email and passes it, with the user id and name, to
     * commonLoginFlow. The cast throws when there is no active session, and request failures are
     * ignored.
     */
    fun fetchTwitterEmail() {
        val session = TwitterCore.getInstance().sessionManager
                .activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                if (commonLoginFlow != null) {
                    commonLoginFlow!!.twitterExternalLoginRequest(result!!.data as String, session.userId.toLong(), session.userName)
                }
            }

            override fun failure(exception: TwitterException?) {

            }
        })

    }

    // Fetches the Twitter profile image URL and stores it in preferences.
    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(userResult: Result<User>) {
                    val user = userResult.data
                    val imageProfileUrl = user.profileImageUrl
                    mPreferencesManager.setProfileImageUrl(imageProfileUrl)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(this@HotelsPaymentLayoutActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this@HotelsPaymentLayoutActivity, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }

    }


    // Clears stored user preferences, web cookies and the active Twitter session.
    fun clearTwitterCookies(context: Context?) {
        // Also clears the app's stored user preferences, so the local sign-in state goes along
        // with the Twitter session.
        mPreferencesManager.clearUserPreferences()
        // From API 22, cookies are removed directly and flushed; older versions go through
        // CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }

        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }


    // -------------------------------------------------------------------------
    // Bookings API - requests the user's hotel bookings.
    // -------------------------------------------------------------------------

    fun bookingsApiRequest() {

        // Runs only when online; offline, isNewCustomerYesorNo stays empty. The response is
        // handled by getBookingsCallBack.
        if (AppUtils.isOnline(mContext)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("EmailId", mPreferencesManager.profileUserMail)
                jsonObject.put("FlightOrHotel", "h")
                jsonObject.put("tokenId", ConfigUtils.getTokenId(mContext))
                val callbackItem = com.app.rehlat.common.callbacks.CallBackItem()
                callbackItem.getBookingsCallBack = getBookingsCallBack
                val url = getString(R.string.api_getbookings)
                mHttpConnectionManager.postBookingsReuest(callbackItem.getBookingsCallBack, jsonObject, url, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    // Marks the user as a new customer when no hotel bookings are returned.
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        // Example: a hotel_MyBookings array of length 2 gives "No"; an empty or missing array
        // gives "Yes".
        try {
            if (jsonObject.getJSONArray("hotel_MyBookings").length() > 0) {
                isNewCustomerYesorNo = "No"
            }else{
                isNewCustomerYesorNo = "Yes"
            }
        } catch (e: Exception) {
            isNewCustomerYesorNo = "Yes"
        }
    }

    /**
     * Sends the Singular pay-later event with search, user, price and booking data, then a
     * per-domain event. In this class it is called only from the pay-now path. City and country
     * come from the stored search model and stay empty if it cannot be parsed. Dates are
     * reformatted from the Date.toString pattern to dd-MM-yyyy.
     */
    fun branchPaymentEventCalling() {
        var destinationName = ""
        var countryName = ""
        if (mPreferencesManager!!.hotelSearchModel != null) {
            val modelString = mPreferencesManager!!.hotelSearchModel
            // A missing city or country falls back to an empty value
            try {
                val model = Gson().fromJson(
                    modelString,
                    SearchModel::class.java
                )
                destinationName = model.cityName!!
                countryName = model.countryName!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in"
        else "Guest"
        val hotelCheckInDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "dd-MM-yyyy"
            )
        val hotelCheckOutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "dd-MM-yyyy"
            )

        Singular.event(
            "H_Pay_Later", "Language", LocaleHelper.getLanguage(mContext),
            "User_Type", userType,
            "H_Currency", mPreferencesManager.currencyType,
            "Hotel_Name", mPreferencesManager.selectedHotelName,
            "Hotel_Code", mPreferencesManager.branchHotelCode,
            "Check_In_Date", hotelCheckInDate,
            "Check_Out_Date", hotelCheckOutDate,
            "Total_numbers_of_Guests", mPreferencesManager!!.hotelGuestCount.toString(),
            "No_Of_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
            "No_Of_Children", mPreferencesManager!!.hotelChildCount.toString(),
            "Hotel_City", destinationName,
            "Hotel_Country", countryName,
            "Booking_ID", hotelBookingId,
            "Price", mActualAmount.toString(),
            "PG_Name", mPreferencesManager.cardType,
            "Hotel_Reference_ID", supplierId,
            "rehlat_authorised", "Yes",
            "transactionId", hotelBookingId,
            "newCustomer", isNewCustomerYesorNo
        )

        //added singular common events.
        Singular.event("H_Pay_Later_" + mPreferencesManager.userSelectedDomainName)
    }

    /**
     * The flag is set before the dialog appears, so the next back press finishes the screen. Going
     * back finishes; continue and close leave the user on the screen.
     */
    private fun showBookingAlmostDoneDialog() {
        if (mContext != null) {
            bookingAlmostDialogShown = true
            BookingAlmostDoneDialog("hotels", mContext!!, object : BookingAlmostDoneDialogInterface {
                override fun onGoBackClick() {
                    finish()
                }

                override fun onBackPressed() {
                    finish()
                }

                override fun onContinueClick() {
                }

                override fun onCloseClick() {
                }
            })
        }

    }

    /**
     * 123 must match the code used in requestContactPermission. A grant logs "yes"; a denial or an
     * empty result logs "no".
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 123) {
            if ((grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED)) {
                callEvent("yes")
            } else {
                callEvent("no")
            }
        }


    }

    /**
     * Requests RECEIVE_SMS only when it is not yet granted, so callEvent runs only after an actual
     * request.
     */
    private fun requestContactPermission() {
        if (ContextCompat.checkSelfPermission(
                mContext!!, Manifest.permission.RECEIVE_SMS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECEIVE_SMS),
                123
            )
        }
    }

    /**
     * Builds the event body: device fields, a UUID that falls back to the ad id when the push id
     * is empty, and a timestamp. User details come from the profile for signed-in users or from
     * traveller data for guests, followed by the source and the permission answer.
     */
    private fun callEvent(otpPermission: String) {
        val `object` = JsonObject()


        `object`.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        `object`.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        `object`.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.length > 0)
            `object`.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        else
            `object`.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)

        `object`.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        `object`.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        if (mPreferencesManager.userLoginStatus) {
            `object`.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            `object`.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // Uses the profile phone with "+" removed. When that is empty, it joins the mobile
            // code without "+" to the mobile number; for example "+12" and "345" give "12345".
            `object`.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.length > 0) mPreferencesManager.profilePhoneNumber.replace(
                    "+",
                    ""
                )
                else (mPreferencesManager.mobileCode.replace(
                    "+",
                    ""
                ) + mPreferencesManager.mobileNumber)
            )
            if (mPreferencesManager.profileGender.length > 0) `object`.addProperty(
                FirebaseConstants.GENDER,
                (mPreferencesManager.profileGender.lowercase(Locale.ROOT))
            )
            if (mPreferencesManager.profileDOB.length > 0) `object`.addProperty(
                FirebaseConstants.DOB,
                Constants.formatDate(mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")
            )
        } else {
            `object`.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                (mPreferencesManager.mobileCode.replace("+", "") + mPreferencesManager.mobileNumber)
            )
            `object`.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.travellerMail)
            `object`.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.adultTravellerFirstName.lowercase(Locale.ROOT)
            )
        }
        `object`.addProperty("source", mPreferencesManager.newUtmSource)
        `object`.addProperty("Otp_permission", otpPermission)
        callFireStore(`object`, "F_Otp_Pop_Up")
    }

    /**
     * Adds the session key as "searchkey", then sends the event with the hotel events resource and
     * the given event name.
     */
    private fun callFireStore(jsonObject: JsonObject, flightSrpScreen: String) {
        jsonObject.addProperty("searchkey", mPreferencesManager.sessionKey)

        CommonFirebaseEventTracker.callFirestore(
            mContext!!, jsonObject,
            R.string.mobapp_hotel_events, flightSrpScreen
        )
    }

    /**
     * Saves an Ewallet payment record for finalPrice, with every reference set to the booking id
     * and all exchange rates 0.0. The presenter gets this activity as its CCAvenueView plus the
     * status 3 argument. It is called only when mContext is set.
     */
    private fun hotelSavePaymentInfo() {
        val mPresenter = CCAvenuePresenterImpl(this, CCAvenueInteractorImpl())
        val jsonObject = JsonObject()
        jsonObject.addProperty("rehlat_reference", hotelBookingId ?: "")
        jsonObject.addProperty("pg_reference_one", hotelBookingId ?: "")
        jsonObject.addProperty("pg_reference_two", hotelBookingId ?: "")
        jsonObject.addProperty("transaction_id", hotelBookingId ?: "")
        jsonObject.addProperty("pg_type", "Ewallet")
        jsonObject.addProperty("pg_amount", finalPrice)
        jsonObject.addProperty("pg_currency", mPreferencesManager.currencyType)
        jsonObject.addProperty("pg_currency_exchange_rate", 0.0)
        jsonObject.addProperty("supplier_currency_exchange_rate", 0.0)
        jsonObject.addProperty("user_amount", finalPrice)
        jsonObject.addProperty("user_currency", mPreferencesManager.currencyType)
        jsonObject.addProperty("user_currency_exchange_rate", 0.0)
        jsonObject.addProperty("status_message", "Success")
        jsonObject.addProperty("status", 3)
        jsonObject.addProperty("card_type", "Ewallet")
        jsonObject.addProperty("status_code", "")
        jsonObject.addProperty("created_on", AppUtils.getDateTime())
        jsonObject.addProperty("created_by", "")
        jsonObject.addProperty("is_update", false)
        if (mContext != null) mPresenter.updateHotelPaymentInfo(
            mContext!!,
            hotelBookingId ?: "",
            jsonObject,
            3
        )
    }

    /**
     * Both outcomes continue to hotelConfirmBooking, so a failed save still tries to confirm the
     * booking.
     */
    override fun savePaymetgatewayDetailsSuccess(status: Int) {
        hotelConfirmBooking();
    }

    override fun savePaymetgatewayDetailsFailure(status: Int) {
        hotelConfirmBooking();
    }

    override fun karamPointsFailure() {
    }
}
