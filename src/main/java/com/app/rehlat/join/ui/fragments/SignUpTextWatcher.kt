/*
 * TextWatcher for one sign-up field. It clears the field's error and resets its text colour on
 * every change. Before each edit it turns off the error on one TextInputLayout, and the type picks
 * which one. The fragment's mContext and mview must be non-null whenever the text changes.
 */
package com.app.rehlat.join.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.google.android.material.textfield.TextInputLayout

class SignUpTextWatcher(val editText: EditText,private val fragment: SignUpFragment, private val type: Int) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This clears the EditText's own error. The layout-level error is handled in
        // beforeTextChanged.
        editText.error = null
        editText.setTextColor(ContextCompat.getColor(fragment.mContext!!, R.color.update_color))
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Types 0 to 4 select email, password, confirm password, first name and last name. Any
        // other value leaves every layout unchanged.
        when (type) {
            0 -> fragment.mview!!.findViewById<TextInputLayout>(R.id.signupEmailTextInputLayout).isErrorEnabled = false

            1 -> fragment.mview!!.findViewById<TextInputLayout>(R.id.signupPwdTextInputLayout).isErrorEnabled = false

            2 -> fragment.mview!!.findViewById<TextInputLayout>(R.id.signupConfPwdTextInputLayout).isErrorEnabled = false

            3 -> fragment.mview!!.findViewById<TextInputLayout>(R.id.signupFirtNameTextInputLayout).isErrorEnabled = false
            4 -> fragment.mview!!.findViewById<TextInputLayout>(R.id.signupLastNameTextInputLayout).isErrorEnabled = false
            else -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
