/*
 * Wraps RecyclerView so that one flag, changed through setScrollEnabled, decides whether touch
 * events reach the normal scrolling handling.
 */
package com.app.rehlat.vacation.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose touch scrolling can be switched off.
 */
class ChaletCustomRecyclerView : RecyclerView {

    private var isScrollEnabled = true

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // While the flag is false, super is never called and false is returned, so the view
        // consumes no touches and drag scrolling stops; scrolling started from code does not pass
        // through here.
        return isScrollEnabled && super.onTouchEvent(e)
    }

    fun setScrollEnabled(enabled: Boolean){
        this.isScrollEnabled = enabled
    }

}
