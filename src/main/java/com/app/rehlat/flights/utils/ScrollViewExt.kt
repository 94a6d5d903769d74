/*
 * Extends NestedScrollView so that the single listener set through setScrollViewListener hears
 * every change of scroll position.
 */
package com.app.rehlat.flights.utils

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView that reports each scroll change to its ScrollViewListener.
 */
class ScrollViewExt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    private var scrollViewListener: ScrollViewListener? = null

    fun setScrollViewListener(scrollViewListener: ScrollViewListener?) {
        this.scrollViewListener = scrollViewListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // This runs after the view's own handling. Here l and t are the new offsets and oldl and
        // oldt the previous ones, and with no listener set nothing is reported.
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
