/*
 * Lays out items like a normal LinearLayoutManager with the given orientation and reverse flag,
 * but its false scroll checks stop the RecyclerView from scrolling its content by touch.
 */
package com.app.rehlat.vacation.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

// Layout manager with scrolling disabled in both directions.
class ChaletCustomLinearLayoutManger(
    val context: Context,
    val orientations: Int,
    val reverseLayouts: Boolean
) : LinearLayoutManager(context, orientations, reverseLayouts) {

    override fun canScrollVertically() = false

    override fun canScrollHorizontally() = false
}
