/*
 * Lets the user pick a departure or arrival airport for a flight search. The screen shows recent
 * picks read from the local database, a popular list loaded through AppUtils, and live results
 * fetched once the typed text reaches three characters. A tap in any of the three lists reaches
 * one of the SearchCallback methods. Each of them loads the saved SearchObject JSON from
 * preferences, refuses a code equal to the opposite end, fills the chosen side and hands control
 * back to the host activity. The isFrom argument must be set before onCreateView, because it fixes
 * navType and which side of the SearchObject is written.
 */
package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.adapters.AirportSearchAdapter
import com.app.rehlat.flights2.adapters.PopularSearchesAdapter
import com.app.rehlat.flights2.adapters.RecentSearchesAdapter
import com.app.rehlat.flights2.callback.SearchCallback
import com.app.rehlat.flights2.dto.FlightSearch
import com.app.rehlat.flights2.ui.FlightSearchActivity
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.home.dto.GetAllCitiesBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseFragment
import com.google.gson.Gson

/**
 * Acts as the SearchCallback for its own three adapters, so every row tap in the popular, recent
 * or result lists comes back into this fragment.
 */
class FlightAutoSearchFragment : BaseFragment(), SearchCallback {

    /**
     * Set to the host activity in onCreateView and later cast to HomeActivity or
     * FlightSearchActivity to choose which closeFragment and selection method to call.
     */
    lateinit var mContext : Context
    /**
     * Inflated in onCreateView; every view lookup here goes through it, including those in
     * GetRecentSearches.onPostExecute, so it must be set before that task finishes.
     */
    lateinit var rootView : View
    /**
     * Scoped to this fragment by ViewModelProvider(this); supplies the LiveData that
     * searchAirports observes.
     */
    lateinit var priceAlertViewModel: PriceAlertViewModel
    /**
     * Filled from AppUtils.getPopularSearches in onCreateView and not cleared in this class, so
     * each onCreateView on the same instance appends to what it already holds.
     */
    private  val popularSearchesList : MutableList<GetAllCitiesBean> = mutableListOf()

    /**
     * Reassigned in onCreateView from isFromHome to "departure" or "destination"; here it is only
     * read as the key passed to getPopularSearches.
     */
    var navType = "destination"
    /**
     * True means the user is choosing the origin and the from fields are written; false means the
     * destination and the to fields. Stays true when the isFrom argument is absent.
     */
    var isFromHome = true

    /**
     * Builds the picker in a fixed order: read isFrom, wire the back button, focus the input and
     * show the keyboard, label the screen, start the recent-search query, load popular searches
     * and attach the text watcher. navType must be set before getPopularSearches runs, because it
     * selects which popular list comes back.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.flight_from_search_dialog, container, false)
        // Throws if the fragment is not attached; the later casts to Activity, HomeActivity or
        // FlightSearchActivity all rely on this being the host activity.
        mContext = activity !!
        val bundle = arguments
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        if (bundle != null) {
            // Without the key the default of true is kept, so a missing argument opens the origin
            // picker.
            if (bundle.containsKey("isFrom")) {
                isFromHome = bundle.getBoolean("isFrom")
            }
        }

        rootView.findViewById<AppCompatImageView>(R.id.flight_search_back)
            .setOnClickListener {
                // Focus is dropped and the keyboard hidden before the host is asked to close this
                // screen.
                rootView.findViewById<AppCompatEditText>(R.id.et_from).clearFocus()
                hideKeyBoard()
                // Only two hosts are handled; any other context reaches the else branch, and that
                // cast throws ClassCastException.
                if (mContext is HomeActivity)
                    (mContext as HomeActivity).closeFragment()
                else
                    (mContext as FlightSearchActivity).closeFragment()
            }
        // The input takes focus before showKeyboard, so the keyboard opens on it.
        rootView.findViewById<AppCompatEditText>(R.id.et_from).requestFocus()

        AppUtils.showKeyboard(mContext as Activity)

        // Example: isFrom=false gives navType "destination", the "to" hint, the going-to title and
        // the arrival icon.
        if (isFromHome){
            navType = "departure"
            rootView.findViewById<AppCompatEditText>(R.id.et_from).hint = mContext.getString(R.string.from)
            rootView.findViewById<AppCompatTextView>(R.id.tv_title).text =
                mContext.getString(R.string.leaving_from)
            rootView.findViewById<AppCompatImageView>(R.id.from_image).setImageDrawable(
                ContextCompat.getDrawable(mContext, R.drawable.ic_rounded_depature_airport))
        } else {
            navType = "destination"
            rootView.findViewById<AppCompatEditText>(R.id.et_from).hint = mContext.getString(R.string.to)
                rootView.findViewById<AppCompatTextView>(R.id.tv_title).text =
                    mContext.getString(R.string.going_to)
                rootView.findViewById<AppCompatImageView>(R.id.from_image).setImageDrawable(
                ContextCompat.getDrawable(mContext, R.drawable.ic_arrival_airport))

        }

        // Runs the database read off the main thread; its onPostExecute shows or hides the recent
        // section later, possibly after this method has returned.
        GetRecentSearches(mContext).execute()


        this.popularSearchesList.addAll(com.app.rehlat.common.utils.AppUtils.getPopularSearches(navType, mPreferencesManager,mContext))
        rootView.findViewById<AppCompatEditText>(R.id.et_from).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int,
                    after: Int
                ) {
                }

                // Searches only when the trimmed text is exactly three characters. Typing "DXB"
                // fires one search, "DX" and "DXBA" fire none, and deleting back down to three
                // characters fires again.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().trim().length > 0) {
                        if (s.toString().trim().length == 3) {
                            searchAirports(s.toString().trim())
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

        // Results stay hidden until searchAirports receives a non-empty list.
        rootView.findViewById<LinearLayout>(R.id.ll_search_results).setVisibility(View.GONE)

        // With an empty popular list the section is hidden and no adapter is attached.
        if(popularSearchesList.size > 0){
            rootView.findViewById<LinearLayout>(R.id.ll_popular_search).setVisibility(View.VISIBLE)
            rootView.findViewById<RecyclerView>(R.id.rv_popular_search).layoutManager = LinearLayoutManager(mContext)

            rootView.findViewById<RecyclerView>(R.id.rv_popular_search).adapter = PopularSearchesAdapter(mContext, popularSearchesList, this)

        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_popular_search).setVisibility(View.GONE)

        }


        return rootView
    }

    /**
     * Uses the root view's window token, so the keyboard is hidden whichever view in the window
     * holds focus.
     */
    private fun hideKeyBoard() {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            rootView.windowToken,
            InputMethodManager.RESULT_UNCHANGED_SHOWN
        )
    }

    /**
     * Hides the keyboard whenever the fragment leaves the foreground, since onCreateView opened
     * it.
     */
    override fun onPause() {
        super.onPause()
        hideKeyBoard()
    }

    /**
     * Observes with the fragment as lifecycle owner. Any emission hides the recent and popular
     * sections. Only a non-null, non-empty list hides the progress bar and shows results, so a
     * null or empty answer leaves the results area as it was.
     */
    private fun searchAirports(trim: String) {
        priceAlertViewModel.flightsSearchApiCall(mContext, trim, LocaleHelper.getLanguage(mContext)).observe(this) { cities ->
            rootView.findViewById<LinearLayout>(R.id.ll_recent_search).setVisibility(View.GONE)
            rootView.findViewById<LinearLayout>(R.id.ll_popular_search).setVisibility(View.GONE)
            if (cities != null) {
                if(cities.size > 0) {
                    rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    showSearches(cities)
                }
            }
        }
    }

    /**
     * A new layout manager and adapter replace the previous ones on every result list; the list is
     * cast to ArrayList because the adapter takes one.
     */
    private fun showSearches(cities: List<FlightSearch>) {
        rootView.findViewById<LinearLayout>(R.id.ll_search_results).setVisibility(View.VISIBLE)
        rootView.findViewById<RecyclerView>(R.id.rv_search_results).layoutManager =
            LinearLayoutManager(mContext)
        rootView.findViewById<RecyclerView>(R.id.rv_search_results).adapter = AirportSearchAdapter(mContext, cities as ArrayList<FlightSearch>, this)
    }


    /**
     * Called only from GetRecentSearches.onPostExecute, with the list already filtered against the
     * opposite end.
     */
    private fun setRecentSearches(recentSearches: ArrayList<FlightSearch>) {
        rootView.findViewById<LinearLayout>(R.id.ll_recent_search).setVisibility(View.VISIBLE)
        rootView.findViewById<RecyclerView>(R.id.rv_recent_search).layoutManager =
            LinearLayoutManager(mContext)

        rootView.findViewById<RecyclerView>(R.id.rv_recent_search).adapter = RecentSearchesAdapter(mContext, recentSearches, this)
    }

    /**
     * Handles a tap on a popular city. When picking the origin, a code equal to the saved
     * destination shows the warning and changes nothing; otherwise all from fields are filled. The
     * destination side works the same way against the saved origin. HomeActivity gets the object
     * only through preferences; FlightSearchActivity gets it as an argument, and preferences are
     * not written for it.
     */
    override fun onPopularSearchClick(getAllCitiesBean: GetAllCitiesBean) {

        hideKeyBoard()
        // Gson.fromJson returns null for a null stored string, which the fallback below covers.
        var searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        if (searchObject == null)
            searchObject = SearchObject()

        if(isFromHome){

            // The clash check runs only when a destination is already stored. Example: with
            // to="KWI", a tap on KWI shows the warning, and a tap on DXB sets from to DXB.
            if (searchObject.to != null && searchObject.to.length > 0) {
                // String.equals here is case-sensitive, so "kwi" and "KWI" count as different
                // codes.
                if (searchObject.to.equals(getAllCitiesBean.airportCode) ){
                    showToast(mContext, mContext.getText(R.string.enter_same_from_to_city), Toast.LENGTH_LONG)
                    return
                } else {

                    // The code, city and country fields in both languages are overwritten
                    // together, so the names match the new code.
                    searchObject.from = getAllCitiesBean.airportCode
                    searchObject.fromCity = getAllCitiesBean.cityNameEn
                    searchObject.fromCityAr = getAllCitiesBean.cityNameAr
                    searchObject.fromCountry = getAllCitiesBean.countryNameEn
                    searchObject.fromCountryAr = getAllCitiesBean.countryNameAr

                    // onDepartureSelected takes no argument, so for HomeActivity the updated
                    // object travels only through preferences and has to be saved first.
                    if (mContext is HomeActivity) {
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        (mContext as HomeActivity).onDepartureSelected()
                    }
                    else {
                        (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                    }
                }

            } else {
                searchObject.from = getAllCitiesBean.airportCode
                searchObject.fromCity = getAllCitiesBean.cityNameEn
                searchObject.fromCityAr = getAllCitiesBean.cityNameAr
                searchObject.fromCountry = getAllCitiesBean.countryNameEn
                searchObject.fromCountryAr = getAllCitiesBean.countryNameAr

                if (mContext is HomeActivity) {
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    (mContext as HomeActivity).onDepartureSelected()
                }
                else {
                    (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                }
            }

        } else {

            // Mirror of the origin branch: the saved from code blocks an equal to code. For a
            // FlightSearchActivity host, onDepartureSelected is called here as well, carrying the
            // object with its to fields filled.
            if (searchObject.from != null && searchObject.from.length > 0) {
                if (searchObject.from.equals(getAllCitiesBean.airportCode) ){
                    showToast(mContext, mContext.getText(R.string.enter_same_from_to_city), Toast.LENGTH_LONG)

                    return
                } else {
                    searchObject.to = getAllCitiesBean.airportCode
                    searchObject.toCity = getAllCitiesBean.cityNameEn
                    searchObject.toCityAr = getAllCitiesBean.cityNameAr
                    searchObject.toCountry = getAllCitiesBean.countryNameEn
                    searchObject.toCountryAr = getAllCitiesBean.countryNameAr

                    if (mContext is HomeActivity) {
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        (mContext as HomeActivity).onArrivalSelected()
                    }
                    else {
                        (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                    }
                }
            } else {
                searchObject.to = getAllCitiesBean.airportCode
                searchObject.toCity = getAllCitiesBean.cityNameEn
                searchObject.toCityAr = getAllCitiesBean.cityNameAr
                searchObject.toCountry = getAllCitiesBean.countryNameEn
                searchObject.toCountryAr = getAllCitiesBean.countryNameAr

                if (mContext is HomeActivity) {
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    (mContext as HomeActivity).onArrivalSelected()
                }
                else {
                    (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                }
            }
        }
    }

    /**
     * Shows the tv_toast view from this layout rather than a system Toast, hides the keyboard,
     * then hides the view again 2000 ms later.
     */
    private fun showToast(mContext: Context, text : CharSequence, lengthLong: Int) {
        rootView.findViewById<AppCompatTextView>(R.id.tv_toast).setVisibility(View.VISIBLE)

        hideKeyBoard()

        // The Handler uses the main thread's looper here. Every call schedules its own hide, so a
        // second warning shown within 2000 ms of the first is hidden when the first one's delay
        // ends.
        Handler().postDelayed({
             rootView.findViewById<AppCompatTextView>(R.id.tv_toast).setVisibility(View.GONE)
        }, 2000)
    }

    /**
     * Same selection rules as onPopularSearchClick. The Arabic names come from the cityNameArb and
     * countryNameArb fields of FlightSearch, and preferences are written once per accepted pick.
     */
    override fun onRecentSearchClick(flightSearch: FlightSearch) {
        hideKeyBoard()
        var searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        if (searchObject == null)
            searchObject = SearchObject()

        if(isFromHome){

            if (searchObject.to != null && searchObject.to.length > 0) {
                // Example: on the origin picker with to="DXB" stored, tapping a recent DXB entry
                // only shows the warning.
                if (searchObject.to.equals(flightSearch.airportCode) ){
                    showToast(mContext, mContext.getText(R.string.enter_same_from_to_city), Toast.LENGTH_LONG)

                    return
                } else {

                    searchObject.from = flightSearch.airportCode
                    searchObject.fromCity = flightSearch.cityNameEn
                    searchObject.fromCityAr = flightSearch.cityNameArb
                    searchObject.fromCountry = flightSearch.countryNameEn
                    searchObject.fromCountryAr = flightSearch.countryNameArb

                    if (mContext is HomeActivity) {
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        (mContext as HomeActivity).onDepartureSelected()
                    }
                    else {
                        (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                    }
                }

            } else {
                searchObject.from = flightSearch.airportCode
                searchObject.fromCity = flightSearch.cityNameEn
                searchObject.fromCityAr = flightSearch.cityNameArb
                searchObject.fromCountry = flightSearch.countryNameEn
                searchObject.fromCountryAr = flightSearch.countryNameArb

                if (mContext is HomeActivity) {
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    (mContext as HomeActivity).onDepartureSelected()
                }
                else {
                    (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                }
            }

        } else {

            if (searchObject.from != null && searchObject.from.length > 0) {
                if (searchObject.from.equals(flightSearch.airportCode) ){
                    showToast(mContext, mContext.getText(R.string.enter_same_from_to_city), Toast.LENGTH_LONG)

                    return
                } else {
                    searchObject.to = flightSearch.airportCode
                    searchObject.toCity = flightSearch.cityNameEn
                    searchObject.toCityAr = flightSearch.cityNameArb
                    searchObject.toCountry = flightSearch.countryNameEn
                    searchObject.toCountryAr = flightSearch.countryNameArb

                    if (mContext is HomeActivity) {
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        (mContext as HomeActivity).onArrivalSelected()
                    }
                    else {
                        (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                    }
                }
            } else {
                searchObject.to = flightSearch.airportCode
                searchObject.toCity = flightSearch.cityNameEn
                searchObject.toCityAr = flightSearch.cityNameArb
                searchObject.toCountry = flightSearch.countryNameEn
                searchObject.toCountryAr = flightSearch.countryNameArb

                if (mContext is HomeActivity) {
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    (mContext as HomeActivity).onArrivalSelected()
                }
                else {
                    (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                }
            }
        }
    }

    /**
     * Same selection rules as the other two callbacks, with one extra step first. The tapped
     * result is stamped with the current time and inserted into the recent-search table, so
     * GetRecentSearches can list it next time. The insert happens even when the pick is then
     * rejected as equal to the other end.
     */
    override fun onSearchResultClick(flightSearch: FlightSearch) {

        hideKeyBoard()
        var searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        if (searchObject == null)
            searchObject = SearchObject()


        //store recent selection into DB
        flightSearch.timeStamp = System.currentTimeMillis()
        // Runs the insert on a plain background thread. Nothing waits for it, so the host
        // callbacks below can run before the row is written.
        Thread {
            DatabaseClient.getInstance(mContext).appDatabase
                .flightSearchDao().insert(flightSearch)
        }.start()


        if(isFromHome){

            if (searchObject.to != null && searchObject.to.length > 0) {
                if (searchObject.to.equals(flightSearch.airportCode) ){
                    showToast(mContext, mContext.getText(R.string.enter_same_from_to_city), Toast.LENGTH_LONG)

                    return
                } else {

                    searchObject.from = flightSearch.airportCode
                    searchObject.fromCity = flightSearch.cityNameEn
                    searchObject.fromCityAr = flightSearch.cityNameArb
                    searchObject.fromCountry = flightSearch.countryNameEn
                    searchObject.fromCountryAr = flightSearch.countryNameArb

                    if (mContext is HomeActivity) {
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        (mContext as HomeActivity).onDepartureSelected()
                    }
                    else {
                        (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                    }
                }

            } else {
                searchObject.from = flightSearch.airportCode
                searchObject.fromCity = flightSearch.cityNameEn
                searchObject.fromCityAr = flightSearch.cityNameArb
                searchObject.fromCountry = flightSearch.countryNameEn
                searchObject.fromCountryAr = flightSearch.countryNameArb

                if (mContext is HomeActivity) {
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    (mContext as HomeActivity).onDepartureSelected()
                }
                else {
                    (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                }
            }

        } else {

            if (searchObject.from != null && searchObject.from.length > 0) {
                if (searchObject.from.equals(flightSearch.airportCode) ){
                    showToast(mContext, mContext.getText(R.string.enter_same_from_to_city), Toast.LENGTH_LONG)

                    return
                } else {
                    searchObject.to = flightSearch.airportCode
                    searchObject.toCity = flightSearch.cityNameEn
                    searchObject.toCityAr = flightSearch.cityNameArb
                    searchObject.toCountry = flightSearch.countryNameEn
                    searchObject.toCountryAr = flightSearch.countryNameArb

                    if (mContext is HomeActivity) {
                        mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        (mContext as HomeActivity).onArrivalSelected()
                        // Nothing follows this branch, so returning here ends the method just as
                        // falling through would.
                        return
                    }
                    else {
                        (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                    }
                }
            } else {
                searchObject.to = flightSearch.airportCode
                searchObject.toCity = flightSearch.cityNameEn
                searchObject.toCityAr = flightSearch.cityNameArb
                searchObject.toCountry = flightSearch.countryNameEn
                searchObject.toCountryAr = flightSearch.countryNameArb

                if (mContext is HomeActivity) {
                    mPreferencesManager.searchObject = Gson().toJson(searchObject)
                    (mContext as HomeActivity).onArrivalSelected()
                }
                else {
                    (mContext as FlightSearchActivity).onDepartureSelected(searchObject)
                }
            }
        }
    }

    /**
     * Reads all saved airports on a worker thread and fills the recent section on the main thread.
     * As an inner class it reads isFromHome, mPreferencesManager and rootView from the fragment;
     * its own mContext parameter shadows the fragment field of the same name.
     */
    inner class GetRecentSearches(val mContext: Context) :
        AsyncTask<Unit, Unit, ArrayList<FlightSearch>>() {


        /**
         * The DAO result is cast to ArrayList and asserted non-null, so a null from getAllAirports
         * throws on the worker thread.
         */
        public override fun doInBackground(vararg params: Unit?): ArrayList<FlightSearch>? {
            return (DatabaseClient.getInstance(mContext).appDatabase
                .flightSearchDao().getAllAirports() as ArrayList<FlightSearch>?)!!
        }

        public override fun onPostExecute(recentSearches: ArrayList<FlightSearch>?) {
            super.onPostExecute(recentSearches)

            // A null or empty result hides the section. Otherwise, entries equal to the opposite
            // end are dropped, because picking one would be rejected. Example: on the origin
            // picker with to="DXB" saved, recents [DXB, KWI, CAI] become [KWI, CAI].
            if(recentSearches != null && recentSearches.size != 0){
                // Without a saved SearchObject, nothing is filtered and every recent entry is
                // shown.
                var searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
                val list = ArrayList<FlightSearch>()
                if (searchObject != null){
                    if (isFromHome) {
                        recentSearches.forEach {
                            if (!it.airportCode.equals(searchObject.to))
                                list.add(it)
                        }
                    } else {
                        recentSearches.forEach {
                            if (!it.airportCode.equals(searchObject.from))
                                list.add(it)
                        }
                    }
                } else {
                    list.addAll(recentSearches)
                }

                // If filtering removed every entry, the section is hidden.
                if (list.size != 0) {
                    setRecentSearches(list)
                    rootView.findViewById<LinearLayout>(R.id.ll_recent_search).setVisibility(View.VISIBLE)

                } else {
                    rootView.findViewById<LinearLayout>(R.id.ll_recent_search).setVisibility(View.GONE)

                }

            } else {
                rootView.findViewById<LinearLayout>(R.id.ll_recent_search).setVisibility(View.GONE)

            }

        }
    }
}
