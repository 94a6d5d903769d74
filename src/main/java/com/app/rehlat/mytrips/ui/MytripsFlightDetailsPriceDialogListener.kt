/*
 * Dismisses the given dialog as soon as the animation it listens to ends; the start and repeat
 * callbacks do nothing.
 */
package com.app.rehlat.mytrips.ui

import android.app.Dialog
import android.view.animation.Animation

class MytripsFlightDetailsPriceDialogListener(private val dialog: Dialog): Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationStart(animation: Animation) {

    }
}
