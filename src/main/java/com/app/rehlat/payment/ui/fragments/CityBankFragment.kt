package com.app.rehlat.payment.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.payment.utils.Communicator

/**
 * The bank's two ways to authenticate: its password, or an OTP by SMS. The choice goes to the
 * activity as "password" or "smsOtp".
 */
class CityBankFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_city_bank, container, false)
        val passwordButton = view.findViewById<View>(R.id.cityBankPasswordButton) as Button
        val smsOtpButton = view.findViewById<View>(R.id.cityBankSmsOtpButton) as Button
        passwordButton.setText(R.string.auth_with_password)
        smsOtpButton.setText(R.string.auth_with_sms_otp)
        passwordButton.setOnClickListener { (activity as? Communicator)?.respond("password") }
        smsOtpButton.setOnClickListener { (activity as? Communicator)?.respond("smsOtp") }
        return view
    }
}
