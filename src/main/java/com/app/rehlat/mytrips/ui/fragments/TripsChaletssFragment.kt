/*
 * Shows a signed-in user's chalet bookings in upcoming, completed and cancelled tabs, and gives
 * guests a form that opens a booking's details page by reference number. For signed-in users,
 * onResume or setUserVisibleHint calls bookingsApiRequest. The presenter answers through
 * getBookingForAppSuccess or getBookingForAppFailure, hotelsBookingsTripshandling checks the
 * "chalet_MyBookings" array, and SearchResultsListAsync parses and sorts it into buckets before
 * setupViewpager builds the adapter and tabs. The _hasLoadedOnce flag, set when the page becomes
 * visible and cleared in onPause, decides which entry point starts the request. A second path runs
 * from getBookingDetailsSuccess through GetMyBookingAsync to fillMyBookingUi and renders a single
 * booking card.
 */
package com.app.rehlat.mytrips.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.GlideApp
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.join.ui.JoinActivity
import com.app.rehlat.mytrips.adapters.MyTripsChaletsViewPagerAdapter
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.mytrips.presenter.HotelsInteractorImpl
import com.app.rehlat.mytrips.presenter.HotelsPresenterImpl
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.mytrips.ui.MyTripsHotelsDetailsActivity
import com.app.rehlat.mytrips.views.HotelsView
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.vacation.ui.ChaletSrpActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject

import retrofit2.Response

/**
 * Acts as the HotelsView for every presenter it creates, so network results arrive through the
 * overridden callbacks near the end of the class rather than as return values.
 */
class TripsChaletssFragment : BaseFragment(), HotelsView {
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * mContext and mActivity both hold the host activity but are only assigned in onResume, so any
     * method that uses them with !! assumes a resume has already happened.
     */
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mview: View? = null
    private var myTripsTabLayout: TabLayout? = null
    private var myTripsViewPager: ViewPager? = null
    /**
     * True once the page has been made visible while not paused; onPause resets it, so it records
     * visibility within the current resumed period, not a finished load.
     */
    private var _hasLoadedOnce = false
    private var isBookingApiCalled = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mview = inflater.inflate(R.layout.trips_chalets_layout, container, false)
        return mview
    }

    override fun onResume() {
        super.onResume()
        mActivity = activity
        mContext = activity
        // Analytics objects are recreated on every resume because the activity reference is only
        // captured here.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity!!)
        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        (mActivity as MyTripsDashBoardActivity).googleAnalyticsTracker.trackScreen("MytripScreen")
        if (!AppUtils.isOnline(mContext)) {
            val errlyl = mview!!.findViewById<View>(R.id.errmsg_txt) as TextView
            errlyl.visibility = View.GONE
        }
        val myTripsHotelsLoginLayout = mview!!.findViewById<View>(R.id.myHotelsLoginLayout) as LinearLayout
        val noHotelsTripsLayout = mview!!.findViewById<View>(R.id.noHotelBookingsLayout) as LinearLayout
        val availableHotelsTripsLayout = mview!!.findViewById<View>(R.id.availableHotelBookingsLayout) as LinearLayout
        val unLoginUserLayout = mview!!.findViewById<View>(R.id.guestHotelTripsLayout) as LinearLayout
        // Signed-in users get the bookings list; everyone else gets the guest lookup form in the
        // else branch.
        if (mPreferencesManager.userLoginStatus) {
            (mview!!.findViewById<View>(R.id.myHotelBookingLogin) as ImageView).setOnClickListener {
                mPreferencesManager.setPaymentNavigation("payment")
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                // Stores the "payment" navigation value before opening JoinActivity, and reapplies
                // the saved language so the next screen uses it.
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, JoinActivity::class.java, null, false, false)
            }
            (mview!!.findViewById<View>(R.id.book_your_hotel) as CustomFontTextView).setOnClickListener {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, ChaletSrpActivity::class.java, null, false, false)
            }
            myTripsViewPager = mview!!.findViewById<View>(R.id.myHotelBookingViewPager) as ViewPager
            // Covers the case where the page was made visible before this resume; if visibility
            // arrives after the resume, setUserVisibleHint starts the load instead.
            if (_hasLoadedOnce) {
                bookingsApiRequest(myTripsHotelsLoginLayout, noHotelsTripsLayout, availableHotelsTripsLayout)
            }
        } else {
            unLoginUserLayout.visibility = View.VISIBLE
            val guesthotelSubmit = mview!!.findViewById<View>(R.id.guestTripHotelSubmit) as CustomFontTextView
            // The guest lookup reads the field views on every click, so it always uses the current
            // text.
            guesthotelSubmit.setOnClickListener {
                val rehlatId = mview!!.findViewById<View>(R.id.mytripsHotelRehlatIdTextInputEditText) as CustomFontEditText
                val mailId = mview!!.findViewById<View>(R.id.mytripsHotelsEmailIdTextInputEditText) as CustomFontEditText
                // Both validators run before the && is checked, so a bad ID and a bad email each
                // show their own error in one tap.
                val validateRehlatId = ValidationUtils.fieldValidationTextInputlayout(mContext, rehlatId, mview!!.findViewById<View>(R.id.mytripsHotelRehlatIdTextInputLayout) as TextInputLayout)
                val validateEmailId = ValidationUtils.emailValidation(mContext, mailId)
                val rehlatIdValue: String
                val emailValue: String
                if (validateRehlatId && validateEmailId) {
                    rehlatIdValue = rehlatId.text.toString()
                    // The trim predicate removes leading and trailing characters up to and
                    // including the space character, which covers control characters as well as
                    // spaces.
                    emailValue = mailId.text.toString().trim { it <= ' ' }
                    AppUtils.hideKeyboard(mActivity)
                    if (AppUtils.isOnline(mContext)) {
                        // Opens the chalet booking details page for the entered reference number
                        val target = StringBuilder(getString(R.string.chalet_stage_base_url)).append(LocaleHelper.getLanguage(mContext).lowercase(Locale.getDefault()) + "/").append("chalet/bookingdetails/").append(rehlatIdValue)
                        // For language "EN" and reference "R1", target is the chalet base URL
                        // string followed by "en/chalet/bookingdetails/R1". The URL reaches
                        // ChaletSrpActivity as the "target" extra.
                        val i = Intent(Application.context, ChaletSrpActivity::class.java)
                        i.putExtra("target",target.toString())
                        startActivity(i)
                    } else {
                        // Offline guests get a network dialog and nothing is sent.
                        AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
                    }
                }
            }
        }
    }

    /**
     * The ViewPager calls this as pages change. It is the second entry point for the bookings load
     * besides onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Loads only the first time within a resumed period that the page becomes visible, and
            // only when the view exists and the user is signed in; leaving and returning to the
            // tab while resumed does not reload.
            val loadNow = !_hasLoadedOnce && isResumed && mview != null && mPreferencesManager.userLoginStatus
            // Set even when loadNow is false, so a later onResume sees that the page was already
            // shown and loads there.
            _hasLoadedOnce = true
            if (loadNow) {
                val myTripsHotelsLoginLayout = mview!!.findViewById<View>(R.id.myHotelsLoginLayout) as LinearLayout
                val noHotelsTripsLayout = mview!!.findViewById<View>(R.id.noHotelBookingsLayout) as LinearLayout
                val availableHotelsTripsLayout = mview!!.findViewById<View>(R.id.availableHotelBookingsLayout) as LinearLayout
                bookingsApiRequest(myTripsHotelsLoginLayout, noHotelsTripsLayout, availableHotelsTripsLayout)
            }
        }
    }

    /**
     * Clearing the flag means the next resume loads only if the page is made visible again.
     */
    override fun onPause() {
        super.onPause()
        _hasLoadedOnce = false
    }

    /**
     * Builds the guest booking-details request with reference, email or phone, lowercased language
     * and the "CB" category. The reply comes back through getBookingDetailsSuccess or
     * getBookingDetailsFailure. Any exception is only printed, which leaves the progress layout
     * showing.
     */
    private fun bookingDetailsAPIRequest(rehlatId: String, emailId: String) {
        try {
            showProgress()
            val hotelParamsJsonObject = JsonObject()
            hotelParamsJsonObject.addProperty("ReferenceNumber", rehlatId)
            hotelParamsJsonObject.addProperty("EmailOrPhone", emailId)
            hotelParamsJsonObject.addProperty("Lang", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
            hotelParamsJsonObject.addProperty("Category", "CB")
            val interactor = HotelsInteractorImpl()
            val presenter = HotelsPresenterImpl(this, interactor)
            presenter.getBookingDetailsApiRequest(mContext!!, hotelParamsJsonObject, version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the single-booking card from the parsed hotelInfo. mJsonObject is the raw details
     * response, passed on unchanged to the details screen when the card is tapped.
     */
    private fun fillMyBookingUi(jsonArray: HotelInfo, mJsonObject: JSONObject) {
        val myBookingsLayout = mview!!.findViewById<View>(R.id.tripsHotelGuestViewLayout) as LinearLayout
        myBookingsLayout.visibility = View.VISIBLE
        (mview!!.findViewById<View>(R.id.hotel_bookingid) as CustomFontTextView).text = jsonArray.id.toString()
        val cardView = mview!!.findViewById<View>(R.id.trip_hotel_row_llyt_cardview_layout) as CardView
        val card_lp = cardView.layoutParams as LinearLayout.LayoutParams
        // Margins set on LayoutParams are in pixels, here 2 on every side.
        card_lp.setMargins(2, 2, 2, 2)
        (mview!!.findViewById<View>(R.id.hotel_journeyMonthYear) as CustomFontTextView).text = Constants.getParseFormattoStringLocale(jsonArray.updatedOn, "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy")
        (mview!!.findViewById<View>(R.id.trips_hotel_checkin) as CustomFontTextView).text = Constants.getParseFormattoStringLocale(jsonArray.dateCheckIn, "dd MMM yyyy", "dd-MMM-yyyy")
        (mview!!.findViewById<View>(R.id.trips_hotel_checkout) as CustomFontTextView).text = Constants.getParseFormattoStringLocale(jsonArray.dateCheckOut, "dd MMM yyyy", "dd-MMM-yyyy")
        // Reads the first run of digits in the rating text, so "4 Stars" gives 4 and "Rating: 5"
        // gives 5; text with no digits throws NoSuchElementException, which this method does not
        // catch.
        val mRating = Scanner(jsonArray.rating).useDelimiter("[^0-9]+").nextInt()
        (view!!.findViewById<View>(R.id.trips_hotel_ratingbar) as RatingBarSvg).rating = mRating.toFloat()
        val pax = jsonArray.hotelPax.size
        val rooms = jsonArray.roomList.size
        var paxsRooms = "$pax Pax, $rooms Room"
        // Only the room word is pluralised: 3 guests in 1 room shows "3 Pax, 1 Room", 2 rooms
        // shows "3 Pax, 2 Rooms".
        if (rooms > 1) paxsRooms = "$pax Pax, $rooms Rooms"
        (view!!.findViewById<View>(R.id.trips_hotels_room_guest_count) as CustomFontTextView).text = paxsRooms
        (view!!.findViewById<View>(R.id.tripHotelStatus) as CustomFontTextView).text = jsonArray.status
        (view!!.findViewById<View>(R.id.trip_hotel_locationname) as CustomFontTextView).text = jsonArray.hotelAddress
        (view!!.findViewById<View>(R.id.trips_hotel_name) as CustomFontTextView).text = jsonArray.name
        // Caches the image on disk but skips the memory cache.
        GlideApp.with(context!!).load(jsonArray.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(view!!.findViewById<View>(R.id.trips_hotel_imageview) as ImageView)
        (view!!.findViewById<View>(R.id.hotel_trip_row_llyt) as MaterialRippleLayout).setOnClickListener {
            val bundle = Bundle()
            // The details activity receives the whole response as a JSON string under
            // "mytripshotel_details_object" and has to parse it again itself.
            bundle.putString("mytripshotel_details_object", mJsonObject.toString())
            CrossFadeUtils.crossFadeAnimation(mActivity!!, MyTripsHotelsDetailsActivity::class.java, bundle, false, false)
        }
    }

    /*
    Bookings Api request
    */
    private fun bookingsApiRequest(myTripsLoginLayout: LinearLayout, noTripsLayout: LinearLayout, availableTripsLayout: LinearLayout) {
        // Called from onResume, setUserVisibleHint and bookingsRefreshCallback. Online it sends
        // the request and leaves the layouts to the callbacks. Offline it works from the local
        // cache. Signed-out users only see the sign-in layout.
        if (mPreferencesManager.userLoginStatus) {
            myTripsLoginLayout.visibility = View.GONE
            // showProgress is called before the request, and either hotelsBookingsTripshandling,
            // SearchResultsListAsync or getBookingForAppFailure hides it later.
            if (AppUtils.isOnline(mContext!!)) {
                try {
                    showProgress()
                    val hotelParamsJsonObject = JsonObject()
                    DebugUtil.debugMessage(TAG, "---------------GET  USER ID-->>>>>>>>-->>>" + mPreferencesManager.profileUserId)
                    hotelParamsJsonObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
                    // The bookings request is keyed by the profile email and the OneSignal UUID,
                    // with the same "CB" value the details request sends as Category.
                    hotelParamsJsonObject.addProperty("FlightOrHotel", "CB")
                    hotelParamsJsonObject.addProperty("UUID", mPreferencesManager.oneSignalUUID)
                    val interactor = HotelsInteractorImpl()
                    val presenter = HotelsPresenterImpl(this, interactor)
                    presenter.getBookingsForAppApiRequest(mContext!!, hotelParamsJsonObject, version)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    // Offline, TripsResultsDao's cache holds hotel trips only, which the handler
                    // does not read as chalet bookings, so the no-bookings layout shows.
                    val tripsResultsDao = TripsResultsDao(mContext!!)
                    val upcomingBeanList = tripsResultsDao.getHotelsTripsJsonArray()
                    if (upcomingBeanList != null && upcomingBeanList.length() > 0) {
                        val mainJsonObject = JSONObject()
                        mainJsonObject.put("flight_MyBookings", upcomingBeanList)
                        hotelsBookingsTripshandling(mainJsonObject)
                    } else {
                        // With no cached trips, progress is hidden here directly, because no
                        // callback will run.
                        hideProgress()
                        availableTripsLayout.visibility = View.GONE
                        noTripsLayout.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {

            /* register and guest layout*/
            myTripsLoginLayout.visibility = View.VISIBLE
            // Hides both booking layouts so only the sign-in and guest layout remains.
            noTripsLayout.visibility = View.GONE
            availableTripsLayout.visibility = View.GONE
        }
    }

    /*
    Handling BookingsHotels Trips
    */
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        // Decides between the list and the empty state from "chalet_MyBookings". Both the server
        // response and the offline cache path go through here.
        try {
            // getJSONArray throws when the key is missing or is not an array, and the catch below
            // then shows the no-bookings layout just as an empty array would.
            val flightTripsArray = jsonObject.getJSONArray("chalet_MyBookings")
            if (flightTripsArray.length() > 0) {
                mview!!.findViewById<View>(R.id.availableHotelBookingsLayout).visibility = View.VISIBLE
                mview!!.findViewById<View>(R.id.noHotelBookingsLayout).visibility = View.GONE
                // Progress stays visible until the task's onPostExecute hides it, so parsing does
                // not leave a blank screen.
                SearchResultsListAsync(jsonObject).execute()
            } else {
                hideProgress()
                mview!!.findViewById<View>(R.id.availableHotelBookingsLayout).visibility = View.GONE
                mview!!.findViewById<View>(R.id.noHotelBookingsLayout).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
            mview!!.findViewById<View>(R.id.availableHotelBookingsLayout).visibility = View.GONE
            mview!!.findViewById<View>(R.id.noHotelBookingsLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the tabs with three custom text tabs whose bottom drawable marks the selection: red
     * for the selected tab, white for the others.
     */
    private fun setupTypeTabIcons() {
        // setupWithViewPager has just created tabs from the adapter, so they are removed first to
        // avoid duplicates.
        if (myTripsTabLayout!!.tabCount > 0) {
            myTripsTabLayout!!.removeAllTabs()
        }
        val selectedUpcoming = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null) as TextView
        // The four arguments are left, top, right and bottom drawables, so only a bottom indicator
        // is set and 0 clears the other sides.
        selectedUpcoming.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_red)
        selectedUpcoming.text = mContext!!.getString(R.string.upcoming)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(selectedUpcoming))
        val selectedCompleted = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null) as TextView
        selectedCompleted.text = mContext!!.getString(R.string.completed_lbl)
        selectedCompleted.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_white)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(selectedCompleted))
        val selectedCancelled = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null) as TextView
        selectedCancelled.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_white)
        selectedCancelled.text = mContext!!.getString(R.string.cancelled_mytrips)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(selectedCancelled))
        // Selecting tab 0 gives the initial state: upcoming red, the other two white.
        val tab = myTripsTabLayout!!.getTabAt(0)
        tab!!.select()
        val tabCount = myTripsTabLayout!!.tabCount
        for (i in 0 until tabCount) {
            // TabLayout's first child is the strip that holds the tab views, so child i of it is
            // the view for tab i.
            val vg = myTripsTabLayout!!.getChildAt(0) as ViewGroup
            val tabChild = vg.getChildAt(i)
            val tabLp = tabChild.layoutParams as ViewGroup.MarginLayoutParams
            // These margins are in pixels, 20 on each side of every tab.
            tabLp.setMargins(20, 20, 20, 20)
            tabChild.requestLayout()
        }
        // Keeps the drawables in step with the selection, since the colours set above only
        // describe the initial state.
        myTripsTabLayout!!.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tabs: TabLayout.Tab) {
                DebugUtil.debugMessage(TAG, "------tab selected positionnnn---->>>>>>>>>>>$tabs")
                // Positions 0 to 2 match the order the tabs were added; any other position is
                // ignored.
                when (tabs.position) {
                    0 -> if (tabs.customView != null) {
                        val selectedUpcoming = tabs.customView as TextView
                        selectedUpcoming.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_red)
                    }
                    1 -> if (tabs.customView != null) {
                        val selectedCompleted = tabs.customView as TextView
                        selectedCompleted.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_red)
                    }
                    2 -> if (tabs.customView != null) {
                        val selectedCancelled = tabs.customView as TextView
                        selectedCancelled.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_red)
                    }
                }
            }

            override fun onTabUnselected(tabs: TabLayout.Tab) {
                when (tabs.position) {
                    0 -> if (tabs.customView != null) {
                        val selectedUpcoming = tabs.customView as TextView
                        selectedUpcoming.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_white)
                    }
                    1 -> if (tabs.customView != null) {
                        val selectedCompleted = tabs.customView as TextView
                        selectedCompleted.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_white)
                    }
                    2 -> if (tabs.customView != null) {
                        val selectedCancelled = tabs.customView as TextView
                        selectedCancelled.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_mytrips_selected_white)
                    }
                }
            }

            // Reselecting leaves the drawable as it is.
            override fun onTabReselected(tabs: TabLayout.Tab) {}
        })
    }

    /**
     * Rebuilt from scratch in SearchResultsListAsync.onPostExecute on every load and handed to a
     * new adapter each time.
     */
    private var upComingBeanList: MutableList<MyTripsBean> = ArrayList()
    private var completedBeansList: MutableList<MyTripsBean> = ArrayList()
    private var cancelledBeansList: MutableList<MyTripsBean> = ArrayList()
    /**
     * Must run after the three lists are filled. The adapter is set before setupWithViewPager,
     * because the link takes its tabs from the adapter; setupTypeTabIcons then replaces those
     * tabs.
     */
    private fun setupViewpager() {
        val adapter = MyTripsChaletsViewPagerAdapter(mContext!!, mActivity!!, upComingBeanList, completedBeansList, cancelledBeansList, mPreferencesManager, bookingsRefreshCallback)
        myTripsViewPager!!.adapter = adapter
        myTripsTabLayout = mview!!.findViewById<View>(R.id.myHotelBookingTabLayout) as TabLayout
        myTripsTabLayout!!.setupWithViewPager(myTripsViewPager)
        setupTypeTabIcons()
        // The tab row is hidden offline.
        if (AppUtils.isOnline(mContext)) {
            myTripsTabLayout!!.visibility = View.VISIBLE
        } else {
            myTripsTabLayout!!.visibility = View.GONE
        }
    }

    /**
     * Passed to the adapter so a page can ask for a full reload. mview is only read when the
     * callback runs, not when the fragment is built.
     */
    private var bookingsRefreshCallback: CallBackUtils.BookingsRefreshCallback = CallBackUtils.BookingsRefreshCallback {
        val myTripsHotelsLoginLayout = mview!!.findViewById<View>(R.id.myHotelsLoginLayout) as LinearLayout
        val noHotelsTripsLayout = mview!!.findViewById<View>(R.id.noHotelBookingsLayout) as LinearLayout
        val availableHotelsTripsLayout = mview!!.findViewById<View>(R.id.availableHotelBookingsLayout) as LinearLayout
        bookingsApiRequest(myTripsHotelsLoginLayout, noHotelsTripsLayout, availableHotelsTripsLayout)
    }

    /*Bookings Provided Async  Task*/
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject) : AsyncTask<Void?, Void?, List<MyTripsBean>>() {
        /**
         * Parses "chalet_MyBookings" off the main thread; any parse failure yields an empty list,
         * which then simply shows empty tabs.
         */
        override fun doInBackground(vararg voids: Void?): List<MyTripsBean> {
            val gson = Gson()
            var myTripsBeanList: List<MyTripsBean> = ArrayList()
            try {
                val flightsTripsArray = mJsonObject.getJSONArray("chalet_MyBookings")
                // The TypeToken keeps the generic element type so Gson builds MyTripsBean objects
                // rather than maps.
                val myTripsType = object : TypeToken<List<MyTripsBean?>?>() {}.type
                myTripsBeanList = gson.fromJson(flightsTripsArray.toString(), myTripsType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return myTripsBeanList
        }

        /**
         * Runs on the main thread. It hides progress, sends a one-time lifetime count, sorts each
         * booking into a bucket and rebuilds the pager.
         */
        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>) {
            super.onPostExecute(myTripsBeanList)
            hideProgress()
            try {
                val mJsonObjectPostPis = JSONObject()
                mJsonObjectPostPis.put("Transactions_Lifetime_Hotels", myTripsBeanList.size)
                mJsonObjectPostPis.put("UUID", mPreferencesManager.oneSignalUUID)
                // The flag is static on MyTripsDashBoardActivity, so the profile call with
                // "Transactions_Lifetime_Hotels" runs once per process, not once per load; errors
                // in building or sending it are swallowed.
                if (!MyTripsDashBoardActivity.isHotelsUtmSourceCalled) {
                    MyTripsDashBoardActivity.isHotelsUtmSourceCalled = true
                    AppUtils().callUtmsaveprofilemobileappApi(mContext, mJsonObjectPostPis, (mActivity as MyTripsDashBoardActivity).callBackItem, (mActivity as MyTripsDashBoardActivity).httpConnectionManager)
                }
            } catch (e: Exception) {
            }
            // New lists are created rather than cleared, so the previous adapter keeps its own old
            // lists.
            upComingBeanList = ArrayList()
            completedBeansList = ArrayList()
            cancelledBeansList = ArrayList()
            for (myTripsBean in myTripsBeanList) {
                var currentStatus = myTripsBean.currentStatus
                // A null or empty currentStatus falls back to booking_status, so either field can
                // carry the status.
                if (currentStatus == null || currentStatus.length == 0) {
                    currentStatus = myTripsBean.booking_status
                }
                // Bookings in "PENDING-PAYMENT" status, in any letter case, are dropped and appear
                // in no tab.
                if (!currentStatus.equals("PENDING-PAYMENT", ignoreCase = true)) {
                    // Check-out time decides completed versus upcoming; a date that fails to parse
                    // leaves the calendar at the moment it was created.
                    val dat = Constants.getParseFormattoDate(myTripsBean.checkOutDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    val calendar = Calendar.getInstance()
                    if (dat != null) {
                        calendar.time = dat
                    }
                    val currentDate = Calendar.getInstance()
                    // Cancelled takes priority over dates: a cancelled booking with a past
                    // check-out still goes to the cancelled tab.
                    if (!currentStatus.equals("null", ignoreCase = true) && currentStatus.equals("cancelled", ignoreCase = true)) {
                        cancelledBeansList!!.add(myTripsBean)
                        cancelledBeansList!!.reverse()
                    } else if (calendar.before(currentDate)) {
                        completedBeansList!!.add(myTripsBean)
                        completedBeansList!!.reverse()
                    } else {
                        upComingBeanList!!.add(myTripsBean)
                        upComingBeanList!!.reverse()
                    }
                }
            }
            // Sorting by check-out runs after the bucketing loop.
            upComingBeanList = sortDepartureExpandableList(upComingBeanList, true)
            cancelledBeansList = sortDepartureExpandableList(cancelledBeansList, true)
            completedBeansList = sortDepartureExpandableList(completedBeansList, true)
            // Each load builds a new adapter and new tabs.
            setupViewpager()
        }
    }

    /**
     * The progress layout belongs to the host activity, so it is looked up through mContext, not
     * the fragment view.
     */
    override fun showProgress() {
        (mContext as MyTripsDashBoardActivity?)!!.findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        (mContext as MyTripsDashBoardActivity?)!!.findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
    }

    /**
     * Only a non-null body is handled; the Gson body is turned into an org.json object through its
     * string form so the shared handler can read it.
     */
    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
        try {
            if (response.body() != null) {
                val mainJsonObject = JSONObject(response.body().toString())
                DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$mainJsonObject")
                isBookingApiCalled = true
                hotelsBookingsTripshandling(mainJsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs a tech-error event tagged with the endpoint path, then shows the no-bookings state in
     * place of the list.
     */
    override fun getBookingForAppFailure(errorMsg: String) {
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent("account/getbookingsforapp", errorMsg)
        hideProgress()
        mview!!.findViewById<View>(R.id.availableHotelBookingsLayout).visibility = View.GONE
        mview!!.findViewById<View>(R.id.noHotelBookingsLayout).visibility = View.VISIBLE
    }

    /**
     * Progress is hidden and the error text cleared before the response is checked.
     */
    override fun getBookingDetailsSuccess(response: JsonObject) {
        try {
            val jsonObject = JSONObject(response.toString())
            hideProgress()
            mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility = View.GONE
            // isNull is true both when "hotelInfo" is missing and when it is JSON null; either way
            // the server's "message" is shown, and a missing message throws into the catch.
            if (!jsonObject.isNull("hotelInfo")) {
                if (jsonObject.getJSONObject("hotelInfo") != null) GetMyBookingAsync(jsonObject).execute() else {
                    mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility = View.VISIBLE
                    mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).text = jsonObject.getString("message")
                }
            } else {
                mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility = View.VISIBLE
                mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).text = jsonObject.getString("message")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBookingDetailsFailure(errorMsg: String?) {
        hideProgress()
        // displayDialog returns the dialog, and its generic "something went wrong" view is hidden
        // so that only errorMsg is shown.
        val msg = AppUtils.displayDialog(mContext, errorMsg)
        msg.findViewById<TextView>(R.id.someThingWentWrong).visibility = View.GONE
    }

    /**
     * Sorts the list in place and returns the same instance. With isChecked true it orders by
     * check-out date, oldest first; with false it orders by the raw check-out strings in reverse.
     * Every call in this class passes true.
     */
    fun sortDepartureExpandableList(arrayList: MutableList<MyTripsBean>, isChecked: Boolean): MutableList<MyTripsBean> {
        try {
            arrayList.sortWith(Comparator { o1, o2 ->
                var result = 0
                result = if (isChecked) {
                    try {
                        // Parses with the "dd/MM/yyyy" pattern; if either value throws, that pair
                        // falls back to the case-insensitive string compare below.
                        val obj1tim = Constants.getParseFormattoDate(o1.checkOutDate, "dd/MM/yyyy", null)
                        val obj2tim = Constants.getParseFormattoDate(o2.checkOutDate, "dd/MM/yyyy", null)
                        obj1tim.compareTo(obj2tim!!)
                    } catch (e: Exception) {
                        // Used only when parsing fails, it compares the raw check-out strings, so
                        // the order follows their characters rather than the calendar.
                        o1.checkOutDate.compareTo(o2.checkOutDate, ignoreCase = true)
                    }
                } else {
                    // The operands are swapped, which gives descending order.
                    o2.checkOutDate.compareTo(o1.checkOutDate, ignoreCase = true)
                }
                result
            })
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the sort is dropped, and the list is returned in
            // whatever order the sort had reached.
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * The suppression covers the inner task holding a reference to the fragment while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) : AsyncTask<Void?, Int?, MyTripsHotelsBean>() {
        /**
         * Maps the whole details response onto MyTripsHotelsBean; a parse failure returns an empty
         * bean whose null hotelInfo skips the card.
         */
        override fun doInBackground(vararg voids: Void?): MyTripsHotelsBean {
            val gson = Gson()
            var myTripsFlightsBean = MyTripsHotelsBean()
            try {
                myTripsFlightsBean = gson.fromJson(mJsonObject.toString(), MyTripsHotelsBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return myTripsFlightsBean
        }

        /**
         * Progress and the error text are hidden even when no card can be drawn.
         */
        override fun onPostExecute(myTripsFlightsBean: MyTripsHotelsBean) {
            super.onPostExecute(myTripsFlightsBean)
            hideProgress()
            mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility = View.GONE
            // Only a parsed hotelInfo fills the card; the untouched source JSON goes along for the
            // details screen.
            if (myTripsFlightsBean.hotelInfo != null) {
                fillMyBookingUi(myTripsFlightsBean.hotelInfo!!, mJsonObject)
            }
        }
    }

    /**
     * TAG is the simple class name used as the debug-log tag.
     */
    companion object {
        @JvmField
        val TAG = TripsChaletssFragment::class.java.simpleName
    }
}
