/*
 * Dismisses the given dialog once its animation finishes; start and repeat events are ignored, so
 * the dialog stays up until the end.
 */
package com.app.rehlat.eprofile.ui

import android.app.Dialog
import android.view.animation.Animation

class InformationDialogAnimationListener(val dialog : Dialog) : Animation.AnimationListener{
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        dialog.dismiss()
    }

    override fun onAnimationStart(animation: Animation) {

    }
}
