/*
 * Clears the expiry field's layout error and hides its separate error label on every text change,
 * including changes made by code, so both stay cleared until set again.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Clears the expiry (MM/YY) field's error as soon as it is edited.
 */
class MonthYearTextWatcher(var viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder, var adapter: RecyclerPaymentGatewayAdapter) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewHolder.montheYearFieldTextInputLayout.error = ""
        viewHolder.monthYearErrorTextView.visibility = View.GONE
    }

    override fun afterTextChanged(editable: Editable) {}
}
