/*
 * Animation listener that dismisses its owner FareSingleSrpDialog's dialog when the animation
 * ends; start and repeat events are ignored.
 */
package com.app.rehlat.flights2.dialog

import android.view.animation.Animation

class FareSingleSrpDialogListener(private val owner: FareSingleSrpDialog) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        owner.dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

}
