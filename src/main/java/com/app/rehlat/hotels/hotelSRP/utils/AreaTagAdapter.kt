/*
 * Builds the area tags for the filter dialog's area flow layout. Each view shows the area name and
 * its hotel count in brackets, inflated from the same item layout as the amenities. A list longer
 * than five entries makes every built view switch on the dialog's area show-more control with the
 * show-more label.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter
import com.app.rehlat.hotels.hotelSRP.dto.Area

internal class AreaTagAdapter(
    private val tempList: ArrayList<Area>,
    private val dialog: HotelFiltersDialog
) : TagAdapter<Area>(tempList) {
    override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
        // Show as checkbox layout
        val view = LayoutInflater.from(dialog.context)
            .inflate(R.layout.hotels_item_amenity, dialog.areaFlowLayout, false) as LinearLayout
        val areaCheckbox = view.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
        val hotelCount = view.findViewById<TextView>(R.id.hotel_count)
        hotelCount.setText(
            "(" + AppUtils.decimalFormatAmount(
                dialog.context,
                areaString.areaCount
            ) + ")"
        )
        areaCheckbox.text = areaString.areaName

        if (tempList.size > 5) {
            dialog.areaShowMore!!.setVisibility(View.VISIBLE)
            dialog.areaShowMore!!.setTag("Show More")
            dialog.areaShowMore!!.text = dialog.context.getString(R.string.show_more)
        }
        return view
    }
}
