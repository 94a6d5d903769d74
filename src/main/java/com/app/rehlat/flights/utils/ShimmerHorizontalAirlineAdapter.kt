/*
 * Feeds a RecyclerView fifteen airline placeholder cells backed by no data. Each MyViewHolder
 * looks up its views once when it is created. Binding ignores the position and only starts the
 * shimmer animation on the holder's layout.
 */
package com.app.rehlat.flights.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ShimmerHorizontalAirlineAdapter(val mContext: Context)  : RecyclerView.Adapter<ShimmerHorizontalAirlineAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself; passing parent
        // still gives the item its layout params.
        val view = LayoutInflater.from(parent.context).inflate(com.app.rehlat.R.layout.item_airline_shimmer, parent, false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.shimmerLayout!!.startShimmerAnimation()

    }

    override fun getItemCount(): Int {
        return 15
    }

    inner class MyViewHolder(mview: View) : RecyclerView.ViewHolder(mview) {
        var item_list_airlines: LinearLayout? = null

        var airlineName: TextView? = null


        var shimmerLayout : ShellLoadingLayout? = null
        init {
            item_list_airlines = mview.findViewById(com.app.rehlat.R.id.item_list_airlines)
            airlineName = mview.findViewById(com.app.rehlat.R.id.airlineName)
            // Nullable, so the !! in onBindViewHolder throws if item_airline_shimmer has no
            // shimmer_layout.
            shimmerLayout = mview.findViewById(com.app.rehlat.R.id.shimmer_layout)


        }
    }

}
