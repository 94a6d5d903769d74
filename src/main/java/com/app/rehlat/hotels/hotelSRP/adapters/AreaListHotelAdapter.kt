/*
 * Recycler adapter over a list of Area objects, one hotel_filter_area_list row each, with the row
 * count equal to the list size. Its holder's bind writes each area's name and checked state to the
 * debug log.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.utils.DebugUtil

class AreaListHotelAdapter(val context: Context?, var areaDetials: ArrayList<Area>) : RecyclerView.Adapter<AreaListHotelAdapter.MyAreaTypeViewHolder>() {
    /**
     * Refreshed on every view holder creation, so it stays null until the first row is created.
     */
    private var mPreferencesManager: PreferencesManager? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAreaTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_filter_area_list, parent, false)
        // The instance is fetched with the adapter's context, which may be null, not with the
        // parent's context.
        mPreferencesManager = PreferencesManager.instance(context)
        return MyAreaTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyAreaTypeViewHolder, position: Int) {
        val area = areaDetials[position]
    }

    override fun getItemCount(): Int {
        return areaDetials.size
    }

    class MyAreaTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var TAG: String? = "AreaListHotelAdapter"
        fun bind(area: Area) {


            // TAG starts non-null and is never reassigned here, so `!!` passes unless the field is
            // set to null elsewhere.
            DebugUtil.debugMessage(TAG!!, "------------------>>>" + area.areaName + "---------->>>" + area.isChecked)
        }
    }
}
