/*
 * When the filter dialog's animation ends, dismisses the dialog, then clears every onward
 * airline's checked flag and sets it again only for selected airlines, so checks match the saved
 * selection.
 */
package com.app.rehlat.flights2.dialog

import android.view.animation.Animation

class DismissThenResetAirlinesListener(
    private val filtersDialog: FlightsFilterDialog
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        filtersDialog.apply {
            dialog?.dismiss()
            filters.onwardAirlines.forEach {
                it.isChecked = false
            }
            filters.onwardAirlines.forEach {
                if (it.isSelected) it.isChecked = true
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
