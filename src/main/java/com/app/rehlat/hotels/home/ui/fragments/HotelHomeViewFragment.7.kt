package com.app.rehlat.hotels.home.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.LinkItem
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.util.Date

class HotelHomeViewFragment : BaseFragment(), HotelSearchView {

    companion object {
        private val TAG: String = HotelHomeViewFragment::class.java.simpleName
    }

    private var myView: View? = null
    private var backBtn: ImageView? = null
    private var searchEditText: TextView? = null
    private var roomsCountTextView: TextView? = null
    private var adultsCountTextView: TextView? = null
    private var childCountTextView: TextView? = null

    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var roomsList = arrayListOf<Room>()
    private var searchModel = SearchModel()

    private var isCalendarOpen = false
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null

    private var hotelSearchPresenter: HotelSearchPresenter? = null

    private lateinit var hotelSelectCallBack: com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
    private lateinit var roomsSelectingCallBack: com.app.rehlat.hotels.callbacks.CallBackUtils.RoomsSelectingCallBack
    private lateinit var getCalendarSelectedDateCallback1: CallBackUtils.CalendarSelectedDate
    private var hotelSelectedTitle: String? = null

    private var roomsLayout: ConstraintLayout? = null
    private var mLocationPermissionCallback: CallBackUtils.LocationPermissionCallback? = null

    private fun displayTermsConditions(dealsDetailsBeenList: DealsDetailsBean) {
        val termsandConditionWebView = myView!!.findViewById(R.id.dealsDetailsTerms) as WebView
        termsandConditionWebView.visibility = View.VISIBLE
        if (termsandConditionWebView.settings != null) {
            termsandConditionWebView.settings.javaScriptEnabled = true
        }
        // Links inside the terms open in the app's own web view
        termsandConditionWebView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating itself; every tapped link is handed
            // to AppUtils.launchWebView instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val linkItem = LinkItem()
                linkItem.linkType = 1
                AppUtils.launchWebView(mContext, url)
                return true
            }
        }

        // With null or empty terms nothing is loaded, but the view stays visible from above.
        if (dealsDetailsBeenList.dealInfo!!.termsAndConditions != null && dealsDetailsBeenList.dealInfo!!.termsAndConditions!!.isNotEmpty()) {
            // Arabic gets a right-to-left, right-aligned body; every other language gets
            // left-to-right, left-aligned.
            var termsAndConditionsValue =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        "<html><body dir=\"rtl\"; style=\"text-align:right;\">"
                    else
                        "<html><body dir=\"ltr\"; style=\"text-align:left;  \">"
            val data: String = termsAndConditionsValue + dealsDetailsBeenList.dealInfo!!.termsAndConditions
            DebugUtil.debugMessage(TAG, "----TEXT CONTAINS---->>>>" + data.contains("<B>"))

            // The closing tags go on only after the terms text, so the body opened above wraps the
            // whole terms text.
            termsAndConditionsValue = "$data</body></html>"
            DebugUtil.debugMessage(TAG, "-----DEALS TERMS CONDITIONS----->>>$termsAndConditionsValue")
            termsandConditionWebView.loadData(
                    termsAndConditionsValue,
                    "text/html; charset=UTF-8", "utf-8")
        }
    }

    private fun setonClickEvents() {
        backBtn!!.setOnClickListener {
            // The current language is applied again before going home, so the home screen opens in
            // the same locale.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(mActivity!!, HomeActivity::class.java, null, true, true)
        }

        if (searchEditText != null) {
            searchEditText!!.setOnClickListener {
                val hotelSearchFragment = HotelSearchFragment()
                // The search screen is added on top of this one rather than replacing it, and the
                // back stack entry lets Back remove it.
                val transaction = fragmentManager!!.beginTransaction()
                if (mLocationPermissionCallback != null) {
                    // The permission callback is passed on only if it was set before the tap;
                    // otherwise the search screen gets none.
                    hotelSearchFragment.settingLocationPermissionCallback(mLocationPermissionCallback!!)
                }
                hotelSearchFragment.getHomeScreenData(hotelSelectCallBack)
                transaction.add(R.id.hotel_onboarding_frame_layout, hotelSearchFragment,
                        "HotelSearchFragment")
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }

        roomsLayout!!.setOnClickListener {
            val roomsList1 = (mContext!!.applicationContext as Application).getAllRooms
            // The stored rooms replace the local list only when non-empty; a null or empty store
            // keeps the current list.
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
        searchBtn.setOnClickListener {
            // The flag is cleared on the first tap, so these onboarding events fire only once.
            if (mPreferencesManager.branchOnboarding) {
                mPreferencesManager.branchOnboarding = false
                Singular.event("O_ Hotel Search Button")
                WebEngage.get().analytics().screenNavigated("O_ Hotel Search Button")
            }
            // A blank destination stops the search with a toast; nothing is saved or tracked.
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
                // An empty child count falls back to "0" so toInt() cannot fail here; the room and
                // adult counts below have no fallback and must hold digits.
                val childCount = if (childCountTextView?.text != null &&
                        childCountTextView?.text!!.isNotEmpty()) childCountTextView?.text.toString() else "0"

                if (hotelSearchPresenter != null) {
                    hotelSearchPresenter!!.validate(mContext!!, searchEditText?.text.toString(),
                            selectedOnWardDate.toString(), selectedReturnDate.toString(),
                            roomsCountTextView?.text.toString().toInt(),
                            adultsCountTextView?.text.toString().toInt(), childCount.toInt(), searchModel,
                            LocaleHelper.getLanguage(mContext), roomsList)
                }

                // The key depends on the source. "cities" gives city name (or code) plus
                // identifier; "hotels" and "localities" give identifier plus English name (or
                // name); anything else gives country name plus identifier, or the identifier
                // alone.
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
                // More than one night picks the plural string; one or fewer picks the singular.
                // hotelTripDuration must be set and numeric.
                val night = if (mPreferencesManager.hotelTripDuration!!.toInt() > 1)
                    mContext!!.getString(R.string.nights) else
                    nightSingle
                // A failure in the WebEngage event is swallowed so the rest of the search tracking
                // still runs.
                try {
                    if (selectedReturnDate != null && selectedOnWardDate != null && searchModel != null) {
                        HotelWebengageEventsTracking.hotelSearchWebengageEvent(mPreferencesManager)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Converts the current time from the Date.toString() layout to a compact yyyyMMdd
                // string for the date-selection event.
                var requiredTimeFormat = HotelConstants.getRequiredTimeFormat(
                        Date().toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.dateSelectingTracking(googleAnalyticsTracker!!, mPreferencesManager, searchModel, requiredTimeFormat)
                HotelGoogleTracking().nightsCountTracking(googleAnalyticsTracker!!, mPreferencesManager)

                googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTELSHOME, HotelsGAConstants.EventAction.ROOMSCOUNT, mPreferencesManager.oneSignalUUID + "_" + mPreferencesManager.hotelRoomCount)
                // One guest-tracking event per room, by index, so three rooms send three events.
                var i = 0
                while (i < roomsList.size) {
                    HotelGoogleTracking().roomGuestsTracking(googleAnalyticsTracker!!, mPreferencesManager, i, roomsList)
                    i++
                }
                val diff = AppUtils.getDiffBetDates(Date(), selectedOnWardDate)

                mContext?.let {
                    val bundle = Bundle()
                    bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
                    bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType ?: "")
                    // Check-in and check-out are reformatted from the Date.toString() layout to
                    // yyyy-MM-dd for Firebase.
                    requiredTimeFormat = HotelConstants.getRequiredTimeFormat(searchModel.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
                    bundle.putString(FirebaseConstants.CHECK_IN_DATE, requiredTimeFormat)
                    requiredTimeFormat = HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
                    bundle.putString(FirebaseConstants.CHECK_OUT_DATE, requiredTimeFormat)
                    bundle.putInt(FirebaseConstants.NO_OF_ROOMS, searchModel.roomCount)
                    // Guests are adults plus children; 2 adults and 1 child send 3.
                    bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
                    bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
                    bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
                    CommonFirebaseEventTracker.hotelSearchScreen(it, bundle, mPreferencesManager)
                }

            }
        }

        val datesLayout = myView!!.findViewById(R.id.dates_Layout) as LinearLayout
        datesLayout.setOnClickListener {
            if (!isCalendarOpen) {
                isCalendarOpen = false
                // An onward date must already be selected, or this tap throws.
                val hotelsCalendarDialog = HotelsCalendarDialog(mContext!!, mActivity!!, getCalendarSelectedDateCallback1, "RETURN", selectedOnWardDate!!, selectedReturnDate, "cheackInClicked", false, isCalendarOpen)
                hotelsCalendarDialog.fragmentManager = fragmentManager!!
            }
        }
    }

    /**
     * Must be called before the search field is tapped for the callback to reach the search
     * screen.
     */
    fun settingLocationPermissionCallback(locationPermissionCallback: CallBackUtils.LocationPermissionCallback) {
        mLocationPermissionCallback = locationPermissionCallback
    }

}
