/*
 * Shows one chalet's profile and lets the user pick a stay package before moving on to the guest
 * screen. onCreate calls getDataFromBundle, which starts two requests through ChaletViewModel:
 * chaletSearch fills the page through updateUi, and propertyPricesList passes its response to
 * applyPropertyPricesList on a background coroutine. extractDates expands each price range into
 * one entry per day in datesPackagesListApi and oneWeekPackageDates. createDatesList looks those
 * entries up while createCalendar builds calendarList, so extractDates has to run first.
 * selectedDatePackage and filterSelection are the selection state shared by the date cards, the
 * calendar dialog, the price footer and the guest screen.
 */
package com.app.rehlat.vacation.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.TimeFormatUtil
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.flights2.dialog.DestinationDescriptionDialog
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.vacation.adapter.DatesPackagesListAdapter
import com.app.rehlat.vacation.adapter.ProfileAmenitiesAdapter
import com.app.rehlat.vacation.adapter.ProfileImagesAdapter
import com.app.rehlat.vacation.callbacks.DateSelectCallback
import com.app.rehlat.vacation.callbacks.ImageCalback
import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.ChaletCalendarModel
import com.app.rehlat.vacation.dto.ChaletDateModel
import com.app.rehlat.vacation.dto.PropertyPriceModel
import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.app.rehlat.vacation.dto.VacationsPropertyPriceModel
import com.app.rehlat.vacation.ui.dialog.ChaletCalendarDialog
import com.app.rehlat.vacation.utils.Constants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.app.rehlat.vacation.utils.FullScreenHelper
import com.app.rehlat.vacation.utils.Utils
import com.app.rehlat.vacation.utils.VacationDataPassingHelper
import com.app.rehlat.vacation.viewmodels.ChaletViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import jp.shts.android.storiesprogressview.StoriesProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * The activity is its own map-ready callback, the stories listener for the image progress bar, and
 * the image callback given to ProfileImagesAdapter. onNext and onPrev are also wired to the arrow
 * buttons, so taps and the automatic progress move the same counter.
 */
class ChaletProfileActivity : BaseActivity(), OnMapReadyCallback, ImageCalback, StoriesProgressView.StoriesListener {
    /**
     * Set to this in onCreate before initView runs. Every view lookup, string lookup and dialog
     * here goes through it.
     */
    lateinit var mContext: Context
    /**
     * Assigned only in chaletSearch's observer from the first non-empty result. Reading it earlier
     * throws UninitializedPropertyAccessException, so updateUi, the arrow handlers, onMapReady and
     * navigateToTravelerScreen must only run after that result.
     */
    private lateinit var chalet: Chalet

    /**
     * The package the user has chosen, or null when none is chosen; with null, updatePrices hides
     * the footer. Both the card list callback and the calendar's final selection write it. It is
     * passed to each new calendar dialog and to the guest screen.
     */
    var selectedDatePackage: PropertyPriceModel? = null

    // Reopens the calendar when the guest screen asks for it
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing extra counts as false, so only an explicit true from the guest screen
                // reopens the calendar. The launcher is registered as a field initializer, which
                // happens before the activity is started, as registerForActivityResult requires.
                if (result.data?.getBooleanExtra("showCalendar", false) == true) {
                    showCalendar()
                }
            }
        }

    /**
     * Does nothing, so the last image stays shown when the progress bar finishes.
     */
    override fun onComplete() {
    }

    private lateinit var chaletViewModel: ChaletViewModel
    /**
     * Assigned in onMapReady only when both coordinates are present. Otherwise it stays null.
     */
    private var mMap: GoogleMap? = null

    /**
     * While this is null, showCalendar and extractDates do nothing. It is forwarded unchanged to
     * the guest screen.
     */
    var propertyPriceListResponse:PropertyPricesListResponse? = null

    /**
     * Day counts indexed by Calendar.MONTH from 0 to 11. February holds 28, and createDatesList
     * adds one day in leap years.
     */
    val daysOfMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

    /**
     * The list behind DatesPackagesListAdapter. Cards are matched to the selected package by
     * comparing cinCout with getCinCout(). showAvailabelDates shows the section only when this
     * list is non-empty.
     */
    var datesPackagesList: ArrayList<VacationsPropertyPriceModel> = ArrayList()

    /**
     * One entry per calendar day, built by extractDates from the weekday and weekend price lists.
     * Each entry holds the price item that covers that day, and createDatesList reads the weekend
     * or weekday price of a day from here.
     */
    private var datesPackagesListApi: ArrayList<VacationsPropertyPriceModel> = ArrayList()

    /**
     * The same per-day expansion as datesPackagesListApi, built from the one-week price list.
     * createDatesList reads oneWeekPropertyPriceModel from here.
     */
    private var oneWeekPackageDates: ArrayList<VacationsPropertyPriceModel> = ArrayList()

    /**
     * The months built by createCalendar and handed to every calendar dialog. deSelectDates clears
     * the selection flags on its days, and updateCalendarDateSelection sets them again.
     */
    private var calendarList: ArrayList<ChaletCalendarModel> = ArrayList()

    /**
     * The package kind the calendar dialog opens with. It takes the values WEEKEND_FILTER,
     * WEEKDAY_FILTER, ONE_WEEK_FILTER or EXACT_DAY_FILTER, and resets to weekend when nothing is
     * selected.
     */
    var filterSelection = Constants.WEEKEND_FILTER

    /**
     * The most recently built calendar dialog. showCalendar dismisses it if it is still showing
     * before making a new one.
     */
    private var chaletCalendarDialog: ChaletCalendarDialog? = null

    /**
     * The order of steps matters. Every findViewById needs the content view, and version,
     * mPreferencesManager, chaletViewModel and mContext must all be set before getDataFromBundle
     * builds its requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chalet_profile)

        version = ConfigUtils.getChaletApiVersionNumber(this)
        mPreferencesManager = PreferencesManager.instance(this)
        // The shimmer placeholder stays on until updateUi hides it once the chalet details arrive.
        findViewById<ShellLoadingLayout>(R.id.shimmer_chalet_profile).visibility = View.VISIBLE
        findViewById<ShellLoadingLayout>(R.id.shimmer_chalet_profile).startShimmerAnimation()
        chaletViewModel = ViewModelProvider(this).get(ChaletViewModel::class.java)
        mContext = this
        initView()
        getDataFromBundle()

    }
    
    /**
     * Wires the two buttons that do not need loaded data. The calendar button has no effect until
     * the price list response exists, because showCalendar checks for it.
     */
    private fun initView() {
        findViewById<AppCompatImageView>(R.id.tv_whatsapp_share).setOnClickListener {
            Utils.launchWhatsApp(this)
        }
        findViewById<AppCompatTextView>(R.id.tv_view_calendar).setOnClickListener {
            showCalendar()
        }
    }

    /**
     * Builds a fresh dialog on each call from calendarList, the price response, the current
     * filterSelection and selectedDatePackage. Nothing happens while propertyPriceListResponse is
     * null. Dismissing the old dialog first keeps two dialogs from stacking on screen.
     */
    private fun showCalendar() {
            propertyPriceListResponse?.let { it ->
                if (chaletCalendarDialog != null && chaletCalendarDialog!!.dialog.isShowing) {
                    chaletCalendarDialog?.dialog?.dismiss()

                }
                chaletCalendarDialog = ChaletCalendarDialog(this, this,calendarList,
                    object :
                        DateSelectCallback {
                        override fun onDateSelect(packageTime: ChaletDateModel) {

                        }

                        // selectedDates must hold at least one item, since only index 0 is read.
                        // Weekend and weekday filters take that day's propertyPriceModel, and
                        // every other filter value takes its oneWeekPropertyPriceModel. The footer
                        // is then updated and the matching card is marked in the horizontal list.
                        override fun onFinalDateSelection(
                            selectedDates: ArrayList<ChaletDateModel>,
                            filter: Int
                        ) {
                            filterSelection = filter
                            // Card flags are cleared before the new card is marked, so at most the
                            // one card chosen below stays highlighted.
                            dateCardDeSelect()
                            if (filter == Constants.WEEKEND_FILTER || filter == Constants.WEEKDAY_FILTER) {
                                selectedDatePackage = selectedDates[0].propertyPriceModel
                            } else {
                                selectedDatePackage = selectedDates[0].oneWeekPropertyPriceModel
                            }

                            updatePrices()


                            // Collects every card whose cinCout equals the selected package's
                            // getCinCout(). Only the first of them is marked and scrolled to.
                            val cardModellist = ArrayList<VacationsPropertyPriceModel>()

                            datesPackagesList.onEach {
                                if (it.cinCout == selectedDatePackage?.getCinCout()) {
                                    cardModellist.add(it)
                                }
                            }

                            val recyclerview = findViewById<RecyclerView>(R.id.datePackagesRv)

                            if (cardModellist.isNotEmpty()) {
                                // Marks the first price model of the first matching card. The
                                // scroll target is its position in datesPackagesList, found with
                                // indexOf.
                                cardModellist[0].propertyPriceModel[0]!!.isSelected = true
                                recyclerview.layoutManager?.scrollToPosition(datesPackagesList.indexOf(cardModellist[0]))
                            }
                            // A full refresh is needed because dateCardDeSelect changed flags on
                            // every card, not just the new one.
                            recyclerview.adapter?.notifyDataSetChanged()

                        }

                        override fun dateDeSelect() {

                        }

                        override fun navigateToGuestScreen() {
                            navigateToTravelerScreen()
                        }


                    }, it,filterSelection,selectedDatePackage
                )

            }
    }

    //Method used for showing available dates list
    internal fun showAvailabelDates() {
        // Installs a horizontal adapter over datesPackagesList, or hides the section when the list
        // is empty. Tapping a card sets the selection and updates the footer. The calendar flags
        // are then cleared before being set again, so deSelectDates has to come before
        // updateCalendarDateSelection or the old days would stay marked.
        if (datesPackagesList.size > 0) {
            val recyclerview = findViewById<RecyclerView>(R.id.datePackagesRv)

            recyclerview.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false)
            val adapter = DatesPackagesListAdapter(datesPackagesList,
                object :DatesPackagesListAdapter.DatesPackageListAdapterCallback {
                    override fun onDateSelect(propertyPriceModel: PropertyPriceModel?) {
                        selectedDatePackage = propertyPriceModel
                        updatePrices()
                        deSelectDates()
                        updateCalendarDateSelection()
                    }
                })

            // Binding the adapter with the RecyclerView.
            recyclerview.adapter = adapter
            // Brings the footer in line with any package that is already selected. When none is
            // selected, the footer is hidden.
            updatePrices()

            findViewById<RelativeLayout>(R.id.rl_available_dates).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_available_dates).visibility = View.GONE
        }
    }

    /**
     * Marks in calendarList the days that belong to the selected package and sets filterSelection
     * to that package's type. Every day that extractDates expanded from the same price item shares
     * that item, so a package covering three days marks all three. With no selection, only
     * filterSelection is reset to weekend.
     */
    internal fun updateCalendarDateSelection() {
        if (selectedDatePackage != null) {
            var cardModellist: List<ChaletDateModel>? = null

            // Dates of the first month that holds the selected package
            for (month in calendarList) {
                // The loop stops at the first month holding a match. If no month matches, the list
                // ends up as the last month's empty result and nothing is flagged.
                cardModellist = month.dates.filter { it1 ->
                    it1.propertyPriceModel?.getCinCout().equals(selectedDatePackage?.getCinCout())
                }
                if (cardModellist.isNotEmpty()) {
                    break
                }
            }

            cardModellist?.onEach {

                // priceTypeId must be non-null here, because the !! on a null result of ?.equals
                // throws. Each day gets one flag chosen by the type: weekend, weekday or one week.
                // Any other type marks the day as an exact-date selection.
                if(selectedDatePackage!=null && selectedDatePackage!!.priceTypeId?.equals(Constants.WEEKEND_FILTER)!!) {
                    it.weekEndSelected = true
                    filterSelection = Constants.WEEKEND_FILTER
                } else if(selectedDatePackage!=null && selectedDatePackage!!.priceTypeId?.equals(Constants.WEEKDAY_FILTER)!!) {
                    it.weekDaySelected = true
                    filterSelection = Constants.WEEKDAY_FILTER
                } else if(selectedDatePackage!=null && selectedDatePackage!!.priceTypeId?.equals(Constants.ONE_WEEK_FILTER)!!) {
                    it.oneWeekSelected = true
                    filterSelection = Constants.ONE_WEEK_FILTER
                } else {
                    it.isSelected = true
                    filterSelection = Constants.EXACT_DAY_FILTER
                }
            }
        } else {
            filterSelection = Constants.WEEKEND_FILTER
        }

    }

    /**
     * The footer is visible only while a package is selected. The price line appears only for a
     * price above zero, as the currency for the user's selected domain, a space, then
     * AppUtils.formatNumber of the price. A price of 0 hides the line but keeps the footer.
     */
    private fun updatePrices() {
        val group = findViewById<ConstraintLayout>(R.id.rl_profile_footer)
            if(selectedDatePackage!=null) {
                group.visibility =View.VISIBLE
                selectedDatePackage?.let { propertyPriceModel ->
                    val priceTxt = findViewById<AppCompatTextView>(R.id.priceTxt)
                    when {
                        propertyPriceModel.price > 0 -> {
                            priceTxt.text = AppUtils.getCurrencyUsingDomainNameEnAr(
                                mContext,
                                mPreferencesManager.userSelectedDomainName
                            ) + " " + AppUtils.formatNumber(propertyPriceModel.price)
                            priceTxt.visibility = View.VISIBLE
                        }
                        else -> {
                            priceTxt.visibility = View.GONE
                        }
                    }
                }
                // Picks the package label from priceTypeId, with the same non-null rule as
                // updateCalendarDateSelection. Any type other than weekend, weekday or one week
                // shows the exact-dates label.
                findViewById<AppCompatTextView>(R.id.packageTypeTxt).text = if(selectedDatePackage!=null && selectedDatePackage!!.priceTypeId?.equals(Constants.WEEKEND_FILTER)!!)  mContext.getString(R.string.d3_2N_Weekend)
                else if(selectedDatePackage!=null && selectedDatePackage!!.priceTypeId?.equals(Constants.WEEKDAY_FILTER)!!)  mContext.getString(R.string.d4_3N_Weekday)
                else if(selectedDatePackage!=null && selectedDatePackage!!.priceTypeId?.equals(Constants.ONE_WEEK_FILTER)!!)  mContext.getString(R.string.d7_6N_One_Week)
                else mContext.getString(R.string.exact_dates)
            } else {
                group.visibility =View.GONE
            }

    }

    /**
     * Both requests start here without waiting for each other, so their observers may fire in
     * either order. A missing chalet id sends 0 to chaletSearch. A missing property type is sent
     * as an empty string, and a present one is trimmed.
     */
    private fun getDataFromBundle() {

        val chaletId = intent.extras?.getInt(Constants.CHALETID)
        val propertyType = intent.extras?.getString(Constants.PROPERTY_TYPE)?.trim()

        chaletSearch(chaletId ?: 0)

        propertyPricesList(chaletId.toString(), propertyType ?: "")
    }

    //Used for fetching all dates and prices
    private fun propertyPricesList(propertyId: String, propertyType: String) {
        val absJson = JsonObject()
        absJson.addProperty("propertyId", propertyId)
        absJson.addProperty("propertyType", propertyType)
        absJson.addProperty("language", LocaleHelper.getLanguage(mContext))
        absJson.addProperty("domain", mPreferencesManager.userSelectedDomainName)

        chaletViewModel.propertyPricesList(mContext, absJson, version)
            .observe(this, Observer { response ->
                if (response != null) {
                    GlobalScope.launch(Dispatchers.Default) {
                        applyPropertyPricesList(response)
                    }
                }
            })

    }

    /**
     * Merges the weekday and weekend price items, sorts them by cin, and appends one entry per
     * covered day to datesPackagesListApi. It appends without clearing, and createDatesList uses
     * find, so an earlier entry for a day wins. Example: items starting on days 1 and 4, with the
     * second ending on day 6, give days 1 to 3 for the first item and days 4 to 6 for the second.
     */
    internal fun extractDates() {
        propertyPriceListResponse?.let { it ->
            val combinedPriceList = ArrayList<PropertyPriceModel>()
            combinedPriceList.addAll(it.weekDayChaletPriceList)
            combinedPriceList.addAll(it.weekEndChaletPriceList)


            if (combinedPriceList.size > 1) {
                // cin is compared as text. In the yyyy-MM-dd form, text order is the same as date
                // order.
                combinedPriceList.sortBy { priceModel -> priceModel.cin }

            }
            val iterator = combinedPriceList.listIterator()
            while (iterator.hasNext()) {
                val responseItem = iterator.next()

                val cinDate = TimeFormatUtil.parseDate(responseItem.cin, "yyyy-MM-dd")

                var coutDate: Date? = null

                // An item's own cout is read only when it is the last item. Otherwise the range
                // runs up to the day before the next item's cin, so any gap between items is
                // filled with the earlier item.
                coutDate = if (iterator.hasNext()) {

                    val newItem = combinedPriceList[iterator.nextIndex()]

                    TimeFormatUtil.parseDate(newItem.cin, "yyyy-MM-dd")

                } else {
                    val calendar = Calendar.getInstance()
                    // For the last item, the end is cout plus one day, because the loop below
                    // stops before the end day. That makes cout itself included.
                    calendar.time = TimeFormatUtil.parseDate(responseItem.cout, "yyyy-MM-dd")
                    calendar.add(Calendar.DATE, 1)
                    calendar.time
                }

                // The check-in day keeps the raw cin string. The days after it are formatted from
                // Date.toString, whose pattern is EEE MMM dd HH:mm:ss zzz yyyy, into yyyy-MM-dd.
                datesPackagesListApi.add(
                    VacationsPropertyPriceModel(
                        responseItem.cin,
                        arrayListOf(responseItem)))

                val inValidEndDate = Calendar.getInstance()
                inValidEndDate.time = coutDate

                val startDate = Calendar.getInstance()
                startDate.time = cinDate
                startDate.add(Calendar.DATE, 1)


                // before() is strict, so the loop stops one day short of inValidEndDate.
                while (startDate.before(inValidEndDate)) {
                    datesPackagesListApi.add(
                        VacationsPropertyPriceModel(
                            com.app.rehlat.common.utils.Constants.getRequiredTimeFormatEn(startDate.time.toString(), "EEE MMM dd HH:mm:ss zzz yyyy","yyyy-MM-dd"),
                            arrayListOf(responseItem)))
                    startDate.add(Calendar.DATE, 1)
                }
            }

            // The one-week items are expanded in the same way into oneWeekPackageDates. They are
            // not sorted, so the next-item boundaries follow the order the response gives.
            val combinedPriceList1 =it.oneWeekChaletPriceList

                val iterator1 = combinedPriceList1.listIterator()
                while(iterator1.hasNext()) {
                    val responseItem = iterator1.next()

                    val cinDate = TimeFormatUtil.parseDate(responseItem.cin, "yyyy-MM-dd")

                    var coutDate: Date? = null

                    coutDate = if(iterator1.hasNext()) {

                        // Looks at the next item through nextIndex without advancing the iterator,
                        // so that item is still visited on the next pass.
                        val newItem = it.oneWeekChaletPriceList[iterator1.nextIndex()]

                        TimeFormatUtil.parseDate(newItem.cin, "yyyy-MM-dd")

                    } else {
                        val calendar = Calendar.getInstance()
                        calendar.time = TimeFormatUtil.parseDate(responseItem.cout, "yyyy-MM-dd")
                        calendar.add(Calendar.DATE,1)
                        calendar.time
                    }

                    oneWeekPackageDates.add(VacationsPropertyPriceModel(responseItem.cin,arrayListOf(responseItem)))

                    val inValidEndDate = Calendar.getInstance()
                    inValidEndDate.time = coutDate

                    val startDate = Calendar.getInstance()
                    startDate.time = cinDate
                    startDate.add(Calendar.DATE, 1)


                    while(startDate.before(inValidEndDate)) {
                        oneWeekPackageDates.add(VacationsPropertyPriceModel(com.app.rehlat.common.utils.Constants.getRequiredTimeFormatEn(startDate.time.toString(), "EEE MMM dd HH:mm:ss zzz yyyy","yyyy-MM-dd"),arrayListOf(responseItem)))
                        startDate.add(Calendar.DATE, 1)
                    }
                }



        }
    }


    /**
     * Appends three months to calendarList, starting with the current month. Each month's days
     * come from createDatesList, so the per-day price lists have to be filled before this runs.
     */
    internal fun createCalendar() {
        val now = Calendar.getInstance()
        val week = now[Calendar.WEEK_OF_MONTH]
        val maxWeekInMonth = now.getActualMaximum(Calendar.WEEK_OF_MONTH)
        val currentMonth = now[Calendar.MONTH] //one less because count starts from 0


        val m = 3

        for (j in 0 until m) {
            val month = ChaletCalendarModel()
            // SimpleDateFormat without a locale names the month in the device's default locale.
            val monthName = SimpleDateFormat("MMMM").format(now.time)
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                month.month =monthName
            }else {
                month.month = monthName
            }
            month.year = now[Calendar.YEAR]
            month.dates = createDatesList(now[Calendar.MONTH],now[Calendar.YEAR])

            calendarList.add(month)
            // The day is reset to 1 before the month changes. Moving from the 31st into a 30-day
            // month would otherwise roll over into the month after.
            now.set(Calendar.DAY_OF_MONTH, 1)
            // December wraps to January of the year after the current one. Three months span at
            // most one year change, so one wrap covers every case. Starting in November gives
            // November, December, then January.
            if(now[Calendar.MONTH]==11) {
                now.set(Calendar.MONTH, 0)
                now.set(Calendar.YEAR, Calendar.getInstance(Locale.ENGLISH)[Calendar.YEAR]+1)
            } else {
                now.set(Calendar.MONTH, now[Calendar.MONTH] + 1)
            }

        }
    }

    /**
     * mm is 0-based and yy is the full year. The result starts with GREY placeholder cells so the
     * first day falls under its weekday. Then comes one cell per day, with a two-digit date, its
     * English weekday name and a midnight timestamp, each linked to any matching price items.
     */
    private fun createDatesList(mm: Int, yy: Int): ArrayList<ChaletDateModel> {
        val c = Calendar.getInstance(Locale.ENGLISH)
        val today = c[Calendar.DATE]

        // The day of the month passed here is replaced on the next line. Only the weekday of day 1
        // is used.
        val mycal = GregorianCalendar(yy, mm, today)
        val dates = ArrayList<ChaletDateModel>()

        var daysInMonth = daysOfMonth[mm]
        mycal[Calendar.DAY_OF_MONTH] = 1

        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. A month starting on a Wednesday (4)
        // therefore gets three grey cells.
        val dayOfWeek = mycal[Calendar.DAY_OF_WEEK]

        if (mycal.isLeapYear(mycal[Calendar.YEAR]) && mm == 1) {
            daysInMonth++
        }

        for (i in 0 until dayOfWeek - 1) {
            val day = ChaletDateModel()
            day.color = "GREY"
            dates.add(day)
        }


        val calendar = Calendar.getInstance()

        for (j in 1..daysInMonth) {

            // Sets the year, month and day on the shared calendar, then clears the time to
            // midnight, so every cell's time string refers to the start of its day.
            c[yy, mm] = j
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            val dayInWeek = c[Calendar.DAY_OF_WEEK]
            // The weekdays array is indexed by DAY_OF_WEEK from 1 to 7, and its slot 0 is empty.
            val day = DateFormatSymbols(Locale.ENGLISH).weekdays[dayInWeek]
            val dp = ChaletDateModel()
            dp.week = day
            dp.time = c.time.toString()

            // In the current month, days before today are marked RED; every other day is WHITE.
            if (j < today && mm == calendar[Calendar.MONTH] && yy == calendar[Calendar.YEAR]) {
                dp.date = String.format(Locale.ENGLISH, "%02d", j)
                dp.color = "RED"
                dates.add(dp)

            } else {
                dp.date = String.format(Locale.ENGLISH, "%02d", j)
                dp.color = "WHITE"
                dates.add(dp)
            }

        }

        // For each cell, the first matching entry in each per-day list provides that cell's
        // weekend or weekday price model and its one-week price model. A day with no match keeps
        // both unset. The mapped objects are the same instances, written back to the same indices.
        dates.map { chaletDateModel ->
            val dateData =  datesPackagesListApi.find {
                it.cinCout==chaletDateModel.getDateYYYYMMDD()
            }

            dateData?.let {
                chaletDateModel.propertyPriceModel = it.propertyPriceModel[0]
            }

            val oneWeekDateData = oneWeekPackageDates.find {
                it.cinCout==chaletDateModel.getDateYYYYMMDD()
            }

            oneWeekDateData?.let {
                chaletDateModel.oneWeekPropertyPriceModel = it.propertyPriceModel[0]
            }

            chaletDateModel
        }.forEachIndexed { index, chaletDateModel ->
            dates[index] = chaletDateModel
        }


        return dates
    }

    /**
     * Only a non-empty result is used, and only its first chalet. Each delivery replaces chalet
     * and runs updateUi again, then logs the response time in whole seconds. Integer division
     * drops the remainder, so 2,750 ms is logged as 2.
     */
    private fun chaletSearch(chaletId: Int) {
        val absJson = JsonObject()
        absJson.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        absJson.addProperty("Client", "MOBAPP")
        absJson.addProperty("LocationId", chaletId.toString())
        absJson.addProperty("LocationType", "chalet")
        // Captured before the request starts, so the logged time covers everything until the
        // observer runs.
        val startTime = Date()//<----Start time of API call
        chaletViewModel.chaletSearch(this, absJson, version).observe(this, Observer {
            if (it.isNotEmpty()) {
                chalet = it[0]

                updateUi()
                
                val endTime = Date()//<----Response time of API


                val mDiff = endTime.time - startTime.time
                val mDiffSeconds = mDiff / 1000
                CommonFirebaseEventTracker.uChaletResProfile(this,mPreferencesManager,
                    mDiffSeconds.toInt(), chalet)
            }
        })
    }

    /**
     * Index of the image shown in chaletProfileImg. It starts at 0, onNext and onPrev move it, and
     * it is the start position passed to the image viewer.
     */
    var counter = 0
    /**
     * Runs only when the chalet has images. The progress bar gets one segment per image, three
     * seconds each, with this activity as its listener, and the first image is loaded. Tapping the
     * image opens the viewer at the current counter. The cast requires chalet.images to be an
     * ArrayList at runtime.
     */
    private fun startStories() {

        if (chalet.images != null && chalet.images.size != 0) {
            val stories = findViewById(R.id.stories) as StoriesProgressView

            stories.setStoriesCount(chalet.images.size) // <- set stories
            stories.setStoryDuration(3000L)
            stories.setStoriesListener(this) // <- set listener
            counter = 0
            stories.startStories() // <- start progress

            val url = chalet.images[0]

            AppUtils.glideImageLoadMethod(
                mContext,
                url,
                findViewById(R.id.chaletProfileImg),
                R.mipmap.hotel_image_default
            )

            findViewById<AppCompatImageView>(R.id.chaletProfileImg).setOnClickListener {

                val intent = Intent(this, ChaletImagesActivity::class.java)
                intent.putStringArrayListExtra("images", chalet.images as ArrayList<String>)
                intent.putExtra("pos", counter)
                startActivity(intent)
            }
        }
    }



    override fun onImageClick(url: String?, pos: Int) {

    }

    override fun scrollimages(img: String, pos: Int) {

    }



    /**
     * Runs on each progress step and on right-arrow taps. The right arrow is greyed and disabled
     * once the step about to happen reaches the last image. With 5 images and counter 3, the right
     * arrow is disabled because 3 ≥ 3, and counter moves to 4. At counter 4 nothing advances.
     */
    override fun onNext() {

        if (counter >= chalet.images.size - 2) {
            findViewById<AppCompatImageView>(R.id.rightScrollImg).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.light_grey_3
                )
            )
            findViewById<AppCompatImageView>(R.id.rightScrollImg).isEnabled = false
        } else {
            findViewById<AppCompatImageView>(R.id.rightScrollImg).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.arrow_color
                )
            )
            findViewById<AppCompatImageView>(R.id.rightScrollImg).isEnabled = true
        }

        // Advances only while a next image exists. The pre-increment makes the load use the new
        // index.
        if (counter < chalet.images.size - 1) {
            findViewById<AppCompatImageView>(R.id.leftScrollImg).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.arrow_color
                )
            )
            findViewById<AppCompatImageView>(R.id.leftScrollImg).isEnabled = true
            AppUtils.glideImageLoadMethod(
                mContext,
                chalet.images[++counter],
                findViewById(R.id.chaletProfileImg),
                R.mipmap.hotel_image_default
            )
        }
    }

    /**
     * Mirror of onNext. At counter 1 the left arrow is disabled, because this step reaches the
     * first image. The step back and the re-enabling of the right arrow happen only while counter
     * is above 0.
     */
    override fun onPrev() {

        if (counter == 1) {
            findViewById<AppCompatImageView>(R.id.leftScrollImg).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.light_grey_3
                )
            )
            findViewById<AppCompatImageView>(R.id.leftScrollImg).isEnabled = false
        } else {
            findViewById<AppCompatImageView>(R.id.leftScrollImg).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.arrow_color
                )
            )
            findViewById<AppCompatImageView>(R.id.leftScrollImg).isEnabled = true
        }

        if (counter > 0) {
            findViewById<AppCompatImageView>(R.id.rightScrollImg).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.arrow_color
                )
            )
            findViewById<AppCompatImageView>(R.id.rightScrollImg).isEnabled = true
            AppUtils.glideImageLoadMethod(
                mContext,
                chalet.images[--counter],
                findViewById(R.id.chaletProfileImg),
                R.mipmap.hotel_image_default
            )
        }
    }

    /**
     * The lookbehind requires youtu.be/, watch?v=, /videos/ or embed/ just before the match, which
     * then runs until the first #, & or ?. For a short link of the form youtu.be/ID?t=5, the
     * result is ID. Without a match, the literal text error is returned and later cued as a video
     * id.
     */
    private fun getYouTubeId(youTubeUrl: String): String {
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else {
            "error"
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Passes the raw chalet video URL, not the extracted id, to YouTubePlayerActivity under the
     * key youtube.
     */
    private fun navigatetoFullScreen() {

        val intent = Intent(this, YouTubePlayerActivity::class.java)
        var bundle = Bundle()
        bundle.putString("youtube", chalet.youtubeUrl)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    lateinit var fullScreenHelper: FullScreenHelper

    private fun addCustomActionToPlayer(youTubePlayer: YouTubePlayer) {
        ContextCompat.getDrawable(this, R.drawable.ayp_ic_pause_36dp)
    }

    private fun removeCustomActionFromPlayer() {
    }


    var isFullScreen = false
    var seekposition = 0
    lateinit var listener: YouTubePlayerListener

    /**
     * The player view is registered as a lifecycle observer so it receives this activity's
     * lifecycle events. controls(0) hides the iframe's own controls, and DefaultPlayerUiController
     * replaces them once the player is ready. cueVideo loads the chalet's video at 0 seconds
     * without starting playback.
     */
    private fun initYouTubePlayerView() {
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youtube_frame))

        findViewById<YouTubePlayerView>(R.id.youtube_frame).let {
            fullScreenHelper = FullScreenHelper(it)
        }

        listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {

                val playerUiController =
                    DefaultPlayerUiController(findViewById<YouTubePlayerView>(R.id.youtube_frame), youTubePlayer)

                findViewById<YouTubePlayerView>(R.id.youtube_frame)!!.setCustomPlayerUi(playerUiController.rootView)


                val youTubeId = getYouTubeId(chalet.youtubeUrl)
                youTubePlayer.cueVideo(youTubeId,0f)

                setPlayNextVideoButtonClickListener(youTubePlayer)

            }

        }

        val iFramePlayerOptions = IFramePlayerOptions.Builder().controls(0).build()
        findViewById<YouTubePlayerView>(R.id.youtube_frame).initialize(listener, iFramePlayerOptions)
    }

    private fun enterFullScreen() {
        isFullScreen = true

        val params = findViewById<YouTubePlayerView>(R.id.youtube_frame).layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<YouTubePlayerView>(R.id.youtube_frame).layoutParams = params
    }

    private fun exitFullScreen() {
        isFullScreen = false

        val params = findViewById<YouTubePlayerView>(R.id.youtube_frame).layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<YouTubePlayerView>(R.id.youtube_frame).layoutParams = params
    }

    /**
     * Cues the same id taken from chalet.youtubeUrl again at 0 seconds, so the button sends the
     * one chalet video back to its start.
     */
    private fun setPlayNextVideoButtonClickListener(youTubePlayer: YouTubePlayer) {
        findViewById<ImageView>(R.id.videoChangeBtn).setOnClickListener{

            val youTubeId = getYouTubeId(chalet.youtubeUrl )
            youTubePlayer.cueVideo(youTubeId,0f)
        }
    }

    /**
     * Called after every chalet delivery. It hides the shimmer and starts the image progress, then
     * fills names, place, highlight and about texts in Arabic when the language is ar and in
     * English otherwise. It also sets up the rooms, baths, video or top image, the image grid,
     * amenities, read-more, rules and cancellation rows, and every click handler.
     */
    private fun updateUi() {
        findViewById<ShellLoadingLayout>(R.id.shimmer_chalet_profile).visibility = View.GONE
        findViewById<ShellLoadingLayout>(R.id.shimmer_chalet_profile).stopShimmerAnimation()

        // counter starts at 0, so there is no previous image to go back to.
        findViewById<AppCompatImageView>(R.id.leftScrollImg).isEnabled = false

        startStories()

        findViewById<AppCompatImageView>(R.id.backImg).setOnClickListener {

            onBackPressed()
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_chalet_name).text = chalet.chaletNameAr
            findViewById<AppCompatTextView>(R.id.tv_chalet_place).text = chalet.areaAr + "," + chalet.cityAr

            // The highlight section is shown only when the text is both non-null and non-empty.
            if (chalet.highlightChaletAr != null) {
                if (chalet.highlightChaletAr.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_highlite).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_highlite).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.rl_highlite).visibility = View.GONE
            }

            findViewById<AppCompatTextView>(R.id.tv_chalet_desc).text = chalet.highlightChaletAr

            findViewById<AppCompatTextView>(R.id.tv_about_desc).text = chalet.aboutChaletAr

        } else {


            findViewById<AppCompatTextView>(R.id.tv_chalet_name).text = chalet.chaletNameEn
            findViewById<AppCompatTextView>(R.id.tv_chalet_place).text = chalet.areaEn + "," + chalet.cityEn
            if (chalet.highlightChaletEn != null) {

                if (chalet.highlightChaletEn.isNotEmpty()) {

                    findViewById<RelativeLayout>(R.id.rl_highlite).visibility = View.VISIBLE

                } else {
                    findViewById<RelativeLayout>(R.id.rl_highlite).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.rl_highlite).visibility = View.GONE
            }
            findViewById<AppCompatTextView>(R.id.tv_chalet_desc).text = chalet.highlightChaletEn
            findViewById<AppCompatTextView>(R.id.tv_about_desc).text = chalet.aboutChaletEn

        }

        // A count of 0 hides the rooms row. Any other count is shown through formatNumber with the
        // rooms label.
        if (chalet.totalRooms != 0) {
            findViewById<RelativeLayout>(R.id.rl_rooms).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_rooms).text = AppUtils.formatNumber(chalet.totalRooms) + " " + mContext.getString(
                            R.string.chalet_rooms
                        )
        } else {
            findViewById<RelativeLayout>(R.id.rl_rooms).visibility = View.GONE
        }

        // With a video, the grid shows every image. Without one, images[0] goes to the top image
        // and the grid gets the rest.
        var imagesList: List<String> = ArrayList()

        if (chalet.youtubeUrl != null && chalet.youtubeUrl.isNotEmpty()) {

            findViewById<RelativeLayout>(R.id.rl_youtube).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_chalet_top_image).visibility = View.GONE


                initYouTubePlayerView()


            imagesList = chalet.images
        } else {
            findViewById<RelativeLayout>(R.id.rl_youtube).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_chalet_top_image).visibility = View.VISIBLE
            if (chalet.images.size > 0) {
                AppUtils.glideImageLoadMethod(
                    mContext,
                    chalet.images[0],
                    findViewById(R.id.iv_chalet_top_image),
                    R.drawable.blinkanimate
                )
            }
            if (chalet.images.size > 1) {

                // subList's end is exclusive, and index 0 is already in the top image. With 5
                // images the grid gets indices 1 to 4. With one image the grid stays empty.
                imagesList = chalet.images.subList(1, chalet.images.size)
            }
        }

        findViewById<ImageView>(R.id.fullscreen_button).setOnClickListener {
            navigatetoFullScreen()
        }

        findViewById<AppCompatImageView>(R.id.iv_chalet_top_image).setOnClickListener {

            CommonFirebaseEventTracker.uChaletPics(this,mPreferencesManager,chalet)
            val intent = Intent(this, ChaletImagesActivity::class.java)
            intent.putStringArrayListExtra("images", chalet.images as ArrayList<String>)
            intent.putExtra("pos", 0)
            startActivity(intent)
        }

        // Two-column grid of images, with this activity as the adapter's callback.
        val adapter = ProfileImagesAdapter(mContext, imagesList,this)
        findViewById<RecyclerView>(R.id.rv_chalet_images)!!.layoutManager = GridLayoutManager(
                mContext,
                2
            )
        findViewById<RecyclerView>(R.id.rv_chalet_images)!!.adapter = adapter

        findViewById<AppCompatTextView>(R.id.tv_show_all_images).setOnClickListener {

            CommonFirebaseEventTracker.uChaletPics(this,mPreferencesManager,chalet)
            val intent = Intent(this, ChaletImagesActivity::class.java)
            intent.putStringArrayListExtra("images", chalet.images as ArrayList<String>)
            intent.putExtra("pos", 0)
            startActivity(intent)
        }



        val linearLayoutManager = LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false
            )
        // Horizontal list of the chalet's amenities.
        val adapter1 = ProfileAmenitiesAdapter(mContext, chalet.amenities)
        // Set layout manager to position the items
        findViewById<RecyclerView>(R.id.rv_profile_amenities).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_profile_amenities).adapter = adapter1

        if (chalet.totalWashRoom != 0) {
            findViewById<RelativeLayout>(R.id.rl_bath).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_baths).text = AppUtils.formatNumber(chalet.totalWashRoom) + " " + mContext.getString(
                            R.string.bath
                        )
        } else {
            findViewById<RelativeLayout>(R.id.rl_bath).visibility = View.GONE
        }

        // The rl_sqft row follows isSeaView.
        if (chalet.isSeaView) {
            findViewById<RelativeLayout>(R.id.rl_sqft).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_sqft).visibility = View.GONE
        }
        // lineCount is only known after layout, so the check runs in a runnable posted to the text
        // view. Read-more appears only when the about text takes more than 3 lines. An
        // IndexOutOfBoundsException inside is printed and leaves read-more as it was.
        findViewById<AppCompatTextView>(R.id.tv_about_desc).post {
            try {
                if (findViewById<AppCompatTextView>(R.id.tv_about_desc).lineCount > 3) {
                    findViewById<AppCompatTextView>(R.id.tv_read_more).visibility = View.VISIBLE
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                        val myIcon = SpannableString("اقرأ المزيد")
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val icon = "اقرأ المزيد"

                        // icon.indexOf(icon) is 0, so each span covers the whole label. The label
                        // ends up bold, underlined and sky blue.
                        myIcon.setSpan(
                            boldSpan,
                            icon.indexOf(icon),
                            icon.indexOf(icon) + icon.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val underlineSpan = UnderlineSpan()
                        myIcon.setSpan(
                            underlineSpan,
                            icon.indexOf(icon),
                            icon.indexOf(icon) + icon.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        myIcon.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.skyblue
                                )
                            ),
                            icon.indexOf(icon),
                            icon.indexOf(icon) + icon.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        findViewById<AppCompatTextView>(R.id.tv_read_more).text = myIcon

                    } else {

                        val myIcon = SpannableString("Read more")
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val icon = "Read more"

                        myIcon.setSpan(
                            boldSpan,
                            icon.indexOf(icon),
                            icon.indexOf(icon) + icon.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val underlineSpan = UnderlineSpan()
                        myIcon.setSpan(
                            underlineSpan,
                            icon.indexOf(icon),
                            icon.indexOf(icon) + icon.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        myIcon.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.skyblue
                                )
                            ),
                            icon.indexOf(icon),
                            icon.indexOf(icon) + icon.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        findViewById<AppCompatTextView>(R.id.tv_read_more).text = myIcon


                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_read_more).visibility = View.GONE
                }
            }catch (ex:IndexOutOfBoundsException) {
                ex.printStackTrace()
            }
        }

        // Opens a DestinationDescriptionDialog with the chalet name and the full about text in the
        // current language.
        findViewById<AppCompatTextView>(R.id.tv_read_more).setOnClickListener {

            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                DestinationDescriptionDialog(mContext, chalet.chaletNameAr, chalet.aboutChaletAr)
            } else {
                DestinationDescriptionDialog(mContext, chalet.chaletNameEn, chalet.aboutChaletEn)
            }
        }


        // These rows are shown when the text is non-null. An empty string still shows the row.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            if (chalet.houseRulesAr != null) {
                findViewById<RelativeLayout>(R.id.rl_hotel_rules).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_hotel_rules).visibility = View.GONE
            }
            if (chalet.cancellationPolicyAr != null) {
                findViewById<RelativeLayout>(R.id.rl_cancellation).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_cancellation).visibility = View.GONE
            }
        } else {
            if (chalet.cancellationPolicyEn != null) {
                findViewById<RelativeLayout>(R.id.rl_cancellation).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_cancellation).visibility = View.GONE
            }
            if (chalet.houseRulesEn != null) {
                findViewById<RelativeLayout>(R.id.rl_hotel_rules).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_hotel_rules).visibility = View.GONE
            }
        }
        // Opens the rules dialog only when the rules text for the current language is non-null.
        findViewById<RelativeLayout>(R.id.rl_hotel_rules).setOnClickListener {
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                if (chalet.houseRulesAr != null) {
                    DestinationDescriptionDialog(
                        mContext,
                        chalet.chaletNameAr,
                        chalet.houseRulesAr
                    )
                }
            } else {
                if (chalet.houseRulesEn != null) {
                    DestinationDescriptionDialog(
                        mContext,
                        chalet.chaletNameEn,
                        chalet.houseRulesEn
                    )
                }
            }
        }

        // Same pattern for the cancellation policy text in the current language.
        findViewById<RelativeLayout>(R.id.rl_cancellation).setOnClickListener {
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                if (chalet.cancellationPolicyAr != null) {
                    DestinationDescriptionDialog(
                        mContext,
                        chalet.chaletNameAr,
                        chalet.cancellationPolicyAr
                    )
                }
            } else {
                if (chalet.cancellationPolicyEn != null) {
                    DestinationDescriptionDialog(
                        mContext,
                        chalet.chaletNameEn,
                        chalet.cancellationPolicyEn
                    )
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.continueBtnTxt).setOnClickListener {
            navigateToTravelerScreen()
        }

        // Both arrows call the stories listener methods directly, so they follow the same counter
        // and enable rules.
        findViewById<AppCompatImageView>(R.id.leftScrollImg).setOnClickListener {
            onPrev()
        }

        findViewById<AppCompatImageView>(R.id.rightScrollImg).setOnClickListener {
            onNext()
        }
    }

    /**
     * The chalet, the selected package (possibly null) and the price response go into a bundle
     * held by VacationDataPassingHelper. The intent carries only the int id that setLargeData
     * returns. Launching through resultLauncher lets the guest screen ask for the calendar to
     * reopen.
     */
    private fun navigateToTravelerScreen() {
        val bundle = Bundle()
        bundle.putParcelable(Constants.CHALET, chalet)
        bundle.putParcelable(Constants.DATE, selectedDatePackage)
        bundle.putParcelable(Constants.PROPERTY_PRICE_LIST, propertyPriceListResponse)

        val id: Int = VacationDataPassingHelper.get().setLargeData(bundle)
        val bundle2 = Bundle()
        bundle2.putInt(Constants.BUNDLE_DATA, id)

        val intent = Intent(mContext, ChaletGuestDetailsActivity::class.java)
        intent.putExtras(bundle2)
        resultLauncher.launch(intent)
    }



    override fun onMapReady(googleMap: GoogleMap) {
        if (chalet.latitude.isNullOrEmpty() || chalet.longitude.isNullOrEmpty()) {
            return
        }
        mMap = googleMap
        val hotel = LatLng(
            (chalet.latitude ?: "0.0").toDouble(),
            (chalet.longitude ?: "0.0").toDouble()
        )

        mMap!!.addMarker(
            MarkerOptions().position(hotel).icon(getBitmapFromView())

        )
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mMap!!.isMyLocationEnabled = true
            mMap!!.uiSettings.isMyLocationButtonEnabled = true
        }
        mMap!!.setOnMapClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "http://maps.google.com/maps?q=loc:" + chalet.latitude + ","
                            + chalet.longitude + " (" + chalet.chaletNameEn + ")"
                )
            )
            startActivity(intent)
        }

        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(hotel, 12.0f))
    }

    /**
     * Renders the marker layout into a bitmap of margin_35 by margin_35 pixels. layout() must run
     * before createBitmap, because width and height are 0 until then and createBitmap rejects a
     * zero size.
     */
    fun getBitmapFromView(): BitmapDescriptor? {
        val view: View = LayoutInflater.from(
            mContext.getApplicationContext()
        ).inflate(R.layout.marker_chalet, null)
        val size: Int =
            this.resources.getDimensionPixelSize(R.dimen.margin_35)
        val sizeMapIcon: Int =
            this.resources.getDimensionPixelSize(R.dimen.margin_35)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(sizeMapIcon, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val returnedBitmap: Bitmap =
            Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(returnedBitmap)
    }

    /**
     * Clears all four selection flags on every day of every month in calendarList.
     */
    private fun deSelectDates() {

        calendarList.onEach {

            it.dates.onEach {
                it.weekDaySelected =false
                it.weekEndSelected =false
                it.oneWeekSelected =false
                it.isSelected =false
            }
        }
    }

    /**
     * Clears isSelected on the first price model of each card. Cards with no price models are
     * skipped.
     */
    private fun dateCardDeSelect() {
        datesPackagesList.onEach {
            if(it.propertyPriceModel.size>0)
                it.propertyPriceModel[0]!!.isSelected = false
        }
    }

    /**
     * Logs the picture event, then opens the image viewer with all images at the given position.
     */
    override fun onProfileImageClicked(pos: Int) {
        CommonFirebaseEventTracker.uChaletPics(this,mPreferencesManager,chalet)
        val intent = Intent(this, ChaletImagesActivity::class.java)
        intent.putStringArrayListExtra("images", chalet.images as ArrayList<String>)
        intent.putExtra("pos", pos)
        startActivity(intent)

    }
}
