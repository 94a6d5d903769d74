/*
 * Shows a full-width calendar dialog for booking a chalet. The user picks one of four package
 * filters (weekend, weekday, exact dates, one week) and then a date, and that date's package
 * drives the price row and the pay button. The constructor sets the starting filter, inflates the
 * layout and calls initViews. initViews wires the filter buttons, month arrows, close and pay
 * buttons, then replays a click on the starting filter. Date taps arrive from ChaletsMonthsAdapter
 * through an inner DateSelectCallback, which rebuilds selectedDatesList, reprices the dialog and
 * forwards the result to the caller's callback. filterSelection and selectedDatesList are the
 * state every handler reads, and the adapter keeps its own copy of the filter that each show
 * method keeps in step.
 */
package com.app.rehlat.vacation.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.vacation.adapter.ChaletsMonthsAdapter
import com.app.rehlat.vacation.callbacks.DateSelectCallback
import com.app.rehlat.vacation.dto.ChaletCalendarModel
import com.app.rehlat.vacation.dto.ChaletDateModel
import com.app.rehlat.vacation.dto.PropertyPriceModel
import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.app.rehlat.vacation.utils.Constants
import com.app.rehlat.vacation.views.ChaletCustomRecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * calendarList holds one ChaletCalendarModel per month page and is indexed by pager position, so
 * it must contain at least one month because index 0 is read during setup. dateSelectionGroup
 * picks the starting filter. selectedDatePackage, when not null, is shown as already chosen.
 */
class ChaletCalendarDialog(
    val mContext: Context,
    val activity: Activity,
    val calendarList: java.util.ArrayList<ChaletCalendarModel>,
    val dateSelectCallback: DateSelectCallback,
    val propertyPricesListResponse: PropertyPricesListResponse,
    val dateSelectionGroup: Int,
    val selectedDatePackage: PropertyPriceModel?
) {

    var monthsVerticalAdapter: ChaletsMonthsAdapter? = null
    /**
     * The filter currently applied. It is overwritten from dateSelectionGroup in init before
     * initViews reads it, so this default only matters until then.
     */
    var filterSelection = WEEKEND_FILTER
    /**
     * Holds every calendar date whose package check-in/check-out matches the last tapped date,
     * across all months. Element 0 decides the price shown and whether a filter button keeps the
     * pay button visible.
     */
    val selectedDatesList = arrayListOf<ChaletDateModel>()
    val mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)
    /**
     * The single dialog whose content view every findViewById call in this class searches, so
     * setContentView in init must run before any of them.
     */
    val dialog: Dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)

    companion object {
        val WEEKEND_FILTER: Int = 1
        val WEEKDAY_FILTER: Int = 2
        val EXACT_DAY_FILTER: Int = 3
        val ONE_WEEK_FILTER: Int = 4
    }

    /**
     * The order matters: the filter is copied first, then the layout is set, then views are wired.
     * initViews both reads filterSelection and looks up views that only exist after
     * setContentView.
     */
    init {

        filterSelection = dateSelectionGroup
        dialog.setContentView(R.layout.chalet_calendar_dialog_layout)
        // The non-null assertion assumes a Dialog built from a Context always has a window, which
        // holds for a dialog that has not been dismissed.
        val window: Window = dialog.window!!
        window.setLayout(AppUtils.getDeiveWidth(mContext), LayoutParams.MATCH_PARENT)
        val popUp = AnimationUtils.loadAnimation(
            mContext,
            R.anim.popup_show
        )
        dialog.findViewById<RelativeLayout>(R.id.chaletCalendarLayout).animation = popUp
        initViews()
        // Showing a dialog on an activity that is finishing can fail with a window token error, so
        // the dialog is built but not shown in that case.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    private fun initViews() {

        // Each filter button is visible and clickable only when its price list in the response is
        // non-empty. When the list is empty no listener is attached, so a later performClick on
        // that button does nothing.
        if (propertyPricesListResponse.weekEndChaletPriceList.size > 0)
        {
            dialog.findViewById<AppCompatTextView>(R.id.weekEndsFilterBtn).setOnClickListener {
                showWeekendDates()
                // Keeps the pay button only if the current selection belongs to this filter. For
                // example, after picking a weekday package, first element weekDaySelected is true
                // and weekEndSelected is false, so switching to weekends hides the price row and
                // pay button.
                if(selectedDatesList.size>0 && selectedDatesList[0].weekEndSelected)
                {
                    dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.VISIBLE
                    dialog.findViewById<LinearLayout>(R.id.priceContainerLlt).visibility=View.VISIBLE
                }
                else
                {
                    dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.GONE
                    dialog.findViewById<LinearLayout>(R.id.priceContainerLlt).visibility=View.GONE
                }
            }

            dialog.findViewById<AppCompatTextView>(R.id.weekEndsFilterBtn).visibility = View.VISIBLE
        }
        else
        {
            dialog.findViewById<AppCompatTextView>(R.id.weekEndsFilterBtn).visibility = View.GONE
        }
        if (propertyPricesListResponse.weekDayChaletPriceList.size > 0)
        {
            dialog.findViewById<AppCompatTextView>(R.id.weekDaysFilterBtn).setOnClickListener {
                showWeekDayDates()
                if(selectedDatesList.size>0 && selectedDatesList[0].weekDaySelected)
                {
                    dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.VISIBLE
                    dialog.findViewById<LinearLayout>(R.id.priceContainerLlt).visibility=View.VISIBLE
                }
                else
                {
                    dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.GONE
                    dialog.findViewById<LinearLayout>(R.id.priceContainerLlt).visibility=View.GONE
                }

            }
            dialog.findViewById<AppCompatTextView>(R.id.weekDaysFilterBtn).visibility = View.VISIBLE
        } else dialog.findViewById<AppCompatTextView>(R.id.weekDaysFilterBtn).visibility = View.GONE
        // Unlike the other three buttons, this listener leaves the price row and pay button as
        // they were; it only switches the filter.
        if (propertyPricesListResponse.oneDayChaletPriceList.size > 0)
        {
            dialog.findViewById<AppCompatTextView>(R.id.exactDatesFilterBtn).setOnClickListener {
                showExactDates()
            }
            dialog.findViewById<AppCompatTextView>(R.id.exactDatesFilterBtn).visibility = View.VISIBLE
        }
        else dialog.findViewById<AppCompatTextView>(R.id.exactDatesFilterBtn).visibility = View.GONE
        if (propertyPricesListResponse.oneWeekChaletPriceList.size > 0)
        {
            dialog.findViewById<AppCompatTextView>(R.id.oneWeekFilterBtn).setOnClickListener {
                showWeekDates()
                if(selectedDatesList.size>0 && selectedDatesList[0].oneWeekSelected)
                {
                    dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.VISIBLE
                    dialog.findViewById<LinearLayout>(R.id.priceContainerLlt).visibility=View.VISIBLE
                }
                else
                {
                    dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.GONE
                    dialog.findViewById<LinearLayout>(R.id.priceContainerLlt).visibility=View.GONE
                }
            }
            dialog.findViewById<AppCompatTextView>(R.id.oneWeekFilterBtn).visibility = View.VISIBLE
        }
        else dialog.findViewById<AppCompatTextView>(R.id.oneWeekFilterBtn).visibility = View.GONE
        // The pay button only hands control to the caller; the chosen dates were already passed on
        // through onFinalDateSelection when the date was tapped.
        dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).setOnClickListener {
            dateSelectCallback.navigateToGuestScreen()
        }

        // The custom view's scrolling is turned off, so months change only through the arrow
        // buttons below, one page per tap.
        dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).setScrollEnabled(false)
        dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).itemAnimator = null
        dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets the starting filter and an inner callback. Only onDateSelect and
        // dateDeSelect do work here. The other two methods are empty because the adapter's events
        // are translated into the outer dateSelectCallback by onDateSelect and the pay button.
        monthsVerticalAdapter = ChaletsMonthsAdapter(mContext, calendarList, filterSelection,
            object : DateSelectCallback {
                override fun navigateToGuestScreen() {

                }

                // Collects every date in every month whose package has the same getCinCout value
                // as the tapped date, and sets the flag for the active filter on each. This makes
                // a multi-night package highlight all its nights even across a month boundary.
                override fun onDateSelect(date: ChaletDateModel) {
                    // Only the list is emptied here; the flags set by earlier selections stay on
                    // the models until dateDeSelect clears them through deSelectDates.
                    selectedDatesList.clear()
                    for (model in calendarList) {
                        // These branches compare against the Constants values, while the buttons
                        // set the companion values; a filter matching none of the first three
                        // falls through to the exact-dates branch.
                        if (filterSelection == Constants.WEEKEND_FILTER) {
                            val weekEndDateList: List<ChaletDateModel> = model.dates
                                .filter { chaletDateModel: ChaletDateModel ->
                                    chaletDateModel.propertyPriceModel?.getCinCout().equals(
                                        date.propertyPriceModel?.getCinCout()
                                    )
                                }
                            weekEndDateList.forEach { x: ChaletDateModel -> x.weekEndSelected = true }
                            selectedDatesList.addAll(weekEndDateList)
                        } else if (filterSelection == Constants.WEEKDAY_FILTER) {
                            val weekDayList: List<ChaletDateModel> = model.dates
                                .filter { chaletDateModel: ChaletDateModel ->
                                    chaletDateModel.propertyPriceModel?.getCinCout().equals(
                                        date.propertyPriceModel?.getCinCout()
                                    )
                                }
                            weekDayList.forEach { x: ChaletDateModel -> x.weekDaySelected = true }
                            selectedDatesList.addAll(weekDayList)
                        } else if (filterSelection == Constants.ONE_WEEK_FILTER) {
                            // One-week packages live in oneWeekPropertyPriceModel, so matching
                            // uses that field instead of propertyPriceModel.
                            val weekList: List<ChaletDateModel> = model.dates
                                .filter { chaletDateModel: ChaletDateModel ->
                                    chaletDateModel.oneWeekPropertyPriceModel?.getCinCout().equals(
                                        date.oneWeekPropertyPriceModel?.getCinCout()
                                    )
                                }
                            weekList.forEach { x: ChaletDateModel -> x.oneWeekSelected = true }
                            selectedDatesList.addAll(weekList)
                        } else {
                            val dateModelsList: List<ChaletDateModel> = model.dates
                                .filter { chaletDateModel: ChaletDateModel ->
                                    chaletDateModel.propertyPriceModel?.getCinCout().equals(
                                        date.propertyPriceModel?.getCinCout()
                                    )
                                }
                            dateModelsList.forEach { x: ChaletDateModel -> x.isSelected = true }
                            selectedDatesList.addAll(dateModelsList)
                        }
                    }
                    // updatePrice reads selectedDatesList[0], so it relies on at least one date
                    // matching. The tapped date itself normally matches, since it is one of the
                    // dates in calendarList.
                    updatePrice()
                    // The refresh is posted to run after the current tap is handled, rather than
                    // rebinding the adapter from inside its own callback.
                    dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).post {
                        monthsVerticalAdapter?.notifyDataSetChanged()
                    }
                    dateSelectCallback.onFinalDateSelection(
                        selectedDatesList,
                        filterSelection
                    )
                }


                // Clears every selection flag on every date so the adapter can redraw with nothing
                // highlighted; selectedDatesList itself is not emptied.
                override fun dateDeSelect() {
                    deSelectDates()
                }

                override fun onFinalDateSelection(
                    selectedDates: ArrayList<ChaletDateModel>,
                    filterSelection: Int
                ) {

                }
            })
            .apply {
                // Inside apply this names the adapter's own filterSelection, not the dialog's
                // field. The performClick below then sets both to the real starting filter.
                filterSelection = WEEKEND_FILTER
            }
        dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).adapter = monthsVerticalAdapter
        dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).isNestedScrollingEnabled = false
        // Replaying the click runs the same path as a user tap, so the filter field, the adapter,
        // the button backgrounds, the weekday colours and the pay button visibility all match the
        // starting filter.
        if(filterSelection==WEEKEND_FILTER)
        {
            dialog.findViewById<AppCompatTextView>(R.id.weekEndsFilterBtn).performClick()
        }
        else if(filterSelection==WEEKDAY_FILTER)
        {
            dialog.findViewById<AppCompatTextView>(R.id.weekDaysFilterBtn).performClick()
        }
        else if(filterSelection==ONE_WEEK_FILTER)
        {
            dialog.findViewById<AppCompatTextView>(R.id.oneWeekFilterBtn).performClick()
        }
        else
            dialog.findViewById<AppCompatTextView>(R.id.exactDatesFilterBtn).performClick()

        // Restore the package that was chosen before the dialog was opened
        if(selectedDatePackage!=null)
        {
            // Builds a single stand-alone date model carrying the earlier package with the flag
            // for the current filter set. This is only enough for updatePrice to show the price
            // and label; the calendar dates themselves are not marked.
            var chaletDateModel1: ChaletDateModel
            if(filterSelection== Constants.WEEKEND_FILTER)
                chaletDateModel1=ChaletDateModel(propertyPriceModel = selectedDatePackage, weekEndSelected = true)
            else if(filterSelection== Constants.WEEKDAY_FILTER)
                chaletDateModel1=ChaletDateModel(propertyPriceModel = selectedDatePackage, weekDaySelected = true)
            else if(filterSelection== Constants.ONE_WEEK_FILTER)
                chaletDateModel1=ChaletDateModel(oneWeekPropertyPriceModel = selectedDatePackage, oneWeekSelected = true)
            else
                chaletDateModel1=ChaletDateModel(propertyPriceModel = selectedDatePackage, isSelected = true)

            // Adding before updatePrice meets its non-empty precondition, so an earlier package
            // reopens with its price and pay button visible.
            selectedDatesList.add(chaletDateModel1)
            updatePrice()
        }
        // The header starts on the first month, which is also the first page of the pager.
        updateCurrentMonthTxtView(calendarList[0])
        changeWeeksColors()
        // The dialog opens on the first month, so there is no earlier page to go back to.
        dialog.findViewById<AppCompatImageView>(R.id.iv_previous_month).visibility=View.GONE
        // Goes back one page from the first visible item. For example, on page 2 the target is 1
        // and the arrow stays visible; on page 1 the target is 0 and the arrow hides. The next
        // arrow is always shown, since there is now a page after this one.
        dialog.findViewById<AppCompatImageView>(R.id.iv_previous_month).setOnClickListener { view: View? ->
            val positionToSnap =
                (dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
            dialog.findViewById<AppCompatImageView>(R.id.iv_previous_month).visibility =
                if (positionToSnap == 0) View.GONE else View.VISIBLE
            dialog.findViewById<AppCompatImageView>(R.id.iv_next_month).visibility = View.VISIBLE
            updateCurrentMonthTxtView(calendarList[positionToSnap])
            dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates)
                .smoothScrollToPosition(positionToSnap)
        }
        // Goes forward one page. For example, with 12 months and page 10 visible, the target is
        // 11, which is at least 12 - 1, so the next arrow hides on the last month. The header text
        // is updated before the scroll starts.
        dialog.findViewById<AppCompatImageView>(R.id.iv_next_month).setOnClickListener { view: View? ->
            val positionToSnap =
                (dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
            dialog.findViewById<AppCompatImageView>(R.id.iv_next_month).visibility =
                if (positionToSnap >= calendarList.size - 1) View.GONE else View.VISIBLE
            dialog.findViewById<AppCompatImageView>(R.id.iv_previous_month).visibility = View.VISIBLE
            updateCurrentMonthTxtView(calendarList[positionToSnap])
            dialog.findViewById<ChaletCustomRecyclerView>(R.id.rv_chalet_dates)
                .smoothScrollToPosition(positionToSnap)
        }

        dialog.findViewById<AppCompatImageView>(R.id.iv_close_calendar).setOnClickListener { view: View? ->
            dialog.dismiss() }

    }

    private fun updatePrice() {
        val priceContainerLlt: LinearLayout =
            dialog.findViewById(R.id.priceContainerLlt)
        val price: Int
        // Precondition: selectedDatesList is non-empty, since element 0 is read without a check.
        // One-week packages are priced from oneWeekPropertyPriceModel, every other filter from
        // propertyPriceModel. A missing model or price gives 0, which hides the price row
        // and the pay button.
        if( filterSelection!=ONE_WEEK_FILTER)
            price = selectedDatesList[0].propertyPriceModel?.price ?: 0
        else
            price = selectedDatesList[0].oneWeekPropertyPriceModel?.price ?: 0
        if (price > 0) {
            // The text is built as the currency for the user's saved domain, two spaces, then the
            // formatted price and a trailing space.
            dialog.findViewById<AppCompatTextView>(R.id.priceTxt).text = com.app.rehlat.common.utils.AppUtils.getCurrencyUsingDomainNameEnAr(
                mContext,
                mPreferencesManager.userSelectedDomainName
            ) + "  " + com.app.rehlat.common.utils.AppUtils.formatNumber(price) + " "
            // The label follows the active filter. Any value other than the three Constants
            // checked gives the exact-dates text.
            dialog.findViewById<AppCompatTextView>(R.id.packageTypeTxt).text=if(filterSelection== Constants.WEEKEND_FILTER) mContext.getString(R.string.d3_2N_Weekend) else if(filterSelection== Constants.WEEKDAY_FILTER)
                mContext.getString(R.string.d4_3N_Weekday) else if(filterSelection== Constants.ONE_WEEK_FILTER) mContext.getString(R.string.d7_6N_One_Week) else mContext.getString(R.string.exact_dates )
            priceContainerLlt.visibility = View.VISIBLE
            dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.VISIBLE
        } else {
            priceContainerLlt.visibility = View.GONE
            dialog.findViewById<AppCompatTextView>(R.id.paySecurelyBtn).visibility=View.GONE
        }
    }

    /**
     * Builds the header as the month name from the model plus its year. Only the year is copied
     * into the calendar; the other fields keep today's values and are not shown.
     */
    private fun updateCurrentMonthTxtView(calendarModel: ChaletCalendarModel) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar[Calendar.YEAR] = calendarModel.year
        val loggedInLanguage = LocaleHelper.getLanguage(mContext)
        when {
            // For an Arabic UI the year goes through SimpleDateFormat with an Arabic locale, so it
            // is written the way that locale formats numbers. Any other language gets the plain
            // integer.
            loggedInLanguage.equals("ar", ignoreCase = true) -> {
                val year = SimpleDateFormat("yyyy", Locale("ar")).format(calendar.time)
                dialog.findViewById<AppCompatTextView>(R.id.tv_c_month).text =
                    calendarModel.month + " " + year
            }

            else -> {
                dialog.findViewById<AppCompatTextView>(R.id.tv_c_month).text =
                    calendarModel.month + " " + calendar[Calendar.YEAR]
            }
        }
    }

    /**
     * Each show method follows the same steps: update the dialog's filter, push it to the adapter,
     * recolour the weekday header and filter buttons, then rebind every month. Skipping the
     * adapter step would leave the cells drawn for the previous filter.
     */
    private fun showWeekendDates() {
        filterSelection = WEEKEND_FILTER
        monthsVerticalAdapter?.filterSelection = filterSelection
        changeWeeksColors()
        changeFiltersBackground()
        monthsVerticalAdapter?.notifyDataSetChanged()
    }

    private fun showWeekDayDates() {
        filterSelection = WEEKDAY_FILTER
        monthsVerticalAdapter?.filterSelection = filterSelection
        changeWeeksColors()
        changeFiltersBackground()
        monthsVerticalAdapter?.notifyDataSetChanged()
    }

    private fun showExactDates() {
        filterSelection = EXACT_DAY_FILTER
        monthsVerticalAdapter?.filterSelection = filterSelection
        changeWeeksColors()
        changeFiltersBackground()
        monthsVerticalAdapter?.notifyDataSetChanged()
    }
    /**
     * Walks every date of every month and clears all four selection flags, whatever the active
     * filter is, then rebinds the calendar.
     */
    private fun deSelectDates() {
        for(model in calendarList) {
            for(model1 in model.dates)
            {
                model1.weekEndSelected=false
                model1.weekDaySelected=false
                model1.oneWeekSelected=false
                model1.isSelected=false
            }
        }
        monthsVerticalAdapter?.notifyDataSetChanged()
    }

    private fun showWeekDates() {
        filterSelection = ONE_WEEK_FILTER
        monthsVerticalAdapter?.filterSelection = filterSelection
        changeWeeksColors()
        changeFiltersBackground()
        monthsVerticalAdapter?.notifyDataSetChanged()
    }

    /**
     * Gives the active filter button the blue background and sky-blue text, and every other button
     * the grey background and blue_2 text, so exactly one button looks selected.
     */
    private fun changeFiltersBackground() {
        dialog.findViewById<AppCompatTextView>(R.id.weekEndsFilterBtn).setBackgroundResource(if (filterSelection == WEEKEND_FILTER) R.drawable.chalet_calendar_week_bg_blue_30dp else R.drawable.chalet_calendar_week_bg_greay_30dp)
        dialog.findViewById<AppCompatTextView>(R.id.weekDaysFilterBtn).setBackgroundResource(if (filterSelection == WEEKDAY_FILTER) R.drawable.chalet_calendar_week_bg_blue_30dp else R.drawable.chalet_calendar_week_bg_greay_30dp)
        dialog.findViewById<AppCompatTextView>(R.id.exactDatesFilterBtn).setBackgroundResource(if (filterSelection == EXACT_DAY_FILTER) R.drawable.chalet_calendar_week_bg_blue_30dp else R.drawable.chalet_calendar_week_bg_greay_30dp)
        dialog.findViewById<AppCompatTextView>(R.id.oneWeekFilterBtn).setBackgroundResource(if (filterSelection == ONE_WEEK_FILTER) R.drawable.chalet_calendar_week_bg_blue_30dp else R.drawable.chalet_calendar_week_bg_greay_30dp)
        dialog.findViewById<AppCompatTextView>(R.id.weekEndsFilterBtn).setTextColor(if (filterSelection == WEEKEND_FILTER) Color.parseColor(mContext.getString(R.color.skyblue)) else Color.parseColor(mContext.getString(R.color.blue_2)))
        dialog.findViewById<AppCompatTextView>(R.id.weekDaysFilterBtn).setTextColor(if (filterSelection == WEEKDAY_FILTER) Color.parseColor(mContext.getString(R.color.skyblue)) else Color.parseColor(mContext.getString(R.color.blue_2)))
        dialog.findViewById<AppCompatTextView>(R.id.exactDatesFilterBtn).setTextColor(if (filterSelection == EXACT_DAY_FILTER) Color.parseColor(mContext.getString(R.color.skyblue)) else Color.parseColor(mContext.getString(R.color.blue_2)))
        dialog.findViewById<AppCompatTextView>(R.id.oneWeekFilterBtn).setTextColor(if (filterSelection == ONE_WEEK_FILTER) Color.parseColor(mContext.getString(R.color.skyblue)) else Color.parseColor(mContext.getString(R.color.blue_2)))
    }

    /**
     * Sun to Wed are highlighted in blue_2 only under the weekend filter, and Thu to Sat only
     * under the weekday filter. Under the exact-date and one-week filters all seven labels use
     * indigo_black.
     */
    private fun changeWeeksColors() {
        dialog.findViewById<AppCompatTextView>(R.id.sunTxt).setTextColor(if (filterSelection == WEEKEND_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
        dialog.findViewById<AppCompatTextView>(R.id.monTxt).setTextColor(if (filterSelection == WEEKEND_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
        dialog.findViewById<AppCompatTextView>(R.id.tueTxt).setTextColor(if (filterSelection == WEEKEND_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
        dialog.findViewById<AppCompatTextView>(R.id.wedTxt).setTextColor(if (filterSelection == WEEKEND_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
        dialog.findViewById<AppCompatTextView>(R.id.thuTxt).setTextColor(if (filterSelection == WEEKDAY_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
        dialog.findViewById<AppCompatTextView>(R.id.friTxt).setTextColor(if (filterSelection == WEEKDAY_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
        dialog.findViewById<AppCompatTextView>(R.id.satTxt).setTextColor(if (filterSelection == WEEKDAY_FILTER) Color.parseColor(mContext.getString(R.color.blue_2)) else Color.parseColor(mContext.getString(R.color.indigo_black)))
    }
}
