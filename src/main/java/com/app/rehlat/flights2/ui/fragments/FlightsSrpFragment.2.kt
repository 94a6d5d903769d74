package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.viewmodels.FlightSrpViewModel
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.RoundTripSelectionActivity
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson

class FlightsSrpFragment : Fragment(), FlightSrpCallback,
    SectorCallback, FilterCallback, UpdateSearchCallback {

    lateinit var mContext: Context
    var count: Int = 0
    var isAppliedFilter: Boolean = false
    lateinit var rootView: View
    var originalResults: ArrayList<Result> = ArrayList()
    var filteredResults: ArrayList<Result> = ArrayList()
    var twoWayAdapter: TwoWayAdapter? = null
    var oneWayAdapter: OneWayAdapter? = null

    lateinit var searchObject: SearchObject
    lateinit var jrnyType: String
    lateinit var flightSrpViewModel: FlightSrpViewModel
    lateinit var clubkaramViewModel: ClubKaramViewModel
    lateinit var mPreferencesManager: PreferencesManager
    lateinit var singleSrpViewModel: SingleSrpViewModel
    lateinit var priceAlertViewModel: PriceAlertViewModel
    var depDate: String? = null
    var isDeepLink: Boolean = false
    var priceWatch: PriceAlert? = null
    var diffSec: Int = 0
    var totalFlightResults: ArrayList<Result> = ArrayList()
    var tempList: ArrayList<Result> = ArrayList()

    /**
     * Every path ends on a new screen with an empty bundle. The next screen gets its data only
     * through the Application fields and preferences set here, so each must be written before the
     * cross-fade starts.
     */
    override fun onOkClick(resultBean: Result) {
        // This throws if the fragment is not attached to an activity.
        FireBaseAnalyticsTracker(activity!!).sectorChangeGoAhead("go_ahead")
        // The trip type is compared, ignoring case, with a localized string resource. Any other
        // value, including one-way, takes the last branch.
        if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
            // Round trips with the round-trip flow enabled continue to the return-leg selection
            if (resultBean.flightSrpResults.size > 0 && mPreferencesManager.firebasesrpRoundTripEnabled) {
                (mContext.applicationContext as Application).roundTripAirlines =
                    flightSrpResults.resultsList
                val bundle = Bundle()
                (mContext.applicationContext as Application).soldOutBackUpList =
                    flightSrpResults.resultsList
                (mContext.applicationContext as Application).allAirlines =
                    flightSrpResults.allAirlines

                var airlineNamez: String? = null
                for (list in flightSrpResults.allAirlines) {
                    // Unlike the other two branches, this lookup reads the tapped bean rather than
                    // the matched list entry. An empty outbound list throws here.
                    if ((resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                            list.airLineCode,
                            true
                        )
                    ) {
                        // The first airline whose code matches, ignoring case, wins. A null name
                        // on a match throws, and trimming drops every character up to and
                        // including space. If no code matches, the name stays null.
                        airlineNamez = list.airLineName!!.trim { it <= ' ' }
                        break
                    }
                }
                mPreferencesManager.airlineName = airlineNamez
                var flightsBeans2 = resultBean
                // There is no break, so the last result sharing the unique key wins; if none
                // matches, the tapped bean is used as is.
                for (flightsBean in flightSrpResults.resultsList) {
                    if (flightsBean.uniqueKey.equals(resultBean.uniqueKey)) {
                        flightsBeans2 = flightsBean
                    }
                }

                (mContext.applicationContext as Application).resultBean = flightsBeans2
                (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)
                mPreferencesManager.airlineName = airlineNamez

                CrossFadeUtils.crossFadeAnimation(
                    activity!!,
                    RoundTripSelectionActivity::class.java,
                    bundle,
                    false,
                    false
                )

            } else {

                // The add-to-cart event fires only on paths that go to the single-passenger
                // screen, never on the round-trip selection path.
                callAddToCartEvent(resultBean)
                (mContext.applicationContext as Application).soldOutBackUpList =
                    flightSrpResults.resultsList
                val bundle = Bundle()

                var airlineName: String? = null

                var flightsBeans2 = resultBean
                for (flightsBean in flightSrpResults.resultsList) {
                    if (flightsBean.uniqueKey.equals(resultBean.uniqueKey)) {
                        flightsBeans2 = flightsBean
                    }
                }

                for (list in flightSrpResults.allAirlines) {
                    if ((flightsBeans2.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                            list.airLineCode,
                            true
                        )
                    ) {
                        airlineName = list.airLineName!!.trim { it <= ' ' }
                        break
                    }
                }
                mPreferencesManager.airlineName = airlineName

                (mContext.applicationContext as Application).expandableListItem =
                    resultBean
                (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)
                (mContext.applicationContext as Application).resultBean = flightsBeans2
                // The abandon flag is cleared before the next screen opens.
                mPreferencesManager.setDcFlightSearchAbandon(false)
                // This code check is case-sensitive, unlike the airline lookup above, which
                // ignores case.
                if ((flightsBeans2.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                        "FT"
                    )
                ) {
                    (mContext.applicationContext as Application).flightsFTStatus = true
                } else {
                    (mContext.applicationContext as Application).flightsFTStatus = false
                }
                // Stops are segments minus one, so three outbound segments store "2"; the value is
                // kept as a string.
                mPreferencesManager.totalStops =
                    flightsBeans2.outBoundFlightDetails.size.minus(1).toString()

                // The matched bean, not the tapped one, is saved as JSON, so the saved data and
                // the Application result bean describe the same flight.
                mPreferencesManager.flightSrp =
                    Gson().toJson(flightsBeans2)
                CrossFadeUtils.crossFadeAnimation(
                    activity!!,
                    SinglePaxSrpScreenActivity::class.java,
                    bundle,
                    false,
                    false
                )

            }
        } else {
            var flightsBeans2 = resultBean
            callAddToCartEvent(resultBean)
            (mContext.applicationContext as Application).soldOutBackUpList =
                flightSrpResults.resultsList
            val bundle = Bundle()
            for (flightsBean in flightSrpResults.resultsList) {
                if (flightsBean.uniqueKey.equals(resultBean.uniqueKey)) {
                    flightsBeans2 = flightsBean
                }
            }

            var airlineNames: String? = null

            for (list in flightSrpResults.allAirlines) {
                if ((flightsBeans2.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                        list.airLineCode,
                        true
                    )
                ) {
                    airlineNames = list.airLineName!!.trim { it <= ' ' }
                    break
                }
            }
            mPreferencesManager.airlineName = airlineNames

            (mContext.applicationContext as Application).expandableListItem = resultBean
            (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)
            (mContext.applicationContext as Application).resultBean = flightsBeans2
            mPreferencesManager.setDcFlightSearchAbandon(false)
            if ((flightsBeans2.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                    "FT"
                )
            ) {
                (mContext.applicationContext as Application).flightsFTStatus = true
            } else {
                (mContext.applicationContext as Application).flightsFTStatus = false
            }
            mPreferencesManager.totalStops =
                flightsBeans2.outBoundFlightDetails.size.minus(1).toString()

            mPreferencesManager.flightSrp =
                Gson().toJson(flightsBeans2)

            CrossFadeUtils.crossFadeAnimation(
                activity!!,
                SinglePaxSrpScreenActivity::class.java,
                bundle,
                false,
                false
            )
        }
    }

    /**
     * This starts as an empty bean, and onOkClick reads its results and airlines, so a click
     * before results are assigned finds no match.
     */
    var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    var flightSuppliers = arrayOf("")

    /**
     * This pins the font scale to 1.0 and sets scaledDensity equal to density, so sp sizes render
     * like dp. For example, with density 2.0, scaledDensity becomes 2.0 whatever the system font
     * setting is. It throws if the fragment is detached.
     */
    open fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = 1.0.toFloat()
        val metrics = resources.displayMetrics
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        wm!!.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        activity!!.resources.updateConfiguration(configuration, metrics)
    }

}
