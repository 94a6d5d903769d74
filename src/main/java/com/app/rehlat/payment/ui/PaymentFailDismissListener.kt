/*
 * Dismisses the held dialog when the animation finishes. Start and repeat events are ignored.
 */
package com.app.rehlat.payment.ui

import android.app.Dialog
import android.view.animation.Animation

class PaymentFailDismissListener(private val dialog: Dialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()

    }


}
