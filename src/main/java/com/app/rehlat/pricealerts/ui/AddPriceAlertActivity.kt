/*
 * Lets the user pick a departure and an arrival airport for a price alert, then opens a date grid
 * screen with both choices. Typing three or more characters into either field asks the view model
 * for matching airports, and the results fill one shared suggestion list. Focusing an empty field
 * shows stored popular searches instead. Tapping a suggestion reaches onAirportSelect, which uses
 * currentSelection to decide which city it fills. It then moves focus to the other field or, if
 * both cities are set, navigates onward.
 */
package com.app.rehlat.pricealerts.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.pricealerts.adapters.AirportsSearchAdapter
import com.app.rehlat.pricealerts.callbacks.PriceWatchCallbacks
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import kotlinx.android.synthetic.main.activity_add_price_alert.*

class AddPriceAlertActivity : BaseActivity(), PriceWatchCallbacks.AirportSearch {

    private lateinit var mContext: Context
    private lateinit var priceAlertViewModel: PriceAlertViewModel
    private var airportsSearchAdapter: AirportsSearchAdapter? = null
    private val cities = ArrayList<GetCitiesBean>()
    private var fromCity: GetCitiesBean? = null
    private var toCity: GetCitiesBean? = null
    // 0 means the departure field and 1 means the arrival field. The focus and text listeners set
    // it, and onAirportSelect reads it to decide whether a picked airport becomes fromCity or
    // toCity.
    private var currentSelection = 0
    // While false, the et_from watcher skips searching. The code clears it around its own setText
    // calls and restores it after one second, so writing the chosen label does not start a new
    // search.
    private var isFromFocusable: Boolean = true
    private var isToFocusable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_price_alert)
        mContext = this
        priceAlertViewModel = ViewModelProviders.of(this).get(PriceAlertViewModel::class.java)

        iv_back.setOnClickListener { onBackPressed() }
        initViews()
    }

    override fun onAirportSelect(city: GetCitiesBean) {
        // The list closes before the field text is rewritten, so the suggestions for the finished
        // query are not left on screen.
        showSearches(false, cities)

        if (currentSelection == 0) {
            // The label written next, such as "Name - Country", is at least three characters long.
            // Without clearing the flag, that label would trigger a search for itself.
            isFromFocusable = false
            fromCity = city
            setFromCityEditText()
            Handler().postDelayed({
                isFromFocusable = true
            }, 1000)

            // Focusing et_to fires its focus listener, which sets currentSelection to 1 and, if
            // the field is empty, shows popular arrival searches.
            if (toCity == null) {
                et_to.setFocusable(true)
                et_to.requestFocus()
            } else {
                // Both cities are now known, so the flow continues without waiting for a tap on
                // tv_choose_date.
                navigateToDateSelection()
            }
        } else {
            isToFocusable = false
            toCity = city
            setToCityEditText()
            Handler().postDelayed({
                isToFocusable = true
            }, 1000)

            if (fromCity == null) {
                et_from.setFocusable(true)
                et_from.requestFocus()
            } else {
                navigateToDateSelection()
            }
        }
    }

    private fun initViews() {

        et_from.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The query is trimmed first. For example, "ku " does nothing, while "kuw"
                // searches. When the device is offline, a network dialog is shown instead of
                // searching.
                if (text.toString().trim().length >= 3 && isFromFocusable) {
                    if (AppUtils.isOnline(this@AddPriceAlertActivity)) {
                        searchCities(text.toString().trim())
                        // Results arrive through an observer after this line runs, so the
                        // selection index is already set before a suggestion can be tapped.
                        currentSelection = 0
                    } else {
                        AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
                    }
                } else if (text.toString().trim().length == 0) {
                    fromCity = null
                }
            }
        })
        // This has no effect unless both cities are chosen and they differ.
        tv_choose_date.setOnClickListener {
            navigateToDateSelection()
        }

        et_from.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentSelection = 0
                rl_from.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corners_from_location))

                // The "departure" key selects which stored popular list AppUtil returns. That list
                // is only offered while the field holds no text.
                if (et_from.text.toString().trim().length == 0) {
                    showSearches(true, AppUtil.getPriceAlertPopularSearches("departure", mPreferencesManager,mContext))
                }
            } else {
                rl_from.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corners_5dp_light_grey))
            }
        }

        // Requesting focus here runs the focus listener above, so the screen opens with
        // currentSelection at 0 and popular departure searches visible.
        et_from.setFocusable(true)
        et_from.requestFocus()

        et_to.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (text.toString().trim().length >= 3 && isToFocusable) {
                    if (AppUtils.isOnline(this@AddPriceAlertActivity)) {
                        searchCities(text.toString().trim())
                        currentSelection = 1
                    } else {
                        AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
                    }
                } else if (text.toString().trim().length == 0) {
                    toCity = null
                }
            }
        })
        et_to.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentSelection = 1

                rl_to.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corners_from_location))

                if (et_to.text.toString().trim().length == 0) {
                    showSearches(true, AppUtil.getPriceAlertPopularSearches("arrival", mPreferencesManager,mContext))
                }
            } else {
                rl_to.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corners_5dp_light_grey))
            }
        }


        // Swapping needs both cities. Both flags are cleared first, because the two setText calls
        // below would otherwise each start a search.
        switchImg.setOnClickListener {
            if (fromCity != null && toCity != null) {

                isFromFocusable = false
                isToFocusable = false

                //To Swap From fromCity n toCity Values
                var city = fromCity
                fromCity = toCity
                toCity = city

                setFromCityEditText()
                setToCityEditText()

                Handler().postDelayed({
                    isFromFocusable = true
                    isToFocusable = true
                }, 1000)
            }
        }
    }

    private fun setFromCityEditText() {
        // The language check is case-insensitive. Arabic uses the Arabic airport and country
        // names, and any other language uses the default names.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            et_from.setText("" + fromCity?.airPortName_Arb + " - " + fromCity?.countryName_Arb)
        } else {
            et_from.setText("" + fromCity?.airPortName + " - " + fromCity?.countryName)
        }
    }

    private fun setToCityEditText() {
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            et_to.setText("" + toCity?.airPortName_Arb + " - " + toCity?.countryName_Arb)
        } else {
            et_to.setText("" + toCity?.airPortName + " - " + toCity?.countryName)
        }
    }

    private fun searchCities(searchQuery: String) {
        // The spinner shows until the observer receives any emission, whether or not that emission
        // holds cities.
        progressBar.visibility = View.VISIBLE
        val appLang: String = LocaleHelper.getLanguage(this)

        // Each call registers a new observer on the returned data. A null or empty result hides
        // the progress bar and leaves the list as it was.
        priceAlertViewModel.flightsAutoSearchApiCall(this, searchQuery, appLang)
            .observe(this, Observer { citiesBeanList ->
                progressBar.visibility = View.GONE
                // The field list is replaced rather than appended to, so only the latest query's
                // matches are shown.
                if (citiesBeanList != null && citiesBeanList.size > 0) {
                    cities.clear()
                    cities.addAll(citiesBeanList)
                    showSearches(true, cities)
                }
            })
    }

    private fun showSearches(isShow: Boolean, cities: List<GetCitiesBean>) {
        if (isShow) {
            recentSearchesRl.visibility = View.VISIBLE
            // The adapter, layout manager and binding are created once. Later calls copy the given
            // cities into the list the adapter already holds and refresh it.
            if (airportsSearchAdapter == null) {
                airportsSearchAdapter = AirportsSearchAdapter(this, cities, this)
                val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                recentSearchRv.layoutManager = layoutManager
                recentSearchRv.adapter = airportsSearchAdapter
            } else {
                val citiesBeanList = airportsSearchAdapter!!.getCitiesList()

                // When getCitiesList returns null, the adapter keeps showing its previous rows.
                if (citiesBeanList != null) {
                    citiesBeanList.clear()
                    citiesBeanList.addAll(cities)
                    airportsSearchAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            // Hiding only changes visibility. The adapter and its rows stay for the next time the
            // list is shown.
            recentSearchesRl.visibility = View.GONE
        }
    }

    private fun navigateToDateSelection() {
        val bundle = Bundle()
        // The bundle is filled before the checks, but it is used only when both cities are set and
        // their codes differ.
        bundle.putSerializable("fromCity", fromCity)
        bundle.putSerializable("toCity", toCity)

        if (fromCity != null && toCity != null) {
            // A matching airport code on both sides shows an error dialog, with its tv_discard
            // button hidden, and stays on this screen.
            if (toCity!!.airportCode!!.equals(fromCity!!.airportCode)) {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.enter_same_from_to_city))
                    .findViewById<View>(R.id.tv_discard).visibility = View.GONE
            } else {
                //Firebase Events
                val eventBundle = Bundle()
                // The sector joins departure and arrival codes with an underscore, for example
                // "AAA" and "BBB" give "AAA_BBB". The same value goes to both analytics trackers.
                val sector = fromCity!!.airportCode + "_" + toCity!!.airportCode
                eventBundle.putString("sector", sector)

                val firebaseTracker = FireBaseAnalyticsTracker(this)
                firebaseTracker.pricewatctEventsWithBundle(mContext, eventBundle, "u_pw_f_search")

                //Webengage Events
                val params = HashMap<String, Any>()
                params["sector"] = sector
                CommonWebengageEventsTracker.priceWatchEventsWithBundle(mContext, params, "u_pw_f_search")

                // The calendar screen receives the bundle holding both serialized cities under the
                // "fromCity" and "toCity" keys.
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    PriceAlertCalendarGridActivity::class.java, bundle, true, false
                )
            }
        }
    }
}
