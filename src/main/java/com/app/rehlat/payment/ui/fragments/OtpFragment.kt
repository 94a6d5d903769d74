/*
 * Builds the view of a fragment that shows one fixed waiting message taken from string resources.
 */
package com.app.rehlat.payment.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R

/**
 * Strip over the bank page while the OTP SMS is awaited.
 */
class OtpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the container to the fragment manager.
        val view = inflater.inflate(R.layout.fragment_otp, container, false)
        (view.findViewById<View>(R.id.otpWaitingTextView) as TextView).setText(R.string.waiting_for_otp)
        return view
    }
}
