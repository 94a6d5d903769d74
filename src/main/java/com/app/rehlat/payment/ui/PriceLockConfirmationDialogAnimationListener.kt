/*
 * Dismisses the given dialog when its animation ends, so the exit animation finishes first; start
 * and repeat events do nothing.
 */
package com.app.rehlat.payment.ui

import android.app.Dialog
import android.view.animation.Animation

class PriceLockConfirmationDialogAnimationListener(private val dialog: Dialog) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
