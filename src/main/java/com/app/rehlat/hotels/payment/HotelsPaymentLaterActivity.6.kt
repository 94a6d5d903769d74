package com.app.rehlat.hotels.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.ui.CCAvenuePaymentActivity
import com.app.rehlat.payment.ui.FortPaymentActivity
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.lannotix.fortpaymentsdk.FortSdk
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import java.util.Locale
import org.json.JSONObject

/**
 * Hotel checkout screen that launches one payment gateway per selection: a KNET-style web flow, an
 * adapter-driven checkout flow, the Fort SDK, or Samsung Pay with a custom sheet.
 */
class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView,
    HotelBookingInfoView {

    private val TAG = HotelsPaymentLaterActivity::class.java.simpleName
    private var hotelBookingId: String? = null
    private var currency: String = ""
    private var conversionFactor: String? = null

    private var mContext: Context? = null

    private var mmJsonObject: JSONObject? = null
    private var pgCardType: String = ""
    private var supplierId: String? = null
    private var userName: String? = null
    private var emailAddress: String? = null

    /**
     * CCAvenue Payment Variables
     *
     */
    private var mmadaBinSeriesList: MutableList<String>? = null
    private var httpConnectionManager: HttpConnectionManager? = null

    /**
     * Samsung Pay
     */
    private val amountControlId = "sheet_item_amount1"

    /**
     * KNet Payment
     */
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null

    /**
     * Builds an encrypted key for the gateway's hotel mobile URL and hands it to the checkout
     * callback. The credentials list must be non-null and non-empty; both accesses sit outside the
     * try, so a null or empty list throws to the caller.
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
            // getString throws if "hotelBookingId" is absent. The catch below then swallows it and
            // no payment screen opens.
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
            // The encryption key is the first six characters of the token id plus a fixed suffix.
            // A token shorter than six characters throws here, is caught below, and nothing is
            // launched.
            val sec = "$keypre@SECRET_PLACEHOLDER"
            val tokenid1 = CryptoHelper.encrypt(keyjsonstring, sec)

            // The URL takes the form <hotel mobile URL>?key=<encrypted JSON>.
            knetUrl =
                paymentGatewayCredentialsItem.getMobileUrlHotel() + "?key=" + tokenid1
            DebugUtil.debugMessage(
                TAG,
                "----------PAYMENTTTTTTTT---NAVIGATE TO KNET DIALOG--->>>" + paymentGatewayCredentialsItem.getMobileUrlHotel() + "--->>>" + knetUrl
            )
            // hotelBookingId!! throws when the id is unset; that is also absorbed by the catch.
            hotelCheckoutPaymentCallBack().passedData(
                mContext, mActivity, knetUrl, hotelBookingId!!, jsonObject.getString("currency"),
                getCheckOutFailedStatusListener(),pgCardType
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Passes the first credential's hotel URL and access code, together with the bank-offer and
     * mada BIN data, to the adapter, which runs the payment. paymentGateWayAdapter must already be
     * set.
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

        // A missing hotel URL becomes "" rather than null, so the adapter always receives a
        // non-null string.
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

        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "fort-PNR ID : $hotelBookingId")

        val paymentGatewayCredentialsItems =
            mPaymentGateWayBeanList.getPaymentGatewayCredentials()


        // With no credentials, the method returns without feedback, and so does a null SHA or
        // token result below.
        if (paymentGatewayCredentialsItems != null && paymentGatewayCredentialsItems.isNotEmpty()) {
            val paymentGatewayCredentialsItem = paymentGatewayCredentialsItems[0]


            val deviceId = FortSdk.getDeviceId(mContext!!)
            // "EGP" is passed for both currency arguments, matching the currency given to the Fort
            // callback.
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
                    // The callback converts the currency shown to the user, currency, into the
                    // fixed "EGP" output currency.
                    mCallBackItem.httpFortCallBack = getHttpFortCallBack(
                        currency,
                        "EGP",
                        paymentGatewayCredentialsItem.getMerchantIdentifier()!!,
                        paymentGatewayCredentialsItem.getAccessCode()!!
                    )
                    val fortMobileUrl =
                        mContext!!.getString(R.string.api_fortmobile)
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
     * Handles the Fort token response by opening FortPaymentActivity when a token is present, or
     * showing an error dialog and hiding the progress view otherwise.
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
                    // A null or empty sdk_token counts as failure, the same as a missing key.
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
                        // The progress view is hidden on every failure path so the screen is not
                        // left blocked.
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
        try {

            val paymentInfoBundle = Bundle().apply {
                putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            }

            val partnerInfo = PartnerInfo(
                mContext!!.getString(R.string.samsungpay_stage_service_id),
                paymentInfoBundle
            )
            val paymentManager = PaymentManager(mContext, partnerInfo)

            // Underscores are removed from the session key. For example, "ab_12" with booking 9001
            // gives the order id "APPab12HTLSPAY9001", and a null booking id is written as "null".
            val randomNum = Constants.sessionKey1()!!.replace("_", "")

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
            // NumberFormatException extends IllegalArgumentException, so this handler has to stay
            // ahead of the next one or it would never run.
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
     * The randomNum parameter receives the full order id, which becomes the sheet's order number.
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

                // The CCAvenue merchant id is reused as the Samsung Pay merchant id. The sheet
                // uses 3DS, hides the address, and asks for the cardholder name.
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
     * The control id has to equal amountControlId, because onCardInfoUpdated looks the control up
     * by that id. A non-numeric amount such as "12,5" throws NumberFormatException here.
     */
    private fun makeAmountControl(currency: String, convertedAmt: String): AmountBoxControl {
        return AmountBoxControl(amountControlId, currency).apply {
            setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        }
    }


    /**
     * The amount stays fixed for the life of the sheet. On success, control moves to
     * CCAvenuePaymentActivity, which carries the order id and the payment credential.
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
                // The cast only holds because makeAmountControl registered an AmountBoxControl
                // under this id.
                val control =
                    customSheet.getSheetControl(amountControlId) as AmountBoxControl
                // The total is re-set to the same value, so changing card never changes the amount
                // charged.
                control.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(control)
                // `customSheet` is `control`'s parent.
                try {
                    // updateSheet can throw if the sheet is no longer active; the card change is
                    // then simply ignored.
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
                    // Navigation only happens for a positive amount. A zero or negative amount
                    // ends silently after the success toast.
                    if (convertedAmt.toDouble() > 0.0) {
                        // The app locale is re-applied before the next screen opens, so it uses
                        // the user's language.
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


}
