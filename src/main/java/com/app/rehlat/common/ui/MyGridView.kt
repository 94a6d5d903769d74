package com.app.rehlat.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * The GridView the deals layout declares for its loading grid. It measures to the full height of
 * its rows, so it can sit inside the screen's scrolling container.
 */
class MyGridView : GridView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
