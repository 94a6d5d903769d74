package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.payments.presenter.PaymentPresenter
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Callback

class RecyclerPaymentGatewayAdapter(val mContext: Context?,
                                    val mActivity: Activity?,
                                    private val mGetSelectedEPP: CallBackUtils.GetSelectedEPP,
                                    val mPaymentGateWayBeen: MutableList<PaymentGateWayBean>?,
                                    private var mIsBankOffer : Boolean,
                                    val mPaymentpaynowtext: TextView?,
                                    val mPaymentProgressBar: ProgressBar?,
                                    val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?
                                    ) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {
    private var isPriceLockSel : Boolean = false
    private var priceLockAmount : Double = 0.0
    private var rowIndexPosition = 0
    private var finalAmount = 0.0
    var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null
    private var selectedInstallment :Installment? = null
    var selectedViewHolder :ViewHolder? = null
    var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? = null
    private var isSavedCardOpted = false
    var pnrId: String? = null
    var bankOfferApplied  = false

    lateinit var mCallBackItem: CallBackItem
    lateinit var preferencesManager: PreferencesManager
    lateinit var mHttpConnectionManager: HttpConnectionManager
    private lateinit var version: String
    lateinit var paymentPresenter: PaymentPresenter


    private fun getTapTokenCallBack(mviewHolder: ViewHolder, pnrId: String, isbankoffer : Boolean, paymentGateWayCredentialsBean: PaymentGatewayCredentialsItem, mJsonObject: JSONObject, enteredCardType: String, paymentGateWayBean: PaymentGateWayBean, cardNumber: String): Callback<JsonObject> {
        return TapTokenCallBack(paymentGateWayBean, this, enteredCardType, cardNumber, mviewHolder, pnrId, paymentGateWayCredentialsBean)
    }

    fun setPayableAmount(mFinalAmount: Double) {
        this.finalAmount = mFinalAmount
    }

    fun selectPaymentGateway(position: Int) {
        mPaymentGateWayBeen?.get(0)!!.setSlideDown(true)
        rowIndexPosition = position
        notifyDataSetChanged()
    }

    fun setEppTextAfterCalculation(getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?, installment: Installment?, viewHolder: ViewHolder?) {
        if (getAllPayInstallmentsDetailsDTO != null && installment!=null && selectedViewHolder!=null) {

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                selectedViewHolder!!.selectInstallmentTextView.text = getAllPayInstallmentsDetailsDTO.bankNameAr
            } else {
                selectedViewHolder!!.selectInstallmentTextView.text = getAllPayInstallmentsDetailsDTO.bankNameEn
            }

            selectedViewHolder!!.paymentGateWayInstallmentType.text=installment.calculatedString
            selectedViewHolder!!.paymentGatewayInstallmentPercentageValue.text=installment.calculatedPer
        }
    }

    private val getSelectedEpp: CallBackUtils.GetSelectedEPP
        get() = CallBackUtils.GetSelectedEPP { getAllPayInstallmentsDetailsDTO, installment, rowIndexPosition, viewHolder ->
            selectedGetAllPayInstallmentsDetailsDTO = getAllPayInstallmentsDetailsDTO
            selectedInstallment = installment
            this.rowIndexPosition = rowIndexPosition
            mPaymentGateWayBeen?.get(rowIndexPosition)?.setSlideDown(true)
            mGetSelectedEPP.selectedEpp(getAllPayInstallmentsDetailsDTO, installment, rowIndexPosition, viewHolder)
            notifyDataSetChanged()
        }

    fun priceLockStatus(priceLockStatus: Boolean, priceLockAmt: Double) {
        isPriceLockSel = priceLockStatus
        priceLockAmount = priceLockAmt

        if(!isSavedCardOpted && mIsBankOffer) {
            if(priceLockStatus) {
                val message = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                bankOfferApplied = false

                selectedViewHolder?.let {
                    setBankOfferFailedMsg(it, message)
                }
            } else {
                bankOfferApplied = true

                selectedViewHolder?.let {
                    setBankOfferMsg(it)
                }
            }
        }
    }

    // Encrypts the card number through the web view script, then requests a TokenEx token for it
    private fun rehlatPGTokenGeneration1(viewHolder: ViewHolder, mContext: Context, jsonObject: JSONObject, mOtpUrl: String, mPnrId: String?, cardType: String?, mJsonObject: JSONObject?, navFrom: String) {
        val card = viewHolder.numberField.text.toString().replace("-", "")
        var mPublicKey = mContext.getString(R.string.tokenx_public_key)
        val androidStringsURL = "javascript:TxEncrypt('$mPublicKey','$card');"
        viewHolder.flightsPaymentGatewayWebView.evaluateJavascript(androidStringsURL) { value ->
            if (value != null && value.isNotEmpty()) {
                val result = JSONObject()
                result.put("EcryptedData", value.replace("\"", ""))
                val hmacVal = mContext.getString(R.string.api_tokenexencryptedval)
                mCallBackItem.httpTokenXCallback = getHttpTokenXGenerationCallback(jsonObject, viewHolder, mOtpUrl, mPnrId, cardType, mJsonObject, navFrom)
                mHttpConnectionManager.postTokenxReuest(mCallBackItem.httpTokenXCallback, result, hmacVal, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, version)
            }
        }
    }


    private fun getHttpTokenXGenerationCallback(jsonObject: JSONObject, mviewHolder: ViewHolder, mOtpUrl: String, mPnrId: String?, cardType: String?, mJsonObject: JSONObject?, navFrom: String): CallBackUtils.HttpTokenXCallback {
        return object : CallBackUtils.HttpTokenXCallback {
            override fun setSuccessResponse(mjsonObject: JSONObject) {
                try {
                    if(mjsonObject.getBoolean("success")) {
                        // On a successful token the checkout only continues for logged-in users paying by checkout or mada with the save card option shown
                        if (preferencesManager.userLoginStatus) {
                            if (cardType != null && (cardType.equals("checkout", true)
                                            || cardType.equals("mada", true))) {
                                if (mviewHolder.paymentGatewaySaveCardCheckbox.getVisibility() == View.VISIBLE) {
                                    jsonObject.put("loginemail", preferencesManager.profileUserMail)
                                    jsonObject.put("issavecardopted", mviewHolder.paymentGatewaySaveCardCheckbox.isChecked())

                                    val monthYearStr = mviewHolder.monthYearField.text.toString()
                                    val subStr: String = monthYearStr.trim { it <= ' ' }
                                    val monthYearArr = subStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    var expiryIndex: String = ""
                                    var expiryMonth: String = ""
                                    if (monthYearArr.size > 1) {
                                        expiryIndex = (subStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())[0]
                                        expiryMonth = (subStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())[1]
                                    }
                                    jsonObject.put("tokenex",mjsonObject.getString("token"))
                                    jsonObject.put("expiryyear", expiryMonth)
                                    jsonObject.put("expirymonth", expiryIndex)

                                    try {
                                        sendEmail(jsonObject, pnrId)

                                        val mJsonString = jsonObject.toString()
                                        val finalString = ConfigUtils.getTokenId(mContext)
                                        val mSubstr = finalString.substring(0, 6)
                                        val mEncryptString = CryptoHelper.encrypt(mJsonString, "${mSubstr}YOUR_KEY_SUFFIX")

                                        mPaymentpaynowtext!!.visibility = View.VISIBLE
                                        mPaymentProgressBar!!.visibility = View.GONE

                                        AppUtils.hideProgressDialog()
                                        mHttpGetRehlatPGCheckoutPaymentCallBack!!.
                                                passedData(mContext, mActivity, "$mOtpUrl?key=$mEncryptString",
                                                        mPnrId, mJsonObject?.getString("currency"), mGetCheckOutFailedStatusListener, navFrom)

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        val requestJO = JsonObject()
                        requestJO.addProperty("PGName", cardType)
                        requestJO.addProperty("Status", 1)
                        requestJO.addProperty("DeviceType", "MOBAPP")

                        if (mContext != null) {
                            paymentPresenter.saveMobileAppPGStatusApi(mContext, (mActivity as BaseActivity).version, requestJO)
                        }
                    } else {
                        try {
                            sendEmail(jsonObject, pnrId)

                            val mJsonString = jsonObject.toString()
                            val finalString = ConfigUtils.getTokenId(mContext)
                            val mSubstr = finalString.substring(0, 6)
                            val mEncryptString = CryptoHelper.encrypt(mJsonString, "${mSubstr}YOUR_KEY_SUFFIX")

                            mPaymentpaynowtext!!.visibility = View.VISIBLE
                            mPaymentProgressBar!!.visibility = View.GONE

                            AppUtils.hideProgressDialog()
                            mHttpGetRehlatPGCheckoutPaymentCallBack!!.
                                    passedData(mContext, mActivity, "$mOtpUrl?key=$mEncryptString",
                                            mPnrId, mJsonObject?.getString("currency"), mGetCheckOutFailedStatusListener, navFrom)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val requestJO = JsonObject()
                        requestJO.addProperty("PGName", cardType)
                        requestJO.addProperty("Status", 0)
                        requestJO.addProperty("DeviceType", "MOBAPP")

                        if (mContext != null) {
                            paymentPresenter.saveMobileAppPGStatusApi(mContext, (mActivity as BaseActivity).version, requestJO)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(mmjsonObject: JSONObject) {

            }
        }
    }

    @Throws(JSONException::class)
    internal fun sendEmail(json: JSONObject, pnrId: String?) {
        val email = JSONObject()
        email.put("Subject", "Android_Payment_-$pnrId")
        email.put("Body", json.toString())
        email.put("To", "dev.one@mail.example,dev.two@mail.example," +
                "dev.three@mail.example,dev.four@mail.example," +
                "dev.five@mail.example,dev.six@mail.example")

    }

    fun setRowIndexPosition(rowIndex: Int, mIsSavedCardOpted: Boolean) {
        this.rowIndexPosition = rowIndex
        this.isSavedCardOpted=mIsSavedCardOpted
        notifyDataSetChanged()
    }
}
