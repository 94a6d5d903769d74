package com.app.rehlat.hotels.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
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
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView,
    CCAvenueView {

    private var conversionFactor: String? = null
    private var finalPrice: Double = 0.0
    private var hotelBookingId: String? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var mActualAmount: Double = 0.0
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private var mContext: Context? = null
    private var mIsVisaCheckoutOffer: Boolean = false
    private var mVisaDiscountAmount: Double = 0.0
    private var mmJsonObject: JSONObject? = null
    private var mmadaBinSeriesList: List<String>? = null
    private var partialAmountFinal: Double = 0.0
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var paymentOpiton: Int = 0
    private val TAG = HotelsPaymentLayoutActivity::class.java.simpleName

    private var currency: String = ""
    private var pgCardType: String = ""


    internal lateinit var paymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener

    //For CCAvenue..........
    private fun ccAvenuePaymentOnclick(supplierId: String, userName: String, bankOfferCode: String, ccAveunePaymentGateWayBean: PaymentGateWayBean, crd: CRD) {
        DebugUtil.debugMessage(TAG, "--------currencycurrencycurrencycurrencycurrency------>>>>>>>>>>>>>>>>>>>$currency")
        getGoogleAnalyticsTracker().trackEvent("Payments", "PayNow", "credit/debit-PNR ID : $hotelBookingId")

        if (ccAveunePaymentGateWayBean.paymentGatewayCredentials != null && !ccAveunePaymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {

            //Checking Currency equal to ccavenue currency...............

            var isSameCurrency = true

            for (ccCount in 0 until ccAveunePaymentGateWayBean.paymentGatewayCredentials!!.size) {

                val ccAvenueCurrency = ccAveunePaymentGateWayBean.paymentGatewayCredentials!![ccCount].currency ?: continue

                if (!mPreferencesManager.currencyType.equals(ccAvenueCurrency, true)) {

                    isSameCurrency = false
                }

            }
            val finalAmount = if (paymentOpiton == 0) finalPrice else partialAmountFinal

            if (isSameCurrency) {
                navigateToCCAvenuePaymentActivity(supplierId, userName, finalAmount, bankOfferCode, mPreferencesManager.currencyType!!, "0.0", crd)


            } else {

                ccAvenuePaymentCurrencyConversion(ccAveunePaymentGateWayBean, finalAmount.toString(), supplierId, userName, bankOfferCode, crd)
            }
        }
    }

    private fun navigateToCCAvenuePaymentActivity(supplierId: String, userName: String, pgFinalAmount: Double, bankOfferCode: String, currency: String, conversion: String, crd: CRD) {

        val bundle = Bundle()
        bundle.putString("supplierId", supplierId)
        bundle.putString("username", userName)
        bundle.putString("pnrId", hotelBookingId)
        bundle.putString("input_currency", currency)
        bundle.putString("input_amount", pgFinalAmount.toString())
        bundle.putString("conversion_factor", conversionFactor)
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

    private fun paymentVisaCheckoutWebview(visaCheckoutGateWayBean: PaymentGateWayBean, jsonObject: JSONObject) {
        getGoogleAnalyticsTracker().trackEvent("Payments", "PayNow", "knet-PNR ID : $hotelBookingId")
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

    private fun paymentWebview(knetGateWayBean: PaymentGateWayBean, jsonObject: JSONObject, navFrom: String) {
        getGoogleAnalyticsTracker().trackEvent("Payments", "PayNow", "knet-PNR ID : $hotelBookingId")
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
            hotelCheckoutPaymentCallBack().passedData(mContext, mActivity, knetUrl, hotelBookingId!!, jsonObject.getString("currency"),getCheckOutFailedStatusListener() , pgCardType)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun callingCheckOutPaymentGateWay(checkoutPaymentGateWayBean: PaymentGateWayBean, jsonObject: JSONObject, mBankOfferBinSeries: String, mBankOfferCouponAmount: Double, mBankOfferCurrencyCode: String, isBankOffer: Boolean, viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder, cardType: String, position: Int) {
        val pgCredentialsList = checkoutPaymentGateWayBean.paymentGatewayCredentials
        val pgCredentials = pgCredentialsList!![0]
        val url = if (pgCredentials.mobileUrlHotel != null) pgCredentials.mobileUrlHotel else ""
        paymentGateWayAdapter!!.setCheckouPaymentValues(jsonObject, url!!, hotelBookingId, getCheckOutFailedStatusListener(), mBankOfferBinSeries, mBankOfferCouponAmount,
            mBankOfferCurrencyCode, isBankOffer, pgCredentials.accessCode, viewHolder, cardType, mmadaBinSeriesList, position)
    }
}
