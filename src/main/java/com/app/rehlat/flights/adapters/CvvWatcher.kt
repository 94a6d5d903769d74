/*
 * Checks the CVV of a card-payment row on each keystroke. It clears the earlier CVV error, finds
 * the card type from the number field, and from that sets the CVV length it expects. At that
 * length it moves focus to the name field; at any other length it hides the CVV image and sets the
 * "enter cvv" error.
 */
package com.app.rehlat.flights.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.app.rehlat.R
import com.checkout.CardValidator

//Custom Cvv Field Watcher
class CvvWatcher (var viewHolder : RecyclerPaymentGatewayAdapter.ViewHolder, var adapter : RecyclerPaymentGatewayAdapter): TextWatcher {
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        viewHolder.cvvField.error=null
        viewHolder.cvvimage.visibility=View.VISIBLE
        viewHolder.cvvFieldTextInputLayout.error="";
        val cardno = viewHolder.numberField.text.toString()
        val card: CardValidator.Cards?
        card = if (cardno.trim().isNotEmpty()) {
            // Dashes are removed first so that a formatted number is checked by its digits alone.
            CardValidator.getCardType(cardno.replace("-", ""))
        } else {
            null
        }
        // An empty or unknown number falls back to 3 digits. A 3-digit CVV on an Amex card
        // therefore still shows the error.
        val maxCvvLength: Int = if (card != null && "AMEX".equals(card.name, ignoreCase = true)) {
            //Amex
            4
        } else {
            3
        }
        if(s!=null && s.length==maxCvvLength){
            viewHolder.nameTextInputLayout.isFocusable = true
            viewHolder.nameTextInputLayout.requestFocus()
            viewHolder.cvvField.error=null
            viewHolder.cvvimage.visibility=View.VISIBLE
            viewHolder.cvvFieldTextInputLayout.error="";
        }else{
            viewHolder.nameTextInputLayout.isFocusable = true
            viewHolder.cvvimage.visibility=View.GONE
            // This throws if the adapter has no context yet.
            viewHolder.cvvField.error= adapter.mContext!!.getString(R.string.enter_cvv)
            viewHolder.cvvFieldTextInputLayout.error=""
        }

    }
}
