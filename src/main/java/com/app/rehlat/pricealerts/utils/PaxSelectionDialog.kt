/*
 * Shows a passenger-count picker as soon as it is constructed, keeping the adult, child and infant
 * counts in fields that every button listener reads and changes. Each plus or minus listener keeps
 * the counts within the rules: at least one adult, at most 9 in total, and never more infants than
 * adults. It then rewrites the count labels it affects. Proceed hands the current counts and the
 * dialog to the PaxCallback, and close only dismisses.
 */
package com.app.rehlat.pricealerts.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.pricealerts.interfaces.PaxCallback

class PaxSelectionDialog(
    mcontext: Context,
    paxCallback: PaxCallback

) {
    var mcontext = mcontext
    /**
     * The listeners in init capture the constructor parameter rather than this property, so
     * reassigning it later doesn't change who receives the counts.
     */
    var paxCallback = paxCallback

    private var dialog: Dialog? = null
    /**
     * These starting values match the labels written in init: 1 adult, 0 children and 0 infants.
     */
    private var adult = 1
    private var child = 0
    private var infant = 0

    init {
        dialog = Dialog(mcontext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_pax_counter)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        val width = AppUtils.getDeviceWidth(mcontext)
        window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        val slide_up: Animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        val rl_pax: RelativeLayout? = dialog?.findViewById<RelativeLayout>(R.id.rl_pax)
        // The animation is set before show so it can play when the panel is first drawn.
        rl_pax?.animation = slide_up
        // mcontext must be an Activity or this cast throws. A finishing activity skips show(), but
        // the listeners are still attached.
        if (!(mcontext as Activity).isFinishing()) {
            dialog!!.show()
        }

        (dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count)).text =
            AppUtils.formatNumber(1)
        (dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_count)).text =
            AppUtils.formatNumber(0)
        (dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count)).text =
            AppUtils.formatNumber(0)

        dialog!!.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { v ->
            dialog!!.dismiss()
        }

        // The dialog is passed on and not dismissed here, so closing it after proceed is left to
        // the callback.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_proceed).setOnClickListener { v ->
            paxCallback.onProceedClick(adult, child, infant, dialog)
        }

        // An adult can't be removed below the infant count without also removing an infant
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_minus).setOnClickListener { v ->
            if (adult > 1 && adult > infant) {
                // Example: adult 3, infant 1 becomes adult 2, infant 1.
                adult--
                (dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count)).text =
                    AppUtils.formatNumber(adult)
            } else if (adult > 1 && adult == infant) {
                // Example: adult 2, infant 2 becomes adult 1, infant 1. At adult 1 neither branch
                // runs.
                adult--
                (dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count)).text =
                    AppUtils.formatNumber(adult)
                infant--
                (dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count)).text =
                    AppUtils.formatNumber(infant)
            }
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_plus).setOnClickListener { v ->
            if (adult + infant + child < 9) {
                // The guard counts all three kinds, so at 9 passengers this button adds no one,
                // and the label is rewritten anyway.
                adult++
            }
            (dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count)).text =
                AppUtils.formatNumber(adult)
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_minus).setOnClickListener { v ->
            if (child > 0) {
                child--
            }
            (dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_count)).text =
                AppUtils.formatNumber(child)
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_plus).setOnClickListener { v ->
            if (adult + infant + child < 9) {
                child++
            }
            (dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_count)).text =
                AppUtils.formatNumber(child)
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_minus).setOnClickListener { v ->
            if (infant > 0) {
                infant--
            }
            (dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count)).text =
                AppUtils.formatNumber(infant)
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_plus).setOnClickListener { v ->
            if (adult + infant + child < 9) {
                // Infants are also capped by adults: with 2 adults and 2 infants, a third infant
                // is refused even though the total is only 4.
                if (infant < adult) {
                    infant++
                }
            }
            (dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count)).text =
                AppUtils.formatNumber(infant)
        }


    }
}
