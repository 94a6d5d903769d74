/*
 * Builds and shows a full-width hotel search dialog as soon as the class is constructed, and
 * reports the row the user picks through hotelSelectCallBack. Typing at least three trimmed
 * characters while online sends a request to an autocomplete endpoint. The JSON array reply is
 * parsed off the UI thread by ParseHotelsSearchListAsync, then split by its "Source" value into
 * city, hotel, locality and country lists, each bound to its own adapter and list view. Tapping a
 * row reads that adapter's current list, plays a slide-out animation, then hands the row to the
 * callback and dismisses the dialog. The view and adapter fields are shared state that the init
 * block fills before any listener can fire. A separate path fills the search field from a stored
 * or geocoded current location.
 */
package com.app.rehlat.hotels.home.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.AsyncTask
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelSearchCallback
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.utils.GPSTracker
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.home.adapters.SearchAdapter
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.utils.DebugUtil

import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Constructing an instance does all the work: the init block inflates the dialog, wires every
 * listener and shows it. The context is cast to Activity in several places, so it must be an
 * Activity; otherwise those casts throw ClassCastException. The preferencesManager parameter is
 * only passed on to getAddress when the current-location row is tapped.
 */
class SearchHotelsDialog(
    var context: Context,
    var activity: Activity?,
    var cityName: String,
    var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack,
    preferencesManager: PreferencesManager
) {
    var mPreferencesManager: PreferencesManager? = null

    // Defined values
    var TAG: String? = "SearchHotelsDialog"
    /**
     * Created in init; methodForSearchHotelssApiCall stores the search callback on it before each
     * request.
     */
    var callBackItem: CallBackItem? = null
    /**
     * Created in init and used for every autocomplete request.
     */
    var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Row offering the current location. It is shown when the field holds at most one character or
     * a reply is empty, and hidden as soon as a search is sent.
     */
    var defaultTextLayout: LinearLayout? = null
    /**
     * The search field. The response callback and onPostExecute read its text so that results
     * arriving after the user cleared it are not shown.
     */
    var searchFlightEditText: EditText? = null
    /**
     * One list view per result group. Each gets its adapter only in onPostExecute, and its click
     * listener is set in init.
     */
    var citiesListView: ListView? = null
    var countriesListView: ListView? = null
    var localitiesListView: ListView? = null
    var hotelsListView: ListView? = null
    /**
     * Containers wrapping the four list views. Their visibility, not the list views', is what
     * shows or hides a group.
     */
    var citiesLlyt: LinearLayout? = null
    var hotelsLlyt: LinearLayout? = null
    var localitiesLlyt: LinearLayout? = null
    var countriesLlyt: LinearLayout? = null
    /**
     * Set to true when a request is sent, and back to false when the raw text drops below three
     * characters or the back button closes the dialog.
     */
    var isResultsSearched = false
    /**
     * Shows the "no results" text on an empty reply or an error reply; it is hidden again before
     * each new request.
     */
    var searchErrorMsg: TextView? = null
    /**
     * Replaced by a new adapter each time a reply has rows for that group. Click listeners read
     * the adapter at click time, so a position always maps into the latest list.
     */
    var searchCitiesAdapter: SearchAdapter? = null
    var searchHotelsAdapter: SearchAdapter? = null
    var searchLocalitiesAdapter: SearchAdapter? = null
    var searchCountriesAdapter: SearchAdapter? = null

    /**
     * Builds a two-entry map with the raw search text and a language. The language is "en" only
     * when the locale language equals "en" ignoring case; any other language, for example "fr",
     * maps to "ar".
     */
    @Throws(JSONException::class)
    private fun getStaticSearchRequest(search: String): Map<String, String>? {
        val dtoMap = HashMap<String, String>()
        dtoMap["text"] = search
        if (LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)) {
            dtoMap["lang"] = "en"
        } else {
            dtoMap["lang"] = "ar"
        }
        return dtoMap
    }

    /**
     * Builds a GET URL from the base URL, the URL-encoded lowercased query and "&lang=". The base
     * must already end where the query text belongs, since only the lang parameter is added after
     * it. For "Dubai Marina" with language "en", the tail becomes "dubai+marina&lang=en", because
     * URLEncoder encodes a space as "+". The reply arrives on httpHotelSearchRequestCallBack.
     */
    fun methodForSearchHotelssApiCall(search: String) {
        // Shadows the parameter so it can be replaced by its lowercased form.
        var search = search
        // orEmpty().ifEmpty sends both a null and an empty preference value to the string
        // resource.
        val _url =
            PreferencesManager.instance(context).hotelAutoSearchApi.orEmpty().ifEmpty {
                context.getString(R.string.api_jigar_hotel_search)
            }
        // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale; under
        // a Turkish locale, "I" would otherwise become a dotless "ı".
        search = search.lowercase(Locale.ENGLISH)
        // Unlike getStaticSearchRequest, any language code is passed through as is, only
        // lowercased: "AR" becomes "ar".
        val lang = LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
        val url = "$_url${URLEncoder.encode(search, "UTF-8")}&lang=$lang"
        // Clears the message from a previous empty or failed reply before the new request.
        if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.GONE
        // The callback is stored on callBackItem and then read back from it for the request, so
        // both always refer to the same listener.
        callBackItem!!.httpHotelSearchCallback = httpHotelSearchRequestCallBack
        httpConnectionManager!!.getSearchHotelsRequest(
            callBackItem!!.httpHotelSearchCallback, url, 0,
            "0"
        )
    }

    /**
     * Receives every autocomplete reply. A non-empty array goes to a new
     * ParseHotelsSearchListAsync, since an AsyncTask instance can run only once. An empty array
     * restores the current-location row, hides all four groups and the progress dialog, and shows
     * the no-results text.
     */
    internal var httpHotelSearchRequestCallBack: HttpHotelSearchCallback =
        object : HttpHotelSearchCallback {
            override fun setSuccessResponse(jsonArray: JSONArray) {
                // An empty array never reaches the parser, so onPostExecute only sees replies that
                // had at least one element.
                if (jsonArray.length() > 0) {
                    ParseHotelsSearchListAsync().execute(jsonArray)
                } else {
                    defaultTextLayout!!.visibility = View.VISIBLE
                    citiesLlyt!!.visibility = View.GONE
                    hotelsLlyt!!.visibility = View.GONE
                    localitiesLlyt!!.visibility = View.GONE
                    countriesLlyt!!.visibility = View.GONE
                    AppUtils.hideProgressDialog()
                    if (searchErrorMsg != null) searchErrorMsg!!.visibility =
                        View.VISIBLE
                    if (searchErrorMsg != null) searchErrorMsg!!.text =
                        context.getString(R.string.noresults_found_try_another_search)
                }
                // Runs after either branch. If the user cleared the field while the request was in
                // flight, it hides every group and the error text. For a non-empty array this
                // check runs before parsing finishes; onPostExecute checks again.
                if (searchFlightEditText!!.text.toString().isEmpty()) {
                    citiesLlyt!!.visibility = View.GONE
                    hotelsLlyt!!.visibility = View.GONE
                    localitiesLlyt!!.visibility = View.GONE
                    countriesLlyt!!.visibility = View.GONE
                    if (searchErrorMsg != null) searchErrorMsg!!.visibility =
                        View.GONE
                }
            }

            // Error replies hide the progress dialog and show the same no-results text as an empty
            // reply. The result groups are left as they were, so rows from an earlier query stay
            // visible.
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                if (searchErrorMsg != null) searchErrorMsg!!.visibility = View.VISIBLE
                if (searchErrorMsg != null) searchErrorMsg!!.text =
                    context.getString(R.string.noresults_found_try_another_search)
            }
        }

    /**
     * Walks the view tree depth-first and gives every view that is not an EditText a touch
     * listener that hides the soft keyboard. An EditText gets no listener, and because it is not a
     * ViewGroup the recursion stops there.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                AppUtils().hideSoftKeyboard(
                    activity!!
                )
                // Returning false leaves the touch unconsumed, so the view's own click and scroll
                // handling still runs.
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recurses into each child, so nested containers at any depth are covered.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Reverse-geocodes the coordinates on a new thread, because Geocoder.getFromLocation blocks.
     * All view work is posted back through nearByAirports. Failures are only logged. On success,
     * the row passed as nearByAirports is hidden and fillLocationBean fills the search field.
     */
    fun getAddress(
        latitude: Double,
        longitude: Double,
        preferencesManager: PreferencesManager,
        searchFlightEditText: EditText,
        nearByAirports: LinearLayout
    ) {
        /*
         * Resolves the address of the given coordinates and shows its locality in the search field
         */
        val geocoder = Geocoder(context, Locale.ENGLISH)
        Thread {
            // Stays empty unless an exception occurs; it decides below whether the "no address"
            // case still needs its own log line.
            var errorMessage = ""
            var addresses: List<Address>? = null
            try {
                // Asks for at most one result; only that first address is used.
                addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1
                )
            } catch (ioException: IOException) {
                // Thrown when the geocoding service is unavailable, for example with no network.
                errorMessage = context.getString(R.string.service_not_available)
                Log.e(TAG!!, errorMessage, ioException)
            } catch (illegalArgumentException: IllegalArgumentException) {
                // Thrown for a latitude outside -90..90 or a longitude outside -180..180.
                errorMessage = context.getString(R.string.invalid_lat_long_used)
            }
            // Copied to a val so the lambda below can smart-cast it after the null check; a
            // captured var cannot be smart-cast.
            val foundAddresses = addresses
            // post runs the block on the UI thread, which is required because it changes views.
            nearByAirports.post {
                // Handle case where no address was found.
                if (foundAddresses == null || foundAddresses.size == 0) {
                    // Logs "no address" only when no exception already produced a message.
                    if (errorMessage.isEmpty()) {
                        errorMessage = context.getString(R.string.no_address_found)
                        Log.e(TAG!!, errorMessage)
                    }
                } else {
                    // Only the first address is used.
                    val address = foundAddresses[0]
                    val addressFragments = ArrayList<String>()
                    // Fetch the address lines using getAddressLine.
                    for (i in 0..address.maxAddressLineIndex) {
                        addressFragments.add(address.getAddressLine(i))
                    }
                    /*
                     * hiding the near by address option in the default home screen
                     */
                    nearByAirports.visibility = View.GONE
                    // Runs on the UI thread inside post, so fillLocationBean can set the field
                    // text directly.
                    fillLocationBean(
                        address,
                        context,
                        preferencesManager,
                        searchFlightEditText
                    )
                }
            }
        }.start()
    }

    /**
     * if he choose offer my current location we are setting value to the location bean that for all over app
     */
    private fun fillLocationBean(
        addresse: Address,
        context: Context,
        preferences: PreferencesManager,
        searchFlightEditText: EditText
    ) {
        // Copies the address fields into a new LocationBean and stores it on the Application,
        // replacing any earlier one. Later taps on the current-location row read this bean instead
        // of geocoding again.
        val locationBean = LocationBean()
        locationBean.addressLine = addresse.getAddressLine(0)
        locationBean.countryName = addresse.countryName
        locationBean.countryCode = addresse.countryCode
        // countryIso and countryCode both take the address's country code.
        locationBean.countryIso = addresse.countryCode
        locationBean.subLocality = addresse.subLocality
        locationBean.postalCode = addresse.postalCode
        locationBean.localityName = addresse.locality
        // setText fires the TextWatcher in init. A locality of three or more characters therefore
        // starts a search at once; for example, "Dubai" sends a request for "dubai".
        searchFlightEditText.setText(addresse.locality)
        (context.applicationContext as Application).locationBean = locationBean
        // Scans the application's country list for the address's country name, ignoring case, and
        // stops at the first match. Nothing happens when the list is null or empty.
        val fList =
            (context.applicationContext as Application).mCountrys
        if (fList != null) {
            if (fList.size > 0) {
                for (i in fList.indices) {
                    if (addresse.countryName.equals(
                            fList[i].name,
                            ignoreCase = true
                        )
                    ) {
                        val currCodeStr = fList[i].currencyCodeStr
                        break
                    }
                }
            }
        }
    }

    /**
     * Parses a reply on a background thread in doInBackground, then groups and displays the rows
     * in onPostExecute on the UI thread.
     */
    inner class ParseHotelsSearchListAsync :
        AsyncTask<JSONArray, Void, List<SearchModel>>() {
        /**
         * Turns each array element into a SearchModel; a key that is missing or JSON null leaves
         * that field at its default. Any exception stops the loop, and the items parsed so far are
         * returned. Example: with five elements where the third has HotelCount "abc", getInt
         * throws and only two models come back.
         */
        public override fun doInBackground(vararg params: JSONArray): List<SearchModel> {
            var searchModel: SearchModel
            var jsonobj: JSONObject
            val hotelsSearchList: MutableList<SearchModel> =
                ArrayList()
            hotelsSearchList.clear()
            try {
                // Only the first vararg array is read.
                val dataListLenght = params[0].length()
                for (i in 0 until dataListLenght) {
                    jsonobj = params[0].getJSONObject(i)
                    searchModel = SearchModel()
                    // isNull is true both for an absent key and for an explicit null, so the
                    // getters below only run on keys that hold values.
                    if (!jsonobj.isNull("Name")) {
                        val landMarkData = jsonobj.getString("Name")
                        searchModel.name = landMarkData
                    }
                    if (!jsonobj.isNull("NameEn")) {
                        val nameEn = jsonobj.getString("NameEn")
                        searchModel.nameEn = nameEn
                    }
                    if (!jsonobj.isNull("SourceName")) {
                        val sourceNm = jsonobj.getString("SourceName")
                        searchModel.sourceName = sourceNm
                    }
                    if (!jsonobj.isNull("HotelCount")) {
                        // getInt also accepts numeric strings, so "12" becomes 12; a non-numeric
                        // value throws and ends parsing.
                        val hotelCount = jsonobj.getInt("HotelCount")
                        searchModel.hotelCount = hotelCount
                    }
                    if (!jsonobj.isNull("Source")) {
                        val source = jsonobj.getString("Source")
                        searchModel.source = source
                    }
                    if (!jsonobj.isNull("Code")) {
                        val code = jsonobj.getString("Code")
                        searchModel.code = code
                    }
                    if (!jsonobj.isNull("CityName")) {
                        val cityName = jsonobj.getString("CityName")
                        searchModel.cityName = cityName
                    }
                    if (!jsonobj.isNull("Country")) {
                        val country = jsonobj.getString("Country")
                        searchModel.country = country
                    }
                    if (!jsonobj.isNull("CountryName")) {
                        val countryName = jsonobj.getString("CountryName")
                        searchModel.countryName = countryName
                    }

                    // Added even when every key was absent, so an element with no fields still
                    // yields a blank row.
                    hotelsSearchList.add(searchModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hotelsSearchList
        }

        /**
         * Only a non-empty list changes the screen. Rows are grouped by source, and each group is
         * either rebound to a new adapter or hidden.
         */
        public override fun onPostExecute(searchModelList: List<SearchModel>) {
            super.onPostExecute(searchModelList)
            if (searchModelList.isNotEmpty()) {
                AppUtils.hideProgressDialog()
                // If the field was cleared during parsing, stops after hiding the progress dialog;
                // the success callback has already hidden the groups.
                if (searchFlightEditText!!.text.toString().isEmpty()) return
                val citiesList: ArrayList<SearchModel> = ArrayList()
                val hotelsList: ArrayList<SearchModel> = ArrayList()
                val localitiesList: ArrayList<SearchModel> = ArrayList()
                val countriesList: ArrayList<SearchModel> = ArrayList()
                // Each row lands in at most one list, chosen by its lowercased source. For
                // example, "Hotels" becomes "hotels" and goes to hotelsList. A null source, or any
                // value other than the four names, is dropped.
                for (i in searchModelList.indices) {
                    val searchModelVal = searchModelList[i]
                    if (searchModelVal.source != null && searchModelVal.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "cities"
                    ) {
                        citiesList.add(searchModelVal)
                    }
                    if (searchModelVal.source != null && searchModelVal.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "hotels"
                    ) {
                        hotelsList.add(searchModelVal)
                    }
                    if (searchModelVal.source != null && searchModelVal.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "localities"
                    ) {
                        localitiesList.add(searchModelVal)
                    }
                    if (searchModelVal.source != null && searchModelVal.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "countries"
                    ) {
                        countriesList.add(searchModelVal)
                    }
                }
                // Debug log comparing the previous city adapter's size with the new city count; it
                // is skipped before the first city result.
                if (searchCitiesAdapter != null) {
                    DebugUtil.debugMessage(
                        "",
                        "---CITIESSEARCHSIZE-->>>" + searchCitiesAdapter!!.currentList!!.size + "---->>>" + citiesList.size
                    )
                }

                // Displaying the results grouped by their source.
                if (citiesList.size > 0) {
                    // A group with rows is shown with a fresh adapter, and its list view's height
                    // is set through PaymentInfoUtils.setListViewHeightBasedOnChildren. A group
                    // without rows is hidden, so rows from the previous query do not linger.
                    citiesLlyt?.visibility = View.VISIBLE
                    searchCitiesAdapter =
                        SearchAdapter(context, citiesList)
                    citiesListView?.adapter = searchCitiesAdapter
                    val constants =
                        PaymentInfoUtils(context)
                    constants.setListViewHeightBasedOnChildren(citiesListView)
                } else {
                    citiesLlyt?.visibility = View.GONE
                }
                // Same handling as the cities group, for rows whose source is "hotels".
                if (hotelsList.size > 0) {
                    hotelsLlyt?.visibility = View.VISIBLE
                    searchHotelsAdapter =
                        SearchAdapter(context, hotelsList)
                    hotelsListView?.adapter = searchHotelsAdapter
                    val constants =
                        PaymentInfoUtils(context)
                    constants.setListViewHeightBasedOnChildren(hotelsListView)
                } else {
                    hotelsLlyt?.visibility = View.GONE
                }
                // Same handling, for rows whose source is "localities".
                if (localitiesList.size > 0) {
                    localitiesLlyt?.visibility = View.VISIBLE
                    searchLocalitiesAdapter =
                        SearchAdapter(context, localitiesList)
                    localitiesListView?.adapter = searchLocalitiesAdapter
                    val constants =
                        PaymentInfoUtils(context)
                    constants.setListViewHeightBasedOnChildren(localitiesListView)
                } else {
                    localitiesLlyt?.visibility = View.GONE
                }
                // Same handling, for rows whose source is "countries".
                if (countriesList.size > 0) {
                    countriesLlyt?.visibility = View.VISIBLE
                    searchCountriesAdapter =
                        SearchAdapter(context, countriesList)
                    countriesListView?.adapter = searchCountriesAdapter
                    val constants =
                        PaymentInfoUtils(context)
                    constants.setListViewHeightBasedOnChildren(countriesListView)
                } else {
                    countriesLlyt?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Order matters here. Views are looked up before their listeners are set, searchErrorMsg is
     * assigned before the TextWatcher that can lead to reading it, and the dialog is shown only
     * after the listeners on the search field are attached.
     */
    init {
        // The width comes from AppUtils.getDeiveWidth and the height fills the parent.
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gets focus.
        val searchHotelDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        searchHotelDialog.setContentView(R.layout.hotels_dialog_search)
        searchHotelDialog.window!!
            .setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        searchHotelDialog.window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Both helpers are created here, before any listener that uses them can fire.
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(context)
        // for animation
        val slideLeftAnimation =
            AnimationUtils.loadAnimation(context, R.anim.popup_show)
        // The single hide animation shared by every closing path; each path replaces its listener
        // just before starting it.
        val slideRightAnimation =
            AnimationUtils.loadAnimation(context, R.anim.popup_hide)
        // for translate animation 
        val rl = searchHotelDialog.findViewById<View>(R.id.main_hotels_search_rout) as LinearLayout
        // Assigns the show animation to the root layout.
        rl.animation = slideLeftAnimation
        // Handler() binds to the constructing thread's Looper, so the class must be built on a
        // thread that has one, such as the main thread. The keyboard is requested 600 ms later,
        // after the dialog has been shown further down.
        Handler().postDelayed({ AppUtils.showKeyboard(context as Activity) }, 600)
        val backButton = searchHotelDialog.findViewById<ImageView>(
            R.id.imageview_hotels_search_back_icon
        )
        // The current-location row; the click listener below fills the search field from it.
        defaultTextLayout = searchHotelDialog.findViewById<View>(R.id.nearByHotelsLlayout) as LinearLayout

        // Same view id as searchFlightEditText, so both names refer to one field.
        val autoCompleteTextView = searchHotelDialog.findViewById<EditText>(R.id.SearchHotelsEditText)
        // fills the search field with the current location
        defaultTextLayout!!.setOnClickListener {
            // With a stored LocationBean, sets its locality, which starts a search through the
            // TextWatcher if the locality has three or more characters, and hides the row. Without
            // one, geocodes the GPSTracker coordinates, and getAddress hides the row on success.
            val mLocationBean = (context.applicationContext as Application).locationBean
            if (mLocationBean != null) {
                autoCompleteTextView.setText(mLocationBean.localityName)
                defaultTextLayout!!.visibility = View.GONE
            } else {
                val gpsTracker = GPSTracker(context)
                getAddress(
                    gpsTracker.latitude,
                    gpsTracker.longitude,
                    preferencesManager,
                    autoCompleteTextView,
                    defaultTextLayout!!
                )
            }
        }

        searchFlightEditText = searchHotelDialog.findViewById<View>(R.id.SearchHotelsEditText) as EditText
        citiesListView = searchHotelDialog.findViewById<View>(R.id.searchCitiesListView) as ListView
        countriesListView = searchHotelDialog.findViewById<View>(R.id.searchCountriesListView) as ListView
        localitiesListView = searchHotelDialog.findViewById<View>(R.id.searchLocalitiesListView) as ListView
        hotelsListView = searchHotelDialog.findViewById<View>(R.id.searchHotelsListView) as ListView
        citiesLlyt = searchHotelDialog.findViewById<LinearLayout>(R.id.citieslist_llyt)
        hotelsLlyt = searchHotelDialog.findViewById<LinearLayout>(R.id.hotelslist_llyt)
        localitiesLlyt =
            searchHotelDialog.findViewById<LinearLayout>(R.id.localitieslist_llyt)
        countriesLlyt = searchHotelDialog.findViewById<LinearLayout>(R.id.countrieslist_llyt)
        // On a tap, the keyboard closes, and 300 ms later the slide-out animation starts. When it
        // ends, the tapped row from searchCitiesAdapter's list goes to hotelSelectCallBack and the
        // dialog is dismissed, so the callback never fires before the animation completes.
        if (citiesListView != null) {
            citiesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, arg1, position, arg3 ->
                    val searchModels = searchCitiesAdapter?.currentList
                    // Ignores taps when the adapter is missing or its list is empty.
                    if (searchModels != null && searchModels.size > 0) {
                        AppUtils.closeKeyboard(context as Activity)
                        val timerHandler = Handler()
                        timerHandler.postDelayed({
                            slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationRepeat(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                    hotelSelectCallBack.getSelectedHotel(
                                        searchModels[position]
                                    )
                                    searchHotelDialog.dismiss()
                                }
                            })
                            rl.startAnimation(slideRightAnimation)
                        }, 300)
                    }
                }
        }
        // Enter or Done only hides the keyboard and consumes the event; searches are sent from the
        // TextWatcher, not from here.
        searchFlightEditText!!.setOnEditorActionListener(object :TextView.OnEditorActionListener {
            override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
            ): Boolean {
                // Parsed as (event non-null and Enter) or Done, so Done works even when no
                // KeyEvent is passed.
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(searchFlightEditText!!.windowToken, 0)
                    return true
                }
                return false
            }
        })
        // The search field is an EditText, so this call attaches no touch listener.
        setupUI(searchFlightEditText!!)
        // Same flow as the city list, reading from searchHotelsAdapter.
        if (hotelsListView != null) {
            hotelsListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, arg1, position, arg3 ->
                    val searchModels = searchHotelsAdapter?.currentList
                    if (searchModels != null && searchModels.size > 0) {
                        AppUtils.closeKeyboard(context as Activity)
                        val timerHandler = Handler()
                        timerHandler.postDelayed({
                            slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationRepeat(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                    hotelSelectCallBack.getSelectedHotel(
                                        searchModels[position]
                                    )
                                    searchHotelDialog.dismiss()
                                }
                            })
                            rl.startAnimation(slideRightAnimation)
                        }, 300)
                    }
                }
        }
        // Same flow as the city list, reading from searchLocalitiesAdapter.
        if (localitiesListView != null) {
            localitiesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, arg1, position, arg3 ->
                    val searchModels = searchLocalitiesAdapter?.currentList
                    if (searchModels != null && searchModels.size > 0) {
                        AppUtils.closeKeyboard(context as Activity)
                        val timerHandler = Handler()
                        timerHandler.postDelayed({
                            slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationRepeat(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                    hotelSelectCallBack.getSelectedHotel(
                                        searchModels[position]
                                    )
                                    searchHotelDialog.dismiss()
                                }
                            })
                            rl.startAnimation(slideRightAnimation)
                        }, 300)
                    }
                }
        }
        // Same flow as the city list, reading from searchCountriesAdapter.
        if (countriesListView != null) {
            countriesListView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent, arg1, position, arg3 ->
                    val searchModels = searchCountriesAdapter?.currentList
                    if (searchModels != null && searchModels.size > 0) {
                        AppUtils.closeKeyboard(context as Activity)
                        val timerHandler = Handler()
                        timerHandler.postDelayed({
                            slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationRepeat(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                    hotelSelectCallBack.getSelectedHotel(
                                        searchModels[position]
                                    )
                                    searchHotelDialog.dismiss()
                                }
                            })
                            rl.startAnimation(slideRightAnimation)
                        }, 300)
                    }
                }
        }
        // Looked up before the TextWatcher is attached; the callbacks still check it for null
        // before each use.
        searchErrorMsg =
            searchHotelDialog.findViewById<View>(R.id.research_flight_error_msg) as TextView
        // on changing auto complete text view
        searchFlightEditText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Every change that leaves at least three trimmed characters sends a new request while
            // online. A raw length of 0 or 1 resets the screen to the current-location row.
            // Anything in between changes nothing: "ab", or "  a" (three raw characters but one
            // trimmed), leaves the previous results showing.
            override fun afterTextChanged(s: Editable) {
                // Uses the raw length, so "  a" resets the flag even though it has three
                // characters.
                if (s.length < 3) {
                    isResultsSearched = false
                }
                if (s.toString().trim().length >= 3) {
                    if (AppUtils.isOnline(context)) {
                        defaultTextLayout!!.visibility = View.GONE
                        // The progress dialog covers flightsSearchLayout; the reply callbacks or
                        // onPostExecute hide it.
                        AppUtils.displayProgressDailog(
                            activity,
                            searchHotelDialog.findViewById<View>(R.id.flightsSearchLayout) as LinearLayout
                        )
                        isResultsSearched = true
                        methodForSearchHotelssApiCall(s.toString().trim())
                    } else {
                        // When offline, no request is sent and a network message dialog appears on
                        // every qualifying keystroke.
                        AppUtils.displayDialog(context, context.getString(R.string.network_msg))
                    }
                } else if (s.isEmpty() || s.length <= 1) {
                    defaultTextLayout!!.visibility = View.VISIBLE
                    citiesLlyt!!.visibility = View.GONE
                    hotelsLlyt!!.visibility = View.GONE
                    localitiesLlyt!!.visibility = View.GONE
                    countriesLlyt!!.visibility = View.GONE
                    if (searchErrorMsg != null) searchErrorMsg!!.visibility =
                        View.GONE
                }
            }
        })
        // Showing a dialog for an activity that is finishing would fail with a BadTokenException,
        // so the dialog is left hidden then.
        if (!(context as Activity).isFinishing) {
            searchHotelDialog.show()
        }

        // for hiding soft keyboard and closing popup
        backButton.setOnClickListener { _ ->
            AppUtils.closeKeyboard(context as Activity)
            // Back closes the keyboard, waits 300 ms, then plays the slide-out animation. When it
            // ends, the flag is reset and the dialog is dismissed without calling
            // hotelSelectCallBack.
            val timerHandler = Handler()
            timerHandler.postDelayed({
                slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        isResultsSearched = false
                        searchHotelDialog.dismiss()
                    }
                })
                rl.startAnimation(slideRightAnimation)
            }, 300)
        }
        // Connectivity is checked once at construction; the offline banner is never hidden again
        // while this dialog is open.
        if (!AppUtils.isOnline(context)) {
            val offlineTextview =
                searchHotelDialog.findViewById<TextView>(R.id.offlinetextview)
            offlineTextview.visibility = View.VISIBLE
        }
    }
}
