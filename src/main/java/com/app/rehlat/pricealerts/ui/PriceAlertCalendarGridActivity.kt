/*
 * Shows a route's one-way fares as a month calendar so the user can pick a departure date for a
 * price alert. onCreate reads the two cities from the intent and calls getFares, whose observer
 * stores the fares and calls createCalendar. createCalendar builds one PriceWatchCalendar per
 * month through printMonth, then setAdapter picks a vertical month list or a two-column grid. The
 * CalendarCallback methods switch to the vertical list and track the tapped day in selectedDate
 * and calendarList. The select-date button checks the Application's saved alerts before
 * navigateToNextScreen opens PriceAlertsViewActivity.
 */
package com.app.rehlat.pricealerts.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.pricealerts.adapters.MonthsVerticalAdapter
import com.app.rehlat.pricealerts.dto.Domain
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.PriceWatchCalendar
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.app.rehlat.pricealerts.interfaces.CalendarCallback
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.material.snackbar.Snackbar
import com.quarotia.calendar.MonthRecyclerAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

class PriceAlertCalendarGridActivity : BaseActivity(), CalendarCallback {
    lateinit var mContext: Context
    var monthsVerticalAdapter: MonthsVerticalAdapter? = null
    lateinit var pricealertViewmodel: PriceAlertViewModel
    var domain: Domain? = null
    private var fromCity: GetCitiesBean = GetCitiesBean()
    private var toCity: GetCitiesBean = GetCitiesBean()

    private var priceWatchList: java.util.ArrayList<PriceWatch> = java.util.ArrayList()
    private var selectedDate: PriceWatch = PriceWatch()
    /**
     * Days per month indexed by Calendar.MONTH (0 = January); February holds 28 and printMonth
     * adds the 29th in leap years.
     */
    val daysOfMonth =
        intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

    /**
     * Shared month model: createCalendar appends to it, onMonthClicked hands it to a new vertical
     * adapter, and onDateClicked edits its cells in place.
     */
    var calendarList: java.util.ArrayList<PriceWatchCalendar> = java.util.ArrayList()

    /**
     * Sends a save-alert request for the current selectedDate on this route, showing the progress
     * layout first. Unlike navigateToNextScreen it sets no LUID. The observer compares the
     * response's ApiStatus with ok, ignoring case.
     */
    private fun savePriceWatch() {
        findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.VISIBLE

        val savePriceAlert = SavePriceAlert()
        savePriceAlert.currency = mPreferencesManager.currencyType
        savePriceAlert.createdBy = mPreferencesManager.profileUserMail
        savePriceAlert.currentFare = selectedDate.currentFare
        savePriceAlert.fromCity = fromCity.airportCode
        savePriceAlert.toCity = toCity.airportCode
        savePriceAlert.departDate = selectedDate.date
        savePriceAlert.domain = mPreferencesManager.userSelectedDomainName
        savePriceAlert.isOpt = true

        val curr = LocaleHelper.getLanguage(this)
        val language = curr.uppercase()
        savePriceAlert.language = language
        savePriceAlert.tripType = "OneWay"

        pricealertViewmodel.savePriceAlert(this, savePriceAlert).observe(this,
            { jsonObject ->

                if (jsonObject != null && jsonObject["ApiStatus"] != null &&
                    (jsonObject["ApiStatus"]!!.asString).equals("ok", ignoreCase = true)) {

                }
            })
    }

    /**
     * Order matters: the view model must exist and mContext must be set before getFares runs,
     * because its observer, createCalendar and printMonth read both. Without intent extras
     * getFares is never called, so the shimmer keeps running and no calendar is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_alert_grid)
        pricealertViewmodel = ViewModelProviders.of(this).get(PriceAlertViewModel::class.java)
        findViewById<RecyclerView>(R.id.rv_months).visibility = View.GONE

        domain = AppUtil.getCurrencySelected(mPreferencesManager.currencyType)
        mContext = this

        // Reset before fares load, so printMonth's isShow check compares cells with this reset
        // value and not with a date chosen on an earlier visit.
        mPreferencesManager.selectedPriceWatchDate = ""

        findViewById<ShellLoadingLayout>(R.id.rl_shimmer).startShimmerAnimation()

        if (intent.extras != null) {
            // Both extras are cast straight to GetCitiesBean, so the starting screen must put
            // Serializable city beans under these exact keys.
            fromCity = intent.extras!!.getSerializable("fromCity") as GetCitiesBean
            toCity = intent.extras!!.getSerializable("toCity") as GetCitiesBean
            getFares()
        }

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.tv_select_date).setOnClickListener {

            val application = mContext.getApplicationContext() as Application
            val priceAlerts: List<PriceAlert>? = application.getPriceAlerts()

            // Three cases by saved-alert count: 1 to 4 alerts go through a duplicate check, 5 or
            // more show the limit message, and a null or empty list goes straight on.
            if (priceAlerts != null && priceAlerts.size != 0 && priceAlerts.size < 5) {
                // Same key format as PriceAlert.identifier is matched against, e.g. origin code,
                // destination code and the picked date joined by underscores.
                var identifier = fromCity.airportCode + "_" + toCity.airportCode + "_" + selectedDate.date

                val savedAlerts =
                    priceAlerts.filterTo(java.util.ArrayList(), { it.identifier.equals(identifier) })

                if (savedAlerts.size != 0) {

                    var snakcbar = Snackbar.make(
                        findViewById<RelativeLayout>(R.id.rl_price_calendar),
                        mContext.getString(R.string.same_itinery_exists),
                        Snackbar.LENGTH_LONG
                    )
                    snakcbar.setAction(mContext.getString(R.string.ok_text), View.OnClickListener {
                        snakcbar.dismiss()
                    })

                    val snackbarView = snakcbar.getView()
                    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                    // Lets the longer limit and duplicate messages wrap to three lines instead of
                    // being cut off.
                    textView.maxLines = 3
                    snakcbar.show()

                } else {
                    navigateToNextScreen()
                }

            } else if (priceAlerts != null && priceAlerts.size >= 5) {

                var snakcbar = Snackbar.make(
                    findViewById<RelativeLayout>(R.id.rl_price_calendar),
                    mContext.getString(R.string.rehlat_price_watch_delete),
                    Snackbar.LENGTH_LONG
                )
                snakcbar.setAction(mContext.getString(R.string.ok_text), View.OnClickListener {
                    snakcbar.dismiss()
                })

                val snackbarView = snakcbar.getView()
                val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                textView.maxLines = 3
                snakcbar.show()

            } else {
                navigateToNextScreen()
            }
        }
    }

    /**
     * The SavePriceAlert built here is not sent; it only gathers the fields copied into the
     * PriceAlert that PriceAlertsViewActivity receives, marked as not yet opted with an opted fare
     * of 0.0.
     */
    private fun navigateToNextScreen() {
        val savePriceAlert = SavePriceAlert()
        savePriceAlert.currency = mPreferencesManager.currencyType
        savePriceAlert.createdBy = mPreferencesManager.profileUserMail
        savePriceAlert.currentFare = selectedDate.currentFare
        savePriceAlert.fromCity = fromCity.airportCode
        savePriceAlert.toCity = toCity.airportCode
        savePriceAlert.departDate = selectedDate.date
        savePriceAlert.domain = mPreferencesManager.userSelectedDomainName
        savePriceAlert.isOpt = true

        val curr = LocaleHelper.getLanguage(this)
        val language = curr.uppercase()
        savePriceAlert.language = language
        savePriceAlert.setLUID(mPreferencesManager.getWebEngageID())
        savePriceAlert.tripType = "OneWay"

        var bundle = Bundle()
        val alert = PriceAlert()
        alert.fromCity = savePriceAlert.fromCity
        alert.toCity = savePriceAlert.toCity
        alert.currency = mPreferencesManager.currencyType
        alert.currentFare = savePriceAlert.currentFare
        alert.optedFare = 0.0
        alert.departDate = savePriceAlert.departDate
        alert.isOpted = false

        bundle.putSerializable("SavedAlert", alert)
        bundle.putSerializable("fromCity", fromCity)
        bundle.putSerializable("toCity", toCity)

        var priceWatchBundle = Bundle()
        // Strips the dashes from the padded YYYY-MM-DD date that printMonth wrote, giving an
        // eight-digit YYYYMMDD integer for analytics.
        priceWatchBundle.putInt("watch_date",
            savePriceAlert.departDate.replace("-", "").toInt())
        // Fare extremes and the picked fare come from the tapped PriceWatch cell, whose fields
        // printMonth filled from the matching fare.
        priceWatchBundle.putDouble("highest_calender_fare", selectedDate.finalMax)
        priceWatchBundle.putDouble("lowest_calender_fare", selectedDate.min)
        priceWatchBundle.putDouble("selected_calendar_fare", selectedDate.currentFare)

        var fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this@PriceAlertCalendarGridActivity)
        fireBaseAnalyticsTracker.pricewatctEventsWithBundle(mContext, priceWatchBundle, "u_pw_selectdate")

        CrossFadeUtils.crossFadeAnimation(
            this,
            PriceAlertsViewActivity::class.java,
            bundle, true, false
        )
    }

    /**
     * Asks for the calendar fares from today onward and, when they arrive, hides the shimmer,
     * builds the calendar and fills the min, max and average labels.
     */
    private fun getFares() {
        val getFares = GetFares()
        val calendar = Calendar.getInstance()

        // Month and day are not zero-padded here, so month 3, day 5 gives year-3-5, unlike the
        // padded keys printMonth builds.
        val finalDate = calendar[Calendar.YEAR].toString() + "-" +
                (calendar[Calendar.MONTH] + 1) +
                "-" +
                calendar[Calendar.DAY_OF_MONTH]

        getFares.departDate = finalDate
        getFares.fromCity = fromCity.airportCode
        getFares.toCity = toCity.airportCode
        getFares.client = "MOBILEAPP"
        getFares.tripType = "OneWay"

        getFares.domain = mPreferencesManager.userSelectedDomainName
        getFares.currency = mPreferencesManager.currencyType

        getFares.cal_type = "Calendar"

        pricealertViewmodel.getFares(this, getFares).observe(this,
            { jsonObject ->
                findViewById<ShellLoadingLayout>(R.id.rl_shimmer).stopShimmerAnimation()
                findViewById<ShellLoadingLayout>(R.id.rl_shimmer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_months).visibility = View.VISIBLE

                // With no fares the calendar is still built, with every day cell left without a
                // fare, and the price summary row is hidden.
                if (jsonObject == null || jsonObject.size == 0) {

                    priceWatchList = ArrayList()
                    findViewById<LinearLayout>(R.id.ll_prices).visibility = View.GONE
                    createCalendar()
                } else {
                    // The observed value is cast to ArrayList<PriceWatch>; the summary labels
                    // below read min, max and avg from its first element only.
                    priceWatchList = (jsonObject as ArrayList<PriceWatch>)
                    createCalendar()
                    // Arabic puts a plus sign before the amount and the Arabic currency after it,
                    // with no currency on the average; other languages put the English currency
                    // first and a plus after.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        findViewById<AppCompatTextView>(R.id.tv_min_price).setText(
                            "+ " + AppUtils.decimalFormatAmount(
                                mContext,
                                jsonObject[0].min
                            ) + " " + domain!!.currenyAr
                        )
                        findViewById<AppCompatTextView>(R.id.tv_max_price).setText(
                            "+ " + AppUtils.decimalFormatAmount(
                                mContext,
                                jsonObject[0].max
                            ) + " " + domain!!.currenyAr
                        )
                        findViewById<AppCompatTextView>(R.id.tv_avg_price).setText(
                            "+ " + AppUtils.decimalFormatAmount(
                                mContext,
                                jsonObject[0].avg
                            )
                        )
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_min_price).setText(
                            domain!!.currenyEn + " " + AppUtils.decimalFormatAmount(mContext,
                                jsonObject[0].min) + mContext.getString(R.string.plus_price))

                        findViewById<AppCompatTextView>(R.id.tv_avg_price).setText(
                            domain!!.currenyEn + " " + AppUtils.decimalFormatAmount1(
                                jsonObject[0].avg
                            ) + "+"
                        )

                        findViewById<AppCompatTextView>(R.id.tv_max_price).setText(
                            domain!!.currenyEn + " " + AppUtils.decimalFormatAmount(
                                mContext,
                                jsonObject[0].max
                            ) + "+"
                        )
                    }
                }
            })
    }

    /**
     * Chooses the layout by fare count: under 60 fares gives the vertical list of month models, 60
     * or more gives a two-column grid fed the raw fare list. Both paths hide the select-date
     * button until a day is tapped.
     */
    private fun setAdapter(calndar: List<PriceWatchCalendar>,
                           list: List<PriceWatch>) {


        val fromDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var monthsCount = 0
        // Same month count as createCalendar and onMonthClicked, so each adapter receives as many
        // months as calendarList holds.
        monthsCount = if (fromDate > 3) {
            13
        } else {
            12
        }

        // For example 45 fares use MonthsVerticalAdapter with the PriceWatchCalendar list; 60
        // fares use MonthRecyclerAdapter instead.
        if (list.size < 60) {
            findViewById<LinearLayout>(R.id.ll_week_days).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_prices).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_select_date).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_months).layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(this)
            monthsVerticalAdapter = MonthsVerticalAdapter(this, monthsCount, calndar, this)
            findViewById<RecyclerView>(R.id.rv_months).adapter = monthsVerticalAdapter
        } else {
            findViewById<LinearLayout>(R.id.ll_week_days).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_prices).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_select_date).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_months).layoutManager =
                GridLayoutManager(this, 2)
            val monthsGridAdapter =
                MonthRecyclerAdapter(this, monthsCount, list, this)
            findViewById<RecyclerView>(R.id.rv_months).adapter = monthsGridAdapter
        }
    }

    /**
     * Walks month by month from the current month, asking printMonth for each month's day cells
     * and appending one PriceWatchCalendar per month to calendarList before handing it to
     * setAdapter.
     */
    fun createCalendar() {
        val fromDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var monthsCount = 0
        monthsCount = if (fromDate > 3) {
            13
        } else {
            12
        }

        // Stays empty when no fares arrived, so printMonth then finds no fare for any cell.
        var priceMap: Map<String, PriceWatch> = HashMap()
        var mapList: MutableList<PriceWatch> = java.util.ArrayList()

        val cal = Calendar.getInstance(Locale.ENGLISH)
        // Moving to day 1 first keeps the month steps from spilling over: on day 31, stepping into
        // a 30-day month would roll the lenient Calendar one month too far.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        for (i in 0 until monthsCount){

            var calendar = PriceWatchCalendar()

            // The month name is formatted in the default locale and stored in the Arabic or
            // English field by the app's language.
            val month_name = SimpleDateFormat("MMMM").format(cal.getTime())
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                calendar.monthName_ar = month_name
            } else {
                calendar.monthName_en = month_name
            }
            calendar.year = cal.get(Calendar.YEAR)
            if (priceWatchList.size != 0) {
                // Keyed by date string, so printMonth's padded YYYY-MM-DD cell dates must match
                // the fare dates exactly; a repeated date keeps the last fare.
                priceMap = priceWatchList.associateBy { it.date }
            }

            val monthList: List<PriceWatch> = printMonth(
                cal.get(Calendar.MONTH),
                cal.get(Calendar.YEAR),
                i,
                monthsCount,
                priceMap as java.util.HashMap<String, PriceWatch>
            )
            calendar.list = monthList as java.util.ArrayList<PriceWatch>
            calendarList.add(calendar)
            // December wraps to January of the year after the current one; with at most 13 months
            // from the current month, the walk reaches December at most once.
            if (cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
                cal.set(Calendar.MONTH, Calendar.JANUARY)
                cal.set(Calendar.YEAR, Calendar.getInstance(Locale.ENGLISH).get(Calendar.YEAR) + 1)
            } else {
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1)
            }
        }
        setAdapter(calendarList, priceWatchList)
    }

    // Builds the day cells of one month, padded with leading blanks and filled with the known fares.
    fun printMonth(mm: Int, yy: Int, pos: Int, itemCount: Int, priceMap: HashMap<String, PriceWatch>
    ): List<PriceWatch> {
        // Built with today's day, then moved to day 1 below so DAY_OF_WEEK gives the weekday the
        // month starts on.
        val calendar = GregorianCalendar(
            yy, mm,
            Calendar.getInstance(Locale.ENGLISH).get(Calendar.DATE)
        )

        val list: MutableList<PriceWatch> = java.util.ArrayList()
        var trailingSpaces = 0

        var daysInMonth = daysOfMonth[mm]

        val currentDate = Calendar.getInstance(Locale.ENGLISH).get(Calendar.DAY_OF_MONTH)

        calendar[Calendar.DATE] = 1

        val monthStartDay = calendar[Calendar.DAY_OF_WEEK]

        // DAY_OF_WEEK counts from Sunday as 1, so a month starting on Wednesday (4) gets 3 grey
        // blank cells before day 1.
        trailingSpaces = monthStartDay - 1
        // Only February (mm == 1) in a leap year gets its 29th day.
        if (calendar.isLeapYear(calendar[Calendar.YEAR]) && mm == 1) {
            daysInMonth++
        }
        var model = PriceWatch()
        for (j in 0 until trailingSpaces) {
            model = PriceWatch()
            model.color = "GREY"
            model.isRange = false

            list.add(model)
        }

        var i = 1
        while (i <= daysInMonth) {
            // Current month: days before today are RED and out of range, today onward WHITE and
            // selectable; e.g. on the 10th, days 1 to 9 are red.
            if (mm == Calendar.getInstance(Locale.ENGLISH)[Calendar.MONTH] && yy ==
                Calendar.getInstance(Locale.ENGLISH)[Calendar.YEAR]) {
                if (i < currentDate) {
                    model = PriceWatch()
                    model.isRange = false
                    model.date = (calendar[Calendar.YEAR]).toString() + "-" + String.format(
                        Locale.ENGLISH,
                        "%02d", (calendar[Calendar.MONTH]) + 1
                    ) + "-" + String.format(Locale.ENGLISH, "%02d", i)

                    model.color = "RED"

                    list.add(model)
                } else {
                    model = PriceWatch()
                    model.isRange = true

                    model.date = (calendar[Calendar.YEAR]).toString() + "-" + String.format(
                        Locale.ENGLISH,
                        "%02d", (calendar[Calendar.MONTH]) + 1
                    ) + "-" + String.format(Locale.ENGLISH, "%02d", i)

                    model.color = "WHITE"

                    list.add(model)
                }
            } else {
                // The last month of the window is cut at today's day: on the 10th its days 1 to 9
                // stay selectable and the 10th onward are red, so the window spans about a year.
                // Months in between are fully selectable.
                if (pos == itemCount - 1) {
                    if (i < currentDate) {
                        model = PriceWatch()
                        model.isRange = true

                        model.date = (calendar[Calendar.YEAR]).toString() + "-" + String.format(
                            Locale.ENGLISH,
                            "%02d", (calendar[Calendar.MONTH]) + 1
                        ) + "-" + String.format(Locale.ENGLISH, "%02d", i)

                        model.color = "WHITE"

                        list.add(model)

                    } else {
                        model = PriceWatch()
                        model.isRange = false

                        model.date = (calendar[Calendar.YEAR]).toString() + "-" + String.format(
                            Locale.ENGLISH,
                            "%02d", (calendar[Calendar.MONTH]) + 1
                        ) + "-" + String.format(Locale.ENGLISH, "%02d", i)

                        model.color = "RED"

                        list.add(model)
                    }
                } else {
                    model = PriceWatch()

                    model.isRange = true
                    model.date = (calendar[Calendar.YEAR]).toString() + "-" + String.format(
                        Locale.ENGLISH,
                        "%02d", (calendar[Calendar.MONTH]) + 1
                    ) + "-" + String.format(Locale.ENGLISH, "%02d", i)

                    model.color = "WHITE"

                    list.add(model)
                }
            }
            i++
        }

        // Copies current, average, max and min fares onto each cell whose date has a fare; cells
        // without one keep PriceWatch's defaults.
        for (j in 0..list.size - 1) {
            if (priceMap.containsKey(list.get(j).date)) {
                if (priceMap.containsKey(list.get(j).date)) {
                    list.get(j).currentFare = priceMap.get(list.get(j).date)!!.currentFare
                    list.get(j).avg = priceMap.get(list.get(j).date)!!.avg
                    list.get(j).max = priceMap.get(list.get(j).date)!!.max
                    list.get(j).min = priceMap.get(list.get(j).date)!!.min
                }
            }
            // Only selectable cells get isShow set, true just for the stored selected date, so
            // blanks and red days keep their default.
            if (list[j].isRange) {
                if (list[j].date == mPreferencesManager.selectedPriceWatchDate) {
                    list[j].isShow = true
                } else {
                    list[j].isShow = false
                }
            }
        }

        return list
    }



    /**
     * Tapping a month in the grid switches to the vertical list built from calendarList and
     * scrolls to that month, logging the month value to analytics.
     */
    override fun onMonthClicked(pos: Int, month: Int) {

        findViewById<LinearLayout>(R.id.ll_prices).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_select_date).visibility = View.GONE

        val fromDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var monthsCount = 0
        // This threshold is day-of-month above 3, so from the 4th onward 13 months are passed to
        // the adapter.
        monthsCount = if (fromDate > 3) {
            13
        } else {
            12
        }

        var bundle = Bundle()
        bundle.putInt("month_value", month)
        var fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this@PriceAlertCalendarGridActivity)
        fireBaseAnalyticsTracker.pricewatctEventsWithBundle(mContext, bundle, "u_pw_month")

        findViewById<LinearLayout>(R.id.ll_week_days).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_months).layoutManager =
            LinearLayoutManager(this)
        monthsVerticalAdapter = MonthsVerticalAdapter(this, monthsCount, calendarList, this)
        findViewById<RecyclerView>(R.id.rv_months).adapter = monthsVerticalAdapter
        findViewById<RecyclerView>(R.id.rv_months).scrollToPosition(pos)
    }

    /**
     * pos is the cell's index in its month list, leading blanks included, and parnt the month's
     * index in calendarList. Every cell's isShow is cleared before the tapped one is set, so just
     * one day stays highlighted.
     */
    override fun onDateClicked(date: PriceWatch, pos: Int, parnt: Int) {
        findViewById<LinearLayout>(R.id.ll_prices).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tv_select_date).visibility = View.VISIBLE
        selectedDate = date
        for (item: PriceWatchCalendar in calendarList) {
            for (item1: PriceWatch in item.list) {
                item1.isShow = false
            }
        }
        date.isShow = true
        calendarList[parnt].list[pos] = date
        // Only the vertical adapter is refreshed here; it shares the PriceWatch objects in
        // calendarList, so the edited flags show after the refresh.
        monthsVerticalAdapter?.notifyDataSetChanged()
    }
}
