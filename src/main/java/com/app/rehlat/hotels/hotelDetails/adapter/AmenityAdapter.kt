/*
 * Fills a RecyclerView with general amenity names, one inflated hotel_aminity row per
 * GeneralAmenity in genralAmenitiesList, read at the bound position. Each bind prints the item to
 * standard output, hides the row's wifi icon and sets either nameAr or name, depending on whether
 * LocaleHelper reports Arabic for the context.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.GeneralAmenity

class AmenityAdapter(
    val context: Context?,
    var genralAmenitiesList: ArrayList<GeneralAmenity>
)
    :
    RecyclerView.Adapter<AmenityAdapter.MyAmenitieViewHolder>() {

    val CUSTOM_FONT_PATH = "fontawesome-webfont.ttf"
    val SPACE_SHUTTLE_CODE = '\uf155'
    @ColorInt
    val ICON_GREY = -0x908f8f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_aminity, parent, false)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return genralAmenitiesList.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        var ame = genralAmenitiesList.get(position)
        holder.bind(ame)
    }

    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(ame: GeneralAmenity) {
            println("General Amenities$ame")

            // The icon is hidden on every bind, so no row shows it, whatever the amenity.
            itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).visibility = View.GONE

            // The comparison ignores case, so "AR" also selects the Arabic name. Any other
            // language, including a null one, takes name.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.hotel_amenity_name).text =
                    ame.nameAr

            } else {
                itemView.findViewById<AppCompatTextView>(R.id.hotel_amenity_name).text =
                    ame.name

            }

        }
    }

}
