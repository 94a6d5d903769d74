/*
 * Formats and checks the card-number field of one payment-gateway row as the user types.
 * onTextChanged clears the row's error views and inserts a dash between digit groups;
 * afterTextChanged then works on the dashed text. It picks the brand icon and CVV length, shows a
 * brand error, asks for the transaction charge once enough digits exist, applies or refuses a bank
 * offer, and checks mada BIN series. Per-entry state lives on the adapter:
 * isPgTransCallCheckMadaPg, bankOfferApplied, isMadaCardTypeAvailable, tempString and stringArray.
 * Changes to these flags alter when callbacks fire for every row.
 */
package com.app.rehlat.flights.adapters

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.utils.DebugUtil
import com.checkout.CardValidator
import java.util.ArrayList
import java.util.Locale

/**
 * Holds one row's views. Shared flags and callbacks come from the adapter. cardTypeName is the
 * type of the row this watcher was built for.
 */
internal class CardNumberTextWatcher(private val viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder,
                                     private val adapter: RecyclerPaymentGatewayAdapter,
                                     private val cardTypeName: String) : TextWatcher {

    /**
     * Text of one character or less leaves every view and adapter flag as it was.
     */
    override fun afterTextChanged(s: Editable) {

        if (s.length > 1) {
            // Dashes added by onTextChanged are stripped so brand detection sees digits only.
            val type = CardValidator.getCardType(s.toString().replace("-", ""))
            // The visa icon is the default when no brand is detected. Otherwise the brand name,
            // lowercased, is looked up as a mipmap name, e.g. VISA becomes "visa".
            var id = adapter.mContext!!.resources.getIdentifier(
                    "checkout_visa",
                    "mipmap",
                    adapter.mContext!!.packageName)
            if (type != null) {
                id = adapter.mContext!!.resources.getIdentifier(
                        type.toString().toLowerCase(Locale.ENGLISH),
                        "mipmap",
                        adapter.mContext!!.packageName)
                // For domain AE, when the selected row's card type has no MADA, AMEX is accepted
                // alongside VISA and MASTERCARD and its own message is used. In every other case
                // only VISA and MASTERCARD pass.
                if (adapter.preferencesManager!!.userSelectedDomainName.equals("AE", ignoreCase = true) && !adapter.mPaymentGateWayBeen!![adapter.rowIndexPosition]!!.cardType?.contains("MADA", ignoreCase = true)!!) {
                    if (type.toString().equals("VISA", ignoreCase = true) || type.toString().equals("MASTERCARD", ignoreCase = true) || type.toString().equals("AMEX", ignoreCase = true)) {
                        this.viewHolder.numberFieldTextInputLayout.error = ""
                        this.viewHolder.creditCardImageView.visibility = View.VISIBLE
                        this.viewHolder.numberErrorTextView.visibility = View.GONE
                    } else {
                        this.viewHolder.creditCardImageView.visibility = View.GONE
                        this.viewHolder.numberFieldTextInputLayout.error = adapter.mContext!!.getString(R.string.amex_cardtype_validation_msg)
                        this.viewHolder.numberErrorTextView.visibility = View.VISIBLE
                        this.viewHolder.numberErrorTextView.text = adapter.mContext!!.getString(R.string.amex_cardtype_validation_msg)
                    }
                    // The CVV allows 4 characters for AMEX and 3 otherwise. This is only set on
                    // the AE branch.
                    val cardTypeAmex = CardValidator.getCardType(viewHolder.numberField.text.toString().replace("-", ""))
                    if (cardTypeAmex != null && ("AMEX".equals(cardTypeAmex.name, ignoreCase = true))) {
                        viewHolder.cvvField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                    } else {
                        viewHolder.cvvField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                    }
                } else {
                    if (type.toString().equals("VISA", ignoreCase = true) || type.toString().equals("MASTERCARD", ignoreCase = true)) {
                        this.viewHolder.numberFieldTextInputLayout.error = ""
                        this.viewHolder.creditCardImageView.visibility = View.VISIBLE
                        this.viewHolder.numberErrorTextView.visibility = View.GONE
                    } else {
                        this.viewHolder.creditCardImageView.visibility = View.GONE
                        this.viewHolder.numberFieldTextInputLayout.error = adapter.mContext!!.getString(R.string.cardtype_validation_msg)
                        this.viewHolder.numberErrorTextView.visibility = View.VISIBLE
                        this.viewHolder.numberErrorTextView.text = adapter.mContext!!.getString(R.string.cardtype_validation_msg)
                    }
                }
            }

            // The icon is set even when the error branch has hidden the image view.
            viewHolder.creditCardImageView.setImageResource(id)

            val cardNum = s.toString().replace("-", "")

            DebugUtil.debugMessage(RecyclerPaymentGatewayAdapter.TAG, "-----------SSSSSSSSSSSSSSSSSSSSSSSSSS-->>$s--->>${s.toString().length}-->>$type")

            // The length includes dashes, so "4111-11" (7 characters) is the first text with six
            // digits.
            if (s.toString().length > 6) {

                if (type != null) {
                    // The flag limits the charge callback to one call per entry. It is cleared
                    // when the brand becomes unknown or the text drops to six characters or fewer.
                    if (!adapter.isPgTransCallCheckMadaPg) {
                        adapter.isPgTransCallCheckMadaPg = true
                        DebugUtil.debugMessage(RecyclerPaymentGatewayAdapter.TAG, "---SET CHEKOUTMADA PG TRANSACTION CHARGE--->>>>>")
                        var paymentGateWayBean = adapter.mPaymentGateWayBeen!![adapter.rowIndexPosition]
                        // For AMEX, the first AMEX bean in adapter.paymentlist replaces the
                        // selected row's bean. If there is none, the selected row's bean is sent.
                        if(type.toString().equals("AMEX",true)){
                            val newlist: ArrayList<PaymentGateWayBean> = ArrayList<PaymentGateWayBean>()
                            for (it in adapter.paymentlist) {
                                if (it.cardType.equals("AMEX",true)) {
                                    newlist.add(it)
                                }
                            }
                            if(newlist.size != 0) {
                                paymentGateWayBean=newlist[0]
                            }
                        }
                        adapter.mPmtGatewayTransactionChargeCallback!!.setCheckOutMadaPgTransactionCharge(paymentGateWayBean, type.toString(), s.toString(), adapter.rowIndexPosition, adapter.selectedGetAllPayInstallmentsDetailsDTO)
                        viewHolder.checkoutBinSuccessMessageLayout.visibility = View.GONE

                        //--------------B.O checking-------------
                        val user_EnteredBin = cardNum.replace("-", "")
                        // The bank-offer check is skipped for PayInInstalments rows. It tests
                        // whether mBankOfferBinSeries contains the first six digits as a
                        // substring.
                        if (adapter.mIsBankOffer && user_EnteredBin.replace("-", "").length >= 6 && !cardTypeName.equals("PayInInstalments", ignoreCase = true)) {
                            if (adapter.mBankOfferBinSeries!!.contains(user_EnteredBin.replace("-".toRegex(), "").substring(0, 6), ignoreCase = false)) {
                                // Even with a matching BIN, a price-lock selection refuses the
                                // offer and shows the wrong-payment-option message.
                                if (adapter.isPriceLockSel) {
                                    adapter.bankOfferApplied = false
                                    val mMessage = adapter.mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                                    adapter.setBankOfferFailedMsg(viewHolder, mMessage)

                                } else {
                                    adapter.bankOfferApplied = true
                                    adapter.setBankOfferSuccessfullMsg(viewHolder)
                                }
                            } else {
                                adapter.bankOfferApplied = false
                                val mMessage = adapter.mContext!!.getString(R.string.bankoffer_wrongcard_msg)
                                adapter.setBankOfferFailedMsg(viewHolder, mMessage)
                            }
                        }
                    }

                } else {
                    // With more than six characters but no known brand, the flag is cleared so the
                    // charge is requested once a brand is detected.
                    adapter.isPgTransCallCheckMadaPg = false
                    adapter.mFinalAmountCallbackListener!!.settingFinalAmountLayouts(s)
                }
            }

            // At six characters or fewer (at most five digits plus a dash), the charge is removed,
            // amounts are reset and the default bank-offer message returns.
            if (s.toString().length <= 6) {
                adapter.isPgTransCallCheckMadaPg = false
                adapter.mFinalAmountCallbackListener!!.settingFinalAmountLayouts(s)
                adapter.mPmtGatewayTransactionChargeCallback!!.removedCardNumber()

                if (adapter.mIsBankOffer)
                    adapter.setBankOfferMsg(viewHolder)

            }
            var currentSelectedCardTypeName = cardTypeName
            // When this watcher's row is not the selected row, the selected row's card type
            // decides the mada check.
            if (adapter.rowIndexPosition != viewHolder.adapterPosition) {
                currentSelectedCardTypeName = adapter.mPaymentGateWayBeen!![adapter.rowIndexPosition].cardType!!
            }

            // cardNum is dash-free, so this needs six real digits.
            if (cardNum.length >= 6) {
                if (!adapter.isMadaCardTypeAvailable) {
                    if (currentSelectedCardTypeName.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true) || currentSelectedCardTypeName.toLowerCase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true)) {
                        // Each series string is searched for the six-digit prefix, and the loop
                        // stops at the first hit.
                        for (i in adapter.mmadaBinSeriesList!!.indices) {
                            if (adapter.mmadaBinSeriesList!![i].contains(cardNum.substring(0, 6), ignoreCase = false)) {
                                adapter.isMadaCardTypeAvailable = true
                                break
                            }
                        }
                        if (adapter.isMadaCardTypeAvailable) {
                            viewHolder.creditCardImageView.visibility = View.VISIBLE
                            viewHolder.numberFieldTextInputLayout.error = ""
                            viewHolder.numberErrorTextView.visibility = View.GONE
                        } else {
                            viewHolder.creditCardImageView.visibility = View.GONE
                            // Clearing the field makes the watcher run again with empty text,
                            // which skips afterTextChanged's work.
                            viewHolder.numberField.setText("")
                            viewHolder.numberFieldTextInputLayout.error = adapter.mContext!!.getString(R.string.enter_valid_mada_card)
                            viewHolder.numberErrorTextView.visibility = View.VISIBLE
                            viewHolder.numberErrorTextView.text = adapter.mContext!!.getString(R.string.enter_valid_mada_card)
                        }

                    } else {
                        adapter.isMadaCardTypeAvailable = false
                    }
                } else {
                    adapter.isMadaCardTypeAvailable = false
                }
            } else {
                adapter.isMadaCardTypeAvailable = false
            }
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Error views are reset on every keystroke, and afterTextChanged restores any error that still
     * applies.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewHolder.numberFieldTextInputLayout.error = ""
        viewHolder.creditCardImageView.visibility = View.VISIBLE
        viewHolder.numberErrorTextView.visibility = View.GONE

        // Inserts a dash between digit groups, moving the last typed digit after it
        if (s.isNotEmpty()) {
            val cardTypeAmex = CardValidator.getCardType(
                viewHolder.numberField.text.toString().replace("-", ""))
            if (cardTypeAmex != null && (cardTypeAmex.toString().equals("AMEX", ignoreCase = true))) {

                // AMEX is grouped 4-6-5, so dashes fall at lengths 5 and 12, e.g. "3782" plus a
                // typed "8" becomes "3782-8".
                if ((viewHolder.numberField.text.length == 5 || viewHolder.numberField.text.length == 12)) {
                    adapter.tempString = "${viewHolder.numberField.text}" + "-"
                    val x = adapter.tempString!![adapter.tempString!!.length - 2]
                    // When the character before the appended dash is already a dash, nothing is
                    // rewritten. Backspacing "1234-5" to "1234-" gives length 5 and ends here, so
                    // no second dash is added.
                    if (x != '-') {
                        adapter.stringArray = adapter.tempString!!.toCharArray()
                        // The dash and the last typed digit swap places: "37828-" becomes
                        // "3782-8".
                        adapter.stringArray!![adapter.tempString!!.length - 2] = adapter.stringArray!![adapter.tempString!!.length - 1]
                        adapter.stringArray!![adapter.tempString!!.length - 1] = x
                        adapter.tempString = String(adapter.stringArray!!)
                        // setText runs this watcher again, but the new length (e.g. 6) is not a
                        // dash length, so it stops. The selection puts the cursor after the moved
                        // digit.
                        viewHolder.numberField.setText(adapter.tempString)
                        viewHolder.numberField.setSelection(adapter.tempString!!.length)
                        adapter.tempString = null
                    }
                }
            } else {
                // Other brands, or an unknown brand, get groups of four: dashes at lengths 5, 10,
                // 15 and 20.
                if (viewHolder.numberField.text.length == 5 || viewHolder.numberField.text.length == 10 || viewHolder.numberField.text.length == 15 || viewHolder.numberField.text.length == 20) {
                    adapter.tempString = "${viewHolder.numberField.text}" + "-"
                    val x = adapter.tempString!![adapter.tempString!!.length - 2]
                    if (x != '-') {
                        adapter.stringArray = adapter.tempString!!.toCharArray()
                        adapter.stringArray!![adapter.tempString!!.length - 2] = adapter.stringArray!![adapter.tempString!!.length - 1]
                        adapter.stringArray!![adapter.tempString!!.length - 1] = x
                        adapter.tempString = String(adapter.stringArray!!)
                        viewHolder.numberField.setText(adapter.tempString)
                        viewHolder.numberField.setSelection(adapter.tempString!!.length)
                        adapter.tempString = null
                    }
                }
            }
        }

    }
}
