/*
 * Shows a full-height dialog where a hotel stay's dates and its room, adult and child counts are
 * reviewed before the hotel profile is requested again. The constructor builds and shows the
 * dialog. It fills the count labels from its arguments and the date labels from check-in and
 * check-out strings kept in PreferencesManager. Tapping the dates opens HotelsCalendarDialog,
 * whose callback object sends a picked check-in to setCheckonDate and a picked check-out to
 * setCheckoutDate; both redraw labels and keep the picks in selectedOnWardDate and
 * selectedReturnDate. Done hands the counts and the picked dates (or the constructor dates where
 * none were picked) to hotelDetailsCallBack, then dismisses.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.utils.DebugUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * context must be an Activity, because init casts it before showing; hotelDetailsCallBack must be
 * non-null by the time Done is tapped.
 */
class DateRoomSelectionDialog(
    val context: Context,
    val mActivity: Activity,
    val hotelTitle: String,
    var selectedCheckInDate: Date,
    var selectedCheckOutDate: Date,
    selectedRoomCount: String,
    selectedAdultCount: String,
    selectedChildCount: String,
    var hotelDetailsCallBack: CallBackUtils.HotelProfileCallBackListener?
) {
    /**
     * Starts as RETURN in init and then takes whatever journey type the calendar reports; the date
     * setters compare it, ignoring case, with the return_date and onward strings.
     */
    var jrnyType: String? = null

    private var TAG: String = "DateRoomSelectionDialog"

    private var roomsCountTextView: TextView? = null
    private var adultsCountTextView: TextView? = null
    private var childCountTextView: TextView? = null

    private var hotel: Hotel? = null

    /**
     * Only the rooms layout tap writes here, adding one Room(1, 0) when the list is empty, so
     * repeated taps keep it at one entry.
     */
    private var roomsList: ArrayList<Room> = java.util.ArrayList()

    private var checkInDate: String? = null
    private var checkOutDate: String? = null

    //Check IN data layout Start
    private var datesLayout: LinearLayout? = null
    private var checkindaytextview: TextView? = null
    private var checkinmonthtextview: TextView? = null
    private var checkinweektextview: TextView? = null

    private var hotelCheckOutLayout: LinearLayout? = null
    private var checkOutdaytextview: TextView? = null
    private var checkOutmonthtextview: TextView? = null
    private var checkOutweektextview: TextView? = null

    /**
     * Both stay null until the calendar reports a pick; readers fall back to selectedCheckInDate
     * and selectedCheckOutDate.
     */
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null

    private var innerCheckOutLayout: LinearLayout? = null
    private var innerCheckInLayout: LinearLayout? = null

    /**
     * Set true when the calendar is opened and false only by calendarDismiss, so taps on the dates
     * layout while a calendar is up do nothing.
     */
    private var isCalendarOpen: Boolean = false
    /**
     * Replaced by the check-out date as dd/MM/yyyy each time setCheckoutDate runs.
     */
    private var savedDate = "user_selected_date"

    private var roomsLayout: LinearLayout? = null
    private var mPreferencesManager: PreferencesManager? = null

    init {
        jrnyType = "RETURN"
        val dialog1 = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog1.setContentView(R.layout.hotel_details_calender_adult_view)
        // Width follows the device width from AppUtils; height fills the screen.
        dialog1.window!!.setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val calendarLayout = dialog1.findViewById<View>(R.id.calender_layout) as RelativeLayout
        calendarLayout.animation = animation
        this.mPreferencesManager = PreferencesManager.instance(context)
        this.datesLayout = dialog1.findViewById(R.id.datesLayout)
        this.checkindaytextview = dialog1.findViewById(R.id.checkindaytextview)
        this.checkinmonthtextview = dialog1.findViewById(R.id.checkinmonthtextview)
        this.checkinweektextview = dialog1.findViewById(R.id.checkinweektextview)

        this.hotelCheckOutLayout = dialog1.findViewById(R.id.checkOutLayout)
        this.checkOutdaytextview = dialog1.findViewById(R.id.checkOutdaytextview)
        this.checkOutmonthtextview = dialog1.findViewById(R.id.checkOutmonthtextview)
        this.checkOutweektextview = dialog1.findViewById(R.id.checkOutweektextview)
        this.innerCheckOutLayout = dialog1.findViewById(R.id.inner_checkOutLayout)
        this.innerCheckInLayout = dialog1.findViewById(R.id.inner_checkInLayout)
        this.roomsCountTextView = dialog1.findViewById(R.id.roomscount_txt)
        this.adultsCountTextView = dialog1.findViewById(R.id.adultscount_txt)
        this.childCountTextView = dialog1.findViewById(R.id.childrencount_txt)
        this.roomsLayout = dialog1.findViewById(R.id.rooms_layout)

        dialog1.findViewById<TextView>(R.id.hotel_name).text = hotelTitle
        dialog1.findViewById<TextView>(R.id.adultscount_txt).text = selectedAdultCount
        dialog1.findViewById<TextView>(R.id.roomscount_txt).text = selectedRoomCount
        dialog1.findViewById<TextView>(R.id.childrencount_txt).text = selectedChildCount

        // Must run after the views are looked up above, since it writes their text and tags.
        userSelectedDateFormatting()

        dialog1.findViewById<TextView>(R.id.done).setOnClickListener {
            run {
                val strPeople: String = roomsCountTextView!!.getText().toString()
                val adults: String = adultsCountTextView!!.getText().toString()
                val child: String = childCountTextView!!.getText().toString()
                // Falls back to the constructor or stored dates when no calendar pick was made;
                // both dates are sent as Date.toString text.
                checkInDate = (selectedOnWardDate ?: selectedCheckInDate).toString()
                checkOutDate = (selectedReturnDate ?: selectedCheckOutDate).toString()
                hotelDetailsCallBack!!.callHotelsProfileApiCall(checkInDate!!, checkOutDate!!, strPeople, adults, child)
                dialog1.dismiss()
            }
        }

        datesLayout!!.setOnClickListener { view: View? ->
            run {
                if (!isCalendarOpen) {
                    isCalendarOpen = true
                    // The check-in passed on prefers the last calendar pick; the check-out may be
                    // null before any pick.
                    HotelsCalendarDialog(
                        context, mActivity, getCalendarSelectedDateCallback, "RETURN",
                        selectedOnWardDate ?: selectedCheckInDate, selectedReturnDate, "cheackInClicked", false, isCalendarOpen
                    )
                }
            }
        }
        roomsLayout?.setOnClickListener { view: View? ->
            run {
                if(roomsList.size==0) {
                    val room = Room(1, 0)
                    roomsList.add(room)
                }
            }
        }

        // The cast needs an Activity context; showing is skipped once the activity is finishing,
        // so a closing screen gets no dialog window.
        if (!dialog1.isShowing && !(context as Activity).isFinishing) {
            dialog1.show()
        }
    }

    /**
     * Parses the stored check-in and check-out strings with an English-locale pattern and draws
     * day and month labels. A parsed date also replaces the matching selected date, while the
     * labels and tags are built from the parsed values.
     */
    private fun userSelectedDateFormatting() {
        var strHotelCheckInSelectedDate = mPreferencesManager!!.hotelCheckInDate
        var strHotelCheckOutSelectedDate = mPreferencesManager!!.hotelCheckOutDate
        val insDate: Date? = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(strHotelCheckInSelectedDate)
        if (insDate != null) {
            selectedCheckInDate = (insDate)
        }
        DebugUtil.debugMessage("", HotelConstants.getDatetoString("dd", selectedCheckInDate))
        // The tag holds the date as eight digits: year, month, day.
        innerCheckInLayout!!.tag = HotelConstants.getDatetoString("yyyyMMdd", insDate)
        checkinmonthtextview!!.text = HotelConstants.getDatetoString1("MMM", insDate)
        checkindaytextview!!.text = HotelConstants.getDatetoString1("dd", insDate)
        //Check out date changes
        val outsDate: Date? = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(strHotelCheckOutSelectedDate)
        if (outsDate != null) {
            selectedCheckOutDate = (outsDate)
        }
        DebugUtil.debugMessage("", HotelConstants.getDatetoString("dd", selectedCheckOutDate))
        innerCheckOutLayout!!.tag = HotelConstants.getDatetoString("yyyyMMdd", outsDate)
        checkOutmonthtextview!!.text = HotelConstants.getDatetoString1("MMM", outsDate)
        checkOutdaytextview!!.text = HotelConstants.getDatetoString1("dd", outsDate)

    }

    /**
     * Connects HotelsCalendarDialog back to this class; calendarDismiss is what allows the
     * calendar to be opened again.
     */
    private val getCalendarSelectedDateCallback: CalendarSelectedDate =
        object : CalendarSelectedDate {
            override fun onWardDate(onward: Date, mjrnytype: String) {
                setCheckonDate(onward, mjrnytype)
            }

            override fun returnDate(returnDate: Date, mjrnytype: String) {
                // The progress dialog is hidden before redrawing; setCheckonDate does the same for
                // check-in picks.
                com.app.rehlat.common.utils.AppUtils.hideProgressDialog()
                setCheckoutDate(returnDate, mjrnytype)
            }

            override fun calendarDismiss() {
                isCalendarOpen = false
            }

            override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
               TODO("Not yet implemented")
            }
        }

    /**
     * Records a new check-in and shows the round-trip prompt in place of the check-out, then moves
     * check-out forward only when needed.
     */
    private fun setCheckonDate(onward: Date, mjrnytype: String) {
        com.app.rehlat.common.utils.AppUtils.hideProgressDialog()
        DebugUtil.debugMessage(
            TAG,
            "-----------------onward calendar-------->>>" + onward.toString() + "--->>>" + innerCheckOutLayout!!.tag + "-------jrnyType>>>>>>>" + jrnyType + "---mjrnyType>>>>" + mjrnytype
        )
        jrnyType = mjrnytype
        onWardDatesDisplaying(onward)
        selectedOnWardDate = onward
        // Hidden first; it becomes visible again only if check-out is moved below.
        hotelCheckOutLayout?.visibility = View.GONE
        checkOutdaytextview?.text = context.resources.getString(R.string.book_round_trip)
        checkOutdaytextview?.setTextColor(Color.parseColor("#00b0d4"))
        checkOutdaytextview?.setPadding(
            0,
            com.app.rehlat.common.utils.AppUtils.getDensityPixels(context, 30),
            0,
            com.app.rehlat.common.utils.AppUtils.getDensityPixels(context, 0)
        )
        checkOutdaytextview?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        checkOutdaytextview?.setLetterSpacing(0f)

        // Move the check-out date one day past check-in when it is missing or no longer after check-in
        if (!(jrnyType.equals(
                context.getString(R.string.return_date),
                true
            ) && hotelCheckOutLayout!!.tag == null) && (selectedReturnDate == null || !selectedReturnDate!!.before(
                selectedOnWardDate
            ))
        ) {
            return
        }
        // Reached when jrnyType matches return_date and no check-out tag exists yet, or when the
        // kept check-out is earlier than the new check-in. A check-out equal to check-in returns
        // above, because before is strict.
        val calendar = Calendar.getInstance()
        if (selectedOnWardDate != null) {
            calendar.time = selectedOnWardDate
        }
        // selectedOnWardDate was set above, so this is check-in plus one calendar day; Calendar
        // rolls over months, so 31 January becomes 1 February.
        calendar.add(Calendar.DATE, 1)
        hotelCheckOutLayout?.visibility = View.VISIBLE
        returnDatesDisplaying(calendar.time)
        // Kept so that Done and the next calendar opening use the shifted date.
        selectedReturnDate = calendar.time
    }

    /**
     * Persists the check-out as dd/MM/yyyy, so the 5th of March becomes 05/03 followed by the
     * four-digit year. For an onward journey it then shows the round-trip prompt; otherwise it
     * draws the check-out date in large type.
     */
    private fun setCheckoutDate(returnDate: Date, mjrnytype: String) {
        DebugUtil.debugMessage(TAG, "-----------------returnDate calendar-------->>>" + returnDate + "--->>>" + jrnyType)
        jrnyType = mjrnytype

        val inFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        savedDate = inFormat.format(returnDate)
        mPreferencesManager?.setHotelSelectedDateValue(savedDate)
        if (jrnyType.equals(context.resources.getString(R.string.onward), true)) {
            hotelCheckOutLayout?.visibility = View.GONE
            checkOutdaytextview?.text = context.resources.getString(R.string.book_round_trip)
            checkOutdaytextview?.setTextColor(Color.parseColor("#00b0d4"))
            checkOutdaytextview?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            checkOutdaytextview?.setLetterSpacing(0f)
            checkOutdaytextview?.setPadding(
                0,
                com.app.rehlat.common.utils.AppUtils.getDensityPixels(context,30),
                0,
                com.app.rehlat.common.utils.AppUtils.getDensityPixels(context,0)
            )
        } else {
            hotelCheckOutLayout?.visibility = View.VISIBLE
            returnDatesDisplaying(returnDate)
            checkOutdaytextview?.setPadding(0, 0, 0, 0)
            checkOutdaytextview?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f)
            checkOutdaytextview?.setTextColor(ContextCompat.getColor(context, R.color.update_color))
            checkOutdaytextview?.setLetterSpacing(-0.08f)
        }

        DebugUtil.debugMessage(TAG, HotelConstants.getDatetoString("dd", returnDate))

        // Stored for both journey types, so Done sends this date even when the check-out layout is
        // hidden.
        selectedReturnDate = returnDate
    }

    /**
     * Arabic uses pattern d and other languages use dd, so the 7th shows as 7 or 07; the day text
     * is replaced only when the formatted value is not empty.
     */
    private fun returnDatesDisplaying(cc: Date) {
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            if (!HotelConstants.getDatetoString1("d", cc).isNullOrEmpty()) {
                checkOutdaytextview?.text = HotelConstants.getDatetoString1("d", cc)
            }
        } else {
            if (HotelConstants.getDatetoString1("dd", cc).isNotEmpty()) {
                checkOutdaytextview?.text = HotelConstants.getDatetoString1("dd", cc)
            }
        }
        // Once set, this tag stops the no-tag branch in setCheckonDate from moving check-out
        // again.
        hotelCheckOutLayout!!.tag = HotelConstants.getDatetoString("yyyyMMdd", cc)
        checkOutmonthtextview!!.text = HotelConstants.getDatetoString1("MMM", cc)
        checkOutweektextview!!.text = HotelConstants.getDatetoString1("EEE", cc)
    }

    /**
     * Fills the check-in day, month and weekday labels, with the same Arabic day-pattern choice as
     * returnDatesDisplaying.
     */
    private fun onWardDatesDisplaying(onward: Date) {

        // This writes the check-in layout's tag. It runs before setCheckonDate tests the
        // check-out tag for null.
        innerCheckInLayout!!.tag = HotelConstants.getDatetoString("yyyyMMdd", onward)
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            checkindaytextview!!.text = HotelConstants.getDatetoString1("d", onward)
        } else {
            checkindaytextview!!.text = HotelConstants.getDatetoString1("dd", onward)
        }
        checkinmonthtextview!!.text = HotelConstants.getDatetoString1("MMM", onward)
        checkinweektextview!!.text = HotelConstants.getDatetoString1("EEE", onward)
    }
}
