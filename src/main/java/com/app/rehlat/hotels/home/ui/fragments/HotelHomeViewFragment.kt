/*
 * Runs the hotel search home screen. It restores the last destination, dates and room guests from
 * PreferencesManager, lets the user change them through a calendar dialog and child fragments, and
 * passes them to HotelSearchPresenter for validation. onCreateView builds the presenter and then
 * calls init, restoreSavedRoomsList, getDataFromPreferences, setDataForArabicContent and
 * setonClickEvents in that order, so views are bound before restored values are written into them.
 * Callback objects update the shared fields searchModel, roomsList, selectedOnWardDate and
 * selectedReturnDate and copy them into preferences. AsyncTask inner classes parse the destination
 * auto-search, filter deals and parse deal details off the main thread, then update the screen in
 * onPostExecute.
 */
package com.app.rehlat.hotels.home.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate
import com.app.rehlat.common.callbacks.CallBackUtils.FlightSearchFilterCallback
import com.app.rehlat.common.callbacks.CallBackUtils.GotoTripsCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.HttpDealsCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpFlightDealsDetailsCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelSearchCallback
import com.app.rehlat.common.callbacks.CallBackUtils.LocationPermissionCallback
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.dto.LinkItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.utils.DealsDetailsUtils
import com.app.rehlat.flights.utils.HotelHomeFilterDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelRecentSearch
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
import com.app.rehlat.hotels.callbacks.CallBackUtils.NavigateToHotelDetailsCallBack
import com.app.rehlat.hotels.callbacks.CallBackUtils.RoomsSelectingCallBack
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.adapters.RecentSearchAdapter
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchInteractorImpl
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenterImpl
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.onesignal.OneSignal
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import cz.msebera.android.httpclient.Header
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that implements HotelSearchView, so it is the view side that HotelSearchPresenter can
 * report search results and state to.
 *
 * Serves as the HotelSearchView for its presenter, which is built with this fragment in
 * onCreateView.
 *
 * Hotel search home screen. It shows check-in and check-out dates, the searched destination and
 * the guest and room counts, and restores them from preferences.
 */
class HotelHomeViewFragment : BaseFragment(), HotelSearchView {
    companion object {
        private val TAG = HotelHomeViewFragment::class.java.simpleName
    }

    /**
     * Set only by getCurrentDate, to the default checkout date at local midnight. It is lateinit,
     * so reading it before getCurrentDate has run throws.
     */
    private lateinit var currentDateWithPlusOne: Date
    /**
     * Root view inflated in onCreateView. Almost every method and callback looks up widgets
     * through it with !!, so none of them may run before onCreateView.
     */
    private var myView: View? = null
    /**
     * views
     */
    private var searchEditText: TextView? = null
    private var recentSearch: TextView? = null
    /**
     * Compared with R.string.return_hd in init and in the calendar callback. It is overwritten
     * with whatever journey type HotelsCalendarDialog reports.
     */
    private var journeyType: String? = "RETURN"
    /**
     * Destination passed in the fragment arguments under "selectedCity". When present it sets
     * userComingFromDestination and becomes the auto-search term instead of the stored hotel code.
     * It also stops getDataFromPreferences from restoring the saved destination name.
     */
    private var selectedCity:String? = null
    private var roomsLayout:ConstraintLayout? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var nightDuration: TextView? = null
    private var checkIndayTextview:TextView? = null
    private var checkInWeekTextview:TextView? = null
    private var checkInMonthTextview:TextView? = null
    private var checkOutDayTextview:TextView? = null
    private var checkOutWeekTextview:TextView? = null
    private var checkOutMonthTextview:TextView? = null
    private var adultsLayout:LinearLayout? = null
    private var adultsCountTextView:TextView? = null
    private var roomsCountTextView:TextView? = null
    private var childCountTextView:TextView? = null
    private var roomAdultChildLayout:LinearLayout? = null
    private var adultsAndChildLayout:LinearLayout? = null
    private var hotelCheckOutLayout: LinearLayout? = null
    private var backBtn: ImageView? = null

    /**
     * When true, default and restored dates move forward: check-in by 7 days and checkout by 14,
     * both in getCurrentDate and in getDataFromPreferences.
     */
    private var userComingFromDestination: Boolean = false

    private var city = ""
    /**
     * First entry of the stored comma-separated hotel code, or selectedCity when that is set.
     * ParseHotelsSearchListAsync matches a returned city by this code when no selectedCity name
     * can be compared.
     */
    private var resultedHotelCode:String? = null
    /**
     * Guest breakdown per room. It is shared with Application through setAllRooms and saved as
     * JSON under roomsList, so the room picker and later launches see the same rooms.
     */
    private var roomsList = arrayListOf<Room>()
    private var permissions = ArrayList<String>()
    private var location: Location? = null
    /**
     * Set to true only by a RESULT_OK for requestCheckSettings in onActivityResult.
     */
    private var isPermissionGranted = false
    private var mLocationPermissionCallback: CallBackUtils.LocationPermissionCallback? =
        null
    private var mCallBackItem: CallBackItem? = null
    private var hotelSearchPresenter: HotelSearchPresenter? = null
    /**
     * Request code matched in onActivityResult. A RESULT_OK for it marks the permission as
     * granted.
     */
    private val requestCheckSettings = 2000
    /**
     * Current destination and search state. It is loaded from the saved JSON in
     * restoreSavedRoomsList and replaced by hotelSelectCallBack. Counts, dates and request JSON
     * are filled in before a search is saved or opened.
     */
    private var searchModel = SearchModel()

    /**
     * Receives the destination chosen in HotelSearchFragment or matched by
     * ParseHotelsSearchListAsync and makes it the current searchModel. The model is saved as JSON
     * so restoreSavedRoomsList can bring it back on the next launch, and its name is shown in the
     * destination field.
     */
    private var hotelSelectCallBack = object : HotelSelectCallBack {
        override fun getSelectedHotel(searechedHotel: SearchModel) {
            searchModel = searechedHotel
            val searchJsonString = Gson().toJson(searchModel).toString()
            mPreferencesManager!!.hotelSearchModel = searchJsonString
            val etSearchBox = myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)
            if (etSearchBox != null) {
                etSearchBox.text = searchModel.name!!
            }
        }

    }

    /**
     * Receives the rooms edited in HotelAddRoomFragment. It replaces roomsList, saves it as JSON
     * and refreshes the count views and the singular or plural labels. The adult, child and room
     * totals go into preferences so saveDataIntoPreferences and getDataFromPreferences read the
     * same numbers.
     */
    private var roomsSelectingCallBack = object : RoomsSelectingCallBack {
        override fun getSelectedRooms(mroomsList: ArrayList<Room>, adultsCount: Int, childCount: Int) {
            roomsList = mroomsList
            val roomsJsonString = Gson().toJson(roomsList).toString()
            mPreferencesManager!!.roomsList = roomsJsonString
            if (roomsCountTextView != null) {
                roomsCountTextView!!.text = AppUtils.formatDoubleNumber(roomsList.size)
            }
            if (adultsCountTextView != null) {
                adultsCountTextView!!.text = AppUtils.formatDoubleNumber(adultsCount)
            }

            // Labels follow the count: 1 adult uses R.string.adult and 2 or more use
            // R.string.adults. Rooms follow the same rule on roomsList.size.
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
            // The room count is the list size, so a list of 3 Room entries stores 3 rooms.
            mPreferencesManager!!.hotelRoomCount = roomsList.size

            if (childCountTextView != null) {
                childCountTextView!!.text = AppUtils.formatDoubleNumber(childCount)
            }
        }

        override fun getSelectedRoomsWithDates(roomsList: ArrayList<Room>, adultsCount: Int, childCount: Int,hotelCheckInDate:String,hotelCheckOutDate:String) {

        }

    }
    private lateinit var todayDate: String
    private var hotelSelectedTitle: String? = null




    /**
     * Request code given to the Play Services error dialog in checkPlayServices.
     */
    private val playServicesRequest = 1000
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Request code whose RESULT_CANCELED sets hotelsLocationPermissionDeniedStatus on Application.
     */
    private var requestCheckSettingsGps = 1
    /**
     * Created in onCreateView. navigateToSRP uses it to save a finished search, and
     * settingRecentSearches uses it to load the saved searches.
     */
    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    private var isOnResumeCalled: Boolean = false
    private var mCurrencyBeanList: List<CurrencyBean>? = null

    /**
     * Invoked by HotelHomeFilterDialog, which is opened from tv_more_options. It first copies the
     * free-cancellation preference, which the dialog may have changed, back into the checkbox. It
     * then runs the same save, validate and tracking flow as the search button.
     */
    private var priceDropAddCallBack = FlightSearchFilterCallback {
        if (mPreferencesManager!!.getIsFreeCancellationSelected()) {
            myView!!.findViewById<CheckBox>(R.id.cb_freeCancelation).isChecked = true
        } else {
            myView!!.findViewById<CheckBox>(R.id.cb_freeCancelation).isChecked = false
        }
        // The onboarding flag is cleared before the events are sent, so these onboarding search
        // events fire once each time the flag is set.
        if (mPreferencesManager!!.branchOnboarding) {
            mPreferencesManager!!.branchOnboarding = false
            Singular.event("O_ Hotel Search Button")
            WebEngage.get().analytics().screenNavigated("O_ Hotel Search Button")
        }
        // If the destination field is empty, a toast is shown and nothing is saved, validated or
        // tracked.
        if (myView!!.findViewById<TextView>(R.id.searchHotelEditText).text.toString().isEmpty()) {
            Toast.makeText(mContext!!, mContext!!.getString(R.string.please_select_search), Toast.LENGTH_LONG).show()
            return@FlightSearchFilterCallback
        }
        DebugUtil.debugMessage(TAG, "=========child age array->$roomsList")
        // Counts and dates are saved before validate, so searchModel holds the same room, guest
        // and date values that the presenter receives.
        saveDataIntoPreferences()
        (mContext?.applicationContext as Application).setAllRooms(roomsList)
        val roomsJsonString = Gson().toJson(roomsList)
        mPreferencesManager!!.roomsList = roomsJsonString.toString()
        hotelSelectedTitle = searchEditText?.text.toString()
        mPreferencesManager!!.hotelCriteriaUpdate = false
        // An empty child count view becomes "0" so that toInt does not fail. For example, "" gives
        // 0 and "2" gives 2.
        val childCount = if (childCountTextView?.text != null && childCountTextView?.text!!.isNotEmpty()) childCountTextView?.text.toString() else "0"
        // Dates are passed as Date.toString text, and a null date turns into the text "null". The
        // room and adult counts are parsed from the visible text views.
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
        // Errors from the WebEngage event are printed and swallowed. validate has already been
        // called by this point, so the search itself goes ahead.
        try {
            if (selectedReturnDate != null && selectedOnWardDate != null && searchModel != null) {
                HotelWebengageEventsTracking.hotelSearchWebengageEvent(mPreferencesManager!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Today's date as yyyyMMdd, made by reformatting Date().toString() with the long pattern
        // used for stored dates. This local value shadows the lateinit field of the same name.
        val todayDate = HotelConstants.getRequiredTimeFormat(Date().toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        HotelGoogleTracking().dateSelectingTracking(googleAnalyticsTracker!!, mPreferencesManager!!, searchModel, todayDate)
        HotelGoogleTracking().nightsCountTracking(googleAnalyticsTracker!!, mPreferencesManager!!)
        googleAnalyticsTracker!!.trackEvent(
            HotelsGAConstants.EventCategory.HOTELSHOME,
            HotelsGAConstants.EventAction.ROOMSCOUNT,
            mPreferencesManager!!.oneSignalUUID + "_" + mPreferencesManager!!.hotelRoomCount
        )
        // Sends one room-guests event per room, with indexes starting at 0.
        for (value in 0 until roomsList.size) {
            HotelGoogleTracking().roomGuestsTracking(googleAnalyticsTracker!!, mPreferencesManager!!, value, roomsList)
        }
    }

    /**
     * Listener for HotelsCalendarDialog. onWardDate shows the new check-in and clears the
     * checkout. returnDate shows the checkout and recomputes the nights. calendarDismiss releases
     * the isCalendarOpen guard so the dates layout can open the dialog again.
     */
    private var getCalendarSelectedDateCallback1 = object : CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrnyType
            // onWardDatesDisplaying shows today in place of a past date, but selectedOnWardDate
            // keeps the value that was passed in.
            onWardDatesDisplaying(onward)
            selectedOnWardDate = onward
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
                // The default checkout is the day after check-in: a check-in on day 10 gives day
                // 11. It is drawn through returnDatesDisplaying and then stored as
                // selectedReturnDate.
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
            // Both branches make the checkout day text visible. Only a journey type other than
            // onward redraws the checkout views with the new date.
            if (journeyType!!.equals(mContext!!.resources.getString(R.string.onward_hd), ignoreCase = true)) {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).visibility = View.VISIBLE
            } else {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).visibility = View.VISIBLE
                returnDatesDisplaying(returnDate)
            }
            DebugUtil.debugMessage(TAG, Constants.getDatetoString("dd", returnDate))
            selectedReturnDate = returnDate
            // Nights are the date difference minus one. A difference of 3 gives 2 nights and the
            // plural label, and a difference of 2 gives 1 night and the singular label. The value
            // is stored as hotelTripDuration and read again when the search is tracked.
            val diff = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
            val nights = diff.toInt() - 1
            if (nights > 1) {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            } else {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            }
            mPreferencesManager!!.hotelTripDuration = nights.toString()
        }

        override fun calendarDismiss() {
            isCalendarOpen = false
        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {

        }
    }
    private lateinit var covidSelectedCity: String
    private var mHttpConnectionManager: HttpConnectionManager? = null


    /**
     * Handles the response to dealsByHotelApiCall. A success is parsed off the main thread by
     * HotelDealsDetailsAsync. An error hides the progress dialog and shows the message taken from
     * the error JSON.
     */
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


    private val getHttpFlightDealsCallBack = object : HttpDealsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject, headers: Array<Header>) {
            DebugUtil.debugHugeMessage(TAG, "jsonObject $jsonObject")
            var dealsModified: DealsModified? = null
            val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
            dealsModified = gson.fromJson(jsonObject.toString(), DealsModified::class.java)
            if (dealsModified?.lstDealsPromos != null) {
                val listDeals = dealsModified.lstDealsPromos
                DebugUtil.debugHugeMessage(TAG, "jsonObject ${listDeals!!.size}")
                if (listDeals.isNotEmpty()) {
                    DealsAsync().execute(listDeals)
                }
            }

        }

        override fun setErrorJson(jsonObject: JSONObject) {
            DebugUtil.debugHugeMessage(TAG, "jsonObject:: $jsonObject")
        }
    }

    /**
     * Given to RecentSearchAdapter, so tapping a recent search runs it again. Counts and the
     * stored request JSON are copied onto the current searchModel, and dates that are no longer
     * valid are moved forward. Preferences are updated and SearchResultsActivity opens directly,
     * without going through the presenter.
     */
    val navigateToHotelDetailsCallBack = object : NavigateToHotelDetailsCallBack {
        override fun navigateToHotelDetails(searechedHotel: SearchModel) {

            val mBundle = Bundle()

            val guestCount = searechedHotel.adultCount + searechedHotel.childrenCount
            searchModel.adultCount = searechedHotel.adultCount
            searchModel.childrenCount = searechedHotel.childrenCount
            searchModel.roomCount = searechedHotel.roomCount
            searchModel.identifier = searechedHotel.identifier
            searchModel.searchHotelJsonReq = searechedHotel.searchHotelJsonReq
            searchModel.searchHotelPriceJsonReq = searechedHotel.searchHotelPriceJsonReq

            val currentDate = Date()

            // A past check-in becomes the current moment in both models. For example, a saved
            // check-in from last week is replaced by now.
            val checkinDate = HotelConstants.getParseFormattoDate(searechedHotel.checkInDate,"EEE MMM dd HH:mm:ss Z yyyy",null)
            if(checkinDate.compareTo(currentDate) <0){
                searchModel.checkInDate = currentDate.toString()
                searechedHotel.checkInDate = currentDate.toString()
            }else{
                searchModel.checkInDate = searechedHotel.checkInDate
            }

            val checkoutDate = HotelConstants.getParseFormattoDate(searechedHotel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy",null)
            // The saved checkout is kept only when it is strictly after now. An equal or earlier
            // checkout becomes now plus one day, so the stay always ends after the corrected
            // check-in.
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
            // The corrected dates on the tapped item are stored, so the next
            // getDataFromPreferences restores them and not the stale ones.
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

            // The same bundle is passed to AppUtils.createShortcut, with the continue_booking text
            // when a context exists, before the results screen opens with a cross-fade.
            AppUtils.createShortcut(mActivity!!, SearchResultsActivity::class.java, if (mContext != null) mContext!!.getString(R.string.continue_booking) else null, mBundle)
            CrossFadeUtils.crossFadeAnimation(mActivity!!, SearchResultsActivity::class.java, mBundle, false, false)

            AppUtils.getDiffBetDates(Date(), selectedOnWardDate)

            // Sends one OneSignal tag per room, numbered from 1. A first room with 2 adults and 1
            // child sends Room1_Guests with the value 3.
            for (value in 0 until roomsList.size) {
                OneSignal.sendTag("Room" + (value + 1) + "_Guests", "" + (roomsList[value].adultCount + roomsList[value].childCount))

            }
            // Any failure while building or sending the profile request is ignored and does not
            // affect the navigation that has already started.
            try {
                val userData = org.json.JSONObject()
                userData.put("UUID", mPreferencesManager!!.oneSignalUUID)
                userData.put("PreRegisteredDomain", mPreferencesManager!!.userSelectedDomainName)
                AppUtils().callUtmsaveprofilemobileappApi(mContext, userData, mCallBackItem, httpConnectionManager)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Receives the saved searches from InsertRecentSearchesDao. Only searches whose check-in is
     * not before the current moment are shown, in a horizontal list.
     */
    private val hotelRecentSearchCallback = object : HotelRecentSearch {
        override fun getHotelRecentSearch(searechedHotelsList: MutableList<SearchModel>) {

            val newSearchList = ArrayList<SearchModel>()
            for (value in searechedHotelsList) {
                val currentDateValue = Calendar.getInstance()
                val selectedDateValue = Calendar.getInstance()
                try {
                val checkInDate = value.checkInDate
                // Date(String) parses the Date.toString text saved with the search. An unparsable
                // or null value throws, and the empty catch drops that entry.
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
                // The title is plural for 2 or more entries. With no entries the section is made
                // invisible but still keeps its space in the layout.
                if (newSearchList.size > 1) recentSearch!!.text = mContext!!.getString(R.string.hotel_recent_searches) else recentSearch!!.text = mContext!!.getString(R.string.hotel_recent_search)
                recentSearchLayout.visibility = View.VISIBLE

                // Tapping an item goes through navigateToHotelDetailsCallBack.
                myView!!.findViewById<RecyclerView>(R.id.hotel_recent_search_recycler_view).adapter = RecentSearchAdapter(mContext!!, newSearchList, navigateToHotelDetailsCallBack)

            } else recentSearchLayout.visibility = View.INVISIBLE
        }
    }
    /**
     * Check-in and checkout of the current search. They are set by init, getDataFromPreferences,
     * getCurrentDate and the calendar callback. Their toString text is what gets saved to
     * preferences and passed to validate.
     */
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null

    /**
     * Passed to the offline dialog. It opens MyTripsDashBoardActivity.
     */
    private val gotoTripsCallbackListener = GotoTripsCallbackListener {
        CrossFadeUtils.crossFadeAnimation(mActivity!!, MyTripsDashBoardActivity::class.java, null, false, false)
    }

    /**
     * Handles the response to methodForSearchHotelssApiCall. A non-empty array is parsed by
     * ParseHotelsSearchListAsync. An empty array or an error leaves the screen unchanged.
     */
    private val httpHotelSearchRequestCallBack = object : HttpHotelSearchCallback {
        override fun setSuccessResponse(jsonArray: JSONArray) {

            if (jsonArray.length() > 0) {
                ParseHotelsSearchListAsync().execute(jsonArray)
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {

        }

    }
    private var httpConnectionManager: HttpConnectionManager? = null
    private var isCalendarOpen: Boolean = false
    /**
     * Dialog returned by AppUtils.networkalertdialog. It is kept so onResume and onPause can
     * dismiss it.
     */
    private var offlineDialog: Dialog? = null
    /**
     * Main-thread Handler that delays the offline dialog. onPause clears its queue.
     */
    private val offlineDialogHandler = Handler()
    private var locationBean: LocationBean? = null

    /**
     * Context and activity are stored here, before onCreateView, because nearly every method
     * dereferences mContext and mActivity with !!. activity!! throws if the fragment is not
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = context
        mActivity = activity!!
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

        val versionNumber: String = ConfigUtils.getVersionNumber(mContext)
        version = versionNumber

        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        locationBean = (Application.context.applicationContext as Application).locationBean

        mContext?.let {
            SingularEventTracer.initializeSingularSDK(it)
        }
    }


    /**
     * Inflates the layout and creates the preference, callback, HTTP, DAO and presenter objects.
     * Only then does methodForSettingViews fill the screen, because its steps dereference all of
     * these objects.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        myView = inflater.inflate(R.layout.hotel_search_activity, container, false)
        roomsLayout = myView!!.findViewById(R.id.adult_count_selection_layout)
        val preferencesManager = PreferencesManager.instance(mContext)
        mPreferencesManager = preferencesManager
        mCallBackItem = CallBackItem()
        mHttpConnectionManager = HttpConnectionManager(mContext)
        val hotelSearchInteractor = HotelSearchInteractorImpl()
        // The presenter receives this fragment as its HotelSearchView.
        hotelSearchPresenter = HotelSearchPresenterImpl(this, hotelSearchInteractor)



        locationBean = (mContext!!.applicationContext as Application).locationBean
        httpConnectionManager = HttpConnectionManager(mContext)
        backBtn = myView!!.findViewById(R.id.menuclick)
        insertRecentSearchesDAO = InsertRecentSearchesDao(mContext!!)

        mPreferencesManager = PreferencesManager.instance(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        val hotelSearchInteractor1 = HotelSearchInteractorImpl()
        // This second presenter replaces the one created above, and it is the one that validate is
        // called on.
        hotelSearchPresenter = HotelSearchPresenterImpl(this, hotelSearchInteractor1)

        mCurrencyBeanList = (activity!!.applicationContext as Application).currencyBeanList
        mCurrencyBeanList = (activity!!.applicationContext as Application).currencyBeanList
        httpConnectionManager = HttpConnectionManager(mContext)
        mPreferencesManager!!.userComingFromOnboarding = false

        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        AppUtils.hideKeyboard(mActivity)
        activity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        activity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        val appUtils = com.app.rehlat.hotels.common.utils.AppUtils()
        appUtils.hideSoftKeyboard(mActivity!!)
        val webEngage = WebEngage.get()
        webEngage.analytics()
            .screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_HOME)

        // methodForSettingViews needs mPreferencesManager, mCallBackItem, httpConnectionManager
        // and insertRecentSearchesDAO, all assigned above.
        methodForSettingViews()
        checkPlayServices()
        Singular.event(
            "H_Home",
            "Language", LocaleHelper.getLanguage(mContext),
            "Geo_Country", mPreferencesManager!!.geoCountry,
            "Developer_Identity", mPreferencesManager!!.getOneSignalUUID()
        )
        Singular.event("H_Home_" + mPreferencesManager!!.userSelectedDomainName)
        val tracker = FireBaseAnalyticsTracker(mActivity!!)
        // "More options" opens HotelHomeFilterDialog, which reports back through
        // priceDropAddCallBack.
        myView!!.findViewById<AppCompatTextView>(R.id.tv_more_options).setOnClickListener {
            HotelHomeFilterDialog(
                mContext!!, mActivity!!, priceDropAddCallBack
            )
        }
        tracker.trackCurrentScreen("Hotel Home")
        // Fall back to the currency type when no display currency is set
        if (mPreferencesManager!!.displayCurrency.isEmpty()) {
            // If the currency type is also empty, displayCurrency stays empty.
            if (mPreferencesManager!!.currencyType.isNotEmpty()) mPreferencesManager!!.displayCurrency =
                AppUtils.getCurrencyString(context, mPreferencesManager!!.currencyType)
        }

        // Reset the hotel filter selections
        mPreferencesManager!!.isFreeCancellationSelected = false
        mPreferencesManager!!.isFreeBreakfastSelected = false
        // The checkbox writes directly to the preference. priceDropAddCallBack later reads that
        // preference back into the checkbox.
        myView!!.findViewById<CheckBox>(R.id.cb_freeCancelation)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager!!.isFreeCancellationSelected = true
                } else {
                    mPreferencesManager!!.isFreeCancellationSelected = false
                }
            }
        return myView
    }

    /**
     * The order matters. init binds the views and sets default dates. restoreSavedRoomsList loads
     * the searchModel and roomsList that getDataFromPreferences uses for the destination code and
     * the room label. setDataForArabicContent then searches with the restored code.
     */
    private fun methodForSettingViews() {
        init()
        restoreSavedRoomsList()
        getDataFromPreferences()
        setDataForArabicContent()
        setonClickEvents()
        // Returns the scroll view to the top after the content has been filled in.
        myView!!.findViewById<ScrollView>(R.id.hotelsmainscrollview).scrollTo(0, 0)
    }

    /**
     * Copies the visible counts and the selected dates into preferences, and from there into
     * searchModel, so both hold the same values. Dates are stored as Date.toString text. A null
     * date is stored as "null", which getDataFromPreferences treats as no saved date.
     */
    private fun saveDataIntoPreferences() {
        val roomAdultCount = adultsCountTextView?.text.toString()
        val roomChildCount = childCountTextView?.text.toString()
        mPreferencesManager!!.setHotelAdultCount(roomAdultCount.toInt())
        // An empty child count is saved as 0.
        if (roomChildCount.isNotEmpty()) mPreferencesManager!!.setHotelChildCount(roomChildCount.toInt()) else mPreferencesManager!!.setHotelChildCount(
            0
        )
        mPreferencesManager!!.setHotelRoomCount(roomsCountTextView?.text.toString().toInt())
        mPreferencesManager!!.setHotelCheckInDate(selectedOnWardDate.toString())
        mPreferencesManager!!.setHotelCheckOutDate(selectedReturnDate.toString())

        searchModel.roomCount = mPreferencesManager!!.hotelRoomCount
        // The guest count is read back from preferences as it stands. This method does not
        // recompute it from the adults and children.
        searchModel.guestCount = mPreferencesManager!!.hotelGuestCount
        searchModel.checkInDate = mPreferencesManager!!.hotelCheckInDate
        searchModel.checkOutDate = mPreferencesManager!!.hotelCheckOutDate

    }

    private val TAG = this.javaClass.simpleName
    /**
     * Sets default dates when no usable dates are saved. Formatting and reparsing through
     * dd/MM/yyyy drops the time of day, so the dates fall at local midnight. Check-in is today, or
     * today plus 7 when coming from a destination. Checkout is today plus 1, or today plus 14.
     */
    private fun getCurrentDate() {
        val sdfDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        todayDate = sdfDate.format(Date())
        val date = sdfDate.parse(todayDate);

        if (userComingFromDestination) {
            val c: Calendar = Calendar.getInstance()
            c.setTime(date)
            c.add(Calendar.DATE, 7)
            selectedOnWardDate = c.time
            // The check-in layout tag holds the date as yyyyMMdd. These writes are repeated just
            // below for both cases.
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

        if (userComingFromDestination) {
            val c: Calendar = Calendar.getInstance()
            c.setTime(date)
            c.add(Calendar.DATE, 14)
            // Formatting and parsing again keeps the checkout at midnight, matching the check-in.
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
        // For the label, nights is the difference minus one. The value saved as the trip duration
        // is the unreduced difference returned by getDiffBetDates.
        val nighstInString = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)

        var nights = nighstInString.toInt() - 1
        if (nights > 1) {
            nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
        } else {
            nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
        }
        mPreferencesManager.setHotelTripDuration(nighstInString);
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
        if (mPreferencesManager.hotelCheckInDate!! != "null" && mPreferencesManager.hotelCheckOutDate!! != "null" && !mPreferencesManager.hotelCheckInDate!!.isEmpty() && !mPreferencesManager.hotelCheckOutDate!!.isEmpty()) {
            var onwardDate: String? = mPreferencesManager.hotelCheckInDate
            // Dates are stored in Date.toString form. The yyyyMMdd form feeds the layout tags and
            // the date helpers that format for the current language.
            onwardRequiredFormattedDate = HotelConstants.getRequiredTimeFormat(
                onwardDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )
            val longCheckInFormattedDate =
                HotelConstants.getParseFormattoDate(onwardDate, "EEE MMM dd HH:mm:ss Z yyyy", null)
            // When coming from a destination, the saved check-in moves 7 days ahead whether or not
            // it is in the past. A check-in on day 1 becomes day 8.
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
                // A past check-in is replaced by the current moment. A check-in that is still in
                // the future keeps its saved text.
                if (longCheckInFormattedDate.before(Date())) {
                    onwardLongFormatDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", Date())
                    onwardRequiredFormattedDate =
                        HotelConstants.getRequiredTimeFormat(onwardLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
                    onwardDate = onwardLongFormatDate
                }
            }
            // The check-in views are rewritten only when a yyyyMMdd value was produced.
            if (!onwardRequiredFormattedDate.isNullOrEmpty()) {
                myView!!.findViewById<LinearLayout>(R.id.hotelCheckInLayout).tag = onwardRequiredFormattedDate
                myView!!.findViewById<TextView>(R.id.checkInMonthText).text =
                    HotelConstants.getPaymentDatetoStringArabic("MMM", onwardRequiredFormattedDate)
                myView!!.findViewById<TextView>(R.id.checkInDayText).text =
                    HotelConstants.getPaymentDatetoStringArabic("EEE", onwardRequiredFormattedDate)
                myView!!.findViewById<TextView>(R.id.checkInDateText).text =
                    HotelConstants.getPaymentDatetoStringArabic("dd", onwardRequiredFormattedDate)
            }
            returnLongFormatDate = mPreferencesManager.hotelCheckOutDate
            returnRequiredFormattedDate = HotelConstants.getRequiredTimeFormat(
                returnLongFormatDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )
            val longCheckOutFormattedDate =
                HotelConstants.getParseFormattoDate(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", null)
            if (userComingFromDestination) {
                val c = Calendar.getInstance()
                c.time = longCheckOutFormattedDate
                c.add(Calendar.DATE, 14)
                returnLongFormatDate = HotelConstants.getDatetoString("EEE MMM dd HH:mm:ss Z yyyy", c.time)
                returnRequiredFormattedDate =
                    HotelConstants.getRequiredTimeFormat(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
            } else {
                // A past checkout is rebuilt as the day after the adjusted check-in, so the stay
                // becomes one night.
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


            // The selected dates are parsed from the long-format strings. onwardDate was replaced
            // above whenever the check-in moved.
            selectedOnWardDate =
                HotelConstants.getParseFormattoDate(onwardDate, "EEE MMM dd HH:mm:ss Z yyyy")
            selectedReturnDate =
                HotelConstants.getParseFormattoDate(returnLongFormatDate, "EEE MMM dd HH:mm:ss Z yyyy")
            val nighstInString = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)

            // Nights are the difference minus one, but a difference of 1 or less is kept as it is.
            // A difference of 3 gives 2 nights, and a difference of 1 gives 1 night.
            var nights = nighstInString.toInt()
            if (nighstInString.toInt() > 1) {
                nights = nighstInString.toInt() - 1
            }
            if (nights > 1) {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            } else {
                nightDuration!!.text = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            }
            mPreferencesManager.setHotelTripDuration(nights.toString());
        } else {
            getCurrentDate()
        }
        roomsList
        // The destination field is cleared first, so it stays empty if no saved model can be read.
        myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)?.text = ""
        // The saved destination is shown only when no selectedCity argument came in.
        if (mPreferencesManager.hotelSearchModel != null && (selectedCity == null || selectedCity!!.isEmpty())) {
            val content = mPreferencesManager.hotelSearchModel
            try {
                val savedSearchModel = Gson().fromJson(content!!, SearchModel::class.java)
                // name!! and code!! throw when the saved model lacks them. The catch then prints
                // the error and leaves the field empty.
                var nameOfSearchedCity = savedSearchModel.name!!
                var codeOfSearchedCity = savedSearchModel.code!!
                if (savedSearchModel.name != null) {
                    nameOfSearchedCity = savedSearchModel.name!!
                }
                // A code on the current searchModel, which restoreSavedRoomsList loaded, takes
                // precedence and is stored as the searched hotel code.
                if (searchModel.code != null) {
                    codeOfSearchedCity = searchModel.code!!
                }
                mPreferencesManager.setSearchedHotelCode(codeOfSearchedCity)
                myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)?.text = nameOfSearchedCity
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Prefixing "0" still parses to the same number: a count of 2 becomes "02" and then 2.0
        // before formatting.
        var adultsCount = "0" + mPreferencesManager.getHotelAdultCount()
        var chidCount = mPreferencesManager.getHotelChildCount()
        var rommsCount = mPreferencesManager.getHotelRoomCount()
        adultsCountTextView?.text = AppUtils.formatDoubleNumber(adultsCount.toDouble())

        if (mPreferencesManager.hotelAdultCount > 1) {
            myView!!.findViewById<CustomFontTextView>(R.id.adult_txt).text = mContext!!.getString(R.string.adults)
        } else {
            myView!!.findViewById<CustomFontTextView>(R.id.adult_txt).text = mContext!!.getString(R.string.adult)
        }
        // The child label is plural for 2 or more children and singular otherwise, including 0.
        if (mPreferencesManager.hotelChildCount > 1) {
            myView!!.findViewById<CustomFontTextView>(R.id.child_txt).text = mContext!!.getString(R.string.children)
        } else {
            myView!!.findViewById<CustomFontTextView>(R.id.child_txt).text = mContext!!.getString(R.string.child)
        }
        childCountTextView?.text =
            AppUtils.formatDoubleNumber(chidCount.toDouble())

        // The room label follows roomsList.size, which restoreSavedRoomsList has already set.
        myView!!.findViewById<CustomFontTextView>(R.id.rooms_txt)?.text =
            getString(if (roomsList.size > 1) R.string.roomss else R.string.room)
        roomsCountTextView?.text =
            AppUtils.formatDoubleNumber(rommsCount.toDouble())
    }


    /**
     * Starts a destination auto-search for the first code in the stored comma-separated hotel
     * code, or for selectedCity when given. A stored value of "a,b" searches "a". Any exception is
     * printed and no search is made.
     */
    private fun setDataForArabicContent() {
        try {
            val hotelCodes = mPreferencesManager.searchedHotelCode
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

    /**
     * View callback that shows "Please select " followed by the given text.
     */
    override fun hotelNameError(error: String) {
        Toast.makeText(mContext, "Please select " + error, Toast.LENGTH_LONG).show()
    }


    /**
     * View callback that receives the hotel request JSON, the price request JSON and the source
     * type. It saves counts, dates and destination names, stores the completed searchModel as a
     * recent search, and opens SearchResultsActivity with the same data.
     */
    override fun navigateToSRP(jsonCityData: String, jsonCountrieData: String, sourceType: String?) {
        AppUtils.hideKeyboard(mActivity)

        val bundle = Bundle()
        var guestCount: Int
        var jsonCityDatainfo:String=""

        val adultCount = adultsCountTextView?.text.toString()
        val childrenCount = childCountTextView?.text.toString()

        // Guests are adults plus children: 2 adults and 1 child give 3. An empty child view adds
        // nothing and saves 0 children.
        guestCount = adultCount.toInt()

        mPreferencesManager.setHotelAdultCount(adultCount.toInt())

        if (childrenCount.isNotEmpty()) {
            guestCount += childrenCount.toInt()
            mPreferencesManager.setHotelChildCount(childrenCount.toInt())
        } else {
            mPreferencesManager.setHotelChildCount(0)
        }

        mPreferencesManager.setHotelRoomCount(roomsCountTextView?.text.toString().toInt())
        mPreferencesManager.setHotelCheckInDate(selectedOnWardDate.toString())
        mPreferencesManager.setHotelCheckOutDate(selectedReturnDate.toString())

        mPreferencesManager.setHotelGuestCount(guestCount)

        mPreferencesManager.setSearchedHotelCityName(searchModel.cityName)
        mPreferencesManager.setSearchedHotelCountryName(searchModel.countryName)




        // In Arabic the destination field is set back to the model's name.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true) && searchModel.name != null) {
            val searchEt = myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)
            if (searchEt != null) {
                searchEt.setText(searchModel.name)
            }

        }





        // This replaces the country name saved a few lines above with searchModel.country.
        mPreferencesManager.setSearchedHotelCountryName(searchModel.country)

        mPreferencesManager.branchHotelCityName = searchModel.cityName

        if (searchModel != null) {
            searchModel.searchHotelJsonReq = jsonCityData
            searchModel.searchHotelPriceJsonReq = jsonCountrieData
            searchModel.adultCount = adultsCountTextView?.text.toString().toInt()
            if (childCountTextView?.text != null && childCountTextView?.text!!.isNotEmpty()) {
                searchModel.childrenCount = childCountTextView?.text.toString().toInt()
            }

            searchModel.guestCount = guestCount
            searchModel.hotelSearchReq = jsonCityData
            searchModel.hotelSearchPriceReq = jsonCountrieData
            searchModel.sourceType = sourceType
            searchModel.hotelSelectedTitle = hotelSelectedTitle

            // The JSON form of searchModel is both the recent-search record and the search_model
            // bundle value.
            jsonCityDatainfo = Gson().toJson(searchModel)
            insertRecentSearchesDAO!!.saveHotelRecentSearchesInDatabase(mContext!!, jsonCityDatainfo)
        }

        // The bundle keys hotel_json_data, hotel_prices_json_data, hotel_source_type,
        // selected_hotel_name and search_model match the ones that navigateToHotelDetailsCallBack
        // builds for the same screen.
        bundle.putString("hotel_json_data", jsonCityData)
        bundle.putString("hotel_prices_json_data", jsonCountrieData)
        bundle.putString("hotel_source_type", sourceType)
        bundle.putString("selected_hotel_name", hotelSelectedTitle)
        bundle.putString("search_model", jsonCityDatainfo)
        val sojernHotelsTracking= SojernHotelsTracking()
        sojernHotelsTracking.hotelSearchTracking(mContext!!)
        isOnResumeCalled=false


        HotelsFirebaseAnalyticsTracker(mActivity!!).searchHotelHome(mPreferencesManager, mPreferencesManager.getSearchedHotelCityName(), sourceType)

        AppUtils.createShortcut(mActivity, SearchResultsActivity::class.java,mContext?.getString(R.string.continue_booking),bundle)

        CrossFadeUtils.crossFadeAnimation(mActivity!!, SearchResultsActivity::class.java, bundle,false,false)


        // Failures of the profile request are ignored after navigation has started.
        try {
            val jsonObject4 = JSONObject()
            jsonObject4.put("UUID", mPreferencesManager.getOneSignalUUID())
            jsonObject4.put("PreRegisteredDomain", mPreferencesManager.getUserSelectedDomainName())
            AppUtils().callUtmsaveprofilemobileappApi(mContext, jsonObject4, mCallBackItem, httpConnectionManager)

        } catch (e: Exception) {
        }



    }

    /**
     * Returns true only when Play Services report SUCCESS. A resolvable error shows the Google
     * dialog with request code playServicesRequest. Any other error shows a toast and finishes the
     * host activity.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(mContext!!)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(mActivity!!, result, playServicesRequest)?.show()
            } else {
                Toast.makeText(mActivity, "This device is not supported.", Toast.LENGTH_LONG).show()
                activity!!.finish()
            }
            return false
        }
        return true
    }



    /**
     * Only the two request codes below are handled, each for one result code. Every other
     * combination is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            requestCheckSettings -> when (resultCode) {
                Activity.RESULT_OK -> isPermissionGranted = true
            }
            requestCheckSettingsGps -> when (resultCode) {
                Activity.RESULT_CANCELED -> (mContext!!.applicationContext as Application).hotelsLocationPermissionDeniedStatus = true
            }
            else -> {
            }
        }
    }

    /**
     * Shows the offline dialog one second after resuming when there is no connection, and tells it
     * whether cached flight or hotel trips exist. A dialog left from an earlier resume is
     * dismissed first, so only one is shown.
     */
    override fun onResume() {
        super.onResume()

        var isCacheDataExisted = false
        try {
            // A DAO failure is printed and counts as no cached trips.
            val dao = TripsResultsDao(mContext!!)
            val flightTripsJsonArray = dao.getFlightTripsJsonArray()
            val hotelsTripsJsonArray = dao.getHotelsTripsJsonArray()
            if ((flightTripsJsonArray != null && flightTripsJsonArray.length() > 0) || (hotelsTripsJsonArray != null && hotelsTripsJsonArray.length() > 0)) {
                isCacheDataExisted = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (offlineDialog != null && offlineDialog!!.isShowing) {
            offlineDialog!!.dismiss()
        }


        if (!AppUtils.isOnline(mContext)) {

            // The delay is posted through offlineDialogHandler, so onPause can cancel it before it
            // runs.
            offlineDialogHandler.postDelayed({ offlineDialog = AppUtils.networkalertdialog(mContext, gotoTripsCallbackListener, isCacheDataExisted,false) }, 1000)
        }


    }

    override fun onPause() {
        super.onPause()
        // A pending offline dialog is dropped while paused; onResume posts it again if still offline.
        offlineDialogHandler.removeCallbacksAndMessages(null)
        // A dialog that is already showing is also closed while the fragment is paused.
        if (offlineDialog != null && offlineDialog!!.isShowing) {
            offlineDialog!!.dismiss()
        }
    }

    private fun getAddress(latitude: Double, longitude: Double): Address? {
        val geocoder: Geocoder
        val addresses: MutableList<Address>? // Here 1 represent max location result to returned

        geocoder = Geocoder(mContext!!, Locale.getDefault())
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
            return addresses?.firstOrNull()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    private fun getAddress() {
        val addressLoc = getAddress(latitude, longitude)
        if (addressLoc != null) {
            city = addressLoc.locality
        }
    }

    /**
     * Draws a checkout date on the second set of checkout views. It records the date as yyyyMMdd
     * on inner_CheackOutLayout and as yyyy-MM-dd in returnDateWebEngage. A date before now is
     * replaced by tomorrow at the current time of day.
     */
    private fun returnDatesDisplaying(cc: Date) {
        var cc = cc

        val currentDate = Date()
        if (cc.compareTo(currentDate) < 0) {
            val c = Calendar.getInstance()
            c.time = currentDate // Now use today date.
            c.add(Calendar.DATE, 1) // Adding 1 day
            cc = c.time // return date

        }


        val date = cc
        // Arabic uses the unpadded day, such as "5". Other languages use the two-digit day, such
        // as "05".
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (Constants.getDatetoString1("d", date)!=null && Constants.getDatetoString1("d", date).length>0) {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).text = Constants.getDatetoString1("d", date)
            }
        } else {
            if (Constants.getDatetoString1("dd", date)!!.isNotEmpty()) {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).text = Constants.getDatetoString1("dd", date)
            }
        }
        myView!!.findViewById<LinearLayout>(R.id.inner_CheackOutLayout).tag = Constants.getDatetoString("yyyyMMdd", date)

        mPreferencesManager!!.returnDateWebEngage = Constants.getDatetoString("yyyy-MM-dd", date)
        myView!!.findViewById<TextView>(R.id.checkoutmonthtextview).text = Constants.getDatetoString1("MMM", cc)
        myView!!.findViewById<TextView>(R.id.checkoutweektextview).text = Constants.getDatetoString1("EEE", cc)

    }


    /**
     * A check-in before now is shown as today, and null is passed to the formatters as it is. The
     * yyyyMMdd value is put as a tag on hotelCheckoutlayout, which the calendar callback checks.
     */
    private fun onWardDatesDisplaying(onwardDate: Date?) {
        var onwardDate = onwardDate
        val currentDate = Date()
        if (onwardDate != null && onwardDate.compareTo(currentDate) < 0) {
            onwardDate = currentDate

        }


        myView!!.findViewById<LinearLayout>(R.id.hotelCheckoutlayout).tag = Constants.getDatetoString("yyyyMMdd", onwardDate)

        mPreferencesManager!!.onwardDateWebEngage = Constants.getDatetoString("yyyy-MM-dd", onwardDate)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            myView!!.findViewById<TextView>(R.id.checkindaytextview).text = Constants.getDatetoString1("d", onwardDate)
        } else {
            myView!!.findViewById<TextView>(R.id.checkindaytextview).text = Constants.getDatetoString1("dd", onwardDate)
        }
        myView!!.findViewById<TextView>(R.id.checkinmonthtextview).text = Constants.getDatetoString1("MMM", onwardDate)
        myView!!.findViewById<TextView>(R.id.checkinweektextview).text = Constants.getDatetoString1("EEE", onwardDate)
    }


    /**
     * Loads searchModel from the saved JSON and roomsList from the saved rooms JSON, then pushes
     * the list to Application. With no rooms it falls back to a single default Room(1, 0) and
     * resets the stored counts to 1 adult, 0 children, 1 room and 1 guest.
     */
    private fun restoreSavedRoomsList() {
        if (mPreferencesManager.getHotelSearchModel()!!.isNotEmpty()) {
            searchModel = Gson().fromJson(mPreferencesManager.getHotelSearchModel(), SearchModel::class.java)
        }

        if (mPreferencesManager.getRoomsList() != null && mPreferencesManager.getRoomsList().length > 0) {
            val resultedString = mPreferencesManager.getRoomsList()
            roomsList.clear()
            if ((mContext!!.applicationContext as Application).getGetAllRooms() != null && (mContext!!.applicationContext as Application).getGetAllRooms().size > 0) {
                roomsList = (mContext!!.applicationContext as Application).getGetAllRooms()
            }
            // The list parsed from preferences is what roomsList finally holds, and what is shared
            // back to Application.
            roomsList = getSelectedRoomList(resultedString)
            (mContext!!.applicationContext as Application).setAllRooms(roomsList)
        }
        // An empty list here also covers saved JSON that parsed to no rooms.
        if (roomsList != null && roomsList.size == 0) {
            roomsList = ArrayList()
            val room = Room(1, 0)
            roomsList.add(room)
            mPreferencesManager.setHotelAdultCount(1)
            mPreferencesManager.setHotelChildCount(0)
            mPreferencesManager.setHotelRoomCount(1)
            mPreferencesManager.setHotelGuestCount(1)
        }
    }

    /**
     * Rebuilds Room objects from the JSON saved for roomsList. Each object must contain every key
     * read below. A missing key throws and the catch keeps the rooms parsed so far, so a bad third
     * entry leaves two rooms.
     */
    private fun getSelectedRoomList(resultedString: String?): ArrayList<Room> {
        val selectedRoomList = ArrayList<Room>()

        try {
            if (resultedString != null && resultedString.length > 0) {
                val draftedObject = JSONArray(resultedString)
                val length = draftedObject.length()
                for (k in 0 until length) {
                    val jsonObject1 = draftedObject.getJSONObject(k)
                    val room = Room()
                    val firstChildListAge=ArrayList<Age>()
                    val secondChildListAge=ArrayList<Age>()
                    val thirdChildListAge=ArrayList<Age>()
                    room.firsChildAgeList = firstChildListAge
                    room.secondChildAgeList = secondChildListAge
                    room.thirdChildAgeList = thirdChildListAge
                    // getString also accepts numeric JSON values, so counts saved as numbers come
                    // back as text for parseInt.
                    val adultCount = jsonObject1.getString("adultCount")
                    val childCount = jsonObject1.getString("childCount")
                    val filledAdultCount = jsonObject1.getString("filledAdultCount")
                    val filledChildCount = jsonObject1.getString("filledChildCount")
                    val isFirstChildFilled = jsonObject1.getBoolean("isFirstChildFilled")
                    val isSecondChildFilled = jsonObject1.getBoolean("isSecondChildFilled")
                    val firstChildAge = jsonObject1.getInt("isFirstChildAge")
                    val secondChilAge = jsonObject1.getInt("isSecondChildAge")

                    room.isFirstChildAge = firstChildAge
                    room.isSecondChildAge = secondChilAge
                    room.adultCount = Integer.parseInt(adultCount)
                    // An empty child count keeps the Room default.
                    if (childCount != null && childCount.length != 0) {
                        room.childCount = Integer.parseInt(childCount)
                    }
                    room.filledAdultCount = Integer.parseInt(filledAdultCount)
                    if (filledChildCount != null && filledChildCount.length != 0) {
                        room.filledChildCount = Integer.parseInt(filledChildCount)
                    }

                    room.isFirstChildFilled = isFirstChildFilled
                    room.isSecondChildFilled = isSecondChildFilled

                    // Age options 0..12; the saved age of each child is marked as selected
                    for (j in 0..12) {
                        // Each list gets 13 entries, for ages 0 to 12. The third child's list is
                        // never marked, and age 0 is never marked. A saved first-child age of 5
                        // marks only entry 5 as selected.
                        room.thirdChildAgeList.add(Age(j, false))
                        if (j != 0 && j == firstChildAge) {
                            room.firsChildAgeList.add(Age(j, true))
                        } else {
                            room.firsChildAgeList.add(Age(j, false))
                        }
                        if (j != 0 && j == secondChilAge) {
                            room.secondChildAgeList.add(Age(j, true))
                        } else {
                            room.secondChildAgeList.add(Age(j, false))
                        }
                    }
                    selectedRoomList.add(room)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return selectedRoomList
    }

    /**
     * Binds the views, clears stored hotel results, reads the selectedCity argument and sets the
     * starting dates, then loads deals and recent searches. The dates set here are defaults,
     * because getDataFromPreferences runs next and replaces them.
     */
    private fun init() {
        roomsCountTextView = myView!!.findViewById(R.id.roomscount_txt)
        adultsCountTextView = myView!!.findViewById(R.id.adultscount_txt)
        childCountTextView = myView!!.findViewById(R.id.childrencount_txt)
        checkIndayTextview = myView!!.findViewById(R.id.checkindaytextview)
        checkInMonthTextview = myView!!.findViewById(R.id.checkinmonthtextview)
        checkInWeekTextview = myView!!.findViewById(R.id.checkinweektextview)
        hotelCheckOutLayout = myView!!.findViewById(R.id.hotelcheckoutlayout)
        checkOutDayTextview = myView!!.findViewById(R.id.checkoutdaytextview)
        checkOutMonthTextview = myView!!.findViewById(R.id.checkoutmonthtextview)
        checkOutWeekTextview = myView!!.findViewById(R.id.checkoutweektextview)
        roomAdultChildLayout = myView!!.findViewById(R.id.room_adult_childeren_layout)
        adultsAndChildLayout = myView!!.findViewById(R.id.adults_and_child_layout)
        adultsLayout = myView!!.findViewById(R.id.adults_layout)
        recentSearch = myView!!.findViewById(R.id.hotel_recent_search)
        searchEditText = myView!!.findViewById(R.id.searchEditText)
        nightDuration = myView!!.findViewById(R.id.night_duration)
        roomsLayout = myView!!.findViewById(R.id.adult_count_selection_layout)
        val application = mContext!!.applicationContext as Application
        locationBean = application.locationBean
        AppUtils.hideKeyboard(mActivity)
        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)

        val hotelSRPDAO = HotelSRPDAO(mContext!!)
        // Stored hotel results are cleared through HotelSRPDAO each time the home screen is built.
        hotelSRPDAO.deleteHotelsResultsData()
        val bundle = arguments
        // The field first shows the saved country name and also holds it as its tag.
        // getDataFromPreferences later clears and refills the text.
        myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText).text = mPreferencesManager.getSearchedHotelCountryName()
        myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText).setTag( mPreferencesManager.getSearchedHotelCountryName())
        if (bundle != null) {
            selectedCity = bundle.getString("selectedCity")
            if (selectedCity != null) {
                // Arriving with a destination pushes the dates forward and searches for that city
                // at once.
                userComingFromDestination = true
                methodForSearchHotelssApiCall(selectedCity!!)
            }
        }

        // Check-in defaults to now when nothing has set it yet.
        if (selectedOnWardDate == null) {
            selectedOnWardDate = Date()
        }
        onWardDatesDisplaying(selectedOnWardDate!!)
        // With an existing checkout on a return journey, the checkout views are drawn directly and
        // the method ends early after deals and recent searches. Otherwise a missing checkout is
        // set to the day after check-in.
        if (selectedReturnDate != null &&
                journeyType!!.equals(mContext!!.getString(R.string.return_hd), true)) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                checkOutDayTextview!!.text = Constants.getDatetoString1("d", selectedReturnDate!!)
            } else {
                checkOutDayTextview!!.text = Constants.getDatetoString1("dd", selectedReturnDate!!)
            }
            myView!!.findViewById<LinearLayout>(R.id.hotelCheckoutlayout).tag = Constants.getDatetoString("yyyyMMdd", selectedReturnDate!!)
            myView!!.findViewById<TextView>(R.id.checkoutmonthtextview).text = (Constants.getDatetoString1("MMM", selectedReturnDate!!))
            myView!!.findViewById<TextView>(R.id.checkoutweektextview).text = (Constants.getDatetoString1("EEE", selectedReturnDate!!))
            getDeals1()
            settingRecentSearches()
            return
        }
        if (selectedReturnDate == null && journeyType!!.equals(mContext!!.getString(R.string.return_hd), true)) {
            setInitialReturnDate()
        }
        getDeals1()
        settingRecentSearches()
    }

    /**
     * Runs the deals already held by Application through DealsAsync when there is at least one.
     */
    private fun getDeals1() {
        val mApplication = activity?.applicationContext as Application
        if (mApplication.dealsModified != null) {
            if (mApplication.dealsModified.lstDealsPromos != null) {
                val mLstDealsPromos = mApplication.dealsModified.lstDealsPromos
                if (mLstDealsPromos!!.size > 0) {
                    DealsAsync().execute(mApplication.dealsModified.lstDealsPromos)
                }
            }
        }
    }

    @Throws(JSONException::class)
    private fun getStaticSearchRequest(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("lang", LocaleHelper.getLanguage(mContext))
        jsonObject.put("TokenId", ConfigUtils.getTokenId(mContext))
        jsonObject.put("type", "Android")
        return jsonObject
    }

    /**
     * Sets the checkout to check-in plus one day. The day text is cleared first, so the block
     * below runs on every call.
     */
    private fun setInitialReturnDate() {
        myView!!.findViewById<TextView>(R.id.checkoutdaytextview).visibility = View.VISIBLE
        checkOutDayTextview!!.text = ""
        if (checkOutDayTextview!!.text.toString().length == 0) {
            val cal = Calendar.getInstance()
            cal.time = selectedOnWardDate!!
            cal.add(Calendar.DATE, 1)
            val cc = cal.time
            returnDatesDisplaying(cc)
            selectedReturnDate = cal.time
        }
    }


    /**
     * Slides the deal details overlay up from the bottom and tints its back icon.
     */
    private fun dealsDetailsClick() {
        val overlay = myView!!.findViewById(R.id.overlay_deals_top_layout) as RelativeLayout
        val bottomUp: Animation = AnimationUtils.loadAnimation(
                Application.context,
                R.anim.up_from_bottom
        )
        overlay.visibility = View.VISIBLE
        overlay.startAnimation(bottomUp)
        val backImageView = myView!!.findViewById(R.id.backImageView_id_deals_details) as ImageView
        backImageView.setColorFilter(mContext!!.resources.getColor(R.color.txt_color))
    }

    /**
     * Requests the details of one deal, sending its dealsHubURL as Text together with the
     * language, token and platform. The answer arrives in httpFlightDealsDetailsCallBack. Errors
     * while building or sending the request are printed, and the banner keeps its current state.
     */
    private fun dealsByHotelApiCall(lstDealsPromo: LstDealsPromo) {
        try {

            val staticJsonObject = JSONObject()
            staticJsonObject.put("Text", lstDealsPromo.dealsHubURL)
            staticJsonObject.put("lang", LocaleHelper.getLanguage(mContext))
            staticJsonObject.put("TokenId", ConfigUtils.getTokenId(mContext))
            staticJsonObject.put("type", "Android")
            mCallBackItem!!.httpFlightDealsDetailsCallBack = httpFlightDealsDetailsCallBack
            httpConnectionManager!!.postFlightDealsDetailsReuest(mCallBackItem!!.httpFlightDealsDetailsCallBack, staticJsonObject, mContext!!.getString(R.string.api_getallflightdealsdetails),
                    16, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies each field only when it is present and not JSON null. A parsing error is printed and
     * the partly filled bean is still returned, so callers must allow dealInfo to be null.
     */
    private fun parseFlightDeals(jsonObject: JSONObject): DealsDetailsBean {
        val dealsDetailsBean = DealsDetailsBean()
        try {
            if (!jsonObject.isNull("dealPromo")) {
                dealsDetailsBean.dealPromo = jsonObject.getString("dealPromo")
            }
            if (!jsonObject.isNull("apiStatus")) {
                dealsDetailsBean.apiStatus = jsonObject.getString("apiStatus")
            }
            if (!jsonObject.isNull("apiMessage")) {
                dealsDetailsBean.apiMessage = jsonObject.getString("apiMessage")
            }
            if (!jsonObject.isNull("_DealsInfoMobile")) {
                val dealsInfoMobile = jsonObject.getJSONObject("_DealsInfoMobile")
                dealsDetailsBean.dealInfo = DealsDetailsUtils.parseDealInfo(dealsInfoMobile)
            }
            if (!jsonObject.isNull("lstDealsRoutes")) {
                val lstDealsRoutes = jsonObject.getJSONArray("lstDealsRoutes")
                dealsDetailsBean.lstDealsRoutes = DealsDetailsUtils.parseLstDealsRoute(lstDealsRoutes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dealsDetailsBean
    }

    private fun uIFilling(dealsDetailsBeenList: DealsDetailsBean) {
        displayTermsConditions(dealsDetailsBeenList)
    }

    /**
     * Shows the deal terms as HTML in the dealsDetailsTerms WebView, right-to-left and
     * right-aligned in Arabic. Nothing is loaded when the terms are null or empty. dealInfo must
     * not be null; HotelDealsDetailsAsync checks this before calling.
     */
    private fun displayTermsConditions(dealsDetailsBeenList: DealsDetailsBean) {
        val termsandConditionWebView = myView!!.findViewById(R.id.dealsDetailsTerms) as WebView
        termsandConditionWebView.visibility = View.VISIBLE
        if (termsandConditionWebView.settings != null) {
            termsandConditionWebView.settings.javaScriptEnabled = true
        }
        // Links inside the terms open in the app's own web view
        termsandConditionWebView.webViewClient = object : WebViewClient() {
            // Returning true keeps the terms WebView on its page, while AppUtils.launchWebView
            // opens the link.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val linkItem = LinkItem()
                linkItem.linkType = 1
                AppUtils.launchWebView(mContext, url)
                return true
            }
        }

        if (dealsDetailsBeenList.dealInfo!!.termsAndConditions != null && dealsDetailsBeenList.dealInfo!!.termsAndConditions!!.isNotEmpty()) {
            var termsAndConditionsValue =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        "<html><body dir=\"rtl\"; style=\"text-align:right;\">"
                    else
                        "<html><body dir=\"ltr\"; style=\"text-align:left;  \">"
            val data: String = termsAndConditionsValue + dealsDetailsBeenList.dealInfo!!.termsAndConditions
            DebugUtil.debugMessage(TAG, "----TEXT CONTAINS---->>>>" + data.contains("<B>"))

            // The closing tags are added after the terms so the body wraps all of them.
            termsAndConditionsValue = "$data</body></html>"
            DebugUtil.debugMessage(TAG, "-----DEALS TERMS CONDITIONS----->>>$termsAndConditionsValue")
            termsandConditionWebView.loadData(
                    termsAndConditionsValue,
                    "text/html; charset=UTF-8", "utf-8")
        }
    }

    /**
     * Wires the screen's touch targets. The back button, destination field, rooms area, search
     * button and dates area each open a screen, a child fragment or a dialog whose result comes
     * back through the callback fields above.
     */
    private fun setonClickEvents() {
        // The locale is set again before returning to HomeActivity.
        backBtn!!.setOnClickListener {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(mActivity!!, HomeActivity::class.java, null, true, true)
        }

        if (searchEditText != null) {
            // The destination picker is added over hotel_onboarding_frame_layout and put on the
            // back stack, so Back returns here. Its choice comes back through hotelSelectCallBack.
            searchEditText!!.setOnClickListener {
                val hotelSearchFragment = HotelSearchFragment()
                val transaction = fragmentManager!!.beginTransaction()
                if (mLocationPermissionCallback != null) {
                    hotelSearchFragment.settingLocationPermissionCallback(mLocationPermissionCallback!!)
                }
                hotelSearchFragment.getHomeScreenData(hotelSelectCallBack)
                transaction.add(R.id.hotel_onboarding_frame_layout, hotelSearchFragment,
                        "HotelSearchFragment")
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }

        // Uses the rooms held by Application when it has any, and roomsList otherwise.
        // HotelAddRoomFragment reports its result through roomsSelectingCallBack.
        roomsLayout!!.setOnClickListener {
            val roomsList1 = (mContext!!.applicationContext as Application).getAllRooms
            if (roomsList1 != null && roomsList1.size > 0) {
                roomsList = roomsList1
            }
            val hotelAddRoomFragment = HotelAddRoomFragment()
            val transaction = fragmentManager!!.beginTransaction()
            hotelAddRoomFragment.getRoomData(roomsSelectingCallBack, roomsList)
            transaction.add(R.id.hotel_onboarding_frame_layout, hotelAddRoomFragment,
                    "HotelAddRoomFragment")
            transaction.addToBackStack(null)
            transaction.commit()
        }

        val searchBtn = myView!!.findViewById(R.id.checkavailability_btn) as TextView
        // Runs the same flow as priceDropAddCallBack, but checks hotelSearchEditTxt for emptiness.
        // After validate it sends the WebEngage, Google Analytics and Firebase search events.
        searchBtn.setOnClickListener {
            if (mPreferencesManager.branchOnboarding) {
                mPreferencesManager.branchOnboarding = false
                Singular.event("O_ Hotel Search Button")
                WebEngage.get().analytics().screenNavigated("O_ Hotel Search Button")
            }
            if ((myView!!.findViewById(R.id.hotelSearchEditTxt) as TextView).text.length == 0) {
                Toast.makeText(mContext!!, mContext!!.getString(R.string.please_select_search),
                        Toast.LENGTH_LONG).show()
            } else {
                DebugUtil.debugMessage(TAG, "=========child age array->" + roomsList)
                saveDataIntoPreferences()
                (mContext?.applicationContext as Application).setAllRooms(roomsList)
                val rommListJson = Gson().toJson(roomsList)
                mPreferencesManager.setRoomsList(rommListJson.toString())
                hotelSelectedTitle = searchEditText?.text.toString()
                mPreferencesManager.hotelCriteriaUpdate = false
                val childCount = if (childCountTextView?.text != null &&
                        childCountTextView?.text!!.isNotEmpty()) childCountTextView?.text.toString() else "0"

                if (hotelSearchPresenter != null) {
                    hotelSearchPresenter!!.validate(mContext!!, searchEditText?.text.toString(),
                            selectedOnWardDate.toString(), selectedReturnDate.toString(),
                            roomsCountTextView?.text.toString().toInt(),
                            adultsCountTextView?.text.toString().toInt(), childCount.toInt(), searchModel,
                            LocaleHelper.getLanguage(mContext), roomsList)
                }

                val checkedInOut: String? = when {
                    searchModel.source.equals("cities", ignoreCase = true) -> if (searchModel.cityName != null) {
                        searchModel.cityName + searchModel.identifier
                    } else {
                        searchModel.code + searchModel.identifier
                    }
                    searchModel.source.equals("hotels", ignoreCase = true) || searchModel.source.equals("localities", ignoreCase = true) -> searchModel.identifier + if (searchModel.nameEn != null) {
                        searchModel.nameEn!!
                    } else {
                        searchModel.name!!
                    }
                    else -> if (searchModel.countryName != null) {
                        searchModel.countryName!! + searchModel.identifier
                    } else {
                        searchModel.identifier
                    }
                }

                val nightSingle = mContext!!.getString(R.string.night)
                val night = if (mPreferencesManager.hotelTripDuration!!.toInt() > 1)
                    mContext!!.getString(R.string.nights) else
                    nightSingle
                try {
                    if (selectedReturnDate != null && selectedOnWardDate != null && searchModel != null) {
                        HotelWebengageEventsTracking.hotelSearchWebengageEvent(mPreferencesManager)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var requiredTimeFormat = HotelConstants.getRequiredTimeFormat(
                        Date().toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.dateSelectingTracking(googleAnalyticsTracker!!, mPreferencesManager, searchModel, requiredTimeFormat)
                HotelGoogleTracking().nightsCountTracking(googleAnalyticsTracker!!, mPreferencesManager)

                googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTELSHOME, HotelsGAConstants.EventAction.ROOMSCOUNT, mPreferencesManager.oneSignalUUID + "_" + mPreferencesManager.hotelRoomCount)
                var i = 0
                while (i < roomsList.size) {
                    HotelGoogleTracking().roomGuestsTracking(googleAnalyticsTracker!!, mPreferencesManager, i, roomsList)
                    i++
                }
                val diff = AppUtils.getDiffBetDates(Date(), selectedOnWardDate)

                // The Firebase dates come from searchModel, which saveDataIntoPreferences has just
                // filled, reformatted to yyyy-MM-dd. A missing destination or type is sent as an
                // empty string.
                mContext?.let {
                    val bundle = Bundle()
                    bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
                    bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType ?: "")
                    requiredTimeFormat = HotelConstants.getRequiredTimeFormat(searchModel.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
                    bundle.putString(FirebaseConstants.CHECK_IN_DATE, requiredTimeFormat)
                    requiredTimeFormat = HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
                    bundle.putString(FirebaseConstants.CHECK_OUT_DATE, requiredTimeFormat)
                    bundle.putInt(FirebaseConstants.NO_OF_ROOMS, searchModel.roomCount)
                    // Guests are adults plus children, so 2 adults and 2 children send 4.
                    bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
                    bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
                    bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
                    CommonFirebaseEventTracker.hotelSearchScreen(it, bundle, mPreferencesManager)
                }

            }
        }

        val datesLayout = myView!!.findViewById(R.id.dates_Layout) as LinearLayout
        // isCalendarOpen stops a second dialog from opening while one is showing. calendarDismiss
        // resets it.
        datesLayout.setOnClickListener {
            if (!isCalendarOpen) {
                isCalendarOpen = true
                val hotelsCalendarDialog = HotelsCalendarDialog(mContext!!, mActivity!!, getCalendarSelectedDateCallback1, "RETURN", selectedOnWardDate!!, selectedReturnDate, "cheackInClicked", false, isCalendarOpen)
                hotelsCalendarDialog.setFragmentManager(fragmentManager!!)
            }
        }
    }

    /**
     * The stored callback is passed on to each HotelSearchFragment opened from the destination
     * field.
     */
    fun settingLocationPermissionCallback(locationPermissionCallback: CallBackUtils.LocationPermissionCallback) {
        mLocationPermissionCallback = locationPermissionCallback
    }




    /**
     * The saved searches arrive in hotelRecentSearchCallback, which filters and shows them.
     */
    private fun settingRecentSearches() {
        insertRecentSearchesDAO!!.getHotelSearchResults(mContext!!, hotelRecentSearchCallback)
    }

    /**
     * Returns to HomeActivity with "selected" set to "hotel" in the bundle.
     */
    override fun openSearchDialog() {
        val bundle = Bundle()
        bundle.putString("selected", "hotel")
        CrossFadeUtils.crossFadeAnimation(mActivity!!, HomeActivity::class.java, bundle, false, true)
    }

    // Builds the hotel auto-search URL from the configured base, the search term and the app language
    @SuppressLint("DefaultLocale")
    private fun methodForSearchHotelssApiCall(search: String) {
        val mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext!!)
        var jigarurl: String = mContext!!.getString(R.string.api_jigar_hotel_search)
        // A non-empty hotelAutoSearchApi preference takes the place of the built-in base URL.
        if (mPreferencesManager.hotelAutoSearchApi != null && mPreferencesManager.hotelAutoSearchApi!!.isNotEmpty()) {
            jigarurl = mPreferencesManager.hotelAutoSearchApi!!
        }
        // The term and language are lowercased and appended: base U, term "Dubai" and language
        // "en" give U + "dubai&lang=en".
        val mHotelCode = search.lowercase(Locale.ENGLISH)
        val baseurl =
            jigarurl + mHotelCode + "&lang=" + LocaleHelper.getLanguage(mContext!!).lowercase(
                Locale.ENGLISH
            )

        // The response goes to httpHotelSearchRequestCallBack.
        mCallBackItem!!.httpHotelSearchCallback = httpHotelSearchRequestCallBack
        httpConnectionManager!!.getSearchHotelsRequest(
            mCallBackItem!!.httpHotelSearchCallback,
            baseurl,
            0,
            "0"
        )

    }
    /**
     * Off the main thread, keeps the active deals whose validity date is today or later.
     * onPostExecute then picks the hotel deals and, after sorting, fills the home banner with the
     * first one.
     */
    inner class DealsAsync : AsyncTask<List<LstDealsPromo?>?, Void?, List<LstDealsPromo>>() {
        override fun doInBackground(vararg lstDealsPromo: List<LstDealsPromo?>?): List<LstDealsPromo> {
            val mBPromoList = ArrayList<LstDealsPromo>()

            for (LstDealsPromo in lstDealsPromo[0]!!) {
                DebugUtil.debugMessage(
                    TAG,
                    "----------LSD DEALS PROMOOO--->>>${LstDealsPromo!!.dealsHubValidity}--->>>${LstDealsPromo.dealSource}--->>>${LstDealsPromo.isActive}"
                )
                // Only deals that have a validity and whose source is null or "f" are considered.
                if (LstDealsPromo!!.dealsHubValidity != null && LstDealsPromo!!.dealsHubValidity!!.isNotEmpty()) {
                    if (LstDealsPromo!!.dealSource == null || LstDealsPromo!!.dealSource!!.equals(
                            "f",
                            true
                        )
                    ) {
                        val dealsValidity = Constants.getParseFormattoDate(
                            LstDealsPromo!!.dealsHubValidity!!, "yyyy-MM-dd'T'HH:mm:ss"
                        )
                        val promoCalendar = Calendar.getInstance()
                        promoCalendar.time = dealsValidity!!

                        // Both dates are cut to midnight, so a deal valid until today still
                        // counts. A validity of today 00:00 equals today 00:00 and is kept, while
                        // yesterday's is dropped.
                        promoCalendar[Calendar.HOUR_OF_DAY] = 0
                        promoCalendar[Calendar.MINUTE] = 0
                        promoCalendar[Calendar.SECOND] = 0
                        promoCalendar[Calendar.MILLISECOND] = 0
                        val cal = Calendar.getInstance()
                        cal[Calendar.HOUR_OF_DAY] = 0
                        cal[Calendar.MINUTE] = 0
                        cal[Calendar.SECOND] = 0
                        cal[Calendar.MILLISECOND] = 0
                        val currentDateTime: Date = cal.time

                        DebugUtil.debugMessage(
                            TAG,
                            "----------LSD DEALS PROMO--VALID->>>${currentDateTime.toString()}--->>>${promoCalendar.time.after(currentDateTime)}--->>>${promoCalendar.time == currentDateTime}--->>${promoCalendar.time.toString()}"
                        )
                        if ((LstDealsPromo.isActive!!) && (promoCalendar.time.after(
                                currentDateTime
                            ) || promoCalendar.time == currentDateTime)
                        ) {
                            mBPromoList.add(LstDealsPromo)
                        }
                    }
                }
            }

            return mBPromoList
        }

        override fun onPostExecute(lstDealsPromos: List<LstDealsPromo>) {
            super.onPostExecute(lstDealsPromos)
            if (lstDealsPromos.isNotEmpty()) {

                if (lstDealsPromos!!.isNotEmpty()) {
                    // The stored deals count is the number of filtered active deals of every kind,
                    // not only hotel deals.
                    mPreferencesManager.setDealsCount(lstDealsPromos!!.size);
                } else {
                    mPreferencesManager.setDealsCount(0);
                }

                // A hotel deal shown here must not be a home-screen deal, must be for "hotel" and
                // must be an Android deal. Its type must not be "karam" and must not end in
                // "refer".
                val hotelDealsList = ArrayList<LstDealsPromo>()
                for (i in 0 until lstDealsPromos!!.size) {
                    if (!lstDealsPromos!![i].isAppHomeScreen!!) {
                        if (lstDealsPromos!![i].dealFor.equals("hotel", true)) {
                            if (lstDealsPromos!![i].isAndroidDeal!!) {
                                if (!lstDealsPromos!![i].dealType!!.lowercase(Locale.ENGLISH)
                                        .equals("karam", true)
                                ) {
                                    if (!lstDealsPromos!![i].dealType!!.lowercase(Locale.ENGLISH)
                                            .endsWith("refer", true)
                                    )
                                        hotelDealsList.add(lstDealsPromos!![i]!!)
                                }
                            }
                        }
                    }
                }

                if (hotelDealsList.size > 0) {
                    // After sorting by display order, only the first deal fills the banner, and
                    // its details are requested.
                    val lstDeals: ArrayList<LstDealsPromo> = AppUtils.sortDealsDisplayOrderList(hotelDealsList)

                    myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_top_layout).visibility =
                        View.VISIBLE
                    dealsByHotelApiCall(lstDeals.get(0))

                    myView!!.findViewById<CustomFontTextView>(R.id.hotels_home_deals_name).setText(
                        lstDeals.get(
                            0
                        ).dealsHubName
                    )
                    // Without a coupon code only the description is shown. With one, the text is
                    // the coupon label, a space and the description.
                    if (lstDeals.get(0).couponCode == null) {
                        myView!!.findViewById<CustomFontTextView>(R.id.hotels_home_deals_dis_text)
                            .setText(
                                lstDeals.get(0).dealsHubDescription
                            )
                    } else {
                        val couponCode: String =
                            mContext!!.getString(R.string.couponcode) + ": " + lstDeals.get(0).couponCode
                        val fullCouponString: String =
                            couponCode + " " + lstDeals.get(0).dealsHubDescription
                        val spannableString = SpannableString(fullCouponString)

                        val sizeSpan = RelativeSizeSpan(1.3f)
                        // The size and colour spans run from offset 13 to the end of the coupon
                        // label, so the description is left unstyled.
                        spannableString.setSpan(sizeSpan, 13, couponCode.length, 0)

                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF6583"))
                        spannableString.setSpan(colorSpan, 13, couponCode.length, 0)
                        myView!!.findViewById<CustomFontTextView>(R.id.hotels_home_deals_dis_text)
                            .setText(
                                spannableString
                            )
                    }
                    myView!!.findViewById<CustomFontTextView>(R.id.overlayhotels_deals_avaliable_discount)
                        .setText(
                            lstDeals.get(0).dealsHubName
                        )
                    myView!!.findViewById<CustomFontTextView>(R.id.overlayhotels_deals_coupon_code_dis_text)
                        .setText(
                            lstDeals.get(0).dealsHubDescription
                        )

                    myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_top_layout).setOnClickListener {
                        dealsDetailsClick()

                    }
                } else {
                    // With no matching hotel deal, both the banner and the overlay are hidden.
                    myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_top_layout).visibility =
                        View.GONE
                    myView!!.findViewById<RelativeLayout>(R.id.overlay_deals_top_layout).visibility =
                        View.GONE
                }
                val deals_under_map_rlyout =
                    myView!!.findViewById<RelativeLayout>(R.id.overlay_deals_top_layout)
                // The overlay close listeners below are set whether or not a hotel deal was found.
                val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)

                // Both the arrow and the layout around it close the deal overlay with a slide-down
                // and hide the transparent backdrop.
                myView!!.findViewById<ImageView>(R.id.overlaydealsexpand_img)
                    .setOnClickListener(View.OnClickListener {
                        deals_under_map_rlyout.setVisibility(View.GONE)
                        deals_under_map_rlyout.startAnimation(
                            AnimationUtils.loadAnimation(
                                mContext,
                                R.anim.slidedown
                            )
                        )
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setVisibility(View.GONE)
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setAnimation(fadeOutAnimation)
                    })

                myView!!.findViewById<View>(R.id.overlaydealsexpandLayout)
                    .setOnClickListener(View.OnClickListener {
                        deals_under_map_rlyout.setVisibility(View.GONE)

                        val expImg: ImageView =
                            myView!!.findViewById<ImageView>(R.id.overlaydealsexpand_img)

                        expImg.setColorFilter(mContext!!.getResources().getColor(R.color.txt_color))

                        deals_under_map_rlyout.startAnimation(
                            AnimationUtils.loadAnimation(
                                mContext,
                                R.anim.slidedown
                            )
                        )
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setVisibility(View.GONE)
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setAnimation(fadeOutAnimation)
                    })

            }
        }

    }
    /**
     * Off the main thread, turns the auto-search JSON array into SearchModel objects. On the main
     * thread it then picks one city result and makes it the current destination through
     * hotelSelectCallBack.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseHotelsSearchListAsync : AsyncTask<JSONArray, Void?, List<SearchModel>>() {
        public override fun doInBackground(vararg params: JSONArray): List<SearchModel> {
            var searchModels: MutableList<SearchModel> = ArrayList<SearchModel>()
            searchModels.clear()
            AppUtils.hideProgressBarDialog()
            try {
                val length = params[0].length()
                // A malformed entry stops the loop, but the entries parsed before it are still
                // returned.
                for (i in 0 until length) {
                    val `object` = params[0].getJSONObject(i)
                    val fromYourTrip = SearchModel()
                    // Keys that are missing or null leave the model's defaults in place.
                    if (!`object`.isNull("Name")) {
                        fromYourTrip.name = `object`.getString("Name")
                    }
                    if (!`object`.isNull("NameEn")) {
                        fromYourTrip.nameEn = `object`.getString("NameEn")
                    }
                    if (!`object`.isNull("SourceName")) {
                        fromYourTrip.sourceName = `object`.getString("SourceName")
                    }
                    if (!`object`.isNull("HotelCount")) {
                       fromYourTrip.hotelCount = `object`.getInt("HotelCount")
                    }
                    if (!`object`.isNull("Source")) {
                        fromYourTrip.source = `object`.getString("Source")
                    }
                    if (!`object`.isNull("Code")) {
                        fromYourTrip.code = `object`.getString("Code")
                    }
                    if (!`object`.isNull("CityName")) {
                        fromYourTrip.cityName = `object`.getString("CityName")
                    }
                    if (!`object`.isNull("Country")) {
                        fromYourTrip.country = `object`.getString("Country")
                    }
                    if (!`object`.isNull("CountryName")) {
                        fromYourTrip.countryName = `object`.getString("CountryName")
                    }
                    searchModels.add(fromYourTrip)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return searchModels
        }

        @SuppressLint("DefaultLocale")
        public override fun onPostExecute(searchModelList: List<SearchModel>) {
            super.onPostExecute(searchModelList)
            if(!searchModelList.isEmpty()){
                com.app.rehlat.hotels.common.utils.AppUtils.hideProgressDialog()
                val citiesList = ArrayList<SearchModel>()
                val hotelsList = ArrayList<SearchModel>()
                val countriesList = ArrayList<SearchModel>()
                val localityList = ArrayList<SearchModel>()

                // Results are grouped by source, but only citiesList is used below.
                for ( searchModel in searchModelList) {
                    if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("cities",true)) {
                        citiesList.add(searchModel)

                    } else if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("hotels",true)) {
                        hotelsList.add(searchModel)

                    } else if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("localities",true)) {
                        localityList.add(searchModel)

                    } else if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("countries",true)) {
                        countriesList.add(searchModel)
                    }
                }
                if(citiesList.size > 0){
                    // Only the first city that can be compared is checked
                    for ( searchModel in citiesList) {
                        if(searchModel.name!= null && selectedCity!= null){
                            // The match is a case-insensitive substring test. A name "Dubai, UAE"
                            // matches a selectedCity of "dubai".
                            if (searchModel.name!!.toLowerCase(Locale.ENGLISH).contains(selectedCity!!.toLowerCase(Locale.ENGLISH),true)) {
                                hotelSelectCallBack.getSelectedHotel(searchModel)
                            }
                            break
                        }else{

                            // Falls back to matching by code when no name comparison is possible,
                            // using the same substring test against resultedHotelCode.
                            if (searchModel.code!= null && resultedHotelCode!= null) {

                                if (searchModel.code!!.toLowerCase(Locale.ENGLISH).contains(resultedHotelCode!!.toLowerCase(Locale.ENGLISH),true)) {
                                    hotelSelectCallBack.getSelectedHotel(searchModel)
                                }
                                break
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Parses the deal details response off the main thread. It then shows the banner and the terms
     * only while the offer validity is today or later.
     */
    inner class HotelDealsDetailsAsync : AsyncTask<JSONObject, Void?, DealsDetailsBean>() {
        public override fun doInBackground(vararg params: JSONObject): DealsDetailsBean {
            return parseFlightDeals(params[0])
        }

        public override fun onPostExecute(dealsDetailsBeenList: DealsDetailsBean) {
            super.onPostExecute(dealsDetailsBeenList)
            AppUtils.hideProgressDialog()

            if (dealsDetailsBeenList.dealInfo != null) {

                if (dealsDetailsBeenList.dealInfo!!.offerValidity != null && dealsDetailsBeenList.dealInfo!!.offerValidity!!.isNotEmpty()) {
                    val departDate = Constants.getParseFormattoDate(dealsDetailsBeenList.dealInfo!!.offerValidity, "yyyy-MM-dd'T'HH:mm:ss")
                    val departCalendar = Calendar.getInstance()
                    departCalendar.time = departDate
                    // Both dates are cut to midnight. A validity of tomorrow 00:00 is after today
                    // 00:00, so the banner shows; a validity of yesterday hides it.
                    departCalendar[Calendar.HOUR_OF_DAY] = 0
                    departCalendar[Calendar.MINUTE] = 0
                    departCalendar[Calendar.SECOND] = 0
                    departCalendar[Calendar.MILLISECOND] = 0
                    val cal2 = Calendar.getInstance()
                    cal2[Calendar.HOUR_OF_DAY] = 0
                    cal2[Calendar.MINUTE] = 0
                    cal2[Calendar.SECOND] = 0
                    cal2[Calendar.MILLISECOND] = 0
                    val sd2 = cal2.time
                    // Deals are filled in only while the offer is valid today or later
                    if (!departCalendar.time.after(sd2) && departCalendar.time != sd2) {
                        (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE
                    } else {
                        (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.VISIBLE
                        uIFilling(dealsDetailsBeenList)
                    }
                } else {
                    (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE

                }
            } else {
                (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE

            }

        }
    }
}
