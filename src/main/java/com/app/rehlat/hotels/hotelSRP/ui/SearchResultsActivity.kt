package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.location.Location
import android.os.Handler
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenter
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Search results screen. It also serves as the Google API connection callback, the location
 * listener and the hotel search view, so those callbacks arrive here.
 */
class SearchResultsActivity : BaseActivity(), HotelSRPView,
        GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null

    private var searchResultProgrss: ProgressBar? = null
    private var progressLlyt: LinearLayout? = null

    private var headerTitleTextView: TextView? = null

    private var sortingArray: Array<String>? = null
    lateinit var filterHotelCount: FilterHotelCount

    private var hotelsJsonObjectData: String? = null
    private var hotelPricesStrData: String? = null

    private var comingFromMap: Boolean = false

    private var listView: ListView? = null

    /**
     * To Track the location
     */
    private var location: Location? = null
    private var hasSoldOut: Boolean = false
    private var isListHasResults: Boolean = false
    private var originalSrpSize: Int = 0
    private var noOfHotels: Int = 0
    private var preferencesManager: PreferencesManager? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var skip: Int = 0
    /**
     * The page size starts from LIMIT and is kept separately from skip, which holds the current
     * offset.
     */
    private var limit = LIMIT
    private var initialSearch = ""
    private var initialSearchRoomCount: Int = 0
    private var initialSearchGuestcount: Int = 0
    private var initialSearchCheckInDate = ""
    private var initialSearchCheckOutDate = ""
    private var hotelsPriceResults: ArrayList<Hotel> = ArrayList<Hotel>()
    private var hotelsSearchResults: ArrayList<Hotel> = ArrayList<Hotel>()
    private val parseHotelsResultsUtils = ParseHotelsResultsUtils()
    private var selectedFilteredHashMap = HashMap<String, ArrayList<String>>()
    private var hotelsHeaderTitle: String? = null
    private var initialSelectedString = ""
    private var hotelPriceJsonObject: JSONObject? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread. Posted work can therefore touch views.
     */
    private val handler = Handler()
    private var timer: Timer? = Timer()
    private var resultsForMap = ArrayList<Hotel>()
    private var locationBean: LocationBean? = null
    private var sortingSelectedPosition: Int = -1
    private var srpResponseTime = Date()
    private var isOnLocationChangedCalled = false
    private var hotelsSrpPresenter: HotelSRPPresenter? = null
    private var callBackItem: CallBackItem? = null
    private var hotelSearchPresenter: HotelSearchPresenter? = null

    private var timerTask: TimerTask? = null
    private var progressValue = 0
    private var checkInAndcheckOutDates: TextView? = null
    private var avaliableGuest: TextView? = null
    private var mContext: Context? = null
    private var isCalenderOpen = false
    private var isRefreshDialogOpen = false
    private var hotelCriteriaUpdate: Boolean = false

    /*For checkin ,checkout and calender dates*/
    private var selectedReturnDate: Date? = null // selected ruturn date
    private var selectedOnWardDate: Date? = null // selected start date
    private lateinit var checkInDate: String
    private lateinit var checkOutDate: String

    private var roomsCount: Int = 0
    private var guestCount: Int = 0

    private var adultCount: Int = 0
    private var childCount: Int = 0

    private var hotelSrp: JSONObject? = null
    private var hotel: Hotel? = null
    private var hotelList: ArrayList<Hotel>? = null

    private var soldOutHotel: Hotel? = null

    private var minValueOfRangeBar: Int = 0
    private var maxValueOfRangeBar: Int = 0

    /**
     * Replaces the whole search model with the hotel picked in search and shows its name. The name
     * must be non-null, or the non-null assertion throws.
     */
    private var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack = object : CallBackUtils.HotelSelectCallBack {
        override fun getSelectedHotel(searechedHotel: SearchModel) {
            searchModel = searechedHotel
            findViewById<AppCompatTextView>(R.id.hotel_Search).text = searchModel.name!!
        }
    }

    private var difSec: Long = 0


    private var srpCouponJsonObject: JSONObject? = null

    companion object {
        private val TAG = SearchResultsActivity::class.java.simpleName

        private val LIMIT = 0
        internal val REQUEST_ID_MULTIPLE_PERMISSIONS = 231
        private val REQUEST_CHECK_SETTINGS_GPS = 0;

    }

    private var nearByHotelCallbackListener: CallBackUtils.NearByHotelsCallbackListener? = null

    private var isChecked = false
    private var sourceType: String? = null

    private var domainWiseKaramPointsBeen: List<CountryDomain>? = null

    private var lowestPrice = 0.0;

    private var noOfHotelsWithPrice = 0

    private var filteredhashmap: HashMap<String, ArrayList<String>> = HashMap()

    private var searchModel = SearchModel()

    private var updatedRoomsList = ArrayList<Room>()

    private var priceResultsLoaded = false

    private var hotelSelectedTitleName = ""

    private var hotelsCurrentSortId = -1

    private var amenitiesListAll = ArrayList<PopularAmenity>()


    /**
     * Receives calendar picks. Each date is stored on the activity before it is displayed, so the
     * fields always match the screen.
     */
    private var calendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate =
            object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            this@SearchResultsActivity.selectedOnWardDate = onward
            onWardDatesDisplaying(onward)
        }

        // Choosing the return date is the step that hides the progress dialog.
        override fun returnDate(returnDate: Date, mjrnyType: String) {
            this@SearchResultsActivity.selectedReturnDate = returnDate
            AppUtils.hideProgressDialog()

            returnDatesDisplaying(returnDate);

        }

        // The updated room list is ignored here. This call only hides the progress dialog.
        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
            AppUtils.hideProgressDialog()
        }

        // Clears the open flag when the calendar closes without a selection, so it can be opened
        // again.
        override fun calendarDismiss() {
            isCalenderOpen = false
        }
    }

    private var roomsSelectingCallback: CallBackUtils.RoomsSelectingCallBack = object : CallBackUtils.RoomsSelectingCallBack {


        // Stores the chosen rooms on the Application, then updates the counts and labels. The
        // empty catch lets the counts and labels update even when the rooms cannot be stored
        // there.
        override fun getSelectedRooms(roomsList: ArrayList<Room>, adultsCount: Int, childCount: Int) {
            try {
                (mContext?.applicationContext as Application).setAllRooms(roomsList)
            } catch (e: NullPointerException) {

            }
            setRoomsCount(roomsList.size)
            // The guest total counts children too. For example, 2 adults and 1 child give 3, so
            // the plural "guests" label is shown.
            guestCount = adultsCount + childCount
            setAdultCount(adultsCount)
            setChildCount(childCount)
            // Arabic puts the word before the number, while other languages put the number first.
            // Both branches otherwise pick the same singular or plural strings.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                // The plural is used only above 1, so a count of 0 or 1 gets the singular label.
                if (guestCount > 1) {
                    findViewById<CustomFontTextView>(R.id.guest_count)
                            ?.setText(getString(R.string.guests) + " " + AppUtils.formatDoubleNumber(guestCount))
                } else {
                    findViewById<CustomFontTextView>(R.id.guest_count)
                            ?.setText(getString(R.string.guest) + " " + AppUtils.formatDoubleNumber(guestCount))
                }

                // The rooms label follows the same rule, with the plural only when more than one
                // room is chosen.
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

                // The room number is formatted once here and reused by both the singular and
                // plural branches.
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

}
