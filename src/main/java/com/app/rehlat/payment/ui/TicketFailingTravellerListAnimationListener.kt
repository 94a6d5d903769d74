/*
 * Closes the traveller-list dialog after its animation ends, so the dialog stays visible until
 * then; start and repeat callbacks do nothing.
 */
package com.app.rehlat.payment.ui

import android.app.Dialog
import android.view.animation.Animation

class TicketFailingTravellerListAnimationListener(private val dialog: Dialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
