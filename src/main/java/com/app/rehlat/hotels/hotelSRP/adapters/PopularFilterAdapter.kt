/*
 * Supplies a RecyclerView with one row per PopularFilter, each inflated from
 * hotel_popular_filters. The row count follows the list size, and binding looks up the entry at
 * the row's position. The holder's bind method logs a filter's name and isChecked state under its
 * TAG.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.hotels.hotelSRP.dto.PopularFilter
import com.app.rehlat.utils.DebugUtil

import java.util.ArrayList

class PopularFilterAdapter(val context: Context?,var popularFilterDetials:ArrayList<PopularFilter>):
    RecyclerView.Adapter<PopularFilterAdapter.MyPopularFilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPopularFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_popular_filters, parent, false)
        return MyPopularFilterViewHolder(view)
    }

    override fun getItemCount(): Int {
        return popularFilterDetials.size
    }

    override fun onBindViewHolder(holder: MyPopularFilterViewHolder, position: Int) {
        // This name shadows the list property, and the position stays in range because
        // getItemCount reports the list's size.
        val popularFilterDetials=popularFilterDetials[position]
    }

    class MyPopularFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var TAG: String? = "PopularFilterHotelAdapter"

        fun bind(popularFilter: PopularFilter) {
            // TAG!! passes because TAG starts non-null, but it would throw a NullPointerException
            // if TAG were set to null.
            DebugUtil.debugMessage(TAG!!,"------------------>>>"+popularFilter.popularFilterName +"---------->>>"+popularFilter.isChecked)
        }
    }
}
