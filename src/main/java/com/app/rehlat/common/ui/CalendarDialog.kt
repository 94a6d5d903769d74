/*
 * Shows a full-screen dialog holding a CalendarPickerView for choosing a hotel stay, either a
 * single onward day or an onward-to-return range. The constructors store the journey type, the
 * starting dates and which header was tapped. showingDialog builds the dialog and clamps past
 * dates to today, then initButtonListeners seeds the shared `dates` list, whose first entry is the
 * onward day and whose last is the return day, before opening either the onward or the return
 * view. Each cell tap comes back through getCalendarDialogCellClickedCallBack, which rebuilds
 * `dates`, redraws the day, month, weekday and night-count headers and can switch between the two
 * views. The done button either writes the dates to PreferencesManager and swaps in
 * HotelHomeViewFragment, or hands them to the CalendarSelectedDate callback; either way the dialog
 * is dismissed 300 ms later.
 */
package com.app.rehlat.common.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.rehlat.R
import com.app.rehlat.common.calendar.CalendarPickerView
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.home.ui.fragments.HotelHomeViewFragment
import com.app.rehlat.utils.DebugUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Keeps all dialog views and selection state in mutable fields, so showingDialog must run first:
 * every other method reads `dialog`, `dates` and the header views that it and initButtonListeners
 * set up.
 */
class CalendarDialog {
    companion object {
        /**
         * Tag for the DebugUtil messages written while dates are computed.
         */
        private val TAG = CalendarDialog::class.java.simpleName
    }

    /**
     * The picker found in the dialog layout; it is the source of getSelectedDate and
     * getSelectedEndDate for the headers and the done button.
     */
    private var hotelCalendarView: CalendarPickerView? = null
    /**
     * Result of the single init call on the picker; every later mode or selection change goes
     * through it, so it must be set before any inMode call.
     */
    private var fluentInitializer: CalendarPickerView.FluentInitializer? = null
    private var mfragmentManager: FragmentManager? = null
    /**
     * Set to true just before the first init, so the picker is initialised once per dialog no
     * matter which view opens first.
     */
    private var isCalendarInitiated = false

    private var onwardMonthDialogTextView: TextView? = null
    private var onwardDayDialogTextView: TextView? = null
    private var onwardWeekDialogTextView: TextView? = null
    private var returnMonthDialogTextView: TextView? = null
    private var returnDayDialogTextView: CustomFontTextView? = null
    private var returnWeekDialogTextView: TextView? = null
    private var onwardJrnDialogLayout: LinearLayout? = null
    private var returnJrnDialogLayout: LinearLayout? = null
    /**
     * One year after now, used as the last selectable day; kept in a field so the cell callback
     * can reuse it when it switches views.
     */
    private var nextYear: Calendar? = null
    private var ll: LinearLayout? = null
    private var returnJourneyDialogDateSelection: LinearLayout? = null
    private var slideRightAnimation: Animation? = null

    private var mContext: Context? = null
    private var activity: Activity? = null
    private var mCalendarSelectedDateCallBack: CallBackUtils.CalendarSelectedDate? = null
    /**
     * Compared against the R.string.onward and R.string.return_date strings and the literal
     * "onward"; returnCalendar overwrites it with the return_date string.
     */
    private var mJrnyType: String? = null
    /**
     * Dates as passed to the constructor; showingDialog copies them into mOnWardDate and
     * mReturnWardDate after clamping them to today.
     */
    private var onwardDate: Date? = null
    private var returnDate: Date? = null
    /**
     * Either "departureClicked" or "returnClicked" (case-insensitive); it decides which view opens
     * and how onwardCalendar configures the picker.
     */
    private var mViewClicked: String? = null
    private var mPreferencesManager: PreferencesManager? = null
    /**
     * Working onward and return dates, clamped to today and updated as the user taps cells; a null
     * mReturnWardDate means no return day was given.
     */
    private var mOnWardDate: Date? = null
    private var mReturnWardDate: Date? = null

    /**
     * Selection handed to the picker: index 0 is the onward day and the last entry is the return
     * day, both with time of day stripped; it holds one entry when no return date exists.
     */
    private var dates: ArrayList<Date>? = null
    private var dialog: Dialog? = null

    /**
     * Variant with a result callback; outside onboarding, the done button reports the chosen dates
     * to it.
     */
    constructor(
        context: Context,
        mactivity: Activity,
        calendarSelectedDateCallBack: CallBackUtils.CalendarSelectedDate,
        jrnyType: String?,
        monwardDate: Date,
        mreturnDate: Date?,
        viewClicked: String?
    ) {
        mContext = context
        activity = mactivity
        mCalendarSelectedDateCallBack = calendarSelectedDateCallBack
        mJrnyType = jrnyType
        onwardDate = monwardDate
        returnDate = mreturnDate
        mViewClicked = viewClicked
        mPreferencesManager = PreferencesManager.instance(context)
    }

    /**
     * Variant without a callback: mCalendarSelectedDateCallBack stays null, so outside onboarding
     * the done button only pops the back stack and dismisses.
     */
    constructor(
        context: Context,
        mactivity: Activity,
        jrnyType: String?,
        monwardDate: Date,
        mreturnDate: Date?,
        viewClicked: String?
    ) {
        mContext = context
        activity = mactivity
        mJrnyType = jrnyType
        onwardDate = monwardDate
        returnDate = mreturnDate
        mViewClicked = viewClicked
        mPreferencesManager = PreferencesManager.instance(context)
    }

    /**
     * Entry point: builds and shows the dialog. The fragmentManager is used by the onboarding path
     * and for popBackStack on done.
     */
    fun showingDialog(fragmentManager: FragmentManager?) {
        mfragmentManager = fragmentManager
        dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.onboard_calendar_picker)
        // Width follows the device width and height fills the parent; the layout is applied only
        // when the dialog has a window.
        if (dialog!!.window != null) {
            dialog!!.window!!.setLayout(
                (AppUtils.getDeviceWidth(
                    mContext!!)), ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // The picker's selectable range ends one year from now.
        nextYear = AppUtils.arCalendar()!!
        nextYear!!.add(Calendar.YEAR, 1)
        val lastYear = AppUtils.arCalendar()!!
        lastYear.add(Calendar.YEAR, -1)
        hotelCalendarView = dialog!!.findViewById<View>(R.id.calendar_view) as CalendarPickerView
        val today = Date()

        // A past onward date is replaced by now; for example, yesterday becomes today. The return
        // date is clamped the same way only when given, otherwise mReturnWardDate stays null.
        mOnWardDate = if (today.after(onwardDate)) today else onwardDate
        if (returnDate != null) {
            mReturnWardDate = if (today.after(returnDate)) today else returnDate
        }

        // Must run after the picker view and the clamped dates are in place, because it seeds
        // `dates` from them and initialises the picker.
        initButtonListeners(mContext!!, nextYear!!)

        slideRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        ll = dialog!!.findViewById<View>(R.id.calendardialog) as LinearLayout
        // Done button: both paths below end by popping the back stack and dismissing.
        dialog!!.findViewById<View>(R.id.hotel_done).setOnClickListener {
            // Onboarding path: persists the journey type and dates to preferences, then replaces
            // the onboarding frame with HotelHomeViewFragment.
            if (mPreferencesManager!!.getUserComingFromOnboarding()) {
                mPreferencesManager!!.setJourneyType(mJrnyType)

                val onward1 = hotelCalendarView!!.getSelectedDate()
                val returnResult = hotelCalendarView!!.getSelectedDate()

                // Stores the picker's start date, clamped to today, as yyyyMMdd under both
                // departure keys.
                onWardDatesDisplaying(returnResult!!)
                if (mJrnyType.equals(mContext!!.getString(R.string.return_date), true)) {

                    var ret = mReturnWardDate

                    // A working return date earlier than the selected start is moved to the day
                    // after it; for example, onward 14th and return 12th gives a return of 15th.
                    if (ret != null && ret.before(onward1)) {
                        // set return date to the next day of onward
                        val c = Calendar.getInstance()
                        c.time = onward1
                        c.add(Calendar.DATE, 1)
                        ret = c.time

                        returnDatesDisplaying(ret)

                        mReturnWardDate = c.time

                    }

                }
                // Whatever the branch above wrote, the last entry of `dates` is then stored as the
                // return date and mReturnWardDate is set to it.
                returnDatesDisplaying(getDialogSelectedEndDate1(dates!!)!!)

                mReturnWardDate = getDialogSelectedEndDate1(dates!!)

                // The new fragment gets an empty argument bundle; the replace is committed only
                // when a manager was supplied.
                val ldf: Fragment = HotelHomeViewFragment()
                val args = Bundle()
                ldf.arguments = args
                if (mfragmentManager != null) {
                    val transaction = mfragmentManager?.beginTransaction()
                    transaction?.replace(R.id.hotel_onboarding_frame_layout, ldf)
                    transaction?.commit()
                }

            } else {

                // Reports the picker's start date and the last `dates` entry, each with the
                // current journey type; both calls are skipped when no callback was given.
                if (mCalendarSelectedDateCallBack != null)
                    mCalendarSelectedDateCallBack!!.onWardDate(
                        hotelCalendarView!!.getSelectedDate(),
                        mJrnyType
                    )
                if (mCalendarSelectedDateCallBack != null)
                    mCalendarSelectedDateCallBack!!.returnDate(getDialogSelectedEndDate1(dates!!), mJrnyType)
            }
            // The fragmentManager passed to showingDialog must be non-null by the time done is
            // tapped.
            fragmentManager!!.popBackStack()
            // Dismissal is posted 300 ms after the tap instead of running at once.
            Handler()
                .postDelayed({ dialog!!.dismiss() }, 300L)
        }

        // mContext must be an Activity for this cast; the dialog is shown only while that activity
        // is not finishing.
        if (!(mContext as Activity).isFinishing) dialog!!.show()

        setRouteHeader(dialog!!)
    }

    private fun setRouteHeader(dialog: Dialog) {
    }

    /**
     * Binds the header views, wires both header taps, seeds `dates`, opens the view named by
     * mViewClicked and writes the first night count.
     */
    private fun initButtonListeners(context: Context, nextYear: Calendar) {
        onwardJrnDialogLayout = dialog!!.findViewById<LinearLayout>(R.id.onwardJrnDialogLayout)
        returnJrnDialogLayout = dialog!!.findViewById<LinearLayout>(R.id.returnJrnDialogLayout)
        onwardDayDialogTextView = dialog!!.findViewById<TextView>(R.id.onwardDayDialogTextView)
        onwardMonthDialogTextView = dialog!!.findViewById<TextView>(R.id.onwardMonthDialogTextView)
        onwardWeekDialogTextView = dialog!!.findViewById<TextView>(R.id.onwardWeekDialogTextView)
        returnDayDialogTextView = dialog!!.findViewById<CustomFontTextView>(R.id.returnDayDialogTextView)
        returnMonthDialogTextView = dialog!!.findViewById<TextView>(R.id.returnMonthDialogTextView)
        returnWeekDialogTextView = dialog!!.findViewById<TextView>(R.id.returnWeekDialogTextView)
        returnJourneyDialogDateSelection =
            dialog!!.findViewById<LinearLayout>(R.id.returnJourneyDialogDateSelection)
        // The return header is made visible for every journey type.
        returnJourneyDialogDateSelection!!.visibility = View.VISIBLE
        returnJrnDialogLayout!!.visibility = View.VISIBLE

        // For onward-only journeys the return day text gets extra padding and a bold face.
        if (mJrnyType!!.equals(context.getString(R.string.onward), true)) {
            returnDayDialogTextView!!.setPadding(0, 15, 15, 16)
            returnDayDialogTextView!!.setCustomTypeFace(mContext!!, Typeface.BOLD)
        }
        // Tapping a header opens its view; the return header also turns the journey type into a
        // return journey through returnCalendar.
        onwardJrnDialogLayout!!.setOnClickListener(onwardOnClickListener(nextYear, context))
        returnJrnDialogLayout!!.setOnClickListener(returnOnClickListener(nextYear, context))

        val today = Date()
        val fromCalendar = AppUtils.arCalendar()
        if (today.after(mOnWardDate)) {
            mOnWardDate = today
        }
        fromCalendar!!.time = mOnWardDate
        // dates[0] is the onward day with time of day stripped, so the picker compares whole days.
        val onWardCalendar = AppUtils.getCallenderWithoutHrsMin(fromCalendar)!!
        dates = ArrayList()
        dates!!.add(onWardCalendar.time)

        if (mReturnWardDate != null) {
            val departureCalendar = AppUtils.arCalendar()
            if (today.after(mOnWardDate)) {
                mOnWardDate = today
            }
            departureCalendar!!.time = mOnWardDate
            val toCalendar = AppUtils.arCalendar()
            if (today.after(mReturnWardDate)) {
                mReturnWardDate = today
            }

            toCalendar!!.time = mReturnWardDate
            // Whole days between the two days with time of day stripped: 10th 14:00 to 12th 09:00
            // gives 2. Rounding absorbs a one-hour daylight-saving shift.
            val mDiff = AppUtils.getCallenderWithoutHrsMin(toCalendar)!!.timeInMillis -
                    AppUtils.getCallenderWithoutHrsMin(departureCalendar)!!.timeInMillis
            val mDays = Math.round(mDiff / (24.0 * 60 * 60 * 1000))
            DebugUtil.debugMessage(TAG, "----------ONWARD DATE--->>>" + mOnWardDate + "--RETURN DATE-->>>" + mReturnWardDate + "--DAYSSSSS->>" + mDays)
            // Adds the whole-day gap to the stripped onward day to get the return day; for
            // example, onward 10th and return 12th gives 10th + 2 = 12th.
            onWardCalendar.add(
                Calendar.DAY_OF_MONTH,
                mDays.toInt()
            )

            // Like the first entry, the return entry has its time of day stripped.
            dates!!.add(onWardCalendar.time)
        } else {
            // The day is moved forward but never added, so `dates` keeps only the onward entry
            // when there is no return date.
            onWardCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Any value other than "departureClicked" opens the return view, which also switches
        // mJrnyType to the return type.
        if (mViewClicked!!.equals("departureClicked", ignoreCase = true)) {
            onwardCalendar(nextYear, context)
        } else {
            returnCalendar(nextYear, context)
        }

        // Read after the view was opened, so these copies include any clamping done above.
        val depDate1 = mOnWardDate
        val retDate1 = mReturnWardDate

        // Number of nights shown in the header
        if (mJrnyType!!.equals("onward", ignoreCase = true)) {
            // Onward-only journeys always show one night.
            val strTripDur = AppUtils.formatDoubleNumber(1.0) + " " + mContext!!.getString(R.string.night)
            dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text = strTripDur
        } else {
            // The header is left unset when either date is null.
            if (depDate1 != null && retDate1 != null) {
                val strTripDur1 = AppUtils.getDiffBetDates(depDate1, retDate1)

                // parseInt expects getDiffBetDates to return digits; only a count above 1 takes
                // the plural string, so "1" shows "night".
                if (strTripDur1 != null && strTripDur1.isNotEmpty() && Integer.parseInt(
                        strTripDur1
                    ) > 1
                ) {
                    dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text =
                        " $strTripDur1 " + mContext!!.getString(R.string.nights)
                } else {
                    dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text =
                        " $strTripDur1 " + mContext!!.getString(R.string.night)
                }
            }
        }
    }

    /**
     * Called by the picker after each cell tap with the selected calendars, the first being the
     * start and the last the end.
     */
    private fun getCalendarDialogCellClickedCallBack(): CallBackUtils.CalendarDialogCellClickedCallBack {

        return CallBackUtils.CalendarDialogCellClickedCallBack { selectedCals ->

            // Number of nights shown in the header
            if (mJrnyType!!.equals("onward", ignoreCase = true)) {
                val strTripDur = AppUtils.formatDoubleNumber(1.0) + " " + mContext!!.getString(R.string.night)
                dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text = strTripDur
            } else {
                // With a single selected cell the start and the end are the same calendar.
                val strTripDur1 = AppUtils.getDiffBetDates(
                    selectedCals[0].time,
                    selectedCals[selectedCals.size - 1].time
                )
                var strTripDur = " $strTripDur1 "

                if (strTripDur1 != null && strTripDur1.isNotEmpty() && Integer.parseInt(strTripDur1!!) > 1) {
                    strTripDur +=
                        mContext!!.getString(R.string.nights)
                } else {
                    strTripDur +=
                        mContext!!.getString(R.string.night)
                }

                dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text = strTripDur
            }

                // On a return journey, a single tap before the current end keeps that end; for
                // example, `dates` [10th, 14th] and a tap on 12th become the selection [12th,
                // 14th].
                if (!mJrnyType!!.equals("onward", ignoreCase = true)) {
                    if (selectedCals.size == 1) {
                        if(dates!!.size>1){
                            if(selectedCals[0].time.before(dates!![dates!!.size-1])){
                                val c = Calendar.getInstance()
                                c.time = dates!![dates!!.size-1]
                                selectedCals.add(c)
                            }

                        }

                    }


                }

                // clear() empties the old list, then a fresh list is assigned to the field; every
                // add below goes through the field, so after this block `dates` holds exactly the
                // new start and end.
                dates?.apply {
                    clear()
                    dates = ArrayList()
                    dates?.add(AppUtils.getDateWithoutHrsMin(getDialogSelectedDate(selectedCals)))


                    DebugUtil.debugMessage(
                        TAG,
                        "------mReturnWardDatemReturnWardDatemReturnWardDate->>>>>>>>>>>>>>>$mReturnWardDate" +
                                "--->>>>>" + getDialogSelectedEndDate(selectedCals)
                    )

                    // A single selection makes the return day the next day; for example, a tap on
                    // 20th gives 21st, and mReturnWardDate follows.
                    if (selectedCals.size == 1) {
                        val c = Calendar.getInstance()
                        c.time = getDialogSelectedEndDate(selectedCals)
                        c.add(Calendar.DATE, 1);
                        mReturnWardDate = c.time;
                        dates?.add(AppUtils.getDateWithoutHrsMin(mReturnWardDate))

                    } else {
                        mReturnWardDate = getDialogSelectedEndDate(selectedCals)
                        dates?.add(AppUtils.getDateWithoutHrsMin(getDialogSelectedEndDate(selectedCals)))

                    }

                }

                // Onward day, month and weekday
                if (dates!!.size > 0) {
                    // Arabic uses "d" with no leading zero; other languages use "dd".
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        onwardDayDialogTextView!!.setText(
                            Constants.getDatetoString1("d", getDialogSelectedDate1(dates!!))
                        )
                    } else {
                        onwardDayDialogTextView!!.setText(
                            Constants.getDatetoString1("dd", getDialogSelectedDate1(dates!!))
                        )
                    }
                    onwardMonthDialogTextView!!.setText(
                        Constants.getDatetoString1("MMM", getDialogSelectedDate1(dates!!))
                    )
                    onwardWeekDialogTextView!!.setText(
                        Constants.getDatetoString1("EEE", getDialogSelectedDate1(dates!!))
                    )
                    // Return day, month and weekday
                    if (selectedCals.size > 1) {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            returnDayDialogTextView!!.setText(
                                Constants.getDatetoString1("d", getDialogSelectedEndDate1(dates!!))
                            )
                        } else {
                            returnDayDialogTextView!!.setText(
                                Constants.getDatetoString1("dd", getDialogSelectedEndDate1(dates!!))
                            )
                        }
                        returnMonthDialogTextView!!.setText(
                            Constants.getDatetoString1("MMM", getDialogSelectedEndDate1(dates!!))
                        )
                        returnWeekDialogTextView!!.setText(
                            Constants.getDatetoString1("EEE", getDialogSelectedEndDate1(dates!!))
                        )
                    }
                }

            // Return journeys alternate views: a tap in the return view opens the onward view and
            // marks it "departureClicked", while a tap in the onward view opens the return view,
            // which marks it "returnClicked".
            if (mJrnyType!!.equals(mContext!!.getString(R.string.return_date), ignoreCase = true)) {
                if (mViewClicked!!.equals(
                        "returnClicked",
                        ignoreCase = true
                    )
                ) {
                    // onwardCalendar still sees "returnClicked" here, so it takes its range
                    // branch; the flag changes only after the call.
                    onwardCalendar(nextYear!!, mContext!!)
                    mViewClicked="departureClicked"

                } else {
                    returnCalendar(nextYear!!, mContext!!)
                }
            }
        }
    }
    /**
     * Opens the onward view on a tap; the clicked view itself is not used.
     */
    private fun onwardOnClickListener(nextYear: Calendar, context: Context): View.OnClickListener {
        return View.OnClickListener { view: View? -> onwardCalendar(nextYear, context) }
    }

    /**
     * Opens the return view on a tap; the clicked view itself is not used.
     */
    private fun returnOnClickListener(nextYear: Calendar, context: Context): View.OnClickListener {
        return View.OnClickListener { view: View? -> returnCalendar(nextYear, context) }
    }

    /**
     * Underlines the onward header, then sets the picker mode and selection according to
     * mViewClicked and the journey type.
     */
    private fun onwardCalendar(nextYear: Calendar, context: Context) {
        unSelectedUiUpdate(dialog!!.findViewById(R.id.returnunderlineview))
        selectedUiUpdate(dialog!!.findViewById(R.id.depunderlineview))
        if (mViewClicked!!.equals("departureClicked", ignoreCase = true)) {
            // Decorators are cleared every time the view is opened from the departure header.
            hotelCalendarView!!.setDecorators(emptyList())
            // Return journeys opened from the departure header show the whole `dates` range.
            if (mJrnyType!!.equals(context.getString(R.string.return_date), ignoreCase = true)) {
                if (!isCalendarInitiated) {
                    isCalendarInitiated = true

                    fluentInitializer = hotelCalendarView!!
                        .init(
                            Date(),
                            nextYear.time,
                            getCalendarDialogCellClickedCallBack(),
                            mJrnyType,
                            context.getString(R.string.onward)
                        )
                }
                fluentInitializer!!
                    .inMode(
                        CalendarPickerView.SelectionMode.RANGE,
                        mJrnyType,
                        context.getString(R.string.onward)
                    )
                    .withSelectedDates(dates)

            } else {
                if (!isCalendarInitiated) {
                    isCalendarInitiated = true

                    fluentInitializer = hotelCalendarView!!
                        .init(
                            Date(),
                            nextYear.time,
                            getCalendarDialogCellClickedCallBack(),
                            mJrnyType,
                            context.getString(R.string.onward)
                        )

                }
                // Onward-only journeys select a single day: mOnWardDate, moved forward to dates[0]
                // when that is later.
                if(dates!!.size>0 && dates!![0].after(mOnWardDate)){
                    mOnWardDate=dates!![0]
                }
                fluentInitializer!!
                    .inMode(
                        CalendarPickerView.SelectionMode.SINGLE,
                        mJrnyType,
                        context.getString(R.string.onward)
                    )
                    .withSelectedDate(mOnWardDate)
            }
        } else {

            // Reached when mViewClicked is not "departureClicked", for example after a tap in the
            // return view.
            if (!isCalendarInitiated) {
                isCalendarInitiated = true
                hotelCalendarView!!.setDecorators(emptyList())


                fluentInitializer = hotelCalendarView!!
                    .init(
                        Date(),
                        nextYear.time,
                        getCalendarDialogCellClickedCallBack(),
                        mJrnyType,
                        context.getString(R.string.onward)
                    )
            }
            if (dates!!.size > 1) {
                // A range whose two entries are the same day is shown as a single selection;
                // otherwise the range is shown as it is.
                if (dates!![0] == dates!![1]) {
                    fluentInitializer!!
                        .inMode(
                            CalendarPickerView.SelectionMode.SINGLE,
                            mJrnyType, context.getString(R.string.onward)
                        ).withSelectedDate(dates!![0])
                } else {
                    fluentInitializer!!
                        .inMode(
                            CalendarPickerView.SelectionMode.RANGE,
                            mJrnyType,
                            context.getString(R.string.onward)
                        )
                        .withSelectedDates(dates!!)
                }
            } else {
                fluentInitializer!!
                    .inMode(
                        CalendarPickerView.SelectionMode.RANGE,
                        mJrnyType,
                        context.getString(R.string.onward)
                    )
                    .withSelectedDates(dates!!)
            }


        }

        // The onward header is taken from the picker's start date after the selection above has
        // been applied.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            onwardDayDialogTextView!!.setText(
                Constants.getDatetoString1("d", hotelCalendarView!!.getSelectedDate())
            )
        } else {
            onwardDayDialogTextView!!.setText(
                Constants.getDatetoString1("dd", hotelCalendarView!!.getSelectedDate())
            )
        }
        onwardMonthDialogTextView!!.setText(
            Constants.getDatetoString1("MMM", hotelCalendarView!!.getSelectedDate())
        )
        onwardWeekDialogTextView!!.setText(
            Constants.getDatetoString1("EEE", hotelCalendarView!!.getSelectedDate())
        )

        // Night count defaults to "1" and is recalculated from the first and last `dates` entries
        // only for return journeys.
        var depMonthTitle = "1"

        //***************hotel dep and check out date change***************
        if (mJrnyType!!.equals(context.getString(R.string.return_date), ignoreCase = true)) {
            depMonthTitle = AppUtils.getDiffBetDates(
                dates!![0],
                dates!![dates!!.size - 1]
            )
            returnJourneyDialogDateSelection!!.visibility = View.VISIBLE
            // The return header is restyled to 43 sp italic and filled from the picker's end date.
            returnDayDialogTextView!!.textSize = 43f
            returnDayDialogTextView!!.setCustomTypeFace(mContext!!, Typeface.ITALIC)

            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                returnDayDialogTextView!!.setText(
                    Constants.getDatetoString1("d", hotelCalendarView!!.getSelectedEndDate())
                )
            } else {
                returnDayDialogTextView!!.setText(
                    Constants.getDatetoString1("dd", hotelCalendarView!!.getSelectedEndDate())
                )
            }
            returnMonthDialogTextView!!.setText(
                Constants.getDatetoString1("MMM", hotelCalendarView!!.getSelectedEndDate())
            )
            returnWeekDialogTextView!!.setText(
                Constants.getDatetoString1("EEE", hotelCalendarView!!.getSelectedEndDate())
            )

        }
        var tripDuration = " $depMonthTitle "
        // The plural string is used only when the count parses above 1.
        tripDuration += if (depMonthTitle.isNotEmpty() && Integer.parseInt(
                depMonthTitle
            ) > 1
        ) {
            mContext!!.getString(R.string.nights)
        } else {
            mContext!!.getString(R.string.night)
        }
        dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text = tripDuration
    }

    /**
     * Switches the dialog into return mode for good: the journey type becomes the return_date
     * string and mViewClicked becomes "returnClicked", so later onward views use range mode.
     */
    private fun returnCalendar(nextYear: Calendar, context: Context) {
        mJrnyType = context.getString(R.string.return_date)
        mViewClicked = "returnClicked"
        returnDayDialogTextView!!.textSize = 43f
        returnDayDialogTextView!!.setCustomTypeFace(mContext!!, Typeface.ITALIC)

        // The night count is taken from `dates` before the picker selection is changed below; for
        // example, [10th, 13th] gives 3 nights.
        val retMonthTitle = AppUtils.getDiffBetDates(
            dates!![0],
            dates!![dates!!.size - 1]
        )
        var showTravellerDetails = " $retMonthTitle "
        showTravellerDetails += if (retMonthTitle != null && retMonthTitle.isNotEmpty() && Integer.parseInt(
                retMonthTitle
            ) > 1
        ) {
            mContext!!.getString(R.string.nights)
        } else {
            mContext!!.getString(R.string.night)
        }

        dialog!!.findViewById<TextView>(R.id.TripDurationTextView).text = showTravellerDetails

        unSelectedUiUpdate(dialog!!.findViewById(R.id.depunderlineview))

        selectedUiUpdate(dialog!!.findViewById(R.id.returnunderlineview))
        hotelCalendarView!!.setDecorators(emptyList())
        DebugUtil.debugMessage(TAG, "---------------------DATES LISTTTTTTTTTTTTT$dates")

        // When the return view is the first one opened, the picker is initialised here with the
        // return_date string.
        if (!isCalendarInitiated) {
            isCalendarInitiated = true

            fluentInitializer = hotelCalendarView!!
                .init(
                    Date(),
                    nextYear.time,
                    getCalendarDialogCellClickedCallBack(),
                    mJrnyType,
                    context.getString(R.string.return_date)
                )
        }
        // The return view always shows `dates` as a range.
        fluentInitializer!!
            .inMode(
                CalendarPickerView.SelectionMode.RANGE,
                mJrnyType,
                context.getString(R.string.return_date)
            )
            .withSelectedDates(dates!!)
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            onwardDayDialogTextView!!.setText(
                Constants.getDatetoString1("d", hotelCalendarView!!.getSelectedDate())
            )
        } else {
            onwardDayDialogTextView!!.setText(
                Constants.getDatetoString1("dd", hotelCalendarView!!.getSelectedDate())
            )
        }

        onwardMonthDialogTextView!!.setText(
            Constants.getDatetoString1("MMM", hotelCalendarView!!.getSelectedDate())
        )
        onwardWeekDialogTextView!!.setText(
            Constants.getDatetoString1("EEE", hotelCalendarView!!.getSelectedDate())
        )

        // getSelectedEndDate must not be null here; an end before the start makes the return
        // header show the start date instead.
        if(hotelCalendarView!!.getSelectedEndDate()!!.before(hotelCalendarView!!.getSelectedDate())){
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                returnDayDialogTextView!!.setText(
                    Constants.getDatetoString1("d", hotelCalendarView!!.getSelectedDate())
                )
            } else {
                returnDayDialogTextView!!.setText(
                    Constants.getDatetoString1("dd", hotelCalendarView!!.getSelectedDate())
                )
            }
            returnMonthDialogTextView!!.setText(
                Constants.getDatetoString1("MMM", hotelCalendarView!!.getSelectedDate())
            )
            returnWeekDialogTextView!!.setText(
                Constants.getDatetoString1("EEE", hotelCalendarView!!.getSelectedDate())
            )
        }else{
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                returnDayDialogTextView!!.setText(
                    Constants.getDatetoString1("d", hotelCalendarView!!.getSelectedEndDate())
                )
            } else {
                returnDayDialogTextView!!.setText(
                    Constants.getDatetoString1("dd", hotelCalendarView!!.getSelectedEndDate())
                )
            }
            returnMonthDialogTextView!!.setText(
                Constants.getDatetoString1("MMM", hotelCalendarView!!.getSelectedEndDate())
            )
            returnWeekDialogTextView!!.setText(
                Constants.getDatetoString1("EEE", hotelCalendarView!!.getSelectedEndDate())
            )
        }

    }

    /**
     * Shows the underline under the active header.
     */
    private fun selectedUiUpdate(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE hides the underline while keeping its space, so the headers do not shift.
     */
    private fun unSelectedUiUpdate(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * First selected calendar as a Date, or null for an empty list.
     */
    private fun getDialogSelectedDate(selectedCals: List<Calendar>): Date? {
        return if (selectedCals.isNotEmpty()) {
            selectedCals[0].time
        } else null
    }

    /**
     * Last selected calendar as a Date, or null for an empty list; with one entry it equals the
     * first.
     */
    private fun getDialogSelectedEndDate(selectedCals: List<Calendar>): Date? {
        return if (selectedCals.isNotEmpty()) {
            selectedCals[selectedCals.size - 1].time
        } else null
    }

    /**
     * Same as getDialogSelectedDate but for the `dates` list.
     */
    private fun getDialogSelectedDate1(selectedCals: ArrayList<Date>): Date? {
        return if (selectedCals.isNotEmpty()) {
            selectedCals[0]
        } else null
    }

    /**
     * Same as getDialogSelectedEndDate but for the `dates` list; the done button relies on it for
     * the return day.
     */
    private fun getDialogSelectedEndDate1(selectedCals: ArrayList<Date>): Date? {
        return if (selectedCals.isNotEmpty()) {
            selectedCals[selectedCals.size - 1]
        } else null
    }

    /**
     * A start before now is replaced by now, then written as yyyyMMdd to both setDepDate and
     * setDepartureDate.
     */
    private fun onWardDatesDisplaying(onward: Date) {
        var calendar = Calendar.getInstance()
        val today = Date()
        if (onward.compareTo(today) < 0) {
            calendar.time = today
        } else {
            calendar.time = onward
        }
        mPreferencesManager!!.setDepDate(
            Constants.getDatetoString("yyyyMMdd", calendar.time)
        )
        mPreferencesManager!!.setDepartureDate(
            Constants.getDatetoString("yyyyMMdd", calendar.time)
        )
    }

    /**
     * A return before now is replaced by tomorrow; for example, called on the 5th with a past
     * date, it stores the 6th as yyyyMMdd.
     */
    private fun returnDatesDisplaying(returnResult: Date) {
        var calendar = Calendar.getInstance()
        val today = Date()
        if (returnResult.compareTo(today) < 0) {
            calendar.time = today
            calendar.add(Calendar.DATE, 1);
        } else {
            calendar.time = returnResult
        }

        mPreferencesManager!!.setRetDate(
            Constants.getDatetoString("yyyyMMdd", calendar.time)
        )

        // Only return journeys get a display string; other types store this initial value
        // unchanged.
        var jrnyType = ""
        if (mJrnyType.equals(mContext!!.getString(R.string.return_date), ignoreCase = true)) {
            // The yyyyMMdd text goes through AppUtils.removeZero before formatting, and the result
            // is prefixed with " - "; Arabic uses "d MMM" and other languages use "dd MMM".
            jrnyType = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                " - " + Constants.getArabicPaymentDatetoString(
                    "d MMM",
                    AppUtils.removeZero(
                        Constants.getDatetoString("yyyyMMdd", calendar.time)
                    )
                )
            } else {
                " - " + Constants.getArabicPaymentDatetoString(
                    "dd MMM",
                    AppUtils.removeZero(
                        Constants.getDatetoString("yyyyMMdd", calendar.time)
                    )
                )
            }
        }

        mPreferencesManager!!.setReturnDate(jrnyType)

    }
}
