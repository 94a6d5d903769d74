package com.app.rehlat.flights2.ui.fragments

import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Date
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback,
    UpdateSearchCallback {

    /**
     * The default holds one element, so getFlights issues a single request unless this array is
     * replaced.
     */
    private var flightSuppliers: Array<String> = arrayOf("")
    // Number of supplier responses received so far
    private var count = 0
    lateinit var mPreferencesManager: PreferencesManager

    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    private var flightFilters: FlightFilters = FlightFilters()

    /**
     * This becomes true only in the completion branch, when every supplier has answered and
     * results exist.
     */
    private var isSrpResultsLoaded = false
    lateinit var rootView: View

    private var depDate: String? = null
    private var srpResponseTime: Date? = null

    @RequiresApi(Build.VERSION_CODES.N)
    private fun getFlights() {
        // When offline, no request is sent and only the network dialog is shown.
        if (AppUtils.isOnline(mContext)) {
            startAnimation()
            // The filters bar stays hidden while results are loading.
            rootView.findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
            // One request goes out per supplier, and this loop index picks the supplier. Inside
            // the observer, this.count means the field that counts responses, not this index.
            for (count in flightSuppliers.indices) {
                val params = JsonObject()
                params.addProperty("TripType", jrnyType)
                params.addProperty("Adults", searchObject.adults)
                params.addProperty("Children", searchObject.children)
                params.addProperty("Infant", searchObject.infant)
                // The passenger total counts infants too, for example 2 adults + 1 child + 1
                // infant = 4. TotalSeats below uses the same sum.
                params.addProperty(
                    "TotalPax",
                    searchObject.adults + searchObject.infant + searchObject.children
                )
                params.addProperty(
                    "TotalSeats",
                    searchObject.adults + searchObject.infant + searchObject.children
                )
                params.addProperty("NonStop", "")
                params.addProperty("PreferredAirline", "")
                params.addProperty("IsMystifly", false)
                val segments = JsonArray()
                val segment = JsonObject()
                segment.addProperty("From", searchObject.from)
                segment.addProperty("To", searchObject.to)
                segment.addProperty("DepartureDate", depDate)
                // ReturnDate is sent only when the trip type matches the return label, ignoring
                // case.
                if (jrnyType.equals(mContext.getString(R.string.return_date), true)) {
                    segment.addProperty("ReturnDate", searchObject.returnDate)
                }
                segments.add(segment)
                params.add("Segments", segments)
                // A missing class on the search falls back to the saved preference. Locale.ROOT
                // keeps the upper-casing independent of the device language.
                if (searchObject.classtype != null) {
                    params.addProperty(
                        "Class",
                        searchObject.classtype.toUpperCase(Locale.ROOT)
                    )
                } else {
                    params.addProperty(
                        "Class",
                        mPreferencesManager.classType.toUpperCase(Locale.ROOT)
                    )
                }
                params.addProperty("UUID", mPreferencesManager.oneSignalUUID)
                // Each supplier request gets its own fresh key. The preferences end up holding the
                // key of the last request built in this loop.
                val key = Constants.sessionKey()
                mPreferencesManager.setKey(key)
                params.addProperty("Key", key)
                params.addProperty("SessionKey", mPreferencesManager.sessionKey)
                var currency = mPreferencesManager.currencyType
                // A null or empty saved currency falls back to KWD.
                if (currency == null || currency.isEmpty()) {
                    currency = "KWD"
                }
                params.addProperty("Currency", currency)
                params.addProperty(
                    "Url",
                    "https://www.travel.example//en/cheap-flights/searchresults/?triptype=" + jrnyType
                )
                params.addProperty(
                    "Language",
                    LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
                )
                params.addProperty("ClientCode", "MOBAPP")
                // The sector is domestic when both country codes match ignoring case, and
                // international otherwise. If either code is null, the sector and both countries
                // are left out.
                if (searchObject.fromCountryCode != null && searchObject.toCountryCode != null) {
                    if (searchObject.fromCountryCode.equals(
                            searchObject.toCountryCode,
                            true
                        )
                    ) {
                        params.addProperty("Sector", "D")
                    } else {
                        params.addProperty("Sector", "I")
                    }
                    params.addProperty("FromCountry", searchObject.fromCountryCode)
                    params.addProperty("ToCountry", searchObject.toCountryCode)
                }
                params.addProperty("DeviceOS", "ANDROID")
                params.addProperty("DeviceCategory", "MOBAPP")
                params.addProperty("DeviceDetail", Settings.Secure.ANDROID_ID)
                params.addProperty("SearchTokenKey", mPreferencesManager.flightSrpToken)

                singleSrpViewModel.searchFlights(mContext, params, flightSuppliers[count])
                    .observe(this) { resultsBean ->
                        ++this.count
                        // Null or empty responses skip the merge and leave the adapter untouched.
                        if (resultsBean != null && resultsBean.resultsList != null && resultsBean.resultsList.size != 0) {
                            // The first response with results replaces the shimmer placeholder and
                            // the progress bar.
                            rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                            rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                            hideProgressbar()
                            // Results from each supplier are appended, so the lists grow across
                            // responses and are never cleared here.
                            flightSrpResults.resultsList.addAll(resultsBean.resultsList)
                            flightSrpResults.airlines.addAll(resultsBean.airlines)
                            flightSrpResults.airports.addAll(resultsBean.airports)
                            flightSrpResults.allAirlines.addAll(resultsBean.allAirlines)
                            flightSrpResults.srpSessionStartTime = resultsBean.srpSessionStartTime
                            if (flightSrpResults.resultsList.size > 0) {
                                // The ranking block runs once the response count reaches the
                                // number of suppliers, and only inside the branch for a response
                                // that carried results.
                                if (this.count == flightSuppliers.size) {
                                    isSrpResultsLoaded = true
                                    (activity?.applicationContext as Application).srpCoupon = null
                                    mPreferencesManager.setFlightSrpSessionStartTime(Date().toString())
                                    if (searchObject.tripType.equals(
                                            mContext.getString(R.string.onward),
                                            true
                                        )
                                    ) {
                                        flightSrpResults.resultsList.sortedWith(compareBy<Result> {
                                            it.outBoundFlightDetails[0].jrnyTm.toInt()
                                        })
                                    } else {
                                        flightSrpResults.resultsList.sortedWith(compareBy<Result> { result ->
                                            result.outBoundFlightDetails.sumOf { it.jrnyTm.toInt() }
                                        })
                                    }
                                    flightSrpResults.resultsList[0].fastest = true
                                    mPreferencesManager.setLowestDuration(flightSrpResults.resultsList[0].outBoundFlightDetails[0].jrnyTm.toInt())
                                    // This sorts in place by net price (total with markup minus
                                    // coupon discount), with ties broken by the first outbound
                                    // leg's journey time. For example, 50.000 - 5.000 = 45.000
                                    // ranks ahead of 46.000, and at equal prices the shorter leg
                                    // comes first.
                                    flightSrpResults.resultsList.sortWith(
                                        compareBy<Result>(
                                            { it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc },
                                            { it.outBoundFlightDetails[0].jrnyTm.toInt() })
                                    )
                                    // The stored lowest price is the net price of entry 0 after
                                    // the in-place price sort above.
                                    mPreferencesManager.setLowestPrice(
                                        AppUtils.decimalAmountWithTwoDigits(
                                            flightSrpResults.resultsList[0].totalPriceInfo.totalAmountwithMarkUp
                                                    - flightSrpResults.resultsList[0].totalPriceInfo.srpCouponDisc
                                        ).toString()
                                    )
                                    flightSrpResults.resultsList[0].cheapest = true
                                    setFilters()
                                }
                                flightSrpResults.resultsList.sortedWith(
                                    compareBy<Result>(
                                        { it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc },
                                        { it.outBoundFlightDetails[0].jrnyTm.toInt() })
                                )
                                // Positions are 1-based and are reassigned after every merge, so
                                // they follow the list order at that moment.
                                for (i in 0 until flightSrpResults.resultsList.size) {
                                    flightSrpResults.resultsList[i].pos = i + 1
                                }
                            }
                            // A stop count of 0 stands for non-stop. It is added to the return
                            // stops only for return trips, and this runs on every non-empty
                            // response.
                            if (mPreferencesManager.isFlightNonStopSelected) {
                                flightFilters.onwardStops.add(0)
                                if (searchObject.tripType.equals(
                                        mContext.getString(R.string.return_date),
                                        true
                                    )
                                ) {
                                    flightFilters.returnStops.add(0)
                                }
                            }
                            // Either saved preference routes the merged list through the filters.
                            // Otherwise the full merged list is shown as is.
                            if (mPreferencesManager.isFlightNonStopSelected || mPreferencesManager.isHandluggageSelected) {
                                applyFilters()
                            } else {
                                setAdapter(flightSrpResults.resultsList)
                            }
                        }
                        // This check sits outside the non-empty branch, so empty or null responses
                        // still count toward completion. When every supplier has answered and
                        // nothing was merged, it reports the elapsed milliseconds since
                        // srpResponseTime, which must already be set.
                        if (this.count == flightSuppliers.size) {
                            if (flightSrpResults.resultsList.size == 0) {
                                callEvents(Date().time - srpResponseTime!!.time, "Yes", 0.0)
                            }
                        }
                    }
            }
        } else {
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    /**
     * Shows up to two airline chips, with checked airlines first, and toggles the chosen airline's
     * filter on tap.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun showAirlines(flights: ArrayList<AirlineBean>) {
        // Descending on a boolean puts checked airlines first. The sort is stable, so airlines
        // with the same state keep their incoming order.
        val airlines = flights.sortedWith(compareByDescending<AirlineBean> { it.isChecked })
        // The listeners below capture this list. Its elements are the same bean objects as in
        // flights, so toggling isChecked also changes those beans.
        val airlineList = java.util.ArrayList<AirlineBean>(airlines)
        if (airlineList.size > 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_airline_one).visibility = View.VISIBLE
            AppUtils.glideImageLoadMethod(
                mContext, mContext.getString(R.string.imageurl_path1) +
                        airlineList[0].airLineCode + mContext.getString(R.string.imageurl_path2),
                rootView.findViewById<AppCompatImageView>(R.id.iv_airline1), 0
            )
            // Arabic uses the Arabic airline name. Every other language uses airLineName.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).text = airlineList[0].airlineNameArb
                if (airlineList.size > 1) {
                    rootView.findViewById<RelativeLayout>(R.id.rl_airline2).visibility = View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).text = airlineList[1].airlineNameArb
                    AppUtils.glideImageLoadMethod(
                        mContext, mContext.getString(R.string.imageurl_path1) +
                                airlineList[1].airLineCode + mContext.getString(R.string.imageurl_path2),
                        rootView.findViewById<AppCompatImageView>(R.id.iv_airline2),
                        0
                    )
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.rl_airline2).visibility = View.GONE
                }
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).text = airlineList[0].airLineName
                if (airlineList.size > 1) {
                    rootView.findViewById<RelativeLayout>(R.id.rl_airline2).visibility = View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).text = airlineList[1].airLineName
                    AppUtils.glideImageLoadMethod(
                        mContext, mContext.getString(R.string.imageurl_path1) +
                                airlineList[1].airLineCode + mContext.getString(R.string.imageurl_path2),
                        rootView.findViewById<AppCompatImageView>(R.id.iv_airline2),
                        0
                    )
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.rl_airline2).visibility = View.GONE
                }
            }
            // The second chip is styled only when a second airline exists. Unchecked shows the
            // default background with white text, and checked shows the applied background with
            // dark text.
            if (airlineList.size > 1) {
                if (!airlineList[1].isChecked) {
                    rootView.findViewById<RelativeLayout>(R.id.rl_two_airline).setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
                    rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.rl_two_airline).setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
                    rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                }
            }
            if (!airlineList[0].isChecked) {
                rootView.findViewById<RelativeLayout>(R.id.rl_one_airline).setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_one_airline).setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_airline_one).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_airline2).visibility = View.GONE
        }
        // Each tap flips isChecked, restyles the chip to match, and then passes that airline to
        // onAirlineApplied.
        rootView.findViewById<RelativeLayout>(R.id.rl_airline_one).setOnClickListener {
            if (airlineList[0].isChecked) {
                airlineList[0].isChecked = false
                rootView.findViewById<RelativeLayout>(R.id.rl_one_airline).setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                airlineList[0].isChecked = true
                rootView.findViewById<RelativeLayout>(R.id.rl_one_airline).setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            }
            onAirlineApplied(airlineList[0])
        }
        rootView.findViewById<RelativeLayout>(R.id.rl_airline2).setOnClickListener {
            if (airlineList[1].isChecked) {
                airlineList[1].isChecked = false
                rootView.findViewById<RelativeLayout>(R.id.rl_two_airline).setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                airlineList[1].isChecked = true
                rootView.findViewById<RelativeLayout>(R.id.rl_two_airline).setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
                rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            }
            onAirlineApplied(airlineList[1])
        }
    }
}
