/*
 * Lists hotel amenities in a RecyclerView, each with an icon and a name. The row count comes from
 * amenitieList, while each row's data is read from amenityNameList at the same position, so the
 * second list must be at least as long as the first. Each bind turns the amenity name into a
 * drawable resource name and looks it up at runtime. It then sets the localized name and tints the
 * icon and text, switching to a second color for tickable amenities.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelSRP.dto.Amenity

import java.util.Locale

class AmenityVerticalAdapter constructor(private var context: Context?, private var amenitieList:List<Amenity>, private var amenityNameList:ArrayList<Amenity>) :
    RecyclerView.Adapter<AmenityVerticalAdapter.MyAmenitieViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.amenity_vertical_item, parent, false)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return amenitieList.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        var ame = amenityNameList.get(position)
        holder.bind(ame,context)
    }

    class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The value is kept on the holder between binds, but each bind overwrites it before use.
         */
        var drawableId: Int = 0
        @SuppressLint("SetTextI18n")
        fun bind(amenityName: Amenity, context: Context?) {
            try {
                // Derive a drawable resource name from the amenity name
                var amenityttttt = amenityName.name!!
                    .lowercase(Locale.ENGLISH)
                println("-amenityttttt-->>>$amenityttttt")

                // Hyphens are stripped when present. Otherwise the name is split on whitespace and
                // joined back together, so "Wi-Fi" becomes "wifi" and "Swimming Pool" becomes
                // "swimmingpool".
                if (amenityttttt.contains("-")) {
                    amenityttttt = amenityttttt.replace("-","")
                } else if (amenityttttt.contains(" ")) {
                    val textArray: List<String> = "\\s".toRegex().split(amenityttttt)
                    amenityttttt = ""
                    for (s in textArray) {
                        amenityttttt += s
                    }
                }
                // Any name mentioning gym or fitness maps to one drawable. For example, "Fitness
                // Center" is joined into "fitnesscenter" and then looks up "fitness".
                amenityttttt = if (amenityttttt.contains("gym") || amenityttttt.contains("fitness")) {
                    "fitness"
                } else {
                    amenityttttt
                }
                // Returns 0 when no drawable has that name, and the image is then cleared.
                drawableId = context!!.getResources().getIdentifier(
                    amenityttttt,
                    "drawable",
                    context!!.getPackageName()
                )
                if (drawableId != 0) {
                    itemView.findViewById<AppCompatImageView>(R.id.amenity_img).setImageResource(drawableId)

                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.amenity_img).setImageDrawable(null)
                }
                // The English name is set first and is replaced by nameAr only when the language
                // is Arabic.
                itemView.findViewById<CustomFontTextView>(R.id.amenity_name).text = amenityName.name
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    itemView.findViewById<CustomFontTextView>(R.id.amenity_name).text = amenityName.nameAr

                }
                // Every row first gets the default color, so a recycled holder that was tickable
                // loses the tickable color unless this amenity is tickable too.
                itemView.findViewById<AppCompatImageView>(R.id.amenity_img).setColorFilter(Color.parseColor("#9292ae"))
                itemView.findViewById<CustomFontTextView>(R.id.amenity_name).setTextColor(Color.parseColor("#9292ae"))
                if (amenityName.tickable){
                    itemView.findViewById<AppCompatImageView>(R.id.amenity_img).setColorFilter(Color.parseColor("#5e5e79"))
                    itemView.findViewById<CustomFontTextView>(R.id.amenity_name).setTextColor(Color.parseColor("#5e5e79"))

                }
            }catch (e:Exception){

                // Any failure, such as a null name or context forced with !!, stops the bind and
                // leaves whatever the earlier steps had already set.
                e.printStackTrace()
            }
        }
        }

}
