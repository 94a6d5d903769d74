/*
 * Shows chalets fetched once from the server and lets the user narrow them with price, sort,
 * beach-front, rooms, property-type, area and amenity filters. getChaletSrp stores the full result
 * in chaletListMaster. getFilterData then derives price bounds, property types and amenities into
 * filtersFlags, and initUi builds the first list and wires the filter panels. Each panel edits
 * filtersFlags and calls applyFilters, which starts a new pass from chaletListMaster, sorts,
 * recolours the filter labels and installs a new list adapter. filtersFlags and selectedPropertyId
 * are the shared state: resetFilters replaces filtersFlags but keeps the chosen property type.
 */
package com.app.rehlat.vacation.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.vacation.adapter.ChaletAmenityAdapter
import com.app.rehlat.vacation.adapter.ChaletPropertyAdapter
import com.app.rehlat.vacation.adapter.ChaletSrpAdapter
import com.app.rehlat.vacation.adapter.PropertyTypeAdapter
import com.app.rehlat.vacation.callbacks.ChaletCallbacks
import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.FiltersFlags
import com.app.rehlat.vacation.dto.PriceFilter
import com.app.rehlat.vacation.dto.PropertyType
import com.app.rehlat.vacation.utils.ChaletFilterDialog
import com.app.rehlat.vacation.utils.ChaletNumberPicker
import com.app.rehlat.vacation.utils.ChaletRangeSeekBar
import com.app.rehlat.vacation.utils.Constants
import com.app.rehlat.vacation.viewmodels.ChaletSrpViewModel
import com.google.gson.JsonObject
import java.util.Date

/**
 * The activity is passed to its adapters and to ChaletFilterDialog as their callback target.
 * Chalet taps, property-type toggles in the panel, taps on the type strip and the dialog's apply
 * button all come back to the overrides at the end of the class.
 */
class ChaletSrpActivity : BaseActivity(), ChaletCallbacks.ChaletSelect,
    ChaletCallbacks.PropertyTypeSelect, ChaletCallbacks.FilterApply,
    ChaletCallbacks.PropertyClicked {

    private lateinit var chaletSrpViewModel: ChaletSrpViewModel
    private lateinit var mContext: Context
    /**
     * Holds only the list shown by the first adapter that initUi builds. Later filtering never
     * reads it, because applyFilters starts from chaletListMaster.
     */
    private var chaletList: ArrayList<Chalet> = ArrayList()
    /**
     * Holds the full server result. It is the source for the price bounds, property types,
     * amenities and every filter pass, so code must not remove chalets from it.
     */
    private val chaletListMaster: ArrayList<Chalet> = ArrayList()
    private var priceMax: Double = 0.0
    private var priceMin: Double = 0.0
    private val priceFilter: PriceFilter = PriceFilter()
    /**
     * Holds every filter choice. resetFilters replaces the whole object, so code must reach it
     * through this field and must not keep an old reference.
     */
    private var filtersFlags: FiltersFlags = FiltersFlags()
    /**
     * Set in initPriceFilter. showPriceFilter reads it, and that method can only run from a click
     * listener that is registered after this assignment.
     */
    private lateinit var rs_price: ChaletRangeSeekBar<Double>
    private var propertyTypeAdapter: PropertyTypeAdapter? = null
    private var chaletAmenityAdapter: ChaletAmenityAdapter? = null
    /**
     * Stays empty until initUi or resetFilters picks the first property type. resetFilters and
     * initUi keep this id, so a reset keeps the current type selected.
     */
    private var selectedPropertyId: String = ""

    /**
     * The order matters here. The loader is shown before the fetch, and hideFilters closes every
     * filter panel and the backdrop so that none is open at start. The fetch result arrives later
     * through the LiveData observer in getChaletSrp.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chalet_srp)
        mContext = this@ChaletSrpActivity

        version = ConfigUtils.getChaletApiVersionNumber(this)

        // The offer banner is shown only when both the English and the Arabic offer texts are
        // non-empty. If either one is empty, it stays hidden.
        if (mPreferencesManager.chaletOffer.isNotEmpty() && mPreferencesManager.chaletOfferAr.isNotEmpty()) {
            findViewById<AppCompatTextView>(R.id.tv_chalets_offer).visibility =
                View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_chalets_offer).visibility =
                View.GONE
        }

        // The English text is used only when the language is "en", ignoring case. Every other
        // language shows the Arabic offer text.
        if (LocaleHelper.getLanguage(mContext).equals("en", true)) {
            findViewById<AppCompatTextView>(R.id.tv_chalets_offer).text =
                mPreferencesManager.chaletOffer
        } else {
            findViewById<AppCompatTextView>(R.id.tv_chalets_offer).text =
                mPreferencesManager.chaletOfferAr
        }

        if (mPreferencesManager.chaletOffer.isNotEmpty() && mPreferencesManager.chaletOfferAr.isNotEmpty()) {
            findViewById<AppCompatTextView>(R.id.tv_chalets_offer).visibility =
                View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_chalets_offer).visibility =
                View.GONE
        }

        chaletSrpViewModel = ViewModelProvider(this)[ChaletSrpViewModel::class.java]
        findViewById<RelativeLayout>(R.id.chaletInitialLoaderLayout).visibility =
            View.VISIBLE
        findViewById<ShellLoadingLayout>(R.id.rl_srp_shimmer).visibility =
            View.GONE
        getChaletSrp()
        hideFilters()

        // Reset first rebuilds filtersFlags and then runs a filter pass. Without the applyFilters
        // call, the list would still show the old filtered result.
        findViewById<AppCompatTextView>(R.id.rl_reset_filters).setOnClickListener {
            resetFilters()
            applyFilters()
        }

        findViewById<AppCompatImageView>(R.id.backImg).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Every filter is dropped except the current property type. getFilterData refills the new
     * filtersFlags from chaletListMaster, so this needs a non-empty master list, and it throws
     * otherwise. The visible list does not change here; callers run applyFilters afterwards.
     */
    private fun resetFilters() {
        filtersFlags = FiltersFlags()
        getFilterData()
        // The ids are Strings, so the sort is lexical. For example, "1", "10" and "2" stay in that
        // order.
        filtersFlags.propertyTypeList = ArrayList(filtersFlags.propertyTypeList.sortedBy { it.propertyId })
        // A new adapter is needed because propertyTypeList is now a different list object.
        // onPropertyFilterSelect indexes filtersFlags.propertyTypeList by the adapter position, so
        // both must refer to the same list.
        propertyTypeAdapter = PropertyTypeAdapter(this, filtersFlags.propertyTypeList)
        findViewById<RecyclerView>(R.id.propertyTypeRc).adapter = propertyTypeAdapter
        filtersFlags.selectedAmenityFilter = ArrayList()
        filtersFlags.selectedAreaFilter = ArrayList()
        filtersFlags.selectedPropertyTypeFilter = ArrayList()

        filtersFlags.areaFilterMedium = false
        filtersFlags.areaFilterMedium = false
        filtersFlags.areaFilterLarge = false

        for (propert in filtersFlags.propertyTypeList) {
            propert.isSelected = false
        }

        // The remembered type is marked again. If no entry has that id, selectedPropertyTypeFilter
        // stays empty, and applyFilters then does not filter by type.
        if (selectedPropertyId.isNotEmpty()) {
            for (i in 0 until filtersFlags.propertyTypeList.size) {
                if (selectedPropertyId == filtersFlags.propertyTypeList[i].propertyId) {
                    filtersFlags.propertyTypeList[i].isSelected = true
                    filtersFlags.selectedPropertyTypeFilter =
                        ArrayList(filtersFlags.propertyTypeList.filter { it.isSelected }
                            .map { it.propertTypeEn })
                }
            }
        } else {
            // With no remembered type, the first type in sorted order is selected and its id is
            // remembered for later resets.
            filtersFlags.propertyTypeList[0].isSelected = true
            filtersFlags.selectedPropertyTypeFilter =
                ArrayList(filtersFlags.propertyTypeList.filter { it.isSelected }
                    .map { it.propertTypeEn })

            selectedPropertyId = filtersFlags.propertyTypeList[0].propertyId
        }

        updateSrpFilterUi()

        findViewById<RelativeLayout>(R.id.rl_no_chalets).visibility =
            View.GONE
        findViewById<RecyclerView>(R.id.chaletRcyl).visibility =
            View.VISIBLE

        // getFilterData adds each chalet's own amenity objects into amenityList. Flags set in an
        // earlier selection therefore stay on those objects and must be cleared here.
        for (i in filtersFlags.amenityList) {
            i.isSelected = false
        }


    }

    /**
     * The request body carries the UUID stored in preferences and the client tag. The observer
     * hides both loaders whatever result comes back.
     */
    private fun getChaletSrp() {
        val mJson = JsonObject()
        mJson.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        mJson.addProperty("Client", "MOBAPP")

        val startDate = Date()
        chaletSrpViewModel.getChaletSrp(this, mJson, version).observe(this) {

            findViewById<RelativeLayout>(R.id.chaletInitialLoaderLayout).visibility =
                View.GONE
            findViewById<ShellLoadingLayout>(R.id.rl_srp_shimmer).visibility =
                View.GONE

            // An empty result shows the no-results state and never reaches getFilterData, whose
            // minOf and maxOf calls would throw on an empty list.
            if (it.size > 0) {
                this.chaletList.clear()
                this.chaletList.addAll(it)
                chaletListMaster.addAll(it)

                if (this.chaletList.size > 1) {
                    chaletList.sortBy { it.priceModel.price }
                }

                // The time is measured in whole seconds and rounded down. For example, 2500 ms
                // gives 2.
                var responseTime = ((Date().time - startDate.time) / 1000).toInt()
                CommonFirebaseEventTracker.uChaletResSrp(
                    this,
                    mPreferencesManager,
                    responseTime,
                    chaletList
                )

                // getFilterData must run before initUi, because initUi reads
                // filtersFlags.propertyTypeList and initFilterUi reads the price bounds that
                // getFilterData fills.
                getFilterData()
                initUi()
            } else {
                showNoResultsUi()

            }
        }

    }

    /**
     * The first screen is built from the loaded data: the horizontal property-type strip, the
     * chalet list and the filter panels. If chaletList is empty, it shows the empty state with the
     * reset button instead.
     */
    private fun initUi() {

        if (chaletList.size != 0) {

            findViewById<RecyclerView>(R.id.rv_chalet_types).layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL, false
            )

            filtersFlags.propertyTypeList = ArrayList(filtersFlags.propertyTypeList.sortedBy { it.propertyId })


            findViewById<RecyclerView>(R.id.rv_chalet_types).adapter =
                ChaletPropertyAdapter(
                    mContext,
                    filtersFlags.propertyTypeList,
                    0,
                    this@ChaletSrpActivity
                )

            // The strip is hidden when there is only one property type, because there is nothing
            // to switch between.
            if (filtersFlags.propertyTypeList.size == 1) {
                findViewById<RecyclerView>(R.id.rv_chalet_types).visibility =
                    View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rv_chalet_types).visibility =
                    View.VISIBLE
            }

            for (propert in filtersFlags.propertyTypeList) {
                propert.isSelected = false
            }

            if (selectedPropertyId.isNotEmpty()) {
                for (i in 0 until filtersFlags.propertyTypeList.size) {
                    if (selectedPropertyId == filtersFlags.propertyTypeList[i].propertyId) {
                        filtersFlags.propertyTypeList[i].isSelected = true
                        filtersFlags.selectedPropertyTypeFilter =
                            ArrayList(filtersFlags.propertyTypeList.filter { it.isSelected }
                                .map { it.propertTypeEn })
                    }
                }
            } else {
                filtersFlags.propertyTypeList[0].isSelected = true
                filtersFlags.selectedPropertyTypeFilter =
                    ArrayList(filtersFlags.propertyTypeList.filter { it.isSelected }
                        .map { it.propertTypeEn })

                selectedPropertyId = filtersFlags.propertyTypeList[0].propertyId
            }

            // The first list keeps only chalets whose propertyTypeId equals the id of the first
            // entry in the sorted type list.
            chaletList = ArrayList(chaletListMaster.filter {
                it.propertyTypeId.equals(
                    filtersFlags.propertyTypeList[0].propertyId
                )
            })

            findViewById<RecyclerView>(R.id.chaletRcyl).visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.rl_reset_filters).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_no_chalets).visibility =
                View.GONE

            val layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )
            findViewById<RecyclerView>(R.id.chaletRcyl).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.chaletRcyl).adapter = ChaletSrpAdapter(
                this, mPreferencesManager,
                chaletList, this@ChaletSrpActivity
            )

            findViewById<ShellLoadingLayout>(R.id.rl_srp_shimmer).visibility = View.GONE
            findViewById<ShellLoadingLayout>(R.id.rl_srp_shimmer).stopShimmerAnimation()


            // The dialog receives the same filtersFlags instance that this activity filters with,
            // and the activity as its callback target.
            findViewById<AppCompatImageView>(R.id.filterImg).setOnClickListener {
                ChaletFilterDialog(
                    this@ChaletSrpActivity, this@ChaletSrpActivity, this@ChaletSrpActivity,
                    mPreferencesManager, filtersFlags
                )
            }

            // This runs once per successful load, after getFilterData, so the price panel starts
            // from the computed bounds.
            initFilterUi()
        } else {
            findViewById<RecyclerView>(R.id.chaletRcyl).visibility = View.GONE

            findViewById<AppCompatTextView>(R.id.rl_reset_filters).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_no_chalets).visibility =
                View.VISIBLE
            findViewById<HorizontalScrollView>(R.id.chaletFiltersHorizontalScroll).visibility =
                View.GONE
            findViewById<AppCompatImageView>(R.id.filterImg).visibility = View.GONE
        }

    }

    /**
     * Each chalet is scanned once. The loop collects one PropertyType per chalet, tags the chalet
     * with a size bucket and gathers its amenities. Duplicates are then removed: types by
     * propertyId and amenities by nameEn. distinctBy keeps the first occurrence, so the names and
     * image of the first chalet with a given id are the ones kept.
     */
    private fun getFilterData() {


        // The price bounds come from the lowest and highest prices in chaletListMaster, widened
        // by 1 on each side. Example: lowest price 40 and highest price 95 give 39..96. The list
        // must be non-empty or this throws.
        filtersFlags.priceFilter.originalMin = chaletListMaster.minOf { it.priceModel.price } - 1
        filtersFlags.priceFilter.originalMax =
            chaletListMaster.maxOf { it.priceModel.price } + 1

        for (i in chaletListMaster) {
            val propertType: PropertyType =
                PropertyType(
                    i.propertTypeEn, i.propertTypeAr,
                    i.propertyTypeId, i.ptype_imagePath, isSelected = false
                )
            filtersFlags.propertyTypeList.add(propertType)

            //Area
            if (i.areaSize < 1500) {
                i.areaFilter = "small"
            } else if (i.areaSize < 3000) {
                i.areaFilter = "medium"
            } else {
                i.areaFilter = "large"
            }

            filtersFlags.amenityList.addAll(i.amenities)
        }

        filtersFlags.propertyTypeList =
            ArrayList(filtersFlags.propertyTypeList.distinctBy { it.propertyId })
        filtersFlags.amenityList = ArrayList(filtersFlags.amenityList.distinctBy { it.nameEn })

    }

    /**
     * Registers the listeners and the starting state of each filter panel and chip.
     * initPriceFilter reads the bounds that getFilterData computed, so this must run after it.
     */
    private fun initFilterUi() {
        initPriceFilter()
        initSortFilter()
        initBeachFrontFilter()
        initRoomsFilter()
        initFreeCancellationFilter()
        initPropertyTypeFilter()
        initAreaFilter()
        initAmenityFilter()
    }

    /**
     * Checkbox changes made in this panel only change the amenity objects' isSelected flags.
     * selectedAmenityFilter, which applyFilters reads, changes only on Apply.
     */
    private fun initAmenityFilter() {

        findViewById<AppCompatTextView>(R.id.amenitiesFilterTxt).setOnClickListener {
            hideFilters()
            showAmenitiesFilter()
        }

        findViewById<AppCompatImageView>(R.id.iv_close_amenity).setOnClickListener {
            hideFilters()
            // Closing without Apply throws away the unapplied toggles. Each flag is restored from
            // the last applied name list, or cleared if nothing was applied.
            if (filtersFlags.selectedAmenityFilter.size > 0) {
                for (j in filtersFlags.amenityList) {
                    j.isSelected = filtersFlags.selectedAmenityFilter.contains(j.nameEn)
                }
            } else {
                for (i in filtersFlags.amenityList) {
                    i.isSelected = false
                }
            }
            chaletAmenityAdapter?.notifyDataSetChanged()

        }

        // Clear unticks every amenity but does not apply. The list stays filtered until Apply.
        findViewById<AppCompatTextView>(R.id.clearAmenityTxt).setOnClickListener {
            for (i in filtersFlags.amenityList) {
                i.isSelected = false
            }
            chaletAmenityAdapter?.notifyDataSetChanged()
        }

        findViewById<AppCompatTextView>(R.id.applyAmenityTxt).setOnClickListener {
            filtersFlags.selectedAmenityFilter =
                ArrayList(filtersFlags.amenityList.filter { it.isSelected }.map { it.nameEn })
            hideFilters()
            applyFilters()
        }

        findViewById<AppCompatTextView>(R.id.showMoreTxt).setOnClickListener {

            // The panel state is read from the button's current label. slice(0..3) keeps the first
            // four amenities. Both adapters wrap the same amenity objects, so the ticks stay when
            // switching between the short and full views.
            if (findViewById<AppCompatTextView>(R.id.showMoreTxt).text.toString() == getString(R.string.show_more)) {
                findViewById<AppCompatTextView>(R.id.showMoreTxt).text =
                    getString(R.string.show_less)
                chaletAmenityAdapter = ChaletAmenityAdapter(this, filtersFlags.amenityList)
                findViewById<RecyclerView>(R.id.amenityRc).adapter = chaletAmenityAdapter
            } else {
                findViewById<AppCompatTextView>(R.id.showMoreTxt).text =
                    getString(R.string.show_more)
                chaletAmenityAdapter = ChaletAmenityAdapter(this, filtersFlags.amenityList.slice(0..3))
                findViewById<RecyclerView>(R.id.amenityRc).adapter = chaletAmenityAdapter
            }
        }

        // With four or fewer amenities the full list already fits, so the toggle is hidden. For
        // example, 6 amenities show 4 with the toggle visible, while 3 amenities show all 3
        // without it.
        if (filtersFlags.amenityList.size <= 4) {
            findViewById<AppCompatTextView>(R.id.showMoreTxt).visibility = View.GONE
            chaletAmenityAdapter = ChaletAmenityAdapter(this, filtersFlags.amenityList)
        } else {
            chaletAmenityAdapter = ChaletAmenityAdapter(this, filtersFlags.amenityList.slice(0..3))
        }

        val recommendationLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        findViewById<RecyclerView>(R.id.amenityRc).layoutManager = recommendationLayoutManager
        findViewById<RecyclerView>(R.id.amenityRc).adapter = chaletAmenityAdapter

        val content = getString(R.string.clear)
        val spannableString = SpannableString(content)
        spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
        findViewById<AppCompatTextView>(R.id.clearAmenityTxt).text = spannableString

    }

    /**
     * The checkboxes are only the panel's working state. Apply copies them into
     * selectedAreaFilter, which the filter pass uses, and into the three booleans, which
     * showAreaFilter and updateSrpFilterUi read.
     */
    private fun initAreaFilter() {

        findViewById<AppCompatTextView>(R.id.areaFilterTxt).setOnClickListener {
            hideFilters()
            showAreaFilter()
        }

        findViewById<AppCompatImageView>(R.id.iv_close_area).setOnClickListener {
            hideFilters()
        }

        findViewById<AppCompatTextView>(R.id.clearAreaTxt).setOnClickListener {
            findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked = false
            findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked = false
            findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked = false
        }

        findViewById<AppCompatTextView>(R.id.applyAreaTxt).setOnClickListener {
            // The list is rebuilt on every Apply, so unticking a box removes its bucket. The
            // labels must match the ones getFilterData assigns.
            filtersFlags.selectedAreaFilter.clear()

            if (findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked) {
                filtersFlags.selectedAreaFilter.add("small")
                filtersFlags.areaFilterSmall = true
            } else {
                filtersFlags.areaFilterSmall = false
            }

            if (findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked) {
                filtersFlags.selectedAreaFilter.add("medium")
                filtersFlags.areaFilterMedium = true
            } else {
                filtersFlags.areaFilterMedium = false
            }

            if (findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked) {
                filtersFlags.selectedAreaFilter.add("large")
                filtersFlags.areaFilterLarge = true
            } else {
                filtersFlags.areaFilterLarge = false
            }

            hideFilters()
            applyFilters()
        }

        val content = getString(R.string.clear)
        val spannableString = SpannableString(content)
        spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
        findViewById<AppCompatTextView>(R.id.clearAreaTxt).text = spannableString

    }

    /**
     * Works the same way as the amenity panel: toggles change the isSelected flags, and only Apply
     * copies the English names into selectedPropertyTypeFilter.
     */
    private fun initPropertyTypeFilter() {

        findViewById<AppCompatTextView>(R.id.typeFilterTxt).setOnClickListener {
            hideFilters()
            showPropertyTypeFilter()
        }

        findViewById<AppCompatImageView>(R.id.iv_close_property_type).setOnClickListener {
            hideFilters()
            // Closing restores each type's tick from the last applied English names. Unapplied
            // toggles made through onPropertyFilterSelect are lost.
            if (filtersFlags.selectedPropertyTypeFilter.size > 0) {
                for (j in filtersFlags.propertyTypeList) {
                    j.isSelected = filtersFlags.selectedPropertyTypeFilter.contains(j.propertTypeEn)
                }
            } else {
                for (i in filtersFlags.propertyTypeList) {
                    i.isSelected = false
                }
            }
            propertyTypeAdapter?.notifyDataSetChanged()

        }

        findViewById<AppCompatTextView>(R.id.clearPropertyTypeTxt).setOnClickListener {
            for (i in filtersFlags.propertyTypeList) {
                i.isSelected = false
            }
            propertyTypeAdapter?.notifyDataSetChanged()
        }

        findViewById<AppCompatTextView>(R.id.applyPropertyTypeTxt).setOnClickListener {
            filtersFlags.selectedPropertyTypeFilter =
                ArrayList(filtersFlags.propertyTypeList.filter { it.isSelected }
                    .map { it.propertTypeEn })
            applyFilters()
            hideFilters()
        }

        val propertyTypeLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        findViewById<RecyclerView>(R.id.propertyTypeRc).layoutManager = propertyTypeLayoutManager
        // The adapter wraps filtersFlags.propertyTypeList itself, so the positions reported to
        // onPropertyFilterSelect index this same list.
        propertyTypeAdapter = PropertyTypeAdapter(this, filtersFlags.propertyTypeList)
        findViewById<RecyclerView>(R.id.propertyTypeRc).adapter = propertyTypeAdapter

        val content = getString(R.string.clear)
        val spannableString = SpannableString(content)
        spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
        findViewById<AppCompatTextView>(R.id.clearPropertyTypeTxt).text = spannableString
    }

    /**
     * The pickers are the working state. Apply copies their values into bedRooms and bathRooms. A
     * value of 0 turns that part of the filter off, because applyFilters filters only on values
     * greater than 0.
     */
    private fun initRoomsFilter() {

        findViewById<AppCompatTextView>(R.id.roomsAndBedsFilterTxt).setOnClickListener {
            hideFilters()
            showRoomsFilter()
        }

        findViewById<AppCompatImageView>(R.id.iv_close_rooms).setOnClickListener {
            hideFilters()
        }

        // Clear only resets the pickers to 0, meaning no room filter. The filter flags change on Apply.
        findViewById<AppCompatTextView>(R.id.clearRoomsTxt).setOnClickListener {
            findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).setValue(0)
            findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).setValue(0)
        }

        findViewById<AppCompatTextView>(R.id.applyRoomsTxt).setOnClickListener {
            filtersFlags.bedRooms = findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).value
            filtersFlags.bathRooms = findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).value
            applyFilters()
            hideFilters()
        }

        val content = getString(R.string.clear)
        val spannableString = SpannableString(content)
        spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
        findViewById<AppCompatTextView>(R.id.clearRoomsTxt).text = spannableString

    }

    /**
     * The chip toggles the beach-front flag and applies it at once, with no panel. The label
     * colour shows the new state.
     */
    private fun initBeachFrontFilter() {

        findViewById<AppCompatTextView>(R.id.beachFrontFilterTxt).setOnClickListener {

            if (filtersFlags.beachFront) {
                filtersFlags.beachFront = false
                findViewById<AppCompatTextView>(R.id.beachFrontFilterTxt).setTextColor(
                    resources.getColor(
                        R.color.blue_2
                    )
                )
            } else {
                filtersFlags.beachFront = true
                findViewById<AppCompatTextView>(R.id.beachFrontFilterTxt).setTextColor(
                    resources.getColor(
                        R.color.skyblue
                    )
                )
            }
            applyFilters()
        }

    }

    /**
     * The chip toggles the free-cancellation flag and recolours it at once, then runs a filter
     * pass.
     */
    private fun initFreeCancellationFilter() {

        findViewById<AppCompatTextView>(R.id.freecancellationFilterTxt).setOnClickListener {

            if (filtersFlags.freeCancellation) {
                filtersFlags.freeCancellation = false
                findViewById<AppCompatTextView>(R.id.freecancellationFilterTxt).setTextColor(
                    resources.getColor(
                        R.color.blue_2
                    )
                )
            } else {
                filtersFlags.freeCancellation = true
                findViewById<AppCompatTextView>(R.id.freecancellationFilterTxt).setTextColor(
                    resources.getColor(
                        R.color.skyblue
                    )
                )
            }
            applyFilters()
        }

    }


    private fun initSortFilter() {

        findViewById<AppCompatTextView>(R.id.popularFilterTxt).setOnClickListener {
            hideFilters()
            showSortFilter()
        }

        findViewById<AppCompatImageView>(R.id.iv_close_sort).setOnClickListener {
            hideFilters()
        }

        // The chip label is chosen by comparing the checked button's text with the popular string.
        // applyFilters itself decides the order from rb_popular.isChecked.
        findViewById<RadioGroup>(R.id.rg_sort_type).setOnCheckedChangeListener { group, checkedId ->

            val sortType = findViewById<RadioButton>(
                findViewById<RadioGroup>(R.id.rg_sort_type).checkedRadioButtonId
            ).text.toString()

            if (sortType.equals(mContext.getString(R.string.popular))) {
                findViewById<AppCompatTextView>(R.id.popularFilterTxt).text =
                    getString(R.string.popular)
            } else {
                findViewById<AppCompatTextView>(R.id.popularFilterTxt).text =
                    getString(R.string.lowest_price)
            }

            applyFilters()
            hideFilters()
        }

    }

    /**
     * The seek bar's range, defaults and thumbs all start at the bounds from getFilterData, for
     * example 39..96. min and max track the thumbs live, and nothing is filtered until Apply.
     */
    private fun initPriceFilter() {

        rs_price = findViewById<ChaletRangeSeekBar<Double>>(R.id.rs_price)
        rs_price.setRangeValues(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)
        rs_price.defaultMaxValue = filtersFlags.priceFilter.originalMax
        rs_price.defaultMinValue = filtersFlags.priceFilter.originalMin

        rs_price.selectedMinValue = filtersFlags.priceFilter.originalMin
        rs_price.selectedMaxValue = filtersFlags.priceFilter.originalMax
        priceRangeTxtUpdate(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)

        rs_price.setOnRangeSeekBarChangeListener(object :
            ChaletRangeSeekBar.OnRangeSeekBarChangeListener<Double> {
            override fun onRangeSeekBarValuesChanged(
                bar: ChaletRangeSeekBar<Double>?,
                minValue: Double?,
                maxValue: Double?
            ) {

                // When both thumbs sit on the original bounds, isapplied is cleared at once, even
                // before Apply. A narrower range only sets min and max. A null thumb value is
                // stored as 0.0.
                if (filtersFlags.priceFilter.originalMin == minValue && filtersFlags.priceFilter.originalMax == maxValue) {
                    filtersFlags.priceFilter.isapplied = false
                    filtersFlags.priceFilter.max = maxValue!!
                    filtersFlags.priceFilter.min = minValue

                    priceRangeTxtUpdate(minValue!!, maxValue!!)
                    rs_price.selectedMinValue = minValue!!
                    rs_price.selectedMaxValue = maxValue!!
                } else {
                    filtersFlags.priceFilter.max = maxValue ?: 0.0
                    filtersFlags.priceFilter.min = minValue ?: 0.0

                    priceRangeTxtUpdate(minValue ?: 0.0, maxValue ?: 0.0)
                    rs_price.selectedMinValue = minValue
                    rs_price.selectedMaxValue = maxValue
                }
            }

        })

        findViewById<AppCompatTextView>(R.id.priceFilterTxt).setOnClickListener {
            hideFilters()
            showPriceFilter()
        }

        findViewById<AppCompatImageView>(R.id.iv_close_price).setOnClickListener {
            hideFilters()
        }

        // Clear puts the thumbs and the live min and max back to the bounds. isapplied is left as
        // it is; a later Apply computes false for this range.
        findViewById<AppCompatTextView>(R.id.clearTxt).setOnClickListener {
            rs_price.setRangeValues(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)
            rs_price.defaultMaxValue = filtersFlags.priceFilter.originalMax
            rs_price.defaultMinValue = filtersFlags.priceFilter.originalMin

            rs_price.selectedMinValue = filtersFlags.priceFilter.originalMin
            rs_price.selectedMaxValue = filtersFlags.priceFilter.originalMax

            filtersFlags.priceFilter.max = filtersFlags.priceFilter.originalMax
            filtersFlags.priceFilter.min = filtersFlags.priceFilter.originalMin

            priceRangeTxtUpdate(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)
        }

        findViewById<AppCompatTextView>(R.id.applyTxt).setOnClickListener {
            // isapplied is true only when the selection is narrower than the original bounds.
            // Example: bounds 39..96 and selection 50..80 give true; 39..96 gives false. max stays
            // 0 until a thumb moves or Clear is used, which also gives false. finalMin and
            // finalMax are what applyFilters and showPriceFilter read; min and max are only the
            // live thumb values.
            filtersFlags.priceFilter.isapplied = filtersFlags.priceFilter.max != 0.0 &&
                (filtersFlags.priceFilter.originalMin < filtersFlags.priceFilter.min || filtersFlags.priceFilter.originalMax > filtersFlags.priceFilter.max)
            filtersFlags.priceFilter.finalMax = filtersFlags.priceFilter.max
            filtersFlags.priceFilter.finalMin = filtersFlags.priceFilter.min
            applyFilters()
            hideFilters()
        }
    }

    /**
     * Both ends of the range are formatted with AppUtils.decimalFormatAmount. In Arabic the
     * currency comes after each amount; in every other language it comes before.
     */
    private fun priceRangeTxtUpdate(minValue: Double, maxValue: Double) {

        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            (findViewById<AppCompatTextView>(R.id.tv_price_range)).text =
                "${AppUtils.decimalFormatAmount(mContext, minValue)} ${mPreferencesManager.displayCurrency} - ${
                    AppUtils.decimalFormatAmount(
                        mContext,
                        maxValue
                    )
                } ${mPreferencesManager.displayCurrency}"


        } else {
            (findViewById<AppCompatTextView>(R.id.tv_price_range)).text =
                "${mPreferencesManager.displayCurrency} ${
                    AppUtils.decimalFormatAmount(
                        mContext,
                        minValue
                    )
                } - ${mPreferencesManager.displayCurrency} ${
                    AppUtils.decimalFormatAmount(
                        mContext,
                        maxValue
                    )
                }"
        }


    }

    /**
     * When a price filter is applied, the panel reopens on the last applied range. Otherwise the
     * thumbs stay where they were left.
     */
    private fun showPriceFilter() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.VISIBLE

        if (filtersFlags.priceFilter.isapplied) {
            rs_price.selectedMinValue = filtersFlags.priceFilter.finalMin
            rs_price.selectedMaxValue = filtersFlags.priceFilter.finalMax
            priceRangeTxtUpdate(filtersFlags.priceFilter.finalMin, filtersFlags.priceFilter.finalMax)
        }

        val content = getString(R.string.clear)
        val spannableString = SpannableString(content)
        spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
        findViewById<AppCompatTextView>(R.id.clearTxt).text = spannableString
    }

    private fun showSortFilter() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.VISIBLE
    }

    /**
     * Opening the panel resets the pickers to the applied values, which drops any unapplied
     * changes.
     */
    private fun showRoomsFilter() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_rooms_filter).visibility =
            View.VISIBLE

        findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).setValue(filtersFlags.bedRooms)
        findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).setValue(filtersFlags.bathRooms)

    }

    private fun showPropertyTypeFilter() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_property_type_filter).visibility =
            View.VISIBLE
    }

    /**
     * The checkboxes are restored from the flags that Apply last saved, so unapplied ticks do not
     * survive closing and reopening.
     */
    private fun showAreaFilter() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_area_filter).visibility =
            View.VISIBLE

        findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked = filtersFlags.areaFilterSmall
        findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked = filtersFlags.areaFilterMedium
        findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked = filtersFlags.areaFilterLarge
    }

    private fun showAmenitiesFilter() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_amenity_filter).visibility =
            View.VISIBLE

    }

    /**
     * Hides the backdrop and all six panels. Every show method is called right after this one, so
     * at most one panel is visible.
     */
    private fun hideFilters() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_rooms_filter).visibility =
            View.GONE
        findViewById<RelativeLayout>(R.id.rl_property_type_filter).visibility =
            View.GONE
        findViewById<RelativeLayout>(R.id.rl_area_filter).visibility =
            View.GONE
        findViewById<RelativeLayout>(R.id.rl_amenity_filter).visibility =
            View.GONE

    }

    /**
     * Used only when the server returns no chalets. The reset button stays hidden here because
     * there are no filters to undo.
     */
    private fun showNoResultsUi() {
        findViewById<RelativeLayout>(R.id.rl_no_chalets).visibility =
            View.VISIBLE
        findViewById<AppCompatTextView>(R.id.rl_reset_filters).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.chaletFiltersHorizontalScroll).visibility =
            View.GONE
        findViewById<AppCompatImageView>(R.id.filterImg).visibility = View.GONE
    }

    /**
     * The filters run one after another in a fixed order: price, beach front, property type by
     * English name, area bucket, amenities, bedrooms and bathrooms. Each step narrows the previous
     * list. The result is then sorted, the label colours are refreshed and a new list adapter is
     * installed.
     */
    private fun applyFilters() {

        // Without a price filter, this pass starts from chaletListMaster itself, not a copy. If no
        // later branch makes a copy, the in-place sort at the end reorders chaletListMaster.
        // getFilterData takes the lowest and highest prices as bounds, so that order does not matter
        // there. With a price filter, the pass starts from a copy of chaletListMaster and keeps
        // prices in finalMin..finalMax inclusive.
        var filteredChaletList: ArrayList<Chalet> = chaletListMaster
        if (filtersFlags.priceFilter.isapplied) {
            filteredChaletList =
                ArrayList(chaletListMaster.filter { it.priceModel.price >= filtersFlags.priceFilter.finalMin && it.priceModel.price <= filtersFlags.priceFilter.finalMax })
        }

        if (filtersFlags.beachFront) {
            filteredChaletList = ArrayList(filteredChaletList.filter { it.isSeaView })
        }

        if (filtersFlags.selectedPropertyTypeFilter.isNotEmpty()) {
            filteredChaletList =
                ArrayList(filteredChaletList.filter { filtersFlags.selectedPropertyTypeFilter.contains(it.propertTypeEn) })

        }

        if (filtersFlags.selectedAreaFilter.size > 0) {
            filteredChaletList =
                ArrayList(filteredChaletList.filter { filtersFlags.selectedAreaFilter.contains(it.areaFilter) })
        }

        if (filtersFlags.selectedAmenityFilter.size > 0) {

            // Amenities use OR. A chalet stays if it has at least one selected amenity. For
            // example, with Pool and BBQ selected, a chalet that has only Pool is kept.
            filteredChaletList = ArrayList(filteredChaletList.filter { chalet ->
                chalet.amenities.any { filtersFlags.selectedAmenityFilter.contains(it.nameEn) }
            })
        }

        // Rooms must match exactly. For example, bedRooms 3 keeps only chalets whose totalRooms
        // equals 3, not those with more.
        if (filtersFlags.bedRooms>0) {
            filteredChaletList =
                ArrayList(filteredChaletList.filter { it.totalRooms ==  filtersFlags.bedRooms})
        }

        if (filtersFlags.bathRooms>0) {
            filteredChaletList =
                ArrayList(filteredChaletList.filter { it.totalWashRoom ==  filtersFlags.bathRooms})
        }


        // Both sorts are stable, so chalets with equal keys keep their filtered order; popular ones come first.
        if (findViewById<CustomFontRadioButton>(R.id.rb_popular).isChecked) {
            if (filteredChaletList.size > 1) {
                filteredChaletList.sortByDescending { it.isPopular }
            }
        } else {
            if (filteredChaletList.size > 1) {
                filteredChaletList.sortBy { it.priceModel.price }
            }
        }

        updateSrpFilterUi()

        updateList(filteredChaletList)

    }

    /**
     * A non-empty result is shown in a new adapter, together with the filter strip and icon. An
     * empty result hides the list and shows the no-chalets view with the reset button, so the user
     * can clear the filters.
     */
    private fun updateList(filteredChaletList: ArrayList<Chalet>) {

        if (filteredChaletList.size != 0) {
            findViewById<RecyclerView>(R.id.chaletRcyl).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.rl_reset_filters).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_no_chalets).visibility =
                View.GONE
            findViewById<RecyclerView>(R.id.chaletRcyl).adapter = ChaletSrpAdapter(
                this, mPreferencesManager, filteredChaletList,
                this@ChaletSrpActivity
            )
            findViewById<HorizontalScrollView>(R.id.chaletFiltersHorizontalScroll).visibility =
                View.VISIBLE
            findViewById<AppCompatImageView>(R.id.filterImg).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.chaletRcyl).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.rl_reset_filters).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_no_chalets).visibility =
                View.VISIBLE

            findViewById<HorizontalScrollView>(R.id.chaletFiltersHorizontalScroll).visibility =
                View.GONE
            findViewById<AppCompatImageView>(R.id.filterImg).visibility = View.GONE
        }
    }

    /**
     * Colours each filter label skyblue when its filter is active and blue_2 otherwise. All state
     * is read from filtersFlags, so this must run after filtersFlags changes.
     */
    private fun updateSrpFilterUi() {

        //PROPERTY TYPE UI
        if (filtersFlags.selectedPropertyTypeFilter.size > 0) {
            findViewById<AppCompatTextView>(R.id.typeFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.typeFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //PROPERTY TYPE UI

        //AMENITY UI
        if (filtersFlags.selectedAmenityFilter.size > 0) {
            findViewById<AppCompatTextView>(R.id.amenitiesFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.amenitiesFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //AMENITY UI

        //Free Cancellation ui
        if (filtersFlags.freeCancellation) {
            findViewById<AppCompatTextView>(R.id.freecancellationFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.freecancellationFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //Free Cancellation ui

        //Price ui
        if (filtersFlags.priceFilter.isapplied) {
            findViewById<AppCompatTextView>(R.id.priceFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.priceFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //Price ui

        //Beach front ui
        if (filtersFlags.beachFront) {
            findViewById<AppCompatTextView>(R.id.beachFrontFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.beachFrontFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //Beach front ui

        //Bed and Bath Rooms UI
        if (filtersFlags.bedRooms >=2 || filtersFlags.bathRooms >= 2) {
            findViewById<AppCompatTextView>(R.id.roomsAndBedsFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.roomsAndBedsFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //Bed and Bath Rooms UI

        //Area ui
        if (filtersFlags.areaFilterSmall || filtersFlags.areaFilterMedium || filtersFlags.areaFilterLarge) {
            findViewById<AppCompatTextView>(R.id.areaFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.skyblue
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.areaFilterTxt).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_2
                )
            )
        }
        //Area ui

    }

    /**
     * A tap on the type strip starts from a full reset and then selects the tapped type.
     * resetFilters rebuilds the PropertyType objects, so the tapped type is found by its id, not
     * by object identity.
     */
    override fun onPropertyClicked(position: Int, propertyType: PropertyType) {
        resetFilters()
        for (propert in filtersFlags.propertyTypeList) {
            propert.isSelected = false
        }
        selectedPropertyId = propertyType.propertyId

        for (propert in filtersFlags.propertyTypeList) {
            if (propert.propertyId == selectedPropertyId) propert.isSelected = true
        }

        filtersFlags.selectedPropertyTypeFilter =
            ArrayList(filtersFlags.propertyTypeList.filter { it.isSelected }
                .map { it.propertTypeEn })

        applyFilters()
    }

    /**
     * The profile screen receives the chalet id and its English property-type name through the
     * bundle.
     */
    override fun onChaletSelect(chalet: Chalet) {
        val bundle = Bundle()
        bundle.putInt(Constants.CHALETID, chalet.id)
        bundle.putString(Constants.PROPERTY_TYPE, chalet.propertTypeEn)
        CrossFadeUtils.crossFadeAnimation(this, ChaletProfileActivity::class.java, bundle,
            false,
            false
        )
    }

    /**
     * Only flips the tick inside the property-type panel. Nothing is filtered until that panel's
     * Apply, and closing without Apply restores the previous ticks.
     */
    override fun onPropertyFilterSelect(position: Int, propertyType: PropertyType) {
        filtersFlags.propertyTypeList[position].isSelected =
            !filtersFlags.propertyTypeList[position].isSelected
        propertyTypeAdapter?.notifyItemChanged(position)
    }

    /**
     * The filter dialog calls this to run a filter pass on the current filtersFlags.
     */
    override fun onFilterApply() {
        applyFilters()
    }


}
