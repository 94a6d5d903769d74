/*
 * Dismisses the filters dialog's dialog when the attached animation ends. Start and repeat events
 * are ignored.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import android.view.animation.Animation

class DismissAnimationListener(private val filtersDialog: HotelFiltersDialog) : Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        filtersDialog.dialog.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

}
