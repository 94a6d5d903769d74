package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.RangeSeekBarPink
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAmenityFilterExpandAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAreaFilterExpandAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

/**
 * Dialog holding the hotel search filters (price range, ratings, areas, amenities and more).
 */
class HotelFiltersDialog : HotelsExpandedFilterSelectListener {
    private var activity: Activity? = null
    private lateinit var context: Context
    /**
     * This and the other lateinit fields must be assigned before priceRangeSelection runs. Reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var hotelList: ArrayList<Hotel>
    private lateinit var hotelsHeaderTitle: String
    private lateinit var sourceType: String
    private lateinit var filterHotelCount: FilterHotelCount
    private var difSec: Long = 0
    private lateinit var amenityall: ArrayList<PopularAmenity>
    private lateinit var searchModel: SearchModel
    private lateinit var filteredhashmap: HashMap<String, ArrayList<String>>
    private lateinit var priceList: ArrayList<String>
    private lateinit var starsList: ArrayList<String>
    private lateinit var areatextList: ArrayList<String>
    private lateinit var areaList: ArrayList<Area>
    private lateinit var areaTempList: ArrayList<Area>
    private lateinit var amenityList: ArrayList<PopularAmenity>
    private lateinit var amenityTempList: ArrayList<PopularAmenity>
    private lateinit var filteredHotelList: ArrayList<Hotel>
    private lateinit var amenititesList: ArrayList<String>
    private lateinit var areaSelectedList: ArrayList<String>
    private lateinit var mealList: ArrayList<String>
    private lateinit var userRatingList: ArrayList<String>
    private lateinit var propertyList: ArrayList<String>
    private lateinit var selectedStarList: ArrayList<String>
    private lateinit var pricePerNightList: ArrayList<String>
    private lateinit var popularFilterList: ArrayList<String>
    private lateinit var currentExpandedFilter: String
    private lateinit var dialog: Dialog
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var roomsCount = 0

    private var selectedStarRatingIndex: HashSet<Int>? = null
    private var selectedPricePerNightIndex: HashSet<Int>? = null
    private var selectedAreaIndex: HashSet<Int>? = null
    private var selectedMealTypeIndex: HashSet<Int>? = null
    private var selectedAmenityTypeIndex: HashSet<Int>? = null
    private var selectedPopularFiltersIndex: HashSet<Int>? = null
    private var selectedPropertyTypeIndex: HashSet<Int>? = null
    private var selectedUserRatingIndex: HashSet<Int>? = null

    private var priceRangeMinValue = 0.0
    private var priceRangeMaxValue = 0.0
    private var maxValueOfRangeBar = 0
    private var minValueOfRangeBar = 0

    private lateinit var amenitydummyTexts: Array<String>
    lateinit var enamenitydummyTexts: Array<String>
    private lateinit var userRatingTexts: Array<String>
    private lateinit var enUserRatingTexts: Array<String>
    private lateinit var propertyDummyTexts: Array<String>
    private lateinit var enpropertyDummyTexts: Array<String>

    private lateinit var mealTypeDummyTexts: Array<String>
    private lateinit var enmealTypeDummyTexts: Array<String>
    private lateinit var pricePerNightDummyTexts: Array<String>
    private lateinit var popularFiltersDummyList: Array<String>
    private lateinit var starRatingList: Array<String>
    private lateinit var enstarRatingList: Array<String>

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
    var areaShowMore: Button? = null
    var amenitityShowMore: Button? = null
    private var starRatingFlowLayout: TagFlowLayout? = null

    private var resetAll: TextView? = null
    private var pricePerNightFlowLayout: TagFlowLayout? = null
    private var areaFilterAdapter: HotelsAreaFilterExpandAdapter? = null
    private var amenityFilterAdapter: HotelsAmenityFilterExpandAdapter? = null
    private var initialSelectedString: String? = null
    private var amenitySelectionComplete = false
    /**
     * ********* PRICE RANGE *********
     */
    private fun priceRangeSelection() {
        // Find & Setting Hotel Price Range details
        var priceRangeMin: Double? = 0.0
        var priceRangeMax: Double? = 0.0
        // Seeding from the first hotel keeps the scan's min and max inside real prices. An empty
        // list leaves both at 0.0, so the bar spans -1 to 2.
        if (hotelList?.size!! > 0) {
            priceRangeMin = hotelList[0].basePrise?.toDouble() ?: 0.0
            priceRangeMax = hotelList[0].basePrise?.toDouble() ?: 0.0
        }
        for (hotelPrice in hotelList) {
            // A missing price is written back to the shared hotel as 0.0, so such a hotel pulls
            // the range minimum down to 0 and later readers of the list see 0.0 instead of null.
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

        // The bar is widened by one below and two above the real prices, while the selection and
        // defaults sit on the real bounds. Prices 120.0 to 480.9 give a bar of 119 to 482, and a
        // selection and defaults of 120 to 480, since toInt truncates.
        hotelRangeSeekBar!!.setRangeValues(priceRangeMin.toInt() - 1, priceRangeMax.toInt() + 2)
        hotelRangeSeekBar!!.setSelectedMinValue(priceRangeMin!!.toInt(), priceRangeMin.toInt())
        hotelRangeSeekBar!!.setSelectedMaxValue(priceRangeMax!!.toInt(), priceRangeMax.toInt())
        hotelRangeSeekBar!!.setDefaultMaxValue(priceRangeMax.toInt())
        hotelRangeSeekBar!!.setDefaultMinValue(priceRangeMin.toInt())
        // condition to check previously selected Price Range Values & setting it first time
        if (filteredhashmap.get("pricelist") != null && filteredhashmap.get("pricelist")?.size!! > 0) {
            // Only the first entry is read, and it must hold two numbers joined by ':'. Any other
            // shape throws while the dialog is set up.
            priceRangeMin = filteredhashmap.get("pricelist")!![0].split(":".toRegex()).toTypedArray()[0].toDouble()
            priceRangeMax = filteredhashmap.get("pricelist")!![0].split(":".toRegex()).toTypedArray()[1].toDouble()
            hotelRangeSeekBar!!.setSelectedMinValue(priceRangeMin.toInt(),priceRangeMinValue.toInt())
            hotelRangeSeekBar!!.setSelectedMaxValue(priceRangeMax.toInt(),priceRangeMaxValue.toInt())
        }

        // The label uses the saved range when one exists, otherwise the full range of hotel
        // prices.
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
        hotelRangeSeekBar!!.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            val iMinValue = minValue.toInt()-1
            val iMaxValue = maxValue.toInt()
            // A fresh list is made on every drag, so "pricelist" always holds exactly one entry,
            // which is the shape read back above.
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
            // The count of matching hotels is refreshed on every range change, not only on apply.
            fetchHotelsCount()
        }
    }

}
