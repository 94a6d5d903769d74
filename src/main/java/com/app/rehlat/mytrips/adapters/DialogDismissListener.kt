/*
 * Dismisses the given dialog only when the animation it listens to has ended, so a fade-out plays
 * fully first; start and repeat events are ignored.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Dialog
import android.view.animation.Animation

class DialogDismissListener(private val dialog: Dialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // do nothing
    }

    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {
        // do nothing
    }
}
