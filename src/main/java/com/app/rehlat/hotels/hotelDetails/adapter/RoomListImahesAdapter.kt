/*
 * Lists a hotel's general amenities in a RecyclerView, one row per GeneralAmenity. Each bind
 * chooses the Arabic or the default name from the current language and builds a font icon for the
 * row's icon view.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.FontDrawable
import com.app.rehlat.fonts.IconTextView
import com.app.rehlat.hotels.hotelDetails.model.GeneralAmenity

import java.util.ArrayList

class RoomListImahesAdapter(val context: Context?, var genralList: ArrayList<GeneralAmenity>) : RecyclerView.Adapter<RoomListImahesAdapter.MyAmenitieViewHolder>() {

    /**
     * The font asset and glyph code used to build the icon drawable for each row.
     */
    val CUSTOM_FONT_PATH = "fontawesome-webfont.ttf"
    val SPACE_SHUTTLE_CODE = '\uf155'

    @ColorInt
    val ICON_GREY = -0x908f8f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomListImahesAdapter.MyAmenitieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rooms_list_images_adapter, parent, false)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return genralList.size
    }

    /**
     * Binding is handed to the holder together with the amenity at this position.
     */
    override fun onBindViewHolder(holder: RoomListImahesAdapter.MyAmenitieViewHolder, position: Int) {
        val ame = genralList[position]
        holder.bind(ame)
    }

    /**
     * It is an inner class so that bind can read the adapter's context and icon constants.
     */
    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(ame: GeneralAmenity) {

            // The language is read on every bind, so a rebound row follows the current setting.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.hotel_amenity_name).text = ame.nameAr
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.hotel_amenity_name).text = ame.name
            }
            // A new 20dp icon drawable tinted with ICON_GREY is built on every bind.
            val drawable = FontDrawable.Builder(context!!, SPACE_SHUTTLE_CODE, CUSTOM_FONT_PATH)
                .setSizeDp(20)
                .setColor(ICON_GREY)
                .build()

            itemView.findViewById<IconTextView>(R.id.amenity_name1).setBackgroundDrawable(drawable)
            itemView.findViewById<IconTextView>(R.id.amenity_name1).visibility = View.GONE
        }
    }
}
