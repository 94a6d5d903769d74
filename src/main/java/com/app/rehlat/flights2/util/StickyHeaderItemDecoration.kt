/*
 * On each draw pass it takes the adapter position of the first attached child, asks the listener
 * which header owns it, inflates and binds a fresh view for that header, then measures, lays out
 * and paints it at the top. The listener holds all knowledge of sections. The decoration keeps no
 * state between frames, so the header view is inflated again on every frame.
 */
package com.app.rehlat.flights2.util

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over the rows; the next section's
 * header pushes it out as it arrives.
 */
class StickyHeaderItemDecoration(private val mListener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    /**
     * This is the section map the adapter supplies, and every position in it is an adapter
     * position.
     */
    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
    }

    /**
     * This runs after the rows are drawn, so the header ends up on top of them.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // A child that is being removed or is not yet bound has no adapter position, and nothing
        // is drawn for that frame.
        if (topChildPosition == RecyclerView.NO_POSITION) return
        val headerPosition = mListener.getHeaderPositionForItem(topChildPosition)
        val header = LayoutInflater.from(parent.context).inflate(mListener.getHeaderLayout(headerPosition), parent, false)
        mListener.bindHeaderData(header, headerPosition)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The height is left unconstrained, so the header takes whatever height its layout asks
        // for.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        // The first row whose top lies inside the header decides whether the header is pushed up.
        var offset = 0f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > header.bottom && child.top <= header.bottom) {
                val position = parent.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && mListener.isHeader(position)) {
                    // A negative offset lifts the header so its bottom meets the incoming header.
                    // For example, with a header 100px tall and the next header's top at 60, the
                    // offset is -40, so the header is drawn from -40 to 60.
                    offset = (child.top - header.height).toFloat()
                }
                break
            }
        }
        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }
}
