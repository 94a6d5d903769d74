package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.dialog.FlightsPaymentFailDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.adapters.TravellerItemAdapter
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.utils.Paymentutils
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import java.util.ArrayList
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private val tag = PaymentLayoutActivity::class.java.simpleName
    private var mContext: Context? = null

    private lateinit var amountControlID: String
    private lateinit var couponCode: String
    private lateinit var couponPrice: String
    private var misCouponApplied: Boolean = false

    internal lateinit var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener
    private lateinit var travellersList: ArrayList<AdultBean>

    private var inputAmount: String? = null
    private var inputCurrency: String? = null
    private var conversionFactor: String? = null
    private var supplierId: String? = null
    private var pnr: String? = null
    private var pnrID: String? = null
    private var emailAddress: String? = null
    private var phoneNumber: String? = null
    private var userName = ""

    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var selectedPaymentGatewayBean: PaymentGateWayBean? = null
    private var mJsonObject: JSONObject? = null
    private var pgAmount: Double = 0.toDouble()
    private var transactionAmout: Double = 0.toDouble()
    private var isPriceLockSel: Boolean = false
    private var priceLockAmount = 0.0
    private var maxtrans: Double = 0.toDouble()
    private var bankOfferCouponAmount: Double = 0.0
    private var flightsPaymentFailDialog: FlightsPaymentFailDialog? = null

    /**
     * This builds the Samsung Pay sheet with 3DS, no address section and the cardholder name
     * enabled. randomNum becomes the order number that onSuccess reads back.
     */
    private fun makeCustomSheetPaymentInfo(currency: String, convertedAmt: String, randomNum: String): CustomSheetPaymentInfo {
        val supportedBrandList = AppUtils.getSPaySupportedCardsList()
        val customSheet = CustomSheet()
        val amountBoxControl = makeAmountControl(currency, convertedAmt)
        customSheet.addControl(amountBoxControl)

        val customSheetPaymentInfo = CustomSheetPaymentInfo.Builder()
            .setMerchantId(ConfigUtils.getCCAvenueMerchantId(mContext))
            .setMerchantName(mContext!!.getString(R.string.api_samsungpay_merchantname))
            .setOrderNumber(randomNum)
            .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
            .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
            .setAllowedCardBrands(supportedBrandList)
            .setCardHolderNameEnabled(true)
            .setRecurringEnabled(false)
            .setCustomSheet(customSheet)
            .build()
        return customSheetPaymentInfo
    }

    /**
     * The listener captures currency and convertedAmt, so every callback uses the amount that was
     * fixed when the sheet opened.
     */
    private fun transactionListener(paymentManager: PaymentManager, currency: String, convertedAmt: String): PaymentManager.CustomSheetTransactionInfoListener {

        val customSheetTransactionInfoListener = object : PaymentManager.CustomSheetTransactionInfoListener {
            override fun onCardInfoUpdated(selectedCardInfo: CardInfo, customSheet: CustomSheet) {
                // The amountControlID lookup must match the id given to AmountBoxControl in
                // makeAmountControl. It is lateinit, so it must be assigned before the sheet is
                // built or a card changes.
                val amountControl = customSheet.getSheetControl(amountControlID) as AmountBoxControl
                // This resets the total to the same convertedAmt with the same format string used
                // in makeAmountControl, so the total on the sheet does not change when the card
                // changes.
                amountControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(amountControl)
                // A failed sheet update is only logged, so a card change never ends the
                // transaction.
                try {
                    paymentManager.updateSheet(customSheet)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }

            override fun onSuccess(response: CustomSheetPaymentInfo, paymentCredential: String, extraPaymentData: Bundle) {
                try {
                    var bundle: Bundle? = null
                    bundle = Bundle()
                    bundle.putString("supplierId", supplierId)
                    bundle.putString("username", userName)
                    bundle.putString("amount", convertedAmt)
                    bundle.putString("currency", currency)
                    bundle.putString("pnrId", pnrID)
                    bundle.putString("pnr", pnr)
                    bundle.putString("input_currency", currency)
                    bundle.putString("input_amount", convertedAmt)
                    bundle.putString("conversion_factor", conversionFactor)
                    bundle.putParcelable("paymentData", response)
                    bundle.putString("paymentData", paymentCredential)
                    // The order number echoed back by the sheet is the randomNum passed to
                    // makeCustomSheetPaymentInfo.
                    bundle.putString("samsungpay_orderid", response.orderNumber)
                    bundle.putString("service_type", "FLIGHTS")
                    bundle.putDouble(AvenuesParams.PGGAMEFEE, pgAmount)
                    bundle.putDouble(AvenuesParams.CARDCHARGES, transactionAmout)
                    bundle.putBoolean(AvenuesParams.ISPRICELOCK, isPriceLockSel)
                    bundle.putDouble("maxtrans", maxtrans)

                    // The airline code comes from the first outbound leg, or is empty when there
                    // are no legs. A null airV throws and also skips navigation.
                    val airLineCode = if (mflightsBeans!!.outBoundflightDetails.isNotEmpty())
                        (mflightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!!
                    else
                        ""
                    bundle.putString("airlinecode", airLineCode)
                    bundle.putString("ccavenuecoupon", couponCode)
                    bundle.putBoolean("iscouponapply", misCouponApplied)
                    // couponCode and couponPrice are lateinit, and couponPrice must parse as a
                    // number. Any throw here or in the !! lookups lands in the catch below, so no
                    // navigation happens.
                    bundle.putDouble("ccavenuecouponprice", couponPrice.toDouble())
                    bundle.putDouble("ccavenuesrpprice", mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp?.toDouble()!!)

                    // Navigation happens only for a positive amount. For zero or a negative
                    // amount, the success callback does nothing visible. The locale is re-applied
                    // before the next screen opens.
                    if (convertedAmt.toDouble() > 0) {
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            CCAvenuePaymentActivity::class.java, bundle, false, false
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // On failure, the pay button is restored first. That way it comes back even if
            // building the failure report below throws.
            override fun onFailure(errorCode: Int, errorData: Bundle) {
                DebugUtil.debugMessage(tag, "ERROR DATA----------####----->>>>>>>>>>>>>>>>>>>$errorData")
                try {
                    findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
                    // This is the currency and amount joined by a space, for example "KWD" and
                    // "12.5" give "KWD 12.5".
                    val errorMessage_Text = inputCurrency + " " + inputAmount
                    val jsonObjectString = mPreferencesManager.pnrJsonObject
                    // The PNR id comes from the stored preferences JSON, not from the pnrID field.
                    // A missing or malformed stored string throws here and skips the failure
                    // report.
                    val pnrjsonObject = JSONObject(jsonObjectString)
                    val pnrId = pnrjsonObject.getString(PaymentConstants.PNRID)
                    val paymentutils =
                        Paymentutils(mContext!!, mActivity, CallBackItem(), HttpConnectionManager(mContext),
                            ConfigUtils.getVersionNumber(mContext), mPreferencesManager, googleAnalyticsTracker, "flights-spay")
                    // inputAmount, inputCurrency, conversionFactor and supplierId must all be set.
                    // A null value throws and is swallowed by the catch.
                    paymentutils.parseCCAvenueFailureResponse(
                        inputAmount!!, inputCurrency!!, conversionFactor!!, userName, supplierId!!,
                        pnrId, errorMessage_Text, ccAvenuePaymentFailedListener, pnrjsonObject, "SamsungPay",
                        pgAmount, (Application.context.applicationContext as Application).extraConvenienceChargeOfCoupon_valve, transactionAmout, isPriceLockSel, priceLockAmount,
                        maxtrans.toDouble(), bankOfferCouponAmount, inputAmount!!.toDouble(), "", ""
                    )


                    // The price-lock text is hidden only if the failure report above did not
                    // throw.
                    if (isPriceLockSel) {
                        findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        return customSheetTransactionInfoListener
    }


    private fun makeAmountControl(currency: String, convertedAmt: String): AmountBoxControl {
        val amountBoxControl = AmountBoxControl(amountControlID, currency)
        amountBoxControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        return amountBoxControl
    }

    /**
     * travellersList must be initialized before this runs. A null phone or email is shown as the
     * text "null".
     */
    private fun travellersListDialog() {
        val travellersListRecyclerView =
            findViewById<View>(R.id.travellers_recyclerview) as RecyclerView
        val pnrItemLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        travellersListRecyclerView.layoutManager = pnrItemLayoutManager

        val pnrItemAdapter = TravellerItemAdapter(mContext!!, travellersList)
        travellersListRecyclerView.adapter = pnrItemAdapter
        findViewById<TextView>(R.id.emailphone).text = phoneNumber + ", " + emailAddress
    }

    override fun onResume() {
        super.onResume()
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        val isCheckOutFailedStatus = mPreferencesManager.flightsTryAgainStatus
        val isCheckOutFailedStatusForMada = mPreferencesManager.flightsMadaTryAgainStatus
        // Coming back after a failed checkout: show the saved cards again and restore the gateway
        if (isCheckOutFailedStatus || isCheckOutFailedStatusForMada) {
            mPreferencesManager.setFlightsTryAgainStatus(false)
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView).visibility = View.VISIBLE
            refillingPaymentGateway(isCheckOutFailedStatus)
        }
        if (mPreferencesManager.userLoginStatus) {
            findViewById<CustomFontTextView>(R.id.login_alert_text).text = getString(R.string.your_karam_cash)
            // When logged in, mJsonObject must already be set, or this throws.
            getWalletPointsByEmail(mJsonObject!!)
            findViewById<CustomFontTextView>(R.id.login_btn).visibility = View.GONE
            if (null != selectedPaymentGatewayBean)
                // For instalment payments with Karam cash not in use, the toggle is hidden and the
                // validation message is shown instead.
                if ("payininstalments".equals(selectedPaymentGatewayBean!!.cardType, ignoreCase = true)) {
                    val useKaramCheckbox = findViewById<ToggleButton>(R.id.use_karm_checkbox)
                    if (!useKaramCheckbox.isChecked) {
                        useKaramCheckbox.isChecked = false
                        useKaramCheckbox.visibility = View.GONE
                        findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.VISIBLE
                    }
                }

        } else {
            fResTimePgSelectionScreen()
            findViewById<LinearLayout>(R.id.login_status_llyt).visibility = View.GONE
        }



        // The pay button state is reset on every resume, because a payment flow may leave the
        // progress bar showing. Any open failure dialog is also closed.
        findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
        val payNowText = findViewById<CustomFontTextView>(R.id.paymentpaynowtext)
        payNowText.visibility = View.VISIBLE
        payNowText.text = mContext!!.getString(R.string.pay_securely)
        if (flightsPaymentFailDialog != null) {
            flightsPaymentFailDialog!!.dismiss()
        }
    }
}
