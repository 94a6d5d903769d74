package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date

/**
 * Hotel details screen; it receives date and room changes from the calendar and opens the
 * full-image screen from the photo pager.
 */
class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var isCalendarOpen: Boolean = false

    private var updatedRoomsList: ArrayList<Room> = arrayListOf()


    private var mContext: Context? = null

    private var mPreferencesManager: PreferencesManager? = null

    private var getCalendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate =
        object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
            override fun onWardDate(onward: Date, mjrnyType: String) {
                setCheckonDate(onward, mjrnyType)
                // Date.toString() uses the "EEE MMM dd HH:mm:ss zzz yyyy" form, so anything
                // reading this value back must parse that format.
                mPreferencesManager?.setHotelCheckInDate(onward.toString())

            }

            override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
                val roomListJson = Gson().toJson(updatedRoomsList)

                // The room list is kept in two places, as JSON in preferences and on the
                // Application, so both hold the same rooms.
                mPreferencesManager!!.setRoomsList(roomListJson.toString())
                (mContext?.applicationContext as Application).setAllRooms(updatedRoomsList)

                // The qualified this is needed because the parameter shadows the field of the same
                // name.
                this@HotelDetailsActivity.updatedRoomsList = updatedRoomsList
                var selectedAdultCount = 0
                var selectedChildCount = 0
                // Adds up adults and children across all rooms. Integer.parseInt requires
                // formatDoubleNumber to return plain integer digits, or it throws
                // NumberFormatException. Example: rooms of (2 adults, 1 child) and (1 adult, 0
                // children) give 3 adults and 1 child.
                for (j in 0 until updatedRoomsList.size) {
                    val childCount = AppUtils.formatDoubleNumber(updatedRoomsList[j].childCount.toDouble())
                    val adultCount = AppUtils.formatDoubleNumber(updatedRoomsList[j].adultCount.toDouble())
                    selectedAdultCount += Integer.parseInt(adultCount)
                    selectedChildCount += Integer.parseInt(childCount)

                }

                mPreferencesManager!!.setHotelAdultCount(selectedAdultCount)
                mPreferencesManager!!.setHotelChildCount(selectedChildCount)
                mPreferencesManager!!.setHotelRoomCount(updatedRoomsList.size)

                //set rooms, adults and childs count
                findViewById<TextView>(R.id.selected_room_count).text =
                    AppUtils.formatDoubleNumber(updatedRoomsList.size.toDouble())
                // Shows adults plus children, so the example above displays 4, not 3.
                findViewById<TextView>(R.id.adulttxt_6ac4).text =
                    AppUtils.formatDoubleNumber((selectedAdultCount + selectedChildCount).toDouble())

                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).text =
                    AppUtils.formatDoubleNumber((selectedAdultCount + selectedChildCount).toDouble())

                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).text =
                    AppUtils.formatDoubleNumber(updatedRoomsList.size.toDouble())


            }

            override fun returnDate(returnDate: Date, mjrnyType: String) {
                setCheckoutDate(returnDate, mjrnyType)
                mPreferencesManager?.setHotelCheckOutDate(returnDate.toString())

                // Only the check-out callback refreshes the modified dates. Choosing a check-in
                // date alone does not.
                updateModifiedDates()


            }

            override fun calendarDismiss() {
                isCalendarOpen = false
            }
        }

    private var viewPagerCallBack: CallBackUtils.ViewPagerCallBack =
        object : CallBackUtils.ViewPagerCallBack {
            override fun viewPagerCallback(postion: Int) {
                // The full-image screen gets the hotel name and address as the text currently
                // shown on this screen.
                val intent = Intent(mContext, FullImageActivity::class.java)
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    val hotelName = findViewById<AppCompatTextView>(R.id.hotel_name_txt).text.toString()
                    val hotelAddress = findViewById<AppCompatTextView>(R.id.hotel_address_txt).text.toString()
                    intent.putExtra("hotelName", hotelName)
                    intent.putExtra("hotelAdd", hotelAddress)
                } else {
                    val hotelName = findViewById<AppCompatTextView>(R.id.hotel_name_txt).text.toString()
                    val hotelAddress = findViewById<AppCompatTextView>(R.id.hotel_address_txt).text.toString()
                    intent.putExtra("hotelName", hotelName)
                    intent.putExtra("hotelAdd", hotelAddress)
                }
                startActivity(intent)
            }
        }
}
