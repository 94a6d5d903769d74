package com.app.rehlat.flights.utils.phone;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a phone field and hands the number, without separators, to the listener after each
 * change. The field itself is left as typed: its input filters accept digits only.
 */
public class CustomPhoneNumberFormattingTextWatcher implements TextWatcher {

    private final OnPhoneChangedListener mOnPhoneChangedListener;

    public CustomPhoneNumberFormattingTextWatcher(OnPhoneChangedListener onPhoneChangedListener) {
        mOnPhoneChangedListener = onPhoneChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOnPhoneChangedListener != null) {
            mOnPhoneChangedListener.onPhoneChanged(PhoneNumberUtils.stripSeparators(s.toString()));
        }
    }
}
