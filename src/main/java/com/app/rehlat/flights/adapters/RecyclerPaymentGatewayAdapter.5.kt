package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.checkout.CardValidator
import java.util.Locale
import org.json.JSONObject

class RecyclerPaymentGatewayAdapter(private val mContext: Context?, private val mActivity: Activity?
                                    , private val mPaymentGateWayBeen: List<PaymentGateWayBean>?
                                    , private val mBankOfferCouponAmt:Double, private val mBankOfferCouponMsg:String?, private val mSamsungPayStatus:String?, private val mSamsungPayErrorCode:Int) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {



    private var mmadaBinSeriesList: List<String>? = null
    var rehlatPGToken: String = ""
    private var isMadaCardTypeAvailable: Boolean = false
    private var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? = null
    private var mIsBankOffer: Boolean = false
    private var mBankOfferCouponCurrency: String? = null
    private var bankOfferApplied: Boolean = false

    private lateinit var mCallBackItem: CallBackItem
    private lateinit var preferencesManager: PreferencesManager
    private lateinit var mHttpConnectionManager: HttpConnectionManager

    private var getAllEppExpandGroup: List<GetAllEppExpandGroup>? = null

    private var finalAmount: Double = 0.0

    //rehlatpayment gateway integration
    private var pnrId: String? = null
    private var pnrJsonObject: JSONObject? = null
    private var tapCheckoutPaymentGateWayBeen: PaymentGateWayBean? = null


    //version
    private lateinit var version:String


    override fun getItemCount(): Int {
        // This throws if the list passed to the constructor is null.
        return mPaymentGateWayBeen!!.size
    }



    private fun samsungPaymentGateway(holder: ViewHolder, paymentGateWayBean: PaymentGateWayBean) {
        var paymentCardDetails:String
        // In Arabic, cardTypeAr is used when present, otherwise cardType. cardType must be
        // non-null on every path.
        if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
            if(paymentGateWayBean.cardTypeAr!=null) paymentCardDetails = paymentGateWayBean.cardTypeAr!! else paymentCardDetails = paymentGateWayBean.cardType!!
        }else {
            paymentCardDetails = paymentGateWayBean.cardType!!
        }
        holder.cardImageView.setImageResource(R.mipmap.samsung_pay)
        holder.cardImageView.setColorFilter(null)

        // Only error codes -357 and -356 set a message. For any other code the view is shown with
        // whatever text it already holds.
        if (mSamsungPayStatus!=null && mSamsungPayStatus.equals("notready", true)) {
            holder.bankOfferCodeTextView.visibility = View.VISIBLE
            if (-357 == mSamsungPayErrorCode) {
                holder.bankOfferCodeTextView.text = mContext!!.getString(R.string.samsungpay_update)
            } else if (-356 == mSamsungPayErrorCode) {
                holder.bankOfferCodeTextView.text = mContext!!.getString(R.string.samsungpay_configure)
            }
        }

        holder.checkoutScrollView.visibility = (View.GONE)
        holder.cardTypeTextView.setText(paymentCardDetails)
    }



private fun netBankingPaymentCardUI(holder: ViewHolder, paymentGateWayBean: PaymentGateWayBean, cardType: String) {
        // An unmatched cardType leaves the image as it was, which in a recycled row may belong to
        // another gateway.
        if (cardType.equals("knet", true)) holder.cardImageView.setImageResource(R.mipmap.knet) else if (cardType.equals("benefit", true)) holder.cardImageView.setImageResource(R.mipmap.benefit) else if (cardType.equals("qpay", true)) holder.cardImageView.setImageResource(R.mipmap.qpay) else if (cardType.equals("paytabssadad", true)) holder.cardImageView.setImageResource(R.mipmap.sada_icon) else if (cardType.equals("paypal", true)) holder.cardImageView.setImageDrawable(AppCompatResources.getDrawable(mContext!!, R.drawable.ic_paypal))
        holder.cardImageView.setColorFilter(null)
        holder.bankOfferCodeTextView.visibility = (View.GONE)
        holder.checkoutScrollView.visibility = (View.GONE)

        // The label defaults to cardType. knet and paypal use localized text only in Arabic, and
        // sadad always uses the resource string.
        var paymentCardDetails: String = paymentGateWayBean.cardType!!
        if (cardType.equals("knet", true)) {
            paymentCardDetails = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mContext!!.getString(R.string.knet) else paymentGateWayBean.cardType!!
        } else if (cardType.equals("paytabssadad", true)) paymentCardDetails = mContext!!.getString(R.string.sadad) else if (cardType.equals("paypal", true)) {
            paymentCardDetails = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mContext!!.getString(R.string.paypal) else paymentGateWayBean.cardType!!
        }
        holder.cardTypeTextView.setText(paymentCardDetails)
    }

    /**
     * Both branches leave the text view GONE. When an offer applies, the text is only filled in.
     */
    private fun bankOfferLogic(viewHolder: ViewHolder) {
        if (mIsBankOffer) {
            viewHolder.bankOfferCodeTextView.visibility = (View.GONE)
            var bankOfferSavedAmount = StringBuilder().append(mContext!!.resources.getString(R.string.bank_offer_msg_payment)).append(" ").append(mBankOfferCouponMsg).append(" ").append(mContext!!.resources.getString(R.string.bank_offer_msg_payment_msg)).append(" ")
            // In Arabic the amount comes before the currency. Otherwise the currency comes first.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                bankOfferSavedAmount.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt)).append(" ").append(mBankOfferCouponCurrency)
            } else {
                bankOfferSavedAmount.append(mBankOfferCouponCurrency).append(" ").append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            viewHolder.bankOfferCodeTextView.text = bankOfferSavedAmount.toString()
        } else {
            viewHolder.bankOfferCodeTextView.visibility = (View.GONE)
        }
    }


    private fun checkoutFunctionality(viewHolder: ViewHolder, mCardType: String, pos: Int) {
        // This is reset on every setup, so a value from an earlier row never carries over.
        isMadaCardTypeAvailable = false
        // The number is checked only when the field loses focus, after dashes are removed. "mada"
        // and "mada_tap" match in any case and get the mada-specific message.
        viewHolder.numberField.setOnFocusChangeListener { v, hasFocus ->

            if (!hasFocus) {
                if (!CardValidator.validateCardNumber((v as EditText).text.toString().replace("-", ""))) {
                    if (mCardType.toLowerCase(Locale.ENGLISH).equals("mada",true) || mCardType.toLowerCase(Locale.ENGLISH).equals("mada_tap",true)) {
                        viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_mada_card)
                        viewHolder.numberErrorTextView.visibility = View.VISIBLE
                        viewHolder.creditCardImageView.visibility = View.GONE
                        viewHolder.numberErrorTextView.text = mContext!!.getString(R.string.enter_valid_mada_card)
                    } else {
                        viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_card)
                        viewHolder.numberErrorTextView.visibility = View.VISIBLE
                        viewHolder.creditCardImageView.visibility = View.GONE
                        viewHolder.numberErrorTextView.text = mContext!!.getString(R.string.enter_valid_card)
                    }

                }
            }
        }
        viewHolder.name.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewHolder.name.error = null
            }

        })
        viewHolder.monthYearField.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearFieldsError(viewHolder)
            }

        })
        viewHolder.cvvField.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearFieldsError(viewHolder)
            }

        })
        viewHolder.numberField.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any edit to the number clears its error, so a stale message never stays while the
            // user corrects it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewHolder.numberFieldTextInputLayout.error = null
                viewHolder.numberErrorTextView.visibility = View.GONE
            }

        })
    }


    /**
     * These values are stored on the adapter, not per row, so the latest call wins for every row.
     * position must be a valid index whose cardType is non-null.
     */
    fun setCheckouPaymentValues(mjsonObject:JSONObject,position: Int,mpnrId:String?,getCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener,isBankOffer:Boolean,viewHolder: ViewHolder,madaBinSeriesList: List<String>?){
        this.pnrJsonObject = mjsonObject
        this.pnrId = mpnrId
        this.mIsBankOffer = isBankOffer
        this.mGetCheckOutFailedStatusListener = getCheckOutFailedStatusListener
        mmadaBinSeriesList = madaBinSeriesList

        val cardType = mPaymentGateWayBeen!![position].cardType!!
        checkoutFunctionality(viewHolder, cardType, position)
    }

    private fun clearFieldsError(holder: ViewHolder) {
        // Posting to the UI thread lets this run from any thread. mActivity must be non-null.
        mActivity!!.runOnUiThread {

            holder.cvvimage.visibility = (View.VISIBLE)
            holder.cvvField.error = (null)

            holder.monthYearErrorTextView.visibility = (View.GONE)
        }
    }


    private fun rehlatPGTokenGeneration(holder: ViewHolder, myear: String, mmonth: String, mContext: Context, paymentGateWayBean: PaymentGateWayBean, mActivity: PaymentLayoutActivity, mCheckoutPaymentGateWayBean: PaymentGateWayBean,enteredCardType: String,cardType:String) {

        val cardNumber = holder.numberField.text.toString().replace("-", "")
        val tokenexkey = mContext.getString(R.string.tokenx_public_key)
        // The card number goes to the page's TxEncrypt function with dashes stripped, so
        // "4111-1111-1111-1111" becomes "4111111111111111". The result arrives as a JavaScript
        // value in this callback.
        holder.flightsPaymentGatewayWebView.evaluateJavascript("javascript:TxEncrypt('" + tokenexkey + "','" + cardNumber + "');"
        ) { encrptedData ->
            if (encrptedData != null && encrptedData.length > 0) {
                try {
                    // Only the first credential entry is used. When the list is null or empty, no
                    // request is sent and nothing else happens on this path.
                    if (paymentGateWayBean.paymentGatewayCredentials != null && !paymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {
                        val mpaymentGatewayCredential: PaymentGatewayCredentialsItem = paymentGateWayBean.paymentGatewayCredentials!![0]
                        val jsonObjectParam = JSONObject()
                        // evaluateJavascript returns its result JSON-encoded, so a string comes
                        // back wrapped in double quotes. The quotes are removed before the value
                        // is posted.
                        jsonObjectParam.put("EcryptedData", encrptedData.replace("\"", ""))

                        val mRequestURl: String = mContext.getString(R.string.api_tokenexencryptedval)

                        // The callback is set on the shared CallBackItem before posting, so the
                        // response handler gets this card's number, expiry, PNR and holder. A
                        // later call replaces it.
                        mCallBackItem.httpTokenXCallback = (getHttpTokenXCallback(pnrId, bankOfferApplied, cardNumber, myear, mmonth, mpaymentGatewayCredential, pnrJsonObject, holder,enteredCardType,cardType))
                        mHttpConnectionManager.postTokenxReuest(mCallBackItem.httpTokenXCallback, jsonObjectParam, mRequestURl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,version)

                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    val jsonObjectParam = JSONObject()
                    // pnrId!! throws when pnrId is null. The catch below absorbs that, so no
                    // report is sent in that case.
                    jsonObjectParam.put("Subject", "Android RehlatPG_Encryted token generation Fails from mobileAPP " + pnrId!!)
                    jsonObjectParam.put("Body", "RehlatPG_Encryted token generation Fails from mobileAPP_PNRID: " + pnrId + " \nUUID:" + preferencesManager.oneSignalUUID+" \nDomain:"+preferencesManager.userSelectedDomainName)
                    jsonObjectParam.put("To", "payment.alerts@mailhost.example")
                    val mRequestURl: String = mContext.getString(R.string.api_sendEmail)
                    mHttpConnectionManager.postSendEmailReuest(mCallBackItem.httpSendEmail, jsonObjectParam, mRequestURl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,version)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if(tapCheckoutPaymentGateWayBeen!=null) rehlatPgFailNextPaymentGateway(tapCheckoutPaymentGateWayBeen!!,holder,myear,mmonth,enteredCardType,pnrId!!)
            }
        }
    }


}
