/*
 * Builds the expanded amenity tags for the filter dialog from plain label strings. For each
 * position it matches the dialog's English amenity text at that index against a fixed chain of
 * keywords. It then takes that amenity's count from dialog.filterHotelCount, shows it in brackets,
 * and hides the tag when the count is zero. The data list and enamenitydummyTexts must stay in the
 * same order, and the dummy list must be at least as long, or indexing throws
 * IndexOutOfBoundsException.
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

internal class ShowMoreAmenityTagAdapter(
    data: ArrayList<String>,
    private val dialog: HotelFiltersDialog
) : TagAdapter<String>(data) {

    /**
     * The branches are tested top to bottom and the first keyword the English text contains wins,
     * compared without case. Text that matches no branch keeps the count text and visibility that
     * come from the layout.
     */
    override fun getView(parent: FlowLayout, position: Int, amenityString: String): View {
        // For the checkbox layout
        val view = LayoutInflater.from(dialog.context).inflate(
            R.layout.hotels_item_amenity,
            dialog.ameinityflowLayout, false
        ) as LinearLayout
        val amenityCheckbox = view.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
        val hotelCount = view.findViewById<TextView>(R.id.hotel_count)

        // Matching uses enamenitydummyTexts at this position rather than amenityString, so the
        // English text picks the count even when the shown label differs.
        if (dialog.enamenitydummyTexts[position].contains("Shattaf", ignoreCase = true)) {
            // The count is formatted by AppUtils.decimalFormatAmount with the dialog context and
            // wrapped in brackets, the same way as the other tag adapters.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.shattaf
                ) + ")"
            // A count of zero hides the tag with GONE, so it takes no space in the flow layout.
            // Any other value, negative included, shows it. Both branches set visibility, so the
            // result depends only on the current count.
            if (dialog.filterHotelCount.shattaf == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains("Wifi", ignoreCase = true)) {
            // Because case is ignored, "WIFI" or "Free wifi" also land here.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.wifi
                ) + ")"
            if (dialog.filterHotelCount.wifi == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains("Fitness", ignoreCase = true)) {
            // Fitness is tested before Gym, so text containing both words, such as "Fitness Gym",
            // takes the fitness count.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.fitness
                ) + ")"
            if (dialog.filterHotelCount.fitness == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains("Restaurant", ignoreCase = true)) {
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.restaurant
                ) + ")"
            if (dialog.filterHotelCount.restaurant == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "Swimming pool",
                ignoreCase = true
            )
        ) {
            // This needs the full two-word phrase. "Pool" alone matches no branch and keeps the
            // layout defaults.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.swimmingPool
                ) + ")"
            if (dialog.filterHotelCount.swimmingPool == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "Baby Sitting",
                ignoreCase = true
            )
        ) {
            // The keyword has a space, so "Babysitting" written as one word falls through every
            // branch.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.babysitting
                ) + ")"
            if (dialog.filterHotelCount.babysitting == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "Airport Pick Up",
                ignoreCase = true
            )
        ) {
            // "Airport Pickup" without the space between Pick and Up does not match here.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context, dialog.filterHotelCount.airportPickUp
                ) + ")"
            if (dialog.filterHotelCount.airportPickUp == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains("Gym", ignoreCase = true)) {
            // Gym is reached only when no earlier keyword matched.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.gym
                ) + ")"
            if (dialog.filterHotelCount.gym == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains("Spa", ignoreCase = true)) {
            // Spa is a short keyword, so any text containing those three letters that earlier
            // branches missed lands here, e.g. "Spacious rooms".
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.spa
                ) + ")"
            if (dialog.filterHotelCount.spa == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "Air Conditioning",
                ignoreCase = true
            )
        ) {
            // Air Conditioning needs both words with a single space.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.airConditioning
                ) + ")"
            if (dialog.filterHotelCount.airConditioning == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "24 Hour Reception",
                ignoreCase = true
            )
        ) {
            // The exact spacing matters, so "24-hour reception" falls through.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.reception24Hour
                ) + ")"
            if (dialog.filterHotelCount.reception24Hour == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "Laundry Facility",
                ignoreCase = true
            )
        ) {
            // "Laundry Facilities" does not contain "Laundry Facility", so that wording matches no
            // branch.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.laundryFacility
                ) + ")"
            if (dialog.filterHotelCount.laundryFacility == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains("Room Service", ignoreCase = true)) {
            // Room Service is matched only after every keyword above has failed.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.roomService
                ) + ")"
            if (dialog.filterHotelCount.roomService == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else if (dialog.enamenitydummyTexts[position].contains(
                "Breakfast Buffet",
                ignoreCase = true
            )
        ) {
            // Breakfast Buffet is the last branch. Text failing it leaves the view as inflated.
            hotelCount.text =
                "(" + AppUtils.decimalFormatAmount(
                    dialog.context,
                    dialog.filterHotelCount.breakfastBuffet
                ) + ")"
            if (dialog.filterHotelCount.breakfastBuffet == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }
        // The label is set after all branches, so the shown text never depends on which keyword
        // matched.
        amenityCheckbox.text = amenityString
        // Hidden views are still returned, so each position keeps its own view.
        return view
    }
}
