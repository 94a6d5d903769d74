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
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.ui.CCAvenuePaymentActivity
import com.app.rehlat.payment.ui.FortPaymentActivity
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.lannotix.fortpaymentsdk.FortSdk
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import org.json.JSONObject

/**
 * Hotel payment screen. It starts the Fort SDK flow through a server token and the Samsung Pay
 * custom-sheet flow, and both hand off to a payment activity through a Bundle.
 */
class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView, CCAvenueView {

    private var httpConnectionManager: HttpConnectionManager? = null
    private var mContext: Context? = null
    private var hotelBookingId: String? = null
    private var conversionFactor: String? = null
    private var mmJsonObject: JSONObject? = null
    private var userName: String? = null
    private var supplierId: String? = null
    // assigned during construction
    internal var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener
    private var emailAddress: String? = null
    private val TAG = HotelsPaymentLayoutActivity::class.java.simpleName
    private var inputCurrency: String? = null
    private var inputAmount: String? = null
    private var currency = ""

    // assigned during construction
    private val AMOUNT_CONTROL_ID: String

    private fun fortPaymentgateway(mPaymentGateWayBeanList: PaymentGateWayBean) {
        getGoogleAnalyticsTracker().trackEvent("Payments", "PayNow", "fort-PNR ID : " + hotelBookingId)
        val mPaymentGetwayCredentialList = mPaymentGateWayBeanList.getPaymentGatewayCredentials()

        // Only the first credential is used. A null or empty list, a null signature or a null
        // token request ends the method with no request and no message.
        if (mPaymentGetwayCredentialList!= null && mPaymentGetwayCredentialList.size > 0) {
            val mList = mPaymentGetwayCredentialList[0]
            // The same device_id goes into both the signature and the token request, so they
            // describe one device.
            val device_id = FortSdk.getDeviceId(mContext!!)
            // collect params and call SDK token API

            val signature = AppUtils.SHACreation(mContext, getMActivity(), device_id, mContext!!.getString(R.string.fort_sdk_token), mList.merchantIdentifier, mList.accessCode, mList.apiRequestUrl3D, "EGP", mList.phrase, "EGP")
            if (signature != null) {
                val tokenRequestObject = AppUtils.tokenRequest(signature, device_id, mContext!!.getString(R.string.fort_sdk_token), mList.merchantIdentifier, mList.accessCode, mList.apiRequestUrl3D, "EGP", "EGP", mContext, getMActivity())
                if (tokenRequestObject != null) {
                    // The callback is stored before the request is posted so the response reaches
                    // it. The !! throws if the first credential lacks merchantIdentifier or
                    // accessCode.
                    mCallBackItem.httpFortCallBack = getHttpFortCallBack(currency, "EGP", mList.merchantIdentifier!!, mList.accessCode!!)
                    httpConnectionManager!!.postFortReuest(mCallBackItem.httpFortCallBack, tokenRequestObject, mContext!!.getString(R.string.api_fortmobile), 12, ConfigUtils.getVersionNumber(mContext))

                }
            }
        }

    }

    private fun getHttpFortCallBack(currency: String?,  currencyType: String, merchantIdentifier: String, accessCode: String): CallBackUtils.HttpFortCallBack {
        return object : CallBackUtils.HttpFortCallBack {
            override fun setSuccessResponse(mResponseObj: JSONObject) {
                // The progress dialog is hidden first, so every outcome below, including a
                // swallowed exception, leaves no dialog showing.
                AppUtils.hideProgressDialog()
                try {
                    // isNull covers both a missing key and a JSON null. An empty token falls
                    // through to the length check below.
                    if (!mResponseObj.isNull("sdk_token")) {
                        if (mResponseObj.getString("sdk_token").length != 0) {
                            DebugUtil.debugMessage(TAG, "----------------NAVIGATE TO FORTPAYMENTACTIVITY-->>>>>>>>>>>>>>>>>>>>>>>>")
                            var sdkToken = mResponseObj.getString("sdk_token")

                            val mBundle = Bundle()
                            // If mmJsonObject is null this stores null. If it lacks "totalAmount",
                            // getString throws, the catch below swallows it and no screen or
                            // dialog follows.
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
                            CrossFadeUtils.crossFadeAnimation(getMActivity(), FortPaymentActivity::class.java, mBundle, false, false)
                        } else {
                            // sdk_token length requirement
                            AppUtils.displayDialog(mContext, mContext!!.getString(R.string.payment_error))
                            // The inline loading view is separate from the progress dialog and
                            // must be hidden too before the error is shown.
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
     * Any of the four caught exceptions ends the flow with a toast. Other exceptions propagate.
     */
    private fun startInAppPayWithCustomSheet(currency: String, convertedAmt: String) {
        try {
            val bundle = Bundle()
            bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            // The partner info is built the same way in activateSamsungPayApp and
            // updateSamsungPayApp, so all three calls use one service id.
            val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), bundle)
            val paymentManager = PaymentManager(mContext, partnerInfo)

            // Constants.sessionKey1() returning null throws here and lands in the
            // NullPointerException catch. Underscores are stripped from the key, so a key "ab_12"
            // with booking "555" gives order number "APPab12HTLSPAY555". A null hotelBookingId is
            // appended as the text "null".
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

    private fun makeAmountControl(currency: String, convertedAmt: String): AmountBoxControl {
        val amountControl = AmountBoxControl(AMOUNT_CONTROL_ID, currency)
        // A non-numeric convertedAmt throws NumberFormatException here. Called from
        // startInAppPayWithCustomSheet, that shows the "Amount values" toast.
        amountControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        return amountControl
    }

    private fun transactionListener(paymentManager: PaymentManager, currency: String, convertedAmt: String, randomNum: String): PaymentManager.CustomSheetTransactionInfoListener {
        return object : PaymentManager.CustomSheetTransactionInfoListener {
            override fun onCardInfoUpdated(selectedCardInfo: CardInfo, customSheet: CustomSheet) {
                Toast.makeText(mContext, "------------CARDINOUPDATED--->>>>", Toast.LENGTH_LONG).show()
                // The control is looked up by the same AMOUNT_CONTROL_ID used in
                // makeAmountControl. If the two differ, the cast fails, and it is outside the try
                // below.
                val sdkControl = customSheet.getSheetControl(AMOUNT_CONTROL_ID)
                val amountControl = sdkControl as AmountBoxControl
                amountControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(amountControl)

                // A failed sheet update is only printed, and the sheet keeps its previous state.
                try {
                    paymentManager.updateSheet(customSheet)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }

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
                    // Only a positive amount moves on to CCAvenuePaymentActivity. Zero or a
                    // negative amount leaves the screen unchanged, and a non-numeric amount is
                    // caught below.
                    if (convertedAmt.toDouble() > 0) {
                        // The locale is reapplied from the stored language before the next
                        // activity starts.
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(getMActivity(), CCAvenuePaymentActivity::class.java, mBundle, false, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(errorCode: Int, errorData: Bundle) {
                DebugUtil.debugMessage(TAG, "ERROR DATA----------####----->>>>>>>>>>>>>>>>>>>$errorData")
                // A missing or malformed stored PNR JSON is printed and skipped. The failure toast
                // below is still shown.
                try {
                    val tempInputCurrency = inputCurrency
                    val tempInputAmount = inputAmount
                    val objPNR = JSONObject(mPreferencesManager.pnrJsonObject)
                    val pnrID = objPNR.getString(PaymentConstants.getPNRID())

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Toast.makeText(mContext, "Transaction : onFailure : $errorCode", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun activateSamsungPayApp() {
        val bundle = Bundle()
        bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), bundle)
        var samsungPay = SamsungPay(mContext, partnerInfo)
        // This asks the Samsung Pay app to run its activation step. updateSamsungPayApp instead
        // opens its update page.
        samsungPay.activateSamsungPay()
    }

    private fun updateSamsungPayApp() {
        val bundle = Bundle()
        bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), bundle)
        var samsungPay = SamsungPay(mContext, partnerInfo)
        samsungPay.goToUpdatePage()
    }

}
