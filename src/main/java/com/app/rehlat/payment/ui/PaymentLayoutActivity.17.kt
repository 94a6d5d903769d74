package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import java.text.DecimalFormat
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {
    private var actualWalletPointsValue = 0.0
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var finalAmount = 0.0
    private var isTransactionApplicableWallet = false
    private var karamMessage: String? = null
    private var mContext: Context? = null
    private var mJsonObject: JSONObject? = null
    private var maxtrans = 0.0
    private var mmJsonObject: JSONObject? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var pgAmount = 0.0
    private var pnrID: String? = null
    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? = null
    private var totalAmountPayablePrice: TextView? = null
    private var transactionAmout = 0.0
    private var walletPointValue = 0.0
    private var withoutPriclockfinalAmout = 0.0
    private var priceLockAmount = 0.0
    private var booking_preference : String = ""
    private var pricLockcurrency: String = ""
    private var removedPaymenInstallPaymentBean: PaymentGateWayBean? = null
    private var isPriceLockSel: Boolean = false

    /**
     * Runs only when the ISPRICELOCK key is present and not JSON null. Otherwise none of the views
     * below change, no radio listener is installed, and the pay-later flag in the intent bundle is
     * ignored.
     */
    private fun settingPriceLockViews() {
        if (mmJsonObject!!.isNull(FlightsApiConstants.ISPRICELOCK).not()) {
            val isPriceLockVisible = mmJsonObject!!.getBoolean(FlightsApiConstants.ISPRICELOCK)
            mmJsonObject!!.getString(FlightsApiConstants.FROMCITYFTL)
            val destDateFormat = mmJsonObject!!.getString(FlightsApiConstants.DOMAINFTL)
            // Removes the "T" between date and time so the string fits the "yyyy-MM-ddHH:mm:ss"
            // pattern, which has no separator there.
            val dateFormat = destDateFormat.replace("T", "")
            val reqDateFormat =
                Constants.getRequiredTimeFormat(dateFormat, "yyyy-MM-ddHH:mm:ss", "dd MMM yyyy, EEEE hh:mm aa")
            // The fee is read here for the labels and the notice text. It is set to zero again
            // before the listener is installed.
            priceLockAmount = mmJsonObject!!.getDouble(FlightsApiConstants.PRICELOCKAMOUNT)

            findViewById<ConstraintLayout>(R.id.priceLockLayout).visibility = View.GONE
            // Arabic puts the amount before the currency. Other languages put the currency first.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                findViewById<AppCompatTextView>(R.id.totalAmtTxt).text =
                    AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount) + " " + mPreferencesManager.displayCurrency
                findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text = AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    priceLockAmount
                ) + " " + mPreferencesManager.displayCurrency
            } else {
                findViewById<AppCompatTextView>(R.id.totalAmtTxt).text =
                    mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount)
                findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text = mPreferencesManager.currencyType+" "+AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    priceLockAmount
                )
            }

            // The payment-type listener is installed only when price lock is offered. If it isn't,
            // checking a radio button changes no amounts.
            if (isPriceLockVisible) {
                findViewById<RelativeLayout>(R.id.paynowStripRelyt).visibility = View.VISIBLE
                findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).visibility = View.GONE
                // Copies whatever totalAmountPayablePrice shows at this moment.
                findViewById<CustomFontTextView>(R.id.payfullAmtText).text = mContext!!.getString(R.string.payfullamountof) + " " + totalAmountPayablePrice!!.text
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.priceLockLayout).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).text = HtmlCompat.fromHtml(
                    mContext!!.getString(R.string.pricelockmsg1) + " " + AppUtils.getColoredSpanned(
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            DecimalFormat("#.##").format(priceLockAmount) + " " + pricLockcurrency
                        } else {
                            pricLockcurrency + " " + DecimalFormat("#.##").format(priceLockAmount)
                        }, "#4898F6"
                    ) + " " + mContext!!.getString(R.string.pricelockmsg2) + " " + (if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        // The full fare shown in the notice includes the largest transaction
                        // charge. "#.##" drops trailing zeros, so 100.5 + 2.25 shows "102.75" and
                        // 100 + 2 shows "102".
                        DecimalFormat("#.##").format(withoutPriclockfinalAmout + maxtrans) + " " + pricLockcurrency
                    } else {
                        pricLockcurrency + " " + DecimalFormat("#.##").format(withoutPriclockfinalAmout + maxtrans)
                    }) + " (" + mContext!!.getString(R.string.including_transaction_charge) + ")" + " " + mContext!!.getString(
                        R.string.prcby
                    ) + " " +
                            AppUtils.getColoredSpanned(reqDateFormat, "#4898F6"), 0
                )
                // Keeps the fee at zero until pay later is chosen. Pay later reloads it from the
                // JSON.
                priceLockAmount = 0.0
                // Captured by the listener, so it survives between radio changes. It records
                // whether the instalment gateway was selected before it was taken out, so pay now
                // knows how to refresh the list.
                var isEppPaymentGatewaySelected = false
                findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).setOnCheckedChangeListener { _, i ->
                    when (i) {
                        R.id.paylater_rb -> {
                            // The instant-discount label appears only when pnrCountPerPg is above
                            // 2. The gift layout is hidden either way.
                            if (mPreferencesManager!!.pnrCountPerPg > 2) {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.GONE
                                findViewById<AppCompatTextView>(R.id.instantDiscount).visibility = View.VISIBLE
                            } else {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.GONE
                                findViewById<AppCompatTextView>(R.id.instantDiscount).visibility = View.GONE
                            }
                            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.paymentftrpayabletext).text = getString(R.string.fare_lock_fee)
                            findViewById<RelativeLayout>(R.id.paynowStripRelyt).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).visibility = View.VISIBLE
                            isPriceLockSel = true
                            findViewById<ImageView>(R.id.fareimageinfo).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                            if (findViewById<View>(R.id.dummyRecyclerViewLayout).visibility == View.VISIBLE)
                            {
                                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                                findViewById<View>(R.id.dummyRecyclerViewLayout).isClickable = false
                            }
                            booking_preference = "Pay Later"
                            // Reloaded from the JSON because pay now sets it to zero.
                            priceLockAmount = mmJsonObject!!.getDouble(FlightsApiConstants.PRICELOCKAMOUNT)
                            paymentGateWayAdapter!!.priceLockStatus(isPriceLockVisible, priceLockAmount)
                            recyclerCustomerSavedCardPaymentGatewayAdapter?.priceLockStatus(
                                isPriceLockVisible,
                                priceLockAmount
                            )

                            val jsonObject = JsonObject()
                            jsonObject.addProperty("PnrId", pnrID)
                            jsonObject.addProperty("IsPriceLock", true)
                            jsonObject.addProperty("PriceLockAmount", priceLockAmount)

                            findViewById<AppCompatTextView>(R.id.priceLockFeePaidTxtSH).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).visibility = View.VISIBLE

                            // While pay later is selected, the amount payable is just the lock
                            // fee.
                            settingFinalAmountPayable(pricLockcurrency, priceLockAmount)      // refreshing the screen amount

                            val selectedPG = paymentGateWayAdapter!!.selectedPaymentGateWay()
                            // equals on a null String? returns false, so an empty selection is
                            // never treated as instalments.
                            if (selectedPG?.cardType.equals("PayInInstalments", true)) {
                                isEppPaymentGatewaySelected = true
                                // An index of -1 clears the selection, so instalments cannot stay
                                // selected while price lock is active.
                                paymentGateWayAdapter!!.selectPaymentGateway(-1)
                            }
                            if (recyclerCustomerSavedCardPaymentGatewayAdapter != null) {
                                // The instalment row is removed only when a saved-card adapter
                                // exists and no saved card is selected.
                                if (recyclerCustomerSavedCardPaymentGatewayAdapter!!.getSavedCardSelectedRowIndexPosition() < 0) {
                                    // The cast below needs the list to actually be an ArrayList.
                                    // Any other List throws ClassCastException. Removing by index
                                    // is fine here because the loop breaks straight after.
                                    for (i in 0 until filteredPaymentGateWayBeanList!!.size) {
                                        val paymentGateWayBean = filteredPaymentGateWayBeanList!![i]
                                        if (paymentGateWayBean.getCardType().equals("PayInInstalments", true)) {
                                            // Kept so pay now can add the row back. It is
                                            // collapsed first so it comes back closed.
                                            removedPaymenInstallPaymentBean = paymentGateWayBean
                                            paymentGateWayBean.setSlideDown(false)
                                            (filteredPaymentGateWayBeanList as ArrayList<PaymentGateWayBean>).removeAt(
                                                i
                                            )
                                            paymentGateWayAdapter!!.notifyItemRemoved(i)
                                            break
                                        }
                                    }
                                }
                            }
                            findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                        }
                        R.id.paynow_rb -> {
                            if (mPreferencesManager!!.pnrCountPerPg > 2) {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.instantDiscount).visibility = View.GONE
                            } else {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.GONE
                            }
                            // When any transaction or gateway charge applies, the footer says it
                            // was added and the separate notice stays hidden.
                            if(transactionAmout > 0.0 || pgAmount > 0.0){
                                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility =View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.VISIBLE
                            }
                            findViewById<CustomFontTextView>(R.id.paymentftrpayabletext).text = getString(R.string.totalpayable)
                            isPriceLockSel = false
                            priceLockAmount = 0.0
                            findViewById<ImageView>(R.id.fareimageinfo).visibility = View.VISIBLE
                            findViewById<MaterialRippleLayout>(R.id.fareRippleLayoutinfo).setOnClickListener {
                                displayFareBreakup()
                            }
                            if (mPreferencesManager!!.userLoginStatus) {
                                findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
                                if (actualWalletPointsValue > 0) {
                                    if (isPriceLockSel) {
                                        findViewById<CustomFontTextView>(R.id.login_alert_text).text =
                                            mContext!!.resources.getString(R.string.eppkaramalertmessage)
                                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                                    } else {
                                        findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.VISIBLE
                                    }
                                } else
                                    findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                                findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                                if (isTransactionApplicableWallet) {
                                    findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.VISIBLE
                                    findViewById<View>(R.id.dummyRecyclerViewLayout).isClickable = true
                                    findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = true
                                }
                            } else {
                                findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
                                findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                                findViewById<CustomFontTextView>(R.id.login_alert_text).text =
                                    mContext!!.resources.getString(R.string.login_to_use_karamcash)
                            }
                            // Clears price lock on both adapters. The saved-card adapter may be
                            // absent.
                            paymentGateWayAdapter!!.priceLockStatus(false, 0.0)
                            recyclerCustomerSavedCardPaymentGatewayAdapter?.priceLockStatus(false, 0.0)
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("PnrId", pnrID)
                            jsonObject.addProperty("IsPriceLock", false)
                            jsonObject.addProperty("PriceLockAmount", 0)

                            // finalAmount is stored as a string. A value that is not a number
                            // throws NumberFormatException. Example: 120 - 20 wallet + 3
                            // transaction + 1.5 gateway = 104.5.
                            var total =
                                mJsonObject!!.getString("finalAmount").toDouble() - walletPointValue + transactionAmout + pgAmount
                            // When the wallet covers the whole transaction, nothing is left to
                            // pay.
                            if (isTransactionApplicableWallet)
                                total = 0.0
                            settingFinalAmountPayable(pricLockcurrency, total)
                            // The instalment row is appended at the end, not at the index it was
                            // removed from.
                            if (removedPaymenInstallPaymentBean != null) {
                                (filteredPaymentGateWayBeanList as ArrayList<PaymentGateWayBean>).add(
                                    filteredPaymentGateWayBeanList!!.size,
                                    removedPaymenInstallPaymentBean!!
                                )
                                removedPaymenInstallPaymentBean = null
                                // If the row was selected before it was removed, every row is
                                // rebound so the cleared selection is redrawn. Otherwise only the
                                // appended row is announced.
                                if (isEppPaymentGatewaySelected) {
                                    isEppPaymentGatewaySelected = false
                                    paymentGateWayAdapter!!.notifyDataSetChanged()
                                } else {
                                    paymentGateWayAdapter!!.notifyItemInserted(
                                        filteredPaymentGateWayBeanList!!.size - 1
                                    )
                                }
                            }
                            findViewById<RelativeLayout>(R.id.paynowStripRelyt).visibility = View.VISIBLE
                            findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).visibility = View.GONE
                            // Runs after settingFinalAmountPayable, so it copies the text
                            // totalAmountPayablePrice shows after that call.
                            findViewById<CustomFontTextView>(R.id.payfullAmtText).text = mContext!!.getString(R.string.payfullamountof) + " " + totalAmountPayablePrice!!.text
                        }
                    }
                }

            }
            // Defaults to -1 when the intent has no "bundleData" extra.
            val index = this.intent.getIntExtra("bundleData", -1)
            val paymentData: Bundle = PassingPaymentDataIPC.get().getLargeData(index)
            paymentData.getBoolean("PaylaterSelected")
            // Checking paylater_rb fires the listener above only if it was installed and the
            // button was not already checked.
            if (paymentData.getBoolean("PaylaterSelected"))
            {
                findViewById<CustomFontRadioButton>(R.id.paylater_rb).isChecked = true
            }
        }
    }

}
