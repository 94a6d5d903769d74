package com.app.rehlat.hotels.hotelDetails

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity
import com.app.rehlat.hotels.hotelDetails.adapter.AmenityVerticalAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.HotelImagePagerAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.HotelsFragmentPagerAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.ReviewPagerAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.RoomPopupAdapter
import com.app.rehlat.hotels.hotelDetails.fragments.HotelRoomsSelectFragment
import com.app.rehlat.hotels.hotelDetails.fragments.HotelsRoomsProSelectFragment
import com.app.rehlat.hotels.hotelDetails.hotel_profile.view.fragment.HotelDetailsDialogFragment
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkHotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkRate
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.Review
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsInteractorImpl
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenterImpl
import com.app.rehlat.hotels.hotelDetails.utils.ContentsDialog
import com.app.rehlat.hotels.hotelDetails.utils.ModifyHotelDateRoomDialog
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.HotelExpediaFareDialog
import com.app.rehlat.hotels.utils.ShimmerAdapter
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Scanner
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen that shows one hotel's details. It also takes room, guest and date changes and sends them
 * back into the hotel profile request.
 *
 * Hotel details screen; it receives date and room changes from the calendar and opens the
 * full-image screen from the photo pager.
 *
 * Hotel details screen. Room selections arrive through the callback below, which refreshes the
 * footer price, tax line and continue state.
 *
 * Hotel details screen. It fills in the address and the amenity strip, assigns supplier rates to
 * each requested room and logs profile and sold-out events.
 */
class HotelDetailsActivity : FragmentActivity(),
    HotelDetailsView, CallBackUtils.HotelsChangeDateCallback{

   /**
    * Set to this activity in onCreate and dereferenced with !! in most methods, so code that uses
    * it must run after onCreate has started.
    */
   private var mActivity: Activity? = null
   /**
    * Same object as mActivity, typed as Context; several dialogs cast it back to Activity to check
    * isFinishing before showing.
    */
   private var mContext: Context? = null
   /**
    * Assigned in handlingNewFunctionality to one of two room-selection fragment types, chosen by
    * whether the hotel's supplierType contains "UPT", and added as the only page list given to the
    * pager adapter.
    */
   internal var roomSelectionFragment: BaseFragment? = null
    /**
     * Rooms and guests the user asked for. onCreate seeds it from the Application's room list, the
     * calendar's updateRoom replaces it, and updateModifiedDates and the rooms callbacks serialize
     * it into the "Rooms" entry of hotelProfileJson.
     */
    var updatedRoomsList: ArrayList<com.app.rehlat.hotels.home.dto.Room> = ArrayList()
   /**
    * Version string from ConfigUtils, passed unchanged to the presenter with each profile and
    * check-rates call.
    */
   private var version : String? = null
   private var mPreferencesManager: PreferencesManager? = null
   /**
    * Check-out date as a Date. userSelectedDateFormatting sets it from preferences after the
    * profile loads; the modify dialog and changeDate use it with !!, so they need a profile load
    * to have happened first.
    */
   private var selectedReturnDate: Date? = null
   /**
    * Check-in date as a Date. showCalendar and the modify dialogs pass it with !!; the sold-out
    * dialog alone defaults it to the current time when it is still null.
    */
   private var selectedOnWardDate: Date? = null
   /**
    * Room list taken once from the Application in onCreate; roomCount reads its size with !!, so
    * the Application must hold a list by then.
    */
   private var originalSelectedRoomList:  ArrayList<com.app.rehlat.hotels.home.dto.Room>? = null
   var TAG = "HotelDetailsActXivity"
   /**
    * Journey type string last passed by the calendar; setCheckonDate and setCheckoutDate compare
    * it with resource strings to pick their branch.
    */
   var jrnyType: String? = "HotelDetails"
   /**
    * Last check-out date written as dd/MM/yyyy text, also stored in preferences by
    * setCheckoutDate.
    */
   private var savedDate = "user_selected_date"
   /**
    * Milliseconds between the start of the last profile request and the latest profile or
    * check-rates response; selectRoomFirebaseEventCalling divides it by 1000 for the event.
    */
   private var diff: Long = 0

   /**
    * Guest total last reported to the edit-guest tracking. onCreate seeds it from preferences, and
    * the rooms callbacks send "Yes" and update it only when the new total differs.
    */
   var oldGuestCount: Int = 0
   /**
    * Currency of the first selected rate, paired with propertyFee in hotelPropertyFee.
    */
   private var propertyCurrency = ""

    /**
     * Arguments for the room-selection fragments; settingRoomsList and handlingNewFunctionality
     * each build a new Bundle here, and the second one, built later, is the one the fragments
     * receive.
     */
    private var bundle: Bundle? = null
    /**
     * Starts as the "hotelobject" extra from the intent and is replaced by the profile response in
     * setSuccessResponse. Much of the class dereferences it with !!, so the extra must be present.
     */
    private var hotel: Hotel? = null
    /**
     * Set while a calendar opened from the sold-out dialog is showing, so a second tap does not
     * open another; calendarDismiss clears it.
     */
    private var isCalendarOpen = false
    /**
     * Keeps the session-timeout dialog from being stacked when the timer fires again before the
     * user taps Refresh.
     */
    private var isRefreshDialogOpen = false
    /**
     * True when the last profile response had no rooms; updateModifiedDates and several analytics
     * calls read it.
     */
    private var isSoldOut = false

    /**
     * Set when the dates-and-guests bar is tapped, so getSelectedRoomsWithDates reopens the modify
     * dialog instead of reloading at once; getSelectedRooms clears it.
     */
    private var isModifyRoomsShow = false

    private var shimmerList: ListView? = null
    private var selectRoomText: TextView? =null
    private var selectRoomProgress : ProgressBar? =null
    /**
     * Set once a room pick arrives through roomSelectingCountCallback; passed to the pager adapter
     * and to the profile analytics event.
     */
    private var selectRoomSelected: Boolean = false
    private var footerRatingBar: RatingBar? = null
    private var totalFareTextView: TextView? =null
    /**
     * Measured height of frame_layout, updated by a global layout listener in onCreate; the scroll
     * listener in settingViews uses it to decide when the header turns solid.
     */
    private var frameLayoutHeight = 0

    // calendar update view
    private var calenderCheckOutDate: LinearLayout? = null
    private var calendarAdultUpdateLayout: LinearLayout? = null

    /**
     * A cancelled java.util.Timer cannot schedule again, so stopTimerTask nulls this and
     * startTimer creates a new one.
     */
    var timer: Timer? = Timer()
    /**
     * Rebuilt by initializeTimerTask before each schedule, because a TimerTask may be scheduled
     * only once.
     */
    private var timerTask: TimerTask? = null
    /**
     * Created with the activity on the main thread, so the timer's background thread can post the
     * refresh dialog onto the UI thread through it.
     */
    private val handler = Handler()

    /**
     * Built in onCreate with this activity as its view, so its results arrive through
     * setSuccessResponse, setErrorResponse and the rates callbacks below.
     */
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var hotelRating = 0
    /**
     * Profile response as handled by settingViews; initViews, the modify dialog and the room popup
     * read it with !!, so they need a successful profile load first.
     */
    private var profileHotel: Hotel? = null
    /**
     * Raw JSON text of the profile request passed in the intent; placingProfileApi parses it into
     * hotelProfileJson.
     */
    private var hotelProfilereq: String? = null
    /**
     * Amenity list text from the intent, passed on unchanged into the fragment bundle, the
     * booking-summary bundle, preferences and analytics.
     */
    private var aminitiesListStr = ""

    /**
     * Set when a check-rates request is sent.
     */
    private var roomSelectResponseTime: Date? = null
    /**
     * Seconds from the start of the last profile request to the check-rates response, set in
     * setRatesSuccessResponse and sent with several analytics events.
     */
    private var hotelRoomSelectResponseTime: Long = 0
    /**
     * Start time of the last profile request; callSearchHotelsProfileApiCall resets it before
     * sending, and both response handlers subtract it from the current time.
     */
    private var profileResponseTime:Date = Date()
    private var srpResponseTime: String = ""
    /**
     * Seconds the last profile request took, as text; setSuccessResponse sets it, for example "3"
     * for a 3500 ms response.
     */
    private var hotelProfileResponseTime: String = ""

    /**
     * "Yes" when the last profile response held at least one review, otherwise "No"; reported with
     * profile and room events.
     */
    private var reviewYesOrNo: String = "No"

    /**
     * Number of cancellation policies seen across the selected rates at request time.
     * setRatesSuccessResponse compares it with the count in the check-rates reply to decide
     * whether to show the policy dialog.
     */
    private var cancellationPolicySize: Int = 0

    var googleAnalyticsTracker: GoogleAnalyticsTracker? = null

    /**
     * Review placeholder layout, looked up in init; showProgress and hideProgress use ?. because
     * it is still null before the first init.
     */
    var reviewShimmerLlyt : LinearLayout ? = null
    var hotelName : String? = null
    var hotelAddress : String? = null

    /**
     * Supplier label for analytics; setSuccessResponse resets it to this default and switches it
     * to the other fixed label when the response's supplier name contains that label.
     */
    var supplierName: String = "HotelBeds"
    var srpBasePrice = ""
    var srpCouponName = ""
    var srpCouponDisc = ""
    var roomName = ""
    /**
     * Room, adult and guest totals read from preferences by userSelectedRoomFormatting; the field
     * named userSelectedChildCount holds the total guest count, which that method shows in the
     * adult-count views.
     */
    var userSelectedRoomCount: String? = null
    var userSelectedAdultCount: String? = null
    var userSelectedChildCount: String? = null
    /**
     * "Yes" or "No" flags sent with the profile and room analytics events; the read-more click and
     * init set isAboutHotel, showRoomSelectionFragment sets isEditPax.
     */
    var isAboutHotel = "No"

    var isAmenities = "No"
    var isEditPax = "No"
    var isEditDates = "No"
    var identi = ""
    /**
     * Base plus tax of the current pick as text, for example "132.0" for 120 plus 12;
     * callingRoomtypeWebEngageEvent parses it back to a Double.
     */
    var rateHotelPrice = ""
    /**
     * Profile hotel whose images were last shown; onResume calls settingImages with it again when
     * it is set.
     */
    var hdImagesHotel: Hotel? = null
    private var hotelsPagerAdapter: HotelImagePagerAdapter? = null
    private var amenitieListview: RecyclerView? = null
    /**
     * Sum of markedPrice over the rates sent in the last check-rates request, reported in
     * analytics.
     */
    private var finalPrice = 0.0
    /**
     * Price the check-rates total is compared with: the sum of hp_markedPrice when the supplier
     * name contains the string tested in methodForCheckRatesReqCall, otherwise the sum of
     * markedPrice. A higher checked total opens the fare-increase dialog.
     */
    private var fnlPrice = 0.0
    /**
     * Sum of propertyfee over the selected rates, set by roomCount with a list.
     */
    private var propertyFee = 0.0
    /**
     * Lowest markedPrice across the profile's rates, found in settingViews after
     * setSuccessResponse resets it to 0.0; truncated to an Int for the add-to-cart event.
     */
    private var markedprice = 0.0
    /**
     * Rate from a single-rate pick; callCheckRatesApi sends it alone when the supplier name
     * matches its test.
     */
    var selectedRateReq: Rate? = null
    /**
     * Rates from a multi-room pick, copied from the fragment's list; callCheckRatesApi sends these
     * when the single-rate path does not apply.
     */
    var selectedRateListReq = ArrayList<Rate>()
    /**
     * Cancellation policy texts of the selected rates; the first entry is sent with room-selection
     * events. methodForCheckRatesReqCall replaces it before refilling.
     */
    var cancellationPolicyTextArr = ArrayList<String>()
    /**
     * Sum of wego_tax_amount over the picked rates; shown as the "+ taxes" line and added to
     * totalAmount for the full price.
     */
    var taxesFee = 0.0
    /**
     * Copied from the intent hotel in onCreate; used in the sold-out event and as the fallback
     * supplier in the booking-summary bundle.
     */
    var supplierId : String = ""
    /**
     * Copied from the intent hotel in onCreate; the booking-summary bundle falls back to it when
     * the checked hotel has no code.
     */
    var hotelCode : String = ""
    /**
     * "Yes" once the check-rates reply reports a different policy count; the list form of
     * methodForCheckRatesReqCall resets it to "No".
     */
    var cancellYesOrNo = "No"
    /**
     * "hotel_source_type" extra from the intent, passed on to the booking summary and analytics.
     */
    var sourceType : String? = ""
    /**
     * Sum of wego_base_amount over the picked rates; the footer shows it minus totalSrpDisc.
     */
    var totalAmount: Double = 0.0
    /**
     * Built in onCreate and passed to the presenter with each request.
     */
    var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Profile request object shared by every reload and both check-rates builders.
     * placingProfileApi creates it; the date and room changes overwrite its keys in place, and
     * callSearchHotelsProfileApiCall adds extra keys to it before sending.
     */
    var hotelProfileJson: JSONObject? = null
    /**
     * Property fee and currency of the current multi-room pick; the footer fare click passes it
     * with !!, so it needs such a pick first.
     */
    var hotelPropertyFee: HotelPropertyFee? = null
    /**
     * Sold-out dialog last shown; updateModifiedDates closes it when the dates change.
     */
    var soldoutDialog : Dialog? = null
    /**
     * Passed to the room-selection pager adapter.
     */
    val roomSelectTapCallback = RoomSelectTapCallback()
    /**
     * Coupon discount on base plus tax of the current pick, from calculateSrpDiscount; subtracted
     * from the footer price and sent to the fare dialog.
     */
    private var totalSrpDisc: Double = 0.0
    /**
     * True until the first profile response arrives; onResume keeps the loading list visible while
     * it is true.
     */
    private var comingFromSrp = true
    /**
     * Sets gather distinct room names and board names while settingRoomsList walks the rates;
     * repeated names are dropped by the set and the results go to the fragments as ArrayLists.
     */
    private var roomTypList: HashSet<String>? = null
    private var boardTypeList: HashSet<String>? = null
    /**
     * Adapter for the horizontal amenity strip, built in settingAmenitisViews.
     */
    private var amenityAdapter: AmenityVerticalAdapter? = null

    // Stores the dates picked in the calendar and refreshes the shown check-in/check-out dates
    var calendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate = object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
        // Called by the calendar opened from showCalendar. It stores the date, shows it, may move
        // the check-out past it and saves it as Date.toString() text, which later code parses with
        // the pattern EEE MMM dd HH:mm:ss Z yyyy. It does not reload; the reload waits for
        // returnDate.
        override fun onWardDate(onward: Date, mjrnyType: String) {
            selectedOnWardDate = onward
            onWardDatesDisplaying(onward)
            setCheckonDate(onward, mjrnyType)
            mPreferencesManager?.hotelCheckInDate = onward.toString()
        }

        // Second half of a date pick. The check-out is stored and shown, then updateModifiedDates
        // sends the profile request with both dates.
        override fun returnDate(returnDate: Date, mjrnyType: String) {
            selectedReturnDate = returnDate
            returnDatesDisplaying(returnDate)
            setCheckoutDate(returnDate, mjrnyType)
            mPreferencesManager?.hotelCheckOutDate = returnDate.toString()
            // Runs after the preference write because updateModifiedDates reads both dates from
            // preferences, not from the fields.
            updateModifiedDates()
        }

        // Clearing the flag lets the sold-out dialog's change-dates button open a calendar again.
        override fun calendarDismiss() {
            isCalendarOpen = false
        }

        // Room changes from this calendar path are ignored; room changes come through
        // roomsSelectingCallback or the other calendar callback.
        override fun updateRoom(updatedRoomsList: ArrayList<com.app.rehlat.hotels.home.dto.Room>) {
        }

    }

    // Applies the selected rooms and guests, then reloads the hotel profile
    private var roomsSelectingCallback: CallBackUtils.RoomsSelectingCallBack =
        object : CallBackUtils.RoomsSelectingCallBack {
            // Result of the add-room fragment. The request's "Rooms" entry is built from the
            // updatedRoomsList field, while the counts shown and stored come from roomsList and
            // the two counts passed in. The method updates the count views, saves the counts,
            // refreshes the search keys in hotelProfileJson and reloads the profile.
            override fun getSelectedRooms(
                roomsList: ArrayList<Room>,
                adultsCount: Int,
                childCount: Int
            ) {
                // Total guests, for example 2 adults and 1 child give 3.
                val mGuestCount = adultsCount + childCount
                // A direct room change ends any modify-dialog flow.
                isModifyRoomsShow = false
                val rooms = AppUtils.updateRoomListt(updatedRoomsList)
                // JSONObject.put replaces the earlier "Rooms" value rather than adding a second
                // one.
                hotelProfileJson?.put("Rooms", rooms)

                (mContext?.applicationContext as Application).setAllRooms(updatedRoomsList)
                // Arabic shows the counts without a leading zero; the other branch pads them.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                        AppUtils.formatDoubleNumber(
                            mGuestCount.toDouble()
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                        AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                    )

                    findViewById<TextView>(R.id.selected_room_count).setText(
                        AppUtils.formatDoubleNumber(roomsList.size.toDouble())
                    )
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(
                        AppUtils.formatDoubleNumber((roomsList.size).toDouble())
                    )
                } else {

                    // The room count always gets the formatted zero in front in this branch, even
                    // for 10 or more rooms, while the guest count below is padded only when it is
                    // under 10.
                    val strRoomCount =
                        AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(roomsList.size.toDouble())

                    findViewById<TextView>(R.id.selected_room_count).setText(strRoomCount)
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(strRoomCount)

                    findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                        AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                    )
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                        AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                    )
                    // Overwrites the unpadded guest text just set, so 3 guests appear with the
                    // formatted zero in front and 12 guests appear as they are.
                    if (mGuestCount < 10) {
                        val strGuestCount =
                            AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(mGuestCount.toDouble())

                        findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                            strGuestCount
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                            strGuestCount
                        )
                    }

                }


                // These preference values feed the analytics events and the search model rebuilt
                // in updateModifiedDates, so they are written before that call.
                mPreferencesManager!!.setHotelAdultCount(adultsCount)
                mPreferencesManager!!.setHotelChildCount(childCount)
                mPreferencesManager!!.setHotelRoomCount(roomsList.size)
                mPreferencesManager!!.setHotelGuestCount(mGuestCount)
                // Marks the search criteria as changed.
                mPreferencesManager!!.setHotelCriteriaUpdate(true)

                hotelProfileJson.toString()

                //GoogleTracking

                if (oldGuestCount != mGuestCount) {
                    oldGuestCount = mGuestCount
                    val hotelGoogleTracking = HotelGoogleTracking()
                    hotelGoogleTracking.editGuestTracking(
                        googleAnalyticsTracker!!,
                        mPreferencesManager!!,
                        "Yes"
                    )
                } else {
                    val hotelGoogleTracking = HotelGoogleTracking()
                    hotelGoogleTracking.editGuestTracking(
                        googleAnalyticsTracker!!,
                        mPreferencesManager!!,
                        "No"
                    )
                }

                // Keys the profile request needs on every send; SearchKey falls back to an empty
                // string when the hotel has no references.
                hotelProfileJson?.put(
                    "DomainName",
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                // hotel is dereferenced with !!, so this callback needs a hotel loaded from the
                // intent or a response.
                if (hotel!!.hotelRefernces != null) {
                    hotelProfileJson?.put(
                        "SearchKey",
                        hotel?.hotelRefernces
                    )
                } else {
                    hotelProfileJson?.put("SearchKey", "")
                }

                hotelProfileJson?.put(
                    "Identifier",
                    hotel!!.identifier
                )

                // The rooms are stored as Gson JSON; settingRoomsList later rebuilds rooms from
                // this text with getSelectedRoomList, which reads keys such as adultCount and
                // filledChildCount.
                val jsonRooms = Gson().toJson(updatedRoomsList)
                mPreferencesManager!!.setRoomsList(jsonRooms.toString())

                // updateModifiedDates writes the dates, Rooms and search keys from preferences and
                // updatedRoomsList and sends the profile request itself.
                updateModifiedDates()

                //Api Call Search Hotels...
                callSearchHotelsProfileApiCall(hotelProfileJson!!)
            }

            // Result of the modify dialog's room step. When that dialog flow is active it opens a
            // new ModifyHotelDateRoomDialog with the new rooms and the date strings, passing this
            // same callback so later picks return here; otherwise it applies the rooms exactly as
            // getSelectedRooms does.
            override fun getSelectedRoomsWithDates(
                roomsList: ArrayList<Room>,
                adultsCount: Int,
                childCount: Int,
                hotelCheckInDate: String,
                hotelCheckOutDate: String
            ) {
                val mGuestCount = adultsCount + childCount

                // True only after the dates-and-guests bar was tapped; that flow needs
                // profileHotel and both date fields set, as they are all passed with !!.
                if (isModifyRoomsShow) {
                    // Only the guest total is saved before reopening the dialog; the room list and
                    // other counts are saved when the flow ends in the else branch.
                    mPreferencesManager!!.setHotelGuestCount(mGuestCount)

                    ModifyHotelDateRoomDialog(
                        mContext!!,
                        mActivity!!,
                        roomsList,
                        profileHotel!!,
                        supportFragmentManager,
                        this,
                        mPreferencesManager!!,
                        isEditDates,
                        isCalendarOpen,
                        getCalendarSelectedDateCallback,
                        selectedOnWardDate!!,
                        selectedReturnDate!!,
                        isEditPax,
                        finalPrice,
                        hotelProfileResponseTime,
                        srpResponseTime,
                        supplierName,
                        reviewYesOrNo,
                        isAmenities,
                        hotelCheckInDate,
                        hotelCheckOutDate

                    )
                } else {
                    // Same steps as getSelectedRooms: update views, save counts, refresh the
                    // request keys and reload.
                    isModifyRoomsShow = false
                    val rooms = AppUtils.updateRoomListt(updatedRoomsList)
                    hotelProfileJson?.put("Rooms", rooms)

                    (mContext?.applicationContext as Application).setAllRooms(updatedRoomsList)
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )

                        findViewById<TextView>(R.id.selected_room_count).setText(
                            AppUtils.formatDoubleNumber(roomsList.size.toDouble())
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(
                            AppUtils.formatDoubleNumber((roomsList.size).toDouble())
                        )
                    } else {

                        val strRoomCount =
                            AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(roomsList.size.toDouble())

                        findViewById<TextView>(R.id.selected_room_count).setText(strRoomCount)
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(
                            strRoomCount
                        )

                        findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )
                        if (mGuestCount < 10) {
                            val strGuestCount =
                                AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(
                                    mGuestCount.toDouble()
                                )

                            findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                                strGuestCount
                            )
                            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                                strGuestCount
                            )
                        }

                    }


                    mPreferencesManager!!.setHotelAdultCount(adultsCount)
                    mPreferencesManager!!.setHotelChildCount(childCount)
                    mPreferencesManager!!.setHotelRoomCount(roomsList.size)
                    mPreferencesManager!!.setHotelGuestCount(mGuestCount)
                    mPreferencesManager!!.setHotelCriteriaUpdate(true)

                    hotelProfileJson.toString()

                    if (oldGuestCount != mGuestCount) {
                        oldGuestCount = mGuestCount
                        val hotelGoogleTracking = HotelGoogleTracking()
                        hotelGoogleTracking.editGuestTracking(
                            googleAnalyticsTracker!!,
                            mPreferencesManager!!,
                            "Yes"
                        )
                    } else {
                        val hotelGoogleTracking = HotelGoogleTracking()
                        hotelGoogleTracking.editGuestTracking(
                            googleAnalyticsTracker!!,
                            mPreferencesManager!!,
                            "No"
                        )
                    }

                    hotelProfileJson?.put(
                        "DomainName",
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                    if (hotel!!.hotelRefernces != null) {
                        hotelProfileJson?.put(
                            "SearchKey",
                            hotel?.hotelRefernces
                        )
                    } else {
                        hotelProfileJson?.put("SearchKey", "")
                    }

                    hotelProfileJson?.put("Identifier", hotel!!.identifier)

                    val jsonRooms = Gson().toJson(updatedRoomsList)
                    mPreferencesManager!!.setRoomsList(jsonRooms.toString())

                    updateModifiedDates()

                    //Api Call Search Hotels...
                    callSearchHotelsProfileApiCall(hotelProfileJson!!)
                }

            }
        }

    /**
     * Calendar callback for the modify dialogs and the sold-out dialog. Unlike
     * calendarSelectedDateCallback it accepts room changes, and it sets selectedOnWardDate only
     * through setCheckonDate.
     */
    private var getCalendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate =
        object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
            // Saves the check-in; no reload until returnDate runs.
            override fun onWardDate(onward: Date, mjrnyType: String) {
                setCheckonDate(onward, mjrnyType)
                mPreferencesManager?.setHotelCheckInDate(onward.toString())

            }

            // Stores the new rooms in preferences, the Application and updatedRoomsList, then sums
            // adults and children over all rooms for the count views.
            override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
                val roomListJson = Gson().toJson(updatedRoomsList)

                mPreferencesManager!!.setRoomsList(roomListJson.toString())
                (mContext?.applicationContext as Application).setAllRooms(updatedRoomsList)

                this@HotelDetailsActivity.updatedRoomsList = updatedRoomsList
                var selectedAdultCount = 0
                var selectedChildCount = 0
                for (j in 0 until updatedRoomsList.size) {
                    // Each count is formatted and parsed back to an Int before summing; rooms of 2
                    // adults with 1 child and 1 adult with none give 3 adults and 1 child.
                    val childCount = AppUtils.formatDoubleNumber(updatedRoomsList[j].childCount.toDouble())
                    val adultCount = AppUtils.formatDoubleNumber(updatedRoomsList[j].adultCount.toDouble())
                    selectedAdultCount += Integer.parseInt(adultCount)
                    selectedChildCount += Integer.parseInt(childCount)

                }

                // The guest total is not saved here; the views below show adults plus children
                // directly.
                mPreferencesManager!!.setHotelAdultCount(selectedAdultCount)
                mPreferencesManager!!.setHotelChildCount(selectedChildCount)
                mPreferencesManager!!.setHotelRoomCount(updatedRoomsList.size)

                //set rooms, adults and childs count
                findViewById<TextView>(R.id.selected_room_count).text =
                    AppUtils.formatDoubleNumber(updatedRoomsList.size.toDouble())
                findViewById<TextView>(R.id.adulttxt_6ac4).text =
                    AppUtils.formatDoubleNumber((selectedAdultCount + selectedChildCount).toDouble())

                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).text =
                    AppUtils.formatDoubleNumber((selectedAdultCount + selectedChildCount).toDouble())

                findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).text =
                    AppUtils.formatDoubleNumber(updatedRoomsList.size.toDouble())


            }

            // Check-out picked: store it and reload the profile through updateModifiedDates, which
            // reads the dates from preferences.
            override fun returnDate(returnDate: Date, mjrnyType: String) {
                setCheckoutDate(returnDate, mjrnyType)
                mPreferencesManager?.setHotelCheckOutDate(returnDate.toString())

                updateModifiedDates()


            }

            // Lets the sold-out dialog open the calendar again after it closes.
            override fun calendarDismiss() {
                isCalendarOpen = false
            }
        }

    private var viewPagerCallBack: CallBackUtils.ViewPagerCallBack =
        object : CallBackUtils.ViewPagerCallBack {
            // Opens the full-image screen for a tapped photo. The name and address come from the
            // text already shown in the header, so they are in whatever language those views
            // display.
            override fun viewPagerCallback(postion: Int) {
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

    /**
     * Nested interface with the list form of roomCount; the field below implements the
     * CallBackUtils interface of the same name instead.
     */
    interface RoomSelectingCountCallback {
        fun roomCount(rateList: List<Rate>)
    }

    /**
     * Passed to the room-selection fragments and the pager adapter; it turns picks into footer
     * prices and the state callCheckRatesApi reads.
     */
    private var roomSelectingCountCallback: CallBackUtils.RoomSelectingCountCallback = object : CallBackUtils.RoomSelectingCountCallback {

        // Multi-room pick. For base amounts 100 and 80 with taxes 10 and 8, totalAmount is 180,
        // taxesFee is 18, the coupon discount is taken on 198, and the footer shows 180 minus that
        // discount with the 18 on the tax line.
        override fun roomCount(rateList: List<Rate>) {
            // An empty pick hides the continue footer and leaves the previous totals and selection
            // in place.
            if (rateList.size > 0) {
                findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.VISIBLE
                selectRoomSelected = true
                val getAllRoomCounts = originalSelectedRoomList!!.size
                val getSelectedRoomCounts = rateList.size
                // Totals restart on each callback, so repeated picks replace the sums instead of
                // adding to them.
                totalAmount = 0.0
                taxesFee = 0.0
                for (rate in rateList) {
                    if (hotel?.supplierName.equals("Expedia", ignoreCase = true)) {
                        totalAmount +=  (rate.wego_base_amount?:0.0)
                    } else {
                        totalAmount += (rate.wego_base_amount?:0.0)
                    }
                    taxesFee += rate.wego_tax_amount.toDouble()
                }
                // The discount is worked out on base plus tax, but only subtracted from the base
                // shown in the footer.
                totalSrpDisc = calculateSrpDiscount(totalAmount + taxesFee)
                val tvHtlPrice = findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)
                tvHtlPrice!!.visibility = View.VISIBLE
                // Arabic puts the currency after the amount; the other branch puts it before.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                {
                        val roomPrice = AppUtils.decimalFormatAmountWithTwoDigits(mContext,totalAmount-totalSrpDisc)
                        val roomRate = "$roomPrice ${mPreferencesManager!!.displayCurrency}"
                        findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text = roomRate
                        findViewById<AppCompatTextView>(R.id.tv_tax_fees).text = " + ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxesFee)} ${mPreferencesManager!!.displayCurrency}  ${mContext!!.getString(R.string.taxes_service_fee)} "
                }
                else{
                    val roomPrice = "${mPreferencesManager!!.displayCurrency} ${
                        AppUtils.decimalFormatAmountWithTwoDigits(mContext,totalAmount-totalSrpDisc)
                    }"
                    findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text = roomPrice
                    findViewById<AppCompatTextView>(R.id.tv_tax_fees).text = " + ${mPreferencesManager!!.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxesFee)}  ${mContext!!.getString(R.string.taxes_service_fee)} "
                }
                // ArrayList(rateList) makes a new list, so later changes the fragment makes to its
                // own list do not alter the stored selection.
                selectedRateListReq = ArrayList(rateList)
                // Full price of the pick as text, used later by analytics.
                rateHotelPrice = (totalAmount + taxesFee).toString()
                if (selectedRateListReq.size > 0) {
                    findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = true
                    if (findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable) {
                        selectRoomSelected = true
                    }
                    // Currency comes from the first selected rate; propertyFee adds every selected
                    // rate's propertyfee.
                    propertyCurrency = selectedRateListReq[0].propertyCurrency?:""
                    propertyFee = 0.0
                    for (propFee in selectedRateListReq) {
                        propertyFee += propFee.propertyfee.toDouble()
                    }
                    // Needed by the footer fare dialog, which dereferences it with !!.
                    hotelPropertyFee = HotelPropertyFee(propertyFee, propertyCurrency)
                } else {
                    selectRoomSelected = false

                    findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = false
                }
                val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
                fireBaseAnalyticsTracker.trackCurrentScreen("Hotel Select Room_Beds")
            } else
                findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.GONE
        }

        // Single-rate pick. For base 120 and tax 12 the footer shows 120 with a "+ 12" tax line,
        // rateHotelPrice becomes "132.0", and no coupon discount is subtracted on this path.
        override fun roomCount(
            rate: Rate) {
            selectRoomSelected = true
            val roomPrice = if(hotel?.supplierName.equals("Expedia", ignoreCase = true)) {
                rate.wego_base_amount
            } else {
                rate.wego_base_amount
            }

            val taxPrice = rate.wego_tax_amount
            val tvHtlPrice = findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)
            tvHtlPrice!!.visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            {
                    val roomRate = "${AppUtils.decimalFormatAmountWithTwoDigits(mContext,roomPrice)} ${mPreferencesManager!!.displayCurrency}"
                    val taxes = AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxPrice.toDouble())
                    findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text =
                        roomRate
                    findViewById<AppCompatTextView>(R.id.tv_tax_fees).text =" + ${taxes} ${mPreferencesManager!!.displayCurrency} ${mContext!!.getString(R.string.taxes_service_fee)} "


            }
            else{
                    val roomRate = "${mPreferencesManager!!.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,roomPrice) }"
                    val taxes =AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxPrice.toDouble())
                    findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text =
                        roomRate
                    findViewById<AppCompatTextView>(R.id.tv_tax_fees).text =" + ${mPreferencesManager!!.displayCurrency} ${taxes}  ${mContext!!.getString(R.string.taxes_service_fee)} "

            }
            // callCheckRatesApi sends this rate alone when the supplier name matches its test.
            selectedRateReq = rate
            rateHotelPrice = (roomPrice + taxPrice.toDouble()).toString()
            if (selectedRateListReq != null) {
                findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = true
                if (findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable) {
                    selectRoomSelected = true
                }
            } else {
                selectRoomSelected = false
                findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = false
            }
            val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
            fireBaseAnalyticsTracker.trackCurrentScreen("Hotel Select Room_Beds")
            // The footer is shown after the prices are filled in.
            findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.VISIBLE
        }
    }

    /**
     * Setup order matters: the layout must be inflated before the view lookups, mContext and
     * mPreferencesManager must be set before the hotel is read, and the hotel and request template
     * must be read from the intent before placingProfileApi sends the first request.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade transition when the screen opens.
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout._activityhotel_profile_new)
        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (intent != null) {
            if (intent.extras != null) {
                // Source type is read before anything else so later events can include it.
                sourceType = intent.extras!!.getString("hotel_source_type")
            }
        }
        mContext = this@HotelDetailsActivity
        mActivity = this@HotelDetailsActivity
        // Applies the saved language before strings are loaded.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        roomTypList = HashSet()
        boardTypeList = HashSet()
        calenderCheckOutDate = findViewById(R.id.calender_checkout_date)
        mPreferencesManager = PreferencesManager.instance(mContext)
        shimmerList = findViewById(R.id.hotel_srp_shimmer_list)
        amenitieListview = findViewById(R.id.rv_hotel_amenities)
        version = ConfigUtils.getPythonVersionNumber(mContext)
        // The presenter gets this activity as its view, so its responses come back to the
        // overrides below.
        hotelDetailsPresenter = HotelDetailsPresenterImpl(this, HotelDetailsInteractorImpl(), mContext!!)
        httpConnectionManager = HttpConnectionManager(this@HotelDetailsActivity)
        calendarAdultUpdateLayout = findViewById(R.id.calender_adult_update_date)

        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        // Clears retry flags and indexes kept in preferences.
        mPreferencesManager!!.flightsMadaTryAgainStatus = false
        mPreferencesManager!!.setCCAvenueTryAgainStatus(false)
        mPreferencesManager!!.flightsMadaTryAgainStatusIndex = 0
        mPreferencesManager!!.flightsTryAgainStatusIndex = 0
        // Snapshot of the Application's rooms at start; roomCount reads its size.
        originalSelectedRoomList = (mContext!!.applicationContext as Application).getAllRooms

        findViewById<AppCompatImageView>(R.id.iv_h_profile_back).setOnClickListener { finish() }

        findViewById<AppCompatImageView>(R.id.iv_h_top_profile_back).setOnClickListener { finish() }

        // The info card opens the hotel details dialog only once a hotel is known;
        // avoidDoubleClick is applied after each tap.
        findViewById<CardView>(R.id.cv_hotel_info).setOnClickListener {
            if (hotel != null) {
                val hotelDetailsDialogFragment =
                        HotelDetailsDialogFragment()
                hotelDetailsDialogFragment.show(supportFragmentManager, "MyDialogFragment")
            }
            AppUtils.avoidDoubleClick(findViewById<CardView>(R.id.cv_hotel_info))
        }

        // The loading list stays visible until the first profile response hides it.
        findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View.VISIBLE
        val shimmerAdapter = ShimmerAdapter(mContext)
        shimmerList!!.adapter = shimmerAdapter
        val analytics = WebEngage.get().analytics()
        analytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_PROGILE)
        if (intent != null) {
            // The hotel passed in from the previous screen; the !! uses below need this extra to
            // be present.
            hotel = intent.getSerializableExtra("hotelobject") as Hotel?
            if (intent.extras!!.containsKey("aminitylist")) {
                aminitiesListStr = intent.getStringExtra("aminitylist")!!
            }
            // Saves the hotel's coordinates in preferences.
            mPreferencesManager?.setSearchedHotelLatitudeName(hotel!!.latitude)
            mPreferencesManager?.setSearchedHotelLongitudeName(hotel!!.longitude)
            // Request template for the profile call; placingProfileApi does nothing when it is
            // null.
            if (intent.getStringExtra("hotelprofilereq") != null) {
                hotelProfilereq = intent.getStringExtra("hotelprofilereq")
            }
            hotelProfilereq!!.removePrefix("Identifier")
            // Results-page timing, base price and coupon values; the coupon values are also stored
            // in preferences for later screens.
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
            // The same Application list as originalSelectedRoomList, held as the editable working
            // copy.
            updatedRoomsList = (mContext!!.applicationContext as Application).getAllRooms
            // Guest and room counts come from preferences; the label is plural when the count is
            // above 1.
            findViewById<TextView>(R.id.guest_count).text = mPreferencesManager!!.hotelGuestCount.toString()
            findViewById<AppCompatTextView>(R.id
                    .hotel_details_toolbar_selected_adult_count).text = mPreferencesManager!!.hotelGuestCount.toString()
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
            // Sends the first profile request; its result arrives later through setSuccessResponse
            // or setErrorResponse.
            placingProfileApi()
            facebookEvent(hotel!!)
        }
        // Fallbacks used in the booking-summary bundle when the checked hotel lacks a code or
        // supplier.
        hotelCode = hotel?.hotelCode ?: ""
        supplierId = hotel?.supplierId ?: ""
        // Both values are read by the click listener below as they stand when onCreate ends.
        var hotelCancellationPolicy: Any? = ""
        var rCount = 0
        if (hotel!!.roomsList != null && hotel!!.roomsList!!.size > 0) {
            rCount = hotel!!.roomsList!!.size
        }
        if (cancellationPolicyTextArr.size > 0) {
            hotelCancellationPolicy = cancellationPolicyTextArr[0]
        }
        // Opening the modify dialog from the dates-and-guests bar. It sets isModifyRoomsShow so
        // the rooms callback reopens the dialog, and it dereferences profileHotel, both date
        // fields and the hotel rating with !!, so it needs a loaded profile.
        findViewById<RelativeLayout>(R.id.calender_llayout).setOnClickListener {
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


            ModifyHotelDateRoomDialog(mContext!!, mActivity!!, updatedRoomsList,
                    profileHotel!!, supportFragmentManager, roomsSelectingCallback, mPreferencesManager!!,
                    isEditDates, isCalendarOpen, getCalendarSelectedDateCallback, selectedOnWardDate!!,
                    selectedReturnDate!!, isEditPax,finalPrice,hotelProfileResponseTime,srpResponseTime,supplierName,reviewYesOrNo,isAmenities,
                    mPreferencesManager!!.hotelCheckInDate ?: Date().toString(),
                    mPreferencesManager!!.hotelCheckOutDate ?: Date().toString())
        }
        // Starting point for the edit-guest tracking comparison in the rooms callbacks.
        oldGuestCount = mPreferencesManager!!.hotelGuestCount
        // Number of nights, with any "nights" suffix removed
        val tripLength = if (mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH).contains("nights")) {
            mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH).replace("nights", "")
        } else {
            mPreferencesManager!!.hotelTripDuration
        }

        // The stored duration must be digits once trimmed, or toInt throws here in onCreate; for
        // "3 nights" the text "3 " becomes 3.
        if (tripLength.isNotEmpty() && tripLength.trim().toInt() > 1) {
            mContext!!.getString(R.string.price_for)
            AppUtils.formatNumber(tripLength.trim().toInt())
            mContext!!.getString(R.string.nights)
        } else {
            mContext!!.getString(R.string.hotel_price_per_night)
        }

        // Runs on each layout pass, so frameLayoutHeight follows the header's current height.
        findViewById<FrameLayout>(R.id.frame_layout).viewTreeObserver.addOnGlobalLayoutListener { frameLayoutHeight = findViewById<FrameLayout>(R.id.frame_layout).measuredHeight }

        // Stored check-in and check-out text is converted to yyyyMMdd for the event below.
        val checkInDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        val checkOutDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

        // Profile-view event with the hotel and search details.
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

        // Second event whose name carries the selected domain.
        Singular.event("H_Profile_" + mPreferencesManager!!.userSelectedDomainName)

        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
        fireBaseAnalyticsTracker.trackCurrentScreen("Hotel Review Booking")
        // Marks the profile as abandoned until the user proceeds; the booking-summary paths set
        // this back to false.
        mPreferencesManager?.dcHotelProfileAbandon = true

        // Registers the app bar listener that swaps toolbars as the header collapses.
        setCustomToolbarAfterCollapsing()
    }

    /**
     * Wires the back, traveller, date and room-option controls. It runs from setSuccessResponse
     * after each profile load; setOnClickListener replaces the earlier listeners, and
     * profileHotel.roomsList must be non-null for the room button.
     */
    private fun initViews() {
        val ivBack = findViewById<AppCompatImageView>(R.id.iv_h_profile_back)
        ivBack.setOnClickListener {
            finish()
            AppUtils.avoidDoubleClickIcon(ivBack)
        }
        val ivBackHeader = findViewById<AppCompatImageView>(R.id.iv_h_top_profile_back)
        ivBackHeader.setOnClickListener {
            finish()
            AppUtils.avoidDoubleClickIcon(ivBackHeader)
        }
        val ivTraveller = findViewById<AppCompatImageView>(R.id.iv_h_traveller)
        // The traveller icons open the add-room fragment and close the room popup.
        ivTraveller.setOnClickListener {

            showRoomSelectionFragment()
            hidePopup()
            AppUtils.avoidDoubleClickIcon(ivTraveller)

        }
        val ivTravellerH = findViewById<AppCompatImageView>(R.id.iv_h_traveller_header)
        ivTravellerH.setOnClickListener {

            showRoomSelectionFragment()
            hidePopup()
            AppUtils.avoidDoubleClickIcon(ivTravellerH)

        }
            val tvCheckInCheckOutDate = findViewById<AppCompatTextView>(R.id.hotelCheckInCheckoutDateTxt)
            // Fills the date range text before the date listeners are set.
            updateDatesUi()
            tvCheckInCheckOutDate.setOnClickListener {

                showCalendar()
                AppUtils.avoidDoubleClickIcon(tvCheckInCheckOutDate)
            }
            val ivTravelDateChange = findViewById<AppCompatImageView>(R.id.iv_travel_date_change)
            ivTravelDateChange.setOnClickListener {

                showCalendar()
                AppUtils.avoidDoubleClickIcon(ivTravelDateChange)
            }

            // Label such as " 4  Room options", counting room types in the profile.
            val roomButton = findViewById<AppCompatTextView>(R.id.roomButton)
            roomButton.text = " " + AppUtils.formatNumber(profileHotel!!.roomsList!!.size) + "  " + getString(R.string.room_options)
            roomButton.setOnClickListener {

                val mRooms = profileHotel!!.roomsList
                // Rebuilds the popup list each time, then toggles the popup between shown and
                // hidden.
                if (mRooms != null) {
                    // Popup callback bound to this activity
                    val adapter = RoomPopupAdapter(mContext!!, mRooms, RoomSelectCallback(this))
                    val rvRoomPopupLayout = findViewById<RecyclerView>(R.id.rvRoomPopupLayout)
                    rvRoomPopupLayout.layoutManager = LinearLayoutManager(mContext)
                    rvRoomPopupLayout.adapter = adapter
                    if (findViewById<CardView>(R.id.cv_room_popup).visibility == View.GONE) {
                        showPopup()
                    } else {
                        hidePopup()
                    }
                }

            }

    }

    /**
     * Hides the popup and puts back the room-options label with the current count of room types.
     */
    internal fun hidePopup() {
        findViewById<CardView>(R.id.cv_room_popup).visibility = View.GONE
        val text = profileHotel?.roomsList?.size.toString() + " Room Options"
        val roomButton = findViewById<AppCompatTextView>(R.id.roomButton)
        roomButton.text = text
        roomButton.text = " " + AppUtils.formatNumber(profileHotel!!.roomsList!!.size) + "  " + getString(R.string.room_options)

    }

    /**
     * Shows the popup and changes the button to its close label.
     */
    private fun showPopup() {
        findViewById<CardView>(R.id.cv_room_popup).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.roomButton).text = getString(R.string.close_options)
    }



    /**
     * Opens the add-room fragment on the back stack; its result arrives through
     * roomsSelectingCallback. A default Room(1, 0) is added when the list is empty, and a
     * non-empty Application list replaces the local one. It also logs a modify event that needs
     * profileHotel and its rating.
     */
    private fun showRoomSelectionFragment() {
        if(updatedRoomsList.size == 0) {

            val mRmMod = Room(1, 0)
            updatedRoomsList.add(mRmMod)
        }
        val appState = mContext!!.applicationContext as Application

        val mRmModifyAllRooms: ArrayList<Room>? = appState.getAllRooms
        if (mRmModifyAllRooms != null && mRmModifyAllRooms.size > 0) {
            updatedRoomsList = mRmModifyAllRooms
        }

        // isEditPax becomes "Yes" once the profile has rooms.
        if(profileHotel != null && profileHotel!!.roomsList != null){
            isEditPax = "Yes"
        }




        val mFragment = HotelAddRoomFragment()
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        mFragment.getRoomData(roomsSelectingCallback, updatedRoomsList)
        mFragmentTransaction.add(R.id.hotel_onboarding_frame_layout, mFragment, "HotelAddRoomFragment")
        mFragmentTransaction.addToBackStack(null)
        mFragmentTransaction.commit()

        val hotelRating = profileHotel!!.rating!!

        // Adds the first room's policy counts and texts to cancellationPolicySize and
        // cancellationPolicyTextArr without clearing them; the list form of
        // methodForCheckRatesReqCall resets both before the next check.
        if ((profileHotel?.roomsList != null) && profileHotel?.roomsList!!.size > 0) {
                for(mRate : Rate in profileHotel?.roomsList!![0].rates){
                    if (mRate.cancellationPolicies != null) {
                        cancellationPolicySize = cancellationPolicySize + (mRate.cancellationPolicies!!.size)
                        cancellationPolicyTextArr.addAll(mRate.cancellationPoliciesText)
                    }
                }
                val mRooms = profileHotel?.roomsList!!.size

                // An empty policy list gives an empty string instead of an exception.
                var cancellationPolicyTextFP: String = try {
                   cancellationPolicyTextArr[0]
                } catch (e: Exception) {
                    ""
                }

                var tracker = HotelsFirebaseAnalyticsTracker(mActivity!!)
                tracker.hotelProfileModifyEvent(
                    mPreferencesManager!!,
                    profileHotel!!.hotelName,
                    profileHotel!!.hotelCode,
                    mPreferencesManager?.hotelHeaderTitle,
                    profileHotel!!.countryName,
                    "Yes",
                    cancellationPolicyTextFP,
                    finalPrice,
                    roomName,
                    srpResponseTime,
                    hotelProfileResponseTime,
                    reviewYesOrNo,
                    isAmenities,
                    supplierName,
                    hotelRating.toDouble(),
                    mRooms,
                    mPreferencesManager?.hotelSrpCouponName ?: "",
                    mPreferencesManager?.hotelSrpCouponDisc ?: "",
                    mContext!!
                )
            }


    }


    /**
     * Opens the check-in calendar with the current dates; selectedOnWardDate must already be set,
     * and picks come back through calendarSelectedDateCallback.
     */
    private fun showCalendar() {

        val pickerFragment =
            HotelsCalendarDialog(
                this,
                this,
                calendarSelectedDateCallback,
                "RETURN",
                selectedOnWardDate!!,
                selectedReturnDate,
                "cheackInClicked",
                false,
                isCalendarOpen
            )
        pickerFragment.setFragmentManager(supportFragmentManager)
    }


    /**
     * Applies stored dates and rooms to hotelProfileJson and reloads. It first closes the sold-out
     * dialog, then writes dates, keys and rooms, refreshes the stored search model, sends the
     * request, logs tracking and updates the date text.
     */
    private fun updateModifiedDates() {
        AppUtils.hideProgressDialog()
        if (soldoutDialog != null) {
            if (soldoutDialog!!.isShowing) {
                // The dismiss listener is removed first because that listener finishes the
                // activity; closing the dialog for a date change must keep the screen open.
                soldoutDialog!!.setOnDismissListener(null)
                AppUtils.closingDailogAnim(
                    soldoutDialog!!,soldoutDialog!!.findViewById<LinearLayout>(R.id.ll_main_layout),
                    mContext
                )
            }
        }
        mPreferencesManager?.setHotelCriteriaUpdate(true)
        // Stored Date.toString() text becomes yyyy-MM-dd for the request.
        hotelProfileJson?.put("CheckInDate", HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
        hotelProfileJson?.put("CheckOutDate", HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
        hotelProfileJson?.put("Identifier", hotel?.identifier)
        hotelProfileJson?.put("DomainName", mPreferencesManager!!.userSelectedDomainName)
        if (hotel!!.hotelRefernces != null) {
            hotelProfileJson?.put("SearchKey", hotel?.hotelRefernces)
        } else {
            hotelProfileJson?.put("SearchKey", "")
        }
        hotelProfileJson?.put("Rooms", AppUtils.updateRoomListt(updatedRoomsList))

        // When a results-page search model is stored, its counts and dates are replaced with the
        // latest preference values, a new search key is made from it, it is saved back and a
        // modify-search event is logged.
        if (mPreferencesManager?.hotelSrpSearchModel?.isNotEmpty() == true) {
            val searchModel = Gson().fromJson(mPreferencesManager?.hotelSrpSearchModel, SearchModel::class.java)
            // Find from mPreferenceManager for latest values
            searchModel?.adultCount = mPreferencesManager!!.hotelAdultCount
            searchModel?.childrenCount = mPreferencesManager!!.hotelChildCount
            searchModel?.checkInDate = mPreferencesManager!!.hotelCheckInDate
            searchModel?.checkOutDate = mPreferencesManager!!.hotelCheckOutDate
            val hotelsJSON = Gson().toJson(searchModel)
            AppUtil.createHotelSearchKey(hotelsJSON, this)
            mPreferencesManager?.setHotelSrpSearchModel(hotelsJSON)

            val bundle = Bundle()
            bundle.putString(
                FirebaseConstants.CHECK_IN_DATE,
                HotelConstants.getRequiredTimeFormat(searchModel!!.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            )
            bundle.putString(
                FirebaseConstants.CHECK_OUT_DATE,
                HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            )
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, updatedRoomsList.size)
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
            bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
            bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)

            CommonFirebaseEventTracker.hotelModifySearch(mContext!!, bundle, mPreferencesManager!!)
        }
        // Sends the profile request with the new dates and rooms.
        callSearchHotelsProfileApiCall(hotelProfileJson!!)

        HotelGoogleTracking().calendarChangeTracking(
            googleAnalyticsTracker!!,
            mPreferencesManager!!,
            "Yes"
        )

        // isSoldOut still holds the value from the last profile response handled.
        if(isSoldOut){
            HotelGoogleTracking().calendarChangeUnavailableTracking(
                googleAnalyticsTracker!!,
                mPreferencesManager!!,
                "Yes"
            )
        }

        updateDatesUi()
    }

    /**
     * Shows the check-in as the day only and the check-out as day and month, joined by " - ".
     * Date(String) parses the stored Date.toString() text; an empty check-in leaves both parts
     * blank.
     */
    private fun updateDatesUi() {
        val checkInDate =
            if (mPreferencesManager?.hotelCheckInDate != null && mPreferencesManager?.hotelCheckInDate?.isNotEmpty()!!) {
                Constants.getDatetoStringEnAr(
                    "dd", Date(mPreferencesManager?.hotelCheckInDate!!)
                )
            } else {
                ""
            }

        val checkOutDate = if (mPreferencesManager?.hotelCheckInDate?.isNotEmpty() == true) {
            Constants.getDatetoStringEnAr(
                "dd MMM", Date(
                    (mPreferencesManager?.hotelCheckOutDate)
                )
            )
        } else {
            ""
        }
        findViewById<AppCompatTextView>(R.id.hotelCheckInCheckoutDateTxt).text = "$checkInDate - $checkOutDate"
    }

    /**
     * Stores the check-in and shows it. The condition reads as (return journey type and no tag) or
     * (check-out before check-in), since && binds tighter than ||. When it holds, the check-out
     * becomes the day after check-in; a check-in moved to the 10th with check-out on the 8th gives
     * a check-out on the 11th.
     */
    private fun setCheckonDate(onward: Date, mjrnyType: String) {
        AppUtils.hideProgressDialog()
        jrnyType = mjrnyType
        onWardDatesDisplaying(onward)
        selectedOnWardDate = onward

        findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE
        // Move the check-out date to the day after check-in when it is unset or falls before check-in
        if (jrnyType.equals(mContext!!.getString(R.string.return_date), true) && findViewById<LinearLayout>(R.id.calender_checkout_date).tag == null ||
            selectedReturnDate != null && selectedReturnDate!!.before(selectedOnWardDate)
        ) {
            val returnCal = Calendar.getInstance()
            if (selectedOnWardDate != null)
                returnCal.time = selectedOnWardDate

            // Calendar.add rolls over month and year ends.
            returnCal.add(Calendar.DATE, 1)
            findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE

            returnDatesDisplaying(returnCal.time)

            selectedReturnDate = returnCal.time
        }
    }

    /**
     * Saves the check-out as dd/MM/yyyy text in savedDate and preferences; the layout is made
     * visible on both paths, and only the non-onward path updates the shown text.
     */
    private fun setCheckoutDate(returnDate: Date, mjrnyType: String) {
        jrnyType = mjrnyType
        savedDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(returnDate)
        mPreferencesManager?.setHotelSelectedDateValue(savedDate)

        if (jrnyType.equals(mContext!!.resources.getString(R.string.onward), true)) {
            findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE
            returnDatesDisplaying(returnDate)
        }

        DebugUtil.debugMessage(TAG, HotelConstants.getDatetoString("dd", returnDate))

        selectedReturnDate = returnDate
    }

    /**
     * Writes the check-out as yyyyMMdd into the layout's tag and shows it, day first in Arabic and
     * month first otherwise.
     */
    private fun returnDatesDisplaying(cc: Date) {
        calenderCheckOutDate!!.tag = HotelConstants.getDatetoString("yyyyMMdd", cc)
        val lang = LocaleHelper.getLanguage(mContext)

        if (lang.equals("ar", ignoreCase = true)) {
            findViewById<TextView>(R.id.checkout_month_txt).text =
                HotelConstants.getDatetoString1("dd MMM", cc)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month_checkout).text = HotelConstants.getDatetoString1("dd MMM", cc)
        } else {
            findViewById<TextView>(R.id.checkout_month_txt).text =
                HotelConstants.getDatetoString1("MMM dd", cc)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month_checkout).text = HotelConstants.getDatetoString1("MMM dd", cc)
        }
    }

    /**
     * Writes the check-in as yyyyMMdd into the tag of the calender_checkout_date layout, the same
     * view whose tag returnDatesDisplaying sets, so the last caller's value stays.
     */
    private fun onWardDatesDisplaying(onward: Date) {
        findViewById<LinearLayout>(R.id.calender_checkout_date).tag =
            HotelConstants.getDatetoString("yyyyMMdd", onward)
        val lang = LocaleHelper.getLanguage(mContext)

        if (lang.equals("ar", ignoreCase = true)) {
            findViewById<TextView>(R.id.departure_month_txt).text =
                HotelConstants.getDatetoString1("dd MMM", onward)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month).text = HotelConstants.getDatetoString1("dd MMM", onward)
        } else {
            findViewById<TextView>(R.id.departure_month_txt).text =
                HotelConstants.getDatetoString1("MMM dd", onward)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month).text = HotelConstants.getDatetoString1("MMM dd", onward)
        }
    }

    // Builds the hotel profile request from the stored request template and the selected hotel.
    private fun placingProfileApi() {

        // A bad template, a non-numeric hotel code or a null supplier id throws here; the
        // exception is printed and no request is sent.
        try {

            if (hotelProfilereq != null) {
                hotelProfileJson = JSONObject(hotelProfilereq!!)
                // is_tgx defaults to 0 when the hotel has none; methodForCheckRatesReqCall later
                // checks for 1.
                hotelProfileJson!!.put("is_tgx", hotel?.is_Tgx ?: 0)
                if (hotelProfileJson != null)
                    hotelProfileJson!!.put(
                        "HotelCode",
                        Integer.parseInt(hotel?.hotelCode!!)
                    )
                if (hotelProfileJson != null) hotelProfileJson!!.put(
                    "SupHotelCode",
                    hotel?.supHotelcode
                )
                if (hotelProfileJson != null) hotelProfileJson!!.put(
                    "Lang",
                    LocaleHelper.getLanguage(mContext)
                )
                // A non-empty supplier id is sent as a number, otherwise as the raw value.
                if (hotelProfileJson != null) hotelProfileJson!!.put(
                    "SupplierId",
                    if (hotel?.supplierId != null && hotel?.supplierId!!.isNotEmpty()) Integer.parseInt(
                        hotel?.supplierId!!
                    ) else hotel?.supplierId!!
                )

                // Fixed keys the profile request needs on every send.
                hotelProfileJson!!.put("MetaSearch", "B2C")
                hotelProfileJson!!.put("Identifier", hotel?.identifier)

                hotelProfileJson!!.put("DomainName", mPreferencesManager!!.getUserSelectedDomainName())

                // SearchKey carries the hotel's references only when references and supplier are
                // set and the supplier id is "1"; otherwise it is an empty string. supplierId!!
                // throws when the id is null.
                if (hotel!!.hotelRefernces != null && hotel!!.supplier != null && hotel!!.supplierId!!.equals(
                        "1",
                        ignoreCase = true
                    )
                ) {
                    hotelProfileJson!!.put("SearchKey", hotel?.hotelRefernces)
                } else {
                    hotelProfileJson!!.put("SearchKey", "")
                }
                callSearchHotelsProfileApiCall(hotelProfileJson!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows review and about placeholders and hides the selected-room label and continue footer
     * while the profile request runs.
     */
    override fun showProgress() {
		reviewShimmerLlyt?.visibility = View.VISIBLE
		this.findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout).visibility = View.VISIBLE
		this.findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer).visibility = View.VISIBLE
		this.findViewById<AppCompatTextView>(R.id.roomSelected).visibility = View.GONE
		this.findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.GONE
	}

    /**
     * Hides the placeholders; the footer returns when a room is picked.
     */
    override fun hideProgress() {
		reviewShimmerLlyt?.visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout).visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer).visibility = View.GONE
	}

    /**
     * Profile request failed. Placeholders are hidden, the sold-out dialog is shown with any
     * exception swallowed, and a tech-error event names the profile API.
     */
    override fun setErrorResponse(errorString: String) {
		reviewShimmerLlyt?.visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout).visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer).visibility = View.GONE
		try {
			soldOutAlertDialog(FirebaseConstants.PROFILE_SCREEN)
		} catch (e: Exception) {
		}
		val request = this.getString(R.string.api_hotelsProfile)
		HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(request, errorString)
	}

    /**
     * Handles a profile response. It records timing, review and supplier flags, the lowest base
     * amount and the stored city, recomputes the trip duration, cleans the rating text, fills the
     * page through settingViews, sends profile events, loads the header image and then runs init
     * and initViews.
     */
    override fun setSuccessResponse(result: Hotel) {
        // From now on onResume hides the loading list.
        comingFromSrp = false
        findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View.GONE
        (applicationContext as Application).hotelDetails = result
        mPreferencesManager!!.setIsHotelProfileClicked(true)
        hotel = result
        System.out.println("fgdfggdfgdfgfdgfgffghfghh" + result.toString())
        // Integer division truncates; a response 3500 ms after the request gives "3".
        diff = Date().time - profileResponseTime.time//resultant in millis
        var seconds = diff / 1000
        hotelProfileResponseTime = seconds.toString()

        // hotel already holds the response here, so this is the response's starRating.
        val srpCustomerRating = hotel?.starRating ?: ""

        reviewYesOrNo = "No"
        if (result.ta != null &&
            result.ta!!.reviews != null &&
            result.ta!!.reviews!!.size > 0
        ) {
            reviewYesOrNo = "Yes"
        }

        supplierName = "HotelBeds"
        if (result.supplierName != null &&
            result.supplierName!!.contains("HotelsPro", true)
        ) {
            supplierName = "HotelsPro"
        }

        // lowest wego base amount across all room rates
        var minAmount = 0.0
        if (result.roomsList != null) {
            for (roomsList: RoomsList in result.roomsList!!) {
                roomsList.let { room ->
                    for (rates: Rate in room.rates) {
                        rates.let {
                            if (minAmount == 0.0) {
                                if (rates.wego_base_amount != null) {
                                    minAmount = rates.wego_base_amount!!.toDouble()
                                }
                            } else {
                                if (rates.wego_base_amount != null && minAmount > rates.wego_base_amount!!.toDouble()) {
                                    if (rates.wego_base_amount != null) {
                                        minAmount = rates.wego_base_amount!!.toDouble()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        var ratingValue = "0"
        if (result.ta != null && result.ta!!.rating != null) {
            if (result.ta!!.rating!!.rating != null) {
                ratingValue = hotel!!.ta!!.rating!!.rating.toString()
            }
        }

        var cityName = ""
        var countryName = ""
        // City and country come from the stored search model; a missing model field throws, is
        // printed, and leaves both empty.
        if(mPreferencesManager!!.hotelSearchModel != null) {
            try {
                val searchModelt = Gson().fromJson(
                    mPreferencesManager!!.hotelSearchModel,
                    SearchModel::class.java
                )
                cityName = searchModelt.cityName!!
                countryName = searchModelt.countryName!!
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        hotel = result
        try {
            // settingViews recomputes markedprice as a minimum, so it must start from 0.0.
            markedprice = 0.0

            var hotelCheckInDate = mPreferencesManager?.hotelCheckInDate
            var hotelCheckOutDate = mPreferencesManager?.hotelCheckOutDate

            val differenceInDays = AppUtils.getDiffBetDates(
                HotelConstants.getParseFormattoDate(hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy"),
                HotelConstants.getParseFormattoDate(hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy")
            )
            var differenceInDays1: Int = differenceInDays.toInt()
            // A difference of 4 is stored as "3", while a difference of 1 stays "1".
            if (differenceInDays1 != 1) differenceInDays1 -= 1
            mPreferencesManager?.hotelTripDuration = differenceInDays1.toString()

            var tripDuration =
                if (mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH).contains("nights")) {
                    mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH).replace("nights", "")
                } else {
                    mPreferencesManager!!.hotelTripDuration
                }

            // A duration that is not a number throws NumberFormatException, which the catch below
            // handles.
            if (tripDuration.trim().toInt() > 1)
                tripDuration =
                    mContext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(tripDuration.trim().toInt()) + " " + mContext!!.getString(
                        R.string.nights
                    )
            else
                tripDuration =
                    mContext!!.getString(R.string.hotel_price_per_night)

            // Keeps digits and dots that are followed by a digit: "4.5 stars" becomes "4.5" and
            // "3" becomes "3.0". Text with no digits leaves an empty string, toFloat throws, and
            // the catch path runs with the rating unchanged.
            result.rating = srpCustomerRating.replace("[^\\d.]+|\\.(?!\\d)".toRegex(), "").toFloat().toString()

            // settingViews runs on both paths so the page still fills when the duration or rating
            // text is not numeric.
            settingViews(result)

        } catch (e: NumberFormatException) {
            settingViews(result)
        }

        //webengage event for hotel profile
        var hotelName=""
        if(result.hotelName!=null) hotelName=result.hotelName!!
        var hotelCode=""
        if(result.hotelCode!=null) hotelCode= result.hotelCode!!
        // Profile event with timing, base price and lowest amount.
        HotelWebengageEventsTracking.hotelProfileWebengageEvent(mPreferencesManager ?: PreferencesManager.instance(this), hotelName,
            hotelCode, seconds.toString(), cityName, countryName, srpBasePrice, minAmount.toString(), ratingValue)

        // The add-to-cart event gets markedprice truncated, so 149.99 is sent as 149.
        result.hotelName?.let {
            HotelSiftScienceUtils.callSiftScientEventApiForAddItemToCartRequest(
                mContext!!,
                mPreferencesManager!!,
                it,
                markedprice.toInt()
            )
        }

        // The first larger image goes in the header whenever there is at least one.
        val hotelImages = hotel?.biggerImage?.size ?: 0
        if (hotelImages > 1) {
            val imageUrl = hotel?.biggerImage?.get(0) ?: ""
            AppUtils.glideImageLoadMethod(mContext, imageUrl, findViewById<ImageView>(R.id.hotel_details_img),
                R.mipmap.hotel_image_default
            )
        } else if (hotelImages > 0) {
            val imageUrl = hotel?.biggerImage?.get(0) ?: ""
            AppUtils.glideImageLoadMethod(mContext, imageUrl, findViewById<ImageView>(R.id.hotel_details_img),
                R.mipmap.hotel_image_default
            )
        }

        // init fills names, address and listeners; initViews comes last because it reads
        // profileHotel, which settingViews has just set.
        init()

        HotelsFirebaseAnalyticsTracker(mActivity!!).resTimeHotelProfileScreen(
            mPreferencesManager!!, result.hotelName,
            result.hotelCode, seconds.toString(),
            mPreferencesManager!!.selectedCountryTitle, result.countryName,
            srpBasePrice, "" + minAmount, reviewYesOrNo,
            srpResponseTime, isSoldOut, srpCouponName, srpCouponDisc
        )

        initViews()
    }

    /**
     * Shown while a check-rates request runs; the ?. calls cope with layouts that lack the view.
     */
    override fun showRatesProgress() {
        findViewById<LinearLayout?>(R.id.hotel_details_reqProgressLayout)?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun hideRatesProgress() {
        findViewById<LinearLayout?>(R.id.hotel_details_reqProgressLayout)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Check-rates failed: hide progress, show the sold-out dialog with exceptions swallowed, and
     * log a tech error naming the check-rates API.
     */
    override fun setRatesErrorResponse(errorString: String) {
        findViewById<LinearLayout?>(R.id.hotel_details_reqProgressLayout)?.let {
            it.visibility = View.GONE
        }

        try {
            soldOutAlertDialog(FirebaseConstants.CHECKRATES)
        } catch (ex: Exception) {
            //do nothing
        }

        //webengage tracking for tech error
        val api : String = getString(R.string.api_hotelCheckRate)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(api, errorString)
    }

    /**
     * Handles a check-rates reply. It sums marked prices, counts policies and strike-off savings,
     * fills the booking-summary bundle and deeplink preferences, then picks one of three paths: a
     * fare-increase dialog, a policy-change dialog or going straight to the booking summary.
     */
    override fun setRatesSuccessResponse(result: HotelCheckRates) {
        var total = 0.0
        val difference: Double

        // Timed from the start of the last profile request, not from roomSelectResponseTime; diff
        // is updated too.
        hotelRoomSelectResponseTime = (Date().time - profileResponseTime.time).also { diff = it }/ 1000
        result.toString()
        var cancelPolicySize = 0
        var strickPrice = 0f
        var oldSrPrice : Double?
        var oldRatePrice : Double
        var newRatePrice : Double
        // The reply must contain a room list, as it is dereferenced with !!.
        for (i in 0 until result.roomsList!!.size) {
            val room = result.roomsList!![i]
            var j = 0
            while (j <room.rates!!.size ) {
                // For the two supplier names tested here the checked total uses hp_markedPrice,
                // otherwise markedPrice; both must be non-null for each rate.
                if(result.supplierName.equals("Expedia", ignoreCase = true)|| result.supplierName.equals("HotelsPro", ignoreCase = true)){
                    total += room.rates!![j].hp_markedPrice!!
                }else{
                    total += room.rates!![j].markedPrice!!
                }
                j++
            }
            // Strike-off saving adds old minus new when the old price is positive and higher: old
            // 120 and new 100 add 20, old 90 and new 100 add nothing.
            for (indexRoom in room.rates!!.indices){
                if(room.rates!![indexRoom].cancellationPolicies != null)
                    cancelPolicySize+=room.rates!![indexRoom].cancellationPolicies!!.size
                oldSrPrice = room.rates!![indexRoom].oldMarkedPrice
                if (oldSrPrice != null && oldSrPrice!!.toDouble() > 0) {
                    if(room.rates!![indexRoom].oldMarkedPrice!!.toDouble() > room.rates!![indexRoom].markedPrice!!.toDouble()){
                        oldRatePrice = room.rates!![indexRoom].oldMarkedPrice!!.toDouble()
                        newRatePrice = room.rates!![indexRoom].markedPrice!!.toDouble()
                        val strickOffPrice = oldRatePrice-newRatePrice
                        strickPrice+=strickOffPrice.toFloat()
                    }
                }
            }
        }
        // Total saving across the checked rates, stored for later screens.
        mPreferencesManager!!.setSearchedHotelStrikeOffPrice(strickPrice)
        DebugUtil.debugMessage(
            "",
            "---------PRICE COMPARISSION--->>>$finalPrice--->>$total"
        )
        // First whole number in the rating text: "4.5" gives 4, and text with no digits gives 0.
        val category: Int = if (hotel?.rating != null) {
            val `in` =
                Scanner(hotel!!.rating!!).useDelimiter("[^0-9]+")
            try {
                `in`.nextInt()
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }

        // Dates come from the request JSON; getString throws if the keys are missing.
        val fromDate = hotelProfileJson?.getString("CheckInDate")
        val toDate = hotelProfileJson!!.getString("CheckOutDate")

        result.checkIn = fromDate
        result.checkOut = toDate
        result.supplier = hotel!!.supplier
        result.supplierName = hotel!!.supplierName
        // Each value put in the bundle is mirrored into deeplink preferences; in Arabic the name
        // and address are replaced by their Arabic forms when present.
        val bundle = Bundle()
        if(hotel?.hotelName!=null){
            bundle.putString("hotelname", hotel?.hotelName)
            mPreferencesManager!!.deeplinkHotelName = hotel?.hotelName
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            if(hotel?.hotelName_Ar!=null){
                bundle.putString("hotelname", hotel?.hotelName_Ar)
                mPreferencesManager!!.deeplinkHotelName = hotel?.hotelName_Ar
            }
        }
        if(hotel?.address!=null){
            bundle.putString("hoteladdress", hotel?.address)
            mPreferencesManager!!.deeplinkHotelAddress = hotel?.address
        }else{
            mPreferencesManager!!.deeplinkHotelAddress = ""
            bundle.putString("hoteladdress", "")
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            if(hotel?.address_Ar!=null){
                bundle.putString("hoteladdress", hotel?.address_Ar)
                mPreferencesManager!!.deeplinkHotelAddress = hotel?.address_Ar
            }
        }
        bundle.putString("hotel_source_type", sourceType)
        bundle.putInt("category", category)
        mPreferencesManager!!.deeplinkHotelRating =category
        bundle.putString("hotelcheckin", fromDate)
        mPreferencesManager!!.deeplinkHotelCheckinDate = fromDate
        bundle.putString("hotelcheckout", toDate)
        mPreferencesManager!!.deeplinkHotelCheckoutDate = toDate
        bundle.putString("hotelcheckintime", hotel!!.checkInTime)
        mPreferencesManager!!.deeplinkHotelCheckinTime = hotel!!.checkInTime
        bundle.putString("hotelcheckouttime", hotel!!.checkOutTime)
        mPreferencesManager!!.deeplinkHotelCheckoutTime = hotel!!.checkOutTime

        if(hotel?.imageUrl!=null){
            bundle.putString("hotelimageurl", hotel?.imageUrl)
            mPreferencesManager!!.deeplinkHotelImageUrl = hotel?.imageUrl
        }else{
            bundle.putString("hotelimageurl", "")
            mPreferencesManager!!.deeplinkHotelImageUrl = ""
        }

        // A missing price is sent as 0.0.
        if(hotel?.price!=null){
            bundle.putDouble("hoteltotalprice", hotel?.price!!)
            mPreferencesManager!!.setDeeplinkHotelPrice(hotel?.price!!.toFloat())
        }else{
            bundle.putDouble("hoteltotalprice", 0.0)
            mPreferencesManager!!.setDeeplinkHotelPrice(0f)
        }

        // Supplier and hotel code fall back to the values copied in onCreate when the checked
        // hotel lacks them.
        if(hotel?.supplier!=null){
            bundle.putString("supplierId", hotel?.supplier.toString())
            mPreferencesManager!!.deeplinkHotelSupplier = hotel?.supplier.toString()
        }else{
            bundle.putString("supplierId", supplierId)
            mPreferencesManager!!.deeplinkHotelSupplier = supplierId
        }

        if(hotel?.hotelCode!=null){
            bundle.putString("hotelcode", hotel?.hotelCode)
            mPreferencesManager!!.deeplinkHotelCode = hotel?.hotelCode
        }else{
            bundle.putString("hotelcode", hotelCode)
            mPreferencesManager!!.deeplinkHotelCode = hotelCode
        }

        // The first room's name is reported as the selected room name.
        if(result.roomsList!![0].name!=null){
            roomName = result.roomsList!![0].name!!
        }

        // if the checked price is higher than the listed price, ask the user before proceeding
        if (total > fnlPrice) {
            hideRatesProgress()
            var cancelTxt = ""
            if(cancellationPolicyTextArr.size>0){
                cancelTxt = cancellationPolicyTextArr[0]
            }
            difference = total - fnlPrice
            // The dialog is shown before these listeners are attached.
            val dailog = fareDifferenceInformationDialog(total, difference)
            // Go back: log the choice, close the dialog and stay on this screen.
            dailog!!.findViewById<View>(R.id.include_customMsgPopup_cancleBtn)
                .setOnClickListener {
                    webEngageBookingSummaryEvent(
                        "Yes",
                        total,
                        total - fnlPrice,
                        "No",
                        "Go Back",
                        "No"
                    )
                    AppUtils.closingDailogAnim(
                        dailog,
                        dailog.findViewById(R.id.layoutTransition),
                        mContext
                    )
                    hotelFareJumpPopUpEvent(
                        FirebaseConstants.YES, FirebaseConstants.NO,
                        total - fnlPrice, total
                    )
                }
            // Proceed: log the room choice, store the deeplink JSON in the background and open the
            // booking summary with the bundle.
            dailog.findViewById<View>(R.id.textView_customMsgPopup_btnOk)
                .setOnClickListener {
                    callingRoomtypeWebEngageEvent()

                    dailog.dismiss()
                    result.category = hotel?.rating
                    result.supplierName = hotel?.supplierName
                    bundle.putSerializable("hotelobject", result)
                    // The background task stores the JSON when it finishes, which may be after the
                    // booking summary has opened.
                    HotelToJsonAsync(result).execute()
                    bundle.putString("hotel_supplier_type", hotel!!.supplierName)
                    bundle.putString("hotel_suppliertype", hotel!!.supplierType)
                    bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
                    mPreferencesManager!!.deeplinkHotelSupplierType = hotel!!.supplierName
                    bundle.putString("aminitylist", aminitiesListStr)

                    // hotel.rating must be numeric text here; settingViews cleaned it earlier in
                    // the normal path.
                    val rating = hotel!!.rating!!.toDouble()
                    // Number of rates in the first room, sent in the image-count slot of the
                    // events.
                    val imagecount = hotel!!.roomsList!![0].rates!!.size
                    mPreferencesManager!!.deeplinkHotelAmenitiesList = aminitiesListStr
                    val mInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    mInstance.hSelectRooms(
                        mPreferencesManager!!,
                        mContext!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        hotel!!.area,
                        hotel!!.countryName,
                        "Yes",
                        cancelTxt,
                        finalPrice,
                        total, roomName, imagecount, srpCouponName, srpCouponDisc
                    )
                    // Names of the hotel's popular amenities, skipping null names.
                    val faclities:ArrayList<String> = ArrayList()
                    if(hotel!=null)
                        if(hotel!!.popularAmenities!=null)
                            for (amenity in hotel!!.popularAmenities!!){
                                if(amenity.name!=null)
                                    faclities.add(amenity.name!!)
                            }

                    // The room event says refundable when the first rate of the first room has
                    // free cancellation.
                    val refundable = result.roomsList?.get(0)?.rates?.get(0)
                    HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                        mPreferencesManager!!, hotel!!.hotelName, hotel!!.hotelCode,hotel!!.area,hotel!!.countryName, "Yes",
                        if(refundable!=null && refundable.isIs_freeCancellation) getString(R.string.refundable) else  getString(
                            R.string.new_non_refundable
                        ),result.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount?.toDouble()?:0.0, total,roomName, imagecount, rating, hotel?.starRating?.toDouble() ?:0.0,
                        faclities, if(srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0, hotelRoomSelectResponseTime
                    )
                    webEngageBookingSummaryEvent(
                        "Yes",
                        total,
                        total - finalPrice,
                        "No",
                        "Proceed",
                        "No"
                    )
                    val appInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    appInstance.hRoomSelection(
                        mPreferencesManager!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        mPreferencesManager!!.getHotelHeaderTitle(),
                        hotel!!.countryName,
                        "Yes",
                        cancelTxt,
                        finalPrice,
                        total, roomName, srpResponseTime, hotelProfileResponseTime,
                        reviewYesOrNo,isAmenities, supplierName, rating, imagecount, srpCouponName, srpCouponDisc, mContext!!
                    )

                    selectRoomFirebaseEventCalling(hotel!!, "")
                    // The user moved on, so the profile is no longer counted as abandoned.
                    mPreferencesManager?.dcHotelProfileAbandon=false
                    result.countryName = hotel?.countryName ?: ""
                    result.cityName = hotel?.cityName ?: ""
                    comingFromSrp = false
                    hotelFareJumpPopUpEvent(
                        FirebaseConstants.NO, FirebaseConstants.YES,
                        total - fnlPrice, total
                    )
                    // Opens the booking summary with the bundle built above.
                    CrossFadeUtils.crossFadeAnimation(mActivity!!, HotelBookingSummaryActivity::class.java, bundle, false, false)
                    hotelProfileScreenEvent(total, result)
                }
        }else if(cancellationPolicySize != cancelPolicySize){
            hideRatesProgress()
            var cancelTxt = ""
            if(cancellationPolicyTextArr.size>0){
                cancelTxt = cancellationPolicyTextArr[0]
            }
            // Marks the policy change for the room-type event.
            cancellYesOrNo = "Yes"
            // Arguments are the new count, then the old one; the dialog text depends on both.
            val dailog = cancellationPolicyInformationDialog(cancelPolicySize, cancellationPolicySize)
            dailog!!.findViewById<View>(R.id.include_customMsgPopup_cancleBtn)
                .setOnClickListener {
                    webEngageBookingSummaryEvent(
                        "No",
                        0.0,
                        0.0,
                        "Yes",
                        "Choose_different_room",
                        "No"
                    )
                    // Choose a different room: close the dialog and hide the loading list so the
                    // room list is usable again.
                    AppUtils.closingDailogAnim(
                        dailog,
                        dailog.findViewById(R.id.layoutTransition),
                        mContext
                    )
                    findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility =
                        View.GONE
                }
            // Proceed with the changed policies, same steps as the fare-increase proceed path.
            dailog.findViewById<View>(R.id.textView_customMsgPopup_btnOk)
                .setOnClickListener {
                    callingRoomtypeWebEngageEvent()

                    result.category = hotel?.rating
                    result.supplierName = hotel?.supplierName
                    bundle.putSerializable("hotelobject", result)
                    HotelToJsonAsync(result).execute()
                    bundle.putString("hotel_supplier_type", hotel!!.supplierName)
                    bundle.putString("hotel_suppliertype", hotel!!.supplierType)
                    bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
                    mPreferencesManager!!.deeplinkHotelSupplierType = hotel!!.supplierName
                    bundle.putString("aminitylist", aminitiesListStr)
                    mPreferencesManager!!.deeplinkHotelAmenitiesList = aminitiesListStr

                    dailog.dismiss()
                    val rating = hotel!!.rating!!.toDouble()
                    val imagecount = hotel!!.roomsList!![0].rates!!.size

                    val mInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    mInstance.hSelectRooms(
                        mPreferencesManager!!,
                        mContext!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        hotel!!.area,
                        hotel!!.countryName,
                        "No",
                        cancelTxt,
                        finalPrice,
                        total, roomName, imagecount, srpCouponName, srpCouponDisc
                    )
                    val faclities:ArrayList<String> = ArrayList()
                    if(hotel!=null)
                        if(hotel!!.popularAmenities!=null)
                            for (amenity in hotel!!.popularAmenities!!){
                                if(amenity.name!=null)
                                    faclities.add(amenity.name!!)
                            }

                    val refundable = result.roomsList?.get(0)?.rates?.get(0)
                    HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                        mPreferencesManager!!, hotel!!.hotelName, hotel!!.hotelCode,hotel!!.area,hotel!!.countryName, "Yes",
                        if(refundable!=null && refundable.isIs_freeCancellation) getString(R.string.refundable) else  getString(
                            R.string.new_non_refundable
                        ),result.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount?.toDouble()?:0.0, total,roomName, imagecount, rating, hotel?.starRating?.toDouble() ?:0.0,
                        faclities, if(srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0, hotelRoomSelectResponseTime
                    )
                    webEngageBookingSummaryEvent(
                        "No",
                        0.0,
                        0.0,
                        "Yes",
                        "Proceed",
                        "No"
                    )
                    val appInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    appInstance.hRoomSelection(
                        mPreferencesManager!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        mPreferencesManager!!.getHotelHeaderTitle(),
                        hotel!!.countryName,
                        "Yes",
                        cancelTxt,
                        finalPrice,
                        total, roomName, srpResponseTime, hotelProfileResponseTime,
                        reviewYesOrNo,isAmenities, supplierName, rating, imagecount, srpCouponName, srpCouponDisc, mContext!!
                    )

                    selectRoomFirebaseEventCalling(hotel!!, "")
                    mPreferencesManager?.dcHotelProfileAbandon=false
                    result.countryName = hotel?.countryName ?: ""
                    result.cityName = hotel?.cityName ?: ""
                    comingFromSrp = false

                    CrossFadeUtils.crossFadeAnimation(mActivity!!, HotelBookingSummaryActivity::class.java, bundle, false, false)
                    hotelProfileScreenEvent(total, result)
                }
        }else{
            // No fare rise and no policy change: proceed without asking.
            var cancelTxt = ""
            if(cancellationPolicyTextArr.size>0){
                cancelTxt = cancellationPolicyTextArr[0]
            }
            callingRoomtypeWebEngageEvent()

            result.category = hotel?.rating
            result.supplierName = hotel?.supplierName
            bundle.putSerializable("hotelobject", result)
            HotelToJsonAsync(result).execute()
            bundle.putString("hotel_supplier_type", hotel!!.supplierName)
            bundle.putString("hotel_suppliertype", hotel!!.supplierType)
            bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
            mPreferencesManager?.deeplinkHotelSupplierType = hotel!!.supplierName
            bundle.putString("aminitylist", aminitiesListStr)
            mPreferencesManager?.deeplinkHotelAmenitiesList = aminitiesListStr

            val rating = hotel!!.rating!!.toDouble()
            val imagecount = hotel!!.roomsList!![0].rates!!.size

            val mInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
            mInstance.hSelectRooms(
                mPreferencesManager!!,
                mContext!!,
                hotel!!.hotelName,
                hotel!!.hotelCode,
                hotel!!.area,
                hotel!!.countryName,
                "No",
                cancelTxt,
                finalPrice,
                total, roomName, imagecount, srpCouponName, srpCouponDisc
            )
            val faclities:ArrayList<String> = ArrayList()
            if(hotel!=null)
                if(hotel!!.popularAmenities!=null)
                    for (amenity in hotel!!.popularAmenities!!){
                        if(amenity.name!=null)
                            faclities.add(amenity.name!!)
                    }
            val refundable = result.roomsList?.get(0)?.rates?.get(0)
            HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                mPreferencesManager!!, hotel!!.hotelName, hotel!!.hotelCode,hotel!!.area,hotel!!.countryName, "Yes",
                if(refundable!=null && refundable.isIs_freeCancellation) getString(R.string.refundable) else  getString(
                    R.string.new_non_refundable
                ), result.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount?.toDouble()?:0.0, total,roomName, imagecount, rating, hotel?.starRating?.toDouble() ?:0.0,
                faclities, if(srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0, hotelRoomSelectResponseTime
            )
            webEngageBookingSummaryEvent(
                "No",
                0.0,
                0.0,
                "No",
                "Proceed",
                "No"
            )
            val appInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
            appInstance.hRoomSelection(
                mPreferencesManager!!,
                hotel!!.hotelName,
                hotel!!.hotelCode,
                mPreferencesManager!!.getHotelHeaderTitle(),
                hotel!!.countryName,
                "Yes",
                cancelTxt,
                finalPrice,
                total, roomName, srpResponseTime, hotelProfileResponseTime,
                reviewYesOrNo,isAmenities, supplierName, rating, imagecount, srpCouponName, srpCouponDisc, mContext!!
            )
            selectRoomFirebaseEventCalling(hotel!!, "")
            mPreferencesManager?.dcHotelProfileAbandon=false
            result.countryName = hotel?.countryName ?: ""
            result.cityName = hotel?.cityName ?: ""
            comingFromSrp = false

            CrossFadeUtils.crossFadeAnimation(mActivity!!, HotelBookingSummaryActivity::class.java, bundle, false, false)
            hotelProfileScreenEvent(total, result)
        }
    }
    /**
     * Adds shared hotel and search fields to a Firebase bundle. Callers pass a non-null hotel; a
     * null one would reach hotel!! below after the empty-list branch.
     */
    private fun addCommonDataForFireStoreEvents(bundle: Bundle, hotel: Hotel?) {
        mPreferencesManager?.let { preferencesManager ->
            val totalRooms: Int
            val freeCancellation: Boolean
            val freeBreakfast: Boolean
            var top10RoomsPrice = ""
            var rate: Rate
            val roomsList = hotel?.roomsList
            if (hotel == null || roomsList == null || roomsList.isEmpty()) {
                freeCancellation = false
                freeBreakfast = false
                totalRooms = 0
            } else {
                // Counts rates, not room types: 2 rooms with 3 and 4 rates give 7.
                totalRooms = roomsList.sumBy { it.rates.size }
                var freeBreakfast1 = false
                var freeCancellation1 = false
                for (room in roomsList) {
                    for (i in 0 until room.rates.size) {
                        rate = room.rates[i]
                        //find top 10 rooms price
                        if (top10RoomsPrice.split(",").size <= 10) {
                            if (hotel.supplierName.equals("Expedia", true) || hotel.supplierName.equals("HotelsPro", true)) {
                                top10RoomsPrice += rate.hp_markedPrice.toDouble().toString() + ","
                            } else {
                                top10RoomsPrice += rate.markedPrice.toDouble().toString() + ","
                            }
                        }
                        //find the approximate calculation of freebreakfast
                        var boardName = rate.boardName
                        // Spaces are removed first, so "Bed and Breakfast" matches
                        // "BEDANDBREAKFAST" ignoring case; the result is written back onto the
                        // rate.
                        boardName = boardName.replace(" ", "")
                        rate.setIs_freeBreakfast((boardName.equals("BEDANDBREAKFAST", ignoreCase = true)
                                || boardName.equals("BreakfastEnglish", ignoreCase = true)) || boardName.equals("BreakfastContinental", ignoreCase = true) || boardName.equals("HALFBOARD", ignoreCase = true) || boardName.equals("FULLBOARD", ignoreCase = true))
                        //find the  atleast one freeCancellation available across all the rooms
                        //find the  atleast one freeBreakfast available across all the rooms
                        if (rate.isIs_freeCancellation()) freeCancellation1 = true
                        // Each flag becomes true if at least one rate has the feature.
                        if (rate.isIs_freeBreakfast()) freeBreakfast1 = true
                    }
                }
                freeCancellation = freeCancellation1
                freeBreakfast = freeBreakfast1
            }
            // Stored dates are converted to yyyy-MM-dd; empty text gives an empty value.
            val checkInDate = if (preferencesManager.hotelCheckInDate.isNotEmpty()) {
                HotelConstants.getRequiredTimeFormat(preferencesManager.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            } else {
                ""
            }
            val checkOutDate = if (preferencesManager.hotelCheckOutDate.isNotEmpty()) {
                HotelConstants.getRequiredTimeFormat(preferencesManager.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            } else {
                ""
            }
            bundle.apply {
                putString(FirebaseConstants.CHECK_IN_DATE, checkInDate)
                putString(FirebaseConstants.CHECK_OUT_DATE, checkOutDate)
                putInt(FirebaseConstants.NO_OF_ROOMS, preferencesManager.hotelRoomCount)
                putInt(FirebaseConstants.NUMBERS_OF_GUESTS, preferencesManager.hotelAdultCount + preferencesManager.hotelChildCount)
                putInt(FirebaseConstants.NO_OF_ADULTS, preferencesManager.hotelAdultCount)
                putInt(FirebaseConstants.NO_OF_CHILDREN, preferencesManager.hotelChildCount)
                putString(FirebaseConstants.HOTEL_NAME, hotel!!.hotelName)
                putString(FirebaseConstants.HOTEL_CODE, hotel.hotelCode)
                putString(FirebaseConstants.HOTEL_CITY, hotel.cityName)
                // Country comes from the Application's search model, not from the hotel.
                putString(FirebaseConstants.HOTEL_COUNTRY, (mContext?.applicationContext as Application).hotelSearchModel.country)
                putString(FirebaseConstants.PROFILE_RESPONSE_TIME, hotelProfileResponseTime)
                putString(FirebaseConstants.FREE_BREAKFAST, freeBreakfast.toString())
                putString(FirebaseConstants.FREE_CANCELLATION, freeCancellation.toString())
                putString(FirebaseConstants.STAR_RATING, hotel.rating)
                putString(FirebaseConstants.SRP_PRICE, srpBasePrice)
                putString(FirebaseConstants.NO_OF_OPTIONS, totalRooms.toString())
                putString(FirebaseConstants.TOP_10_ROOMS_PRICE, top10RoomsPrice)
                // Logged-in users send their profile email; others send "guest".
                putString(FirebaseConstants.EMAIL_ID,
                        if (preferencesManager.userLoginStatus) preferencesManager.profileUserMail
                        else "Guest".toLowerCase(Locale.ROOT))
                putString("identifier", mPreferencesManager?.hotelIdentifier)
            }
        }
    }


    /**
     * Hotel fare jump pop-up event
     */
    private fun hotelFareJumpPopUpEvent(chooseDifferentRoom: String?, proceed: String?,
                                        fareJump: Double, newTotalPrice: Double) {
        // Fare-jump event with the user's choice and the new total; nothing is sent if the
        // context, preferences or hotel is null.
        mContext?.let { context ->
            mPreferencesManager?.let { preferencesManager ->
                hotel?.let { hotel ->
                    val bundle = Bundle()
                    bundle.putString(FirebaseConstants.CHOOSE_DIFFERENT_ROOM, chooseDifferentRoom)
                    bundle.putString(FirebaseConstants.PROCEED, proceed)
                    bundle.putDouble(FirebaseConstants.NEW_TOTAL_PRICE, newTotalPrice)
                    bundle.putDouble(FirebaseConstants.FAREJUMP, fareJump)
                    addCommonDataForFireStoreEvents(bundle, hotel)
                    CommonFirebaseEventTracker.hotelFareJumpPopUp(context, bundle, preferencesManager)
                }
            }
        }
    }

    /**
     * Profile-screen event after check-rates; PAY_LATER is the first rate's flag, and a missing
     * flag is sent as the text "null" by Kotlin's toString on a null value.
     */
    private fun hotelProfileScreenEvent(checkRatesPrice: Double, result: HotelCheckRates) {
        mContext?.let { context ->
            mPreferencesManager?.let { preferencesManager ->
                hotel?.let { hotel ->
                    val bundle = Bundle()
                    bundle.putString(FirebaseConstants.SOLD_OUT, FirebaseConstants.NO)
                    bundle.putString(FirebaseConstants.TOTAL_PRICE, checkRatesPrice.toString())
                    bundle.putString(FirebaseConstants.PAY_LATER, result.roomsList?.get(0)?.rates?.get(0)?.isIs_paylater().toString())
                    addCommonDataForFireStoreEvents(bundle, hotel)
                    CommonFirebaseEventTracker.hotelProfileScreen(
                            context,
                            bundle,
                            preferencesManager)
                }
            }
        }
    }

    /**
     * Content-view event; hotel1 must be non-null, and the hotel code is also saved in
     * preferences.
     */
    private fun facebookEvent(hotel1: Hotel?) {
        val logger = mContext?.let { AppEventsLogger.newLogger(it) }
        val params = Bundle()
        val checkInDate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
        val checkOutDate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)
        params.putString("fb_content_type", "hotel")
        mPreferencesManager!!.branchHotelCode = hotel1!!.hotelCode
        params.putString("fb_content_id", hotel1.hotelCode)
        params.putString("fb_checkin_date", checkInDate)
        params.putString("fb_checkout_date", checkOutDate)
        params.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
        params.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
        params.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)
        logger?.logEvent("fb_mobile_content_view", params)
    }

    /**
     * Sends the profile request through the presenter. The fixed keys are added to the object
     * passed in, which is hotelProfileJson in every caller, so they stay in it for later uses such
     * as the fragment bundle. Offline, a network dialog appears whose retry button goes back and
     * no request is sent.
     */
    private fun callSearchHotelsProfileApiCall(hotelsJsonObjectData: JSONObject) {
        if (AppUtils.isOnline(mContext)) {
            hotelsJsonObjectData.put("isCRF", false)
            hotelsJsonObjectData.put("sourse", "")
            hotelsJsonObjectData.put("CustomerCountry", "")
            hotelsJsonObjectData.put("encrypted_payload", "")
            hotelsJsonObjectData.put("Device", "")
            hotelsJsonObjectData.put("DeviceOS", "")
            hotelsJsonObjectData.put("fclid", "")
            hotelsJsonObjectData.put("defaultTotalPrice", "")
            hotelsJsonObjectData.put("UserNationality", "")
            hotelsJsonObjectData.put("userIPAddress", mPreferencesManager?.getIpAddress())
            // Start time for the response-time figures in both response handlers.
            profileResponseTime = Date()
            findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View.VISIBLE
            val shimmerAdapter = ShimmerAdapter(mContext)
            shimmerList!!.adapter = shimmerAdapter
            showProgress()

            val url = getString(R.string.api_web_hotelsProfile)
            mContext?.let {
                hotelDetailsPresenter?.callHotelsProfile(it, hotelsJsonObjectData,
                        httpConnectionManager, url, version)
            }
        } else AppUtils.displayDialog(mContext, getString(R.string.network_msg)).findViewById<TextView>(R.id.btnRetry).setOnClickListener { onBackPressed() }
    }


    /**
     * Swaps to the custom toolbar once the header is at least 80 percent collapsed: with a range
     * of 500, an offset of -420 gives 0.84 and shows it. isCustomToolbarVisible keeps each switch
     * from repeating on every offset change. A range of 0 gives NaN, which fails both tests and
     * changes nothing.
     */
    private fun setCustomToolbarAfterCollapsing() {
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var isCustomToolbarVisible: Boolean = false
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScrollRange = appBarLayout.totalScrollRange
                val percentage = abs(verticalOffset).toFloat() / totalScrollRange
                if (percentage >= 0.8f && !isCustomToolbarVisible) {
                    findViewById<Toolbar>(R.id.customToolbar).visibility = View.VISIBLE
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).visibility = View.INVISIBLE
                    isCustomToolbarVisible = true

                } else if (percentage < 0.8f && isCustomToolbarVisible) {
                    findViewById<Toolbar>(R.id.customToolbar).visibility = View.GONE
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).visibility = View.VISIBLE
                    isCustomToolbarVisible = false
                }
            }
        })
    }




    // Sets up the hotel details screen: the shimmer placeholders, the hotel name, address,
    // image and description, and the click handlers for room selection, the fare dialog and
    // the full image view, plus the related analytics events.
    private fun init() {
        // Starts the review and about placeholders and sends the hotel-selected tracking before
        // the text is filled.
        val hotelAddress = findViewById<TextView>(R.id.tv_Hotel_Address);
        reviewShimmerLlyt = findViewById(R.id.hotel_srp_shimmer_list_layout)
        val reviewShimmerLayout = findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout)
        reviewShimmerLayout.startShimmerAnimation()
        val idShimmerLayout = findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer)
        idShimmerLayout.startShimmerAnimation()

        HotelGoogleTracking().hotelSelectedTrackingForSrp(googleAnalyticsTracker!!,mPreferencesManager!!,hotel!!,aminitiesListStr)
        HotelGoogleTracking().hotelProfileHotelSelectedTracking(googleAnalyticsTracker!!,mPreferencesManager!!,hotel!!,aminitiesListStr)

        // Hotel name in Arabic or English by language.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_Hotel_Name).text = hotel?.hotelName_Ar

        } else {
            findViewById<AppCompatTextView>(R.id.tv_Hotel_Name).text = hotel?.hotelName
        }

        // The first non-empty content is shown as HTML and marks the about section as present.
        if(hotel!!.contents != null && hotel!!.contents!!.size > 0) {
            for (item in hotel!!.contents!!) {
                if (item.content != null && item.content!!.isNotEmpty()) {
                    findViewById<AppCompatTextView>(R.id.tvInfo).text =   HtmlCompat.fromHtml(item.content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    isAboutHotel = "yes"
                    break
                }
            }
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_hotel_profile_name).text = hotel?.hotelName_Ar

        } else {
            findViewById<AppCompatTextView>(R.id.tv_hotel_profile_name).text = hotel?.hotelName
        }

        // Arabic uses the Arabic address, or the English one when that is missing; English uses
        // the English address with !!; other languages show the no-address text.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            if (hotel!!.address_Ar != null) {
                hotelAddress.text = hotel!!.address_Ar!!.replace("\\s", "").trim()
            } else {
                hotelAddress.text = hotel!!.address!!.replace("\\s", "").trim()
            }
        }else if(LocaleHelper.getLanguage(mContext).equals("en", true)) {
            hotelAddress.text = hotel!!.address!!.replace("\\s", "").trim()
        }
        else {
            hotelAddress.text = getString(R.string.no_address_found)
        }
        if (hotel?.imageUrl != null && hotel!!.imageUrl!!.isNotEmpty()) {
            AppUtils.glideImageLoadMethod(mContext, hotel?.imageUrl, findViewById<ImageView>(R.id.home_imageview) , R.mipmap.hotel_image_default)
        }
        // Sets selectedOnWardDate and selectedReturnDate from preferences, which the calendar and
        // modify dialogs need.
        userSelectedDateFormatting()
        userSelectedRoomFormatting()

        // Continue: close the popup and send check-rates, which shows a toast when nothing is
        // picked. The room-selection event is sent only when the first room has rates.
        findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).setOnClickListener {
            hidePopup()
            callCheckRatesApi()
            if (hotel!!.roomsList != null && hotel!!.roomsList!!.size>0 && hotel!!.roomsList!![0].rates != null && hotel!!.roomsList!![0].rates.size>0 )
            {
                Singular.event("H_Roomselection",
                    "Language", LocaleHelper.getLanguage(mContext),
                    "H_Currency", mPreferencesManager!!.currencyType,
                    "country", ConfigUtils.getCriteoCountry(mContext),
                    "Hotel_ID", hotel!!.hotelCode,
                    "Hotel_Name", hotel!!.hotelName,
                    "H_City", hotel!!.countryName,
                    "H_RoomType", "",
                    "H_StarRating", hotel!!.rating,
                    "H_CheckinDate", Constants.getParseFormattoStringLocale(mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
                    "H_CheckOutDate", Constants.getParseFormattoStringLocale(mPreferencesManager!!.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
                    "Room_Night", mPreferencesManager!!.hotelTripDuration,
                    "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                    "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                    "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
                    "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                    "Developer_Identity", mPreferencesManager!!.oneSignalUUID)
                Singular.event("H_Roomselection_" + mPreferencesManager!!.userSelectedDomainName)
            }
        }

        // Opens the fare breakdown for the current pick; hotelPropertyFee!! needs a multi-room
        // pick to have set it.
        findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt).setOnClickListener {
            hotel!!.couponDiscountValue
            hotel!!.couponDiscountValue
            AppUtils.avoidDoubleClickIcon(findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt))
            HotelExpediaFareDialog(mContext, this@HotelDetailsActivity, selectedRateListReq, hotel!!.supplierName, false, false, totalSrpDisc,0.0,taxesFee, totalAmount+taxesFee, false ,0.0, false, true,ArrayList<AddOn>(),hotelPropertyFee!!)
        }


        // Consumes the click without any action
        findViewById<AppCompatTextView>(R.id.roomSelected).setOnClickListener { }

        // Header image opens the full-image screen with the name and address in the current
        // language.
        findViewById<AppCompatImageView>(R.id.home_imageview).setOnClickListener {
            val intent = Intent(mContext, FullImageActivity::class.java)
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                intent.putExtra("hotelName", hotel!!.hotelName_Ar)
                intent.putExtra("hotelAdd", hotel!!.address_Ar)
            } else {
                intent.putExtra("hotelName", hotel!!.hotelName)
                intent.putExtra("hotelAdd", hotel!!.address)
            }
            startActivity(intent)
        }
    }


    /**
     * Builds the fragment bundle, stores its values in preferences, creates the room-selection
     * fragment and pager, expands the app bar and saves the abandon card.
     */
    private fun handlingNewFunctionality(){

        bundle = Bundle()
        val roomTypList1: ArrayList<String>? =
            if (roomTypList != null) ArrayList(roomTypList as Set<String>) else null
        val boardTypeList1: ArrayList<String>? =
            if (boardTypeList != null) ArrayList(boardTypeList as Set<String>) else null
        bundle?.putStringArrayList("boardtypelist", boardTypeList1)
        bundle?.putStringArrayList("roomtypelist", roomTypList1)
        bundle?.putString("hotelprofilereq", hotelProfileJson.toString())
        bundle?.putString("supplierId", hotel?.supplierId.toString())
        bundle?.putString("hotelcode", hotel?.hotelCode)
        bundle?.putString("aminitylist", aminitiesListStr)
        // Saves the bundle values so they can be read back from preferences.
        prefStoreHotelSelection(bundle!!)

        val hotelsPagerAdapter: HotelsFragmentPagerAdapter
        val roomSelectionFragmentList: ArrayList<Fragment> = ArrayList()
        // supplierType must be non-null; "UPT" anywhere in it, ignoring case, selects
        // HotelRoomsSelectFragment.
        if (!hotel?.supplierType!!.contains("UPT", true)) {
            roomSelectionFragment = HotelsRoomsProSelectFragment(roomSelectingCountCallback)
            roomSelectionFragment?.arguments = bundle
            roomSelectionFragmentList.add(roomSelectionFragment as HotelsRoomsProSelectFragment)
        } else {
            roomSelectionFragment = HotelRoomsSelectFragment(roomSelectingCountCallback)
            roomSelectionFragment?.arguments = bundle
            roomSelectionFragmentList.add(roomSelectionFragment as HotelRoomsSelectFragment)
        }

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
        // Keeps up to 8 pages on each side alive instead of recreating them.
        findViewById<ViewPager>(R.id.myHotelHeaderViewPager).offscreenPageLimit = 8
        findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
        val hotelDetails = hotel

        // Needs the hotel's star rating and at least one rate in the first room, both dereferenced
        // with !!.
        createHotelProfileAbandonDc(hotelDetails!!)
    }

    private fun
            /**
             * The local named hotelCheckOutdate holds the stored check-in and hotelCheckindate
             * holds the check-out. Both are parsed with EEE MMM dd HH:mm:ss Z yyyy, and text that
             * does not match throws ParseException. The second tag write replaces the first, so
             * the layout's tag ends up holding the check-out.
             */
            userSelectedDateFormatting(){
        var hotelCheckOutdate = mPreferencesManager!!.hotelCheckInDate
        var hotelCheckindate = mPreferencesManager!!.hotelCheckOutDate

        selectedOnWardDate = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(hotelCheckOutdate)
        DebugUtil.debugMessage("",HotelConstants.getDatetoString("dd",selectedOnWardDate))

        findViewById<LinearLayout>(R.id.calender__inner_checkin_date).tag = HotelConstants.getDatetoString("yyyyMMdd",selectedOnWardDate)
        selectedReturnDate = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).parse(hotelCheckindate)
        DebugUtil.debugMessage("",HotelConstants.getDatetoString("dd",selectedReturnDate))
        findViewById<LinearLayout>(R.id.calender__inner_checkin_date).tag = HotelConstants.getDatetoString("yyyyMMdd",selectedReturnDate)


        // Fills the date views and a toolbar range ending in " ."; Arabic puts the day before the
        // month.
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

    private fun userSelectedRoomFormatting(){
        userSelectedRoomCount = mPreferencesManager!!.hotelRoomCount.toString()
        userSelectedAdultCount = mPreferencesManager!!.hotelAdultCount.toString()
        userSelectedChildCount = mPreferencesManager!!.hotelGuestCount.toString()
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
        // This block uses the total guest count from preferences for the adult-count views, padded
        // the same way as the room count.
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

    // Fills the hotel details screen: scroll header, check-in/out times, rating, star text,
    // lowest marked price, images, amenities, about text and reviews.
    private fun settingViews(hotel: Hotel) {
        // Assigns rates to rooms, builds the room pager and logs the profile event first; then it
        // fills the scroll header, times, rating, images, amenities, about text and reviews.
        settingRoomsList(hotel)

        findViewById<NestedScrollView>(R.id.nested_scroll_view).isFillViewport = true

        // View.setOnScrollChangeListener exists from API 23, so older devices keep the transparent
        // header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Scroll Change Listener
            findViewById<NestedScrollView>(R.id.nested_scroll_view).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->

                when {
                    // With a header 900 px tall the bar turns white and the name row appears past
                    // 700 px of scroll.
                    scrollY > frameLayoutHeight - 200 -> {
                        findViewById<RelativeLayout>(R.id.hotelDetailsHeaderBar).setBackgroundColor(
                            getColor(
                                R.color.white
                            )
                        )
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getColor(R.color.white))
                        findViewById<LinearLayout>(R.id.hotel_details_name_include_layout).visibility =
                            View.VISIBLE
                    }
                    else -> {
                        findViewById<RelativeLayout>(R.id.hotelDetailsHeaderBar).setBackgroundColor(
                            Color.TRANSPARENT
                        )
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
                        findViewById<LinearLayout>(R.id.hotel_details_name_include_layout).visibility =
                            View.GONE
                    }
                }
            })
        }


        // Hotel name, country and code are saved for later screens.
        this.hotelName = hotel.hotelName
        mPreferencesManager!!.selectedHotelName = hotelName
        mPreferencesManager!!.selectedCountryTitle = hotel.countryName
        mPreferencesManager!!.branchHotelCode = hotel.hotelCode
        hotelAddress = if (hotel.address != null) {
            hotel.address
        } else {
            ""
        }
        if (hotel.checkInTime != null) {
            findViewById<AppCompatTextView>(R.id.checkintimeTextView).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.checkintimeTextView).visibility = View.GONE
        }
        if (hotel.checkOutTime != null) {
            findViewById<AppCompatTextView>(R.id.checkouttimeTextView).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.checkouttimeTextView).visibility = View.GONE
        }
        var hour = 0
        var meridiem: String
        val checkinTime = StringBuilder()
        // The first whole number is the hour and the text after that number decides the period:
        // "10AM" gives hour 10 and "AM", "2PM" gives "PM", and anything not equal to AM ignoring
        // case gets the PM string.
        if (hotel.checkInTime != null && containsDigit(hotel.checkInTime)) {
            hour = Scanner(hotel.checkInTime!!).useDelimiter("[^0-9]+").nextInt()
            val amPm = hotel.checkInTime!!.split(hour.toString())
            meridiem = amPm[1]
            checkinTime.append(AppUtils.formatDoubleNumber(hour.toLong()))
            meridiem = if (meridiem.equals("AM", ignoreCase = true)) {
                mContext!!.getString(R.string.am)
            } else {
                mContext!!.getString(R.string.pm)
            }
            checkinTime.append(" ").append(meridiem)
        } else {
            // Time text without digits is shown as it is.
            checkinTime.append(hotel.checkInTime)
        }
        val checkouttime = StringBuilder()
        if (hotel.checkOutTime != null && containsDigit(hotel.checkOutTime)) {
            hour = Scanner(hotel.checkOutTime!!).useDelimiter("[^0-9]+").nextInt()
            val get24HrTime: String = AppUtils.formatDoubleNumber(hour.toLong())
            val str = hotel.checkOutTime!!.split(hour.toString())
            meridiem = str[1]
            checkouttime.append(get24HrTime)
            meridiem = if (meridiem.equals("AM", ignoreCase = true)) {
                mContext!!.getString(R.string.am)
            } else {
                mContext!!.getString(R.string.pm)
            }
            checkouttime.append(" ").append(meridiem)
        } else {
            checkouttime.append(hotel.checkOutTime)
        }
        // StringBuilder.append with a null String adds the text "null", so a missing time leaves
        // the view empty.
        if (checkinTime.contains("null")) {
            findViewById<TextView>(R.id.txt_checkinvalue).text = ""
        } else {
            findViewById<TextView>(R.id.txt_checkinvalue).text = checkinTime.toString()
        }
        if (checkouttime.contains("null")) {
            findViewById<TextView>(R.id.txt_checkoutvalue).text = ""
        } else {
            findViewById<TextView>(R.id.txt_checkoutvalue).text = checkouttime.toString()
        }
        // The star bar gets the first whole number of the rating, or 0 when none parses.
        if (hotel.rating != null) {
            val scanner2 = Scanner(hotel.rating!!).useDelimiter("[^0-9]+")
            hotelRating = 0
            try {
                val rating = scanner2.nextInt().toFloat()
                findViewById<RatingBarSvg>(R.id.simpleRatingBar_svg).setRating(rating)
            } catch (e: Exception) {
                findViewById<RatingBarSvg>(R.id.simpleRatingBar_svg).setRating(0.0f)
            }
        }
        // The "X" in the star text is replaced by the star rating truncated, so "3.5" shows 3;
        // starRating must be non-null.
        findViewById<AppCompatTextView>(R.id.tv_star_rating).text = mContext!!.getString(R.string.star_hotel).replace(
            "X",
            AppUtils.formatNumber(hotel.starRating!!.toDouble().toInt())
        )
        val hotelNameStr: String
        // The first room's name is sent with the product tracking below.
        if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
            if (hotel.roomsList!![0].name != null) {
                hotelNameStr = hotel.roomsList!![0].name
            } else {
                hotelNameStr = ""
            }
            // Keep the lowest marked price over all rates of all rooms
            for (i in hotel.roomsList!!) {
                for (price in i.rates) {
                    if (markedprice == 0.0) {
                        markedprice = price.markedPrice.toDouble()
                    } else if (markedprice > price.markedPrice.toDouble()) {
                        markedprice = price.markedPrice.toDouble()
                    }
                }
            }
        } else {
            hotelNameStr = ""
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            AppUtils.decimalFormatAmountWithTwoDigits(mContext, markedprice)
            mPreferencesManager!!.displayCurrency
        } else {
            mPreferencesManager!!.displayCurrency
            AppUtils.decimalFormatAmountWithTwoDigits(mContext, markedprice)
        }
        // From here on initViews and the modify dialogs can read profileHotel.
        profileHotel = hotel

        //Hotel Images
        settingImages(hotel)

        //Amenities
        settingAmenitisViews(hotel)
        mPreferencesManager!!.selectedHotelStarRating = hotel.starRating
        val sojernTracking = SojernHotelsTracking()
        sojernTracking.hotelProductTracking(
            this,
            hotelNameStr,
            mPreferencesManager!!.selectedHotelStarRating,
            mPreferencesManager!!.selectedHotelPropertyType
        )
        val hotelSearchModelString = mPreferencesManager!!.hotelSearchModel
        if (hotelSearchModelString != null) {
            try {
                val hotelSearchModel =
                    Gson().fromJson(hotelSearchModelString, SearchModel::class.java)
                val city: String = hotelSearchModel.cityName!!
                val country: String = hotelSearchModel.countryName!!
                hotelSearchModel.getidentifier()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (hotel.hotelName != null) {
                hotel.hotelName!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The read-more link stays hidden until a non-empty about text is shown.
        findViewById<TextView>(R.id.about_read_more).visibility = View.INVISIBLE
        // Set once a non-empty about text has been shown
        var aboutContentShown = false
        // Arabic reads contents_AR, other languages read contents; the first non-empty entry is
        // shown as HTML and read-more opens the full text.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (hotel.contents_AR != null && hotel.contents_AR!!.size > 0) {
                for (content in hotel.contents_AR!!) {
                    if (content.content == null) continue
                    if (content.content.length > 0) {
                        findViewById<TextView>(R.id.abouthotel_limittextview).text =
                            HtmlCompat.fromHtml(
                                content.content.toString(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        findViewById<TextView>(R.id.about_read_more).visibility = View.VISIBLE
                        aboutContentShown = true
                        break
                    }
                }
                findViewById<TextView>(R.id.about_read_more).setOnClickListener { v: View? ->
                    isAboutHotel = "Yes"
                    ContentsDialog(mContext!!, hotel)
                }
            }
        } else if (hotel.contents != null && hotel.contents!!.size > 0) {
            for (content in hotel.contents!!) {
                if (content.content == null) continue
                if (content.content.length > 0) {
                    findViewById<TextView>(R.id.abouthotel_limittextview).text = HtmlCompat.fromHtml(
                        content.content.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    findViewById<TextView>(R.id.about_read_more).visibility = View.VISIBLE
                    aboutContentShown = true
                    break
                }
            }
            findViewById<TextView>(R.id.about_read_more).setOnClickListener { v: View? ->
                isAboutHotel = "Yes"
                ContentsDialog(mContext!!, hotel)
            }
        }
        // With a non-empty contents list but nothing shown, the whole about section is hidden and
        // tracked as "No".
        if (hotel.contents != null) {
            if (hotel.contents!!.size > 0 && !aboutContentShown) {
                findViewById<LinearLayout>(R.id.about_hotel_details_layout).visibility =
                    View.GONE
                findViewById<TextView>(R.id.abouthotel_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.about_layout).visibility = View.GONE
                findViewById<TextView>(R.id.about_read_more).visibility = View.GONE
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "No"
                )
            } else {
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "Yes"
                )
            }
        }
        // With Arabic contents present the section is hidden when nothing was shown, reviews are
        // filled, and the method returns before the final "Yes" tracking below.
        if (hotel.contents_AR != null && hotel.contents_AR!!.size > 0) {
            if (!aboutContentShown) {
                findViewById<LinearLayout>(R.id.about_hotel_details_layout).visibility =
                    View.GONE
                findViewById<TextView>(R.id.abouthotel_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.about_layout).visibility = View.GONE
                findViewById<TextView>(R.id.about_read_more).visibility = View.GONE
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "No"
                )
            } else {
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "Yes"
                )
            }

            //Individual Reviews
            settingReviews(hotel)
            return
        }
        //about hotel details
        val hotelGoogleTracking = HotelGoogleTracking()
        hotelGoogleTracking.aboutHotelTracking(googleAnalyticsTracker!!, mPreferencesManager!!, "Yes")

        //Individual Reviews
        settingReviews(hotel)
    }
    /**
     * Shows the address and builds the amenity strip with matched amenities first. The address
     * view shows the language's address or the no-address text.
     */
    private fun settingAmenitisViews(hotel: Hotel) {
        val tvaddress = findViewById<TextView>(R.id.tv_address)
        findViewById<ShellLoadingLayout>(R.id.noaddreshshimmer).visibility = View.GONE


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (hotel.address_Ar != null)
                tvaddress.text = hotel.address_Ar!!.replace("\\s", "").trim()
            else
                tvaddress.text = getString(R.string.no_address_found)
        } else {
            if (hotel.address != null)
                tvaddress.text = hotel.address!!.replace("\\s", "").trim()
            else
                tvaddress.text = getString(R.string.no_address_found)
        }
        // Nothing in the strip is built when the hotel has no amenities; only the "No" tracking is
        // sent.
        if (hotel.amenities != null && hotel.amenities!!.size > 0) {
            var count = hotel.amenities!!.size
            if (hotel.amenities!!.size > 4) {
                count = hotel.amenities!!.size - 4
            }
            AppUtils.formatDoubleNumber(count)
            val dynamicallyAddedAmenity = hotel.amenities
            val hotelAmenitiesResponse = ArrayList<Amenity>()
            val allAmenities =
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getAllAmenities(mContext)
            val allAmenitiesKeys =
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getAllAmenitiesKeys(mContext)

            // Collect the hotel's amenities that match a known amenity key
            if (dynamicallyAddedAmenity != null && dynamicallyAddedAmenity.size > 0) {

                // Hyphens are removed and "Gym" becomes "Fitness" before a case-insensitive match,
                // so "Wi-Fi" matches a key named "wifi". Each key adds at most one hotel amenity,
                // because of the break.
                for (i in allAmenitiesKeys.indices) {
                    for (j in dynamicallyAddedAmenity.indices) {
                        var templateAminityName = dynamicallyAddedAmenity[j].name

                        if (dynamicallyAddedAmenity[j].name.contains("-")) {
                            templateAminityName = dynamicallyAddedAmenity[j].name.replace("-", "")
                        }

                        if (templateAminityName.equals("Gym",true) || templateAminityName.equals("Fitness",true))
                            templateAminityName = "Fitness"

                        if (templateAminityName.lowercase(Locale.ENGLISH).equals(allAmenitiesKeys[i].name.lowercase(Locale.ENGLISH),true)) {
                            hotelAmenitiesResponse.add(dynamicallyAddedAmenity[j])
                            break
                        }
                    }
                }
            }
            // Mark the matching entries of the full amenity list as tickable
            if (hotelAmenitiesResponse.size > 0) {
                // Marks allAmenities[i] for key i, so the two lists must be in the same order.
                for (i in allAmenitiesKeys.indices) {
                    for (j in hotelAmenitiesResponse.indices) {
                        var templateAminityName = hotelAmenitiesResponse[j].name

                        if (hotelAmenitiesResponse[j].name.contains("-")) {
                            templateAminityName = hotelAmenitiesResponse[j].name.replace("-", "")
                        }

                        if (templateAminityName.equals("Gym",true) || templateAminityName.equals("Fitness",true))
                            templateAminityName = "Fitness"



                        if (templateAminityName.lowercase(Locale.ENGLISH).equals(allAmenitiesKeys[i].name.lowercase(Locale.ENGLISH),true)) {
                            allAmenities[i].tickable = true
                            break
                        }
                    }
                }
            }

            // Tickable amenities first
            allAmenities.sortWith { o1: Amenity, o2: Amenity -> o2.tickable.compareTo(o1.tickable) }
            // Arabic lays the strip out reversed; this check is case-sensitive.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = false)) {
                amenitieListview?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, true)
            } else {
                amenitieListview?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            }

            amenityAdapter = AmenityVerticalAdapter(mContext, allAmenities, allAmenities as ArrayList<Amenity>)
            amenitieListview?.adapter = amenityAdapter
            HotelGoogleTracking().amenitiesCheckTracking(googleAnalyticsTracker!!, mPreferencesManager!!,"Yes")
        } else {
            HotelGoogleTracking().amenitiesCheckTracking(googleAnalyticsTracker!!, mPreferencesManager!!,"No")
        }
    }

    /**
     * Rebuilds the requested rooms from preferences and, when the profile has rooms, gives each
     * requested room the rates that fit it, then builds the pager and logs the profile event. With
     * no rooms it marks the hotel sold out, shows the dialog and clears each room's rates.
     * Malformed stored room JSON throws JSONException out of this method.
     */
    private fun settingRoomsList(hotel: Hotel) {
        var roomsList: ArrayList<Room> = (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getGetAllRooms()
        if (roomsList.size > 0) {
            roomsList = getSelectedRoomList(mPreferencesManager!!.getRoomsList())
            (mContext?.applicationContext as com.app.rehlat.common.ui.Application).setAllRooms(roomsList)
        }
        // A profile with at least one room type is treated as available.
        if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
            isSoldOut = false
            bundle = Bundle()
            val roomTypeListLocal: List<String>? = roomTypList?.let { ArrayList(it) }
            val boardTypeListLocal: List<String>? = boardTypeList?.let { ArrayList(it) }

            bundle?.putStringArrayList("boardtypelist", boardTypeListLocal as ArrayList<String>?)
            bundle?.putStringArrayList("roomtypelist", roomTypeListLocal as ArrayList<String>?)
            bundle?.putString("hotelprofilereq",hotelProfileJson.toString())
            bundle?.putString("supplierId",hotel.supplierId.toString())
            bundle?.putString("hotelcode",hotel.hotelCode)
            bundle?.putString("aminitylist",aminitiesListStr)

            val roomsListSRP = hotel.roomsList!!
            // For a supplier name containing the string tested here, no per-room rate lists are
            // built.
            if (hotel.supplierName != null && hotel.supplierName!!.contains("HotelsPro",true)) {

            } else {
                val rateRoomsList = ArrayList<Rate>()
                // Each requested room gets clones of the rates whose adults and children match it,
                // numbered from 1. With rooms of 2+0 and 1+1, a 2-adult rate goes to room 1 and a
                // 1+1 rate to room 2; cloning lets one rate appear in several rooms with different
                // numbers.
                for (totalRoomsIndex in roomsList.indices) {
                    roomsList[totalRoomsIndex].rateList.clear()
                    val listById = ArrayList<Rate>()

                    for (roomListSRPIndex in roomsListSRP.indices) {
                        val existingRoomsList: RoomsList = roomsListSRP[roomListSRPIndex]
                        // Names and board names are added again for each requested room; the sets
                        // keep one copy of each.
                        roomTypList?.add(existingRoomsList.name)

                        for (rateIndex in 0 until existingRoomsList.rates.size) {
                            val rate = existingRoomsList.rates[rateIndex].clone()
                            rate.roomNumber = 0
                            rate.roomType = existingRoomsList.name
                            rate.roomTypeAr = existingRoomsList.nameAr
                            boardTypeList?.add(rate.boardName)
                            DebugUtil.debugMessage("", "RateClass :" + rate.rateClass)
                            if (rate.adults != null && rate.adults == roomsList[totalRoomsIndex].adultCount
                                    && rate.children != null && rate.children == roomsList[totalRoomsIndex].childCount) {
                                rate.roomNumber = totalRoomsIndex + 1
                                listById.add(rate)
                                rateRoomsList.add(rate)
                            }
                        }
                    }
                    // Normal-class rates first, the rest after
                    val normal = ArrayList<Rate>()
                    val partialRefund = ArrayList<Rate>()
                    // Rates with class "nor", ignoring case, come first; the rest keep their order
                    // after them.
                    for (i in listById.indices) {
                        if (listById[i].rateClass != null && listById[i].rateClass!!.lowercase(Locale.ENGLISH).equals("nor",true)) normal.add(listById[i]) else partialRefund.add(listById[i])
                    }
                    listById.clear()
                    listById.addAll(normal)
                    listById.addAll(partialRefund)
                    roomsList.get(totalRoomsIndex).rateList = (listById)
                }
                DebugUtil.debugMessage("", roomsList.toString() + "")
                // Old stored rates are deleted before the new ones are inserted; a storage failure
                // is printed and the screen carries on.
                val hotelSRPDAO = HotelSRPDAO(mContext!!)
                try {
                    hotelSRPDAO.deleteHotelRatesData()
                    if (rateRoomsList.size > 0)
                        hotelSRPDAO.insertHotelsRateRoomList(rateRoomsList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Builds the pager only after the rooms have their rate lists.
            handlingNewFunctionality()
                //Firebase log for Profile
                val context = mContext
                if (context != null && mPreferencesManager != null) {
                    val profileBundel = Bundle()
                    profileBundel.putString(FirebaseConstants.PROFILE_RESPONSE_TIME, hotelProfileResponseTime)
                    profileBundel.putString(FirebaseConstants.SOLD_OUT,FirebaseConstants.NO)
                    // Total sent is base plus tax minus discount as they stand, which is zero
                    // before any pick.
                    profileBundel.putString(FirebaseConstants.TOTAL_PRICE,AppUtils.decimalFormatAmountWithTwoDigits(context,totalAmount+taxesFee - totalSrpDisc))
                    addCommonDataForFireStoreEvents(profileBundel,hotel)
                    CommonFirebaseEventTracker.hotelProfileEvent(context,profileBundel,mPreferencesManager!!)
                }
        } else {
            isSoldOut = true
            HotelGoogleTracking().hotelUnavailableTracking(googleAnalyticsTracker!!, mPreferencesManager!!, "Yes")
            try {
                soldOutAlertDialog(FirebaseConstants.PROFILE_SCREEN)
            } catch (e: Exception) {
            }

            for (i in roomsList.indices) {
                roomsList[i].rateList = ArrayList()
            }
        }
    }

    /**
     * Saves the bundle values; Gson writes a null list as the text "null".
     */
    private fun prefStoreHotelSelection(bundle: Bundle) {
        val boardTypeStr = Gson().toJson(bundle.getStringArrayList("boardtypelist"))

        val roomTypeStr = Gson().toJson(bundle.getStringArrayList("roomtypelist"))

        mPreferencesManager?.storeStringValue("aminitylist", bundle.getString("aminitylist"))
        mPreferencesManager?.storeStringValue("hotelcode", bundle.getString("hotelcode"))
        mPreferencesManager?.storeStringValue("supplierId", bundle.getString("supplierId"))
        mPreferencesManager?.storeStringValue(
            "hotelprofilereq",
            bundle.getString("hotelprofilereq")
        )
        mPreferencesManager?.storeStringValue("roomtypelist", roomTypeStr)
        mPreferencesManager?.storeStringValue("boardtypelist", boardTypeStr)
    }

    /**
     * Profile event after check-rates. Timing comes from diff, the lowest markedPrice is found
     * with 0.0 meaning none yet, and the value passed as hotelsProStr is the sold-out flag.
     */
    private fun selectRoomFirebaseEventCalling(hotel: Hotel, selectedType: String) {
        val timeDifferenceInSecs = diff / 1000
        val numReviews = hotel.ta?.reviews?.size
        val tripReviews = if (numReviews != null && numReviews > 0) {
            "Yes"
        } else {
            "No"
        }
        val hotelsProStr = if (isSoldOut) {
            "Yes"
        } else {
            "No"
        }
        var supplierId = if (hotel.supplierName?.contains("HotelsPro", true) == true) {
            "HotelsPro"
        } else {
            "HotelBeds"
        }
        var roomsPrice = 0.0
        hotel.roomsList?.forEach { it ->
            it.rates.forEach { rate ->
                val mrkAmt = rate.markedPrice.toDouble()
                roomsPrice = if(roomsPrice == 0.0){
                    mrkAmt;
                }else{
                    if(roomsPrice > mrkAmt){
                        mrkAmt
                    }else{
                        roomsPrice
                    }
                }
            }
        }
        HotelsFirebaseAnalyticsTracker(mActivity!!).hotelProfileScreen(
            mPreferencesManager!!, mContext!!,
            hotel.hotelName,
            hotel.hotelCode,
            timeDifferenceInSecs.toString(),
            hotel.area,
            hotel.countryName,
            srpBasePrice,
            roomsPrice.toString(),
            tripReviews,
            srpResponseTime,
            selectedType,
            hotelsProStr,
            supplierId,
            isAboutHotel,
            isAmenities,
            isEditPax,
            isEditDates,
            selectRoomSelected,
            srpCouponName,
            srpCouponDisc
        )
    }

    /**
     * Shows " + N of" when the hotel has larger images; onResume calls this again with
     * hdImagesHotel.
     */
    private fun settingImages(hotel: Hotel) {
        hdImagesHotel = hotel
        var imagesCount: TextView = findViewById(R.id.imagescounts_txt)
        val imageList: MutableList<String>? = hotel.biggerImage

        imageList?.let {
            if (imageList.size > 0) {
                imagesCount.text =
                    " + " + AppUtils.formatNumber(imageList.size) + "  " + getString(R.string.of)
            }
        }
    }

/* Render Hotel reviews and rating */
    @SuppressLint("SetTextI18n")
    private fun settingReviews(hotelList: Hotel) {
        // Shows the score as "4.0/5", the review count and a pager of reviews. A missing rating or
        // count throws NullPointerException, which is printed and leaves the section as far as it
        // got.
        try {
            val reviewList = hotelList.ta?.reviews
            if (reviewList != null && reviewList.size > 0) {
                findViewById<AppCompatTextView>(R.id.reviewsRatingbar).text =
                    "${hotelList.ta!!.rating!!.rating!!.toFloat()}/5"
                findViewById<TextView>(R.id.reviewsCount).text =
                    AppUtils.formatDoubleNumber(hotelList.ta!!.rating!!.numOfReviews!!.toInt()) + " " + getString(
                        R.string.reviews
                    )

                // Binding all the reviews data into the viewpager
                findViewById<ViewPager>(R.id.review_viewpager).adapter =
                    ReviewPagerAdapter(mContext, reviewList as ArrayList<Review>)

                findViewById<AppCompatTextView>(R.id.readAllReviews).visibility = View.VISIBLE
                HotelGoogleTracking().tripAdviserReviewTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "Yes"
                )

                // here we are clicking and going to web view of all the reviews
                findViewById<AppCompatTextView>(R.id.readAllReviews).setOnClickListener {
                    // Read-all opens the first review's info URL when it has one.
                    if (hotelList.ta?.reviews!![0].reviewInfoUrl != null) {
                        AppUtils.launchWebView(
                            mContext,
                            hotelList.ta?.reviews!![0].reviewInfoUrl
                        )
                    }
                }
            } else {
                // No reviews: the section is hidden and tracked as "No".
                findViewById<LinearLayout>(R.id.reviews_layout).visibility = View.GONE
                HotelGoogleTracking().tripAdviserReviewTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "No"
                )
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * False for null or empty text and for text such as "Noon"; true for "2PM".
     */
    private fun containsDigit(s: String?): Boolean {
        if (s != null && s.isNotEmpty()) {
            for (c in s.toCharArray()) {
                if (Character.isDigit(c)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows an error dialog whose button closes it and finishes the activity. The dialog is shown
     * only when mContext is an Activity that is not finishing.
     */
    fun displayDialog(mContext: Context, errormsg: String?): Dialog {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.networkerrordialog)
        if (dialog.isShowing) dialog.dismiss()

        dialog.findViewById<View>(R.id.networkerror_gotit).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        val errorMsgTv = dialog.findViewById<TextView>(R.id.textView2)
        if (errormsg != null) {
            errorMsgTv.text = errormsg
        }
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
        return dialog
    }

    @Throws(JSONException::class)
    private fun getSelectedRoomList(selectedRoomsJsonArray: String?): ArrayList<Room> {
        val arrayList = ArrayList<Room>()

        // Parse json data from string to get selected rooms information
        if (selectedRoomsJsonArray?.isNotEmpty() == true) {
            // Every entry must have the keys read below, or getString, getBoolean and getInt throw
            // JSONException; empty childCount or filledChildCount text leaves the Room's own
            // value.
            val jsonArray = JSONArray(selectedRoomsJsonArray)

            val size = jsonArray.length()

            for (i in 0..(size - 1)) {
                val selectedJson = jsonArray.getJSONObject(i)

                val room = Room()
                room.firsChildAgeList = ArrayList()
                room.secondChildAgeList = ArrayList()
                room.thirdChildAgeList = ArrayList()

                val adultCountStr = selectedJson.getString("adultCount")
                val childCountStr = selectedJson.getString("childCount")

                val filledAdultCountStr =
                    selectedJson.getString("filledAdultCount")
                val filledChildCountStr =
                    selectedJson.getString("filledChildCount")

                val isFirstChildFilled =
                    selectedJson.getBoolean("isFirstChildFilled")
                val isSecondChildFilled =
                    selectedJson.getBoolean("isSecondChildFilled")

                val isFirstChildAge =
                    selectedJson.getInt("isFirstChildAge")
                val isSecondChildAge =
                    selectedJson.getInt("isSecondChildAge")

                room.isFirstChildAge = isFirstChildAge
                room.isSecondChildAge = isSecondChildAge

                room.adultCount = adultCountStr.toInt()
                if (childCountStr.isNotEmpty())
                    room.childCount = childCountStr.toInt()
                room.filledAdultCount = filledAdultCountStr.toInt()
                if (filledChildCountStr.isNotEmpty())
                    room.filledChildCount = filledChildCountStr.toInt()
                room.isFirstChildFilled = isFirstChildFilled
                room.isSecondChildFilled = isSecondChildFilled

                // Builds 13 age entries, 0 to 12, per list. The first and second child lists mark
                // the stored age, for example 5 marks entry 5, unless the stored age is 0; the
                // third list has no mark.
                for (pos in 0..12) {
                    room.thirdChildAgeList.add(Age(pos, false))

                    if (pos != 0 && pos == isFirstChildAge) {
                        room.firsChildAgeList.add(Age(pos, true))
                    } else {
                        room.firsChildAgeList.add(Age(pos, false))
                    }

                    if (pos != 0 && pos == isSecondChildAge) {
                        room.secondChildAgeList.add(Age(pos, true))
                    } else {
                        room.secondChildAgeList.add(Age(pos, false))
                    }
                }

                arrayList.add(room)
            }
        }
        return arrayList
    }

    /**
     * A cancelled timer is replaced before scheduling, and initializeTimerTask runs first so a
     * fresh task is scheduled. Failures are printed.
     */
    private fun startTimer() {
        try {
            if (timer == null) {
                timer = Timer()
            }
            initializeTimerTask()
            // schedule the timer, after the first 30 mins the TimerTask will run every 30 mins
            timer?.schedule(
                timerTask,
                1800000L,
                1800000L
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initializeTimerTask() {
        try {
            // run() executes on the timer's thread, so it posts to handler; the flag keeps a
            // second firing from opening another dialog.
            timerTask = object : TimerTask() {
                override fun run() {
                    handler.post {
                        if (!isRefreshDialogOpen) {
                            isRefreshDialogOpen = true
                            refreshingAlertDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // if the session is timed-out then show this dialog
    private fun refreshingAlertDialog() {
        // Not cancelable by back or outside taps; the user must press Refresh.
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)

        dialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        dialog.setCanceledOnTouchOutside(false)
        val linearLayout = dialog.findViewById<LinearLayout>(R.id.hf_alertLin)
        linearLayout.animation = animation

        dialog.setCancelable(false)

        val hfImageView = dialog.findViewById<ImageView>(R.id.hf_imageView)
        hfImageView.setImageResource(R.drawable.ic_timeout_alert)
        val amendsearchtext = dialog.findViewById<TextView>(R.id.amendsearchtxt)
        amendsearchtext.text = mContext?.getString(R.string.session_time_out)

        if (dialog.isShowing) dialog.dismiss()
        dialog.findViewById<TextView>(R.id.refresh_button).text = getString(R.string.refresh)
        dialog.findViewById<View>(R.id.refresh_button).visibility = View.VISIBLE

        // Refresh clears the flag, resends hotelProfileJson and closes the dialog.
        dialog.findViewById<View>(R.id.refresh_button).setOnClickListener {
            isRefreshDialogOpen = false

            callSearchHotelsProfileApiCall(hotelProfileJson!!)
            AppUtils.closingDailogAnim(dialog, linearLayout, mContext)
        }

        dialog.findViewById<View>(R.id.textView3).visibility = View.GONE
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }

    /**
     * Logs the sold-out event, then shows a dialog whose change-dates button opens a calendar and
     * whose other button leaves the screen. srpCouponDisc text that is not a number is sent as
     * 0.0.
     */
    private fun soldOutAlertDialog(screen:String) {

        HotelsFirebaseAnalyticsTracker(
            mActivity!!
        ).srpHotelSoldout(
            mPreferencesManager!!, mPreferencesManager!!.hotelHeaderTitle,sourceType?: "",srpCouponName, srpCouponDisc.toDoubleOrNull() ?: 0.0
        )

        // The Firebase sold-out event needs a context, preferences and hotel.
        if (mContext != null && mPreferencesManager != null && hotel != null){
            val params = Bundle()
            params.putString(FirebaseConstants.SCREEN, screen)
            params.putString(FirebaseConstants.SUPPLIER_ID, supplierId)
            params.putString(FirebaseConstants.ADDONS_COUPON, "")
            params.putString(FirebaseConstants.ERROR_MESSAGE, mPreferencesManager!!.hotelErrorMessage)
            params.putString(FirebaseConstants.API_FAILURE_IDENTIFIER, mPreferencesManager!!.hotelIdentifier)

            addCommonDataForFireStoreEvents(params, hotel!!)
            CommonFirebaseEventTracker.hotelSoldOut(mContext!!, params, mPreferencesManager!!)
        }
        soldoutDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        soldoutDialog!!.setContentView(R.layout.hotel_farediffalert)
        val window = soldoutDialog!!.window
        window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        soldoutDialog!!.setCanceledOnTouchOutside(false)
        val layoutView = soldoutDialog!!.findViewById<View>(R.id.key_alertlayout) as LinearLayout
        layoutView.animation = anim
        soldoutDialog!!.findViewById<ImageView>(R.id.key_alerticon)
            .setImageResource(R.drawable.ic_hotelsoldout)
        soldoutDialog!!.setCancelable(true)

        soldoutDialog!!.findViewById<TextView>(R.id.key_alertmsg).text = mContext?.getString(
            R.string
                .hotel_detail_soldout)
        soldoutDialog!!.findViewById<TextView>(R.id.fare_changedtext).text = getString(R.string
            .change_your_dates)
        soldoutDialog!!.findViewById<TextView>(R.id.fare_rejecttext).text = getString(R.string
            .see_available_properties)

        if (soldoutDialog!!.isShowing) {
            soldoutDialog!!.dismiss()
        }

        // Dates picked here go to getCalendarSelectedDateCallback, whose returnDate reloads
        // through updateModifiedDates; that closes this dialog after removing the dismiss
        // listener, so the screen stays.
        soldoutDialog!!.findViewById<TextView>(R.id.fare_changedtext).setOnClickListener {
            if (!isCalendarOpen) {
                isCalendarOpen = true

                // A missing check-in defaults to the current time.
                if (selectedOnWardDate == null) {
                    selectedOnWardDate = Date()
                }
                HotelsCalendarDialog(
                    mContext!!, mActivity!!, getCalendarSelectedDateCallback, "RETURN",
                    selectedOnWardDate!!, selectedReturnDate, "checkInClicked", false, isCalendarOpen
                ).setFragmentManager(supportFragmentManager)

                webEngageBookingSummaryEvent("No", 0.0, 0.0, "No",
                    "Calender_Open","Yes")
            }
        }
        // See other hotels: remember the sold-out code and close the screen.
        soldoutDialog!!.findViewById<TextView>(R.id.fare_rejecttext).setOnClickListener {
            webEngageBookingSummaryEvent("No", 0.0, 0.0, "No","Go " +
                    "Back","Yes")
            AppUtils.closingDailogAnim(soldoutDialog!!, layoutView, mContext)
            mPreferencesManager?.soldOutHotelCode = hotel?.hotelCode
            finish()
        }
        // The dialog is cancelable, so back press and both buttons all reach this listener. Any
        // dismissal closes the activity, except when a date change removes this listener first.
        soldoutDialog?.setOnDismissListener {
            finish()

        }
        // Not shown when the activity is finishing.
        if (!soldoutDialog!!.isShowing && !(mContext as Activity).isFinishing) {
            soldoutDialog!!.show()
        }
    }

    /**
     * Goes back at once when a later screen set the check-rates sold-out flag, resetting it first;
     * otherwise arms the session timer and reshows the image count. The loading list follows
     * comingFromSrp and the rates progress is hidden.
     */
    override fun onResume() {
        super.onResume()
        if (mPreferencesManager!!.checkRatesSoldOutBackNavigation.equals("checkrates",true)) {
            mPreferencesManager!!.checkRatesSoldOutBackNavigation = "hotelssrp"
            onBackPressed()
        } else {
            startTimer()
            hdImagesHotel?.let { settingImages(it) }
        }
        if(comingFromSrp){
            findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View
                .VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View
                .GONE
        }
        hideRatesProgress()
    }

    /**
     * Cancels and drops the timer; a second call does nothing because the timer is already null.
     */
    private fun stopTimerTask() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * onPause has already stopped the timer in the usual lifecycle, so this call finds it null.
     */
    override fun onStop() {
        super.onStop()
        stopTimerTask()
    }

    override fun onPause() {
        super.onPause()
        stopTimerTask()
    }

    /**
     * Builds and sends check-rates for a multi-room pick. Tracking strings join rooms as
     * "Room1Deluxe_Room2Suite", and the one named childCount collects marked prices. The request
     * copies Currency, HotelCode and ClientCode from hotelProfileJson, which must hold them.
     */
    private fun methodForCheckRatesReqCall(rateSelectedRooms: ArrayList<Rate>){
        val hotelSelectRoomGoogleTracking = HotelGoogleTracking()
        var adultsCount = ""
        var childCount = ""

        for (k in 0 until rateSelectedRooms.size) {

            hotelSelectRoomGoogleTracking.hotelSelectRoominBedsTracking(
                googleAnalyticsTracker!!, mPreferencesManager!!, k,
                rateSelectedRooms
            )

            if (k != rateSelectedRooms.size - 1) {
                adultsCount += "Room" + (k + 1) + rateSelectedRooms[k].roomType + "_"
                childCount += "Room" + (k + 1) + rateSelectedRooms[k].markedPrice + "_"
            } else {
                adultsCount += "Room" + (k + 1) + rateSelectedRooms[k].roomType
                childCount += "Room" + (k + 1) + rateSelectedRooms[k].markedPrice
            }
        }

        val hotelSelectedGoogleTracking = HotelGoogleTracking()
        hotelSelectedGoogleTracking.hotelSelectedTrackingForSelectRoomsBeds(
            googleAnalyticsTracker!!, mPreferencesManager!!,
            hotel!!, aminitiesListStr, rateHotelPrice, adultsCount, childCount)

// Static Check rate request object Keys
        val checkRateReqObj = JSONObject()
        checkRateReqObj.put("Currency", hotelProfileJson!!.getString("Currency"))
        val tempHotelCodeStr = hotelProfileJson!!.getString("HotelCode")
        // HotelCode is sent as a number unless it is empty.
        checkRateReqObj.put(
            "HotelCode",
            if (tempHotelCodeStr.isNotEmpty()) Integer.parseInt(tempHotelCodeStr) else tempHotelCodeStr
        )
        checkRateReqObj.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        checkRateReqObj.put("SupplierId", hotel?.supplier)

        val rateObjectArray = JSONArray()
        // finalPrice, fnlPrice, the policy count, the policy-changed flag and the policy texts start
        // over for each request. The loop below then adds one entry per selected room.
        finalPrice = 0.00
        fnlPrice = 0.0
        cancellationPolicySize = 0
        cancellYesOrNo = "No"
        cancellationPolicyTextArr = ArrayList()
        // Marked prices 100 and 120 give finalPrice 220; fnlPrice is also 220 unless the supplier
        // name matches, in which case the hp_markedPrice values are summed instead.
        for (rate in rateSelectedRooms) {
            if (hotel!!.supplierName!!.contains("HotelsPro",true)) {
                fnlPrice += rate.hp_markedPrice.toDouble()
            }else{
                fnlPrice += rate.markedPrice.toDouble()
            }
            finalPrice += rate.markedPrice.toDouble()

// Rates object keys from json
            var ratesJsonObj = JSONObject()
            // Rates with is_Tgx 1 send their whole rateJson; others send only the rateKey.
            if (hotel?.is_Tgx == 1) {
                ratesJsonObj = rate.rateJson
            } else {
                ratesJsonObj.put("rateKey", rate.rateKey)
            }
            rateObjectArray.put(ratesJsonObj)
            // Counts and texts saved here are what setRatesSuccessResponse compares the reply
            // against.
            val policies = rate.cancellationPolicies
            if (policies != null) {
                cancellationPolicySize += policies.size
                cancellationPolicyTextArr.addAll(rate.cancellationPoliciesText)
            }
        }
        checkRateReqObj.put("rooms", rateObjectArray)

        val hotelSearchCheckinDateStr = hotelProfileJson?.getString("CheckInDate")
        val hotelSearchCheckOutDateStr = hotelProfileJson!!.getString("CheckOutDate")
        Constants.getRequiredTimeFormat(hotelSearchCheckinDateStr, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
        Constants.getRequiredTimeFormat(hotelSearchCheckOutDateStr, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

// HotelSearchModel Json object inside checkrate request object
        val hotelSearchModelJsonObj = JSONObject()
        // Dates are sent as they appear in hotelProfileJson.
        hotelSearchModelJsonObj.put("CheckInDate", hotelSearchCheckinDateStr)
        hotelSearchModelJsonObj.put("CheckOutDate", hotelSearchCheckOutDateStr)
        hotelSearchModelJsonObj.put("Lang", mPreferencesManager!!.language.lowercase(Locale.getDefault()))
        val hdIdentifier = hotel?.identifier ?: ""

        checkRateReqObj.put("HotelSearchModel", hotelSearchModelJsonObj)
        // Search key is the current time as yyyyMMddHHmmssSSS.
        checkRateReqObj.put("XmlSearchkey", Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date()))
        checkRateReqObj.put("DomainName", mPreferencesManager!!.userSelectedDomainName)

        checkRateReqObj.put("Identifier", hdIdentifier)
        // Guests send an empty email.
        checkRateReqObj.put("userEmail",if (mPreferencesManager!!.userLoginStatus) mPreferencesManager!!.profileUserMail else "")
        checkRateReqObj.put("is_tgx", hotel?.is_Tgx ?: 0)

        val reqJson = checkRateReqObj.toString()

        callCheckRateApiCall(checkRateReqObj)

    }

    /**
     * Builds check-rates for a single picked rate. HotelCode must parse as an Int, and
     * markedPrice, hp_markedPrice and supplierName are dereferenced with !!. This form leaves
     * cancellationPolicySize and the policy text list as they were.
     */
    private fun methodForCheckRatesReqCall(rateRooms: Rate) {
        val json: JSONObject
        //google track
        HotelGoogleTracking().hotelSelectedTrackingForSelectRoomsPro(googleAnalyticsTracker!!,mPreferencesManager!!,hotel!!,aminitiesListStr,rateHotelPrice,rateRooms)
        HotelGoogleTracking().hotelSelectRoominProTracking(googleAnalyticsTracker!!,mPreferencesManager!!,rateRooms)
        json = JSONObject()
        json.put("Currency", hotelProfileJson!!.getString("Currency"))
        json.put("HotelCode", hotelProfileJson!!.getString("HotelCode").toInt())
        json.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        json.put("SupplierId", hotel?.supplier)
        val roomsJsonArray = JSONArray()
        val roomsJsonObject = JSONObject()
        roomsJsonObject.put("rateKey", rateRooms.rateKey)
        roomsJsonArray.put(roomsJsonObject)
        finalPrice = rateRooms.markedPrice!!.toDouble()
        // fnlPrice and finalPrice are both overwritten on every call, and
        // finalPrice always takes markedPrice, even for HotelsPro. For example, two calls with
        // marked prices 50 and 70 leave both at 70.
        fnlPrice = if (hotel!!.supplierName!!.contains("HotelsPro", true)) {
            rateRooms.hp_markedPrice!!.toDouble()
        } else
            rateRooms.markedPrice!!.toDouble()

        json.put("rooms", roomsJsonArray)


        val reqModelJsonObject = JSONObject()
        val checkInDate = hotelProfileJson?.getString("CheckInDate")
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")

        Constants.getRequiredTimeFormat(checkInDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
        Constants.getRequiredTimeFormat(checkOutDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

        val identifier = hotel?.identifier ?: ""
        reqModelJsonObject.put("CheckInDate", checkInDate)
        reqModelJsonObject.put("CheckOutDate", checkOutDate)
        reqModelJsonObject.put("Lang", mPreferencesManager!!.language!!.toLowerCase())

        json.put("HotelSearchModel", reqModelJsonObject)
        json.put("XmlSearchkey", Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date()))
        json.put("DomainName", mPreferencesManager!!.userSelectedDomainName)
        json.put("Identifier", identifier)
        var userEmail = ""
        userEmail = if (mPreferencesManager!!.userLoginStatus) {
            mPreferencesManager!!.profileUserMail!!
        } else {
            ""
        }
        json.put("userEmail", userEmail)
        json.toString()
        callCheckRateApiCall(json)
    }
    /**
     * The checkout tracking runs before the network check; offline, a network dialog is shown and
     * no request is sent.
     */
    private fun callCheckRateApiCall(checkRateJsonReq: JSONObject) {
        HotelGoogleTracking().startCheckoutTracking(googleAnalyticsTracker!!,mPreferencesManager!!,"Yes")
        roomSelectResponseTime = Date()
        if (AppUtils.isOnline(mContext)) {
            val hotel_check_rate = getString(R.string.api_hotelCheckRate)
            val context = mContext
            if (context != null) {
                hotelDetailsPresenter?.callHotelsCheckRates(context, checkRateJsonReq, httpConnectionManager, hotel_check_rate, version)
            }
        } else
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
    }

    /**
     * Shows the rise and the new payable amount, with the currency after the amounts in Arabic and
     * before them otherwise. The key listener returns true, so it consumes every key; back closes
     * the dialog and the screen.
     */
    private fun fareDifferenceInformationDialog(finalAmount: Double, fareDiff: Double): Dialog {

        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ).animation = animShow

        (dialog.findViewById(R.id.hotel_fareadd_image) as ImageView).setImageResource(R.drawable.hotels_fare_alert)
        dialog.findViewById<View>(R.id.include_customMsgPopup_cancleBtn).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.textView_customMsgPopup_btnOk).visibility = View.VISIBLE

        val id = LocaleHelper.getLanguage(mContext)

        if (id.equals("ar", ignoreCase = true)) {
            val displayed = mContext!!.getString(R.string.hotels_fare_increased_by)+" "+AppUtils.decimalFormatAmountWithTwoDigits(mContext, fareDiff)+" "+ mPreferencesManager?.displayCurrency+" "+mContext!!.getString(R.string.amount_payable_as)+" "+ AppUtils.decimalFormatAmount(mContext, finalAmount)+" "+ mPreferencesManager?.displayCurrency
            (dialog.findViewById(R.id.hotel_fareinc_type) as TextView).text = displayed
        } else {
            val displayed = mContext!!.getString(R.string.hotels_fare_increased_by)+" "+ mPreferencesManager?.displayCurrency+" "+ AppUtils.decimalFormatAmountWithTwoDigits(mContext, fareDiff)+" "+ mContext!!.getString(R.string.amount_payable_as)+" "+mPreferencesManager?.displayCurrency+" "+AppUtils.decimalFormatAmount(mContext, finalAmount)
            (dialog.findViewById(R.id.hotel_fareinc_type) as TextView).text = displayed
        }
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }

        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    AppUtils.closingDailogAnim(dialog, dialog.findViewById<View>(R.id.hotelinformation_fare_differ) as LinearLayout, mContext)
                    googleAnalyticsTracker?.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                    mPreferencesManager?.setPnrStatus(false)
                    finish()
                }
                return true
            }
        })
        return dialog
    }

    /**
     * Room-type event for the current pick. "Bed and Breakfast" counts as breakfast, and free
     * cancellation is "Yes" when the first rate has a board name and at least one policy. Errors
     * are printed and the event is skipped.
     */
    private fun callingRoomtypeWebEngageEvent() {
        var countryName = ""
        val hotelSearchModelString = mPreferencesManager?.getHotelSearchModel()
        if (hotelSearchModelString != null) {
            val hotelSearchModelJson = mPreferencesManager?.getHotelSearchModel()
            countryName = try {
                Gson().fromJson(hotelSearchModelJson, SearchModel::class.java).countryName!!
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }
        var defaultBreakfast = "No"
        // Index 0 is read here only when selectedRateListReq holds at least one rate; an empty
        // list reports "No".
        defaultBreakfast = if (selectedRateListReq.isNotEmpty() && selectedRateListReq[0].boardName != null) {
            if (selectedRateListReq[0].boardName!!.toLowerCase(Locale.ENGLISH).contains("break fast")
                    || selectedRateListReq[0].boardName!!.toLowerCase(Locale.ENGLISH).contains("breakfast")) {
                "Yes"
            } else {
                "No"
            }
        } else {
            "No"
        }
        var freeCancellation = "No"
        freeCancellation = if (selectedRateListReq.isNotEmpty() && selectedRateListReq[0].boardName != null && selectedRateListReq[0].cancellationPolicies != null && selectedRateListReq[0].cancellationPolicies.size > 0) {
            "Yes"
        } else {
            "No"
        }
        try {
            var HotelsName = ""
            var HotelsCity = ""
            if (hotel != null) {
                HotelsName = if (hotel!!.hotelName != null) hotel!!.hotelName!! else ""
            }
            // JSONObject.isNull is true for a missing key as well as a null one, so the city stays
            // empty in both cases.
            if (!hotelProfileJson!!.isNull("City")) {
                HotelsCity = hotelProfileJson!!.getString("City")
            }
            var PerNightBasePrice = 0.0
            if (rateHotelPrice.length > 0) {
                PerNightBasePrice = rateHotelPrice.toDouble()
            }
            var RoomType = ""
            if (selectedRateListReq.isNotEmpty())
                RoomType = selectedRateListReq[0].roomType!!
            HotelWebengageEventsTracking.roomTypeSelectedWebengageEvent(mPreferencesManager!!, HotelsName, HotelsCity, countryName, PerNightBasePrice, RoomType, cancellYesOrNo, defaultBreakfast, freeCancellation)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //====================FARE CHANGE DIALOG===================
    private fun cancellationPolicyInformationDialog(finalAmount: Int, oldSize: Int): Dialog {
        val alertd = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        alertd.setContentView(R.layout.hotel_farediffalert)
        alertd.setCanceledOnTouchOutside(false)
        val window: Window = alertd.window!!
        window.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val rlLayout = alertd.findViewById<LinearLayout>(R.id.ll_dialog_background)
        rlLayout.animation = anim
        val ivImage = alertd.findViewById<ImageView>(R.id.image)
        val ivText = alertd.findViewById<TextView>(R.id.text)
        ivImage.setImageResource(R.drawable.hotels_fare_alert)
        if (finalAmount > 0 && finalAmount != oldSize) {
            ivText.setText(getString(R.string.cancellationpolicy_updated1))
        } else if (oldSize > 0 && finalAmount == 0) {

            ivText.setText(getString(R.string.cancellationpolicy_updated))
        }
        if (!(mContext as Activity).isFinishing) alertd.show()
        alertd.setOnKeyListener(DialogInterface.OnKeyListener { arg0, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                alertd.dismiss()
                val rlLayout = alertd.findViewById<LinearLayout>(R.id.ll_dialog_background)
                AppUtils.closingDailogAnim(alertd, rlLayout, mContext)
                googleAnalyticsTracker?.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")

                mPreferencesManager?.setPnrStatus(false)
                finish()
            }
            true
        })
        return alertd
    }

    /**
     * Date change requested through HotelsChangeDateCallback; it opens the modify dialog, which
     * needs profileHotel and both date fields.
     */
    override fun changeDate() {
        ModifyHotelDateRoomDialog(mContext!!, mActivity!!, updatedRoomsList, profileHotel!!,
            supportFragmentManager, roomsSelectingCallback, mPreferencesManager!!,
            isEditDates, isCalendarOpen, getCalendarSelectedDateCallback,
            selectedOnWardDate!!, selectedReturnDate!!, isEditPax, finalPrice,
            hotelProfileResponseTime, srpResponseTime, supplierName, reviewYesOrNo, isAmenities, mPreferencesManager?.hotelCheckInDate ?: Date().toString(), mPreferencesManager?.hotelCheckOutDate ?: Date().toString())
    }

    /**
     * Saves a dynamic card for the abandoned profile as JSON and clears the traveller and payment
     * abandon flags. Base and tax are the current totals, zero before a pick; star rating and the
     * first room's first rate must exist.
     */
    private fun createHotelProfileAbandonDc(hotel: Hotel) {
        val gson = Gson()
        val dc = DynamicCard()

        dc.cardType = "profile_abandon_hotel"
        dc.hotelPADestination = hotel.countryName
        dc.hotelPADestinationType = sourceType
        dc.hotelPARooms = mPreferencesManager!!.hotelRoomCount
        dc.hotelPAPassenger = mPreferencesManager!!.hotelAdultCount + mPreferencesManager!!.hotelChildCount
        dc.hotelPAAddress = hotel.address
        dc.hotelPAAddressAr = hotel.address_Ar
        dc.hotelPAHotelName = hotel.hotelName
        dc.hotelPAHotelNameAr = hotel.hotelName_Ar
        dc.hotelPAHotelRating = hotel.starRating!!.toFloat()
        dc.hotelPAHotelPrice = hotel.roomsList!!.get(0).rates.get(0).hp_markedPrice
        dc.hotelPAHotelCurency = mPreferencesManager?.getDisplayCurrency()
        dc.hotelPACheckinTime = hotel.checkInTime
        dc.hotelPACheckoutTime = hotel.checkOutTime
        dc.hotelPAHotelBasePrice = totalAmount
        dc.hotelPAHotelTaxPrice = taxesFee
        dc.hotelPACheckinDate = mPreferencesManager?.getHotelCheckInDate()!!
        dc.hotelPACheckoutDate =  mPreferencesManager?.getHotelCheckOutDate()!!
        dc.hotelPADomain = mPreferencesManager?.userSelectedDomainName!!

        val hotelPojoJson = gson.toJson(dc)
        mPreferencesManager?.setDcHotelProfileAbandonJson(hotelPojoJson)
        mPreferencesManager!!.setDcHotelTravelerScreenAbandon(false)
        mPreferencesManager!!.setDcHotelPgScreenAbandon(false)
    }
    /**
     * Percentage coupons: 10 percent of 200 is 20, capped to 15 when the maximum is 15, with a
     * maximum of 0 meaning no cap. Other types return the flat value, such as 25, whatever the
     * amount. couponDiscountType must be non-null.
     */
    private fun calculateSrpDiscount(totalAmt: Double): Double {
        var discountedAmount = 0.0
        if (hotel!!.couponDiscountType.contains("Percentage", true)) {
            discountedAmount = (totalAmt) * ((hotel!!.couponDiscountValue) / 100)

            if (hotel!!.couponMaxDiscountValue > 0 && discountedAmount > hotel!!.couponMaxDiscountValue) {
                discountedAmount = hotel!!.couponMaxDiscountValue
            }
        } else {
            discountedAmount = hotel!!.couponDiscountValue
        }
        return discountedAmount
    }
    /**
     * Bands: 4.5 gives excellent, 3.2 very good, 2.5 good, 1.5 poor and 1.0 or less bad; NaN fails
     * every test and gives "".
     */
    private fun returnHotelGrade(ratings: Double): String {
        if (ratings > 4f) {
            return mContext!!.getString(R.string.excellent)
        } else if ((ratings > 3f && ratings <= 4f)) {
            return mContext!!.getString(R.string.very_good)
        } else if ((ratings > 2f && ratings <= 3f)) {
            return mContext!!.getString(R.string.good)
        } else if (ratings > 1f && ratings <= 2f) {
            return mContext!!.getString(R.string.poor)
        } else if (ratings <= 1f) {
            return mContext!!.getString(R.string.bad)
        } else {
            return ""
        }
    }
    /**
     * Booking-summary event. For the supplier name tested first, refundable means the first rate
     * of the first room has taxes and at least one policy; for others, any rate with a policy. The
     * product price is the first rate's base plus tax, or 0.0.
     */
    private fun webEngageBookingSummaryEvent(leftFareIncreased: String,
                                             fareIncreasedValue: Double,
                                             fareDifferenceValue: Double,
                                             clicksAction: String,
                                             actionBasis: String,
                                             currentRoomTypeSelected: String)
    {
        var refundable: String = (getString(R.string.non_refundable))
        if(hotel?.supplierName?.contains("HotelsPro", true) == true)
        {
            // HotelsPro: refundable when the first rate of the first room carries taxes and cancellation policies
            if (hotel!=null && hotel!!.roomsList!=null && hotel!!.roomsList!!.size>0
                && hotel!!.roomsList!![0].rates[0]!=null && hotel!!.roomsList!![0].rates[0].taxesAndFeesAmount!=null
                && hotel!!.roomsList!![0].rates[0].cancellationPolicies!=null
                && hotel!!.roomsList!![0].rates[0].cancellationPolicies!!.size>0){
                refundable = getString(R.string.refundable)
            }
        }
        else
        {
            if (hotel!=null && hotel!!.roomsList!=null && hotel!!.roomsList!!.size>0)
            {
                for (i in 0..(hotel!!.roomsList!!.size-1))
                {
                    for (k in 0..(hotel!!.roomsList!![i].rates.size-1))
                    {
                        if (hotel!!.roomsList!![i].rates[k].cancellationPolicies!=null && hotel!!.roomsList!![i].rates[k].cancellationPolicies!!.size>0){
                            refundable = getString(R.string.refundable)
                        }
                    }
                }
            }
        }
        val finalProductPrice: Double
        var roomName = ""
        if (hotel?.roomsList?.isNotEmpty() == true)
        {
            roomName = hotel?.roomsList?.get(0)?.name ?: ""
            if ((hotel?.roomsList?.get(0)?.rates?.isNotEmpty() == true))
                finalProductPrice = (hotel?.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount ?: 0.0) + (hotel?.roomsList?.get(0)?.rates?.get(0)?.wego_tax_amount ?: 0.0)
            else
                finalProductPrice = 0.0
        }
        else
        {
            finalProductPrice = 0.0
        }
        HotelWebengageEventsTracking.hotelBookingSummaryWebengageEvent(mPreferencesManager!!,
            hotel?.hotelName ?: "",
            hotel?.hotelCode ?: "",
            hotel?.cityName ?: "",
            hotel?.countryName ?: "",
            finalProductPrice,
            refundable,
            leftFareIncreased,
            fareIncreasedValue,
            fareDifferenceValue,
            clicksAction,
            roomName,
            actionBasis,
            currentRoomTypeSelected,
            hotel?.rating?.toDouble() ?: 0.0,
            if (srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0,
            hotelRoomSelectResponseTime
        )
    }

    /**
     * Routes the pick: a single rate for the matching supplier name, otherwise the rate list,
     * otherwise a toast asking for rooms.
     */
    private fun callCheckRatesApi()
    {
        if (hotel!!.supplierName!!.contains("HotelsPro", true) && selectedRateReq!=null)
        {
            methodForCheckRatesReqCall(selectedRateReq!!)
        }
        else if (selectedRateListReq.size>0)
        {
            methodForCheckRatesReqCall(selectedRateListReq)
        }
        else
        {
            Toast.makeText(mContext, mContext?.getString(R.string.please_select_rooms), Toast.LENGTH_LONG).show()
        }
    }

    // Converts the hotel to its deeplink check-rates form and stores the JSON in preferences.
    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync(val hotel: HotelCheckRates) : AsyncTask<Void, Int, String>() {

        /**
         * Runs on a background thread and copies the reply, room by room and rate by rate, into
         * the deeplink model, then returns it as Gson JSON.
         */
        override fun doInBackground(vararg params: Void): String {
            val deepLinkHotel = DeeplinkHotelCheckRates()
            deepLinkHotel.code=hotel.code
            deepLinkHotel.hotelName=hotel.hotelName
            deepLinkHotel.address=hotel.address
            deepLinkHotel.lat=hotel.lat
            deepLinkHotel.lon=hotel.lon
            deepLinkHotel.identifier=hotel.identifier
            deepLinkHotel.image=hotel.image
            deepLinkHotel.area=hotel.area
            deepLinkHotel.propertyType=hotel.propertyType
            deepLinkHotel.taRating=hotel.taRating
            deepLinkHotel.checkIn=hotel.checkIn
            deepLinkHotel.checkOut=hotel.checkOut
            deepLinkHotel.hotelCode=hotel.hotelCode
            deepLinkHotel.categoryName=hotel.categoryName
            deepLinkHotel.destinationCode=hotel.destinationCode
            deepLinkHotel.destinationName=hotel.destinationName
            deepLinkHotel.category=hotel.category
            deepLinkHotel.starRating=hotel.starRating
            deepLinkHotel.supHotelcode=hotel.supHotelcode
            deepLinkHotel.hotelBookingId=hotel.hotelBookingId
            deepLinkHotel.supplier=hotel.supplier
            deepLinkHotel.supplierName=hotel.supplierName
            deepLinkHotel.finalPrice=hotel.finalPrice
            deepLinkHotel.hotelRefernces=hotel.hotelRefernces
            deepLinkHotel.hotelDiscountRate=hotel.hotelDiscountRate
            deepLinkHotel.hotelDiscountType=hotel.hotelDiscountType
            deepLinkHotel.hotelCurrency=hotel.hotelCurrency
            deepLinkHotel.countryName=hotel.countryName
            deepLinkHotel.provisionKey=hotel.provisionKey
            deepLinkHotel.cancelletionPolicy=hotel.cancelletionPolicy
            deepLinkHotel.promotions=hotel.promotions
            deepLinkHotel.amenities=hotel.amenities
            deepLinkHotel.contents=hotel.contents
            deepLinkHotel.thumbNails=hotel.thumbNails
            deepLinkHotel.extraTaxesAndPrices=hotel.extraTaxesAndPrices
            val deepLinkRoomsLists: ArrayList<DeepLinkRoomsList> = ArrayList<DeepLinkRoomsList>()
            if (hotel.roomsList!=null && hotel.roomsList!!.size>0)
            {
                for (roomsList in hotel.roomsList!!) {
                    val deepRoomsList = DeepLinkRoomsList()
                    deepRoomsList.code = roomsList.code
                    deepRoomsList.name = roomsList.name
                    deepRoomsList.hotelImageUrl = roomsList.hotelImageUrl
                    deepRoomsList.image = roomsList.image
                    val rateList: ArrayList<DeeplinkRate> = ArrayList<DeeplinkRate>()
                    for (rate in roomsList.rates) {
                        val deepLinkRate = DeeplinkRate()
                        deepLinkRate.rateKey = rate.rateKey
                        deepLinkRate.rateClass = rate.rateClass
                        deepLinkRate.net = rate.net
                        deepLinkRate.isCancellationPolocyClick = rate.isCancellationPolocyClick
                        deepLinkRate.allotment = rate.allotment
                        deepLinkRate.boardCode = rate.boardCode
                        deepLinkRate.boardName = rate.boardName
                        deepLinkRate.adults = rate.adults
                        deepLinkRate.children = rate.children
                        deepLinkRate.childrenAges = rate.childrenAges
                        deepLinkRate.markedPrice = rate.markedPrice
                        deepLinkRate.hp_markedPrice = rate.hp_markedPrice
                        deepLinkRate.oldMarkedPrice = rate.oldMarkedPrice
                        deepLinkRate.isIs_paylater = rate.isIs_paylater
                        deepLinkRate.paylater_deadline = rate.paylater_deadline
                        deepLinkRate.cancellationPolicies = rate.cancellationPolicies
                        deepLinkRate.cancellationPoliciesText = rate.cancellationPoliciesText
                        deepLinkRate.cancellationPoliciesTextAr = rate.cancellationPoliciesTextAr
                        deepLinkRate.offers = rate.offers
                        deepLinkRate.roomNumber = rate.roomNumber
                        deepLinkRate.roomId = rate.roomId
                        deepLinkRate.wego_base_amount = rate.wego_base_amount
                        deepLinkRate.wego_tax_amount = rate.wego_tax_amount
                        deepLinkRate.isRoomNumberAdded = rate.isRoomNumberAdded
                        deepLinkRate.rateIndexId = rate.rateIndexId
                        deepLinkRate.isReadMoreClick = rate.isReadMoreClick
                        deepLinkRate.maxQuauntity = rate.maxQuauntity
                        deepLinkRate.quantity = rate.quantity
                        deepLinkRate.taxesAndFeesAmount = rate.taxesAndFeesAmount
                        deepLinkRate.roomName = rate.roomName
                        deepLinkRate.count = rate.count
                        deepLinkRate.isSelected = rate.isSelected
                        deepLinkRate.roomType = rate.roomType
                        deepLinkRate.code = rate.code
                        deepLinkRate.roomId = rate.roomId
                        rateList.add(deepLinkRate)
                    }
                    deepRoomsList.rates = rateList
                    deepRoomsList.supportedCriteria = roomsList.supportedCriteria
                    deepRoomsList.setSlideDown(roomsList.isSlideDown)
                    deepLinkRoomsLists.add(deepRoomsList)
                }
            }
            deepLinkHotel.roomsList = deepLinkRoomsLists
            deepLinkHotel.mealsType=hotel.mealsType
            deepLinkHotel.rateComments=hotel.rateComments
            deepLinkHotel.ta=hotel.ta
            deepLinkHotel.checkInTime=hotel.checkInTime
            deepLinkHotel.checkOutTime=hotel.checkOutTime
            deepLinkHotel.couponCode=hotel.couponCode
            deepLinkHotel.couponDesc_EN=hotel.couponDesc_EN
            deepLinkHotel.couponDesc_AR=hotel.couponDesc_AR
            deepLinkHotel.couponDiscountValue=hotel.couponDiscountValue
            deepLinkHotel.couponDiscountType=hotel.couponDiscountType
            deepLinkHotel.couponMaxDiscountValue=hotel.couponMaxDiscountValue
            deepLinkHotel.couponWalletPointValue=hotel.couponWalletPointValue
            deepLinkHotel.couponFailMsg_EN=hotel.couponFailMsg_EN
            deepLinkHotel.couponFailMsg_AR=hotel.couponFailMsg_AR

            val gson = Gson()
            val json: String = gson.toJson(deepLinkHotel)
            return json
        }

        /**
         * Runs on the main thread and saves the JSON in preferences.
         */
        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            mPreferencesManager!!.setDeeplinkHotelCheckRateJsonJsonObject(hotelJosn)
        }
    }

}
