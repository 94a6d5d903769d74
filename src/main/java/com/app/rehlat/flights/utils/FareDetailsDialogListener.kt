/*
 * Dismisses a FareDetailsDialog's dialog when an animation ends, so a hide animation completes
 * first; start and repeat events are ignored.
 */
package com.app.rehlat.flights.utils

import android.view.animation.Animation

class FareDetailsDialogListener(private val fareDetailsDialog: FareDetailsDialog) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        fareDetailsDialog.dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }


}
