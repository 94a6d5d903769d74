package com.app.rehlat.hotels.home.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate
import com.app.rehlat.common.callbacks.CallBackUtils.FlightSearchFilterCallback
import com.app.rehlat.common.callbacks.CallBackUtils.GotoTripsCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.HttpDealsCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpFlightDealsDetailsCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelSearchCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelRecentSearch
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
import com.app.rehlat.hotels.callbacks.CallBackUtils.NavigateToHotelDetailsCallBack
import com.app.rehlat.hotels.callbacks.CallBackUtils.RoomsSelectingCallBack
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.adapters.RecentSearchAdapter
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.onesignal.OneSignal
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import cz.msebera.android.httpclient.Header
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class HotelHomeViewFragment : BaseFragment(), HotelSearchView {

    private var hotelSearchPresenter: HotelSearchPresenter? = null

    private var journeyType: String? = "RETURN"
    private var mActivity: Activity? = null
    private var isOnResumeCalled: Boolean = false
    private var covidSelectedCity = ""
    private var searchEditText: TextView? = null
    private var roomsCountTextView: TextView? = null
    private var childCountTextView: TextView? = null
    private var adultsCountTextView: TextView? = null
    private val playServicesRequest = 1000
    private val requestCheckSettings = 2000
    private var requestCheckSettingsGps = 1
    private var nightDuration: TextView? = null
    private var mContext: Context? = null
    private var mCallBackItem: CallBackItem? = null
    private var myView: View? = null

    var roomsList = ArrayList<Room>()

    private var recentSearch: TextView? = null
    private var hotelSelectedTitle: String? = null
    private var searchModel = SearchModel()

    private var priceDropAddCallBack = FlightSearchFilterCallback {
        // The free-cancellation checkbox is reset from the saved preference on every search press.
        if (mPreferencesManager!!.getIsFreeCancellationSelected()) {
            myView!!.findViewById<CheckBox>(R.id.cb_freeCancelation).isChecked = true
        } else {
            myView!!.findViewById<CheckBox>(R.id.cb_freeCancelation).isChecked = false
        }
        // The flag is cleared before the events are sent, so the onboarding events fire at most
        // once.
        if (mPreferencesManager!!.branchOnboarding) {
            mPreferencesManager!!.branchOnboarding = false
            Singular.event("O_ Hotel Search Button")
            WebEngage.get().analytics().screenNavigated("O_ Hotel Search Button")
        }
        // If the label looked up by this numeric id is empty, a toast is shown and nothing is
        // saved, validated or tracked.
        if (myView!!.findViewById<TextView>(2131367040).text.toString().isEmpty()) {
            Toast.makeText(mContext!!, mContext!!.getString(R.string.please_select_search), Toast.LENGTH_LONG).show()
            return@FlightSearchFilterCallback
        }
        DebugUtil.debugMessage(TAG, "=========child age array->$roomsList")
        // Rooms are saved to preferences, the Application object and JSON before validation.
        // Whatever validate does next, the selection is already stored.
        saveDataIntoPreferences()
        (mContext?.applicationContext as Application).allRooms = roomsList
        val roomsJsonString = Gson().toJson(roomsList)
        mPreferencesManager!!.roomsList = roomsJsonString.toString()
        hotelSelectedTitle = searchEditText?.text.toString()
        mPreferencesManager!!.hotelCriteriaUpdate = false
        // An empty child label falls back to "0". The room and adult labels have no fallback and
        // must hold plain integers, or toInt() throws.
        val childCount = if (childCountTextView?.text != null && childCountTextView?.text!!.isNotEmpty()) childCountTextView?.text.toString() else "0"
        hotelSearchPresenter?.validate(
            mContext!!,
            searchEditText?.text.toString(),
            selectedOnWardDate.toString(),
            selectedReturnDate.toString(),
            roomsCountTextView?.text.toString().toInt(),
            adultsCountTextView?.text.toString().toInt(),
            childCount.toInt(),
            searchModel,
            LocaleHelper.getLanguage(mContext),
            roomsList
        )

        // The search labels are read here without being used further
        if (searchModel.source.equals("cities", ignoreCase = true)) {
            if (searchModel.cityName != null) {
                searchModel.cityName
                searchModel.identifier
            } else {
                searchModel.code
                searchModel.identifier
            }
        } else if (!searchModel.source.equals("hotels", ignoreCase = true) && !searchModel.source.equals("localities", ignoreCase = true)) {
            if (searchModel.countryName != null) {
                searchModel.countryName!!
            }
            searchModel.identifier
        } else {
            searchModel.identifier
            if (searchModel.nameEn != null) {
                searchModel.nameEn!!
            } else {
                searchModel.name!!
            }
        }
        mContext!!.getString(R.string.night)
        if (mPreferencesManager!!.hotelTripDuration!!.toInt() > 1) {
            mContext!!.getString(R.string.nights)
        }
        // Tracking failures are caught and printed so they cannot stop the rest of the search
        // flow.
        try {
            if (selectedReturnDate != null && selectedOnWardDate != null && searchModel != null) {
                HotelWebengageEventsTracking.hotelSearchWebengageEvent(mPreferencesManager!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Today's date is reformatted to an 8-digit yyyyMMdd string for the date-selection event.
        val todayDate = HotelConstants.getRequiredTimeFormat(Date().toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        HotelGoogleTracking().dateSelectingTracking(googleAnalyticsTracker!!, mPreferencesManager!!, searchModel, todayDate)
        HotelGoogleTracking().nightsCountTracking(googleAnalyticsTracker!!, mPreferencesManager!!)
        googleAnalyticsTracker!!.trackEvent(
            HotelsGAConstants.EventCategory.HOTELSHOME,
            HotelsGAConstants.EventAction.ROOMSCOUNT,
            mPreferencesManager!!.oneSignalUUID + "_" + mPreferencesManager!!.hotelRoomCount
        )
        // One guest-tracking event is sent per room, with the 0-based room index.
        for (value in 0 until roomsList.size) {
            HotelGoogleTracking().roomGuestsTracking(googleAnalyticsTracker!!, mPreferencesManager!!, value, roomsList)
        }
    }

    private var selectedOnWardDate : Date? = null
    private var selectedReturnDate : Date? = null

    private val gotoTripsCallbackListener = GotoTripsCallbackListener {
        CrossFadeUtils.crossFadeAnimation(mActivity!!, MyTripsDashBoardActivity::class.java, null, false, false)
    }

    companion object {
        private val TAG = HotelHomeViewFragment::class.java.simpleName

    }

    private var getCalendarSelectedDateCallback1 = object : CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrnyType
            onWardDatesDisplaying(onward)
            selectedOnWardDate = onward
            // The return date is cleared first, so when the checkout layout carries a tag the null
            // check below always returns, and checkout stays empty until returnDate supplies one.
            selectedReturnDate = null
            if (journeyType!!.equals(mContext!!.getString(R.string.return_hd), ignoreCase = true)) {
                if (myView!!.findViewById<LinearLayout>(R.id.hotelCheckoutlayout).tag != null) {
                    if (selectedReturnDate == null) {
                        return
                    }
                    if (!selectedReturnDate!!.before(selectedOnWardDate)) {
                        return
                    }
                }
                // With no tag, checkout defaults to one day after check-in. For example, check-in
                // on day 10 gives checkout on day 11, one night.
                val cc = Calendar.getInstance()
                cc.time = selectedOnWardDate
                cc.add(Calendar.DATE, 1)
                returnDatesDisplaying(cc.time)
                selectedReturnDate = cc.time
            }
        }

        override fun returnDate(returnDate: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrnyType
            // In onward mode the checkout day label is made visible, but the displayed return date
            // is not refreshed. Only the other mode redraws it.
            if (journeyType!!.equals(mContext!!.resources.getString(R.string.onward_hd), ignoreCase = true)) {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).visibility = View.VISIBLE
            } else {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).visibility = View.VISIBLE
                returnDatesDisplaying(returnDate)
            }
            DebugUtil.debugMessage(TAG, Constants.getDatetoString("dd", returnDate))
            selectedReturnDate = returnDate
            val diff = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
            // The night count is the date difference minus one. For example, a difference of 3
            // gives 2 nights and the label "2 nights". 1 or 0 takes the singular label.
            val nights = diff.toInt() - 1
            if (nights > 1) {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            } else {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            }
            // Stored as a string. The search callback later reads it back with toInt() to pick the
            // night label, so it must stay a plain integer.
            mPreferencesManager!!.hotelTripDuration = nights.toString()
        }

        override fun calendarDismiss() {
            // Clearing the flag lets the calendar be opened again after it is dismissed.
            isCalendarOpen = false
        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {

        }
    }


    private val getHttpFlightDealsCallBack = object : HttpDealsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject, headers: Array<Header>) {
            DebugUtil.debugHugeMessage(TAG, "jsonObject $jsonObject")
            var dealsModified: DealsModified? = null
            // Deal dates are parsed with a numeric zone offset. Responses in another date format
            // fail in fromJson.
            val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
            dealsModified = gson.fromJson(jsonObject.toString(), DealsModified::class.java)
            if (dealsModified?.lstDealsPromos != null) {
                val listDeals = dealsModified.lstDealsPromos
                DebugUtil.debugHugeMessage(TAG, "jsonObject ${listDeals!!.size}")
                // Background parsing starts only when the list is non-empty. An empty or missing
                // list leaves the deals unchanged.
                if (listDeals.isNotEmpty()) {
                    DealsAsync().execute(listDeals)
                }
            }

        }

        override fun setErrorJson(jsonObject: JSONObject) {
            DebugUtil.debugHugeMessage(TAG, "jsonObject:: $jsonObject")
        }
    }


    private val httpFlightDealsDetailsCallBack = object: HttpFlightDealsDetailsCallBack{
        override fun setSuccessResponse(jsonObject: JSONObject) {
            HotelDealsDetailsAsync().execute(jsonObject)

        }

        override fun setErrorJson(jsonObject: JSONObject) {
            DebugUtil.debugMessage(TAG, "---------------------HttpFlightDealsCallBack-----setErrorJson---->>>>>>>>>>>>" + APIUtils.getErrorMessage(jsonObject)!!)
            AppUtils.hideProgressDialog()
            AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
        }

    }

    val navigateToHotelDetailsCallBack = object : NavigateToHotelDetailsCallBack {
        override fun navigateToHotelDetails(searechedHotel: SearchModel) {

            val mBundle = Bundle()

            // Total guests is adults plus children. For example, 2 adults and 1 child gives 3,
            // stored both in the model and in preferences.
            val guestCount = searechedHotel.adultCount + searechedHotel.childrenCount
            searchModel.adultCount = searechedHotel.adultCount
            searchModel.childrenCount = searechedHotel.childrenCount
            searchModel.roomCount = searechedHotel.roomCount
            searchModel.identifier = searechedHotel.identifier
            searchModel.searchHotelJsonReq = searechedHotel.searchHotelJsonReq
            searchModel.searchHotelPriceJsonReq = searechedHotel.searchHotelPriceJsonReq

            val currentDate = Date()

            val checkinDate = HotelConstants.getParseFormattoDate(searechedHotel.checkInDate,"EEE MMM dd HH:mm:ss Z yyyy",null)
            // A stored check-in that is already past is moved to now. Both models are updated
            // because the preferences below read from searechedHotel and the bundle carries
            // searchModel.
            if(checkinDate.compareTo(currentDate) <0){
                searchModel.checkInDate = currentDate.toString()
                searechedHotel.checkInDate = currentDate.toString()
            }else{
                searchModel.checkInDate = searechedHotel.checkInDate
            }

            val checkoutDate = HotelConstants.getParseFormattoDate(searechedHotel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy",null)
            // The two comparisons together mean "strictly after now". A checkout at or before now
            // becomes now plus one day, so the stay is always at least one day long.
            if (checkoutDate.compareTo(currentDate) >=0 && checkoutDate.compareTo(currentDate) !=0) {
                searchModel.checkOutDate = searechedHotel.checkOutDate

            } else {
                val c = Calendar.getInstance()
                c.time = currentDate
                c.add(Calendar.DATE, 1)
                val oneDayAheadDate = c.time
                searchModel.checkOutDate = oneDayAheadDate.toString()
                searechedHotel.checkOutDate = oneDayAheadDate.toString()

            }

            searchModel.guestCount = guestCount
            mPreferencesManager!!.hotelAdultCount = searchModel.adultCount
            mPreferencesManager!!.hotelChildCount = searchModel.childrenCount
            mPreferencesManager!!.hotelRoomCount = searchModel.roomCount
            mPreferencesManager!!.hotelCheckInDate = searechedHotel.checkInDate.toString()
            mPreferencesManager!!.hotelCheckOutDate = searechedHotel.checkOutDate.toString()
            mPreferencesManager!!.hotelGuestCount = guestCount
            mPreferencesManager!!.searchedHotelCode = searechedHotel.code
            mPreferencesManager!!.branchHotelCityName = searchModel.cityName

            mBundle.putString("hotel_json_data", searchModel.searchHotelJsonReq)
            mBundle.putString("hotel_prices_json_data", searchModel.searchHotelPriceJsonReq)

            mBundle.putString("hotel_source_type", searechedHotel.source)
            mBundle.putString("selected_hotel_name", searechedHotel.name)
            mBundle.putString("search_model", Gson().toJson(searchModel))
            isOnResumeCalled = false

            // The same bundle goes to the home-screen shortcut and to the launch, so both open the
            // results screen with the same search.
            AppUtils.createShortcut(mActivity!!, SearchResultsActivity::class.java, if (mContext != null) mContext!!.getString(R.string.continue_booking) else null, mBundle)
            CrossFadeUtils.crossFadeAnimation(mActivity!!, SearchResultsActivity::class.java, mBundle, false, false)

            AppUtils.getDiffBetDates(Date(), selectedOnWardDate)

            for (value in 0 until roomsList.size) {
                // Tags are numbered from 1. Room index 0 sends "Room1_Guests" with its adult plus
                // child count, for example "3".
                OneSignal.sendTag("Room" + (value + 1) + "_Guests", "" + (roomsList[value].adultCount + roomsList[value].childCount))

            }
            // Exceptions from the profile call are swallowed, so a failure there never blocks
            // navigation, which has already started.
            try {
                val userData = org.json.JSONObject()
                userData.put("UUID", mPreferencesManager!!.oneSignalUUID)
                userData.put("PreRegisteredDomain", mPreferencesManager!!.userSelectedDomainName)
                AppUtils().callUtmsaveprofilemobileappApi(mContext, userData, mCallBackItem, httpConnectionManager)
            } catch (e: Exception) {
            }

        }
    }

    private val hotelRecentSearchCallback = object : HotelRecentSearch {
        override fun getHotelRecentSearch(searechedHotelsList: MutableList<SearchModel>) {

            val newSearchList = ArrayList<SearchModel>()
            // Only searches whose check-in is not before the present moment are kept. The
            // comparison includes time of day, so a check-in stored earlier today is dropped.
            // Entries whose date string fails to parse are skipped silently.
            for (value in searechedHotelsList) {
                val currentDateValue = Calendar.getInstance()
                val selectedDateValue = Calendar.getInstance()
                try {
                val checkInDate = value.checkInDate
                selectedDateValue.time = Date(checkInDate)

                val isDateBefore = selectedDateValue.before(currentDateValue)

                val isSameDate = !isDateBefore

                if (isSameDate) {
                    newSearchList.add(value)
                }

                } catch (e: Exception) { }
            }

            myView!!.findViewById<RecyclerView>(R.id.hotel_recent_search_recycler_view).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val recentSearchLayout = myView!!.findViewById(R.id.recentSearchlayout) as LinearLayout

            if (!newSearchList.isNullOrEmpty()) {
                // The heading is plural only when more than one valid search remains.
                if (newSearchList.size > 1) recentSearch!!.text = mContext!!.getString(R.string.hotel_recent_searches) else recentSearch!!.text = mContext!!.getString(R.string.hotel_recent_search)
                recentSearchLayout.visibility = View.VISIBLE

                myView!!.findViewById<RecyclerView>(R.id.hotel_recent_search_recycler_view).adapter = RecentSearchAdapter(mContext!!, newSearchList, navigateToHotelDetailsCallBack)

            } else recentSearchLayout.visibility = View.INVISIBLE
        }
    }

    private var hotelSelectCallBack = object : HotelSelectCallBack {
        override fun getSelectedHotel(searechedHotel: SearchModel) {
            // The selected model replaces searchModel entirely, so counts and dates set earlier on
            // the old instance are lost. It is persisted as JSON at once.
            searchModel = searechedHotel
            val searchJsonString = Gson().toJson(searchModel).toString()
            mPreferencesManager!!.hotelSearchModel = searchJsonString
            val etSearchBox = myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)
            if (etSearchBox != null) {
                // The name is asserted non-null. A selected model without a name throws here.
                etSearchBox.text = searchModel.name!!
            }
        }

    }

    private var roomsSelectingCallBack = object : RoomsSelectingCallBack {
        override fun getSelectedRooms(mroomsList: ArrayList<Room>, adultsCount: Int, childCount: Int) {
            // The list is taken by reference and saved as JSON. The room count shown is its size,
            // not a separate counter.
            roomsList = mroomsList
            val roomsJsonString = Gson().toJson(roomsList).toString()
            mPreferencesManager!!.roomsList = roomsJsonString
            if (roomsCountTextView != null) {
                roomsCountTextView!!.text = AppUtils.formatDoubleNumber(roomsList.size)
            }
            if (adultsCountTextView != null) {
                adultsCountTextView!!.text = AppUtils.formatDoubleNumber(adultsCount)
            }

            // Labels switch to plural only above 1, so 0 and 1 both use the singular.
            if (adultsCount > 1) {
                view!!.findViewById<CustomFontTextView>(R.id.adult_txt).text = mContext!!.getString(R.string.adults)
            } else {
                view!!.findViewById<CustomFontTextView>(R.id.adult_txt).text = mContext!!.getString(R.string.adult)
            }

            if (roomsList.size > 1) {
                view!!.findViewById<CustomFontTextView>(R.id.rooms_txt).text = getString(R.string.roomss)
            } else {
                view!!.findViewById<CustomFontTextView>(R.id.rooms_txt).text = getString(R.string.room)
            }


            mPreferencesManager!!.hotelAdultCount = adultsCount
            mPreferencesManager!!.hotelChildCount = childCount
            mPreferencesManager!!.hotelRoomCount = roomsList.size

            if (childCountTextView != null) {
                childCountTextView!!.text = AppUtils.formatDoubleNumber(childCount)
            }
        }

        override fun getSelectedRoomsWithDates(roomsList: ArrayList<Room>, adultsCount: Int, childCount: Int,hotelCheckInDate:String,hotelCheckOutDate:String) {

        }

    }

    private val httpHotelSearchRequestCallBack = object : HttpHotelSearchCallback {
        override fun setSuccessResponse(jsonArray: JSONArray) {

            // An empty result array starts no parsing task, and errors are ignored.
            if (jsonArray.length() > 0) {
                ParseHotelsSearchListAsync().execute(jsonArray)
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {

        }

    }

}
