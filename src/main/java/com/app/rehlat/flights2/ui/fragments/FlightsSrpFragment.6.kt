package com.app.rehlat.flights2.ui.fragments

import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.TimeFilter

// Excerpt: this file shows part 6 of the FlightsSrpFragment class. This part applies the
// selected flight filters (time, price, airline, stops, luggage) to the results and updates
// the filter views and the result adapters. Members used here and declared elsewhere:
//   fun getMContext(): Context
//   fun getMPreferencesManager(): PreferencesManager
//   fun getSearchObject(): SearchObject
//   private fun setAdapter(results: ArrayList<Result>)
//   private fun setFilterAdapter(results: ArrayList<Result>)
//   fun getDepHours(date: String): Int
//   private fun setFilterIcons()
//   private fun showAirlines(flights1: ArrayList<AirlineBean>)
class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback, UpdateSearchCallback {

    private var min = 0.0
    private var max = 0.0
    private var isAppliedFilter: Boolean = false
    lateinit var rootView: View
    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    private var filteredResults: ArrayList<Result> = ArrayList()
    private var tempList: ArrayList<Result> = ArrayList()

    private var flightFilters: FlightFilters = FlightFilters()

    /**
     * Applies the pending filter choices: copies them into their applied or final fields, rebuilds
     * the hour lists, narrows the full result list one filter at a time and refreshes the filter
     * chips, the no-results banner and the red dot. Filters combine as AND, because each step
     * filters the output of the step before it.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun applyFilters() {
        // Reset on every call so the red dot reflects only the filters that pass this run, not
        // earlier ones.
        isAppliedFilter = false

        // A checked airline is a pending choice in the sheet, and a selected one is what the
        // filter below uses. Unchecking therefore clears a previous selection as well.
        for (airline in flightFilters.onwardAirlines) {
            if (airline.isChecked) {
                airline.isSelected = true
            } else {
                airline.isSelected = false
            }
        }
        for (airline in flightFilters.returnAirlines) {
            if (airline.isChecked) {
                airline.isSelected = true
            } else {
                airline.isSelected = false
            }
        }

        // Time filters work the same way. The edited flags are copied into the Final fields, and
        // only those Final copies drive the hour lists below.
        flightFilters.isOnewayArrFinal = flightFilters.isOnewayArr.copy()
        flightFilters.isOnewayDepFinal = flightFilters.isOnewayDep.copy()
        flightFilters.isReturnArrFinal = flightFilters.isReturnArr.copy()
        flightFilters.isReturnDepFinal = flightFilters.isReturnDep.copy()

        // The hour lists are rebuilt from scratch each time. Otherwise deselecting a time band
        // would leave its hours behind.
        tempList = ArrayList()
        flightFilters.oneWayDepTimes = ArrayList()
        flightFilters.oneWayArrTimes = ArrayList()
        flightFilters.returnArrTimes = ArrayList()
        flightFilters.returnDepTimes = ArrayList()

        // Each band adds six hours of the day: early 0–5, morning 6–11, midday 12–17, night 18–23.
        // An empty list means that direction is not filtered by time, and ticking all four bands
        // keeps all 24 hours.
        if (flightFilters.isOnewayDepFinal.isEarly) {
            flightFilters.oneWayDepTimes.add(0)
            flightFilters.oneWayDepTimes.add(1)
            flightFilters.oneWayDepTimes.add(2)
            flightFilters.oneWayDepTimes.add(3)
            flightFilters.oneWayDepTimes.add(4)
            flightFilters.oneWayDepTimes.add(5)

        }

        // This chip follows the saved preference, not flightFilters. It is only recoloured here
        // and does not filter results in this method.
        if (mPreferencesManager.isFlightNonStopSelected) {
            rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
            rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(ContextCompat.getColor(mContext, R.color.white))

        }

        if (flightFilters.isOnewayDepFinal.isMorning) {
            flightFilters.oneWayDepTimes.add(6)
            flightFilters.oneWayDepTimes.add(7)
            flightFilters.oneWayDepTimes.add(8)
            flightFilters.oneWayDepTimes.add(9)
            flightFilters.oneWayDepTimes.add(10)
            flightFilters.oneWayDepTimes.add(11)
        }

        if (flightFilters.isOnewayDepFinal.isMidday) {
            flightFilters.oneWayDepTimes.add(12)
            flightFilters.oneWayDepTimes.add(13)
            flightFilters.oneWayDepTimes.add(14)
            flightFilters.oneWayDepTimes.add(15)
            flightFilters.oneWayDepTimes.add(16)
            flightFilters.oneWayDepTimes.add(17)
        }

        if (flightFilters.isOnewayDepFinal.isNight) {
            flightFilters.oneWayDepTimes.add(18)
            flightFilters.oneWayDepTimes.add(19)
            flightFilters.oneWayDepTimes.add(20)
            flightFilters.oneWayDepTimes.add(21)
            flightFilters.oneWayDepTimes.add(22)
            flightFilters.oneWayDepTimes.add(23)
        }

        if (flightFilters.isOnewayArrFinal.isEarly) {
            flightFilters.oneWayArrTimes.add(0)
            flightFilters.oneWayArrTimes.add(1)
            flightFilters.oneWayArrTimes.add(2)
            flightFilters.oneWayArrTimes.add(3)
            flightFilters.oneWayArrTimes.add(4)
            flightFilters.oneWayArrTimes.add(5)
        }

        if (flightFilters.isOnewayArrFinal.isMorning) {
            flightFilters.oneWayArrTimes.add(6)
            flightFilters.oneWayArrTimes.add(7)
            flightFilters.oneWayArrTimes.add(8)
            flightFilters.oneWayArrTimes.add(9)
            flightFilters.oneWayArrTimes.add(10)
            flightFilters.oneWayArrTimes.add(11)

        }

        if (flightFilters.isOnewayArrFinal.isMidday) {
            flightFilters.oneWayArrTimes.add(12)
            flightFilters.oneWayArrTimes.add(13)
            flightFilters.oneWayArrTimes.add(14)
            flightFilters.oneWayArrTimes.add(15)
            flightFilters.oneWayArrTimes.add(16)
            flightFilters.oneWayArrTimes.add(17)

        }

        if (flightFilters.isOnewayArrFinal.isNight) {
            flightFilters.oneWayArrTimes.add(18)
            flightFilters.oneWayArrTimes.add(19)
            flightFilters.oneWayArrTimes.add(20)
            flightFilters.oneWayArrTimes.add(21)
            flightFilters.oneWayArrTimes.add(22)
            flightFilters.oneWayArrTimes.add(23)

        }

        if (flightFilters.isReturnDepFinal.isEarly) {
            flightFilters.returnDepTimes.add(0)
            flightFilters.returnDepTimes.add(1)
            flightFilters.returnDepTimes.add(2)
            flightFilters.returnDepTimes.add(3)
            flightFilters.returnDepTimes.add(4)
            flightFilters.returnDepTimes.add(5)
        }

        if (flightFilters.isReturnDepFinal.isMorning) {
            flightFilters.returnDepTimes.add(6)
            flightFilters.returnDepTimes.add(7)
            flightFilters.returnDepTimes.add(8)
            flightFilters.returnDepTimes.add(9)
            flightFilters.returnDepTimes.add(10)
            flightFilters.returnDepTimes.add(11)

        }

        if (flightFilters.isReturnDepFinal.isMidday) {
            flightFilters.returnDepTimes.add(12)
            flightFilters.returnDepTimes.add(13)
            flightFilters.returnDepTimes.add(14)
            flightFilters.returnDepTimes.add(15)
            flightFilters.returnDepTimes.add(16)
            flightFilters.returnDepTimes.add(17)
        }

        if (flightFilters.isReturnDepFinal.isNight) {
            flightFilters.returnDepTimes.add(18)
            flightFilters.returnDepTimes.add(19)
            flightFilters.returnDepTimes.add(20)
            flightFilters.returnDepTimes.add(21)
            flightFilters.returnDepTimes.add(22)
            flightFilters.returnDepTimes.add(23)
        }

        if (flightFilters.isReturnArrFinal.isEarly) {
            flightFilters.returnArrTimes.add(0)
            flightFilters.returnArrTimes.add(1)
            flightFilters.returnArrTimes.add(2)
            flightFilters.returnArrTimes.add(3)
            flightFilters.returnArrTimes.add(4)
            flightFilters.returnArrTimes.add(5)
        }

        if (flightFilters.isReturnArrFinal.isMorning) {
            flightFilters.returnArrTimes.add(6)
            flightFilters.returnArrTimes.add(7)
            flightFilters.returnArrTimes.add(8)
            flightFilters.returnArrTimes.add(9)
            flightFilters.returnArrTimes.add(10)
            flightFilters.returnArrTimes.add(11)
        }

        if (flightFilters.isReturnArrFinal.isMidday) {
            flightFilters.returnArrTimes.add(12)
            flightFilters.returnArrTimes.add(13)
            flightFilters.returnArrTimes.add(14)
            flightFilters.returnArrTimes.add(15)
            flightFilters.returnArrTimes.add(16)
            flightFilters.returnArrTimes.add(17)
        }

        if (flightFilters.isReturnArrFinal.isNight) {
            flightFilters.returnArrTimes.add(18)
            flightFilters.returnArrTimes.add(19)
            flightFilters.returnArrTimes.add(20)
            flightFilters.returnArrTimes.add(21)
            flightFilters.returnArrTimes.add(22)
            flightFilters.returnArrTimes.add(23)
        }

        // When the applied range still equals the stored min and max, the slider was left at full
        // range, so price counts as not applied and does not light the red dot.
        if (min == flightFilters.priceValue.appliedMin && max == flightFilters.priceValue.appliedMax) {
            flightFilters.priceValue.isapplied = false
        } else
            flightFilters.priceValue.isapplied = true

        // The final bounds are the ones the price filter below compares against.
        flightFilters.priceValue.finalMin = flightFilters.priceValue.appliedMin
        flightFilters.priceValue.finalMax = flightFilters.priceValue.appliedMax

        setFilterIcons()

        // Start from the full unfiltered list. Each filter returns a new list, so resultsList
        // itself is not modified.
        filteredResults = flightSrpResults.resultsList

        //checking airline selected or not
        var flag = false
        var onlyAirlines: ArrayList<String?> = ArrayList()
        var retAirlines: ArrayList<String?> = ArrayList()
        for (airline in flightFilters.onwardAirlines) {
            if (airline.isSelected) {
                flag = true
                onlyAirlines.add(airline.airLineCode)
            }
        }
        for (airline in flightFilters.returnAirlines) {
            if (airline.isSelected) {
                flag = true
                retAirlines.add(airline.airLineCode)
            }
        }

        // flag is set if any airline is selected in either the onward or the return list.
        if (flag) {
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
            showAirlines(ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy { it.airLineCode })))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            isAppliedFilter = true
            // Onward airline is judged by the first outbound segment only. The ArrayList cast
            // relies on Kotlin's filter returning an ArrayList at runtime, as do the other filter
            // casts below.
            filteredResults = filteredResults.filter { onlyAirlines.contains((it.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV) } as ArrayList<Result>
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setTextColor(ContextCompat.getColor(mContext, R.color.white))

        }

        if (flag) {
            isAppliedFilter = true
            showAirlines(ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy { it.airLineCode })))
            // The return-leg airline filter runs only for round trips. Results with no inbound
            // segments are dropped rather than indexed.
            if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true))
                filteredResults = filteredResults.filter { it.inBoundFlightDetails.size > 0 && (retAirlines.contains((it.inBoundFlightDetails[0] as OutBoundFlightDetailBean).airV)) } as ArrayList<Result>
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_two_airline).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).setTextColor(ContextCompat.getColor(mContext, R.color.white))

            rootView.findViewById<RelativeLayout>(R.id.rl_one_airline).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).setTextColor(ContextCompat.getColor(mContext, R.color.white))

        }
        //checking stops selected or not

        if (flightFilters.onwardStops.size != 0) {
            isAppliedFilter = true
            // Stops are segment count minus one. For example, 1 segment means 0 stops (nonstop),
            // and 3 segments means 2 stops. An empty stop set means no stop filter.
            filteredResults = filteredResults.filter { (flightFilters.onwardStops.contains(it.outBoundFlightDetails.size - 1)) } as ArrayList<Result>

        }

        if (flightFilters.returnStops.size != 0) {
            isAppliedFilter = true
            // Same rule on the inbound leg. A result with no inbound segments counts as -1 stops,
            // so any non-empty return-stop filter removes it.
            filteredResults = filteredResults.filter { (flightFilters.returnStops.contains(it.inBoundFlightDetails.size - 1)) } as ArrayList<Result>

        }

        if (flightFilters.isHandLuggage) {
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            isAppliedFilter = true
            filteredResults = filteredResults.filter { it.isHandLuggage } as ArrayList<Result>
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }

        if (flightFilters.priceValue.isapplied) {
            isAppliedFilter = true
            // Both bounds are inclusive. The price compared is the total with markup.
            filteredResults = filteredResults.filter { it.totalPriceInfo.totalAmountwithMarkUp >= flightFilters.priceValue.finalMin && it.totalPriceInfo.totalAmountwithMarkUp <= flightFilters.priceValue.finalMax } as ArrayList<Result>
        }

        //filtering outbound departure
        if (flightFilters.oneWayDepTimes.size > 0) {
            isAppliedFilter = true
            // Departure hour comes from the first outbound segment. getDepHours is expected to
            // return 0–23 to match the hour lists.
            filteredResults = filteredResults.filter { flightFilters.oneWayDepTimes.contains(getDepHours((it.outBoundFlightDetails[0] as OutBoundFlightDetailBean).deptDateTime)) } as ArrayList<Result>
        }

        //filtering outbound arrival
        if (flightFilters.oneWayArrTimes.size > 0) {
            isAppliedFilter = true
            // Arrival uses the last outbound segment, so for connecting flights it is the arrival
            // at the final destination, read with the same hour helper.
            filteredResults = filteredResults.filter { flightFilters.oneWayArrTimes.contains(getDepHours((it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).arrDateTime)) } as ArrayList<Result>
        }

        //filtering inbound departure
        if (flightFilters.returnDepTimes.size > 0) {
            isAppliedFilter = true
            // Inbound filters index segment 0, so these steps assume every remaining result has at
            // least one inbound segment.
            filteredResults = filteredResults.filter { flightFilters.returnDepTimes.contains(getDepHours((it.inBoundFlightDetails[0] as OutBoundFlightDetailBean).deptDateTime)) } as ArrayList<Result>
        }

        //filtering inbound arrival
        if (flightFilters.returnArrTimes.size > 0) {
            isAppliedFilter = true
            // Inbound arrival likewise comes from the last inbound segment.
            filteredResults = filteredResults.filter { flightFilters.returnArrTimes.contains(getDepHours((it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).arrDateTime)) } as ArrayList<Result>
        }

        // Results go to the filter adapter only when at least one result survives.
        if (filteredResults.size > 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_filter_noresults).visibility = View.GONE
            setFilterAdapter(filteredResults)

        } else {
            // When nothing matches, the banner names the route from the saved airport codes. The
            // full unfiltered list is shown under it, so the screen is never empty.
            rootView.findViewById<AppCompatTextView>(R.id.tv_no_filters).text = mContext.getString(R.string.no_filter_message) + " " + mPreferencesManager.depAirportCode + "-" + mPreferencesManager.arrAirportCode
            rootView.findViewById<RelativeLayout>(R.id.rl_filter_noresults).visibility = View.VISIBLE
            setAdapter(flightSrpResults.resultsList)
        }
        // The red dot shows if any filter narrowed the list in this run, even when that narrowing
        // ended in the no-results fallback.
        if (isAppliedFilter) {
            isAppliedFilter = true
            rootView.findViewById<AppCompatImageView>(R.id.iv_filter_red_dot).visibility = View.VISIBLE
        } else {
            rootView.findViewById<AppCompatImageView>(R.id.iv_filter_red_dot).visibility = View.GONE
        }
    }
}
