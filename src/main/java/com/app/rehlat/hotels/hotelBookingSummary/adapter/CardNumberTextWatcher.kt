/*
 * Formats a card-number field as the user types and checks the number against card type, region,
 * bank-offer BINs and mada BINs. onTextChanged inserts a dash at group boundaries by rewriting the
 * field, which runs this watcher again on the new text. afterTextChanged strips the dashes, asks
 * CardValidator for the card type, and then sets the icon, the error messages and the CVV length.
 * It then tests the first six digits against the adapter's bank-offer and mada lists. State is
 * shared through adapter fields such as tempString, stringArray, bankOfferApplied and
 * isMadaCardTypeAvailable.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.app.rehlat.R
import com.app.rehlat.utils.DebugUtil
import com.checkout.CardValidator

import java.util.Locale

/**
 * One watcher is bound to one row's viewHolder. mCardType drives the mada check, and position is
 * only logged.
 */
class CardNumberTextWatcher(var viewHolder:RecyclerPaymentGatewayAdapter.ViewHolder,var adapter:RecyclerPaymentGatewayAdapter,var mCardType:String,var position:Int)
    : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Each keystroke first clears any error shown by afterTextChanged, so afterTextChanged
        // must set its messages again after any nested setText.
        viewHolder.creditCardImageView.visibility = View.VISIBLE
        viewHolder.numberFieldTextInputLayout.error = ""
        viewHolder.numberErrorTextView?.visibility = View.GONE
        if (s.isNotEmpty()) {
            var typeName: CardValidator.Cards? =
                CardValidator.getCardType(viewHolder.numberField.text.toString().replace("-", ""))
            if (typeName != null && typeName.toString().equals("AMEX", ignoreCase = true)) {
                // AMEX groups as 4-6-5. Typing the fifth digit gives "37821", which becomes
                // "37821-", and the last two characters swap to give "3782-1". The twelfth
                // character likewise gives "3782-123456-7".
                if (viewHolder.numberField.text.length == 5 || viewHolder.numberField.text.length == 12) {
                    adapter.tempString = viewHolder.numberField.text.toString() + "-"
                    val tempChar = adapter.tempString!![adapter.tempString!!.length - 2]
                    // On backspace, "1234-5" shrinks to "1234-", so the character before the
                    // appended dash is already '-', and the swap is skipped.
                    if (tempChar != '-') {
                        adapter.stringArray = adapter.tempString!!.toCharArray()
                        adapter.stringArray!![adapter.tempString!!.length - 2] =
                            adapter.stringArray!![adapter.tempString!!.length - 1]
                        adapter.stringArray!![adapter.tempString!!.length - 1] = tempChar
                        adapter.tempString = String(adapter.stringArray!!)
                        // setText fires the watcher again, but the new length (6 or 13) is not a
                        // trigger length, so the rewrite does not repeat.
                        viewHolder.numberField.setText(adapter.tempString)
                        // setText puts the caret at the start, so it is moved back to the end of
                        // the text.
                        viewHolder.numberField.setSelection(adapter.tempString!!.length)
                        adapter.tempString = null
                    }
                }

            } else {
                // Other cards group in fours. Lengths 5, 10, 15 and 20 are the points where a
                // fifth character follows a full group, for example "1234-56789" becoming
                // "1234-5678-9".
                if (viewHolder.numberField.text.length == 5 || viewHolder.numberField.text.length == 10 || viewHolder.numberField.text.length == 15 || viewHolder.numberField.text.length == 20) {
                    adapter.tempString = viewHolder.numberField.text.toString() + "-"
                    val tempChar = adapter.tempString!![adapter.tempString!!.length - 2]
                    if (tempChar != '-') {
                        adapter.stringArray = adapter.tempString!!.toCharArray()
                        adapter.stringArray!![adapter.tempString!!.length - 2] =
                            adapter.stringArray!![adapter.tempString!!.length - 1]
                        adapter.stringArray!![adapter.tempString!!.length - 1] = tempChar
                        adapter.tempString = String(adapter.stringArray!!)
                        viewHolder.numberField.setText(adapter.tempString)
                        viewHolder.numberField.setSelection(adapter.tempString!!.length)
                        adapter.tempString = null
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {

        // card type icon, validation and CVV length
        var typeName: CardValidator.Cards? =
            CardValidator.getCardType(s.toString().replace("-", ""))
        // The icon defaults to the visa mipmap and is replaced by the lowercase card-type name
        // when a type is found.
        val res: Resources = adapter.mContext.getResources()
        var drawableResourceId: Int = res.getIdentifier(
            "checkout_visa", "mipmap", adapter.mContext.getPackageName()
        )
        if (typeName != null && typeName.toString() != null) {
            adapter.isCardTypeAvailable = true
            drawableResourceId = res.getIdentifier(
                typeName.toString().lowercase(Locale.ENGLISH), "mipmap",
                adapter.mContext.getPackageName()
            )

            // In the AE domain, when the selected gateway row is not MADA, VISA, MASTERCARD and
            // AMEX are accepted, and any other type shows the AMEX-specific error.
            if (adapter.mpref!!.getUserSelectedDomainName()
                    .equals("AE", ignoreCase = true) &&
                !adapter.mPaymentGateWayBeen!![adapter.rowIndexPosition]!!.getCardType().equals("MADA",
                    ignoreCase = true)
            ) {
                if (!typeName.toString().equals("VISA", ignoreCase = true) &&
                    !typeName.toString().equals("MASTERCARD", ignoreCase = true) &&
                    !typeName.toString().equals("AMEX", ignoreCase = true)
                ) {
                    viewHolder.creditCardImageView.visibility = View.GONE
                    viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                    viewHolder.numberErrorTextView?.text =
                        adapter.mContext.resources.getString(R.string.amex_cardtype_validation_msg)
                    viewHolder.numberFieldTextInputLayout.error =
                        adapter.mContext.resources.getString(R.string.amex_cardtype_validation_msg)
                } else {
                    viewHolder.numberFieldTextInputLayout.error = ""
                    viewHolder.creditCardImageView.visibility = View.VISIBLE
                    viewHolder.numberErrorTextView?.visibility = View.GONE
                }

                // The CVV length filter is set only in this branch: 4 digits for AMEX, 3 for
                // everything else.
                typeName =
                    CardValidator.getCardType(viewHolder.numberField.text.toString().replace("-", ""))
                if (typeName != null && "AMEX".equals(typeName.name,
                        ignoreCase = true)
                ) {
                    viewHolder.cvvField.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
                } else {
                    viewHolder.cvvField.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(3)))
                }

            } else if (typeName.toString().equals("VISA", ignoreCase = true) ||
                typeName.toString().equals("MASTERCARD", ignoreCase = true)
            ) {

                viewHolder.numberFieldTextInputLayout.error = ""
                viewHolder.creditCardImageView.visibility = View.VISIBLE
                viewHolder.numberErrorTextView?.visibility = View.GONE
            } else {
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                viewHolder.numberErrorTextView?.text =
                    adapter.mContext.resources.getString(R.string.cardtype_validation_msg)
                viewHolder.numberFieldTextInputLayout.error =
                    adapter.mContext.resources.getString(R.string.cardtype_validation_msg)
            }
        }
        // This runs even when no type was detected, leaving the default visa icon.
        viewHolder.creditCardImageView.setImageResource(drawableResourceId)


        val replacedString = s.toString().replace("-", "")
        DebugUtil.debugMessage("TAG", "---------CARD TYPE222222222222222--->>>" + mCardType + "-->>" + position)
        val pos = viewHolder.adapterPosition
        val cardType = mCardType
        //Bank Offer
        if (adapter.mIsBankOffer && replacedString.replace("-", "").length >= 6) {
            if (adapter.mBankOfferBinSeries!!.contains(
                    replacedString.replace("-", "").substring(0, 6))) {

                adapter.mfinalAmountCallbackListener.settingFinalAmountLayouts(s)
                adapter.bankOfferApplied = true
                adapter.setBankOfferSuccessfullMsg(viewHolder)
            } else {
                adapter.bankOfferApplied = false
                val msg: String = adapter.mContext.resources.getString(R.string.bankoffer_wrongcard_msg)
                adapter.mfinalAmountCallbackListener.settingFinalAmountLayouts(s)
                adapter.setBankOfferFailedMsg(viewHolder, msg)
            }
        }
        // Length counts dashes, and six digits always read as "1234-56" (7 chars). This default
        // message therefore shows only before the BIN check can apply.
        if (s.toString().length <= 6 && adapter.mIsBankOffer) {
            adapter.setBankOfferMsg(viewHolder)
        }
        // mada BIN validation
        if (replacedString.length >= 6 && !adapter.isMadaCardTypeAvailable &&
            cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)
        ) {
            // The first six digits are matched against each mada list entry, and the loop stops at
            // the first hit.
            for (i in 0 until adapter.mmadaBinSeriesList!!.size) {
                if (adapter.mmadaBinSeriesList!!.get(i).contains(replacedString.substring(0, 6))) {
                    adapter.isMadaCardTypeAvailable = true
                    break
                }
            }
            // The guard above skips the lookup while the flag is true. In that case the else
            // branch resets the flag, so the next keystroke repeats the lookup.
            if (adapter.isMadaCardTypeAvailable) {
                viewHolder.numberField.background.clearColorFilter()
                viewHolder.numberFieldTextInputLayout.error = ""
                viewHolder.creditCardImageView.visibility = View.VISIBLE
                viewHolder.numberErrorTextView?.visibility = View.GONE
            } else {
                // A non-mada BIN on a mada row clears the field. The nested watcher run hides the
                // error views, which is why the error text is set after this call.
                viewHolder.numberField.setText("")
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                viewHolder.numberErrorTextView?.text =
                    adapter.mContext.resources.getString(R.string.enter_valid_mada_card)
                viewHolder.numberFieldTextInputLayout.error =
                    adapter.mContext.resources.getString(R.string.enter_valid_mada_card)
            }
        } else {
            // The flag resets when there are fewer than six digits or the row is not mada, so a
            // later six-digit prefix is looked up again.
            adapter.isMadaCardTypeAvailable = false

        }
    }
}
