package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Clears the CVV field's error, and shows its icon again, as soon as it is edited.
 */
class CvvTextWatcher(var viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder, var adapter: RecyclerPaymentGatewayAdapter) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewHolder.cvvField.error = null
        viewHolder.cvvFieldTextInputLayout.error = ""
        viewHolder.cvvImage.visibility = View.VISIBLE
    }

    override fun afterTextChanged(editable: Editable) {}
}
