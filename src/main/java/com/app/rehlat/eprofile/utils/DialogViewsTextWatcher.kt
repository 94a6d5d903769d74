package com.app.rehlat.eprofile.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.app.rehlat.R

/**
 * Any edit of a profile field clears the error that the validation left on it and restores the
 * normal text colour.
 */
class DialogViewsTextWatcher(val editText: EditText, private val dialogViews: DialogViews) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        editText.error = null
        val context = dialogViews.context ?: return
        editText.setTextColor(ContextCompat.getColor(context, R.color.update_color))
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
