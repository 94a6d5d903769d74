/*
 * Shows a full-screen hotel destination search dialog and returns the row the user picks. The
 * constructor inflates the layout, fills the query field with a stored or geocoded locality, and
 * wires every listener before showing the dialog. Once the trimmed text reaches three characters,
 * a progress indicator appears and HttpConnectionManager fetches an autocomplete URL; the JSON
 * array comes back through httpHotelSearchRequestCallBack. ParseHotelsSearchListAsync then parses
 * it off the main thread and splits the rows by source into four sections, each with its own
 * SearchAdapter and ListView. Tapping a row plays the hide animation and passes the chosen
 * SearchModel to hotelSelectCallBack. That callback saves it to preferences as JSON and writes its
 * name back into the field, so the text watcher searches again for names of three or more
 * characters.
 */
package com.app.rehlat.hotels.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.AsyncTask
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.utils.GPSTracker
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.home.adapters.SearchAdapter
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson

import java.io.IOException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HotelOnBoardingDialog( private val context: Context, var activity: Activity?) {
    /**
     * Used as the log tag in getAddress, which dereferences it with !!, so it must stay non-null.
     */
    var TAG: String? = "SearchHotelsDialog"
    var searchFlightEditText: EditText? = null
    var citiesListView: ListView? = null
    var hotelsListView: ListView? = null
    var localitiesListView: ListView? = null
    var countriesListView: ListView? = null
    var citiesLlyt: LinearLayout? = null
    var hotelsLlyt: LinearLayout? = null
    var localitiesLlyt: LinearLayout? = null
    var countriesLlyt: LinearLayout? = null
    private var REQUEST_CHECK_SETTINGS_GPS = 0x1
    /**
     * Passed to ActivityCompat.requestPermissions, so the activity gets this code back in its
     * permission result callback.
     */
    private var REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2
    /**
     * Replaced by each selected row in hotelSelectCallBack before being serialized to preferences.
     */
    private var searchModel: SearchModel = SearchModel()
    var hotelOnBoardingDialog: Dialog? = null
    /**
     * The four adapters are rebuilt on each non-empty result; their currentList is what the row
     * click handlers index into.
     */
    var searchCountriesAdapter: SearchAdapter? = null
    var searchLocalitiesAdapter: SearchAdapter? = null
    var searchCitiesAdapter: SearchAdapter? = null
    var searchHotelsAdapter: SearchAdapter? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var fromJsonObject: String? = null
    /**
     * Assigned near the end of init, before any user input can trigger
     * methodForSearchHotelssApiCall, which hands it to callBackItem.
     */
    internal var httpHotelSearchRequestCallBack: CallBackUtils.HttpHotelSearchCallback
    /**
     * Assigned as the last step of init; the row click handlers call it only after a tap, so it is
     * set by then.
     */
    lateinit var hotelSelectCallBack: HotelSelectCallBack
    var searchErrorMsg:TextView?=null
    var callBackItem: CallBackItem? = null
    var isResultsSearched = false
    var httpConnectionManager: HttpConnectionManager? = null
    /**
     * True only while the posted geocoded setText runs, so afterTextChanged ignores that one edit.
     */
    private var isPrefillingLocality = false

    init {
        hotelOnBoardingDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        mPreferencesManager = PreferencesManager.instance(context)
        hotelOnBoardingDialog?.setContentView(R.layout.hotel_onboarding_dialog)
        // The width comes from AppUtils.getDeiveWidth and the height fills the parent, making the
        // dialog full screen.
        hotelOnBoardingDialog!!.window!!.setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(context)

        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val slideRightAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
        // rl is the animated root: it plays popup_show on entry, and popup_hide is started on it
        // by the back button and by every row click.
        val rl = hotelOnBoardingDialog!!.findViewById<View>(R.id.dialogAnim_llyt) as LinearLayout
        rl.animation = animation

        // The keyboard is shown 600 ms later, after the dialog has appeared; the cast requires
        // context to be an Activity, as do several later casts.
        val mLooper= Handler()
        mLooper.postDelayed(
            {
                AppUtils.showKeyboard(context as Activity)
            },
            600
        )
       val backClick = hotelOnBoardingDialog!!.findViewById<ImageView>(R.id.onboarding_search_menuclick)
        val mEditText = hotelOnBoardingDialog!!.findViewById<EditText>(R.id.from_title)

        // The permission request is asynchronous, so GPSTracker below may read coordinates before
        // the user has answered it.
        checkPermissions()
        // A locality already stored on the Application is set here, before the TextWatcher is
        // attached further down, so this prefill never starts a search.
        if ((context.applicationContext as Application).locationBean != null) {
            mEditText.setText((context.applicationContext as Application).locationBean.localityName)
        } else {
            val gpsTracker = GPSTracker(context)
            val lat = gpsTracker.latitude
            val lng = gpsTracker.longitude

            // The lookup runs off the main thread; the geocoded locality is written back on the
            // main thread without starting a search.
            Thread { getAddress(lat, lng, mPreferencesManager!!, mEditText) }.start()
        }

        searchFlightEditText = hotelOnBoardingDialog!!.findViewById<View>(R.id.from_title) as EditText
        citiesListView = hotelOnBoardingDialog!!.findViewById<View>(R.id.searchCitiesListView) as ListView
        countriesListView = hotelOnBoardingDialog!!.findViewById<View>(R.id.searchCountriesListView) as ListView
        localitiesListView = hotelOnBoardingDialog!!.findViewById<View>(R.id.searchLocalitiesListView) as ListView
        hotelsListView = hotelOnBoardingDialog!!.findViewById<View>(R.id.searchHotelsListView) as ListView
        citiesLlyt = hotelOnBoardingDialog!!.findViewById(R.id.citieslist_llyt)
        hotelsLlyt = hotelOnBoardingDialog!!.findViewById(R.id.hotelslist_llyt)
        localitiesLlyt = hotelOnBoardingDialog!!.findViewById(R.id.localitieslist_llyt)
        countriesLlyt = hotelOnBoardingDialog!!.findViewById(R.id.countrieslist_llyt)
        // The list is captured when the row is tapped, and position p2 is read from it about 300
        // ms later when the animation ends. The same slideRightAnimation object is shared by all
        // four lists and the back button. Each setAnimationListener call replaces the previous
        // listener, so whichever handler started the animation last decides what happens when it
        // ends.
        citiesListView?.setOnItemClickListener { p0, p1, p2, p3 ->
            val searchedCitiesList = searchCitiesAdapter?.currentList
            if (searchedCitiesList != null && searchedCitiesList.size > 0) {
                AppUtils.closeKeyboard(context as Activity)
                val mLooper= Handler()
                mLooper.postDelayed(
                    {
                        slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                hotelSelectCallBack.getSelectedHotel(searchedCitiesList[p2])

                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }
                        })
                        rl.startAnimation(slideRightAnimation)
                    },
                    300
                )
            }

        }





        // && binds tighter than ||, so the keyboard is hidden and the event consumed either for an
        // Enter key event or for IME_ACTION_DONE; all other actions return false and pass through.
        searchFlightEditText!!.setOnEditorActionListener { textView, i, keyEvent ->
            if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER || i == EditorInfo.IME_ACTION_DONE) {
                val `in` = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                `in`.hideSoftInputFromWindow(searchFlightEditText!!.windowToken, 0)
                true
            } else false
        }
        // Installs keyboard-hiding touch listeners on rl and on every non-EditText view beneath
        // it.
        setupUI(rl)
        // Same flow as the cities list, but the row comes from the current hotels adapter list.
        hotelsListView?.setOnItemClickListener { p0, p1, p2, p3 ->
            val searchedHotelsList = searchHotelsAdapter?.currentList
            if (searchedHotelsList != null && searchedHotelsList.size > 0) {
                AppUtils.closeKeyboard(context as Activity)
                val mLooper= Handler()
                mLooper.postDelayed(
                    {
                        slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                hotelSelectCallBack.getSelectedHotel(searchedHotelsList[p2])

                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }
                        })
                        rl.startAnimation(slideRightAnimation)
                    },
                    300
                )
            }

        }

        // Same flow for the localities section.
        localitiesListView?.setOnItemClickListener { p0, p1, p2, p3 ->
            val searchedLocalitiesList = searchLocalitiesAdapter?.currentList
            if (searchedLocalitiesList != null && searchedLocalitiesList.size > 0) {
                AppUtils.closeKeyboard(context as Activity)
                val mLooper= Handler()
                mLooper.postDelayed(
                    {
                        slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                hotelSelectCallBack.getSelectedHotel(searchedLocalitiesList[p2])

                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }
                        })
                        rl.startAnimation(slideRightAnimation)
                    },
                    300
                )
            }

        }

        // Same flow for the countries section.
        countriesListView?.setOnItemClickListener { p0, p1, p2, p3 ->
            val searchedCountriesList= searchCountriesAdapter?.currentList
            if (searchedCountriesList != null && searchedCountriesList.size > 0) {
                AppUtils.closeKeyboard(context as Activity)
                val mLooper= Handler()
                mLooper.postDelayed(
                    {
                        slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                hotelSelectCallBack.getSelectedHotel(searchedCountriesList[p2])

                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }
                        })
                        rl.startAnimation(slideRightAnimation)
                    },
                    300
                )
            }

        }
        searchErrorMsg=hotelOnBoardingDialog!!.findViewById<View>(R.id.searcherror_text) as TextView

        // Registered after the initial prefill, so only edits made after this point, including the
        // geocoded post and a selected row's name, reach the watcher.
        searchFlightEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            // Every edit whose trimmed text reaches three characters issues a request, except the
            // geocoded prefill. The reset
            // below checks untrimmed length, so "  ab" (length 4, trimmed 2) neither searches nor
            // clears isResultsSearched.
            override fun afterTextChanged(p0: Editable) {
                if (isPrefillingLocality) return
                if (p0.length < 3) {
                    isResultsSearched = false
                }
                if (p0.toString().trim().length >= 3) {
                    // When offline, no request is made and only the network message dialog
                    // appears; isResultsSearched keeps its old value.
                    if (AppUtils.isOnline(context)) {
                        AppUtils.displayProgressDailog(
                            activity,
                            hotelOnBoardingDialog!!.findViewById<View>(R.id.progressFrameLayout) as LinearLayout
                        )
                        isResultsSearched = true
                        methodForSearchHotelssApiCall(p0.toString().trim())
                    } else {
                        AppUtils.displayDialog(  context,
                            context.getString(R.string.network_msg))
                    }
                }

            }
        })
        // The dialog is not shown if the hosting activity is already finishing, because showing a
        // window for a finishing activity can fail.
        if (!(context as Activity).isFinishing()) {
            hotelOnBoardingDialog!!.show()
        }
       // Back plays the hide animation after 300 ms and clears isResultsSearched and dismisses
       // the dialog only once the animation ends.
       backClick.setOnClickListener {

           AppUtils.closeKeyboard(context)
           val mLooper= Handler()
           mLooper.postDelayed(
               {
                   slideRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                       override fun onAnimationStart(animation: Animation) {

                       }

                       override fun onAnimationEnd(animation: Animation) {
                          isResultsSearched =false
                          hotelOnBoardingDialog?.dismiss()

                       }

                       override fun onAnimationRepeat(animation: Animation) {

                       }
                   })
                   rl.startAnimation(slideRightAnimation)
               },
               300
           )
        }
        // An empty array hides all four sections and shows the no-results text directly, without
        // starting the parser. A non-empty array is parsed on a background thread by a new
        // AsyncTask per response.
        httpHotelSearchRequestCallBack = object : CallBackUtils.HttpHotelSearchCallback {
            override fun setSuccessResponse(jArray: JSONArray) {
                  if(jArray.length()>0) {
                      ParseHotelsSearchListAsync().execute(jArray)
                  }else{
                      citiesLlyt!!.setVisibility(View.GONE)
                      hotelsLlyt!!.setVisibility(View.GONE)
                      localitiesLlyt!!.setVisibility(View.GONE)
                      countriesLlyt!!.setVisibility(View.GONE)
                      AppUtils.hideProgressDialog()
                      searchErrorMsg?.visibility=View.VISIBLE
                  }
            }

            // On an error response only the progress indicator is hidden; the sections and the
            // error text stay as they were.
            override fun setErrorJson(jObj: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
        // The stored JSON is the full SearchModel serialized by Gson. Setting its name in the
        // field runs afterTextChanged, which issues a new search when the name has at least three
        // trimmed characters.
        hotelSelectCallBack = object : HotelSelectCallBack {
            override fun getSelectedHotel(searechedHotel: SearchModel) {
                searchModel = searechedHotel
                val gson = Gson()
                val json = gson.toJson(searchModel)
                mPreferencesManager?.setHotelSearchModel(json)
                searchFlightEditText?.setText(searchModel.name)
                searchFlightEditText?.requestFocus()
            }
        }
    }


    /**
     * Only ACCESS_FINE_LOCATION is checked; nothing is requested when it is already granted.
     * Requires activity to be non-null because of the !! dereference.
     */
    private fun checkPermissions() {
        val accessFineLocation = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)
        val listPermissionsNeeded = ArrayList<String>()
        if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity!!, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            }
        }
    }

     /**
      * The base URL is the hotelAutoSearchApi preference when it is non-null and non-empty;
      * otherwise it is the api_jigar_hotel_search string resource. The query is lowercased in
      * English, URL-encoded as UTF-8, and appended directly, followed by "&lang=" and the
      * lowercased app language. For example, "Dubai Mall" becomes "dubai+mall", giving base +
      * "dubai+mall&lang=en". The base must therefore end exactly where the query value starts.
      */
     fun methodForSearchHotelssApiCall(search:String) {
         val mPreferencesManager = PreferencesManager.instance(context)
         val mApiPath = context.getString(R.string.api_jigar_hotel_search)
         var mRequestUrl: String? = null
         val tempText = URLEncoder.encode(search.lowercase(Locale.ENGLISH), "UTF-8")
         mRequestUrl = if (mPreferencesManager.hotelAutoSearchApi == null) mApiPath + tempText.lowercase(Locale.ENGLISH) + "&lang=" + LocaleHelper.getLanguage(context).lowercase(
                 Locale.ENGLISH
         ) else if (mPreferencesManager.hotelAutoSearchApi.length == 0) mApiPath + tempText.lowercase(Locale.ENGLISH) + "&lang=" +
             LocaleHelper.getLanguage(context).lowercase(
                 Locale.ENGLISH
             ) else mPreferencesManager.hotelAutoSearchApi + tempText.lowercase(Locale.ENGLISH) + "&lang=" +
             LocaleHelper.getLanguage(context).lowercase(
                 Locale.ENGLISH
             )

         // The no-results text is hidden before each request, so only the newest response decides
         // whether it reappears.
         searchErrorMsg?.visibility = View.GONE
         // The callback is routed through callBackItem, and the same stored reference is what is
         // passed on to the connection manager.
         callBackItem!!.httpHotelSearchCallback = httpHotelSearchRequestCallBack
         httpConnectionManager!!.getSearchHotelsRequest(
             callBackItem!!.httpHotelSearchCallback, mRequestUrl, 0, "0"
         )
    }

    @Throws(JSONException::class)
    private fun getStaticSearchRequest(search:String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["text"] = search
        if (  LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)) {
            params["lang"] = "en"
        } else {
            params["lang"] = "ar"
        }
        return params
    }

    /**
     * Walks the view tree depth-first from the given root, so every descendant is visited exactly
     * once.
     */
    fun setupUI(view: View) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // The listener returns false, so the touch is not consumed and views still get their
            // normal click and scroll handling after the keyboard is hidden.
            view.setOnTouchListener { v, event ->
                AppUtils().hideSoftKeyboard(activity!!)
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }


    /**
     * Runs on the worker thread started in init, because Geocoder.getFromLocation blocks. Only the
     * first match is requested. An IOException is logged; an IllegalArgumentException only sets
     * the message. The no-address message is set and logged only when no earlier error message
     * exists. fillLocationBean is reached only when an address was found.
     */
    fun getAddress(lat: Double, lng: Double, preferencesManager: PreferencesManager,
                   mEditText: EditText
    ) {
        val geocoder = Geocoder(context, Locale.ENGLISH)
        var errorMessage = ""
        var addresses: List<Address>? = null
        try {
            addresses = geocoder.getFromLocation(
                lat,
                lng,
                // Get just a single address.
                1
            )
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            errorMessage = context.getString(R.string.service_not_available)
            Log.e(TAG!!, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = context.getString(R.string.invalid_lat_long_used)
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = context.getString(R.string.no_address_found)
                Log.e(TAG!!, errorMessage)
            }
        } else {
            val address = addresses[0]
            val addressFragments = ArrayList<String>()

            // Fetch the address lines using getAddressLine.
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }
            fillLocationBean(address,  context,preferencesManager,mEditText)
        }
    }


    /**
     * Copies the address fields into a new LocationBean, using countryCode for both countryCode
     * and countryIso. It is called from the worker thread, so it posts the text change to the
     * field's UI thread and stores the bean on the Application directly.
     */
    private fun fillLocationBean(addresse: Address, context: Context,
                                 preferencesManager: PreferencesManager,
                                 mEditText: EditText) {
        val location = LocationBean()
            location.addressLine = addresse.getAddressLine(0)
            location.countryName = addresse.countryName
            location.countryCode = addresse.countryCode
            location.countryIso = addresse.countryCode
            location.subLocality = addresse.subLocality
            location.postalCode = addresse.postalCode
            location.localityName = addresse.locality
            // TextWatcher callbacks run synchronously inside setText. The flag is therefore true
            // for exactly that afterTextChanged call, and is cleared right after it.
            mEditText.post {
                isPrefillingLocality = true
                mEditText.setText(addresse.locality)
                isPrefillingLocality = false
            }
        (context.applicationContext as Application).locationBean = location

        val mCountrys: ArrayList<Country>? = (context.applicationContext as Application).mCountrys

            // Matches the address country name against the Application country list ignoring case,
            // and stops at the first match.
            if (mCountrys != null && mCountrys.size > 0) {
                val size = mCountrys.size
                for (i in 0 until size) {
                    if (addresse.countryName.equals(mCountrys[i].name, ignoreCase = true)) {
                        val curr_code = mCountrys[i].currencyCodeStr
                        break
                    }
                }
            }


    }


    /**
     * Takes the response array as its single vararg argument, parses it off the main thread, and
     * then updates the four sections on the main thread in onPostExecute.
     */
    inner class ParseHotelsSearchListAsync : AsyncTask<JSONArray?, Void?, List<SearchModel>>() {
        override fun doInBackground(vararg jArray: JSONArray?): List<SearchModel> {
            val searchModels: MutableList<SearchModel> = ArrayList()
            searchModels.clear()
            // The try wraps the whole loop, so a failing row ends parsing there. Rows parsed
            // before it are kept: if a 5-row array fails at index 2, the list holds rows 0 and 1.
            // Keys that are absent or null leave the SearchModel defaults.
            try {
                for (i in 0 until jArray[0]!!.length()) {
                    val jobject = jArray[0]!!.getJSONObject(i)
                    val searchModel = SearchModel()
                    if (!jobject.isNull("Name")) {
                        searchModel.name = jobject.getString("Name")
                    }
                    if (!jobject.isNull("NameEn")) {
                        searchModel.nameEn = jobject.getString("NameEn")
                    }
                    if (!jobject.isNull("SourceName")) {
                        searchModel.sourceName = jobject.getString("SourceName")
                    }
                    if (!jobject.isNull("HotelCount")) {
                        searchModel.hotelCount = Integer.valueOf(jobject.getInt("HotelCount"))!!
                    }
                    if (!jobject.isNull("Source")) {
                        searchModel.source = jobject.getString("Source")
                    }
                    if (!jobject.isNull("Code")) {
                        searchModel.code = jobject.getString("Code")
                    }
                    if (!jobject.isNull("CityName")) {
                        searchModel.cityName = jobject.getString("CityName")
                    }
                    if (!jobject.isNull("Country")) {
                        searchModel.country = jobject.getString("Country")
                    }
                    if (!jobject.isNull("CountryName")) {
                        searchModel.countryName = jobject.getString("CountryName")
                    }
                    searchModels.add(searchModel)
                }
            } catch (je: Exception) {
                je.printStackTrace()
            }
            return searchModels
        }

        /**
         * An empty list skips this whole block; the progress indicator is hidden and the
         * no-results message shown, while the previous sections stay as they were.
         */
        override fun onPostExecute(searchModelList: List<SearchModel>) {
            super.onPostExecute(searchModelList)
            if (searchModelList.size > 0) {
                AppUtils.hideProgressDialog()
                val citiesModel: ArrayList<SearchModel> = ArrayList()
                val hotelsModel: ArrayList<SearchModel> = ArrayList()
                val localitiesModel: ArrayList<SearchModel> = ArrayList()
                val countriesModel: ArrayList<SearchModel> = ArrayList()
                // Rows are bucketed by source compared in lowercase English, so "Hotels" and
                // "hotels" both land in hotels. A row whose source is null or any other value
                // appears in no section.
                for (searceModel in searchModelList) {
                    if (searceModel.source != null && searceModel.source!!.lowercase(Locale.ENGLISH) == "cities") {
                        citiesModel.add(searceModel)
                    } else if (searceModel.source != null && searceModel.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "hotels"
                    ) {
                        hotelsModel.add(searceModel)
                    } else if (searceModel.source != null && searceModel.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "localities"
                    ) {
                        localitiesModel.add(searceModel)
                    } else if (searceModel.source != null && searceModel.source!!.lowercase(
                            Locale.ENGLISH
                        ) == "countries"
                    ) {
                        countriesModel.add(searceModel)
                    }
                }
                // Logs the previous cities adapter size against the new cities count before the
                // adapter is replaced.
                if(searchCitiesAdapter!=null) {
                    val currentItemSize = searchCitiesAdapter!!.currentList!!.size
                    DebugUtil.debugMessage("","---CITIESSEARCHSIZE-->>>"+currentItemSize+"---->>>"+citiesModel.size)

                }
                // Each non-empty bucket gets a fresh adapter, which is what the click handlers
                // index into. An empty bucket only hides its section and leaves the old adapter in
                // place, but its rows are not visible to tap.
                if (citiesModel.size > 0) {
                    citiesLlyt?.setVisibility(View.VISIBLE)

                     searchCitiesAdapter = SearchAdapter(context, citiesModel)
                    citiesListView?.adapter = searchCitiesAdapter
                    // Called after the adapter is assigned, so it works on the new rows rather
                    // than the previous result.
                    PaymentInfoUtils(context).setListViewHeightBasedOnChildren(citiesListView)
                } else {
                     citiesLlyt?.setVisibility(View.GONE)

                }
                // Same pattern as cities: show the section with a new adapter and resize it, or
                // hide it when the bucket is empty.
                if (hotelsModel.size > 0) {
                    hotelsLlyt?.setVisibility(View.VISIBLE)
                    searchHotelsAdapter = SearchAdapter(context, hotelsModel)
                    hotelsListView?.adapter = searchHotelsAdapter
                    PaymentInfoUtils(context).setListViewHeightBasedOnChildren(hotelsListView)
                } else {
                    hotelsLlyt?.setVisibility(View.GONE)
                }
                // Localities follow the same show-or-hide pattern.
                if (localitiesModel.size > 0) {
                    localitiesLlyt?.setVisibility(View.VISIBLE)
                    searchLocalitiesAdapter = SearchAdapter(context, localitiesModel)
                    localitiesListView?.adapter = searchLocalitiesAdapter
                    PaymentInfoUtils(context).setListViewHeightBasedOnChildren(localitiesListView)
                } else {
                    localitiesLlyt?.setVisibility(View.GONE)
                }
                // Countries follow the same show-or-hide pattern, completing the four sections.
                if (countriesModel.size > 0) {
                    countriesLlyt?.setVisibility(View.VISIBLE)
                    searchCountriesAdapter = SearchAdapter(context, countriesModel)

                    countriesListView?.adapter = searchCountriesAdapter
                    PaymentInfoUtils(context).setListViewHeightBasedOnChildren(countriesListView)
                } else {
                    countriesLlyt?.setVisibility(View.GONE)

                }


            } else {
                AppUtils.hideProgressDialog()
                searchErrorMsg?.visibility = View.VISIBLE
            }
        }
    }

}
