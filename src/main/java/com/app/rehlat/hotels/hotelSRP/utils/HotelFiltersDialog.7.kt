package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Dialog
import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontToggleButton
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener
import java.util.Locale

/**
 * Gathers the selections made in the hotel filter dialog into filteredhashmap and reports them as
 * analytics events.
 */
class HotelFiltersDialog : HotelsExpandedFilterSelectListener {
    private lateinit var context: Context
    private var amenityList = ArrayList<PopularAmenity>()
    private var areaList = ArrayList<Area>()
    private var mealList = ArrayList<String>()
    private var popularFilterList = ArrayList<String>()
    private var areaSelectedList = ArrayList<String>()
    private var amenititesList = ArrayList<String>()
    private var propertyList = ArrayList<String>()
    private var userRatingList = ArrayList<String>()
    private var selectedStarList = ArrayList<String>()
    private var priceList = ArrayList<String>()
    /**
     * Must be assigned before setFilteredListData runs; a lateinit read before assignment throws.
     */
    private lateinit var filteredhashmap: HashMap<String, ArrayList<String>>
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    internal var areaFlowLayout: TagFlowLayout? = null
    internal var ameinityflowLayout: TagFlowLayout? = null
    private var mealFlowLayout: TagFlowLayout? = null
    private var userRatingFlowLayout: TagFlowLayout? = null
    private var propertyFlowLayout: TagFlowLayout? = null
    private var starRatingFlowLayout: TagFlowLayout? = null
    private var popularFiltersFlowLayout: TagFlowLayout? = null

    private var selectedAmenityTypeIndex: HashSet<Int>? = null
    private var selectedUserRatingIndex: HashSet<Int>? = null
    private var selectedPopularFiltersIndex: HashSet<Int>? = null
    private var selectedMealTypeIndex: HashSet<Int>? = null
    private var selectedPropertyTypeIndex: HashSet<Int>? = null
    private var selectedAreaIndex: HashSet<Int>? = null
    private var selectedStarRatingIndex: HashSet<Int>? = null
    private val dialog: Dialog

    private lateinit var enpropertyDummyTexts: Array<String>
    private lateinit var enmealTypeDummyTexts: Array<String>
    private lateinit var enUserRatingTexts: Array<String>
    private lateinit var enstarRatingList: Array<String>
    private lateinit var popularFiltersDummyList: Array<String>

    /**
     * Rebuilds every filter key in filteredhashmap from the current tag selections and toggles. It
     * needs all seven flow layouts, context, the lateinit text arrays and the dialog's two toggle
     * views in place, or a !!, a lateinit read or isChecked throws. Each selected index must be
     * within its text array or list.
     */
    private fun setFilteredListData() {
        // The cast throws if a layout's selectedList is not a HashSet<Int>.
        selectedAmenityTypeIndex = ameinityflowLayout!!.selectedList as HashSet<Int>
        selectedUserRatingIndex = userRatingFlowLayout!!.selectedList as HashSet<Int>
        selectedPropertyTypeIndex = propertyFlowLayout!!.selectedList as HashSet<Int>
        selectedMealTypeIndex = mealFlowLayout!!.selectedList as HashSet<Int>
        selectedPopularFiltersIndex = popularFiltersFlowLayout!!.selectedList as HashSet<Int>
        selectedAreaIndex = areaFlowLayout!!.selectedList as HashSet<Int>
        selectedStarRatingIndex = starRatingFlowLayout!!.selectedList as HashSet<Int>
        // Copied to a list so entries can be read by position; the order is the set's iteration
        // order, not the order of tapping.
        val mselectedStarRatingIndex = ArrayList(selectedStarRatingIndex!!)
        var formatedStarRating = ""
        if (selectedStarRatingIndex != null) {
            if (selectedStarRatingIndex!!.size > 0) {
                for (i in 0..selectedStarRatingIndex!!.size - 1) {
                    // Joins the English star texts with commas, e.g. indices {0, 2} give "<text
                    // 0>,<text 2>". This is used only for the analytics event.
                    formatedStarRating =
                        if (i == 0) formatedStarRating + enstarRatingList[mselectedStarRatingIndex[i]] else formatedStarRating + "," + enstarRatingList[mselectedStarRatingIndex[i]]
                }
                selectedStarList.clear()
                // Stores the whole index set as one string, e.g. {0, 2} becomes the single entry
                // "[0, 2]", not one entry per index.
                selectedStarList.add(selectedStarRatingIndex.toString())
                // The map holds this same field list, so a later clear() on selectedStarList also
                // empties the map value. The same holds for the other per-filter lists below.
                filteredhashmap["starslist"] = selectedStarList
            } else {
                filteredhashmap["starslist"] = ArrayList()
            }
        } else {
            filteredhashmap["starslist"] = ArrayList()
        }
        if (selectedUserRatingIndex != null) {
            if (selectedUserRatingIndex!!.size > 0) {
                userRatingList.clear()
                userRatingList.add(selectedUserRatingIndex.toString())
                filteredhashmap["user_rating"] = userRatingList

            } else {
                filteredhashmap["user_rating"] = ArrayList()
            }
        } else {
            filteredhashmap["user_rating"] = ArrayList()
        }
        if (selectedPropertyTypeIndex != null) {
            if (selectedPropertyTypeIndex!!.size > 0) {
                propertyList.clear()
                propertyList.add(selectedPropertyTypeIndex.toString())
                filteredhashmap["property_type"] = propertyList

            } else {
                filteredhashmap["property_type"] = ArrayList()
            }
        } else {
            filteredhashmap["property_type"] = ArrayList()
        }
        if (selectedAmenityTypeIndex != null) {
            if (selectedAmenityTypeIndex!!.size > 0) {
                amenititesList.clear()
                amenititesList.add(selectedAmenityTypeIndex.toString())
                filteredhashmap["amenities"] = amenititesList

            } else {
                filteredhashmap["amenities"] = ArrayList()
            }
        } else {
            filteredhashmap["amenities"] = ArrayList()
        }
        if (selectedMealTypeIndex != null) {
            if (selectedMealTypeIndex!!.size > 0) {
                mealList.clear()
                mealList.add(selectedMealTypeIndex.toString())
                filteredhashmap["meal_type"] = mealList

            } else {
                filteredhashmap["meal_type"] = ArrayList()
            }
        } else {
            filteredhashmap["meal_type"] = ArrayList()
        }
        if (selectedPopularFiltersIndex != null) {
            if (selectedPopularFiltersIndex!!.size > 0) {
                popularFilterList.clear()
                popularFilterList.add(selectedPopularFiltersIndex.toString())
                filteredhashmap["popular_filter"] = popularFilterList

            } else {
                filteredhashmap["popular_filter"] = ArrayList()
            }
        } else {
            filteredhashmap["popular_filter"] = ArrayList()
        }
        if (selectedAreaIndex != null) {
            if (selectedAreaIndex!!.size > 0) {
                areaSelectedList.clear()
                areaSelectedList.add(selectedAreaIndex.toString())
                filteredhashmap["area_list"] = areaSelectedList

            } else {
                filteredhashmap["area_list"] = ArrayList()
            }
        } else {
            filteredhashmap["area_list"] = ArrayList()
        }


        // Unlike "starslist", this key gets one English text per selected index.
        val list2 = ArrayList(selectedStarRatingIndex!!)

        val starsList = ArrayList<String>()

        for (i in 0..list2.size - 1) {
            starsList.add(enstarRatingList[list2[i]])
        }
        filteredhashmap["databasestarrating"] = starsList

        val list3 = ArrayList(selectedAmenityTypeIndex!!)

        val amenities = ArrayList<String>()
        var formatedAmenitiesRating = ""
        for (i in 0..list3.size - 1) {

            // The Arabic locale reads nameAr and any other locale reads name. A null name is left
            // out of the amenities list.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                amenityList[list3[i]].nameAr?.let { amenities.add(it) }
                formatedAmenitiesRating = if (i == 0)
                    formatedAmenitiesRating + amenityList[list3[i]].nameAr else formatedAmenitiesRating + "," + amenityList[list3[i]].nameAr
            } else {
                amenityList[list3[i]].name?.let { amenities.add(it) }
                formatedAmenitiesRating = if (i == 0)
                    formatedAmenitiesRating + amenityList[list3[i]].name else formatedAmenitiesRating + "," + amenityList[list3[i]].name
            }
        }
        filteredhashmap["databaseamenities"] = amenities

        val list4 = ArrayList(selectedAreaIndex!!)
        var formatedAreaRating = ""

        val area = ArrayList<String>()
        for (i in 0..list4.size - 1) {
            // A selected area with a null areaName throws here.
            area.add(areaList[list4[i]].areaName!!)
            formatedAreaRating = if (i == 0)
                formatedAreaRating + areaList[list4[i]].areaName!! else formatedAreaRating + "," + areaList[list4[i]].areaName!!
        }
        filteredhashmap["database_area_list"] = area


        val list6 = ArrayList(selectedUserRatingIndex!!)

        val user = ArrayList<String>()
        var userRatingtext = ""
        for (i in 0..list6.size - 1) {
            // Lowercasing with Locale.ENGLISH keeps the result the same whatever the device locale
            // is, e.g. "I" never becomes a dotless "ı".
            user.add(enUserRatingTexts[list6[i]].lowercase(Locale.ENGLISH))
            userRatingtext = if (i == 0)
                userRatingtext + enUserRatingTexts[list6[i]].lowercase(Locale.ENGLISH) else userRatingtext + "," + enUserRatingTexts[list6[i]].lowercase(
                Locale.ENGLISH
            )
        }
        filteredhashmap["database_user_rating_list"] = user


        val list7 = ArrayList(selectedPropertyTypeIndex!!)

        val property = ArrayList<String>()
        var formatedPropertyRating = ""
        for (i in 0..list7.size - 1) {
            property.add(enpropertyDummyTexts[list7[i]].lowercase(Locale.ENGLISH))
            formatedPropertyRating = if (i == 0)
                formatedPropertyRating + enpropertyDummyTexts[list7[i]].lowercase(Locale.ENGLISH) else formatedPropertyRating + "," + enpropertyDummyTexts[list7[i]].lowercase(
                Locale.ENGLISH
            )
        }
        filteredhashmap["database_property_list"] = property

        val list8 = ArrayList(selectedPopularFiltersIndex!!)
        val popularsearches = ArrayList<String>()
        var popularFiltersAnayticsData = ""
        for (i in 0..list8.size - 1) {
            popularsearches.add(popularFiltersDummyList[list8[i]])
            popularFiltersAnayticsData = if (i == 0)
                // Popular filters are joined with "+" in the analytics label, while the other
                // filters use ",".
                popularFiltersAnayticsData + popularFiltersDummyList[list8[i]] else popularFiltersAnayticsData + "+" + popularFiltersDummyList[list8[i]]
        }
        filteredhashmap["database_popular_search_list"] = popularsearches

        val list9 = ArrayList(selectedMealTypeIndex!!)
        val mealtypes = ArrayList<String>()
        for (i in 0..list9.size - 1) {
            // indices past the known meal types are skipped
            if (list9[i] < enmealTypeDummyTexts.size)
                mealtypes.add(enmealTypeDummyTexts[list9[i]])
        }
        filteredhashmap["database_meal_type_list"] = mealtypes


        val freeCancellationList = ArrayList<String>()
        // A checked toggle stores the single entry "0". An unchecked one stores an empty list, so
        // the key is always present.
        if (this.dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle).isChecked) {
            freeCancellationList.add("0")
        }
        filteredhashmap["database_free_cancellation"] = freeCancellationList

        val payLaterList = ArrayList<String>()
        if (this.dialog.findViewById<CustomFontToggleButton>(R.id.payLaterToggle).isChecked) {
            payLaterList.add("0")
        }
        filteredhashmap["database_pay_later"] = payLaterList


        // Each event is sent only when a tracker is set and the label is non-empty, so filters
        // with no selection send nothing.
        if (popularFiltersAnayticsData.isNotEmpty()) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.POPULAR_FILTERS,
                    popularFiltersAnayticsData
                )
        }

        // Only the first price entry is reported.
        if (priceList.size > 0) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.PRICE_RANGE,
                    priceList[0]
                )
        }

        if (formatedStarRating.isNotEmpty()) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.STAR_RATING,
                    formatedStarRating
                )
        }

        if (formatedAreaRating.isNotEmpty()) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.AREA,
                    formatedAreaRating
                )
        }

        if (formatedAmenitiesRating.isNotEmpty()) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.AMENITIES,
                    formatedAmenitiesRating
                )
        }

        ((filteredhashmap["meal_type"]) as java.util.ArrayList<String>).size

        if (formatedPropertyRating.isNotEmpty()) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.PROPERTY_TYPE,
                    formatedPropertyRating
                )
        }
    }

}
