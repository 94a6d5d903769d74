/*
 * Supplies a list with ten placeholder rows that carry no data: getItem returns null and every id
 * is 0. getView inflates item_shimmer only when no recycled view is passed in. It caches the two
 * looked-up views in a ViewHolder kept as the view's tag. On every call it then reveals the second
 * placeholder based on the stored trip type and starts the shimmer animation.
 */
package com.app.rehlat.flights.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.app.rehlat.common.utils.PreferencesManager

class ShimmerAdapter(mcontext: Context) : BaseAdapter() {

    internal var mPreferencesManager: PreferencesManager
    internal var mcontext: Context

    init {
        this.mcontext = mcontext
        mPreferencesManager = PreferencesManager.instance(mcontext)
    }

    override fun getCount(): Int {

        // Fixed at ten rows regardless of any data.
        return 10

    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    inner class ViewHolder {
        var shimmer_layout: ShellLoadingLayout? = null

        var shimmer_avatar_2: View? = null

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {

            convertView = LayoutInflater.from(mcontext).inflate(com.app.rehlat.R.layout.item_shimmer, parent, false)
            holder = ViewHolder()
            holder.shimmer_layout = convertView!!.findViewById(com.app.rehlat.R.id.shimmer_layout)
            holder.shimmer_avatar_2 = convertView!!.findViewById(com.app.rehlat.R.id.shimmer_avatar_2)
            // Storing the holder as the tag lets the else branch reuse the looked-up views; the
            // cast there assumes every recycled view was created by this branch.
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder


        }
        // The second placeholder is only shown when the trip is not one-way
        if (!mPreferencesManager.getTripType().equals(mcontext.getString(com.app.rehlat.R.string.onward),true)){
            holder.shimmer_avatar_2!!.visibility= View.VISIBLE
        }

        holder.shimmer_layout!!.startShimmerAnimation()
        return convertView


    }

}
