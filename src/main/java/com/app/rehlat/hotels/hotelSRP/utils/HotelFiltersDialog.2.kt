package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Dialog
import com.app.rehlat.R
import com.app.rehlat.common.utils.RangeSeekBarPink
import com.app.rehlat.fonts.widget.CustomFontToggleButton
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

/**
 * This dialog holds the hotel filter controls and restores previously chosen filters into them
 * from filteredhashmap.
 */
class HotelFiltersDialog : HotelsExpandedFilterSelectListener {

    /**
     * These are the price bounds passed alongside the saved selection when the seek bar is
     * restored. They are 0.0 until assigned.
     */
    private var priceRangeMinValue: Double = 0.0
    private var priceRangeMaxValue: Double = 0.0

    /**
     * This maps filter keys such as "pricelist", "starslist", "user_rating", "property_type",
     * "meal_type", "area_list", "popular_filter", "database_free_cancellation" and
     * "database_pay_later" to their stored string values.
     */
    private lateinit var filteredhashmap: HashMap<String, ArrayList<String>>

    /**
     * Each set holds the selected item positions for one flow layout. A set stays null until that
     * category is restored with at least one saved entry.
     */
    private var selectedPropertyTypeIndex: HashSet<Int>? = null
    private var selectedAreaIndex: HashSet<Int>? = null
    private var selectedUserRatingIndex: HashSet<Int>? = null
    private var selectedStarRatingIndex: HashSet<Int>? = null
    private var selectedMealTypeIndex: HashSet<Int>? = null
    private var selectedPopularFiltersIndex: HashSet<Int>? = null

    private lateinit var propertyList: ArrayList<String>
    private lateinit var areaSelectedList: ArrayList<String>
    private lateinit var userRatingList: ArrayList<String>
    private lateinit var selectedStarList: ArrayList<String>
    private lateinit var mealList: ArrayList<String>
    private lateinit var popularFilterList: ArrayList<String>
    private lateinit var areaList: java.util.ArrayList<Area>

    private lateinit var dialog: Dialog

    /**
     * The seek bar is driven by the two integers parsed from the "pricelist" entry.
     */
    private var hotelRangeSeekBar: RangeSeekBarPink<Int?>? = null
    internal var areaFlowLayout: TagFlowLayout? = null
    private var mealFlowLayout: TagFlowLayout? = null
    private var propertyFlowLayout: TagFlowLayout? = null
    private var popularFiltersFlowLayout: TagFlowLayout? = null
    private var userRatingFlowLayout: TagFlowLayout? = null
    private var starRatingFlowLayout: TagFlowLayout? = null

    // Restores the saved filter choices into the dialog's controls.
    private fun setViews() {
        // filteredhashmap, the flow layouts, hotelRangeSeekBar and dialog must all be set before
        // this runs. An uninitialised lateinit map throws, and a null view fails at its !! access.
        if (filteredhashmap["pricelist"] != null) {
            if (filteredhashmap["pricelist"]!!.size > 0) {
                // Each price entry is expected as "min:max". Only the first entry is read, so
                // "200:850" gives min 200 and max 850. A value without a colon has no second part,
                // and a non-integer part throws NumberFormatException.
                val pricelist =
                    filteredhashmap["pricelist"]!![0].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val min: Int = pricelist[0].toInt()
                val max: Int = pricelist[1].toInt()
                // The Double range bounds are truncated by toInt, so 99.9 becomes 99.
                hotelRangeSeekBar!!.setSelectedMinValue(min, priceRangeMinValue.toInt())
                hotelRangeSeekBar!!.setSelectedMaxValue(max, priceRangeMaxValue.toInt())
            }
        }
        // A key that is absent or holds an empty list skips its section entirely. That category's
        // previous index set and the view's selection are then left as they were.
        if (filteredhashmap != null && filteredhashmap.containsKey("starslist")) {
            if (filteredhashmap.get("starslist")!!.size > 0) {
                selectedStarList = filteredhashmap.get("starslist")!!
                if (selectedStarRatingIndex != null) {
                    // This empties the previous set object, which is then replaced by a fresh one
                    // below. Any other holder of the old reference sees it emptied.
                    if (selectedStarRatingIndex!!.size > 0) selectedStarRatingIndex!!.clear()
                }
                if (selectedStarList != null && selectedStarList.size > 0) {
                    selectedStarRatingIndex = HashSet()
                    val iterator: Iterator<String> = selectedStarList.listIterator()
                    while (iterator.hasNext()) {
                        var propertyIndex = iterator.next()
                        // Each stored string may be a bracketed, comma-separated list of
                        // positions. The brackets are stripped, the text is split on commas, blank
                        // pieces are skipped and the rest are parsed as Int. For example, "[1, 3]"
                        // gives {1, 3}. Several entries merge into one set, and repeated positions
                        // collapse. A non-numeric piece throws NumberFormatException.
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
                    // The adapter receives the parsed position set directly, so the positions must
                    // be valid item indices for this layout.
                    starRatingFlowLayout!!.getAdapter()!!
                        .setSelectedList(selectedStarRatingIndex!!)
                    starRatingFlowLayout!!.getSelectedList()
                }
            }
        }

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

                    // Selected positions refer to positions in areaList, so the saved indices must
                    // match the current order of that list. Areas that are not selected keep
                    // whatever isChecked value they already had. Indices past the end of areaList
                    // match nothing here.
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

        if (filteredhashmap != null && filteredhashmap.containsKey("database_free_cancellation")) {
            if (filteredhashmap.get("database_free_cancellation")!!.size > 0) {
                val freecancelation: ArrayList<String> =
                    filteredhashmap.get("database_free_cancellation")!!
                if (freecancelation != null && freecancelation.size > 0) {
                    // The toggle is switched on only when the first stored value is exactly "0".
                    // Any other value leaves the toggle as it was and never switches it off.
                    if (freecancelation[0].equals("0")) {
                        val freecancelation1: CustomFontToggleButton =
                            dialog.findViewById(R.id.freeCancelationToggle)
                        freecancelation1.setChecked(true)
                    }
                }
            }
        }

        if (filteredhashmap != null && filteredhashmap.containsKey("database_pay_later")) {
            if (filteredhashmap.get("database_pay_later")!!.size > 0) {
                val payleter: ArrayList<String> = filteredhashmap.get("database_pay_later")!!
                if (payleter != null && payleter.size > 0) {
                    // The same rule applies here: only a first value of "0" checks the pay-later
                    // toggle, and anything else leaves it unchanged.
                    if (payleter[0].equals("0")) {
                        val payleter1: CustomFontToggleButton =
                            dialog.findViewById(R.id.payLaterToggle)
                        payleter1.setChecked(true)
                    }
                }
            }
        }
    }
}
