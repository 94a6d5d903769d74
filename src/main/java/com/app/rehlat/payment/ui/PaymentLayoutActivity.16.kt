package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ToggleButton
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.PaymentDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import java.util.Date
import java.util.Locale

class PaymentLayoutActivity : BaseActivity() ,PaymentInfoView {


    private var isPriceLockSel: Boolean = false
    private var finalAmountToPricedialog: Double = 0.0
    private var pgCardType: String = ""
    private var mGgetAllPayInstallmentsDetailsDTO: List<GetAllEppExpandGroup>? = null
    private var mContext: Context? = null
    private var pgResponseDate: Date? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?=null
    private var selectedInstallment: Installment?=null
    private var selectedViewHolder: RecyclerPaymentGatewayAdapter.ViewHolder?=null
    private val fireBasePaymentStatusEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack


    // Records the selected gateway and opens the payment dialog
    private fun rehlatPgCheckoutPaymentCallBack(): CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack {

        return CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack { context, _contextActivity, encodedURL, pnrId, referenceNo, listener, defaultCardType ->
            pgResponseDate = Date()
            val paymentGateWayBean: PaymentGateWayBean? = paymentGateWayAdapter!!.selectedPaymentGateWay()
            // Falls back to defaultCardType when no gateway is selected or it has no card type; if
            // both are null, the !! throws.
            val cardTypeForSelectedGateWay: String = (paymentGateWayBean?.cardType ?: defaultCardType)!!
            val cardTypeForSelectedGateWayToLowerCase = cardTypeForSelectedGateWay.lowercase(Locale.ENGLISH)
            // Matching ignores case, so "KNET" and "knet" both map to "Knet". An unlisted card
            // type leaves pgCardType at its previous value, or "" if none has been set yet.
            if (cardTypeForSelectedGateWayToLowerCase.equals("rehlatpg", true)) {
                pgCardType = "RehlatPG"
            } else if (cardTypeForSelectedGateWay.equals("checkout", true)) {
                pgCardType = "Checkout"
            } else if (cardTypeForSelectedGateWay.equals("ccavenue", true)) {
                pgCardType = "CCAvenue"
            } else if (cardTypeForSelectedGateWay.equals("knet", true)) {
                pgCardType = "Knet"
            } else if (cardTypeForSelectedGateWay.equals("benefit", true)) {
                pgCardType = "Benefit"
            } else if (cardTypeForSelectedGateWay.equals("qpay", true)) {
                pgCardType = "QPay"
            } else if (cardTypeForSelectedGateWay.equals("paypal", true)) {
                pgCardType = "PayPal"
            } else if (cardTypeForSelectedGateWay.equals("paytabssadad", true)) {
                pgCardType = "Paytabssadad"
            } else if (cardTypeForSelectedGateWay.equals("fort", true)) {
                pgCardType = "Fort"
            } else if (cardTypeForSelectedGateWay.equals("visacheckout", true)) {
                pgCardType = "Visacheckout"
            }else if (cardTypeForSelectedGateWay.equals("samsungpay", true)) {
                pgCardType = "Samsungpay"
            }else if (cardTypeForSelectedGateWay.equals("installments", true)) {
                pgCardType = "Pay in Installments"
            }

            // The stored abandon-card JSON is read, given this checkout's PNR and gateway name,
            // and written back to preferences.
            val mDcObjectFlightBookingReviewAbandon = Gson().fromJson(
                mPreferencesManager?.dcFlightBookingReviewAbandonJson,
                DynamicCard::class.java
            )
            mDcObjectFlightBookingReviewAbandon.flightPFPnrid = pnrId
            mDcObjectFlightBookingReviewAbandon.flightPGSelected = pgCardType
            val mJSONFlightBookingReviewAbandon =
                Gson().toJson(mDcObjectFlightBookingReviewAbandon)
            mPreferencesManager?.dcFlightBookingReviewAbandonJson =
                mJSONFlightBookingReviewAbandon


            // The webview event is only logged when mContext has been set.
            mContext?.let {
                val createConfirmationOrderBundle = Bundle()
                with(createConfirmationOrderBundle) {
                    putString(FirebaseConstants.ENCODED_URL, encodedURL)
                }
                CommonFirebaseEventTracker.fWebviewTriggered(
                    it,
                    createConfirmationOrderBundle,
                    mPreferencesManager!!
                )

            }

            // The amount is passed as the Double's text form, e.g. 250.0 becomes "250.0".
            val payDialog = PaymentDialog(
                context,
                _contextActivity,
                encodedURL,
                pnrId,
                referenceNo,
                "$finalAmountToPricedialog",
                listener,
                defaultCardType,
                getPaymentDialogCancelListener(),
                isPriceLockSel,
                fireBasePaymentStatusEventCallBack,
            )
        }
    }

    private fun getPaymentDialogCancelListener(): CallBackUtils.GetPaymentDialogCancelListener {
        return object : CallBackUtils.GetPaymentDialogCancelListener {
            override fun paymentDialogCancelListener(cancel: Boolean) {
                // On dialog cancel, the login button is hidden only for a logged-in user.
                if (mPreferencesManager!!.userLoginStatus) {
                    findViewById<CustomFontTextView>(R.id.login_btn).visibility = View.GONE
                }
            }

        }
    }

    override fun getAllPayInstallmentsDetailsAPISuccess(getAllEppExpandGroupList: List<GetAllEppExpandGroup>) {
        mGgetAllPayInstallmentsDetailsDTO = getAllEppExpandGroupList
        // The toggle is hidden only when it is unchecked; INVISIBLE keeps its layout space, unlike
        // GONE.
        if(!findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
            findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.INVISIBLE
        }

        eppMinimumAmount()
    }

    override fun getAllPayInstallmentsDetailsAPIFailure(errorMessage: String) {
        // On failure an empty list is stored, so "loaded, no plans" is separate from null, which
        // means not loaded yet.
        mGgetAllPayInstallmentsDetailsDTO = mutableListOf()
    }

    private fun getSelectedEpp(): CallBackUtils.GetSelectedEPP {
        return CallBackUtils.GetSelectedEPP { getAllPayInstallmentsDetailsDTO, installment, position, viewHolder ->
            selectedGetAllPayInstallmentsDetailsDTO = getAllPayInstallmentsDetailsDTO
            selectedInstallment = installment
            selectedViewHolder = viewHolder

        }
    }


    /**
     * Precondition: the GetSelectedEPP callback must have stored a plan and installment first, or
     * the !! operators throw.
     */
    fun eppInstallmentCalculation(finalAmount:Double){

        // Example: finalAmount 1000 with percent 5 gives 1050; with month "6", each installment is
        // 175. A non-numeric month throws NumberFormatException, and month "0" makes the Double
        // division produce Infinity.
        val percentageAmount = (finalAmount+(finalAmount*(selectedInstallment!!.percent!!)/100))
        val feeType= selectedGetAllPayInstallmentsDetailsDTO!!.feeType

        val calculatedString = mContext!!.getString(R.string.installments) + " "+getMPreferencesManager().displayCurrency +" "+
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, ((percentageAmount)/selectedInstallment!!.month!!.toInt()))+" "+
                mContext!!.getString(R.string.installments_for)+selectedInstallment!!.month+" "+mContext!!.getString(
            R.string.installments_months)

        // The built text is stored on the installment itself before the adapter is told to redraw
        // that row.
        selectedInstallment!!.calculatedString = calculatedString
        paymentGateWayAdapter?.setEppTextAfterCalculation(selectedGetAllPayInstallmentsDetailsDTO,selectedInstallment,selectedViewHolder)

    }

    private fun getTokenGenerationFailed(): CallBackUtils.TokenGenerationFailedCallbackListener {

        return object : CallBackUtils.TokenGenerationFailedCallbackListener {
            override fun tokenGenerationFailed() {
                // On token failure the progress bar is swapped back for the pay-now label.
                findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            }

            override fun checkTransactionChargesAvailable(paymentGatewayBean: PaymentGateWayBean) {
                var transactionCharges = 0.0
                if(paymentGatewayBean.transactionCharges!=null){
                    // Only entries whose gateway id matches this gateway count. The last match
                    // wins rather than adding up, e.g. chargeValue 1.5 plus pgMarkupValue 0.5
                    // gives 2.0. A non-numeric id throws on toInt.
                    for (i in 0 until paymentGatewayBean.transactionCharges!!.size){
                        if(paymentGatewayBean.paymentGateWayId == paymentGatewayBean.transactionCharges!![i].paymentGateWayId!!.toInt()){
                            transactionCharges =  paymentGatewayBean.transactionCharges!![i].chargeValue + paymentGatewayBean.transactionCharges!![i].pgMarkupValue
                        }
                    }

                    // The charges notice shows only for a positive charge when price lock is not
                    // selected. When transactionCharges is null, its visibility is left unchanged.
                    if(transactionCharges>0.0 &&!isPriceLockSel)
                    {
                        findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                    }
                }
            }


        }

    }

}
