package com.app.rehlat.hotels.payment

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelsApiConstants
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import org.json.JSONObject
import java.util.Date
import java.util.Locale

class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {

    private var hotelBookingId: String? = null
    /**
     * 1200 seconds is 20 minutes.
     */
    private var totalSeconds: Long = 1200L
    private var intervalSeconds: Long = 1
    private var supplierId: String? = null
    private var userName: String? = null
    private var emailAddress: String? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var mContext: Context? = null
    private var mIsBankOffer: Boolean = false
    private var mBankOfferCode: String? = null
    private var mmJsonObject: JSONObject? = null
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String = ""
    private var isBankOfferApplied: Boolean = false
    private var misCouponApplied: Boolean = false
    private var couponCode: String = ""
    private var couponPrice: String = ""
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var visaCheckoutUrl: String? = null
    private var totalAmountPayablePriceCurrency: TextView? = null
    private var totalAmountPayablePrice: TextView? = null
    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorcCode: Int? = null
    private var currency: String = ""
    private var convertedAmt: String = ""
    private val googleSignId = 9001

    private val amountControlId: String = "amountControlId"

    /**
     * Needs mmJsonObject, bankOfferBinSeries and the bean's cardType to be set; the !! operators
     * throw otherwise.
     */
    private val checkoutCallBackListener = object : CallBackUtils.HotelCheckoutCallBackListener {
        override fun applyPoductSelection(position: Int, mRadioButton: RadioButton) {
            callingCheckOutPaymentGateWay(
                filteredPaymentGateWayBeanList!![position],mmJsonObject!!,bankOfferBinSeries!!,bankOfferCouponAmount,
                bankOfferCouponCurrency, mIsBankOffer, mRadioButton,filteredPaymentGateWayBeanList!![position].cardType!!,position)
        }
    }

    private var ccAvenuePaymentFailedListener = object : CallBackUtils.CCAvenuePaymentFailedListener {
        override fun ccAvenuePaymentFailed(isCCAvenuePaymentFailed: Boolean) {

        }
    }

    private var visaCheckoutCallBackListener = object : CallBackUtils.VisaCheckoutCallBackListener {
        override fun visaCheckout(position: Int, mRadioButton: RadioButton) {
            val mPaymentGatewayCredentialsList = filteredPaymentGateWayBeanList!![position].getPaymentGatewayCredentials()
            // Uses the first credential's mobile URL; an empty list or a null URL throws. The URL
            // is only stored here.
            val mVisaCheckoutUrl = mPaymentGatewayCredentialsList!![0].getMobileUrl()!!
            this@HotelsPaymentLaterActivity.visaCheckoutUrl = mVisaCheckoutUrl
        }
    }

    private val ccAvenueCallBackListener = object : CallBackUtils.CCAvenueCallBackListener {
        override fun ccAvenuePayment(amountControl: View?, mGateWayBean: PaymentGateWayBean) {
            // supplierId, userName and mBankOfferCode must all be set before this callback fires,
            // or !! throws.
            ccAvenuePaymentOnclick(supplierId!!, userName!!, mBankOfferCode!!, mGateWayBean, amountControl!!)
        }
    }

    private val finalAmountCallbackListener = object : CallBackUtils.FinalAmountCallbackListener {
        override fun finalAmountCallback(finalAmount: Editable) {

            // The BIN check needs at least six digits once dashes are removed; shorter input falls
            // to the last branch and shows the full amount in the booking's own currency.
            if (mIsBankOffer && finalAmount.toString().replace("-","").length >= 6) {
                // Example: "4111-11" becomes "411111", and the offer applies when
                // bankOfferBinSeries contains that text.
                if (bankOfferBinSeries!!.contains(finalAmount.toString().replace("-","").substring(0, 6))) {
                    // The discount is recomputed from totalAmount each time rather than stacked,
                    // so this flag only skips redrawing while the same matching prefix is typed
                    // further.
                    if(!isBankOfferApplied) {
                        try {
                            // Example: totalAmount "100.0" with bankOfferCouponAmount 15.0 gives
                            // 85.0, shown after bankOfferCouponCurrency.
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
                            e.printStackTrace()
                        }
                    }
                } else {
                    // A non-matching BIN restores the full amount but keeps the offer currency
                    // label.
                    isBankOfferApplied = false
                    val totalAmountText = "$bankOfferCouponCurrency ${
                        this@HotelsPaymentLaterActivity.mmJsonObject?.getString("totalAmount")
                            ?.toDouble()?.let { AppUtils.decimalFormatAmountWithTwoDigits(mContext, it) }
                    }"
                    totalAmountPayablePriceCurrency?.text = bankOfferCouponCurrency
                    totalAmountPayablePrice?.text = totalAmountText
                    isBankOfferApplied = false
                }
            } else {
                isBankOfferApplied = false
                val totalAmountText = "${mmJsonObject!!.getString("currency")} ${
                    mmJsonObject?.getString("totalAmount")?.toDouble()
                        ?.let { AppUtils.decimalFormatAmountWithTwoDigits(mContext, it) }
                }"
                totalAmountPayablePriceCurrency?.text = mmJsonObject!!.getString("currency")
                totalAmountPayablePrice?.text = totalAmountText
                isBankOfferApplied = false
            }
        }

    }



    private var paymentGatewayCallBackListener = object : CallBackUtils.HotelPaymentGatewayCallBackListener {
        override fun hotelPaymentGateWay(
            position: Int,
            mRadioButton: RadioButton
        ) {

            // Stamped before branching, so both the e-wallet and the gateway paths record the tap
            // time.
            mPreferencesManager.hotelPayNowClickTime = Date().time

            // Position -1 is the e-wallet path; any other value indexes
            // filteredPaymentGateWayBeanList.
            if (position == -1) {
                try {
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.VISIBLE
                    val domainname = mPreferencesManager.userSelectedDomainName
                    val lang = LocaleHelper.getLanguage(mContext)
                    val bookingJsonObject = JSONObject()
                    val getBookinApiKeys = HotelsApiConstants.GetBookinApiKeys()
                    bookingJsonObject.put(getBookinApiKeys.hOTELBOOKINGID, hotelBookingId)

                    // The callback is registered before the request is built, so it is in place
                    // whenever a response arrives.
                    mCallBackItem.httpHotelEWalletPaymentCallback = getHttpHotelEwalletPaymentCallback(hotelBookingId!!.toInt())

                    //--->Booking API Encrypt
                    val jsonString = bookingJsonObject.toString()
                    val keyId: String = ConfigUtils.getTokenId(mContext)
                    // A token id shorter than six characters throws here; the catch below then
                    // prints it and no request is posted.
                    val subString: String = keyId.substring(0, 6)
                    // Only the encrypted booking JSON is sent, wrapped under "key", with the
                    // encryption version passed separately.
                    val encryptEncryption = CryptoHelper.encrypt(jsonString, subString + "KEY_SUFFIX_PLACEHOLDER")

                    val encryptJSONObject = JSONObject()
                    encryptJSONObject.put("key", encryptEncryption)

                    val encryptionKey = ConfigUtils.getEncryptionVersionNumber(mContext)
                    val bookingApi = mContext!!.getString(R.string.api_hotelewalletpayment)

                    httpConnectionManager!!.postHotelEWalletPaymentReuest(mCallBackItem.httpHotelEWalletPaymentCallback, encryptJSONObject, bookingApi, 18, encryptionKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else {
                val mCardType = filteredPaymentGateWayBeanList!![position].cardType!!
                val mCardTypeLowerCase = mCardType.toLowerCase(Locale.ENGLISH)
                val couponeAmount = if(misCouponApplied) couponPrice.toDouble() else 0.0
                // The order event is sent before the card type is matched or connectivity checked,
                // so it fires for every listed gateway, even when offline.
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

                // Card types that match none of these branches do nothing beyond the order event
                // above.
                if (mCardTypeLowerCase.equals("knet", true)) {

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
                                "Knet")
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
                                "Knet")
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
                            startInAppPayWithCustomSheet(currency, convertedAmt)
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
     * Restarts this screen with its starting intent so data is reloaded after login.
     */
    private val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback() {
        override fun updateDataAfterLoginCallBackListener() {
            // The intent is read before finish() so the restarted screen gets the same extras.
            val intent = intent
            finish()
            startActivity(intent)
        }
    }

}
