package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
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

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.RangeSeekBarPink
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.fonts.widget.CustomFontToggleButton
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

// Builds the filter dialog, wires up the views and click listeners, and
// restores any previously selected filters.
class HotelFiltersDialog(
    private var context: Context,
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
    private val hotelsHeaderTitle: String
    private val sourceType: String
    private val filterHotelCount: FilterHotelCount
    private val difSec: Long
    private var amenityall: ArrayList<PopularAmenity>
    private val searchModel: SearchModel
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var filteredhashmap = HashMap<String, ArrayList<String>>()

    private var priceList = ArrayList<String>()

    private var starsList = ArrayList<String>()

    private var areatextList = ArrayList<String>()

    private var areaList = ArrayList<Area>()

    private var areaTempList = ArrayList<Area>()

    private var amenityList = ArrayList<PopularAmenity>()

    private var amenityTempList = ArrayList<PopularAmenity>()

    private var filteredHotelList = ArrayList<Hotel>()

    private var amenititesList = ArrayList<String>()

    private var areaSelectedList = ArrayList<String>()

    private var mealList = ArrayList<String>()

    private var userRatingList = ArrayList<String>()
    private var propertyList = ArrayList<String>()

    private var selectedStarList = ArrayList<String>()

    private var pricePerNightList = ArrayList<String>()

    private var popularFilterList = ArrayList<String>()


    /**
     * Holds positions in amenityList. It stays null until the breakfast toggle is first checked or
     * saved amenities are restored.
     */
    private var selectedAmenityTypeIndex: HashSet<Int>? = null
    private val dialog: Dialog
    private var mPreferencesManager: PreferencesManager? = null
    private var initialSelectedString: String? = null
    private var currentExpandedFilter = ""
    private var roomsCount = 0
    /**
     * This gates the work on apply; while it is false, a tap only logs the Firebase event.
     */
    private var amenitySelectionComplete = false

    private lateinit var amenitydummyTexts: Array<String>

    private lateinit var userRatingTexts: Array<String>
    private lateinit var enUserRatingTexts: Array<String>

    private lateinit var propertyDummyTexts: Array<String>
    private lateinit var mealTypeDummyTexts: Array<String>
    private lateinit var enmealTypeDummyTexts: Array<String>

    private lateinit var pricePerNightDummyTexts: Array<String>
    private lateinit var popularFiltersDummyList: Array<String>
    private lateinit var starRatingList: Array<String>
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
    lateinit var enamenitydummyTexts: Array<String>
    private lateinit var enpropertyDummyTexts: Array<String>
    private lateinit var enstarRatingList: Array<String>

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
        // The window width is set to the device width and the height to full screen; the !!
        // assumes the dialog already has a window.
        dialog.getWindow()!!
            .setLayout(
                com.app.rehlat.hotels.common.utils.AppUtils.getDeiveWidth(context),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)



        // The context must be an Activity, otherwise this cast throws; the same cast is repeated
        // on apply and before showing.
        googleAnalyticsTracker = GoogleAnalyticsTracker(context as Activity)
        val layout =
            dialog.findViewById<View>(R.id.hotel_FilterByLayout) as RelativeLayout
        layout.animation = animation

        // amenityList is the same list object as amenityall. The setChecked calls made while
        // restoring, and the list handed to the callback on apply, both act on the caller's list.
        amenityList = this.amenityall
        mPreferencesManager = PreferencesManager.instance(context)
        initialSelectedString = mInitialSelectedString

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
        // The show-more buttons start hidden and take space with INVISIBLE, so the layout does not
        // shift when they appear.
        areaShowMore!!.visibility = View.INVISIBLE
        amenitityShowMore!!.visibility = View.INVISIBLE

        // The toggles are restored here before their listeners are attached further down. This
        // avoids writing preferences, touching the amenity selection or calling fetchHotelsCount
        // during setup.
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

        starRatingSelection()
        areaSelection()
        userRatingSelection()
        propertyTypeSelection()
        mealTypeSelection()
        popularFilterSlection()

        // A zero count hides both the option and its divider. Otherwise the count is shown in
        // parentheses, e.g. "(12)", formatted by decimalFormatAmount.
        if (filterHotelCount.getFreeCancellation() == 0) {
            dialog.findViewById<RelativeLayout>(R.id.freeCancellationContainer).setVisibility(View.GONE)
            dialog.findViewById<LinearLayout>(R.id.freeCancellationDevider)
                .setVisibility(View.GONE)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.feedCancellationHotelCountTxt).setText(
                "(" + com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    context,
                    filterHotelCount.getFreeCancellation()
                ) + ")"
            )
        }
        if (filterHotelCount.getFreeBreakfast() == 0) {
            dialog.findViewById<RelativeLayout>(R.id.freebfContainer).setVisibility(View.GONE)
            dialog.findViewById<LinearLayout>(R.id.freebreakfast).setVisibility(View.GONE)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.freebfHotelCountTxt).setText(
                "(" + com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    context,
                    filterHotelCount.getFreeBreakfast()
                ) + ")"
            )
        }

        if (filterHotelCount.getPayLater() == 0) {
            dialog.findViewById<RelativeLayout>(R.id.payLaterContainer).setVisibility(View.GONE)
            dialog.findViewById<LinearLayout>(R.id.paylaterDevider).setVisibility(View.GONE)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.payLaterHotelCountTxt).setText(
                "(" + com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    context,
                    filterHotelCount.getPayLater()
                ) + ")"
            )
        }
        val hotelGoogleTracking = HotelGoogleTracking()
        hotelGoogleTracking.filtersViewTrackingForSrp(
            googleAnalyticsTracker,
            mPreferencesManager!!
        )
        hotelApply!!.setOnClickListener(View.OnClickListener {
            var selectedRating = ""
            // All of the filtering, the callback and the dismiss run only once
            // amenitySelectionComplete is true. The Firebase event below is logged on every tap
            // regardless.
            if (amenitySelectionComplete) {
                try {
                    // setFilteredListData must run first, because everything below reads
                    // filteredhashmap. Any exception in this block, such as a missing "starslist"
                    // key, skips the callback and leaves the dialog open.
                    setFilteredListData()
                    // Each star value gets a "1" appended, and every value except the last is
                    // followed by a comma. For example, ["3","4"] becomes "31,41".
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
                    // When no star rating is chosen, the literal text "null" is sent.
                    if (selectedRating.length == 0) selectedRating = "null"
                    val googleAnalyticsTracker = GoogleAnalyticsTracker(this.context as Activity)
                    val hotelGoogleTracking = HotelGoogleTracking()
                    hotelGoogleTracking.hotelRatingTrackingForSrp(
                        googleAnalyticsTracker, mPreferencesManager!!, selectedRating
                    )
                    if (filteredhashmap.get("pricelist") != null && filteredhashmap.get("pricelist")!!
                            .size > 0
                    ) {
                        // The first price entry has the form "min:max", e.g. "20:150" gives
                        // minPrice 20 and maxPrice 150. A non-numeric part throws and is caught
                        // below.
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


                    hotelSelectingCallBack.getSelectedHotels(
                        filteredHotelList, hotelRangeSeekBar!!.getSelectedMinValue(),
                        hotelRangeSeekBar!!.getSelectedMaxValue(), initialSelectedString!!,
                        filteredhashmap, amenityList
                    )

                    // The dialog closes before the Firebase tracking. A failure there, including a
                    // null activity, happens after the callback has already been delivered.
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

            var bundle = Bundle()



            // The search dates are converted from the Date text form to "yyyy-MM-dd" for the
            // event.
            bundle.putString(
                FirebaseConstants.CHECK_IN_DATE, HotelConstants.getRequiredTimeFormat(
                    searchModel.getCheckInDate(),
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            )
            bundle.putString(
                FirebaseConstants.CHECK_OUT_DATE,
                HotelConstants.getRequiredTimeFormat(
                    searchModel.getCheckOutDate(),
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            )
            // The room count comes from preferences, while the guest counts come from searchModel.
            roomsCount = mPreferencesManager!!.getHotelRoomCount()
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, roomsCount)
            bundle.putInt(
                FirebaseConstants.NUMBERS_OF_GUESTS,
                (searchModel.getAdultCount() + searchModel.getChildrenCount())
            )
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.getAdultCount())
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.getChildrenCount())
            // This builds labels such as " amenities, star rating,", with a leading space and
            // trailing comma on each. Their order follows HashMap iteration, not a fixed order.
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
                        // Free cancellation is counted only when its first value parses to 0.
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

        // Unlike apply, the close button dismisses only after the hide animation ends.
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

        areaShowMore!!.setOnClickListener { areaShowMoreRecyclerview() }
        amenitityShowMore!!.setOnClickListener { amenityShowMoreRecyclerview() }

        // The dialog is not shown once the activity is finishing, because a window cannot be
        // attached to an activity that is going away.
        if (!(context as Activity).isFinishing()) {
            dialog.show()
        }

        // The toggle listeners are attached only after the initial setChecked calls above, so only
        // user changes reach them. Pay later stores nothing in preferences; it only refreshes the
        // count.
        dialog.findViewById<CustomFontToggleButton>(R.id.payLaterToggle)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->

                fetchHotelsCount()

            }

        dialog.findViewById<CustomFontToggleButton>(R.id.freeCancelationToggle)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager!!.setIsFreeCancellationSelected(true)
                } else {
                    mPreferencesManager!!.setIsFreeCancellationSelected(false)
                }
                fetchHotelsCount()
            }

        dialog.findViewById<CustomFontToggleButton>(R.id.freebfToggle)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->

                var freeBreakfastIndex = -1
                // The loop does not break, so the last amenity named "Free breakfast" (any case)
                // wins. If none matches, the index stays -1, and -1 is what gets added to or
                // removed from the set.
                for (i in amenityList.indices) {
                    if (amenityList.get(i).getName().equals("Free breakfast", ignoreCase = true)) {
                        freeBreakfastIndex = i
                    }
                }

                if (isChecked) {
                    mPreferencesManager!!.setIsFreeBreakfastSelected(true)

                    if (selectedAmenityTypeIndex == null) {
                        selectedAmenityTypeIndex = HashSet()
                    }
                    // The set is created lazily because it may still be null if no amenities were
                    // restored.
                    selectedAmenityTypeIndex!!.add(freeBreakfastIndex)
                } else {
                    mPreferencesManager!!.setIsFreeBreakfastSelected(false)
                    if (selectedAmenityTypeIndex != null) {
                        selectedAmenityTypeIndex!!.remove(freeBreakfastIndex)
                    }
                }

                // Pushing the set to the adapter keeps the amenity tags in step with the breakfast
                // toggle.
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
                // amenitiesSelection runs on this worker thread, and all view changes that follow
                // are posted to the UI thread.
                amenitiesSelection()
                var activity = getActivity()
                // If there is no activity, the saved amenities are not restored and the count is
                // not refreshed.
                if (activity != null) {
                    activity.runOnUiThread(java.lang.Runnable {

                        // When this object is built on the UI thread, this block is posted from
                        // the worker and cannot run before the constructor returns. So by then
                        // filteredhashmap has already been replaced by selectedFilteredList below.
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
                                        // Each entry is a bracketed, comma-separated list of
                                        // indexes, e.g. "[2, 5]" yields 2 and 5. Blank pieces,
                                        // such as the one produced by "[]", are skipped.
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
                                    // This only marks matching amenities as checked and never
                                    // unchecks the others. temp tracks each amenity's position in
                                    // amenityList.
                                    var temp = 0
                                    for (amenity in amenityList) {
                                        if (selectedAmenityTypeIndex!!.contains(temp)) {
                                            amenity.setChecked(true)
                                        }
                                        temp++
                                    }
                                    // This relies on amenitiesSelection having set the adapter,
                                    // because the !! throws otherwise.
                                    ameinityflowLayout!!.adapter!!.setSelectedList(selectedAmenityTypeIndex)
                                    ameinityflowLayout!!.getSelectedList()
                                }
                            }
                            // The count is refreshed once the saved amenities have been applied.
                            fetchHotelsCount()
                        }
                    })
                }
            }
        }.start()

        if (selectedFilteredList.size > 0) {

            // This shares the caller's map rather than copying it, so in-place changes to
            // filteredhashmap also reach the map passed in.
            filteredhashmap = selectedFilteredList
            setViews()
        }
        priceRangeSelection()
        initViews()
    }
}
