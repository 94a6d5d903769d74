package com.app.rehlat.hotels.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.app.rehlat.R
import com.app.rehlat.flights.utils.ShellLoadingLayout

/**
 * Placeholder rows shown while hotel results or a hotel profile load. It holds no data and always
 * reports ten rows.
 */
class ShimmerAdapter(private val mContext: Context?) : BaseAdapter() {

    override fun getCount(): Int = 10

    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_shimmer, parent, false)
        // Runs on every bind, so recycled rows keep animating too.
        view.findViewById<ShellLoadingLayout>(R.id.shimmer_layout).startShimmerAnimation()
        return view
    }
}
