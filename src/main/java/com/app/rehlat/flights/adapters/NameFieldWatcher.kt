package com.app.rehlat.flights.adapters

import android.text.Editable
import android.text.TextWatcher

//Custom name field watcher
class NameFieldWatcher(var viewHolder :RecyclerPaymentGatewayAdapter.ViewHolder):TextWatcher{
    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Runs on every keystroke, so a name error shown on submit disappears as soon as the user
     * edits.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // on text change of name field we are clearing the name error
        viewHolder.name.error=null
        viewHolder.nameTextInputLayout.error=""

    }
}
