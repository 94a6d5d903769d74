/*
 * Dismisses the given dialog when the animation ends; the start and repeat events do nothing, so
 * the dialog stays open while the animation runs.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Dialog
import android.view.animation.Animation

class FullTicketAnimationListener(private val dialog: Dialog) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationStart(animation: Animation) {

    }
}
