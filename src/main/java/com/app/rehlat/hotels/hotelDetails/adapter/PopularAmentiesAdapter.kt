/*
 * Shows a hotel's popular amenities as a RecyclerView list, one row per PopularAmenity, each row
 * with a text label and an icon. The adapter reads rows directly from the list it was given, and
 * each bind picks the label and the icon according to the language LocaleHelper reports. In Arabic
 * the label comes from nameAr, and the icon is matched against both English and Arabic-script
 * names. Otherwise the label is name and only English names are matched. The icon is chosen by
 * comparing the whole of name against fixed strings, so a name with extra or missing words gets no
 * icon.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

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
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import java.util.ArrayList

/**
 * The adapter keeps the list reference it receives, so changes made to that list by a caller show
 * only after the caller notifies the adapter.
 */
class PopularAmentiesAdapter(
    val context: Context?, private var popularAmenitiesList: ArrayList<PopularAmenity>
) : RecyclerView.Adapter<PopularAmentiesAdapter.MyAmenitieViewHolder>() {

    val CUSTOM_FONT_PATH = "fontawesome-webfont.ttf"
    val SPACE_SHUTTLE_CODE = '\uf155'
    @ColorInt
    val ICON_GREY = -0x908f8f

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
     * lets the layout's own layout parameters apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.hotel_aminity, parent, false)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, and bind is then never called.
        return popularAmenitiesList.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        // The position indexes the list directly, so it must stay in step with the list's current
        // size.
        val ame = popularAmenitiesList[position]
        holder.bind(ame)
    }

    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every icon lookup uses the same wifi_img_icon view, whatever the amenity. The match
         * always uses ame.name, even in the Arabic branch where the label shows nameAr.
         */
        fun bind(ame: PopularAmenity) {
            // Recycled holders still carry the icon from their last row, so the icon is cleared
            // first. Without this, a row whose name matches nothing would show a stale icon.
            itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageDrawable(null)
            // Only the language code is checked. Any language other than "ar", in any letter case,
            // takes the else branch.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                val hotelName = itemView.findViewById<AppCompatTextView>(R.id.hotel_amenity_name)
                // The Arabic label is set before the icon matching, whereas the else branch sets
                // its label after. Either order gives the same result because the label and the
                // icon are separate views.
                hotelName.text = ame.nameAr


                // Each amenity is a separate if, not an else-if chain. A name that matches none of
                // them leaves the icon empty, as cleared at the start of bind.
                if (ame.name.equals("Swimming pool", true) || ame.name.equals("\u062d\u0645\u0627\u0645 \u0633\u0628\u0627\u062d\u0629", true)) {
                    val imgSwim = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    imgSwim.setImageDrawable(context!!.getDrawable(R.drawable.swimmingpool))
                }

                // For example, in Arabic a name of "WIFI" fails the swimming pool test, then
                // matches "Wifi" here with case ignored, so the row gets the wifi drawable and
                // shows nameAr as its label.
                if (ame.name.equals("Wifi", true) || ame.name.equals("Wifi Connectivity", true) || ame.name.equals("\u0648\u0627\u064a \u0641\u0627\u064a", true) || ame.name.equals("\u0627\u062a\u0635\u0627\u0644 \u0648\u0627\u064a \u0641\u0627\u064a")) {
                    val imgWifi = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    imgWifi.setImageDrawable(context!!.getDrawable(R.drawable.wifi))
                }

                if (ame.name.equals("Car Parking", true) || ame.name.equals("\u0645\u0648\u0642\u0641 \u0633\u064a\u0627\u0631\u0627\u062a", true)) {
                    val car_park = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    car_park.setImageDrawable(context!!.getDrawable(R.drawable.ic_parking))
                }

                if (ame.name.equals("Restaurant", true) || ame.name.equals("\u0645\u0637\u0639\u0645", true)) {
                    val restaurant = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    restaurant.setImageDrawable(context!!.getDrawable(R.drawable.restaurant))
                }

                // equals compares the whole string, so a literal with a trailing space matches
                // only a name that has that same trailing space.
                if (ame.name.equals("Free Breakfast", true) || ame.name.equals("Breakfast Available ", true) || ame.name.equals("\u0648\u062c\u0628\u0629 \u0641\u0637\u0648\u0631 \u0645\u062c\u0627\u0646\u064a\u0629", true) || ame.name.equals("\u0648\u062c\u0628\u0629 \u0641\u0637\u0648\u0631 \u0645\u062a\u0627\u062d\u0629", true)) {
                    val ic_free_breakfast = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_free_breakfast.setImageDrawable(context!!.getDrawable(R.drawable.ic_free_breakfast))
                }

                if (ame.name.equals("laundry", true) || ame.name.equals("\u0645\u063a\u0633\u0644\u0629", true)) {
                    val ic_laundry = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_laundry.setImageDrawable(context!!.getDrawable(R.drawable.ic_laundry_service))
                }

                // Two checks cover the smoking case, and both map to the same ic_smoking_allowed
                // drawable.
                if (ame.name.equals("Separate Smoking Area", true) || ame.name.equals("Smoking Allowed", true) || ame.name.equals(" \u0645\u0646\u0637\u0642\u0629 \u062a\u062f\u062e\u064a\u0646 \u0645\u0646\u0641\u0635\u0644\u0629", true) || ame.name.equals("\u0627\u0644\u062a\u062f\u062e\u064a\u0646 \u0645\u0633\u0645\u0648\u062d ", true)) {
                    val ctx = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ctx.setImageDrawable(context!!.getDrawable(R.drawable.ic_smoking_allowed))
                }

                if (ame.name.equals("Airport Transfer", true) || ame.name.equals("\u062e\u062f\u0645\u0629 \u0646\u0642\u0644 \u0645\u0646/ \u0625\u0644\u0649 \u0627\u0644\u0645\u0637\u0627\u0631", true)) {
                    val ic_airport = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_airport.setImageDrawable(context!!.getDrawable(R.drawable.ic_airport_transfer))
                }

                if (ame.name.equals("Meeting Room", true) || ame.name.equals("\u063a\u0631\u0641\u0629 \u0627\u0644\u0625\u062c\u062a\u0645\u0627\u0639\u0627\u062a ", true)) {
                    val ic_meeting_room = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_meeting_room.setImageDrawable(context!!.getDrawable(R.drawable.ic_meeting_room))
                }

                if (ame.name.equals("Spa", true) || ame.name.equals("\u0645\u0646\u062a\u062c\u0639 \u0635\u062d\u064a", true)) {
                    val ic_spa = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_spa.setImageDrawable(context!!.getDrawable(R.drawable.ic_meeting_room))
                }

                if (ame.name.equals("Shuttle Available", true) || ame.name.equals("\u0645\u0643\u0648\u0643 \u0645\u062a\u0627\u062d", true)) {
                    val shuttle_available = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    shuttle_available.setImageDrawable(context!!.getDrawable(R.drawable.ic_shuttle_available))
                }
            } else {
                // This branch tests only English literals, so an Arabic-script name gets no icon
                // here and keeps the cleared image.
                if (ame.name.equals("Swimming pool", true)) {
                    val imgSwim = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    imgSwim.setImageDrawable(context!!.getDrawable(R.drawable.swimmingpool))
                }

                // For example, "Wifi Connectivity" matches the second test and gets the wifi
                // drawable. None of the other tests match it, and its label reads "Wifi
                // Connectivity".
                if (ame.name.equals("Wifi", true) || ame.name.equals("Wifi Connectivity", true)) {
                    val imgWifi = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    imgWifi.setImageDrawable(context!!.getDrawable(R.drawable.wifi))
                }

                if (ame.name.equals("Car Parking", true)) {
                    val car_park = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    car_park.setImageDrawable(context!!.getDrawable(R.drawable.ic_parking))
                }

                if (ame.name.equals("Restaurant", true)) {
                    val restaurant = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    restaurant.setImageDrawable(context!!.getDrawable(R.drawable.restaurant))
                }

                // As in the Arabic branch, the "Breakfast Available " literal needs its trailing
                // space to be present in the name.
                if (ame.name.equals("Free Breakfast", true) || ame.name.equals("Breakfast Available ", true)) {
                    val ic_free_breakfast = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_free_breakfast.setImageDrawable(context!!.getDrawable(R.drawable.ic_free_breakfast))
                }

                if (ame.name.equals("laundry", true)) {
                    val ic_laundry = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_laundry.setImageDrawable(context!!.getDrawable(R.drawable.ic_laundry_service))
                }

                if (ame.name.equals("Separate Smoking Area", true) || ame.name.equals("Smoking Allowed", true)) {
                    val ctx = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ctx.setImageDrawable(context!!.getDrawable(R.drawable.ic_smoking_allowed))
                }

                if (ame.name.equals("Airport Transfer", true)) {
                    val ic_airport = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_airport.setImageDrawable(context!!.getDrawable(R.drawable.ic_airport_transfer))
                }

                if (ame.name.equals("Meeting Room", true)) {
                    val ic_meeting_room = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_meeting_room.setImageDrawable(context!!.getDrawable(R.drawable.ic_meeting_room))
                }

                if (ame.name.equals("Spa", true)) {
                    val ic_spa = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    ic_spa.setImageDrawable(context!!.getDrawable(R.drawable.ic_meeting_room))
                }

                if (ame.name.equals("Shuttle Available", true)) {
                    val shuttle_available = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon)
                    shuttle_available.setImageDrawable(context!!.getDrawable(R.drawable.ic_shuttle_available))
                }


                // The label is the raw name, shown exactly as the amenity data holds it, with no
                // case change.
                val hotelName = itemView.findViewById<AppCompatTextView>(R.id.hotel_amenity_name)
                hotelName.text = ame.name
            }
        }
    }
}
