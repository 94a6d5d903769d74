/*
 * Builds one tag view for each popular amenity in the filter dialog's amenity flow layout, showing
 * a name that depends on the app language and a hotel count in brackets. It reads the dialog's
 * context, flow layout and show-more control, so the dialog must have these set up before views
 * are requested. When the list holds more than five amenities, every view it builds also reveals
 * that show-more control.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter

internal class AmenitiesTagAdapter(
    private val tempAmenitityList: ArrayList<PopularAmenity>,
    private val dialog: HotelFiltersDialog
) : TagAdapter<PopularAmenity>(tempAmenitityList) {
    override fun getView(parent: FlowLayout, position: Int, amenityString: PopularAmenity): View {
        // Show as checkbox layout
        val view: View =
            LayoutInflater.from(dialog.context)
                .inflate(R.layout.hotels_item_amenity, dialog.ameinityflowLayout, false)
        val amenityCheckbox = view.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
        val hotelCount = view.findViewById<TextView>(R.id.hotel_count)

         // An Arabic language code picks nameAr, compared without case; any other language falls
         // back to name.
         if (LocaleHelper.getLanguage(dialog.context).equals("ar",ignoreCase = true)){
           amenityCheckbox.text = amenityString.nameAr
         }else{
           amenityCheckbox.text = amenityString.name
         }

        hotelCount.text =
            "(" + AppUtils.decimalFormatAmount(
                dialog.context,
                amenityString.amenityCount
            ) + ")"

        // Six or more entries trigger this. Exactly five leave the show-more control as it was.
        if (tempAmenitityList.size > 5) {
            dialog.amenitityShowMore!!.setVisibility(View.VISIBLE)
            dialog.amenitityShowMore!!.setText(dialog.context.getString(R.string.show_more))
            dialog.amenitityShowMore!!.tag = "Show More"
        }
        return view
    }
}
