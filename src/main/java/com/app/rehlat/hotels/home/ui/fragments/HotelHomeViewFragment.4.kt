package com.app.rehlat.hotels.home.ui.fragments

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Hotel search home screen. It shows check-in and check-out dates, the searched destination and
 * the guest and room counts, and restores them from preferences.
 */
class HotelHomeViewFragment : BaseFragment(), HotelSearchView {

    private val TAG = this.javaClass.simpleName
    private var mContext: Context? = null
    private var myView: View? = null
    private var nightDuration: TextView? = null
    private var selectedOnWardDate: Date? = null
    private lateinit var currentDateWithPlusOne: Date
    private var selectedReturnDate: Date? = null
    private var userComingFromDestination: Boolean = false
    private lateinit var todayDate: String
    private var selectedCity: String? = null
    private var searchModel = SearchModel()
    private var adultsCountTextView: TextView? = null
    private var childCountTextView: TextView? = null
    private var roomsCountTextView: TextView? = null
    private var roomsList = ArrayList<Room>()
    private var resultedHotelCode: String? = null
    private fun getCurrentDate() {
        // The fixed English locale keeps format and parse in agreement whatever the device
        // language, so the round trip below always reads back.
        val sdfDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        todayDate = sdfDate.format(Date())
        // Formatting to dd/MM/yyyy and parsing back drops the time of day, so date is today at
        // local midnight.
        val date = sdfDate.parse(todayDate);

        // When coming from a destination, check-in is placed a week after today instead of today.
        if (userComingFromDestination) {
            val c: Calendar = Calendar.getInstance()
            c.setTime(date)
            c.add(Calendar.DATE, 7)
            selectedOnWardDate = c.time
            // The layout tag carries the date as yyyyMMdd, apart from the texts shown to the user.
            myView!!.findViewById<LinearLayout>(R.id.hotelCheckInLayout).tag = HotelConstants.getDatetoString(
                "yyyyMMdd",
                selectedOnWardDate
            )
            myView!!.findViewById<TextView>(R.id.checkInMonthText).text =
                HotelConstants.getDatetoString1("MMM", selectedOnWardDate)
            myView!!.findViewById<TextView>(R.id.checkInDayText).text =
                HotelConstants.getDatetoString1("EEE", selectedOnWardDate)
            myView!!.findViewById<TextView>(R.id.checkInDateText).text =
                HotelConstants.getDatetoString1("dd", selectedOnWardDate)

        } else {
            selectedOnWardDate = date;

        }
        DebugUtil.debugMessage(TAG, HotelConstants.getDatetoString("dd", selectedOnWardDate))
        myView!!.findViewById<LinearLayout>(R.id.hotelCheckInLayout).tag = HotelConstants.getDatetoString(
            "yyyyMMdd",
            selectedOnWardDate
        )
        myView!!.findViewById<TextView>(R.id.checkInMonthText).text =
            HotelConstants.getDatetoString1("MMM", selectedOnWardDate)
        myView!!.findViewById<TextView>(R.id.checkInDayText).text =
            HotelConstants.getDatetoString1("EEE", selectedOnWardDate)
        myView!!.findViewById<TextView>(R.id.checkInDateText).text =
            HotelConstants.getDatetoString1("dd", selectedOnWardDate)

        // Check-out is two weeks after today when coming from a destination, otherwise the next
        // day. Either way it is counted from midnight today, not from check-in.
        if (userComingFromDestination) {
            val c: Calendar = Calendar.getInstance()
            c.setTime(date)
            c.add(Calendar.DATE, 14)
            val formattedDate: String = sdfDate.format(c.time)
            val dateWithPlusOne = sdfDate.parse(formattedDate)
            currentDateWithPlusOne = dateWithPlusOne
            selectedReturnDate = currentDateWithPlusOne;
        } else {
            val c: Calendar = Calendar.getInstance()
            c.setTime(date)
            c.add(Calendar.DATE, 1)
            val formattedDate: String = sdfDate.format(c.time)
            val dateWithPlusOne = sdfDate.parse(formattedDate)
            currentDateWithPlusOne = dateWithPlusOne
            selectedReturnDate = currentDateWithPlusOne;
        }

        myView!!.findViewById<LinearLayout>(R.id.hotelCheckOutLayout).tag = HotelConstants.getDatetoString(
            "yyyyMMdd",
            selectedReturnDate
        )
        myView!!.findViewById<TextView>(R.id.checkOutMonthText).text =
            HotelConstants.getDatetoString1("MMM", selectedReturnDate)
        myView!!.findViewById<TextView>(R.id.checkOutDayText).text =
            HotelConstants.getDatetoString1("EEE", selectedReturnDate)
        myView!!.findViewById<TextView>(R.id.checkOutDateText).text =
            HotelConstants.getDatetoString1("dd", selectedReturnDate)
        val nighstInString = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)

        // The night count is the helper's result minus one. The label uses the plural only above
        // one, so zero and one take the singular.
        var nights = nighstInString.toInt() - 1
        if (nights > 1) {
            nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
        } else {
            nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
        }
        getMPreferencesManager().setHotelTripDuration(nighstInString);
    }

    /**
     * Restores the check-in and check-out dates, the searched destination and the guest counts
     * from preferences. Dates in the past move to today; when coming from a destination the
     * dates move one and two weeks ahead.
     */
    private fun getDataFromPreferences() {
        var onwardLongFormatDate: String? = null
        var returnLongFormatDate: String?
        var onwardRequiredFormattedDate: String?
        var returnRequiredFormattedDate: String?
        if (getMPreferencesManager().hotelCheckInDate!! != "null" && getMPreferencesManager().hotelCheckOutDate!! != "null" && !getMPreferencesManager().hotelCheckInDate!!.isEmpty() && !getMPreferencesManager().hotelCheckOutDate!!.isEmpty()) {
            var onwardDate: String? = getMPreferencesManager().hotelCheckInDate
            onwardRequiredFormattedDate = HotelConstants.getRequiredTimeFormat(
                onwardDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )
            val longCheckInFormattedDate =
                HotelConstants.getParseFormattoDate(onwardDate, "EEE MMM dd HH:mm:ss Z yyyy", null)
            // When coming from a destination, the stored check-in moves a week later, whether or
            // not it has passed.
            if (userComingFromDestination) {
                var c: Calendar = Calendar.getInstance()
                c.setTime(longCheckInFormattedDate)
                c.add(Calendar.DATE, 7);
                onwardLongFormatDate =
                    HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", c.time)
                onwardRequiredFormattedDate = HotelConstants.getRequiredTimeFormat(
                    onwardLongFormatDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyyMMdd"
                )
                onwardDate = onwardLongFormatDate

            } else {
                // A check-in earlier than now is replaced by the current moment, time included.
                if (longCheckInFormattedDate.before(Date())) {
                    onwardLongFormatDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", Date())
                    onwardRequiredFormattedDate =
                        HotelConstants.getRequiredTimeFormat(onwardLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
                    onwardDate = onwardLongFormatDate
                }
            }
            // The check-in views change only when a yyyyMMdd value was produced. Otherwise they
            // keep whatever they already show.
            if (!onwardRequiredFormattedDate.isNullOrEmpty()) {
                myView!!.findViewById<LinearLayout>(R.id.hotelCheckInLayout).tag = onwardRequiredFormattedDate
                myView!!.findViewById<TextView>(R.id.checkInMonthText).text =
                    HotelConstants.getPaymentDatetoStringArabic("MMM", onwardRequiredFormattedDate)
                myView!!.findViewById<TextView>(R.id.checkInDayText).text =
                    HotelConstants.getPaymentDatetoStringArabic("EEE", onwardRequiredFormattedDate)
                myView!!.findViewById<TextView>(R.id.checkInDateText).text =
                    HotelConstants.getPaymentDatetoStringArabic("dd", onwardRequiredFormattedDate)
            }
            returnLongFormatDate = getMPreferencesManager().hotelCheckOutDate
            returnRequiredFormattedDate = HotelConstants.getRequiredTimeFormat(
                returnLongFormatDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )
            val longCheckOutFormattedDate =
                HotelConstants.getParseFormattoDate(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", null)
            // When coming from a destination, check-out moves two weeks after the stored
            // check-out, not after the new check-in.
            if (userComingFromDestination) {
                val c = Calendar.getInstance()
                c.time = longCheckOutFormattedDate
                c.add(Calendar.DATE, 14)
                returnLongFormatDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", c.time)
                returnRequiredFormattedDate =
                    HotelConstants.getRequiredTimeFormat(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
            } else {
                // A past check-out becomes one day after the check-in chosen above.
                if (longCheckOutFormattedDate.before(Date())) {

                    val newDate = HotelConstants.getParseFormattoDate(onwardLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", null)
                    val c = Calendar.getInstance()
                    c.time = newDate
                    c.add(Calendar.DATE, 1)
                    returnLongFormatDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", c.time)
                    returnRequiredFormattedDate =
                        HotelConstants.getRequiredTimeFormat(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
                }
            }
            if (!returnRequiredFormattedDate.isNullOrEmpty()) {
                myView!!.findViewById<LinearLayout>(R.id.hotelCheckOutLayout).tag = returnRequiredFormattedDate
                myView!!.findViewById<TextView>(R.id.checkOutMonthText).text =
                    HotelConstants.getPaymentDatetoStringArabic("MMM", returnRequiredFormattedDate)
                myView!!.findViewById<TextView>(R.id.checkOutDayText).text =
                    HotelConstants.getPaymentDatetoStringArabic("EEE", returnRequiredFormattedDate)
                myView!!.findViewById<TextView>(R.id.checkOutDateText).text =
                    HotelConstants.getPaymentDatetoStringArabic("dd", returnRequiredFormattedDate)
            }


            // onwardDate holds the adjusted check-in in every branch, so the stored range and the
            // views agree.
            selectedOnWardDate =
                HotelConstants.getParseFormattoDate(onwardDate, "EEE MMM dd HH:mm:ss Z yyyy")
            selectedReturnDate =
                HotelConstants.getParseFormattoDate(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy")
            val nighstInString = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)

            // One is subtracted only when the difference exceeds one. For example, 1 stays 1 night
            // and 3 becomes 2 nights.
            var nights = nighstInString.toInt()
            if (nighstInString.toInt() > 1) {
                nights = nighstInString.toInt() - 1
            }
            if (nights > 1) {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            } else {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            }
            // Here the adjusted night count is stored, not the helper's raw result.
            getMPreferencesManager().setHotelTripDuration(nights.toString());
        } else {
            getCurrentDate()
        }
        getRoomsList()
        // The destination field is cleared first, so it stays empty if the saved search cannot be
        // restored.
        myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)?.text = ""
        // The saved search fills the field only when no city has been chosen in this screen.
        if (getMPreferencesManager().hotelSearchModel != null && (selectedCity == null || selectedCity!!.isEmpty())) {
            val content = getMPreferencesManager().hotelSearchModel
            try {
                val savedSearchModel = Gson().fromJson(content, SearchModel::class.java)
                // A missing name throws here. The catch below only logs it and leaves the field
                // empty.
                var nameOfSearchedCity = savedSearchModel.name!!
                var codeOfSearchedCity = searchModel.code!!
                if (savedSearchModel.name != null) {
                    nameOfSearchedCity = savedSearchModel.name!!
                }
                if (searchModel.code != null) {
                    codeOfSearchedCity = searchModel.code!!
                }
                getMPreferencesManager().setSearchedHotelCode(codeOfSearchedCity)
                myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)?.text = nameOfSearchedCity
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // The leading "0" does not change the parsed value. For example, "02" is read as 2.0.
        var adultsCount = "0" + getMPreferencesManager().getHotelAdultCount()
        var chidCount = getMPreferencesManager().getHotelChildCount()
        var rommsCount = getMPreferencesManager().getHotelRoomCount()
        adultsCountTextView?.text = AppUtils.formatDoubleNumber(adultsCount.toDouble())

        // Adult and child labels use the plural only for counts above one.
        if (getMPreferencesManager().hotelAdultCount > 1) {
            myView!!.findViewById<CustomFontTextView>(R.id.adult_txt).text = mContext!!.getString(R.string.adults)
        } else {
            myView!!.findViewById<CustomFontTextView>(R.id.adult_txt).text = mContext!!.getString(R.string.adult)
        }
        if (getMPreferencesManager().hotelChildCount > 1) {
            myView!!.findViewById<CustomFontTextView>(R.id.child_txt).text = mContext!!.getString(R.string.children)
        } else {
            myView!!.findViewById<CustomFontTextView>(R.id.child_txt).text = mContext!!.getString(R.string.child)
        }
        childCountTextView?.text =
            AppUtils.formatDoubleNumber(chidCount.toDouble())

        // The room label pluralises on the size of roomsList, while the number shown comes from
        // the stored room count.
        myView!!.findViewById<CustomFontTextView>(R.id.rooms_txt)?.text =
            getString(if (roomsList.size > 1) R.string.roomss else R.string.room)
        roomsCountTextView?.text =
            AppUtils.formatDoubleNumber(rommsCount.toDouble())
    }


    /**
     * Starts the hotel search with the first code of the stored comma-separated list. A chosen
     * selectedCity takes its place when set.
     */
    private fun setDataForArabicContent() {
        try {
            val hotelCodes = getMPreferencesManager().searchedHotelCode
            val codes = hotelCodes.split(",")
            val hotelCode = codes[0]
            resultedHotelCode = hotelCode
            if (selectedCity != null) {
                resultedHotelCode = selectedCity!!
            }
            methodForSearchHotelssApiCall(resultedHotelCode!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun hotelNameError(error: String) {
        // The given text is appended to a fixed prompt and shown as a long toast.
        Toast.makeText(mContext, "Please select " + error, Toast.LENGTH_LONG).show()
    }


}
