/*
 * Adapter that lists amenities in a horizontal recycler, one amenity_horiz_item row per Amenity.
 * The row count is the list size, and binding uses the amenity at the same position. Each row
 * shows a localized name and marks the amenity as included or not. Included amenities get one text
 * color and a tick icon; the others get another color and a cancel icon.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelSRP.dto.Amenity

class AmenityHorizontalAdapter(
    val context: Context?,
    private var amenitieList: List<Amenity>
) :
    RecyclerView.Adapter<AmenityHorizontalAdapter.MyAmenitieViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.amenity_horiz_item, parent, false)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return amenitieList.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        // The position indexes straight into the list, so the list must not shrink without the
        // adapter being told.
        holder.bind(amenity = amenitieList.get(position))



    }

    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(amenity: Amenity) {
            // The language match ignores case, so "AR" also counts. When nameAr is null the row
            // falls back to name; for example, an Arabic locale with only an English name shows
            // the English name.
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                if (amenity.nameAr != null) {
                    itemView.findViewById<CustomFontTextView>(R.id.amenitytype).text = amenity.nameAr
                } else {
                    itemView.findViewById<CustomFontTextView>(R.id.amenitytype).text = amenity.name
                }


            } else {
                itemView.findViewById<CustomFontTextView>(R.id.amenitytype).text = amenity.name

            }
            // The text view is looked up without `?.`, so a missing text view throws, while a
            // missing image view is skipped by the `?.` below.
            if (amenity.tickable)
                itemView.findViewById<CustomFontTextView>(R.id.amenitytype).setTextColor(Color.parseColor("#48ba03"))
            else
                itemView.findViewById<CustomFontTextView>(R.id.amenitytype).setTextColor(Color.parseColor("#9291b5"))

            if (amenity.tickable)
                itemView.findViewById<ImageView>(R.id.amenityimg)?.setImageResource(R.mipmap.tick_new_green)
            else
                itemView.findViewById<ImageView>(R.id.amenityimg)?.setImageResource(R.mipmap.cancel_icon)
        }
    }
}
