package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.ToggleButton
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import org.json.JSONException
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private var eppMinimumCurrency = 0.0
    private var finalAmount = 0.0
    private var finalAmountToPricedialog = 0.0
    private var pgAmount = 0.0
    private var transactionAmout = 0.0
    private var walletPointValue = 0.0
    private var transactionChargesRequired = false
    private var isWalletChecked = false
    private var currency: String? = null
    private var isTransactionAdded = false
    private var isBankOfferApplied = false
    private var isTransactionApplicableWallet = false
    private var filteredPaymentGateWayBeanList: MutableList<PaymentGateWayBean>? = null
    private var removedPaymenInstallPaymentBean: PaymentGateWayBean? = null
    private var mContext: Context? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? =
        null
    private var karamMessage: String? = null
    private var karamTransactionCharges = 0.0
    /**
     * Builds the Karam message as HTML text with the same two cases that karamChecked uses. The
     * caller must parse the markup before showing it.
     */
    private fun karamMessage(
        totalAmountwithMarkUpWithAddons: Double,
        isOnlyTransactionChrgesApplicable: Boolean,
        value: Double,
        currency: String?,
        transactionCharges: Double,
    ): StringBuilder {
        val msg = StringBuilder()
        // Whole-amount case. It is taken when nothing is left after Karam and the wallet does not
        // cover only the transaction charges. It shows finalAmount plus transactionCharges; every
        // other case shows value.
        if (totalAmountwithMarkUpWithAddons == 0.0 && !isOnlyTransactionChrgesApplicable) {
            msg.append(mContext!!.getString(R.string.karam_partial_payment))
            msg.append(" ")
            // For Arabic the amount comes before the currency, and for other languages after it.
            // The amount is wrapped in a colored span as HTML markup.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(currency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_full_payment1))
        } else {
            msg.append(mContext!!.getString(R.string.karam_partial_payment))
            msg.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(currency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_partial_payment1))
        }
        return msg
    }

    /**
     * getDouble throws JSONException when "cardCharges" or "pgGame" is missing or is not a number.
     */
    @Throws(JSONException::class)
    private fun karamChecked(
        totalAmountwithMarkUpWithAddons: Double,
        isOnlyTransactionChrgesApplicable: Boolean,
        value: Double,
        remaningTransactionChargesToPay: Double,
        flightWalletJsonObject: JSONObject,
        transactionCharges: Double,
    ) {
        // Hidden first, so it is shown again only when the bank-offer case turns Karam off.
        findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
        // The wallet covers the whole payment, so the amount payable is set to 0.0 and the pay
        // button reads "book now".
        if (totalAmountwithMarkUpWithAddons == 0.0 && !isOnlyTransactionChrgesApplicable) {
            // A full Karam payment cancels any bank offer, so the next call does not treat the
            // offer as blocking.
            isBankOfferApplied = false
            mPreferencesManager.flightsIsWalletCheckedStatus = true
            isWalletChecked = true
            findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                View.GONE
            isTransactionAdded = true
            // Remaining charges take precedence when positive. Otherwise both values come from the
            // wallet JSON.
            if (remaningTransactionChargesToPay > 0) {
                transactionAmout = remaningTransactionChargesToPay
            } else {
                transactionAmout = flightWalletJsonObject.getDouble("cardCharges")
                pgAmount = flightWalletJsonObject.getDouble("pgGame")
            }
            mFirebaseAnalytics.setUserProperty("karam", "Karam")
            val displayCurrency: String = mPreferencesManager.displayCurrency
            settingFinalAmountPayable(displayCurrency, 0.0)
            // Reads finalAmount after settingFinalAmountPayable has run.
            walletPointValue = finalAmount + transactionCharges
            isTransactionApplicableWallet = true
            paymentGateWayAdapter!!.setTransactionApplicableWallet(
                isTransactionApplicableWallet
            )
            if (recyclerCustomerSavedCardPaymentGatewayAdapter != null) {
                recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
            }
            // Shown and clickable only in the whole-amount case. Both partial cases hide it.
            findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.dummyRecyclerViewLayout).isClickable = true
            findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
            findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                mContext!!.getString(R.string.book_now)
            val msg = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(currency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_full_payment_applied))
            // fromHtml parses the span markup, and toString keeps only its text, so the view gets
            // the message without tags.
            karamMessage = HtmlCompat.fromHtml(msg.toString(), 0).toString()
            findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
        } else if (isBankOfferApplied) {
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility =
                    View.VISIBLE
                Toast.makeText(
                    mContext, mContext!!.getString(R.string.karam_cash_not_applicable), Toast.LENGTH_LONG
                ).show()
            }
        } else {
            // Partial-wallet case. The message shows value, the part that Karam covers.
            val msg = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(mPreferencesManager.displayCurrency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_partial_payment_applied))
            karamMessage = HtmlCompat.fromHtml(msg.toString(), 0).toString()
            findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
            mPreferencesManager.flightsIsWalletCheckedStatus = true
            isWalletChecked = true
            // The wallet covers only the transaction charges. The card still pays, and the amount
            // payable is set to the remaining transaction charges.
            if (totalAmountwithMarkUpWithAddons != 0.0 && isOnlyTransactionChrgesApplicable) {
                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                walletPointValue = value
                isTransactionApplicableWallet = true
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                    mContext!!.getString(R.string.pay_securely)
                paymentGateWayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                karamTransactionCharges = transactionCharges
                recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                transactionChargesRequired = true
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility =
                    View.VISIBLE
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                    View.GONE
                transactionAmout = flightWalletJsonObject.getDouble("cardCharges")
                pgAmount = flightWalletJsonObject.getDouble("pgGame")
                val displayCurrency: String = mPreferencesManager.displayCurrency
                settingFinalAmountPayable(displayCurrency, remaningTransactionChargesToPay)
            } else if (totalAmountwithMarkUpWithAddons != 0.0) {
                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                walletPointValue = value
                isTransactionApplicableWallet = false
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                    mContext!!.getString(R.string.pay_securely)
                transactionChargesRequired = false

                paymentGateWayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                if (recyclerCustomerSavedCardPaymentGatewayAdapter != null) {
                    recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                        isTransactionApplicableWallet
                    )
                }
                // Clamped at zero. For example, a total of 120 with 150 in the wallet gives 0, and
                // a total of 120 with 50 in the wallet gives 70.
                val balanceToPay =
                    (if (walletPointValue > finalAmountToPricedialog) 0.0 else finalAmountToPricedialog - walletPointValue)
                val displayCurrency: String = mPreferencesManager.displayCurrency

                settingFinalAmountPayable(displayCurrency, balanceToPay)
                // Below the instalment minimum, the first "PayInInstalments" gateway is taken out
                // of the list. It is kept in removedPaymenInstallPaymentBean, and the adapter is
                // told which index went.
                if (balanceToPay < eppMinimumCurrency) {
                    for (i in filteredPaymentGateWayBeanList!!.indices) {
                        val bean =
                            filteredPaymentGateWayBeanList!![i]
                        if (bean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                            removedPaymenInstallPaymentBean = bean
                            filteredPaymentGateWayBeanList!!.removeAt(i)
                            paymentGateWayAdapter!!.notifyItemRemoved(i)
                            // the list has shrunk, so the remaining indices are no longer valid
                            break
                        }
                    }
                }
            } else {
                // Reached when the total is zero and only the transaction charges are covered. The
                // same clamp and instalment removal apply as in the branch above.
                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                walletPointValue = value
                val balanceToPay =
                    (if (walletPointValue > finalAmountToPricedialog) 0.0 else finalAmountToPricedialog - walletPointValue)
                val displayCurrency: String = mPreferencesManager.displayCurrency
                settingFinalAmountPayable(
                    displayCurrency,
                    balanceToPay
                )
                if (balanceToPay < eppMinimumCurrency) {
                    for (i in filteredPaymentGateWayBeanList!!.indices) {
                        val bean =
                            filteredPaymentGateWayBeanList!![i]
                        if (bean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                            removedPaymenInstallPaymentBean = bean
                            filteredPaymentGateWayBeanList!!.removeAt(i)
                            paymentGateWayAdapter!!.notifyItemRemoved(i)
                            // the list has shrunk, so the remaining indices are no longer valid
                            break
                        }
                    }
                }
                // Set after the balance is applied, unlike in the branch above. Both end with the
                // wallet flag off and transaction charges not required.
                isTransactionApplicableWallet = false
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                    mContext!!.getString(R.string.pay_securely)
                transactionChargesRequired = false

                paymentGateWayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
            }
        }
    }

}
