/*
 * Shows a list of SearchModel results, one row per item, with the item's name and an icon chosen
 * by its source. getView inflates a row only when no recycled view is offered, and keeps its views
 * in a ViewHolder stored in the row's tag. getCount and getItem expect a non-null list.
 */
package com.app.rehlat.hotels.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.home.dto.SearchModel
import java.util.Locale

/**
 * list may be null by type, but getCount and getItem throw a NullPointerException when it is.
 */
class SearchAdapter(val context: Context, val list: kotlin.collections.ArrayList<SearchModel>?) : BaseAdapter() {
    var preferencesManager: PreferencesManager? = null




    init {
        preferencesManager = PreferencesManager.instance(context)
    }

    override fun getCount(): Int {
        return list!!.size
    }

    override fun getItem(p0: Int): Any {
        return list!!.get(p0)
    }

    override fun getItemId(p0: Int): Long {
        // The row position doubles as its id.
        return p0.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View?
        var holder: ViewHolder
        if (convertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = vi.inflate(R.layout.hotel_item_search, null)
            holder = ViewHolder()
            holder.hotelName = view!!.findViewById(R.id.hotelName) as TextView
            holder.searchHotelImage = view!!.findViewById(R.id.searchHotelImage) as ImageView
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder)
        } else {
            view = convertView
            holder = view!!.getTag() as ViewHolder
        }

        holder.hotelName!!.setText(list?.get(position)?.name)

        // Lowercasing with Locale.ENGLISH lets "Hotels" or "CITIES" match the checks below,
        // whatever the device locale.
        val source = list?.get(position)?.source?.toLowerCase(Locale.ENGLISH)
        // Clearing first stops a recycled row from keeping the previous item's icon when the
        // source matches none of the four values.
        holder.searchHotelImage?.setImageDrawable(null)
        // cities, localities and countries all get the same map icon, and hotels gets the hotel
        // icon.
        if (source == "cities") {
            holder.searchHotelImage?.setImageResource(R.mipmap.profile_map_icons)
        }
        if (source == "hotels") {
            holder.searchHotelImage?.setImageResource(R.mipmap.homehotel_sidebar_inactiveicon)
        }
        if (source == "localities") {
            holder.searchHotelImage?.setImageResource(R.mipmap.profile_map_icons)

        }
        if (source == "countries") {
            holder.searchHotelImage?.setImageResource(R.mipmap.profile_map_icons)

        }

        return view!!
    }


    class ViewHolder {
        var hotelName: TextView? = null
        var searchHotelImage: ImageView? = null
    }

    /**
     * Gives back the list passed to the constructor, or null when there was none.
     */
    val currentList: ArrayList<SearchModel>?
        get() {
        return list?.let {
            it.size
            list
        }
    }
}
