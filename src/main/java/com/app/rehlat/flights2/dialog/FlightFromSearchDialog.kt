/*
 * Shows a full-screen picker for choosing a flight's origin or destination airport and saves the
 * choice into the JSON search object held in PreferencesManager. The init block builds and shows
 * the dialog, starts GetRecentSearches to load stored airports off the main thread, and fills the
 * popular list from AppUtils at once. Recent, popular and search-result rows all report clicks
 * back to this class as their SearchCallback. Each click handler reads the stored SearchObject,
 * fills either its from or its to fields, writes it back, notifies HomeCallback and dismisses the
 * dialog. Recent searches, and city groups that receive more than one entry, leave out the airport
 * already chosen for the opposite end.
 */
package com.app.rehlat.flights2.dialog

import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.adapters.AirportCityAdapter
import com.app.rehlat.flights2.adapters.PopularSearchesAdapter
import com.app.rehlat.flights2.adapters.RecentSearchesAdapter
import com.app.rehlat.flights2.callback.SearchCallback
import com.app.rehlat.flights2.dto.FlightSearch
import com.app.rehlat.flights2.dto.SearchResult
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.dto.GetAllCitiesBean
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.google.gson.Gson

/**
 * Constructing an instance shows the dialog immediately, so there is no separate show call.
 * isFromHome selects origin mode (title, icon, navType "departure", writes from fields) or
 * destination mode (writes to fields).
 */
class FlightFromSearchDialog(var mContext: Context, var isFromHome: Boolean, var homeCallback:HomeCallback,var priceAlertViewModel: PriceAlertViewModel) : SearchCallback{

    /**
     * Assigned once in init and not reassigned afterwards, so the !! uses in later methods depend
     * on construction having finished.
     */
    private var dialog: Dialog? = null
    /**
     * The initial value is always overwritten in init. The final value is passed to
     * AppUtils.getPopularSearches to pick which popular list to load.
     */
    var navType = "destination"
    /**
     * Filled once in init and handed to PopularSearchesAdapter. It is not refreshed while the
     * dialog stays open.
     */
    private var popularSearchesList = mutableListOf<GetAllCitiesBean>()
    /**
     * Assigned in init before the background task starts and before any row can be clicked.
     * onPostExecute, groupByCityName and the click handlers all parse searchObject through it.
     */
    lateinit var mPreferencesManager: PreferencesManager


    init {

        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.flight_from_search_dialog)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        if (isFromHome) {
            navType = "departure"
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_title).setText(mContext.getString(R.string.search_origin))
            dialog!!.findViewById<AppCompatImageView>(R.id.from_image).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.from_img))
        } else {
            navType = "destination"
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_title).setText(mContext.getString(R.string.search_arrival))
            dialog!!.findViewById<AppCompatImageView>(R.id.from_image).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrival_airport))

        }

        // This must come before GetRecentSearches and getPopularSearches below, because both read
        // preferences through this field.
        mPreferencesManager = PreferencesManager.instance(mContext)
        val fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog?.findViewById<RelativeLayout>(R.id.rl_from_search)?.animation = fadeInAnimation
        dialog!!.show()
        // Runs asynchronously. The recent section is shown or hidden later in onPostExecute, after
        // init has returned.
        GetRecentSearches(mContext).execute()
        val popularSearch = AppUtils.getPopularSearches(navType, mPreferencesManager, mContext)
        popularSearchesList.addAll(popularSearch)
        dialog!!.findViewById<AppCompatEditText>(R.id.et_from).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

            // A search fires only when the trimmed text is exactly three characters. Typing "abc"
            // triggers one call and "abcd" triggers none. Deleting back to "abc" triggers again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim().length > 0) {
                    if (s.toString().trim().length == 3) {
                        searchAirports(s.toString().trim())
                    }
                }
            }
        })
        // The results panel starts hidden. The popular section is shown only when AppUtils
        // returned at least one city.
        dialog!!.findViewById<LinearLayout>(R.id.ll_search_results).visibility = View.GONE
        if (popularSearchesList.size > 0) {
            dialog!!.findViewById<LinearLayout>(R.id.ll_popular_search).visibility = View.VISIBLE
            dialog!!.findViewById<RecyclerView>(R.id.rv_popular_search).layoutManager = LinearLayoutManager(mContext)
            val popularSearchesAdapter = PopularSearchesAdapter(mContext, popularSearchesList, this)
            dialog!!.findViewById<RecyclerView>(R.id.rv_popular_search).adapter = popularSearchesAdapter
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.ll_popular_search).visibility = View.GONE
        }
    }

    private fun searchAirports(trim: String) {
        dialog!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }


    /**
     * Switches the list area to results: the popular and recent sections are hidden, and
     * rv_search_results gets a new layout manager and an AirportCityAdapter that uses this class
     * as its SearchCallback.
     */
    private fun setSearchAdapter(recentSearches: java.util.ArrayList<SearchResult>) {
        dialog!!.findViewById<RecyclerView>(R.id.rv_search_results).layoutManager = LinearLayoutManager(mContext)
        dialog!!.findViewById<LinearLayout>(R.id.ll_popular_search).visibility = View.GONE
        dialog!!.findViewById<LinearLayout>(R.id.ll_recent_search).visibility = View.GONE
        val airportCityAdapter = AirportCityAdapter(mContext, recentSearches, this)
        dialog!!.findViewById<RecyclerView>(R.id.rv_search_results).adapter = airportCityAdapter
    }

    /**
     * Groups airports by city and country and returns one SearchResult per group. Example with
     * nothing stored for the opposite end: rows (city X, country 1, airport AAA), (X, 1, BBB), (X,
     * 1, AAA) form group "X_1" with [AAA, BBB], because the third row is removed by distinctBy. In
     * origin mode with a stored to of "BBB", the next merge leaves [AAA].
     */
    private fun groupByCityName(results: List<FlightSearch>): Collection<SearchResult> {
        // The stored selection is parsed once, up front, so the opposite-end airport is known for
        // every merge below.
        val gson = Gson()
        val `object` = gson
            .fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            )
        // Keys have the form cityCode + "_" + countryId, so the same city code under two country
        // ids yields two separate groups.
        val map: MutableMap<String, SearchResult> = HashMap()
        var result: SearchResult
        var key: String
        for (phone in results) {
            // Only this merge branch dedupes and filters. Each merge rebuilds flightSearches as a
            // new ArrayList.
            if (map.containsKey(phone.cityCode + "_" + phone.countryId)) {
                result = map[phone.cityCode + "_" + phone.countryId]!!
                result.flightSearches.add(phone)
                // keep one entry per airport code
                result.flightSearches = ArrayList(result.flightSearches.distinctBy { it.airportCode })
                // Origin mode drops the airport already picked as destination, and destination
                // mode drops the chosen origin. This stops the same airport being offered for both
                // ends.
                if (isFromHome) {
                    result.flightSearches =
                        ArrayList(result.flightSearches.filter { flightSearch -> flightSearch.airportCode != `object`.to })
                } else {
                    result.flightSearches =
                        ArrayList(result.flightSearches.filter { flightSearch -> flightSearch.airportCode != `object`.from })
                }
                key = phone.cityCode + "_" + phone.countryId
                map[key] = result
            } else {
                // A new group's first row is stored without the distinct or opposite-end filtering
                // that later rows go through.
                result = SearchResult()
                // countryCode is set to the composite grouping key, for example "X_1", not to a
                // bare country value.
                result.countryCode = phone.cityCode + "_" + phone.countryId
                result.flightSearches.add(phone)
                key = phone.cityCode + "_" + phone.countryId
                map[key] = result
            }
        }
        // The list order follows HashMap iteration, so it does not match the order of the input.
        val newList = ArrayList<SearchResult>()
       for ((key1,value) in map.entries){
            newList.add(value)
        }

        return newList

    }


    /**
     * Called from onPostExecute with the already filtered list. It makes the recent section
     * visible and attaches a RecentSearchesAdapter that reports clicks back to this class.
     */
    private fun setRecentSearches(recentSearches: ArrayList<FlightSearch>) {

        dialog!!.findViewById<LinearLayout>(R.id.ll_recent_search).visibility = View.VISIBLE
        dialog!!.findViewById<RecyclerView>(R.id.rv_recent_search).layoutManager = LinearLayoutManager(mContext)
        val airportCityAdapter = RecentSearchesAdapter(mContext, recentSearches, this)
        dialog!!.findViewById<RecyclerView>(R.id.rv_recent_search).adapter = airportCityAdapter


    }

    /**
     * Reads the current selection and updates only the side this dialog edits, so the other side's
     * airport, city and country survive the write.
     */
    override fun onPopularSearchClick(getAllCitiesBean: GetAllCitiesBean) {

        // Gson returns null for a missing or empty preference string. In that case a fresh
        // SearchObject is used and only the side chosen here gets filled.
        var `object` :SearchObject? =Gson().fromJson(mPreferencesManager.searchObject,SearchObject::class.java)

        if (`object` == null) `object` = SearchObject()

        if(isFromHome) {
            `object`.from = getAllCitiesBean.airportCode
            `object`.fromCity  = getAllCitiesBean.cityNameEn
            `object`.fromCityAr = getAllCitiesBean.cityNameAr
            `object`.fromCountry = getAllCitiesBean.countryNameEn
            `object`.fromCountryAr = getAllCitiesBean.countryNameAr
            // The JSON is saved before the callback fires, so anything the callback reads from
            // searchObject already holds this selection.
            mPreferencesManager.searchObject = Gson().toJson(`object`)
            homeCallback.onDepartureSelected()

        }else {
            `object`.to = getAllCitiesBean.airportCode
            `object`.toCity  = getAllCitiesBean.cityNameEn
            `object`.toCityAr = getAllCitiesBean.cityNameAr
            `object`.toCountry = getAllCitiesBean.countryNameEn
            `object`.toCountryAr = getAllCitiesBean.countryNameAr
            mPreferencesManager.searchObject = Gson().toJson(`object`)
            homeCallback.onArrivalSelected()

        }

        dialog!!.dismiss()
    }

    /**
     * Same flow as onPopularSearchClick, but the values come from a stored FlightSearch row.
     * cityNameArb and countryNameArb feed the Ar fields.
     */
    override fun onRecentSearchClick(flightSearch: FlightSearch) {

        var   `object`  = Gson().fromJson(mPreferencesManager.searchObject,SearchObject::class.java)
        if(`object` == null) `object` = SearchObject()

        if(isFromHome) {
            `object`!!.from = flightSearch.airportCode
            `object`.fromCity  = flightSearch.cityName
            `object`.fromCityAr = flightSearch.cityNameArb
            `object`.fromCountry = flightSearch.countryName
            `object`.fromCountryAr = flightSearch.countryNameArb
            mPreferencesManager.searchObject = Gson().toJson(`object`)
            homeCallback.onDepartureSelected()
            
        }else {
            `object`!!.to = flightSearch.airportCode
            `object`.toCity  = flightSearch.cityName
            `object`.toCityAr = flightSearch.cityNameArb
            `object`.toCountry = flightSearch.countryName
            `object`.toCountryAr = flightSearch.countryNameArb
            mPreferencesManager.searchObject = Gson().toJson(`object`)
            homeCallback.onArrivalSelected()
            
            
        }
        mPreferencesManager.searchObject = Gson().toJson(`object`)

        dialog!!.dismiss()
    }


    /**
     * Same flow as onRecentSearchClick, applied to a row from the search results list that
     * setSearchAdapter builds.
     */
    override fun onSearchResultClick(flightSearch: FlightSearch) {


        var   `object`  = Gson().fromJson(mPreferencesManager.searchObject,SearchObject::class.java)
        if(`object` == null) `object` = SearchObject()

        if(isFromHome) {
            `object`!!.from = flightSearch.airportCode
            `object`.fromCity  = flightSearch.cityName
            `object`.fromCityAr = flightSearch.cityNameArb
            `object`.fromCountry = flightSearch.countryName
            `object`.fromCountryAr = flightSearch.countryNameArb

            mPreferencesManager.searchObject = Gson().toJson(`object`)
            homeCallback.onDepartureSelected()

        }else {
            `object`!!.to = flightSearch.airportCode
            `object`.toCity  = flightSearch.cityName
            `object`.toCityAr = flightSearch.cityNameArb
            `object`.toCountry = flightSearch.countryName
            `object`.toCountryAr = flightSearch.countryNameArb

            mPreferencesManager.searchObject = Gson().toJson(`object`)
            homeCallback.onArrivalSelected()
        }
        mPreferencesManager.searchObject = Gson().toJson(`object`)

        dialog!!.dismiss()
    }




    /**
     * An inner class, so it can reach dialog, isFromHome and mPreferencesManager. Lookups run on a
     * background thread, and the results are applied to the views on the main thread.
     */
    inner class GetRecentSearches(context: Context) : AsyncTask<Unit, Unit, ArrayList<FlightSearch>>() {

        /**
         * This shadows the outer mContext. The task uses only this copy to open the database.
         */
        val mContext: Context
        init {
            mContext = context

        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Unit): ArrayList<FlightSearch>? {
            return DatabaseClient.getInstance(mContext).appDatabase.flightSearchDao().allAirports as ArrayList<FlightSearch>
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: ArrayList<FlightSearch>?) {
            super.onPostExecute(result)

            if (result != null) {
                if (result.size != 0) {
                    // When no selection is stored, every row is kept. Otherwise origin mode skips
                    // rows matching the chosen destination, and destination mode skips rows
                    // matching the chosen origin.
                    val searchObject: SearchObject? = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
                    val recentSearches = ArrayList<FlightSearch>()

                    if (searchObject != null) {
                        if (isFromHome) {
                             for (flightSearch in result){
                                if (flightSearch.airportCode != searchObject.to )
                                {
                                    recentSearches.add(flightSearch)
                                }
                            }
                        } else {

                            for (flightSearch in result){
                                if (flightSearch.airportCode != searchObject.from )
                                {
                                    recentSearches.add(flightSearch)
                                }
                            }
                        }
                    } else {
                        recentSearches.addAll(result)
                    }

                    // If filtering removed every row, for example one stored airport that equals
                    // the opposite end, the section is hidden instead of shown empty.
                    if (recentSearches.size != 0)
                    {
                        setRecentSearches(recentSearches)
                        dialog!!.findViewById<LinearLayout>(R.id.ll_recent_search).visibility = View.VISIBLE
                    }else
                    {
                        dialog!!.findViewById<LinearLayout>(R.id.ll_recent_search).visibility = View.GONE
                    }
                } else {
                    dialog!!.findViewById<LinearLayout>(R.id.ll_recent_search).visibility = View.GONE
                }
            } else {
                dialog!!.findViewById<LinearLayout>(R.id.ll_recent_search).visibility = View.GONE
            }
        }
    }

}
