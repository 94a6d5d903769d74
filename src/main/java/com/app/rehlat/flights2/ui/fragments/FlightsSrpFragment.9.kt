package com.app.rehlat.flights2.ui.fragments

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.TimeBudget
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.util.Date
import kotlin.comparisons.compareBy

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback,
    FilterCallback, UpdateSearchCallback {

    /**
     * Lowest and highest totalAmountwithMarkUp of the last non-empty result set, written at the
     * end of setFilters. Inside setFilters a local String named min hides this field, so it is
     * reached there as this.min.
     */
    private var min = 0.0
    private var max = 0.0
    private var twoWayAdapter: TwoWayAdapter? = null
    private var oneWayAdapter: OneWayAdapter? = null
    private var flightFilters: FlightFilters = FlightFilters()
    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    private var count = 0
    private var sortingArray: Array<String>? = null
    /**
     * Left as it was unless the fastest preference is set in setFilters, which then sets it to 2.
     */
    private var sortApplied: Int = 0

    lateinit var mPreferencesManager: PreferencesManager

    private var srpResponseTime: Date? = null

    private var originalResults: ArrayList<Result> = ArrayList()

    /*
     * Fills the filter panel, the time budgets, the cheapest/fastest labels and the
     * airline list from the search results, or shows the "no flights" view.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setFilters() {
        var onWardHandLuggageCount = 0
        var nonStopFlightsCount = 0
        rootView.findViewById<LinearProgressIndicator>(R.id.pb_loading).visibility = View.GONE
        hideProgressbar()
        val currentTime = Date().time
        // Milliseconds from the stored response time to now, passed to callEvents. srpResponseTime
        // must be set before this runs; the !! throws otherwise, even when there are no results.
        val diff = currentTime - srpResponseTime!!.time
        // A null or empty resultsList goes to the no-flights branch, so every currentList[0] below
        // always has at least one element to read.
        if (flightSrpResults?.resultsList != null && flightSrpResults?.resultsList!!.size != 0) {
            // The tutorial runs only when it has not been shown yet, the user is logged in and the
            // wallet balance is above zero. On that path the toggle and the adapters are not
            // touched here.
            if (!mPreferencesManager!!.isTutorialShown && mPreferencesManager!!.userLoginStatus && mPreferencesManager!!.userRehlatMoney.toDouble() > 0) {
                val targetView: RelativeLayout = rootView.findViewById(R.id.rl_rehlat_money)
                showTutorial(targetView)
            } else {
                // The toggle and the number animation follow the enabled flag and a positive
                // balance. The active adapter then reapplies the wallet amount.
                if (mPreferencesManager!!.isRehlatEnabled && mPreferencesManager!!.userRehlatMoney.toDouble() > 0) {
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                    mPreferencesManager!!.showNumberAnimaton = true
                } else {
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                    mPreferencesManager?.showNumberAnimaton = false
                }
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    oneWayAdapter?.applyRehlatMoney()
                } else {
                    twoWayAdapter?.applyRehlatMoney()
                }
            }
            rootView.findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE
            flightFilters.onwardAirlines = flightSrpResults.airlines
            flightFilters.returnAirlines = flightSrpResults.airlines
            // Clears both flags on every result so that, after this run, only the two list heads
            // chosen below carry them.
            flightSrpResults?.resultsList!!.forEach {
                it.isFastest = false
                it.isCheapest = false
            }
            var currentList: ArrayList<Result>
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                flightSrpResults?.resultsList!!.forEach {
                    // A one-way result counts as non-stop when its outbound leg has exactly one
                    // segment.
                    if (it.outBoundFlightDetails.size == 1) {
                        nonStopFlightsCount = nonStopFlightsCount.plus(1)
                    }
                    if (it.isHandLuggage) {
                        onWardHandLuggageCount = onWardHandLuggageCount.plus(1)
                    }
                }
                // Sorted ascending by the first outbound segment's journey time, so currentList[0]
                // is the fastest result. sortedWith returns a new list and leaves resultsList in
                // its received order.
                currentList =
                    ArrayList(flightSrpResults?.resultsList!!
                        .sortedWith(compareBy<Result> { it.outBoundFlightDetails[0].jrnyTm.toInt() }))
            } else {
                flightSrpResults?.resultsList!!.forEach {
                    // A return result counts as non-stop when either leg has a single segment, so
                    // one non-stop leg is enough.
                    if (it.outBoundFlightDetails.size == 1 || it.inBoundFlightDetails.size == 1) {
                        nonStopFlightsCount = nonStopFlightsCount.plus(1)
                    }
                    if (it.isHandLuggage) {
                        onWardHandLuggageCount = onWardHandLuggageCount.plus(1)
                    }
                }
                currentList =
                    ArrayList(flightSrpResults?.resultsList!!
                        .sortedWith(compareBy<Result> {
                            // Return trips rank on the sum of both legs' first-segment times. For
                            // example, 125 + 190 gives 315.
                            it.outBoundFlightDetails[0].jrnyTm.toInt() + it.inBoundFlightDetails[0].jrnyTm.toInt()
                        }))
            }
            // The non-stop row appears only when at least one result qualifies. The flag and the
            // row visibility are always set together.
            if (nonStopFlightsCount > 0) {
                flightFilters.showNonStop = true
                rootView.findViewById<RelativeLayout>(R.id.rl_nonstop).visibility = View.VISIBLE
            } else {
                flightFilters.showNonStop = false
                rootView.findViewById<RelativeLayout>(R.id.rl_nonstop).visibility = View.GONE
            }
            if (onWardHandLuggageCount > 0) {
                flightFilters.showHandluggage = true
                rootView.findViewById<RelativeLayout>(R.id.rl_handluggage).visibility = View.VISIBLE
            } else {
                flightFilters.showHandluggage = false
                rootView.findViewById<RelativeLayout>(R.id.rl_handluggage).visibility = View.GONE
            }

            // This must run before the price re-sort below. After that sort, currentList[0] holds
            // the cheapest result, not the fastest.
            currentList[0].isFastest = true
            // Stores the first outbound segment's time only, for both trip types.
            mPreferencesManager!!.lowestDuration =
                currentList[0].outBoundFlightDetails[0].jrnyTm.toInt()
            // This is an exact, case-sensitive match against return_date. The onward checks
            // elsewhere ignore case.
            if (searchObject.tripType == mContext.getString(R.string.return_date)) {

                val budget = TimeBudget()
                var morningList: List<Result> = ArrayList()
                var eveningList: List<Result> = ArrayList()
                var afternoonList: List<Result> = ArrayList()
                var nightList: List<Result> = ArrayList()
                var morningOutList: List<Result> = ArrayList()
                var eveningOutList: List<Result> = ArrayList()
                var afternoonOutList: List<Result> = ArrayList()
                var nightOutList: List<Result> = ArrayList()

                // Both bounds of each bucket are exclusive, which gives hours 1–6, 7–12, 13–18 and
                // 19–24. An hour of 6 falls only in the first bucket and 7 only in the second. An
                // hour of 0 matches no bucket.
                morningList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[0].deptDateTime) > 0 &&
                                getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 7
                    }

                eveningList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 6 &&
                                getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 13
                    }

                afternoonList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 12 &&
                                getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 19
                    }

                nightList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 18 &&
                                getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 25
                    }

                // Arrival buckets read arrDateTime from the last outbound segment, which is the
                // final landing of a multi-stop leg.
                morningOutList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 0 &&
                                getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 7
                    }

                eveningOutList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 6 &&
                                getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 13
                    }

                afternoonOutList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 12 &&
                                getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 19
                    }

                nightOutList =
                    currentList.filter {
                        getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 18 &&
                                getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 25
                    }

                // Each budget field gets the lowest totalAmountwithMarkUp in its bucket. An empty
                // bucket leaves that field at its TimeBudget default.
                if (morningList.isNotEmpty()) {
                    val mListMorning = morningList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_depEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (eveningList.isNotEmpty()) {
                    val mListEvening = eveningList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_depMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (afternoonList.isNotEmpty()) {
                    val mListAfternoon = afternoonList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_depAfternoon =
                        mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (nightList.isNotEmpty()) {
                    val mListNight = nightList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_depNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (morningOutList.isNotEmpty()) {
                    val mListMorning =
                        morningOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_arrEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (eveningOutList.isNotEmpty()) {
                    val mListEvening =
                        eveningOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_arrMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (afternoonOutList.isNotEmpty()) {
                    val mListAfternoon =
                        afternoonOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_arrAfternoon =
                        mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (nightOutList.isNotEmpty()) {
                    val mListNight = nightOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                    budget.oneway_arrNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
                }

                flightFilters.returnFares = budget
            }

            /*Starts Onward Time Budget Logic for Depart and Arrival Time Budget Filters*/
            val budget1 = TimeBudget()
            var morningList1: List<Result> = ArrayList()
            var eveningList1: List<Result> = ArrayList()
            var afternoonList1: List<Result> = ArrayList()
            var nightList1: List<Result> = ArrayList()
            var morningOutList1: List<Result> = ArrayList()
            var eveningOutList1: List<Result> = ArrayList()
            var afternoonOutList1: List<Result> = ArrayList()
            var nightOutList1: List<Result> = ArrayList()

            morningList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 0 &&
                            getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 7
                }

            eveningList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 6 &&
                            getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 13
                }

            afternoonList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 12 &&
                            getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 19
                }

            nightList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[0].deptDateTime) > 18 &&
                            getDepHours(it.outBoundFlightDetails[0].deptDateTime) < 25
                }

            morningOutList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 0 &&
                            getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 7
                }

            eveningOutList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 6 &&
                            getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 13
                }

            afternoonOutList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 12 &&
                            getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 19
                }

            nightOutList1 =
                currentList.filter {
                    getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) > 18 &&
                            getDepHours(it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1].arrDateTime) < 25
                }

            if (morningList1.isNotEmpty()) {
                val mListMorning =
                    morningList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_depEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (eveningList1.isNotEmpty()) {
                val mListEvening =
                    eveningList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_depMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (afternoonList1.isNotEmpty()) {
                val mListAfternoon =
                    afternoonList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_depAfternoon =
                    mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (nightList1.isNotEmpty()) {
                val mListNight = nightList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_depNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (morningOutList1.isNotEmpty()) {
                val mListMorning =
                    morningOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_arrEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (eveningOutList1.isNotEmpty()) {
                val mListEvening =
                    eveningOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_arrMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (afternoonOutList1.isNotEmpty()) {
                val mListAfternoon =
                    afternoonOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_arrAfternoon =
                    mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (nightOutList1.isNotEmpty()) {
                val mListNight = nightOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp }) as List<Result>
                budget1.oneway_arrNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
            }

            flightFilters.onWardFares = budget1
            /*Ends Onward Time Budget Logic for Depart and Arrival Time Budget Filters*/

            var hour: String = ""
            // This local hides the class field min, and it is reused for the cheapest block
            // further down.
            var min: String = ""

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    // Minutes are split into hours and remainder. For example, 125 gives hour 2
                    // and min 5, and the padding below turns them into "02" and "05".
                    hour = (currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() / 60).toString()
                    min = (currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() % 60).toString()
                } else {
                    // A return trip uses the two legs' total. For example, 125 + 190 = 315 gives
                    // "05" and "15".
                    hour = ((currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() + (currentList[0].inBoundFlightDetails[0].jrnyTm.toInt())) / 60).toString()
                    min = ((currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() + (currentList[0].inBoundFlightDetails[0].jrnyTm.toInt())) % 60).toString()
                }
                if (hour.length == 1) {
                    hour = "0$hour"
                }
                if (min.length == 1) {
                    min = "0$min"
                }
                // The shown price is the marked-up total, minus the coupon, minus the wallet
                // balance when the wallet is enabled and the user is logged in. It is floored at
                // zero. For example, 50.0 - 2.0 - 10.0 gives 38.0, while 50.0 - 2.0 - 60.0 gives
                // 0.0.
                var actualPrice =
                    currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus)
                    actualPrice =
                        actualPrice - mPreferencesManager.userRehlatMoney.toDouble()
                if (actualPrice < 0) {
                    actualPrice = 0.0
                }
                // The Arabic text places displayCurrency after the amount. Other locales use
                // currencyType before it.
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text =
                    "${
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            actualPrice
                        )
                    } ${mPreferencesManager!!.displayCurrency} | ${
                        AppUtils.arabicJourneyTime(
                            mContext,
                            hour,
                            min
                        )
                    }"
            } else {
                var actualPrice =
                    currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus)
                    actualPrice =
                        actualPrice - mPreferencesManager.userRehlatMoney.toDouble()
                if (actualPrice < 0) {
                    actualPrice = 0.0
                }
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text = (mPreferencesManager!!.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        actualPrice
                    ) + " | " + AppUtils.getTimeDifference(currentList[0].outBoundFlightDetails[0].jrnyTm.toInt()))
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text = (mPreferencesManager!!.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        actualPrice
                    ) + " | " + AppUtils.getTimeDifference(currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() + currentList[0].inBoundFlightDetails[0].jrnyTm.toInt()))
                }
            }
            // Re-sorted by price, with ties broken by outbound journey time, so [0] is the
            // cheapest and the last element is the most expensive. The price range below depends
            // on this order.
            currentList = ArrayList(
                currentList.sortedWith(
                    compareBy<Result>(
                        { it.totalPriceInfo.totalAmountwithMarkUp },
                        { it.outBoundFlightDetails[0].jrnyTm.toInt() })
                )
            )
            currentList[0].isCheapest = true
            // Saved as text, with the coupon taken off but not the wallet balance. It is parsed
            // back to Double for callEvents.
            mPreferencesManager!!.lowestPrice =
                (currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc).toString()
            rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_fastest).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    hour =
                        (currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() / 60).toString()
                    min =
                        (currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() % 60).toString()
                } else {
                    hour = ((currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() + (currentList[0].inBoundFlightDetails[0].jrnyTm.toInt())) / 60).toString()
                    min = ((currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() + (currentList[0].inBoundFlightDetails[0].jrnyTm.toInt())) % 60).toString()
                }
                if (hour.length == 1) {
                    hour = "0$hour"
                }
                if (min.length == 1) {
                    min = "0$min"
                }
                var actualPrice =
                    currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus)
                    actualPrice =
                        actualPrice - mPreferencesManager.userRehlatMoney.toDouble()
                if (actualPrice < 0) {
                    actualPrice = 0.0
                }
                // In this Arabic text displayCurrency comes before the amount.
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text =
                    "${mPreferencesManager!!.displayCurrency} ${
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            actualPrice
                        )
                    } | ${AppUtils.arabicJourneyTime(mContext, hour, min)}"

            } else {
                var actualPrice =
                    currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus)
                    actualPrice =
                        actualPrice - mPreferencesManager.userRehlatMoney.toDouble()
                if (actualPrice < 0) {
                    actualPrice = 0.0
                }
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text = (mPreferencesManager!!.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        actualPrice
                    ) + " | " + AppUtils.getTimeDifference(currentList[0].outBoundFlightDetails[0].jrnyTm.toInt()))
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text = (mPreferencesManager!!.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        actualPrice
                    ) + " | " + AppUtils.getTimeDifference(currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() + currentList[0].inBoundFlightDetails[0].jrnyTm.toInt()))
                }
            }

            // this. is needed because the local String min hides the field.
            this.min = currentList[0].totalPriceInfo.totalAmountwithMarkUp
            max = currentList[currentList.size - 1].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.min = currentList[0].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.max =
                currentList[currentList.size - 1].totalPriceInfo.totalAmountwithMarkUp
            // The applied range starts as the full range of the current results.
            flightFilters.priceValue.appliedMin = flightFilters.priceValue.min
            flightFilters.priceValue.appliedMax = flightFilters.priceValue.max
            flightFilters.priceValue.finalMin = currentList[0].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.finalMax =
                currentList[currentList.size - 1].totalPriceInfo.totalAmountwithMarkUp

            configureWebEngageSearchFlightKeys(flightSrpResults)
            try {
                // resultsList is still in its received order, so this tests the first result as
                // received, not the cheapest. Any exception here, including a failed parse of
                // lowestPrice, is printed and swallowed, so the criteo call still runs.
                if (flightSrpResults.resultsList?.get(0)?.roundTripKey != null && flightSrpResults.resultsList?.get(
                        0
                    )?.roundTripKey?.isNotEmpty()!!
                )
                    callEvents(diff, "No", mPreferencesManager.lowestPrice.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            criteoEventFiring(flightSrpResults)

            // From here on, originalResults holds the price-sorted list.
            originalResults = currentList
            createFlightBookingReviewAbandonDc(currentList[0])

            // Counts and fares are cleared so that a repeat run does not add to stale numbers.
            flightFilters.onwardAirlines.forEach {
                it.totalfare = 0.0
                it.count = 0
            }
            flightFilters.onwardAirlines.forEach {
                currentList.forEach { result ->
                    if (result.outBoundFlightDetails[0].airV == it.airLineCode) {
                        it.count = it.count.plus(1)
                        // 0.0 marks "not set yet". Because the list is in price order, the first
                        // match is the airline's cheapest result, stored net of its coupon. If a
                        // net fare is exactly 0.0, a later match replaces it.
                        if (it.totalfare == 0.0) {
                            it.totalfare =
                                result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
                        }
                    }
                }
            }
            // Return airlines get fares only. Their counts are not rebuilt here, and they are not
            // filtered by count.
            flightFilters.returnAirlines.forEach {
                currentList.forEach { result ->
                    if (it.totalfare == 0.0 && result.outBoundFlightDetails[0].airV == it.airLineCode) {
                        it.totalfare =
                            result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
                    }
                }
            }
            // Airlines with no matching result are dropped.
            flightFilters.onwardAirlines =
                ArrayList<AirlineBean>(flightFilters.onwardAirlines.filter { it.count != 0 })
            // The stored onward list stays in code order. The panel gets a separate copy sorted by
            // fare.
            flightFilters.onwardAirlines =
                ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy<AirlineBean> { it.airLineCode }))
            showAirlines(ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy<AirlineBean> { it.totalfare })))
            flightFilters.returnAirlines =
                ArrayList(flightFilters.returnAirlines.sortedWith(compareBy<AirlineBean> { it.totalfare }))
            sortingArray = mContext.resources.getStringArray(R.array.flight_sort_array)
            rootView.findViewById<RecyclerView>(R.id.flightSortRecyclerView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            // If the preference is not set, sortApplied keeps its previous value.
            if (mPreferencesManager!!.isFastestSelected) {
                sortApplied = 2
            }

        } else {
            rootView.findViewById<LinearLayout>(R.id.noFlightsFoundRelativeLayout).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
            configureWebEngageNFFKeys()
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            rootView.findViewById<AppCompatTextView>(R.id.tv_modify_search).setOnClickListener {
                (activity as FlightSrpActivity).showUpdate()
            }
        }
    }

}
