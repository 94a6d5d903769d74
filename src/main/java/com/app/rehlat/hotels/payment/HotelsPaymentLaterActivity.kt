package com.app.rehlat.hotels.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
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
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.Adapter.HotelTravellerItemAdapter
import com.app.rehlat.hotels.payment.model.PayLaterHotelInfo
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelPaymentDialog
import com.app.rehlat.hotels.utils.HotelsApiConstants
import com.app.rehlat.hotels.utils.HotelsPmtFareDetailsDialog
import com.app.rehlat.hotels.utils.HotelsVisaCheckoutPaymentDialog
import com.app.rehlat.payment.adapters.TravellerItemAdapter
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.ui.CCAvenuePaymentActivity
import com.app.rehlat.payment.ui.FortPaymentActivity
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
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
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Scanner
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Payment-later screen for hotel bookings. On start-up it creates the callbacks and, for
 * users who are not logged in, the login flow with the Facebook, Google and Twitter
 * login buttons.
 *
 * Payment screen for a hotel booking paid after it was made. It lists the payment gateways and
 * routes card payments to CCAvenue, converting the amount first when the gateway's currency
 * differs from the search currency.
 *
 * Hotel checkout screen that launches one payment gateway per selection: a KNET-style web flow, an
 * adapter-driven checkout flow, the Fort SDK, or Samsung Pay with a custom sheet.
 */
class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {

    private val TAG: String = HotelsPaymentLaterActivity::class.java.simpleName
    /**
     * Starts as the bundle's originalFare; for a pay-later booking init overwrites it with
     * totalAmount minus the part already paid, the same value it stores in finalPrice.
     */
    private var originalPrice : Double = 0.0
    private var ccAvenuePaymentFailedListener = object : CallBackUtils.CCAvenuePaymentFailedListener {
        override fun ccAvenuePaymentFailed(isCCAvenuePaymentFailed: Boolean) {

        }
    }

    /**
     * Called by the gateway adapter with the card details the user entered (CRD) and the CCAvenue
     * gateway bean. The !! on supplierId, userName, mBankOfferCode and amountControl means all
     * four must be non-null; a bundle without "bankoffercouponcode" makes this call throw
     * NullPointerException before any payment starts.
     */
    private val ccAvenueCallBackListener = object : CallBackUtils.CCAvenueCallBackListener {
        override fun callCCAvenuePayment(amountControl: CRD?, mGateWayBean: PaymentGateWayBean) {
            ccAvenuePaymentOnclick(supplierId!!, userName!!, mBankOfferCode!!, mGateWayBean, amountControl!!)
        }
    }

    /**
     * The adapter reports a checkout-type row by its index into filteredPaymentGateWayBeanList, so
     * the adapter and that list must always be built from the same instance.
     * getCheckOutFailedStatusListener replaces both together for this reason. The card type is
     * read from the same list entry, and a null cardType throws here.
     */
    private val checkoutCallBackListener = object : CallBackUtils.HotelCheckoutCallBackListener {
        override fun callCheckoutPayment(position: Int, mRadioButton: RecyclerPaymentGatewayAdapter.ViewHolder) {
            callingCheckOutPaymentGateWay(
                filteredPaymentGateWayBeanList!![position],mmJsonObject!!,bankOfferBinSeries!!,bankOfferCouponAmount,
                bankOfferCouponCurrency, mIsBankOffer, mRadioButton,filteredPaymentGateWayBeanList!![position].cardType!!,position)
        }
    }

    /**
     * Stores only the mobile URL of the first credential of the tapped gateway in visaCheckoutUrl.
     * The Visa Checkout payment itself is started from paymentVisaCheckoutWebview, which reads
     * mobileUrlHotel from the credential instead.
     */
    private var visaCheckoutCallBackListener = object : CallBackUtils.VisaCheckoutCallBackListener {
        override fun callVisaCheckoutPayment(position: Int, mRadioButton: com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter.ViewHolder) {
            val mPaymentGatewayCredentialsList = filteredPaymentGateWayBeanList!![position].getPaymentGatewayCredentials()
            val mVisaCheckoutUrl = mPaymentGatewayCredentialsList!![0].getMobileUrl()!!
            this@HotelsPaymentLaterActivity.visaCheckoutUrl = mVisaCheckoutUrl
        }
    }

    /**
     * Treats the text it receives as a card number and recomputes the amount-due labels from it. A
     * six-digit BIN that matches while a bank offer exists subtracts the offer amount once. A
     * mismatch restores the full amount. No offer, or fewer than six digits, shows the amount in
     * the booking's own currency.
     */
    private val finalAmountCallbackListener = object : CallBackUtils.FinalAmountCallbackListener {
        override fun settingFinalAmountLayouts(finalAmount: CharSequence) {

            // The BIN check needs at least six digits once dashes are removed; shorter input falls
            // to the last branch and shows the amount due in the booking's own currency.
            if (mIsBankOffer && finalAmount.toString().replace("-","").length >= 6) {
                // The match is a substring test on the whole bankOfferBinSeries string, using the
                // first six characters after the dashes are removed, e.g. "4111-1111-..." is
                // tested as "411111".
                if (bankOfferBinSeries!!.contains(finalAmount.toString().replace("-","").substring(0, 6))) {
                    // isBankOfferApplied stops the discount from being subtracted again as more
                    // digits arrive. The other two branches clear it, so a later matching BIN
                    // applies the discount again.
                    if(!isBankOfferApplied) {
                        try {
                            // This local finalPrice shadows the field of the same name, so the
                            // field that gateways charge keeps the undiscounted value. Example:
                            // totalAmount "100.000" and bankOfferCouponAmount 10.0 give 90.0,
                            // formatted by AppUtils.decimalFormatAmountWithTwoDigits and shown
                            // after the offer currency.
                            val finalPrice =
                                (this@HotelsPaymentLaterActivity.mmJsonObject?.getString("totalAmount")
                                    ?.toDouble() ?: 0.0) - bankOfferCouponAmount
                            val finalPriceText =
                                "$bankOfferCouponCurrency ${AppUtils.decimalFormatAmountWithTwoDigits(
                                    mContext,
                                    finalPrice
                                ).toString()}"
                            totalAmountPayablePriceCurrency?.text = bankOfferCouponCurrency
                            totalAmountPayablePrice?.text = finalPriceText
                            isBankOfferApplied = true
                        } catch (e: Exception) {
                            // A missing or non-numeric totalAmount lands here: the labels stay as
                            // they were and isBankOfferApplied stays false.
                            e.printStackTrace()
                        }
                    }
                } else {
                    // A non-matching BIN restores the amount due but keeps the offer currency
                    // label.
                    isBankOfferApplied = false
                    // For a pay-later booking this shows the finalPrice field, which init set to
                    // totalAmount minus the partial amount. Otherwise totalAmount is parsed again
                    // from the booking JSON. If that JSON is null the ?.let yields null and the
                    // string shows the text null.
                    val totalAmountText = "$bankOfferCouponCurrency ${
                        (if (mmJsonObject?.optBoolean("is_paylater") == true) finalPrice
                        else this@HotelsPaymentLaterActivity.mmJsonObject?.getString("totalAmount")?.toDouble())
                            ?.let { AppUtils.decimalFormatAmountWithTwoDigits(mContext, it) }
                    }"
                    totalAmountPayablePriceCurrency?.text = bankOfferCouponCurrency
                    totalAmountPayablePrice?.text = totalAmountText
                    isBankOfferApplied = false
                }
            } else {
                isBankOfferApplied = false
                // With no offer, or too few digits, the label uses the booking's "currency" key.
                // getString throws JSONException when that key is missing, and nothing in this
                // listener catches it.
                val totalAmountText = "${mmJsonObject!!.getString("currency")} ${
                    (if (mmJsonObject?.optBoolean("is_paylater") == true) finalPrice
                    else mmJsonObject?.getString("totalAmount")?.toDouble())
                        ?.let { AppUtils.decimalFormatAmountWithTwoDigits(mContext, it) }
                }"
                totalAmountPayablePriceCurrency?.text = mmJsonObject!!.getString("currency")
                totalAmountPayablePrice?.text = totalAmountText
                isBankOfferApplied = false
            }
        }

    }



    /**
     * Entry point for a gateway tap from the adapter. Position -1 means the e-wallet pays the
     * whole booking; any other value indexes filteredPaymentGateWayBeanList. The tap time is saved
     * to preferences first, so it is recorded even when the chosen branch does nothing else.
     */
    private var paymentGatewayCallBackListener = object : CallBackUtils.HotelPaymentGatewayCallBackListener {
        override fun getPaymentGatewayClick(
            position: Int,
            mRadioButton: RecyclerPaymentGatewayAdapter.ViewHolder
        ) {

            mPreferencesManager.hotelPayNowClickTime = Date().time

            if (position == -1) {
                try {
                    // The pay text is swapped for the progress bar while the e-wallet request is
                    // running; no code in this listener swaps them back.
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.VISIBLE
                    val domainname = mPreferencesManager.userSelectedDomainName
                    val lang = LocaleHelper.getLanguage(mContext)
                    val bookingJsonObject = JSONObject()
                    val getBookinApiKeys = HotelsApiConstants.GetBookinApiKeys()
                    bookingJsonObject.put(getBookinApiKeys.HOTELBOOKINGID, hotelBookingId)

                    // The callback is stored on mCallBackItem before the post because the request
                    // is handed the callback from there. hotelBookingId must parse as an Int;
                    // otherwise toInt throws NumberFormatException, the catch below only prints
                    // it, and no request is sent.
                    mCallBackItem.httpHotelEWalletPaymentCallback = getHttpHotelEwalletPaymentCallback(hotelBookingId!!.toInt())

                    //--->Booking API Encrypt
                    val jsonString = bookingJsonObject.toString()
                    val keyId: String = ConfigUtils.getTokenId(mContext)
                    // The key is the first six characters of the token id joined to a fixed
                    // suffix. The reply is decrypted with the same key in
                    // getHttpHotelEwalletPaymentCallback, so the two must stay identical. A token
                    // id shorter than six characters makes substring throw, and nothing is posted.
                    val subString: String = keyId.substring(0, 6)
                    val encryptEncryption = CryptoHelper.encrypt(jsonString, subString + "KEY_SUFFIX_PLACEHOLDER")

                    val encryptJSONObject = JSONObject()
                    // The server receives only the encrypted booking JSON under "key", not the
                    // plain booking id.
                    encryptJSONObject.put("key", encryptEncryption)

                    val encryptionKey = ConfigUtils.getEncryptionVersionNumber(mContext)
                    val bookingApi = mContext!!.getString(R.string.api_hotelewalletpayment)

                    httpConnectionManager!!.postHotelEWalletPaymentReuest(mCallBackItem.httpHotelEWalletPaymentCallback, encryptJSONObject, bookingApi, 18, encryptionKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else {
                // Card types are lower-cased with Locale.ENGLISH, so a device locale such as
                // Turkish cannot change the letters that the branches below compare.
                val mCardType = filteredPaymentGateWayBeanList!![position].cardType!!
                val mCardTypeLowerCase = mCardType.toLowerCase(Locale.ENGLISH)
                // couponPrice holds the String form of a Double, so it parses back to the same
                // number; without a coupon the event carries 0.0.
                val couponeAmount = if(misCouponApplied) couponPrice.toDouble() else 0.0
                // The HotelSiftScienceUtils order event is sent before any gateway launch and
                // before the connectivity check, so it is recorded for every card type, including
                // types that no branch below handles.
                HotelSiftScienceUtils.createOrderSiftScienceEvent(
                    mContext!!,
                    mPreferencesManager,
                    hotelBookingId!!,
                    emailAddress!!,
                    mmJsonObject!!,
                    mCardTypeLowerCase,
                    "",
                    "",
                    couponCode,
                    couponeAmount,
                    misCouponApplied)

                // knet, benefit, qpay and paytabssadad all go through paymentWebview. They differ
                // only in the analytics label and in the pgname that the encrypted key carries.
                if (mCardTypeLowerCase.equals("knet", true)) {

                    // Each branch checks connectivity before launching. When offline, only the
                    // network dialog is shown: nothing is launched and no analytics event is
                    // logged.
                    if (AppUtils.isOnline(mContext)) {
                        val mGateWayBean: PaymentGateWayBean = filteredPaymentGateWayBeanList!![position]
                        paymentWebview(mGateWayBean, mmJsonObject!!, mCardTypeLowerCase)

                        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                                HotelsGAConstants.EventAction.PAYMENT_OPTION,
                                "Knet")
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                } else if (mCardTypeLowerCase.equals("benefit", true)) {
                    if (AppUtils.isOnline(mContext)) {
                        val mGateWayBean: PaymentGateWayBean = filteredPaymentGateWayBeanList!![position]

                        paymentWebview(mGateWayBean, mmJsonObject!!, mCardTypeLowerCase)

                        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                                HotelsGAConstants.EventAction.PAYMENT_OPTION,
                                "Benefit")
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                }

                else if (mCardTypeLowerCase.equals("qpay", true)) {
                    if (AppUtils.isOnline(mContext)) {
                        val mGateWayBean: PaymentGateWayBean = filteredPaymentGateWayBeanList!![position]

                        paymentWebview(mGateWayBean, mmJsonObject!!, mCardTypeLowerCase)

                        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                                HotelsGAConstants.EventAction.PAYMENT_OPTION,
                                "QPay")
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                } else if (mCardTypeLowerCase.equals("paytabssadad", true)) {
                    if (AppUtils.isOnline(mContext)) {
                        val mGateWayBean: PaymentGateWayBean = filteredPaymentGateWayBeanList!![position]

                        paymentWebview(mGateWayBean, mmJsonObject!!, mCardTypeLowerCase)
                        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                                HotelsGAConstants.EventAction.PAYMENT_OPTION,
                                "Sadad")
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg)
                        )
                    }
                } else if (mCardTypeLowerCase.equals("fort", true)) {
                    // Fort opens no screen directly; fortPaymentgateway first requests an SDK
                    // token, and FortPaymentActivity opens only from that request's success
                    // callback.
                    if (AppUtils.isOnline(mContext)) {
                        val mGateWayBean: PaymentGateWayBean = filteredPaymentGateWayBeanList!![position]
                        fortPaymentgateway(mGateWayBean)
                        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                                HotelsGAConstants.EventAction.PAYMENT_OPTION,
                                "Fort")
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg)
                        )
                    }
                } else if (mCardTypeLowerCase.equals("visacheckout", true)) {
                    // Visa Checkout opens its own dialog; when mIsVisaCheckoutOffer is set, the
                    // amount passed is the discounted fare instead of totalAmount.
                    if (AppUtils.isOnline(mContext)) {
                        val mGateWayBean: PaymentGateWayBean = filteredPaymentGateWayBeanList!![position]
                        paymentVisaCheckoutWebview(mGateWayBean, mmJsonObject!!)

                        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS,
                                HotelsGAConstants.EventAction.PAYMENT_OPTION,
                                "Visa Checkout")
                    } else {
                        AppUtils.displayDialog(mContext,
                                getString(R.string.network_msg))
                    }
                } else if (mCardTypeLowerCase.equals("samsungpay", true)) {
                    if (AppUtils.isOnline(mContext)) {
                        // -357 asks for a Samsung Pay app update, -356 for its activation
                        if (mSamsungPayStatus.equals("ready", true)) {
                            // Charges the finalPrice field in the preference currency. For a
                            // pay-later booking init has already lowered it, e.g. totalAmount
                            // 120.0 with partial_amount 40.0 and payment_option 1 charges 80.0.
                            // Statuses other than ready, and error codes other than the two below,
                            // fall through without action.
                            startInAppPayWithCustomSheet(mPreferencesManager.currencyType, finalPrice.toString())
                        } else if (mSamsungPayErrorcCode != null && mSamsungPayErrorcCode == -357) {
                            updateSamsungPayApp()
                        } else if (mSamsungPayErrorcCode != null && mSamsungPayErrorcCode == -356) {
                            activateSamsungPayApp()
                        }
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg)
                        )
                    }
                }
            }
        }
    }
    /**
     * Hotel-module connection manager created in onCreate. It carries the e-wallet, Fort,
     * confirm-booking and wallet-points requests, and it is passed into the adapter and the
     * payment dialogs.
     */
    private var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Set true by the Twitter button and false by the Facebook and Google paths. onActivityResult
     * uses it to send results with unknown request codes to the Twitter client.
     */
    private var isTwitterClick: Boolean = false
    private var couponCode: String = ""
    private var callbackItem: CallBackItem? = null
    /**
     * Coupon state from the bundle; it is passed to the adapter, the fare dialog and the order
     * event, and it is never changed on this screen.
     */
    private var misCouponApplied:Boolean = false
    private var supplierId:String? = null
    /**
     * Amount to charge. It starts as the bundle's "finalprice", is replaced in init by totalAmount
     * minus the partial payment for pay-later bookings, and is reduced by karamChecked. Gateway
     * filtering, Samsung Pay, CCAvenue, analytics and the wallet-points request all read the
     * current value.
     */
    private var finalPrice:Double=0.0
    private var mBankOfferCode: String? = null

    // Bank Offer
    private var mIsBankOffer: Boolean = false
    private var mIsVisaCheckoutOffer: Boolean = false
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var couponPrice: String = ""
    /**
     * True only while the bank-offer discount is shown in the amount label; karamChecked and the
     * checkout-failure listener also clear it.
     */
    private var isBankOfferApplied:Boolean = false
    private var bankOfferCouponAmount:Double = 0.0
    /**
     * Falls back to the display currency in init when the bundle holds an empty string.
     */
    private var bankOfferCouponCurrency: String = ""
    private var mBankOfferCouponMsg: String = ""
    private var currency: String = ""
    private var convertedAmt: String = ""

    /**
     * Samsung Pay
     */
    private val amountControlId = "sheet_item_amount1"
    private var isWalletChecked: Boolean = false
    /**
     * Wallet amount last applied by karamChecked; it is passed to the fare-details dialog.
     */
    private var karamAmt: Double = 0.0
    private var mActualAmount: Double = 0.0
    private var mAfterDiscountFromBaseFare: Double = 0.0
    /**
     * Sum of the add-on prices of the booking, built in init. The fare dialog gets finalPrice
     * minus this sum and the convenience fee as its base amount.
     */
    private var addOnsPrice: Double = 0.0
    /**
     * Booking id read from the booking JSON. Most paths use it with !!, so a JSON without
     * "hotelBookingId" only prints a stack trace in init and then fails later, at adapter
     * creation.
     */
    private var hotelBookingId: String? = null
    private var isPayLater: Boolean? = null
    private var roomCount: Int = 0
    /**
     * Null when the bundle carries no fee model; the fare dialog then uses a 0.0 convenience
     * amount.
     */
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult.
     */
    private val googleSignId = 9001
    /**
     * Created only for users who are not logged in; for everyone else it stays null and the ?.
     * calls on it do nothing.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    private var callbackManager: CallbackManager? = null
    private var emailAddress: String? = null
    private var userName: String? = null
    private var phoneNumber: String? = null
    private var loginButton: LoginButton? = null
    private var gso: GoogleSignInOptions? = null
    private var client: TwitterAuthClient? = null
    /**
     * Set to this activity in onCreate before init runs; every !! on it relies on that order.
     */
    private var mContext: Context? = null
    private var roomerFlexEnabled: Boolean? = false
    private var roomerFlexPrice: Double? = 0.0
    private var roomName: String = ""
    private var visaCheckoutUrl: String? = null
    private var mVisaCheckoutMessage: String? = null
    private var mVisaDiscountAmount: Double = 0.0
    private var pgCardType: String = ""

    /**
     * Restarts the screen with the same intent after a login, so onCreate and init run again with
     * the new login state. For example, the social login buttons are no longer set up once
     * userLoginStatus is true.
     */
    private val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        override fun updateDataAfterLoginCallBackListener() {
            val intent = intent
            finish()
            startActivity(intent)
        }
    }
    private var payLaterDeadline: String = ""

    /**
     * CCAvenue Payment Variables
     *
     */
    private var mmadaBinSeriesList: List<String>? = null
    var bankOfferBinSeries: String? = null
    /**
     * Booking JSON from "payment_pnrjson". Keys read from it elsewhere include totalAmount,
     * currency, is_paylater, payment_option, partial_amount, hotelBookingId, primaryEmail,
     * walletPointValue and hotelCode.
     */
    var mmJsonObject: JSONObject? = null
    private var mSamsungPayStatus: String? = null
    // Samsung Pay
    private var mSamsungPayErrorcCode: Int? = null
    var conversionFactor: String? = null
    var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    private var checkoutSucssessMsgLayout: LinearLayout? = null
    private var totalAmountPayablePriceCurrency: TextView? = null
    private var totalAmountPayablePrice: TextView? = null
    // Payment Integrator
    private var gateWayListView: RecyclerView? = null
    /**
     * KNet Payment
     */
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    /**
     * Unfiltered gateway list from the bundle. It is kept so that the checkout-failure listener
     * can filter it again with the current try-again flags.
     */
    var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    var payNowRadioButton: Boolean = false
    var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * The list that every adapter position refers to. It is replaced only together with the
     * adapter.
     */
    var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    /**
     * Countdown length in seconds: 1200 s is 20 minutes, ticking every intervalSeconds (1 s).
     */
    private var totalSeconds: Long = 1200L
    private var intervalSeconds: Long = 1
    private var payLaterTimer: CountDownTimer? = null



    /**
     * Order matters here: callbackManager must exist before the Facebook button registers with it,
     * mContext and mActivity must be set before init reads them, and init runs before the login
     * setup and the timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_hotels_payment_later_layout)
        mContext = this
        mActivity = this
        callbackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(this)
        // version is read later by the confirm-booking request on the resource-URL path.
        version = ConfigUtils.getPythonVersionNumber(mContext)
        payNowRadioButton = true
        init()



        // Marks the pay-later flow in preferences before anything on the screen can start a
        // payment.
        mPreferencesManager!!.setHotelPayLaterStatus(true)
        val crossImg : ImageView = findViewById(R.id.cross_img)
        // The close button crosses over to HomeActivity instead of going back through the payment
        // screens.
        crossImg.setOnClickListener(View.OnClickListener {
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                HomeActivity::class.java,
                null,
                true,
                true
            )

        })


        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        fireBaseAnalyticsTracker.trackCurrentScreen("Hotel PG Selection")
        if (!mPreferencesManager!!.userLoginStatus) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val callBackItem = com.app.rehlat.common.callbacks.CallBackItem()
            // The login flow needs the common-module HttpConnectionManager and CallBackItem.
            // Inside this block these locals shadow the hotel-module field httpConnectionManager.
            val httpConnectionManager = com.app.rehlat.common.io.HttpConnectionManager(mContext)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            // Logs out any earlier Facebook session so that the button starts a fresh login.
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(
                mContext!!, mActivity, mPreferencesManager, mFirebaseAnalytics, callBackItem, versionNumber, httpConnectionManager,false)
            // The country list must exist before settingGlobalObjects receives it together with
            // the restart callback.
            countryDomainList = setDomainMapping()
            commonLoginFlow!!.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)
            if (commonLoginFlow != null) {
                commonLoginFlow!!.settingLoginTitleDescription("hotel", "payment gateway")
            }
            if (commonLoginFlow != null) commonLoginFlow!!.callingLatestRuleApi()
            // When offline, the overlay covers the Facebook button, and its empty click listener
            // takes the touches so no login starts.
            if (!AppUtils.isOnline(mContext)) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
            if (loginButton != null)
                loginButton!!.registerCallback(callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            isTwitterClick = false
                            commonLoginFlow?.settingFaceBookFunctionality()
                        }

                        override fun onCancel() {

                        }

                        override fun onError(exception: FacebookException) {
                            Toast.makeText(
                                this@HotelsPaymentLaterActivity,
                                "onError $exception",
                                Toast.LENGTH_LONG
                            ).show()

                        }
                    })
            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            // Scopes are applied only when gso holds a non-empty scope array; otherwise the button
            // keeps its default scopes.
            if (gso != null) if (gso!!.scopeArray != null) if (gso!!.scopeArray!!.isNotEmpty()) signInButton.setScopes(
                gso!!.scopeArray
            )
            signInButton.setOnClickListener {
                isTwitterClick = false
                signIn()
            }
            // The Twitter client must exist before twitterLoginfunctionality installs the click
            // handler that uses it.
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        // The countdown starts for logged-in users and guests alike.
        startTimer()
    }

    /**
     * Reads the bundle, fills the booking summary and the amount due, and builds the gateway list.
     * Everything runs inside one try, so a failure at any step (a missing key, bad JSON, a failed
     * cast) skips all later steps, including adapter creation, and only prints the stack trace.
     */
    fun init() {
        try {
            var paymentCurrency = ""
            //Receiveing the datafrom the bundle
            if (intent != null && intent.extras != null) {

                //__________________Read all the received data from intent and initialize_______________

                val dataPassed = HotelsPassingPaymentDataIPC.get().getLargeData(intent.getIntExtra("bundleData",-1))

                mmadaBinSeriesList = dataPassed.getStringArrayList("madaBinSeriesList")

                mmJsonObject = JSONObject(dataPassed.getString("payment_pnrjson"))
                // travellerMail is what prepareGetBookingRequest is later called with after the
                // e-wallet and confirm-booking replies.
                mPreferencesManager.travellerMail = mmJsonObject!!.getString("primaryEmail")

                try {
                    // A missing id is only printed here, but the adapter constructor below uses
                    // hotelBookingId!!, so the gateway list would not appear.
                    hotelBookingId = mmJsonObject?.getString("hotelBookingId")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                isPayLater = dataPassed.getBoolean("is_paylater")
                // The !! on this key and on bankOfferCouponMsg, bankOfferCouponCurrency and
                // couponcode makes all four required: one absent key stops init here.
                payLaterDeadline = dataPassed.getString("paylater_deadline")!!
                mSamsungPayErrorcCode = dataPassed.getInt("samsungPayErrorCode", 0)
                mSamsungPayStatus = dataPassed.getString("samsungPayStatus")

                // Bank Offer
                mIsBankOffer = dataPassed.getBoolean("isBankOfferAvail", false)
                mBankOfferCouponMsg = dataPassed.getString("bankOfferCouponMsg")!!
                bankOfferCouponAmount = dataPassed.getDouble("bankOfferCouponAmount", 0.0)
                bankOfferCouponCurrency = dataPassed.getString("bankOfferCouponCurrency")!!
                // An empty offer currency falls back to the display currency, so the offer label
                // never starts with a bare space.
                if(bankOfferCouponCurrency.length == 0){
                    bankOfferCouponCurrency = mPreferencesManager.displayCurrency
                }
                mmPaymentGateWayBeen = dataPassed.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>
                bankOfferBinSeries = dataPassed.getString("bankofferbinseries")
                mAfterDiscountFromBaseFare = dataPassed.getDouble("originalFare", 0.0)
                mIsVisaCheckoutOffer = dataPassed.getBoolean("isvisacheckouthotel", false)
                misCouponApplied = dataPassed.getBoolean("isCouponApplied", false)
                couponCode = dataPassed.getString("couponcode")!!
                // Stored as the Double's string, e.g. 5.0 becomes "5.0", which the order event
                // parses back.
                couponPrice = dataPassed.getDouble("couponprice", 0.0).toString()
                mVisaCheckoutMessage = dataPassed.getString("visacheckoutMessage")

                supplierId = dataPassed.getString("supplierId")
                userName = dataPassed.getString("username")
                mBankOfferCode = dataPassed.getString("bankoffercouponcode")
                mActualAmount = dataPassed.getDouble("originalPassingPrice", 0.0)
                mVisaDiscountAmount = dataPassed.getDouble("visaDisCountAmount",0.0)

                emailAddress = dataPassed.getString("paymentemail")
                phoneNumber = dataPassed.getString("phonenumber")

                roomerFlexEnabled = dataPassed.getBoolean("roomerflexenabled",false)
                roomerFlexPrice = dataPassed.getDouble("roomerflexprice",0.0)
                roomCount = dataPassed.getInt("hotelroomcount",0)
                roomName = dataPassed.getString(Constants.BundleKeys.ROOM_NAME,"")

                val couponprice = dataPassed.getDouble("couponprice", 0.0)
                val taxfees = dataPassed.getDouble("taxfees", 0.0)
                // These are bundle values; for pay-later bookings both are overwritten below once
                // the partial payment is subtracted.
                finalPrice = dataPassed.getDouble("finalprice", 0.0)
                originalPrice = dataPassed.getDouble("originalFare", 0.0)
                travellersList = dataPassed.getSerializable("travellerslist") as ArrayList<AdultBean>
                if(dataPassed.getSerializable("hotelConvenienceFeeModel")!= null){
                    hotelConvenienceFeeModel = dataPassed.getSerializable("hotelConvenienceFeeModel") as HotelConvenienceFeeModel //fees module
                }

                // The same JSON is parsed again and mapped by Gson to PayLaterHotelInfo, which
                // supplies the summary fields: id, image, name, location, rating, dates, rooms and
                // add-ons.
                var jsonObject_1 =JSONObject(dataPassed.getString("payment_pnrjson").toString())

                val bookingResponse = Gson().fromJson(jsonObject_1.toString(), PayLaterHotelInfo::class.java)

                val id = mContext!!.getString(R.string.hotel_bookingid) + " " + bookingResponse.id

                findViewById<AppCompatTextView>(R.id.pmtLaterHotelBookingId).text = id

                if (bookingResponse.imageUrl.isNotEmpty()){
                    AppUtils.glideImageLoadMethod(mContext,bookingResponse.imageUrl,
                            findViewById(R.id.paylaterHotleImageview),R.mipmap.hotel_image_default)

                }
                findViewById<CustomFontTextView>(R.id.pmtlaterHotelName).text =
                        bookingResponse.name
                findViewById<CustomFontTextView>(R.id.pmtLaterHotelLocation).text =
                        bookingResponse.location
                // The Scanner splits on runs of non-digits, so the first integer in the text
                // becomes the rating, e.g. "4 Star" gives 4 and "4.5" gives 4. Text without
                // digits, or a number too large for an Int, throws a NoSuchElementException
                // subtype, and the rating becomes 0.
                if (bookingResponse.rating.isNotEmpty()) {
                    var rat =bookingResponse.rating
                    val s = Scanner(rat).useDelimiter("[^0-9]+")
                    if (s != null) {
                        try {
                            findViewById<RatingBarSvg>(R.id.pmtLaterHotelRatingbar).setRating(s.nextInt().toFloat())

                        }catch (e:NoSuchElementException){
                            var s=e.message
                            findViewById<RatingBarSvg>(R.id.pmtLaterHotelRatingbar).setRating(0.0f)
                        }
                    }
                }

                // Booking dates arrive as yyyyMMdd and are shown as "MMM dd", e.g. 20240305
                // becomes Mar 05.
                findViewById<AppCompatTextView>(R.id.pmtLaterCheckinDate).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(bookingResponse.dateFrom,"yyyyMMdd","MMM dd")
                findViewById<AppCompatTextView>(R.id.pmtLaterCheckoutDate).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(bookingResponse.dateTo,"yyyyMMdd","MMM dd")

                findViewById<RecyclerView>(R.id.hotelTravellersRecycle).layoutManager =
                        LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.VERTICAL,
                                false
                        )
                findViewById<RecyclerView>(R.id.hotelTravellersRecycle).adapter =
                        HotelTravellerItemAdapter(
                                mContext!!,
                                bookingResponse.roomList
                        )

                val fromdate=HotelConstants.getParseFormattoDate(bookingResponse.dateFrom,"yyyyMMdd")
                var todate=HotelConstants.getParseFormattoDate(bookingResponse.dateTo,"yyyyMMdd")
                // The count shown is the helper's result minus one: a result of 3 shows 2 with the
                // plural string, and a result of 2 shows 1 with the singular. The singular string
                // is also used whenever the reduced count is 0 or less.
                val nights = AppUtils.getDiffBetDates(fromdate,todate)
                if(nights.toInt()-1>1){
                    val nightsstr = mContext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(nights.toInt()-1) + " " + mContext!!.getString(R.string.nights)
                    findViewById<CustomFontTextView>(R.id.pmtLaterPriceForNights).text = nightsstr
                }else{
                    val nightsstr = mContext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(nights.toInt()-1) + " " + mContext!!.getString(R.string.night)
                    findViewById<CustomFontTextView>(R.id.pmtLaterPriceForNights).text = nightsstr
                }

                // Adds up the add-on prices; the sum is taken out of the base amount in the
                // fare-details dialog.
                for (addon in bookingResponse.addOns){
                    addOnsPrice += addon.price
                }

                // The click reads the finalPrice field when the tap happens, so the dialog
                // reflects the pay-later subtraction and any wallet amount applied after init.
                findViewById<MaterialRippleLayout>(R.id.mReviewPaylaterClick).setOnClickListener {
                    setHotelPaylaterInfoBundle(couponprice,taxfees,finalPrice, bookingResponse)
                }


            }

            //__________________passes the total Amount to the Midpage____________________
            totalAmountPayablePrice = findViewById<View>(R.id.totalAmountPayablePrice) as TextView
            totalAmountPayablePriceCurrency = findViewById<View>(R.id.totalAmountPayablePriceCurrency) as TextView
            checkoutSucssessMsgLayout = findViewById<View>(R.id.checkoutSucssessMsgLayout) as LinearLayout

            findViewById<View>(R.id.webviewPaymenttermsconditons).setOnClickListener({
                AppUtils.termsConditions(mContext)
            })
            // Builds the amount-due text. Arabic puts the number before the Arabic currency label;
            // other languages put the booking's currency code first.
            try {
                val price = StringBuilder()


                /* Value is shifting from string to integer on the next column..
                        * Just Like  OMN  1825   if Language is Arabic      */
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    /* If it is partial payment, then original amount minus partial paid amount*/
                    if(mmJsonObject?.getBoolean("is_paylater") == true){
                        val originalfare = mmJsonObject!!.getString("totalAmount").toDouble()
                        // When payment_option is 2, nothing counts as paid; otherwise
                        // partial_amount is subtracted. Example: totalAmount 150.0, partial_amount
                        // 50.0 and option 1 show 100.0 and store 100.0 in both finalPrice and
                        // originalPrice.
                        val paidamount = if(mmJsonObject!!.getInt("payment_option")==2){
                            0.0
                        }else{
                            mmJsonObject!!.getString("partial_amount").toDouble()
                        }
                        price.append(AppUtils.decimalFormatAmountWithTwoDigits(mContext, (originalfare - paidamount)))
                        finalPrice = originalfare - paidamount
                        originalPrice = originalfare - paidamount
                    }else{
                        val originalfare = mmJsonObject?.getString("totalAmount")
                        price.append(if (originalfare != null) AppUtils.decimalFormatAmountWithTwoDigits(mContext, originalfare.toDouble()) else null)
                    }


                    price.append(" ")
                    // paymentCurrency stays empty when no currency bean matches the booking
                    // currency.
                    paymentCurrency = ""
                    // Arabic label of the first currency matching the booking currency
                    for (currencyBean in (mContext!!.applicationContext as Application).currencyBeanList) {
                        if (currencyBean.currency.equals(mmJsonObject?.getString("currency"), ignoreCase = true)) {
                            paymentCurrency = currencyBean.currency_Arb
                            break
                        }
                    }

                } else {
                    /* If it is partial payment, then original amount minus partial paid amount*/
                    if(mmJsonObject?.getBoolean("is_paylater") == true){
                        val originalfare = mmJsonObject!!.getString("totalAmount").toDouble()
                        // Same rule as the Arabic branch: option 2 counts nothing as paid, and any
                        // other option subtracts partial_amount before the result is stored in
                        // finalPrice and originalPrice.
                        val paidamount = if(mmJsonObject!!.getInt("payment_option")==2){
                            0.0
                        }else{
                            mmJsonObject!!.getString("partial_amount").toDouble()
                        }
                        price.append(AppUtils.decimalFormatAmountWithTwoDigits(mContext, (originalfare - paidamount)))
                        finalPrice = originalfare - paidamount
                        originalPrice = originalfare - paidamount
                    }else{
                        val originalfare = mmJsonObject?.getString("totalAmount")
                        price.append(if (originalfare != null) AppUtils.decimalFormatAmountWithTwoDigits(mContext, originalfare.toDouble()) else null)
                    }

                    paymentCurrency = mmJsonObject!!.getString("currency")

                }

                // A failure anywhere in this block is printed, and the labels keep whatever the
                // layout had.
                if (totalAmountPayablePriceCurrency != null) {
                    totalAmountPayablePriceCurrency!!.text = paymentCurrency
                }
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (totalAmountPayablePrice != null) {
                        totalAmountPayablePrice!!.text = price.toString() + " " + paymentCurrency
                    }
                } else {
                    if (totalAmountPayablePrice != null) {
                        totalAmountPayablePrice!!.text = paymentCurrency + " " + price
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            gateWayListView = findViewById<View>(R.id.lst_payment_indicator) as RecyclerView
            val gateWaylayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            gateWayListView?.layoutManager = gateWaylayoutManager
            val eWalletTransactionUtil = EWalletTransactionUtil()
            // The filter receives the try-again flags from preferences, the mada BIN list, the
            // Samsung Pay status and the current finalPrice. Its result is the list that every
            // adapter position refers to.
            filteredPaymentGateWayBeanList = eWalletTransactionUtil.filterPaymentGateways(mmPaymentGateWayBeen!!,
                    mPreferencesManager.flightsMadaTryAgainStatus, mPreferencesManager.ccAvenueTryAgainStatus, mPreferencesManager, mmadaBinSeriesList,
                    mSamsungPayStatus, null, finalPrice , 0.0)

            //_________________ Checkout and CCAvenue gateways start expanded and selected.
            for (i in filteredPaymentGateWayBeanList!!.indices) {
                filteredPaymentGateWayBeanList!![i].isSlideDown = filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
                filteredPaymentGateWayBeanList!![i].isCardTypeSelected = filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
            }

            // The same long list of constructor arguments is rebuilt in
            // getCheckOutFailedStatusListener, so a change here must be made there too.
            // mVisaCheckoutMessage, hotelBookingId and emailAddress are required by !!; if any of
            // them is null, no gateway list appears.
            paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(mContext!!,mActivity,0, mmJsonObject?.getString("totalAmount") ?: "0.0",filteredPaymentGateWayBeanList!!,currency,convertedAmt, false, mIsBankOffer, bankOfferCouponAmount, mBankOfferCouponMsg, bankOfferCouponCurrency, checkoutCallBackListener, finalAmountCallbackListener, visaCheckoutCallBackListener, mAfterDiscountFromBaseFare, mIsVisaCheckoutOffer, misCouponApplied, paymentGatewayCallBackListener,mVisaCheckoutMessage!!,hotelBookingId!!,
                    mCallBackItem,httpConnectionManager!!,findViewById(R.id.paymentpaynowtext),findViewById(R.id.paymentProgressBar), emailAddress!!,couponCode, couponPrice, ccAvenueCallBackListener, bankOfferBinSeries, hotelCheckoutPaymentCallBack(), roomCount, roomName, mmPaymentGateWayBeen!!)
            gateWayListView?.adapter = paymentGateWayAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Review tap: shows the fare breakdown of the pay-later booking, its add-ons and convenience fee
     * taken out of the amount due and added back by the dialog. The booking carries no property
     * fee, so a zero fee is shown.
     */
    private fun setHotelPaylaterInfoBundle(couponPrice: Double, taxFees: Double, finalPrice: Double, info: PayLaterHotelInfo) {
        // Example: finalPrice 200.0, addOnsPrice 20.0 and a convenience fee of 5.0 pass 175.0 as
        // the base amount; the fee model is optional and counts as 0.0 when absent.
        val convenienceAmount = hotelConvenienceFeeModel?.convenienceAmount ?: 0.0
        HotelsPmtFareDetailsDialog(
            mContext, supplierId, misCouponApplied, isWalletChecked, couponPrice, karamAmt, taxFees,
            finalPrice - addOnsPrice - convenienceAmount, isBankOfferApplied, bankOfferCouponAmount,
            bankOfferCouponCurrency, info.addOns, convenienceAmount,
            HotelPropertyFee(0.0, mPreferencesManager.displayCurrency)
        )
    }

    /*****
     * Initialize CallBack Listener
     */


    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener {
        // A fresh listener is handed to every checkout, web payment and dialog launch. A true
        // status clears the bank-offer flag, collapses the success message, and rebuilds both the
        // filtered list and the adapter, so the try-again preference flags can change which
        // gateways appear. A false status changes nothing.
        return CallBackUtils.GetCheckOutFailedStatusListener { status, _ ->
            if (status) {
                isBankOfferApplied = false
                AppUtils.collapse(checkoutSucssessMsgLayout)

                filteredPaymentGateWayBeanList = EWalletTransactionUtil().filterPaymentGateways(mmPaymentGateWayBeen!!, mPreferencesManager.flightsMadaTryAgainStatus,
                        mPreferencesManager.ccAvenueTryAgainStatus,
                        mPreferencesManager, mmadaBinSeriesList, mSamsungPayStatus,null, finalPrice, 0.0)

                paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(
                        mContext!!,
                        mActivity,
                        0,
                        mmJsonObject?.getString("totalAmount")?:"0.0",
                        filteredPaymentGateWayBeanList!!,
                        currency,
                        convertedAmt,
                        false,
                        mIsBankOffer,
                        bankOfferCouponAmount,
                        mBankOfferCouponMsg,
                        bankOfferCouponCurrency,
                        checkoutCallBackListener,
                        finalAmountCallbackListener,
                        visaCheckoutCallBackListener,
                        mAfterDiscountFromBaseFare,
                        mIsVisaCheckoutOffer,
                        misCouponApplied,
                        paymentGatewayCallBackListener,
                        mVisaCheckoutMessage!!,
                        hotelBookingId!!,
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
                        roomName,
                        mmPaymentGateWayBeen!!
                )
                // Attaching the new adapter drops the old one together with any card details typed
                // into its rows.
                gateWayListView!!.adapter = paymentGateWayAdapter
            }
        }
    }

    /**
     * If every credential that declares a currency matches the preference currency,
     * CCAvenuePaymentActivity opens with finalPrice and conversion factor "0.0". One mismatch
     * sends finalPrice through the conversion API first. Credentials with a null currency never
     * count as a mismatch, and a null or empty credential list does nothing.
     */
    private fun ccAvenuePaymentOnclick(supplierId : String,userName : String,bankOfferCode : String,pay : PaymentGateWayBean,crd:CRD) {

        DebugUtil.debugMessage(TAG, "--------currencycurrencycurrencycurrencycurrency------>>>>>>>>>>>>>>>>>>>$currency")
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "credit/debit-PNR ID : $hotelBookingId")
        if (pay.paymentGatewayCredentials != null && !pay.paymentGatewayCredentials!!.isEmpty()) {
            var pgCurrencyMatchWithSearchCurrency = true
            for (i in 0 until pay.paymentGatewayCredentials!!.size){
                if(pay.paymentGatewayCredentials!![i].currency!=null && !mPreferencesManager.currencyType.equals(pay.paymentGatewayCredentials!![i].currency,true))
                    pgCurrencyMatchWithSearchCurrency = false

            }
            if(pgCurrencyMatchWithSearchCurrency)
                navigateToCCAvenuePaymentActivity(supplierId,userName,finalPrice ,bankOfferCode,mPreferencesManager.currencyType,"0.0",crd)
            else ccAvenuePaymentCurrencyConversion(pay, finalPrice.toString(),supplierId, userName,bankOfferCode,crd)
        }

    }
    /**
     * Builds the extras for CCAvenuePaymentActivity, including the card number, expiry and CVV
     * from CRD, with game fee and card charges fixed at 0.0. The analytics event is logged before
     * the amount check, so a zero amount is still tracked even though no screen opens.
     */
    private fun navigateToCCAvenuePaymentActivity(supplierId : String,userName : String , pgFinalAmount: Double, bankOfferCode: String,currency:String,conversion:String,crd:CRD) {
        val bundle = Bundle()
        bundle.putString("supplierId", supplierId)
        bundle.putString("username", userName)
        bundle.putString("pnrId", hotelBookingId)
        bundle.putString("input_currency", currency)
        bundle.putString("input_amount", pgFinalAmount.toString())
        bundle.putString("conversion_factor", conversion)
        bundle.putString("bank_offer_coupon_code", bankOfferCode)
        bundle.putString("service_type", "HOTELS")
        bundle.putString(AvenuesParams.CVV,crd.cvv)
        bundle.putString(AvenuesParams.CARD_NUMBER,crd.cardNumber)
        bundle.putString(AvenuesParams.EXPIRY_YEAR,crd.year)
        bundle.putString(AvenuesParams.EXPIRY_MONTH,crd.month)
        bundle.putDouble(AvenuesParams.PGGAMEFEE,0.0)
        bundle.putDouble(AvenuesParams.CARDCHARGES,0.0)
        HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackNavigatingPaymentScreenEvent(mPreferencesManager,"CCAvenue",finalPrice,mmJsonObject!!,hotelBookingId!!,Date(),mContext!!)

        // A non-positive amount opens nothing and leaves the progress bar and pay text as they
        // were.
        if ( pgFinalAmount > 0) {
            // The stored language is applied again just before navigating, so the next screen
            // starts in the user's locale.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE

            CrossFadeUtils.crossFadeAnimation(mActivity, CCAvenuePaymentActivity::class.java, bundle, false, false)
        }
    }
    /**
     * Posts the preference currency as InputCurrency, the first credential's currency as
     * OutPutCurrency, and the amount as a string. The reply reaches the callback stored on
     * mCallBackItem just before the post. This request uses the inherited mHttpConnectionManager,
     * not the hotel-module httpConnectionManager field.
     */
    private fun ccAvenuePaymentCurrencyConversion(ccAvenuePaymentGateWayBean : PaymentGateWayBean, pgFinalAmount: String,supplierId : String,userName : String,bankOfferCode : String,crd : CRD) {

        try {
            val requestJson = JSONObject()
            requestJson.put("InputCurrency", mPreferencesManager.currencyType)
            requestJson.put("OutPutCurrency", ccAvenuePaymentGateWayBean.paymentGatewayCredentials!![0].currency)
            requestJson.put("InputAmount", pgFinalAmount)
            mCallBackItem.httpCurrencyConversionCallBack = getHttpCurrencyCCAvenueConversionCallBack(supplierId,userName,bankOfferCode, crd)
            var url =   mContext!!.getString(R.string.api_currencyconversion)

            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            mHttpConnectionManager.postCurrencyConversionReuest(mCallBackItem.httpCurrencyConversionCallBack, requestJson, url, 15, versionNumber)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each callback captures the card and booking values for one conversion. Example: a reply with
     * convertedAmt "325.5", currency "AED" and conversionFactor "3.255" opens the CCAvenue screen
     * with input_amount "325.5" in AED; an error reply only hides the progress dialog.
     */
    private fun getHttpCurrencyCCAvenueConversionCallBack(supplierId : String,userName : String,bankOfferCode : String,crd : CRD): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {

            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    val currency = jsonObject.getString("currency")
                    val convertedAmt = jsonObject.getString("convertedAmt")
                    val conversionFactor = jsonObject.getString("conversionFactor")
                    navigateToCCAvenuePaymentActivity(supplierId,userName,convertedAmt.toDouble() ,bankOfferCode,currency,conversionFactor,crd)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }

    /**
     * With a Visa Checkout offer the dialog gets mAfterDiscountFromBaseFare as the amount;
     * otherwise it gets the booking's totalAmount. Only the first credential is used, and its
     * mobileUrlHotel must be non-null.
     */
    private fun paymentVisaCheckoutWebview(visaCheckoutGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {

        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "knet-PNR ID : $hotelBookingId")
        val item = visaCheckoutGateWayBean.paymentGatewayCredentials!![0]

        try {
            var afterDiscAmount =  if(mIsVisaCheckoutOffer) mAfterDiscountFromBaseFare else jsonObject.getString("totalAmount").toDouble()
            HotelsVisaCheckoutPaymentDialog(mContext!!, mActivity, item.mobileUrlHotel!!, item.apiRequestUrl, jsonObject,
                            mIsVisaCheckoutOffer,mActualAmount,mVisaDiscountAmount,afterDiscAmount,mPreferencesManager.displayCurrency,mCallBackItem,httpConnectionManager!!,this.hotelBookingId!!, hotelCheckoutPaymentCallBack())


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Encrypts a JSON of language, booking id, type "hotel" and the lower-cased card type as
     * pgname, then appends it as the key query parameter to the first credential's mobileUrlHotel.
     * The URL then goes through hotelCheckoutPaymentCallBack().passedData, the same handler the
     * adapter uses, which logs analytics and opens HotelPaymentDialog.
     */
    private fun paymentWebview(
        knetGateWayBean: PaymentGateWayBean,
        jsonObject: JSONObject,
        navFrom: String,
    ) {

        googleAnalyticsTracker.trackEvent(
            "Payments", "PayNow", "knet-PNR ID : $hotelBookingId"
        )
        val paymentGatewayCredentialsItems =
            knetGateWayBean.getPaymentGatewayCredentials()!!
        val paymentGatewayCredentialsItem =
            paymentGatewayCredentialsItems[0]
        var knetUrl: String? = null

        try {

            val keyJsonObject = JSONObject()
            keyJsonObject.put("lang", LocaleHelper.getLanguage(mContext))
            keyJsonObject.put("hotelBookingId", jsonObject.getString("hotelBookingId"))
            keyJsonObject.put("type", "hotel")

            if(knetGateWayBean.getCardType().equals("qpay",true)||knetGateWayBean.getCardType().equals("benefit",true))
            {
                keyJsonObject.put("pgname", knetGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH))
            }
            else{
                keyJsonObject.put("pgname", knetGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH))
            }

            println("keyjsonobject--->>>$keyJsonObject")

            val keyjsonstring = keyJsonObject.toString()

            /**
             * encrypt the string data
             */
            val keypre = ConfigUtils.getTokenId(mContext).substring(0, 6)
            val sec = "$keypre@SECRET_PLACEHOLDER"
            val tokenid1 = CryptoHelper.encrypt(keyjsonstring, sec)

            knetUrl =
                paymentGatewayCredentialsItem.getMobileUrlHotel() + "?key=" + tokenid1
            DebugUtil.debugMessage(
                TAG,
                "----------PAYMENTTTTTTTT---NAVIGATE TO KNET DIALOG--->>>" + paymentGatewayCredentialsItem.getMobileUrlHotel() + "--->>>" + knetUrl
            )
            // The arguments map in order onto the handler's parameters, so the URL arrives as
            // redirectUrl, hotelBookingId as mPaymentScreenType, and the card type as
            // mStartPaymentName.
            hotelCheckoutPaymentCallBack().passedData(
                mContext, mActivity, knetUrl, hotelBookingId!!, jsonObject.getString("currency"),
                getCheckOutFailedStatusListener(),knetGateWayBean.getCardType()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens nothing itself. It hands the booking JSON, the first credential's mobileUrlHotel (an
     * empty string when null), its access code, the bank-offer data, the mada BINs and the row
     * position to the adapter for that row's view holder, together with a fresh failure listener.
     */
    private fun callingCheckOutPaymentGateWay(
        checkoutPaymentGateWayBean: PaymentGateWayBean,
        jsonObject: JSONObject,
        mBankOfferBinSeries: String?,
        mBankOfferCouponAmount: Double,
        mBankOfferCurrencyCode: String?,
        isBankOffer: Boolean,
        viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder,
        cardType: String,
        position: Int,
    ) {
        val paymentGatewayCredentialsItems =
            checkoutPaymentGateWayBean.getPaymentGatewayCredentials()!!
        val paymentGatewayCredentialsItem = paymentGatewayCredentialsItems[0]

        val paymentUrl = if (paymentGatewayCredentialsItem.getMobileUrlHotel() != null) {
            paymentGatewayCredentialsItem.getMobileUrlHotel()!!
        } else {
            ""
        }

        paymentGateWayAdapter!!.setCheckouPaymentValues(
            jsonObject,
            paymentUrl,
            hotelBookingId,
            getCheckOutFailedStatusListener(),
            mBankOfferBinSeries,
            mBankOfferCouponAmount,
            mBankOfferCurrencyCode,
            isBankOffer,
            paymentGatewayCredentialsItem.getAccessCode(),
            viewHolder,
            cardType,
            mmadaBinSeriesList, position
        )

    }

// Fort Payment Gateway

    private fun fortPaymentgateway(mPaymentGateWayBeanList: PaymentGateWayBean) {

        // Builds a SHA token from the device id and the first credential's merchant identifier,
        // access code, 3D URL and phrase, with "EGP" as both currencies, and then builds a token
        // request. The request is posted to the Fort mobile endpoint only when both are non-null;
        // a null at either step, or an empty credential list, returns without a dialog.
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "fort-PNR ID : $hotelBookingId")

        val paymentGatewayCredentialsItems =
            mPaymentGateWayBeanList.getPaymentGatewayCredentials()


        if (paymentGatewayCredentialsItems != null && paymentGatewayCredentialsItems.isNotEmpty()) {
            val paymentGatewayCredentialsItem = paymentGatewayCredentialsItems[0]


            val deviceId = FortSdk.getDeviceId(mContext!!)
            val shaToken = AppUtils.SHACreation(
                mContext, mActivity, deviceId,
                mContext!!.getString(R.string.fort_sdk_token),
                paymentGatewayCredentialsItem.getMerchantIdentifier(),
                paymentGatewayCredentialsItem.getAccessCode(),
                paymentGatewayCredentialsItem.getApiRequestUrl3D(),
                "EGP",
                paymentGatewayCredentialsItem.getPhrase(),
                "EGP"
            )
            if (shaToken != null) {
                val tokenObject2 = AppUtils.tokenRequest(
                    shaToken, deviceId,
                    mContext!!.getString(R.string.fort_sdk_token),
                    paymentGatewayCredentialsItem.getMerchantIdentifier(),
                    paymentGatewayCredentialsItem.getAccessCode(),
                    paymentGatewayCredentialsItem.getApiRequestUrl3D(), "EGP", "EGP",
                    mContext,
                    mActivity
                )

                if (tokenObject2 != null) {
                    // The callback is stored on mCallBackItem before the post so that the reply
                    // can find it.
                    mCallBackItem.httpFortCallBack = getHttpFortCallBack(
                        currency,
                        "EGP",
                        paymentGatewayCredentialsItem.getMerchantIdentifier()!!,
                        paymentGatewayCredentialsItem.getAccessCode()!!
                    )
                    val fortMobileUrl =
                        mContext!!.getString(R.string.api_fortmobile)
                    // The value named language is the config version number, and postFortReuest
                    // receives it in that position.
                    val language = ConfigUtils.getVersionNumber(mContext)


                    httpConnectionManager!!.postFortReuest(
                        mCallBackItem.httpFortCallBack,
                        tokenObject2, fortMobileUrl, 12, language
                    )

                }

            }
        }

    }

    /**
     * A non-empty sdk_token opens FortPaymentActivity with the token, merchant data, traveller
     * details and booking id. The price extra is the booking's totalAmount and the output currency
     * is the currencyType argument, which fortPaymentgateway sets to "EGP". A missing or empty
     * token, or an error reply, shows a dialog and hides progressView.
     */
    private fun getHttpFortCallBack(
        currency: String,
        currencyType: String,
        merchantIdentifier: String,
        accessCode: String,
    ): CallBackUtils.HttpFortCallBack {
        return object : CallBackUtils.HttpFortCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    if (!jsonObject.isNull("sdk_token") && jsonObject.getString("sdk_token").isNotEmpty()) {
                        DebugUtil.debugMessage(
                            TAG,
                            "----------------NAVIGATE TO FORTPAYMENTACTIVITY-->>>>>>>>>>>>>>>>>>>>>>>>"
                        )
                        val sdkToken = jsonObject.getString("sdk_token")
                        val sbundle = Bundle()
                        sbundle.putString(
                            "selected_flight_final_price",
                            mmJsonObject?.getString("totalAmount")
                        )
                        sbundle.putString(
                            "selected_flight_input_final_currency",
                            mPreferencesManager.getCurrencyType()
                        )
                        sbundle.putString("merchant_identifier", merchantIdentifier)
                        sbundle.putString("access_code", accessCode)
                        sbundle.putString("selected_flight_output_final_currency", currencyType)
                        sbundle.putString("bookingid", hotelBookingId)
                        sbundle.putString("supplierId", supplierId)
                        sbundle.putString("traveller_name", userName)
                        sbundle.putString("email_address", emailAddress)
                        sbundle.putString("sdk_token", sdkToken)
                        sbundle.putString("currency", currency)
                        sbundle.putString("pnrId", hotelBookingId)
                        sbundle.putString("product_type", "hotels")
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            FortPaymentActivity::class.java,
                            sbundle,
                            false,
                            false
                        )
                    } else {
                        AppUtils.displayDialog(
                            mContext,
                            mContext!!.getString(R.string.payment_error)
                        )
                        findViewById<View>(R.id.progressView).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                AppUtils.displayDialog(
                    mContext,
                    APIUtils.getErrorMessage(jsonObject)
                )
                findViewById<View>(R.id.progressView).visibility = View.GONE
            }

        }
    }

    /**
     * SamsungPay Payment Method
     */
    private fun startInAppPayWithCustomSheet(currency: String, convertedAmt: String) {
        // NumberFormatException is caught before IllegalArgumentException because it is a
        // subclass; in the other order, amount errors would get the generic message. Each catch
        // shows a toast naming the cause, and the sheet does not open.
        try {

            val paymentInfoBundle = Bundle().apply {
                putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            }

            val partnerInfo = PartnerInfo(
                mContext!!.getString(R.string.samsungpay_stage_service_id),
                paymentInfoBundle
            )
            val paymentManager = PaymentManager(mContext, partnerInfo)

            val randomNum = Constants.sessionKey1()!!.replace("_", "")

            // Example: a session key "a_b" and booking 77 give "APPabHTLSPAY77"; the SDK reports
            // this back as orderNumber in onSuccess.
            val orderId = "APP" + randomNum + "HTLSPAY" + hotelBookingId
            paymentManager.startInAppPayWithCustomSheet(
                makeCustomSheetPaymentInfo(
                    currency,
                    convertedAmt,
                    orderId
                ),
                transactionListener(paymentManager, currency, convertedAmt, orderId)
            )

        } catch (e: NullPointerException) {
            Toast.makeText(
                mContext,
                TAG + "All mandatory fields cannot be null.",
                Toast.LENGTH_LONG
            )
                .show()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Toast.makeText(mContext, TAG + "IllegalStateException", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            Toast.makeText(mContext, TAG + "Amount values is not valid", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(
                mContext,
                TAG + "PaymentInfo values are not valid or all mandatory fields are not set.",
                Toast.LENGTH_LONG
            ).show()
            e.printStackTrace()
        }
    }

    /**
     * The sheet holds a single amount box, and the parameter named randomNum receives the full
     * order id. The merchant id comes from the CCAvenue config, the protocol is 3DS, the address
     * section is hidden, the card-holder name is requested, and recurring payment is off.
     */
    private fun makeCustomSheetPaymentInfo(
        currency: String, convertedAmt: String,
        randomNum: String,
    ): CustomSheetPaymentInfo {

        val brandList = AppUtils.getSPaySupportedCardsList()
        val customSheet =
            CustomSheet().apply {
                addControl(makeAmountControl(currency, convertedAmt))

            }
        val customSheetInfo: CustomSheetPaymentInfo =
            CustomSheetPaymentInfo.Builder().apply {

                setMerchantId(ConfigUtils.getCCAvenueMerchantId(mContext))
                setMerchantName(
                    mContext!!.getString(R.string.api_samsungpay_merchantname)
                )

                setOrderNumber(randomNum)
                setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)

                setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
                setAllowedCardBrands(brandList)
                setCardHolderNameEnabled(true)
                setRecurringEnabled(false)
                setCustomSheet(customSheet)
            }.build()
        return customSheetInfo
    }

    /**
     * amountControlId links this control to the lookup in onCardInfoUpdated, so both must use the
     * same id. A non-numeric amount string throws NumberFormatException here, which
     * startInAppPayWithCustomSheet catches.
     */
    private fun makeAmountControl(currency: String, convertedAmt: String): AmountBoxControl {
        return AmountBoxControl(amountControlId, currency).apply {
            setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        }
    }


    /**
     * After a card change, the sheet total is set again to the same amount and the sheet is pushed
     * back. On success the credential goes to CCAvenuePaymentActivity. On failure the listener
     * only logs and toasts the error code.
     */
    private fun transactionListener(
        paymentManager: PaymentManager,
        currency: String,
        convertedAmt: String,
        randomNum: String,
    ): PaymentManager.CustomSheetTransactionInfoListener {
        return object : PaymentManager.CustomSheetTransactionInfoListener {

            override fun onCardInfoUpdated(
                selectedCardInfo: CardInfo,
                customSheet: CustomSheet,
            ) {
                Toast.makeText(mContext, "------------CARDINOUPDATED--->>>>", Toast.LENGTH_LONG)
                    .show()
                val control =
                    customSheet.getSheetControl(amountControlId) as AmountBoxControl
                // The amount does not change with the card, e.g. "80.0" stays 80.0 for every card
                // chosen.
                control.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(control)
                // `customSheet` is `control`'s parent.
                try {
                    paymentManager.updateSheet(customSheet)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(
                response: CustomSheetPaymentInfo,
                paymentCredential: String,
                extraPaymentData: Bundle,
            ) {
                Toast.makeText(mContext, "------------ONSUCCESSS--->>>>", Toast.LENGTH_LONG).show()

                try {

                    val sBundle = Bundle().apply {
                        putString("supplierId", supplierId)
                        putString("username", userName)
                        putString("amount", convertedAmt)
                        putString("currency", currency)
                        // Samsung Pay payments carry no pnr; the booking is identified by
                        // hotelbookingid and samsungpay_orderid.
                        putString("pnrId", null)
                        putString("pnr", null)
                        putString("hotelbookingid", hotelBookingId)
                        putString("input_currency", currency)
                        putString("input_amount", convertedAmt)
                        putString("conversion_factor", conversionFactor)
                        putParcelable("paymentData", response)
                        putString("paymentData", paymentCredential)
                        putString("samsungpay_orderid", response.orderNumber)
                        putString("service_type", "HOTELS")
                    }
                    // A zero or negative amount opens nothing after the sheet reports success.
                    if (convertedAmt.toDouble() > 0.0) {
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            CCAvenuePaymentActivity::class.java,
                            sBundle,
                            false,
                            false
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(errorCode: Int, errorData: Bundle) {
                DebugUtil.debugMessage(TAG, "ERROR DATA----------####----->>>>>>>>>>>>>>>>>>>$errorData")
                Toast.makeText(mContext, "Transaction : onFailure : $errorCode", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Builds PartnerInfo the same way as the payment path, with the stage service id from
     * resources, and asks the Samsung Pay app to activate itself.
     */
    private fun activateSamsungPayApp() {
        val extraData = Bundle()
        extraData.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(
            this.mContext!!.getString(R.string.samsungpay_stage_service_id),
            extraData
        )
        val spay = SamsungPay(mContext, partnerInfo)
        spay.activateSamsungPay()
    }

    /**
     * Same PartnerInfo setup; it sends the user to the Samsung Pay update page.
     */
    private fun updateSamsungPayApp() {
        val bundle = Bundle()
        bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(
            this.mContext!!.getString(R.string.samsungpay_stage_service_id),
            bundle
        )
        val spay = SamsungPay(mContext, partnerInfo)
        spay.goToUpdatePage()
    }

    /**
     * Builds a dialog listing travellersList, with the phone and email joined by a comma. The
     * close button plays the hide animation and dismisses the dialog when it ends.
     */
    private fun travellersListDialog() {
        val dialogTravellersList = Dialog(this.mContext!!, R.style.Theme_CustomDialog_dialog)
        dialogTravellersList.setContentView(R.layout.dialog_travellerslist)
        if (dialogTravellersList.window != null) {
            dialogTravellersList.window!!.setLayout(
                AppUtils.getDeviceWidth(this.mContext),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val fadeInZoomInAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.popup_show)
        val airPriceDetailsParentLayout = dialogTravellersList.findViewById(R.id.fareDetailsParentLayout) as LinearLayout
        airPriceDetailsParentLayout.visibility = View.VISIBLE
        airPriceDetailsParentLayout.animation = fadeInZoomInAnimation

        val dialogClose = dialogTravellersList.findViewById(R.id.close_faredetails) as RelativeLayout

        dialogClose.setOnClickListener {
            val fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            // The dialog is dismissed once the hide animation has finished
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialogTravellersList.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            airPriceDetailsParentLayout.startAnimation(fadeOut)
        }

        val travellersRecyclerView = dialogTravellersList.findViewById(R.id.travellers_recyclerview) as RecyclerView

        travellersRecyclerView.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false)
        travellersRecyclerView.adapter = TravellerItemAdapter(this.mContext!!, travellersList)

        val emailPhoneText = this.phoneNumber +", "+ this.emailAddress
        val emailPhoneTextView = dialogTravellersList.findViewById<TextView>(R.id.emailphone)
        emailPhoneTextView.text = emailPhoneText

        // The dialog is shown only while neither this activity nor mContext is finishing, which
        // avoids showing a window for a closing activity.
        if (!isFinishing && !(mContext as Activity).isFinishing)
            dialogTravellersList.show()
    }

    /**
     * Runs each time the screen returns, e.g. after a gateway screen: it resets the payment-fail
     * flag and the pay button text. A booking JSON whose walletPointValue is already positive
     * hides the wallet row and requests nothing; otherwise, when online and logged in, wallet
     * points are requested.
     */
    override fun onResume() {
        super.onResume()
        mPreferencesManager.setHotelPaymentFail(false)
        findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.pay_securely)
        if(mmJsonObject != null && mmJsonObject!!.getDouble("walletPointValue")>0){
            findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.GONE)
        }
        else{
            if (AppUtils.isOnline(mContext) && mPreferencesManager!!.userLoginStatus) {
                findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.GONE)
                val mPresenter = HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
                val requestObject = JSONObject()
                requestObject.put("Rooms", roomCount)
                requestObject.put("Nights", mPreferencesManager!!.hotelTripDuration)
                requestObject.put("TotalAmount", finalPrice)
                requestObject.put("Domain", mPreferencesManager!!.userSelectedDomainName)
                // The request sends rooms, trip nights, the current finalPrice, domain, hotel
                // code, profile email and currency; JSONObject.put with a null hotel code leaves
                // HotelCodes out.
                requestObject.put("HotelCodes",  if(mmJsonObject != null){
                    mmJsonObject!!.getString("hotelCode")
                }else{
                    null
                })
                requestObject.put("Email", mPreferencesManager!!.profileUserMail)
                requestObject.put("Currency", mPreferencesManager!!.currencyType)
                requestObject.put("ClientCode","MOBAPP")
                val walletIntegrationUrl = getString(R.string.api_walletpointbyemailhotel)
                if (mContext != null && httpConnectionManager != null && callbackItem != null) {
                    // The presenter reports back through karamPointsSuccess or karamPointsFailure
                    // on this activity.
                    mPresenter.getKaramPoints(mContext!!, requestObject, callbackItem!!, httpConnectionManager!!, walletIntegrationUrl)
                }
            }

        }
    }


    @Throws(JSONException::class)
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        // The wallet row becomes visible only when the reply has positive points and the booking's
        // payment_option is 0.
        if (!jsonObject.isNull("walletPointValue") && jsonObject.getDouble("walletPointValue") > 0) {

            if(mmJsonObject != null && mmJsonObject!!.getInt("payment_option")==0){
                findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.VISIBLE)
            }else{
                findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.GONE)
            }
            val balanceKaramPoints = jsonObject.getDouble("walletPointValue")
            HtmlCompat.fromHtml(karamMessage(this.finalPrice, balanceKaramPoints,this.currency).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }
    }

    /**
     * Subtracts the wallet amount from finalPrice. Example: finalPrice 50.0 and 60.0 points give
     * -10.0, which takes the full-payment branch. There the wallet flag is set, the adapter is
     * told the wallet covers the transaction, the button reads book now, and 0.0 is shown.
     */
    private fun karamChecked(amountKaramPoints: Double) {
        karamAmt = amountKaramPoints
        finalPrice -= amountKaramPoints
        if (finalPrice <= 0.0) {
            isBankOfferApplied = false
            mPreferencesManager!!.setHotelsIsWalletCheckedStatus(true)
            isWalletChecked = true
            paymentGateWayAdapter?.setTransactionApplicableThroughWallet(true)
            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).isClickable = true
            findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
            findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.book_now)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")
            } else {
                AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")
            }
            mContext!!.getString(R.string.karam_full_payment_applied);
            settingFinalAmountPayable(mPreferencesManager!!.displayCurrency,0.0)
        } else if (isBankOfferApplied == false) {
            val karamMessageSB = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                karamMessageSB.append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")).append(" ").append(mPreferencesManager!!.displayCurrency)
            } else {
                karamMessageSB.append(currency).append(" ").append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66"))
            }
            karamMessageSB.append(" ").append(mContext!!.getString(R.string.karam_partial_payment_applied))
            HtmlCompat.fromHtml(karamMessageSB.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            isWalletChecked = true
            mPreferencesManager!!.setHotelsIsWalletCheckedStatus(true)
            settingFinalAmountPayable(mPreferencesManager!!.displayCurrency,finalPrice)
        }

    }

    /**
     * Joins the colored currency and the two-decimal amount as HTML, with the number first in
     * Arabic. The non-Arabic branch styles the first three and the last two characters of the
     * resulting text.
     */
    private fun settingFinalAmountPayable(displayCurrency: String, amoutPayable: Double) {
        val coloredCurrency = AppUtils.getColoredSpanned(displayCurrency,"#1e1c66")
        val coloredFinalFare = AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amoutPayable)
        val spannedText = StringBuilder()
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            spannedText.append(coloredFinalFare).append(" ").append(coloredCurrency)
        } else {
            spannedText.append(coloredCurrency).append(" ").append(coloredFinalFare)
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val text = HtmlCompat.fromHtml(spannedText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val ss1 = SpannableString(text)
            ss1.setSpan(RelativeSizeSpan(0.7f), 3, text.length, 0) // set size
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#1e1c66")), 3, text.length, 0)// set color
            totalAmountPayablePrice!!.text = text.toString()
        }
        else{
            val text = HtmlCompat.fromHtml(spannedText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val ss1 = SpannableString(text)
            // Example: "KWD 12.500" gets "KWD" and the trailing "00" shrunk and colored. The text
            // needs at least three characters for these ranges, which holds when the currency code
            // has three letters.
            ss1.setSpan(RelativeSizeSpan(0.7f), text.length - 2, text.length, 0) // set size
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#1e1c66")), text.length - 2, text.length, 0)// set color
            ss1.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0) // set size
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#1e1c66")), 0, 3, 0)// set color
            totalAmountPayablePrice!!.text = ss1
        }
    }

    /**
     * Uses the full-payment wording when the points cover the amount (points ≥ amount), e.g. 40.0
     * points on 40.0 payable; otherwise the partial wording. Arabic puts the amount before the
     * currency.
     */
    private fun karamMessage(amoutPayable: Double, amountKaramPoints:Double, displayCurrency : String): StringBuilder {
        val coloredKaramAmount = AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")
        val karamMessageSB = StringBuilder()
        if (amountKaramPoints >= amoutPayable) {
            karamMessageSB.append(mContext!!.getString(R.string.karam_full_payment)).append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                karamMessageSB.append(coloredKaramAmount).append(" ").append(displayCurrency).append(" ").append(mContext!!.getString(R.string.karam_full_payment1));
            } else {
                karamMessageSB.append(displayCurrency).append(" ").append(coloredKaramAmount).append(" ").append(mContext!!.getString(R.string.karam_full_payment1))
            }
        } else {
            karamMessageSB.append(mContext!!.getString(R.string.karam_partial_payment)).append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                karamMessageSB.append(coloredKaramAmount).append(" ").append(displayCurrency).append(" ").append(mContext!!.getString(R.string.karam_partial_payment1))
            } else {
                karamMessageSB.append(displayCurrency).append(" ").append(coloredKaramAmount).append(" ").append(mContext!!.getString(R.string.karam_partial_payment1))
            }
        }

        return karamMessageSB
    }

    /**
     * Handles the e-wallet reply. It decrypts "response" with the token-derived key, stops if
     * paymentStatus is absent, and on Success sends confirm booking with the decrypted booking id,
     * client code MOBAPP, language, an empty URL and profile id 0. Any other status ends without a
     * follow-up. An error reply fetches the booking by the id captured when this callback was
     * built.
     */
    private fun getHttpHotelEwalletPaymentCallback(bookingId: Int): CallBackUtils.HttpHotelEWalletPaymentCallback {
        return object : CallBackUtils.HttpHotelEWalletPaymentCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                val apiRequestObject = JSONObject()
                try {
                    if (!jsonObject.isNull("response")) {
                        val resp = jsonObject.getString("response").toString()
                        val mKeyFromTokenId =
                            ConfigUtils.getTokenId(mContext).substring(0, 6)
                        //To decrpyt the response
                        val mResponse = CryptoHelper.decrypt(resp, "${mKeyFromTokenId}KEY_SUFFIX_PLACEHOLDER")
                        val mJSONObjectDecrpyted = JSONObject(mResponse)
                        println("-------ENCRYPTED SAVEBOOKING REQ-->>$mJSONObjectDecrpyted")
                        val paymentStatus =
                            mJSONObjectDecrpyted.isNull(HotelsApiConstants.EWalletPaymentApiKeys().PAYMENTSTATUS)
                        if (paymentStatus) {
                            return
                        }
                        val mPaymentStatus =
                            mJSONObjectDecrpyted.getString(HotelsApiConstants.EWalletPaymentApiKeys().PAYMENTSTATUS)
                        if (mPaymentStatus.equals("Success", ignoreCase = true)) {
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID,
                                mJSONObjectDecrpyted.getString(HotelsApiConstants.EWalletPaymentApiKeys().HOTELBOOKINGID)
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE,
                                "MOBAPP"
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.LANG,
                                LocaleHelper.getLanguage(mContext)
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.URL,
                                ""
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.PROFILEID,
                                0
                            )
                            // The confirm callback is stored on mCallBackItem before either post
                            // path runs.
                            mCallBackItem.httpHotelConfirmBookingCallback =
                                getHttpHotelConfirmBookingCallback()
                            val string = mContext!!.getString(R.string.api_hotelconfirmBooking)
                            val mJsonApi =
                                (applicationContext as Application).hotelsApiEndpointsJson
                            try {
                                // Remote config decides whether the confirm booking endpoint comes from the config domain
                                if (mJsonApi != null && !mJsonApi.isNull("andriod_Enable") && mJsonApi.getBoolean("andriod_Enable")) {
                                    // The URL is the configured hotels domain followed by
                                    // endPoints.confirmbooking, e.g. a domain ending in "/" plus
                                    // "hotel/confirm".
                                    val mUrl =
                                        AppUtil.getHotelsApiDomainFromConfig(this@HotelsPaymentLaterActivity) + mJsonApi.getJSONObject(
                                            "endPoints"
                                        ).getString("confirmbooking")
                                    httpConnectionManager?.postHotelConfirmReuestFirebaseConfig(
                                        mCallBackItem.httpHotelConfirmBookingCallback,
                                        apiRequestObject,
                                        mUrl,
                                        0,
                                        "confirmbooking"
                                    )
                                } else {
                                    httpConnectionManager!!.postHotelConfirmReuest(
                                        mCallBackItem.httpHotelConfirmBookingCallback,
                                        apiRequestObject,
                                        string,
                                        18,
                                        version
                                    )
                                }
                            } catch (ec: Exception) {
                                // A missing endPoints object or confirmbooking key throws above
                                // and falls back to the resource URL with the stored version.
                                try {
                                    httpConnectionManager!!.postHotelConfirmReuest(
                                        mCallBackItem.httpHotelConfirmBookingCallback,
                                        apiRequestObject,
                                        string,
                                        18,
                                        version
                                    )
                                } catch (e: JSONException) {
                                    DebugUtil.debugMessage("MYAPP", "Unable to add properties to JSONObject" + e)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    DebugUtil.debugMessage("MYAPP", "Unable to add properties to JSONObject$e")
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                prepareGetBookingRequest(bookingId.toString(), mPreferencesManager.travellerMail)
            }
        }
    }

    private fun getHttpHotelConfirmBookingCallback(): CallBackUtils.HttpHotelConfirmBookingCallback {
        return object : CallBackUtils.HttpHotelConfirmBookingCallback {
            /**
             * The confirm reply's bookingId and the saved travellerMail start the booking lookup;
             * a reply without bookingId is only printed.
             */
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // HotelBooking Saved Response
                    val mBookingId = jsonObject.getString("bookingId")
                    prepareGetBookingRequest(mBookingId, mPreferencesManager.travellerMail)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }

    /**
     * The presenter fetches the booking details by the reference number parsed as an Int, together
     * with the Python version number; the result comes back through getHotelDetailsSuccess or
     * getHotelDetailsFailure. A non-numeric reference throws NumberFormatException here.
     */
    fun prepareGetBookingRequest(referenceNumber: String, bookingMailId: String) {
        val getBookingRequest = JSONObject()
        getBookingRequest.put(
            HotelsApiConstants.GetBookinApiKeys().REFERENCENUMBER,
            referenceNumber
        )
        getBookingRequest.put(
            HotelsApiConstants.GetBookinApiKeys().EMAILORPHONE,
            bookingMailId
        )
        getBookingRequest.put(HotelsApiConstants.GetBookinApiKeys().CATEGORY, "H")
        getBookingRequest.put(
            HotelsApiConstants.GetBookinApiKeys().LANG,
            LocaleHelper.getLanguage(mContext)
        )
        val mPresenter =
            HotelBookingInfoPresenterImpl(this, HotelBookingInfoInteractorImpl())
        val version = ConfigUtils.getPythonVersionNumber(mContext)
        mPresenter.getBookingInfoApiRequest(
            mContext!!,
            referenceNumber.toInt(),
            version
        )
    }

    /**
     * Routes by hotelInfo.booking_status: PENDING-VOUCHER opens the booking-failed screen,
     * CONFIRMED opens the confirmation screen with true flags, and any other status opens the
     * payment-failed screen. This is the same mapping as getHotelDetailsSuccess.
     */
    private fun getHttpHotelGetBookingCallback(): CallBackUtils.HttpHotelGetBookingCallback {
        return object : CallBackUtils.HttpHotelGetBookingCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("hotelInfo")) {
                        val bundle = Bundle()
                        bundle.putString("mytripshotel_details_object", jsonObject.toString())
                        val bookingStatus = jsonObject.getJSONObject("hotelInfo").getString("booking_status")
                        if (bookingStatus.equals("PENDING-VOUCHER", ignoreCase = true)) {
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingFailedActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        } else if (bookingStatus.equals("CONFIRMED", ignoreCase = true)) {
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelPaymentConfirmActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                        } else {
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingPaymentFailedActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }


    /**
     * A shared handler for every web, checkout and Visa launch. It resolves a display name for
     * analytics, logs the navigation event with finalPrice, and opens HotelPaymentDialog on the
     * redirect URL with a fresh failure listener and mActualAmount. An unrecognised card type
     * keeps pgCardType from the previous call, which is empty at first.
     */
    private fun hotelCheckoutPaymentCallBack(): CallBackUtils.HttpHotelCheckoutPaymentCallBack {
        return CallBackUtils.HttpHotelCheckoutPaymentCallBack { _, _, redirectUrl, mPaymentScreenType, _, _, mStartPaymentName ->
            try {
                val mCurrentDate = Date()
                // The selected gateway wins; otherwise fall back to the card type passed in
                var mCardType = paymentGateWayAdapter!!.selectedPaymentGateWay()?.cardType
                // Example: with no selected gateway and mStartPaymentName "knet", the event is
                // logged as "Knet". If both are null, the !! below throws and the catch prints it,
                // so no dialog opens.
                if (mCardType == null) {
                    mCardType = mStartPaymentName
                }
                val lowerCaseCardType = mCardType!!.lowercase(Locale.ENGLISH)
                if (lowerCaseCardType.equals("rehlatpg", ignoreCase = true)) {
                    pgCardType = "RehlatPG"
                } else if (mCardType.equals("checkout", ignoreCase = true)) {
                    pgCardType = "Checkout"
                } else if (mCardType.equals("ccavenue", ignoreCase = true)) {
                    pgCardType = "CCAvenue"
                } else if (mCardType.equals("tap", ignoreCase = true)) {
                    pgCardType = "tap"
                } else if (mCardType.equals("knet", ignoreCase = true)) {
                    pgCardType = "Knet"
                } else if (mCardType.equals("benefit", ignoreCase = true)) {
                    pgCardType = "Benefit"
                } else if (mCardType.equals("qpay", ignoreCase = true)) {
                    pgCardType = "QPay"
                } else if (mCardType.equals("paypal", ignoreCase = true)) {
                    pgCardType = "PayPal"
                } else if (mCardType.equals("paytabssadad", ignoreCase = true)) {
                    pgCardType = "Paytabssadad"
                } else if (mCardType.equals("fort", ignoreCase = true)) {
                    pgCardType = "Fort"
                } else if (mCardType.equals("visacheckout", ignoreCase = true)) {
                    pgCardType = "Visacheckout"
                } else if (mCardType.equals("samsungpay", ignoreCase = true)) {
                    pgCardType = "Samsungpay"
                } else if (mCardType.equals("installments", ignoreCase = true)) {
                    pgCardType = "Pay in Installments"
                }

                val mFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)

                // mPaymentScreenType must be non-null; paymentWebview passes hotelBookingId in
                // that position.
                mFirebaseAnalyticsTracker.firebaseTrackNavigatingPaymentScreenEvent(
                    mPreferencesManager,
                    pgCardType,
                    finalPrice,
                    mmJsonObject!!,
                    mPaymentScreenType!!,
                    mCurrentDate, mContext!!
                )

                HotelPaymentDialog(
                    mContext!!,
                    mActivity,
                    redirectUrl,
                    getCheckOutFailedStatusListener(),
                    mCallBackItem,
                    httpConnectionManager!!,
                    hotelBookingId!!,
                    mActualAmount,
                    mStartPaymentName,
                    mmJsonObject!!,
                    "",
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Facebook's callbackManager sees every result first. After that, googleSignId goes to the
     * Google sign-in handler and Twitter's default request code goes to the Twitter client. Any
     * other code reaches the Twitter client only after the Twitter button was tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleSignId) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException for a failed or cancelled sign-in; only a
                // successful account reaches the login flow.
                val account = task.getResult(ApiException::class.java)

                commonLoginFlow?.handleSignInResult(account)


            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                e.printStackTrace()
                Log.w(
                    "HotelsPaymentActivity",
                    "signInResult:failed code=" + e.statusCode
                )

            }
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else if (isTwitterClick && client != null) {
            client!!.onActivityResult(requestCode, resultCode, data)
        }
    }




    private fun signIn() {
        // mGoogleSignInClient is inherited and must be non-null when the Google button is tapped.
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, googleSignId)
    }


    /**
     * Builds the country list for the login flow. preparingDomainName adds one entry per key of
     * domain_key_array to domainWiseKaramPointsBeen, while countryDomainList gets the search
     * header and a final Others entry that shows Kuwait's flag and name.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        val limit = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        var countryDomain: CountryDomain? = CountryDomain()
        countryDomain!!.commonName = mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(countryDomain)
        for (i in limit.indices) {
            countryDomain = CountryDomain()
            countryDomain.totalPoint = "0"
            preparingDomainName(countryDomain, limit[i])
        }
        countryDomain = CountryDomain()
        countryDomain.commonName = mContext!!.resources.getString(R.string.others)
        countryDomain.totalPoint = "0"
        countryDomain.resid = R.mipmap.kuwaitfg
        countryDomain.name = "Kuwait"
        // Guests get COM and KWD as the default domain and currency for the Others entry.
        if (!mPreferencesManager.userLoginStatus) {
            countryDomain.domain = "COM"
            countryDomain.currency = "KWD"
        }
        countryDomainList!!.add(countryDomain)
        return countryDomainList!!
    }

    // Fills flag and names for a domain key and, for guests, its domain and currency
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        // BH and QA take their display names from string resources in both languages, while AE,
        // EG, SA and COM set the Arabic text directly when the language is Arabic.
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
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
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
        }
        // An unknown key matches no case, but its entry is still appended with only totalPoint
        // set.
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    /**
     * A tap with an active session first clears it with clearTwitterCookies, which also wipes all
     * user preferences and WebView cookies; the session is then checked again. With no session,
     * authorize starts a new login and its result comes back through onActivityResult.
     */
    fun twitterLoginfunctionality() {
        val twitterLoginButtonRlty = findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty)
        twitterLoginButtonRlty.setOnClickListener {
            isTwitterClick = true
            if (getTwitterSession() != null) {
                clearTwitterCookies(mContext)
            }
            if (getTwitterSession() == null) {
                client?.authorize(this@HotelsPaymentLaterActivity, object : Callback<TwitterSession>() {
                    override fun success(result: Result<TwitterSession>) {

                    }

                    override fun failure(exception: TwitterException) {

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

    fun fetchTwitterEmail() {
        // The cast throws when there is no active session, so this must run only while a session
        // exists.
        val session = TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                if (null != commonLoginFlow) {
                    // The email from the reply is sent with the session's user id and name to the
                    // login flow, which handles the account lookup.
                    commonLoginFlow!!.twitterExternalLoginRequest(result!!.data, session.userId, session.userName)
                }
            }

            override fun failure(exception: TwitterException?) {

            }
        })
    }

    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(result: Result<User>) {
                    // Only the profile image URL is kept, in preferences.
                    val imageProfileUrl = result.data.profileImageUrl
                    mPreferencesManager.setProfileImageUrl(imageProfileUrl)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(this@HotelsPaymentLaterActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears all user preferences, not only Twitter data. API 22 and later use removeAllCookies
     * and flush; older versions use the CookieSyncManager sequence. The Twitter session is cleared
     * last.
     */
    fun clearTwitterCookies(context: Context?) {
        mPreferencesManager.clearUserPreferences()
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

    private fun startTimer() {
        try {
            // Shows mm:ss each second, e.g. 605000 ms left shows 10:05. Minutes are taken within
            // the hour, which a 20-minute countdown never reaches. When the timer ends it backs
            // out unless the activity is already finishing.
            payLaterTimer = object : CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val hms: String = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                    findViewById<CustomFontTextView>(R.id.payLaterTimer).text = hms
                }

                override fun onFinish() {
                    if (!isFinishing) onBackPressed()
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Cancelling stops onFinish from calling onBackPressed on a destroyed activity.
        payLaterTimer?.cancel()
        payLaterTimer = null
        super.onDestroy()
    }

    /**
     * An id that is null or 0 means nothing happens. The booking is turned back into JSON by Gson
     * and wrapped under hotelInfo, the shape the next screens read from
     * mytripshotel_details_object. The status picks the screen, and only CONFIRMED passes true
     * flags to CrossFadeUtils.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        try{
            if (null != myBookingDetails.id && 0 != myBookingDetails.id) {
                val gson = Gson()
                val hotelInfoJson = gson.toJson(myBookingDetails)
                val res = JSONObject(hotelInfoJson)

                val jsonObject = JSONObject()
                jsonObject.put("hotelInfo", res)

                val crossfade = Bundle()
                crossfade.putString("mytripshotel_details_object", jsonObject.toString())

                if (myBookingDetails.status.equals("PENDING-VOUCHER", true)) {
                    CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelBookingFailedActivity::class.java, crossfade, false, false)
                } else if (myBookingDetails.status.equals("CONFIRMED", true)) {
                    CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelPaymentConfirmActivity::class.java, crossfade, true, true)
                } else {
                    CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelBookingPaymentFailedActivity::class.java, crossfade, false, false)
                }
            }
        }catch (e:Exception){
            e.message
        }
    }

    /**
     * Both presenters' failure callbacks leave the screen as it is; a failed lookup shows no
     * dialog.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {

    }

    override fun karamPointsFailure() {

    }

    override fun confirmHotelSuccess(jsonObject: JsonObject) {

    }

    override fun confirmHotelFailure(errorMessage: String) {

    }
}
