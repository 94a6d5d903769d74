package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAmenityFilterExpandAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAreaFilterExpandAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

/**
 * Dialog for area and amenity filters. Toggles in the expanded list come back through
 * onFilterSelect and are copied into the matching flow layout.
 */
class HotelFiltersDialog(var context: Context) : HotelsExpandedFilterSelectListener {
    private lateinit var dialog: Dialog
    private var currentExpandedFilter: String = ""
    private var selectedAreaIndex: HashSet<Int>? = null
    private var selectedAmenityTypeIndex: HashSet<Int>? = null
    var ameinityflowLayout: TagFlowLayout? = null
    private var amenityList: ArrayList<PopularAmenity> = ArrayList()
    private lateinit var areaList: ArrayList<Area>

    private var areaTempList: ArrayList<Area> = ArrayList()
    var areaFlowLayout: TagFlowLayout? = null
    private lateinit var amenityTempList: ArrayList<PopularAmenity>

    private var areaFilterAdapter: HotelsAreaFilterExpandAdapter? = null
    private var amenityFilterAdapter: HotelsAmenityFilterExpandAdapter? = null

    private fun areaShowMoreRecyclerview() {
        // Mark the areas already chosen in the flow layout as checked in the expanded list
        areaFlowLayout?.selectedList!!.let {
            for (integer in it) {
                // Only indexes below areaTempList's size mark an area as checked; any others are
                // skipped.
                for (i in 0 until areaTempList.size) {
                    if (integer == i) {
                        areaList[i].isChecked = true
                        break
                    }
                }
            }
        }

        dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility = View.VISIBLE

        dialog.findViewById<LinearLayout>(R.id.expandedFilterViewSearchContainer).visibility = View.VISIBLE

        val footerLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dialog.findViewById<RecyclerView>(R.id.expandedFilterRecycler).layoutManager = footerLinearLayoutManager
        // The "area" tag given here is the filter string that onFilterSelect receives back.
        areaFilterAdapter = HotelsAreaFilterExpandAdapter("area", areaList, this)
        dialog.findViewById<RecyclerView>(R.id.expandedFilterRecycler).adapter = areaFilterAdapter
        currentExpandedFilter = "area"
    }

    private fun amenityShowMoreRecyclerview() {
        // Mark the amenities already chosen in the flow layout as checked in the expanded list
        ameinityflowLayout?.selectedList!!.let {
            for (integer in it) {
                for (i in 0 until amenityTempList.size) {
                    if (integer == i) {
                        amenityList[i].isChecked = true
                        break
                    }
                }
            }
        }

        dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility = View.VISIBLE

        dialog.findViewById<AppCompatTextView>(R.id.expandedFilterHeaderTxt).text = context.getString(R.string.amenites)
        // Only the area list shows the search box; the amenity list hides it.
        dialog.findViewById<LinearLayout>(R.id.expandedFilterViewSearchContainer).visibility = View.GONE

        val footerLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dialog.findViewById<RecyclerView>(R.id.expandedFilterRecycler).layoutManager = footerLinearLayoutManager
        amenityFilterAdapter = HotelsAmenityFilterExpandAdapter("amenity", amenityList, this)
        dialog.findViewById<RecyclerView>(R.id.expandedFilterRecycler).adapter = amenityFilterAdapter
        currentExpandedFilter = "amenity"
    }

    override fun onFilterSelect(
        filter: String,
        selected: Boolean,
        position: Int,
    ) {
        // The tag is matched ignoring case against the one passed to each adapter.
        if (filter.equals("area", true)) {
            if (selected) {
                // The set is created on the first selection, so a deselect before any selection
                // changes nothing.
                if (selectedAreaIndex == null) {
                    selectedAreaIndex = HashSet()
                }
                selectedAreaIndex!!.add(position)
            } else {
                if (selectedAreaIndex != null) selectedAreaIndex!!.remove(position)
            }

            // The whole set is pushed each time, so the chips mirror the expanded list. The layout
            // and its adapter must already be set.
            areaFlowLayout!!.adapter!!.setSelectedList(selectedAreaIndex)
            areaFlowLayout!!.selectedList
        } else if (filter.equals("amenity", true)) {
            if (selected) {
                if (selectedAmenityTypeIndex == null) {
                    selectedAmenityTypeIndex = HashSet()
                }
                selectedAmenityTypeIndex!!.add(position)
            } else {
                selectedAmenityTypeIndex?.remove(position)
            }

            ameinityflowLayout!!.adapter!!.setSelectedList(selectedAmenityTypeIndex)
            ameinityflowLayout!!.selectedList
        }

        // The count is refreshed after every toggle, even for an unknown filter string.
        fetchHotelsCount()
    }

    fun fetchHotelsCount() {
        // Any exception from setFilteredListData is caught here and never reaches the caller.
        try {
            setFilteredListData()
        } catch (e: Exception) {
        }
    }
}
