/*
 * Shows a user's hotel bookings on the trips screen, either as a tabbed list for a signed-in user
 * or as one looked-up booking for a guest. On each resume, a signed-in user's bookings come from
 * the bookings API, or from TripsResultsDao when offline. Both sources feed
 * hotelsBookingsTripshandling, which parses them off the main thread in SearchResultsListAsync,
 * splits them into upcoming, completed and cancelled lists and builds the ViewPager and tabs. A
 * guest enters a reference and an email; the booking-details answer is parsed in GetMyBookingAsync
 * and drawn by fillMyBookingUi, and tapping that card fetches full booking info, which is routed
 * to a confirmed or failed-payment screen by status. Presenter results arrive through the
 * HotelsView and HotelBookingInfoView overrides, and progress is drawn on the host activity's
 * layout, so the host must be MyTripsDashBoardActivity.
 */
package com.app.rehlat.mytrips.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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
import com.app.rehlat.common.ui.GlideApp
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.payment.HotelBookingPaymentFailedActivity
import com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.join.ui.JoinActivity
import com.app.rehlat.mytrips.adapters.MyTripsHotelsViewPagerAdapter
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.mytrips.presenter.HotelsInteractorImpl
import com.app.rehlat.mytrips.presenter.HotelsPresenterImpl
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.mytrips.views.HotelsView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject

import retrofit2.Response

/**
 * Implements both presenter view interfaces, so the presenters created inside this fragment report
 * their results back through the override methods below.
 */
class TripsHotelsFragment : BaseFragment(), HotelsView, HotelBookingInfoView {

    /**
     * Set from the host activity in onResume, so the callbacks and click handlers that unwrap it
     * with !! assume the fragment has resumed at least once.
     */
    private var mContext: Context? = null
    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it, so
     * nothing may read it before onCreateView has run.
     */
    private var mview: View? = null
    private var mActivity: Activity? = null
    /**
     * Looked up and bound to the pager in setupViewpager, so setupTypeTabIcons relies on that call
     * having run first.
     */
    private var myTripsTabLayout: TabLayout? = null
    /**
     * Assigned only in onResume's signed-in branch, and setupViewpager unwraps it, so the booking
     * list path depends on that branch having run.
     */
    private var myTripsViewPager: ViewPager? = null
    /**
     * The three lists start empty and are replaced by new ones each time SearchResultsListAsync
     * finishes, then handed to a new pager adapter.
     */
    private var upComingBeanList: MutableList<MyTripsBean> = ArrayList()
    private var completedBeansList: MutableList<MyTripsBean> = ArrayList()
    private var cancelledBeansList: MutableList<MyTripsBean> = ArrayList()
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Becomes true once a bookings response with a body has arrived in getBookingForAppSuccess.
     */
    private var isBookingApiCalled: Boolean = false

    /**
     * Passed to the pager adapter so its pages can ask for a reload; it looks up the three
     * signed-in layouts again and repeats the bookings request, which ends by rebuilding the pager
     * with fresh lists.
     */
    private val bookingsRefreshCallback = CallBackUtils.BookingsRefreshCallback {
        val myHotelsLoginLayout = mview!!.findViewById<LinearLayout>(R.id.myHotelsLoginLayout)
        val noHotelBookingsLayout = mview!!.findViewById<LinearLayout>(R.id.noHotelBookingsLayout)
        val availableHotelBookingsLayout =
            mview!!.findViewById<LinearLayout>(R.id.availableHotelBookingsLayout)

        /**
         * New bookings api calling
         */
        bookingsApiRequest(
            myHotelsLoginLayout,
            noHotelBookingsLayout,
            availableHotelBookingsLayout
        )
    }

    /**
     * Only inflates the layout; all lookups and listeners are set up in onResume, which runs after
     * the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mview = inflater.inflate(R.layout.trips_hotels_layout, container, false)

        return mview
    }


    /**
     * Runs on every resume, so listeners are attached again and a signed-in user's bookings are
     * requested again each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()

        // Context and activity are the same object; mContext is later cast to Activity and to
        // MyTripsDashBoardActivity.
        mActivity = activity
        mContext = mActivity

        // Analytics objects are recreated on each resume, and the screen view is reported through
        // the host activity's tracker, which assumes the host is MyTripsDashBoardActivity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity!!)
        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        (mActivity as MyTripsDashBoardActivity).googleAnalyticsTracker.trackScreen("MytripScreen")

        // When the device reports no connection the no-internet text is set to GONE; when online
        // its visibility is left as the layout declares it.
        if (!AppUtils.isOnline(mContext))
            mview!!.findViewById<TextView>(R.id.no_internet_text).visibility = View.GONE


        // The first three layouts are the signed-in states: a sign-in prompt, an empty-bookings
        // message and the tabbed list; bookingsApiRequest and its response handlers switch between
        // them.
        val myHotelsLoginLayout = mview!!.findViewById<LinearLayout>(R.id.myHotelsLoginLayout)
        val noHotelBookingsLayout = mview!!.findViewById<LinearLayout>(R.id.noHotelBookingsLayout)
        val availableHotelBookingsLayout =
            mview!!.findViewById<LinearLayout>(R.id.availableHotelBookingsLayout)
        // tripsHotelGuestView
        val guestHotelTripsLayout =
            mview!!.findViewById<LinearLayout>(R.id.guestHotelTripsLayout)


        // The stored login status picks the branch: signed-in users get their booking list,
        // everyone else gets the guest lookup form.
        if (mPreferencesManager.userLoginStatus) {

            val myHotelBookingLoginButton =
                mview!!.findViewById<ImageView>(R.id.myHotelBookingLogin)
            // Stores "payment" as the navigation flag before opening JoinActivity, and reapplies
            // the saved language so the next screen uses it.
            myHotelBookingLoginButton.setOnClickListener {
                mPreferencesManager.paymentNavigation = "payment"
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    JoinActivity::class.java,
                    null,
                    false,
                    false
                )
            }

            // Opens HomeActivity with "selected" set to "hotel" in the bundle, passing true for
            // both flags of the transition helper.
            mview!!.findViewById<CustomFontTextView>(R.id.book_your_hotel).setOnClickListener {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                val mBundle = Bundle()
                mBundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    HomeActivity::class.java,
                    mBundle,
                    true,
                    true
                )
            }

            // The pager is only looked up here, so the list path only works after this signed-in
            // branch has run.
            myTripsViewPager = mview!!.findViewById<ViewPager>(R.id.myHotelBookingViewPager)

            /**
             * New bookings api calling
             */
            bookingsApiRequest(
                myHotelsLoginLayout,
                noHotelBookingsLayout,
                availableHotelBookingsLayout
            )
        } else {
            // Guest branch: the lookup form becomes visible and its submit button starts the
            // booking-details request.
            guestHotelTripsLayout.visibility = View.VISIBLE
            val guestTripHotelsSubmit =
                mview!!.findViewById<CustomFontTextView>(R.id.guestTripHotelSubmit)

            guestTripHotelsSubmit.setOnClickListener {
                val mytripsHotelRehlatIdTextInputEditText =
                    mview!!.findViewById<CustomFontEditText>(R.id.mytripsHotelRehlatIdTextInputEditText)
                val mytripsHotelEmailIdTextInputEditText =
                    mview!!.findViewById<CustomFontEditText>(R.id.mytripsHotelsEmailIdTextInputEditText)
                val mytripsHotelRehlatIdTextInputLayout =
                    mview!!.findViewById<TextInputLayout>(R.id.mytripsHotelRehlatIdTextInputLayout)

                // Both validators are called and stored before their results are combined, so the
                // email check still runs when the reference field fails.
                val isAllFieldsValidated = ValidationUtils.fieldValidationTextInputlayout(
                    mContext,
                    mytripsHotelRehlatIdTextInputEditText,
                    mytripsHotelRehlatIdTextInputLayout
                )

                val isEmailIdValid = ValidationUtils.emailValidation(
                    mContext,
                    mytripsHotelEmailIdTextInputEditText
                )

                if (isAllFieldsValidated && isEmailIdValid) {
                    // The reference is sent as typed, while the email or phone value is trimmed of
                    // surrounding whitespace first.
                    val rehlatId = mytripsHotelRehlatIdTextInputEditText.text.toString()
                    val emailtId =
                        mytripsHotelEmailIdTextInputEditText.text.toString().trim().toString()

                    AppUtils.hideKeyboard(mActivity)

                    // The lookup is only sent online; offline a dialog with the network message is
                    // shown and nothing else changes.
                    if (AppUtils.isOnline(mContext)) {
                        bookingDetailsAPIRequest(rehlatId, emailtId)
                    } else {
                        AppUtils.displayDialog(
                            mContext!!,
                            mContext!!.getString(R.string.network_msg)
                        )
                    }
                }
            }
        }
    }



    /**
     * AppHotels Booking details API calling
     */
    private fun bookingDetailsAPIRequest(referenceId: String, emailId: String) {
        // Builds the guest lookup request; the answer comes back in getBookingDetailsSuccess or
        // getBookingDetailsFailure, and progress shown here is hidden by those callbacks.
        try {
            showProgress()
            val request = JsonObject()
            request.addProperty("ReferenceNumber", referenceId)
            request.addProperty("EmailOrPhone", emailId)
            // Lowercasing with Locale.ENGLISH keeps the language code the same on every device,
            // since some locales map letters such as "I" differently.
            request.addProperty("Lang", LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH))
            // Every guest lookup from this screen sends the category "H".
            request.addProperty("Category", "H")
            val mHotelsPresenterImpl = HotelsPresenterImpl(this, HotelsInteractorImpl())
            mHotelsPresenterImpl.getBookingDetailsApiRequest(
                mContext!!,
                request,
                version
            )
        } catch (e: Exception) {
            // On an exception here only the stack trace is printed; no callback runs, so the
            // progress layout keeps its current state.
            e.printStackTrace()
        }
    }


    /**
     * Draws the guest's single booking card from the parsed hotel info and makes the card open
     * full booking details when tapped. The card's container is made visible first.
     */
    private fun fillMyBookingUi(myTripsFlightsBean: HotelInfo, jsonObject: JSONObject) {
        mview!!.findViewById<LinearLayout>(R.id.tripsHotelGuestViewLayout)
            .visibility =
            View.VISIBLE
        mview!!.findViewById<CustomFontTextView>(R.id.hotel_bookingid).text = myTripsFlightsBean.id.toString()

        // Creation time arrives as date-time text in the "yyyy-MM-dd'T'HH:mm:ss" pattern and is
        // shown as day, short month name and year separated by dashes.
        val createdTime = Constants.getParseFormattoStringLocale(
            myTripsFlightsBean.createdOn,
            "yyyy-MM-dd'T'HH:mm:ss",
            "dd-MMM-yyyy"
        )
        val hotelCardview =
            mview!!.findViewById<CardView>(R.id.trip_hotel_row_llyt_cardview_layout).layoutParams
        // The cast assumes the card's parent is a LinearLayout; setMargins takes pixels, so the
        // value 2 is not scaled for screen density.
        val lp = hotelCardview as LinearLayout.LayoutParams
        lp.setMargins(2, 2, 2, 2)

        mview!!.findViewById<CustomFontTextView>(R.id.hotel_journeyMonthYear).text = createdTime

        /**
         * checkin & checkout date handling
         */
        val mHCheckInDate =
            Constants.getParseFormattoStringLocale(
                myTripsFlightsBean.dateCheckIn,
                "dd MMM yyyy",
                "dd-MMM-yyyy"
            )
        // Check-in and check-out arrive as "dd MMM yyyy" text and are shown in the same dashed
        // pattern as the creation date.
        val mHCheckOutDate =
            Constants.getParseFormattoStringLocale(
                myTripsFlightsBean.dateCheckOut,
                "dd MMM yyyy",
                "dd-MMM-yyyy"
            )

        mview!!.findViewById<CustomFontTextView>(R.id.trips_hotel_checkin).text = mHCheckInDate
        mview!!.findViewById<CustomFontTextView>(R.id.trips_hotel_checkout).text = mHCheckOutDate

        val scanner = Scanner(myTripsFlightsBean.rating.orEmpty())
        // The delimiter treats every run of non-digits as a separator, so nextInt returns the
        // first group of digits. For example, "4 Stars" gives 4 and "Rating: 3" gives 3. A null
        // or empty value, or one with no digits, gives 0.
        val rating = scanner.useDelimiter("[^0-9]+").let { if (it.hasNextInt()) it.nextInt() else 0 }
        // RatingBarSvg takes a float, so the whole-number rating is widened; for example 4 becomes
        // 4.0 and the fallback 0 becomes 0.0.
        requireView().findViewById<RatingBarSvg>(R.id.trips_hotel_ratingbar)
            .setRating(rating.toFloat())


        // The pax count is the size of hotelPax and the room count the size of roomList; 3 guests
        // in 2 rooms gives "3 Pax, 2 Rooms", while 1 room, and also 0 rooms, keep the singular
        // "Room" because only counts above 1 take the plural.
        val noOfPaxSize = myTripsFlightsBean.hotelPax.size
        val noOfRoomSize = myTripsFlightsBean.roomList.size
        var mHotelGuestCount = "$noOfPaxSize Pax, $noOfRoomSize Room"
        if (noOfRoomSize > 1) {
            mHotelGuestCount = "$noOfPaxSize Pax, $noOfRoomSize Rooms"
        }

        requireView().findViewById<CustomFontTextView>(R.id.trips_hotels_room_guest_count).text =
            mHotelGuestCount

        // The booking status text is shown exactly as received, without mapping.
        requireView().findViewById<CustomFontTextView>(R.id.tripHotelStatus).text =
            myTripsFlightsBean.bookingStatus

        requireView().findViewById<CustomFontTextView>(R.id.trip_hotel_locationname).text =
            myTripsFlightsBean.hotelAddress
        requireView().findViewById<CustomFontTextView>(R.id.trips_hotel_name).text =
            myTripsFlightsBean.name

        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on disk,
        // while skipMemoryCache(true) makes each load bypass the in-memory cache.
        GlideApp.with(requireContext())
            .load(myTripsFlightsBean.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true).into(
                requireView().findViewById<ImageView>(R.id.trips_hotel_imageview)
            )


        // Tapping the card asks for full booking info by id; the result goes to
        // getHotelDetailsSuccess, then getMybookingdetailsResponsehandling, then
        // navigateToDetailsScreen.
        requireView().findViewById<MaterialRippleLayout>(R.id.hotel_trip_row_llyt)
            .setOnClickListener {
                /**
                 * hotel info api calling
                 */
                val presenter =
                    HotelBookingInfoPresenterImpl(
                        this,
                        HotelBookingInfoInteractorImpl()
                    )
                // The request carries the booking id and the version number from ConfigUtils;
                // failures arrive in getHotelDetailsFailure.
                presenter.getBookingInfoApiRequest(
                    mContext!!, myTripsFlightsBean.id,
                    ConfigUtils.getPythonVersionNumber(mContext)
                )
            }
    }

    /**
     * AppHotels bookings API calling
     */
    private fun bookingsApiRequest(
        myHotelsLoginLayout: LinearLayout,
        noHotelBookingsLayout: LinearLayout,
        availableHotelBookingsLayout: LinearLayout
    ) {
        /**
         * New bookings api calling
         */
        if (mPreferencesManager.userLoginStatus) {
            // Signed in: the sign-in prompt is hidden before either the online or the offline path
            // runs.
            myHotelsLoginLayout.visibility = View.GONE

            // Online sends the bookings request; offline falls back to trips stored by
            // TripsResultsDao.
            if (AppUtils.isOnline(mContext!!)) {
                try {
                    // Progress shown here is hidden later by the failure callback or by
                    // SearchResultsListAsync once parsing ends.
                    showProgress()
                    val request = JsonObject()

                    // Logs the profile user id, though the request itself identifies the user by
                    // email.
                    DebugUtil.debugMessage(TAG, "---------------GET  USER ID-->>>>>>>>-->>>" + mPreferencesManager.profileUserId)
                    // The request identifies the user by profile email, asks for hotels with "h"
                    // and carries the stored token id.
                    request.addProperty(
                        "EmailId",
                        mPreferencesManager.profileUserMail
                    )
                    request.addProperty("FlightOrHotel", "h")
                    request.addProperty("tokenId", ConfigUtils.getTokenId(mContext))
                    val interactor = HotelsInteractorImpl()
                    val impl = HotelsPresenterImpl(this, interactor)
                    // The answer arrives in getBookingForAppSuccess or getBookingForAppFailure.
                    impl.getBookingsForAppApiRequest(
                        mContext!!,
                        request,
                        version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    // Offline: show the hotel trips stored locally
                    val tripsResultsDao = TripsResultsDao(mContext!!)
                    val hotelsTripsJsonArray = tripsResultsDao.getHotelsTripsJsonArray()
                    if (hotelsTripsJsonArray != null && hotelsTripsJsonArray.length() > 0) {
                        // Wrapping the cached array under "hotel_MyBookings" gives it the same
                        // shape as the online response, so hotelsBookingsTripshandling serves both
                        // paths.
                        val jsonObject = JSONObject()
                        jsonObject.put("hotel_MyBookings", hotelsTripsJsonArray)
                        hotelsBookingsTripshandling(jsonObject)
                    } else {
                        // A null or empty cache hides progress and shows the empty-bookings
                        // message instead of the list.
                        hideProgress()
                        mview!!.findViewById<LinearLayout>(R.id.availableHotelBookingsLayout).visibility =
                            View.GONE
                        mview!!.findViewById<LinearLayout>(R.id.noHotelBookingsLayout).visibility =
                            View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else {
            // Signed out: only the sign-in prompt stays visible and no request is made.
            myHotelsLoginLayout.visibility = View.VISIBLE
            noHotelBookingsLayout.visibility = View.GONE
            availableHotelBookingsLayout.visibility = View.GONE
        }
    }

    /**
     * Reads the "hotel_MyBookings" array: a non-empty one shows the list layout and is parsed in
     * SearchResultsListAsync, which later hides progress and builds the pager. An empty array
     * shows the empty message, and a missing key or non-array value makes getJSONArray throw,
     * which the catch turns into that same empty state.
     */
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        try {
            if (jsonObject.getJSONArray("hotel_MyBookings").length() > 0) {
                mview!!.findViewById<LinearLayout>(R.id.availableHotelBookingsLayout).visibility =
                    View.VISIBLE
                mview!!.findViewById<LinearLayout>(R.id.noHotelBookingsLayout).visibility =
                    View.GONE
                // An AsyncTask instance can execute only once, so a new task is made for every
                // response.
                val searchResultsListAsync = SearchResultsListAsync(jsonObject)
                searchResultsListAsync.execute()
            } else {
                hideProgress()
                mview!!.findViewById<LinearLayout>(R.id.availableHotelBookingsLayout).visibility =
                    View.GONE
                mview!!.findViewById<LinearLayout>(R.id.noHotelBookingsLayout).visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
            mview!!.findViewById<LinearLayout>(R.id.availableHotelBookingsLayout).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.noHotelBookingsLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the tabs created by setupWithViewPager with three custom tabs labelled upcoming,
     * completed and cancelled, matching the order in which the lists are passed to the pager
     * adapter. The bottom drawable marks selection: red when selected, white otherwise.
     */
    private fun setupTypeTabIcons() {

        // Clearing first keeps the count at exactly three tabs however many the pager binding
        // added.
        if (myTripsTabLayout!!.tabCount > 0) {
            myTripsTabLayout!!.removeAllTabs()
        }
        // Inflated with no parent; the layout's root must be a TextView or the casts below throw.
        var tabOne = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null)
        var tabCustomFontOne = tabOne as TextView
        tabCustomFontOne.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            R.drawable.ic_mytrips_selected_red
        )
        tabCustomFontOne.text = mContext!!.getString(R.string.upcoming)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(tabOne))


        var tabTwo = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null)
        var tabCustomFontTwo = tabTwo as TextView
        tabCustomFontTwo.text = mContext!!.getString(R.string.completed_lbl)
        tabCustomFontTwo.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            R.drawable.ic_mytrips_selected_white
        )
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(tabTwo))


        var tabThree = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null)
        var tabCustomFontThree = tabThree as TextView
        tabCustomFontThree.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            R.drawable.ic_mytrips_selected_white
        )
        tabCustomFontThree.text =
            mContext!!.getString(R.string.cancelled_mytrips)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(tabThree))

        // Selecting tab 0 matches the red drawable given to it above; the listener is attached
        // afterwards, so this selection does not pass through it.
        myTripsTabLayout!!.getTabAt(0)!!.select()

        // The TabLayout's first child holds one view per tab; each gets 20 pixel margins on every
        // side and is laid out again.
        val tabsCount = myTripsTabLayout!!.tabCount
        for (i in 0 until tabsCount) {
            val vgTab =
                (myTripsTabLayout!!.getChildAt(0) as ViewGroup).getChildAt(i)
            val marginLayoutParams =
                vgTab.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(20, 20, 20, 20)
            vgTab.requestLayout()
        }
        // The three branches in each when are identical, so any tab turns red when selected and
        // white when it loses selection; positions outside 0 to 2 are ignored.
        myTripsTabLayout!!.setOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {


                DebugUtil.debugMessage(TAG, "------tab selected positionnnn---->>>>>>>>>>>" + tab)

                when (tab.position) {
                    0 -> {
                        if (tab.customView != null) {
                            val view = tab.customView
                            val customFontTextView = view as TextView
                            customFontTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                R.drawable.ic_mytrips_selected_red
                            )
                        }
                    }
                    1 -> {
                        if (tab.customView != null) {
                            val view = tab.customView
                            val customFontTextView = view as TextView
                            customFontTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                R.drawable.ic_mytrips_selected_red
                            )
                        }
                    }
                    2 -> {
                        if (tab.customView != null) {
                            val view = tab.customView
                            val customFontTextView = view as TextView
                            customFontTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                R.drawable.ic_mytrips_selected_red
                            )
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        if (tab.customView != null) {
                            val view = tab.customView
                            val customFontTextView = view as TextView
                            customFontTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                R.drawable.ic_mytrips_selected_white
                            )
                        }
                    }
                    1 -> {
                        if (tab.customView != null) {
                            val view = tab.customView
                            val customFontTextView = view as TextView
                            customFontTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                R.drawable.ic_mytrips_selected_white
                            )
                        }
                    }
                    2 -> {
                        if (tab.customView != null) {
                            val view = tab.customView
                            val customFontTextView = view as TextView
                            customFontTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                R.drawable.ic_mytrips_selected_white
                            )
                        }
                    }
                }
            }

            // Reselecting a tab changes nothing, so its red drawable stays.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

    }

    /**
     * Builds a new adapter over the current three lists, then binds the tabs. setupWithViewPager
     * fills the tab layout from the adapter, so setupTypeTabIcons must run after it or its custom
     * tabs would be replaced.
     */
    private fun setupViewpager() {
        val pagerAdapter =
            MyTripsHotelsViewPagerAdapter(
                mContext!!,
                mActivity!!,
                this.upComingBeanList,
                this.completedBeansList,
                this.cancelledBeansList,
                mPreferencesManager,
                bookingsRefreshCallback
            )
        myTripsViewPager!!.adapter = pagerAdapter

        // init before setup.
        myTripsTabLayout = mview!!.findViewById(R.id.myHotelBookingTabLayout)
        myTripsTabLayout!!.setupWithViewPager(myTripsViewPager);

        setupTypeTabIcons();

        // Tabs are hidden while offline, even when cached trips fill the pager.
        if (AppUtils.isOnline(mContext))
            myTripsTabLayout!!.visibility = View.VISIBLE
        else
            myTripsTabLayout!!.visibility = View.GONE
    }

    /**
     * Progress lives in the host activity, so the host must be MyTripsDashBoardActivity or the
     * cast throws; the !! also requires that layout to exist there.
     */
    override fun showProgress() {

        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)!!.visibility =
            View.VISIBLE
    }

    override fun hideProgress() {
        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)!!.visibility =
            View.GONE
    }

    //***********************************
    // HotelPresenter.View Interface methods
    //-------------------------------------

    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
        // The Gson tree is converted to org.json through its string form so the same handler as
        // the offline cache can read it; a null body changes nothing on screen.
        try {
            if (response.body() != null) {
                val jsonObject = JSONObject(response.body().toString())
                DebugUtil.debugMessage(
                    TAG,
                    "----------success---GETBOOKINGS JSONOBJECT--->>>" + jsonObject
                )

                // The flag is set only after a body was received, before the bookings are handled.
                isBookingApiCalled = true
                hotelsBookingsTripshandling(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Reports a tech-error event naming the bookings endpoint, hides progress and shows the error
     * text in a dialog.
     */
    override fun getBookingForAppFailure(errorMsg: String) {
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            "account/getbookingsforapp",
            errorMsg
        )
        hideProgress()
        // The dialog's generic "something went wrong" line is hidden so only the received message
        // shows.
        val displayDialog = AppUtils.displayDialog(mContext, errorMsg)
        displayDialog.findViewById<TextView>(R.id.someThingWentWrong).visibility = View.GONE
    }


    /**
     * Guest lookup answer: a non-null "hotelInfo" is parsed in GetMyBookingAsync, otherwise the
     * response's "message" appears in the inline error text. getString throws when "message" is
     * missing, and the catch only prints the trace.
     */
    override fun getBookingDetailsSuccess(response: JsonObject) {

        try {
            val jsonObject = JSONObject(response.toString())
            hideProgress()
            // Clears any error left from an earlier lookup before the new result is handled.
            mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility =
                View.GONE
            if (!jsonObject.isNull("hotelInfo")) {
                val hotelInfo = jsonObject.getJSONObject("hotelInfo")
                if (hotelInfo != null) {
                    val mGetMyBookingAsync = GetMyBookingAsync(jsonObject)
                    mGetMyBookingAsync.execute()
                } else {

                    mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility =
                        View.VISIBLE
                    mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).text =
                        jsonObject.getString("message")
                }


            } else {
                mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility =
                    View.VISIBLE
                mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).text =
                    jsonObject.getString("message")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Lookup failure: hides progress and shows the message in a dialog without the generic line.
     */
    override fun getBookingDetailsFailure(errorMsg: String?) {
        hideProgress()
        val displayDialog = AppUtils.displayDialog(mContext, errorMsg)
        displayDialog.findViewById<TextView>(R.id.someThingWentWrong).visibility = View.GONE
    }
    // --------------End -----------------------


    fun sortDepartureExpandableList(
        arrayList: MutableList<MyTripsBean>,
        isChecked: Boolean
    ): MutableList<MyTripsBean> {

        // Sorts the given list in place and returns the same instance. With isChecked true, beans
        // are ordered by check-out date parsed as "dd/MM/yyyy", earliest first; with false, by the
        // raw check-out text in reverse, ignoring case. Every caller in this class passes true.
        try {

            // Ascending by parsed check-out date, falling back to text order when parsing fails
            arrayList.sortWith(Comparator { bean, bean1 ->
                if (isChecked) {
                    try {
                        Constants.getParseFormattoDate(bean.checkOutDate, "dd/MM/yyyy", null)
                            .compareTo(Constants.getParseFormattoDate(bean1.checkOutDate, "dd/MM/yyyy", null))
                    } catch (e: Exception) {
                        // If either date fails to parse, that pair falls back to case-insensitive
                        // text order, which under this pattern compares the day digits first and
                        // so need not match date order.
                        bean.checkOutDate.compareTo(bean1.checkOutDate, true)
                    }
                } else {
                    // Descending text order: the bean whose check-out text sorts later comes
                    // first.
                    bean1.checkOutDate.compareTo(bean.checkOutDate, true)
                }
            })

        } catch (e: IllegalArgumentException) {
            val message = e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }


    /**
     * The inner task holds a reference to this fragment while it runs, which is why the
     * static-field-leak lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Int, MyTripsHotelsBean>() {

        /**
         * Runs off the main thread and maps the whole response onto MyTripsHotelsBean with Gson;
         * on a parse error a freshly constructed bean is returned instead.
         */
        override fun doInBackground(vararg voids: Void): MyTripsHotelsBean {

            var mMyBookingsFlightsBean = MyTripsHotelsBean()
            val gson = Gson()

            try {
                mMyBookingsFlightsBean =
                    gson.fromJson(mJsonObject.toString(), MyTripsHotelsBean::class.java)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return mMyBookingsFlightsBean
        }

        /**
         * Back on the main thread: hides progress, clears the inline error, and fills the card
         * only when the parsed bean carries hotel info.
         */
        override fun onPostExecute(myTripsFlightsBean: MyTripsHotelsBean) {
            super.onPostExecute(myTripsFlightsBean)
            hideProgress()
            mview!!.findViewById<CustomFontTextView>(R.id.myBookingHotelErrorMsg).visibility = View.GONE

            if (myTripsFlightsBean.hotelInfo != null) {

                fillMyBookingUi(myTripsFlightsBean.hotelInfo!!,mJsonObject)
            }
        }
    }

    /**
     * Parses the bookings array off the main thread, then on the main thread splits it into the
     * three tab lists and rebuilds the pager.
     */
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, MutableList<MyTripsBean>>() {
        override fun doInBackground(vararg params: Void): MutableList<MyTripsBean> {

            var myTripsBeanList: MutableList<MyTripsBean> = ArrayList()
            val gson = Gson()
            // The TypeToken keeps the element type of the list at runtime, which a plain class
            // literal cannot express for a generic List.
            val type = object : TypeToken<List<MyTripsBean>>() {}.type

            try {
                myTripsBeanList = gson.fromJson(
                    mJsonObject.getJSONArray("hotel_MyBookings")
                        .toString(),
                    type
                )
            } catch (e: Exception) {
                // A parse failure leaves the list empty, which produces three empty lists and a
                // pager with no entries.
                e.printStackTrace()
            }

            return myTripsBeanList

        }

        override fun onPostExecute(myTripsBeanList: MutableList<MyTripsBean>) {
            super.onPostExecute(myTripsBeanList)
            // Progress is hidden here because hotelsBookingsTripshandling leaves it showing while
            // the task runs.
            hideProgress()

            try {
                val mJson = JSONObject()
                // The lifetime count is the size of the whole parsed list, so pending-payment
                // bookings skipped below are still counted.
                mJson.put("Transactions_Lifetime_Hotels", myTripsBeanList.size)
                mJson.put("UUID", mPreferencesManager.oneSignalUUID)
                // The flag lives on MyTripsDashBoardActivity's companion, so the profile update is
                // sent once while it stays false; it is set before the call, so a failed call is
                // not sent again.
                if (!MyTripsDashBoardActivity.isHotelsUtmSourceCalled) {

                    MyTripsDashBoardActivity.isHotelsUtmSourceCalled = true

                    AppUtils().callUtmsaveprofilemobileappApi(
                        mContext, mJson,
                        (mActivity as MyTripsDashBoardActivity).callBackItem,
                        (mActivity as MyTripsDashBoardActivity).httpConnectionManager
                    )
                }
            } catch (e: Exception) {

            }

            // Fresh lists are created so the previous adapter's lists are not modified while the
            // new ones are filled.
            upComingBeanList = ArrayList()
            completedBeansList = ArrayList()
            cancelledBeansList = ArrayList()

            // Skip pending payments; split the rest into cancelled, completed and upcoming
            var mBookingStatus: String? = ""
            for (indexvalue in myTripsBeanList.indices) {

                // hStatus takes priority; booking_status is used only when hStatus is null or
                // empty.
                mBookingStatus = myTripsBeanList.get(indexvalue).hStatus
                if (mBookingStatus.isNullOrEmpty()) {
                    mBookingStatus =
                        myTripsBeanList.get(indexvalue).booking_status
                }


                // Bookings whose status is "PENDING-PAYMENT", in any case, are left out of every
                // tab.
                if (!mBookingStatus.equals("PENDING-PAYMENT", true)) {
                    // Check-out is parsed as "dd/MM/yyyy"; when the result is null the first
                    // calendar keeps the time at which it was created.
                    val mCheckOutDate = Constants.getParseFormattoDate(
                        myTripsBeanList[indexvalue].checkOutDate, "dd/MM/yyyy",
                        Constants.POSTDATEFORMAT
                    )

                    val mCalendar1 = Calendar.getInstance()
                    if (mCheckOutDate != null) {
                        mCalendar1.time = mCheckOutDate
                    }

                    val mCalendar2 = Calendar.getInstance()
                    // A status of "cancelled" or "Booking Cancel Success", in any case, goes to
                    // cancelled whatever the date. Otherwise a check-out before now counts as
                    // completed and anything else as upcoming; for example "CONFIRMED" with
                    // check-out yesterday is completed, and with check-out tomorrow is upcoming.
                    if (!mBookingStatus.equals("null", true) && (mBookingStatus.equals("cancelled", true) || mBookingStatus.equals("Booking Cancel Success", true))) {
                        cancelledBeansList.add(
                            myTripsBeanList[indexvalue]
                        )
                        // Each reverse reorders the whole list; the sorts below then set the final
                        // order, and because sortWith is stable the reversed order survives only
                        // among equal dates.
                        cancelledBeansList.reverse()
                    } else if (mCalendar1.before(mCalendar2)) {
                        completedBeansList.add(
                            myTripsBeanList[indexvalue]
                        )
                        completedBeansList.reverse()
                    } else {

                        upComingBeanList.add(myTripsBeanList[indexvalue])
                        upComingBeanList.reverse()
                    }
                }


            }

            // All three lists end up sorted by check-out date, earliest first.
            upComingBeanList = sortDepartureExpandableList(
                upComingBeanList, true
            )
            cancelledBeansList = sortDepartureExpandableList(
                cancelledBeansList, true
            )
            completedBeansList = sortDepartureExpandableList(
                completedBeansList, true
            )
            // The pager and tabs are rebuilt from scratch with the new lists.
            setupViewpager()
        }
    }


    /**
     * Opens the details screen for a booking-info response, reading the status from
     * "hotelInfo"."booking_status" and using an empty status when it is absent. "CONFIRMED",
     * "Booking Success" and "Booking Cancel Success" open HotelPaymentConfirmActivity; every other
     * value, including an empty one, opens HotelBookingPaymentFailedActivity. Matching ignores
     * case.
     */
    private fun navigateToDetailsScreen(jsonObject: JSONObject) {
        var bookingstatus = ""
        if (!jsonObject.isNull("hotelInfo") && !jsonObject.getJSONObject("hotelInfo")
                .isNull("booking_status")
        )
            bookingstatus = jsonObject.getJSONObject("hotelInfo").getString("booking_status")

        val mBundle = Bundle()
        // The screen receives the whole response as text, and also "hotelInfo" alone as text under
        // the serializable key, since a String is Serializable.
        mBundle.putString("mytripshotel_details_object", jsonObject.toString())
        // getJSONObject throws when "hotelInfo" is missing, so callers check for it before calling
        // this method.
        mBundle.putSerializable(
            "mytripshotel_details_serializable_object",
            jsonObject.getJSONObject("hotelInfo").toString()
        )
        mBundle.putBoolean("comingFromMyTrips", true)

        if (bookingstatus.equals("Confirmation Pending", true)) {
            //payment failed
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelBookingPaymentFailedActivity::class.java,
                mBundle, false, false
            )
        } else if (bookingstatus.equals("Booking Fail", true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelBookingPaymentFailedActivity::class.java,
                mBundle, false, false
            )
        } else if (bookingstatus.equals("PENDING-VOUCHER", true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelBookingPaymentFailedActivity::class.java,
                mBundle, false, false
            )
        } else if (bookingstatus.equals("CONFIRMED", true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelPaymentConfirmActivity::class.java,
                mBundle, false, false
            )
        } else if (bookingstatus.equals("Booking Success", true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelPaymentConfirmActivity::class.java,
                mBundle, false, false
            )
        }else if (bookingstatus.equals("Booking Cancel Success", true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelPaymentConfirmActivity::class.java,
                mBundle, false, false
            )
        } else {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelBookingPaymentFailedActivity::class.java,
                mBundle, false, false
            )
        }
    }

    /**
     * Reached after tapping the guest card. The details object is turned into JSON with Gson and
     * wrapped under "hotelInfo", the same shape the router expects. An id of exactly 0 skips all
     * of this, while a null id still proceeds.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {

        if (myBookingDetails.id == null || myBookingDetails.id != 0) {
            val gson = Gson()

            val jsonString = gson.toJson(myBookingDetails)
            val mJsonOject = JSONObject(jsonString)
            val myBookingsJsonObject = JSONObject()
            myBookingsJsonObject.put("hotelInfo", mJsonOject)
            getMybookingdetailsResponsehandling(myBookingsJsonObject)


        }
    }

    /**
     * Hides progress, reports a tech-error event naming the booking-info endpoint, and shows the
     * message without the generic line.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {
        hideProgress()
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            "hotels/BookingInformationbyid",
            errorMessage
        )
        val displayDialog =
            AppUtils.displayDialog(mContext, errorMessage)
        displayDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
    }

    /**
     * Hides progress, then navigates when "hotelInfo" is present; otherwise the response's
     * "message" is shown in a dialog with the generic line hidden. The dialog is only shown when
     * it is not already showing and the activity is not finishing, since showing a dialog on a
     * finishing activity can throw.
     */
    private fun getMybookingdetailsResponsehandling(jsonObject: JSONObject) {
        try {

            //Navigate to details screen
            hideProgress()
            if (!jsonObject.isNull("hotelInfo")) {

                val hotelInfo = jsonObject.getJSONObject("hotelInfo")
                if (hotelInfo != null) {

                    navigateToDetailsScreen(jsonObject)
                } else {
                    val displayDialog =
                        AppUtils.displayDialog(mContext, jsonObject.getString("message"))

                    displayDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                    if (!displayDialog.isShowing) {
                        if (!(mContext as Activity).isFinishing)
                            displayDialog.show()
                    }
                }


            } else {
                val displayDialog =
                    AppUtils.displayDialog(mContext, jsonObject.getString("message"))

                displayDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                if (!displayDialog.isShowing) {
                    if (!(mContext as Activity).isFinishing)
                        displayDialog.show()
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Log tag built from the class's simple name, used by the debug messages in this class.
     */
    companion object {
        @JvmField
        val TAG: String = TripsHotelsFragment::class.java.simpleName
    }

}
