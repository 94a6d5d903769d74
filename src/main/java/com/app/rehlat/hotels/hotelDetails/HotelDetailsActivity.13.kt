package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.hotelDetails.adapter.HotelsFragmentPagerAdapter
import com.app.rehlat.hotels.hotelDetails.fragments.HotelRoomsSelectFragment
import com.app.rehlat.hotels.hotelDetails.fragments.HotelsRoomsProSelectFragment
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale

// Builds the room-selection fragment and its pager, and formats the selected dates,
// rooms and guest counts shown in the toolbar and header. Members used here that are
// declared elsewhere in this class:
//   private var roomSelectingCountCallback: CallBackUtils.RoomSelectingCountCallback
//   private fun createHotelProfileAbandonDc(hotel: Hotel)
class HotelDetailsActivity : FragmentActivity(),HotelDetailsView,CallBackUtils.HotelsChangeDateCallback {

    private var mPreferencesManager: PreferencesManager? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var hotel: Hotel? = null
    private var hotelProfileJson: JSONObject? = null
    private var bundle: Bundle? = null
    private var roomTypList: HashSet<String>? = null
    private var boardTypeList: HashSet<String>? = null
    private var aminitiesListStr = ""
    private var userSelectedChildCount: String? = null
    private var userSelectedAdultCount: String? = null
    private var userSelectedRoomCount: String? = null
    private var selectRoomSelected = false
    private var roomSelectionFragment: BaseFragment? = null

    private val roomSelectTapCallback: HotelsRoomSelectTapCallback = RoomSelectTapCallback()
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null


    /**
     * Packs the hotel data into one bundle, picks the room-selection fragment by supplier type,
     * and attaches the header pager. Needs mContext, mActivity and hotel to be set before it is
     * called.
     */
    private fun handlingNewFunctionality(){

        bundle = Bundle()
        // Bundle only stores ArrayList<String>, so the sets are copied. A null set is stored as
        // null.
        val roomTypList1: ArrayList<String>? =
            if (roomTypList != null) ArrayList(roomTypList as Set<String>) else null
        val boardTypeList1: ArrayList<String>? =
            if (boardTypeList != null) ArrayList(boardTypeList as Set<String>) else null
        bundle?.putStringArrayList("boardtypelist", boardTypeList1)
        bundle?.putStringArrayList("roomtypelist", roomTypList1)
        // Kotlin's toString() on a null receiver yields the text "null", so these keys are always
        // present even when the source is null.
        bundle?.putString("hotelprofilereq", hotelProfileJson.toString())
        bundle?.putString("supplierId", hotel?.supplierId.toString())
        bundle?.putString("hotelcode", hotel?.hotelCode)
        bundle?.putString("aminitylist", aminitiesListStr)

        val hotelsPagerAdapter: HotelsFragmentPagerAdapter
        val roomSelectionFragmentList: MutableList<Fragment> = ArrayList()
        // Throws if hotel or its supplierType is null. A supplierType that contains "UPT" in any
        // case gets HotelRoomsSelectFragment, and every other one gets the pro fragment.
        if (!hotel?.supplierType!!.contains("UPT", true)) {
            roomSelectionFragment = HotelsRoomsProSelectFragment(roomSelectingCountCallback)
            roomSelectionFragment?.arguments = bundle
            roomSelectionFragmentList.add(roomSelectionFragment as HotelsRoomsProSelectFragment)
        } else {
            roomSelectionFragment = HotelRoomsSelectFragment(roomSelectingCountCallback)
            roomSelectionFragment?.arguments = bundle
            roomSelectionFragmentList.add(roomSelectionFragment as HotelRoomsSelectFragment)
        }

        // The same bundle instance is given to both the fragment and the adapter.
        hotelsPagerAdapter = HotelsFragmentPagerAdapter(
            mContext!!,
            mActivity!!,
            supportFragmentManager,
            5,
            roomSelectingCountCallback,
            bundle!!,
            selectRoomSelected,
            roomSelectTapCallback,
            roomSelectionFragmentList
        )

        findViewById<ViewPager>(R.id.myHotelHeaderViewPager).adapter = hotelsPagerAdapter
        // This keeps up to 8 pages on each side of the current one alive, so their fragments are
        // not destroyed while swiping.
        findViewById<ViewPager>(R.id.myHotelHeaderViewPager).offscreenPageLimit = 8
        findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
        val hotelDetails = hotel

        // Runs after the pager is set up, and throws if hotel is null.
        createHotelProfileAbandonDc(hotelDetails!!)
    }

    private fun
            /**
             * Reads the stored dates and shows them in the header and toolbar.
             */
            userSelectedDateFormatting(){
        // The names are crossed: hotelCheckOutdate holds the stored check-in date, which becomes
        // selectedOnWardDate, and hotelCheckindate holds the check-out date.
        var hotelCheckOutdate = mPreferencesManager!!.hotelCheckInDate
        var hotelCheckindate = mPreferencesManager!!.hotelCheckOutDate

        // The format matches Date.toString() output, and Locale.ENGLISH lets English day and month
        // names parse on any device locale. A stored string that doesn't match throws
        // ParseException.
        selectedOnWardDate = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(hotelCheckOutdate)
        DebugUtil.debugMessage("",HotelConstants.getDatetoString("dd",selectedOnWardDate))

        findViewById<LinearLayout>(R.id.calender__inner_checkin_date).tag = HotelConstants.getDatetoString("yyyyMMdd",selectedOnWardDate)
        selectedReturnDate = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(hotelCheckindate)
        DebugUtil.debugMessage("",HotelConstants.getDatetoString("dd",selectedReturnDate))
        findViewById<LinearLayout>(R.id.calender__inner_checkin_date).tag = HotelConstants.getDatetoString("yyyyMMdd",selectedReturnDate)


        // Arabic puts the day before the month. Other languages put the month first.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

            findViewById<TextView>(R.id.selected_checkin_date).text =HotelConstants.getDatetoString1("dd MMM",selectedOnWardDate)
            findViewById<TextView>(R.id.selected_checkout_date).text =HotelConstants.getDatetoString1("dd MMM",selectedReturnDate)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month).text =HotelConstants.getDatetoString1("dd MMM",selectedOnWardDate) + " - " +HotelConstants.getDatetoString1("dd MMM",selectedReturnDate)+" ."
        } else {
            findViewById<TextView>(R.id.selected_checkin_date).text =HotelConstants.getDatetoString1("MMM dd",selectedOnWardDate)
            findViewById<TextView>(R.id.selected_checkout_date).text =HotelConstants.getDatetoString1("MMM dd",selectedReturnDate)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month).text =HotelConstants.getDatetoString1("MMM dd",selectedOnWardDate) + " - " +HotelConstants.getDatetoString1("MMM dd",selectedReturnDate)+" ."
        }
    }

    /**
     * Reads the stored room and guest counts and shows them zero-padded when they are below 10.
     */
    private fun userSelectedRoomFormatting(){
        userSelectedRoomCount = mPreferencesManager!!.hotelRoomCount.toString()
        userSelectedAdultCount = mPreferencesManager!!.hotelAdultCount.toString()
        // This holds the guest count, and the adult-count views below are filled from it.
        userSelectedChildCount = mPreferencesManager!!.hotelGuestCount.toString()
        // Counts above 9 already have two digits, so they are formatted without padding.
        if (userSelectedRoomCount!!.toInt() > 9) {

            findViewById<TextView>(R.id.selected_room_count).text = AppUtils.formatDoubleNumber(mPreferencesManager!!.hotelRoomCount.toDouble())
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).text = AppUtils.formatDoubleNumber(mPreferencesManager!!.hotelRoomCount.toDouble())

        }
        else {
            var roomCount = "0" + mPreferencesManager!!.hotelRoomCount
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                findViewById<TextView>(R.id.selected_room_count).text = AppUtils.formatDoubleNumber(roomCount.toDouble())
                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).text =AppUtils.formatDoubleNumber(roomCount.toDouble())



            } else {

                findViewById<TextView>(R.id.selected_room_count).text ="0" +  AppUtils.formatDoubleNumber(roomCount.toDouble())
                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).text = "0" +AppUtils.formatDoubleNumber(roomCount.toDouble())

            }

        }
        if (userSelectedChildCount!!.toInt() > 9) {
            findViewById<TextView>(R.id.selected_adult_count).text = AppUtils.formatDoubleNumber(userSelectedChildCount!!.toDouble())
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).text = AppUtils.formatDoubleNumber(userSelectedChildCount!!.toDouble())

        }
        else {
            var adultCount = "0" + userSelectedChildCount
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                findViewById<TextView>(R.id.selected_adult_count).text = AppUtils.formatDoubleNumber(adultCount.toDouble())
                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).text =AppUtils.formatDoubleNumber(adultCount.toDouble())
            } else {

                findViewById<TextView>(R.id.selected_adult_count).text ="0" + AppUtils.formatDoubleNumber(adultCount.toDouble())
                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).text = "0" +AppUtils.formatDoubleNumber(adultCount.toDouble())
            }

        }
    }

}
