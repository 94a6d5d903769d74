package com.app.rehlat.hotels.hotelDetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.hotel_profile.view.fragment.HotelDetailsDialogFragment
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsInteractorImpl
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenterImpl
import com.app.rehlat.hotels.hotelDetails.utils.ModifyHotelDateRoomDialog
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.ShimmerAdapter
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.util.Date
import java.util.HashSet
import java.util.Locale

class HotelDetailsActivity : FragmentActivity(), CallBackUtils.HotelsChangeDateCallback, HotelDetailsView {
    private var isModifyRoomsShow: Boolean = false
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private var roomTypList: HashSet<String>? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var boardTypeList: HashSet<String>? = null
    private var shimmerList: ListView? = null
    private var hotel: Hotel? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var version: String? = null
    private var calenderCheckOutDate: LinearLayout? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var updatedRoomsList: ArrayList<Room> = ArrayList()
    private var oldGuestCount = 0
    private var hotelName: String? = null
    private var hotelProfilereq: String? = null
    private var aminitiesListStr: String = ""
    private var originalSelectedRoomList: ArrayList<Room>? = null
    private var calendarAdultUpdateLayout: LinearLayout? = null
    private var profileHotel: Hotel? = null
    private var isCalendarOpen: Boolean = false
    private var frameLayoutHeight: Int = 0
    private var finalPrice = 0.0
    private var srpResponseTime = ""
    private var hotelProfileResponseTime = ""
    private var reviewYesOrNo = "No"
    private var supplierName = "HotelBeds"
    private var supplierId = ""
    private var hotelCode = ""
    private var srpBasePrice = ""
    private var srpCouponName = ""
    private var srpCouponDisc = ""
    private var roomName = ""
    private var isAmenities = "No"
    private var isEditPax = "No"
    private var isEditDates = "No"
    private var cancellationPolicyTextArr = arrayListOf<String>()
    private var sourceType: String? = ""

    /**
     * This silences the lint warning about the fixed portrait orientation set below.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fade transition is applied as the screen opens, before the layout is set.
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout._activityhotel_profile_new)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (intent != null) {
            if (intent.extras != null) {
                // sourceType becomes null when the extras lack this key, replacing its
                // empty-string default.
                sourceType = intent.extras!!.getString("hotel_source_type")
            }
        }
        mContext = this@HotelDetailsActivity
        mActivity = this@HotelDetailsActivity
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        roomTypList = HashSet()
        boardTypeList = HashSet()
        calenderCheckOutDate = findViewById(R.id.calender_checkout_date)
        mPreferencesManager = PreferencesManager.instance(mContext)
        shimmerList = findViewById(R.id.hotel_srp_shimmer_list)
        version = ConfigUtils.getPythonVersionNumber(mContext)
        hotelDetailsPresenter = HotelDetailsPresenterImpl(this, HotelDetailsInteractorImpl(), mContext!!)
        httpConnectionManager = HttpConnectionManager(this@HotelDetailsActivity)
        calendarAdultUpdateLayout = findViewById(R.id.calender_adult_update_date)

        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        // Each time this screen is created, the try-again flags and their indexes are cleared.
        // This means a payment retry state from an earlier flow does not carry over.
        mPreferencesManager!!.flightsMadaTryAgainStatus = false
        mPreferencesManager!!.setCCAvenueTryAgainStatus(false)
        mPreferencesManager!!.flightsMadaTryAgainStatusIndex = 0
        mPreferencesManager!!.flightsTryAgainStatusIndex = 0
        // This holds the room list as it was on entry. updatedRoomsList is the one handed to the
        // modify dialog.
        originalSelectedRoomList = (mContext!!.applicationContext as Application).getAllRooms

        findViewById<AppCompatImageView>(R.id.iv_h_profile_back).setOnClickListener { finish() }

        findViewById<AppCompatImageView>(R.id.iv_h_top_profile_back).setOnClickListener { finish() }

        findViewById<CardView>(R.id.cv_hotel_info).setOnClickListener {
            // The details dialog opens only once a hotel has been read from the intent. The
            // double-click guard runs on every tap either way.
            if (hotel != null) {
                val hotelDetailsDialogFragment =
                        HotelDetailsDialogFragment()
                hotelDetailsDialogFragment.show(supportFragmentManager, "MyDialogFragment")
            }
            AppUtils.avoidDoubleClick(findViewById<CardView>(R.id.cv_hotel_info))
        }

        findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View.VISIBLE
        val shimmerAdapter = ShimmerAdapter(mContext)
        shimmerList!!.adapter = shimmerAdapter
        val analytics = WebEngage.get().analytics()
        analytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_PROGILE)
        if (intent != null) {
            // The hotel extra is required. It is dereferenced with !! just below and again after
            // this block, so a missing hotel crashes onCreate.
            hotel = intent.getSerializableExtra("hotelobject") as Hotel?
            if (intent.extras!!.containsKey("aminitylist")) {
                aminitiesListStr = intent.getStringExtra("aminitylist")!!
            }
            mPreferencesManager?.setSearchedHotelLatitudeName(hotel!!.latitude)
            mPreferencesManager?.setSearchedHotelLongitudeName(hotel!!.longitude)
            // hotelProfilereq is unwrapped a few lines down, so this extra must be supplied.
            if (intent.getStringExtra("hotelprofilereq") != null) {
                hotelProfilereq = intent.getStringExtra("hotelprofilereq")
            }
            hotelProfilereq!!.removePrefix("Identifier")
            if (intent.getStringExtra("srpresponsetime") != null) {
                srpResponseTime = intent.getStringExtra("srpresponsetime")!!
            }
            if (intent.getStringExtra("srpbaseprice") != null) {
                srpBasePrice = intent.getStringExtra("srpbaseprice")!!
            }
            if (intent.getStringExtra("srpCouponName") != null) {
                srpCouponName = intent.getStringExtra("srpCouponName")!!
                mPreferencesManager?.setHotelSrpCouponName(srpCouponName)
            }
            if (intent.getStringExtra("srpCouponDisc") != null) {
                srpCouponDisc = intent.getStringExtra("srpCouponDisc")!!
                mPreferencesManager?.setHotelSrpCouponDisc(srpCouponDisc)
            }
            updatedRoomsList = (mContext!!.applicationContext as Application).getAllRooms
            findViewById<TextView>(R.id.guest_count).text = mPreferencesManager!!.hotelGuestCount.toString()
            findViewById<AppCompatTextView>(R.id
                    .hotel_details_toolbar_selected_adult_count).text = mPreferencesManager!!.hotelGuestCount.toString()
            // Only counts above 1 take the plural label. Counts of 0 and 1 both show the singular
            // form.
            if (mPreferencesManager!!.hotelGuestCount > 1) {
                findViewById<AppCompatTextView>(R.id.guestTxt).text = getString(R.string.guests)
                findViewById<AppCompatTextView>(R.id
                        .hotel_details_toolbar_selected_guest_txt).text = getString(R.string.guests)
            } else {
                findViewById<AppCompatTextView>(R.id.guestTxt).text = getString(R.string.guest)
                findViewById<AppCompatTextView>(R.id
                        .hotel_details_toolbar_selected_guest_txt).text = getString(R.string.guest)
            }
            findViewById<TextView>(R.id.selected_room_count).text = mPreferencesManager!!.hotelRoomCount.toString()
            findViewById<AppCompatTextView>(R.id
                    .hotel_details_toolbar_selected_room_count).text = mPreferencesManager!!.hotelRoomCount.toString()
            if (mPreferencesManager!!.hotelRoomCount > 1) {
                findViewById<AppCompatTextView>(R.id.roomtTxt).text = getString(R.string.roomss)
                findViewById<AppCompatTextView>(R.id
                        .hotel_details_toolbar_selected_room_txt).text = getString(R.string.roomss)
            } else {
                findViewById<AppCompatTextView>(R.id.roomtTxt).text = getString(R.string.room)
                findViewById<AppCompatTextView>(R.id
                        .hotel_details_toolbar_selected_room_txt).text = getString(R.string.room)
            }
            placingProfileApi()
            facebookEvent(hotel!!)
        }
        // If there is no hotel, these fall back to empty strings rather than null.
        hotelCode = hotel?.hotelCode ?: ""
        supplierId = hotel?.supplierId ?: ""
        var hotelCancellationPolicy: Any? = ""
        var rCount = 0
        if (hotel!!.roomsList != null && hotel!!.roomsList!!.size > 0) {
            rCount = profileHotel!!.roomsList!!.size
        }
        // hotelCancellationPolicy and rCount are locals computed once here. The click listener
        // below captures them, so the modify event always reports their values from creation time,
        // even if the policy list or rooms change later.
        if (cancellationPolicyTextArr.size > 0) {
            hotelCancellationPolicy = cancellationPolicyTextArr[0]
        }
        findViewById<RelativeLayout>(R.id.calender_llayout).setOnClickListener {
            // This records that the modify sheet has been opened and shows the shadow overlay
            // behind it.
            isModifyRoomsShow = true
            findViewById<LinearLayout>(R.id.shadow_effect).visibility = View.VISIBLE
            val rating = hotel!!.rating!!.toDouble()
            val hotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity!!)
            hotelsFirebaseAnalyticsTracker.hotelProfileModifyEvent(mPreferencesManager!!,
                    hotel!!.hotelName, hotel!!.hotelCode,
                    mPreferencesManager!!.hotelHeaderTitle,
                    hotel!!.countryName, "Yes", hotelCancellationPolicy.toString(),
                    finalPrice, roomName, srpResponseTime, hotelProfileResponseTime,
                    reviewYesOrNo, isAmenities, supplierName,
                    rating,rCount,srpCouponName,srpCouponDisc,mContext!!)


            // Both selected dates are unwrapped with !!, so they must be set before this layout is
            // tapped. profileHotel must also be loaded by then.
            ModifyHotelDateRoomDialog(mContext!!, mActivity!!, updatedRoomsList,
                    profileHotel!!, supportFragmentManager, roomsSelectingCallback, mPreferencesManager!!,
                    isEditDates, isCalendarOpen, getCalendarSelectedDateCallback, selectedOnWardDate!!,
                    selectedReturnDate!!, isEditPax,finalPrice,hotelProfileResponseTime,srpResponseTime,supplierName,reviewYesOrNo,isAmenities,
                    mPreferencesManager!!.hotelCheckInDate ?: Date().toString(),
                    mPreferencesManager!!.hotelCheckOutDate ?: Date().toString())
        }
        oldGuestCount = mPreferencesManager!!.hotelGuestCount
        // Number of nights, with any "nights" suffix removed
        val tripLength = if (mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH).contains("nights")) {
            mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH).replace("nights", "")
        } else {
            mPreferencesManager!!.hotelTripDuration
        }

        // The duration may carry a "nights" suffix, which leaves a trailing space, so the value is
        // trimmed before parsing. For example, "5 Nights" becomes "5 " and parses to 5. A value
        // that is not a plain number makes toInt throw NumberFormatException.
        if (tripLength.isNotEmpty() && tripLength.trim().toInt() > 1) {
            mContext!!.getString(R.string.price_for)
            AppUtils.formatNumber(tripLength.trim().toInt())
            mContext!!.getString(R.string.nights)
        } else {
            mContext!!.getString(R.string.hotel_price_per_night)
        }

        // This runs on every layout pass, so frameLayoutHeight always holds the most recent
        // measurement. It stays 0 until the first layout has happened.
        findViewById<FrameLayout>(R.id.frame_layout).viewTreeObserver.addOnGlobalLayoutListener { frameLayoutHeight = findViewById<FrameLayout>(R.id.frame_layout).measuredHeight }

        // Stored dates are in the Date.toString style and are reformatted to yyyyMMdd for the
        // analytics event.
        val checkInDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        val checkOutDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

        // Singular takes alternating name/value arguments. Keep each key directly before its
        // value, or every later pair shifts and gets mislabelled.
        Singular.event("H_Profile",
                "Language", LocaleHelper.getLanguage(mActivity),
                "H_Currency", mPreferencesManager!!.currencyType,
                "Hotel_ID", hotel!!.hotelCode,
                "Hotel_Name", hotel!!.hotelName,
                "H_City", hotel!!.countryName,
                "H_StarRating", hotel!!.starRatingvalue.toString(),
                "H_CheckinDate", checkInDate,
                "H_CheckOutDate", checkOutDate,
                "Room_Night", mPreferencesManager!!.hotelTripDuration,
                "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                "Developer_Identity", mPreferencesManager!!.oneSignalUUID)

        // The domain name is appended to the event name, giving one event per selected domain in
        // addition to the generic one above.
        Singular.event("H_Profile_" + mPreferencesManager!!.userSelectedDomainName)

        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
        fireBaseAnalyticsTracker.trackCurrentScreen("Hotel Review Booking")
        mPreferencesManager?.dcHotelProfileAbandon = true

        // Toolbar setup runs last, after the views and the intent data above have been populated.
        setCustomToolbarAfterCollapsing()
    }

}
