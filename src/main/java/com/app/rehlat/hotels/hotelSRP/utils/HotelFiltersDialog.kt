/*
 * Runs a full-screen hotel filter dialog. The init block inflates the layout, builds one tag
 * adapter per category from string resources or from hotelList, restores a saved selection map and
 * wires the listeners. Most selection changes call fetchHotelsCount, which rebuilds
 * filteredhashmap from the flow layouts' selected index sets, so the map tracks what is on screen.
 * Keys like "starslist" hold one bracketed index string such as "[0, 2]" that setViews parses
 * back, while the "database" keys hold the matching English labels or names. Amenities are
 * collected on a background thread under amenityListLock, and Apply hands the map to the callback
 * only after amenitySelectionComplete is set.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.RangeSeekBarPink
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontToggleButton
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.common.utils.HotelConstants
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
import java.util.Locale

/**
 * Dialog holding the hotel search filters (price range, ratings, areas, amenities and more).
 *
 * This dialog holds the hotel filter controls and restores previously chosen filters into them
 * from filteredhashmap.
 *
 * Dialog that holds the hotel filter selections and refreshes the matching hotel count each time a
 * selection changes or is cleared.
 *
 * Builds the area, amenity, meal-type and user-rating tag lists of the hotel filter dialog from
 * the hotel list and the per-rating counts in filterHotelCount.
 *
 * Gathers the selections made in the hotel filter dialog into filteredhashmap and reports them as
 * analytics events.
 *
 * The lateinit fields must be set before either show-more toggle runs. Otherwise reading them
 * throws UninitializedPropertyAccessException.
 *
 * Dialog for area and amenity filters. Toggles in the expanded list come back through
 * onFilterSelect and are copied into the matching flow layout.
 */
class HotelFiltersDialog(
    var context: Context,
    private var activity: Activity?,
    private var hotelList: ArrayList<Hotel>,
    hotelSelectingCallBack: CallBackUtils.HotelSelectingCallBack,
    selectedFilteredList: HashMap<String, ArrayList<String>>,
    mInitialSelectedString: String,
    hotelsHeaderTitle: String,
    sourceType: String,
    filterHotelCount: FilterHotelCount,
    difSec: Long,
    amenityall: ArrayList<PopularAmenity>,
    searchModel: SearchModel
) : HotelsExpandedFilterSelectListener {
    /**
     * Set in init from the constructor parameter of the same name. It is passed unchanged, with
     * sourceType and difSec, to the Firebase filters-applied event when Apply succeeds.
     */
    private lateinit var hotelsHeaderTitle: String
    private lateinit var sourceType: String
    /**
     * Per-category hotel counts. Each tag adapter reads its own field to show a count in
     * parentheses and to hide tags whose count is 0. Init also hides the free cancellation, free
     * breakfast and pay later rows when their counts are 0.
     */
    lateinit var filterHotelCount: FilterHotelCount
    private var difSec: Long = 0
    /**
     * The caller's amenity list. Init points amenityList at this same object, so a non-empty list
     * here makes amenitiesSelection skip scanning hotels. Any amenities it adds, or flags it sets,
     * land in the caller's list too.
     */
    private lateinit var amenityall: ArrayList<PopularAmenity>
    private lateinit var searchModel: SearchModel
    /**
     * Current filter state keyed by category. Init replaces it with the caller's
     * selectedFilteredList when that map is non-empty, so writes from setFilteredListData then go
     * into the caller's map object. Restore keys (starslist, user_rating, property_type,
     * meal_type, area_list, popular_filter, amenities, pricelist) sit beside the database_ keys
     * holding labels and the two toggle lists.
     */
    private var filteredhashmap = HashMap<String, ArrayList<String>>()
    /**
     * Holds at most one "min:max" entry. It is replaced on every range bar move and sent as the
     * price-range analytics label whenever it is non-empty.
     */
    private var priceList = ArrayList<String>()
    private lateinit var starsList: ArrayList<String>
    private lateinit var areatextList: ArrayList<String>
    /**
     * Distinct areas with per-area hotel counts. Positions in the area flow layout and in the
     * expanded list are used as indices into this list by setFilteredListData, so its order must
     * match what the adapters show.
     */
    private var areaList = ArrayList<Area>()
    /**
     * The subset currently shown in the area flow layout, at most seven areas. Its size bounds
     * which selected positions areaShowMoreRecyclerview marks as checked.
     */
    private lateinit var areaTempList: ArrayList<Area>
    /**
     * Amenities that back the amenity tags; selected amenity positions index into this list. The
     * build loop and several reads are wrapped in amenityListLock because amenitiesSelection can
     * fill the list from a background thread.
     */
    private lateinit var amenityList: ArrayList<PopularAmenity>
    private lateinit var amenityTempList: ArrayList<PopularAmenity>
    private var filteredHotelList = ArrayList<Hotel>()
    private var amenititesList = ArrayList<String>()
    private var areaSelectedList = ArrayList<String>()
    private var mealList = ArrayList<String>()
    private var userRatingList = ArrayList<String>()
    private var propertyList = ArrayList<String>()
    private var selectedStarList = ArrayList<String>()
    private lateinit var pricePerNightList: ArrayList<String>
    private var popularFilterList = ArrayList<String>()
    /**
     * Set to "area" or "amenity" when an expanded list is opened, and read by the popup's clear
     * button. Because it is lateinit, tapping that button before any expanded list has been opened
     * throws.
     */
    private lateinit var currentExpandedFilter: String

    lateinit var dialog: Dialog
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var mPreferencesManager: PreferencesManager? = null
    /**
     * Refreshed from preferences on each Apply click before it is put into the analytics bundle.
     */
    private var roomsCount = 0

    /**
     * Each set holds the selected positions in its flow layout's adapter list. They stay null
     * until a restore, a toggle or setFilteredListData assigns them, and setFilteredListData
     * replaces them with the flow layouts' own selected sets.
     */
    private var selectedStarRatingIndex: HashSet<Int>? = null
    private var selectedPricePerNightIndex: HashSet<Int>? = null
    private var selectedAreaIndex: HashSet<Int>? = null
    private var selectedMealTypeIndex: HashSet<Int>? = null
    private var selectedAmenityTypeIndex: HashSet<Int>? = null
    private var selectedPopularFiltersIndex: HashSet<Int>? = null
    private var selectedPropertyTypeIndex: HashSet<Int>? = null
    private var selectedUserRatingIndex: HashSet<Int>? = null

    /**
     * Lowest and highest basePrise in hotelList, as computed by priceRangeSelection. They are used
     * as the second argument when the selected thumbs are restored.
     */
    private var priceRangeMinValue = 0.0
    private var priceRangeMaxValue = 0.0
    private var maxValueOfRangeBar = 0
    private var minValueOfRangeBar = 0

    /**
     * Localized amenity labels shown by the expanded amenity adapter. enamenitydummyTexts is the
     * parallel English array, and its entry at the same position picks the count field.
     */
    private lateinit var amenitydummyTexts: Array<String>
    var enamenitydummyTexts = arrayOf<String>()
    /**
     * userRatingTexts is what the tags show. enUserRatingTexts at the same position is matched
     * against fixed English labels to choose a count, and its lowercased value goes into
     * database_user_rating_list; for example, "Very Good" becomes "very good".
     */
    private lateinit var userRatingTexts: Array<String>
    private lateinit var enUserRatingTexts: Array<String>
    /**
     * Displayed property labels. enpropertyDummyTexts at the same index chooses the count and is
     * lowercased into database_property_list.
     */
    private var propertyDummyTexts: Array<String> = emptyArray()
    private var enpropertyDummyTexts: Array<String> = emptyArray();

    /**
     * Displayed meal labels. enmealTypeDummyTexts at the same index is what goes into
     * database_meal_type_list.
     */
    private lateinit var mealTypeDummyTexts: Array<String>
    private lateinit var enmealTypeDummyTexts: Array<String>
    private var pricePerNightDummyTexts: Array<String> = emptyArray()
    private var popularFiltersDummyList: Array<String> = emptyArray()

    /**
     * Displayed star labels and their English twins. An English entry of "1" to "5" or "Unrated"
     * selects the count field, and the English entries are what databasestarrating and the
     * star-rating analytics label contain.
     */
    private var starRatingList: Array<String> = arrayOf()
    private var enstarRatingList: Array<String> = arrayOf()

    private var filterclose_img_layout: RelativeLayout? = null

    private var hotelRangeSeekBar: RangeSeekBarPink<Int>? = null
    private var hotelApply: TextView? = null
    private var aminiteSearchImageView: ImageView? = null
    var areaFlowLayout: TagFlowLayout? = null
    private var mealFlowLayout: TagFlowLayout? = null
    private var popularFiltersFlowLayout: TagFlowLayout? = null
    var ameinityflowLayout: TagFlowLayout? = null
    private var userRatingFlowLayout: TagFlowLayout? = null
    private var propertyFlowLayout: TagFlowLayout? = null
    private var searchAreaEditText: EditText? = null
    /**
     * Both buttons start invisible in init. Their tag string, "Show More" or "Show Less", is what
     * the show-more toggles branch on.
     */
    var areaShowMore: Button? = null
    var amenitityShowMore: Button? = null
    private var starRatingFlowLayout: TagFlowLayout? = null

    private var resetAll: TextView? = null
    private var pricePerNightFlowLayout: TagFlowLayout? = null
    private var areaFilterAdapter: HotelsAreaFilterExpandAdapter? = null
    private var amenityFilterAdapter: HotelsAmenityFilterExpandAdapter? = null
    private var initialSelectedString: String? = null
    /**
     * Set true as the last step of amenitiesSelection. Until then, an Apply tap skips applying
     * filters and only sends the Firebase filters event.
     */
    private var amenitySelectionComplete = false
    /**
     * Guards amenityList while amenitiesSelection may build it on the background thread. The free
     * breakfast toggle and setFilteredListData also take it when they read the list.
     */
    private val amenityListLock = Any()
    /**
     * ********* PRICE RANGE *********
     */
    private fun priceRangeSelection() {
        // Find & Setting Hotel Price Range details
        var priceRangeMin: Double? = 0.0
        var priceRangeMax: Double? = 0.0
        // Seeds both bounds with the first hotel's price so the loop compares against a real
        // value. With an empty hotelList, both bounds stay 0.0.
        if (hotelList?.size!! > 0) {
            priceRangeMin = hotelList[0].basePrise?.toDouble() ?: 0.0
            priceRangeMax = hotelList[0].basePrise?.toDouble() ?: 0.0
        }
        for (hotelPrice in hotelList) {
            // A null price is written back into the Hotel object as 0.0. Such hotels pull the
            // minimum down to 0, and later readers of that Hotel see 0.0.
            if (hotelPrice.basePrise == null) hotelPrice.basePrise = 0.0
            if (hotelPrice.basePrise!! < priceRangeMin!!) {
                priceRangeMin = hotelPrice.basePrise!!
            }
            if (hotelPrice.basePrise!! > priceRangeMax!!) {
                priceRangeMax = hotelPrice.basePrise!!
            }
        }
        priceRangeMinValue = priceRangeMin!!
        priceRangeMaxValue = priceRangeMax!!

        // The bar's range is widened by one below and two above the whole-number bounds, while the
        // selected and default thumbs sit on the bounds. For example, prices from 120.7 to 480.2
        // give toInt values 120 and 480, a range of 119 to 482, and thumbs at 120 and 480.
        hotelRangeSeekBar!!.setRangeValues(priceRangeMin.toInt() - 1, priceRangeMax.toInt() + 2)
        hotelRangeSeekBar!!.setSelectedMinValue(priceRangeMin!!.toInt(), priceRangeMin.toInt())
        hotelRangeSeekBar!!.setSelectedMaxValue(priceRangeMax!!.toInt(), priceRangeMax.toInt())
        hotelRangeSeekBar!!.setDefaultMaxValue(priceRangeMax.toInt())
        hotelRangeSeekBar!!.setDefaultMinValue(priceRangeMin.toInt())
        // condition to check previously selected Price Range Values & setting it first time
        if (filteredhashmap.get("pricelist") != null && filteredhashmap.get("pricelist")?.size!! > 0) {
            priceRangeMin = filteredhashmap.get("pricelist")!![0].split(":".toRegex()).toTypedArray()[0].toDouble()
            priceRangeMax = filteredhashmap.get("pricelist")!![0].split(":".toRegex()).toTypedArray()[1].toDouble()
            hotelRangeSeekBar!!.setSelectedMinValue(priceRangeMin.toInt(),priceRangeMinValue.toInt())
            hotelRangeSeekBar!!.setSelectedMaxValue(priceRangeMax.toInt(),priceRangeMaxValue.toInt())
        }

        // The label uses priceRangeMin and priceRangeMax after any saved override, formatted in
        // the display currency taken from preferences.
        var StMin = AppUtils.setStringPrice(
            mPreferencesManager!!.getDisplayCurrency(),
            AppUtils.decimalFormatAmount(context, priceRangeMin!!.toInt()), context
        )
        var StMax = AppUtils.setStringPrice(
            mPreferencesManager!!.getDisplayCurrency(),
            AppUtils.decimalFormatAmount(context, priceRangeMax!!.toInt()), context
        )
        dialog.findViewById<AppCompatTextView>(R.id.priceRange).run {
            text = "$StMin - $StMax"
        }
        // Each move replaces priceList with a new one-entry list; for example, thumbs at 150 and
        // 300 give "150:300". The entry is stored under "pricelist", and fetchHotelsCount is
        // called so the other keys are rebuilt too.
        hotelRangeSeekBar!!.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            val iMinValue = minValue.toInt()
            val iMaxValue = maxValue.toInt()
            priceList = ArrayList<String>()
            priceList.add(iMinValue.toString() + ":" + maxValue)
            StMin = AppUtils.setStringPrice(
                mPreferencesManager!!.getDisplayCurrency(),
                AppUtils.decimalFormatAmount(context, iMinValue), context
            )
            StMax = AppUtils.setStringPrice(
                mPreferencesManager!!.getDisplayCurrency(),
                AppUtils.decimalFormatAmount(context, iMaxValue), context
            )
            dialog.findViewById<AppCompatTextView>(R.id.priceRange).run {
                text = "$StMin - $StMax"
            }
            filteredhashmap.put("pricelist", priceList)
            fetchHotelsCount()
        }
    }

    // Restores the saved filter choices into the dialog's controls.
    private fun setViews() {
        // Both halves are parsed with toInt, so a saved entry must hold whole numbers. This is the
        // format the range bar listener writes.
        if (filteredhashmap["pricelist"] != null) {
            if (filteredhashmap["pricelist"]!!.size > 0) {
                val pricelist =
                    filteredhashmap["pricelist"]!![0].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val min: Int = pricelist[0].toInt()
                val max: Int = pricelist[1].toInt()
                hotelRangeSeekBar!!.setSelectedMinValue(min, priceRangeMinValue.toInt())
                hotelRangeSeekBar!!.setSelectedMaxValue(max, priceRangeMaxValue.toInt())
            }
        }
        // Every block below follows one pattern. The stored list holds strings made by
        // HashSet.toString in setFilteredListData; brackets are removed, the text is split on
        // commas, blanks are skipped, and the rest are parsed to Int positions and pushed into the
        // flow layout adapter. For example, "[1, 3]" becomes "1, 3", then "1" and " 3", then {1,
        // 3}.
        if (filteredhashmap != null && filteredhashmap.containsKey("starslist")) {
            if (filteredhashmap.get("starslist")!!.size > 0) {
                // selectedStarList now refers to the map's own list, so setFilteredListData later
                // clears and refills that list object in place.
                selectedStarList = filteredhashmap.get("starslist")!!
                if (selectedStarRatingIndex != null) {
                    if (selectedStarRatingIndex!!.size > 0) selectedStarRatingIndex!!.clear()
                }
                if (selectedStarList != null && selectedStarList.size > 0) {
                    selectedStarRatingIndex = HashSet()
                    val iterator: Iterator<String> = selectedStarList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        propertyIndex = propertyIndex.replace("\\[".toRegex(), "")
                        propertyIndex = propertyIndex.replace("\\]".toRegex(), "")
                        propertyIndex = propertyIndex.trim()
                        val arrOfStr =
                            propertyIndex.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        for (i in arrOfStr.indices) {
                            if (arrOfStr[i].trim().length > 0) {
                                selectedStarRatingIndex!!.add(arrOfStr[i].trim().toInt())
                            }
                        }
                    }
                    starRatingFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedStarRatingIndex!!)
                    starRatingFlowLayout!!.getSelectedList()
                }
            }
        }

        // Same parsing as the star block, restoring the user rating tag selection.
        if (filteredhashmap != null && filteredhashmap.containsKey("user_rating")) {
            if (filteredhashmap.get("user_rating")!!.size > 0) {
                userRatingList = filteredhashmap.get("user_rating")!!
                if (selectedUserRatingIndex != null) {
                    if (selectedUserRatingIndex!!.size > 0) selectedUserRatingIndex!!.clear()
                }
                if (userRatingList != null && userRatingList.size > 0) {
                    selectedUserRatingIndex = HashSet()
                    val iterator: Iterator<String> = userRatingList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        propertyIndex = propertyIndex.replace("\\[".toRegex(), "")
                        propertyIndex = propertyIndex.replace("\\]".toRegex(), "")
                        propertyIndex = propertyIndex.trim()
                        val arrOfStr =
                            propertyIndex.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        for (i in arrOfStr.indices) {
                            if (arrOfStr[i].trim().length > 0) {
                                selectedUserRatingIndex!!.add(arrOfStr[i].trim().toInt())
                            }
                        }
                    }
                    userRatingFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedUserRatingIndex!!)
                    userRatingFlowLayout!!.getSelectedList()
                }
            }
        }

        // Same parsing, restoring the property type tags.
        if (filteredhashmap != null && filteredhashmap.containsKey("property_type")) {
            if (filteredhashmap.get("property_type")!!.size > 0) {
                propertyList = filteredhashmap.get("property_type")!!
                if (selectedPropertyTypeIndex != null) {
                    if (selectedPropertyTypeIndex!!.size > 0) selectedPropertyTypeIndex!!.clear()
                }
                if (propertyList != null && propertyList.size > 0) {
                    selectedPropertyTypeIndex = HashSet()
                    val iterator: Iterator<String> = propertyList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        propertyIndex = propertyIndex.replace("\\[".toRegex(), "")
                        propertyIndex = propertyIndex.replace("\\]".toRegex(), "")
                        propertyIndex = propertyIndex.trim()
                        val arrOfStr =
                            propertyIndex.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        for (i in arrOfStr.indices) {
                            if (arrOfStr[i].trim().length > 0) {
                                selectedPropertyTypeIndex!!.add(arrOfStr[i].trim().toInt())
                            }
                        }
                    }
                    propertyFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedPropertyTypeIndex!!)
                    propertyFlowLayout!!.getSelectedList()
                }
            }
        }

        // Same parsing, restoring the meal type tags.
        if (filteredhashmap != null && filteredhashmap.containsKey("meal_type")) {
            if (filteredhashmap.get("meal_type")!!.size > 0) {
                mealList = filteredhashmap.get("meal_type")!!
                if (selectedMealTypeIndex != null) {
                    if (selectedMealTypeIndex!!.size > 0) selectedMealTypeIndex!!.clear()
                }
                if (mealList != null && mealList.size > 0) {
                    selectedMealTypeIndex = HashSet()
                    val iterator: Iterator<String> = mealList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        propertyIndex = propertyIndex.replace("\\[".toRegex(), "")
                        propertyIndex = propertyIndex.replace("\\]".toRegex(), "")
                        propertyIndex = propertyIndex.trim()
                        val arrOfStr =
                            propertyIndex.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        for (i in arrOfStr.indices) {
                            if (arrOfStr[i].trim().length > 0) selectedMealTypeIndex!!.add(
                                arrOfStr[i].trim().toInt()
                            )
                        }
                    }
                    mealFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedMealTypeIndex!!)
                    mealFlowLayout!!.getSelectedList()
                }
            }
        }

        // Same parsing for areas, with one extra step. Each Area in areaList whose position is
        // selected gets isChecked set, so the expanded area list opens with those rows ticked.
        if (filteredhashmap != null && filteredhashmap.containsKey("area_list")) {
            if (filteredhashmap.get("area_list")!!.size > 0) {
                areaSelectedList = filteredhashmap.get("area_list")!!
                if (selectedAreaIndex != null) {
                    if (selectedAreaIndex!!.size > 0) selectedAreaIndex!!.clear()
                }
                if (areaSelectedList != null && areaSelectedList.size > 0) {
                    selectedAreaIndex = HashSet()
                    val iterator: Iterator<String> = areaSelectedList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        propertyIndex = propertyIndex.replace("\\[".toRegex(), "")
                        propertyIndex = propertyIndex.replace("\\]".toRegex(), "")
                        propertyIndex = propertyIndex.trim()
                        val arrOfStr =
                            propertyIndex.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        for (i in arrOfStr.indices) {
                            if (arrOfStr[i].trim().length > 0) {
                                selectedAreaIndex!!.add(arrOfStr[i].trim().toInt())
                            }
                        }
                    }

                    for ((index, area) in areaList.withIndex()) {
                        if (selectedAreaIndex!!.contains(index)) {
                            area.isChecked = true
                        }
                    }

                    areaFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedAreaIndex!!)
                    areaFlowLayout!!.getSelectedList()
                }
            }
        }

        // Same parsing, restoring the popular filter tags.
        if (filteredhashmap != null && filteredhashmap.containsKey("popular_filter")) {
            if (filteredhashmap.get("popular_filter")!!.size > 0) {
                popularFilterList = filteredhashmap.get("popular_filter")!!
                if (selectedPopularFiltersIndex != null) {
                    if (selectedPopularFiltersIndex!!.size > 0) selectedPopularFiltersIndex!!.clear()
                }
                if (popularFilterList != null && popularFilterList.size > 0) {
                    selectedPopularFiltersIndex = HashSet()
                    val iterator: Iterator<String> = popularFilterList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        propertyIndex = propertyIndex.replace("\\[".toRegex(), "")
                        propertyIndex = propertyIndex.replace("\\]".toRegex(), "")
                        propertyIndex = propertyIndex.trim()
                        val arrOfStr =
                            propertyIndex.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        for (i in arrOfStr.indices) {
                            if (arrOfStr[i].trim().length > 0) selectedPopularFiltersIndex!!.add(
                                arrOfStr[i].trim().toInt()
                            )
                        }
                    }
                    popularFiltersFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedPopularFiltersIndex!!)
                    popularFiltersFlowLayout!!.getSelectedList()
                }
            }
        }

        // The toggle is checked only when the first stored value is "0", which is what
        // setFilteredListData writes for a checked free cancellation toggle. Any other value
        // leaves the toggle as init set it from preferences.
        if (filteredhashmap != null && filteredhashmap.containsKey("database_free_cancellation")) {
            if (filteredhashmap.get("database_free_cancellation")!!.size > 0) {
                val freecancelation: ArrayList<String> =
                    filteredhashmap.get("database_free_cancellation")!!
                if (freecancelation != null && freecancelation.size > 0) {
                    if (freecancelation[0].equals("0")) {
                        val freecancelation1: CustomFontToggleButton =
                            dialog.findViewById(R.id.freeCancelationToggle)
                        freecancelation1.setChecked(true)
                    }
                }
            }
        }

        // Same rule for pay later: a stored "0" checks the toggle. Pay later has no preference
        // flag, so this map entry is its only restore source.
        if (filteredhashmap != null && filteredhashmap.containsKey("database_pay_later")) {
            if (filteredhashmap.get("database_pay_later")!!.size > 0) {
                val payleter: ArrayList<String> = filteredhashmap.get("database_pay_later")!!
                if (payleter != null && payleter.size > 0) {
                    if (payleter[0].equals("0")) {
                        val payleter1: CustomFontToggleButton =
                            dialog.findViewById(R.id.payLaterToggle)
                        payleter1.setChecked(true)
                    }
                }
            }
        }
    }

    /**
     * The order of steps matters. The dialog and its views must exist before the adapters are
     * built, the adapters must exist before setViews pushes restored selections into them, and the
     * range bar is configured after setViews so priceRangeSelection applies the saved price entry
     * last.
     */
    init {
        this.context = context
        this.activity = activity
        this.hotelList = hotelList
        this.hotelsHeaderTitle = hotelsHeaderTitle
        this.sourceType = sourceType
        this.filterHotelCount = filterHotelCount
        this.difSec = difSec
        this.amenityall = amenityall
        this.searchModel = searchModel
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_filters_dialog)
        // The window takes the device width and the full parent height, so the filters cover the
        // whole screen.
        dialog.getWindow()!!
            .setLayout(
                com.app.rehlat.hotels.common.utils.AppUtils.getDeiveWidth(context),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)



        // context is cast to Activity here and again on Apply, so the dialog must be built with an
        // Activity context.
        googleAnalyticsTracker = GoogleAnalyticsTracker(context as Activity)
        val layout =
            dialog.findViewById<View>(R.id.hotel_FilterByLayout) as RelativeLayout
        layout.animation = animation

        // From here on, amenityList and amenityall are the same list object, until clearFilters
        // replaces amenityList with a new empty list.
        amenityList = this.amenityall
        mPreferencesManager = PreferencesManager.instance(context)
        initialSelectedString = mInitialSelectedString

        // All label arrays are loaded before the selection builders below, because the adapters
        // index these arrays by tag position.
        amenitydummyTexts = context.resources.getStringArray(R.array.amenity_list)
        enamenitydummyTexts = context.resources.getStringArray(R.array.enamenity_list)
        userRatingTexts = context.resources.getStringArray(R.array.user_rating_filter_list)
        enUserRatingTexts = context.resources.getStringArray(R.array.enuser_rating_filter_list)
        propertyDummyTexts = context.resources.getStringArray(R.array.property_list)
        enpropertyDummyTexts = context.resources.getStringArray(R.array.enproperty_list)
        mealTypeDummyTexts = context.resources.getStringArray(R.array.meal_list)
        enmealTypeDummyTexts = context.resources.getStringArray(R.array.enmeal_list)

        pricePerNightDummyTexts = context.resources.getStringArray(R.array.price_per_night_list)
        popularFiltersDummyList = context.resources.getStringArray(R.array.popular_filters)
        starRatingList = context.resources.getStringArray(R.array.star_rating)
        enstarRatingList = context.resources.getStringArray(R.array.enstar_rating)


        filterclose_img_layout =
            dialog.findViewById<View>(R.id.filterclose_img_layout) as RelativeLayout
        hotelRangeSeekBar =
            dialog.findViewById<RangeSeekBarPink<Int>>(R.id.hotel_rangeseekbar)
        hotelApply = dialog.findViewById<TextView>(R.id.hotelfilterApplyButton)

        aminiteSearchImageView = dialog.findViewById<ImageView>(R.id.searchAminiteImage)
        areaFlowLayout = dialog.findViewById<TagFlowLayout>(R.id.areaFlowLayout)
        mealFlowLayout = dialog.findViewById<TagFlowLayout>(R.id.mealFlowLayout)
        popularFiltersFlowLayout = dialog.findViewById<TagFlowLayout>(R.id.popularFlowLayout)
        ameinityflowLayout = dialog.findViewById<TagFlowLayout>(R.id.cabsRatingFlowLayout)
        userRatingFlowLayout = dialog.findViewById<TagFlowLayout>(R.id.hotel_user_rating_flow_layout)
        propertyFlowLayout = dialog.findViewById<TagFlowLayout>(R.id.propertyFlowLayout)
        searchAreaEditText = dialog.findViewById<EditText>(R.id.searchAreaEditText)
        areaShowMore = dialog.findViewById<Button>(R.id.area_show_more)
        amenitityShowMore = dialog.findViewById<Button>(R.id.amenity_show_more)
        starRatingFlowLayout = dialog.findViewById<TagFlowLayout>(R.id.star_rating_flow_layout)
        resetAll = dialog.findViewById<TextView>(R.id.filter_clearall)
        areaShowMore!!.visibility = View.INVISIBLE
        amenitityShowMore!!.visibility = View.INVISIBLE

        // The free cancellation and free breakfast toggles start from preference flags, which
        // their listeners keep up to date. setViews may later check free cancellation again from
        // the map.
        if (mPreferencesManager!!.getIsFreeCancellationSelected()) {
            dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle).setChecked(true)
        } else {
            dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle)
                .setChecked(false)
        }

        if (mPreferencesManager!!.getIsFreeBreakfastSelected()) {
            dialog.findViewById<CustomFontToggleButton>(R.id.freebfToggle).setChecked(true)
        } else {
            dialog.findViewById<CustomFontToggleButton>(R.id.freebfToggle).setChecked(false)
        }

        // Builds the adapters for the categories set up on this thread. Amenities are built later
        // on a background thread.
        starRatingSelection()
        areaSelection()
        userRatingSelection()
        propertyTypeSelection()
        mealTypeSelection()
        popularFilterSlection()

        // Each of the three toggle rows is hidden, along with its divider, when its count is 0.
        // Otherwise its count is shown in parentheses; for example, 12 becomes "(12)" after
        // decimal formatting.
        if (filterHotelCount.freeCancellation == 0) {
            dialog.findViewById<RelativeLayout>(R.id.freeCancellationContainer).setVisibility(View.GONE)
            dialog.findViewById<LinearLayout>(R.id.freeCancellationDevider)
                .setVisibility(View.GONE)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.feedCancellationHotelCountTxt).setText(
                "(" + com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    context,
                    filterHotelCount.freeCancellation
                ) + ")"
            )
        }
        if (filterHotelCount.freeBreakfast == 0) {
            dialog.findViewById<RelativeLayout>(R.id.freebfContainer).setVisibility(View.GONE)
            dialog.findViewById<LinearLayout>(R.id.freebreakfast).setVisibility(View.GONE)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.freebfHotelCountTxt).setText(
                "(" + com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    context,
                    filterHotelCount.freeBreakfast
                ) + ")"
            )
        }

        if (filterHotelCount.payLater == 0) {
            dialog.findViewById<RelativeLayout>(R.id.payLaterContainer).setVisibility(View.GONE)
            dialog.findViewById<LinearLayout>(R.id.paylaterDevider).setVisibility(View.GONE)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.payLaterHotelCountTxt).setText(
                "(" + com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    context,
                    filterHotelCount.payLater
                ) + ")"
            )
        }
        // Reports that the filter screen was viewed.
        val hotelGoogleTracking = HotelGoogleTracking()
        hotelGoogleTracking.filtersViewTrackingForSrp(
            googleAnalyticsTracker,
            mPreferencesManager!!
        )
        // Apply rebuilds the map one last time, reports star and price analytics, passes the
        // result to the callback and dismisses the dialog. The Firebase filter event after the try
        // block is sent on every tap, whether or not the filters were applied.
        hotelApply!!.setOnClickListener(View.OnClickListener {
            var selectedRating = ""
            if (amenitySelectionComplete) {
                try {
                    setFilteredListData()
                    // starslist holds at most one entry, the bracketed index set, so the loop
                    // appends "1" to it; for example, ["[0, 2]"] yields "[0, 2]1". An empty list
                    // gives the literal text "null".
                    for (i in filteredhashmap.get("starslist")!!
                        .indices) {
                        selectedRating =
                            if (i != filteredhashmap.get("starslist")!!
                                    .size - 1
                            ) selectedRating + filteredhashmap.get("starslist")!!
                                .get(i) + "1," else selectedRating + filteredhashmap.get(
                                "starslist"
                            )!![i] + "1"
                    }
                    if (selectedRating.length == 0) selectedRating = "null"
                    val googleAnalyticsTracker = GoogleAnalyticsTracker(this.context as Activity)
                    val hotelGoogleTracking = HotelGoogleTracking()
                    hotelGoogleTracking.hotelRatingTrackingForSrp(
                        googleAnalyticsTracker, mPreferencesManager!!, selectedRating
                    )
                    // The first pricelist entry is split on the colon into whole-number bounds for
                    // the price analytics event; for example, "150:300" gives 150 and 300.
                    if (filteredhashmap.get("pricelist") != null && filteredhashmap.get("pricelist")!!
                            .size > 0
                    ) {
                        val price =
                            filteredhashmap.get("pricelist")!![0].split((":").toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        val minPrice = price[0].toInt()
                        val maxPrice = price[1].toInt()
                        val hotelGoogleTracking = HotelGoogleTracking()
                        hotelGoogleTracking.priceFilterTrackingForSrp(
                            googleAnalyticsTracker, mPreferencesManager!!, minPrice, maxPrice
                        )
                    }


                    // The callback receives filteredHotelList, the bar's current thumbs,
                    // initialSelectedString, the whole map and amenityList. initialSelectedString
                    // is non-null because init copies it from a non-null parameter.
                    hotelSelectingCallBack.getSelectedHotels(
                        filteredHotelList, hotelRangeSeekBar!!.getSelectedMinValue(),
                        hotelRangeSeekBar!!.getSelectedMaxValue(), initialSelectedString!!,
                        filteredhashmap, amenityList
                    )

                    // The dialog is dismissed before the Firebase event, which needs a non-null
                    // activity. An exception anywhere in this block is printed and swallowed,
                    // which leaves the dialog open if it happens before this line.
                    dialog.dismiss()

                    var hotelsFirebaseAnalyticsTracker =
                        HotelsFirebaseAnalyticsTracker(this.activity!!)
                    hotelsFirebaseAnalyticsTracker.sRPFiltersApply(
                        mPreferencesManager!!, hotelsHeaderTitle,
                        sourceType, filteredhashmap, difSec
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The bundle describes the search. Check-in and check-out are reformatted from a full
            // date-time string into yyyy-MM-dd, and guests are adults plus children; for example,
            // 2 adults and 1 child give 3.
            var bundle = Bundle()



            bundle.putString(
                FirebaseConstants.CHECK_IN_DATE, HotelConstants.getRequiredTimeFormat(
                    searchModel.checkInDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            )
            bundle.putString(
                FirebaseConstants.CHECK_OUT_DATE,
                HotelConstants.getRequiredTimeFormat(
                    searchModel.checkOutDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            )
            roomsCount = mPreferencesManager!!.getHotelRoomCount()
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, roomsCount)
            bundle.putInt(
                FirebaseConstants.NUMBERS_OF_GUESTS,
                (searchModel.adultCount + searchModel.childrenCount)
            )
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            // Builds a label naming the categories whose database lists are non-empty; for
            // example, " amenities, area," when both are set. HashMap iteration decides the order
            // of the phrases, and free cancellation counts only when its first value parses to 0.
            var selectedFilter = ""
            for ((key, value) in filteredhashmap) {
                when (key) {
                    "databaseamenities" -> {
                        if ((filteredhashmap.get("databaseamenities")?.size ?: 0) > 0) {
                            selectedFilter += " amenities,"
                        }
                    }

                    "database_user_rating_list" -> {
                        if ((filteredhashmap.get("database_user_rating_list")?.size ?: 0) > 0) {
                            selectedFilter += " user rating,"
                        }
                    }

                    "database_free_cancellation" -> {
                        if ((filteredhashmap.get("database_free_cancellation")?.size ?: 0) > 0
                            &&
                            filteredhashmap.get("database_free_cancellation")
                               ?.get(0)?.toInt() == 0
                        ) {
                            selectedFilter += " free cancelation,"
                        }
                    }

                    "database_pay_later" -> {

                        if ((filteredhashmap.get("database_pay_later")?.size ?: 0) > 0) {
                            selectedFilter += " pay layter,"
                        }
                    }

                    "databasestarrating" -> {
                        if ((filteredhashmap.get("databasestarrating")?.size ?: 0) > 0) {
                            selectedFilter += " star rating,"
                        }
                    }

                    "database_area_list" -> {
                        if ((filteredhashmap.get("database_area_list")?.size ?: 0) > 0) {
                            selectedFilter += " area,"
                        }
                    }

                    "database_property_list" -> {
                        if ((filteredhashmap.get("database_property_list")?.size ?: 0) > 0) {
                            selectedFilter += " property,"
                        }
                    }
                }
            }

            bundle.putString(FirebaseConstants.SELECTED_FILTER, selectedFilter)
            CommonFirebaseEventTracker.hotelFiltersEvent(this.context, bundle, mPreferencesManager!!)
        })

        resetAll!!.setOnClickListener { clearFilters() }

        // Close plays the hide animation on the root layout and dismisses only when the animation
        // ends, so the dialog stays visible while it runs.
        filterclose_img_layout!!.setOnClickListener {
            val animation =
                AnimationUtils.loadAnimation(this.context, R.anim.popup_hide)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {}

                // The dialog is closed once the hide animation has finished
                override fun onAnimationEnd(anim: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(anim: Animation) {}
            })
            layout.startAnimation(animation)
        }

        // These buttons open the expanded list popups, not the in-place show-more toggles.
        areaShowMore!!.setOnClickListener { areaShowMoreRecyclerview() }
        amenitityShowMore!!.setOnClickListener { amenityShowMoreRecyclerview() }

        // The dialog is shown only while the activity is not finishing, so no window is added to
        // an activity that is on its way out.
        if (!(context as Activity).isFinishing()) {
            dialog.show()
        }

        // Pay later only triggers a recount. Unlike free cancellation and free breakfast, it is
        // not written to preferences.
        dialog.findViewById<CustomFontToggleButton>(R.id.payLaterToggle)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->

                fetchHotelsCount()

            }

        // Keeps the preference flag in step with the toggle, which init reads the next time the
        // dialog is built, then recounts.
        dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager!!.setIsFreeCancellationSelected(true)
                } else {
                    mPreferencesManager!!.setIsFreeCancellationSelected(false)
                }
                fetchHotelsCount()
            }

        // Free breakfast is stored as an amenity selection. The loop finds the last amenity named
        // "Free breakfast" (in any case) under the lock, and its position is added to or removed
        // from selectedAmenityTypeIndex. If no amenity has that name, the position stays -1, and
        // -1 is what gets added or removed.
        dialog.findViewById<CustomFontToggleButton>(R.id.freebfToggle)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->

                var freeBreakfastIndex = -1
                synchronized(amenityListLock) {
                    for (i in amenityList.indices) {
                        if (amenityList.get(i).name.equals("Free breakfast", ignoreCase = true)) {
                            freeBreakfastIndex = i
                        }
                    }
                }

                if (isChecked) {
                    mPreferencesManager!!.setIsFreeBreakfastSelected(true)

                    if (selectedAmenityTypeIndex == null) {
                        selectedAmenityTypeIndex = HashSet()
                    }
                    selectedAmenityTypeIndex!!.add(freeBreakfastIndex)
                } else {
                    mPreferencesManager!!.setIsFreeBreakfastSelected(false)
                    if (selectedAmenityTypeIndex != null) {
                        selectedAmenityTypeIndex!!.remove(freeBreakfastIndex)
                    }
                }

                // The updated set is pushed to the amenity flow layout so the matching tag
                // reflects the toggle, and then the map is rebuilt.
                if (ameinityflowLayout != null) {
                    val adapterLocal = ameinityflowLayout!!.adapter
                    if (adapterLocal != null) {
                        adapterLocal.setSelectedList(selectedAmenityTypeIndex)
                    }
                }


                if (ameinityflowLayout != null) {
                    ameinityflowLayout!!.getSelectedList()
                }
                fetchHotelsCount()
            }
        // Loads the amenities off the UI thread, then restores the previously selected ones
        object : Thread() {
            override fun run() {
                super.run()
                amenitiesSelection()
                // The local copies the field so that the null check and the call use one value.
                var activity = activity
                if (activity != null) {
                    activity.runOnUiThread(java.lang.Runnable {

                        // Amenity positions are restored here rather than in setViews because the
                        // amenity adapter only exists once amenitiesSelection has posted it.
                        if (selectedFilteredList.size > 0) {
                            if (filteredhashmap != null && filteredhashmap.containsKey("amenities") &&
                                filteredhashmap.get("amenities")!!.size > 0
                            ) {
                                amenititesList = filteredhashmap.get("amenities")!!
                                if (selectedAmenityTypeIndex != null && selectedAmenityTypeIndex!!.size > 0) {
                                    selectedAmenityTypeIndex!!.clear()
                                }
                                if (amenititesList != null && amenititesList.size > 0) {
                                    selectedAmenityTypeIndex = HashSet()
                                    for (listIds in amenititesList) {
                                        // Parses the bracketed set string the same way setViews
                                        // does; for example, "[4, 7]" gives positions 4 and 7.
                                        val idsList: List<String> =
                                            listIds.replace("[", "").replace("]", "")
                                                .trim().split(",")
                                        for (i in idsList.indices) {
                                            if (idsList[i].trim().length > 0) {
                                                selectedAmenityTypeIndex!!.add(
                                                    idsList[i].trim().toInt()
                                                )
                                            }
                                        }
                                    }
                                    // temp walks amenityList in step with the loop, so each
                                    // amenity whose position is selected is flagged as checked for
                                    // the expanded list.
                                    var temp = 0
                                    for (amenity in amenityList) {
                                        if (selectedAmenityTypeIndex!!.contains(temp)) {
                                            amenity.isChecked = true
                                        }
                                        temp++
                                    }
                                    ameinityflowLayout!!.adapter!!.setSelectedList(selectedAmenityTypeIndex)
                                    ameinityflowLayout!!.getSelectedList()
                                }
                            }
                            fetchHotelsCount()
                        }
                    })
                }
            }
        }.start()

        // An empty saved map is not adopted, so filteredhashmap stays the dialog's own empty map
        // and nothing is restored.
        if (selectedFilteredList.size > 0) {

            filteredhashmap = selectedFilteredList
            setViews()
        }
        // priceRangeSelection runs after setViews. It recomputes the bounds from hotelList,
        // reapplies any saved price entry and attaches the range bar listener.
        priceRangeSelection()
        initViews()
    }

    private fun initViews() {
        // Clears only the category shown in the expanded popup. An empty set goes to the flow
        // layout, every item's isChecked is reset and the list adapter refreshes; then the map is
        // rebuilt.
        dialog.findViewById<AppCompatTextView>(R.id.expandedFilterclearaTxt).setOnClickListener {
            if (currentExpandedFilter.equals("area", true)) {
                selectedAreaIndex = HashSet()
                areaFlowLayout!!.adapter!!.setSelectedList(selectedAreaIndex)
                areaFlowLayout!!.getSelectedList()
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
            fetchHotelsCount()
        }

        // Closing or finishing the popup only hides it, because selections were already pushed to
        // the flow layouts through onFilterSelect.
        dialog.findViewById<ImageView>(R.id.filterSeeMorePopupCloseImg).setOnClickListener {
            dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility =
                View.GONE
        }
        dialog.findViewById<AppCompatTextView>(R.id.expandedFilterViewDoneBtn).setOnClickListener {
            dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility =
                View.GONE
        }
        // Text typed in the popup search filters the area list adapter. The amenity popup hides
        // this search box.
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

    /**
     * Resets every list and index set, unchecks the toggles and rebuilds all adapters. Clearing
     * the map before replacing it also empties the caller's map when init adopted it. amenityList
     * becomes a new empty list, so amenitiesSelection scans the hotels again instead of using
     * amenityall.
     */
    private fun clearFilters() {
        filteredhashmap.clear()
        filteredhashmap = HashMap()
        priceList = ArrayList<String>()
        starsList = ArrayList<String>()
        areatextList = ArrayList<String>()
        areaList = ArrayList<Area>()
        amenityList = ArrayList<PopularAmenity>()
        filteredHotelList = ArrayList<Hotel>()
        amenititesList = ArrayList<String>()
        areaSelectedList = ArrayList<String>()
        mealList = ArrayList<String>()
        userRatingList = ArrayList<String>()
        propertyList = ArrayList<String>()
        selectedStarList = ArrayList<String>()
        pricePerNightList = ArrayList<String>()
        popularFilterList = ArrayList<String>()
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
        // The toggles are unchecked directly because they have no index set of their own to reset.
        dialog.findViewById<CustomFontToggleButton>(R.id.freebfToggle).isChecked =
            false
        dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle).isChecked =
            false
        dialog.findViewById<CustomFontToggleButton>(R.id.payLaterToggle).isChecked =
            false
        // With pricelist gone from the map, priceRangeSelection puts the thumbs back on the full
        // price bounds.
        priceRangeSelection()
        starRatingSelection()
        userRatingSelection()
        // areaList was emptied above, so areaSelection rebuilds the areas and their counts from
        // scratch.
        areaSelection()
        // The amenity adapter is rebuilt on a background thread. The empty selection pushed below
        // may reach the old adapter before the new one is posted.
        object : Thread() {
            override fun run() {
                super.run()
                amenitiesSelection()
            }
        }.start()
        propertyTypeSelection()
        mealTypeSelection()
        popularFilterSlection()
        ameinityflowLayout?.adapter?.setSelectedList(selectedAmenityTypeIndex)
        ameinityflowLayout?.getSelectedList()
        fetchHotelsCount()
    }

    private fun starRatingSelection() {
        // Each star tag is inflated from star_rating. The English label at the same position
        // chooses which count field to show, and a tag whose count is 0 is hidden.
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
                    star_hotel_count.setText(
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.rating1Star
                        ) + ")"
                    )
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
                // Clicking a tag swaps its star icon to the white variant in this view.
                inflater.setOnClickListener { filter_ratingbar.setImageResource(R.mipmap.star_rating_filter_white) }
                return inflater
            }
        }

        // Each star tag click recomputes the map. This listener returns true, while the other
        // categories' listeners return false.
        starRatingFlowLayout!!.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return true
            }
        })
    }

    private fun areaSelection() {

        val tempAreaList: MutableList<Area> = mutableListOf()

        // Only hotels with a non-empty location count. The area name is the Arabic location in the
        // Arabic locale and the English one otherwise. Names are grouped case-insensitively, and
        // each repeat adds one to the first entry's areaCount. Results are appended to the
        // areaList field, so this relies on that list being empty, as it is after construction or
        // clearFilters.
        for (hotel in hotelList!!) {
            if (hotel.location != null && hotel.location!!.isNotEmpty()) {
                val area = Area()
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

        // More than six areas shows the first seven (indices 0 to 6). For example, ten areas show
        // positions 0 to 6 and leave 7 to 9 for the expanded list.
        if (areaList.size > 6) {
            for (i in 0..6) {
                tempAreaList.add(areaList[i])
            }
        }
        else
        {
            tempAreaList.addAll(areaList)
        }

        // mutableListOf returns an ArrayList on the JVM, which makes the cast work. With no areas,
        // the area title, search box and divider are hidden and no search listener is added.
        if(tempAreaList.size > 0) {
            areaTempList = tempAreaList as ArrayList<Area>
            areaFlowLayout!!.adapter = AreaTagAdapter(tempAreaList, this)
            areaFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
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

    private fun amenitiesSelection() {

        val tempAmenityList: MutableList<PopularAmenity> = mutableListOf()

        // Runs on the background thread started in init or clearFilters. The list is built only
        // when it is empty, under the lock. Amenities are merged by Arabic name in the Arabic
        // locale and by English name otherwise, with each repeat adding one to amenityCount.
        if (amenityList == null || amenityList.size == 0) synchronized(amenityListLock) {
            for (hotel in hotelList!!) {
                if (hotel.popularAmenities != null && hotel.popularAmenities?.size!! > 0) {
                    for (amenity in hotel.popularAmenities!!) {
                        val newAmenity = PopularAmenity()
                        newAmenity.name = amenity.name
                        newAmenity.nameAr = amenity.nameAr
                        var amenityPresent = false
                        for (amen in amenityList) {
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

        // When there are more than six amenities the first seven are taken; with six or fewer all
        // are taken, and the section below is hidden only when there are none.
        if (amenityList.size > 6) {
            for (i in 0..6) {
                tempAmenityList.add(amenityList[i])
            }
        }
        else
        {
            tempAmenityList.addAll(amenityList)
        }

        // View changes are posted to the UI thread through activity. With a null activity, the
        // adapter is not set and the section is not hidden.
        if(tempAmenityList.size > 0) {
            amenityTempList = tempAmenityList as ArrayList<PopularAmenity>
            activity?.let {
                it.runOnUiThread {
                    ameinityflowLayout!!.adapter = AmenitiesTagAdapter(tempAmenityList, this)
                }
            }


        }
        else
        {
            activity?.runOnUiThread {
                dialog.findViewById<LinearLayout>(R.id.amenitiesDevider).visibility = View.GONE
                dialog.findViewById<LinearLayout>(R.id.amenityLayout).visibility = View.GONE
            }
        }

        // Attached on the calling thread; each amenity tag click rebuilds the map.
        ameinityflowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return false
            }
        })
        // Set last, after the build, so Apply acts only once amenityList is built.
        amenitySelectionComplete = true
    }

    private fun mealTypeSelection() {
        // Meal tags are plain labels with no counts and no tag click listener. A meal choice
        // therefore reaches the map on the next recount, whether that comes from another control
        // or from Apply.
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

        // The section is hidden when the five graded counts are all 0; noRating is not part of
        // this check. No adapter or listener is set in that case.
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

        // Reuses the property type row layout. The English label at the same position picks the
        // count field, and rows with a count of 0 are hidden.
        userRatingFlowLayout!!.adapter = object: com.app.rehlat.hotels.hotelSRP.adapters.TagAdapter<String>(userRatingTexts!!) {
            override fun getView(parent: FlowLayout, position: Int, ratingString: String): View {

                val generalLayout = LayoutInflater.from(context).inflate(R.layout.hotel_property_type,
                    userRatingFlowLayout, false) as LinearLayout

                val tvRating: TextView = generalLayout.findViewById(R.id.hotel_item_property_checkbox)
                val tvRatingCount: TextView = generalLayout.findViewById(R.id.hotel_count)

                if(enUserRatingTexts?.get(position).equals("Excellent", true))
                {
                    tvRatingCount.text = "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.excellent) + ")"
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


    /**
     * Property Selection in Filters
     */
    private fun propertyTypeSelection() {
        // Six English labels pick a count field. A label that matches none keeps its count text as
        // inflated and stays visible.
        propertyFlowLayout!!.setAdapter(object : TagAdapter<String>(propertyDummyTexts) {
            override fun getView(parent: FlowLayout, position: Int, propertyString: String): View {
                val inflater = LayoutInflater.from(context)
                val propertyTypeLayout = inflater.inflate(
                    R.layout.hotel_property_type,
                    propertyFlowLayout, false
                ) as LinearLayout
                val mPropertyText =
                    propertyTypeLayout.findViewById<View>(R.id.hotel_item_property_checkbox) as TextView
                val propertyCountText =
                    propertyTypeLayout.findViewById<View>(R.id.hotel_count) as TextView
                if (enpropertyDummyTexts[position]
                        .equals("Hotel", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.hotel
                        ) + ")"
                    if (filterHotelCount.hotel == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Resorts", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.resorts
                        ) + ")"
                    if (filterHotelCount.resorts == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Villa", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.villa) + ")"
                    if (filterHotelCount.villa == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Apartment", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.apartment
                        ) + ")"
                    if (filterHotelCount.apartment == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Lodge", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.lodge) + ")"
                    if (filterHotelCount.lodge == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                } else if (enpropertyDummyTexts[position]
                        .equals("Hostel", ignoreCase = true)
                ) {
                    propertyCountText.text =
                        "(" + AppUtils.decimalFormatAmount(context, filterHotelCount.hostel) + ")"
                    if (filterHotelCount.hostel == 0) {
                        propertyTypeLayout.visibility = View.GONE
                    } else {
                        propertyTypeLayout.visibility = View.VISIBLE
                    }
                }
                mPropertyText.text = propertyString
                return propertyTypeLayout
            }
        })
        propertyFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                fetchHotelsCount()
                return false
            }
        })
    }

    /**
     * Price Per Night Selection in Filters
     */
    fun pricePerNightSelection() {
        // Builds plain text price-per-night tags from the resource array. pricePerNightFlowLayout
        // must be set before this runs.
        pricePerNightFlowLayout!!.adapter = object : TagAdapter<String>(pricePerNightDummyTexts) {
            override fun getView(parent: FlowLayout, position: Int, priceString: String): View {
                val inflater = LayoutInflater.from(context)
                val priceView = inflater.inflate(
                    R.layout.hotel_price_per_layout,
                    pricePerNightFlowLayout, false
                ) as TextView
                priceView.text = priceString
                return priceView
            }
        }
    }

    /**
     * Popular Filters Selection in Filters
     */
    private fun popularFilterSlection() {
        // Popular filter tags are plain labels; their positions map to popularFiltersDummyList in
        // setFilteredListData.
        popularFiltersFlowLayout!!.adapter =
            object : TagAdapter<String>(popularFiltersDummyList) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    popularString: String
                ): View {
                    val inflater = LayoutInflater.from(context)
                    val popularFiltersView = inflater.inflate(
                        R.layout.hotel_popular_filters,
                        popularFiltersFlowLayout, false
                    ) as TextView
                    popularFiltersView.text = popularString
                    return popularFiltersView
                }
            }
    }

    private fun searchAreaSelection() {
        searchAreaEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                s.toString().length
                // Search starts at three characters; for example, "ab" leaves the tags as they
                // are, while "abc" searches. The candidate list is rebuilt from hotelList each
                // time, so an earlier search that cut areaList down does not limit a later one.
                if (s.toString().length >= 3) {
                    search(s.toString(), buildAreaList())
                }
                // Clearing the text restores the area tags after search has cut areaList down to a
                // single entry. The list is rebuilt from all hotels, counting hotels per area.
                if (s.length == 0) {
                    // Rebuild the area list from all hotels once the search text is cleared
                    areaList.clear()
                    for (hotel in hotelList) {
                        if (hotel.location == null || hotel.location!!.isEmpty()) continue
                        val area = Area()
                        area.areaName = if (LocaleHelper.getLanguage(context).equals("ar", true)) hotel.location_Ar else hotel.location
                        var match = false
                        for (ar in areaList) if (ar.areaName.equals(area.areaName, ignoreCase = true)) {
                            ar.areaCount = ar.areaCount + 1
                            match = true
                            break
                        }
                        if (!match) areaList.add(area)

                    }
                    // After clearing, the flow layout lists every area, not just seven. The
                    // show-more button switches to its "Show Less" state and becomes visible.
                    areaFlowLayout!!.adapter = object : TagAdapter<Area>(areaList) {
                        override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
                            val inflater = LayoutInflater.from(context)
                            val areaFilterView = inflater.inflate(
                                R.layout.hotels_item_amenity,
                                areaFlowLayout, false
                            ) as LinearLayout
                            val areaCheckboxItem = areaFilterView
                                .findViewById<View>(R.id.hotel_item_amenity_checkbox) as TextView
                            val hotelCount = areaFilterView
                                .findViewById<View>(R.id.hotel_count) as TextView
                            hotelCount.text =
                                "(" + AppUtils.decimalFormatAmount(
                                    context,
                                    areaString.areaCount
                                ) + ")"
                            areaCheckboxItem.text = areaString.areaName
                            return areaFilterView
                        }
                    }
                    areaFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                            fetchHotelsCount()
                            return false
                        }
                    })
                    areaShowMore!!.tag = "Show Less"
                    areaShowMore!!.text = context.getString(R.string.show_less)
                    areaShowMore!!.visibility = View.VISIBLE
                }
            }
        })
    }

    // Builds a fresh list of areas from hotelList, counting hotels per area name.
    private fun buildAreaList(): ArrayList<Area> {
        val areas = ArrayList<Area>()
        for (hotel in hotelList) {
            if (hotel.location == null || hotel.location!!.isEmpty()) continue
            val area = Area()
            area.areaName = if (LocaleHelper.getLanguage(context).equals("ar", true)) hotel.location_Ar else hotel.location
            // Grouping matches areaSelection: names are compared case-insensitively, the first
            // occurrence keeps the entry, and later ones raise its areaCount.
            val existing = areas.firstOrNull { it.areaName.equals(area.areaName, ignoreCase = true) }
            if (existing != null) {
                existing.areaCount = existing.areaCount + 1
            } else {
                areas.add(area)
            }
        }
        return areas
    }

    fun search(
        searchStr: CharSequence,
        list: ArrayList<Area>
    ) {
        // The caller passes a list rebuilt from hotelList. If this.areaList itself is passed,
        // iterating is fine only because the loop breaks before the list is cleared below.
        val it = list.iterator()
        var area = Area()
        var found = false
        // Stops at the first area whose name contains the search text, compared in lower case with
        // the English locale. For example, "bay" checked against "North Bay" and then "Bayside"
        // picks "North Bay" only.
        while (it.hasNext()) {
            area = it.next()
            if (area.areaName!!.lowercase(Locale.ENGLISH).contains(searchStr.toString().lowercase(Locale.ENGLISH))) {
                found = true
                break
            }
        }
        // No match leaves areaList and the tags unchanged. A match reduces areaList to that one
        // area, so tag position 0 now maps to it in setFilteredListData.
        if (found) {
            this.areaList.clear()
            this.areaList.add(area)
            areaFlowLayout!!.adapter = object : TagAdapter<Area>(this.areaList) {
                override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
                    val inflater = LayoutInflater.from(context)
                    val areaFilterView = inflater.inflate(
                        R.layout.hotels_item_amenity,
                        areaFlowLayout, false
                    ) as LinearLayout
                    val areaCheckboxItem = areaFilterView
                        .findViewById<View>(R.id.hotel_item_amenity_checkbox) as TextView
                    val hotelCount = areaFilterView
                        .findViewById<View>(R.id.hotel_count) as TextView
                    hotelCount.text =
                        "(" + AppUtils.decimalFormatAmount(
                            context,
                            areaString.areaCount
                        ) + ")"
                    areaCheckboxItem.text = areaString.areaName
                    return areaFilterView
                }
            }
            areaFlowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    fetchHotelsCount()
                    return false
                }
            })
            // The show-more button is hidden while the tags show a single search result.
            areaShowMore!!.visibility = View.GONE
        }
    }

    /**
     * Rebuilds filteredhashmap from the flow layouts in three stages: first the restore keys as
     * bracketed set strings, then the database_ keys as labels or names, then the analytics
     * events. The toggles are read straight from the dialog.
     */
    private fun setFilteredListData() {
        // The flow layouts' selected sets are cast to HashSet<Int>. A failing cast throws, and
        // fetchHotelsCount swallows the exception.
        selectedAmenityTypeIndex = ameinityflowLayout!!.selectedList as HashSet<Int>
        selectedUserRatingIndex = userRatingFlowLayout!!.selectedList as HashSet<Int>
        selectedPropertyTypeIndex = propertyFlowLayout!!.selectedList as HashSet<Int>
        selectedMealTypeIndex = mealFlowLayout!!.selectedList as HashSet<Int>
        selectedPopularFiltersIndex = popularFiltersFlowLayout!!.selectedList as HashSet<Int>
        selectedAreaIndex = areaFlowLayout!!.selectedList as HashSet<Int>
        selectedStarRatingIndex = starRatingFlowLayout!!.selectedList as HashSet<Int>
        // A list copy lets positions be read by index. The loop joins English star labels with
        // commas for analytics; for example, positions {0, 2} give entries 0 and 2 of
        // enstarRatingList joined by a comma.
        val mselectedStarRatingIndex = ArrayList(selectedStarRatingIndex!!)
        var formatedStarRating = ""
        if (selectedStarRatingIndex != null) {
            if (selectedStarRatingIndex!!.size > 0) {
                for (i in 0..selectedStarRatingIndex!!.size - 1) {
                    formatedStarRating =
                        if (i == 0) formatedStarRating + enstarRatingList[mselectedStarRatingIndex[i]] else formatedStarRating + "," + enstarRatingList[mselectedStarRatingIndex[i]]
                }
                selectedStarList.clear()
                // The whole set is stored as one string, such as "[0, 2]", which is the form that
                // setViews and the amenity restore parse back.
                selectedStarList.add(selectedStarRatingIndex.toString())
                filteredhashmap["starslist"] = selectedStarList
            } else {
                filteredhashmap["starslist"] = ArrayList()
            }
        } else {
            filteredhashmap["starslist"] = ArrayList()
        }
        // The remaining categories follow the same rule. A non-empty set is stored as its string
        // form in the category's list, while a null or empty set stores a new empty list.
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


        // databasestarrating holds the English star labels for the selected positions.
        val list2 = ArrayList(selectedStarRatingIndex!!)

        val starsList = ArrayList<String>()

        for (i in 0..list2.size - 1) {
            starsList.add(enstarRatingList[list2[i]])
        }
        filteredhashmap["databasestarrating"] = starsList

        val list3 = ArrayList(selectedAmenityTypeIndex!!)

        val amenities = ArrayList<String>()
        var formatedAmenitiesRating = ""
        // Each selected position must be a valid index into amenityList. Names are taken in Arabic
        // or English according to the locale, null names are left out of the list, and the same
        // names are joined with commas for analytics.
        synchronized(amenityListLock) {
            for (i in 0..list3.size - 1) {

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
        }
        filteredhashmap["databaseamenities"] = amenities

        val list4 = ArrayList(selectedAreaIndex!!)
        var formatedAreaRating = ""

        val area = ArrayList<String>()
        // Each selected position must be a valid index into areaList. The area names go to
        // database_area_list and, joined with commas, to analytics.
        for (i in 0..list4.size - 1) {
            area.add(areaList[list4[i]].areaName!!)
            formatedAreaRating = if (i == 0)
                formatedAreaRating + areaList[list4[i]].areaName!! else formatedAreaRating + "," + areaList[list4[i]].areaName!!
        }
        filteredhashmap["database_area_list"] = area


        val list6 = ArrayList(selectedUserRatingIndex!!)

        val user = ArrayList<String>()
        var userRatingtext = ""
        for (i in 0..list6.size - 1) {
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

        // Popular filters are joined with "+" for analytics instead of commas; for example, two
        // choices give "first+second".
        val list8 = ArrayList(selectedPopularFiltersIndex!!)
        val popularsearches = ArrayList<String>()
        var popularFiltersAnayticsData = ""
        for (i in 0..list8.size - 1) {
            popularsearches.add(popularFiltersDummyList[list8[i]])
            popularFiltersAnayticsData = if (i == 0)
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


        // Each of the two toggle lists holds "0" when its toggle is checked and is empty when it
        // is not. setViews and the Apply analytics test for that "0".
        val freeCancellationList = ArrayList<String>()
        if (this.dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle).isChecked) {
            freeCancellationList.add("0")
        }
        filteredhashmap["database_free_cancellation"] = freeCancellationList

        val payLaterList = ArrayList<String>()
        if (this.dialog.findViewById<CustomFontToggleButton>(R.id.payLaterToggle).isChecked) {
            payLaterList.add("0")
        }
        filteredhashmap["database_pay_later"] = payLaterList


        // These events fire on every recount, so each selection change sends them, not only Apply.
        // Each event is skipped when its text is empty or the tracker is null.
        if (popularFiltersAnayticsData.isNotEmpty()) {
            if (googleAnalyticsTracker != null)
                googleAnalyticsTracker!!.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_FILTERS,
                    HotelsGAConstants.EventAction.POPULAR_FILTERS,
                    popularFiltersAnayticsData
                )
        }

        // priceList is non-empty after any range bar move, and its one entry is the event label.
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

    // Toggles the area filter between the full list of areas and the first seven.
    private fun setAreaShowMoreView() {
        // Expands only when the tag reads "Show More" and there are more than five areas; areaList
        // is then rebuilt from every hotel, with counts, and all areas are shown. Collapsing needs
        // "Show Less" and more than six areas.
        if (areaShowMore!!.tag.toString()
                .equals("Show More", ignoreCase = true) && areaList.size > 5
        ) {
            areaShowMore!!.setText(context.getString(R.string.show_less))
            areaShowMore!!.tag = "Show Less"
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
            areaFlowLayout!!.setAdapter(object : TagAdapter<Area>(areaList) {
                override fun getView(parent: FlowLayout, position: Int, areaString: Area): View {
                    val inflater: LayoutInflater = LayoutInflater.from(context)
                    val tv: View =
                        inflater.inflate(R.layout.hotels_item_amenity, areaFlowLayout, false)
                    val rl = tv as LinearLayout
                    val areaName = rl.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
                    val count = rl.findViewById<TextView>(R.id.hotel_count)
                    count.text = "(" + (AppUtils.decimalFormatAmount(
                        context,
                        areaString.areaCount
                    )) + ")"
                    areaName.text = areaString.areaName
                    return rl
                }
            })
            if (areaFlowLayout != null) {
                areaFlowLayout!!.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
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
            // Keeps only the first seven rebuilt areas for the collapsed view.
            if (areaList.size > 6) {
                for (i in 0..6) {
                    areaList1.add(areaList[i])
                }
            }
            // areaTempList follows the collapsed subset, so areaShowMoreRecyclerview bounds its
            // marking by seven.
            areaTempList = areaList1
            areaFlowLayout!!.setAdapter(ShowMoreAreaTagAdapter(areaList1, this))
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
        // The expanded amenity tags come from the resource labels, not from amenityList. Each
        // English label is checked with contains in a fixed order and the first match picks the
        // count, so a label containing both "Fitness" and "Gym" uses the fitness count. A count of
        // 0 hides the tag.
        if (amenitityShowMore!!.tag.toString()
                .equals("Show More", ignoreCase = true) && amenitydummyTexts.size > 5
        ) {
            amenitityShowMore!!.setText(context.getString(R.string.show_less))
            amenitityShowMore!!.tag = "Show Less"
            ameinityflowLayout!!.setAdapter(object : TagAdapter<String>(amenitydummyTexts) {
                override fun getView(parent: FlowLayout, position: Int, amenityString: String): View {
                    val inflater: LayoutInflater = LayoutInflater.from(context)
                    val tv: View =
                        inflater.inflate(R.layout.hotels_item_amenity, ameinityflowLayout, false)
                    val rl = tv as LinearLayout
                    val textview = rl.findViewById<TextView>(R.id.hotel_item_amenity_checkbox)
                    val count = rl.findViewById<TextView>(R.id.hotel_count)
                    if (enamenitydummyTexts[position].contains("Shattaf", ignoreCase = true)) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.shattaf
                        )) + ")"
                        if (filterHotelCount.shattaf == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains("Wifi", ignoreCase = true)) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.wifi
                        )) + ")"
                        if (filterHotelCount.wifi == 0) {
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
                            context,
                            filterHotelCount.fitness
                        )) + ")"
                        if (filterHotelCount.fitness == 0) {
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
                            context,
                            filterHotelCount.restaurant
                        )) + ")"
                        if (filterHotelCount.restaurant == 0) {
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
                            context,
                            filterHotelCount.swimmingPool
                        )) + ")"
                        if (filterHotelCount.swimmingPool == 0) {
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
                            context,
                            filterHotelCount.babysitting
                        )) + ")"
                        if (filterHotelCount.babysitting == 0) {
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
                            context,
                            filterHotelCount.airportPickUp
                        )) + ")"
                        if (filterHotelCount.airportPickUp == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains("Gym", ignoreCase = true)) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(
                            context,
                            filterHotelCount.gym
                        )) + ")"
                        if (filterHotelCount.gym == 0) {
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
                            context,
                            filterHotelCount.spa
                        )) + ")"
                        if (filterHotelCount.spa == 0) {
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
                            context,
                            filterHotelCount.airConditioning
                        )) + ")"
                        if (filterHotelCount.airConditioning == 0) {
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
                            context,
                            filterHotelCount.reception24Hour
                        )) + ")"
                        if (filterHotelCount.reception24Hour == 0) {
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
                            context,
                            filterHotelCount.laundryFacility
                        )) + ")"
                        if (filterHotelCount.laundryFacility == 0) {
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
                            context,
                            filterHotelCount.roomService
                        )) + ")"
                        if (filterHotelCount.roomService == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    } else if (enamenitydummyTexts[position].contains(
                            "Breakfast Buffet",
                            ignoreCase = true
                        )
                    ) {
                        count.text = "(" + (AppUtils.decimalFormatAmount(context, filterHotelCount.breakfastBuffet)) + ")"
                        if (filterHotelCount.breakfastBuffet == 0) {
                            rl.visibility = View.GONE
                        } else {
                            rl.visibility = View.VISIBLE
                        }
                    }
                    textview.setText(amenityString)
                    return rl
                }
            })
        } else if (amenitityShowMore!!.tag.toString().equals("Show Less", ignoreCase = true) && amenitydummyTexts.size > 6
        ) {
            amenitityShowMore!!.setText(context.getString(R.string.show_more))
            amenitityShowMore!!.tag = "Show More"
            // Collapsing keeps the first seven resource labels for ShowMoreAmenityTagAdapter.
            val amemitydummyTexts1 = ArrayList<String>()
            if (amenitydummyTexts.size > 6) {
                for (i in 0..6) {
                    amemitydummyTexts1.add(amenitydummyTexts[i])
                }
            }
            ameinityflowLayout!!.setAdapter(ShowMoreAmenityTagAdapter(amemitydummyTexts1, this))
        }
    }

    private fun areaShowMoreRecyclerview() {
        // Mark the areas already chosen in the flow layout as checked in the expanded list
        areaFlowLayout?.selectedList!!.let {
            for (integer in it) {
                // Only selected positions below the shown subset's size are marked. For example,
                // with seven tags shown and {2, 5} selected, areaList[2] and areaList[5] get
                // isChecked.
                for (i in 0 until areaTempList.size) {
                    if (integer == i) {
                        areaList[i].isChecked = true
                        break
                    }
                }
            }
        }

        // The popup lists the full areaList with its search box visible, and the adapter's "area"
        // key comes back through onFilterSelect.
        dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility = View.VISIBLE

        dialog.findViewById<LinearLayout>(R.id.expandedFilterViewSearchContainer).visibility = View.VISIBLE

        val footerLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dialog.findViewById<RecyclerView>(R.id.expandedFilterRecycler).layoutManager = footerLinearLayoutManager
        areaFilterAdapter = HotelsAreaFilterExpandAdapter("area", areaList, this)
        dialog.findViewById<RecyclerView>(R.id.expandedFilterRecycler).adapter = areaFilterAdapter
        currentExpandedFilter = "area"
    }

    private fun amenityShowMoreRecyclerview() {
        // Mark the amenities already chosen in the flow layout as checked in the expanded list
        ameinityflowLayout?.selectedList!!.let {
            for (integer in it) {
                // Marks the amenityList entries for selected positions below the shown subset's
                // size, using the same rule as the area list.
                for (i in 0 until amenityTempList.size) {
                    if (integer == i) {
                        amenityList[i].isChecked = true
                        break
                    }
                }
            }
        }

        dialog.findViewById<RelativeLayout>(R.id.filterSeeMorePopContainer).visibility = View.VISIBLE

        // The header is set to the amenities title and the search box is hidden, since the popup
        // search only filters the area adapter.
        dialog.findViewById<AppCompatTextView>(R.id.expandedFilterHeaderTxt).text = context.getString(R.string.amenites)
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
        // Positions from the expanded list index the full list, while the flow layout shows at
        // most seven tags. For example, ticking row 9 adds 9 to selectedAreaIndex, and
        // setFilteredListData maps it to areaList[9].
        if (filter.equals("area", true)) {
            if (selected) {
                if (selectedAreaIndex == null) {
                    selectedAreaIndex = HashSet()
                }
                selectedAreaIndex!!.add(position)
            } else {
                if (selectedAreaIndex != null) selectedAreaIndex!!.remove(position)
            }

            areaFlowLayout!!.adapter!!.setSelectedList(selectedAreaIndex)
            areaFlowLayout!!.selectedList
        } else if (filter.equals("amenity", true)) {
            // Amenities work the same way: the set is created on the first tick, the position is
            // added or removed, and the set is pushed to the amenity flow layout.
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

        // Every tick or untick in the popup rebuilds the map.
        fetchHotelsCount()
    }

    fun fetchHotelsCount() {
        // Only rebuilds filteredhashmap through setFilteredListData. Any exception is dropped, so
        // a failure partway through keeps the keys written before it and leaves the rest as they
        // were.
        try {
            setFilteredListData()
        } catch (e: Exception) {
        }
    }

}
