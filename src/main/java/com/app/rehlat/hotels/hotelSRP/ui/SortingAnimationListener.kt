package com.app.rehlat.hotels.hotelSRP.ui

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

import com.app.rehlat.R

/**
 * This class is responsible for hiding the sorting view and the background filter layout
 * once the animation is completed.
 */
class SortingAnimationListener(private val activity: SearchResultsActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    /**
     * Hiding only on end lets the closing animation play before both layouts disappear.
     */
    override fun onAnimationEnd(animation: Animation) {
        activity.findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE
        activity.findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}

}
