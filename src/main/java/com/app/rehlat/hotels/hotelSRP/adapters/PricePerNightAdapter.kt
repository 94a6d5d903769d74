/*
 * Supplies a RecyclerView with one row per PricePerNight entry, inflating hotel_price_per_layout
 * for each holder. The item count is the list's current size, and binding only fetches the entry
 * at that position, so each row shows the layout as inflated.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.hotels.hotelSRP.dto.PricePerNight

import java.util.ArrayList

/**
 * The list is a public var, so after it is replaced or changed the adapter has to be notified
 * before the rows follow it.
 */
class PricePerNightAdapter(val context: Context?, var pricePerNightListDetials:ArrayList<PricePerNight>): RecyclerView.Adapter<PricePerNightAdapter.MyPricePerNightTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPricePerNightTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_price_per_layout, parent, false)
        return MyPricePerNightTypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pricePerNightListDetials.size
    }

    override fun onBindViewHolder(holder: MyPricePerNightTypeViewHolder, position: Int) {
        val getPricePerNight=pricePerNightListDetials[position]

    }

    class MyPricePerNightTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var TAG: String? = "PropertyTypeListHotelAdapter"
    }
}
