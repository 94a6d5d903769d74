/*
 * Builds and shows a full-height filter dialog for chalet results, seeded from the shared
 * FiltersFlags object and writing back into it. Construction inflates the layout, fills each
 * filter section from the current flags, and shows the dialog unless the host activity is
 * finishing. Seek bar moves write priceFilter.min and max at once, and Clear resets list
 * selections and price at once. Switches, pickers and area checkboxes are copied into the flags
 * only when Apply is tapped. Apply validates, stores the state, calls the callback and dismisses;
 * Clear resets the dialog but neither notifies nor dismisses.
 */
package com.app.rehlat.vacation.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.vacation.adapter.ChaletAmenityAdapter
import com.app.rehlat.vacation.adapter.PropertyTypeAdapter
import com.app.rehlat.vacation.callbacks.ChaletCallbacks
import com.app.rehlat.vacation.dto.AmenitiesItem
import com.app.rehlat.vacation.dto.FiltersFlags
import com.app.rehlat.vacation.dto.PropertyType

/**
 * Creating an instance is enough to display the dialog, because init builds and shows it. The two
 * adapter fields are kept so clearFilters can refresh whatever lists are on screen.
 */
class ChaletFilterDialog(
    val mContext: Context
    , val activity: Activity
    , val filterApplyCallback: ChaletCallbacks.FilterApply
    , val mPreferencesManager: PreferencesManager
    , val filtersFlags: FiltersFlags
) {
    /**
     * The width is set to the device width in init and the height to match parent, so the dialog
     * covers the screen.
     */
    val dialog: Dialog = Dialog(
        mContext,
        R.style.AppTheme_NoActionBar
    )
    /**
     * Held as a field so the change listener and clearFilters can move the thumbs after
     * initPriceFilter has found the view.
     */
    var rs_price: ChaletRangeSeekBar<Double>? = null
    private var propertyTypeAdapter: PropertyTypeAdapter? = null
    /**
     * Replaced with a new instance whenever the amenity list is expanded or collapsed, so it
     * always refers to the adapter currently attached.
     */
    private var chaletAmenityAdapter: ChaletAmenityAdapter? = null

    /**
     * setContentView must run before any findViewById, and initViews must finish before show so
     * the first frame already reflects the stored flags.
     */
    init {
        dialog.setContentView(R.layout.chalet_filter_dialog)
        dialog.window!!.setLayout(AppUtils.getDeiveWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        val animation: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val chaletFilterLayout = dialog.findViewById<RelativeLayout>(R.id.chaletFilterLayout)
        chaletFilterLayout.animation = animation
        initViews()
        // Showing a dialog over a finishing activity can fail with a bad window token, so in that
        // case it is built but never shown.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Each section is seeded from filtersFlags. The close icon only dismisses, so unapplied
     * switch, picker and checkbox changes are lost, while price and list selections already
     * written to the flags remain.
     */
    private fun initViews() {

        dialog.findViewById<ImageView>(R.id.chaletFilterCloseImg).setOnClickListener {
            dialog.dismiss()
        }

        initPriceFilter()
        initBeachFrontFilter()
        initFreeCancellatonFilter()
        initRoomsFilter()
        initPropertyTypeFilter()
        initAreaFilter()
        initAmenityFilter()

        dialog.findViewById<AppCompatTextView>(R.id.clearTxt).setOnClickListener {
            clearFilters()
        }

        dialog.findViewById<AppCompatTextView>(R.id.applyTxt).setOnClickListener {
            applyFilters()
        }

        // The whole "clear" label is underlined by a span from 0 to its length, replacing whatever
        // text the layout gave clearTxt.
        val buttonClear= mContext.getString(R.string.clear)

        val content = SpannableString(buttonClear)
        content.setSpan(UnderlineSpan(), 0, buttonClear.length, 0)
        dialog.findViewById<AppCompatTextView>(R.id.clearTxt).text=content



    }

    /**
     * Collapsed mode shows slice(0..3), the first four items. For 7 amenities, 4 show at first and
     * the toggle swaps to all 7. Each new adapter wraps the same item objects, so isSelected
     * choices survive toggling.
     */
    private fun initAmenityFilter() {

        dialog.findViewById<AppCompatTextView>(R.id.amenityShowMoreTxt).setOnClickListener {
            // The current mode is read back from the label text, compared with the show_more
            // string, rather than kept in a field.
            if (dialog.findViewById<AppCompatTextView>(R.id.amenityShowMoreTxt).text.toString().equals(mContext.getString(R.string.show_more))){
                dialog.findViewById<AppCompatTextView>(R.id.amenityShowMoreTxt).text=mContext.getString(R.string.show_less)
                chaletAmenityAdapter= ChaletAmenityAdapter(mContext,filtersFlags.amenityList)
                dialog.findViewById<RecyclerView>(R.id.amenityRc).adapter=chaletAmenityAdapter
            }else{
                dialog.findViewById<AppCompatTextView>(R.id.amenityShowMoreTxt).text=mContext.getString(R.string.show_more)
                chaletAmenityAdapter= ChaletAmenityAdapter(mContext,filtersFlags.amenityList.slice(0..3))
                dialog.findViewById<RecyclerView>(R.id.amenityRc).adapter=chaletAmenityAdapter
            }
        }
        // With four or fewer amenities the toggle is hidden and the full list is shown. This also
        // means slice(0..3) only runs when there are at least five items.
        if (filtersFlags.amenityList.size<=4){
            dialog.findViewById<AppCompatTextView>(R.id.amenityShowMoreTxt).visibility=View.GONE
            chaletAmenityAdapter= ChaletAmenityAdapter(mContext,filtersFlags.amenityList)
        }else{
            chaletAmenityAdapter= ChaletAmenityAdapter(mContext,filtersFlags.amenityList.slice(0..3))
           }

        val amenityManager= LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
        dialog.findViewById<RecyclerView>(R.id.amenityRc).layoutManager=amenityManager
        dialog.findViewById<RecyclerView>(R.id.amenityRc).adapter=chaletAmenityAdapter


    }

    /**
     * These booleans are written back only by applyFilters, so the checkboxes show the last
     * applied state.
     */
    private fun initAreaFilter() {

        dialog.findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked=filtersFlags.areaFilterSmall
        dialog.findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked=filtersFlags.areaFilterMedium
        dialog.findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked=filtersFlags.areaFilterLarge


    }

    private fun initPropertyTypeFilter() {

        var propertyTypeManager=LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)

        dialog.findViewById<RecyclerView>(R.id.propertyRc).layoutManager=propertyTypeManager
        // The adapter receives the shared list itself, so isSelected flags set on its items are
        // what applyFilters later reads.
        propertyTypeAdapter=PropertyTypeAdapter(mContext,filtersFlags.propertyTypeList)
        dialog.findViewById<RecyclerView>(R.id.propertyRc).adapter=propertyTypeAdapter
    }

    private fun initRoomsFilter() {

        // clearFilters later sets both pickers to 1, while the validation in applyFilters treats
        // only values of 0 or less as no room choice.
        dialog.findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).value=filtersFlags.bedRooms
        dialog.findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).value=filtersFlags.bathRooms

    }

    private fun initFreeCancellatonFilter() {

        dialog.findViewById<Switch>(R.id.freeCancellationSwitch).isChecked=filtersFlags.freeCancellation

    }

    private fun initBeachFrontFilter() {

        dialog.findViewById<Switch>(R.id.beachFrontSwitch).isChecked=filtersFlags.beachFront


    }

    /**
     * When a price filter was applied, the bounds stay originalMin..originalMax and the thumbs
     * return to finalMin..finalMax. Otherwise the defaults and the selection are reset to the full
     * original range.
     */
    private fun initPriceFilter() {
        rs_price = dialog.findViewById<ChaletRangeSeekBar<Double>>(R.id.rs_price)

        if (filtersFlags.priceFilter.isapplied){
            rs_price?.setRangeValues(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)
            rs_price?.setSelectedMinValue(filtersFlags.priceFilter.finalMin)
            rs_price?.setSelectedMaxValue(filtersFlags.priceFilter.finalMax)
            priceRangeTxtUpdate(filtersFlags.priceFilter.finalMin,filtersFlags.priceFilter.finalMax)
        }else{
            rs_price?.setRangeValues(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)
            rs_price?.setDefaultMaxValue(filtersFlags.priceFilter.originalMax)
            rs_price?.setDefaultMinValue(filtersFlags.priceFilter.originalMin)
            rs_price?.setSelectedMinValue(filtersFlags.priceFilter.originalMin)
            rs_price?.setSelectedMaxValue(filtersFlags.priceFilter.originalMax)
            priceRangeTxtUpdate(filtersFlags.priceFilter.originalMin,filtersFlags.priceFilter.originalMax)
        }
        rs_price?.setOnRangeSeekBarChangeListener(object :
            ChaletRangeSeekBar.OnRangeSeekBarChangeListener<Double> {
            override fun onRangeSeekBarValuesChanged(
                bar: ChaletRangeSeekBar<Double>?,
                minValue: Double?,
                maxValue: Double?
            ) {
                // If the callback reports the same pair already stored, isapplied is cleared and
                // the pair is stored again. With stored 20 and 80, a report of 20 and 80 takes
                // this branch.
                if ( filtersFlags.priceFilter.min==minValue
                    && filtersFlags.priceFilter.max==maxValue ){

                    filtersFlags.priceFilter.isapplied=false
                   filtersFlags.priceFilter.max=maxValue!!
                    filtersFlags.priceFilter.min=minValue!!
                    priceRangeTxtUpdate(minValue,maxValue)
                    rs_price?.setSelectedMinValue(minValue)
                    rs_price?.setSelectedMaxValue(maxValue)
                    return
                }

                // A new pair is stored at once, and a null value becomes 0.0. Thumbs are set back
                // to the reported values so the view and the flags stay in step.
                filtersFlags.priceFilter.max= maxValue ?: 0.0
                filtersFlags.priceFilter.min= minValue ?: 0.0
                priceRangeTxtUpdate(minValue ?: 0.0,maxValue ?: 0.0)
                rs_price?.setSelectedMinValue(minValue)
                rs_price?.setSelectedMaxValue(maxValue)
            }
        })

    }

    /**
     * For Arabic the currency follows each amount, as "amount currency - amount currency".
     * Otherwise it precedes each amount. The formatter is fully qualified because the imported
     * AppUtils is the hotels one.
     */
    private fun priceRangeTxtUpdate(minValue: Double, maxValue: Double) {

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, minValue) + " "+ mPreferencesManager.displayCurrency + " - " +
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, maxValue) + " " +mPreferencesManager.displayCurrency



        }else{
            dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text =mPreferencesManager.displayCurrency + " "+ com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, minValue) + " - "+mPreferencesManager.displayCurrency + " " +
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, maxValue)

        }

    }

    private fun applyFilters(){


        // Amenity names are stored before validation, so a rejected Apply still replaces
        // selectedAmenityFilter.
        val amenityList=filtersFlags.amenityList.filter { it.isSelected }
        filtersFlags.selectedAmenityFilter=ArrayList(amenityList.map { it.nameEn })

        // The toast appears and the dialog stays open only if every clause holds. The first clause
        // is true only when the stored min or max lies outside originalMin..originalMax.
        if ((!(filtersFlags.priceFilter.originalMin<=filtersFlags.priceFilter.min  && filtersFlags.priceFilter.originalMax>=filtersFlags.priceFilter.max))
            // Nothing is selected in any of the filters
            && !dialog.findViewById<Switch>(R.id.beachFrontSwitch).isChecked
            && !dialog.findViewById<Switch>(R.id.freeCancellationSwitch).isChecked
            && dialog.findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).value <= 0
            && dialog.findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).value <= 0
            && !dialog.findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked
            && !dialog.findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked
            && !dialog.findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked
            && amenityList.isEmpty()){
            Toast.makeText(mContext,R.string.please_select_at_least_one_option,Toast.LENGTH_LONG).show()
        } else {
            // isapplied is true only when the chosen range is narrower than the original bounds
            // (max stays 0 until a thumb moves or Clear is used). finalMin and finalMax are what
            // initPriceFilter restores when the dialog next opens.
            filtersFlags.priceFilter.isapplied=filtersFlags.priceFilter.max!=0.0
                    && (filtersFlags.priceFilter.originalMin<filtersFlags.priceFilter.min || filtersFlags.priceFilter.originalMax>filtersFlags.priceFilter.max)
            // finalMin and finalMax are copied even when isapplied is false. With original bounds
            // 10..500, a min of 10 and max of 300 give isapplied true, while 10 and 500 give
            // false.
            filtersFlags.priceFilter.finalMax=filtersFlags.priceFilter.max
            filtersFlags.priceFilter.finalMin=filtersFlags.priceFilter.min

            filtersFlags.beachFront=dialog.findViewById<Switch>(R.id.beachFrontSwitch).isChecked
            filtersFlags.freeCancellation = dialog.findViewById<Switch>(R.id.freeCancellationSwitch).isChecked
            filtersFlags.bedRooms=dialog.findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).value
            filtersFlags.bathRooms=dialog.findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).value
            // Property type selection comes from the isSelected flags on the shared items, and the
            // English names are stored.
            val propertytypeList=filtersFlags.propertyTypeList.filter { it.isSelected }
            filtersFlags.selectedPropertyTypeFilter=ArrayList(propertytypeList.map { it.propertTypeEn })

            // The list is cleared first so repeated Apply calls never duplicate entries. It is
            // rebuilt in the order small, medium, large.
            filtersFlags.selectedAreaFilter.clear()
            if (dialog.findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked){
                filtersFlags.selectedAreaFilter.add("small")
                filtersFlags.areaFilterSmall=true
            }else{
                filtersFlags.areaFilterSmall=false
            }
            if (dialog.findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked){
                filtersFlags.selectedAreaFilter.add("medium")
                filtersFlags.areaFilterMedium=true
            }else{
                filtersFlags.areaFilterMedium=false
            }
            if (dialog.findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked){
                filtersFlags.selectedAreaFilter.add("large")
                filtersFlags.areaFilterLarge=true
            }else{
                filtersFlags.areaFilterLarge=false
            }
            // Every flag is updated before the callback runs, so the listener sees the complete
            // new state.
            filterApplyCallback.onFilterApply()
            dialog.dismiss()

        }

    }

    /**
     * Price bounds, price min and max, and list item selections in the shared flags are reset
     * right away. beachFront, freeCancellation, the room counts and the area booleans change only
     * if Apply follows.
     */
    private fun clearFilters(){

        rs_price?.setRangeValues(filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)
        rs_price?.setDefaultMaxValue(filtersFlags.priceFilter.originalMax)
        rs_price?.setDefaultMinValue(filtersFlags.priceFilter.originalMin)
        rs_price?.setSelectedMinValue(filtersFlags.priceFilter.originalMin)
        rs_price?.setSelectedMaxValue(filtersFlags.priceFilter.originalMax)

        //clear price
        filtersFlags.priceFilter.max= filtersFlags.priceFilter.originalMax
        filtersFlags.priceFilter.min= filtersFlags.priceFilter.originalMin
        priceRangeTxtUpdate( filtersFlags.priceFilter.originalMin, filtersFlags.priceFilter.originalMax)

        //clear BeachFront
        dialog.findViewById<Switch>(R.id.beachFrontSwitch).isChecked=false

        //clear freeCancellation

        dialog.findViewById<Switch>(R.id.freeCancellationSwitch).isChecked=false

        //clear rooms

        dialog.findViewById<ChaletNumberPicker>(R.id.bedRoomsNumberPicker).value=1
        // After Clear both pickers read 1, so the room clauses of the Apply validation are false.
        dialog.findViewById<ChaletNumberPicker>(R.id.bathRoomsNumberPicker).value=1

        //clear propertyType
        filtersFlags.propertyTypeList.forEach {
            it.isSelected=false
        }
        // Only the currently attached adapter is refreshed. Its items are the shared list objects,
        // so the cleared flags show at once.
        propertyTypeAdapter?.notifyDataSetChanged()

        //clear areaFilter

        dialog.findViewById<AppCompatCheckBox>(R.id.smallAraeCb).isChecked=false
        dialog.findViewById<AppCompatCheckBox>(R.id.mediumAraeCb).isChecked=false
        dialog.findViewById<AppCompatCheckBox>(R.id.largeAraeCb).isChecked=false

        //clear amenity

        filtersFlags.amenityList.forEach {
            it.isSelected=false
        }
        // In collapsed mode the adapter holds only the first four items. Hidden items are still
        // cleared, because the loop runs over the full shared list.
        chaletAmenityAdapter?.notifyDataSetChanged()




    }




}
