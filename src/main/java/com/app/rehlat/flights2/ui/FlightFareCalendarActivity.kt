/*
 * Shows a scrollable month-by-month fare calendar for a route and returns the chosen departure
 * date, and optional return date, to the caller as yyyyMMdd strings. Search state first comes from
 * a JSON SearchObject in preferences, then intent extras replace it and may supply onward and
 * return fare lists. Missing lists are fetched through PriceAlertViewModel; the onward request
 * chains into the return request, which asks for the reversed route. createCalendar turns both
 * fare lists into date-keyed maps and has printMonth build the day cells for each month, which
 * FareCalendarMonthAdapter renders. Taps come back through the CalendarCallback methods, which
 * update depDate, retDate and selected and push them to the adapter with dateChanged.
 */
package com.app.rehlat.flights2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.adapters.FareCalendarMonthAdapter
import com.app.rehlat.pricealerts.adapters.MonthsVerticalAdapter
import com.app.rehlat.pricealerts.dto.Domain
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.PriceWatchCalendar
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.interfaces.CalendarCallback
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_flights_fare_calendar.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Acts as its own CalendarCallback, so the month adapters report taps straight back into
 * onMonthClicked and onDateClicked.
 */
class FlightFareCalendarActivity : BaseActivity(),CalendarCallback {
    var domain: Domain? = null
    /**
     * Says which field the next tap fills: 0 for the departure date, 1 for the return date. It can
     * be preset by the "selected" extra and is forwarded to the adapter.
     */
    var selected = 0
    /**
     * Null until setAdapter first runs; callers check for null before calling dateChanged.
     */
    var monthsVerticalAdapter: FareCalendarMonthAdapter? = null
    /**
     * Dates are held as yyyyMMdd integers, so plain integer comparison orders them by date; 0
     * means no date, and for retDate that means a one-way pick.
     */
    var depDate = 0
    var retDate = 0
    private var searchObject: SearchObject? = null
    /**
     * Both lists are replaced wholesale, by intent extras or by fetch responses; an empty list
     * means no prices are known for that direction.
     */
    private var priceWatchList = ArrayList<PriceWatch>()
    private var returnPriceList = ArrayList<PriceWatch>()
    lateinit var pricealertViewmodel: PriceAlertViewModel
    lateinit var mContext: Context
    private var selectedDate : PriceWatch = PriceWatch()
    /**
     * Day counts for a non-leap year, indexed by the zero-based Calendar month; printMonth adds
     * the extra February day itself.
     */
    val daysOfMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /**
     * One entry per displayed month, rebuilt by createCalendar. Its indexes are the adapter
     * positions used for scrolling and the parnt argument of onDateClicked.
     */
    var calendarList  = java.util.ArrayList<PriceWatchCalendar>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flights_fare_calendar)
        pricealertViewmodel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        // The list stays hidden behind the shimmer until createCalendar shows it.
        rv_months.visibility=View.GONE
        domain = AppUtil.getCurrencySelected(mPreferencesManager.currencyType)
        // mContext must be set before getData and setDateShow run, because both read strings
        // through it.
        mContext=this
        // Preferences give a first SearchObject, and a search_object extra read in getData
        // replaces it. Later code dereferences searchObject with !!, so one of the two must supply
        // it.
        if (mPreferencesManager.searchObject != null) {
            val gson = Gson()
            searchObject = gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        }

        rl_shimmer.startShimmerAnimation()
        // getData sets depDate and retDate and builds a first calendar, so setDateShow can label
        // the fields right after it.
        getData()
        setDateShow()
        tv_currency.text=mContext.getString(R.string.value_in) + " " + mPreferencesManager.displayCurrency
        iv_back.setOnClickListener {
            onBackPressed()
        }
        // Switches to the return field. If no return date exists yet, the trip type becomes return
        // and the calendar is rebuilt for the new mode.
        rl_ret_date.setOnClickListener {
            selected=1
            greyAll()
            rl_ret_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)

            if (retDate == 0) {
                tv_return.visibility=View.VISIBLE
                searchObject!!.tripType = mContext.getString(R.string.return_date)
                createCalendar()
            }
        }
        // Removes the return date and resets to a one-way search with the departure field active,
        // then passes the cleared state to the adapter.
        iv_close.setOnClickListener {
            selected=0
            retDate=0
            tv_ret_Date.text=null
            iv_close.visibility=View.GONE
            tv_return.visibility=View.GONE
            greyAll()
            tv_dep_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
            rl_ret_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_rounded_rectangle_10dp)
            searchObject!!.tripType = mContext.getString(R.string.onward)
            tv_ret_Date.hint=mContext.getString(R.string.add_return)

            if (monthsVerticalAdapter!=null) {
                monthsVerticalAdapter!!.dateChanged(depDate,retDate, selected,searchObject!!.tripType)
            }
        }
        tv_dep_date.setOnClickListener {
            selected=0
            greyAll()
            tv_dep_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
        }
        // Hands the choice back to the caller. jrny_type follows retDate (0 means onward), and a
        // one-way pick sends an empty ret_date.
        tv_select_date.setOnClickListener {
            // When fares may vary, the notice stays up for one second before the same result is
            // set and the activity finishes.
            if (mPreferencesManager.isFareEnabled){
                tv_alert.text=mContext.getString(R.string.fare_may_vary)
                tv_alert.visibility = View.VISIBLE
                Handler().postDelayed({
                    tv_alert.visibility = View.GONE
                    searchObject!!.depDate = depDate.toString()
                    searchObject!!.returnDate = retDate.toString()
                    val intent = Intent()
                    intent.putExtra("dep_date", depDate.toString())
                    if (retDate == 0) {
                        intent.putExtra("jrny_type",mContext.getString(R.string.onward))
                        intent.putExtra("ret_date", "")
                    } else {
                        intent.putExtra("jrny_type",mContext.getString(R.string.return_date))
                        intent.putExtra("ret_date", retDate.toString())
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }, 1000)
            }else{
                searchObject!!.depDate = depDate.toString()
                searchObject!!.returnDate = retDate.toString()
                val intent = Intent()
                intent.putExtra("dep_date", depDate.toString())
                if (retDate == 0) {
                    intent.putExtra("jrny_type",mContext.getString(R.string.onward))
                    intent.putExtra("ret_date", "")
                } else {
                    intent.putExtra("jrny_type",mContext.getString(R.string.return_date))
                    intent.putExtra("ret_date", retDate.toString())
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
    /**
     * Puts both date fields in the unselected style; each caller then strokes the active one.
     */
    private fun greyAll() {
        tv_dep_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_rounded_rectangle_10dp)
        rl_ret_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_rounded_rectangle_10dp)
    }

    /**
     * Converts depDate from yyyyMMdd through yyyy-MM-dd into the "dd MMM, yyyy" label. The return
     * label and close icon are set only for return trips with a nonzero retDate, and this method
     * never clears them.
     */
    private fun setDateShow() {
        var ondDate = Constants.formatDate(depDate.toString(), "yyyyMMdd", "yyyy-MM-dd")
        var ondFormattedDate = Constants.getParseFormattoDate(ondDate, "yyyy-MM-dd")
        tv_dep_date.text = Constants.getDatetoStringEnAr("dd MMM, yyyy", ondFormattedDate)

        if (searchObject!!.tripType.equals(mContext.getString(R.string.return_date), ignoreCase = true)) {
            if (retDate!=0){
                iv_close.visibility=View.VISIBLE
                tv_return.visibility=View.VISIBLE
                var ondDate = Constants.formatDate(retDate.toString(), "yyyyMMdd", "yyyy-MM-dd")
                var ondFormattedDate = Constants.getParseFormattoDate(ondDate, "yyyy-MM-dd")
                tv_ret_Date.text = Constants.getDatetoStringEnAr("dd MMM, yyyy", ondFormattedDate)
            }
        }
    }
    /**
     * Reads the launch extras, starts any needed fare fetches, sets the dates from the search
     * object and builds the first calendar.
     */
    private fun getData() {
        if (intent.extras != null && intent.extras!!.containsKey("selected")) {
            selected = intent.extras!!.getInt("selected")
        }
        if (intent.extras != null && intent.extras!!.containsKey("search_object")) {
            searchObject = intent.extras!!.getSerializable("search_object") as SearchObject
        }
        if (intent.extras != null && intent.extras!!.containsKey("prices_list_onward")) {
            priceWatchList = intent.extras!!.getSerializable("prices_list_onward") as ArrayList<PriceWatch>
        }
        if (intent.extras != null && intent.extras!!.containsKey("prices_list_return")) {
            returnPriceList = intent.extras!!.getSerializable("prices_list_return") as ArrayList<PriceWatch>
        }
        // Only missing lists are fetched. An empty onward list calls getFares, which starts the
        // return fetch itself, so the return fetch is started here only when onward prices were
        // supplied.
        if (priceWatchList.size==0){
            getFares()
        }else{
            if (returnPriceList.size==0){
                getReturnFares()
            }
        }

        // Dates arrive as yyyyMMdd strings, and toInt throws if depDate is empty or not numeric. A
        // blank return date leaves retDate at 0.
        if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            depDate = searchObject!!.depDate.toInt()
            greyAll()
            tv_dep_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)

        }else{
            greyAll()
            rl_ret_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
            depDate = searchObject!!.depDate.toInt()
            if (searchObject!!.returnDate!=null && searchObject!!.returnDate.length>0){
                retDate = searchObject!!.returnDate.toInt()
            }
        }
        // The selected extra overrides the highlight chosen from the trip type above.
        if (selected==0){
            greyAll()
            tv_dep_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
        }else{
            greyAll()
            rl_ret_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
        }


            // This first build uses whatever lists are held, which may be empty. The
            // getReturnFares callback builds the calendar again when that fetch runs.
            createCalendar()


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
    /**
     * Requests one-way calendar fares from the departure airport to the arrival airport, starting
     * today. The date string is unpadded year-month-day, with 1 added to the month because
     * Calendar.MONTH is zero-based. For example, day 5 of the ninth month ends in "-9-5".
     */
    private fun getFares() {
        var fareRequest= GetFares()
        var now: Calendar = Calendar.getInstance()
        var date_now = (now.get(Calendar.YEAR).toString() + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH))

        fareRequest.setDepartDate(date_now)
        fareRequest.setFromCity(mPreferencesManager.depAirportCode)
        fareRequest.setToCity(mPreferencesManager.arrAirportCode)
        fareRequest.setClient("MOBILEAPP")
        fareRequest.setTripType("OneWay")
        fareRequest.setDomain(mPreferencesManager.userSelectedDomainName)
        fareRequest.setCurrency(mPreferencesManager.currencyType)
        fareRequest.setCal_type("calendar")
        // A null or empty response leaves an empty onward list. Either way the return fetch
        // follows if no return prices are held. This callback does not rebuild the calendar
        // itself.
        pricealertViewmodel.getFares(this,fareRequest).observe(this) { response ->

            rv_months.visibility = View.VISIBLE

            if (response != null && response.size != 0) {

                priceWatchList = response as java.util.ArrayList<PriceWatch>
                if (returnPriceList.size==0){
                getReturnFares()}
            }else{
                priceWatchList=java.util.ArrayList()
                if (returnPriceList.size==0){
                    getReturnFares()}
            }
        }
    }
    /**
     * Sends the same request as getFares with the airports swapped, so return prices are one-way
     * fares for the reverse route.
     */
    private fun getReturnFares() {

        var fareRequest= GetFares()
        var now: Calendar = Calendar.getInstance()
        var date_now = (now.get(Calendar.YEAR).toString() + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH))

        fareRequest.setDepartDate(date_now)
        fareRequest.setFromCity(mPreferencesManager.arrAirportCode)
        fareRequest.setToCity(mPreferencesManager.depAirportCode)
        fareRequest.setClient("MOBILEAPP")
        fareRequest.setTripType("OneWay")
        fareRequest.setDomain(mPreferencesManager.userSelectedDomainName)
        fareRequest.setCurrency(mPreferencesManager.currencyType)
        fareRequest.setCal_type("calendar")
        pricealertViewmodel.getFares(this,fareRequest).observe(this) { response ->

            rv_months.visibility = View.VISIBLE

            // An empty return response still redraws the calendar so onward prices are shown.
            if (response != null && response.size != 0) {
                returnPriceList = response as java.util.ArrayList<PriceWatch>
               createCalendar()
            }else{
                returnPriceList=java.util.ArrayList()
                createCalendar()
            }
        }
    }


    /**
     * Creates a new FareCalendarMonthAdapter with the current dates and mode, replacing the
     * previous one. It then scrolls to the month holding a cell whose dateformat equals depDate;
     * if several months match, the last one wins.
     */
    private fun setAdapter(calndar: List<PriceWatchCalendar>, response: List<PriceWatch>) {
        var offset=12
        val now = Calendar.getInstance()
        if (now[Calendar.DAY_OF_MONTH] > 1) {
            offset = 13 }
        tv_select_date.visibility=View.VISIBLE
        rv_months.layoutManager = LinearLayoutManager(this)
        monthsVerticalAdapter= FareCalendarMonthAdapter(this, offset, calndar, this,depDate,retDate,selected,searchObject!!.tripType)
        rv_months.adapter = monthsVerticalAdapter
        var i_=0
        for (i in calndar){
            for (j in i.list){
                if (j.dateformat==depDate){
                    rv_months.scrollToPosition(i_)
                }
            }
            i_++
        }
    }
    /**
     * Rebuilds calendarList from the current month forward and hands it to setAdapter. Each call
     * replaces the list, so cell objects and show flags from earlier builds are dropped.
     */
    fun createCalendar() {
        rl_shimmer.stopShimmerAnimation()
        rl_shimmer.visibility=View.GONE
        rv_months.visibility = View.VISIBLE
        // Shows 12 months when today is the 1st and 13 otherwise. If today is day 10, the 13th
        // month is the same month a year ahead, and printMonth keeps only its days 1 to 9
        // selectable.
        var offset=12
        val now = Calendar.getInstance()
        if (now[Calendar.DAY_OF_MONTH] > 1) {
            offset = 13 }
        // Fare entries are keyed by their date string, which must match the yyyy-MM-dd form
        // printMonth gives each cell. When dates are duplicated, the last entry wins.
        var priceMap = HashMap<String?, PriceWatch>()
        var returnPriceMap = HashMap<String?, PriceWatch>()
        var priceDates = ArrayList<PriceWatch>()
        val rightNow = Calendar.getInstance(Locale.ENGLISH)
        calendarList= ArrayList()
        for(i in 0 until offset) {
            val nCalendar = PriceWatchCalendar()
            // Formats the month name in the default locale and fills only the field for the
            // current app language.
            val sdf = SimpleDateFormat("MMMM")
            val monthName: String = sdf.format(rightNow.time)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                nCalendar.monthName_ar = monthName
            }else{
                nCalendar.monthName_en = monthName
            }
            nCalendar.year = rightNow.get(Calendar.YEAR)
            if (priceWatchList.size!=0) {
                // associateBy yields a LinkedHashMap, a HashMap subclass, so the cast holds. The
                // maps are rebuilt on every pass, but their contents do not change.
                priceMap = priceWatchList.associateBy({ it.date }, { it }) as HashMap<String?, PriceWatch>
            }
            if (returnPriceList.size!=0) {
                returnPriceMap = returnPriceList.associateBy({ it.date }, { it }) as HashMap<String?, PriceWatch>
            }
            val  comments = printMonth(rightNow.get(Calendar.MONTH), rightNow.get(Calendar.YEAR), i,offset,priceMap,returnPriceMap)
            nCalendar.list = comments as ArrayList<PriceWatch>
            calendarList.add(nCalendar)
            // Only the month and year of rightNow are read. A December step wraps to January of
            // the current year plus one, and within 12 or 13 months only the first wrap is ever
            // read, so each month gets its proper year.
            if(rightNow.get(Calendar.MONTH) == 11){
                rightNow.set(Calendar.MONTH, Calendar.JANUARY)
                rightNow.set(Calendar.YEAR, Calendar.getInstance(Locale.ENGLISH).get(Calendar.YEAR) + 1)
            }else{
                rightNow.add(Calendar.MONTH, 1)
            }
        }

                setAdapter(calendarList,priceWatchList)

    }

    /**
     * Returns the cells for one month: leading blanks, then one cell per day marked in or out of
     * range, then overlaid with onward and return fares. pos and itemCount pick out the last
     * month, where days from today's day number on fall past the one-year window.
     */
    fun printMonth(mm: Int, yy: Int, pos: Int, itemCount: Int, priceMap: HashMap<String?, PriceWatch>, returnMap: HashMap<String?, PriceWatch>): List<PriceWatch> {
        val rightNow = Calendar.getInstance(Locale.ENGLISH)
        val currentDay = rightNow[Calendar.DAY_OF_MONTH]
        val r = GregorianCalendar(yy, mm, currentDay)
        var returnArray: MutableList<PriceWatch> = ArrayList()

        var daysInMonth = daysOfMonth[mm]

        // Blank cells before the first day of the month; DAY_OF_WEEK - 1 is 0 for Sunday.
        r[Calendar.DAY_OF_MONTH] = 1
        var headerDay = r[Calendar.DAY_OF_WEEK] - 1
        // February is index 1; isLeapYear on the month's own year adds its 29th day.
        if (r.isLeapYear(r[Calendar.YEAR]) && mm == 1) {
            ++daysInMonth
        }

        // Blank cells carry no date, so they never match a price map or the stored selected date.
        for (i in 0 until headerDay) {

            val nExample = PriceWatch()
            nExample.setColor("GREY")
            nExample.setRange(false)
            returnArray.add(nExample)
        }
        var days = 0

        while (days + 1 <= daysInMonth) {
            days += 1
            // In the current month, days before today are RED and out of range, while today and
            // later are WHITE and selectable.
            if (mm == Calendar.getInstance(Locale.ENGLISH).get(Calendar.MONTH) && yy == Calendar.getInstance(Locale.ENGLISH).get(Calendar.YEAR)) {
                if (days < currentDay) {
                    val nExample = PriceWatch()
                    nExample.setRange(false)
                    // dateformat is the yyyyMMdd integer compared against depDate and retDate, and
                    // date is the yyyy-MM-dd key for the price maps. Locale.ENGLISH keeps the
                    // padded digits ASCII so toInt and map lookups succeed.
                    nExample.setDateformat(("${r[Calendar.YEAR]}" + String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) + String.format(Locale.ENGLISH,"%02d", days)).toInt())
                    nExample.setDate("${r[Calendar.YEAR]}" +"-"+ String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) +"-"+ String.format(Locale.ENGLISH,"%02d", days))
                    nExample.setColor("RED")
                    returnArray.add(nExample)
                } else {
                    val nExample = PriceWatch()
                    nExample.setRange(true)
                    nExample.setDateformat(("${r[Calendar.YEAR]}" + String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) + String.format(Locale.ENGLISH,"%02d", days)).toInt())
                    nExample.setDate("${r[Calendar.YEAR]}" +"-"+ String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) +"-"+ String.format(Locale.ENGLISH,"%02d", days))
                    nExample.setColor("WHITE")
                    returnArray.add(nExample)
                }
            } else {
                // In the last month, when today is past the 1st, days from today's day number on
                // lie beyond a year ahead and are RED and out of range; earlier days stay
                // selectable. When today is the 1st, every day of the last month falls to the
                // final branch and is selectable.
                if (currentDay > 1 && pos == itemCount - 1 && days >= currentDay) {
                    val nExample = PriceWatch()
                    nExample.setRange(false)
                    nExample.setDateformat(("${r[Calendar.YEAR]}" + String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) + String.format(Locale.ENGLISH,"%02d", days)).toInt())
                    nExample.setDate("${r[Calendar.YEAR]}" +"-"+ String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) +"-"+ String.format(Locale.ENGLISH,"%02d", days))
                    nExample.setColor("RED")
                    returnArray.add(nExample)
                } else if (pos == itemCount - 1 && days < currentDay) {
                    val nExample = PriceWatch()
                    nExample.setRange(true)
                    nExample.setDateformat(("${r[Calendar.YEAR]}" + String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) + String.format(Locale.ENGLISH,"%02d", days)).toInt())
                    nExample.setDate("${r[Calendar.YEAR]}" +"-"+ String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) +"-"+ String.format(Locale.ENGLISH,"%02d", days))
                    nExample.setColor("WHITE")
                    returnArray.add(nExample)
                } else {
                    val nExample = PriceWatch()
                    nExample.setRange(true)
                    nExample.setDateformat(("${r[Calendar.YEAR]}" + String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) + String.format(Locale.ENGLISH,"%02d", days)).toInt())
                    nExample.setDate("${r[Calendar.YEAR]}" +"-"+ String.format(Locale.ENGLISH,"%02d", r[Calendar.MONTH] + 1) +"-"+ String.format(Locale.ENGLISH,"%02d", days))
                    nExample.setColor("WHITE")
                    returnArray.add(nExample)
                }
            }
        }

        // A matching onward entry sets onwardFare and replaces the cell colour; a matching return
        // entry sets returnFare and the return colour. i1 follows the loop position, so
        // returnArray[i1] is the current cell.
        var i1 = 0
        for (nExample1 in returnArray) {
            if (priceMap.containsKey(nExample1.date)) {
                val pricePojo = priceMap[returnArray[i1].date]
                nExample1.onwardFare=pricePojo!!.currentFare
                nExample1.setColor(pricePojo.color)
            }
            if (returnMap.containsKey(nExample1.date)) {
                val pricePojo =  returnMap[returnArray[i1].date]
                nExample1.returnFare=pricePojo!!.currentFare
                nExample1.setReturncolor(pricePojo.color)
            }
            // Among selectable cells, show is true only for the date stored as
            // selectedPriceWatchDate in preferences. Blank and out-of-range cells are left
            // untouched.
            if (returnArray[i1].isRange) {
                if (returnArray[i1].date.equals(mPreferencesManager.selectedPriceWatchDate)) {
                    returnArray[i1].setShow(true)
                } else {
                    returnArray[i1].setShow(false)
                }
            }
            i1++
        }
        return returnArray
    }

    /**
     * Swaps the list to a MonthsVerticalAdapter over the same calendarList and scrolls to the
     * tapped month. The select button stays hidden until a date is tapped.
     */
    override fun onMonthClicked(pos: Int, month: Int) {
        tv_select_date.visibility=View.GONE
        var offset=12
        val now = Calendar.getInstance()
        if (now[Calendar.DAY_OF_MONTH] > 1) {
            offset = 13 }
        val bundle = Bundle()
        rv_months.layoutManager = LinearLayoutManager(this)
        val monthVerticalAdapter = MonthsVerticalAdapter(this, offset, calendarList, this)
        rv_months.adapter = monthVerticalAdapter
        rv_months.scrollToPosition(pos)
    }

    /**
     * Applies a tapped day to the field being chosen, refreshes the labels, resets show flags and
     * passes depDate, retDate and selected to the adapter. Because dates are yyyyMMdd integers, >=
     * and <= compare them by date.
     */
    override fun onDateClicked(date: PriceWatch, pos: Int, parnt: Int) {
        tv_select_date.visibility=View.VISIBLE
        date.setShow(true)
        selectedDate=date
        val tripType = searchObject!!.tripType
        // In departure mode on a one-way trip, the tap just becomes depDate. On a return trip with
        // no return date, it becomes depDate and the mode moves to the return field. With a return
        // date set, a tap on or after it clears that date and moves to the return field, while an
        // earlier tap only moves depDate.
        if (selected==0) {
            if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                depDate=selectedDate.dateformat
            }else{
                if (retDate==0){
                    selected=1
                    selectReturnDate()
                    depDate=selectedDate.dateformat
                }else{
                    if (selectedDate.dateformat >= retDate){
                        retDate=0
                        selected=1
                        depDate=selectedDate.dateformat
                        tv_ret_Date.text=null
                        tv_ret_Date.hint=mContext.getString(R.string.add_return)
                        iv_close.visibility=View.GONE
                        tv_return.visibility=View.GONE
                        selectReturnDate()
                    }else{
                        depDate=selectedDate.dateformat
                    }
                }
            }
        }else{
            // In return mode, a day on or after depDate, the same day included, becomes retDate.
            // An earlier day changes neither date and shows a notice for 1.5 seconds; selected
            // stays 1 either way.
            if (depDate<=selectedDate.dateformat){
                retDate=selectedDate.dateformat
            }else{
                tv_alert.text=mContext.getString(R.string.departudate_should_be_before)
                tv_alert.visibility = View.VISIBLE
                var delayHandle= Handler()
                delayHandle.postDelayed({
                    tv_alert.visibility = View.GONE
                }, 1500)
            }
        }
        setDateShow()
        // Clears every cell's show flag, then writes the tapped object back at month parnt, index
        // pos.
        for (i in  calendarList){
            for (j in i.list){
                j.setShow(false)
            }
        }
        calendarList[parnt].list[pos] = date
        if (monthsVerticalAdapter!=null) {
            monthsVerticalAdapter!!.dateChanged(depDate,retDate, selected,tripType)
        }
    }
    /**
     * Makes the departure field the one the next tap fills and strokes only that field.
     */
    private fun selectOnwardDate() {
        selected=0
        greyAll()
        tv_dep_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
    }

    /**
     * Makes the return field the one the next tap fills and strokes only that field.
     */
    private fun selectReturnDate() {
        selected=1
        greyAll()
        rl_ret_date.background = ContextCompat.getDrawable(mContext, R.drawable.fare_calendar_stroke)
    }
}
