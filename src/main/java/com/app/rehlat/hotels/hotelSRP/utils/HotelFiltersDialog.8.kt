package com.app.rehlat.hotels.hotelSRP.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

/**
 * The lateinit fields must be set before either show-more toggle runs. Otherwise reading them
 * throws UninitializedPropertyAccessException.
 */
class HotelFiltersDialog :
    HotelsExpandedFilterSelectListener {

    private lateinit var context: Context
    private lateinit var hotelList: ArrayList<Hotel>
    var areaFlowLayout: TagFlowLayout? = null
    var ameinityflowLayout: TagFlowLayout? = null
    private lateinit var amenitydummyTexts: Array<String>
    var enamenitydummyTexts = arrayOf<String>()
    var areaShowMore: Button? = null
    var amenitityShowMore: Button? = null
    private lateinit var areaList: ArrayList<Area>
    private lateinit var areaTempList: ArrayList<Area>

    // Toggles the area filter between the full list of areas and the first seven.
    private fun setAreaShowMoreView() {
        // The tag, not the localized button text, holds the state as the English strings "Show
        // More" or "Show Less". Expanding needs more than 5 areas but collapsing needs more than
        // 6, so with exactly 6 areas the button stays on its current state.
        if (areaShowMore!!.tag.toString()
                .equals("Show More", ignoreCase = true) && areaList.size > 5
        ) {
            areaShowMore!!.setText(context.getString(R.string.show_less))
            areaShowMore!!.tag = "Show Less"
            // The list is rebuilt from hotelList on every toggle, so counts always reflect the
            // current hotels and are never added to counts from an earlier toggle.
            areaList.clear()
            for (h in hotelList) {
                val area = Area()
                // The Arabic location name is used when the app language is "ar" and the default
                // location otherwise, so the same hotels can group differently in each language.
                area.areaName = if (LocaleHelper.getLanguage(context)
                        .equals("ar", ignoreCase = true)
                ) h.location_Ar else h.location
                var isExist = false
                for (area1 in areaList) {
                    // Areas are grouped by name, ignoring case. A later hotel whose name matches
                    // an existing entry adds one to that entry's count instead of adding a new
                    // entry, so entries keep the order in which each name first appears.
                    if (area1.areaName.equals(area.areaName, ignoreCase = true) == true) {
                        area1.areaCount = area1.areaCount + 1
                        isExist = true
                        break
                    }
                }
                if (!isExist) {
                    areaList.add(area)
                }
            }
            areaFlowLayout!!.setAdapter(object : TagAdapter<Area>(areaList) {
                override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
                    val inflater: LayoutInflater = LayoutInflater.from(getContext())
                    val tv: View =
                        inflater.inflate(R.layout.hotels_item_amenity, areaFlowLayout, false)
                    val rl = tv as LinearLayout
                    val areaName = rl.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
                    val count = rl.findViewById<TextView>(R.id.hotel_count)
                    // The count is shown in parentheses, formatted with
                    // AppUtils.decimalFormatAmount.
                    count.text = "(" + (AppUtils.decimalFormatAmount(
                        getContext(),
                        areaString.areaCount
                    )) + ")"
                    areaName.text = areaString.areaName
                    return rl
                }
            })
            if (areaFlowLayout != null) {
                areaFlowLayout!!.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        // Each tap on an area tag re-runs fetchHotelsCount so the counts shown
                        // follow the current selection.
                        fetchHotelsCount()

                        return false
                    }
                })
            }
        } else if (areaShowMore!!.tag.toString().equals("Show Less", ignoreCase = true) && areaList.size > 6
        ) {
            areaShowMore!!.setText(context.getString(R.string.show_more))
            areaShowMore!!.tag = "Show More"
            val areaList1 = ArrayList<Area>()
            areaList.clear()
            for (h in hotelList) {
                val area = Area()
                area.areaName = if (LocaleHelper.getLanguage(context)
                        .equals("ar", ignoreCase = true)
                ) h.location_Ar else h.location
                var isExist = false
                for (area1 in areaList) {
                    if (area1.areaName.equals(area.areaName, ignoreCase = true) == true) {
                        area1.areaCount = area1.areaCount + 1
                        isExist = true
                        break
                    }
                }
                if (!isExist) {
                    areaList.add(area)
                }
            }
            // The outer check used the list size before the rebuild. If the rebuilt list has 6 or
            // fewer areas, areaList1 stays empty and the adapter gets no tags.
            if (areaList.size > 6) {
                // 0..6 is inclusive, so seven entries are kept. For example, with 10 distinct
                // areas the first 7 by first appearance are shown.
                for (i in 0..6) {
                    areaList1.add(areaList[i])
                }
            }
            // areaTempList is replaced by the shortened list, not by the full areaList.
            areaTempList = areaList1
            // This dialog is passed as the HotelsExpandedFilterSelectListener for the shortened
            // area tags.
            areaFlowLayout!!.setAdapter(AreaShowMoreAdapter(areaList1, this))
            if (areaFlowLayout != null) {
                areaFlowLayout!!.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        fetchHotelsCount()
                        return false
                    }
                })
            }
        }
    }

    // Toggles the amenity filter between all amenities and the first seven.
    private fun setAmenityShowMoreView() {
        // Expanding needs more than 5 amenities and collapsing more than 6, the same thresholds as
        // the area filter.
        if (amenitityShowMore!!.tag.toString()
                .equals("Show More", ignoreCase = true) && amenitydummyTexts.size > 5
        ) {
            amenitityShowMore!!.setText(context.getString(R.string.show_less))
            amenitityShowMore!!.tag = "Show Less"
            // The expanded view shows every entry of amenitydummyTexts. Visibility and counts are
            // worked out per row when each tag view is built.
            ameinityflowLayout!!.setAdapter(object : TagAdapter<String>(amenitydummyTexts) {
                override fun getView(parent: FlowLayout, position: Int, amenityString: String): View {
                    val inflater: LayoutInflater = LayoutInflater.from(getContext())
                    val tv: View =
                        inflater.inflate(R.layout.hotels_item_amenity, ameinityflowLayout, false)
                    val rl = tv as LinearLayout
                    val textview = rl.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
                    val count = rl.findViewById<TextView>(R.id.hotel_count)
                    // The keyword is matched against enamenitydummyTexts at the same position,
                    // while the label shown comes from amenitydummyTexts, so both arrays must list
                    // the same amenities in the same order and enamenitydummyTexts must be at
                    // least as long. Matching is by substring and the first matching branch wins,
                    // so a label containing two keywords takes the earlier one.
                    if (enamenitydummyTexts[position].contains("Shattaf", ignoreCase = true)) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().shattaf
                        )) + ")"
                        // Amenities with no matching hotels are hidden instead of shown with a
                        // zero count. Rows whose label matches no keyword keep the layout's
                        // default visibility and count text.
                        if (getFilterHotelCount().shattaf == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains("Wifi", ignoreCase = true)) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().wifi
                        )) + ")"
                        if (getFilterHotelCount().wifi == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Fitness",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().fitness
                        )) + ")"
                        if (getFilterHotelCount().fitness == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Restaurant",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().restaurant
                        )) + ")"
                        if (getFilterHotelCount().restaurant == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Swimming pool",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().swimmingPool
                        )) + ")"
                        if (getFilterHotelCount().swimmingPool == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Baby Sitting",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().babysitting
                        )) + ")"
                        if (getFilterHotelCount().babysitting == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Airport Pick Up",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().airportPickUp
                        )) + ")"
                        if (getFilterHotelCount().airportPickUp == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains("Gym", ignoreCase = true)) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().gym
                        )) + ")"
                        if (getFilterHotelCount().gym == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Spa",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().spa
                        )) + ")"
                        if (getFilterHotelCount().spa == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Air Conditioning",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().airConditioning
                        )) + ")"
                        if (getFilterHotelCount().airConditioning == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "24 Hour Reception",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().reception24Hour
                        )) + ")"
                        if (getFilterHotelCount().reception24Hour == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Laundry Facility",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().laundryFacility
                        )) + ")"
                        if (getFilterHotelCount().laundryFacility == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Room Service",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            getContext(),
                            getFilterHotelCount().roomService
                        )) + ")"
                        if (getFilterHotelCount().roomService == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Breakfast Buffet",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(getContext(), getFilterHotelCount().breakfastBuffet)) + ")"
                        if (getFilterHotelCount().breakfastBuffet == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    }
                    // The visible label comes from amenitydummyTexts. enamenitydummyTexts is used
                    // only to pick the count.
                    textview.setText(amenityString)
                    return rl
                }
            })
        } else if (amenitityShowMore!!.tag.toString().equals("Show Less", ignoreCase = true) && amenitydummyTexts.size > 6
        ) {
            amenitityShowMore!!.setText(context.getString(R.string.show_more))
            amenitityShowMore!!.tag = "Show More"
            val amemitydummyTexts1 = ArrayList<String>()
            if (amenitydummyTexts.size > 6) {
                // This keeps the first seven amenities, indices 0 through 6 inclusive.
                for (i in 0..6) {
                    amemitydummyTexts1.add(amenitydummyTexts[i])
                }
            }
            // This dialog is passed as the HotelsExpandedFilterSelectListener for the shortened
            // amenity tags.
            ameinityflowLayout!!.setAdapter(AmenityShowMoreAdapter(amemitydummyTexts1, this))
        }
    }

}
