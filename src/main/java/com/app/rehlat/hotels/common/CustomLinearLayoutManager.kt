package com.app.rehlat.hotels.common

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager for the lists nested in another list's rows, with scrolling disabled in both
 * directions (as vacation's ChaletCustomLinearLayoutManger): the row takes the height of all its
 * items and the outer list does the scrolling.
 */
class CustomLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically() = false

    override fun canScrollHorizontally() = false
}
