/*
 * Builds and shows a full-screen payment-options dialog for a hotel booking, then routes each
 * tapped gateway row to its own payment flow. All setup happens in the constructor, and only when
 * activityactiveornot is true. It binds the views, formats the payable total and filters the raw
 * gateway list by domain and a try-again flag. Filtering also starts currency resolution for
 * ccavenue, samsungpay and fort rows, which fills the shared currency, convertedAmt and
 * conversionFactor fields, possibly through an asynchronous conversion callback. Click listeners
 * later read those fields to launch the payment screens, so a tap made before the conversion
 * returns sees the earlier values.
 */
package com.app.rehlat.hotels.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils.CCAvenuePaymentFailedListener
import com.app.rehlat.common.callbacks.CallBackUtils.FinalAmountCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.GetCheckOutFailedStatusListener
import com.app.rehlat.common.callbacks.CallBackUtils.HotelCheckoutCallBackListener
import com.app.rehlat.common.callbacks.CallBackUtils.HotelPaymentGatewayCallBackListener
import com.app.rehlat.common.callbacks.CallBackUtils.HttpCurrencyConversionCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpFortCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.VisaCheckoutCallBackListener
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.payment.ui.CCAvenuePaymentActivity
import com.app.rehlat.payment.ui.FortPaymentActivity
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.payfort.fortpaymentsdk.FortSdk
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class HotelsPaymentLayoutDialog {
    companion object {
        private val TAG = HotelsPaymentLayoutDialog::class.java.simpleName
    }

    /**
     * Kept non-null for string and resource lookups; the constructor also copies the same object
     * into the nullable context field, and both are used below.
     */
    private val mContext: Context
    private var context: Context? = null
    val callbackItem: CallBackItem;

    private val mActivity: Activity
    private val mJsonObject: JSONObject
    /**
     * Booking JSON with keys such as totalAmount, currency, hotelBookingId and
     * encryptedHotelBookingId. It is set only when the dialog is built, and the listeners unwrap
     * it with !!.
     */
    private var mmJsonObject: JSONObject? = null
    private var hotelBookingId: String? = null
    private var encryptedBookingId: String? = null
    /**
     * The unfiltered gateway list from the caller. The failure listener filters it again, so it
     * must stay intact after construction.
     */
    private val mmPaymentGateWayBeen: List<PaymentGateWayBean>
    private val mPreferencesManager: PreferencesManager
    /**
     * BIN prefixes handed to the adapter for the checkout row. They are unwrapped with !!, so a
     * checkout tap needs the dialog to have been built.
     */
    private var mmadaBinSeriesList:List<String>?=null


    private val supplierId: String
    private val userName: String
    private val mBankOfferCode: String
    private val emailAddress: String

    private val bankOfferCouponAmount: Double
    private val bankOfferBinSeries: String
    private val bankOfferCouponCurrency: String
    private val mIsBankOffer: Boolean

    private val mBankOfferCouponMsg: String
    private val mActualAmount: Double
    private val mAfterDiscountFromBaseFare: Double

    private val mIsVisaCheckoutOffer: Boolean
    private val misCouponApplied: Boolean
    private val mVisaCheckoutMessage: String
    private val mVisaDiscountAmount: Double
    /**
     * Written by the visa checkout listener from the first credential's mobileUrl.
     */
    private var visaCheckoutUrl: String? = null

    val httpConnectionManager: HttpConnectionManager

    private val PUBLICKEY = ""
    /**
     * Target currency picked by ccAvenuePayment. It is shared by the CCAvenue launch and the
     * Samsung Pay sheet, and whichever of those rows was resolved last sets it.
     */
    private var currency = ""
    /**
     * Amount in the target currency, kept as text. It stays empty until ccAvenuePayment or the
     * conversion response fills it, and empty counts as zero for the CCAvenue launch.
     */
    private var convertedAmt = ""
    /**
     * Set to "0.0" when no conversion is needed; otherwise it is taken from the conversion
     * response.
     */
    private var conversionFactor: String? = null
    private val PRODUCT_ITEM_ID = "productItemId"
    private val PRODUCT_TAX_ID = "productTaxId"
    private val PRODUCT_SHIPPING_ID = "productShippingId"
    private val PRODUCT_FUEL_ID = "productFuelId"
    private val PRODUCT_TOTAL_INTEREST_ID = "productTotalInterestId"

    /**
     * Being a getter, this hands out a new listener object on every read. The listener forwards
     * the tapped row with the bank-offer settings to callingCheckOutPaymentGateWay, and it needs
     * filteredPaymentGateWayBeanList and mmJsonObject to be set already.
     */
    private val checkoutCallBackListener get() = object : HotelCheckoutCallBackListener {
        override fun callCheckoutPayment(position: Int, viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder?) {
            callingCheckOutPaymentGateWay(filteredPaymentGateWayBeanList!![position], mmJsonObject!!, bankOfferBinSeries, bankOfferCouponAmount, bankOfferCouponCurrency, mIsBankOffer, viewHolder!!, filteredPaymentGateWayBeanList!![position].cardType!!,position)
        }
    }

    /**
     * Stores the first credential's mobile URL of the tapped row into visaCheckoutUrl; it starts
     * no payment itself.
     */
    private var visaCheckoutCallBackListener = object : VisaCheckoutCallBackListener {
        override fun callVisaCheckoutPayment(position: Int, viewholder: com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter.ViewHolder) {
            val visaCheckoutAccessToken = filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials!![0].accessCode
            visaCheckoutUrl = filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials!![0].mobileUrl
        }

    }

    /**
     * Reacts to the card-number text. It compares the first six digits, after dashes are removed,
     * against the bank-offer BIN series and shows either the discounted total or the BIN-failed
     * message.
     */
    private val finalAmountCallbackListener get() = object : FinalAmountCallbackListener {
        override fun settingFinalAmountLayouts(sequence: CharSequence?) {

            // Example: "4111-11" loses its dash to become "411111", which is six characters long,
            // so the BIN check runs. "4111-1" has only five digits and falls to the outer else,
            // which hides both the offer and the failure views.
            if (mIsBankOffer && sequence.toString().replace("-", "").length >= 6) {

                // bankOfferBinSeries is a single string, so this is a substring test and not an
                // exact lookup in a list.
                if (bankOfferBinSeries.contains(sequence.toString().replace("-", "").substring(0, 6))) {
                    // Only expands while the offer is hidden, so further keystrokes with the same
                    // matching prefix do not run the expand again or rewrite the prices.
                    if (bankOfferLayout != null && bankOfferLayout!!.visibility == View.GONE) {

                        AppUtils.expand(bankOfferLayout)
                        AppUtils.expand(checkoutSucssessMsgLayout)
                        AppUtils.collapse(useBankcardMsgLayout)

                        try {
                            if (checkoutDiscountPriceCurrency != null) {
                                checkoutDiscountPriceCurrency!!.text = "( - )$bankOfferCouponCurrency"
                            }

                            if (checkoutDiscountPrice != null) {
                                checkoutDiscountPrice!!.text = AppUtils.decimalFormatAmountWithTwoDigits(mContext, bankOfferCouponAmount)
                            }

                            var totalAmount = 0.0
                            val prefixprice = StringBuilder()
                            // A missing or non-numeric totalAmount throws here and is caught
                            // below, which leaves the price views as they were. A null
                            // mmJsonObject yields 0.0 instead.
                            val mPrice = mmJsonObject?.getString("totalAmount")?.toDouble() ?: 0.0
                            // Example: a totalAmount of 100.0 with a coupon of 15.0 gives 85.0. It
                            // is formatted and prefixed with a space before it goes into
                            // checkoutFinalPayablePrice.
                            totalAmount = mPrice - bankOfferCouponAmount
                            prefixprice.append(" ").append(AppUtils.decimalFormatAmountWithTwoDigits(mContext, totalAmount))

                            if (checkoutFinalPayablePriceCurrency != null) {
                                checkoutFinalPayablePriceCurrency!!.text = bankOfferCouponCurrency
                            }
                            if (checkoutFinalPayablePrice != null) {
                                checkoutFinalPayablePrice!!.text = prefixprice.toString()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    // The BIN did not match: the offer view is hidden if it was showing, and the
                    // failure message is shown if it was hidden.
                    if (bankOfferLayout != null && bankOfferLayout!!.visibility == View.VISIBLE) {
                        AppUtils.collapse(bankOfferLayout)
                        AppUtils.collapse(checkoutSucssessMsgLayout)
                    }
                    if (checkout_bin_failed_message_layout != null && checkout_bin_failed_message_layout!!.visibility == View.GONE) {
                        AppUtils.expand(checkout_bin_failed_message_layout)
                    }
                    AppUtils.collapse(useBankcardMsgLayout)


                }
            } else {
                // Offer disabled or fewer than six digits: both the discount view and any failure
                // message are hidden.
                if (bankOfferLayout != null && bankOfferLayout!!.visibility == View.VISIBLE) {
                    AppUtils.collapse(bankOfferLayout)
                    AppUtils.collapse(checkoutSucssessMsgLayout)
                }
                if (checkout_bin_failed_message_layout != null && checkout_bin_failed_message_layout!!.visibility == View.VISIBLE) {
                    AppUtils.collapse(checkout_bin_failed_message_layout)
                }

            }

        }
    }

    /**
     * A new listener object on each read. It compares the row's lowercased cardType against fixed
     * names, so a null cardType throws. Each handled branch also logs an analytics event by
     * casting mActivity to HotelBookingSummaryActivity, so the host must be that activity.
     */
    internal val paymentGatewayCallBackListener: HotelPaymentGatewayCallBackListener get() = object : HotelPaymentGatewayCallBackListener {
        override fun getPaymentGatewayClick(position: Int, viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder) {
            if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true)) {
            } else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)){
            }else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)){
                // Uses the currency and amount resolved earlier by ccAvenuePayment during
                // filtering.
                ccAvenuePaymentOnclick(supplierId, userName, mBankOfferCode)
                (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.PAYMENT_OPTION, "CCAvenue")
            }else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("knet", ignoreCase = true)) {
                // knet and paytabssadad rows both go through paymentWebview with the original
                // booking JSON.
                paymentWebview(filteredPaymentGateWayBeanList!![position],mJsonObject)
                (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.PAYMENT_OPTION, "Knet")
            } else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("paytabssadad", ignoreCase = true)) {
                paymentWebview(filteredPaymentGateWayBeanList!![position],mJsonObject)
                (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.PAYMENT_OPTION, "Sadad")
            } else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("fort", ignoreCase = true)) {
                fortPaymentgateway(filteredPaymentGateWayBeanList!![position])
                (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.PAYMENT_OPTION, "Fort")
            }else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("visacheckout", ignoreCase = true)) {
                paymentVisaCheckoutWebview(filteredPaymentGateWayBeanList!![position],mJsonObject)
                (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.PAYMENT_OPTION, "Visa Checkout")

            }else if (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("samsungpay",ignoreCase = true)){
                // "ready" opens the sheet with the amount resolved during filtering. The two error
                // codes below route to the update or activation pages, and any other status does
                // nothing.
                if (mSamsungPayStatus.equals("ready",ignoreCase = true)){
                    startInAppPayWithCustomSheet(currency,convertedAmt)
                }else if (mSamsungPayErrorcCode!=null && mSamsungPayErrorcCode == -357){// Samsung Pay app needs an update
                    updateSamsungPayApp()
                }else if (mSamsungPayErrorcCode!=null && mSamsungPayErrorcCode == -356){// Samsung Pay app is not activated yet
                    activateSamsungPayApp()
                }
            }
        }
    }

    private var gateWayListView: RecyclerView? = null
    /**
     * The rows actually shown. It is set in the constructor and replaced by the checkout-failure
     * listener, and the click listeners index into it by adapter position.
     */
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null

    /**
     * The booking's own currency and amount, recorded by ccAvenuePayment before any conversion and
     * sent along to CCAvenue as input_currency and input_amount.
     */
    private var inputCurrency: String? = null
    private var inputAmount: String? = null
    private val AMOUNT_CONTROL_ID = "amountControlId"
    /**
     * Samsung Pay error code and status passed into the constructor. They decide whether the
     * samsungpay row is listed and what tapping it does.
     */
    private var mSamsungPayErrorcCode : Int?= null
    private var mSamsungPayStatus : String?= null

    /**
     * These views are bound in the constructor and stay null until then. The bank-offer listener
     * checks them for null, but filterPaymentGateways unwraps useBankcardMsgLayout with !!.
     */
    private var bankOfferLayout : LinearLayout?= null
    private var checkoutSucssessMsgLayout : LinearLayout?= null
    private var useBankcardMsgLayout : LinearLayout?= null
    private var checkoutDiscountPrice : TextView ?= null
    private var checkoutDiscountPriceCurrency : TextView ?= null
    private var checkoutFinalPayablePrice : TextView ?= null
    private var checkoutFinalPayablePriceCurrency : TextView ?= null
    private var checkout_bin_failed_message_layout : LinearLayout ?= null
    private var checkout_bin_failed_message_closeicon : ImageView ?= null

    /**
     * Starts as a no-op listener, so calling it before a real listener is assigned does nothing.
     */
    internal var ccAvenuePaymentFailedListener : CCAvenuePaymentFailedListener = CCAvenuePaymentFailedListener { }

    /**
     * With activityactiveornot false, the constructor only stores its arguments. No dialog is
     * built and mmJsonObject and the view fields stay null.
     */
    @SuppressLint("SetTextI18n")
    constructor(mContext: Context, mActivity: Activity, mJsonObject: JSONObject, mmPaymentGateWayBeen: List<PaymentGateWayBean>, activityactiveornot: Boolean, mPreferencesManager: PreferencesManager, supplierId: String, userName: String, mBankOfferCode: String, emailAddress: String, bankOfferCouponAmount: Double, bankOfferBinSeries: String, bankOfferCouponCurrency: String, mIsBankOffer: Boolean, mBankOfferCouponMsg: String, mActualAmount: Double, mAfterDiscountFromBaseFare: Double, mIsVisaCheckoutOffer: Boolean, misCouponApplied: Boolean, mVisaCheckoutMessage: String, mVisaDiscountAmount: Double, madaBinSeriesList:List<String>, callbackItem: CallBackItem, httpConnectionManager: HttpConnectionManager, samsungPayErrorcode:Int, samsungPayStatus:String) {
        this.mContext = mContext
        this.mActivity = mActivity
        this.mJsonObject = mJsonObject
        this.mmPaymentGateWayBeen = mmPaymentGateWayBeen
        this.mPreferencesManager = mPreferencesManager
        this.supplierId = supplierId
        this.userName = userName
        this.mBankOfferCode = mBankOfferCode
        this.emailAddress = emailAddress
        this.bankOfferCouponAmount = bankOfferCouponAmount
        this.bankOfferBinSeries = bankOfferBinSeries
        this.bankOfferCouponCurrency = bankOfferCouponCurrency
        this.mIsBankOffer = mIsBankOffer
        this.mBankOfferCouponMsg = mBankOfferCouponMsg
        this.mActualAmount = mActualAmount
        this.mAfterDiscountFromBaseFare = mAfterDiscountFromBaseFare
        this.mIsVisaCheckoutOffer = mIsVisaCheckoutOffer
        this.misCouponApplied = misCouponApplied
        this.mVisaCheckoutMessage = mVisaCheckoutMessage
        this.mVisaDiscountAmount = mVisaDiscountAmount
        this.callbackItem = callbackItem
        this.httpConnectionManager = httpConnectionManager
        this.context = mContext


        if (activityactiveornot) {

            // Any exception while building the dialog ends up in the outer catch, and the dialog
            // is then not shown.
            try {
                try {
                    mmJsonObject = mJsonObject
                    // A missing key is caught here so the rest of the dialog still builds, but
                    // hotelBookingId or encryptedBookingId may then stay null.
                    hotelBookingId = mmJsonObject?.getString("hotelBookingId")
                    encryptedBookingId = mmJsonObject?.getString("encryptedHotelBookingId")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // These values must be stored before filterPaymentGateways runs, because it reads
                // mSamsungPayStatus to decide on the samsungpay row.
                mmadaBinSeriesList = madaBinSeriesList
                mSamsungPayErrorcCode = samsungPayErrorcode
                mSamsungPayStatus = samsungPayStatus

                val dialog: Dialog
                dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
                dialog.setContentView(R.layout.paymentoptionsdialog)

                if (dialog.window != null) {
                    // Full device width and full height, so the dialog covers the screen.
                    dialog.window!!.setLayout(AppUtils.getDeviceWidth(context), WindowManager.LayoutParams.MATCH_PARENT)
                }

                val animSlideDown = AnimationUtils.loadAnimation(context, R.anim.popup_show)
                val animSlideUp = AnimationUtils.loadAnimation(context, R.anim.popup_hide)

                // The dotted separator is hidden when a bank offer is active and shown otherwise.
                if (this.mIsBankOffer){
                    dialog.findViewById<View>(R.id.dottedLineLayout).visibility = View.GONE
                }else{
                    dialog.findViewById<View>(R.id.dottedLineLayout).visibility = View.VISIBLE
                }

                val totalAmountPayablePrice = dialog.findViewById<View>(R.id.totalAmountPayablePrice) as TextView
                val totalAmountPayablePriceCurrency = dialog.findViewById<View>(R.id.totalAmountPayablePriceCurrency) as TextView

                // The binding must come before filterPaymentGateways, which sets
                // useBankcardMsgLayout's visibility through !!.
                bankOfferLayout = dialog.findViewById<View>(R.id.bankOfferLayout) as LinearLayout
                checkoutSucssessMsgLayout = dialog.findViewById<View>(R.id.checkout_sucssess_msg_layout) as LinearLayout
                useBankcardMsgLayout = dialog.findViewById<View>(R.id.use_bankcard_message_layout) as LinearLayout
                checkoutDiscountPrice = dialog.findViewById<View>(R.id.checkoutDiscountPrice) as TextView
                checkoutDiscountPriceCurrency = dialog.findViewById<View>(R.id.checkoutDiscountPriceCurrency) as TextView
                checkoutFinalPayablePrice = dialog.findViewById<View>(R.id.checkoutFinalPayablePrice) as TextView
                checkoutFinalPayablePriceCurrency = dialog.findViewById<View>(R.id.checkoutFinalPayablePriceCurrency) as TextView
                checkout_bin_failed_message_layout = dialog.findViewById<View>(R.id.checkout_bin_failed_message_layout) as LinearLayout
                checkout_bin_failed_message_closeicon = dialog.findViewById<View>(R.id.checkout_bin_failed_message_close_icon) as ImageView
                val useCardMsgeTv = dialog.findViewById<View>(R.id.use_card_msge_text) as TextView

                // The close icon only collapses the BIN-failed message; it leaves the dialog open.
                checkout_bin_failed_message_closeicon?.setOnClickListener {
                    AppUtils.collapse(checkout_bin_failed_message_layout)
                }
                dialog.findViewById<View>(R.id.webviewPaymenttermsconditons).setOnClickListener {
                    AppUtils.termsConditions(this.mContext)
                }
                // The offer text is built from two string resources around the coupon message,
                // followed by the coupon amount and currency.
                if (this.mIsBankOffer){
                    useCardMsgeTv.visibility = View.VISIBLE
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(this.mContext.resources.getString(R.string.bank_offer_msg_payment))
                    stringBuilder.append(" ").append(this.mBankOfferCouponMsg).append(" ")
                            .append(this.mContext.resources.getString(R.string.bank_offer_msg_payment_msg))
                            .append(" ")
                    // Arabic puts the amount before the currency and other languages put the
                    // currency first. With 5 and KWD, Arabic ends with "5 KWD" and English with
                    // "KWD 5", using whatever formatDoubleNumber returns for the number.
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                        stringBuilder.append(AppUtils.formatDoubleNumber(this.bankOfferCouponAmount)).append(" ").append(this.bankOfferCouponCurrency)
                    } else {
                        stringBuilder.append(this.bankOfferCouponCurrency).append(" ").append(AppUtils.formatDoubleNumber(this.bankOfferCouponAmount))
                    }
                    useCardMsgeTv.text = stringBuilder.toString()
                }else{
                    useCardMsgeTv.visibility = View.GONE
                }

                // Failures such as a missing key or a non-numeric totalAmount are swallowed here,
                // and the total fields are left unset.
                try {
                    val stringBuilder = StringBuilder()
                    val isArabic = LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)
                    var tempCurrency = ""
                    if (isArabic) {
                        stringBuilder.append(AppUtils.decimalFormatAmountWithTwoDigits(context,this.mJsonObject.getString("totalAmount").toDouble()))
                        stringBuilder.append(" ")
                        // Arabic shows the currency's currency_Arb name from the application's
                        // currency list. If no entry matches the booking currency, tempCurrency
                        // stays empty and only the amount appears.
                        for (obj in (context!!.applicationContext as Application).currencyBeanList) {
                            if (obj.currency.equals(this.mJsonObject.getString("currency"),true)){
                                tempCurrency = obj.currency_Arb
                                break
                            }
                        }
                    } else {
                        tempCurrency = this.mJsonObject.getString("currency")
                        stringBuilder.append(" ").append(AppUtils.decimalFormatAmountWithTwoDigits(context,this.mJsonObject.getString("totalAmount").toDouble()))
                    }
                    totalAmountPayablePriceCurrency.text = tempCurrency
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)){
                        totalAmountPayablePrice.text = ""+stringBuilder.toString()+" "+tempCurrency
                    }else{
                        totalAmountPayablePrice.text = ""+ tempCurrency+" "+stringBuilder.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Assigned and not started: the slide-down is set as the view's animation, while
                // the close button explicitly starts the slide-up.
                val paymentRelativeLayout = dialog.findViewById<RelativeLayout>(R.id.paymentRelativeLayout)
                paymentRelativeLayout.animation = animSlideDown

                // Dismissal waits for onAnimationEnd, so the panel slides out before the dialog is
                // removed.
                dialog.findViewById<View>(R.id.closePaymentOptions).setOnClickListener {
                    animSlideUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            dialog.dismiss()
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }
                    })
                    paymentRelativeLayout.startAnimation(animSlideUp)
                }


                gateWayListView = dialog.findViewById<View>(R.id.gateway_list_view) as RecyclerView
                val verticalLayoutManager = LinearLayoutManager(this.mActivity, LinearLayoutManager.VERTICAL, false)
                if (gateWayListView != null) {
                    gateWayListView!!.layoutManager = verticalLayoutManager
                }

                // The stored CCAvenue try-again preference picks between checkout and CCAvenue for
                // the first row.
                filteredPaymentGateWayBeanList = filterPaymentGateways(this.mmPaymentGateWayBeen,this.mPreferencesManager.getCCAvenueTryAgainStatus())

                // Only checkout rows are marked isSlideDown; this runs on the filtered list before
                // the adapter is attached.
                for (i in filteredPaymentGateWayBeanList!!.indices) {
                    filteredPaymentGateWayBeanList!![i].isSlideDown = filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true)
                }


                if (gateWayListView != null) {
                    gateWayListView!!.adapter = paymentGateWayAdapter
                }
                // The context is cast to Activity, so the constructor needs an Activity context.
                // The dialog is not shown over an activity that is finishing.
                if (!(context as Activity).isFinishing) {
                    dialog.show()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Receives the result of the conversion posted by ccAvenuePayment. It stores the converted
     * amount and factor for the later CCAvenue and Samsung Pay launches, then rebinds the list.
     */
    private fun getHttpCurrencyCCAvenueConversionCallBack(): HttpCurrencyConversionCallBack {
        return object : HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(result: JSONObject) {
                DebugUtil.debugMessage(TAG, "---------getHttpCurrencyCCAvenueConversionCallBack json objectttttttttt--->>>>>>>>>>>>>>>>$result")
                AppUtils.hideProgressDialog()
                try {
                    result.getString("currency")
                    // A missing convertedAmt or conversionFactor throws and is caught, which keeps
                    // the earlier values; at first that is an empty convertedAmt, which blocks the
                    // CCAvenue launch.
                    convertedAmt = result.getString("convertedAmt")
                    conversionFactor = result.getString("conversionFactor")
                    gateWayListView!!.adapter = paymentGateWayAdapter
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            /**
             * On error the progress overlay is hidden and nothing else changes, so convertedAmt
             * keeps its earlier value.
             */
            override fun setErrorJson(error: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }

    /**
     * Called by the adapter's checkout flow. A true status closes the given dialog, hides the
     * bank-offer views and filters the gateways again with try-again set.
     */
    private fun getCheckOutFailedStatusListener(): GetCheckOutFailedStatusListener {
        return GetCheckOutFailedStatusListener { checkoutStatus, dialog ->
            if (checkoutStatus) {
                // Dismisses the dialog handed in by the adapter, not the payment-options dialog
                // itself.
                dialog.dismiss()
                AppUtils.collapse(bankOfferLayout)
                AppUtils.collapse(checkoutSucssessMsgLayout)
                // Passing true here selects CCAvenue over checkout whenever both exist outside EG.
                // The call also runs ccAvenuePayment again for the rows it keeps.
                filteredPaymentGateWayBeanList = filterPaymentGateways(mmPaymentGateWayBeen,checkoutStatus)
                gateWayListView!!.adapter = paymentGateWayAdapter
            }
        }
    }

    /**
     * Launches CCAvenue with the amount and currency resolved earlier by ccAvenuePayment.
     * An empty or non-numeric convertedAmt counts as zero, so nothing is launched until the
     * amount is known.
     */
    private fun ccAvenuePaymentOnclick(supplierId: String, userName: String, bankOfferCode: String) {
        // currency was set by ccAvenuePayment during filtering; it is logged before the launch.
        DebugUtil.debugMessage(TAG, "--------currencycurrencycurrencycurrencycurrency------>>>>>>>>>>>>>>>>>>>$currency")
        (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent("Payments", "PayNow", "credit/debit-PNR ID : $hotelBookingId")
        // The CCAvenue screen receives the converted amount and target currency together with the
        // original input currency, input amount and conversion factor.
        val bundle = Bundle()
        bundle.putString("supplierId", supplierId)
        bundle.putString("username", userName)
        bundle.putString("amount", convertedAmt)
        bundle.putString("currency", currency)
        bundle.putString("pnrId", hotelBookingId)
        bundle.putString("input_currency", inputCurrency)
        bundle.putString("input_amount", inputAmount)
        bundle.putString("conversion_factor", conversionFactor)
        bundle.putString("bank_offer_coupon_code", bankOfferCode)
        bundle.putString("comingfrom", "hotels")
        bundle.putString("service_type", "HOTELS")
        // Example: "" or "abc" becomes 0.0 and nothing launches. "12.50" is positive, so
        // CCAvenuePaymentActivity opens.
        if ((convertedAmt.toDoubleOrNull() ?: 0.0) > 0) {
            // The saved language is applied again before the activity switch, so the next screen
            // keeps the app locale.
            LocaleHelper.setLocale(context,LocaleHelper.getLanguage(context))
            CrossFadeUtils.crossFadeAnimation(mActivity, CCAvenuePaymentActivity::class.java, bundle, false, false)
        }
    }

    /**
     * Reached from a visacheckout tap. It logs an analytics event and reads the booking total only
     * when no visa checkout offer is active.
     */
    private fun paymentVisaCheckoutWebview(visaCheckoutGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {

        (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent("Payments", "PayNow", "knet-PNR ID : " + hotelBookingId)

        // The first credential is read outside the try, so a null or empty credential list throws
        // to the caller.
        val mItem = visaCheckoutGateWayBean.paymentGatewayCredentials!![0]

        try {
            var finalAmount = 0.0
            if (!mIsVisaCheckoutOffer){
                finalAmount = java.lang.Double.parseDouble(jsonObject.getString("totalAmount"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shared by knet and paytabssadad taps. It builds the hosted-payment URL for the booking in
     * the current language.
     */
    private fun paymentWebview(knetGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {

        (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker!!.trackEvent("Payments", "PayNow", "knet-PNR ID : " + hotelBookingId)

        // Needs at least one credential; this read happens before the try.
        val mItem = knetGateWayBean.paymentGatewayCredentials!![0]

        try {
            // The URL is the row's mobileUrlHotel, then the lowercased language code, a slash and
            // encryptedHotelBookingId. For example, a base "B/", language "en" and id "x9" give
            // "B/en/x9".
            val urlWithLanguage = mItem.mobileUrlHotel + LocaleHelper.getLanguage(context)?.lowercase(Locale.ENGLISH) + "/" + jsonObject.getString("encryptedHotelBookingId")
            DebugUtil.debugMessage(TAG, "----------PAYMENTTTTTTTT---NAVIGATE TO KNET DIALOG--->>>"+mItem.mobileUrlHotel+"--->>>"+urlWithLanguage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Hands everything the adapter needs for the inline checkout card flow to the tapped row's
     * adapter, including the failure listener that switches the list to try-again.
     */
    private fun callingCheckOutPaymentGateWay(checkoutPaymentGateWayBean: PaymentGateWayBean, jsonObject: JSONObject, mBankOfferBinSeries: String, mBankOfferCouponAmount: Double, mBankOfferCurrencyCode: String,
                                              isBankOffer: Boolean, viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder, cardType:String,position:Int)
    {

        // Only the first credential is used for the URL and access code.
        val mItem: PaymentGatewayCredentialsItem = checkoutPaymentGateWayBean.paymentGatewayCredentials!![0]
        checkout_bin_failed_message_closeicon?.setColorFilter(Color.DKGRAY);

        // Falls back to an empty string when the credential has no mobileUrlHotel, because the
        // adapter takes a non-null String.
        var sdkUrl : String = "";
        if (mItem.mobileUrlHotel != null) {
            sdkUrl = mItem.mobileUrlHotel!!;
        }

        // hotelBookingId, accessCode and mmadaBinSeriesList are unwrapped with !!, so each must be
        // present before a checkout tap.
        paymentGateWayAdapter!!.setCheckouPaymentValues(jsonObject,sdkUrl,hotelBookingId!!,getCheckOutFailedStatusListener(),mBankOfferBinSeries,mBankOfferCouponAmount,
                mBankOfferCurrencyCode,isBankOffer, mItem.accessCode!!,viewHolder,cardType,mmadaBinSeriesList!!,position)

    }

    /**
     * Builds the visible rows from the raw gateways, based on the domain and the try-again flag.
     * It also sets the bank-card hint view and starts currency resolution for some rows.
     */
    private fun filterPaymentGateways(mpaymentGateWayBeen: List<PaymentGateWayBean>,tryagainstatus:Boolean): List<PaymentGateWayBean>{

        val mPaymentGatewayLength = mpaymentGateWayBeen.size
        var mCheckoutIndex = -1
        var mKnetIndex = -1
        var mCCAvenueIndex = -1
        var mFortIndex = -1
        var mVisacheckoutIndex = -1
        var mMada = -1
        var mPayTabsSadad = -1
        var mSamsungPay = -1
        var mFortAvailable = false
        var mCheckoutAvailable = false
        var mKnetAvailable = false
        var mCCAvenueAvailable = false
        var mFalgForSamsungPay = false
        var visacheckoutAvailable = false
        var mMadaAvailable = false
        var mPayTabSadadAvailable = false

        // For each cardType, only the index of its last match is kept, so when a type appears
        // twice the later entry wins.
        for (i in 0 until mPaymentGatewayLength) {

            // Because this sets useBankcardMsgLayout's visibility, the views must already be bound
            // before this runs.
            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true)) {
                mCheckoutIndex = i
                mCheckoutAvailable = true

                if (mIsBankOffer){
                    useBankcardMsgLayout!!.visibility = View.VISIBLE
                }else{
                    useBankcardMsgLayout!!.visibility = View.GONE
                }
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("knet", ignoreCase = true)) {
                mKnetIndex = i
                mKnetAvailable = true
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)) {
                mCCAvenueIndex = i
                mCCAvenueAvailable = true
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("visacheckout", ignoreCase = true)) {
                mVisacheckoutIndex = i
                visacheckoutAvailable = true
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("fort", ignoreCase = true)) {
                mFortIndex = i
                mFortAvailable = true
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("MADA", ignoreCase = true)) {
                mMada = i
                mMadaAvailable = true
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("PayTabsSadad", ignoreCase = true)) {
                mPayTabsSadad = i
                mPayTabSadadAvailable = true
            }

            if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("samsungpay", ignoreCase = true)){
                mSamsungPay = i
                mFalgForSamsungPay = true
            }

            if (mPreferencesManager.getRehlatPgStatus()){
                if (mpaymentGateWayBeen[i].cardType!!.lowercase(Locale.ENGLISH).equals("RehlatPG", ignoreCase = true)){

                }
            }
        }


        // The output order is fixed: in EG, fort then knet. Elsewhere: checkout or CCAvenue, knet,
        // mada and sadad (SA only), visacheckout, then samsungpay (AE only).
        val mPaymentGateways = ArrayList<PaymentGateWayBean>()
        // EG lists only fort and knet, each only if it is present; other gateways are left out
        // there.
        if (mPreferencesManager.getUserSelectedDomainName().equals("EG",ignoreCase = true)){
            if (mFortAvailable && mKnetAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mFortIndex])
                mPaymentGateways.add(mpaymentGateWayBeen[mKnetIndex])
            }else if (!mFortAvailable && mKnetAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mKnetIndex])
            }else if (mFortAvailable && !mKnetAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mFortIndex])
            }
        }else{
            // Together these branches prefer CCAvenue when try-again is set and checkout
            // otherwise, falling back to whichever of the two exists. With neither present, no row
            // is added here.
            if(tryagainstatus && mCheckoutAvailable && mCCAvenueAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mCCAvenueIndex])
            }else if(!tryagainstatus && mCheckoutAvailable && mCCAvenueAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mCheckoutIndex])
            }else if (!tryagainstatus && mCheckoutAvailable && !mCCAvenueAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mCheckoutIndex])
            }else if (tryagainstatus && !mCheckoutAvailable && mCCAvenueAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mCCAvenueIndex])
            }else if (!tryagainstatus && !mCheckoutAvailable && mCCAvenueAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mCCAvenueIndex])
            }else if (tryagainstatus && mCheckoutAvailable && !mCCAvenueAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mCheckoutIndex])
            }
            // knet is added for every domain other than EG whenever it is present.
            if (mKnetAvailable) {
                mPaymentGateways.add(mpaymentGateWayBeen[mKnetIndex])
            }
            // mada and PayTabsSadad are offered only in the SA domain.
            if (mPreferencesManager.getUserSelectedDomainName().equals("SA",ignoreCase = true)){
                if (mMadaAvailable) {
                    mPaymentGateways.add(mpaymentGateWayBeen[mMada])
                }
                if (mPayTabSadadAvailable) {
                    mPaymentGateways.add(mpaymentGateWayBeen[mPayTabsSadad])
                }
            }
            // visacheckout is added in every domain other than EG whenever it is present.
            if (visacheckoutAvailable){
                mPaymentGateways.add(mpaymentGateWayBeen[mVisacheckoutIndex])
            }
            // The samsungpay row is listed in the AE domain when it is present and the status is
            // "ready" or "notready". Any other status leaves it out.
            if (mPreferencesManager.getUserSelectedDomainName().equals("AE",ignoreCase = true)){

                // The "notready" case does not check mFalgForSamsungPay, so the index check on the
                // next line is what keeps an absent row from being added.
                if ((mFalgForSamsungPay && mSamsungPayStatus?.length != 0 && mSamsungPayStatus.equals("ready",true))
                        || (mSamsungPayStatus.equals("notready",true))){
                    if (mSamsungPay>=0){
                        mPaymentGateways.add(mpaymentGateWayBeen[mSamsungPay])
                    }
                }
            }
        }
        // Runs ccAvenuePayment for each ccavenue, samsungpay or fort row. The shared currency
        // fields are overwritten each time, so the last such row in list order decides them; in AE
        // with try-again set, that is samsungpay after CCAvenue.
        for (indexcheckout in mPaymentGateways){
            if (indexcheckout.cardType!!.lowercase(Locale.ENGLISH).contains("ccavenue") || indexcheckout.cardType!!.lowercase(Locale.ENGLISH).contains("samsungpay") || indexcheckout.cardType!!.lowercase(Locale.ENGLISH).contains("fort")){
                // mmJsonObject is unwrapped here, so filtering needs the booking JSON to be set
                // first.
                ccAvenuePayment(indexcheckout,mmJsonObject!!)
            }
        }
        return mPaymentGateways
    }


    /**
     * Picks the target currency for the row and either copies the booking amount directly or
     * starts a server conversion. It records the input currency and amount for later launches.
     */
    private fun ccAvenuePayment(ccAvenuepaymentGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {


        try {
            var mCurrencyList = ""
            // With no credentials, the booking currency is used as it is, which means no
            // conversion.
            if (ccAvenuepaymentGateWayBean.paymentGatewayCredentials!!.size > 0) {
                for (j in ccAvenuepaymentGateWayBean.paymentGatewayCredentials!!.indices) {
                    val mCurrencyItem: PaymentGatewayCredentialsItem = ccAvenuepaymentGateWayBean.paymentGatewayCredentials!![j]
                    DebugUtil.debugMessage(TAG, "--------PAYMENT GATEWAY CCAVENUE CURRENCYYYY--------" + jsonObject.getString("currency") + "--->>>>" + mCurrencyItem.currency)
                    // fort rows always target EGP. This check sits inside the credential loop, so
                    // it applies only when credentials exist.
                    if (ccAvenuepaymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("fort",ignoreCase = true)){
                        mCurrencyList = "EGP"
                    }else{
                        // A credential matching the booking currency is used and the loop stops.
                        // Each non-matching credential sets AED, so AED remains only if no
                        // credential matches.
                        if (jsonObject.getString("currency").equals(mCurrencyItem.currency,ignoreCase = true)) {
                            mCurrencyList = mCurrencyItem.currency!!
                            break
                        } else {
                            // Example: a booking in KWD with credentials [SAR, AED] ends with AED,
                            // and a conversion is requested. A booking in SAR with [SAR] stops at
                            // SAR, and no request is made.
                            mCurrencyList = "AED"
                        }
                    }
                }
            } else {
                mCurrencyList = jsonObject.getString("currency")
            }
            currency = mCurrencyList
            inputCurrency = jsonObject.getString("currency")
            inputAmount = jsonObject.getString("totalAmount")

            DebugUtil.debugMessage(TAG, "-------CURRENCYYYY---JSON OBJECTTTTT-----$mCurrencyList")

            // Same currency: the booking total is the final amount, and the factor is recorded as
            // "0.0".
            if (jsonObject.getString("currency")
                            .equals(mCurrencyList, ignoreCase = true)) {
                convertedAmt = jsonObject.getString("totalAmount")
                conversionFactor = "0.0"
            } else {
                // A progress overlay is shown here; both branches of the conversion callback hide
                // it again.
                AppUtils.overlayShowProgressBar(context)

                val jsonObjectRequest = JSONObject()
                jsonObjectRequest.put("InputCurrency", jsonObject.getString("currency"))
                jsonObjectRequest.put("OutPutCurrency", mCurrencyList)
                jsonObjectRequest.put("InputAmount", jsonObject.getString("totalAmount"))
                (mActivity as HotelBookingSummaryActivity).callbackItem?.httpCurrencyConversionCallBack = getHttpCurrencyCCAvenueConversionCallBack()
                val mRequestURL = mContext.getString(R.string.api_currencyconversion)
                DebugUtil.debugMessage(TAG, "--------PAYMENT GATEWAY CCAVENUE CURRENCYYYY-11111111111111--JSON OBJECTTTTT-----$jsonObjectRequest")
                // The callback is stored on the activity's callbackItem and read back from there
                // for the request. The response then reaches
                // getHttpCurrencyCCAvenueConversionCallBack.
                mActivity.httpConnectionManager?.postCurrencyConversionReuest(mActivity.callbackItem!!.httpCurrencyConversionCallBack, jsonObjectRequest, mRequestURL, 15,ConfigUtils.getVersionNumber(context))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reached from a fort tap. It builds a signed SDK-token request from the first credential and
     * posts it; the response arrives in getHttpFortCallBack.
     */
    private fun fortPaymentgateway(mPaymentGateWayBeanList: PaymentGateWayBean) {

        (mActivity as HotelBookingSummaryActivity).googleAnalyticsTracker?.trackEvent("Payments", "PayNow", "fort-PNR ID : " + hotelBookingId)

        val mItem = mPaymentGateWayBeanList.paymentGatewayCredentials

        // With no credentials nothing happens, and no message is shown.
        if (mItem != null && mItem.size > 0){

            val mAccessCode = mItem[0].accessCode
            val mMerchantIdentifier = mItem[0].merchantIdentifier
            val mRequestPhrase = mItem[0].phrase
            // The fort flow always uses EGP, which is passed twice to the signing and request
            // helpers.
            val mFortPaymentCurrency = "EGP"
            val mRequestUrl = mItem[0].apiRequestUrl3D

            // The device ID from FortSdk is part of both the signature and the request body.
            val  deviceId = FortSdk.getDeviceId(context!!)

            val sdkToken = AppUtils.SHACreation(mContext,mActivity,deviceId,mContext.getString(R.string.fort_sdk_token),mMerchantIdentifier,mAccessCode,mRequestUrl,mFortPaymentCurrency,mRequestPhrase,mFortPaymentCurrency)

            // If signing or building the request returns null, the flow stops silently.
            if (sdkToken != null){
                val requestJson = AppUtils.tokenRequest(sdkToken,deviceId,mContext.getString(R.string.fort_sdk_token),mMerchantIdentifier,mAccessCode,mRequestUrl,mFortPaymentCurrency, mFortPaymentCurrency, mContext,mActivity)
                if (requestJson != null){
                    // The callback is set on this object's callbackItem, while the request reads
                    // it from the activity's callbackItem. The two line up only when the
                    // constructor was given that same callbackItem.
                    callbackItem.httpFortCallBack = getHttpFortCallBack(currency,mFortPaymentCurrency,mMerchantIdentifier!!,mAccessCode!!)
                    val mRequestURL = mContext.getString(R.string.api_fortmobile)
                    httpConnectionManager.postFortReuest(mActivity.callbackItem?.httpFortCallBack, requestJson, mRequestURL, 12, ConfigUtils.getVersionNumber(context))
                }
            }
        }
    }

    /**
     * Turns the token response into either a launch of FortPaymentActivity or an error dialog. The
     * currency, merchant identifier and access code are captured from the request.
     */
    private fun getHttpFortCallBack(currency : String, currencyType:String, merchantIdentifier:String, accessCode: String): HttpFortCallBack {
        return object : HttpFortCallBack {
            override fun setSuccessResponse(result: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    // A missing, null or empty sdk_token counts as failure and shows the
                    // payment_error dialog.
                    if (!result.isNull("sdk_token") && result.getString("sdk_token").isNotEmpty()) {

                        DebugUtil.debugMessage(TAG, "----------------NAVIGATE TO FORTPAYMENTACTIVITY-->>>>>>>>>>>>>>>>>>>>>>>>")
                        val sdkToken = result.getString("sdk_token")
                        val bundle = Bundle()

                        // The bundle keys use flight-style names. The total comes from the booking
                        // JSON, and the input currency comes from the stored preference rather
                        // than from the booking.
                        bundle.putString("selected_flight_final_price", mmJsonObject?.getString("totalAmount"))
                        bundle.putString("selected_flight_input_final_currency", mPreferencesManager.getCurrencyType())
                        bundle.putString("merchant_identifier", merchantIdentifier)
                        bundle.putString("access_code", accessCode)
                        bundle.putString("selected_flight_output_final_currency", currencyType)
                        bundle.putString("bookingid", hotelBookingId)
                        bundle.putString("supplierId", supplierId)
                        bundle.putString("traveller_name", userName)
                        bundle.putString("email_address", emailAddress)
                        bundle.putString("sdk_token", sdkToken)
                        bundle.putString("currency", currency)
                        bundle.putString("pnrId", hotelBookingId)
                        bundle.putString("product_type", "hotels")
                        CrossFadeUtils.crossFadeAnimation(mActivity, FortPaymentActivity::class.java, bundle, false, false)

                    } else {
                        // The error dialog's secondary text view is hidden, leaving only the
                        // message.
                        val errorMessage = mContext.getString(R.string.payment_error)
                        val dialog = AppUtils.displayDialog(context, errorMessage)
                        val textView = dialog.findViewById<View>(R.id.dialog_leavingcountry_whitetext_tv)
                        textView.visibility = View.GONE
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * On a request error the message is taken from the error JSON by
             * APIUtils.getErrorMessage.
             */
            override fun setErrorJson(error: JSONObject) {
                AppUtils.hideProgressDialog()
                val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(
                        error))
                val textView = dialog.findViewById<View>(R.id.dialog_leavingcountry_whitetext_tv)
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * Setting the adapter again makes the list rebind all rows. Before the dialog is built, both
     * fields are null and this does nothing.
     */
    fun paymentGatewayAdapterNotifyDataSetchanged(){
        if (gateWayListView != null && paymentGateWayAdapter != null) {
            gateWayListView!!.adapter = paymentGateWayAdapter
        }
    }

    /**
     * Opens the Samsung Pay custom sheet for the resolved amount. The SDK exceptions listed below
     * each produce their own toast instead of being thrown.
     */
    private fun startInAppPayWithCustomSheet(currency: String,convertedAmt:String) {
        try {
            val extraInfo = Bundle()
            extraInfo.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            val partnerInfo = PartnerInfo(mContext.getString(R.string.samsungpay_stage_service_id), extraInfo)

            val paymentManager = PaymentManager(mContext, partnerInfo)
            // The order number is built as "APP", the session key with underscores removed,
            // "HTLSPAY" and the booking ID. For example, a session key "ab_cd" and booking "123"
            // give "APPabcdHTLSPAY123".
            val randomNum = "APP"+Constants.sessionKey1()!!.replace("_", "")+"HTLSPAY"+""+hotelBookingId
            // The same order number is passed to the sheet and the listener, and the success
            // handler reads it back from the response.
            paymentManager.startInAppPayWithCustomSheet(makeCustomSheetPaymentInfo(currency,convertedAmt,randomNum), transactionListener(paymentManager,currency,convertedAmt,randomNum))
        } catch (e: NullPointerException) {
            Toast.makeText(mContext, TAG + "All mandatory fields cannot be null.", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Toast.makeText(mContext, TAG + "IllegalStateException", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            // An empty or non-numeric convertedAmt fails in makeAmountControl and ends up here.
            // This catch comes before IllegalArgumentException, its superclass, so it keeps its
            // own message.
            Toast.makeText(mContext, TAG + "Amount values is not valid", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(mContext, TAG + "PaymentInfo values are not valid or all mandatory fields are not set.", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * The sheet holds only the amount box. It uses the 3DS protocol, shows no address, asks for
     * the card-holder name and is not recurring; the allowed brands come from AppUtils.
     */
    private fun makeCustomSheetPaymentInfo(currency: String, convertedAmt: String, randomNum:String): CustomSheetPaymentInfo {
        val allowedBrands = AppUtils.getSPaySupportedCardsList()

        val amountBoxControl = makeAmountControl(currency,convertedAmt)

        // Make a custom sheet using amount box.
        val customSheet = CustomSheet()
        customSheet.addControl(amountBoxControl)

        // The merchant ID is the CCAvenue merchant ID from ConfigUtils, so the sheet is tied to
        // that gateway's account.
        val customSheetPaymentInfo = CustomSheetPaymentInfo.Builder()
            .setMerchantId(ConfigUtils.getCCAvenueMerchantId(mContext))
            .setMerchantName(mContext.getString(R.string.api_samsungpay_merchantname))
            .setOrderNumber(randomNum)
            .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
            .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
            .setAllowedCardBrands(allowedBrands)
            .setCardHolderNameEnabled(true)
            .setRecurringEnabled(false)
            .setCustomSheet(customSheet)
            .build()


        return customSheetPaymentInfo
    }

    /**
     * The control is registered under AMOUNT_CONTROL_ID, which the card-change handler uses to
     * find it again.
     */
    private fun makeAmountControl(currency: String,convertedAmt:String): AmountBoxControl {
        // make amount control
        val amountBoxControl = AmountBoxControl(AMOUNT_CONTROL_ID, currency)
        amountBoxControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        return amountBoxControl
    }

    /**
     * Handles the sheet's callbacks. On success it forwards the payment data to
     * CCAvenuePaymentActivity, and on failure it shows the error code in a toast.
     */
    private fun transactionListener(paymentManager: PaymentManager, currency: String, convertedAmt: String, randomNum: String): PaymentManager.CustomSheetTransactionInfoListener {
        return object : PaymentManager.CustomSheetTransactionInfoListener {

            /**
             * When the user changes cards, the same total is set again and updateSheet is called;
             * without that update, the sheet is not refreshed after the change.
             */
            override fun onCardInfoUpdated(selectedCardInfo: CardInfo, customSheet: CustomSheet) {

                Toast.makeText(mContext, "------------CARDINOUPDATED--->>>>", Toast.LENGTH_LONG).show()
                val control = customSheet.getSheetControl(AMOUNT_CONTROL_ID) as AmountBoxControl
                // convertedAmt is the value captured when the sheet opened, not the current field.
                control.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(control)

                try {
                    // Call updateSheet to notify the changed custom sheet.
                    paymentManager.updateSheet(customSheet)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }

            /**
             * The converted amount and target currency are reused as the input values, and
             * hotelbookingid carries the booking while pnrId and pnr are null.
             */
            override fun onSuccess(response: CustomSheetPaymentInfo,
                                   paymentCredential: String,
                                   extraPaymentData: Bundle){
                Toast.makeText(mContext, "------------ONSUCCESSS--->>>>", Toast.LENGTH_LONG).show()

                try {
                    val bundle  = Bundle()
                    bundle.putString("supplierId", supplierId)
                    bundle.putString("username", userName)
                    bundle.putString("amount", convertedAmt)
                    bundle.putString("currency", currency)
                    bundle.putString("pnrId", null)
                    bundle.putString("pnr", null)
                    bundle.putString("hotelbookingid",hotelBookingId)
                    bundle.putString("input_currency", currency)
                    bundle.putString("input_amount", convertedAmt)
                    bundle.putString("conversion_factor", conversionFactor)
                    bundle.putParcelable("paymentData", response)
                    bundle.putString("paymentData", paymentCredential)
                    bundle.putString("samsungpay_orderid", response.getOrderNumber())
                    bundle.putString("service_type", "HOTELS")
                    // Only a positive amount launches the next screen. A parse failure lands in
                    // the catch, and nothing is launched.
                    if (java.lang.Double.parseDouble(convertedAmt) > 0){
                        // The language is applied again before the switch, as in
                        // ccAvenuePaymentOnclick.
                        LocaleHelper.setLocale(mContext,LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(mActivity,CCAvenuePaymentActivity::class.java,bundle,false,false)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            /**
             * The saved PNR JSON and input values are read inside a try, so a missing or malformed
             * preference only prints a stack trace before the toast.
             */
            override fun onFailure(errorCode: Int, errorData: Bundle) {
                DebugUtil.debugMessage(TAG, "ERROR DATA----------####----->>>>>>>>>>>>>>>>>>>"+errorData)
                try {
                    val mInputCurrencyType = inputCurrency
                    val mInputAmount = inputAmount
                    val mPnrJsonObject = JSONObject(mPreferencesManager.getPnrJsonObject())
                    val mPnr = mPnrJsonObject.getString(PaymentConstants.PNRID)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Shown in every failure case, after the read above.
                Toast.makeText(mContext, "Transaction : onFailure : $errorCode", Toast.LENGTH_LONG).show()
            }
        }
    }


    /**
     * Copies each bundle entry into a JSONObject and returns it as text.
     */
    fun bundleToJson(bundle: Bundle): String {
        val json = JSONObject()
        for (key in bundle.keySet()) {
            try {
                // org.json drops a key whose value is null and throws JSONException for values it
                // rejects; that key is then skipped while the others are kept.
                json.put(key, bundle.get(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return json.toString()
    }


    /**
     * Opens the Samsung Pay activation flow, using the same partner info as the payment sheet; it
     * is reached from the samsungpay tap on error code -356.
     */
    private fun activateSamsungPayApp() {
        val extraInfo = Bundle()
        extraInfo.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext.getString(R.string.samsungpay_stage_service_id), extraInfo)
        val samsungPay = SamsungPay(mContext, partnerInfo)
        samsungPay.activateSamsungPay()
    }

    /**
     * Opens the Samsung Pay update page, reached from the samsungpay tap on error code -357.
     */
    private fun updateSamsungPayApp() {
        val extraInfo = Bundle()
        extraInfo.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext.getString(R.string.samsungpay_stage_service_id), extraInfo)
        val samsungPay = SamsungPay(mContext, partnerInfo)
        samsungPay.goToUpdatePage()
    }

}
