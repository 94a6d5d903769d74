/*
 * Animation listener that dismisses the given travellers dialog when the animation ends, so it
 * stays visible until then; start and repeat are ignored.
 */
package com.app.rehlat.hotels.payment

import android.app.Dialog
import android.view.animation.Animation

class HotelsPaymentLayoutTravellersAnimationListener(private val travellersDialog: Dialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        travellersDialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
