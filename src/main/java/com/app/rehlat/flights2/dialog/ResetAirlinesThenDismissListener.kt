/*
 * Does the same airline reset as the other listener but dismisses last: at animation end every
 * onward airline is unchecked, selected ones are checked again, and only then is the dialog
 * dismissed.
 */
package com.app.rehlat.flights2.dialog

import android.view.animation.Animation

class ResetAirlinesThenDismissListener(
    private val filtersDialog: FlightsFilterDialog
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        filtersDialog.apply {
            filters.onwardAirlines.forEach {
                it.isChecked = false
            }
            filters.onwardAirlines.forEach {
                if(it.isSelected)
                it.isChecked = true
            }
            dialog?.dismiss()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
