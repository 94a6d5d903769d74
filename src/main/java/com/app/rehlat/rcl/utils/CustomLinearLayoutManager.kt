package com.app.rehlat.rcl.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Linear layout for the RCL banner lists: in a horizontal list each item takes the list's whole
 * width, so the banners page one at a time under their indicator.
 */
class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp != null && orientation == HORIZONTAL && width > 0) {
            lp.width = width - paddingLeft - paddingRight
        }
        return super.checkLayoutParams(lp)
    }
}
