/*
 * Shows a full-screen hotel check-in and checkout date picker in a Dialog built on
 * CalendarPickerView. It hands the chosen stay back through CallBackUtils.CalendarSelectedDate or,
 * during onboarding, through preferences and a fragment swap. The init block clamps the incoming
 * dates to today or later, then initButtonListeners seeds the shared dates list and opens the
 * check-in or checkout tab. onwardCalendar and returnCalendar take turns as the active tab over
 * one picker, which is initialised once and afterwards only switched between SINGLE and RANGE
 * mode. Each cell tap rebuilds dates, and Done reads the picker's start date and the last entry of
 * dates.
 */
package com.app.rehlat.hotels.common.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import com.app.rehlat.R
import com.app.rehlat.common.calendar.CalendarPickerView
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.ui.fragments.HotelHomeViewFragment
import com.app.rehlat.utils.DebugUtil
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * mContext must be an Activity, because the init block casts it to one before showing the dialog.
 * mJrnyType and mViewClicked are compared against string resources and the literals
 * "cheackInClicked" and "cheackOutClicked" (case ignored), so callers must pass those exact
 * values.
 */
class HotelsCalendarDialog(
    private val mContext: Context,
    activity: Activity,
    private val mCalendarSelectedDateCallBack: CallBackUtils.CalendarSelectedDate,
    private var mJrnyType: String?,
    onwardDate: Date,
    returnDate: Date?,
    private var mViewClicked: String?,
    isItComingFromHotelsDetails: Boolean,
    isCalendarOpen: Boolean
) {
    private var dialog: Dialog
    /**
     * Upper bound handed to the picker: one year after the current AppUtils.arCalendar() time, set
     * in init.
     */
    private var nextYear: Calendar

    private var onwardWeekDialogTextView: TextView? = null
    private var onwardDayDialogTextView: TextView? = null
    private var onwardMonthDialogTextView: TextView? = null
    private var returnWeekDialogTextView: TextView? = null
    private var returnDayDialogTextView: CustomFontTextView? = null
    private var returnMonthDialogTextView: TextView? = null

    private var onwardJrnDialogLayout: LinearLayout? = null
    private var returnJrnDialogLayout: LinearLayout? = null
    private var returnJourneyDialogDateSelection: LinearLayout? = null

    private var mPreferencesManager: PreferencesManager
    private var mFragmentManager: FragmentManager? = null

    /**
     * One picker instance serves both tabs; its selectedDate and selectedEndDate feed the header
     * labels and the Done handler.
     */
    private var calendar_view: CalendarPickerView
    private var tripDuration: String? = null

    /**
     * Returned by the one-time calendar_view.init call and kept so later tab switches can change
     * mode and selection without initialising again.
     */
    private var fluentInitializer: CalendarPickerView.FluentInitializer? = null
    /**
     * Guards calendar_view.init so it runs once per dialog; every tab method checks and sets it
     * before touching fluentInitializer.
     */
    private var isCalendarInitiated = false
    /**
     * Check-in date: clamped to today in init and to the current time in initButtonListeners, then
     * overwritten by cell taps and by Done.
     */
    private var mOnWardDate: Date? = null
    private var mReturnWardDate: Date? = null
    /**
     * Working selection, holding one entry (check-in only) or two (check-in, checkout), each with
     * the time of day stripped; replaced by a fresh list on each valid cell tap and read by Done
     * for the checkout.
     */
    private var dates: ArrayList<Date>? = null
    private val slideRightAnimation: Animation
    private var ll: LinearLayout

    /**
     * Must be called before the user taps Done, since that handler calls popBackStack on
     * mFragmentManager with !!; during onboarding it also hosts the fragment replacement.
     */
    fun setFragmentManager(fragmentManager: FragmentManager) {
        mFragmentManager = fragmentManager
    }

    init {
        // setContentView must come before every findViewById below, since all views are looked up
        // inside this content view.
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        dialog.setContentView(R.layout.hotel_calender_picker)

        // Width matches the device width from AppUtils and height fills the parent, giving a
        // full-screen picker.
        if (dialog.window != null) {
            dialog.window?.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        }
        nextYear = AppUtils.arCalendar()
        mPreferencesManager = PreferencesManager.instance(mContext)
        nextYear.add(Calendar.YEAR, 1)
        //min year=current date minus one year
        val prevsYear = AppUtils.arCalendar()
        prevsYear.add(Calendar.YEAR, -1)

        calendar_view = dialog.findViewById(R.id.calendar_view) as CalendarPickerView

        val today: Date
        // today is local midnight, so an onward date later today is kept as given, while any
        // earlier day is raised to today.
        val calendartemp = Calendar.getInstance()
        calendartemp.set(Calendar.HOUR_OF_DAY, 0)
        calendartemp.set(Calendar.MINUTE, 0)
        calendartemp.set(Calendar.SECOND, 0)
        calendartemp.set(Calendar.MILLISECOND, 0)
        today = calendartemp.time
        if (today.after(onwardDate)) {
            mOnWardDate = today
        } else {
            mOnWardDate = onwardDate
        }

        // A null returnDate makes Calendar.setTime throw, which the empty catch absorbs, leaving
        // mReturnWardDate null; initButtonListeners then seeds dates with the check-in only.
        try {
            val returnDatetemp = Calendar.getInstance()
            returnDatetemp.setTime(returnDate)
            returnDatetemp.set(Calendar.HOUR_OF_DAY, 0)
            returnDatetemp.set(Calendar.MINUTE, 0)
            returnDatetemp.set(Calendar.SECOND, 0)
            returnDatetemp.set(Calendar.MILLISECOND, 0)
            val returnDate2 = returnDatetemp.time
            // After normalising to midnight: a return before today becomes today, a return
            // anywhere on today's date becomes tomorrow, and a later return is kept.
            if (returnDate2 != null) {
                if (today.after(returnDate2)) {
                    mReturnWardDate = today
                } else if (today == returnDate2) {
                    returnDatetemp.add(Calendar.DATE, 1)
                    mReturnWardDate = returnDatetemp.time
                } else {
                    mReturnWardDate = returnDate2
                }
            }
        } catch (e: Exception) {
        }

        // Compares the caller's original onwardDate, not the clamped mOnWardDate, so it fires only
        // when both inputs are the same instant; the checkout then moves one day later, e.g. both
        // at a given midnight gives a checkout at the next midnight.
        if (onwardDate == mReturnWardDate) {
            val dateCopy = Calendar.getInstance()
            dateCopy.setTime(onwardDate)
            dateCopy.add(Calendar.DATE, 1)
            mReturnWardDate = dateCopy.time
        }

        // Runs after both dates are settled, because it seeds dates from mOnWardDate and
        // mReturnWardDate and opens the first tab.
        initButtonListeners(mContext, nextYear)

        val slideTopAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        slideRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)

        ll = dialog.findViewById(R.id.calendardialog) as LinearLayout
        ll.animation = slideTopAnimation
        // The back button and a system cancel both report calendarDismiss; the back button also
        // closes the dialog itself.
        dialog.findViewById<AppCompatImageView>(R.id.calendar_back_btn).setOnClickListener {
            mCalendarSelectedDateCallBack.calendarDismiss()
            dialog.dismiss()
        }
        dialog.setOnCancelListener { mCalendarSelectedDateCallBack.calendarDismiss() }
        // Done reads the start from the picker but the checkout from the last entry of dates, so
        // dates must be non-null and non-empty here; with a single entry the checkout is that
        // entry.
        dialog.findViewById<View>(R.id.hotel_done).setOnClickListener {
            mOnWardDate = calendar_view.selectedDate
            mReturnWardDate = getDialogSelectedEndDate1(dates!!)
            val diffDate = AppUtils.getDiffBetDates(mOnWardDate!!, mReturnWardDate!!)
            val numberOfNights = Integer.parseInt(diffDate)
            // Onboarding path: after the same-day and order checks below, the dates are saved to
            // preferences instead of going to the callback.
            if (mPreferencesManager?.userComingFromOnboarding == true) {
                val onWardcal = Calendar.getInstance()
                onWardcal.time = mOnWardDate
                // Hours, minutes and seconds are zeroed (milliseconds are left), so the
                // second-precision string comparison below treats any two times on the same day as
                // equal.
                onWardcal[Calendar.HOUR_OF_DAY] = 0
                onWardcal[Calendar.MINUTE] = 0
                onWardcal[Calendar.SECOND] = 0
                mOnWardDate = onWardcal.time

                val returnWardCal = Calendar.getInstance()
                returnWardCal.time = mReturnWardDate
                returnWardCal[Calendar.HOUR_OF_DAY] = 0
                returnWardCal[Calendar.MINUTE] = 0
                returnWardCal[Calendar.SECOND] = 0
                mReturnWardDate = returnWardCal.time

                val diffDate = AppUtils.getDiffBetDates(mOnWardDate!!, mReturnWardDate!!)
                // Equal strings mean the same day; either validation failure shows a Toast and
                // returns, leaving the dialog open.
                if (HotelConstants.getDatetoString("yyyy-MM-dd'T'HH:mm:ss", mOnWardDate!!)
                        .equals(HotelConstants.getDatetoString("yyyy-MM-dd'T'HH:mm:ss", mReturnWardDate!!), ignoreCase = true)) {
                    Toast.makeText(mContext,mContext.getString(R.string.calendar_sameday_validation), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                } else if (mReturnWardDate!!.before(mOnWardDate)) {
                    Toast.makeText(mContext, mContext.getString(R.string.calendar_date_before_validation), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                } else {
                    // Stored in the "EEE MMM dd HH:mm:ss Z yyyy" pattern; the WebEngage events
                    // then send those stored strings.
                    mPreferencesManager.hotelCheckInDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", mOnWardDate!!)
                    mPreferencesManager.hotelCheckOutDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", mReturnWardDate!!)
                    val analytics: Analytics = WebEngage.get().analytics()
                    val onwardHotelCheckInDate: MutableMap<String, String?> = HashMap()
                    onwardHotelCheckInDate["O_Checkin Date"] = mPreferencesManager.hotelCheckInDate.toString()
                    analytics.track("O_Checkin Date", onwardHotelCheckInDate)

                    val onwardHotelCheckOutDate: MutableMap<String, String?> = HashMap()
                    onwardHotelCheckOutDate["O_Checkout Date"] = mPreferencesManager.hotelCheckOutDate.toString()
                    analytics.track("O_Checkout Date", onwardHotelCheckOutDate)
                    // Replaces the onboarding frame with the hotel home screen only when a
                    // FragmentManager was supplied.
                    val single = HotelHomeViewFragment()
                    mPreferencesManager.branchOnboarding = true
                    if (mFragmentManager != null) {
                        val transaction = mFragmentManager!!.beginTransaction()
                        transaction?.replace(R.id.hotel_onboarding_frame_layout, single)
                        transaction?.commit()
                    }
                }
            } else {
                // Normal path: both dates go to the caller together with the current journey type,
                // which returnCalendar may have switched to the return string.
                mCalendarSelectedDateCallBack.onWardDate(mOnWardDate, mJrnyType)
                mCalendarSelectedDateCallBack.returnDate(mReturnWardDate, mJrnyType)
                mCalendarSelectedDateCallBack.calendarDismiss()
            }

            // Reached by the normal path and by a successful onboarding save; the dialog is
            // dismissed 300 ms later through a Handler, reporting calendarDismiss once more.
            mFragmentManager!!.popBackStack()
            Handler().postDelayed(Runnable {
                mCalendarSelectedDateCallBack.calendarDismiss()
                dialog.dismiss()
            }, 300)
        }
        // The dialog is shown only while the Activity is not finishing.
        if (!(mContext as Activity).isFinishing) dialog.show()
    }

    /**
     * Builds the tap handler passed to calendar_view.init. It checks the tapped range against the
     * one-year limit and updates the nights label. It then rebuilds dates either from the tapped
     * range or from the tapped day plus the next day, and flips to the other tab.
     */
    private fun getCalendarDialogCellClickedCallBack(): CallBackUtils.CalendarDialogCellClickedCallBack {
        return CallBackUtils.CalendarDialogCellClickedCallBack { selectedCals ->
            val selectedDate = AppUtils.getDateWithoutHrsMin(getDialogSelectedDate(selectedCals))
            // last selectable day: one year from today
            val calendar = AppUtils.arCalendar()
            calendar.add(Calendar.YEAR, 1)

            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Midnight one year ahead minus one minute lands on 23:59 of the previous day, so
            // after stripping, the limit is the day before the one-year mark.
            calendar.add(Calendar.MINUTE, -1)
            val calendarStartDate = AppUtils.getDateWithoutHrsMin(calendar.time)

            // Formatting to yyyyMMdd and parsing back reduces both values to whole days before
            // comparing.
            val sDate = Constants.getDatetoString("yyyyMMdd", calendarStartDate)
            val stDate = Constants.getParseFormattoDate(sDate, "yyyyMMdd")

            val sDate1 = Constants.getDatetoString("yyyyMMdd", selectedDate)
            val stDate1 = Constants.getParseFormattoDate(sDate1, "yyyyMMdd")

            // Together the two tests mean strictly earlier: the first tapped day must come before
            // the limit day, so the limit day itself is refused with the min/max Toast.
            if (stDate1.compareTo(stDate) <= 0 && stDate1.compareTo(stDate) != 0) {
                val diffDate = AppUtils.getDiffBetDates(getDialogSelectedDate(selectedCals)!!, getDialogSelectedEndDate(selectedCals)!!)
                // A "0" difference shows the same-day Toast but still falls through to rebuild
                // dates and switch tabs.
                if (diffDate.equals("0", ignoreCase = true)) {
                    Toast.makeText(mContext,mContext.getString(R.string.calendar_sameday_validation), Toast.LENGTH_LONG).show()
                } else {
                    // The difference is lowered by one except when it is 1: 3 becomes 2 nights, 2
                    // becomes 1 night, and 1 stays 1 night; only values above 1 use the plural
                    // string.
                    var numberOfNights = Integer.parseInt(diffDate)
                    if (numberOfNights != 1) numberOfNights -= 1
                    if (numberOfNights > 1) {
                        tripDuration = AppUtils.formatDoubleNumber(numberOfNights) + " " + mContext.getString(R.string.nights)
                    } else {
                        tripDuration = AppUtils.formatDoubleNumber(numberOfNights) + " " + mContext.getString(R.string.night)
                    }
                    val tripDurationTextView: TextView = dialog.findViewById(R.id.TripDurationTextView)
                    tripDurationTextView.text = tripDuration
                }

                // In the checkout tab, a single tap before the current checkout is widened into a
                // range: the existing checkout is appended to selectedCals, so picking a new
                // check-in keeps the old checkout.
                if (!mJrnyType!!.equals("onward", ignoreCase = true) && selectedCals.size == 1) {
                    if (dates!!.size > 1) {
                        if (selectedCals[0].time.before((dates!![dates!!.size - 1]))) {
                            val newReturnCal = Calendar.getInstance()
                            newReturnCal.time = dates!![dates!!.size - 1]
                            selectedCals.add(newReturnCal)
                        }
                    }
                }

                // The old list is cleared and then replaced, so dates always restarts from the
                // first tapped day.
                if (dates != null) {
                    dates!!.clear()
                    dates = ArrayList()
                    dates!!.add(AppUtils.getDateWithoutHrsMin(getDialogSelectedDate(selectedCals)!!))
                    DebugUtil.debugMessage(
                        TAG,
                        "------mReturnWardDatemReturnWardDatemReturnWardDate->>>>>>>>>>>>>>>" + mReturnWardDate + "--->>>>>" + getDialogSelectedEndDate(selectedCals) + "--->>>" + dates!!.size
                    )
                    // For a single tap, the day after it is appended as checkout and also written
                    // to mOnWardDate; with two taps, the last one becomes mReturnWardDate and the
                    // checkout.
                    if (selectedCals.size == 1) {
                        val tempDepartCal = Calendar.getInstance()
                        tempDepartCal.time = getDialogSelectedEndDate(selectedCals)!!
                        tempDepartCal.add(Calendar.DATE, 1)
                        mOnWardDate = tempDepartCal.time
                        dates!!.add(AppUtils.getDateWithoutHrsMin(mOnWardDate))
                    } else {
                        mReturnWardDate = getDialogSelectedEndDate(selectedCals)
                        dates!!.add(AppUtils.getDateWithoutHrsMin(getDialogSelectedEndDate(selectedCals)!!))
                    }
                }

                // Alternates tabs: a tap while the checkout tab is active reopens check-in in
                // range mode and marks the check-in tab; otherwise returnCalendar opens the
                // checkout tab and marks it.
                if (mViewClicked!!.equals("cheackOutClicked", ignoreCase = true)) {
                    onwardCalendar(nextYear, mContext)
                    mViewClicked = "cheackInClicked"
                } else {
                    returnCalendar(nextYear, mContext)
                }
            } else {
                Toast.makeText(mContext, "Selected Date must be between minDate and maxDate.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Looks up the header views, wires the two tab headers, seeds dates from the clamped dates,
     * opens the tab named by mViewClicked and fills the nights label. The tab methods dereference
     * these views with !!, so the layout must contain each id.
     */
    private fun initButtonListeners(
        context: Context,
        nextYear: Calendar,
    ) {
        // Init all components
        onwardJrnDialogLayout = dialog.findViewById(R.id.onwardJrnDialogLayout) as LinearLayout?
        returnJrnDialogLayout = dialog.findViewById(R.id.returnJrnDialogLayout) as LinearLayout?
        onwardDayDialogTextView = dialog.findViewById(R.id.onwardDayDialogTextView) as TextView?
        onwardMonthDialogTextView = dialog.findViewById(R.id.onwardMonthDialogTextView) as TextView?
        onwardWeekDialogTextView = dialog.findViewById(R.id.onwardWeekDialogTextView) as TextView?
        returnDayDialogTextView = dialog.findViewById(R.id.returnDayDialogTextView) as CustomFontTextView?
        returnMonthDialogTextView = dialog.findViewById(R.id.returnMonthDialogTextView) as TextView?
        returnWeekDialogTextView = dialog.findViewById(R.id.returnWeekDialogTextView) as TextView?
        returnJourneyDialogDateSelection = dialog.findViewById(R.id.returnJourneyDialogDateSelection) as LinearLayout?

        // Init button listeners

        onwardJrnDialogLayout!!.setOnClickListener(onwardOnClickListener(nextYear, context))

        returnJrnDialogLayout!!.setOnClickListener(returnOnClickListener(nextYear, context))
        // mTodayDate is the current instant and is used only for clamping below.
        val localCalendar = Calendar.getInstance()
        val mTodayDate = localCalendar.time

        // This compares against the current time, not midnight. A past check-in becomes "now", and
        // both dates entries are then stripped of their time.
        var calendar = AppUtils.arCalendar()
        if (mTodayDate.after(mOnWardDate)) {
            mOnWardDate = mTodayDate
            calendar.setTime(mOnWardDate)
        } else {
            calendar.setTime(mOnWardDate)
        }
        calendar = AppUtils.getCallenderWithoutHrsMin(calendar)
        // dates always starts with the stripped check-in; a checkout is appended only when
        // mReturnWardDate exists.
        dates = ArrayList()
        dates!!.add(calendar.time)
        if (mReturnWardDate != null) {
            var calendar1 = AppUtils.arCalendar()
            // Repeats the check-in clamp on a fresh calendar, so the day count below starts from
            // the same check-in day.
            if (mTodayDate.after(mOnWardDate)) {
                mOnWardDate = mTodayDate
                calendar1.setTime(mOnWardDate)
            } else {
                calendar1.setTime(mOnWardDate)
            }
            var calendar2 = AppUtils.arCalendar()
            // A checkout already in the past becomes the current time.
            if (mTodayDate.after(mReturnWardDate)) {
                mReturnWardDate = mTodayDate
                calendar2.setTime(mReturnWardDate)
            } else {
                calendar2.setTime(mReturnWardDate)
            }
            // Whole days between the check-in and checkout days with time of day stripped.
            // Rounding absorbs a one-hour daylight-saving shift.
            val DAY_MILLISEC = (24 * 60 * 60 * 1000).toLong()
            val diff = AppUtils.getCallenderWithoutHrsMin(calendar2)!!.getTimeInMillis() -
                    AppUtils.getCallenderWithoutHrsMin(calendar1)!!.getTimeInMillis()
            // For example, three days that lose one hour across a daylight-saving change are 71
            // hours, or about 2.96 days, which rounds to 3.
            val days = Math.round(diff / DAY_MILLISEC.toDouble())

            DebugUtil.debugMessage(TAG, "----------ONWARD DATE--->>>" + mOnWardDate + "--RETURN DATE-->>>" + mReturnWardDate + "--DAYSSSSS->>" + days)
            // Adds the day count to the stripped check-in, so the appended checkout also falls on
            // a day boundary.
            calendar.add(Calendar.DATE, days.toInt())
            // Like the check-in, the checkout has its time of day stripped.
            dates!!.add(calendar.time)
        } else {
            calendar.add(Calendar.DATE, 1)
        }

        // Opens the initial tab; only "cheackInClicked" (case ignored) selects check-in.
        if (mViewClicked!!.equals("cheackInClicked", ignoreCase = true)) {
            onwardCalendar(nextYear, context)
        } else {
            returnCalendar(nextYear, context)
        }

        // Fills the nights label with the same minus-one rule as the cell tap handler, then keeps
        // the raw difference string in tripDuration.
        if (mOnWardDate != null && mReturnWardDate != null) {
            val diffDate = AppUtils.getDiffBetDates(mOnWardDate!!, mReturnWardDate!!)
            var numberOfNights = Integer.parseInt(diffDate)
            if (numberOfNights != 1) numberOfNights -= 1
            if (numberOfNights > 1) {
                tripDuration = AppUtils.formatDoubleNumber(numberOfNights) + " " + mContext.getString(R.string.nights)
            } else {
                tripDuration = AppUtils.formatDoubleNumber(numberOfNights) + " " + mContext.getString(R.string.night)
            }
            val tripDurationTextView: TextView = dialog.findViewById(R.id.TripDurationTextView)
            tripDurationTextView.text = tripDuration
            tripDuration = diffDate
        }
    }

    /**
     * Clicking the check-in header reopens the check-in tab with the same nextYear bound; the tab
     * method picks single or range mode from mViewClicked and mJrnyType.
     */
    private fun onwardOnClickListener(nextYear: Calendar, context: Context): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                onwardCalendar(nextYear, context)
            }
        }
    }

    /**
     * Clicking the checkout header switches to the return journey type and range mode through
     * returnCalendar.
     */
    private fun returnOnClickListener(nextYear: Calendar, context: Context): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                returnCalendar(nextYear, context)
            }
        }
    }

    /**
     * Shows the check-in tab. In the check-in state with a return journey it selects dates as a
     * range; in the check-in state otherwise it selects a single day; after a checkout tap it
     * selects the range again. It then writes the check-in labels and, for a return journey, the
     * checkout labels and nights.
     */
    private fun onwardCalendar(nextYear: Calendar, context: Context) {
        selectedUiUpdate(dialog.findViewById<View>(R.id.depunderlineview))
        unSelectedUiUpdate(dialog.findViewById<View>(R.id.returnunderlineview))
        if (mViewClicked!!.equals("cheackInClicked", ignoreCase = true)) {
            calendar_view.setDecorators(emptyList())
            // Return journey: both days stay highlighted as a range while the check-in tab is
            // active.
            if (mJrnyType!!.equals(context.getString(R.string.return_hd_cal), ignoreCase = true)) {
                if (!isCalendarInitiated) {
                    isCalendarInitiated = true
                    // The picker's minimum is the current instant and its maximum nextYear; the
                    // cell callback is created once here and reused for the dialog's lifetime.
                    fluentInitializer = calendar_view.init(
                        Date(),
                        nextYear.time, getCalendarDialogCellClickedCallBack(), mJrnyType, context.getString(R.string.onward_hd_cal)
                    )
                }

                fluentInitializer!!.inMode(
                    CalendarPickerView.SelectionMode.RANGE, mJrnyType,
                    context.getString(R.string.onward_hd_cal)
                )
                    .withSelectedDates(dates)
            } else {
                if (!isCalendarInitiated) {
                    isCalendarInitiated = true
                    fluentInitializer = calendar_view.init(
                        Date(),
                        nextYear.time, getCalendarDialogCellClickedCallBack(), mJrnyType, context.getString(R.string.onward_hd_cal)
                    )
                }
                // Single mode never shows a check-in earlier than the first entry of dates.
                if (dates!!.size > 0) {
                    if ((dates!![0]).after(mOnWardDate)) {
                        mOnWardDate = dates!![0]
                    }
                }
                fluentInitializer!!.inMode(
                    CalendarPickerView.SelectionMode.SINGLE,
                    mJrnyType,
                    context.getString(R.string.onward_hd_cal)
                )
                    .withSelectedDate(mOnWardDate)
            }
        } else {
            // Reached after a checkout tap, when mViewClicked is not "cheackInClicked".
            if (!isCalendarInitiated) {
                isCalendarInitiated = true

                calendar_view.setDecorators(emptyList())
                fluentInitializer = calendar_view.init(
                    Date(),
                    nextYear.time, getCalendarDialogCellClickedCallBack(), mJrnyType, context.getString(R.string.onward_hd_cal),
                )
            }
            if (dates!!.size > 1) {
                // Two equal entries would be a zero-night range, so the checkout is moved 24 hours
                // later, e.g. a check-in and checkout on the same midnight become that midnight
                // and the next one.
                if (dates!![0] == dates!![1]) {
                    val tempDate = Date(dates!![0].time + (24 * 60 * 60 * 1000))
                    dates!![1] = tempDate
                }
            }

            fluentInitializer!!.inMode(
                CalendarPickerView.SelectionMode.RANGE, mJrnyType,
                context.getString(R.string.onward_hd_cal)
            )
                .withSelectedDates(dates)
        }

        // Arabic shows the day without a leading zero ("d"), other languages with it ("dd").
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            onwardDayDialogTextView!!.text =
                Constants.getDatetoString1("d", calendar_view.getSelectedDate())
        } else {
            onwardDayDialogTextView!!.text =
                Constants.getDatetoString1("dd", calendar_view.getSelectedDate())
        }
        onwardMonthDialogTextView!!.text = Constants.getDatetoString1("MMM", calendar_view.getSelectedDate())
        onwardWeekDialogTextView!!.text = Constants.getDatetoString1("EEE", calendar_view.getSelectedDate())
        DebugUtil.debugMessage(TAG, "------------->>>>>>>>>>>>>>>>>" + calendar_view.selectedEndDate!!)
        DebugUtil.debugMessage(TAG, "------------->>>>>>>>>>>>>>>>>" + calendar_view.selectedDate!!)
        // The default "1" gives one night for a one-way journey, where no checkout is shown.
        var diffDate = "1"
        // For a return journey, the nights come from the first and last entries of dates, and the
        // checkout labels from the picker's end date.
        if (mJrnyType!!.equals(context.getString(R.string.return_hd_cal), ignoreCase = true)) {
            diffDate = AppUtils.getDiffBetDates(dates!![0], dates!![dates!!.size - 1])
            returnJourneyDialogDateSelection!!.visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                returnDayDialogTextView!!.text =
                    Constants.getDatetoString1("d", calendar_view.getSelectedEndDate())
            } else {
                returnDayDialogTextView!!.text =
                    Constants.getDatetoString1("dd", calendar_view.getSelectedEndDate())
            }
            returnMonthDialogTextView!!.text =
                Constants.getDatetoString1("MMM", calendar_view.getSelectedEndDate())
            returnWeekDialogTextView!!.text =
                Constants.getDatetoString1("EEE", calendar_view.getSelectedEndDate())
        }
        // Same rule as the tap handler: differences other than 1 lose one, so "1" and "2" both
        // read as one night.
        var numberOfNights = Integer.parseInt(diffDate)
        if (numberOfNights != 1) {
            numberOfNights -= 1
        }
        if (numberOfNights > 1) {
            val dayNightString = (AppUtils.formatDoubleNumber(numberOfNights) + " "
                    + mContext.getString(R.string.nights))
            val tripDurationTextView: TextView = dialog.findViewById(R.id.TripDurationTextView)
            tripDurationTextView.text = dayNightString
        } else {
            val dayNightString = (AppUtils.formatDoubleNumber(numberOfNights) + " "
                    + mContext.getString(R.string.night))
            val tripDurationTextView: TextView = dialog.findViewById(R.id.TripDurationTextView)
            tripDurationTextView.text = dayNightString
        }
    }

    /**
     * Shows the checkout tab. It forces the return journey type and marks the checkout tab as
     * active, so later taps and Done report a return journey. It then computes nights from dates,
     * initialises the picker if needed, selects dates as a range and refreshes both header blocks.
     */
    private fun returnCalendar(nextYear: Calendar, context: Context) {
        mJrnyType = context.getString(R.string.return_hd_cal)
        returnJourneyDialogDateSelection!!.visibility = View.VISIBLE
        mViewClicked = "cheackOutClicked"

        // With a single entry in dates, the first and last entries are the same day.
        val diffDate = AppUtils.getDiffBetDates(dates!![0], dates!![dates!!.size - 1])
        var numberOfNights = Integer.parseInt(diffDate)
        if (numberOfNights != 1) {
            numberOfNights -= 1
        }

        if (numberOfNights > 1) {
            val dayNightString = AppUtils.formatDoubleNumber(numberOfNights) + " " + mContext.getString(R.string.nights)
            val tripDurationTextView: TextView = dialog.findViewById(R.id.TripDurationTextView)
            tripDurationTextView.text = dayNightString
        } else {
            val dayNightString = AppUtils.formatDoubleNumber(numberOfNights) + " " + mContext.getString(R.string.night)
            val tripDurationTextView: TextView = dialog.findViewById(R.id.TripDurationTextView)
            tripDurationTextView.text = dayNightString
        }
        // tripDuration keeps the raw difference padded with a space on each side.
        tripDuration = " $diffDate "

        unSelectedUiUpdate(dialog.findViewById<View>(R.id.depunderlineview))
        selectedUiUpdate(dialog.findViewById<View>(R.id.returnunderlineview))
        calendar_view.setDecorators(emptyList())
        DebugUtil.debugMessage(TAG, "---------------------DATES LISTTTTTTTTTTTTT" + dates!!)
        // Only the first tab opened initialises the picker; if the checkout tab comes first, the
        // return string is passed to init as the mode label.
        if (!isCalendarInitiated) {
            isCalendarInitiated = true
            fluentInitializer = calendar_view.init(
                Date(),
                nextYear.time, getCalendarDialogCellClickedCallBack(), mJrnyType, context.getString(R.string.return_hd_cal)
            )
        }

        fluentInitializer!!.inMode(CalendarPickerView.SelectionMode.RANGE, mJrnyType, context.getString(R.string.return_hd_cal))
            .withSelectedDates(dates)

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            onwardDayDialogTextView!!.text =
                Constants.getDatetoString1("d", calendar_view.getSelectedDate())
        } else {
            onwardDayDialogTextView!!.text =
                Constants.getDatetoString1("dd", calendar_view.getSelectedDate())
        }
        onwardMonthDialogTextView!!.text = Constants.getDatetoString1("MMM", calendar_view.getSelectedDate())
        onwardWeekDialogTextView!!.text = Constants.getDatetoString1("EEE", calendar_view.getSelectedDate())

        // If the picker's end falls before its start, the checkout labels repeat the check-in
        // date, so the header never shows a checkout earlier than the check-in.
        if ((calendar_view.selectedEndDate!!).before((calendar_view.selectedDate)!!)) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                returnDayDialogTextView!!.text = Constants.getDatetoString1("d", calendar_view.getSelectedDate())
            } else {
                returnDayDialogTextView!!.text = Constants.getDatetoString1("dd", calendar_view.getSelectedDate())
            }
            returnMonthDialogTextView!!.text = Constants.getDatetoString1("MMM", calendar_view.getSelectedDate())
            returnWeekDialogTextView!!.text = Constants.getDatetoString1("EEE", calendar_view.getSelectedDate())
        } else {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                returnDayDialogTextView!!.text =
                    Constants.getDatetoString1("d", calendar_view.getSelectedEndDate())
            } else {
                returnDayDialogTextView!!.text =
                    Constants.getDatetoString1("dd", calendar_view.getSelectedEndDate())
            }
            returnMonthDialogTextView!!.text =
                Constants.getDatetoString1("MMM", calendar_view.getSelectedEndDate())
            returnWeekDialogTextView!!.text =
                Constants.getDatetoString1("EEE", calendar_view.getSelectedEndDate())
        }
    }

    companion object {
        private val TAG = HotelsCalendarDialog::class.java.simpleName

    }

    /**
     * Returns the first tapped calendar's date, or null when nothing is selected.
     */
    private fun getDialogSelectedDate(selectedCals: List<Calendar>): Date? {
        return if (selectedCals.isNotEmpty())
            selectedCals[0].time
        else
            null
    }

    /**
     * Returns the last tapped calendar's date, which equals the first for a single tap;
     * numBlankDays is simply the last index. Returns null on an empty list.
     */
    private fun getDialogSelectedEndDate(selectedCals: List<Calendar>): Date? {
        return if (selectedCals.isNotEmpty()) {
            val numBlankDays = selectedCals.size - 1

            selectedCals[numBlankDays].time
        } else {
            null
        }
    }

    /**
     * Same as getDialogSelectedEndDate but over dates; Done uses it to read the checkout.
     */
    private fun getDialogSelectedEndDate1(selectedCals: List<Date>): Date? {
        return if (selectedCals.isNotEmpty()) {
            val numBlankDays = selectedCals.size - 1

            selectedCals[numBlankDays]
        } else {
            null
        }
    }

    private fun selectedUiUpdate(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the underline's layout space, so the headers don't shift when tabs switch.
     */
    private fun unSelectedUiUpdate(view: View) {
        view.visibility = View.INVISIBLE
    }

}
