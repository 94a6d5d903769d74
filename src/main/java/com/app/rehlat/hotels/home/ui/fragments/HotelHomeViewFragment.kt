package com.app.rehlat.hotels.home.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate
import com.app.rehlat.common.callbacks.CallBackUtils.FlightSearchFilterCallback
import com.app.rehlat.common.callbacks.CallBackUtils.GotoTripsCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.HttpDealsCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpFlightDealsDetailsCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelSearchCallback
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelRecentSearch
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
import com.app.rehlat.hotels.callbacks.CallBackUtils.NavigateToHotelDetailsCallBack
import com.app.rehlat.hotels.callbacks.CallBackUtils.RoomsSelectingCallBack
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseFragment
import java.util.Date

/**
 * Fragment that implements HotelSearchView, so it is the view side that HotelSearchPresenter can
 * report search results and state to.
 */
class HotelHomeViewFragment : BaseFragment(), HotelSearchView {
    companion object {
        private val TAG = HotelHomeViewFragment::class.java.simpleName
    }

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * the same holds for every lateinit callback and string below.
     */
    private lateinit var currentDateWithPlusOne: Date
    private var myView: View? = null
    /**
     * views
     */
    private var searchEditText: TextView? = null
    private var recentSearch: TextView? = null
    /**
     * Starts as "RETURN" but is nullable and mutable, so code reading it must allow for null.
     */
    private var journeyType: String? = "RETURN"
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

    private var userComingFromDestination: Boolean = false

    private var city = ""
    private var resultedHotelCode:String? = null
    /**
     * Starts empty; code that counts rooms, adults or children from this list sees zero until
     * rooms are added.
     */
    private var roomsList = arrayListOf<Room>()
    private var permissions = ArrayList<String>()
    private var location: Location? = null
    /**
     * Starts false; permission-dependent work stays off until this flag is set.
     */
    private var isPermissionGranted = false
    private var mLocationPermissionCallback: CallBackUtils.LocationPermissionCallback? =
        null
    private var mCallBackItem: CallBackItem? = null
    private var hotelSearchPresenter: HotelSearchPresenter? = null
    private val requestCheckSettings = 0
    private var searchModel = SearchModel()
    private lateinit var hotelSelectCallBack: HotelSelectCallBack
    private lateinit var roomsSelectingCallBack: RoomsSelectingCallBack
    private lateinit var todayDate: String
    private var hotelSelectedTitle: String? = null

    // Location updates
    private val playServicesRequest = 0
    /**
     * Coordinates start at 0.0, which is itself a valid position, so these values alone do not
     * tell whether a location was ever obtained.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    private var requestCheckSettingsGps = 0
    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    /**
     * Starts false, so logic gated on it is skipped until the flag is set.
     */
    private var isOnResumeCalled: Boolean = false
    private var mCurrencyBeanList: List<CurrencyBean>? = null



    private lateinit var priceDropAddCallBack: FlightSearchFilterCallback

    private lateinit var getCalendarSelectedDateCallback1: CalendarSelectedDate
    private lateinit var covidSelectedCity: String
    private var mHttpConnectionManager: HttpConnectionManager? = null
    private lateinit var httpFlightDealsDetailsCallBack: HttpFlightDealsDetailsCallBack
    private lateinit var getHttpFlightDealsCallBack: HttpDealsCallBack

    private lateinit var navigateToHotelDetailsCallBack: NavigateToHotelDetailsCallBack
    private lateinit var hotelRecentSearchCallback: HotelRecentSearch
    /**
     * Both stay null until a date is set, so readers of the selected stay must handle an unset
     * check-in or check-out.
     */
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private lateinit var gotoTripsCallbackListener: GotoTripsCallbackListener
    private lateinit var httpHotelSearchRequestCallBack: HttpHotelSearchCallback
    private var httpConnectionManager: HttpConnectionManager? = null
    private var isCalendarOpen: Boolean = false
    private var offlineDialog: Dialog? = null
    private var locationBean: LocationBean? = null
}
