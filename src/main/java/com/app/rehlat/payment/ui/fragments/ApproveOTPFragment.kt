package com.app.rehlat.payment.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.payment.utils.Communicator

/**
 * Shows the OTP read from the bank's SMS; approving hands it to the activity, which fills it into
 * the bank page.
 */
class ApproveOTPFragment : Fragment() {

    private var otpText: String = ""
    private var otpTextView: TextView? = null

    /**
     * May be called before the view exists; the text is kept and shown when it does.
     */
    fun setOtpText(otp: String) {
        otpText = otp
        otpTextView?.text = otp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_approve_otp, container, false)
        otpTextView = view.findViewById<View>(R.id.approveOtpTextView) as TextView
        otpTextView!!.text = otpText
        val approveButton = view.findViewById<View>(R.id.approveOtpButton) as Button
        approveButton.setText(R.string.approve_otp)
        approveButton.setOnClickListener {
            (activity as? Communicator)?.respond(otpText)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        otpTextView = null
    }
}
