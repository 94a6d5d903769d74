package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

/**
 * Builds the area, amenity, meal-type and user-rating tag lists of the hotel filter dialog from
 * the hotel list and the per-rating counts in filterHotelCount.
 */
class HotelFiltersDialog(var context: Context, hotelList: java.util.ArrayList<Hotel>, filterHotelCount: FilterHotelCount) : HotelsExpandedFilterSelectListener {

    var activity: Activity? = null

    private var  hotelList: java.util.ArrayList<Hotel> = hotelList
    val filterHotelCount: FilterHotelCount = filterHotelCount
    private var areaList = java.util.ArrayList<Area>()
    private var areaTempList = java.util.ArrayList<Area>()
    private var amenityList = java.util.ArrayList<PopularAmenity>()
    private var amenityTempList = java.util.ArrayList<PopularAmenity>()

    /**
     * Must be assigned before any selection method runs, since the empty branches look up views
     * through it.
     */
    lateinit var dialog: Dialog
    private lateinit var userRatingTexts: Array<String>
    private lateinit var enUserRatingTexts: Array<String>
    private lateinit var mealTypeDummyTexts: Array<String>

    /**
     * The flow layouts are dereferenced with !! by the selection methods, so each must be set
     * before its method is called.
     */
    var areaFlowLayout: TagFlowLayout? = null
    private var mealFlowLayout: TagFlowLayout? = null
    var ameinityflowLayout: TagFlowLayout? = null
    private var userRatingFlowLayout: TagFlowLayout? = null

    private var amenitySelectionComplete: Boolean = false

    /**
     * Groups hotels by location name, ignoring case, and counts repeats on the first matching
     * area; areas keep first-seen order.
     */
    private fun areaSelection() {

        val tempAreaList: MutableList<Area> = mutableListOf()

        for (hotel in hotelList!!) {
            if (hotel.location != null && hotel.location!!.isNotEmpty()) {
                val area = Area()
                // Only the presence of the English location is checked, yet in Arabic the Arabic
                // name becomes the key.
                area.areaName = if (LocaleHelper.getLanguage(context).equals("ar", true))
                {
                    hotel.location_Ar
                }
                else
                {
                    hotel.location
                }

                var areadPresent = false
                for (existingArea in areaList) {
                    if (existingArea.areaName.equals(area.areaName, true)) {
                        existingArea.areaCount = existingArea.areaCount + 1
                        areadPresent = true
                        break
                    }
                }
                if (!areadPresent) {
                    areaList?.add(area)
                }

            }
        }

        // The range 0..6 is inclusive, so more than six areas yields seven tags; for example ten
        // areas show the first seven, while six or fewer are all shown.
        if (areaList.size > 6) {
            for (i in 0..6) {
                tempAreaList.add(areaList[i])
            }
        }
        else
        {
            tempAreaList.addAll(areaList)
        }

        // With no located hotels the area heading, search box and divider are hidden instead of
        // showing an empty list.
        if(tempAreaList.size > 0) {
            // mutableListOf() returns a java.util.ArrayList on the JVM, so this cast holds and
            // areaTempList is the same list the adapter shows.
            areaTempList = tempAreaList as ArrayList<Area>
            areaFlowLayout!!.adapter = AreaSelectionAdapter(tempAreaList, this)
            areaFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // Each area tap recomputes the matching hotel count.
                    fetchHotelsCount()
                    return false
                }
            })
            searchAreaSelection()
        }
        else
        {
            dialog.findViewById<AppCompatTextView>(R.id.area_layout).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.search_area_layout).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.areaDevider).visibility = View.GONE
        }
    }

    /**
     * Amenities are aggregated only while amenityList is empty, so later calls reuse the earlier
     * counts instead of counting again.
     */
    private fun amenitiesSelection() {

        val tempAmenityList: MutableList<PopularAmenity> = mutableListOf()

        if (amenityList == null || amenityList.size == 0) {
            for (hotel in hotelList!!) {
                if (hotel.popularAmenities != null && hotel.popularAmenities?.size!! > 0) {
                    for (amenity in hotel.popularAmenities!!) {
                        val newAmenity = PopularAmenity()
                        newAmenity.name = amenity.name
                        newAmenity.nameAr = amenity.nameAr
                        var amenityPresent = false
                        for (amen in amenityList) {
                            // The key is nameAr in Arabic and name otherwise, compared without
                            // case; only the two names are copied into the new entry.
                            if(LocaleHelper.getLanguage(context).equals("ar", true)) {
                                if (amen.nameAr.equals(newAmenity.nameAr, true)) {
                                    amen.amenityCount = amen.amenityCount + 1
                                    amenityPresent = true
                                    break
                                }
                            }
                            else {
                                if (amen.name.equals(newAmenity.name, true)) {
                                    amen.amenityCount = amen.amenityCount + 1
                                    amenityPresent = true
                                    break
                                }
                            }
                        }
                        if (!amenityPresent) {
                            amenityList.add(newAmenity)
                        }
                    }
                }
            }
        }

        // Only when there are more than six amenities are the first seven taken; with six or fewer
        // the list stays empty and the section below is hidden.
        if (amenityList.size > 6) {
            for (i in 0..6) {
                tempAmenityList.add(amenityList[i])
            }
        }

        if(tempAmenityList.size > 0) {
            amenityTempList = tempAmenityList as ArrayList<PopularAmenity>
            // The adapter is set on the activity's UI thread; when activity is null no adapter is
            // set.
            activity?.let {
                it.runOnUiThread {
                    ameinityflowLayout!!.adapter = AmenitySelectionAdapter(tempAmenityList, this)
                }
            }


        }
        else
        {
            dialog.findViewById<LinearLayout>(R.id.amenitiesDevider).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.amenityLayout).visibility = View.GONE
        }

        // The listener is attached whether or not the section was hidden.
        ameinityflowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return false
            }
        })
        amenitySelectionComplete = true
    }

    private fun mealTypeSelection() {
        // Meal types are fixed labels with no counts or hiding.
        mealFlowLayout!!.adapter = object : com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter<String>(mealTypeDummyTexts!!) {
            override fun getView(parent: FlowLayout, position: Int, mealString: String): View {
                val tv = LayoutInflater.from(context).inflate(R.layout.hotel_meal_type_list,
                    mealFlowLayout, false) as TextView
                tv.text = mealString
                return tv
            }
        }
    }

    private fun userRatingSelection() {

        // If all five rated buckets are zero the whole section is hidden, even when noRating is
        // above zero.
        if (filterHotelCount.excellent == 0
            && filterHotelCount.veryGood == 0
            && filterHotelCount.good == 0
            && filterHotelCount.poor == 0
            && filterHotelCount.bad == 0) {
            dialog.findViewById<LinearLayout>(R.id.userRatingDevider).visibility = View.GONE
            dialog.findViewById<AppCompatTextView>(R.id.userRatingTxt).visibility = View.GONE
            dialog.findViewById<TagFlowLayout>(R.id.user_ratings_flow_layout).visibility = View.GONE
            return
        }

        // Labels come from userRatingTexts, but the count is picked by the English text at the
        // same position, so both arrays must list the ratings in the same order.
        userRatingFlowLayout!!.adapter = object: com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter<String>(userRatingTexts!!) {
            override fun getView(parent: FlowLayout, position: Int, ratingString: String): View {

                val generalLayout = LayoutInflater.from(context).inflate(R.layout.hotel_property_type,
                    userRatingFlowLayout, false) as LinearLayout

                val tvRating: TextView = generalLayout.findViewById(R.id.hotel_item_property_checkbox)
                val tvRatingCount: TextView = generalLayout.findViewById(R.id.hotel_count)

                // A label matching none of the six English names gets no count text and keeps its
                // default visibility.
                if(enUserRatingTexts?.get(position).equals("Excellent", true))
                {
                    // The count is shown in brackets after formatting, for example 12 hotels gives
                    // "(12)".
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.excellent) + ")"
                    // A rating with no hotels is hidden so it cannot be selected.
                    if(filterHotelCount.excellent == 0)
                    {
                        generalLayout.visibility = View.GONE
                    }
                    else
                    {
                        generalLayout.visibility = View.VISIBLE
                    }
                } else if(enUserRatingTexts?.get(position).equals("Very Good", true))
                {
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.veryGood) + ")"
                    if(filterHotelCount.veryGood == 0)
                    {
                        generalLayout.visibility = View.GONE
                    }
                    else
                    {
                        generalLayout.visibility = View.VISIBLE
                    }
                } else if(enUserRatingTexts?.get(position).equals("Good", true))
                {
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.good) + ")"
                    if(filterHotelCount.good == 0)
                    {
                        generalLayout.visibility = View.GONE
                    }
                    else
                    {
                        generalLayout.visibility = View.VISIBLE
                    }
                }
                else if(enUserRatingTexts?.get(position).equals("Poor", true))
                {
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.poor) + ")"
                    if(filterHotelCount.poor == 0)
                    {
                        generalLayout.visibility = View.GONE
                    }
                    else
                    {
                        generalLayout.visibility = View.VISIBLE
                    }
                }
                else if(enUserRatingTexts?.get(position).equals("Bad", true))
                {
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.bad) + ")"
                    if(filterHotelCount.bad == 0)
                    {
                        generalLayout.visibility = View.GONE
                    }
                    else
                    {
                        generalLayout.visibility = View.VISIBLE
                    }
                }
                else if(enUserRatingTexts?.get(position).equals("No ratings", true))
                {
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.noRating) + ")"
                    if(filterHotelCount.noRating == 0)
                    {
                        generalLayout.visibility = View.GONE
                    }
                    else
                    {
                        generalLayout.visibility = View.VISIBLE
                    }
                }
                tvRating.text  = ratingString
                return generalLayout
            }
        }

        userRatingFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return false
            }
        })
    }

}
