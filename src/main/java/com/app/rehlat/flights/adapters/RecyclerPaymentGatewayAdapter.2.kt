package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.payments.presenter.PaymentInteractorImpl
import com.app.rehlat.common.payments.presenter.PaymentPresenter
import com.app.rehlat.common.payments.presenter.PaymentPresenterImpl
import com.app.rehlat.common.payments.view.PaymentView
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.checkout.CardValidator
import org.json.JSONObject
import java.util.Locale

/**
 * Adapter for the payment gateway list. Currency codes are mapped to display values once, at
 * construction.
 */
class RecyclerPaymentGatewayAdapter(private val mContext: Context?, private val mActivity: Activity?,
                                    private val mPaymentGateWayBeen: List<PaymentGateWayBean>?, mCurrency: String?, var mIsBankOffer: Boolean,
                                    private val mBankOfferCouponAmt: Double, private val mBankOfferCouponMsg: String?, bankOfferCouponCurrency: String?,
                                    private val mCheckOutCallBackListener: CallBackUtils.CheckoutCallBackListener?, private val mFinalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener?,
                                    private val mVisaCheckoutDiscountPer: Double, private val mIsVisaCheckoutFlight: Boolean, private val misCouponApplied: Boolean,
                                    private val mPaymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener?, private val mVisaCheckoutMsg: String?,
                                    private val mSamsungPayStatus: String?, private val mSamsungPayErrorCode: Int, private val mCheckoutPaymentGateWayBean: PaymentGateWayBean?,
                                    private val mPaymentpaynowtext: TextView?, private val mPaymentProgressBar: ProgressBar?, private val mPmtGatewayTransactionChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback?,
                                    private val mPayNowRippleLayout: MaterialRippleLayout?, private val mPaypalPayNow: ImageView?,
                                    private val mBankOfferBinSeries: String?, private val mCcAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener?,
                                    private val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?, emailAddress: String?,
                                    couponCode: String?, couponPrice: String?, private val mKaramToggle: ToggleButton?, private var mIsTransactionApplicableWallet: Boolean,
                                    private var getAllEppExpandGroup: List<GetAllEppExpandGroup>?, private var finalAmount: Double,
                                    private val tapCheckoutPaymentGateWayBeen: PaymentGateWayBean?, private val mGetSelectedEPP: CallBackUtils.GetSelectedEPP,
                                    private val tokenGenerationFailedCallbackListener: CallBackUtils.TokenGenerationFailedCallbackListener,
                                    var isPriceLockSel: Boolean, var priceLockAmount: Double, val gaPnrId: String?,
                                    val maxTrans: Double, val fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack,val paymentlist: List<PaymentGateWayBean>,private var walltValue: Double,private var walletTransactions: Double):
        RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {
    private var currency: String? = null
    var mCallBackItem: CallBackItem
    private var mBankOfferCouponCurrency: String? = null
    private var mCouponCode = ""
    var mHttpConnectionManager: HttpConnectionManager
    private var paymentId = 0
    private var colorCode = "#767676"

    private var rehlatPGToken = ""
    var rowIndexPosition = -1
    lateinit var paymentPresenter: PaymentPresenter
    private var siftScienceCouponAmout = 0.0
    var bankOfferApplied = false
    private var version = ""
    var preferencesManager: PreferencesManager

    private var bookingMail = ""
    private var showAlert = false
    private var message = ""
    private val paymentView: PaymentView = object : PaymentView {}


    init {
        // Throws if emailAddress is null, so callers must always pass one.
        bookingMail = emailAddress!!
        bankOfferApplied = false
        // A coupon code and a numeric couponPrice are required only when a coupon is applied. A
        // non-numeric price throws NumberFormatException here.
        if (misCouponApplied) {
            mCouponCode = couponCode!!
            siftScienceCouponAmout = java.lang.Double.parseDouble(couponPrice!!)
        }
        this.mCallBackItem = CallBackItem()
        preferencesManager = PreferencesManager.instance(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        // When the currency map exists, a code missing from it leaves currency null rather than
        // falling back to the raw code.
        if ((mContext!!.applicationContext as Application).currencyHashMap != null) {
            mBankOfferCouponCurrency = (mContext.applicationContext as Application).currencyHashMap[bankOfferCouponCurrency]
            currency = (mContext.applicationContext as Application).currencyHashMap[mCurrency]
        } else {
            currency = mCurrency
            mBankOfferCouponCurrency = bankOfferCouponCurrency
        }

        // Expected shape is {"flight": {"<domain>": {"isEnabled", "message_ar", "message_en",
        // "pg_id", "color_hex"}}}. Once isEnabled is present, the other keys are read with getters
        // that throw JSONException if absent. Malformed JSON throws from the constructor.
        if (preferencesManager.paymentAlert.isNotEmpty()) {
            val jObject = JSONObject(preferencesManager.paymentAlert)
            val jObject_ = JSONObject()
            if (jObject.has("flight")) {
                val jObject_flight = jObject.getJSONObject("flight")

                if (jObject_flight.has(preferencesManager.userSelectedDomainName)) {
                    val jObject_domain = jObject_flight.getJSONObject(preferencesManager.userSelectedDomainName)
                    if (jObject_domain.has("isEnabled")) {
                        showAlert = jObject_domain.getBoolean("isEnabled")

                        // Only Arabic gets message_ar. Every other language falls back to
                        // message_en.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            message = jObject_domain.getString("message_ar")
                        } else {
                            message = jObject_domain.getString("message_en")
                        }
                        paymentId = jObject_domain.getInt("pg_id")
                        colorCode = jObject_domain.getString("color_hex")
                    }
                }
            }
        }


        // Built last, after all fields it may rely on are set.
        paymentPresenter = PaymentPresenterImpl(paymentView, PaymentInteractorImpl())
    }

    // Returns true only when every check passes. There is no early return, so all field errors are
    // shown together in one pass.
    private fun validateCardFields(viewHolder: ViewHolder, number: String, month: String, year: String,
                                   cvv: String, name: String?, mCardType: String, position: Int): Boolean {
        var isErrorFound = false
        // Clears errors left from an earlier attempt before re-validating.
        clearFieldsError(viewHolder)

        // Dashes are stripped so formatted input like "4111-1111-1111-1111" is read as 16 digits.
        val cardType = CardValidator.getCardType(number.replace("-", ""))
        // The "ae" domain also accepts AMEX cards
        if (preferencesManager.userSelectedDomainName.equals("ae", ignoreCase = true)) {
            // This fires only for a recognised type outside VISA, MASTERCARD and AMEX. A null
            // (unrecognised) type passes this block and is left to the number check below.
            if ((cardType == null || !(cardType.toString().equals("VISA", ignoreCase = true)
                            || cardType.toString().equals("MASTERCARD", ignoreCase = true)
                            || cardType.toString().equals("AMEX", ignoreCase = true))) && cardType != null) {

                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.cardtype_validation_msg)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.cardtype_validation_msg)
                // The gateway at this position and the rejected type name are both passed on. This
                // throws if the gateway list is null.
                configureWebEngageCart1Keys(mPaymentGateWayBeen!![position], cardType.toString())
                isErrorFound = true
            }
        } else {

            // Outside "ae", only VISA and MASTERCARD are accepted. A null type again passes here.
            if ((cardType == null || !(cardType.toString().equals("VISA", ignoreCase = true) || cardType.toString().equals("MASTERCARD", ignoreCase = true))) && cardType != null) {

                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.cardtype_validation_msg)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.cardtype_validation_msg)
                configureWebEngageCart1Keys(mPaymentGateWayBeen!![position], cardType.toString())
                isErrorFound = true
            }
        }

        // The same stripped number is checked. mada and mada_tap gateways show a mada-specific
        // message instead of the generic one.
        if (!CardValidator.validateCardNumber(number.replace("-", ""))) {
            if (mCardType.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true)
                    || mCardType.toLowerCase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true)) {
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_mada_card)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.enter_valid_mada_card)
            } else {
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_card)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.enter_valid_card)
            }
            isErrorFound = true
        }
        // The expiry check runs on the raw strings. The empty checks below set the same error, so
        // any one failure shows a single message.
        if (!CardValidator.validateExpiryDate(month, year)) {
            viewHolder.monthYearFieldTextInputLayout.error = mContext!!.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            isErrorFound = true
        }
        if (month == "") {
            viewHolder.monthYearFieldTextInputLayout.error = mContext!!.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            isErrorFound = true
        }
        if (year == "") {
            viewHolder.monthYearFieldTextInputLayout.error = mContext!!.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            isErrorFound = true
        }
        // The CVV is only checked for emptiness here, not for length.
        if (cvv == "") {
            viewHolder.cvvFieldTextInputLayout.error = mContext!!.getString(R.string.enter_cvv)
            viewHolder.cvvimage.visibility = View.GONE
            isErrorFound = true
        }
        // The name must be at least 2 characters once leading and trailing whitespace and control
        // characters are trimmed. For example, " A " trims to "A" (length 1) and fails.
        if (name == null || name.equals("", ignoreCase = true) || name.trim { it <= ' ' }.length < 2) {
            viewHolder.nameTextInputLayout.error = mContext!!.getString(R.string.cardholderthisFieldIsRequired)
            isErrorFound = true
        }

        return !isErrorFound
    }

}
