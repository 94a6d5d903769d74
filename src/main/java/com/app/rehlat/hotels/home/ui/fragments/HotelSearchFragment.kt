/*
 * Hosts a hotel destination search screen. Once the box holds at least three non-blank characters,
 * the fragment builds an auto-search URL, sends it through the HTTP manager, and parses the JSON
 * reply off the main thread into four groups: cities, hotels, localities and countries. Each group
 * is shown in its own list section. Each request's callback is wrapped so that a reply for text
 * that no longer matches the box is dropped. Tapping a result saves it as JSON in preferences,
 * then either opens the check-in calendar with analytics events (onboarding) or hands the item to
 * a registered callback and pops the fragment. A near-by option reverse-geocodes the GPS position
 * on a worker thread and writes the locality into the box. The onward and return date fields start
 * as today and tomorrow and are kept current by the calendar callback.
 */
package com.app.rehlat.hotels.home.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelSearchPythonCallback
import com.app.rehlat.common.callbacks.CallBackUtils.LocationPermissionCallback
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.GPSTracker
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.AppUtils as HotelAppUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.adapters.SearchAdapter
import com.app.rehlat.hotels.home.dto.PythonAutoSearchResp
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import com.singular.sdk.Singular
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage

import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Lifecycle order matters: onCreate builds the HTTP manager and preferences that onCreateView and
 * every listener dereference with !!, and onCreateView fills the lateinit dates the calendar
 * dialog reads.
 */
class HotelSearchFragment : Fragment() {
    /**
     * Root view inflated in onCreateView; init, showSoftKeyBoard and the text watcher find
     * children through it, so none of them may run before inflation.
     */
    private var mview: View? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    /**
     * Holds the callback for the latest request; methodForSearchHotelssApiCall replaces it on
     * every call before sending.
     */
    var callBackItem: CallBackItem? = null
    var nearByHotelsLayout: RelativeLayout? = null
    var mPreferencesManager: PreferencesManager? = null
    var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Source of the query; isStaleSearch and both reply callbacks read its live text to decide
     * whether a reply still applies and which sections to hide.
     */
    var searchHotelEditText: EditText? = null
    /**
     * Looked up in onCreateView after the list listeners are set; only setErrorJson makes it
     * visible, and only when the box holds three or more characters.
     */
    var searchErrorMsg: TextView? = null

    /**
     * Each adapter is replaced with a new one on every parsed reply in onPostExecute. The click
     * listeners read currentList from whichever adapter is set at tap time, so a tap before any
     * reply finds null and does nothing.
     */
    var searchCitiesAdapter: SearchAdapter? = null
    var searchCountriesAdapter: SearchAdapter? = null
    var searchLocalitiesAdapter: SearchAdapter? = null
    var searchHotelsAdapter: SearchAdapter? = null

    /**
     * Assigned in init from the inflated layout; the null checks in onCreateView only attach click
     * listeners when these were found.
     */
    var citiesListView: ListView? = null
    var hotelsListView: ListView? = null
    var localitiesListView: ListView? = null
    var countriesListView: ListView? = null
    /**
     * Section containers shown or hidden as a whole; they are hidden when the text falls to one
     * character or fewer, when the text is empty at reply time, or when a reply has no entries.
     */
    var citiesLlyt: LinearLayout? = null
    var hotelsLlyt: LinearLayout? = null
    var localitiesLlyt: LinearLayout? = null
    var countriesLlyt: LinearLayout? = null

    var searchModel: SearchModel? = null
    var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationPermissionCallback: LocationPermissionCallback? = null

    // if any Search Text was performed without Backspace
    var isResultsSearched = false

    /**
     * Today formatted as dd/MM/yyyy. getCurrentDate parses it back, so the date fields hold
     * midnight rather than the current time of day.
     */
    private lateinit var todaysDate: String
    private lateinit var selectedOnWardDate: Date; // current OnWard fare date to display
    /**
     * Starts as tomorrow at midnight. The calendar callback moves it whenever the onward date
     * passes it. Being lateinit, reading it before getCurrentDate throws.
     */
    private lateinit var selectedReturnDate: Date
    /**
     * Tomorrow at midnight, produced by a format and parse round trip like today's date.
     */
    private lateinit var currentDatewithPlusOne: Date
    /**
     * Set through getHomeScreenData. When it is null and the user is not onboarding, a tap still
     * stores the model in preferences but neither reports the pick nor closes the screen.
     */
    private var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack? = null
    /**
     * Guards against a second calendar dialog from repeated taps. It is set true before the dialog
     * is built and cleared only when the dialog reports calendarDismiss.
     */
    var isCalendarOpen = false
    /**
     * Last journey type reported by the calendar; onWardDate compares it, ignoring case, with the
     * return_date string to decide whether to move the return date.
     */
    private var jrnyType: String? = "RETURN"

    /**
     * Builds the helpers that later listeners dereference with !!. The Singular SDK is initialised
     * here, before any result tap that sends Singular events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context
        mActivity = activity!!
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(mContext!!)
        mPreferencesManager = PreferencesManager.instance(mContext)
        if (mContext != null)
            SingularEventTracer.initializeSingularSDK(mContext!!)
    }

    /**
     * Order matters: init must run first so the list views exist when their click listeners are
     * attached below. getCurrentDate must run before any tap, because the calendar dialog reads
     * selectedOnWardDate and selectedReturnDate.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mview = inflater.inflate(
            R.layout.hotel_search_fragment, container, false
        )
        init()
        getCurrentDate()
        val closeAction = mview!!.findViewById<ImageView>(R.id.onboarding_search_menuclick)
        nearByHotelsLayout = mview!!.findViewById<View>(R.id.nearByHotelsLlayout) as RelativeLayout
        searchHotelEditText = mview!!.findViewById<View>(R.id.searchHotelEditText) as EditText
        searchHotelEditText!!.gravity = Gravity.LEFT or GravityCompat.START
        mview!!.findViewById<ImageView>(R.id.hotel_deafult_icon)
            .setColorFilter(Color.parseColor("#5D96EF"))

        // Captured once when the view is created. The near-by click listener uses this snapshot,
        // so a location saved later by fillLocationBean is not seen by that listener.
        // showingHotelsView rereads the application field on every call.
        val locationBean = (mContext?.applicationContext as Application).locationBean
        if (locationBean != null) {
            mview!!.findViewById<ImageView>(R.id.hotel_deafult_icon)
                .setColorFilter(Color.parseColor("#5D96EF"))
        }


        // fill the search box with the current location's locality
        nearByHotelsLayout!!.setOnClickListener {
            HotelAppUtils.closeKeyboard(context as Activity)
            // A location is known, so the device position from GPSTracker is reverse-geocoded in
            // the background and the result later lands in the search box.
            if (locationBean != null) {
                val mGpsTracker = GPSTracker(mContext!!)
                getAddress(
                    mGpsTracker.latitude,
                    mGpsTracker.longitude,
                    searchHotelEditText!!,
                    nearByHotelsLayout!!
                )
            }
            else {
                // Without a stored location, the tap only asks the registered permission callback,
                // if any, to check location permission; the search box is left as it is.
                if (mLocationPermissionCallback != null)
                    mLocationPermissionCallback!!.locacionPermissionChecking()
            }
        }

        // All four result lists share this tap flow; only the adapter they read differs. position
        // indexes currentList directly, and the size check skips an empty list.
        if (citiesListView != null)
            citiesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    searchCitiesAdapter?.currentList?.let {
                        if (it.size > 0) {
                            HotelAppUtils.closeKeyboard(context as Activity)
                            // The tapped model is saved as JSON in preferences in both branches
                            // below, so it is stored even when no selection callback is
                            // registered.
                            var searchModel = Gson().toJson(it[position])
                            mPreferencesManager!!.hotelSearchModel = searchModel
                            // Onboarding users get two Singular events and two WebEngage events,
                            // carrying the item name and its source. The source is the group label
                            // set by the parser: Countries, Cities, Localities or Hotels.
                            if (mPreferencesManager!!.getUserComingFromOnboarding()) {

                                Singular.event("O_Hotel Search Input","O_Hotel Search Input",it[position].name)
                                Singular.event("O_Hotel Search Type","O_Hotel Search Type",it[position].source)
                                val mWebEngage: Analytics = WebEngage.get().analytics()
                                val attributeO_OnboardingHotels: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels["O_Hotel Search Input"] = it[position].name.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Input",
                                    attributeO_OnboardingHotels
                                )
                                val attributeO_OnboardingHotels1: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels1["O_Hotel Search Type"] = it[position].source.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Type",
                                    attributeO_OnboardingHotels1
                                )
                                // The flag is set before the dialog is built and is passed into
                                // it. getCalendarSelectedDateCallback1.calendarDismiss resets it
                                // when the dialog closes.
                                if (!isCalendarOpen) {
                                    isCalendarOpen = true


                                    // The dialog opens on the current onward and return dates:
                                    // today and tomorrow, unless an earlier calendar choice
                                    // already moved them.
                                    val calendarDialog = HotelsCalendarDialog(mContext!!, mActivity!!, getCalendarSelectedDateCallback1, "RETURN",
                                        selectedOnWardDate, selectedReturnDate, "cheackInClicked", false,isCalendarOpen)
                                    calendarDialog.setFragmentManager(fragmentManager!!)

                                }
                            } else {
                                // Outside onboarding, the pick goes to the caller, this fragment
                                // is popped off the back stack, and the keyboard is hidden.
                                if (hotelSelectCallBack != null) {
                                    hotelSelectCallBack!!.getSelectedHotel(it[position])
                                    fragmentManager!!.popBackStack()
                                    HotelAppUtils.hideKeyboard(mActivity)
                                }
                            }

                        }
                    }
                }

        // Same flow as the cities list, reading the hotels adapter. Here the Singular SDK is
        // initialised again, when a context exists, before the events are sent.
        if (hotelsListView != null)
            hotelsListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    searchHotelsAdapter?.currentList?.let {
                        if (it.size > 0) {
                            HotelAppUtils.closeKeyboard(context as Activity)
                            var searchModel = Gson().toJson(it[position])
                            mPreferencesManager!!.hotelSearchModel = searchModel
                            if (mPreferencesManager!!.getUserComingFromOnboarding()) {
                                if (mContext != null)
                                    SingularEventTracer.initializeSingularSDK(mContext!!)
                                Singular.event("O_Hotel Search Input","O_Hotel Search Input",it[position].name)
                                Singular.event("O_Hotel Search Type","O_Hotel Search Type",it[position].source)
                                val mWebEngage: Analytics =
                                    WebEngage.get().analytics()
                                val attributeO_OnboardingHotels: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels["O_Hotel Search Input"] =
                                    it[position].name.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Input",
                                    attributeO_OnboardingHotels
                                )
                                val attributeO_OnboardingHotels1: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels1["O_Hotel Search Type"] =
                                    it[position].source.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Type",
                                    attributeO_OnboardingHotels1
                                )
                                if (!isCalendarOpen) {
                                    isCalendarOpen = true
                                    val calendarDialog = HotelsCalendarDialog(mContext!!, mActivity!!, getCalendarSelectedDateCallback1, "RETURN",
                                        selectedOnWardDate, selectedReturnDate, "cheackInClicked", false,isCalendarOpen)
                                    calendarDialog.setFragmentManager(fragmentManager!!)
                                }
                            } else {
                                if (hotelSelectCallBack != null) {
                                    hotelSelectCallBack!!.getSelectedHotel(it[position])
                                    fragmentManager!!.popBackStack()
                                    HotelAppUtils.hideKeyboard(mActivity)
                                }
                            }

                        }
                    }
                }

        // Same flow as the cities list, reading the localities adapter.
        if (localitiesListView != null)
            localitiesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    searchLocalitiesAdapter?.currentList?.let {
                        if (it.size > 0) {
                            HotelAppUtils.closeKeyboard(context as Activity)
                            var searchModel = Gson().toJson(it[position])
                            mPreferencesManager!!.hotelSearchModel = searchModel
                            if (mPreferencesManager!!.getUserComingFromOnboarding()) {
                                Singular.event("O_Hotel Search Input","O_Hotel Search Input",it[position].name)
                                Singular.event("O_Hotel Search Type","O_Hotel Search Type",it[position].source)
                                val mWebEngage: Analytics =
                                    WebEngage.get().analytics()
                                val attributeO_OnboardingHotels: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels["O_Hotel Search Input"] =
                                    it[position].name.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Input",
                                    attributeO_OnboardingHotels
                                )
                                val attributeO_OnboardingHotels1: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels1["O_Hotel Search Type"] =
                                    it[position].source.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Type",
                                    attributeO_OnboardingHotels1
                                )
                                if (!isCalendarOpen) {
                                    isCalendarOpen = true
                                    val calendarDialog = HotelsCalendarDialog(mContext!!, mActivity!!, getCalendarSelectedDateCallback1, "RETURN", selectedOnWardDate, selectedReturnDate, "cheackInClicked", false,isCalendarOpen)
                                    calendarDialog.setFragmentManager(fragmentManager!!)
                                }
                            } else {
                                if (hotelSelectCallBack != null) {
                                    hotelSelectCallBack!!.getSelectedHotel(it[position])
                                    fragmentManager!!.popBackStack()
                                    HotelAppUtils.hideKeyboard(mActivity)
                                }
                            }

                        }
                    }
                }

        // Same flow as the cities list, reading the countries adapter.
        if (countriesListView != null)
            countriesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    searchCountriesAdapter?.currentList?.let {
                        if (it.size > 0) {
                            HotelAppUtils.closeKeyboard(context as Activity)
                            var searchModel = Gson().toJson(it[position])
                            mPreferencesManager!!.hotelSearchModel = searchModel
                            if (mPreferencesManager!!.getUserComingFromOnboarding()) {
                                Singular.event("O_Hotel Search Input","O_Hotel Search Input",it[position].name)
                                Singular.event("O_Hotel Search Type","O_Hotel Search Type",it[position].source)
                                val mWebEngage: Analytics =
                                    WebEngage.get().analytics()
                                val attributeO_OnboardingHotels: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels["O_Hotel Search Input"] =
                                    it[position].name.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Input",
                                    attributeO_OnboardingHotels
                                )
                                val attributeO_OnboardingHotels1: MutableMap<String, String?> =
                                    HashMap()
                                attributeO_OnboardingHotels1["O_Hotel Search Type"] =
                                    it[position].source.toString()
                                mWebEngage.track(
                                    "O_Hotel Search Type",
                                    attributeO_OnboardingHotels1
                                )
                                if (!isCalendarOpen) {
                                    isCalendarOpen = true
                                    val calendarDialog = HotelsCalendarDialog(mContext!!, mActivity!!, getCalendarSelectedDateCallback1, "RETURN", selectedOnWardDate, selectedReturnDate, "cheackInClicked", false,isCalendarOpen)
                                    calendarDialog.setFragmentManager(fragmentManager!!)
                                }
                            } else {
                                if (hotelSelectCallBack != null) {
                                    hotelSelectCallBack!!.getSelectedHotel(it[position])
                                    fragmentManager!!.popBackStack()
                                    HotelAppUtils.hideKeyboard(mActivity)
                                }
                            }

                        }
                    }
                }

        searchErrorMsg = mview!!.findViewById<View>(R.id.transparent_notifymsg) as TextView
        searchHotelEditText!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Three ranges decide what happens. A raw length under 3 resets the searched flag and
            // hides the error. A trimmed length of 3 or more sends a request. A raw length of 0 or
            // 1 also hides progress and every section. Example: typing 'par' sends 'par'; deleting
            // back to 'p' hides everything; at 'pa' earlier results stay visible. The text '   ab'
            // matches none of the branches.
            override fun afterTextChanged(s: Editable) {

                if (s.length < 3) {
                    isResultsSearched = false
                    searchErrorMsg?.visibility = View.GONE
                }
                // Every change that leaves three or more trimmed characters sends a new request,
                // with no delay between keystrokes. Replies for older text are therefore filtered
                // by isStaleSearch in the wrapper callback.
                if (s.toString().trim().length >= 3) {
                    if (HotelAppUtils.isOnline(mContext!!)) {

                        // The near-by option is hidden while results are being searched. It is not
                        // shown again by this watcher.
                        nearByHotelsLayout!!.visibility = View.GONE
                        HotelAppUtils().displayListProgressBarDailog(
                            activity,
                            mview!!.findViewById<View>(R.id.progressBar) as ProgressBar
                        )
                        isResultsSearched = true
                        methodForSearchHotelssApiCall(s.toString().trim())

                    } else {
                        // Offline, no request is sent and a network dialog is shown instead;
                        // results from earlier queries are left as they are.
                        HotelAppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
                    }
                } else if (s.length == 0 || s.length <= 1) {
                    // Only reached at raw length 0 or 1, because lengths 2 and up are caught by
                    // the branches above or fall through untouched.
                    getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                        .setVisibility(View.GONE)
                    nearByHotelsLayout!!.visibility = View.GONE
                    citiesLlyt!!.visibility = View.GONE
                    hotelsLlyt!!.visibility = View.GONE
                    localitiesLlyt!!.visibility = View.GONE
                    countriesLlyt!!.visibility = View.GONE

                    searchErrorMsg?.visibility = View.GONE
                }
            }
        })

        closeAction.setOnClickListener {
            HotelAppUtils.hideKeyboard(activity)
            // With back-stack entries, onboarding users are sent to HomeActivity with the hotel
            // tab selected. Others just pop this fragment.
            if (activity!!.supportFragmentManager.backStackEntryCount > 0) {
                if (mPreferencesManager!!.getUserComingFromOnboarding()) {
                    // The stored language is reapplied to the context before the home screen is
                    // started.
                    LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
                    HotelAppUtils.hideKeyboard(activity)
                    val bundle = Bundle()
                    // The "selected" extra set to "hotel" is passed to HomeActivity, so the home
                    // screen is opened with the hotel section selected.
                    bundle.putString("selected", "hotel")
                    CrossFadeUtils.crossFadeAnimation(
                        activity!!,
                        HomeActivity::class.java,
                        bundle,
                        true, true
                    )
                } else
                    AppUtils.popBackStack(activity!!.supportFragmentManager)
            } else {
                // With an empty back stack there is nothing to pop, so the home screen is opened
                // after a 700 ms delay, with no bundle, once the keyboard has been hidden.
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
                HotelAppUtils.hideKeyboard(activity)
                Handler().postDelayed({
                    CrossFadeUtils.crossFadeAnimation(
                        activity!!,
                        HomeActivity::class.java,
                        null,
                        true, true
                    )
                }, 700)
            }


        }
        // Offline at creation time, an offline notice is shown and the near-by option is hidden,
        // since neither lookup path can work.
        if (!HotelAppUtils.isOnline(mContext!!)) {
            mview!!.findViewById<TextView>(R.id.offlinetextview).visibility = View.VISIBLE
            nearByHotelsLayout!!.visibility = View.GONE
        }
        // Onboarding users do not get the keyboard raised when the screen opens; everyone else
        // gets focus and the keyboard at once.
        if (!mPreferencesManager!!.getUserComingFromOnboarding())
            showSoftKeyBoard()
        return mview
    }

    /**
     * Binds the four list views and their section containers. It must run before the click
     * listeners are attached in onCreateView and before onPostExecute swaps adapters.
     */
    private fun init() {
        citiesListView = mview!!.findViewById<View>(R.id.searchCitiesListView) as ListView
        countriesListView = mview!!.findViewById<View>(R.id.searchCountriesListView) as ListView
        localitiesListView = mview!!.findViewById<View>(R.id.searchLocalitiesListView) as ListView
        hotelsListView = mview!!.findViewById<View>(R.id.searchHotelsListView) as ListView

        citiesLlyt = mview!!.findViewById<LinearLayout>(R.id.citieslist_llyt)
        hotelsLlyt = mview!!.findViewById<LinearLayout>(R.id.hotelslist_llyt)
        localitiesLlyt = mview!!.findViewById<LinearLayout>(R.id.localitieslist_llyt)
        countriesLlyt = mview!!.findViewById<LinearLayout>(R.id.countrieslist_llyt)
    }

    /**
     * Exposes the near-by listener so the host can ask this fragment to fill the box from the
     * current location.
     */
    fun getNearByHotelsCallback(): CallBackUtils.NearByHotelsCallbackListener {

        return NearByHotelsCallbackListener
    }

    private val NearByHotelsCallbackListener: CallBackUtils.NearByHotelsCallbackListener =
        object : CallBackUtils.NearByHotelsCallbackListener {
            // Raises the keyboard, then reverse-geocodes only when the application already holds a
            // location. Unlike the click listener, it reads the application field on every call.
            override fun showingHotelsView() {
                showSoftKeyBoard()
                if ((mContext?.applicationContext as Application).locationBean != null) {
                    val mGpsTracker = GPSTracker(mContext!!)
                    getAddress(
                        mGpsTracker.latitude,
                        mGpsTracker.longitude,
                        searchHotelEditText!!,
                        nearByHotelsLayout!!
                    )
                }

            }

        }

    /**
     * Registers where non-onboarding picks are delivered; it must be set before the user taps a
     * result, or the tap only stores the model.
     */
    fun getHomeScreenData(mhotelSelectCallBack: CallBackUtils.HotelSelectCallBack) {
        hotelSelectCallBack = mhotelSelectCallBack
    }

    /**
     * Builds the auto-search URL one of two ways and sends it. The configured domain and endpoint
     * are used only when the endpoints JSON exists and its andriod_Enable flag is true. Otherwise,
     * or on any exception while reading it, the string-resource URL is used. Example: typing
     * 'Paris ' reaches here trimmed as 'Paris' and is sent encoded as paris.
     */
    fun methodForSearchHotelssApiCall(search: String) {
        if (mContext == null) return
        var url: String = ""
        var redirect = false;
        val preferencesManager = PreferencesManager.instance(mContext)
        val mdomainJsonString =
            (mContext?.applicationContext as Application).hotelsApiEndpointsJson
        try {
            if (mdomainJsonString != null && !mdomainJsonString.isNull("andriod_Enable") && mdomainJsonString.getBoolean(
                    "andriod_Enable"
                )
            ) {
                url = AppUtil.getHotelsApiDomainForAutoSearchFromConfig(mContext!!)
                url =
                    url + mdomainJsonString.getJSONObject("endPoints").getString("autosearch")

                // The query is lowercased with the English locale and then UTF-8 encoded, so
                // 'Dubai Mall' becomes dubai+mall. The language and the selected domain name are
                // lowercased too.
                url += "text=" + URLEncoder.encode(search.lowercase(Locale.ENGLISH), "UTF-8") + "&lang=" + LocaleHelper.getLanguage(
                    mContext!!
                ).lowercase(Locale.ENGLISH) + "&domain=" + preferencesManager.getUserSelectedDomainName()
                    .lowercase(Locale.ROOT)
            } else {
                redirect = true
            }
        } catch (e: Exception) {
            redirect = true
        }

        // fall back to the auto search url from resources
        if (redirect) {
            try {
                url = mContext!!.getString(R.string.python_api_hotel_auto_search)
                // The SA domain has its own resource URL. The comparison is case-sensitive, so
                // only the exact value "SA" selects it.
                if (preferencesManager.getUserSelectedDomainName().equals("SA")) {
                    url = mContext!!.getString(R.string.python_api_hotel_auto_search_forSA)
                }
                url += URLEncoder.encode(search.lowercase(Locale.ENGLISH), "UTF-8") + "&lang=" + LocaleHelper.getLanguage(
                    mContext!!
                ).lowercase(Locale.ENGLISH) + "&domain=" + preferencesManager.getUserSelectedDomainName()
                    .lowercase(Locale.ROOT)
            } catch (e: Exception) {
                // The catch rebuilds the resource URL from scratch, discarding any partial string
                // left by the failed attempt.
                url = mContext!!.getString(R.string.python_api_hotel_auto_search)
                if (preferencesManager.getUserSelectedDomainName().equals("SA")) {
                    url = mContext!!.getString(R.string.python_api_hotel_auto_search_forSA)
                }

                url += URLEncoder.encode(search.lowercase(Locale.ENGLISH), "UTF-8") + "&lang=" + LocaleHelper.getLanguage(
                    mContext!!
                ).lowercase(Locale.ENGLISH) + "&domain=" + preferencesManager.getUserSelectedDomainName()
                    .lowercase(Locale.ROOT)
            }
        }

        // Any earlier no-results message is hidden before the new request goes out.
        searchErrorMsg?.visibility = View.GONE
        // The callback is stored on callBackItem before the request starts, so the response for
        // the current text reaches pythonHttpHotelSearchRequestCallBack.
        callBackItem!!.pythonHttpHotelSearchCallback = object : HttpHotelSearchPythonCallback {
            // search is captured per request, so each wrapper knows the exact text it was sent for
            // and can compare it with the box when the reply arrives.
            override fun setSuccessResponse(response: JSONObject) {
                if (!isStaleSearch(search))
                    pythonHttpHotelSearchRequestCallBack.setSuccessResponse(response)
            }

            override fun setErrorJson(response: JSONObject) {
                if (!isStaleSearch(search))
                    pythonHttpHotelSearchRequestCallBack.setErrorJson(response)
            }
        }
        // The callback just stored on callBackItem is passed, so the request and callBackItem
        // refer to the same wrapper object.
        httpConnectionManager!!.getPythonSearchHotelsRequest(
            callBackItem!!.pythonHttpHotelSearchCallback,
            url,
            0,
            "0"
        )
    }

    /**
     * A reply is stale only when the box now holds three or more trimmed characters that differ
     * from the query it was sent for. If the box text is shorter, or the text cannot be read, the
     * reply passes through and the receiving callbacks hide sections themselves. Example: sent
     * 'dub', box now 'duba' gives stale; box now 'du' gives not stale.
     */
    private fun isStaleSearch(search: String): Boolean {
        val current = searchHotelEditText?.text?.toString()?.trim() ?: return false
        return current.length >= 3 && current != search
    }

    /**
     * Builds a text and lang map; lang is "en" when the app language is English in any letter
     * case, and "ar" for every other language.
     */
    @Throws(JSONException::class)
    private fun getStaticSearchRequest(search: String): Map<String, String> {
        val post: MutableMap<String, String> = HashMap()
        post.put("text", search)
        if (LocaleHelper.getLanguage(mContext!!).equals("en", ignoreCase = true))
            post["lang"] = "en"
        else
            post["lang"] = "ar"
        return post
    }

    /**
     * Parses one auto-search JSON reply into four SearchModel lists on a background thread, then
     * updates the list adapters on the main thread. Any parse exception is printed and the partly
     * filled result is returned, so groups parsed before the failure still show.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PythonParseHotelsSearchListAsync :
        AsyncTask<JSONObject, Void, PythonAutoSearchResp>() {
        override fun doInBackground(vararg params: JSONObject): PythonAutoSearchResp {
            val mPythonSearchResp =
                PythonAutoSearchResp()

            AppUtils.hideProgressBarDialog()
            try {
                val autoSearchJsonObject = params[0]
                // The identifier is optional at the top level, but each entry below reads it with
                // getString. A reply with entries and no identifier therefore throws at the first
                // entry, and parsing of that group and every later group stops.
                if (!autoSearchJsonObject.isNull("identifier")) {
                    val identifier = autoSearchJsonObject.getString("identifier")
                    mPythonSearchResp.identifier = identifier
                }
                var searchModel: SearchModel? = null

                // For countries, UrlParams fills country, countryName, cityName and sourceName
                // alike, and Name fills both name and nameEn unchanged.
                if (!autoSearchJsonObject.isNull("Countries")) {
                    val Countries = autoSearchJsonObject.getJSONArray("Countries")
                    val searchCountriesArray: ArrayList<SearchModel> =
                        ArrayList()
                    searchCountriesArray.clear()
                    for (i in 0 until Countries.length()) {
                        val jsonObject = Countries.getJSONObject(i)
                        searchModel = SearchModel()
                        val id = autoSearchJsonObject.getString("identifier")
                        searchModel.setidentifier(id)
                        searchModel.setSource("Countries")

                        // Every field is set only when present and not JSON null, so missing keys
                        // leave the SearchModel defaults in place.
                        if (!jsonObject.isNull("Id")) {
                            val id2 = jsonObject.getString("Id")
                            searchModel.code = id2

                        }
                        if (!jsonObject.isNull("Name")) {

                            val name = jsonObject.getString("Name")
                            searchModel.name = name

                            val nameEn = jsonObject.getString("Name")
                            searchModel.nameEn = nameEn

                        }
                        if (!jsonObject.isNull("UrlParams")) {
                            val urlparams = jsonObject.getString("UrlParams")
                            searchModel.countryName = urlparams
                            searchModel.country = urlparams
                            searchModel.cityName = urlparams
                            searchModel.sourceName = urlparams
                        }
                        if (!jsonObject.isNull("HotelCount")) {
                            val id4 = jsonObject.getInt("HotelCount")
                            searchModel.hotelCount = id4
                        }
                        searchCountriesArray.add(searchModel)

                    }
                    mPythonSearchResp.countriesSearch = searchCountriesArray
                }
                // For cities, country is the text after the last comma in Name. Example: 'Dubai,
                // United Arab Emirates' gives ' United Arab Emirates' with its leading space,
                // since split does not trim. Without a comma, the whole name is used. cityName and
                // sourceName come from UrlParams, not from the name.
                if (!autoSearchJsonObject.isNull("Cities")) {
                    val Cities = autoSearchJsonObject.getJSONArray("Cities")
                    val searchCitiesArray: ArrayList<SearchModel> =
                        ArrayList()
                    searchCitiesArray.clear()
                    for (i in 0 until Cities.length()) {
                        val jsonObject = Cities.getJSONObject(i)
                        searchModel = SearchModel()
                        val id = autoSearchJsonObject.getString("identifier")
                        searchModel.setidentifier(id)
                        searchModel.setSource("Cities")

                        if (!jsonObject.isNull("Id")) {
                            val id2 = jsonObject.getString("Id")
                            searchModel.code = id2

                        }
                        if (!jsonObject.isNull("Name")) {

                            val name = jsonObject.getString("Name")
                            searchModel.name = name

                            val nameEn = jsonObject.getString("Name")
                            searchModel.nameEn = nameEn

                            if (searchModel.name!!.contains(",")) {
                                val splitnameStringArray =
                                    searchModel.name!!.split(",")
                                searchModel.country = splitnameStringArray[splitnameStringArray.size - 1]
                                searchModel.countryName =
                                    splitnameStringArray[splitnameStringArray.size - 1]
                            } else {
                                searchModel.countryName = searchModel.name!!
                                searchModel.country = searchModel.name!!
                            }
                        }
                        if (!jsonObject.isNull("UrlParams")) {
                            val urlparams = jsonObject.getString("UrlParams")
                            searchModel.cityName = urlparams
                            searchModel.sourceName = urlparams
                        }
                        if (!jsonObject.isNull("HotelCount")) {
                            val id4 = jsonObject.getInt("HotelCount")
                            searchModel.hotelCount = id4
                        }
                        searchCitiesArray.add(searchModel)

                    }
                    mPythonSearchResp.citiesSearch = searchCitiesArray
                }
                // For localities, every location field comes from Name: the last comma part is the
                // country and the part before it is the city. Example: 'Deira, Dubai, UAE' gives
                // country ' UAE' and city ' Dubai'. Without a comma, all four fields take the
                // whole name.
                if (!autoSearchJsonObject.isNull("Localities")) {
                    val Localities = autoSearchJsonObject.getJSONArray("Localities")
                    val searchLocalitiesArray: ArrayList<SearchModel> =
                        ArrayList()
                    searchLocalitiesArray.clear()
                    for (i in 0 until Localities.length()) {
                        val jsonObject = Localities.getJSONObject(i)
                        searchModel = SearchModel()
                        val id = autoSearchJsonObject.getString("identifier")
                        searchModel.setidentifier(id)
                        searchModel.setSource("Localities")

                        if (!jsonObject.isNull("Id")) {
                            val id2 = jsonObject.getString("Id")
                            searchModel.code = id2

                        }
                        if (!jsonObject.isNull("Name")) {

                            val name = jsonObject.getString("Name")
                            searchModel.name = name

                            searchModel.nameEn = jsonObject.getString("Name")

                            if (searchModel.name!!.contains(",")) {
                                val splitnameStringArray =
                                    searchModel.name!!.split(",")

                                searchModel.country = splitnameStringArray[splitnameStringArray.size - 1]
                                searchModel.countryName =
                                    splitnameStringArray[splitnameStringArray.size - 1]
                                // After a comma was found, split yields at least two parts, so
                                // this check always holds there; the else branch only repeats the
                                // last part as the city.
                                if (splitnameStringArray.size - 2 >= 0) {
                                    searchModel.cityName =
                                        splitnameStringArray[splitnameStringArray.size - 2]
                                    searchModel.sourceName =
                                        splitnameStringArray[splitnameStringArray.size - 2]
                                } else {
                                    searchModel.cityName =
                                        splitnameStringArray[splitnameStringArray.size - 1]
                                    searchModel.sourceName =
                                        splitnameStringArray[splitnameStringArray.size - 1]
                                }
                            } else {
                                searchModel.countryName = searchModel.name!!
                                searchModel.country = searchModel.name!!
                                searchModel.cityName = searchModel.name!!
                                searchModel.sourceName = searchModel.name!!
                            }
                        }

                        if (!jsonObject.isNull("HotelCount")) {
                            val id4 = jsonObject.getInt("HotelCount")
                            searchModel.hotelCount = id4
                        }
                        searchLocalitiesArray.add(searchModel)

                    }
                    mPythonSearchResp.localitiesSearch = searchLocalitiesArray
                }
                // Hotels use the same Name splitting as localities, so a hotel's city and country
                // come from its display name rather than UrlParams.
                if (!autoSearchJsonObject.isNull("Hotels")) {
                    val Hotels = autoSearchJsonObject.getJSONArray("Hotels")
                    val searchHotelsArray: ArrayList<SearchModel> =
                        ArrayList()
                    searchHotelsArray.clear()
                    for (i in 0 until Hotels.length()) {
                        val jsonObject = Hotels.getJSONObject(i)
                        searchModel = SearchModel()
                        val id = autoSearchJsonObject.getString("identifier")
                        searchModel.setidentifier(id)
                        searchModel.setSource("Hotels")
                        if (!jsonObject.isNull("Id")) {
                            val id2 = jsonObject.getString("Id")
                            searchModel.code = id2

                        }
                        if (!jsonObject.isNull("Name")) {

                            searchModel.name = jsonObject.getString("Name")

                            searchModel.nameEn = jsonObject.getString("Name")

                            if (searchModel.name!!.contains(",")) {
                                val splitnameStringArray =
                                    searchModel.name!!.split(",")

                                searchModel.country = splitnameStringArray[splitnameStringArray.size - 1]
                                searchModel.countryName =
                                    splitnameStringArray[splitnameStringArray.size - 1]
                                if (splitnameStringArray.size - 2 >= 0) {
                                    searchModel.cityName =
                                        splitnameStringArray[splitnameStringArray.size - 2]
                                    searchModel.sourceName =
                                        splitnameStringArray[splitnameStringArray.size - 2]
                                } else {
                                    searchModel.cityName =
                                        splitnameStringArray[splitnameStringArray.size - 1]
                                    searchModel.sourceName =
                                        splitnameStringArray[splitnameStringArray.size - 1]
                                }
                            } else {
                                searchModel.countryName = searchModel.name!!
                                searchModel.country = searchModel.name!!
                                searchModel.cityName = searchModel.name!!
                                searchModel.sourceName = searchModel.name!!
                            }
                        }
                        // HotelCount is read with getInt, so a value that is not numeric throws
                        // and ends parsing of the remaining entries and groups.
                        if (!jsonObject.isNull("HotelCount")) {
                            val id4 = jsonObject.getInt("HotelCount")
                            searchModel.hotelCount = id4
                        }
                        searchHotelsArray.add(searchModel)

                    }
                    mPythonSearchResp.hotelsSearch = searchHotelsArray
                }

            } catch (e: Exception) {
                e.printStackTrace()

            }
            // Groups absent from the reply keep whatever default lists PythonAutoSearchResp starts
            // with; onPostExecute checks them with isEmpty and size.
            return mPythonSearchResp
        }

        /**
         * Returns without touching views when the fragment's view is gone, for example when the
         * screen was closed while parsing ran.
         */
        override fun onPostExecute(result: PythonAutoSearchResp) {
            super.onPostExecute(result)
            if (getView() == null) return

            // The progress bar is hidden in both branches. When all four sections are empty, every
            // section is hidden.
            if (result.citiesSearch.isEmpty() && result.countriesSearch.isEmpty() && result.localitiesSearch.isEmpty() && result.hotelsSearch.isEmpty()) {
                if (getView()!!.findViewById<ProgressBar>(R.id.progressBar) != null)
                    getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                        .setVisibility(View.GONE)
                citiesLlyt?.visibility = View.GONE
                hotelsLlyt?.visibility = View.GONE
                localitiesLlyt?.visibility = View.GONE
                countriesLlyt?.visibility = View.GONE
            } else {
                if (getView()!!.findViewById<ProgressBar>(R.id.progressBar) != null)
                    getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                        .setVisibility(View.GONE)

                // Each non-empty group shows its section, hides the error text and gets a new
                // adapter built from this reply, which the click listener later reads. The list
                // height is then set through PaymentInfoUtils. Empty groups hide their section, so
                // sections never mix results from two replies.
                if (result.citiesSearch.size > 0) {
                    if (citiesLlyt != null)
                        citiesLlyt!!.visibility = View.VISIBLE
                    if (searchErrorMsg != null)
                        searchErrorMsg?.visibility = View.GONE

                    searchCitiesAdapter = SearchAdapter(mContext!!, result.citiesSearch)
                    if (citiesListView != null)
                        citiesListView!!.adapter = searchCitiesAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(citiesListView)
                } else {
                    if (citiesLlyt != null)
                        citiesLlyt!!.visibility = View.GONE
                }

                if (result.hotelsSearch.size > 0) {
                    if (hotelsLlyt != null)
                        hotelsLlyt!!.visibility = View.VISIBLE
                    if (searchErrorMsg != null)
                        searchErrorMsg?.visibility = View.GONE
                    searchHotelsAdapter = SearchAdapter(mContext!!, result.hotelsSearch)
                    if (hotelsListView != null)
                        hotelsListView!!.adapter = searchHotelsAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(hotelsListView)
                } else {
                    if (hotelsLlyt != null)
                        hotelsLlyt!!.visibility = View.GONE
                }

                if (result.localitiesSearch.size > 0) {
                    if (localitiesLlyt != null)
                        localitiesLlyt!!.visibility = View.VISIBLE
                    if (searchErrorMsg != null)
                        searchErrorMsg?.visibility = View.GONE
                    searchLocalitiesAdapter = SearchAdapter(mContext!!, result.localitiesSearch)
                    if (localitiesListView != null)
                        localitiesListView!!.adapter = searchLocalitiesAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(localitiesListView)
                } else {
                    if (localitiesLlyt != null)
                        localitiesLlyt!!.visibility = View.GONE
                }

                if (result.countriesSearch.size > 0) {
                    if (countriesLlyt != null)
                        countriesLlyt!!.visibility = View.VISIBLE
                    if (searchErrorMsg != null)
                        searchErrorMsg?.visibility = View.GONE
                    searchCountriesAdapter = SearchAdapter(mContext!!, result.countriesSearch)
                    if (countriesListView != null)
                        countriesListView!!.adapter = searchCountriesAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(countriesListView)
                } else {
                    if (countriesLlyt != null)
                        countriesLlyt!!.visibility = View.GONE
                }
            }

        }
    }


    /**
     * Receives only replies that passed isStaleSearch. On success it starts a new parse task for
     * each reply and hides the progress bar at once. If the box was emptied in the meantime, every
     * section and the error text are hidden as well.
     */
    private var pythonHttpHotelSearchRequestCallBack: HttpHotelSearchPythonCallback =
        object : HttpHotelSearchPythonCallback {
            public override fun setSuccessResponse(response: JSONObject) {
                if (getView() == null) return
                val autoSearchParseAsync =
                    PythonParseHotelsSearchListAsync()
                autoSearchParseAsync.execute(response)

                if (searchHotelEditText!!.text.toString().length == 0) {
                    getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                        .setVisibility(View.GONE)
                    citiesLlyt!!.visibility = View.GONE
                    hotelsLlyt!!.visibility = View.GONE
                    localitiesLlyt!!.visibility = View.GONE
                    countriesLlyt!!.visibility = View.GONE

                    if (searchErrorMsg != null)
                        searchErrorMsg!!.visibility = View.GONE
                } else {

                    getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                        .setVisibility(View.GONE)
                }
            }

            // With three or more raw characters, the no-results message is shown; shorter text
            // only hides it. In both cases a tech-error WebEngage event is sent, labelled with the
            // resource auto-search URL and "Network error".
            override fun setErrorJson(response: JSONObject) {
                if (getView() == null) return

                if (searchHotelEditText!!.text.toString().length >= 3) {
                    if (getView()!!.findViewById<ProgressBar>(R.id.progressBar) != null)
                        getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                            .setVisibility(View.GONE)
                    if (searchErrorMsg != null) {
                        searchErrorMsg?.visibility = View.VISIBLE
                        searchErrorMsg?.text =
                            mContext!!.getString(R.string.noresults_found_try_another_search)
                    }
                } else {
                    if (searchErrorMsg != null)
                        searchErrorMsg?.visibility = View.GONE
                    if (getView()!!.findViewById<ProgressBar>(R.id.progressBar) != null)
                        getView()!!.findViewById<ProgressBar>(R.id.progressBar)
                            .setVisibility(View.GONE)
                }
                HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
                    mContext!!.getString(
                        R.string.python_api_hotel_auto_search
                    ), "Network error"
                )
            }
        }

    /**
     * Reverse-geocodes on a new thread, because Geocoder lookups block, and asks for one address
     * only. On success, the view work is posted back with runOnUiThread. On failure, only a log
     * line is written and the near-by option stays visible.
     */
    fun getAddress(
        latitude: Double,
        longitude: Double,
        searchFlightEditText: EditText,
        nearByAHotels:RelativeLayout
    ) {
        Thread {
        var addresses: List<Address>? = null
        // The Geocoder uses the English locale, so the locality written into the search box comes
        // back in English whatever the app language.
        val geocoder: Geocoder? = mContext?.let { Geocoder(it, Locale.ENGLISH) }
        // errorMessage starts empty, so the no-address message is used only when neither catch
        // already set a message.
        var errorMessage: String? = ""

        try {
            addresses = geocoder!!.getFromLocation(
                latitude,
                longitude,  // get just a single address.
                1
            )
        } catch (ioException: IOException) {
            errorMessage = mContext!!.getString(R.string.service_not_available)
            Log.e(TAG, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = mContext!!.getString(R.string.invalid_lat_long_used)
        }

        if (addresses == null || addresses.isEmpty()) {
            if (errorMessage!!.isEmpty()) {
                errorMessage = mContext!!.getString(R.string.no_address_found)
                Log.e(TAG, errorMessage)
            }
        } else {
            val address = addresses[0]
            val addressFragments = ArrayList<String>()

            // Fetch the address lines using getAddressLine
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }

            // View changes must run on the main thread. mActivity may be null after detach, and
            // then the whole block is skipped.
            mActivity?.runOnUiThread {
                nearByAHotels.visibility = View.GONE
                AppUtils.hideProgressBarDialog()


                fillLocationBean(address, mContext!!, searchFlightEditText)
            }
        }
        }.start()
    }

    /**
     * Copies the first address into a LocationBean, puts its locality in the search box, and
     * stores the bean on the Application and in preferences, where the near-by paths look for it.
     * Setting the text fires the text watcher, so a locality of three or more characters starts a
     * search at once.
     */
    private fun fillLocationBean(
        address: Address,
        context: Context,
        searchFlightEditText: EditText
    ) {
        val locationBean =
            LocationBean()

        locationBean.addressLine = address.getAddressLine(0)
        locationBean.countryName = address.countryName
        locationBean.countryCode = address.countryCode
        // countryIso takes the same value as countryCode, the address's country code.
        locationBean.countryIso = address.countryCode
        locationBean.subLocality = address.subLocality
        locationBean.postalCode = address.postalCode
        locationBean.localityName = address.locality

        searchFlightEditText.setText(address.locality)

        (context.applicationContext as Application).locationBean = locationBean
        mPreferencesManager!!.locationBean = locationBean

        // Looks up the address country in the app's country list by name, ignoring case, and takes
        // the currency code of the first match; an empty or missing list leaves it null.
        val mCountryList = (context.applicationContext as Application).mCountrys
        var currencyCode: String? = null
        if (mCountryList != null && mCountryList.size > 0) {
            for (i in mCountryList.indices) {
                if (address.countryName.equals(mCountryList[i].name, ignoreCase = true)) {
                    currencyCode = mCountryList[i].currencyCodeStr
                    break
                }
            }
        }
    }

    /**
     * Registers the handler asked to check location permission when the near-by option is tapped
     * without a known location.
     */
    fun settingLocationPermissionCallback(locationPermissionCallback: LocationPermissionCallback) {
        mLocationPermissionCallback = locationPermissionCallback
    }

    /**
     * Posting to the edit text defers focus and the keyboard until the view's queue runs. Focus is
     * requested first because showSoftInput acts on the focused view.
     */
    private fun showSoftKeyBoard() {
        mview!!.findViewById<CustomFontEditText>(R.id.searchHotelEditText).post(Runnable {
            mview!!.findViewById<CustomFontEditText>(R.id.searchHotelEditText)
                .requestFocusFromTouch()
            val lManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.showSoftInput(
                mview!!.findViewById<CustomFontEditText>(R.id.searchHotelEditText),
                0
            )
        })
    }



    /**
     * Truncates today to midnight by formatting it as dd/MM/yyyy and parsing it back, then sets
     * the return date to the following midnight. Example: at 15:30 on 10/03 the onward date is
     * 10/03 00:00 and the return date is 11/03 00:00.
     */
    private fun getCurrentDate() {
        // todays date
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        todaysDate = format.format(Date())
        val todaysDateAsDate = format.parse(todaysDate)

        // initial OnWard fare date here is todays date
        selectedOnWardDate = todaysDateAsDate

        DebugUtil.debugMessage(
            TAG,
            HotelConstants.getDatetoString("dd", selectedOnWardDate)
        )

        // initial return date here is (todays Date + 1)
        val todayDatePlusOne = Calendar.getInstance()
        // Calendar.add rolls across month and year ends, so 31/12 plus one day gives 01/01 of the
        // next year.
        todayDatePlusOne.time = todaysDateAsDate
        todayDatePlusOne.add(Calendar.DAY_OF_MONTH, 1)
        currentDatewithPlusOne = format.parse(format.format(todayDatePlusOne.time))
        selectedReturnDate = todayDatePlusOne.time
        val noOfDays = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
        if ((noOfDays.toInt() - 1) > 1) {
            AppUtils.formatNumber(noOfDays.toInt() - 1)
            mContext!!.getString(R.string.nights)
        } else {
            AppUtils.formatNumber(noOfDays.toInt() - 1)
            mContext!!.getString(R.string.night)
        }
    }

    /**
     * Receives date choices from the calendar dialog opened by the result taps, and keeps the
     * onward and return fields ordered with return after onward.
     */
    private var getCalendarSelectedDateCallback1: CalendarSelectedDate = object : CalendarSelectedDate {
        // Records the new onward date and moves the return date to the next day when the journey
        // type equals the return_date string or the return date is now earlier. Example: with
        // onward set to the 10th and return on the 9th, the return date becomes the 11th.
        // onWardDatesDisplaying runs first, so WebEngage gets the onward date before the field
        // changes.
        override fun onWardDate(ondwar: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            jrnyType = mjrnyType
            onWardDatesDisplaying(ondwar)
            selectedOnWardDate = ondwar

            // move the return date to the day after the onward date
            if (jrnyType!!.equals(mContext!!.getString(R.string.return_date), ignoreCase = true)
                || selectedReturnDate.before(selectedOnWardDate)) {
                val todayDatePlusOne = Calendar.getInstance()
                todayDatePlusOne.time = selectedOnWardDate
                todayDatePlusOne.add(Calendar.DAY_OF_MONTH, 1)
                returnDatesDisplaying(todayDatePlusOne.time)
                selectedReturnDate = todayDatePlusOne.time;
            }

        }

        // For any journey type other than the onward string, the return date is also stored for
        // WebEngage. The field itself is updated in every case.
        override fun returnDate(selectedReturnDate1: Date, mjourneyType: String) {
            AppUtils.hideProgressDialog()
            jrnyType = mjourneyType
            if (!jrnyType!!.equals(mContext!!.resources.getString(R.string.onward), ignoreCase = true)) {
                returnDatesDisplaying(selectedReturnDate1)
            }
            DebugUtil.debugMessage(
                TAG,
                Constants.getDatetoString("dd", selectedReturnDate1)
            )
            selectedReturnDate = selectedReturnDate1


            val noOfDays = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
            noOfDays.toInt()
        }

        // The dialog has closed, so a later result tap may open a new one.
        override fun calendarDismiss() {
            isCalendarOpen = false
        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
        }

    }

    /**
     * Stores the onward date for WebEngage as yyyy-MM-dd, replaced by the current moment when it
     * lies in the past. Since chosen dates are at midnight, picking today compares as earlier than
     * now, but the stored day is still today.
     */
    private fun onWardDatesDisplaying(
        ondwar: Date
    ) {
        val instance = Calendar.getInstance()
        val currentDate = instance.time
        val todaysDateAsDate = if (ondwar.compareTo(currentDate) < 0) {
            currentDate
        } else {
            ondwar
        }
        mPreferencesManager!!.setOnwardDateWebEngage(
            Constants.getDatetoString(
                "yyyy-MM-dd",
                todaysDateAsDate
            )
        )
    }

    /**
     * Stores the return date for WebEngage as yyyy-MM-dd. A date before the current moment is
     * replaced by now plus one day, so the stored day is tomorrow.
     */
    private fun returnDatesDisplaying(
        cc: Date
    ) {
        val instance1 = Calendar.getInstance()
        val date = instance1.time

        var selectedToDate:Date
        selectedToDate=cc
        if (cc.compareTo(date) < 0) {
            val c = Calendar.getInstance() // starts with today's date and time
            c.time = date // takes current date
            c.add(Calendar.DAY_OF_MONTH, 1) // add days
            val tomorrow = c.time
            selectedToDate = tomorrow
        }
        mPreferencesManager!!.setReturnDateWebEngage(
            Constants.getDatetoString(
                "yyyy-MM-dd",
                selectedToDate
            )
        )


    }

    companion object {

        /**
         * Log tag used by the geocoding errors and date debug messages.
         */
        private val TAG = HotelSearchFragment::class.java.simpleName
    }


}
