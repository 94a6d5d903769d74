package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.home.ui.fragments.HotelSearchFragment2
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    private var hotelSearchPresenter: HotelSearchPresenter? = null


    var selectedFilteredHashMap: HashMap<String, ArrayList<String>> = HashMap()
    private var difSec: Long = 0
    private var roomsCount: Int = 0
    private var adultCount: Int = 0
    private var childCount: Int = 0
    private var preferencesManager: PreferencesManager? = null


    private var guestCount: Int = 0

    private var mContext: Context? = null
    private var checkInAndcheckOutDates: TextView? = null
    private var sourceType: String? = null
    private lateinit var checkInDate: String
    private lateinit var checkOutDate: String
    var searchModel: SearchModel = SearchModel()
    private var isCalenderOpen = false
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null


    private var updatedRoomsList = ArrayList<Room>()
    var initialSearchGuestcount: Int = 0
    var initialSearch = ""
    var initialSearchRoomCount: Int = 0
    var initialSearchCheckInDate: String = ""
    var initialSearchCheckOutDate: String = ""


    private var avaliableGuest: TextView? = null
    private var hotelsHeaderTitle: String? = null
    private var headerTitleTextView: TextView? = null
    private var hotelSelectedTitleName: String = ""


    companion object


    private fun initModifySearchUI() {


        findViewById<AppCompatTextView>(R.id.hotel_Search).setText(intent.extras?.getString("selected_hotel_name"))
        // Holds an empty string when the extra is absent, so the comparison on Update never sees
        // null.
        initialSearch = intent.extras?.getString("selected_hotel_name") ?: ""
        initialSearchRoomCount = preferencesManager?.getHotelRoomCount()!!
        // guestCount is taken as the baseline as it stands when this method runs.
        initialSearchGuestcount = guestCount
        initialSearchCheckInDate = preferencesManager?.getHotelCheckInDate()!!
        initialSearchCheckOutDate = preferencesManager?.getHotelCheckOutDate()!!
        // Picks the plural or singular label from the stored room count.
        if (mPreferencesManager.getHotelRoomCount() > 1)
            findViewById<CustomFontTextView>(R.id.rooms_count).setText(AppUtils.formatDoubleNumber(preferencesManager?.getHotelRoomCount()!!).toString() + " " + mContext?.getString(
                R.string.roomss))
        else
            findViewById<CustomFontTextView>(R.id.rooms_count).setText(AppUtils.formatDoubleNumber(preferencesManager?.getHotelRoomCount()!!).toString() + " " + mContext?.getString(
                R.string.room))

        if (guestCount > 1) {
            val avaliableGuestVal = AppUtils.formatDoubleNumber(guestCount).toString() + " " + getString(R.string.guests)
            findViewById<CustomFontTextView>(R.id.guest_count)?.text = avaliableGuestVal
        } else {
            val avaliableGuestVal = AppUtils.formatDoubleNumber(guestCount).toString() + " " + getString(R.string.guest)
            findViewById<CustomFontTextView>(R.id.guest_count)?.text = avaliableGuestVal
        }



        // Stored dates use the Date.toString() pattern. They are converted to yyyyMMdd before the
        // month, weekday and day parts are taken.
        val selectCheckinFormat = HotelConstants.getRequiredTimeFormat(preferencesManager?.getHotelCheckInDate()!!, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd");

        findViewById<CustomFontTextView>(R.id.checkinmonthtextview)
            .setText(HotelConstants.getPaymentDatetoStringArabic("MMM", selectCheckinFormat))

        findViewById<CustomFontTextView>(R.id.checkinweektextview)
            .setText(HotelConstants.getPaymentDatetoStringArabic("EEE", selectCheckinFormat))

        findViewById<CustomFontTextView>(R.id.checkindaytextview)
            .setText(HotelConstants.getPaymentDatetoStringArabic("dd", selectCheckinFormat))

        val selectCheckinFormat1 = HotelConstants.getRequiredTimeFormat(preferencesManager?.getHotelCheckOutDate()!!, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd");

        findViewById<CustomFontTextView>(R.id.checkoutmonthtextview)
            .setText(HotelConstants.getPaymentDatetoStringArabic("MMM", selectCheckinFormat1))

        findViewById<CustomFontTextView>(R.id.checkoutweektextview)
            .setText(HotelConstants.getPaymentDatetoStringArabic("EEE", selectCheckinFormat1))

        findViewById<CustomFontTextView>(R.id.checkoutdaytextview)
            .setText(HotelConstants.getPaymentDatetoStringArabic("dd", selectCheckinFormat1))


        // Each !! throws if preferencesManager is null, so it must be set before this method runs.
        selectedOnWardDate = HotelConstants.getParseFormattoDate(preferencesManager?.getHotelCheckInDate()!!, "EEE MMM dd HH:mm:ss Z yyyy")
        selectedReturnDate = HotelConstants.getParseFormattoDate(preferencesManager?.getHotelCheckOutDate()!!, "EEE MMM dd HH:mm:ss Z yyyy")
        val duration = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
        // The stay length is shown as one less than the day difference when it exceeds one
        var duration1 = duration.toInt()
        // Example: a difference of 3 shows 2 nights, while a difference of 1 or 0 is shown
        // unchanged.
        if (duration.toInt() > 1) {
            duration1 = duration.toInt() - 1
        }
        // A count of 1 or 0 uses the singular label.
        if (duration1 > 1) {
            val avaliableGuest = AppUtils.formatNumber(duration1) + " " + mContext!!.getString(R.string.nights)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = avaliableGuest
        } else {
            val avaliableGuest = AppUtils.formatNumber(duration1) + " " + mContext!!.getString(R.string.night)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = avaliableGuest
        }
        // Opening the edit overlay is logged to analytics. sourceType!! throws if it was never
        // set.
        findViewById<RelativeLayout>(R.id.search_layout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.VISIBLE
            HotelsFirebaseAnalyticsTracker(mActivity).srpEditIconClick(mPreferencesManager, hotelsHeaderTitle
                    ?: "", sourceType!!, difSec)
            hotelModifySearchEvent()
        }
        // Closing by the back icon or by tapping the backdrop discards unapplied edits to the
        // overlay.
        findViewById<ImageView>(R.id.booking_summery_back_icon).setOnClickListener {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.modifySearchLayout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
        }



        findViewById<AppCompatTextView>(R.id.updateSearch).setOnClickListener {

            // Re-run the search only if the destination, dates, room count or guest total differ
            // from the last applied search. Otherwise the overlay just closes. Text and dates are
            // compared ignoring case, and dates are compared as Date.toString() strings.
            if (!initialSearch.equals(findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString(), true)
                || !initialSearchCheckInDate.equals(selectedOnWardDate.toString(), true)
                || !initialSearchCheckOutDate.equals(selectedReturnDate.toString(), true)
                || initialSearchRoomCount != roomsCount
                || initialSearchGuestcount != adultCount + childCount
            ) {

                // Make the new values the baseline, so pressing Update again without changes does
                // not search again.
                initialSearch = findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString()
                hotelsHeaderTitle = findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString()
                initialSearchRoomCount = roomsCount
                initialSearchGuestcount = adultCount + childCount
                // Date.toString() uses the same pattern as the stored check-in and check-out
                // strings, so later comparisons and parsing stay consistent.
                initialSearchCheckInDate = selectedOnWardDate.toString()
                initialSearchCheckOutDate = selectedReturnDate.toString()

                // The update is logged before validation starts the new search.
                HotelsFirebaseAnalyticsTracker(mActivity).srpEditUpdateClick(mPreferencesManager, hotelsHeaderTitle?:"",sourceType!!,difSec)



                findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
                // Dates are passed in the Date.toString() pattern, the same form saved to
                // preferences below.
                hotelSearchPresenter?.validate(mContext!!, findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString(), selectedOnWardDate.toString(), selectedReturnDate.toString(), roomsCount, adultCount, childCount, searchModel, LocaleHelper.getLanguage(mContext), updatedRoomsList)

                headerTitleTextView?.setText(findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString())
                hotelSelectedTitleName = findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString()

                if (roomsCount > 1)
                    findViewById<TextView>(R.id.hotel_selected_rooms_count_text_view).setText(AppUtils.formatDoubleNumber(roomsCount).toString() + " " + mContext?.getString(
                        R.string.roomss))
                else
                    findViewById<TextView>(R.id.hotel_selected_rooms_count_text_view).setText(AppUtils.formatDoubleNumber(roomsCount).toString() + " " + mContext?.getString(
                        R.string.room))
                if (guestCount > 1) {
                    val avaliableGuestVal = AppUtils.formatDoubleNumber(guestCount).toString() + " " + getString(R.string.guests)
                    avaliableGuest?.text = avaliableGuestVal
                } else {
                    val avaliableGuestVal = AppUtils.formatDoubleNumber(guestCount).toString() + " " + getString(R.string.guest)
                    avaliableGuest?.text = avaliableGuestVal
                }



                // Reformat each date to yyyyMMdd and then to "dd MMM" for the header, e.g. "12 Mar
                // -  15 Mar".
                checkInDate = HotelConstants.getRequiredTimeFormat(selectedOnWardDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

                checkInDate = Constants.getPaymentDatetoString2("dd MMM", checkInDate)

                checkOutDate = HotelConstants.getRequiredTimeFormat(selectedReturnDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

                checkOutDate = Constants.getPaymentDatetoString2("dd MMM", checkOutDate)


                checkInAndcheckOutDates?.setText(checkInDate + "  -  " + checkOutDate)

                // Guarantee at least one room (Room(1, 0)) before any list from the application
                // replaces it. This keeps the saved room count at one or more.
                if (updatedRoomsList.size == 0) {
                    val room = Room(1, 0)
                    updatedRoomsList.add(room)
                }
                // Prefer the rooms list kept by the application, if any
                val mainApplicationContext: Application = mContext!!.applicationContext as Application
                val newRoomsList = mainApplicationContext.getGetAllRooms()
                // An empty or null list from the application leaves the local list as it is.
                if (newRoomsList != null && newRoomsList.size > 0) {
                    updatedRoomsList = newRoomsList

                }

                mPreferencesManager.setHotelAdultCount(adultCount)
                mPreferencesManager.setHotelChildCount(childCount)
                // The stored room count comes from the list size, not from roomsCount, so it
                // matches the saved rooms JSON.
                mPreferencesManager.setHotelRoomCount(updatedRoomsList.size)
                mPreferencesManager.setHotelGuestCount(guestCount)
                // Flags that the search criteria were changed from this screen.
                mPreferencesManager.setHotelCriteriaUpdate(true)
                val gsonSearch = Gson()
                val jsonSearch = gsonSearch.toJson(searchModel)
                mPreferencesManager.setHotelSearchModel(jsonSearch)
                preferencesManager?.setHotelCheckInDate(selectedOnWardDate.toString())
                preferencesManager?.setHotelCheckOutDate(selectedReturnDate.toString())


                val jsonRooms = gsonSearch.toJson(updatedRoomsList)
                mPreferencesManager.setRoomsList(jsonRooms.toString())

                // Cached results and chosen filters belong to the previous search, so both are
                // dropped before new results arrive.
                selectedFilteredHashMap = HashMap()
                HotelSRPDAO(mContext!!).deleteHotelsResultsData()


            } else {
                findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
            }


        }
        findViewById<AppCompatTextView>(R.id.hotel_Search).setOnClickListener {

            val fragment = HotelSearchFragment2()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The chosen hotel comes back through hotelSelectCallBack.
            fragment.getHomeScreenData(hotelSelectCallBack)
            // Added on top rather than replacing, and put on the back stack so Back removes only
            // this picker.
            transaction.add(R.id.hotel_onboarding_frame_layout, fragment, "HotelSearchFragment")
            transaction.addToBackStack(null)
            transaction.commit()

        }

        findViewById<LinearLayout>(R.id.modify_dates_Layout).setOnClickListener {

            if (!isCalenderOpen) {
                isCalenderOpen = false

                // selectedOnWardDate!! throws if parsing the stored check-in date gave null.
                HotelsCalendarDialog(mContext!!, mActivity, calendarSelectedDateCallback, "RETURN", selectedOnWardDate!!, selectedReturnDate, "cheackInClicked", false, isCalenderOpen).setFragmentManager(supportFragmentManager)

            }
        }


        findViewById<RelativeLayout>(R.id.room_layout).setOnClickListener{

            if (updatedRoomsList.size == 0) {
                val room = Room(1, 0)
                updatedRoomsList.add(room)
            }
            // Prefer the rooms list kept by the application, if any
            val mainApplicationContext: Application = mContext!!.applicationContext as Application
            val newRoomsList = mainApplicationContext.getGetAllRooms()
            // The room editor opens with the application's list when one exists, otherwise with
            // the local list.
            if (newRoomsList != null && newRoomsList.size > 0) {
                updatedRoomsList = newRoomsList
            }

            val fragment = HotelAddRoomFragment()
            val transaction = supportFragmentManager.beginTransaction()
            // The room editor reports its result through roomsSelectingCallback.
            fragment.getRoomData(roomsSelectingCallback, updatedRoomsList)
            transaction.add(R.id.hotel_onboarding_frame_layout, fragment, "HotelAddRoomFragment")
            transaction.addToBackStack(null)
            transaction.commit()
        }



    }

}
