/*
 * Builds and at once shows a full-width prompt saying the price cannot be held for long, and
 * passes each user action to a BookingAlmostDoneDialogInterface. All setup runs in the
 * constructor, so creating an instance is enough to display it, and the dialog never leaves this
 * class. Close and continue notify the listener and then dismiss. Go back only notifies, and a
 * cancel, such as the back key, calls onBackPressed.
 */
package com.app.rehlat.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.utils.interfaces.BookingAlmostDoneDialogInterface

class BookingAlmostDoneDialog(
    val comingFrom : String,
    val mContext: Context,
    val bookingAlmostDoneDialogInterface: BookingAlmostDoneDialogInterface
) {

    private var dialog: Dialog? = null

    init {
        dialog = Dialog(mContext,R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.booking_almost_done_dialog)
        // Outside taps do nothing, but the back key still cancels, which reaches onBackPressed
        // through the cancel listener below.
        dialog?.setCanceledOnTouchOutside(false)

        val window = dialog?.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext),ViewGroup.LayoutParams.MATCH_PARENT)

        val loadAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show);
        dialog?.findViewById<ConstraintLayout>(R.id.update_dialog_layout)
            ?.animation = loadAnimation

        // The context must be an Activity or this cast throws ClassCastException. While the
        // activity is finishing, show is skipped, yet the listeners below are still attached.
        if (!(mContext as Activity).isFinishing) {
            dialog?.show()
        }

        dialog?.setOnCancelListener {
            bookingAlmostDoneDialogInterface.onBackPressed()
        }

        val desTxt = dialog?.findViewById<AppCompatTextView>(R.id.desTxt)
        // Only "hotels" picks the hotel wording; "flights" and any other value get the flight
        // wording.
        if (comingFrom == "flights") {
            desTxt?.text = mContext.getString(R.string.wont_be_able_to_hold_ticket_price_for_long_flight)
        }else if (comingFrom == "hotels") {
            desTxt?.text = mContext.getString(R.string.wont_be_able_to_hold_ticket_price_for_long_hotel)
        }else{
            desTxt?.text = mContext.getString(R.string.wont_be_able_to_hold_ticket_price_for_long_flight)
        }

        dialog?.findViewById<AppCompatImageView>(R.id.closeImg)
            ?.setOnClickListener {
                bookingAlmostDoneDialogInterface.onCloseClick()
                dialog?.dismiss()
            }

        dialog?.findViewById<AppCompatTextView>(R.id.continueTxt)?.setOnClickListener{
            bookingAlmostDoneDialogInterface.onContinueClick()
            dialog?.dismiss()
        }

        dialog?.findViewById<AppCompatTextView>(R.id.goBackTxt)?.setOnClickListener {
            // Unlike close and continue, this leaves the dialog open after notifying the listener.
            bookingAlmostDoneDialogInterface.onGoBackClick()
        }


    }
}
