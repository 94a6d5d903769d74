package com.app.rehlat.payment.utils

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.app.rehlat.R

/**
 * Shown while the bank's OTP has not arrived: enter it by hand, have it sent again, or give up.
 * The choice goes to the hosting activity's Communicator.actionSelected.
 */
class ActionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val actions = arrayOf("EnterOTPManually", "ResendOTP", "Cancel")
        val labels = arrayOf(
            getString(R.string.enter_otp_manually),
            getString(R.string.resend_otp),
            getString(R.string.cancel)
        )
        return AlertDialog.Builder(requireActivity())
            .setItems(labels) { _, which ->
                (activity as? Communicator)?.actionSelected(actions[which])
            }
            .create()
    }
}
