/*
 * LinearLayoutManager that shrinks cards by their distance from the viewport centre as the user
 * scrolls along its orientation. After the normal scroll, each child's scale falls linearly from 1
 * at the centre to 0.85 at 90% of the half-size, and stays at 0.85 beyond that. Scrolling on the
 * other axis returns 0.
 */
package com.app.rehlat.home.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class DynamicCardsLayoutManager : LinearLayoutManager {
    /**
     * Largest shrink is 15%, so the minimum scale is 0.85.
     */
    private val mShrinkAmount = 0.15f
    /**
     * Fraction of half the viewport over which the shrink ramps up.
     */
    private val mShrinkDistance = 0.9f

    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    override fun scrollVerticallyBy(
        dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return if (orientation == RecyclerView.VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            val midpoint = height / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val childMidpoint = (getDecoratedBottom(child!!) + getDecoratedTop(child)) / 2f
                val d = min(d1, abs(midpoint - childMidpoint))
                // Example: a height of 1000 gives a midpoint of 500 and a d1 of 450. A child
                // centred at 200 has d = 300, so its scale is 1 - 0.15*300/450 = 0.9. A child 600
                // away is clamped to 450, which gives 0.85.
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
            }
            scrolled
        } else {
            0
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The same scaling on the x axis, using width and the left and right edges.
        return if (orientation == RecyclerView.HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val midpoint = width / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val childMidpoint = (getDecoratedRight(child!!) + getDecoratedLeft(child)) / 2f
                val d = min(d1, abs(midpoint - childMidpoint))
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
            }
            scrolled
        } else {
            0
        }
    }
}
