package com.app.rehlat.hotels.home.ui.fragments

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.utils.HotelHomeFilterDialog
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchInteractorImpl
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenterImpl
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseFragment
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.util.ArrayList
import java.util.Date

/**
 * Serves as the HotelSearchView for its presenter, which is built with this fragment in
 * onCreateView.
 */
class HotelHomeViewFragment : BaseFragment(), HotelSearchView {

    private var mCurrencyBeanList: List<CurrencyBean>? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var myView: View? = null
    private var mCallBackItem: CallBackItem? = null
    private var mHttpConnectionManager: HttpConnectionManager? = null
    var httpConnectionManager: HttpConnectionManager? = null
    private var hotelSearchPresenter: HotelSearchPresenter? = null

    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    private var locationBean: LocationBean? = null
    internal var location: Location? = null
    private var backBtn: ImageView? = null

    private var adultsCountTextView: TextView? = null
    private var childCountTextView: TextView? = null
    private var roomsCountTextView: TextView? = null
    private var roomsLayout: ConstraintLayout? = null

    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    var selectedCity: String? = null
    var resultedHotelCode: String? = null
    var userComingFromDestination = false
    var isCalendarOpen = false

    var roomsList = ArrayList<Room>()
    internal var permissions = ArrayList<String>()
    private var searchModel = SearchModel()
    lateinit var covidSelectedCity: String
    private lateinit var priceDropAddCallBack: CallBackUtils.FlightSearchFilterCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = context
        // Throws if the fragment has no host activity at this point.
        mActivity = activity!!
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

        val versionNumber: String = ConfigUtils.getVersionNumber(mContext)
        setVersion(versionNumber)

        setGoogleAnalyticsTracker(GoogleAnalyticsTracker(mActivity))
        locationBean = (Application.context.applicationContext as Application).locationBean

        mContext?.let {
            SingularEventTracer.initializeSingularSDK(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        myView = inflater.inflate(R.layout.hotel_search_activity, container, false)
        roomsLayout = myView!!.findViewById(R.id.adult_count_selection_layout)
        val preferencesManager = PreferencesManager.instance(mContext)
        mPreferencesManager = preferencesManager
        mCallBackItem = CallBackItem()
        mHttpConnectionManager = HttpConnectionManager(mContext)
        val hotelSearchInteractor = HotelSearchInteractorImpl()
        hotelSearchPresenter = HotelSearchPresenterImpl(this, hotelSearchInteractor)



        locationBean = (mContext!!.applicationContext as Application).locationBean
        httpConnectionManager = HttpConnectionManager(mContext)
        backBtn = myView!!.findViewById(R.id.menuclick)
        insertRecentSearchesDAO = InsertRecentSearchesDao(mContext!!)

        mPreferencesManager = PreferencesManager.instance(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        val hotelSearchInteractor1 = HotelSearchInteractorImpl()
        hotelSearchPresenter = HotelSearchPresenterImpl(this, hotelSearchInteractor1)

        mCurrencyBeanList = (activity!!.applicationContext as Application).currencyBeanList
        mCurrencyBeanList = (activity!!.applicationContext as Application).currencyBeanList
        httpConnectionManager = HttpConnectionManager(mContext)
        // Opening hotel home clears the onboarding flag, so later screens no longer see the user
        // as coming from onboarding.
        mPreferencesManager!!.isUserComingFromOnboarding = false

        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        AppUtils.hideKeyboard(mActivity)
        activity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        activity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        val appUtils = com.app.rehlat.hotels.common.utils.AppUtils()
        appUtils.hideSoftKeyboard(mActivity!!)
        val webEngage = WebEngage.get()
        webEngage.analytics()
            .screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_HOME)

        methodForSettingViews()
        checkPlayServices()
        Singular.event(
            "H_Home",
            "Language", LocaleHelper.getLanguage(mContext),
            "Geo_Country", mPreferencesManager!!.geoCountry,
            "Developer_Identity", mPreferencesManager!!.getOneSignalUUID()
        )
        // A second, domain-specific event name is built per selected domain, alongside the generic
        // H_Home event.
        Singular.event("H_Home_" + mPreferencesManager!!.userSelectedDomainName)
        val tracker = FireBaseAnalyticsTracker(mActivity!!)
        myView!!.findViewById<AppCompatTextView>(R.id.tv_more_options).setOnClickListener {
            HotelHomeFilterDialog(
                mContext!!, mActivity!!, priceDropAddCallBack
            )
        }
        tracker.trackCurrentScreen("Hotel Home")
        // Fall back to the currency type when no display currency is set
        if (mPreferencesManager!!.displayCurrency.isEmpty()) {
            // If both displayCurrency and currencyType are empty, displayCurrency stays empty.
            if (mPreferencesManager!!.currencyType.isNotEmpty()) mPreferencesManager!!.displayCurrency =
                AppUtils.getCurrencyString(context, mPreferencesManager!!.currencyType)
        }

        // Reset the hotel filter selections
        mPreferencesManager!!.isFreeCancellationSelected = false
        // This reset runs on every onCreateView, so filter choices from an earlier visit to this
        // screen are dropped.
        mPreferencesManager!!.isFreeBreakfastSelected = false
        // Only free cancellation follows this checkbox; free breakfast stays false from the reset
        // above.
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
     * Order matters: init must find the views before getDataFromPreferences and
     * setDataForArabicContent fill them, and the scroll reset runs last so the screen opens at the
     * top.
     */
    private fun methodForSettingViews() {
        init()
        getDataFromPreferences()
        setDataForArabicContent()
        setonClickEvents()
        myView!!.findViewById<ScrollView>(R.id.hotelsmainscrollview).scrollTo(0, 0)
    }

    /**
     * Adult and room counts are parsed with toInt, so empty or non-numeric text throws
     * NumberFormatException; only an empty child count falls back to 0. For example, texts "2", ""
     * and "1" store 2 adults, 0 children and 1 room.
     */
    private fun saveDataIntoPreferences() {
        val roomAdultCount = adultsCountTextView?.text.toString()
        val roomChildCount = childCountTextView?.text.toString()
        mPreferencesManager!!.setHotelAdultCount(roomAdultCount.toInt())
        if (roomChildCount.isNotEmpty()) mPreferencesManager!!.setHotelChildCount(roomChildCount.toInt()) else mPreferencesManager!!.setHotelChildCount(
            0
        )
        mPreferencesManager!!.setHotelRoomCount(roomsCountTextView?.text.toString().toInt())
        // A null date is not rejected: Kotlin's nullable toString stores the literal "null" as the
        // check-in or check-out date.
        mPreferencesManager!!.setHotelCheckInDate(selectedOnWardDate.toString())
        mPreferencesManager!!.setHotelCheckOutDate(selectedReturnDate.toString())

        // searchModel is filled from the stored preference values, not from the text views, so it
        // holds exactly what was just saved.
        searchModel.roomCount = mPreferencesManager!!.hotelRoomCount
        searchModel.guestCount = mPreferencesManager!!.hotelGuestCount
        searchModel.checkInDate = mPreferencesManager!!.hotelCheckInDate
        searchModel.checkOutDate = mPreferencesManager!!.hotelCheckOutDate

    }

}
