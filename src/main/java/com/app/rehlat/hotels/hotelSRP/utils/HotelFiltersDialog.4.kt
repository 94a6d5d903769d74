package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontToggleButton
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAmenityFilterExpandAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAreaFilterExpandAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Dialog that holds the hotel filter selections and refreshes the matching hotel count each time a
 * selection changes or is cleared.
 */
class HotelFiltersDialog(
    var context: Context,
    var activity: Activity?,
    var hotelList: ArrayList<Hotel>,
    val hotelsHeaderTitle: String,
    val sourceType: String,
    val filterHotelCount: FilterHotelCount,
    val difSec: Long,
    var amenityall: ArrayList<PopularAmenity?>,
    val searchModel: SearchModel
) : HotelsExpandedFilterSelectListener {

    private var minValueOfRangeBar: Int = 0
    private var maxValueOfRangeBar: Int = 0
    var roomsCount: Int = 0
    private var filteredhashmap: HashMap<String, ArrayList<String?>> = HashMap()
    private var priceList: ArrayList<String> = ArrayList()
    private var starsList: ArrayList<String> = ArrayList()
    private var areatextList: ArrayList<String?> = ArrayList()
    private var areaList: ArrayList<Area> = ArrayList()
    private var amenityList: ArrayList<PopularAmenity> = ArrayList()
    private var filteredHotelList: ArrayList<Hotel?> = ArrayList()
    private var amenititesList: ArrayList<String?> = ArrayList()
    private var areaSelectedList: ArrayList<String?> = ArrayList()
    private var mealList: ArrayList<String?> = ArrayList()
    private var userRatingList: ArrayList<String?> = ArrayList()

    private var propertyList: ArrayList<String?> = ArrayList()
    private var selectedStarList: ArrayList<String> = ArrayList()
    private var pricePerNightList: ArrayList<String?> = ArrayList()
    private var popularFilterList: ArrayList<String?> = ArrayList()
    /**
     * Only "area" and "amenity", matched case-insensitively, make the clear button reset a
     * section.
     */
    private var currentExpandedFilter: String = ""
    val dialog: Dialog = Dialog(context)

    private var starRatingList: Array<String> = arrayOf()
    private var enstarRatingList: Array<String> = arrayOf()

    /**
     * These are tag positions in each section's adapter. They stay null until clearFilters assigns
     * empty sets.
     */
    private var selectedAreaIndex: HashSet<Int>? = null
    private var selectedStarRatingIndex: HashSet<Int>? = null
    private var selectedPricePerNightIndex: HashSet<Int>? = null
    private var selectedMealTypeIndex: HashSet<Int>? = null
    private var selectedPropertyTypeIndex: HashSet<Int>? = null
    private var selectedPopularFiltersIndex: HashSet<Int>? = null
    private var selectedAmenityTypeIndex: HashSet<Int>? = null
    private var selectedUserRatingIndex: HashSet<Int>? = null
    var areaFilterAdapter: HotelsAreaFilterExpandAdapter? = null
    var amenityFilterAdapter: HotelsAmenityFilterExpandAdapter? = null

    internal var areaFlowLayout: TagFlowLayout? = null
    internal var ameinityflowLayout: TagFlowLayout? = null
    private var starRatingFlowLayout: TagFlowLayout? = null

    private fun initViews() {
        // The clear button resets only the section that is currently expanded. For any other value
        // it just refetches the count.
        dialog.findViewById<AppCompatTextView>(R.id.expandedFilterclearaTxt).setOnClickListener {
            if (currentExpandedFilter.equals("area", true)) {
                selectedAreaIndex = HashSet()
                // The empty set is pushed into the adapter before getSelectedList, so the flow
                // layout shows no selected tags. areaFlowLayout and its adapter must already be
                // set, or the !! throws.
                areaFlowLayout!!.adapter!!.setSelectedList(selectedAreaIndex)
                areaFlowLayout!!.getSelectedList()
                // The Area models carry their own checked flag. They are unchecked as well, so the
                // expanded list redraws every row as unchecked after notifyDataSetChanged.
                for (area in areaList) {
                    area.isChecked = false
                }
                areaFilterAdapter?.notifyDataSetChanged()
                selectedAreaIndex = HashSet()
            } else if (currentExpandedFilter.equals("amenity", true)) {
                selectedAmenityTypeIndex = HashSet()
                ameinityflowLayout!!.adapter!!.setSelectedList(selectedAmenityTypeIndex)
                ameinityflowLayout!!.getSelectedList()
                for (amenity in amenityList) {
                    amenity.isChecked = false
                }
                amenityFilterAdapter?.notifyDataSetChanged()
                selectedAmenityTypeIndex = HashSet()
            }
            // Runs after either reset, so the displayed count matches the cleared selection.
            fetchHotelsCount()
        }

        dialog.findViewById<ImageView>(R.id.filterSeeMorePopupCloseImg).setOnClickListener {
            dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility =
                View.GONE
        }
        dialog.findViewById<AppCompatTextView>(R.id.expandedFilterViewDoneBtn).setOnClickListener {
            dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility =
                View.GONE
        }
        // Typing in the search box filters only the area list, and it does so on every edit.
        dialog.findViewById<CustomFontEditText>(R.id.expandedFilterViewSearchAreaEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    areaFilterAdapter?.filter?.filter(s.toString())
                }
            })
    }

    private fun clearFilters() {
        // The old map is emptied before being replaced, so anything still holding it also sees it
        // empty. The lists below are replaced instead of cleared, so old references keep their
        // previous contents.
        filteredhashmap.clear()
        filteredhashmap = HashMap()
        priceList = ArrayList<String>()
        starsList = ArrayList<String>()
        areatextList = ArrayList<String?>()
        areaList = ArrayList<Area>()
        amenityList = ArrayList<PopularAmenity>()
        filteredHotelList = ArrayList<Hotel?>()
        amenititesList = ArrayList<String?>()
        areaSelectedList = ArrayList<String?>()
        mealList = ArrayList<String?>()
        userRatingList = ArrayList<String?>()
        propertyList = ArrayList<String?>()
        selectedStarList = ArrayList<String>()
        pricePerNightList = ArrayList<String?>()
        popularFilterList = ArrayList<String?>()
        minValueOfRangeBar = 0
        maxValueOfRangeBar = 0
        selectedAmenityTypeIndex = HashSet()
        selectedUserRatingIndex = HashSet()
        selectedPropertyTypeIndex = HashSet()
        selectedPopularFiltersIndex = HashSet()
        selectedMealTypeIndex = HashSet()
        selectedPricePerNightIndex = HashSet()
        selectedAreaIndex = HashSet()
        selectedStarRatingIndex = HashSet()
        // Both toggles are unchecked directly because they have no index set to reset.
        dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle).isChecked =
            false
        dialog.findViewById<CustomFontToggleButton>(R.id.payLaterToggle).isChecked =
            false
        // Each section is rebuilt after the index sets are emptied, so the new adapters start with
        // nothing selected.
        priceRangeSelection()
        starRatingSelection()
        userRatingSelection()
        areaSelection()
        // amenitiesSelection runs on its own thread, and nothing waits for it. The calls below,
        // including fetchHotelsCount, can therefore run before the amenity section is rebuilt.
        object : Thread() {
            override fun run() {
                super.run()
                amenitiesSelection()
            }
        }.start()
        propertyTypeSelection()
        mealTypeSelection()
        popularFilterSlection()
        // The amenity tag selection is reset here on the calling thread, separately from the
        // amenity rebuild that runs on the other thread.
        ameinityflowLayout?.adapter?.setSelectedList(selectedAmenityTypeIndex)
        ameinityflowLayout?.getSelectedList()
        // Called last so the count reflects all the resets above, except possibly the amenity
        // rebuild still running on its thread.
        fetchHotelsCount()
    }

    /**
     * Each call installs a new adapter over starRatingList. enstarRatingList must be index-aligned
     * with it and at least as long, because its entries ("1" to "5", "Unrated") pick which count
     * is shown for the label at the same position.
     */
    private fun starRatingSelection() {
        starRatingFlowLayout!!.adapter = object : TagAdapter<String>(starRatingList) {
            override fun getView(parent: FlowLayout, position: Int, areaString: String): View {
                val inflater =
                    LayoutInflater.from(context).inflate(
                        R.layout.star_rating,
                        starRatingFlowLayout, false
                    ) as LinearLayout

                val filter_ratingbar = inflater.findViewById<ImageView>(R.id.filter_ratingbar)
                val star_rating_txt = inflater.findViewById<android.widget.TextView>(R.id.star_rating_txt)
                val star_hotel_count = inflater.findViewById<android.widget.TextView>(R.id.star_hotel_count)

                // Show the hotel count for each star rating and hide ratings with no hotels
                if (enstarRatingList[position].equals("1")) {
                    // For example, if rating3Star is 12 and decimalFormatAmount formats it as
                    // "12", the row shows "(12)".
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating1Star
                        ) + ")"
                    )
                    // A star row with a count of 0 is hidden rather than removed, so tag positions
                    // still line up with starRatingList.
                    if (filterHotelCount.rating1Star == 0) {
                        inflater.setVisibility(View.GONE)
                    } else {
                        inflater.setVisibility(View.VISIBLE)
                    }
                } else if (enstarRatingList[position].equals("2")) {
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating2Star
                        ) + ")"
                    )
                    if (filterHotelCount.rating2Star == 0) {
                        inflater.setVisibility(View.GONE)
                    } else {
                        inflater.setVisibility(View.VISIBLE)
                    }
                } else if (enstarRatingList[position].equals("3")) {
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating3Star
                        ) + ")"
                    )
                    if (filterHotelCount.rating3Star == 0) {
                        inflater.setVisibility(View.GONE)
                    } else {
                        inflater.setVisibility(View.VISIBLE)
                    }
                } else if (enstarRatingList[position].equals("4")) {
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating4Star
                        ) + ")"
                    )
                    if (filterHotelCount.rating4Star == 0) {
                        inflater.setVisibility(View.GONE)
                    } else {
                        inflater.setVisibility(View.VISIBLE)
                    }
                } else if (enstarRatingList[position].equals("5")) {
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating5Star
                        ) + ")"
                    )
                    if (filterHotelCount.rating5Star == 0) {
                        inflater.setVisibility(View.GONE)
                    } else {
                        inflater.setVisibility(View.VISIBLE)
                    }
                } else if (enstarRatingList[position].equals("Unrated")) {
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating0Star
                        ) + ")"
                    )
                    if (filterHotelCount.rating0Star == 0) {
                        inflater.setVisibility(View.GONE)
                    } else {
                        inflater.setVisibility(View.VISIBLE)
                    }
                }
                star_rating_txt.setText(starRatingList[position])
                // This only sets the white star icon on the tapped view. Selection state itself
                // stays with the TagFlowLayout.
                inflater.setOnClickListener { filter_ratingbar.setImageResource(R.mipmap.star_rating_filter_white) }
                return inflater
            }
        }

        // Each star tag tap refreshes the hotel count so it matches the new selection.
        starRatingFlowLayout!!.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return true
            }
        })
    }
}
