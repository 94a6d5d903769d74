package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.app.rehlat.R
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.viewmodels.FlightSrpViewModel
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.RoundTripSelectionActivity
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage
import java.util.ArrayList
import java.util.Date

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback, UpdateSearchCallback {

    lateinit var mPreferencesManager: PreferencesManager
    lateinit var mContext: Context
    lateinit var rootView: View
    private var depDate: String? = null
    lateinit var searchObject: SearchObject
    lateinit var singleSrpViewModel: SingleSrpViewModel
    lateinit var flightSrpViewModel: FlightSrpViewModel
    lateinit var priceAlertViewModel: PriceAlertViewModel
    lateinit var clubkaramViewModel: ClubKaramViewModel
    private var flightSuppliers = arrayOf("")
    private var diffSec = 0
    private var srpResponseTime: Date? = null
    private val handler = Handler()
    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    private var totalFlightResults: ArrayList<Result> = ArrayList()
    private var originalResults: ArrayList<Result> = ArrayList()
    private var filteredResults: ArrayList<Result> = ArrayList()
    private var tempList: ArrayList<Result> = ArrayList()
    private var isDeepLink: Boolean = false
    private var isSrpResultsLoaded: Boolean = false
    private var sortingArray: Array<String?>? = null

    private var priceWatch: PriceAlert? = null
    lateinit var jrnyType: String
    private var remoteConfigEarnKarmValue: Long? = 0


    private var count: Int = 0;
    private var sortApplied = 0;
    private var min = 0.0
    private var max = 0.0

    private var oneWayAdapter: OneWayAdapter? = null

    private var twoWayAdapter: TwoWayAdapter? = null

    private var flightFilters: FlightFilters = FlightFilters()




    private var isAppliedFilter = false

    /**
     * Callers must run on API 24 or higher.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = inflater.inflate(R.layout.fragment_flight_srp, container, false)
        // Throws if the fragment is not attached to an activity.
        mContext = activity!!
        val configuration: Configuration = activity!!.resources.configuration
        adjustFontScale(configuration)
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Clears the lowest duration and price from an earlier search before new results arrive.
        mPreferencesManager.lowestDuration = 0
        mPreferencesManager.lowestPrice = "0.0"

        if(arguments != null){
            // Bundle.getBoolean gives false when the key is absent.
            isDeepLink = arguments!!.getBoolean("fromDeepLink")
        }

        // Clears any flight selected in an earlier visit.
        mPreferencesManager.selectedFlightKey = ""

        mPreferencesManager.displayCurrency = AppUtil.getCurrencySelectedEnAr(mContext, mPreferencesManager.currencyType)

        flightSrpViewModel = ViewModelProvider(this).get(FlightSrpViewModel::class.java)
        singleSrpViewModel = ViewModelProvider(this).get(SingleSrpViewModel::class.java)
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        clubkaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)

        searchObject = Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)

        AppUtils.saveSearchJson(mContext, mPreferencesManager, searchObject)

        jrnyType = searchObject.getTripType()


        if (searchObject.getDepDate() != null) {
            this.depDate = searchObject.getDepDate()
        }

        setUpTabs()

        if(mPreferencesManager.userLoginStatus) {
            getWalletPoints()
        }else{
            rootView.findViewById<RelativeLayout>(R.id.rl_rehlat_money).visibility = View.GONE
        }

        /**
         * log that the flight search results screen was navigated to
         */

        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_SRP)




        displayProgressbar()
        setShimmerLayout()

        fireBaseRemoteConfig()


        // Taken once and compared with the stored token time below; 5 * 60 * 1000 is 300000 ms.
        val now = System.currentTimeMillis()

        // Marks when the results request starts.
        srpResponseTime = Date()

        flightSuppliers = mPreferencesManager.flightSuppliers.split(",").toTypedArray()

        if (AppUtils.isOnline(mContext)) {
            if (mPreferencesManager.firebaseMultipleEnabled) {
                // A stored token time of zero means no token has been recorded yet, so a fresh one
                // is generated before any search is made.
                if (mPreferencesManager.tokenTime.toLong() != 0L) {
                    // a token older than five minutes is generated again
                    if (now - mPreferencesManager.tokenTime.toLong() > 5 * 60 * 1000) {
                        generateToken()
                    } else {
                        getFlights()
                    }
                } else {
                    generateToken()
                }
            } else {
                // With the multiple-token flag off, the token age is never checked and results
                // come from getLocalData instead.
                getLocalData(mContext).execute()
            }
        } else {
            // When offline no search is started; only the dialog is shown, and initFilters below
            // still runs on empty lists.
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }

        initFilters()

        // Stays TRUE until a flight is chosen for the passenger screen; the round-trip branch of
        // onFlightSelected leaves it set.
        mPreferencesManager.dcFlightSearchAbandon = java.lang.Boolean.TRUE

        return rootView
    }

    /**
     * Resolves the tapped result, stores it with its airline in the Application object and
     * preferences, and opens the next screen for the trip type.
     */
    override fun onFlightSelected(pos: Int, resultBean: Result) {

        var bean = resultBean

        // The trip type is compared with the return_date string resource, ignoring case.
        if (searchObject.getTripType().equals(mContext.getString(R.string.return_date), ignoreCase = true)) {

            // A return trip goes to the round-trip selection screen only when the tapped result
            // has its own results list and the remote flag is on; otherwise it is booked like a
            // one-way pick.
            if (bean.flightSrpResults != null && bean.flightSrpResults.size > 0 && mPreferencesManager.firebasesrpRoundTripEnabled
            ) {

                val b = Bundle()
                (mContext.applicationContext as Application).setSoldOutBackUpList(flightSrpResults.resultsList)
                (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)

                var airline: String? = null
                // The airline is matched on the first outbound segment's airV, so an empty
                // outBoundFlightDetails throws here. The first match wins, and airlineName stays
                // null when no code matches.
                for (beans in flightSrpResults.allAirlines) {
                    if ((bean.outBoundFlightDetails[0]).airV.equals(beans.airLineCode, ignoreCase = true)) {

                        airline = beans.airLineName!!.trim()
                        break
                    }

                }
                mPreferencesManager.airlineName = airline

                // The tapped result is swapped for the entry in the full results list with the
                // same uniqueKey. There is no break, so the last match wins; with no match the
                // tapped result is kept.
                for (beans in flightSrpResults.resultsList) {

                    if (beans.uniqueKey.equals(resultBean.uniqueKey)) {

                        bean = beans

                    }

                }

                (mContext.applicationContext as Application).setResultBean(bean)

                (mContext.applicationContext as Application).roundTripAirlines = flightSrpResults.resultsList

                // The bundle stays empty; the selection is handed over only through the
                // Application object and the preferences set above.
                CrossFadeUtils.crossFadeAnimation(activity!!, RoundTripSelectionActivity::class.java, b, isGoBack = false, canFinish = false)
            } else {
                (mContext.applicationContext as Application).setSoldOutBackUpList(flightSrpResults.resultsList)
                val b = Bundle()

                for (beans in flightSrpResults.resultsList) {

                    if (beans.uniqueKey.equals(resultBean.uniqueKey)) {

                        bean = beans
                    }
                }

               var airline: String? = null
                for (beans in flightSrpResults.allAirlines) {
                    if ((bean.outBoundFlightDetails[0]).airV.equals(beans.airLineCode, ignoreCase = true)) {

                        airline = beans.airLineName!!.trim()
                        break
                    }

                }
                mPreferencesManager.airlineName = airline


                (mContext.applicationContext as Application).setExpandableListItem(resultBean)

                (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)

                (mContext.applicationContext as Application).setResultBean(bean)

                // The search counts as not abandoned once a flight is chosen.
                mPreferencesManager.dcFlightSearchAbandon = java.lang.Boolean.FALSE

                // The code is compared case-sensitively, unlike the airline lookup above.
                if (bean.outBoundFlightDetails[0].airV.equals("FT")) {
                    (mContext.applicationContext as Application).flightsFTStatus = true
                } else {
                    (mContext.applicationContext as Application).flightsFTStatus = false
                }
                // The event gets the tapped result, not the one resolved from the results list.
                callAddToCartEvent(resultBean)


                // Stops are segments minus one, so three outbound segments store "2".
                mPreferencesManager.setTotalStops((bean.outBoundFlightDetails.size - 1).toString())

                // The resolved result is kept as JSON in preferences.
                mPreferencesManager.flightSrp = Gson().toJson(bean)

                CrossFadeUtils.crossFadeAnimation(activity!!, SinglePaxSrpScreenActivity::class.java, b, isGoBack = false, canFinish = false)
            }

        } else {
            (mContext.applicationContext as Application).setSoldOutBackUpList(flightSrpResults.resultsList)
            for (beans in flightSrpResults.resultsList) {

                if (beans.uniqueKey.equals(resultBean.uniqueKey)) {

                    bean = beans
                }
            }

            val b = Bundle()

            (mContext.applicationContext as Application).setExpandableListItem(bean)

            (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)

            var airline: String? = null
            for (beans in flightSrpResults.allAirlines) {
                if ((bean.outBoundFlightDetails[0]).airV.equals(beans.airLineCode, ignoreCase = true)) {

                    airline = beans.airLineName!!.trim()
                    break
                }

            }
            mPreferencesManager.airlineName = airline

            (mContext.applicationContext as Application).setResultBean(bean)

            mPreferencesManager.dcFlightSearchAbandon = java.lang.Boolean.FALSE

            if (bean.outBoundFlightDetails[0].airV.equals("FT")) {
                (mContext.applicationContext as Application).flightsFTStatus = true
            } else {
                (mContext.applicationContext as Application).flightsFTStatus = false
            }
            callAddToCartEvent(resultBean)

            mPreferencesManager.setTotalStops((bean.outBoundFlightDetails.size - 1).toString())

            mPreferencesManager.flightSrp = Gson().toJson(bean)

            CrossFadeUtils.crossFadeAnimation(activity!!, SinglePaxSrpScreenActivity::class.java, b, isGoBack = false, canFinish = false)
        }

    }
}
