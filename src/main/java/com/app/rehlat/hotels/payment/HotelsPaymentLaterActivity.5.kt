package com.app.rehlat.hotels.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelsVisaCheckoutPaymentDialog
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.ui.CCAvenuePaymentActivity
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject
import java.util.Date

/**
 * Payment screen for a hotel booking paid after it was made. It lists the payment gateways and
 * routes card payments to CCAvenue, converting the amount first when the gateway's currency
 * differs from the search currency.
 */
class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {

    private var httpConnectionManager: HttpConnectionManager? = null
    private var mmJsonObject: JSONObject? = null
    private val TAG = HotelsPaymentLaterActivity::class.java.simpleName
    private var gateWayListView: RecyclerView? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var emailAddress: String? = null
    private var hotelBookingId: String? = null
    private var finalPrice = 0.0
    private var conversionFactor: String? = null
    private var misCouponApplied = false
    private var couponCode = ""
    private var couponPrice = ""
    private var bankOfferBinSeries: String? = null
    private var currency = ""
    private var convertedAmt = ""
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var roomName = ""
    private var roomCount = 0
    private var mmadaBinSeriesList: List<String>? = null
    private var mSamsungPayStatus: String? = null
    private var mIsBankOffer = false
    private var bankOfferCouponAmount = 0.0
    private var mBankOfferCouponMsg = ""
    private var bankOfferCouponCurrency = ""
    private var isBankOfferApplied = false
    private var mIsVisaCheckoutOffer = false
    private var mVisaDiscountAmount = 0.0
    private var mAfterDiscountFromBaseFare = 0.0
    private var mActualAmount = 0.0
    private var checkoutSucssessMsgLayout: LinearLayout? = null
    private var mContext: Context? = null
    private var mVisaCheckoutMessage: String? = null
    private lateinit var checkoutCallBackListener : CallBackUtils.HotelCheckoutCallBackListener
    private lateinit var visaCheckoutCallBackListener : CallBackUtils.VisaCheckoutCallBackListener
    private lateinit var finalAmountCallbackListener : CallBackUtils.FinalAmountCallbackListener
    internal lateinit var paymentGatewayCallBackListener : CallBackUtils.HotelPaymentGatewayCallBackListener
    private lateinit var ccAvenueCallBackListener : CallBackUtils.CCAvenueCallBackListener

    /*****
     * Initialize CallBack Listener
     */


    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener {
        // When status is true, the bank offer is dropped and the gateway list is filtered and
        // rebuilt from scratch, so the list no longer reflects the offer. mmPaymentGateWayBeen,
        // mVisaCheckoutMessage, hotelBookingId, httpConnectionManager and emailAddress must
        // already be set, or the !! calls throw.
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
                gateWayListView!!.adapter = paymentGateWayAdapter
            }
        }
    }

    /**
     * Nothing happens when the gateway has no credentials, whether the list is null or empty.
     */
    private fun ccAvenuePaymentOnclick(supplierId : String,userName : String,bankOfferCode : String,pay : PaymentGateWayBean,crd:CRD) {

        DebugUtil.debugMessage(TAG, "--------currencycurrencycurrencycurrencycurrency------>>>>>>>>>>>>>>>>>>>$currency")
        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "credit/debit-PNR ID : $hotelBookingId")
        if (pay.paymentGatewayCredentials != null && !pay.paymentGatewayCredentials!!.isEmpty()) {
            // Credentials with a null currency are ignored. A single credential whose currency
            // differs, case-insensitively, from the search currency forces a conversion.
            var pgCurrencyMatchWithSearchCurrency = true
            for (i in 0 until pay.paymentGatewayCredentials!!.size){
                if(pay.paymentGatewayCredentials!![i].currency!=null && !mPreferencesManager.currencyType.equals(pay.paymentGatewayCredentials!![i].currency,true))
                    pgCurrencyMatchWithSearchCurrency = false

            }
            if(pgCurrencyMatchWithSearchCurrency)
                // All currencies match, so finalPrice is sent unconverted in the search currency.
                navigateToCCAvenuePaymentActivity(supplierId,userName,finalPrice ,bankOfferCode,mPreferencesManager.currencyType,"0.0",crd)
            else ccAvenuePaymentCurrencyConversion(pay, finalPrice.toString(),supplierId, userName,bankOfferCode,crd)
        }

    }
    private fun navigateToCCAvenuePaymentActivity(supplierId : String,userName : String , pgFinalAmount: Double, bankOfferCode: String,currency:String,conversion:String,crd:CRD) {
        val bundle = Bundle()
        bundle.putString("supplierId", supplierId)
        bundle.putString("username", userName)
        bundle.putString("pnrId", hotelBookingId)
        bundle.putString("input_currency", currency)
        bundle.putString("input_amount", pgFinalAmount.toString())
        bundle.putString("conversion_factor", conversionFactor)
        bundle.putString("bank_offer_coupon_code", bankOfferCode)
        bundle.putString("service_type", "HOTELS")
        bundle.putString(AvenuesParams.CVV,crd.cvv)
        bundle.putString(AvenuesParams.CARD_NUMBER,crd.cardNumber)
        bundle.putString(AvenuesParams.EXPIRY_YEAR,crd.year)
        bundle.putString(AvenuesParams.EXPIRY_MONTH,crd.month)
        bundle.putDouble(AvenuesParams.PGGAMEFEE,0.0)
        bundle.putDouble(AvenuesParams.CARDCHARGES,0.0)
        // This event fires before the amount check below, so it is logged even when the payment
        // screen is not opened.
        HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackNavigatingPaymentScreenEvent(mPreferencesManager,"CCAvenue",finalPrice,mmJsonObject!!,hotelBookingId!!,Date(),mContext!!)

        // Only a positive amount opens the payment screen. Zero or a negative amount leaves the
        // user here.
        if ( pgFinalAmount > 0) {
            // Reapplies the saved app language before handing over to the payment screen.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

            // Puts the pay button back to its idle state, so returning to this screen shows the
            // text instead of the spinner.
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE

            CrossFadeUtils.crossFadeAnimation(mActivity, CCAvenuePaymentActivity::class.java, bundle, false, false)
        }
    }
    /**
     * The output currency is taken from the first credential only. The caller has already checked
     * that the list is not empty.
     */
    private fun ccAvenuePaymentCurrencyConversion(ccAvenuePaymentGateWayBean : PaymentGateWayBean, pgFinalAmount: String,supplierId : String,userName : String,bankOfferCode : String,crd : CRD) {

        try {
            val requestJson = JSONObject()
            requestJson.put("InputCurrency", mPreferencesManager.currencyType)
            requestJson.put("OutPutCurrency", ccAvenuePaymentGateWayBean.paymentGatewayCredentials!![0].currency)
            requestJson.put("InputAmount", pgFinalAmount)
            // The callback is stored on mCallBackItem before the request is posted, so the
            // response can find it.
            mCallBackItem.httpCurrencyConversionCallBack = getHttpCurrencyCCAvenueConversionCallBack(supplierId,userName,bankOfferCode, crd)
            var url =   mContext!!.getString(R.string.api_currencyconversion)

            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            mHttpConnectionManager.postCurrencyConversionReuest(mCallBackItem.httpCurrencyConversionCallBack, requestJson, url, 15, versionNumber)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getHttpCurrencyCCAvenueConversionCallBack(supplierId : String,userName : String,bankOfferCode : String,crd : CRD): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {

            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    // These locals shadow the fields of the same names. The fields currency,
                    // convertedAmt and conversionFactor are left unchanged.
                    val currency = jsonObject.getString("currency")
                    val convertedAmt = jsonObject.getString("convertedAmt")
                    val conversionFactor = jsonObject.getString("conversionFactor")
                    // A non-numeric convertedAmt throws NumberFormatException. The exception is
                    // caught below, so no navigation happens.
                    navigateToCCAvenuePaymentActivity(supplierId,userName,convertedAmt.toDouble() ,bankOfferCode,currency,conversionFactor,crd)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            /**
             * On an error response only the dialog is hidden and no payment screen opens.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }

    private fun paymentVisaCheckoutWebview(visaCheckoutGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {

        googleAnalyticsTracker.trackEvent("Payments", "PayNow", "knet-PNR ID : $hotelBookingId")
        // Runs outside the try, so a null or empty credential list throws here.
        val item = visaCheckoutGateWayBean.paymentGatewayCredentials!![0]

        try {
            // With a Visa Checkout offer the discounted base fare is charged. Otherwise the
            // booking's totalAmount is charged, for example "125.5" becomes 125.5.
            var afterDiscAmount =  if(mIsVisaCheckoutOffer) mAfterDiscountFromBaseFare else jsonObject.getString("totalAmount").toDouble()
            HotelsVisaCheckoutPaymentDialog(mContext!!, mActivity, item.mobileUrlHotel!!, item.apiRequestUrl, jsonObject,
                            mIsVisaCheckoutOffer,mActualAmount,mVisaDiscountAmount,afterDiscAmount,mPreferencesManager.displayCurrency,mCallBackItem,httpConnectionManager!!,this.hotelBookingId!!, hotelCheckoutPaymentCallBack())


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
