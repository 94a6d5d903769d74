package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.text.Editable
import android.text.TextWatcher

/**
 * Clears the card holder name's error as soon as it is edited.
 */
class NameTextWatcher(var viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewHolder.name.error = null
        viewHolder.nameTextInputLayout.error = ""
    }

    override fun afterTextChanged(editable: Editable) {}
}
