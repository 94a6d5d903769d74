/*
 * Dismisses the host's price-details dialog when the watched animation ends; start and repeat
 * events do nothing.
 */
package com.app.rehlat.flights.utils

import android.view.animation.Animation

class PriceDetailsAnimationListener(
    val host: PriceDetailsDialog
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        host.dialog.dismiss()
    }

    override fun onAnimationStart(animation: Animation) {
    }

}
