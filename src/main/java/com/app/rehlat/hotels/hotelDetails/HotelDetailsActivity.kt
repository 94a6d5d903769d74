package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.adapter.AmenityVerticalAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.HotelImagePagerAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.ui.BaseFragment
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class HotelDetailsActivity : FragmentActivity(),
    HotelDetailsView, CallBackUtils.HotelsChangeDateCallback{

   private var mActivity: Activity? = null
   private var mContext: Context? = null
   internal var roomSelectionFragment: BaseFragment? = null
    var updatedRoomsList: ArrayList<com.app.rehlat.hotels.home.dto.Room> = ArrayList()
   private var version : String? = null
   private var mPreferencesManager: PreferencesManager? = null
   private var selectedReturnDate: Date? = null
   private var selectedOnWardDate: Date? = null
   private var originalSelectedRoomList:  ArrayList<com.app.rehlat.hotels.home.dto.Room>? = null
   var TAG = "HotelDetailsActXivity"
   var jrnyType: String? = "HotelDetails"
   private var savedDate = "user_selected_date"
   private var diff: Long = 0
   var oldGuestCount: Int = 0
   private var propertyCurrency = ""

    private var bundle: Bundle? = null
    private var hotel: Hotel? = null
    private var isCalendarOpen = false
    private var isRefreshDialogOpen = false
    private var isSoldOut = false
    private var isModifyRoomsShow = false

    private var shimmerList: ListView? = null
    private var selectRoomText: TextView? =null
    private var selectRoomProgress : ProgressBar? =null
    private var selectRoomSelected: Boolean = false
    private var footerRatingBar: RatingBar? = null
    private var totalFareTextView: TextView? =null
    private var frameLayoutHeight = 0

    // calendar update view
    private var calenderCheckOutDate: LinearLayout? = null
    private var calendarAdultUpdateLayout: LinearLayout? = null

    /**
     * The Timer is created together with the activity, before onCreate. It stays nullable so it
     * can be cleared later.
     */
    var timer: Timer? = Timer()
    private var timerTask: TimerTask? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * normally the main thread.
     */
    private val handler = Handler()

    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var hotelRating = 0
    private var profileHotel: Hotel? = null
    private var hotelProfilereq: String? = null
    private var aminitiesListStr = ""

    private var roomSelectResponseTime: Date? = null
    private var hotelRoomSelectResponseTime: Long = 0
    /**
     * Until a profile response overwrites it, this holds the moment the activity object was
     * constructed.
     */
    private var profileResponseTime:Date = Date()
    private var srpResponseTime: String = ""
    private var hotelProfileResponseTime: String = ""

    private var reviewYesOrNo: String = "No"

    private var cancellationPolicySize: Int = 0

    var googleAnalyticsTracker: GoogleAnalyticsTracker? = null

    var reviewShimmerLlyt : LinearLayout ? = null
    var hotelName : String? = null
    var hotelAddress : String? = null

    var supplierName: String = "HotelBeds"
    var srpBasePrice = ""
    var srpCouponName = ""
    var srpCouponDisc = ""
    var roomName = ""
    var userSelectedRoomCount: String? = null
    var userSelectedAdultCount: String? = null
    var userSelectedChildCount: String? = null
    /**
     * These flags hold the text "Yes" or "No" rather than a Boolean, and all of them start as
     * "No".
     */
    var isAboutHotel = "No"
    var isAmenities = "No"
    var isEditPax = "No"
    var isEditDates = "No"
    var identi = ""
    var rateHotelPrice = ""
    var hdImagesHotel: Hotel? = null
    private var hotelsPagerAdapter: HotelImagePagerAdapter? = null
    private var amenitieListview: RecyclerView? = null
    private var finalPrice = 0.0
    private var fnlPrice = 0.0
    private var propertyFee = 0.0
    private var markedprice = 0.0
    var selectedRateReq: Rate? = null
    var selectedRateListReq = ArrayList<Rate>()
    var cancellationPolicyTextArr = ArrayList<String>()
    var taxesFee = 0.0
    var supplierId : String = ""
    var hotelCode : String = ""
    var cancellYesOrNo = "No"
    var sourceType : String? = ""
    var totalAmount: Double = 0.0
    var httpConnectionManager: HttpConnectionManager? = null
    var hotelProfileJson: JSONObject? = null
    var hotelPropertyFee: HotelPropertyFee? = null
    var soldoutDialog : Dialog? = null
    val roomSelectTapCallback = RoomSelectTapCallback()
    private var totalSrpDisc: Double = 0.0
    private var comingFromSrp = true
    private var roomTypList: HashSet<String>? = null
    private var boardTypeList: HashSet<String>? = null
    private var amenityAdapter: AmenityVerticalAdapter? = null

    // Stores the dates picked in the calendar and refreshes the shown check-in/check-out dates
    var calendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate = object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            // This is assigned before the display helpers run, so they and any later reads see the
            // new check-in date.
            selectedOnWardDate = onward
            onWardDatesDisplaying(onward)
            setCheckonDate(onward, mjrnyType)
            // The check-in date is saved as Date.toString() text, not epoch millis, so anything
            // reading hotelCheckInDate back has to parse that format.
            mPreferencesManager?.hotelCheckInDate = onward.toString()
        }

        override fun returnDate(returnDate: Date, mjrnyType: String) {
            selectedReturnDate = returnDate
            returnDatesDisplaying(returnDate)
            setCheckoutDate(returnDate, mjrnyType)
            mPreferencesManager?.hotelCheckOutDate = returnDate.toString()
            // Only the return-date callback calls updateModifiedDates(), so picking a check-in
            // date alone refreshes nothing. The property is assigned first so the refresh sees the
            // new check-out date.
            updateModifiedDates()
        }

        // This only clears the open flag. Dates already delivered through onWardDate/returnDate
        // stay as they are.
        override fun calendarDismiss() {
            isCalendarOpen = false
        }

        override fun updateRoom(updatedRoomsList: ArrayList<com.app.rehlat.hotels.home.dto.Room>) {
        }

    }

}
