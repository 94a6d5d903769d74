package com.app.rehlat.flights.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import com.checkout.CheckoutKit
import com.checkout.exceptions.CardException
import com.checkout.exceptions.CheckoutException
import com.checkout.models.Card
import org.json.JSONObject
import java.io.IOException

class RecyclerPaymentGatewayAdapter(
    private val mContext: Context?,
    private val mActivity: Activity?,
    private val mBankOfferCouponAmt: Double,
    private val mPaymentpaynowtext: TextView?,
    private val mPaymentProgressBar: ProgressBar?,
    private val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?
) :
    RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder?>() {
    var pnrId: String? = null
    var publicKey: String? = null
    private lateinit var preferencesManager: PreferencesManager
    var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? = null
    private var isPriceLockSel = false
    private var priceLockAmount = 0.0
    private var bankOfferApplied: Boolean = false
    private var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null
    private var selectedInstallment: Installment? = null

    @JvmName("setSelectedGetAllPayInstallmentsDetailsDTO1")
    fun setSelectedGetAllPayInstallmentsDetailsDTO(getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?) {
        selectedGetAllPayInstallmentsDetailsDTO = getAllPayInstallmentsDetailsDTO
    }

    @JvmName("setSelectedInstallment1")
    fun setSelectedInstallment(installment: Installment?) {
        this.selectedInstallment = installment
    }

    // Reads the card form, requests a card token in the background and posts the payment details afterwards.
    @SuppressLint("StaticFieldLeak")
    inner class ConnectionTask(
        private val mviewHolder: ViewHolder,
        private val mOtpUrl: String,
        private val mJsonObject: JSONObject,
        private val mPnrId: String,
        private val cardType: String?,
        private val tokenX: String
    ) :
        AsyncTask<String?, Void?, String?>() {
        private val monthYear = mviewHolder.monthYearField.text.toString().trim { it <= ' ' }
        private var cardNumber = mviewHolder.numberField.text.toString().replace("-", "")
        private val name = mviewHolder.name.text.toString()
        private val cvv = mviewHolder.cvvField.text.toString()
        private var month = ""
        private var year = ""

        init {
            // Expiry is entered as MM/YY or MM/YYYY
            val pieces: List<String> = monthYear.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            if (pieces.size > 1) {
                month = pieces[0]
                year = pieces[1]
                if (year.length == 2) {
                    year = "20" + year
                }
            }
            rehlatPGToken = ""
        }

        fun getMJsonObject(): JSONObject {
            return mJsonObject
        }

        fun getMonthYear(): String {
            return monthYear
        }

        fun getCardNumber(): String {
            return cardNumber
        }

        fun setCardNumber(cardNumber: String) {
            this.cardNumber = cardNumber
        }

        fun getName(): String {
            return name
        }

        fun getCvv(): String {
            return cvv
        }

        fun getMonth(): String {
            return month
        }

        fun setMonth(month: String) {
            this.month = month
        }

        fun getYear(): String {
            return year
        }

        fun setYear(year: String) {
            this.year = year
        }

        override fun doInBackground(vararg urls: String?): String {
            var token = ""
            try {
                val card = Card(cardNumber, name, month, year, cvv)
                if (cardType!!.contains("MyFatoorah", true)) {
                    return "MyFatoorah"
                } else {
                    val response = CheckoutKit.getInstance(
                        publicKey,
                        ConfigUtils.getCheckoutDomainUrl()
                    ).createCardToken(card)
                    if (response.hasError) {
                        fAppPgTokenization(false)
                    } else {
                        fAppPgTokenization(true)
                        val cardResponse = response.model
                        cardResponse.card

                        val cardToken: String = cardResponse.cardToken
                        token = cardToken
                    }
                }
            } catch (e: CardException) {
                mActivity!!.runOnUiThread(Runnable {
                    AppUtils.hideProgressDialog()
                    if (e.type === CardException.CardExceptionType.INVALID_CVV) {
                        mviewHolder.cvvFieldTextInputLayout.error =
                            mContext!!.getString(R.string.enter_cvv)
                    } else if (e.type === CardException.CardExceptionType.INVALID_EXPIRY_DATE) {
                        mviewHolder.monthYearErrorTextView.visibility = View.VISIBLE
                        mviewHolder.monthYearFieldTextInputLayout.error =
                            mContext!!.getString(R.string.please_enter_month_year)
                    } else if (e.type === CardException.CardExceptionType.INVALID_NUMBER) {
                        mviewHolder.creditCardImageView.visibility = View.GONE
                        mviewHolder.numberFieldTextInputLayout.error =
                            mContext!!.getString(R.string.enter_valid_card)
                        mviewHolder.numberErrorTextView.visibility = View.VISIBLE
                        mviewHolder.numberErrorTextView.text =
                            mContext.getString(R.string.enter_valid_card)
                    }
                })
            } catch (e: CheckoutException) {
            } catch (e: IOException) {
            }

            return token
        }

        override fun onPostExecute(cardToken: String?) {
            super.onPostExecute(cardToken)

            if (cardToken != null && cardToken.isNotEmpty()) {
                var mPgType = "CCAvenue"
                if (cardType.equals("CCAvenue", true)) {
                    mPgType = "CCAvenue"
                } else if (cardType.equals("RehlatPG", true)) {
                    mPgType = "RehlatPG"
                } else if (cardType.equals("checkout", true)) {
                    mPgType = "checkout"
                } else if (cardType.equals("tap", true)) {
                    mPgType = "tap"
                }else if (cardType.equals("PayInInstalments", true)) {
                    mPgType = "PayInInstalments"
                } else if (cardType.equals("mada", true)){
                    mPgType = "mada"
                } else if (cardType.equals("mada_tap", true)){
                    mPgType = "madatap"
                } else if (cardType.equals("MyFatoorah", true)){
                    mPgType = "MyFatoorah"
                } else if (cardType.equals("MADA_MyFatoorah", true)){
                    mPgType = "MADA_MyFatoorah"
                }else{
                    mPgType = "checkout"
                }
                val binNumber: String = cardNumber.subSequence(0, 6).toString()
                val lastFourDigit: String = cardNumber.subSequence(
                    cardNumber.length - 4,
                    cardNumber.length
                ).toString()

                println("BIN NUMBE4RSSSS---" + binNumber + "---lastfourdigits-->>" +
                        lastFourDigit)

                val jsonObject = JSONObject()
                jsonObject.put("lang", LocaleHelper.getLanguage(mContext))
                jsonObject.put("encyptedpnr", mJsonObject.getString("encPnr"))
                jsonObject.put("type", "flight")
                jsonObject.put("wallet", preferencesManager.getFlightsIsWalletCheckedStatus())
                jsonObject.put("pgname", cardType)
                jsonObject.put("ispricelock", isPriceLockSel)
                jsonObject.put("pricelockamount", priceLockAmount)
                jsonObject.put("Bin", binNumber)
                jsonObject.put("Last4", lastFourDigit)


                if (bankOfferApplied && mBankOfferCouponAmt != 0.0
                    && !cardType.equals("PayInInstalments", true)
                    && !cardType.equals("MADA_MyFatoorah", false)) {
                    jsonObject.put("bankoffer","true-${mBankOfferCouponAmt}")
                } else {
                    jsonObject.put("bankoffer", "false")
                }
                jsonObject.put("loginemail", preferencesManager.getProfileUserMail())

                if (cardType.equals("PayInInstalments", true)){
                    if (selectedGetAllPayInstallmentsDetailsDTO != null && selectedInstallment != null) {
                        val epp = "${selectedInstallment!!.getMonth()}_" +
                                "${selectedGetAllPayInstallmentsDetailsDTO!!.getBankId()}_" +
                                "${selectedGetAllPayInstallmentsDetailsDTO!!.getBankNameEn()}_" +
                                "${selectedInstallment!!.getPercent()}"
                        jsonObject.put("epp", epp)
                    }
                }else if (cardType.equals("MADA_MyFatoorah", true)) {
                    jsonObject.put("epp", false)
                }
                if (cardType.equals("MyFatoorah", true)){
                    jsonObject.put("cardtype", this.cardType)
                    jsonObject.put("tokenex", tokenX)
                    jsonObject.put("expiryyear", year)
                    jsonObject.put("expirymonth", month)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("pgname","myfatoorah")
                    jsonObject.put("issavecardopted", mviewHolder.paymentGatewaySaveCardCheckbox.isChecked)
                }else if (cardType.equals("MADA_MyFatoorah", true)){
                    jsonObject.put("cardtype", "")
                    jsonObject.put("pgname","myfatoorahmada")
                    jsonObject.put("tokenex", tokenX)
                    jsonObject.put("expiryyear", year)
                    jsonObject.put("expirymonth", month)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("issavecardopted", mviewHolder.paymentGatewaySaveCardCheckbox.isChecked)
                } else {
                    jsonObject.put("cardtoken", cardToken)
                    if (isPriceLockSel) {
                        jsonObject.put("maxtransactioncharge", getMaxTrans())
                    } else {
                        jsonObject.put("maxtransactioncharge", 0.0)
                    }
                }
                if (mviewHolder.paymentGatewaySaveCardCheckbox.visibility == View.VISIBLE &&
                    mviewHolder.paymentGatewaySaveCardCheckbox.isChecked) {
                    rehlatPGTokenGeneration1(mviewHolder, mContext!!, jsonObject, mOtpUrl, mPnrId,
                        cardType, mJsonObject, mPgType)
                }else{
                    try {
                        sendEmail(jsonObject, pnrId)
                        val tokenJson = jsonObject.toString()
                        val token: String = ConfigUtils.getTokenId(mContext)
                        val perValue = token.substring(0, 6)
                        val key = perValue + "KEY_SUFFIX_PLACEHOLDER"
                        val encryptedstr = CryptoHelper.encrypt(tokenJson, key)
                        mPaymentpaynowtext!!.visibility = View.VISIBLE
                        mPaymentProgressBar!!.visibility = View.GONE
                        val resultUrl = mOtpUrl + "?key=" + encryptedstr
                        AppUtils.hideProgressDialog()
                        mHttpGetRehlatPGCheckoutPaymentCallBack!!.passedData(
                            mContext,
                            mActivity,
                            resultUrl,
                            mPnrId,
                            mJsonObject.getString("currency"),
                            mGetCheckOutFailedStatusListener,
                            mPgType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mviewHolder.bankErrorTextView.visibility = View.GONE
            } else {
                mviewHolder.bankErrorTextView.visibility = View.VISIBLE
                mPaymentProgressBar!!.visibility = View.GONE
                mPaymentpaynowtext!!.visibility = View.VISIBLE
                mviewHolder.bankErrorTextView.text = mContext!!.getString(R.string.checkout_error)
                AppUtils.hideProgressDialog()
            }

        }
    }

    companion object
}
