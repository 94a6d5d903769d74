/*
 * Dismisses the given dialog once the animation it listens to ends; start and repeat events do
 * nothing.
 */
package com.app.rehlat.hotels.utils

import android.app.Dialog
import android.view.animation.Animation

class DialogDismissListener(val dialog: Dialog) : Animation.AnimationListener{

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
