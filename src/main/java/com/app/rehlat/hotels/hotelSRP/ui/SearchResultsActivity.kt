/*
 * Runs the hotel search results screen: it sends the search request built by the previous screen,
 * then prices each page of results and merges the priced hotels into lists that the filter, sort,
 * five-star chip and map views redraw from. Search and price calls go through hotelsSrpPresenter,
 * which answers through setSuccessResponse, setAirportBasedSuccessResponse,
 * setHotelPricesSuccessResponse and the error handlers. Each non-empty price page raises skip and
 * asks for the next search page, and each search page asks for its prices, so the two calls
 * alternate until a page comes back empty. hotelsPriceResults and hotelList grow across pages and
 * feed every redraw, and the H_SRP_Test flag from remote config chooses between hotelsAdapter and
 * hotelsAdapterNew. The first search starts from setClickEventsForViews after the remote config
 * fetch finishes; the modify-search panel restarts the search through hotelSearchPresenter, and a
 * timer offers a refresh every 30 minutes.
 */
package com.app.rehlat.hotels.hotelSRP.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.DomainConfiguration
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchInteractorImpl
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenterImpl
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.home.ui.fragments.HotelSearchFragment2
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelPricesSortingAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsMapPagerAdapter
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.hotels.hotelSRP.dao.NextAvailability
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPInteractorImpl
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenter
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenterImpl
import com.app.rehlat.hotels.hotelSRP.utils.CustomInfoWindowGoogleMap
import com.app.rehlat.hotels.hotelSRP.utils.HotelFiltersDialog
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.HotelsUtil
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils
import com.app.rehlat.hotels.utils.ShimmerAdapter
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Search results screen. It also serves as the Google API connection callback, the location
 * listener and the hotel search view, so those callbacks arrive here.
 *
 * Hotel search results screen: filters, sorts and lists the hotels found for a search.
 *
 * Hotel search results screen: shows a sort panel, lists priced hotels and, after 30 minutes,
 * forces a refresh of the search.
 */
class SearchResultsActivity : BaseActivity(), HotelSRPView,
        GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    /**
     * Only one of the two adapters feeds the list at a time: hotelsAdapterNew when hotelSrp has
     * H_SRP_Test set to true, otherwise this one. Each redraw either builds a fresh adapter or
     * calls refreshingSRPResults on the current one. Most calls use null-safe access, so a call on
     * the adapter that was not built does nothing.
     */
    private var hotelsAdapter: HotelsAdapter? = null
    /**
     * Adapter for the H_SRP_Test layout. Besides the list and price request, it also receives the
     * H_SRP_Version string, the whole hotelSrp object and the header title.
     */
    private var hotelsAdapterNew: HotelsAdapterNew2? = null

    /**
     * Thin progress bar, tinted red in init. startProgressBar moves it forward, and
     * showSearchResultProgress hides it when showSearchAndEdit reveals the search bar.
     */
    private var searchResultProgrss: ProgressBar? = null
    /**
     * Shimmer placeholder layout. hideProgress and setErrorResponse hide it through this
     * reference, while other code looks up the same view by its id.
     */
    private var progressLlyt: LinearLayout? = null

    /**
     * Header text. It starts with the selected_hotel_name extra and is replaced by the city name
     * of an airport search or by the modified search text.
     */
    private var headerTitleTextView: TextView? = null

    /**
     * Sort option labels from R.array.hotel_sort_array. They are loaded in onCreate and handed to
     * HotelPricesSortingAdapter each time the sort panel opens.
     */
    private var sortingArray: Array<String>? = null
    /**
     * Rebuilt from scratch by every filtersHotelCountLookup call. As a lateinit, it must be set
     * before the filter dialog opens or before the free-cancellation and free-breakfast branches
     * of setHotelPricesSuccessResponse read it. The first non-empty price page sets it before
     * either read.
     */
    lateinit var filterHotelCount: FilterHotelCount

    /**
     * Search request body as a JSON string, taken from the hotel_json_data extra or from the
     * airport search extra. It is parsed afresh for each call. It is rewritten to a city search
     * when a hotel comes back sold out, and navigateToSRP replaces it when the search is modified.
     */
    private var hotelsJsonObjectData: String? = null
    /**
     * Template for the price request. setSuccessResponse parses a new copy for each search page
     * and adds the hotel codes, currency and identifier to that copy, so values for one page are
     * not written back into this string. updateHotelPriceRequest rewrites its dates and rooms.
     */
    private var hotelPricesStrData: String? = null

    private var comingFromMap: Boolean = false

    /**
     * The main result list. Its adapter is swapped whenever the results are filtered, sorted or
     * repriced, and the map switch hides it while the map is showing.
     */
    private var listView: ListView? = null

    /**
     * To Track the location
     */
    private var location: Location? = null
    /**
     * Set when the price response marks its first hotel as sold out, or reports a sold-out single
     * hotel search. The next ordinary price page clears it.
     */
    private var hasSoldOut: Boolean = false
    /**
     * Passed to the map pager adapter. It is true after any non-empty price page, and false when
     * paging ends with no prices and no sold-out hotel.
     */
    private var isListHasResults: Boolean = false
    /**
     * Number of priced hotels when paging ended on the first empty price page. Filter redraws
     * compare their list size with it to show or hide the filter-active icon: with 45 priced
     * hotels, a redraw of 45 hides the icon and one of 12 shows it.
     */
    private var originalSrpSize: Int = 0
    /**
     * Running count of hotels returned by search pages in setSuccessResponse, used in analytics.
     * An airport search replaces it with the size of that response.
     */
    private var noOfHotels: Int = 0
    private var preferencesManager: PreferencesManager? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Page index sent as skip in both the search and the price request, so a search page and its
     * price request carry the same value. It starts at 0, rises by one after each non-empty price
     * page, and is reset by resetHotelSrp.
     */
    private var skip: Int = 0
    /**
     * Page size sent with skip. resetHotelSrp puts it back to LIMIT, which is 30.
     */
    private var limit = LIMIT
    /**
     * Snapshot of the modify-search form. The update button starts a new search only when the
     * name, either date, the room count or the guest count differs from these values, and then
     * stores the new values here.
     */
    private var initialSearch = ""
    private var initialSearchRoomCount: Int = 0
    private var initialSearchGuestcount: Int = 0
    private var initialSearchCheckInDate = ""
    private var initialSearchCheckOutDate = ""
    /**
     * Every priced hotel received so far, in arrival order, plus the sold-out hotel at index 0
     * when there is one. Filter, sort and fallback lists are all built from it, and resetHotelSrp
     * clears it before a new search.
     */
    private var hotelsPriceResults: ArrayList<Hotel> = ArrayList<Hotel>()
    /**
     * Hotels of the latest search page only. Each setSuccessResponse replaces it instead of adding
     * to it, and the sold-out paths append placeholder entries to it.
     */
    private var hotelsSearchResults: ArrayList<Hotel> = ArrayList<Hotel>()
    private val parseHotelsResultsUtils = ParseHotelsResultsUtils()
    /**
     * Filter selections from the filter dialog, keyed by names such as databasestarrating. They
     * are handed back to the dialog so it reopens with the same choices. After a dialog result,
     * this is the same map object as filteredhashmap, so five-star changes show up in both.
     */
    private var selectedFilteredHashMap: HashMap<String, ArrayList<String>> =
        HashMap<String, ArrayList<String>>()
    /**
     * Destination title used in the header, analytics events and the abandon card. An airport
     * search replaces it with the city name of the first hotel.
     */
    private var hotelsHeaderTitle: String? = null
    private var initialSelectedString = ""
    /**
     * Last price request body, passed to every adapter. It is the same object that is sent to the
     * price API, so the skip and limit added there show up in it too.
     */
    private var hotelPriceJsonObject: JSONObject? = null
    /**
     * Created while the activity is built on the main thread. Runnables posted from the progress
     * thread and from the timer thread therefore run on the UI thread.
     */
    private val handler = Handler()
    /**
     * Non-null from construction, so the startTimer call in onCreate schedules on it and the first
     * onResume skips startTimer. stopTimerTask cancels it and sets it to null, and onResume starts
     * a new one when it finds null.
     */
    private var timer: Timer? = Timer()
    /**
     * List that the map view pins and pages through. Filter, sort and price redraws point it at
     * whatever list they have just shown.
     */
    private var resultsForMap = ArrayList<Hotel>()
    private var locationBean: LocationBean? = null
    /**
     * -1 means no sort position has been picked yet.
     *
     * Starts at -1, which is handed to the sort adapter as the selected position.
     */
    private var sortingSelectedPosition: Int = -1
    /**
     * Stamped each time a search request is sent. The price and no-result handlers subtract it to
     * get seconds: a response 8500 ms after the stamp gives 8500 / 1000 = 8 seconds, because
     * integer division drops the remainder.
     */
    private var srpResponseTime = Date()
    /**
     * Set by getAddress, so a location update starts reverse geocoding at most once per activity
     * instance.
     */
    private var isOnLocationChangedCalled = false
    /**
     * Built in onCreate while sourceType and hotelsHeaderTitle are still null.
     * setClickEventsForViews builds it again once the intent extras have been read.
     */
    private var hotelsSrpPresenter: HotelSRPPresenter? = null
    private var callBackItem: CallBackItem? = null
    /**
     * Validates the modify-search form. navigateToSRP is the HotelSearchView method of this class
     * that runs the search it produces.
     */
    private var hotelSearchPresenter: HotelSearchPresenter? = null

    /**
     * Built again by initializeTimerTask before each schedule, because a java.util.TimerTask can
     * be scheduled only once.
     */
    private var timerTask: TimerTask? = null
    /**
     * Progress bar value, from 0 up to 150. It is a field and is not reset, so once it has reached
     * 150 any later startProgressBar thread ends at once.
     */
    private var progressValue = 0
    private var checkInAndcheckOutDates: TextView? = null
    private var avaliableGuest: TextView? = null
    private var mContext: Context? = null
    /**
     * Blocks a second calendar while one is open. calendarDismiss clears it.
     */
    private var isCalenderOpen = false
    /**
     * Keeps the timer from stacking refresh dialogs. Only the refresh button clears it.
     */
    private var isRefreshDialogOpen = false
    /**
     * Set by onResume when the saved criteria have changed. The next price response to arrive is
     * then discarded, and discarding it clears the flag.
     */
    private var hotelCriteriaUpdate: Boolean = false

    /*For checkin ,checkout and calender dates*/
    private var selectedReturnDate: Date? = null // selected ruturn date
    /**
     * Check-in date picked in the modify panel. It is set from the saved preference in
     * initModifySearchUI, and the calendar button needs it non-null.
     */
    private var selectedOnWardDate: Date? = null // selected start date
    /**
     * Header date text in dd MMM form. It must be assigned before the no-result handlers read it;
     * init assigns it.
     */
    private lateinit var checkInDate: String
    private lateinit var checkOutDate: String

    /**
     * Room and guest counts from the saved search or from the room picker. guestCount is adults
     * plus children.
     */
    private var roomsCount: Int = 0
    private var guestCount: Int = 0

    private var adultCount: Int = 0
    private var childCount: Int = 0

    /**
     * Remote config object Hotel_SRP, null until the fetch parses it. H_SRP_Test chooses the
     * adapter, and H_SRP_Version is passed to the new one. The hotelSrp ?: JSONObject() fallbacks
     * only apply while it is null.
     */
    private var hotelSrp: JSONObject? = null
    private var hotel: Hotel? = null
    /**
     * Priced hotels in arrival order, plus the sold-out hotel at index 0. It is null until the
     * first non-empty price page, and the sort and filter buttons check it for null to tell
     * whether prices have loaded.
     */
    private var hotelList: ArrayList<Hotel>? = null

    /**
     * Hotel that came back sold out. Once set, it is placed first in later lists, keeps the
     * shimmer showing in hideProgress and setSuccessResponse, and changes how an empty price page
     * is handled.
     */
    private var soldOutHotel: Hotel? = null

    /**
     * Price range chosen in the filter dialog, stored by its callback.
     */
    private var minValueOfRangeBar: Int = 0
    private var maxValueOfRangeBar: Int = 0

    /**
     * Receives the place picked in HotelSearchFragment2, stores it as searchModel and writes its
     * name into the search field. The name must be non-null for the !!. The update button later
     * compares that field with initialSearch.
     */
    private var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack = object : CallBackUtils.HotelSelectCallBack {
        override fun getSelectedHotel(searechedHotel: SearchModel) {
            searchModel = searechedHotel
            findViewById<AppCompatTextView>(R.id.hotel_Search).text = searchModel.name!!
        }
    }

    /**
     * Response seconds summed over all price pages: pages that answer in 4 s and 3 s leave 7.
     * Analytics events and the adapters' Firebase attributes read it.
     */
    private var difSec: Long = 0


    /**
     * Remote config object hotelsrpcoupon. It is assigned only after both config strings parse,
     * and every adapter receives it.
     */
    private var srpCouponJsonObject: JSONObject? = null

    companion object {
        private val TAG = SearchResultsActivity::class.java.simpleName
        /**
         * Page size for the search and price requests.
         */
        private val LIMIT = 30
        internal val REQUEST_ID_MULTIPLE_PERMISSIONS = 231
        /**
         * Request code passed to startResolutionForResult when the location settings need the
         * system dialog.
         */
        private val REQUEST_CHECK_SETTINGS_GPS = 0x1

    }

    /**
     * Notified in fillLocationBean after an address is resolved. The call is null-safe, so nothing
     * happens while it is unset.
     */
    private var nearByHotelCallbackListener: CallBackUtils.NearByHotelsCallbackListener? = null

    private var isChecked = false
    private var sourceType: String? = null

    /**
     * Domain entries prepared by DomainConfiguration in displayDomainMapping, one per domain key.
     */
    private var domainWiseKaramPointsBeen: List<CountryDomain>? = null

    /**
     * Cheapest price among hotels that are not sold out. It is recomputed from all priced hotels
     * on each price page: with a sold-out hotel at 40 and others at 55 and 70, it becomes 55.
     */
    private var lowestPrice = 0.0;

    /**
     * Priced hotels counted across pages. Code outside this class can also set it through
     * setNoOfHotelsWithPrice.
     */
    private var noOfHotelsWithPrice = 0

    /**
     * Working filter map used by HotelsUtil.filterHotels, the five-star chip and the
     * free-cancellation lookup. The filter callback points it at the dialog's map, and the update
     * button replaces it with an empty map.
     */
    private var filteredhashmap: HashMap<String, ArrayList<String>> = HashMap()

    /**
     * Search details from the search_model extra or from the search picker. Analytics read its
     * dates and guest counts, and navigateToSRP fills it with the new request before saving it.
     */
    private var searchModel = SearchModel()

    /**
     * Rooms for the room picker and the saved preference. The application's stored list replaces
     * it when that list has entries, and a single Room(1, 0) is added when it is empty.
     */
    private var updatedRoomsList = ArrayList<Room>()

    /**
     * Set once a non-empty price page has arrived.
     */
    private var priceResultsLoaded = false

    /**
     * Title whose part before the first comma fills the "(city)" placeholder in the no-property
     * message.
     */
    private var hotelSelectedTitleName = ""

    /**
     * Sort id last applied through the sort panel. -1 means none, and sortHotelResults leaves the
     * list order unchanged for -1. Every price page re-sorts with this id.
     */
    private var hotelsCurrentSortId = -1

    /**
     * Amenity choices returned by the filter dialog and given back to it. Each price response that
     * reaches the end of its handler resets it to an empty list.
     */
    private var amenitiesListAll = ArrayList<PopularAmenity>()


    /**
     * Receives calendar picks. The check-in date updates only the check-in fields, while the
     * check-out date also recomputes the night count.
     */
    private var calendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate =
            object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            this@SearchResultsActivity.selectedOnWardDate = onward
            onWardDatesDisplaying(onward)
        }

        override fun returnDate(returnDate: Date, mjrnyType: String) {
            this@SearchResultsActivity.selectedReturnDate = returnDate
            AppUtils.hideProgressDialog()

            returnDatesDisplaying(returnDate);

        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
            AppUtils.hideProgressDialog()
        }

        override fun calendarDismiss() {
            isCalenderOpen = false
        }
    }

    /**
     * Receives the room picker's choice and rewrites the labels. In Arabic the word comes before
     * the number and elsewhere after it. The plural strings are used above one: 3 adults and 1
     * child in 2 rooms give 4 with R.string.guests and 2 with R.string.roomss.
     */
    private var roomsSelectingCallback: CallBackUtils.RoomsSelectingCallBack = object : CallBackUtils.RoomsSelectingCallBack {


        override fun getSelectedRooms(roomsList: ArrayList<Room>, adultsCount: Int, childCount: Int) {
            // Keeps the rooms list on the application object, where the room picker and the update
            // button read it back. A NullPointerException raised here is swallowed, so the labels
            // below still update.
            try {
                (mContext?.applicationContext as Application).setAllRooms(roomsList)
            } catch (e: NullPointerException) {

            }
            roomsCount = roomsList.size
            // guestCount is the sum of both counts, and the labels below read it. adultCount and
            // childCount are kept separately for the update comparison and the request.
            guestCount = adultsCount + childCount
            adultCount = adultsCount
            this@SearchResultsActivity.childCount = childCount
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                if (guestCount > 1) {
                    findViewById<CustomFontTextView>(R.id.guest_count)
                            ?.setText(getString(R.string.guests) + " " + AppUtils.formatDoubleNumber(guestCount))
                } else {
                    findViewById<CustomFontTextView>(R.id.guest_count)
                            ?.setText(getString(R.string.guest) + " " + AppUtils.formatDoubleNumber(guestCount))
                }

                if (roomsList.size > 1) {
                    findViewById<CustomFontTextView>(R.id.rooms_count).setText(mContext?.getString(R.string.roomss) + ' ' + AppUtils.formatDoubleNumber(roomsList.size))

                } else {
                    findViewById<CustomFontTextView>(R.id.rooms_count).setText(mContext?.getString(R.string.room) + ' ' + AppUtils.formatDoubleNumber(roomsList.size))

                }

            } else {

                if (guestCount > 1) {
                    findViewById<CustomFontTextView>(R.id.guest_count)
                            ?.setText(AppUtils.formatDoubleNumber(guestCount) + " " + getString(R.string.guests))
                } else {
                    findViewById<CustomFontTextView>(R.id.guest_count)
                            ?.setText(AppUtils.formatDoubleNumber(guestCount) + " " + getString(R.string.guest))
                }

                val tempRoom = AppUtils.formatDoubleNumber(roomsList.size)

                if (roomsList.size > 1) {

                    findViewById<CustomFontTextView>(R.id.rooms_count).setText(tempRoom + ' ' + mContext?.getString(R.string.roomss))

                } else {
                    findViewById<CustomFontTextView>(R.id.rooms_count).setText(tempRoom + ' ' + mContext?.getString(R.string.room))
                }

            }
        }

        override fun getSelectedRoomsWithDates(
            roomsList: java.util.ArrayList<Room>,
            adultsCount: Int,
            childCount: Int,
            hotelCheckInDate: String,
            hotelCheckOutDate: String
        ) {
        }
    }
    /**
     * Receives the filter dialog result and redraws the list. Matching hotels come first, cheapest
     * first, and the priced hotels the filter left out are appended after them. When nothing
     * matches, all priced hotels are shown together with the no-property message.
     */
    private var hotelsSelectingCallback: CallBackUtils.HotelSelectingCallBack =
        object : CallBackUtils.HotelSelectingCallBack {
            @Throws(JSONException::class)
            override fun getSelectedHotels(
                result: ArrayList<Hotel>,
                selectedMinValue: Int,
                selectedMaxValue: Int,
                intialSelectedString: String,
                selectedFilteredDetails: HashMap<String, ArrayList<String>>,
                amenitiesList: ArrayList<PopularAmenity>
            ) {
                amenitiesListAll = amenitiesList
                minValueOfRangeBar = selectedMinValue
                maxValueOfRangeBar = selectedMaxValue
                initialSelectedString = intialSelectedString
                selectedFilteredHashMap = selectedFilteredDetails
                filteredhashmap = selectedFilteredHashMap
                // The dialog's map needs a databasestarrating entry; if the key is missing, size
                // is null and the !! throws. The chip is turned on only when that list contains
                // "5".
                if (selectedFilteredHashMap["databasestarrating"]?.size!! > 0) {
                    if (selectedFilteredHashMap["databasestarrating"]!!.contains("5")) {
                        enableFiveStarFilter(true)
                    } else {
                        enableFiveStarFilter(false)
                    }
                } else {
                    enableFiveStarFilter(false)
                }
                val hotelsCount = getString(R.string.hotel_found)
                val hotelsSize = result.size

                val hotelin = getString(R.string.hotel_in)


                var headertext: String? = "$hotelsHeaderTitle"

                // Hotels from the full priced list that pass the current filters are added to the
                // dialog's result before it is ordered.
                if (mContext != null && hotelList != null) {
                    val hotelsBasedConsumedFilter =
                        HotelsUtil.filterHotels(mContext!!, hotelList!!, filteredhashmap)
                    result.addAll(hotelsBasedConsumedFilter)
                }


                if (result.size > 0) {
                    listView?.visibility = View.VISIBLE
                    val orgList = hotelsPriceResults

                    // Both lists go through the ascending price sort before the hotels missing
                    // from the result are collected.
                    parseHotelsResultsUtils.sortPriceHotelsList(result, true)
                    parseHotelsResultsUtils.sortPriceHotelsList(hotelsPriceResults, true)

                    // Hotels left out by the filter are appended after the matching ones
                    for (k in orgList) {
                        // Clears isExists on every priced hotel before marking, so marks from an
                        // earlier pass do not carry over.
                        k.isExists = false
                    }
                    val orglistSize = orgList.size
                    for (j in 0 until orglistSize) {
                        // contains relies on Hotel equality. With priced hotels A, B and C and a
                        // result of [C], only C is marked, and A and B are appended after it in
                        // orgList's order, giving [C, A, B].
                        if (result.contains(orgList[j])) {
                            orgList[j].isExists = true
                        }
                    }
                    val tempList = ArrayList<Hotel>()
                    val listSize = orgList.size
                    for (l in 0 until listSize) {
                        if (!orgList[l].isExists) {
                            tempList.add(orgList[l])
                        }
                    }
                    result.addAll(tempList)


                    findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE


                    // The choice every redraw makes: with hotelSrp present and H_SRP_Test true the
                    // new adapter is built, otherwise the older one.
                    if (hotelSrp != null && hotelSrp?.getBoolean("H_SRP_Test") ?: false) {
                        hotelsAdapterNew = (
                            HotelsAdapterNew2(
                                mContext, result, hotelPriceJsonObject,
                                true, sourceType, updateHotelsCount,
                                getFilterNoResultsCallback(), srpCouponJsonObject,
                                hotelSrp?.getString("H_SRP_Version") ?: "v1",
                                hotelSrp?: JSONObject(), hotelsHeaderTitle
                            )
                        )
                        listView?.adapter = hotelsAdapterNew
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    } else {
                        hotelsAdapter = HotelsAdapter(mContext, result, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), srpCouponJsonObject)
                        listView?.adapter = hotelsAdapter
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    }
                    listView!!.visibility = View.VISIBLE
                    resultsForMap = result


                    // The sizes are compared after the leftover hotels are appended, so the count
                    // includes them.
                    if(result.size == originalSrpSize) {
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                    }else
                    {
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                    }
                    showNoPerpertyForFilterText(false)
                } else {
                    // Nothing matched. With free cancellation selected, hotels that offer it are
                    // grouped ahead of those that do not; otherwise the single group is the priced
                    // list itself.
                    var orgPriceResultsCopy: ArrayList<Hotel> = hotelsPriceResults
                    var freeBFResuls = ArrayList<Hotel>()
                    var freeCAnlList = ArrayList<Hotel>()

                    if(mPreferencesManager!!.isFreeCancellationSelected) {
                        val priceResSize = orgPriceResultsCopy.size
                        for (k in 0 until priceResSize) {
                            if (!orgPriceResultsCopy[k].isFreecancellation) {
                                freeCAnlList.add(orgPriceResultsCopy[k])
                            } else {
                                freeBFResuls.add(orgPriceResultsCopy[k])
                            }
                        }
                    } else {
                        freeBFResuls = orgPriceResultsCopy
                    }

                    parseHotelsResultsUtils.sortPriceHotelsList(freeBFResuls, true)
                    parseHotelsResultsUtils.sortPriceHotelsList(freeCAnlList, true)

                    if(mPreferencesManager!!.isFreeBreakfastSelected) {
                        // The comparator puts true before false. Collections.sort is stable, so
                        // price order is kept inside each group: [A at 50 without breakfast, B at
                        // 70 with breakfast] becomes [B, A].
                        Collections.sort<Hotel>(freeBFResuls) { o1, o2 -> o2.isFreeBreakfast.compareTo(o1.isFreeBreakfast) }
                        Collections.sort<Hotel>(freeCAnlList) { o1, o2 -> o2.isFreeBreakfast.compareTo(o1.isFreeBreakfast) }
                    }

                    freeBFResuls.addAll(freeCAnlList)
                    resultsForMap = hotelsPriceResults

                    parseHotelsResultsUtils.sortPriceHotelsList(resultsForMap, true)
                    showNoPerpertyForFilterText(true)
                    // The new adapter receives the regrouped list, while the older adapter
                    // receives hotelsPriceResults.
                    if (hotelSrp != null && hotelSrp?.getBoolean("H_SRP_Test") ?: false) {
                        hotelsAdapterNew = (
                            HotelsAdapterNew2(
                                mContext, freeBFResuls, hotelPriceJsonObject,
                                true, sourceType, updateHotelsCount,
                                getFilterNoResultsCallback(), srpCouponJsonObject,
                                hotelSrp?.getString("H_SRP_Version") ?: "v1",
                                hotelSrp?: JSONObject(), hotelsHeaderTitle
                            )
                        )
                        listView?.adapter = hotelsAdapterNew
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    } else {
                        hotelsAdapter = HotelsAdapter(mContext, hotelsPriceResults, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), srpCouponJsonObject)
                        listView?.adapter = hotelsAdapter
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    }
                    listView!!.visibility = View.VISIBLE
                }

            }
        }




    private var updateHotelsCount: CallBackUtils.UpdateHotelsCount = object : CallBackUtils.UpdateHotelsCount {
        override fun setHotlesCount(count: Int) {
            if (count > 0) {
                val hotelsCount = getString(R.string.hotel_found)
                val count = AppUtils.formatNumber(count)
                val hotelin = getString(R.string.hotel_in)
                var headertext: String? = hotelsHeaderTitle
                val forYourSearch = getString(R.string.hotel_for_your_search)
            } else {
                val noHotelsFound = getString(R.string.no_hotels_found)
            }
        }
    }
    /**
     * Handles the sort panel: a chosen sort id and a tapped row.
     */
    private var sortingCallback: CallBackUtils.SortingCallback = object : CallBackUtils.SortingCallback {
        // Applies a sort id chosen in the panel. The sorted list drives a new adapter and the map,
        // the panel closes, and the shimmer covers the list for 2 seconds. hotelsHeaderTitle,
        // sourceType and name must all be non-null for the analytics call.
        override fun setSortByClickId(sortid: Int, name: String?) {
            findViewById<ImageView>(R.id.hotelSrpSortEnableImg).visibility = View.VISIBLE

            HotelsFirebaseAnalyticsTracker(mActivity).srpSortOptionsSelect(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!, name!!)

            hotelsCurrentSortId = sortid

            val priceHotelsRepsonse = sortHotelResults(sortid, hotelsPriceResults)
            resultsForMap = priceHotelsRepsonse
            if (hotelSrp != null && hotelSrp?.getBoolean("H_SRP_Test") == true) {
                hotelsAdapterNew = HotelsAdapterNew2(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(),
                    srpCouponJsonObject, hotelSrp?.getString("H_SRP_Version") ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                listView?.adapter = hotelsAdapterNew
                hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            } else {
                hotelsAdapter = HotelsAdapter(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), srpCouponJsonObject)
                listView?.adapter = hotelsAdapter
                hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())

            }
            // The panel opens only once hotelList is non-null, so the !! holds here.
            parseHotelsResultsUtils.sortPriceHotelsList(hotelList!!, true)
            findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE

            findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.VISIBLE
            Handler().postDelayed({
                findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE

            }, 2000)
        }

        // Records the tapped position and hides the panel with an animation; the list is rebuilt
        // in onAnimationEnd. The Firebase bundle flags positions 0 to 3: position 2 sends yes for
        // STAR_RATING_HIGH_TO_LOW and no for the other three.
        override fun setOnItemClick(position: Int, name: String?) {
            sortingSelectedPosition = position
            val animationHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            animationHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Rebuild the list only when no sort option has been applied yet
                    if (hotelsCurrentSortId == -1) {
                        // While the id is still -1, sortHotelResults returns hotelsPriceResults
                        // unchanged.
                        val priceHotelsRepsonse = sortHotelResults(hotelsCurrentSortId, hotelsPriceResults)
                        if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                            hotelsAdapterNew = HotelsAdapterNew2(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(),
                                srpCouponJsonObject, hotelSrp?.getString("H_SRP_Version") ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                            listView?.adapter = hotelsAdapterNew
                        } else {
                            hotelsAdapter = HotelsAdapter(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), srpCouponJsonObject)
                            listView?.adapter = hotelsAdapter
                        }
                    }

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            findViewById<LinearLayout>(R.id.sortLayout).startAnimation(animationHide)
            var bundle = Bundle()
            bundle.putString(FirebaseConstants.PRICE_LOW_TO_HIGH, if (sortingSelectedPosition == 0) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.PRICE_HIGH_TO_LOW, if (sortingSelectedPosition == 1) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.STAR_RATING_HIGH_TO_LOW, if (sortingSelectedPosition == 2) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.POPULARITY, if (sortingSelectedPosition == 3) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.CHECK_IN_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, roomsCount)
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            bundle.putString(FirebaseConstants.HOTEL_IDENTIFIER, mPreferencesManager.hotelIdentifier)
            CommonFirebaseEventTracker.hotelSrpSortEvent(mContext!!, bundle, mPreferencesManager)
        }

    }
    /**
     * Given to the adapters built outside the filter callback. It shows the no-results layout and
     * hides the list and the modify button, or does the reverse.
     */
    private val filterNoResultsCallback = object : FilterNoResultsCallback {
        override fun noResultsLayoutDisplaying(isShowNoResults: Boolean) {
            if (isShowNoResults) {
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                hotelSrpEvent(true)
                findViewById<CustomFontTextView>(R.id.modifyoursearchbtn).visibility = View.GONE
                listView?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.modifyoursearchbtn).visibility = View.VISIBLE
                listView?.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Lets the adapters report whether filtering left no hotels to show.
     *
     * Lets the list adapters report whether the current filters left no hotels to show.
     *
     * The list adapters call this to report whether filtering left nothing to show.
     *
     * Lets the adapters tell the screen whether their no-results layout is showing.
     */
    interface FilterNoResultsCallback {
        fun noResultsLayoutDisplaying(isShowNoResults: Boolean)
    }

    /**
     * Lets other code set the priced-hotel count used by the analytics events.
     */
    fun setNoOfHotelsWithPrice(noOfHotelsWithPrice: Int) {
        this.noOfHotelsWithPrice = noOfHotelsWithPrice
    }

    /**
     * Sets up the screen in a fixed order. The layout must be set before showFilters and
     * showSearchAndEdit look up their views. searchResultProgrss is still null at that point, so
     * only the search bar is hidden. init runs before the remote config listener can fire on the
     * main thread, so the views are bound before setClickEventsForViews starts the search. The
     * 30-minute timer starts last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        setContentView(R.layout.activity_hotel_search_results)

        // Clears the sold-out hotel code left by an earlier visit, because the result handlers
        // drop any hotel whose code matches it.
        mPreferencesManager.setAdultTravellerFirstName("")
        mPreferencesManager.setSoldOutHotelCode("")

        showFilters(false)
        showSearchAndEdit(false)

        // Location services client managed with the activity lifecycle through enableAutoManage.
        // This class receives its connection callbacks.
        mGoogleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, 1, this)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()

        mGoogleApiClient!!.connect()

        hotelSearchPresenter = HotelSearchPresenterImpl(this, HotelSearchInteractorImpl())
        mActivity = this
        mContext = this
        callBackItem = CallBackItem()

        httpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        sortingArray = mContext!!.resources.getStringArray(R.array.hotel_sort_array)
        // Built before the extras are read, so sourceType and hotelsHeaderTitle are still null
        // here.
        hotelsSrpPresenter = HotelSRPPresenterImpl(this, HotelSRPInteractorImpl(),
                sourceType, hotelsHeaderTitle)
        preferencesManager = PreferencesManager.instance(this)
        var analytics = WebEngage.get().analytics()
        //SCREEN NAVIGATION EVENT SCREEN NAME-HOTELS SRP

        fireBaseRemoteConfig()

        analytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_SRP)

        init()
        // Sets the search-abandon flag. createHotelSearchAbandonDc writes the card itself once
        // price paging finishes.
        mPreferencesManager.setDcHotelSearchAbandon(true)
        startTimer()

    }


    /**
     * Loads the results layout and coupon settings from Firebase Remote Config. Every path,
     * including a failed fetch or a value that does not parse, ends in setClickEventsForViews, so
     * the search starts in every case. When parsing fails, hotelSrp stays null and the older
     * adapter is used.
     */
    private fun fireBaseRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // A minimum fetch interval of 0 lets every launch fetch fresh values instead of reusing
        // cached ones.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        val cacheExpiration: Long = 0
        // cacheExpiration is set to 0, repeated fetches will complete
        // successfully
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this) {
            if (it.isSuccessful) {
                mFirebaseRemoteConfig.activate().addOnCompleteListener(this) {
                try {
                    var couponJsonObject: JSONObject?
                    val mCoupons = mFirebaseRemoteConfig.getString("hotelsrpcoupon")

                    couponJsonObject = JSONObject(mCoupons)

                    // Parsed after the coupon string, so a coupon value that does not parse also
                    // leaves hotelSrp null.
                    val hotelSRPJsonArray = mFirebaseRemoteConfig.getString("Hotel_SRP")
                    hotelSrp = JSONObject(hotelSRPJsonArray)

                    srpCouponJsonObject = couponJsonObject
                    setClickEventsForViews()

                } catch (e: Exception) {
                    setClickEventsForViews()

                }
                }

            } else {
                setClickEventsForViews()
            }
        }

    }


    // Binds the views, shows the saved search summary, sends the search
    // analytics and sets the modify-search and 5 star filter click handlers.
    fun init() {
        AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        progressLlyt = findViewById(R.id.hotel_srp_shimmer_list_layout)
        var shimmerlv: ListView = findViewById(R.id.hotel_srp_shimmer_list)
        avaliableGuest = findViewById(R.id.availableGuest)
        checkInAndcheckOutDates = findViewById(R.id.checkInAndcheckInDates)
        listView = findViewById(R.id.hotels_listview)
        headerTitleTextView = findViewById(R.id.header_title)
        searchResultProgrss = findViewById(R.id.search_result_progrss)

        // mutate gives this bar its own drawable state, so the red tint does not reach other views
        // that share the same drawable.
        val drawable = searchResultProgrss?.indeterminateDrawable?.mutate()
        drawable?.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
        searchResultProgrss?.progressDrawable = drawable

        headerTitleTextView?.setText(intent.extras?.getString("selected_hotel_name"))
        hotelSelectedTitleName = intent.extras?.getString("selected_hotel_name") ?: ""
        // The room label uses R.string.roomss above one room and R.string.room otherwise.
        if (mPreferencesManager.hotelRoomCount > 1) {
            findViewById<TextView>(R.id.rooms).setText("" + AppUtils.formatDoubleNumber(preferencesManager?.hotelRoomCount!!) + " " + mContext?.getString(
                R.string.roomss))
        } else {
            findViewById<TextView>(R.id.rooms).setText("" + AppUtils.formatDoubleNumber(preferencesManager?.hotelRoomCount!!) + " " + mContext?.getString(
                R.string.room))
        }

        findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.VISIBLE
        shimmerlv.adapter = ShimmerAdapter(mContext)
        startProgressBar()

        // Counts are copied from preferences, so the room picker and the update comparison start
        // from the saved search. Missing adult and child counts fall back to 0.
        checkInDate=preferencesManager?.hotelCheckInDate!!
        guestCount=preferencesManager?.hotelGuestCount!!
        roomsCount=preferencesManager?.hotelRoomCount!!
        adultCount=preferencesManager?.hotelAdultCount ?: 0
        childCount=preferencesManager?.hotelChildCount ?: 0

        // Stored dates are strings in Date.toString() form. Each is parsed to yyyyMMdd and then
        // formatted as day and short month, and the two are joined with a spaced dash for the
        // header.
        checkInDate=HotelConstants.getRequiredTimeFormat(preferencesManager?.hotelCheckInDate!!,"EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        checkInDate=Constants.getPaymentDatetoString2("dd MMM", checkInDate)
        checkOutDate=HotelConstants.getRequiredTimeFormat(preferencesManager?.hotelCheckOutDate!!,"EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        checkOutDate=Constants.getPaymentDatetoString2("dd MMM", checkOutDate)

        var checkInAndckOutDates=checkInDate+"  -  "+checkOutDate
        var guest=""

        // The singular word is used for one guest and the plural above one.
        if (guestCount>1){
            guest = AppUtils.formatDoubleNumber(guestCount) + " " + getString(R.string.guests)
            avaliableGuest?.setText(guest)
        }else{
            guest = AppUtils.formatDoubleNumber(guestCount) + " " + getString(R.string.guest)
            avaliableGuest?.setText(guest)
        }

        checkInAndcheckOutDates?.setText(checkInAndckOutDates)

        var hotelName = hotelsHeaderTitle
        var hotelId = sourceType
        System.out.println("hchvcj......."+hotelId)

        val checkin = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckInDate,"EEE MMM dd HH:mm:ss Z yyyy","dd/MM/yyyy")
        val checkout = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckOutDate,"EEE MMM dd HH:mm:ss Z yyyy","dd/MM/yyyy")

        // Singular takes the attributes as alternating keys and values
        Singular.event("H_Search",
            "Language", LocaleHelper.getLanguage(mActivity),
            "H_Currency", mPreferencesManager.currencyType,
            "country", ConfigUtils.getCriteoCountry(mActivity),
            "Geo_Country", ConfigUtils.getCriteoCountry(mActivity),
            "Hotel_ID", hotelId,
            "H_City", hotelName?.substringBefore(","),
            "H_CheckinDate",Constants.getParseFormattoStringLocale( preferencesManager?.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
            "H_CheckOutDate",Constants.getParseFormattoStringLocale( preferencesManager?.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
            "Room_Night",mPreferencesManager.hotelTripDuration,
            "H_RoomCount", mPreferencesManager.hotelRoomCount.toString(),
            "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
            "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
            "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
            "Developer_Identity", mPreferencesManager!!.oneSignalUUID
        )
        // A second event whose name carries the selected domain: with the domain COM it is
        // H_Search_COM.
        Singular.event(
            "H_" + "Search"+"_"+mPreferencesManager.userSelectedDomainName
        )

        initBottomFilter()

        // Opens the modify panel, the same action as a tap on search_layout but without its
        // analytics.
        findViewById<TextView>(R.id.txtModifySearch).setOnClickListener { view ->
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.VISIBLE
        }

        CommonBranchEventsTracker.allSearchIdEvent(this, mPreferencesManager)

        initModifySearchUI()
        //5 star filter
        findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter)
            .setOnClickListener { view ->
                val s = ArrayList<String>()
                val s2 = ArrayList<String>()
                // The chip's tag holds its state, with "0" meaning on. Any other tag means the
                // chip was off, so this tap turns it on and adds "5" to databasestarrating and
                // "[4]" to starslist. A tap while it is on removes both values.
                if (!findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).tag.toString()
                        .equals("0")
                ) {
                    enableFiveStarFilter(true)
                    // The values are added to the existing lists only when both keys exist. If
                    // either key is missing, both keys get fresh single-value lists, replacing the
                    // one that was there.
                    if (filteredhashmap.size > 0 && filteredhashmap["databasestarrating"] != null && filteredhashmap["starslist"] != null) {
                        if (!filteredhashmap["databasestarrating"]!!.contains("5")) {
                            filteredhashmap["databasestarrating"]!!.add("5")
                        }
                        if (!filteredhashmap["starslist"]!!.contains("[4]")) {
                            filteredhashmap["starslist"]!!.add("[4]")
                        }
                    } else {
                        s.add("5")
                        s2.add("[4]")
                        filteredhashmap["databasestarrating"] = s
                        filteredhashmap["starslist"] = s2

                    }
                    HotelsFirebaseAnalyticsTracker(mActivity).srp5StarFilter(
                        mPreferencesManager,
                        hotelsHeaderTitle!!,
                        sourceType!!
                    )
                } else {
                    enableFiveStarFilter(false)
                    // Turning the chip off needs both keys present; turning it on creates them.
                    filteredhashmap["databasestarrating"]!!.remove("5")
                    filteredhashmap["starslist"]!!.remove("[4]")
                }
                // Redraws from hotelList with the updated map.
                filterSrpResults()

            }

    }


    /**
     * Fills the modify-search panel from the saved search, takes the initial snapshot, and wires
     * the panel's controls: the search field, dates, rooms, update button and close actions.
     */
    private fun initModifySearchUI() {


        findViewById<AppCompatTextView>(R.id.hotel_Search).setText(intent.extras?.getString("selected_hotel_name"))
        initialSearch = intent.extras?.getString("selected_hotel_name") ?: ""
        initialSearchRoomCount = preferencesManager?.getHotelRoomCount()!!
        initialSearchGuestcount = guestCount
        initialSearchCheckInDate = preferencesManager?.getHotelCheckInDate()!!
        initialSearchCheckOutDate = preferencesManager?.getHotelCheckOutDate()!!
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



        // Each date is reparsed to yyyyMMdd and split into month, weekday and day text.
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


        // These Date values back the calendar, and they are written to preferences when an update
        // is made.
        selectedOnWardDate = HotelConstants.getParseFormattoDate(preferencesManager?.getHotelCheckInDate()!!, "EEE MMM dd HH:mm:ss Z yyyy")
        selectedReturnDate = HotelConstants.getParseFormattoDate(preferencesManager?.getHotelCheckOutDate()!!, "EEE MMM dd HH:mm:ss Z yyyy")
        val duration = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
        // The stay length is shown as one less than the day difference when it exceeds one
        var duration1 = duration.toInt()
        // A day difference of 3 shows 2 nights. A difference of 1 stays 1 and uses the singular
        // word.
        if (duration.toInt() > 1) {
            duration1 = duration.toInt() - 1
        }
        if (duration1 > 1) {
            val avaliableGuest = AppUtils.formatNumber(duration1) + " " + mContext!!.getString(R.string.nights)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = avaliableGuest
        } else {
            val avaliableGuest = AppUtils.formatNumber(duration1) + " " + mContext!!.getString(R.string.night)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = avaliableGuest
        }
        // Opens the panel and logs the edit tap. sourceType must be set by then for the !!.
        findViewById<RelativeLayout>(R.id.search_layout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.VISIBLE
            HotelsFirebaseAnalyticsTracker(mActivity).srpEditIconClick(mPreferencesManager, hotelsHeaderTitle
                    ?: "", sourceType!!, difSec)
            hotelModifySearchEvent()
        }
        // The back icon and a tap on the panel's own layout both close it.
        findViewById<ImageView>(R.id.booking_summery_back_icon).setOnClickListener {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.modifySearchLayout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
        }



        // Starts a new search only when something changed. Dates are compared as Date.toString()
        // text, the form in which preferences store them, so an unchanged date compares equal.
        findViewById<AppCompatTextView>(R.id.updateSearch).setOnClickListener {

            if (!initialSearch.equals(findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString(), true)
                || !initialSearchCheckInDate.equals(selectedOnWardDate.toString(), true)
                || !initialSearchCheckOutDate.equals(selectedReturnDate.toString(), true)
                || initialSearchRoomCount != roomsCount
                || initialSearchGuestcount != adultCount + childCount
            ) {

                // The snapshot is updated first, so a second tap with no change only closes the
                // panel.
                initialSearch = findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString()
                hotelsHeaderTitle = findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString()
                initialSearchRoomCount = roomsCount
                initialSearchGuestcount = adultCount + childCount
                initialSearchCheckInDate = selectedOnWardDate.toString()
                initialSearchCheckOutDate = selectedReturnDate.toString()

                HotelsFirebaseAnalyticsTracker(mActivity).srpEditUpdateClick(mPreferencesManager, hotelsHeaderTitle?:"",sourceType!!,difSec)



                findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
                // Hands the form to the search presenter. navigateToSRP in this class is the view
                // callback that runs the resulting search.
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



                checkInDate = HotelConstants.getRequiredTimeFormat(selectedOnWardDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

                checkInDate = Constants.getPaymentDatetoString2("dd MMM", checkInDate)

                checkOutDate = HotelConstants.getRequiredTimeFormat(selectedReturnDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

                checkOutDate = Constants.getPaymentDatetoString2("dd MMM", checkOutDate)


                checkInAndcheckOutDates?.setText(checkInDate + "  -  " + checkOutDate)

                // At least one room is kept, and the application's stored list takes over when it
                // has entries.
                if (updatedRoomsList.size == 0) {
                    val room = Room(1, 0)
                    updatedRoomsList.add(room)
                }
                // Prefer the rooms list kept by the application, if any
                val mainApplicationContext: Application = mContext!!.applicationContext as Application
                val newRoomsList = mainApplicationContext.getGetAllRooms()
                if (newRoomsList != null && newRoomsList.size > 0) {
                    updatedRoomsList = newRoomsList

                }

                // Saves the new criteria. The flag makes onResume reset and rerun the search if it
                // still reads true, and updateHotelPriceRequest clears it.
                mPreferencesManager.setHotelAdultCount(adultCount)
                mPreferencesManager.setHotelChildCount(childCount)
                mPreferencesManager.setHotelRoomCount(updatedRoomsList.size)
                mPreferencesManager.setHotelGuestCount(guestCount)
                mPreferencesManager.setHotelCriteriaUpdate(true)
                val gsonSearch = Gson()
                val jsonSearch = gsonSearch.toJson(searchModel)
                mPreferencesManager.setHotelSearchModel(jsonSearch)
                preferencesManager?.setHotelCheckInDate(selectedOnWardDate.toString())
                preferencesManager?.setHotelCheckOutDate(selectedReturnDate.toString())


                val jsonRooms = gsonSearch.toJson(updatedRoomsList)
                mPreferencesManager.setRoomsList(jsonRooms.toString())

                // Clears the old filter selections, the five-star chip and the locally stored
                // price results, since they describe the previous search. insertHotelsItemsList
                // fills that table again as new pages arrive.
                selectedFilteredHashMap = HashMap()
                filteredhashmap = HashMap()
                enableFiveStarFilter(false)
                HotelSRPDAO(mContext!!).deleteHotelsResultsData()


            } else {
                findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
            }


        }
        // The search picker fragment is added over the frame layout and put on the back stack, so
        // Back removes it. Its choice arrives through hotelSelectCallBack.
        findViewById<AppCompatTextView>(R.id.hotel_Search).setOnClickListener {

            val fragment = HotelSearchFragment2()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            fragment.getHomeScreenData(hotelSelectCallBack)
            transaction.add(R.id.hotel_onboarding_frame_layout, fragment, "HotelSearchFragment")
            transaction.addToBackStack(null)
            transaction.commit()

        }

        findViewById<LinearLayout>(R.id.modify_dates_Layout).setOnClickListener {

            // isCalenderOpen stays true until the calendar reports calendarDismiss.
            if (!isCalenderOpen) {
                isCalenderOpen = true

                HotelsCalendarDialog(mContext!!, mActivity, calendarSelectedDateCallback, "RETURN", selectedOnWardDate!!, selectedReturnDate, "cheackInClicked", false, isCalenderOpen).setFragmentManager(supportFragmentManager)

            }
        }


        // The room picker gets its list from the same source as the update button and reports back
        // through roomsSelectingCallback.
        findViewById<RelativeLayout>(R.id.room_layout).setOnClickListener{

            if (updatedRoomsList.size == 0) {
                val room = Room(1, 0)
                updatedRoomsList.add(room)
            }
            // Prefer the rooms list kept by the application, if any
            val mainApplicationContext: Application = mContext!!.applicationContext as Application
            val newRoomsList = mainApplicationContext.getGetAllRooms()
            if (newRoomsList != null && newRoomsList.size > 0) {
                updatedRoomsList = newRoomsList
            }

            val fragment = HotelAddRoomFragment()
            val transaction = supportFragmentManager.beginTransaction()
            fragment.getRoomData(roomsSelectingCallback, updatedRoomsList)
            transaction.add(R.id.hotel_onboarding_frame_layout, fragment, "HotelAddRoomFragment")
            transaction.addToBackStack(null)
            transaction.commit()
        }



    }
    // Start Progress bar
    private fun startProgressBar() {
        // Fills the bar from a background thread in 150 steps of 300 ms, about 45 seconds. Each
        // step posts to handler because the view may only be changed on the UI thread.
        val t = Thread {
            while (progressValue < 150) {
                progressValue += 1

                handler.post { searchResultProgrss!!.progress = progressValue }
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
        t.start()
    }

    //------------------------------------------------------
    private fun callSearchHotelAirportBasedApiCall(hotelsJsonObjectData: String) {
        /* Check device network connection */
        if (AppUtils.isOnline(mContext)) {
            // Sends an airport-based search with the Python API version and stamps
            // srpResponseTime. When offline, a dialog offers a way back to the hotel home screen.
            val url = getString(R.string.api_searchHotel_airport_based) //airport baesd search
            srpResponseTime = Date()
            val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
            version = versionNumber
            hotelsSrpPresenter?.callSearchHotelAirportBased(
                hotelsJsonObjectData,
                httpConnectionManager,
                url,
                version
            )
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg)).findViewById<TextView>(R.id.tvHome).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
            }
        }
    }

    /**
     * Builds the price body from the airport request by dropping the identifier, language, paging
     * and IP keys. The rest of the request is kept.
     */
    private fun createHotelPricesJsonForHotelAirportBasedSearch(hotelsJsonObjectData: String) {
        hotelPriceJsonObject = JSONObject(hotelsJsonObjectData)

        hotelPriceJsonObject!!.remove("Identifier")
        hotelPriceJsonObject!!.remove("Lang")
        hotelPriceJsonObject!!.remove("limit")
        hotelPriceJsonObject!!.remove("skip")
        hotelPriceJsonObject!!.remove("userIPAddress")
    }

    /**
     * Sends one search page. The stored string is copied and given the current skip and limit, so
     * hotelsJsonObjectData itself is unchanged: with skip 2, the body carries skip 2 and limit 30.
     * When offline, the same dialog as the airport call appears.
     */
    private fun callSearchHotelsApiCall(hotelsJsonObjectData: String) {
        if (AppUtils.isOnline(mContext)) {
            val url = getString(R.string.api_searchHotel)
            srpResponseTime = Date()
            val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
            version = versionNumber
            val jo = JSONObject(hotelsJsonObjectData)
            jo.put("skip", skip)
            jo.put("limit", limit)
            hotelsSrpPresenter?.callSearchHotels(
                this,
                jo,
                httpConnectionManager,
                url,
                version
            )
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg)).findViewById<TextView>(R.id.tvHome).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
            }
        }
    }

    //-----------------------------Presenter View Callback Methods------------------------------------
    override fun hideProgress() {
        // The shimmer stays up while a sold-out hotel is shown, since the city search it started
        // is still loading.
        if (soldOutHotel == null)
            progressLlyt?.visibility = View.GONE

    }

    /**
     * Handles one search page. It logs a Facebook search event, shows the hotels, and then builds
     * and sends the price request for exactly these hotels. An empty page shows the no-results
     * layout and stops, since there is nothing to price.
     */
    override fun setSuccessResponse(result: ArrayList<Hotel>) {
        if (soldOutHotel == null)
            findViewById<View>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE

        hotelsSearchResults = result
        noOfHotels = noOfHotels + hotelsSearchResults.size
        if (hotelsSearchResults.size > 0) {
            val fbEventsLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            val eventParameters = Bundle()
            val checkindate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
            val checkoutdate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)
            // Codes are joined into a bracketed, quoted list: codes 11 and 12 give ["11" , "12"].
            var HotelKeys = ""
            for (i in hotelsSearchResults.indices) {
                HotelKeys = if (HotelKeys.isEmpty()) {
                    "[\"" + hotelsSearchResults[i].hotelCode + "\""
                } else {
                    HotelKeys + " , \"" + hotelsSearchResults[i].hotelCode + "\""
                }
            }
            HotelKeys = "$HotelKeys]"
            eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel")
            eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, HotelKeys)
            eventParameters.putString("fb_checkin_date", checkindate)
            eventParameters.putString("fb_checkout_date", checkoutdate)
            eventParameters.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
            eventParameters.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
            eventParameters.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)
            fbEventsLogger?.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, eventParameters)
            listView?.visibility = View.VISIBLE
            // The sold-out hotel goes in front of each new page.
            if (soldOutHotel != null) {
                hotelsSearchResults.add(0, soldOutHotel!!)
            }
            // Only the first page builds an adapter, with the priced flag false. Later pages keep
            // that adapter, and price responses update it through refreshingSRPResults.
            if (hotelsPriceResults.size == 0) {
                if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                    var srpVersion = "v1"
                    if (hotelSrp!!.getString("H_SRP_Version") != null) {
                        srpVersion = hotelSrp!!.getString("H_SRP_Version")
                    }
                    hotelsAdapterNew = HotelsAdapterNew2(
                        mContext,
                        hotelsSearchResults,
                        hotelPriceJsonObject,
                        false,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject,
                        srpVersion,
                        hotelSrp ?: JSONObject(),
                        hotelsHeaderTitle
                    )
                    listView?.adapter = hotelsAdapterNew
                } else {
                    hotelsAdapter = HotelsAdapter(
                        mContext,
                        hotelsSearchResults,
                        hotelPriceJsonObject,
                        false,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject
                    )
                    listView?.adapter = hotelsAdapter
                }
            }
            mPreferencesManager!!.isHotelSRPClicked = true
            listView!!.visibility = View.VISIBLE
            findViewById<View>(R.id.noresults_llyout).visibility = View.GONE
            val hotelTracking = HotelGoogleTracking()
            hotelTracking.noHotelsFoundTrackingForSrp(googleAnalyticsTracker, mPreferencesManager!!, "No")

        } else {
            val fbEventsLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            val eventParameters = Bundle()
            val checkindate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
            val checkoutdate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)
            eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel")
            eventParameters.putString("fb_checkin_date", checkindate)
            eventParameters.putString("fb_checkout_date", checkoutdate)
            eventParameters.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
            eventParameters.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
            eventParameters.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)
            fbEventsLogger?.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, eventParameters)
            // The values are read and discarded. getString throws JSONException when SearchId,
            // Lang or SourceType is missing.
            val jo = JSONObject(hotelsJsonObjectData!!)
            jo.getString("SearchId")
            jo.getString("Lang")
            jo.getString("SourceType")
            // Reading the stay dates fails fast if they were never set
            checkInDate
            checkOutDate
            val hotelTracking = HotelGoogleTracking()
            hotelTracking.noHotelsFoundTrackingForSrp(googleAnalyticsTracker, mPreferencesManager!!, "Yes")
            listView?.visibility = View.GONE
            findViewById<View>(R.id.noresults_llyout).visibility = View.VISIBLE
            hotelSrpEvent(true)
            val returnTime = Date()
            val seconds: Long = returnTime.time - srpResponseTime.time
            val sec = seconds / 1000
            hotelsAdapter?.settingFireBaseAttrValues(sec.toString(), "0")
            val hotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)
            hotelsFirebaseAnalyticsTracker.responseTimeHotelSRPScreen(
                mPreferencesManager!!, mPreferencesManager!!.searchedHotelCityName!!,
                this.sourceType!!, false, noOfHotels.toString(), noOfHotelsWithPrice.toString(), "0", sec.toString(), mContext!!
            )



        }
        // Nothing to price when the search returned no hotels
        if (result.isEmpty()) return
        // A fresh copy of the price template is made for each page. HotelCodes is added only when
        // sourceType is exactly "countries", and Identifier comes from the first hotel of the
        // page.
        val modifyJsonObject = JSONObject(hotelPricesStrData!!)
        val jo = JSONArray()
        for (hotelSearch in result) {
            jo.put(hotelSearch.hotelCode)
        }
        if (sourceType.equals("countries")) {
            modifyJsonObject.put("HotelCodes", jo)
        }

        modifyJsonObject.put("Currency", preferencesManager?.currencyType)
        modifyJsonObject.put("Identifier", result[0].identifier)

        // Kept for the adapters; callSearchHotelPricesApiCall then adds skip and limit to this
        // same object.
        hotelPriceJsonObject = modifyJsonObject
        //Call Api for Hotel SF PRICES
        callSearchHotelPricesApiCall(modifyJsonObject, result)

    }

    /**
     * Restarts the timer after a pause. If the criteria changed in preferences, the lists are
     * cleared, the price template is updated and the search runs again. Otherwise, a non-empty
     * sold-out code removes the first matching hotel from the adapter's list.
     */
    override fun onResume() {
        super.onResume()
        // onPause cancels the timer, so each resume starts a fresh 30-minute wait.
        if (timer == null) startTimer()

        if (preferencesManager!!.hotelCriteriaUpdate) {
            hotelCriteriaUpdate = true
            resetHotelSrp()
            updateHotelPriceRequest()
            init()
            // hotelsJsonObjectData is null until setClickEventsForViews reads the extras, so no
            // call goes out before then.
            hotelsJsonObjectData?.let {
                callSearchHotelsApiCall(it)
            }

        } else {
            if (mPreferencesManager.soldOutHotelCode.isNotEmpty()) {
                if (hotelSrp != null && (hotelSrp?.getBoolean("H_SRP_Test") ?: false)) {
                    val finalHotelList: ArrayList<Hotel>? =
                        hotelsAdapterNew?.getHotelList()

                    if (finalHotelList != null) {
                        val filteredList: ArrayList<Hotel> = ArrayList()
                        for (trips in finalHotelList) {
                            if (trips.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ) {

                                filteredList.add(trips)
                            }
                        }
                        if (filteredList.size > 0) {
                            // Only the first hotel with that code is removed before the adapter
                            // refreshes.
                            finalHotelList.remove(filteredList[0])
                            hotelsAdapterNew?.refreshingSRPResults(
                                finalHotelList,
                                hotelPriceJsonObject,
                                true,
                                true
                            )
                        }
                    }

                } else {
                    val finalHotelList: ArrayList<Hotel>? =
                        hotelsAdapter?.getHotelList()

                    if (finalHotelList != null) {
                        val filteredList: ArrayList<Hotel> = ArrayList()
                        for (trips in finalHotelList) {
                            if (trips.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ) {

                                filteredList.add(trips)
                            }
                        }
                        if (filteredList.size > 0) {
                            finalHotelList.remove(filteredList[0])
                            hotelsAdapter?.refreshingSRPResults(
                                finalHotelList,
                                hotelPriceJsonObject,
                                true,
                                true
                            )
                        }
                    }

                }

            }

        }
    }

    // Handles the hotel price responses: cheapest price, result lists, filters, analytics and sold-out handling.
    @Throws(JSONException::class)
    override fun setHotelPricesSuccessResponse(result: ArrayList<Hotel>, nextAvailabilityArray: JSONArray, soldOut: Boolean, cityID: String) {
        // A pending criteria update discards this response and clears the flag; nothing else in
        // the method runs.
        if (hotelCriteriaUpdate) {
            hotelCriteriaUpdate = false
            return
        }

        // The first hotel is sold out. Both request strings are rewritten to search its city
        // (SearchId becomes its cityId, SourceType becomes "Cities") and a new search page is
        // sent. The same placeholder of type 1 is appended twice before the new adapter refreshes,
        // and the sold-out hotel is remembered so later lists keep it first.
        if (result.size > 0 && result[0].hasSoldOut) {
            hasSoldOut = true
            hotelSoldOut()

            var locationObj = JSONObject(hotelsJsonObjectData)
            locationObj.put("SearchId", result[0].cityId)
            locationObj.put("SourceType", "Cities")
            hotelsJsonObjectData = locationObj.toString()

            locationObj = JSONObject(hotelPricesStrData)
            locationObj.put("SearchId", result[0].cityId)
            locationObj.put("SourceType", "Cities")
            hotelPricesStrData = locationObj.toString()
            callSearchHotelsApiCall(hotelsJsonObjectData!!)

            val hotel = Hotel()
            hotel.type = 1
            result.add(hotel)
            result.add(hotel)

            hotelsAdapterNew?.refreshingSRPResults(result, hotelPriceJsonObject, true, true)
            soldOutHotel = result[0]
            return
        } else {
            hasSoldOut = false
        }
        // Adds this page to the priced count.
        noOfHotelsWithPrice = noOfHotelsWithPrice + result.size

        // The seconds since the last search request are added to difSec.
        val endtime = Date()
        val diff: Long = endtime.getTime() - srpResponseTime.getTime()
        val diffSeconds: Long = diff / 1000
        difSec = difSec + diffSeconds
        if (result.size > 0) {
            // The cheapest price of this page is stored in preferences. Every hotel here needs a
            // non-null price for the !!.
            val hotelAllPriceList = ArrayList<Double>()
            for (hotel in result) {
                hotelAllPriceList.add((hotel.price!!))
            }
            hotelAllPriceList.sort()
            val cheapPrice = hotelAllPriceList[0]

            mPreferencesManager.hotelCheapPrice = cheapPrice.toFloat()
            System.out.println("cheap price---->>>>" + cheapPrice)

            FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel SRP")

            priceResultsLoaded = true
            isListHasResults = true
            if (hotelList == null) {
                hotelList = ArrayList<Hotel>()
            }
            // The page is added to both accumulated lists.
            hotelList?.addAll(result)
            hotelsPriceResults.addAll(result)
            // The sold-out hotel is put back at index 0 when hotelList does not already start with
            // a sold-out hotel.
            if (soldOutHotel != null  &&(hotelList != null && hotelList!!.size >= 0  && !hotelList!![0].hasSoldOut)) {
                hotelsPriceResults.add(0, (soldOutHotel)!!)
                hotelList!!.add(0, (soldOutHotel)!!)
                findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE
            }
            // The counts describe this page only, because the lookup starts a new
            // FilterHotelCount. It also sets isFreeBreakfast, which the breakfast grouping below
            // reads.
            filtersHotelCountLookup(result)
            // sortedBy orders all priced hotels by ascending price, and the first one that is not
            // sold out sets lowestPrice.
            val sortedPriceResults = hotelsPriceResults.sortedBy { it.price }

            if (sortedPriceResults.size > 0) {
                for (i in 0..sortedPriceResults.size - 1) {
                    if (!sortedPriceResults[i].hasSoldOut) {
                        lowestPrice = sortedPriceResults[i].price ?: 0.0
                        break
                    }
                }
            }
            if(!result.isNullOrEmpty()){
                HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!,true,noOfHotels.toString(),noOfHotelsWithPrice.toString(),lowestPrice.toString(),diffSeconds.toString(),mContext!!)
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            }else {
                HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!,false,noOfHotels.toString(),noOfHotelsWithPrice.toString(),"0",diffSeconds.toString(),mContext!!)
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                hotelSrpEvent(true)
            }
            // Filters hotelList with the current map. When nothing passes, all of hotelList is
            // used, and the current sort id then orders it.
            var filteredList = ArrayList<Hotel>()
            mContext?.run {
                hotelList?.let {
                    filteredList.addAll(HotelsUtil.filterHotels(this, it, filteredhashmap))
                    if (filteredList.size == 0) {
                        filteredList.addAll(it)
                    }
                }
            }
            var allHotels = ArrayList<Hotel>()
            allHotels.addAll(sortHotelResults(hotelsCurrentSortId, filteredList))

            // Free cancellation preference set: the filter map gains database_free_cancellation
            // ["0"] and keeps it. The matching hotels are read from the local table, mapped onto
            // hotelList and placed first, and the other priced hotels follow.
            if (mPreferencesManager!!.isFreeCancellationSelected) {
                val list = ArrayList<String>()
                list.add("0")
                filteredhashmap.put("database_free_cancellation", list)
                var hotelResults = ArrayList<Hotel>()
                val freeCancellationHotelList = HotelSRPDAO(mContext!!).getFilterHotelsResultsData(LinkedHashMap(filteredhashmap))
                if (freeCancellationHotelList != null && !freeCancellationHotelList.isEmpty()) {
                    hotelResults = com.app.rehlat.hotels.hotelSRP.utils.ParseHotelsResultsUtils().filteredHotelsList(freeCancellationHotelList, hotelList!!)
                }
                if (hotelResults.size > 0) {
                    listView?.visibility = View.VISIBLE
                    for (i in 0..hotelsPriceResults.size - 1) {
                        if (hotelResults.contains(hotelsPriceResults[i])) {
                            hotelsPriceResults[i].isExists = true
                        }
                    }
                    val newList = ArrayList<Hotel>()
                    for (i in 0..hotelsPriceResults.size - 1) {
                        if (!hotelsPriceResults[i].isExists) {
                            newList.add(hotelsPriceResults[i])
                        }
                    }
                    if (mPreferencesManager!!.isFreeBreakfastSelected) {
                        Collections.sort(hotelResults, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                        Collections.sort(newList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                    }
                    hotelResults.addAll(newList)
                    findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                    // Removes the first hotel whose code equals the saved sold-out code, ignoring
                    // case.
                    val hotelSoldoutList = ArrayList<Hotel>()
                    for (h in hotelResults) {
                        if(h.hotelCode.equals(
                                mPreferencesManager.soldOutHotelCode,
                                true
                            )
                        ){
                            hotelSoldoutList.add(h)
                        }
                    }
                    if(hotelSoldoutList.size > 0){
                        hotelResults.remove(hotelSoldoutList[0])
                    }
                    if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                        hotelsAdapterNew?.refreshingSRPResults(hotelResults, hotelPriceJsonObject, true, true)
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    }else{
                        hotelsAdapter?.refreshingSRPResults(hotelResults, hotelPriceJsonObject, true, true)
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    }
                    listView!!.visibility = View.VISIBLE

                    resultsForMap = result
                    if (result.size == originalSrpSize)
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                    else
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                    showNoPerpertyForFilterText(false)

                } else {
                    // No local matches. If this page counted any free-cancellation hotels, all
                    // priced hotels are split into those with it first and those without.
                    // Otherwise they are shown as they are, with the no-property message.
                    if (filterHotelCount.freeCancellation != 0) {
                        val fcList = ArrayList<Hotel>()
                        val allfcList = ArrayList<Hotel>()
                        for (i in 0..hotelsPriceResults.size - 1) {
                            if (!hotelsPriceResults[i].isFreecancellation) {
                                fcList.add(hotelsPriceResults[i])
                            } else {
                                allfcList.add(hotelsPriceResults[i])
                            }
                        }

                        if (mPreferencesManager!!.isFreeBreakfastSelected) {
                            Collections.sort(allfcList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                            Collections.sort(fcList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                        }

                        allfcList.addAll(fcList)
                        hotelResults.distinct().toList()
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                        val hotelSoldoutList = ArrayList<Hotel>()
                        for (h in allfcList) {
                            if(h.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            allfcList.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(allfcList, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(allfcList, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }

                        listView!!.visibility = View.VISIBLE


                        resultsForMap = result
                        if (result.size == originalSrpSize){
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                        }else{
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                        }
                        showNoPerpertyForFilterText(false)
                    } else {
                        resultsForMap = hotelsPriceResults
                        showNoPerpertyForFilterText(true)
                        var hotelSoldoutList = ArrayList<Hotel>()
                        for (h in hotelsPriceResults) {
                            if(h.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            hotelsPriceResults.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }

                        listView!!.visibility = View.VISIBLE
                    }
                }
            } else {
                // Free breakfast only: the same split by isFreeBreakfast, using the flags the
                // count lookup set.
                if (mPreferencesManager!!.isFreeBreakfastSelected) {
                    if (filterHotelCount.freeBreakfast != 0) {
                        val fbList = ArrayList<Hotel>()
                        val allfbList = ArrayList<Hotel>()
                        for (i in 0..hotelsPriceResults.size - 1) {
                            if (!hotelsPriceResults[i].isFreeBreakfast) {
                                fbList.add(hotelsPriceResults[i])
                            } else {
                                allfbList.add(hotelsPriceResults[i])
                            }
                        }
                        if (mPreferencesManager!!.isFreeBreakfastSelected) {
                            Collections.sort(allfbList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                            Collections.sort(fbList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                        }
                        allfbList.addAll(fbList)
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                        val hotelSoldoutList = ArrayList<Hotel>()
                        for (h in allfbList) {
                            if(h.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            allfbList.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(allfbList, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(allfbList, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }


                        listView!!.visibility = View.VISIBLE


                        resultsForMap = result
                        if (result.size == originalSrpSize){
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                        }else{
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                        }
                        showNoPerpertyForFilterText(false)
                    } else {
                        resultsForMap = hotelsPriceResults
                        showNoPerpertyForFilterText(true)
                        var hotelSoldoutList = ArrayList<Hotel>()
                        for (h in hotelsPriceResults) {
                            if(h.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            hotelsPriceResults.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }

                        listView!!.visibility = View.VISIBLE
                    }
                } else {
                    // No preference set: the filtered and sorted list is shown without the
                    // sold-out code, and the map uses it.
                    val hotelSoldoutList = ArrayList<Hotel>()
                    for (h in allHotels) {
                        if(h.hotelCode.equals(
                                mPreferencesManager.soldOutHotelCode,
                                true
                            )
                        ){
                            hotelSoldoutList.add(h)
                        }
                    }
                    if(hotelSoldoutList.size > 0){
                        allHotels.remove(hotelSoldoutList[0])
                    }


                    if(hotelSrp?.getBoolean("H_SRP_Test")==true){
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        hotelsAdapterNew?.refreshingSRPResults(allHotels, hotelPriceJsonObject, true, true)
                    }else{
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        hotelsAdapter?.refreshingSRPResults(allHotels, hotelPriceJsonObject, true, true)
                    }
                    resultsForMap = allHotels
                }
            }
            // This page is stored in the local table that the free-cancellation query reads.
            HotelSRPDAO(mContext!!).apply {
                try {
                    if (hotelsPriceResults != null) {

                        insertHotelsItemsList(result)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Moves to the next page: skip goes from 0 to 1 after the first page, so the next
            // search asks for the second block of 30.
            skip++

            hotelsJsonObjectData?.let {
                callSearchHotelsApiCall(it)
            }
            // The filters are shown once any prices exist.
            showFilters(true)
        } else {
            // An empty price page ends paging. With prices loaded, the final count is fixed in
            // originalSrpSize, the abandon card is written, the counts are rebuilt over all priced
            // hotels, and the search bar replaces the progress bar.
            if (hotelsPriceResults.size > 0){
                originalSrpSize = hotelsPriceResults.size
                createHotelSearchAbandonDc(hotelsPriceResults)
                filtersHotelCountLookup(hotelsPriceResults)
                showSearchAndEdit(true)
                hotelSrpEvent(false)
            }else if (soldOut && sourceType.equals("Hotels", true)) {
                hasSoldOut = true
                hotelSoldOut()
                var locationObj = JSONObject(hotelsJsonObjectData)
                locationObj.put("SearchId", cityID.toInt())
                locationObj.put("SourceType", "Cities")
                hotelsJsonObjectData = locationObj.toString()

                locationObj = JSONObject(hotelPricesStrData)
                locationObj.put("SearchId", cityID.toInt())
                locationObj.put("SourceType", "Cities")
                hotelPricesStrData = locationObj.toString()
                callSearchHotelsApiCall(hotelsJsonObjectData!!)

                val allHotelAvalablityDate = ArrayList<NextAvailability>()

                for (i in 0..nextAvailabilityArray.length() - 1) {
                    val obj = nextAvailabilityArray.getJSONObject(i)
                    allHotelAvalablityDate.add(Gson().fromJson(obj.toString(), NextAvailability::class.java))
                }


                // The first search result must exist here.
                hotelsSearchResults[0].hasSoldOut = hasSoldOut
                hotelsSearchResults[0].nextAvailabilityList.addAll(allHotelAvalablityDate)
                val hotel = Hotel()
                hotel.type = 1
                hotelsSearchResults.add(hotel)
                hotelsSearchResults.add(hotel)


                hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, true, true)
                soldOutHotel = hotelsSearchResults[0]
                HotelsFirebaseAnalyticsTracker(mActivity).srpHotelSouldOutDateSelect(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!)
                sourceType = "Cities"


            } else {
                // No prices at all. The unpriced search results are shown with both flags false,
                // and the progress bar is hidden.
                if(soldOutHotel==null){
                    val endtime = Date()
                    val diff: Long = endtime.getTime() - srpResponseTime.getTime()
                    var seconds: Long = diff / 1000
                    isListHasResults  = false

                    if(hotelsSearchResults.size > 0){
                        HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!,true,noOfHotels.toString(),noOfHotelsWithPrice.toString(),"0",seconds.toString(),mContext!!)
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                    }else{
                        HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!,false,noOfHotels.toString(),noOfHotelsWithPrice.toString(),"0",seconds.toString(),mContext!!)
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                        hotelSrpEvent(true)
                    }
                    if (soldOutHotel != null) {

                        result.add(0,(soldOutHotel)!!)
                        findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE

                    }
                    filtersHotelCountLookup(result)

                    if(hotelSrp?.getBoolean("H_SRP_Test")==true){
                        hotelsAdapterNew?.settingFireBaseAttrValues(seconds.toString(), "0")
                        hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, false, false)
                    }else{
                        hotelsAdapter?.settingFireBaseAttrValues(seconds.toString(), "0")
                        hotelsAdapter?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, false, false)
                    }
                    showSearchResultProgress(false)
                }else{
                    // After a sold-out switch that yields no prices, only the sold-out hotel is
                    // shown.
                    hotelsSearchResults.clear()
                    hotelsSearchResults.add(soldOutHotel!!)

                    hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, true, true)
                }

            }
        }
        // Reset on every path that reaches the end of the method; the early returns keep the
        // amenity list.
        amenitiesListAll = java.util.ArrayList<PopularAmenity>()
    }

    /**
     * Shows the hotels found for the search, or the no-results view when there are none
     * @param result
     */
    override fun setAirportBasedSuccessResponse(result: ArrayList<Hotel>) {

        // Handles an airport search. The city name of the first hotel becomes the header, a
        // Facebook search event is logged, and a new adapter is built; an empty response shows the
        // no-results layout.
        if(soldOutHotel == null){
            findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE
        }
        hotelsSearchResults = result
        // Unlike setSuccessResponse, the count is replaced here instead of being added to.
        noOfHotels = hotelsSearchResults.size
        if(hotelsSearchResults.size > 0) {

            headerTitleTextView?.text = hotelsSearchResults.get(0).cityName

            hotelsHeaderTitle = hotelsSearchResults.get(0).cityName


            val fbLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            var param = Bundle()
            val checkInDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckInDate())
            val checkOutDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckOutDate())
            // Hotel codes as a quoted, comma separated list in brackets
            var hotelCodes : String = ""
            // contentId is rebuilt on each pass with the closing bracket, so after the loop it
            // holds the full list.
            var contentId = ""
            for (i in hotelsSearchResults.indices){
                hotelCodes = if (hotelCodes.isEmpty()) "[\""+ hotelsSearchResults.get(i).hotelCode +"\""
                        else hotelCodes + " , \""+hotelsSearchResults.get(i).hotelCode+"\""
                contentId = hotelCodes +"]"
            }

            param.putString("fb_content_type", "hotel")
            param.putString("fb_content_id",contentId)
            param.putString("fb_checkin_date", checkInDateFB)
            param.putString("fb_checkout_date", checkOutDateFB)
            param.putString("fb_city", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_region", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_country", mPreferencesManager!!.getSearchedHotelCountryName())
            param.putInt("fb_num_adults", mPreferencesManager!!.getHotelAdultCount())
            param.putInt("fb_num_children", mPreferencesManager!!.getHotelChildCount())
            fbLogger?.logEvent("fb_mobile_search", param)

            listView?.visibility = View.VISIBLE

            if(soldOutHotel != null) hotelsSearchResults.add(0, soldOutHotel!!)


            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                val SRPVersionNumber = hotelSrp?.getString("H_SRP_Version")?:"v1"
                val srpConfigJsonObject = hotelSrp?: JSONObject()
                hotelsAdapterNew = HotelsAdapterNew2(mContext, hotelsSearchResults, hotelPriceJsonObject, false,
                    sourceType, updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject,
                    SRPVersionNumber, srpConfigJsonObject, hotelsHeaderTitle)

                listView?.adapter = hotelsAdapterNew
            }
            else{
                hotelsAdapter = HotelsAdapter(mContext, hotelsSearchResults, hotelPriceJsonObject, false,
                sourceType, updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject)

                listView?.adapter = hotelsAdapter
            }

            listView!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            HotelGoogleTracking().noHotelsFoundTrackingForSrp(googleAnalyticsTracker,mPreferencesManager,"No")

        }else {

            val fbLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            var param = Bundle()

            val checkInDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckInDate())
            val checkOutDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckOutDate())

            param.putString("fb_content_type", "hotel")
            param.putString("fb_checkin_date", checkInDateFB)
            param.putString("fb_checkout_date", checkOutDateFB)
            param.putString("fb_city", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_region", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_country", mPreferencesManager!!.getSearchedHotelCountryName())
            param.putInt("fb_num_adults", mPreferencesManager!!.getHotelAdultCount())
            param.putInt("fb_num_children", mPreferencesManager!!.getHotelChildCount())
            fbLogger?.logEvent("fb_mobile_search", param)

            // The values are read and discarded; a missing key throws JSONException.
            val jsonObjectData = JSONObject(hotelsJsonObjectData)
            val searchId = jsonObjectData.getString("SearchId")
            val language = jsonObjectData.getString("Lang")
            val version = jsonObjectData.getString("SourceType")
            // The search dates must have been set before results arrive
            val checkIn = checkInDate
            val checkOut = checkOutDate

            HotelGoogleTracking().noHotelsFoundTrackingForSrp(googleAnalyticsTracker,mPreferencesManager,"Yes")

            listView?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE

            hotelSrpEvent(true)

            val date = Date()
            val difmil = date.time - srpResponseTime.time
            // This local difSec shadows the field, so the accumulated total is unchanged.
            val difSec = difmil/1000

            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(),"0")

            val tracker = HotelsFirebaseAnalyticsTracker(mActivity)

            tracker.responseTimeHotelSRPScreen(mPreferencesManager, mPreferencesManager!!.getSearchedHotelCityName()!!,
                sourceType!!, false, noOfHotels.toString(), noOfHotelsWithPrice.toString(),
                "0", difSec.toString(),mContext!!)

        }

        // Both the found and the empty path end with a refresh of the current adapter flagged
        // true, true.
        if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {

            hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject,true , true)
        }else{
            hotelsAdapter?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject,true , true)
        }
    }

    /**
     * Invoking the search hotel price API for post data to call price commonRequest
     * @param hotelPricesJsonObjectData
     * @param result
     */
    @Throws(JSONException::class)
    private fun callSearchHotelPricesApiCall(hotelPricesJsonObjectData: JSONObject, result: ArrayList<Hotel>) {

        // Sends the price request for one page. When offline, it only shows a message, without the
        // home button handler that the search calls attach.
        if (AppUtils.isOnline(mContext)) {
            val searchHotelPricesApiCall = getString(R.string.api_searchHotelPrices)
            var version = ConfigUtils.getPythonVersionNumber(mContext)
            this.version = version
            // skip and limit are put into the passed object itself, which setSuccessResponse has
            // already stored as hotelPriceJsonObject.
            hotelPricesJsonObjectData.put("skip", skip)
            hotelPricesJsonObjectData.put("limit", limit)
            hotelsSrpPresenter?.callSearcchHotelsPrice(this@SearchResultsActivity, hotelPricesJsonObjectData,
                httpConnectionManager,
                searchHotelPricesApiCall, version,result)

        } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))

        }
    }

    /**
     * Server providing an error in the fetching hotel search results
     * @param errorString
     */
    @Throws(JSONException::class)
    override fun setErrorResponse(errorString: String) {
        // A search error shows the no-results screen only when no prices have arrived yet. With
        // prices already loaded, the filters are shown and the current list stays. The request
        // body must contain City, Lang and SourceType, or getString throws.
        if(hotelsPriceResults.size == 0){
            HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(getString(R.string.api_searchHotel),errorString)

            progressLlyt?.visibility = View.GONE
            val jsonObjectData = JSONObject(hotelsJsonObjectData)
            val city = jsonObjectData.getString("City")
            val language = jsonObjectData.getString("Lang")
            val version = jsonObjectData.getString("SourceType")
            // The search dates must have been set before the search was made
            val checkIn = checkInDate
            val checkOut = checkOutDate

            HotelGoogleTracking().noHotelsFoundTrackingForSrp(googleAnalyticsTracker,mPreferencesManager,"Yes")

            listView?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE

            hotelSrpEvent(true)

            val date = Date()
            val difmil = date.time - srpResponseTime.time
            val difSec = difmil/1000

            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(),"0")

            val tracker = HotelsFirebaseAnalyticsTracker(mActivity)

            tracker.responseTimeHotelSRPScreen(mPreferencesManager, mPreferencesManager!!.getSearchedHotelCityName(),
                sourceType, false, noOfHotels.toString(), noOfHotelsWithPrice.toString(),
                "0", difSec.toString(),mContext!!)

        }else{
            showFilters(true)
        }
    }

    /**
     * Sends the results summary to Firebase and WebEngage. It includes the cheapest price among
     * hotels that are not sold out (0 when there are none), the accumulated difSec, guest counts
     * from searchModel and the number of priced hotels. Nothing is sent without a context.
     */
    private fun hotelSrpEvent(noHotelSFound : Boolean) {
        mContext?.let {
            var price : Double = 0.0
            val hotelsLst = hotelsPriceResults.sortedBy { hotel -> hotel.price }
            if(hotelsLst.size > 0) {
                // Lowest price among the hotels that are not sold out
                for (hotel in hotelsLst) {
                    if (!hotel.hasSoldOut) {
                        price = hotel.price ?: 0.0
                        break
                    }
                }
            }
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName?:"")
            bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType?:"")
            bundle.putString(FirebaseConstants.CHECK_IN_DATE,HotelConstants.getRequiredTimeFormat(searchModel.checkInDate , "EEE MMM dd HH:mm:ss Z yyyy" ,"yyyy-MM-dd"))
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE,HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate ,"EEE MMM dd HH:mm:ss Z yyyy" ,"yyyy-MM-dd"))
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, searchModel.roomCount)
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            bundle.putLong(FirebaseConstants.RES_TIME, difSec)
            bundle.putBoolean(FirebaseConstants.NO_HOTEL_FOUND, noHotelSFound)
            bundle.putFloat(FirebaseConstants.LOWEST_SRP_PRICE,price.toFloat())
            bundle.putInt(FirebaseConstants.NUMBER_OF_RESULTS,hotelsPriceResults.size)
            CommonFirebaseEventTracker.hotelSrp(it,bundle,mPreferencesManager)

            HotelWebengageEventsTracking.hotelSRPWebengageEvent(mPreferencesManager,noOfHotels.toString(),noOfHotelsWithPrice.toString())
        }
    }

    /**
     * Logs a sold-out event with the supplier, error message and identifier from preferences, plus
     * the common search data.
     */
    private fun hotelSoldOut() {
        if (mContext != null && mPreferencesManager != null) {
            val preferencesManager: PreferencesManager = mPreferencesManager
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.SCREEN, FirebaseConstants.SRP)
            bundle.putString(
                FirebaseConstants.SUPPLIER_ID,
                preferencesManager.deeplinkHotelSupplier
            )
            bundle.putString(FirebaseConstants.ADDONS_COUPON, "")
            bundle.putString(
                FirebaseConstants.ERROR_MESSAGE,
                preferencesManager.hotelErrorMessage
            )
            bundle.putString(
                FirebaseConstants.API_FAILURE_IDENTIFIER,
                preferencesManager
                    .hotelSRPIdentifier
            )
            addCommonDataForFireStoreEvents(bundle)
            CommonFirebaseEventTracker.hotelSoldOut(mContext!!, bundle, preferencesManager)
        }
    }

    /**
     * Adds the dates as yyyy-MM-dd, left empty when the stored date is empty. It also adds the
     * room and guest counts, the city and country from the application's search model, and the
     * user's mail when logged in or "guest" otherwise.
     */
    private fun addCommonDataForFireStoreEvents(bundle: Bundle) {
        val preferencesManager: PreferencesManager? = mPreferencesManager
        if (preferencesManager != null) {
            var checkinDate = ""
            var checkoutDate = ""
            if (preferencesManager.hotelCheckInDate.length > 0) checkinDate =
                HotelConstants.getRequiredTimeFormat(
                    preferencesManager.hotelCheckInDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            if (preferencesManager.hotelCheckOutDate.length > 0) checkoutDate =
                HotelConstants.getRequiredTimeFormat(
                    preferencesManager.hotelCheckOutDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            bundle.putString(FirebaseConstants.CHECK_IN_DATE, checkinDate)
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE, checkoutDate)
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, preferencesManager.hotelRoomCount)
            bundle.putInt(
                FirebaseConstants.NUMBERS_OF_GUESTS,
                preferencesManager.hotelAdultCount + preferencesManager.hotelChildCount
            )
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, preferencesManager.hotelAdultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, preferencesManager.hotelChildCount)
            bundle.putString(FirebaseConstants.HOTEL_NAME, "")
            bundle.putString(FirebaseConstants.HOTEL_CODE, "")
            bundle.putString(
                FirebaseConstants.HOTEL_CITY,
                (mContext?.getApplicationContext() as com.app.rehlat.common.ui.Application).hotelSearchModel.cityName
            )
            bundle.putString(
                FirebaseConstants.HOTEL_COUNTRY,
                (mContext?.getApplicationContext() as com.app.rehlat.common.ui.Application).hotelSearchModel.country
            )
            bundle.putString(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelSRPIdentifier
            )
            var emailId = "Guest".lowercase()
            if (preferencesManager.userLoginStatus) {
                emailId = preferencesManager.getProfileUserMail()
            }
            bundle.putString(FirebaseConstants.EMAIL_ID, emailId)
        }
    }

    /**
     * Hides the filters and the search bar, which shows the progress bar again. Without any
     * prices, the unpriced search results stay visible through a refresh flagged false; with
     * prices loaded, a network message appears.
     */
    @Throws(JSONException::class)
    override fun setHotelPricesErrorResponse(errorString: String) {
        if (progressLlyt != null) progressLlyt!!.visibility = View.GONE

        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            getString(R.string.api_searchHotelPrices),
            errorString
        )
        showFilters(false)
        showSearchAndEdit(false)
        // The no-results choice follows whether the last search page had hotels.
        if (hotelsSearchResults.size > 0) {
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            hotelSrpEvent(false)
        } else {
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
            hotelSrpEvent(true)
        }
        if (hotelsPriceResults.size == 0) {
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                hotelsAdapterNew?.settingFireBaseAttrValues("0", "0")
                hotelsAdapterNew?.refreshingSRPResults(
                    hotelsSearchResults,
                    hotelPriceJsonObject,
                    false,
                    false
                )
            } else {
                hotelsAdapter?.settingFireBaseAttrValues("0", "0")
                hotelsAdapter?.refreshingSRPResults(
                    hotelsSearchResults,
                    hotelPriceJsonObject,
                    false,
                    false
                )
            }
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }


    /**
     * Returns the handler that filter dialogs reply to.
     */
    fun getHotelsSelectingCallback(): CallBackUtils.HotelSelectingCallBack {
        return this.hotelsSelectingCallback
    }

    /**
     * Replacing the callback changes where later filter dialogs send their results.
     */
    fun setHotelsSelectingCallback(hotelSelectingCallBack: CallBackUtils.HotelSelectingCallBack) {
        this.hotelsSelectingCallback = hotelSelectingCallBack
    }


    /**
     * Wires the sort, map and filter buttons. hotelsPriceResults is declared non-null, so the
     * branch that attaches the filter click handler is the one that runs.
     */
    private fun initBottomFilter() {
        val international_filterCheckbox =
            findViewById<CheckBox>(R.id.international_filterFabIcon)
        val mapCheckBox = findViewById<CheckBox>(R.id.mapCheckBox)
        val sortPriceCheckBox = findViewById<CheckBox>(R.id.priceCheckBox)

        setPriceCheckboxClickevent(international_filterCheckbox, mapCheckBox, sortPriceCheckBox)
        // The map switch shows resultsForMap as cards in a pager over the map, with one marker
        // per hotel once the map is ready; unchecking it brings the list back.
        mapCheckBox.setOnCheckedChangeListener { _, isChecked ->
            listView?.visibility = if (isChecked) View.GONE else View.VISIBLE
            findViewById<RelativeLayout>(R.id.hotelsMapLayout).visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                findViewById<ViewPager>(R.id.hotelsMapViewPager).adapter = HotelsMapPagerAdapter(this, mActivity, resultsForMap,
                        hotelPriceJsonObject.toString(), isListHasResults, hotelsHeaderTitle!!, sourceType!!)
                (supportFragmentManager.findFragmentById(R.id.hotelsMapFragment) as SupportMapFragment).getMapAsync { googleMap ->
                    googleMap.clear()
                    googleMap.setInfoWindowAdapter(CustomInfoWindowGoogleMap(this))
                    for (hotel in resultsForMap) {
                        // Latitude and longitude must be non-null. Each marker's tag holds its
                        // hotel.
                        googleMap.addMarker(MarkerOptions().position(LatLng(hotel.latitude!!.toDouble(), hotel.longitude!!.toDouble())))?.tag = hotel
                    }
                    resultsForMap.firstOrNull()?.let {
                        // The camera centres on the first hotel at zoom 12.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble()), 12f))
                    }
                }
            }
        }

        if (hotelsPriceResults == null) {
            international_filterCheckbox.setBackgroundColor(
                resources.getColor(R.color.line_color)
            )
        } else {
            setFilterCheckboxClickevent(
                international_filterCheckbox,
                mapCheckBox, sortPriceCheckBox
            )
        }
    }

    /**
     * Reads the search from the intent extras and starts it. Airport data is used only when its
     * flag is set; otherwise the regular request runs, and when there is neither, a no-results
     * screen appears. It is called from the remote config listener.
     */
    private fun setClickEventsForViews() {
        if (intent != null && intent.getExtras() != null) {
            val bundle = intent.getExtras()
            this.hotelsJsonObjectData = bundle!!.getString("hotel_json_data")
            this.hotelPricesStrData = bundle.getString("hotel_prices_json_data")
            sourceType = bundle.getString("hotel_source_type")
            hotelsHeaderTitle = bundle.getString("selected_hotel_name")
            val model =
                Gson().fromJson<SearchModel?>(
                    bundle.getString("search_model"),
                    SearchModel::class.java
                )
            // The model is also stored on the application, where addCommonDataForFireStoreEvents
            // reads its city and country.
            if (model != null) {
                searchModel = model
                (getApplicationContext() as com.app.rehlat.common.ui.Application).hotelSearchModel =
                    model
            }
            this.comingFromMap = bundle.getBoolean("comingfrommap", false)

            hotelsSrpPresenter = HotelSRPPresenterImpl(
                this, HotelSRPInteractorImpl(), sourceType,
                hotelsHeaderTitle
            )
            // Airport based search data is only read when the flag is set; otherwise the regular search runs
            val airportBasedSearchData =
                if (bundle.getBoolean("searchHotelAirportBasedFlag")) bundle.getString("searchHotelAirportBased") else null
            // An airport search sets sourceType to "Airport", sends the airport request, and
            // builds the price body from the same data.
            if (airportBasedSearchData != null && airportBasedSearchData.length > 0) {
                sourceType = "Airport"
                hotelsJsonObjectData = bundle.getString("searchHotelAirportBased")
                callSearchHotelAirportBasedApiCall(bundle.getString("searchHotelAirportBased")!!)
                createHotelPricesJsonForHotelAirportBasedSearch(
                    bundle.getString(
                        "searchHotelAirportBased"
                    )!!
                )
            } else if (hotelsJsonObjectData != null) {
                callSearchHotelsApiCall(hotelsJsonObjectData!!)
            } else {
                hideProgress()
                if (listView != null) {
                    listView!!.visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                hotelSrpEvent(true)
            }
        }

        if (headerTitleTextView != null) headerTitleTextView!!.text = hotelsHeaderTitle
        // The header is saved to preferences for other screens.
        preferencesManager!!.hotelHeaderTitle = hotelsHeaderTitle

        findViewById<ImageView>(R.id.back_imageview).setOnClickListener { onBackPressed() }
    }

    /**
     * The filter button opens HotelFiltersDialog only once hotelList exists. The dialog gets all
     * priced hotels, the previous selections, the counts and searchModel, and replies through
     * hotelsSelectingCallback.
     */
    private fun setFilterCheckboxClickevent(
        international_filterCheckbox: CheckBox, mapCheckBox: CheckBox?,
        sortPriceCheckBox: CheckBox
    ) {
        findViewById<TextView>(R.id.hotelSrpFilters).setOnClickListener { view ->
            findViewById<ListView>(R.id.hotels_listview).visibility = View.VISIBLE
            if (hotelList != null) {
                HotelsFirebaseAnalyticsTracker(mActivity).srpFilterCTA(
                    mPreferencesManager,
                    hotelsHeaderTitle!!, sourceType!!
                )
                HotelFiltersDialog(
                    this@SearchResultsActivity,
                    mActivity,
                    hotelsPriceResults,
                    hotelsSelectingCallback,
                    selectedFilteredHashMap,
                    initialSelectedString,
                    hotelsHeaderTitle!!,
                    sourceType!!, filterHotelCount, difSec, amenitiesListAll, searchModel
                )
            } else {
                Toast.makeText(mContext, "Prices Yet to loaded", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The sort button toggles the panel and its dimmed backdrop. The panel opens only once
     * hotelList exists, with the saved position shown as selected, and a tap on the backdrop
     * closes both.
     */
    private fun setPriceCheckboxClickevent(international_filterCheckbox: CheckBox, mapCheckBox: CheckBox, sortPriceCheckBox: CheckBox) {

        findViewById<View>(R.id.filterBackgroundLayout).setOnClickListener {
            findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE
            findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.hotelSrpSort).setOnClickListener {

            /*Analytics events for the price sort click*/
            HotelsFirebaseAnalyticsTracker(mActivity).sRPFilters(mPreferencesManager, hotelsHeaderTitle!!,
                    sourceType!!, "Price_Sort", mContext!!)
            HotelsFirebaseAnalyticsTracker(mActivity).srpSortClick(mPreferencesManager, hotelsHeaderTitle!!,
                    sourceType!!)
            if (findViewById<LinearLayout>(R.id.sortLayout).visibility == View.GONE) {
                if (hotelList != null) {
                    val mlayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.hotelSortRecyclerView).layoutManager = mlayoutManager
                    val hotelPricesSortingAdapter = HotelPricesSortingAdapter(mContext!!, sortingArray!!, sortingCallback, sortingSelectedPosition)
                    findViewById<RecyclerView>(R.id.hotelSortRecyclerView).adapter = hotelPricesSortingAdapter

                    val animationShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
                    findViewById<LinearLayout>(R.id.sortLayout).startAnimation(animationShow)

                    findViewById<LinearLayout>(R.id.sortLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.filterBackgroundLayout).visibility = View.VISIBLE
                } else {
                    Toast.makeText(mContext, "Results Yet to load", Toast.LENGTH_LONG).show()
                }
            } else {
                findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE
                findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
            }
        }
    }


    /**
     * Parses the saved rooms JSON array into Room objects. Counts arrive as strings and are
     * converted with toInt, which throws for text that is not a number. Each room gets three child
     * age lists of 13 entries, ages 0 to 12, none selected. An empty string gives an empty list.
     */
    @Throws(JSONException::class)
    private fun getSelectedRoomList(hotelsJsonObjectData: String): ArrayList<Room> {

        var rooms = ArrayList<Room>()


        if (hotelsJsonObjectData.length != 0) {
            var roomsobject: JSONObject? = null

            val roomsjson = JSONArray(hotelsJsonObjectData)

            val numberOffRooms = roomsjson.length()
            for (j in 0 until numberOffRooms) {
                var room_adultsQuantity: Room
                room_adultsQuantity = Room()
                roomsobject = roomsjson.getJSONObject(j)

                room_adultsQuantity.firsChildAgeList = ArrayList()
                room_adultsQuantity.secondChildAgeList = ArrayList()
                room_adultsQuantity.thirdChildAgeList = ArrayList()


                val mAdultCount = roomsobject.getString("adultCount")
                val mChildCount = roomsobject.getString("childCount")
                val mFilledAdultCount = roomsobject.getString("filledAdultCount")
                val mFilledChildCount = roomsobject.getString("filledChildCount")


                room_adultsQuantity.adultCount = mAdultCount.toInt()
                room_adultsQuantity.childCount = mChildCount.toInt()
                room_adultsQuantity.filledAdultCount = mFilledAdultCount.toInt()
                room_adultsQuantity.filledChildCount = mFilledChildCount.toInt()

                for (d in 0..12) {
                    room_adultsQuantity.firsChildAgeList.add(Age(d, false))
                }
                for (d in 0..12) {
                    room_adultsQuantity.secondChildAgeList.add(Age(d, false))
                }
                for (d in 0..12) {
                    room_adultsQuantity.thirdChildAgeList.add(Age(d, false))
                }
                rooms.add(room_adultsQuantity)
            }
        }
        return rooms
    }


    /**
     * Schedules the refresh prompt 30 minutes out and every 30 minutes after that. A cancelled
     * Timer cannot take new tasks, so a null timer is replaced first. Exceptions are printed and
     * otherwise ignored.
     */
    private fun startTimer() {
        //set a new Timer
        try {
            if (timer == null) {
                timer = Timer()
            }

            //initialize the TimerTask's job
            initializeTimerTask()
            // first run and repeat every 30 minutes
            timer?.schedule(timerTask, 1800000L, 1800000L)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

    }


    /**
     * Builds a new TimerTask each time, since a task that has been scheduled cannot be scheduled
     * again.
     */
    private fun initializeTimerTask() {
        try {
            timerTask = object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's thread and posts to handler, so the dialog
                    // opens on the UI thread. The open flag keeps a second prompt from stacking on
                    // the first.
                    handler.post {
                        if (!isRefreshDialogOpen) {
                            isRefreshDialogOpen =true
                            refreshingAlertDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds a session timeout dialog that cannot be cancelled, with a refresh button and no close
     * button. Refresh clears the open flag and resends the search with the current skip, without
     * clearing the lists.
     */
    private fun refreshingAlertDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.setCanceledOnTouchOutside(false)
        val layout_dialog = dialog.findViewById<View>(R.id.topLayout) as LinearLayout
        layout_dialog.animation = animation
        dialog.setCancelable(false)
        val refreshMsg = dialog.findViewById<View>(R.id.refreshMessage) as TextView
        refreshMsg.text = mContext?.getString(R.string.session_time_out)
        if (dialog.isShowing)
            dialog.dismiss()

        /*Set image, button name and click listener for the refresh button*/
        val hotelImage = dialog.findViewById<View>(R.id.addHotelImage) as ImageView
        hotelImage.setImageResource(R.drawable.ic_timeout_alert)
            val refreshBtn = dialog.findViewById<View>(R.id.refresh_button) as TextView
        refreshBtn.text = getString(R.string.refresh)
        refreshBtn.visibility = View.VISIBLE
        refreshBtn.setOnClickListener {

            isRefreshDialogOpen = false
            //call srp api after refresh time
            if (hotelsJsonObjectData != null) {
                callSearchHotelsApiCall(hotelsJsonObjectData!!)
            }
            AppUtils.closingDailogAnim(dialog, layout_dialog, mContext)
        }
        /*Hide the close button*/
        val closed = dialog.findViewById<View>(R.id.close_button)
        closed.visibility = View.GONE
        // The dialog is not shown while the activity is finishing.
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }

    /**
     * Stops the refresh timer while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        stopTimerTask()
    }


    /**
     * Cancels the timer here as well, so onResume always finds it null after a pause and schedules
     * afresh.
     */
    override fun onPause() {
        super.onPause()
        stopTimerTask()
    }

    /**
     * Cancels and drops the timer, so the next onResume builds a new one.
     */
    fun stopTimerTask() {
        timer?.cancel()
        timer = null
    }


    /**
     * Back first closes the modify panel. Only when the panel is hidden does the activity handle
     * Back as usual, whatever the preference value.
     */
    override fun onBackPressed() {
        if (findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
        } else {
            if (mPreferencesManager!!.comingFromNewOnboarding) {
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }

    }

    /**
     * Redraws all priced hotels with a new adapter, or shows the no-results screen when none are
     * priced.
     */
    @Throws(JSONException::class)
    fun loadingSrpWithWithoutFilter() {
        if (hotelsPriceResults.size > 0) {
            if (listView != null) {
                listView!!.visibility = View.VISIBLE
            }

            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE

            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                // H_SRP_Version must be present; getString throws JSONException otherwise.
                var srpVersion = "v1"
                if (hotelSrp != null) {
                    srpVersion = hotelSrp!!.getString("H_SRP_Version")
                }
                val hotelSrpJson = hotelSrp ?: JSONObject()
                hotelsAdapterNew = HotelsAdapterNew2(mContext, hotelsPriceResults, hotelPriceJsonObject, true, sourceType,
                        updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject, srpVersion, hotelSrpJson, hotelsHeaderTitle)

                listView!!.adapter = hotelsAdapterNew
                listView!!.visibility = View.VISIBLE
                if (hotelsAdapterNew != null) {
                    hotelsAdapterNew!!.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                }
            } else {
                hotelsAdapter = HotelsAdapter(mContext, hotelsPriceResults, hotelPriceJsonObject, true, sourceType,
                        updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject)
                listView!!.adapter = hotelsAdapter
                if (hotelsAdapter != null) {
                    hotelsAdapter!!.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                }
            }

            listView!!.visibility = View.VISIBLE
        } else {
            if (listView != null) {
                listView!!.visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
            hotelSrpEvent(true)
        }
    }

    fun getFilterNoResultsCallback(): FilterNoResultsCallback {
        return filterNoResultsCallback
    }

    /**
     * Shows the validation message from the search presenter as a toast.
     */
    override fun hotelNameError(error: String) {
        Toast.makeText(mContext, "Please select $error", Toast.LENGTH_LONG).show()
    }

    /**
     * Runs the search produced by the modify panel. Both request strings are replaced, the lists
     * and paging are reset, the price template is updated with the saved dates and rooms, and the
     * search is sent.
     */
    override fun navigateToSRP(
        jsonCityData: String,
        jsonCountrieData: String,
        sourceType: String?
    ) {
        if (jsonCityData != null) {
            hotelsJsonObjectData = jsonCityData
            hotelPricesStrData = jsonCountrieData
            resetHotelSrp()
            updateHotelPriceRequest()
            callSearchHotelsApiCall(hotelsJsonObjectData!!)
            if(searchModel!=null){
                searchModel.searchHotelJsonReq = jsonCityData
                searchModel.searchHotelPriceJsonReq = jsonCountrieData!!
                searchModel.adultCount = adultCount
                searchModel.childrenCount = childCount
                searchModel.guestCount = guestCount
                searchModel.hotelSearchReq = jsonCityData
                searchModel.hotelSearchPriceReq = jsonCountrieData!!
                searchModel.sourceType = sourceType
                searchModel.hotelSelectedTitle = findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString()
                // The search model receives the new requests and counts, with the dates as
                // Date.toString() text, and is saved as JSON through AppUtil and in preferences.
                searchModel.checkInDate = "" + selectedOnWardDate
                searchModel.checkOutDate = "" + selectedReturnDate
                val objSearchModel = Gson().toJson(searchModel)
                objSearchModel?.let {
                    AppUtil.createHotelSearchKey(it, this)
                    mPreferencesManager.hotelSrpSearchModel = objSearchModel
                }
            }

        } else {
            hideProgress()
            if (listView != null)
                listView!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
        }
    }

    /**
     * Returns to the home screen with the hotel tab selected.
     */
    override fun openSearchDialog() {
        val bundle = Bundle()
        bundle.putString("selected", "hotel")
        CrossFadeUtils.crossFadeAnimation(mActivity!!, HomeActivity::class.java, bundle, false, true)
    }


    /**
     * The first location fix starts reverse geocoding; later fixes only update the stored
     * location.
     */
    override fun onLocationChanged(location: Location) {
        this.location = location
        if (location != null && !isOnLocationChangedCalled) {
            getAddress(mContext, location, mPreferencesManager)
        }
    }

    /**
     * Writes the search-abandon card from the cheapest priced hotel; when that hotel is sold out,
     * nothing is written.
     */
    private fun createHotelSearchAbandonDc( results : ArrayList<Hotel>){
        var dc = DynamicCard()
        val clonedSrcHotels: ArrayList<Hotel>
        // The sort works on a shallow copy of the list instead of hotelsPriceResults.
        val beer = results.clone() as ArrayList<Hotel>
        clonedSrcHotels=beer
        var hotelsUtils = ParseHotelsResultsUtils()
        var sortedPriceList=hotelsUtils.sortPriceHotelsList(clonedSrcHotels, true)
        var selectedHotelFromResult = sortedPriceList[0]

        if(selectedHotelFromResult.hasSoldOut)
            return

        // A saved card for the same destination but other dates gets the hotel as its second
        // entry. The same dates leave its hotels as they are, and another destination starts the
        // card over with the second entry cleared.
        if(mPreferencesManager.dcHotelSearchAbandonJson.length > 0){
            dc =
                Gson().fromJson(mPreferencesManager.dcHotelSearchAbandonJson, DynamicCard::class.java)
            if(dc.hotelSADestination.equals(hotelsHeaderTitle)){
                // Same destination and same dates: the stored card is kept as it is
                if(!(dc.hotelSACheckinDate1.equals(preferencesManager?.getHotelCheckInDate()!!)
                    && dc.hotelSACheckoutDate1.equals(preferencesManager?.getHotelCheckOutDate()!!))){
                    dc.hotelSAHotelName2 = selectedHotelFromResult.hotelName
                    dc.hotelSAHotelNameAr2 = selectedHotelFromResult.hotelName_Ar
                    // The rating must be non-null.
                    dc.hotelSAHotelRating2 = selectedHotelFromResult.rating!!.toFloat()
                    dc.hotelSAHotelPrice2 = selectedHotelFromResult.price
                    dc.hotelSAIDS_2 = selectedHotelFromResult.hotelCode
                    dc.hotelSAHotelCurency2 = (
                        mPreferencesManager.displayCurrency
                    )
                    dc.hotelSACheckinDate2 = preferencesManager?.getHotelCheckInDate()!!
                    dc.hotelSACheckoutDate2 = preferencesManager?.getHotelCheckOutDate()!!
                }
            }
            else{
                dc.cardType = "search_abandon_hotel"
                dc.hotelSADestination = hotelsHeaderTitle
                dc.hotelSADestinationType = sourceType
                dc.hotelSAHotelName1 = selectedHotelFromResult.hotelName
                dc.hotelSAHotelNameAr1 = selectedHotelFromResult.hotelName_Ar
                dc.hotelSAHotelRating1 = selectedHotelFromResult.rating!!.toFloat()
                dc.hotelSAHotelPrice1 = selectedHotelFromResult.price
                dc.hotelSAHotelCurency1 = (
                    mPreferencesManager.displayCurrency
                )
                dc.hotelSACheckinDate1 = preferencesManager?.getHotelCheckInDate()!!
                dc.hotelSACheckoutDate1 = preferencesManager?.getHotelCheckOutDate()!!
                dc.hotelSAIDS_1 = selectedHotelFromResult.hotelCode
                dc.hotelSAHotelName2 = null
                dc.hotelSAHotelNameAr2 = null
                dc.hotelSAHotelRating2 = 0f
                dc.hotelSAHotelPrice2 = null
                dc.hotelSAHotelCurency2 = null

            }
        }
        else{
            dc.cardType = "search_abandon_hotel"
            dc.hotelSADestination = hotelsHeaderTitle
            dc.hotelSADestinationType = sourceType
            dc.hotelSAHotelName1 = selectedHotelFromResult.hotelName
            dc.hotelSAHotelNameAr1 = selectedHotelFromResult.hotelName_Ar
            dc.hotelSAHotelRating1 = selectedHotelFromResult.rating!!.toFloat()
            dc.hotelSAHotelPrice1 = selectedHotelFromResult.price
            dc.hotelSAHotelCurency1 = (
                mPreferencesManager.displayCurrency
            )
            dc.hotelSACheckinDate1 = preferencesManager?.getHotelCheckInDate()!!
            dc.hotelSACheckoutDate1 = preferencesManager?.getHotelCheckOutDate()!!
            dc.hotelSAIDS_1 = selectedHotelFromResult.hotelCode
        }

        // The passenger, room and domain fields are refreshed in every case, and the later abandon
        // flags are cleared.
        dc.hotelSAPassenger = (
            mPreferencesManager.hotelAdultCount + mPreferencesManager.hotelChildCount
        )
        dc.hotelSARooms = mPreferencesManager.hotelRoomCount
        dc.hotelSADomain = mPreferencesManager.userSelectedDomainName
        val hotelSearchAbandonJson = Gson().toJson(dc)
        mPreferencesManager.dcHotelSearchAbandonJson = hotelSearchAbandonJson
        mPreferencesManager.setDcHotelProfileAbandon(false)
        mPreferencesManager.dcHotelTravelerScreenAbandon = false
        mPreferencesManager.dcHotelPgScreenAbandon = false
    }

    /**
     * Needs a connected client and fine location permission. It reads the last known location,
     * asks for high-accuracy updates every 3 seconds delivered to onLocationChanged, and checks
     * the device settings. When they need changing, the system dialog starts with
     * REQUEST_CHECK_SETTINGS_GPS.
     */
    private fun getMyLocation() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected() && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                location = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient!!)

                val mLocationRequest = LocationRequest()
                mLocationRequest.setInterval(3000)
                mLocationRequest.setFastestInterval(3000)
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                builder.setAlwaysShow(true)
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient!!,
                    mLocationRequest,
                    this
                )

                val result = LocationServices.SettingsApi.checkLocationSettings(
                    mGoogleApiClient!!,
                    builder.build()
                )
                result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
                    override fun onResult(result: LocationSettingsResult) {
                        val status = result.status
                        when (status.statusCode) {
                            LocationSettingsStatusCodes.SUCCESS -> {


                                // All location settings are satisfied.
                                val permissionLocation = ContextCompat
                                    .checkSelfPermission(
                                        mActivity!!,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                    location = LocationServices.FusedLocationApi
                                        .getLastLocation(mGoogleApiClient!!)
                                }


                            }
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                                // Location settings are not satisfied.
                                // But could be fixed by showing the user a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    status.startResolutionForResult(
                                        mActivity,
                                        REQUEST_CHECK_SETTINGS_GPS
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                    // Ignore the error.
                                }

                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                                // Location settings are not satisfied.
                                // However, we have no way to fix the
                                // settings so we won't show the dialog.
                                return
                        }
                    }
                })
            }
        }
    }


    /**
     * Reverse-geocodes one address in English. I/O failures are logged, a bad coordinate only sets
     * a message, and only a found address goes on to fillLocationBean, which needs a non-null
     * context.
     */
    internal fun getAddress(context: Context?, location: Location, preferencesManager: PreferencesManager ) {

        val geocoder = Geocoder(this, Locale.ENGLISH)
        var addressList: List<Address>? = ArrayList()
        var errorMessage = ""

        // Set before the lookup, so a failed lookup is not retried on later fixes.
        isOnLocationChangedCalled =true

        try {
            addressList = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                // Only a single address is needed.
                1)
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available)
            Log.e(TAG, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {

            errorMessage = getString(R.string.invalid_lat_long_used)

        }

        // Handle case where no address was found.
        if (addressList == null || addressList.size == 0) {

            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found)
                Log.e(TAG, errorMessage)
            }

        } else {
            val address = addressList!!.get(0)
            val addressFragments = ArrayList<String>()

            // Collect the address lines.
            for (i in 0 until address.getMaxAddressLineIndex()) {
                addressFragments.add(address.getAddressLine(i))
            }


            fillLocationBean(address, context!!, preferencesManager)

        }
    }

    /**
     * Stores the address parts on the application and in locationBean. When no domain has been
     * chosen and the passing currency is empty, a known country code leads to
     * displayDomainMapping; otherwise domain COM with KWD currency is set.
     */
    private fun fillLocationBean(addresse: Address, context: Context, preferencesManager: PreferencesManager) {
        val mLocationBean = LocationBean()
        mLocationBean.addressLine = addresse.getAddressLine(0)
        mLocationBean.countryName = addresse.getCountryName()
        mLocationBean.countryCode = addresse.getCountryCode()
        mLocationBean.countryIso = addresse.getCountryCode()
        mLocationBean.subLocality  = addresse.getSubLocality()
        mLocationBean.postalCode = addresse.getPostalCode()
        mLocationBean.localityName = addresse.getLocality()
        (context.getApplicationContext() as Application).setLocationBean(mLocationBean)
        locationBean=mLocationBean
        nearByHotelCallbackListener?.showingHotelsView()
        // passingCurrencyType must be non-null for the !!.
        if( !mPreferencesManager.getIsDomainSelectingStatus() && mPreferencesManager.passingCurrencyType!!.isEmpty()) {
                if (addresse.countryCode != null) {
                    displayDomainMapping()
                } else {
                    mPreferencesManager.userSelectedDomainName = "COM"
                    mPreferencesManager.currencyType="KWD"
                    mPreferencesManager.passingCurrencyType="KWD"
                    mPreferencesManager.displayCurrency=AppUtils.getCurrencyString(mContext, "COM")
                }
            }
    }


    /**
     * Prepares one CountryDomain per key of R.array.domain_key_array.
     */
    private fun displayDomainMapping() {
        val domainKeyArray = mContext!!.resources.getStringArray(R.array.domain_key_array)
        domainWiseKaramPointsBeen = ArrayList()
        for (i in domainKeyArray.indices) {
            val bean = CountryDomain()
            bean.totalPoint = "0"
            DomainConfiguration().preparingDomainName(mContext!!, mPreferencesManager, bean, domainKeyArray[i], domainWiseKaramPointsBeen as ArrayList<CountryDomain>)
        }
        // Apply the domain list once the currency list has had time to load
        Handler().postDelayed({
            // 400 ms later the domain is chosen from the location, but only when the currency
            // list, the domain list and the location are all present.
            if (mContext != null) {
                val currencyListBeans = (mContext!!.applicationContext as Application).currencyBeanList
                if (currencyListBeans != null) {
                    if (domainWiseKaramPointsBeen!!.size > 0) {
                        if (locationBean != null) {
                            DomainConfiguration().setDomainList(locationBean!!, currencyListBeans, mPreferencesManager, mContext!!)
                        }
                    }
                }
            }
        }, 400)
    }

    /**
     * Shows the check-out date and recomputes the nights as the day difference minus one.
     */
    private fun returnDatesDisplaying(returnDate: Date) {
        val returndateString2 = HotelConstants.getRequiredTimeFormat(returnDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

        if (returndateString2 != null) {
            if (returndateString2.isNotEmpty()) {
                findViewById<CustomFontTextView>(R.id.checkoutmonthtextview).text = HotelConstants.getPaymentDatetoStringArabic("MMM", returndateString2)
                findViewById<CustomFontTextView>(R.id.checkoutweektextview).text = HotelConstants.getPaymentDatetoStringArabic("EEE", returndateString2)
                findViewById<CustomFontTextView>(R.id.checkoutdaytextview).text = HotelConstants.getPaymentDatetoStringArabic("dd", returndateString2)
            }
        }
        // A difference of 4 gives 3 nights. Values of 1 or fewer use the singular word.
        val nights = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate).toInt()-1

        if(nights>1){
            val nightString = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = nightString
        }else{
            val nightString = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = nightString
        }
    }

    /**
     * Shows the check-in date only; the night count is not recomputed here.
     */
    private fun onWardDatesDisplaying(onward: Date) {
        val onwarddateString2 = HotelConstants.getRequiredTimeFormat(onward.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

        if (onwarddateString2 != null) {
            if (onwarddateString2.isNotEmpty()) {
                findViewById<CustomFontTextView>(R.id.checkinmonthtextview).text = HotelConstants.getPaymentDatetoStringArabic("MMM", onwarddateString2)
                findViewById<CustomFontTextView>(R.id.checkinweektextview).text = HotelConstants.getPaymentDatetoStringArabic("EEE", onwarddateString2)
                findViewById<CustomFontTextView>(R.id.checkindaytextview).text = HotelConstants.getPaymentDatetoStringArabic("dd", onwarddateString2)
            }
        }
    }


    // Counts the hotels per filter option: stars, property type, amenities and review rating
    private fun filtersHotelCountLookup(hotels: ArrayList<Hotel>) {
        // Each call starts a new FilterHotelCount, so the counts cover only the list passed in.
        filterHotelCount = FilterHotelCount()
        for (hotel in hotels) {

            if (hotel.rating != null) {
                // A rating is truncated to a whole star, so 4.5 counts as 4.
                if (hotel.rating!!.toDouble().toInt() == 0) {
                    filterHotelCount.rating0Star++
                }
            }

            if (hotel.rating != null) {
                if (hotel.rating!!.toDouble().toInt() == 1) {
                    filterHotelCount.rating1Star++
                } else if (hotel.rating!!.toDouble().toInt() == 2) {
                    filterHotelCount.rating2Star++
                } else if (hotel.rating!!.toDouble().toInt() == 3) {
                    filterHotelCount.rating3Star++
                } else if (hotel.rating!!.toDouble().toInt() == 4) {
                    filterHotelCount.rating4Star++
                } else if (hotel.rating!!.toDouble().toInt() == 5) {
                    filterHotelCount.rating5Star++
                }
            }
            // Property types are matched, ignoring case, against six names; other types are not
            // counted.
            if (hotel.propertyType.equals("Hotel",true)) {
                filterHotelCount.hotel++
            } else if (hotel.propertyType.equals("Resorts",true)) {
                filterHotelCount.resorts++
            } else if (hotel.propertyType.equals("Villa",true)) {
                filterHotelCount.villa++
            } else if (hotel.propertyType.equals("Apartment",true)) {
                filterHotelCount.apartment++
            } else if (hotel.propertyType.equals("Lodge",true)) {
                filterHotelCount.lodge++
            } else if (hotel.propertyType.equals("Hostel",true)) {
                filterHotelCount.hostel++
            }

            if (hotel.amenities != null) {
                for (amenity in hotel.amenities!!) {


                    // Keywords are checked in this order and only the first match counts, so a
                    // name containing both Wifi and Gym counts as Wifi.
                    if (amenity.name.contains("Shattaf", true)) {
                        filterHotelCount.shattaf++
                    } else if (amenity.name.contains("Wifi",true)) {
                        filterHotelCount.wifi++
                    } else if (amenity.name.contains("Fitness",true)) {
                        filterHotelCount.fitness++
                    } else if (amenity.name.contains("Restaurant",true)) {
                        filterHotelCount.restaurant++
                    } else if (amenity.name.contains("Swimming pool",true)) {
                        filterHotelCount.swimmingPool++
                    } else if (amenity.name.contains("Baby Sitting",true)) {
                        filterHotelCount.babysitting++
                    } else if (amenity.name.contains("Airport Pick Up",true)) {
                        filterHotelCount.airportPickUp++
                    } else if (amenity.name.contains("Gym",true)) {
                        filterHotelCount.gym++
                    } else if (amenity.name.contains("Spa",true)) {
                        filterHotelCount.spa++
                    } else if (amenity.name.contains("Air Conditioning",true)) {
                        filterHotelCount.airConditioning++
                    } else if (amenity.name.contains("24 Hour Reception",true)) {
                        filterHotelCount.reception24Hour++
                    } else if (amenity.name.contains("Laundry Facility",true)) {
                        filterHotelCount.laundryFacility++
                    } else if (amenity.name.contains("Room Service",true)) {
                        filterHotelCount.roomService++
                    } else if (amenity.name.contains("Breakfast Buffet",true)) {
                        filterHotelCount.breakfastBuffet++
                    }

                }
            }
            if (hotel.popularAmenities != null) {
                for (amenity in hotel.popularAmenities!!) {
                    // A popular amenity with a null name is skipped.
                    val amenityName = amenity.name ?: continue
                    // Besides counting, this marks the hotel as having free breakfast; the
                    // breakfast grouping reads that flag.
                    if (amenityName.contains("Free breakfast",true)) {
                        filterHotelCount.freeBreakfast++
                        hotel.isFreeBreakfast = true
                    }
                }
            }

            if (hotel.isFreecancellation) {
                filterHotelCount.freeCancellation++
            }
            if (hotel.is_paylater) {
                filterHotelCount.payLater++
            }
			var isReviewRating = false
            // The review text must match one of six labels, ignoring case; empty text is skipped.
            if(hotel.ratingMessage.isNotEmpty()){
                isReviewRating = true
            }
            if (isReviewRating) {
                if (hotel.ratingMessage.equals("Excellent",true)) {
                    filterHotelCount.excellent++
                } else if (hotel.ratingMessage.equals("Very Good",true)) {
                    filterHotelCount.veryGood++
                } else if (hotel.ratingMessage.equals("Good",true)) {
                    filterHotelCount.good++
                } else if (hotel.ratingMessage.equals("Poor",true)) {
                    filterHotelCount.poor++
                } else if (hotel.ratingMessage.equals("Bad",true)) {
                    filterHotelCount.bad++
                } else if (hotel.ratingMessage.equals("No ratings",true)) {
                    filterHotelCount.noRating++
                }
            }

        }
    }

    override fun setAirportBasedErrorResponse(errorString: String) {
    }

    override fun onApiError(string: String) {
    }

    /**
     * Redraws after the five-star chip changes. Without priced hotels it does nothing. With
     * matches, they come first and the other priced hotels follow; with none, all priced hotels
     * are shown with the no-property message.
     */
    private fun filterSrpResults() {
        if (hotelList == null)
            return
        val resultList = ArrayList<Hotel>()
        if (mContext != null && hotelList != null) {
            resultList.addAll(HotelsUtil.filterHotels(mContext!!,
                    hotelList!!,
                    filteredhashmap))
        }

        if (resultList.size > 0) {
            listView?.visibility = View.VISIBLE
            //adding recommended hotels
            val size = hotelsPriceResults.size
            // Flags every priced hotel that already survived the filter and clears the rest. This
            // relies on Hotel equality for contains, so that the next loop appends only priced
            // hotels not already in the list.
            for (i in 0 until size) {
                hotelsPriceResults[i].isExists = resultList.contains(hotelsPriceResults[i])
            }

            val recommendedHotelList = ArrayList<Hotel>()
            val hotelsSize = hotelsPriceResults.size
            for (i in 0 until hotelsSize) {
                if (!hotelsPriceResults[i].isExists)
                    recommendedHotelList.add(hotelsPriceResults[i])
            }
            resultList.addAll(recommendedHotelList)

            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                hotelsAdapterNew = HotelsAdapterNew2(mContext,
                        resultList,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject, hotelSrp?.getString("H_SRP_Version")
                        ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                listView?.adapter = hotelsAdapterNew
                hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            } else {
                hotelsAdapter = HotelsAdapter(mContext,
                        resultList,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject)
                listView?.adapter = hotelsAdapter
                hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            }
            listView!!.visibility = View.VISIBLE
            resultsForMap = resultList
            showNoPerpertyForFilterText(false)
        }else {
            resultsForMap = hotelsPriceResults
            showNoPerpertyForFilterText(true)
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {

                hotelsAdapterNew = HotelsAdapterNew2(mContext,
                        hotelsPriceResults,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject,
                        hotelSrp?.getString("H_SRP_Version")
                                ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                listView?.adapter = hotelsAdapterNew
                hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())

            } else {
                hotelsAdapter = HotelsAdapter(mContext,
                        hotelsPriceResults,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject)
                listView?.adapter = hotelsAdapter
                hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            }

            listView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows or hides the message for filters that matched nothing.
     */
    private fun showNoPerpertyForFilterText(show: Boolean) {
        if (show) {

            var message = getString(R.string.no_property_found)
            // A title of the form "City, Country" fills the placeholder with "City"; an empty
            // title leaves it empty.
            message = message.replace("(city)", if (hotelSelectedTitleName.length > 0) {
                hotelSelectedTitleName.split(",")[0]
            } else {
                ""
            }, false);

            findViewById<AppCompatTextView>(R.id.noPropertyFoundForAppliedFilterTxt).text = message

            findViewById<AppCompatTextView>(R.id.noPropertyFoundForAppliedFilterTxt).visibility = View.VISIBLE

        } else {
            findViewById<AppCompatTextView>(R.id.noPropertyFoundForAppliedFilterTxt).visibility = View.GONE
        }
    }

    /**
     * The tag is "0" for on and "1" for off, and the chip's click handler reads it.
     */
    private fun enableFiveStarFilter(enable: Boolean) {
        if (enable) {
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).tag = "0"
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setBackgroundResource(R.drawable.imagescount_rounded)
            findViewById<ImageView>(R.id.hotelSrp5StarFilterEnableImg).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setTextColor(Color.BLACK)

        } else {
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).tag = "1"
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setBackgroundResource(R.drawable.black_rounded_corners_5dp)
            findViewById<ImageView>(R.id.hotelSrp5StarFilterEnableImg).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setTextColor(Color.WHITE)

        }
    }

    /**
     * The bottom bar holds the filter, sort and map controls. It is hidden until prices load and
     * again after a price error.
     */
    private fun showFilters(show: Boolean) {
        findViewById<RelativeLayout>(R.id.hotelSrpBottomFiltersParent).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The progress bar shows exactly when the search bar is hidden.
     */
    private fun showSearchAndEdit(show: Boolean) {
        findViewById<RelativeLayout>(R.id.search_layout).visibility = if (show) View.VISIBLE else View.GONE
        showSearchResultProgress(!show)
    }

    private fun showSearchResultProgress(show: Boolean) {
        searchResultProgrss?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Counters such as noOfHotels and difSec, and soldOutHotel, are kept.
     */
    private fun resetHotelSrp() {
        skip = 0
        limit = LIMIT
        hotelsPriceResults.clear()
        hotelsSearchResults.clear()
        hotelList?.clear()
    }

    /**
     * Clears the criteria flag and rewrites the price template's dates as yyyy-MM-dd and its rooms
     * from the saved search.
     */
    private fun updateHotelPriceRequest() {
        preferencesManager!!.setHotelCriteriaUpdate(false)
        if (hotelPricesStrData != null && hotelPricesStrData!!.isNotEmpty()) {
            val priceObject = JSONObject(hotelPricesStrData!!)
            priceObject.put("CheckInDate", HotelConstants.getRequiredTimeFormat(preferencesManager?.getHotelCheckInDate(),"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))
            priceObject.put("CheckOutDate", HotelConstants.getRequiredTimeFormat(preferencesManager?.getHotelCheckOutDate(),"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))

            // With no rooms on the application object, they are parsed from the saved rooms JSON
            // and stored there.
            var roomList = (mContext?.applicationContext as Application).getAllRooms
            if (roomList.size == 0) {
                roomList = getSelectedRoomList(preferencesManager!!.getRoomsList());
                (mContext?.applicationContext as Application).setAllRooms(roomList)
            }
            priceObject.put("Rooms", AppUtils.updateRoomListt(roomList))
            hotelPricesStrData = priceObject.toString()
        }
    }

    /**
     * Logs a modify-search event with the seconds since the last search request and the guest
     * counts from searchModel.
     */
    private fun hotelModifySearchEvent() {
        if (mContext != null) {
            val diff = Date()
            val difSec = (diff.time - srpResponseTime.time) / 1000
            //Firebase.
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
            bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType ?: "")
            bundle.putString(FirebaseConstants.CHECK_IN_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkInDate,"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate,"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, searchModel.roomCount)
            val guests = searchModel.adultCount + searchModel.childrenCount
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, guests)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            CommonFirebaseEventTracker.hotelModifySearch(mContext!!, bundle, mPreferencesManager)
        }
    }

    /**
     * Ids 0 and 1 sort by price, with true and false as the second argument; 2 sorts by rating and
     * 3 by popularity. Any other id, including -1, returns the list unchanged.
     */
    private fun sortHotelResults(sortId: Int, trendingList: ArrayList<Hotel>): ArrayList<Hotel> {
        when (sortId) {
            0 -> return parseHotelsResultsUtils.sortPriceHotelsList(trendingList, true)
            1 -> return parseHotelsResultsUtils.sortPriceHotelsList(trendingList, false)
            2 -> return parseHotelsResultsUtils.sortRatingHotelsList(trendingList, false)
            3 -> return parseHotelsResultsUtils.sortPopularityHotelsList(trendingList, false)
        }
        return trendingList
    }

    override fun onConnected(bundle: Bundle?) {
    }

    override fun onConnectionSuspended(i: Int) {
    }

}
