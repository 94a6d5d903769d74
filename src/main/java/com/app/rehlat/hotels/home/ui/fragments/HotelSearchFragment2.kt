/*
 * Runs a hotel auto-search screen: typing at least three characters sends an HTTP request, and the
 * JSON reply is parsed off the main thread into four sections (countries, cities, localities,
 * hotels), each shown in its own ListView. Tapping a result, or a stored recent search, saves that
 * item as JSON in PreferencesManager. Then, for users coming from onboarding, the fragment sends
 * analytics events and opens the check-in calendar; otherwise it hands the item to the registered
 * HotelSelectCallBack and pops itself off the back stack. latestSearchRequest makes sure only the
 * newest request's reply reaches the screen, and isCalendarOpen stops a second calendar dialog
 * from opening over the first. onCreateView must run init() and getCurrentDate() before any click
 * listener fires, because the listeners read the bound list views and the lateinit date fields.
 */
package com.app.rehlat.hotels.home.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.AppUtils as HotelAppUtils
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.closeKeyboard
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.hideKeyboard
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
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Search fragment. Its views are bound in onCreateView, so every member that reads mview or the
 * list views relies on onCreateView having run first.
 */
class HotelSearchFragment2 : Fragment() {
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    /**
     * Holds the wrapper callback of the most recent search request, which is replaced on each call
     * to methodForSearchHotelssApiCall.
     */
    var callBackItem: CallBackItem? = null
    var mPreferencesManager: PreferencesManager? = null
    var httpConnectionManager: HttpConnectionManager? = null
    private var mview: View? = null
    /**
     * True while a HotelsCalendarDialog opened from a result tap is showing; calendarDismiss sets
     * it back to false so the next tap can open a dialog again.
     */
    var isCalendarOpen = false
    var mGoogleApiClient: GoogleApiClient? =
        null

    var searchHotelsAdapter: SearchAdapter? = null
    var searchCitiesAdapter: SearchAdapter? = null
    var searchCountriesAdapter: SearchAdapter? = null
    var searchRecentAdapter: SearchAdapter? = null
    var searchLocalitiesAdapter: SearchAdapter? = null
    private var mLocationPermissionCallback: CallBackUtils.LocationPermissionCallback? = null
    /**
     * Set by getCurrentDate as today's date in dd/MM/yyyy form; it is lateinit, so it must not be
     * read before onCreateView.
     */
    private lateinit var todaysDate: String
    /**
     * Check-in and check-out dates passed to the calendar dialog; getCurrentDate seeds them as
     * today at midnight and the next day, and the calendar callback overwrites them.
     */
    private lateinit var selectedOnWardDate: Date
    private lateinit var selectedReturnDate: Date
    /**
     * The day after today with the time of day stripped, computed in getCurrentDate.
     */
    private lateinit var currentDatewithPlusOne: Date
    /**
     * The last journey type reported by the calendar callback; it decides whether the return date
     * is recomputed or redrawn.
     */
    private var jrnyType: String? = "RETURN"
    var searchModel: SearchModel? = null
    var searchErrorMsg: TextView? = null
    /**
     * Set to true when a request is sent for three or more characters, and back to false once the
     * text drops below three.
     */
    var isResultsSearched: Boolean = false
    /**
     * Counter that is bumped on every request; a reply is handled only if its request number still
     * equals this value.
     */
    private var latestSearchRequest = 0

    var searchHotelEditText: EditText? = null
    var hotelsListView: ListView? = null
    var citiesListView: ListView? = null
    var localitiesListView: ListView? = null
    var countriesListView: ListView? = null
    var hotelsLlyt: LinearLayout? = null
    var citiesLlyt: LinearLayout? = null
    var localitiesLlyt: LinearLayout? = null
    var countriesLlyt: LinearLayout? = null
    /**
     * Receiver of the chosen item in the non-onboarding path; while it is null, a tap there only
     * saves the item to preferences.
     */
    private var hotelSelectCallBack: HotelSelectCallBack? = null
    /**
     * Registers the callback that receives the selected SearchModel; it must be called before the
     * user taps a result for the non-onboarding path to hand anything back.
     */
    fun getHomeScreenData(mhotelSelectCallBack: HotelSelectCallBack) {
        hotelSelectCallBack = mhotelSelectCallBack
    }

    /**
     * Captures the context and activity and builds the connection and preferences helpers once;
     * later code dereferences them with !!, so they must exist before onCreateView runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context
        // activity!! throws if the fragment is not attached yet; onCreate runs after attachment,
        // so the activity is normally present here.
        mActivity = activity!!
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(mContext!!)
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Singular is initialized here so that the onboarding analytics events sent from the
        // result taps have an initialized SDK.
        mContext?.let { SingularEventTracer.initializeSingularSDK(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The order matters: init() binds the section views that the click listeners below check
        // for null, checkForPreviousSearches() fills the recent list, and getCurrentDate() sets
        // the lateinit dates that the calendar dialog needs.
        mview = inflater.inflate(R.layout.hotel_search_fragment2, container, false)
        init()
        checkForPreviousSearches()
        getCurrentDate()
        val backArrow = mview!!.findViewById<ImageView>(R.id.onboarding_search_menuclick)
        searchHotelEditText = mview!!.findViewById<View>(R.id.searchHotelEditText) as EditText
        // Text is aligned to the start edge, so it follows the layout direction in both
        // left-to-right and right-to-left languages.
        searchHotelEditText!!.gravity = Gravity.START

        // The recent-searches list is looked up directly rather than through init(), so its
        // listener is attached only when the layout contains it.
        val hotel_search_recently_searched_listview =
            mview?.findViewById<ListView>(R.id.searchRecentListView)
        if (hotel_search_recently_searched_listview != null) {
            hotel_search_recently_searched_listview.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapterList: ArrayList<SearchModel>? = searchRecentAdapter?.currentList
                    // A click is ignored when the adapter is missing or its list is empty, so a
                    // stale tap cannot index into an empty list.
                    if (adapterList != null && adapterList.size > 0) {
                        closeKeyboard(context as Activity)
                        // The tapped item is stored as Gson JSON in hotelSearchModel before either
                        // branch runs, so both the onboarding and the callback paths leave it
                        // saved.
                        val jsonString = Gson().toJson(adapterList[position])

                        mPreferencesManager!!.hotelSearchModel = jsonString
                        // Onboarding users stay on this flow and pick dates next; other users
                        // return the item to the previous screen.
                        if (mPreferencesManager!!.userComingFromOnboarding) {
                            Singular.event(
                                "O_Hotel Search Input", "O_Hotel Search Input",
                                adapterList[position].name
                            )
                            Singular.event(
                                "O_Hotel Search Type", "O_Hotel Search Type",
                                adapterList[position].source
                            )

                            // The "" + prefix turns a nullable name or source into a String for
                            // the map; a null value ends up as the text "null".
                            val webengage = WebEngage.get()
                            val analyticsOSearchInput = webengage.analytics()
                            val attributeMap = HashMap<String, String>()
                            attributeMap["O_Hotel Search Input"] =
                                "" + adapterList[position].name

                            analyticsOSearchInput.track("O_Hotel Search Input", attributeMap)

                            val searchtype = HashMap<String, String>()
                            searchtype["O_Hotel Search Type"] =
                                "" + adapterList[position].source
                            analyticsOSearchInput.track("O_Hotel Search Type", searchtype)
                            // This guard stops repeated taps from stacking calendar dialogs until
                            // calendarDismiss clears the flag.
                            if (!isCalendarOpen) {
                                isCalendarOpen = true

                                // The dialog starts in RETURN mode with the current check-in and
                                // check-out dates; getCalendarSelectedDateCallback1 receives the
                                // dates the user picks.
                                val mHotelsCalendarDialog = HotelsCalendarDialog(
                                    mContext!!,
                                    mActivity!!,
                                    getCalendarSelectedDateCallback1,
                                    "RETURN",
                                    selectedOnWardDate,
                                    selectedReturnDate,
                                    "cheackInClicked",
                                    false,
                                    isCalendarOpen
                                )

                                mHotelsCalendarDialog.setFragmentManager(fragmentManager!!)
                            }
                        } else {
                            // Hands the item to the caller, then removes this fragment and hides
                            // the keyboard, in that order, so the caller already has the selection
                            // when the previous screen returns.
                            if (hotelSelectCallBack != null) {
                                hotelSelectCallBack!!.getSelectedHotel(adapterList[position])
                                fragmentManager!!.popBackStack()
                                hideKeyboard(mActivity)
                            }
                        }
                    }
                }
        }

        // The city results use the same tap flow as the recent list (store, then onboarding
        // analytics and calendar, or callback and pop), but read from searchCitiesAdapter.
        if (citiesListView != null) {
            citiesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapterList: ArrayList<SearchModel>? = searchCitiesAdapter?.currentList
                    if (adapterList != null && adapterList.size > 0) {

                        closeKeyboard(context as Activity)
                        val jsonString = Gson().toJson(adapterList[position])
                        mPreferencesManager!!.hotelSearchModel = jsonString

                        if (mPreferencesManager!!.userComingFromOnboarding) {
                            Singular.event(
                                "O_Hotel Search Input", "O_Hotel Search Input",
                                adapterList[position].name
                            )
                            Singular.event(
                                "O_Hotel Search Type", "O_Hotel Search Type",
                                adapterList[position].source
                            )

                            val webengage = WebEngage.get()
                            val analyticsOSearchInput = webengage.analytics()
                            val attributeMap = HashMap<String, String>()
                            attributeMap["O_Hotel Search Input"] =
                                "" + adapterList[position].name

                            analyticsOSearchInput.track("O_Hotel Search Input", attributeMap)

                            val searchtype = HashMap<String, String>()
                            searchtype["O_Hotel Search Type"] =
                                "" + adapterList[position].source
                            analyticsOSearchInput.track("O_Hotel Search Type", searchtype)
                            if (!isCalendarOpen) {
                                isCalendarOpen = true

                                val mHotelsCalendarDialog = HotelsCalendarDialog(
                                    mContext!!,
                                    mActivity!!,
                                    getCalendarSelectedDateCallback1,
                                    "RETURN",
                                    selectedOnWardDate,
                                    selectedReturnDate,
                                    "cheackInClicked",
                                    false,
                                    isCalendarOpen
                                )

                                mHotelsCalendarDialog.setFragmentManager(fragmentManager!!)
                            }
                        } else {
                            if (hotelSelectCallBack != null) {
                                hotelSelectCallBack!!.getSelectedHotel(adapterList[position])
                                fragmentManager!!.popBackStack()
                                hideKeyboard(mActivity)
                            }
                        }
                    }
                }
        }

        // The hotel results follow the same flow but read from searchHotelsAdapter.
        if (hotelsListView != null) {
            hotelsListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapterList: ArrayList<SearchModel>? = searchHotelsAdapter?.currentList
                    if (adapterList != null && adapterList.size > 0) {
                        closeKeyboard(context as Activity)
                        val jsonString = Gson().toJson(adapterList[position])
                        mPreferencesManager!!.hotelSearchModel = jsonString

                        if (mPreferencesManager!!.userComingFromOnboarding) {
                            // Only the hotel branch initializes the Singular SDK again right
                            // before sending its events.
                            if(mContext!=null) SingularEventTracer.initializeSingularSDK(mContext!!)
                            Singular.event(
                                "O_Hotel Search Input", "O_Hotel Search Input",
                                adapterList[position].name
                            )
                            Singular.event(
                                "O_Hotel Search Type", "O_Hotel Search Type",
                                adapterList[position].source
                            )

                            val webengage = WebEngage.get()
                            val analyticsOSearchInput = webengage.analytics()
                            val attributeMap = HashMap<String, String>()
                            attributeMap["O_Hotel Search Input"] =
                                "" + adapterList[position].name
                            analyticsOSearchInput.track("O_Hotel Search Input", attributeMap)

                            val searchtype = HashMap<String, String>()
                            searchtype["O_Hotel Search Type"] =
                                "" + adapterList[position].source
                            analyticsOSearchInput.track("O_Hotel Search Type", searchtype)
                            if (!isCalendarOpen) {
                                isCalendarOpen = true

                                val mHotelsCalendarDialog = HotelsCalendarDialog(
                                    mContext!!,
                                    mActivity!!,
                                    getCalendarSelectedDateCallback1,
                                    "RETURN",
                                    selectedOnWardDate,
                                    selectedReturnDate,
                                    "cheackInClicked",
                                    false,
                                    isCalendarOpen
                                )

                                mHotelsCalendarDialog.setFragmentManager(fragmentManager!!)
                            }
                        } else {
                            if (hotelSelectCallBack != null) {
                                hotelSelectCallBack!!.getSelectedHotel(adapterList[position])
                                fragmentManager!!.popBackStack()
                                hideKeyboard(mActivity)
                            }
                        }
                    }
                }
        }


        // The locality results follow the same flow but read from searchLocalitiesAdapter.
        if (localitiesListView != null) {
            localitiesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapterList: ArrayList<SearchModel>? = searchLocalitiesAdapter?.currentList
                    if (adapterList != null && adapterList.size > 0) {
                        closeKeyboard(context as Activity)
                        val jsonString = Gson().toJson(adapterList[position])
                        mPreferencesManager!!.hotelSearchModel = jsonString

                        if (mPreferencesManager!!.userComingFromOnboarding) {
                            Singular.event(
                                "O_Hotel Search Input", "O_Hotel Search Input",
                                adapterList[position].name
                            )
                            Singular.event(
                                "O_Hotel Search Type", "O_Hotel Search Type",
                                adapterList[position].source
                            )

                            val webengage = WebEngage.get()
                            val analyticsOSearchInput = webengage.analytics()
                            val attributeMap = HashMap<String, String>()
                            attributeMap["O_Hotel Search Input"] =
                                "" + adapterList[position].name

                            analyticsOSearchInput.track("O_Hotel Search Input", attributeMap)

                            val searchtype = HashMap<String, String>()
                            searchtype["O_Hotel Search Type"] =
                                "" + adapterList[position].source
                            analyticsOSearchInput.track("O_Hotel Search Type", searchtype)
                            if (!isCalendarOpen) {
                                isCalendarOpen = true

                                val mHotelsCalendarDialog = HotelsCalendarDialog(
                                    mContext!!,
                                    mActivity!!,
                                    getCalendarSelectedDateCallback1,
                                    "RETURN",
                                    selectedOnWardDate,
                                    selectedReturnDate,
                                    "cheackInClicked",
                                    false,
                                    isCalendarOpen
                                )

                                mHotelsCalendarDialog.setFragmentManager(fragmentManager!!)
                            }
                        } else {
                            if (hotelSelectCallBack != null) {
                                hotelSelectCallBack!!.getSelectedHotel(adapterList[position])
                                fragmentManager!!.popBackStack()
                                hideKeyboard(mActivity)
                            }
                        }
                    }
                }
        }

        // The country results follow the same flow but read from searchCountriesAdapter.
        if (countriesListView != null) {
            countriesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapterList: ArrayList<SearchModel>? = searchCountriesAdapter?.currentList
                    if (adapterList != null && adapterList.size > 0) {
                        closeKeyboard(context as Activity)
                        val jsonString = Gson().toJson(adapterList[position])
                        mPreferencesManager!!.hotelSearchModel = jsonString

                        if (mPreferencesManager!!.userComingFromOnboarding) {
                            Singular.event(
                                "O_Hotel Search Input", "O_Hotel Search Input",
                                adapterList[position].name
                            )
                            Singular.event(
                                "O_Hotel Search Type", "O_Hotel Search Type",
                                adapterList[position].source
                            )

                            val webengage = WebEngage.get()
                            val analyticsOSearchInput = webengage.analytics()
                            val attributeMap = HashMap<String, String>()
                            attributeMap["O_Hotel Search Input"] =
                                "" + adapterList[position].name

                            analyticsOSearchInput.track("O_Hotel Search Input", attributeMap)

                            val searchtype = HashMap<String, String>()
                            searchtype["O_Hotel Search Type"] =
                                "" + adapterList[position].source
                            analyticsOSearchInput.track("O_Hotel Search Type", searchtype)
                            if (!isCalendarOpen) {
                                isCalendarOpen = true

                                val mHotelsCalendarDialog = HotelsCalendarDialog(
                                    mContext!!,
                                    mActivity!!,
                                    getCalendarSelectedDateCallback1,
                                    "RETURN",
                                    selectedOnWardDate,
                                    selectedReturnDate,
                                    "cheackInClicked",
                                    false,
                                    isCalendarOpen
                                )

                                mHotelsCalendarDialog.setFragmentManager(fragmentManager!!)
                            }
                        } else {
                            if (hotelSelectCallBack != null) {
                                hotelSelectCallBack!!.getSelectedHotel(adapterList[position])
                                fragmentManager!!.popBackStack()
                                hideKeyboard(mActivity)
                            }
                        }
                    }
                }
        }



        searchErrorMsg = mview!!.findViewById<View>(R.id.no_results_tv) as TextView


        // All the work happens in afterTextChanged; the other two TextWatcher methods are left
        // empty.
        searchHotelEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {


                // This check uses the untrimmed length, while the next one trims; for example, "
                // ab" (length 4) skips this reset, and because it trims to "ab" (length 2) it
                // sends no request either.
                if (s.length < 3) {
                    isResultsSearched = false
                    if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.GONE
                }



                // Three or more non-blank characters start a search; a new request is sent on each
                // edit, and older replies are dropped through the request number in
                // methodForSearchHotelssApiCall.
                if (s.toString().trim().length >= 3) {
                    // The progress bar is shown before the request, and the reply handlers hide it
                    // again; when offline, a network dialog is shown and no request is sent.
                    if (HotelAppUtils.isOnline(mContext!!)) {
                        val appUtils = HotelAppUtils()
                        appUtils.displayListProgressBarDailog(activity, mview!!.findViewById<View>(R.id.progressBar) as ProgressBar)
                        isResultsSearched = true
                        methodForSearchHotelssApiCall(s.toString().trim())
                    } else {
                        HotelAppUtils.displayDialog(
                            mContext!!,
                            mContext!!.getString(R.string.network_msg)
                        )
                    }
                } else if (s.length <= 1) {

                    // At zero or one character, every result section, the progress bar and the
                    // error text are hidden; at exactly two characters, the previous results stay
                    // on screen.
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                    citiesLlyt!!.visibility = View.GONE
                    hotelsLlyt!!.visibility = View.GONE
                    localitiesLlyt!!.visibility = View.GONE
                    countriesLlyt!!.visibility = View.GONE
                    if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing.
            }
        })


        // Back handling depends on the back stack: with entries, onboarding users get the locale
        // reapplied and a cross-fade to HomeActivity, and other users just pop; with no entries,
        // the cross-fade runs after a 700 ms delay.
        backArrow.setOnClickListener { view1: View? ->
            hideKeyboard(activity)
            if (activity!!.supportFragmentManager.backStackEntryCount > 0) {
                if (mPreferencesManager!!.userComingFromOnboarding) {
                    LocaleHelper.setLocale(
                        mContext,
                        LocaleHelper.getLanguage(mContext)
                    )
                    hideKeyboard(activity)
                    val `object` = Bundle()
                    `object`.putString("selected", "hotel")
                    CrossFadeUtils.crossFadeAnimation(
                        activity!!,
                        HomeActivity::class.java,
                        null,
                        true,
                        true
                    )
                } else fragmentManager!!.popBackStack()
            } else {
                LocaleHelper.setLocale(
                    mContext,
                    LocaleHelper.getLanguage(mContext)
                )
                hideKeyboard(activity)
                // The activity is captured before posting, so the delayed lambda does not read the
                // fragment's activity, which can be null once the fragment is detached.
                val hostActivity = activity!!
                Handler().postDelayed({
                    CrossFadeUtils.crossFadeAnimation(
                        hostActivity,
                        HomeActivity::class.java,
                        null,
                        true,
                        true
                    )
                }, 700)
            }
            // onBackPressed on the host runs after either branch above, so the host's own back
            // handling also runs on every tap of the arrow.
            if ((activity as ComponentActivity?) != null) {
                (activity as ComponentActivity?)!!.onBackPressed()
            }
        }

        // The offline notice is set only once, when the view is created; it is not updated if
        // connectivity changes later.
        val isOnline = HotelAppUtils.isOnline(mContext!!)
        if (!isOnline) {
            mview!!.findViewById<TextView>(R.id.offlinetextview).visibility =
                View.VISIBLE
        }

        // Onboarding users see the screen without the keyboard popping up; all other users get
        // focus and the soft keyboard right away.
        if (!mPreferencesManager!!.userComingFromOnboarding) showSoftKeyBoard()

        return mview
    }


    /**
     * Turns the auto-search JSON into a PythonAutoSearchResp in the background, then fills the
     * four sections on the main thread; it is an inner class, so it reaches the fragment's views
     * and adapters.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PythonParseHotelsSearchListAsync : AsyncTask<JSONObject, Void, PythonAutoSearchResp>() {
        /**
         * Each section is parsed only when its key is present and non-null. A JSONException stops
         * parsing at that point, the catch block logs it, and any section not yet assigned keeps
         * the initial value of PythonAutoSearchResp.
         */
        override fun doInBackground(vararg params: JSONObject): PythonAutoSearchResp {
            val pythonAutoSearchResp = PythonAutoSearchResp()
            var searchModel: SearchModel
            AppUtils.hideProgressBarDialog()
            try {
                val jsonObject = params[0]
                // identifier is read once for the response here, and again for every item through
                // getString; when the key is missing, the first item's getString throws, which
                // ends parsing.
                if (!jsonObject.isNull("identifier")) {
                    pythonAutoSearchResp.identifier = jsonObject.getString("identifier")
                }
                // Each country gets source "Countries", code from Id, the display name in both
                // name and nameEn, and HotelCount when present.
                if (!jsonObject.isNull("Countries")) {
                    val countries = jsonObject.getJSONArray("Countries")
                    val countriesList = ArrayList<SearchModel>()
                    countriesList.clear()
                    for (i in 0 until countries.length()) {
                        val countriesJson = countries.getJSONObject(i)
                        searchModel = SearchModel()
                        searchModel.setidentifier(jsonObject.getString("identifier"))
                        searchModel.source = "Countries"
                        if (!countriesJson.isNull("Id")) {
                            searchModel.code = countriesJson.getString("Id")
                        }
                        if (!countriesJson.isNull("Name")) {
                            searchModel.name = countriesJson.getString("Name")
                            searchModel.nameEn = countriesJson.getString("Name")
                        }
                        // UrlParams of a country is copied into countryName, country, cityName and
                        // sourceName, so later code can read any of those fields.
                        if (!countriesJson.isNull("UrlParams")) {
                            searchModel.countryName = countriesJson.getString("UrlParams")
                            searchModel.country = countriesJson.getString("UrlParams")
                            searchModel.cityName = countriesJson.getString("UrlParams")
                            searchModel.sourceName = countriesJson.getString("UrlParams")
                        }
                        if (!countriesJson.isNull("HotelCount")) {
                            searchModel.hotelCount = countriesJson.getInt("HotelCount")
                        }
                        countriesList.add(searchModel)
                    }
                    pythonAutoSearchResp.countriesSearch = countriesList
                }
                var citiesList: ArrayList<SearchModel>
                if (!jsonObject.isNull("Cities")) {
                    val cities = jsonObject.getJSONArray("Cities")
                    citiesList = ArrayList()
                    citiesList.clear()
                    for (i in 0 until cities.length()) {
                        val citiesJson = cities.getJSONObject(i)
                        searchModel = SearchModel()
                        searchModel.setidentifier(jsonObject.getString("identifier"))
                        searchModel.source = "Cities"
                        if (!citiesJson.isNull("Id")) {
                            searchModel.code = citiesJson.getString("Id")
                        }
                        // The text after the last comma of a city name becomes the country,
                        // without trimming: for "Paris, France", country is " France" with its
                        // leading space. A name with no comma is used as the country as it is.
                        if (!citiesJson.isNull("Name")) {
                            searchModel.name = citiesJson.getString("Name")
                            searchModel.nameEn = citiesJson.getString("Name")
                            if (searchModel.name!!.contains(",")) {
                                val tempArray = searchModel.name!!.split(",")
                                searchModel.countryName = tempArray[tempArray.size - 1]
                                searchModel.country = tempArray[tempArray.size - 1]
                            } else {
                                searchModel.countryName = searchModel.name!!
                                searchModel.country = searchModel.name!!

                            }
                        }
                        // For cities, cityName and sourceName come from UrlParams rather than from
                        // the name.
                        if (!citiesJson.isNull("UrlParams")) {
                            searchModel.cityName = citiesJson.getString("UrlParams")
                            searchModel.sourceName = citiesJson.getString("UrlParams")

                        }
                        if (!citiesJson.isNull("HotelCount")) {
                            searchModel.hotelCount = citiesJson.getInt("HotelCount")
                        }
                        citiesList.add(searchModel)
                    }
                    pythonAutoSearchResp.citiesSearch = citiesList
                }
                // A fresh list is created for each section, so reusing the citiesList variable
                // does not mix cities into the localities or hotels.
                if (!jsonObject.isNull("Localities")) {
                    val localities = jsonObject.getJSONArray("Localities")
                    citiesList = ArrayList()
                    citiesList.clear()
                    for (i in 0 until localities.length()) {
                        val localitiesJson = localities.getJSONObject(i)
                        searchModel = SearchModel()
                        searchModel.setidentifier(jsonObject.getString("identifier"))
                        searchModel.source = "Localities"
                        if (!localitiesJson.isNull("Id")) {
                            searchModel.code = localitiesJson.getString("Id")
                        }
                        if (!localitiesJson.isNull("Name")) {
                            searchModel.name = localitiesJson.getString("Name")
                            searchModel.nameEn = localitiesJson.getString("Name")
                            // For localities, the last comma piece is the country and the piece
                            // before it is the city: "Marina, Dubai, UAE" gives country " UAE" and
                            // city " Dubai". A name with no comma fills all four fields with the
                            // whole name.
                            if (searchModel.name!!.contains(",")) {
                                val tempArray = searchModel.name!!.split(",")
                                searchModel.countryName = tempArray[tempArray.size - 1]
                                searchModel.country = tempArray[tempArray.size - 1]
                                if (tempArray.size - 2 >= 0) {
                                    searchModel.cityName = tempArray[tempArray.size - 2]
                                    searchModel.sourceName = tempArray[tempArray.size - 2]
                                } else {
                                    searchModel.cityName = tempArray[tempArray.size - 1]
                                    searchModel.sourceName = tempArray[tempArray.size - 1]
                                }
                            } else {
                                searchModel.countryName = searchModel.name!!
                                searchModel.country = searchModel.name!!
                                searchModel.cityName = searchModel.name!!
                                searchModel.sourceName = searchModel.name!!
                            }
                        }
                        if (!localitiesJson.isNull("HotelCount")) {
                            searchModel.hotelCount = localitiesJson.getInt("HotelCount")
                        }
                        citiesList.add(searchModel)
                    }
                    pythonAutoSearchResp.localitiesSearch = citiesList
                }
                // Hotels are parsed with the same comma rules as localities, and each one is
                // tagged with source "Hotels".
                if (!jsonObject.isNull("Hotels")) {
                    val hotels = jsonObject.getJSONArray("Hotels")
                    citiesList = ArrayList()
                    citiesList.clear()
                    for (i in 0 until hotels.length()) {
                        val hotelsJson = hotels.getJSONObject(i)
                        searchModel = SearchModel()
                        searchModel.setidentifier(jsonObject.getString("identifier"))
                        searchModel.source = "Hotels"
                        if (!hotelsJson.isNull("Id")) {
                            searchModel.code = hotelsJson.getString("Id")
                        }
                        if (!hotelsJson.isNull("Name")) {
                            searchModel.name = hotelsJson.getString("Name")
                            searchModel.nameEn = hotelsJson.getString("Name")
                            if (searchModel.name!!.contains(",")) {
                                val tempArray = searchModel.name!!.split(",")
                                searchModel.countryName = tempArray[tempArray.size - 1]
                                searchModel.country = tempArray[tempArray.size - 1]
                                if (tempArray.size - 2 >= 0) {
                                    searchModel.cityName = tempArray[tempArray.size - 2]
                                    searchModel.sourceName = tempArray[tempArray.size - 2]
                                } else {
                                    searchModel.cityName = tempArray[tempArray.size - 1]
                                    searchModel.sourceName = tempArray[tempArray.size - 1]
                                }
                            } else {
                                searchModel.countryName = searchModel.name!!
                                searchModel.country = searchModel.name!!
                                searchModel.cityName = searchModel.name!!
                                searchModel.sourceName = searchModel.name!!
                            }
                        }
                        if (!hotelsJson.isNull("HotelCount")) {
                            searchModel.hotelCount = hotelsJson.getInt("HotelCount")
                        }
                        citiesList.add(searchModel)
                    }
                    pythonAutoSearchResp.hotelsSearch = citiesList
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return pythonAutoSearchResp
        }

        /**
         * Runs on the main thread; each non-empty section gets a new SearchAdapter and is made
         * visible, and each empty one is hidden.
         */
        override fun onPostExecute(pythonAutoSearchResp: PythonAutoSearchResp) {
            var citiesLists: ArrayList<SearchModel>
            super.onPostExecute(pythonAutoSearchResp)
            // The result is dropped if the view was destroyed or the box was cleared while parsing
            // ran, so an old reply cannot repopulate an emptied screen.
            if (view == null || searchHotelEditText?.text.isNullOrEmpty()) return
            // When all four sections are empty, the progress bar and the section layouts are
            // hidden and the "no results" text is shown.
            if (pythonAutoSearchResp.citiesSearch.isEmpty() && pythonAutoSearchResp.countriesSearch.isEmpty() && pythonAutoSearchResp.localitiesSearch.isEmpty() && pythonAutoSearchResp.hotelsSearch.isEmpty()) {
                if (view!!.findViewById<View>(R.id.progressBar) != null) view!!.findViewById<View>(
                    R.id.progressBar
                ).visibility = View.GONE
                citiesLlyt?.visibility = View.GONE
                hotelsLlyt?.visibility = View.GONE
                localitiesLlyt?.visibility = View.GONE
                countriesLlyt?.visibility = View.GONE
                searchErrorMsg?.visibility = View.VISIBLE
                searchErrorMsg?.text = mContext!!.getString(R.string.noresults_found_try_another_search)
            } else {
                if (view!!.findViewById<View>(R.id.progressBar) != null) view!!.findViewById<View>(
                    R.id.progressBar
                ).visibility = View.GONE

                // citiesLists is just a holder that points at each section's list in turn before
                // its size is checked.
                citiesLists = pythonAutoSearchResp.citiesSearch
                if (citiesLists.size > 0) {
                    citiesLlyt?.visibility = View.VISIBLE
                    searchErrorMsg?.visibility = View.GONE
                    searchCitiesAdapter = SearchAdapter(mContext!!, pythonAutoSearchResp.citiesSearch)
                    citiesListView?.adapter = searchCitiesAdapter
                    // The list view is passed to PaymentInfoUtils only after its adapter has been
                    // set, so the sizing call sees the new rows; the same order is kept for the
                    // other three sections.
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(citiesListView)
                } else {
                    citiesLlyt?.visibility = View.GONE
                }

                citiesLists = pythonAutoSearchResp.hotelsSearch
                if (citiesLists.size > 0) {
                    hotelsLlyt?.visibility = View.VISIBLE
                    // Any non-empty section hides the error text, so one section with results is
                    // enough to clear an earlier "no results" message.
                    searchErrorMsg?.visibility = View.GONE
                    searchHotelsAdapter = SearchAdapter(mContext!!, pythonAutoSearchResp.hotelsSearch)
                    hotelsListView?.adapter = searchHotelsAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(hotelsListView)
                } else {
                    hotelsLlyt?.visibility = View.GONE
                }
                citiesLists = pythonAutoSearchResp.localitiesSearch
                if (citiesLists.size > 0) {
                    localitiesLlyt?.visibility = View.VISIBLE
                    searchErrorMsg?.visibility = View.GONE
                    searchLocalitiesAdapter =
                        SearchAdapter(mContext!!, pythonAutoSearchResp.localitiesSearch)
                    localitiesListView?.adapter = searchLocalitiesAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(localitiesListView)
                } else {
                    localitiesLlyt?.visibility = View.GONE
                }
                citiesLists = pythonAutoSearchResp.countriesSearch
                if (citiesLists.size > 0) {
                    countriesLlyt?.visibility = View.VISIBLE
                    searchErrorMsg?.visibility = View.GONE
                    searchCountriesAdapter = SearchAdapter(mContext!!, pythonAutoSearchResp.countriesSearch)
                    countriesListView?.adapter = searchCountriesAdapter
                    PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(countriesListView)
                } else {
                    countriesLlyt?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Receives the calendar dialog's picks and keeps selectedOnWardDate and selectedReturnDate
     * consistent, recording the chosen dates in preferences through the two display helpers.
     */
    private val getCalendarSelectedDateCallback1: CallBackUtils.CalendarSelectedDate = object : CallBackUtils.CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            jrnyType = mjrnyType
            onWardDatesDisplaying(onward)
            selectedOnWardDate = onward
            // The return date is pushed to one day after check-in when the journey type matches
            // the return_date string (ignoring case), or when the stored return date falls before
            // the new check-in; for example, check-in on the 10th with return on the 8th gives a
            // return on the 11th.
            if (jrnyType!!.equals(mContext!!.getString(R.string.return_date), true)
                || selectedReturnDate.before(selectedOnWardDate)) {
                val calendarReturn = Calendar.getInstance()
                calendarReturn.time = selectedOnWardDate
                calendarReturn.add(Calendar.DATE, 1)
                returnDatesDisplaying(calendarReturn.time)
                selectedReturnDate = calendarReturn.time
            }
        }

        override fun returnDate(returnDate: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            jrnyType = mjrnyType
            // The return date is recorded only when the journey type is not the onward string;
            // selectedReturnDate is updated in both cases.
            if (!jrnyType!!.equals(mContext!!.resources.getString(R.string.onward), true)) {
                returnDatesDisplaying(returnDate)
            }
            DebugUtil.debugMessage(
                TAG,
                Constants.getDatetoString("dd", returnDate)
            )
            selectedReturnDate = returnDate
            val mDiffBetDates =
                AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
            val mNights = mDiffBetDates.toInt()
        }

        // Room updates from the calendar dialog are ignored on this screen.
        override fun updateRoom(updatedRoomsList: java.util.ArrayList<Room>) {}
        override fun calendarDismiss() {
            isCalendarOpen = false
        }
    }

    /**
     * Handles a reply only after the request-number wrapper in methodForSearchHotelssApiCall has
     * let it through, so it works on the newest search only.
     */
    private var pythonHttpHotelSearchRequestCallBack: CallBackUtils.HttpHotelSearchPythonCallback = object : CallBackUtils.HttpHotelSearchPythonCallback {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            // The identifier is saved to preferences even if the view is gone, so the value stays
            // current after the screen closes.
            if (jsonObject.has("identifier") && mPreferencesManager != null) {
                mPreferencesManager!!.hotelIdentifier = jsonObject.getString("identifier")
            }
            if (view == null) return
            // Parsing starts before the progress bar is hidden; if the box is empty by now, the
            // sections are hidden here, and onPostExecute will return early for the same reason.
            PythonParseHotelsSearchListAsync().execute(jsonObject)
            if (searchHotelEditText!!.text.toString().length == 0) {
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                citiesLlyt!!.visibility = View.GONE
                hotelsLlyt!!.visibility = View.GONE
                localitiesLlyt!!.visibility = View.GONE
                countriesLlyt!!.visibility = View.GONE
                if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.GONE
            } else view!!.findViewById<ProgressBar>(R.id.progressBar)
                .setVisibility(View.GONE)
        }

        // An error reply shows "no results" only while the box still holds three or more
        // characters; with shorter text, it hides the message and the progress bar.
        override fun setErrorJson(jsonObject: JSONObject) {
            if (jsonObject.has("identifier") && mPreferencesManager != null) {
                mPreferencesManager!!.setHotelIdentifier(jsonObject.getString("identifier"))
            }
            if (view == null) return
            if (searchHotelEditText!!.text.toString().length >= 3) {
                if (view!!.findViewById<View>(R.id.progressBar) != null) view!!.findViewById<View>(
                    R.id.progressBar
                ).visibility = View.GONE
                if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.VISIBLE
                searchErrorMsg?.text = mContext!!.getString(R.string.noresults_found_try_another_search)
            } else {
                if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.GONE
                if (view!!.findViewById<View>(R.id.progressBar) != null) view!!.findViewById<View>(
                    R.id.progressBar
                ).visibility = View.GONE
            }
            // A tech-error event is sent to WebEngage for each error reply that arrives while the
            // view exists, named by the auto-search URL string resource.
            HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(mContext!!.getString(R.string.python_api_hotel_auto_search), "Network error")
        }
    }

    /**
     * Binds the four result list views and their section layouts from mview; the as ListView casts
     * throw if the layout lacks any of these ids.
     */
    private fun init() {
        citiesListView = mview!!.findViewById<View>(R.id.searchCitiesListView) as ListView
        countriesListView = mview!!.findViewById<View>(R.id.searchCountriesListView) as ListView
        localitiesListView = mview!!.findViewById<View>(R.id.searchLocalitiesListView) as ListView
        hotelsListView = mview!!.findViewById<View>(R.id.searchHotelsListView) as ListView

        citiesLlyt = mview!!.findViewById(R.id.citieslist_llyt)
        hotelsLlyt = mview!!.findViewById(R.id.hotelslist_llyt)
        localitiesLlyt = mview!!.findViewById(R.id.localitieslist_llyt)
        countriesLlyt = mview!!.findViewById(R.id.countrieslist_llyt)
    }

    /**
     * The elvis operator binds tighter than >, so missing preferences or stored text count as
     * length 0 and the recent section is hidden; otherwise the stored JSON array is parsed into
     * SearchModel items and shown.
     */
    private fun checkForPreviousSearches() {
        if (mPreferencesManager?.hotelPreviousSearchModels?.length ?: 0 > 0) {
            val mRecentSearch: ArrayList<SearchModel> = Gson().fromJson(
                mPreferencesManager?.hotelPreviousSearchModels,
                object : TypeToken<ArrayList<SearchModel>>() {}.type
            )
            searchRecentAdapter = SearchAdapter(mContext!!, mRecentSearch)
            val recent_listView =
                mview?.findViewById<View>(R.id.searchRecentListView) as ListView?
            recent_listView?.adapter = searchRecentAdapter
            // The list view is passed to PaymentInfoUtils only after its adapter is set, so the
            // sizing call sees the recent items.
            PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(recent_listView)
            val recent_llyt = mview?.findViewById(R.id.recent_llyt) as LinearLayout?
            recent_llyt?.visibility = View.VISIBLE
            mview?.findViewById<ListView>(R.id.searchRecentListView)?.visibility = View.VISIBLE
        } else {
            val recent_llyt = mview?.findViewById(R.id.recent_llyt) as LinearLayout?
            recent_llyt?.visibility = View.GONE
            mview?.findViewById<ListView>(R.id.searchRecentListView)?.visibility = View.GONE
        }
    }

    /**
     * Builds the auto-search URL and sends it, and does nothing when the fragment has no context.
     * The config path uses the configured domain plus the autosearch endpoint and a "text=" key;
     * the fallback uses a string resource, with a separate one for domain "SA". Any JSONException
     * in the config path falls back to the string resource.
     */
    fun methodForSearchHotelssApiCall(search: String) {
        if (mContext != null) {
            val mPreferencesManager = PreferencesManager.instance(
                mContext
            )
            var pythonHotelAutoSearch: String

            val application: Application = mContext?.applicationContext as Application
            var mHotelAutoSearchEndPoint = application.hotelsApiEndpointsJson
            if (mHotelAutoSearchEndPoint != null) {
                try {
                    // The config path is taken only when andriod_Enable is present and true; a
                    // missing key or false uses the string-resource URL.
                    if (!mHotelAutoSearchEndPoint.isNull("andriod_Enable") && mHotelAutoSearchEndPoint.getBoolean(
                            "andriod_Enable"
                        )
                    ) {
                        pythonHotelAutoSearch = AppUtil.getHotelsApiDomainForAutoSearchFromConfig(mContext!!) +
                            mHotelAutoSearchEndPoint.getJSONObject("endPoints").getString("autosearch")
                        // The query, language and domain are lowercased; for example, text
                        // "Dubai", language "EN" and domain "KW" add
                        // "text=dubai&lang=en&domain=kw" after the endpoint.
                        pythonHotelAutoSearch =
                            pythonHotelAutoSearch + "text=" + search.lowercase(Locale.ENGLISH) + "&lang=" + LocaleHelper.getLanguage(
                                mContext
                            )
                                .lowercase(Locale.ENGLISH) + "&domain=" + mPreferencesManager.userSelectedDomainName
                                .lowercase(Locale.ROOT)
                    } else {
                        pythonHotelAutoSearch = mContext!!.getString(R.string.python_api_hotel_auto_search)
                        if (mPreferencesManager.userSelectedDomainName.equals("SA")){
                            pythonHotelAutoSearch = mContext!!.getString(R.string.python_api_hotel_auto_search_forSA)
                        }
                        pythonHotelAutoSearch =
                            pythonHotelAutoSearch + search.lowercase(Locale.ENGLISH) + "&lang=" + LocaleHelper.getLanguage(
                                mContext
                            )
                                .lowercase(Locale.ENGLISH) + "&domain=" + mPreferencesManager.userSelectedDomainName
                                .lowercase(Locale.ROOT)
                    }
                } catch (e: java.lang.Exception) {
                    pythonHotelAutoSearch = mContext!!.getString(R.string.python_api_hotel_auto_search)
                    if (mPreferencesManager.userSelectedDomainName.equals("SA")){
                        pythonHotelAutoSearch = mContext!!.getString(R.string.python_api_hotel_auto_search_forSA)
                    }
                    pythonHotelAutoSearch =
                        pythonHotelAutoSearch + search.lowercase(Locale.ENGLISH) + "&lang=" + LocaleHelper.getLanguage(
                            mContext
                        )
                            .lowercase(Locale.ENGLISH) + "&domain=" + mPreferencesManager.userSelectedDomainName
                            .lowercase(Locale.ROOT)
                }
            } else {
                pythonHotelAutoSearch = mContext!!.getString(R.string.python_api_hotel_auto_search)
                if (mPreferencesManager.userSelectedDomainName.equals("SA")){
                    pythonHotelAutoSearch = mContext!!.getString(R.string.python_api_hotel_auto_search_forSA)
                }
                pythonHotelAutoSearch =
                    pythonHotelAutoSearch + search.lowercase(Locale.ENGLISH) + "&lang=" + LocaleHelper.getLanguage(
                        mContext
                    )
                        .lowercase(Locale.ENGLISH) + "&domain=" + mPreferencesManager.userSelectedDomainName
                        .lowercase(Locale.ROOT)
            }
            if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.GONE
            // Each call takes the next request number, and the wrapper forwards a reply only if no
            // newer call has happened since. For example, "dub" sends request 1 and "duba" sends
            // request 2; a late reply to request 1 is then dropped because 1 is not 2.
            val requestNo = ++latestSearchRequest
            callBackItem!!.pythonHttpHotelSearchCallback = object : CallBackUtils.HttpHotelSearchPythonCallback {
                override fun setSuccessResponse(jsonObject: JSONObject) {
                    if (requestNo == latestSearchRequest) pythonHttpHotelSearchRequestCallBack.setSuccessResponse(jsonObject)
                }

                override fun setErrorJson(jsonObject: JSONObject) {
                    if (requestNo == latestSearchRequest) pythonHttpHotelSearchRequestCallBack.setErrorJson(jsonObject)
                }
            }
            // The wrapper, not pythonHttpHotelSearchRequestCallBack itself, is what gets passed to
            // the connection manager, so the staleness check runs before any reply is handled.
            httpConnectionManager!!.getPythonSearchHotelsRequest(
                callBackItem!!.pythonHttpHotelSearchCallback,
                pythonHotelAutoSearch,
                0, "0"
            )
        }
    }

    /**
     * Builds a request map holding the text and a language, where "en" (any case) maps to "en" and
     * every other language maps to "ar".
     */
    @Throws(JSONException::class)
    private fun getStaticSearchRequest(search: String): Map<String, String> {
        val params: MutableMap<String, String> =
            HashMap()
        params["text"] = search
        if (LocaleHelper.getLanguage(mContext!!).equals("en", true)) params["lang"] =
            "en" else params["lang"] = "ar"
        return params
    }


    /**
     * Formats now as dd/MM/yyyy and parses it back, which drops the time of day, so check-in
     * starts at today's midnight and check-out at the next midnight.
     */
    private fun getCurrentDate() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH)
        todaysDate = dateFormat.format(Date())
        selectedOnWardDate = dateFormat.parse(todaysDate)

        DebugUtil.debugMessage(TAG, HotelConstants.getDatetoString("dd", selectedOnWardDate))

        val c = Calendar.getInstance()
        c.time = selectedOnWardDate
        c.add(Calendar.DATE, 1)
        // Formatting and parsing again strips the time from the next-day date the same way.
        currentDatewithPlusOne = dateFormat.parse(dateFormat.format(c.time))
        selectedReturnDate = c.time

        val mDiffBetDates = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
        var mNights = mDiffBetDates.toInt()
        val mDaysStr: String

        val diffDays = mNights - 1
        if (diffDays > 1) {
            mDaysStr = AppUtils.formatNumber(diffDays) + " " + mContext!!.getString(R.string.nights)
        } else {
            mDaysStr = AppUtils.formatNumber(diffDays) + " " + mContext!!.getString(R.string.night)
        }
    }


    /**
     * Reverse-geocodes the point with an English Geocoder and asks for one result. On success it
     * hides the nearby-hotels layout, hides the progress dialog and fills the location bean; on
     * failure it only records or logs a message.
     */
    fun getAddress(latitude: Double, longitude: Double, searchFlightEditText: EditText, nearByAHotels: RelativeLayout) {
        var countryName: CharSequence = ""
        var geocoder: Geocoder? = null
        if (mContext != null) {
            geocoder = Geocoder(mContext!!, Locale.ENGLISH)
        }
        var addresses: MutableList<Address>? = null
        try {
            // getFromLocation throws IOException when the service or network fails, and
            // IllegalArgumentException for latitude or longitude out of range; each is caught
            // below and turned into a message.
            addresses = geocoder!!.getFromLocation(latitude, longitude, 1)
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            val errorMessage = mContext!!.getString(R.string.service_not_available)
            Log.e(TAG, errorMessage, ioException)
            countryName = errorMessage
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            countryName = mContext!!.getString(R.string.invalid_lat_long_used)
        }
        // The "no address" log is written only when no exception message was recorded before, so a
        // failed lookup is logged once.
        if (addresses == null || addresses.isEmpty()) { //Error message
            if (countryName.isEmpty()) {
                val errorMessage = mContext!!.getString(R.string.no_address_found)
                Log.e(TAG, errorMessage)

            }
        } else {
            // Only the first address is used, which matches the limit of one passed to
            // getFromLocation.
            val address = addresses[0]
            val addressFragments = ArrayList<String?>()
            // Fetch the address lines using getAddressLine.
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }

            nearByAHotels.visibility = View.GONE
            AppUtils.hideProgressBarDialog()
            fillLocationBean(address, mContext!!, searchFlightEditText)
        }
    }

    /**
     * Fills a location bean from the address, shows its locality in the edit text
     * and stores the bean in the application and the preferences.
     */
    private fun fillLocationBean(address: Address, context: Context, searchFlightEditText: EditText) {
        val locationBean = LocationBean()
        locationBean.addressLine = address.getAddressLine(0)
        locationBean.countryName = address.countryName
        locationBean.countryCode = address.countryCode //this is iso
        locationBean.countryIso = address.countryCode
        locationBean.subLocality = address.subLocality
        locationBean.postalCode = address.postalCode
        locationBean.localityName = address.locality
        // The edit text shows the locality, which Address can return as null for some locations.
        searchFlightEditText.setText(address.locality)
        var application: Application = context.applicationContext as Application
        // The same bean is stored in the application object for this process and in
        // PreferencesManager, so it is kept across restarts.
        application.locationBean = locationBean
        mPreferencesManager!!.locationBean = locationBean
        val countries: ArrayList<Country>? = (context.applicationContext as Application).mCountrys

        var cartCountryIso: String? = ""

        if ((countries != null) && (countries.size > 0)) {
            for (i in countries.indices) {
                // Country names are matched without regard to case, and the loop stops at the
                // first country whose name equals the address's country.
                if (address.countryName.equals(countries[i].name, true)) {
                    cartCountryIso = countries[i].currencyCodeStr
                    break
                }
            }
            return
        }
    }

    /**
     * Stores the location-permission callback in mLocationPermissionCallback.
     */
    fun settingLocationPermissionCallback(locationPermissionCallback: CallBackUtils.LocationPermissionCallback) {
        mLocationPermissionCallback = locationPermissionCallback
    }

    private fun showSoftKeyBoard() {
        val searchEditText = mview!!.findViewById<AppCompatEditText>(R.id.searchHotelEditText)

        // The focus and keyboard request is posted to the view's queue, so it runs once the view
        // is attached and can take focus; showSoftInput works only on an attached, focused view.
        searchEditText!!.post(object : Runnable {
            override fun run() {
                mview!!.findViewById<AppCompatEditText>(R.id.searchHotelEditText)!!.requestFocusFromTouch()
                val lManager =
                    activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                lManager.showSoftInput(mview!!.findViewById<AppCompatEditText>(R.id.searchHotelEditText)!!, 0)
            }
        })
    }

    /**
     * A check-in date earlier than now is replaced by now before it is stored as yyyy-MM-dd.
     * Today's midnight, for example, is earlier than now, so it becomes now, which gives the same
     * day string.
     */
    private fun onWardDatesDisplaying(onward: Date) {
        var convertCheckInDateTOCustomDate = onward
        if (convertCheckInDateTOCustomDate
                .compareTo(Date()) < 0
        ) {
            convertCheckInDateTOCustomDate = Date()
        }
        mPreferencesManager!!.onwardDateWebEngage =
            Constants.getDatetoString("yyyy-MM-dd", convertCheckInDateTOCustomDate)
    }

    /**
     * A check-out date earlier than now becomes now plus one day; for example, a return of
     * yesterday is stored as tomorrow in yyyy-MM-dd.
     */
    private fun returnDatesDisplaying(cc: Date) {
        var convertCheckOutDate = cc
        if (convertCheckOutDate
                .compareTo(Date()) < 0
        ) {
            convertCheckOutDate =
                Date()
            val c =
                Calendar.getInstance()
            c.time = convertCheckOutDate
            c.add(Calendar.DATE, 1)
            convertCheckOutDate = c.time
        }
        mPreferencesManager!!.returnDateWebEngage =
            Constants.getDatetoString("yyyy-MM-dd", convertCheckOutDate)
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = HotelSearchFragment2::class.java.simpleName
    }
}
