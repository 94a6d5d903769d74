/*
 * Shows flight search results: it reads the saved search from preferences, loads results per
 * supplier, from a cache or through one fallback request, and renders them with OneWayAdapter or
 * TwoWayAdapter. Results collect in flightSrpResults. setFilters derives badges, the price range,
 * fare budgets and the airline list from them, and applyFilters narrows them by flightFilters
 * before the list is rebuilt. Chips, the filter dialog, the date strip and the wallet toggle all
 * lead back to applyFilters, setHeaderPrices or callSearchApiOnDate. Picking a flight stores it on
 * the Application object and in preferences before the next activity starts. onCreateView must run
 * before everything else.
 */
package com.app.rehlat.flights2.ui.fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.Constants.DOBFORMAT
import com.app.rehlat.common.utils.Constants.convertStringToDate
import com.app.rehlat.common.utils.Constants.diffBetweenDates
import com.app.rehlat.common.utils.Constants.getParseFormattoString
import com.app.rehlat.common.utils.Constants.getParseFormattoStringLocale
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.ShimmerAdapter
import com.app.rehlat.flights.utils.ShimmerHorizontalAirlineAdapter
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.viewmodels.FlightSrpViewModel
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dialog.FlightSummaryDialog
import com.app.rehlat.flights2.dialog.FlightsFilterDialog
import com.app.rehlat.flights2.dialog.MoreFlightsDailog
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.TimeBudget
import com.app.rehlat.flights2.dto.TimeFilter
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.flights2.ui.RoundTripSelectionActivity
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.util.FlightSrpDao
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import kotlin.comparisons.compareBy
import org.json.JSONObject

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback, UpdateSearchCallback {

    /**
     * Preferences wrapper, assigned first in onCreateView. Besides settings it carries state
     * between screens: the selected flight JSON, the lowest price and duration, the wallet switch
     * and the chip choices. Values written here outlive this fragment and are read again on the
     * next search.
     */
    lateinit var mPreferencesManager: PreferencesManager
    /*** App States ****/
    lateinit var mContext: Context
    /**
     * Inflated layout. Every view lookup in this class goes through it, so no method may run
     * before onCreateView has assigned it.
     */
    lateinit var rootView: View
    /**
     * Departure date as a yyyyMMdd string, the format the search requests and the cache key use.
     * It starts as the search object's date and is replaced when a date tab is picked.
     * searchObject.depDate keeps the date first searched, and the price alert key and the
     * analytics dates still read that one.
     */
    private var depDate: String? = null
    /**
     * Search parameters parsed from the JSON stored in preferences. onUpdateClick parses them
     * again after the activity changes the search.
     */
    lateinit var searchObject: SearchObject
    /**
     * All four view models come from ViewModelProvider(this), so they are scoped to this fragment
     * rather than to the activity.
     */
    lateinit var singleSrpViewModel: SingleSrpViewModel
    lateinit var flightSrpViewModel: FlightSrpViewModel
    lateinit var priceAlertViewModel: PriceAlertViewModel
    lateinit var clubkaramViewModel: ClubKaramViewModel

    /**
     * Supplier identifiers split from a comma-separated preference, with one searchFlights request
     * per entry. Splitting an empty preference still yields one empty entry, so at least one
     * request is made. getFlights compares the reply counter against this array's size to detect
     * the last reply.
     */
    private var flightSuppliers = arrayOf("")
    /**
     * Whole seconds from search start to response, set by callEvents. It is reported as
     * SRP_Response_Time in the preference event and passed to the proceed event.
     */
    private var diffSec = 0
    /**
     * Search start time; response time is measured as now minus this. It is reset when a new
     * search starts and when a cached result set is used, and it must be set before setFilters
     * runs.
     */
    private var srpResponseTime: Date? = null
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment. startProgressBar relies on it to update views from its worker thread.
     */
    private val handler = Handler()

    /**
     * Master result set, merged from every supplier reply or taken from the cache. Filtering reads
     * it without shrinking it. onResume and callFareQuote remove entries, and setFilters sets
     * badge flags on its Result objects.
     */
    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    /**
     * The list last handed to an adapter by setAdapter or setFilterAdapter. setPriceWatch takes
     * the current fare from its first entry.
     */
    private var totalFlightResults: ArrayList<Result> = ArrayList()
    /**
     * Price-ordered list of the results, stored by setFilters after ranking.
     */
    private var originalResults: ArrayList<Result> = ArrayList()
    /**
     * Working list inside applyFilters. It starts as the master list itself, and each filter step
     * replaces it with a new, smaller list, so the master list keeps every entry.
     */
    private var filteredResults: ArrayList<Result> = ArrayList()
    private var tempList: ArrayList<Result> = ArrayList()
    /**
     * True when the fragment was opened with the fromDeepLink argument. setAdapter then opens the
     * summary dialog for the shared flight key.
     */
    private var isDeepLink: Boolean = false

    /**
     * Set once a full result set has been merged and ranked.
     */
    private var isSrpResultsLoaded: Boolean = false
    private var sortingArray: Array<String?>? = null

    /**
     * Price alert for this route and date. It is restored from the saved alerts or rebuilt after a
     * save succeeds, and callFirebaseEvent reports it.
     */
    private var priceWatch: PriceAlert? = null
    /**
     * Trip type copied from the search object at creation. It is compared against the onward and
     * return_date strings to choose the one-way or two-way path, and it is sent as TripType.
     */
    lateinit var jrnyType: String
    /**
     * Long read from remote config once the fetch and activation complete. It stays 0 until then.
     * TwoWayAdapter receives it as text, so an adapter built before the fetch finishes gets "0".
     */
    private var remoteConfigEarnKarmValue: Long? = 0
    // Number of supplier responses received so far
    private var count: Int = 0;
    /**
     * Chosen ordering: 0 for cheapest and 2 for fastest. setFilterAdapter sorts by it,
     * setFilterIcons highlights the matching chip, and the analytics events report cta_name and
     * rank from it.
     */
    private var sortApplied = 0;
    /**
     * Lowest and highest marked-up fares found by setFilters. applyFilters treats the price filter
     * as applied only when the chosen range differs from these. For example, with min 50 and max
     * 400, a chosen range of 50 to 400 filters nothing.
     */
    private var min = 0.0
    private var max = 0.0

    /**
     * Only one adapter is used, chosen by trip type. Both stay null until results arrive, which is
     * why most callers reach them with the ?. operator.
     */
    private var oneWayAdapter: OneWayAdapter? = null

    private var twoWayAdapter: TwoWayAdapter? = null

    /**
     * Current filter choices, shared with FlightsFilterDialog. onApplyClick and ondismiss replace
     * the whole object with the one the dialog hands back.
     */
    private var flightFilters: FlightFilters = FlightFilters()




    /**
     * Records whether the last applyFilters run found any active filter. onResume uses it to
     * choose between rerunning the filters and showing the full list.
     */
    private var isAppliedFilter = false

    /**
     * Builds the screen and starts loading. Preferences and the search object are read before
     * setUpTabs and the wallet view use them, and the loading layouts are shown before any
     * request. The load then takes one of three paths: per-supplier requests (after a token
     * refresh when needed), the cache, or an offline dialog. Filter listeners are attached last
     * and only react to taps.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = inflater.inflate(R.layout.fragment_flight_srp, container, false)
        // Throws if the fragment is not attached. The rest of the class keeps this context rather
        // than asking for the activity again.
        mContext = activity!!
        val configuration: Configuration = activity!!.resources.configuration
        adjustFontScale(configuration)
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Reset before results arrive. getFlights, getOldFlights and setFilters write the new
        // values once results are ranked, and any event sent before then reads these defaults.
        mPreferencesManager.lowestDuration = 0
        mPreferencesManager.lowestPrice = "0.0"

        if(arguments != null){
            // The flag decides whether setAdapter later opens the shared flight's summary dialog.
            isDeepLink = arguments!!.getBoolean("fromDeepLink")
        }

        // Cleared so that onResume, which drops the result whose key matches, finds nothing to
        // drop until a key is stored again.
        mPreferencesManager.selectedFlightKey = ""

        // Display currency depends on the language and the currency type. The header prices and
        // the wallet text read it later.
        mPreferencesManager.displayCurrency = AppUtil.getCurrencySelectedEnAr(mContext, mPreferencesManager.currencyType)

        flightSrpViewModel = ViewModelProvider(this).get(FlightSrpViewModel::class.java)
        singleSrpViewModel = ViewModelProvider(this).get(SingleSrpViewModel::class.java)
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        clubkaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)

        // The saved search is stored as JSON. Every later read of passengers, route, class and
        // dates goes through this parsed object.
        searchObject = Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)

        AppUtils.saveSearchJson(mContext, mPreferencesManager, searchObject)

        // jrnyType is fixed here. A later onUpdateClick refreshes searchObject but not this copy.
        jrnyType = searchObject.getTripType()


        // depDate keeps its null default when the search carries no departure date.
        if (searchObject.getDepDate() != null) {
            this.depDate = searchObject.getDepDate()
        }

        // Needs searchObject and the journey type from preferences, so it must follow the parsing
        // above.
        setUpTabs()

        // Only logged-in users get a wallet lookup; for guests the wallet row is hidden.
        if(mPreferencesManager.userLoginStatus) {
            getWalletPoints()
        }else{
            rootView.findViewById<RelativeLayout>(R.id.rl_rehlat_money).visibility = View.GONE
        }

        /**
         * log that the flight search results screen was navigated to
         */

        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_SRP)




        // Shows the countdown layout and the shimmer placeholder list. Both are hidden when the
        // first non-empty reply, the cache or a failure arrives.
        displayProgressbar()
        setShimmerLayout()

        // Starts an asynchronous fetch. Its value reaches remoteConfigEarnKarmValue only when the
        // fetch completes, so adapters built earlier see 0.
        fireBaseRemoteConfig()


        val now = System.currentTimeMillis()

        // Start of the response-time measurement that setFilters and callEvents read.
        srpResponseTime = Date()

        // Split again on each creation, so a changed supplier preference takes effect the next
        // time the screen opens.
        flightSuppliers = mPreferencesManager.flightSuppliers.split(",").toTypedArray()

        if (AppUtils.isOnline(mContext)) {
            if (mPreferencesManager.firebaseMultipleEnabled) {
                // A stored token time of 0 means there is no token yet, so one is generated.
                // Otherwise the token's age decides; for example, a token made two minutes ago is
                // reused and getFlights runs at once.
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
                // Without the multi-supplier flag, cached results are tried first. getLocalData
                // falls back to getOldFlights when the cache is empty or older than twenty
                // minutes.
                getLocalData(mContext).execute()
            }
        } else {
            // Offline: nothing is requested, and the countdown keeps cycling because its layout
            // stays visible.
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }

        // Registers the wallet, chip and filter listeners. They read flightFilters and the
        // results, which stay empty until a reply is merged.
        initFilters()

        // Marks the search as abandoned until a flight is picked; both selection paths set it back
        // to false.
        mPreferencesManager.dcFlightSearchAbandon = java.lang.Boolean.TRUE

        return rootView
    }

    /**
     * Called when a result is tapped. A round trip whose result carries grouped alternatives, with
     * the round-trip flow enabled, goes to RoundTripSelectionActivity; any other case goes to
     * SinglePaxSrpScreenActivity. Each path stores the sold-out backup list, the airline list and
     * the chosen Result on the Application object and saves the airline name. It also swaps the
     * tapped result for the master-list instance with the same uniqueKey.
     */
    override fun onFlightSelected(pos: Int, resultBean: Result) {

        // Starts as the tapped result and is replaced by the master-list entry with the same
        // uniqueKey, if there is one. With duplicate keys the last match wins, because the loops
        // do not break.
        var bean = resultBean

        // Trip type is read from the search object here, not from jrnyType.
        if (searchObject.getTripType().equals(mContext.getString(R.string.return_date), ignoreCase = true)) {

            // A round-trip result with a null or empty grouped list takes the single-screen branch
            // below, even when the round-trip flow is enabled.
            if (bean.flightSrpResults != null && bean.flightSrpResults.size > 0 && mPreferencesManager.firebasesrpRoundTripEnabled
            ) {

                // The bundle stays empty; the next screen reads the Application fields and
                // preferences set here.
                val b = Bundle()
                (mContext.applicationContext as Application).setSoldOutBackUpList(flightSrpResults.resultsList)
                (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)

                // The airline name comes from the first allAirlines entry whose code matches the
                // carrier of the first outbound segment, compared ignoring case, and stays null
                // when nothing matches. In this branch the lookup reads the tapped result, before
                // the swap to the master-list entry.
                var airline: String? = null
                for (beans in flightSrpResults.allAirlines) {
                    if ((bean.outBoundFlightDetails[0]).airV.equals(beans.airLineCode, ignoreCase = true)) {

                        airline = beans.airLineName!!.trim()
                        break
                    }

                }
                // Saved even when null, so a name left over from an earlier selection is cleared.
                mPreferencesManager.airlineName = airline

                // The master list is searched so that later screens get the stored instance, which
                // may already carry fare responses copied in by onResume or callFareQuote.
                for (beans in flightSrpResults.resultsList) {

                    if (beans.uniqueKey.equals(resultBean.uniqueKey)) {

                        bean = beans

                    }

                }

                (mContext.applicationContext as Application).setResultBean(bean)

                (mContext.applicationContext as Application).roundTripAirlines = flightSrpResults.resultsList

                // Round-trip path: the next activity receives the whole result list as
                // roundTripAirlines, together with the chosen outbound result.
                CrossFadeUtils.crossFadeAnimation(activity!!, RoundTripSelectionActivity::class.java, b, false, false)
            } else {
                (mContext.applicationContext as Application).setSoldOutBackUpList(flightSrpResults.resultsList)
                val b = Bundle()

                // In this branch the swap to the master-list entry happens before the airline
                // lookup, so the lookup reads the stored instance.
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
                // Saved even when no airline code matched, in which case it is null.
                mPreferencesManager.airlineName = airline


                (mContext.applicationContext as Application).setExpandableListItem(resultBean)

                (mContext.applicationContext as Application).setAllAirlines(flightSrpResults.allAirlines)

                (mContext.applicationContext as Application).setResultBean(bean)

                // A flight was picked, so the search no longer counts as abandoned.
                mPreferencesManager.dcFlightSearchAbandon = java.lang.Boolean.FALSE

                // The flag is true only for an exact, case-sensitive match of the first segment's
                // carrier code with "FT".
                if (bean.outBoundFlightDetails[0].airV.equals("FT")) {
                    (mContext.applicationContext as Application).flightsFTStatus = true
                } else {
                    (mContext.applicationContext as Application).flightsFTStatus = false
                }
                // The add-to-cart event is built from the tapped result, not from the master-list
                // instance found above.
                callAddToCartEvent(resultBean)


                // Stops are segments minus one, so a three-segment outbound leg is saved as "2".
                mPreferencesManager.setTotalStops((bean.outBoundFlightDetails.size - 1).toString())

                // The chosen result is saved as JSON. onResume parses it back to copy fare
                // responses onto the matching result.
                mPreferencesManager.flightSrp = Gson().toJson(bean)

                CrossFadeUtils.crossFadeAnimation(activity!!, SinglePaxSrpScreenActivity::class.java, b, false, false)
            }

        } else {
            (mContext.applicationContext as Application).setSoldOutBackUpList(flightSrpResults.resultsList)
            // One-way selection: the same steps as the single-screen round-trip branch, always
            // ending at SinglePaxSrpScreenActivity.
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
            // Airline name saved from the same first-segment lookup.
            mPreferencesManager.airlineName = airline

            (mContext.applicationContext as Application).setResultBean(bean)

            mPreferencesManager.dcFlightSearchAbandon = java.lang.Boolean.FALSE

            // Same exact "FT" match on the first outbound segment's carrier.
            if (bean.outBoundFlightDetails[0].airV.equals("FT")) {
                (mContext.applicationContext as Application).flightsFTStatus = true
            } else {
                (mContext.applicationContext as Application).flightsFTStatus = false
            }
            callAddToCartEvent(resultBean)

            // Stops counted as outbound segments minus one.
            mPreferencesManager.setTotalStops((bean.outBoundFlightDetails.size - 1).toString())

            mPreferencesManager.flightSrp = Gson().toJson(bean)

            CrossFadeUtils.crossFadeAnimation(activity!!, SinglePaxSrpScreenActivity::class.java, b, false, false)
        }

    }

    /**
     * Confirms a result after the go-ahead choice, which is logged first. Round trips with grouped
     * options and the round-trip flag go to RoundTripSelectionActivity without an add-to-cart
     * event. Other round trips and all one-way trips record the event and go to
     * SinglePaxSrpScreenActivity, after storing the same Application fields and preferences as
     * onFlightSelected.
     */
    override fun onOkClick(resultBean: Result) {
        FireBaseAnalyticsTracker(activity!!).sectorChangeGoAhead("go_ahead")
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

                // Airline lookup on the confirmed result. trim with it <= ' ' strips spaces and
                // control characters from both ends of the name.
                var airlineNamez: String? = null
                for (list in flightSrpResults.allAirlines) {
                    if ((resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                            list.airLineCode,
                            true
                        )
                    ) {
                        airlineNamez = list.airLineName!!.trim { it <= ' ' }
                        break
                    }
                }
                mPreferencesManager.airlineName = airlineNamez
                // Replaced by the master-list entry with the same uniqueKey, or by the last such
                // entry when keys repeat.
                var flightsBeans2 = resultBean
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

                // Unlike the grouped branch, this branch records the add-to-cart event, from the
                // confirmed result.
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

                // Here the airline lookup runs on the master-list entry, after the swap.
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
                // Marks the search as completed, as in onFlightSelected.
                mPreferencesManager.setDcFlightSearchAbandon(false)
                if ((flightsBeans2.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals(
                        "FT"
                    )
                ) {
                    (mContext.applicationContext as Application).flightsFTStatus = true
                } else {
                    (mContext.applicationContext as Application).flightsFTStatus = false
                }
                // Stops are outbound segments minus one, stored as text.
                mPreferencesManager.totalStops =
                    flightsBeans2.outBoundFlightDetails.size.minus(1).toString()

                // Saved as JSON for onResume to read back.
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
            // One-way confirmation: event, master-list lookup, airline name, Application fields
            // and preferences, then the single-passenger screen.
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
            // Exact "FT" match on the first outbound carrier sets the flag; anything else clears
            // it.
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
     * Pins the font scale to 1.0, so text ignores the system font-size setting. scaledDensity is
     * recomputed as 1.0 times density; on a device with density 2.75 it becomes 2.75 whatever the
     * user's font scale. The activity's resources are then updated. The Configuration object
     * passed in is changed in place.
     */
    open fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = 1.0.toFloat()
        val metrics = resources.displayMetrics
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        wm!!.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        activity!!.resources.updateConfiguration(configuration, metrics)
    }

    /**
     * Slides the view from its height plus 20 px below its resting place up to its resting place
     * over 200 ms. The height is read at call time, so a view that has not been laid out yet moves
     * only 20 px.
     */
    fun slideUp(view: View) {
        val height = view.height
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height + 20f, 0f)
        animator.duration = 200
        animator.start()
    }

    /**
     * The reverse path: from the resting place down to the height plus 20 px, over 200 ms.
     */
    fun slideDown(view: View) {
        val height = view.height
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, height + 20f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Shows a zero wallet amount at once, then requests the wallet balance with the user's email,
     * domain and currency. The observer ignores the emitted value and reads the balance back from
     * preferences: above zero it is shown, otherwise the wallet row is hidden. Arabic text puts
     * the number before the display currency; other languages put the currency type first.
     */
    private fun getWalletPoints() {

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            // The second argument is the number alone, the part of the full text that the helper
            // styles.
            val amount =
                AppUtils.decimalFormatAmount(mContext, 0.0) + " " + mPreferencesManager.getDisplayCurrency()
            rootView.findViewById<AppCompatTextView>(
                R.id.tv_rehlatmoney
            ).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount.toString(),
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
            rootView.findViewById<AppCompatTextView>(
                R.id.tv_money
            ).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount,
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
        } else {
            val amount =
                mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, 0.0)
            rootView.findViewById<AppCompatTextView>(
                R.id.tv_money
            ).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount.toString(),
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
            rootView.findViewById<AppCompatTextView>(R.id.tv_rehlatmoney).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount,
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
        }


        // The version number is sent with the request.
        val versionCode: String = ConfigUtils.getVersionNumber(mContext)
        // Email, domain and currency identify whose balance is requested.
        var jsonObjectCountryDetails: JsonObject = JsonObject()
        jsonObjectCountryDetails.addProperty("EmailId", mPreferencesManager.getProfileUserMail())
        jsonObjectCountryDetails.addProperty(
            "Domain",
            mPreferencesManager.getUserSelectedDomainName()
        )
        jsonObjectCountryDetails.addProperty("Currency", mPreferencesManager.getCurrencyType())

        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        clubkaramViewModel.getWalletPoints(mContext, jsonObjectCountryDetails, versionCode)
            .observe(this) { walletRes ->
                if (mPreferencesManager.getUserRehlatMoney().toDouble() > 0) {

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val amount = AppUtils.decimalFormatAmount(
                            mContext,
                            mPreferencesManager.getUserRehlatMoney().toDouble()
                        ) + " " + mPreferencesManager.getDisplayCurrency()
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_rehlatmoney
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount.toString(),
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_money
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount,
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )

                    } else {
                        // Non-Arabic form: currency type, a space, then the formatted balance.
                        val amount = (mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            mPreferencesManager.getUserRehlatMoney().toDouble()
                        ))
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_money
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount.toString(),
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_rehlatmoney
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount,
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )

                    }
                    // The wallet text turns dark once a positive balance is shown.
                    rootView.findViewById<AppCompatTextView>(
                        R.id.tv_rehlatmoney
                    ).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))


                } else {
                    // A zero or negative balance hides the wallet row.
                    rootView.findViewById<RelativeLayout>(
                        R.id.rl_rehlat
                    ).visibility = View.GONE

                }


            }


    }



    /**
     * Stores the route of the first result on the Application object: the first outbound start
     * airport and the last outbound end airport, joined by an underscore. A KWI to DXB trip with a
     * stop gives KWI_DXB. It reads resultsList[0], so at least one result is required; setFilters
     * calls it only after checking that.
     */
    private fun criteoEventFiring(flightsBeans: FlightsSearchResultsBean) {

        val deptDt: String? =
            flightsBeans.getResultsList()[0].outBoundFlightDetails[0].startDt

        if (deptDt != null && deptDt.length > 0) {
            val formSearchDeptDate =
                Constants.getParseFormattoDate(deptDt, "yyyyMMdd")
            val cal = GregorianCalendar()
            cal.time = formSearchDeptDate
        }

        val retDt: String? =
            flightsBeans.getResultsList()[0].outBoundFlightDetails[flightsBeans.getResultsList()[0].outBoundFlightDetails.size - 1].endDt

        // Start of the first segment and end of the last segment give the route, whatever stops
        // lie between.
        val flightname: String =
            flightsBeans.getResultsList()[0].outBoundFlightDetails[0].startAirp + "_" + flightsBeans.getResultsList()[0].outBoundFlightDetails[flightsBeans.getResultsList()[0].outBoundFlightDetails.size - 1].endAirp
        (mContext.applicationContext as Application).flightroute = flightname
        if (retDt != null && retDt.length > 0) {
            val formSearchDeptDate =
                Constants.getParseFormattoDate(retDt, "yyyyMMdd")
            val cal = GregorianCalendar()
            cal.time = formSearchDeptDate


        }


    }

  /**
   * Chooses the header from the journey type stored in preferences. A one-way search gets the
   * five-date strip; any other search gets the fixed onward and return route and date labels. Both
   * branches hide the same three layouts first, and setupDatesTabIcons may show the price watch
   * row again.
   */
  private fun setUpTabs() {
        if (mPreferencesManager.getJourneyType()
                .equals(mContext.getString(R.string.onward), ignoreCase = true)
        ) {
            rootView.findViewById<RelativeLayout>(
                R.id.rl_one_way_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_roundtrip_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_pricewatch
            ).visibility = View.GONE

           setupDatesTabIcons(mContext)
        } else {

            rootView.findViewById<RelativeLayout>(
                R.id.rl_one_way_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_roundtrip_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_pricewatch
            ).visibility = View.GONE
            showDates()
        }
    }


    /**
     * Saves a card describing the given result as JSON in preferences. Departure data come from
     * the first outbound segment and arrival data from the last, along with the passenger total,
     * stops as segments minus one, the display currency and the price. setFilters passes its
     * cheapest result, so the card describes the cheapest fare of the latest ranking. The result
     * must be non-null and have at least one segment.
     */
    private fun createFlightBookingReviewAbandonDc(flightsBeans: Result?) {
        val dcFlightBRA = DynamicCard()
        dcFlightBRA.cardType = "booking_review_abandon_flight"
        dcFlightBRA.flightBRAJourneyType = searchObject.getTripType()
        dcFlightBRA.flightBRAFrom =
            flightsBeans!!.outBoundFlightDetails[0].startAirp
        // The passenger total counts infants, children and adults together, for example 1 + 1 + 2
        // = 4.
        dcFlightBRA.flightBRATotalPax = searchObject.getInfant() + searchObject.getChildren() +
                searchObject.getAdults()
        dcFlightBRA.flightBRAOnwardDepTime =
            flightsBeans.outBoundFlightDetails[0].startTm
        dcFlightBRA.flightBRAOnwardDepDate =
            flightsBeans.outBoundFlightDetails[0].startDt
        dcFlightBRA.flightBRAOnwardStops =
            flightsBeans.outBoundFlightDetails!!.size - 1

        dcFlightBRA.flightBRADepAirPort =
            flightsBeans.outBoundFlightDetails[0].startAirpFullName

        dcFlightBRA.flightBRADepAirPortAr =
            flightsBeans.outBoundFlightDetails[0].startAirpFullNameAr

        dcFlightBRA.flightBRAOnwardDepTerminal =
            flightsBeans.outBoundFlightDetails[0].startTerminal

        // For a multi-segment leg, the arrival fields come from the final segment, the last
        // landing of the leg.
        if (flightsBeans.outBoundFlightDetails.size > 0) {
            dcFlightBRA.flightBRAOnwardArrTime =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endTm
            dcFlightBRA.flightBRAOnwardArrDate =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endDt

            dcFlightBRA.flightBRAArrAirport =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endAirpFullName
            dcFlightBRA.flightBRAArrAirportAr =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endAirpFullNameAr

            dcFlightBRA.flightBRAOnwardArrTerminal =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endTerminal

            dcFlightBRA.flightBRATo =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endAirp

        } else {
            dcFlightBRA.flightBRAOnwardArrTime =
                flightsBeans.outBoundFlightDetails[0].endTm
            dcFlightBRA.flightBRAOnwardArrDate =
                flightsBeans.outBoundFlightDetails[0].endDt

            dcFlightBRA.flightBRAArrAirport =
                flightsBeans.outBoundFlightDetails[0].endAirpFullName
            dcFlightBRA.flightBRAArrAirportAr =
                flightsBeans.outBoundFlightDetails[0].endAirpFullNameAr

            dcFlightBRA.flightBRAOnwardArrTerminal =
                flightsBeans.outBoundFlightDetails[0].endTerminal

            dcFlightBRA.flightBRATo =
                flightsBeans.outBoundFlightDetails[0].endAirp
        }
        dcFlightBRA.flightBRACurency =
            mPreferencesManager.getDisplayCurrency()


        // Price saved before the coupon discount.
        dcFlightBRA.flightBRAPrice =
            flightsBeans.totalPriceInfo!!.totalAmountwithMarkUp
        val obj = Gson().toJson(dcFlightBRA)
        mPreferencesManager.setDcFlightBookingReviewAbandonJson(obj)
    }

    /**
     * Attaches the listeners for the wallet toggle, the cheapest and fastest chips, the
     * hand-luggage and non-stop chips, the airline chip and the filter button. Every chip updates
     * its preference and flightFilters before calling applyFilters, because applyFilters rebuilds
     * the list and restyles the chips from that state.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun initFilters() {

        rootView.findViewById<View>(R.id.view_rehlat).setOnClickListener {

            AppUtils.avoidDoubleClick(rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get))

            val userrehlatMoney = mPreferencesManager.userRehlatMoney

            // Any balance of zero or more passes; only a negative value leaves the toggle
            // unchanged.
            if (userrehlatMoney.toDouble() >= 0.0) {

                // One tap flips three things together: the enabled preference, the toggle's
                // checked state and the number-animation flag.
                if (rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked) {
                    mPreferencesManager.setIsRehlatEnabled(false)
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                    mPreferencesManager.setShowNumberAnimaton(false)

                } else {
                    mPreferencesManager.setIsRehlatEnabled(true)
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                    mPreferencesManager.setShowNumberAnimaton(true)
                }

                // The enabled preference is written before this point. setHeaderPrices subtracts
                // the balance only when that preference is on, so the header follows the new
                // state.
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    oneWayAdapter?.applyRehlatMoney()
                } else {
                    twoWayAdapter?.applyRehlatMoney()
                }

                setHeaderPrices()

                // The event reports the new toggle state as yes or no, together with the balance.
                val jsonObject = JsonObject()
                if (rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked) {
                    jsonObject.addProperty("action", "yes")
                } else {
                    jsonObject.addProperty("action", "no")
                }

                val userrehlatMoney = mPreferencesManager.userRehlatMoney.toDouble()
                jsonObject.addProperty("rehlat_money", userrehlatMoney)

                FireBaseAnalyticsTracker(activity!!).callFirestoreSrp(
                    mContext,
                    mPreferencesManager,
                    jsonObject,
                    "F_Rehlat_Money_Click"
                )

            }

        }


        // Fastest chip: sortApplied is set before applyFilters, which sorts and restyles from it,
        // and before the event, which reports it as cta_name.
        rootView.findViewById<RelativeLayout>(R.id.rl_fastest).setOnClickListener {

            sortApplied = 2
            applyFilters()

            calltopClickedEvents()
        }

        // Cheapest chip: the same steps with sortApplied 0.
        rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).setOnClickListener {

            sortApplied = 0
            applyFilters()
            calltopClickedEvents()

        }


        // Hand-luggage chip: toggles both the stored preference and flightFilters.isHandLuggage.
        // applyFilters filters and restyles from the latter.
        rootView.findViewById<RelativeLayout>(R.id.rl_handluggage).setOnClickListener {

            if (mPreferencesManager.getIsHandluggageSelected()) {

                mPreferencesManager.setIsHandluggageSelected(false)

                flightFilters.isHandLuggage = false

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.flights_filters
                        )
                    )

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.white
                    )
                )

            } else {

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.fliter_applied
                        )
                    )

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.black_2
                    )
                )

                flightFilters.isHandLuggage = true
                mPreferencesManager.setIsHandluggageSelected(true)

            }

            applyFilters()

        }

        // A stored non-stop choice is copied into the stop lists before the dialog opens, so the
        // dialog shows it. Each opening adds another 0, but contains checks and removeIf behave
        // the same with repeats.
        rootView.findViewById<RelativeLayout>(R.id.rl_airlines).setOnClickListener {

            if (mPreferencesManager.getIsFlightNonStopSelected()) {
                flightFilters.onwardStops.add(0)
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.add(0)
                }
            }

            // The dialog gets this fragment as its callback; onApplyClick or ondismiss hands the
            // edited filters back.
            FlightsFilterDialog(
                mContext!!,
                flightFilters,
                this@FlightsSrpFragment,
                "airline"
            )
            AppUtils.avoidDoubleClick(
                view!!.findViewById<RelativeLayout>(
                    R.id.rl_airlines
                )
            )
        }

        // Non-stop chip. A non-stop choice is a 0 in the stop lists, because stops are counted as
        // segments minus one. The return list is changed only for round trips.
        rootView.findViewById<RelativeLayout>(R.id.rl_nonstop).setOnClickListener {

            if (mPreferencesManager.getIsFlightNonStopSelected()) {

                mPreferencesManager.setIsFlightNonStopSelected(false)
                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.flights_filters
                        )
                    )

                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.white
                    )
                )

                // removeIf drops every 0, including repeats added by earlier openings of the
                // filter dialog.
                flightFilters.onwardStops.removeIf { it == 0 }
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.removeIf { it == 0 }

                }

            } else {

                mPreferencesManager.setIsFlightNonStopSelected(true)

                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.fliter_applied
                        )
                    )

                flightFilters.onwardStops.add(0)
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.add(0)
                }

                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.black_2
                    )
                )

            }

            // Rebuilds the list with the new stop lists and restyles the chip from the preference.
            applyFilters()

        }


        // Filter button: the same non-stop carry-over, then the dialog is opened with "stops"
        // instead of "airline".
        rootView.findViewById<RelativeLayout>(R.id.rl_filters_new).setOnClickListener {

            if (mPreferencesManager.getIsFlightNonStopSelected()) {
                flightFilters.onwardStops.add(0)
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.add(0)
                }
            }

            FlightsFilterDialog(mContext!!, flightFilters, this@FlightsSrpFragment,"stops")

            AppUtils.avoidDoubleClick(view!!.findViewById<RelativeLayout>(R.id.rl_filters_new))
        }

    }

    /**
     * Sends the F_SRP_Preference event after a cheapest or fastest tap. A copy of the results is
     * grouped (by price for one-way, by round-trip key otherwise) to list the first ten flights
     * and net prices. All airline and airport codes are joined, direct flights counted, and
     * search, device and profile fields added. The copy keeps the master list's order, but
     * grouping still writes flightSrpResults on the shared Result objects.
     */
    private fun calltopClickedEvents() {
        var airlines = ""
        var topAirlineTrip = ""
        var airLinePrice = ""
        var


                airports = ""


        // Text fields are lowercased with Locale.ROOT, so the result does not depend on the
        // device's language rules.
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            FirebaseConstants.LANGUAGE,
            LocaleHelper.getLanguage(mContext).lowercase(
                Locale.ROOT
            )
        )
        jsonObject.addProperty(
            FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName
                .lowercase(Locale.ROOT)
        )
        // cta_name comes from sortApplied, which the chip listener sets before calling this.
        if (sortApplied == 0) {
            jsonObject.addProperty("cta_name", "cheapest")
        } else {
            jsonObject.addProperty("cta_name", "fastest")
        }
        jsonObject.addProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager.currencyType.lowercase(
                Locale.ROOT
            )
        )
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // The UUID field falls back to the googleAdId preference when the other stored UUID is
        // null or empty.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID
                .length > 0
        ) {
            jsonObject.addProperty(
                FirebaseConstants.UUID,
                mPreferencesManager.oneSignalUUID
            )
        } else {
            jsonObject.addProperty(
                FirebaseConstants.UUID,
                mPreferencesManager.googleAdId
            )
        }
        jsonObject.addProperty(
            FirebaseConstants.USER_TYPE,
            if (mPreferencesManager
                    .userLoginStatus
            ) FirebaseConstants.LOGGEDIN.lowercase(
                Locale.ROOT
            ) else FirebaseConstants.GUEST.lowercase(
                Locale.ROOT
            )
        )
        val groupList: ArrayList<Result> =
            ArrayList(this.flightSrpResults.resultsList)
        var groupedEvents: ArrayList<Result> = ArrayList()
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            // One-way grouping follows the bundle flag; round trips always group by round-trip
            // key. groupRoundTrip is called with false, so no badge flag changes here.
            groupedEvents = if (mPreferencesManager.firebasesrpBundleEnabled) {
                groupForevents(groupList, true)
            } else {
                groupForevents(groupList, false)
            }
        } else {
            groupedEvents = groupRoundTrip(groupList, false)
        }
        // Flight numbers and prices of the first ten grouped results, only when there are more than ten
        if (groupedEvents.size > 10) {
            val topEvents: List<Result> =
                groupedEvents.subList(0, 10)
            // Each entry adds carrier and flight number, such as "XY 123", and the net price,
            // meaning the marked-up total minus the coupon discount. Entries after the first are
            // comma-prefixed.
            for (i in topEvents.indices) {
                if (topAirlineTrip.isNotEmpty()) {
                    airLinePrice = airLinePrice.plus(
                        "," +
                                (if (sortApplied == 0) AppUtils.decimalFormatAmountEnglish(
                                    topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                        topEvents[i].totalPriceInfo!!.srpCouponDisc
                                    )
                                ) else AppUtils.decimalFormatAmountEnglish(
                                    topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                        topEvents[i].totalPriceInfo!!.srpCouponDisc
                                    )
                                ))

                    )!!

                    topAirlineTrip = topAirlineTrip.plus(
                        "," +
                                ((topEvents[i].outBoundFlightDetails[0]
                                        ).airV +
                                        " " + (topEvents[i].outBoundFlightDetails[0]
                                        ).fltNum)
                    )
                } else {
                    airLinePrice =
                        if (sortApplied == 0) AppUtils.decimalFormatAmountEnglish(
                            topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                topEvents[i].totalPriceInfo!!.srpCouponDisc
                            )
                        ) else {
                            AppUtils.decimalFormatAmountEnglish(
                                topEvents[i].totalPriceInfo!!.totalAmountwithMarkUp.minus(
                                    topEvents[i].totalPriceInfo!!.srpCouponDisc
                                )
                            )
                        }

                    topAirlineTrip = ((topEvents[i].outBoundFlightDetails[0]
                            ).airV +
                            " " + (topEvents[i].outBoundFlightDetails[0]
                            ).fltNum)
                }
            }
        }
        // Airline and airport codes are comma-joined in list order, with no separator before the
        // first code; an empty list sends an empty string.
        for (i in flightSrpResults.allAirlines.indices) {
            if (airlines.isNotEmpty()) {
                airlines = airlines.plus("," + flightSrpResults.allAirlines[i].airLineCode!!)
            } else {
                airlines = flightSrpResults.allAirlines[i].airLineCode!!
            }
        }
        for (i in flightSrpResults.airports.indices) {
            if (airports.isNotEmpty()) {
                airports = airports.plus("," + flightSrpResults.airports[i].airportCode)
            } else {
                airports = flightSrpResults.airports[i].airportCode!!
            }
        }

        // Direct flights are results whose outbound leg has exactly one segment; the inbound leg
        // is not checked.
        val nonstopFlightsList: ArrayList<Result> = ArrayList()
        for (j in flightSrpResults.resultsList.indices) {
            if ((flightSrpResults.resultsList[j] as Result).outBoundFlightDetails.size == 1) {
                nonstopFlightsList.add(flightSrpResults.resultsList[j] as Result)
            }
        }
        jsonObject.addProperty("results_count", flightSrpResults.resultsList.size)
        jsonObject.addProperty("direct_flights", nonstopFlightsList.size)
        jsonObject.addProperty("top_10_airlines", topAirlineTrip)
        jsonObject.addProperty("top_10_airline_price", airLinePrice)
        jsonObject.addProperty("airlines", airlines)
        jsonObject.addProperty("airports", airports)
        // Dates are converted from yyyyMMdd with Constants.getFireBaseDate; round trips also send
        // the return date.
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            jsonObject.addProperty("Trip_Type", "One Way")
            jsonObject.addProperty(
                "Dep_Date", Constants.getFireBaseDate(
                    searchObject.depDate, "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
            )
        } else {
            jsonObject.addProperty("Trip_Type", "Round Trip")
            val fireBaseDepDate = Constants.getFireBaseDate(
                searchObject.depDate, "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            val fireBaseRetDate = Constants.getFireBaseDate(
                searchObject.returnDate, "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            jsonObject.addProperty("Dep_Date", fireBaseDepDate)
            jsonObject.addProperty("Return_Date", fireBaseRetDate)
        }
        // Sector is built from the airport codes stored in preferences, joined by an underscore.
        jsonObject.addProperty(
            "Sector",
            mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode
        )
        jsonObject.addProperty(
            "Number_of_Passengers",
            searchObject.adults + searchObject.children + searchObject.infant
        )
        // Class letters map case-insensitively: y to Economy, c to Business, f to First, anything
        // else to an empty string.
        jsonObject.addProperty(
            "Class", if (mPreferencesManager.classType.equals("y", ignoreCase = true)) "Economy"
            else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) "Business" else {
                if (mPreferencesManager.classType.equals(
                        "f",
                        ignoreCase = true
                    )
                ) "First" else ""
            }
        )
        // Response time, lowest duration and lowest price come from the last ranking. lowestPrice
        // is stored as text and parsed back here.
        jsonObject.addProperty("SRP_Response_Time", diffSec)
        jsonObject.addProperty("lowest_duration", mPreferencesManager.lowestDuration)
        jsonObject.addProperty("Lowest_SRP_Price", mPreferencesManager.lowestPrice.toDouble())

        jsonObject.addProperty(com.app.rehlat.common.analytics.FirebaseConstants.CLIENT, "android")
        jsonObject.addProperty(com.app.rehlat.common.analytics.FirebaseConstants.TIMESTAMP, Date().time)
        jsonObject.addProperty("searchkey", mPreferencesManager.sessionKey)
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.addProperty(
                com.app.rehlat.common.analytics.FirebaseConstants.EMAIL_ID,
                mPreferencesManager.profileUserMail
            )
            jsonObject.addProperty(
                com.app.rehlat.common.analytics.FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // The phone number loses plus signs and parentheses, so "+12 (34) 56" is sent as "12
            // 34 56".
            jsonObject.addProperty(
                com.app.rehlat.common.analytics.FirebaseConstants.PHONE_NUMBER,
                mPreferencesManager.profilePhoneNumber.replace("+", "")
                    .replace("(", "")
                    .replace(")", "")
            )
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                jsonObject.addProperty(
                    com.app.rehlat.common.analytics.FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                )
            }
            // The birth date is reformatted from the stored yyyy-MM-dd'T'HH:mm:ss timestamp to
            // dd/MM/yyyy.
            if (mPreferencesManager.profileDOB.isNotEmpty()) {
                jsonObject.addProperty(
                    com.app.rehlat.common.analytics.FirebaseConstants.DOB,
                    Constants.formatDate(
                        mPreferencesManager.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"
                    )
                )
            }
        }
        jsonObject.addProperty("source", mPreferencesManager.newUtmSource)
        // callFirestore adds searchkey again from the preferences key. JsonObject.addProperty
        // replaces an existing member, so the session key added above is overwritten.
        callFirestore(jsonObject, "F_SRP_Preference")

    }

    /**
     * Rebuilds the visible list from the master results and flightFilters. First it commits
     * pending choices: checked airlines become selected, pending time filters are copied to their
     * final forms, and hour lists and price bounds are rebuilt. Then it narrows the list by
     * airline, stops, hand luggage, price and departure or arrival hour, restyling each chip to
     * match. isAppliedFilter and the red dot record whether any step was active.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun applyFilters() {
        isAppliedFilter = false

        // isChecked is the pending choice from the dialog or chips; isSelected is what the
        // filtering below reads.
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

        // The hour lists are built from the final copies. copy() gives separate objects, so later
        // edits to the pending filters do not reach them until the next call.
        flightFilters.isOnewayArrFinal = flightFilters.isOnewayArr.copy()
        flightFilters.isOnewayDepFinal = flightFilters.isOnewayDep.copy()
        flightFilters.isReturnArrFinal = flightFilters.isReturnArr.copy()
        flightFilters.isReturnDepFinal = flightFilters.isReturnDep.copy()

        tempList = ArrayList()
        // Hour lists are rebuilt from scratch each time; an empty list means no filter on that
        // time.
        flightFilters.oneWayDepTimes = ArrayList()
        flightFilters.oneWayArrTimes = ArrayList()
        flightFilters.returnArrTimes = ArrayList()
        flightFilters.returnDepTimes = ArrayList()

        // Time slots map to HOUR_OF_DAY values: early 0 to 5, morning 6 to 11, midday 12 to 17,
        // night 18 to 23. A result passes when its hour is in the list. Choosing early and night
        // keeps a 03:00 or a 21:00 departure but drops a 10:00 one.
        if (flightFilters.isOnewayDepFinal.isEarly) {
            flightFilters.oneWayDepTimes.add(0)
            flightFilters.oneWayDepTimes.add(1)
            flightFilters.oneWayDepTimes.add(2)
            flightFilters.oneWayDepTimes.add(3)
            flightFilters.oneWayDepTimes.add(4)
            flightFilters.oneWayDepTimes.add(5)

        }

        // The non-stop chip style is set from the stored preference, not from the stop lists.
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

        // Exact double comparison. The price filter counts as applied only when either bound moved
        // away from the full range found by setFilters.
        if (min == flightFilters.priceValue.appliedMin && max == flightFilters.priceValue.appliedMax) {
            flightFilters.priceValue.isapplied = false
        } else
            flightFilters.priceValue.isapplied = true

        // The price filter below reads the final bounds.
        flightFilters.priceValue.finalMin = flightFilters.priceValue.appliedMin
        flightFilters.priceValue.finalMax = flightFilters.priceValue.appliedMax

        // Highlights the cheapest or fastest chip according to sortApplied.
        setFilterIcons()

        // Starts from the master list itself. Each filter call below returns a new list, so the
        // master list keeps all its entries.
        filteredResults = flightSrpResults.resultsList

        //checking airline selected or not
        var flag = false
        // Selected codes are collected separately for each leg.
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

        // flag is true when any airline is selected on either leg. The onward check keeps results
        // whose first outbound segment's carrier is listed: with [XY] selected, a result flown XY
        // first stays and one flown ZZ is dropped. After setFilters both airline lists hold the
        // same AirlineBean objects, so a check shows on both legs.
        if (flag) {
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
            // Chips are redrawn from the onward airlines in code order; showAirlines then moves
            // checked airlines to the front.
            showAirlines(ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy { it.airLineCode })))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            isAppliedFilter = true
            filteredResults = filteredResults.filter { onlyAirlines.contains((it.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV) } as ArrayList<Result>
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airlines).setTextColor(ContextCompat.getColor(mContext, R.color.white))

        }

        if (flag) {
            isAppliedFilter = true
            showAirlines(ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy { it.airLineCode })))
            // Round trips also need an inbound leg whose first segment's carrier is in the return
            // selection; results without an inbound leg are dropped.
            if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true))
                filteredResults = filteredResults.filter { it.inBoundFlightDetails.size > 0 && (retAirlines.contains((it.inBoundFlightDetails[0] as OutBoundFlightDetailBean).airV)) } as ArrayList<Result>
        } else {
            // With no airline selected, both airline chips return to the unselected style.
            rootView.findViewById<RelativeLayout>(R.id.rl_two_airline).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airline2).setTextColor(ContextCompat.getColor(mContext, R.color.white))

            rootView.findViewById<RelativeLayout>(R.id.rl_one_airline).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_airline1).setTextColor(ContextCompat.getColor(mContext, R.color.white))

        }
        //checking stops selected or not

        if (flightFilters.onwardStops.size != 0) {
            // Stops are counted as segments minus one. A list holding 0 keeps only direct legs,
            // and a two-segment leg passes only if 1 is listed.
            isAppliedFilter = true
            filteredResults = filteredResults.filter { (flightFilters.onwardStops.contains(it.outBoundFlightDetails.size - 1)) } as ArrayList<Result>

        }

        if (flightFilters.returnStops.size != 0) {
            // The return list is filled only for round trips; it checks inbound segments the same
            // way.
            isAppliedFilter = true
            filteredResults = filteredResults.filter { (flightFilters.returnStops.contains(it.inBoundFlightDetails.size - 1)) } as ArrayList<Result>

        }

        if (flightFilters.isHandLuggage) {
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.fliter_applied))
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            // Keeps only results flagged as having hand luggage.
            isAppliedFilter = true
            filteredResults = filteredResults.filter { it.isHandLuggage } as ArrayList<Result>
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.flights_filters))
            rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }

        if (flightFilters.priceValue.isapplied) {
            isAppliedFilter = true
            // Inclusive range on the marked-up total before the coupon. With bounds of 100 and
            // 250, fares of exactly 100 and 250 both stay.
            filteredResults = filteredResults.filter { it.totalPriceInfo.totalAmountwithMarkUp >= flightFilters.priceValue.finalMin && it.totalPriceInfo.totalAmountwithMarkUp <= flightFilters.priceValue.finalMax } as ArrayList<Result>
        }

        //filtering outbound departure
        if (flightFilters.oneWayDepTimes.size > 0) {
            isAppliedFilter = true
            // The hour of the first outbound segment's departure is matched against the onward
            // departure list.
            filteredResults = filteredResults.filter { flightFilters.oneWayDepTimes.contains(getDepHours((it.outBoundFlightDetails[0] as OutBoundFlightDetailBean).deptDateTime)) } as ArrayList<Result>
        }

        //filtering outbound arrival
        if (flightFilters.oneWayArrTimes.size > 0) {
            isAppliedFilter = true
            // Arrival uses the last outbound segment, the final landing of a multi-stop leg.
            filteredResults = filteredResults.filter { flightFilters.oneWayArrTimes.contains(getDepHours((it.outBoundFlightDetails[it.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).arrDateTime)) } as ArrayList<Result>
        }

        //filtering inbound departure
        if (flightFilters.returnDepTimes.size > 0) {
            isAppliedFilter = true
            // Inbound departure uses the first inbound segment.
            filteredResults = filteredResults.filter { flightFilters.returnDepTimes.contains(getDepHours((it.inBoundFlightDetails[0] as OutBoundFlightDetailBean).deptDateTime)) } as ArrayList<Result>
        }

        //filtering inbound arrival
        if (flightFilters.returnArrTimes.size > 0) {
            isAppliedFilter = true
            // Inbound arrival uses the last inbound segment.
            filteredResults = filteredResults.filter { flightFilters.returnArrTimes.contains(getDepHours((it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).arrDateTime)) } as ArrayList<Result>
        }

        // When filters leave nothing, a banner names the sector and the full, unfiltered list is
        // shown behind it. The red dot still marks the filters as active.
        if (filteredResults.size > 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_filter_noresults).visibility = View.GONE
            setFilterAdapter(filteredResults)

        } else {
            rootView.findViewById<AppCompatTextView>(R.id.tv_no_filters).text = mContext.getString(R.string.no_filter_message) + " " + mPreferencesManager.depAirportCode + "-" + mPreferencesManager.arrAirportCode
            rootView.findViewById<RelativeLayout>(R.id.rl_filter_noresults).visibility = View.VISIBLE
            setAdapter(flightSrpResults.resultsList)
        }
        if (isAppliedFilter) {
            isAppliedFilter = true
            rootView.findViewById<AppCompatImageView>(R.id.iv_filter_red_dot).visibility = View.VISIBLE
        } else {
            rootView.findViewById<AppCompatImageView>(R.id.iv_filter_red_dot).visibility = View.GONE
        }
    }

    // Builds the add-to-cart analytics event for the selected flight result and sends it to Firestore.
    private fun callAddToCartEvent(flightsBeans: Result) {
        // Joins carrier and flight number of every outbound segment, for example XY_101,XY_202 for
        // a two-segment leg.
        var flightCode = ""
        var valueNewFltNum = ""
        for (Info in flightsBeans.outBoundFlightDetails!!) {
            flightCode = if (flightCode.isNotEmpty()) {
                "$flightCode,${Info.airV}_${Info.fltNum}"
            } else {
                Info.airV!! + "_" + Info.fltNum
            }
        }

        val numStopsStart = arrayListOf<String>()
        val numStopsEnd = arrayListOf<String>()
        val numStartAirp = arrayListOf<Any>()
        val numEndAirp = arrayListOf<Any>()

        // Dates and times are collected per segment; only the first departure time and the last
        // arrival time are used below.
        val depart_time = arrayListOf<String>()
        val to_time = arrayListOf<String>()
        val duration = arrayListOf<Any>()
        val stops = arrayListOf<Any>()

        for (i in 0 until flightsBeans.outBoundFlightDetails!!.size) {
            numStopsStart.add(flightsBeans.outBoundFlightDetails!![i].startDt!!)
            numStopsEnd.add(flightsBeans.outBoundFlightDetails!![i].endDt!!)
            depart_time.add(flightsBeans.outBoundFlightDetails!![i].startTm!!)
            to_time.add(flightsBeans.outBoundFlightDetails!![i].endTm!!)
        }

        var flightSegment = 0
        // The segment count is saved in preferences for later screens.
        flightSegment = flightsBeans.outBoundFlightDetails!!.size
        mPreferencesManager.flightSegments = flightSegment
        FireBaseAnalyticsTracker(activity!!)

        // Times come as "HHmm"; insert a colon after the hours
        val dept_time = depart_time.get(0).toString()
        // The first two characters are the hours, so 0740 becomes 07:40. The string needs at least
        // two characters, or substring throws.
        var strFirstFourDigits = dept_time.substring(0, 2)
        var strSecondFourDigits = dept_time.substring(2, depart_time.get(0).toString().length)
        val newdept_time = "$strFirstFourDigits:$strSecondFourDigits"

        // The arrival time is the last segment's end time, formatted the same way.
        val to = to_time.get(to_time.size.minus(1)).toString()
        strFirstFourDigits = to.substring(0, 2)
        strSecondFourDigits =
            to.substring(2, to_time.get(to_time.size.minus(1)).toString().length)
        val newto = "$strFirstFourDigits:$strSecondFourDigits"


        // Direct flights are counted across the whole master list, not only in the chosen result.
        val directFlights = ArrayList<Result>()

        for (i in flightSrpResults!!.resultsList!!) {
            if (i.outBoundFlightDetails!!.size == 1) {
                directFlights.add(i)
            }
        }

        // The net price is the marked-up total minus the coupon discount; both values must be
        // present, or the !! throws.
        val Price = (flightsBeans.totalPriceInfo?.totalAmountwithMarkUp?.minus(
            flightsBeans.totalPriceInfo?.srpCouponDisc!!.toDouble()
        ))!!

        val couponCode = flightsBeans.totalPriceInfo?.srpCoupon
        val couponDiscount = flightsBeans.totalPriceInfo?.srpCouponDisc

        // Seats and journey time come from the first segment and must hold integer text for toInt.
        val avaliableSeat = flightsBeans.outBoundFlightDetails!![0].noOfSeats!!.toInt()

        val flightNo = flightsBeans.outBoundFlightDetails?.get(0)?.fltNum ?: valueNewFltNum

        val jrnytime = flightsBeans.outBoundFlightDetails!![0].jrnyTm!!.toInt()

        // The tracker builds the base event, and the apply block adds device, session and profile
        // fields to it.
        val block = FireBaseAnalyticsTracker(activity!!).fireBaseAddToCartEventCalling(
            mPreferencesManager!!,
            flightCode,
            newdept_time,
            newto,
            0,
            Price,
            couponCode,
            couponDiscount!!,
            avaliableSeat,
            flightNo,
            jrnytime
        )

        block.apply {
            addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext)!!
                    .lowercase(Locale.ROOT)
            )
            addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager!!.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            addProperty("direct_flights", directFlights.size)

            // rank is pos under the cheapest ordering and fpos under any other.
            if (sortApplied == 0) {
                addProperty("rank", flightsBeans.pos)
            } else {
                addProperty("rank", flightsBeans.fpos)
            }
            // refundable is yes only for a case-insensitive match of "Refundable".
            if ("Refundable".equals(flightsBeans.refundable, true)) {
                addProperty("refundable", "yes")
            } else {
                addProperty("refundable", "no")
            }
            addProperty("source", mPreferencesManager!!.newUtmSource)
            addProperty("lowest_duration", mPreferencesManager!!.lowestDuration)
            addProperty("Lowest_SRP_Price", mPreferencesManager!!.lowestPrice.toDouble())
            addProperty("supplierid", flightsBeans.supplierId)
            // alt_sector joins the first segment's start airport with the last segment's start
            // airport; for a direct flight both are the same airport.
            addProperty(
                "alt_sector",
                flightsBeans.outBoundFlightDetails!![0].startAirp + "_" + flightsBeans.outBoundFlightDetails!![flightsBeans.outBoundFlightDetails!!.size - 1].startAirp
            )
            addProperty(FirebaseConstants.CURRENCY, mPreferencesManager!!.currencyType.lowercase(Locale.ROOT))

            addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.isNotEmpty()) {
                addProperty(FirebaseConstants.UUID, mPreferencesManager!!.oneSignalUUID)
            } else {
                addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
            }
            addProperty(
                FirebaseConstants.USER_TYPE, if (mPreferencesManager!!.userLoginStatus) {
                    FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT)
                } else {
                    FirebaseConstants.GUEST.lowercase(Locale.ROOT)
                }
            )
            addProperty(FirebaseConstants.CLIENT, "android")
            addProperty(FirebaseConstants.TIMESTAMP, Date().time)

            if (mPreferencesManager!!.userLoginStatus) {
                addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager!!.profileUserMail)
                addProperty(
                    FirebaseConstants.FIRST_NAME, mPreferencesManager!!.profileUserFirstName
                        .lowercase(Locale.ROOT)
                )
                addProperty(
                    FirebaseConstants.PHONE_NUMBER, mPreferencesManager!!.profilePhoneNumber
                        .replace("+", "").replace("(", "").replace(")", "")
                )
                if (mPreferencesManager!!.profileGender.isNotEmpty()) {
                    addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager!!.profileGender.lowercase(Locale.ROOT)
                    )
                }
                if (mPreferencesManager!!.profileDOB.isNotEmpty()) {
                    addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager!!.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
                }
            }
            addProperty("source", mPreferencesManager!!.newUtmSource)
        }

        // Convert the event JSON into a Map
        val map: Map<String, Any> = Gson().fromJson(
            block, object : TypeToken<Map<String, Any>>() {}.type
        )

        // callFirestore adds the stored search key and hands the event on.
        callFirestore(block, "F_Add_to_Cart_Flight_SRP_Screen")
    }

    /**
     * Sends the response-time event. It hides the top loading bar and stores the elapsed whole
     * seconds (4999 ms gives 4). It adds the top ten grouped flights with net prices, all airline
     * and airport codes, the direct-flight count, and device and profile fields. result is "Yes"
     * on the no-results paths and "No" otherwise. Any exception is caught and printed, so the
     * caller carries on.
     */
    private fun callEvents(diff: Long, result: String, ppSeats: Double) {
        try{
            rootView.findViewById<LinearProgressIndicator>(R.id.pb_loading).visibility = View.GONE
            diffSec = (diff / 1000).toInt()
            mPreferencesManager.setSrpResultResponesTime(diffSec)

            var jsonObject = FireBaseAnalyticsTracker(activity!!).firebaseSrpEventCalling(mPreferencesManager, (diff / 1000).toInt()
                ,result, ppSeats)

            jsonObject.addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.toLowerCase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.toLowerCase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.APP_VERSION,
                "8.11.5(371)"
            )
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
            } else {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            }
            jsonObject.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.toLowerCase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.toLowerCase(Locale.ROOT)
            )
            // clone() copies only the list. Grouping still sets flightSrpResults on the shared
            // Result objects, and groupRoundTrip clears them first.
            val cloneData = flightSrpResults.resultsList.clone()
            var list = if (searchObject.tripType.equals(mContext.getString(R.string.onward),true)) groupForevents(cloneData as List<Result>,false) else groupRoundTrip(cloneData as ArrayList<Result>,false)

            var ansSet = ArrayList<Result>()
            // At most ten grouped results are reported; a shorter list is used whole.
            if (list.size > 10) ansSet.addAll(list.subList(0, 10))
            else ansSet = list
            var flighrPrice = StringBuilder()
            val str = StringBuilder()
            // str decides the separator: the first entry starts both strings and later ones are
            // comma-prefixed. Prices are marked-up totals minus the coupon discount.
            for (`object` in ansSet) {
                if (str.isNotEmpty()) {
                    flighrPrice.append(",")
                        .append(AppUtils.decimalFormatAmountEnglish(`object`.totalPriceInfo!!.totalAmountwithMarkUp.minus(`object`.totalPriceInfo!!.srpCouponDisc)))
                    str.append(",").append(`object`.outBoundFlightDetails[0].airV)
                        .append(" ").append(`object`.outBoundFlightDetails[0].fltNum)
                } else {
                    flighrPrice = StringBuilder()
                        .append(AppUtils.decimalFormatAmountEnglish(`object`.totalPriceInfo!!.totalAmountwithMarkUp.minus(`object`.totalPriceInfo!!.srpCouponDisc)))
                    str.append(`object`.outBoundFlightDetails[0].airV).append(" ")
                        .append(`object`.outBoundFlightDetails[0].fltNum)
                }
            }
            var airLines = StringBuilder()
            for (`object` in flightSrpResults.allAirlines) {
                if (airLines.isNotEmpty())
                    airLines.append(",").append(`object`.airLineCode!!)
                else
                    airLines = StringBuilder().append(`object`.airLineCode!!)
            }
            var airports = StringBuilder()
            for (`object` in flightSrpResults.airports) {
                if (airports.isNotEmpty())
                    airports.append(",").append(`object`.airportCode)
                else
                    airports = StringBuilder().append(`object`.airportCode!!)
            }
            jsonObject.addProperty(
                "results_count",
                flightSrpResults.resultsList.size
            )
            // Direct flights are results whose outbound leg has exactly one segment.
            jsonObject.addProperty(
                "direct_flights",
                ((flightSrpResults.resultsList.clone()) as ArrayList<Result>).filter { it.outBoundFlightDetails.size == 1 }.size
            )
            jsonObject.addProperty(
                "top_10_airlines",
                str.toString()
            )
            jsonObject.addProperty(
                "top_10_airline_price",
                flighrPrice.toString()
            )
            jsonObject.addProperty(
                "airlines",
                airLines.toString()
            )
            jsonObject.addProperty(
                "airports",
                airports.toString()
            )
            jsonObject.addProperty(
                FirebaseConstants.CLIENT,
                "android"
            )
            jsonObject.addProperty(
                FirebaseConstants.TIMESTAMP,
                Date().time
            )
            // Profile fields are added only for logged-in users. The phone number loses +, ( and
            // ), and gender and birth date are sent only when stored.
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(
                    FirebaseConstants.EMAIL_ID,
                    mPreferencesManager.profileUserMail
                )
                jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.toLowerCase(Locale.ROOT)
                )
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "")
                        .replace(")", "")
                )
                if (mPreferencesManager.profileGender.isNotEmpty())
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.toLowerCase(Locale.ROOT)
                    )
                if (mPreferencesManager.profileDOB.isNotEmpty())
                    jsonObject.addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
            }
            jsonObject.addProperty("source",  mPreferencesManager.newUtmSource)
            val type = object : TypeToken<Map<String?, Any?>?>() {}.type
            val finalMap = Gson().fromJson<Map<String, Any>>(jsonObject, type)
            callFirestore(
                jsonObject,
                "F_Response_Time_Flight_SRP_Screen"
            )
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Hands the given list to a new adapter on rv_flights_srp and sets the badge flags. For
     * one-way trips the bundle flag chooses price grouping through getGroupingResults; for round
     * trips the round-trip flag chooses grouping by round-trip key. Without grouping, flags are
     * cleared and two sorts follow: duration then price marks the fastest, and price then duration
     * marks the cheapest. The list is shown in that last order.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setAdapter(results: ArrayList<Result>) {
        // totalFlightResults becomes the very list passed in, not a copy; setPriceWatch reads it
        // later.
        totalFlightResults = results
        if (jrnyType.equals(mContext.getString(R.string.onward), true)) {
            val groupingResults =  if (mPreferencesManager.firebasesrpBundleEnabled) {
                // map is used only for its side effect of clearing each flag.
                totalFlightResults.map { it.isCheapest = false }
                totalFlightResults.map { it.isFastest = false }
                getGroupingResults(totalFlightResults, true)
            } else {
                totalFlightResults.map { it.isCheapest = false }
                totalFlightResults.map { it.isFastest = false }
                // the first result of each ordering gets the fastest / cheapest badge
                val cheapest = ArrayList(totalFlightResults.sortedWith(
                    compareBy<Result>(
                        { it.totalDuration }, { it.totalPriceInfo?.totalAmountwithMarkUp })))
                // Example: A takes 120 minutes for 80 and B takes 90 minutes for 100. The duration
                // sort puts B first, so B is fastest.
                if (cheapest.isNotEmpty()) cheapest[0].isFastest = true
                val fastest = ArrayList(cheapest.sortedWith(
                    compareBy<Result>({ it.totalPriceInfo?.totalAmountwithMarkUp },
                        { it.totalDuration })))
                // The price sort then puts A first, so A is cheapest, and the list is shown as A,
                // B.
                if (fastest.isNotEmpty()) fastest[0].isCheapest = true
                fastest
            }
            oneWayAdapter =
                OneWayAdapter(
                    mContext, groupingResults, this, true, true)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = oneWayAdapter
        }
        else {
            val groupingResults = if (mPreferencesManager.firebasesrpRoundTripEnabled) {
                totalFlightResults.map { it.isCheapest = false }
                totalFlightResults.map { it.isFastest = false }
                groupRoundTrip(totalFlightResults, true)
            } else {
                totalFlightResults.map { it.isCheapest = false }
                totalFlightResults.map { it.isFastest = false }
                // Without round-trip grouping, grouped options from an earlier pass are cleared,
                // so the adapter shows each result on its own.
                totalFlightResults.map { it.flightSrpResults = ArrayList() }
                val cheapest = ArrayList(totalFlightResults.sortedWith(
                    compareBy<Result>({ it.totalDuration },
                        { it.totalPriceInfo?.totalAmountwithMarkUp })))
                if (cheapest.isNotEmpty()) cheapest[0].isFastest = true

                val fastest = ArrayList(cheapest.sortedWith(
                    compareBy<Result>({ it.totalPriceInfo?.totalAmountwithMarkUp },
                        { it.totalDuration })))
                if (fastest.isNotEmpty()) fastest[0].isCheapest = true

                fastest
            }
            // Receives the remote config value as text and the round-trip flag, the same flag that
            // chose grouping above.
            twoWayAdapter =
                TwoWayAdapter(
                    mContext,
                    groupingResults,
                    remoteConfigEarnKarmValue.toString(),
                    flightSrpResults.airlines,
                    this,
                    mPreferencesManager.firebasesrpRoundTripEnabled
                )
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = twoWayAdapter
        }
        // Deep links open the summary dialog for the result whose uniqueKey equals the shared key.
        // The check runs on every call while isDeepLink is true.
        if (isDeepLink) {
            if (mPreferencesManager.sharedFlightKey.isNotEmpty()) {
                val filterWithKey =
                    flightSrpResults.resultsList.filter { it.uniqueKey.equals(mPreferencesManager.sharedFlightKey) }
                if (filterWithKey.isNotEmpty())
                    FlightSummaryDialog(
                        mContext,
                        activity!!,
                        filterWithKey[0],
                        this,
                        true)
            }
        }
    }

    /*
     * Fills the filter panel, the time budgets, the cheapest/fastest labels and the
     * airline list from the search results, or shows the "no flights" view.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setFilters() {
        var onWardHandLuggageCount = 0
        var nonStopFlightsCount = 0
        // Response time is measured from srpResponseTime, which must have been set when the search
        // started, or the !! throws.
        rootView.findViewById<LinearProgressIndicator>(R.id.pb_loading).visibility = View.GONE
        hideProgressbar()
        val currentTime = Date().time
        val diff = currentTime - srpResponseTime!!.time
        if (flightSrpResults?.resultsList != null && flightSrpResults?.resultsList!!.size != 0) {
            // The tutorial overlay shows once, for a logged-in user with a positive balance.
            // Otherwise the toggle is restored from the stored preference and the balance, and the
            // adapter recomputes prices.
            if (!mPreferencesManager!!.isTutorialShown && mPreferencesManager!!.userLoginStatus && mPreferencesManager!!.userRehlatMoney.toDouble() > 0) {
                val targetView: RelativeLayout = rootView.findViewById(R.id.rl_rehlat_money)
                showTutorial(targetView)
            } else {
                if (mPreferencesManager!!.isRehlatEnabled && mPreferencesManager!!.userRehlatMoney.toDouble() > 0) {
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                    mPreferencesManager!!.setShowNumberAnimaton(true)
                } else {
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                    mPreferencesManager?.setShowNumberAnimaton(false)
                }
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    oneWayAdapter?.applyRehlatMoney()
                } else {
                    twoWayAdapter?.applyRehlatMoney()
                }
            }
            rootView.findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE
            // Both legs start from the same airline list, so they share AirlineBean objects.
            flightFilters.onwardAirlines = flightSrpResults.airlines
            flightFilters.returnAirlines = flightSrpResults.airlines
            // Badges are cleared on every result and set again below.
            flightSrpResults?.resultsList!!.forEach {
                it.isFastest = false
                it.isCheapest = false
            }
            var currentList: ArrayList<Result>
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                flightSrpResults?.resultsList!!.forEach {
                    // Counts results with a direct outbound leg and results with hand luggage;
                    // each chip is shown only when its count is positive.
                    if (it.outBoundFlightDetails.size == 1) {
                        nonStopFlightsCount = nonStopFlightsCount.plus(1)
                    }
                    if (it.isHandLuggage) {
                        onWardHandLuggageCount = onWardHandLuggageCount.plus(1)
                    }
                }
                // One-way journey time is the first outbound segment's jrnyTm, parsed as an
                // integer.
                currentList =
                    ArrayList(flightSrpResults?.resultsList!!
                        .sortedWith(compareBy<Result> { it.outBoundFlightDetails[0].jrnyTm.toInt() }))
            } else {
                flightSrpResults?.resultsList!!.forEach {
                    // For round trips a result counts as direct when either leg has one segment.
                    if (it.outBoundFlightDetails.size == 1 || it.inBoundFlightDetails.size == 1) {
                        nonStopFlightsCount = nonStopFlightsCount.plus(1)
                    }
                    if (it.isHandLuggage) {
                        onWardHandLuggageCount = onWardHandLuggageCount.plus(1)
                    }
                }
                // Round trips sort by the sum of the first segment's jrnyTm on each leg; 180 out
                // and 200 back gives 380.
                currentList =
                    ArrayList(flightSrpResults?.resultsList!!
                        .sortedWith(compareBy<Result> {
                            it.outBoundFlightDetails[0].jrnyTm.toInt() + it.inBoundFlightDetails[0].jrnyTm.toInt()
                        }))
            }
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

            // currentList holds the same Result objects as the master list, so the flag lands on
            // the master results. lowestDuration takes the outbound value only, even for round
            // trips.
            currentList[0].isFastest = true
            mPreferencesManager!!.lowestDuration =
                currentList[0].outBoundFlightDetails[0].jrnyTm.toInt()
            if (searchObject.tripType == mContext.getString(R.string.return_date)) {

                // Return-leg fare budgets: the lowest marked-up fare in each hour bucket, for the
                // inbound departure and for the final inbound arrival.
                val budget = TimeBudget()
                var morningList: List<Result> = ArrayList()
                var eveningList: List<Result> = ArrayList()
                var afternoonList: List<Result> = ArrayList()
                var nightList: List<Result> = ArrayList()
                var morningOutList: List<Result> = ArrayList()
                var eveningOutList: List<Result> = ArrayList()
                var afternoonOutList: List<Result> = ArrayList()
                var nightOutList: List<Result> = ArrayList()

                // Buckets by HOUR_OF_DAY: 1 to 6, 7 to 12, 13 to 18, and from 19 up to 24, which
                // for a 0 to 23 hour means 19 to 23.
                morningList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[0].deptDateTime) > 0 &&
                                getDepHours(it.inBoundFlightDetails[0].deptDateTime) < 7
                    }

                eveningList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[0].deptDateTime) > 6 &&
                                getDepHours(it.inBoundFlightDetails[0].deptDateTime) < 13
                    }

                afternoonList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[0].deptDateTime) > 12 &&
                                getDepHours(it.inBoundFlightDetails[0].deptDateTime) < 19
                    }

                nightList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[0].deptDateTime) > 18 &&
                                getDepHours(it.inBoundFlightDetails[0].deptDateTime) < 25
                    }

                // Arrival buckets read arrDateTime from the last inbound segment, which is the
                // final landing of a multi-stop leg.
                morningOutList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) > 0 &&
                                getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) < 7
                    }

                eveningOutList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) > 6 &&
                                getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) < 13
                    }

                afternoonOutList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) > 12 &&
                                getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) < 19
                    }

                nightOutList =
                    currentList.filter {
                        getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) > 18 &&
                                getDepHours(it.inBoundFlightDetails[it.inBoundFlightDetails.size - 1].arrDateTime) < 25
                    }

                // Each non-empty bucket is sorted by marked-up total and its first fare stored; an
                // empty bucket leaves its field unset. The 1 to 6 bucket fills the Early field, 7
                // to 12 Morning, 13 to 18 Afternoon and 19 to 23 Night.
                if (morningList.isNotEmpty()) {
                    val mListMorning = morningList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_depEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (eveningList.isNotEmpty()) {
                    val mListEvening = eveningList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_depMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (afternoonList.isNotEmpty()) {
                    val mListAfternoon = afternoonList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_depAfternoon =
                        mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (nightList.isNotEmpty()) {
                    val mListNight = nightList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_depNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (morningOutList.isNotEmpty()) {
                    val mListMorning =
                        morningOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_arrEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (eveningOutList.isNotEmpty()) {
                    val mListEvening =
                        eveningOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_arrMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (afternoonOutList.isNotEmpty()) {
                    val mListAfternoon =
                        afternoonOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_arrAfternoon =
                        mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
                }

                if (nightOutList.isNotEmpty()) {
                    val mListNight = nightOutList.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                    budget.oneway_arrNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
                }

                // Stored on flightFilters, where the filter dialog can read it.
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

            // Onward budgets use the same buckets on the first outbound departure and the last
            // outbound arrival. Fares of 120 at 08:10 and 95 at 10:30 give a Morning departure
            // budget of 95.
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
                    morningList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_depEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (eveningList1.isNotEmpty()) {
                val mListEvening =
                    eveningList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_depMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (afternoonList1.isNotEmpty()) {
                val mListAfternoon =
                    afternoonList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_depAfternoon =
                    mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (nightList1.isNotEmpty()) {
                val mListNight = nightList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_depNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (morningOutList1.isNotEmpty()) {
                val mListMorning =
                    morningOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_arrEarly = mListMorning[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (eveningOutList1.isNotEmpty()) {
                val mListEvening =
                    eveningOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_arrMorning = mListEvening[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (afternoonOutList1.isNotEmpty()) {
                val mListAfternoon =
                    afternoonOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_arrAfternoon =
                    mListAfternoon[0].totalPriceInfo.totalAmountwithMarkUp
            }

            if (nightOutList1.isNotEmpty()) {
                val mListNight = nightOutList1.sortedWith(compareBy<Result> { it.totalPriceInfo.totalAmountwithMarkUp })
                budget1.oneway_arrNight = mListNight[0].totalPriceInfo.totalAmountwithMarkUp
            }

            flightFilters.onWardFares = budget1
            /*Ends Onward Time Budget Logic for Depart and Arrival Time Budget Filters*/

            var hour: String = ""
            var min: String = ""

            // Fastest header. Journey minutes become zero-padded hours and minutes for the Arabic
            // format (75 gives 01 and 15); other languages pass the minutes to getTimeDifference.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    hour = (currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() / 60).toString()
                    min = (currentList[0].outBoundFlightDetails[0].jrnyTm.toInt() % 60).toString()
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
                // The shown price is net of the coupon and, when the wallet is on for a logged-in
                // user, of the balance, floored at zero. 100 minus 5 minus a balance of 120 shows
                // 0.
                var actualPrice =
                    currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus)
                    actualPrice =
                        actualPrice - mPreferencesManager.userRehlatMoney.toDouble()
                if (actualPrice < 0) {
                    actualPrice = 0.0
                }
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
            // Re-sorted by marked-up total, then outbound journey time, to find the cheapest.
            currentList = ArrayList(
                currentList.sortedWith(
                    compareBy<Result>(
                        { it.totalPriceInfo.totalAmountwithMarkUp },
                        { it.outBoundFlightDetails[0].jrnyTm.toInt() })
                )
            )
            currentList[0].isCheapest = true
            // The lowest price is stored net of the coupon, as text.
            mPreferencesManager!!.lowestPrice =
                (currentList[0].totalPriceInfo.totalAmountwithMarkUp - currentList[0].totalPriceInfo.srpCouponDisc).toString()
            rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_fastest).visibility = View.VISIBLE
            // Cheapest header: the same formatting, except that the Arabic text puts the display
            // currency before the amount.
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

            // The ascending price sort makes the first and last entries the full range. Every
            // setFilters call resets the applied and final bounds to it, which clears any price
            // filter the user had chosen.
            this.min = currentList[0].totalPriceInfo.totalAmountwithMarkUp
            max = currentList[currentList.size - 1].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.min = currentList[0].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.max =
                currentList[currentList.size - 1].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.appliedMin = flightFilters.priceValue.min
            flightFilters.priceValue.appliedMax = flightFilters.priceValue.max
            flightFilters.priceValue.finalMin = currentList[0].totalPriceInfo.totalAmountwithMarkUp
            flightFilters.priceValue.finalMax =
                currentList[currentList.size - 1].totalPriceInfo.totalAmountwithMarkUp

            // Tracks the search event with the first result's price.
            configureWebEngageSearchFlightKeys(flightSrpResults)
            // The response-time event is sent from here only when the first result has a non-empty
            // roundTripKey; errors are printed and ignored.
            try {
                if (flightSrpResults.resultsList?.get(0)?.roundTripKey != null && flightSrpResults.resultsList?.get(
                        0
                    )?.roundTripKey?.isNotEmpty()!!
                )
                    callEvents(diff, "No", mPreferencesManager.lowestPrice.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Stores the route string of the first result.
            criteoEventFiring(flightSrpResults)

            originalResults = currentList
            // The saved card describes the cheapest result.
            createFlightBookingReviewAbandonDc(currentList[0])

            // For each airline: the number of results whose first outbound carrier matches, and
            // the net fare of the first match in price order, which is that airline's cheapest.
            flightFilters.onwardAirlines.forEach {
                it.totalfare = 0.0
                it.count = 0
            }
            flightFilters.onwardAirlines.forEach {
                currentList.forEach { result ->
                    if (result.outBoundFlightDetails[0].airV == it.airLineCode) {
                        it.count = it.count.plus(1)
                        if (it.totalfare == 0.0) {
                            it.totalfare =
                                result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
                        }
                    }
                }
            }
            // Return airlines get a fare only where none is set yet; the match still reads the
            // outbound carrier.
            flightFilters.returnAirlines.forEach {
                currentList.forEach { result ->
                    if (it.totalfare == 0.0 && result.outBoundFlightDetails[0].airV == it.airLineCode) {
                        it.totalfare =
                            result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
                    }
                }
            }
            // Airlines with no results are dropped and the rest kept in code order for the dialog;
            // the chips show the two cheapest.
            flightFilters.onwardAirlines =
                ArrayList<AirlineBean>(flightFilters.onwardAirlines.filter { it.count != 0 })
            flightFilters.onwardAirlines =
                ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy<AirlineBean> { it.airLineCode }))
            showAirlines(ArrayList(flightFilters.onwardAirlines.sortedWith(compareBy<AirlineBean> { it.totalfare })))
            flightFilters.returnAirlines =
                ArrayList(flightFilters.returnAirlines.sortedWith(compareBy<AirlineBean> { it.totalfare }))
            sortingArray = mContext.resources.getStringArray(R.array.flight_sort_array)
            rootView.findViewById<RecyclerView>(R.id.flightSortRecyclerView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            // A stored fastest choice only sets sortApplied here; the list is re-sorted on the
            // next applyFilters.
            if (mPreferencesManager!!.isFastestSelected) {
                sortApplied = 2
            }

        } else {
            // No results: the no-flights view replaces the filters bar, the no-results event is
            // tracked, and modify search hands control to the activity's update view.
            rootView.findViewById<LinearLayout>(R.id.noFlightsFoundRelativeLayout).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
            configureWebEngageNFFKeys()
            rootView.findViewById<AppCompatTextView>(R.id.tv_modify_search).setOnClickListener {
                (activity as FlightSrpActivity).showUpdate()
            }
        }
    }

    // Sets the header price and journey time text for the fastest and cheapest results.
    private fun setHeaderPrices() {

        // FASTEST
        var fastestList = ArrayList<Result>()
        // Only the first result flagged isFastest is shown; the header is left as it is when no
        // result carries the flag.
        for (result in flightSrpResults.resultsList){
            if (result.isFastest){
                fastestList.add(result)
            }
        }
        if (fastestList.isEmpty()) return
        var totalPrice: Double
        var timeInMinutes: Int
        var minute = ""
        var hour = ""
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                // One-way time is the first outbound segment's jrnyTm; 65 minutes gives "01" and
                // "05".
                timeInMinutes = fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =((timeInMinutes)/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                // Net of the coupon, minus the balance when the wallet is on for a logged-in user,
                // floored at zero.
                totalPrice = fastestList[0].totalPriceInfo.totalAmountwithMarkUp - fastestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0.0){
                    totalPrice = 0.0
                }

                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text =
                        "${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } ${mPreferencesManager.displayCurrency} | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"

            }
            else{
                // Round trips add the first inbound segment's jrnyTm to the outbound one.
                timeInMinutes = fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + fastestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =(timeInMinutes/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                totalPrice = fastestList[0].totalPriceInfo.totalAmountwithMarkUp - fastestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0){
                    totalPrice = 0.0
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text =
                        "${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } ${mPreferencesManager.displayCurrency} | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"
            }
        } else {
            // Non-Arabic text shows the currency type, the amount, and getTimeDifference of the
            // minutes.
            totalPrice = fastestList[0].totalPriceInfo.totalAmountwithMarkUp - fastestList[0].totalPriceInfo.srpCouponDisc
            if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
            }
            if (totalPrice < 0){
                totalPrice = 0.0
            }
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
            else{
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + fastestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
        }

        // CHEAPEST
        var cheapestList = ArrayList<Result>()
        // The first result flagged as cheapest supplies the second header, formatted the same way.
        for (result in flightSrpResults.resultsList){
            if (result.isCheapest){
                cheapestList.add(result)
            }
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                timeInMinutes = cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =((timeInMinutes)/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                totalPrice = cheapestList[0].totalPriceInfo.totalAmountwithMarkUp - cheapestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0){
                    totalPrice = 0.0
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text =
                        "${mPreferencesManager.displayCurrency} ${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"
            }
            else{
                timeInMinutes = cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + cheapestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =((timeInMinutes)/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                totalPrice = cheapestList[0].totalPriceInfo.totalAmountwithMarkUp - cheapestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0){
                    totalPrice = 0.0
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text =
                        "${mPreferencesManager.displayCurrency} ${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"
            }
        }
        else{
            totalPrice = cheapestList[0].totalPriceInfo.totalAmountwithMarkUp - cheapestList[0].totalPriceInfo.srpCouponDisc
            if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
            }
            if (totalPrice < 0){
                totalPrice = 0.0
            }
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
            else{
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + cheapestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
        }
    }

    /**
     * Shows a filtered list in the chosen order without changing the badges. One-way lists are
     * grouped by price when the bundle flag is on. Round trips are grouped by round-trip key when
     * the round-trip flag is on, otherwise their grouped options are cleared. sortApplied 0 sorts
     * by Result's total and then its total minutes. Any other value sorts by cabin, then by
     * departure or arrival time for one-way lists or by total for round trips.
     */
    private fun setFilterAdapter(flightResultArrayList: ArrayList<Result>) {
        if (jrnyType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            totalFlightResults =
                if (mPreferencesManager.firebasesrpBundleEnabled) getGroupingResults(flightResultArrayList, false) else flightResultArrayList
            if (sortApplied == 0) {
                // Cheapest order example: totals of 90, 90 and 120 with 200, 150 and 100 minutes
                // come out as 90/150, then 90/200, then 120/100.
                totalFlightResults = java.util.ArrayList(
                    totalFlightResults.sortedWith(
                        compareBy(
                            Result::getTotal,
                            Result::getTotaltimeInMinutes
                        )
                    )
                )
            } else {
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getDepartureTime
                            )
                        )
                    )
                } else {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getArrivalTime
                            )
                        )
                    )
                }
            }

            oneWayAdapter = OneWayAdapter(mContext,totalFlightResults,this,false,true)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = oneWayAdapter
        } else {
            // Grouping passes false, so badges stay as the last setAdapter or setFilters left
            // them.
            if (mPreferencesManager.firebasesrpRoundTripEnabled) totalFlightResults =
                groupRoundTrip(flightResultArrayList, false) else {
                for (result in flightResultArrayList) result.flightSrpResults =
                    java.util.ArrayList()
                totalFlightResults = flightResultArrayList
            }
            if (sortApplied == 0) {
                totalFlightResults = java.util.ArrayList(
                    totalFlightResults.sortedWith(
                        compareBy(
                            Result::getTotal,
                            Result::getTotaltimeInMinutes
                        )
                    )
                )
            } else {
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getTotal
                            )
                        )
                    )
                } else {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getTotal
                            )
                        )
                    )
                }
            }

            twoWayAdapter = TwoWayAdapter(
                mContext,
                totalFlightResults,
                remoteConfigEarnKarmValue.toString(),
                flightSrpResults.airlines,
                this,
                mPreferencesManager.firebasesrpRoundTripEnabled
            )

            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = twoWayAdapter
        }
    }

    /**
     * Returns the hour of day, 0 to 23, of a yyyy-MM-dd'T'HH:mm:ss timestamp; a time part of
     * 07:40:00 gives 7. Parsing and the calendar both use the default time zone, so the hour is
     * the one written in the text. Unparsable text throws ParseException; if parse returned null,
     * the calendar would keep the current time.
     */
    @Throws(ParseException::class)
    fun getDepHours(date: String): Int {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS")
        val deptDate = sdf.parse(date)
        if (deptDate != null) {
            calendar.time = deptDate
        }
        return calendar[Calendar.HOUR_OF_DAY]
    }

    /**
     * Highlights the chip for sortApplied. 0 paints the cheapest chip and its header red and the
     * fastest ones black; 2 does the reverse. Other values leave the styles as they are, and the
     * third chip gets the plain background in both handled cases.
     */
    private fun setFilterIcons() {
        if (sortApplied == 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).background = ContextCompat.getDrawable(mContext, R.drawable.ic_chat_2_svgrepo_com)
            rootView.findViewById<RelativeLayout>(R.id.rl_fastest).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<RelativeLayout>(R.id.rl_best).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<AppCompatTextView>(R.id.tv_cheapest).setTextColor(ContextCompat.getColor(mContext, R.color.red))
            rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.red))
            rootView.findViewById<AppCompatTextView>(R.id.tvfastest).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        } else if (sortApplied == 2) {
            rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<RelativeLayout>(R.id.rl_fastest).background = ContextCompat.getDrawable(mContext, R.drawable.ic_chat_2_svgrepo_com)
            rootView.findViewById<RelativeLayout>(R.id.rl_best).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<AppCompatTextView>(R.id.tv_cheapest).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            rootView.findViewById<AppCompatTextView>(R.id.tvfastest).setTextColor(ContextCompat.getColor(mContext, R.color.red))
            rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.red))
        }
    }


    /**
     * Round-trip header: the onward route and its reverse, with each date parsed from yyyyMMdd and
     * shown as short weekday, short month and day of month.
     */
    private fun showDates() {
        rootView.findViewById<AppCompatTextView>(R.id.tv_onward_codes)!!.text = searchObject!!.from + " - " + searchObject!!.to
        rootView.findViewById<AppCompatTextView>(R.id.tv_return_codes)!!.text = searchObject!!.to + " - " + searchObject!!.from
        var pardeparturedate = Constants.getParseFormattoDate(searchObject!!.depDate, "yyyyMMdd")
        var strdepartureDate: String? = Constants.getDatetoString1("EEE", pardeparturedate) + ", " + Constants.getDatetoString1("MMM", pardeparturedate)
        strdepartureDate += " " + Constants.getDatetoString1("dd", pardeparturedate)
        rootView.findViewById<AppCompatTextView>(R.id.tv_onward_date)!!.text = strdepartureDate

        var parreturndate = Constants.getParseFormattoDate(searchObject!!.returnDate, "yyyyMMdd")
        var strreturndate: String? = Constants.getDatetoString1("EEE", parreturndate) + ", " + Constants.getDatetoString1("MMM", parreturndate)
        strreturndate += " " + Constants.getDatetoString1("dd", parreturndate)
        rootView.findViewById<AppCompatTextView>(R.id.tv_return_date)!!.text = strreturndate
    }

    /**
     * Shows the countdown layout and starts its timer; nothing happens when the fragment is not
     * attached.
     */
    private fun displayProgressbar() {
        if (activity != null) {

            rootView.findViewById<CardView>(R.id.srploadingFooterlayout)!!.visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.VISIBLE
            startProgressBar()
        }
    }
    /**
     * Requests a new search token and starts the supplier searches when the token call emits;
     * every emission of that LiveData runs getFlights.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun generateToken() {
        singleSrpViewModel.generateToken(mContext).observe(this) {
            getFlights()
        }
    }

    /**
     * Fills the placeholder list and the horizontal airline placeholder row, with a divider
     * between items. The result paths later set the list's adapter to null and hide it.
     */
    private fun setShimmerLayout() {
        rootView.findViewById<ListView>(R.id.shimmer_list)!!.adapter = ShimmerAdapter(mContext)
        val shimmerRecyclerView = rootView.findViewById<RecyclerView>(R.id.shimmerAirlineListView)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        shimmerRecyclerView!!.layoutManager = layoutManager
        shimmerRecyclerView.adapter = ShimmerHorizontalAirlineAdapter(mContext)

        val itemDecorator = DividerItemDecoration(shimmerRecyclerView.context, layoutManager.orientation)
        AppCompatResources.getDrawable(mContext, R.drawable.divider_decoration)?.let {
            itemDecorator.setDrawable(
                it
            )
        }
        shimmerRecyclerView.addItemDecoration(itemDecorator)
    }


    // Counts down one step per second; when the count runs out, shows the still-working text and starts over.
    private fun startProgressBar() {

        object : Thread() {
            override fun run() {

                // Eight one-second steps: the label counts down from 7 to 0 while the bar fills
                // from 1 to 8.
                val fileSize = 8
                var progressValue = 0
                while(progressValue < fileSize) {
                    progressValue += 1
                    // Views may only be changed on the main thread, so each update is posted
                    // through the handler rather than applied from this worker thread.
                    handler.post {
                        val str1 =  mContext.getString(R.string.`in`)
                        val str2 = mContext.getString(R.string.sec)


                        if (progressValue >= 0) {
                            val text=  str1+" "+ AppUtils.formatNumber((fileSize-progressValue))+" "+str2
                            rootView.findViewById<TextView>(R.id.srpProgressCountDown).text = text

                        }
                        rootView.findViewById<ProgressBar>(R.id.progress)!!.progress = progressValue
                    }
                    try {

                        // An interrupt is printed, and the loop goes on to the next step.
                        sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                if (progressValue >= fileSize) {
                    handler.post {
                        rootView.findViewById<TextView>(R.id.searchingProgressbar).text =  mContext.getString(R.string.looks_like_our_bots_still_working)
                        progressValue = 0
                        // Restarting inside the post starts a fresh worker thread for another
                        // eight-second cycle, only while the view exists and the progress layout
                        // is still shown.
                        if (view != null && rootView.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility == View.VISIBLE) {
                            startProgressBar()
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Runs the bar from 0 to 100 over 2 seconds and repeats 20 times, 21 runs or about 42 seconds
     * in all, restarting from 0 each time.
     */
    private fun startAnimation() {
        val progressBar: ProgressBar = rootView.findViewById(R.id.progressbar)
        val animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100)
        animator.duration = 2000
        animator.repeatCount = 20
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Hides the countdown layout, which also keeps startProgressBar from starting another cycle.
     */
    private fun hideProgressbar() {
        if (activity != null) {

            rootView.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.GONE
            rootView.findViewById<CardView>(R.id.srploadingFooterlayout)!!.visibility = View.GONE

        }
    }

    /**
     * Loads the user's saved price alerts and looks for one whose identifier is from_to_yyyy-MM-dd
     * for this search. A match switches the alert on and is kept as priceWatch. On the first
     * emission the state is set before any switch listener exists, so restoring it sends nothing.
     * Afterwards, turning the switch on goes through checkValidation, and turning it off saves the
     * opt-out directly.
     */
    private fun getSavedPriceWatches() {
        val authObject = JsonObject()
        authObject.addProperty("CreatedBy", mPreferencesManager.getProfileUserMail())
        authObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
        priceAlertViewModel.getSavedPriceAlerts(mContext, authObject).observe(this) {bean->
            if (bean != null && bean.size!=0) {
                val obDate: Date
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                var out = ""
                val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (searchObject!!.depDate != null) {
                    // depDate is parsed as yyyyMMdd and written as yyyy-MM-dd to match the saved
                    // identifiers; without a date the key ends with an empty part.
                    obDate = sdf.parse(searchObject!!.depDate)
                    out = df.format(obDate)
                }

                val key = searchObject!!.from + "_" + searchObject!!.to + "_" + out
                val priceAlertList: ArrayList<PriceAlert> = ArrayList<PriceAlert>()
                for (priceAlert in bean) {
                    if (priceAlert.getIdentifier().equals(key)) {

                        priceAlertList.add(priceAlert)
                    }
                }
                if (priceAlertList.size != 0) {
                    priceWatch = priceAlertList[0]
                    rootView.findViewById<AppCompatTextView>(R.id.tv_text)!!.text = mContext.getString(R.string.book_now_price_alert_on)
                    rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked = true
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_text)!!.text = mContext.getString(R.string.book_now_price_alert_off)
                    rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked = false
                }
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_text)!!.text = mContext.getString(R.string.book_now_price_alert_off)
                rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked = false
            }

            rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {

                    checkValidation(isChecked)
                } else {
                    setPriceWatch(rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked)
                }
            }
        }

        }

    /**
     * Saves the alert state for this route and date. The current fare is the first shown result's
     * net price, or 0 when nothing is shown. On an ok ApiStatus, compared ignoring case, a local
     * PriceAlert mirrors what was saved, the label changes and an analytics event is sent. Any
     * other reply changes nothing here.
     */
    private fun setPriceWatch(isOn: Boolean) {
        var currentFare = 0.0
        if (totalFlightResults.size != 0) {
            currentFare = totalFlightResults[0].totalPriceInfo.totalAmountwithMarkUp -
                    totalFlightResults[0].totalPriceInfo.srpCouponDisc

        }
        var departDateA = ""
        val savePA = SavePriceAlert()
        val fromSdf = SimpleDateFormat("yyyyMMdd", Locale.US)
        val toSdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        if (searchObject.depDate != null && searchObject.depDate?.length!! > 0) {
            // yyyyMMdd becomes yyyy-MM-dd, the same format the lookup in getSavedPriceWatches
            // uses.
            departDateA = toSdf.format(fromSdf.parse(searchObject.depDate))
        }
        val identifier = searchObject.from + "_" + searchObject.to + "_" + departDateA
        savePA.currency = mPreferencesManager.currencyType
        savePA.createdBy = mPreferencesManager.profileUserMail
        savePA.currentFare = currentFare!!
        savePA.fromCity = searchObject.from
        savePA.toCity = searchObject.to
        savePA.departDate = departDateA
        savePA.domain = mPreferencesManager.userSelectedDomainName
        savePA.isOpt = isOn
        savePA.client = "MOBAPP"
        savePA.language = LocaleHelper.getLanguage(mContext).uppercase(Locale.getDefault())
        savePA.luid = mPreferencesManager.webEngageID
        // The trip type is saved as the onward string on every call.
        savePA.tripType = mContext.getString(R.string.onward)
        priceAlertViewModel.savePriceAlert(mContext, savePA).observe(this) {
            if (it != null) {
                if (it.get("ApiStatus") != null && it.get("ApiStatus").getAsString()
                        .equals("ok", ignoreCase = true)
                ) {
                    if (isOn) {
                        priceWatch = PriceAlert()
                        priceWatch!!.fromCity = savePA.fromCity
                        priceWatch!!.toCity = savePA.toCity
                        priceWatch!!.currency = savePA.currency
                        priceWatch!!.currentFare = savePA.currentFare
                        priceWatch!!.identifier = identifier
                        priceWatch!!.isOpted = true
                        priceWatch!!.departDate = departDateA
                        priceWatch!!.tripType = savePA.tripType
                        rootView.findViewById<AppCompatTextView>(R.id.tv_text).text =
                            mContext.getString(R.string.book_now_price_alert_on)


                    } else {
                        priceWatch = PriceAlert()
                        priceWatch!!.fromCity = savePA.fromCity
                        priceWatch!!.toCity = savePA.toCity
                        priceWatch!!.currency = savePA.currency
                        priceWatch!!.currentFare = savePA.currentFare
                        priceWatch!!.identifier = identifier
                        priceWatch!!.isOpted = false
                        priceWatch!!.departDate = departDateA
                        priceWatch!!.tripType = savePA.tripType
                        rootView.findViewById<AppCompatTextView>(R.id.tv_text).text =
                            mContext.getString(R.string.book_now_price_alert_off)
                    }
                    callFirebaseEvent(priceWatch)
                }
            }
        }
    }

    /**
     * Reports the alert toggle with the sector, the fare, enabled as TRUE or FALSE, the passenger
     * count and the date as an integer: yyyy-MM-dd with the dashes removed becomes yyyyMMdd.
     * departDate must hold a date, or toInt throws.
     */
    private fun callFirebaseEvent(priceWatch: PriceAlert?) {
        val bundle = Bundle()
        bundle.putString("sector", priceWatch!!.fromCity + "_" + priceWatch.toCity)
        bundle.putDouble("lowest_calender_fare", priceWatch.currentFare.toDouble())
        bundle.putString("enabled", priceWatch.isOpted.toString().uppercase())
        bundle.putInt(
            "pax_count",
            searchObject.adults + searchObject.children + searchObject.infant
        )
        bundle.putInt("watch_date", priceWatch.departDate.replace("-", "").toInt())
        FireBaseAnalyticsTracker(this.activity!!).pricewatctEventsWithBundle(
            mContext,
            bundle,
            "u_pricealertstoggle_on"
        )

    }

    // At most five price alerts may be held; beyond that the switch is reset and a notice is shown.
    private fun checkValidation(isOn: Boolean) {
        val priceAlertsList =
            (mContext.applicationContext as Application).priceAlerts
        // With no list or an empty list the alert is saved at once; fewer than five alerts also
        // save.
        if (priceAlertsList != null) {
            if (priceAlertsList.size != 0) {
                if (priceAlertsList.size < 5) setPriceWatch(true)
                else {
                    // Resetting the switch fires its change listener with false, which calls
                    // setPriceWatch(false) and saves an opt-out.
                    rootView.findViewById<Switch>(R.id.set_subscription_switch).isChecked = false
                    val actionSnackbar = Snackbar.make(
                        rootView.findViewById<RecyclerView>(R.id.rv_flights_srp),
                        mContext.getString(R.string.rehlat_price_watch_delete),
                        Snackbar.LENGTH_LONG
                    )

                    actionSnackbar.setAction(
                        mContext.getString(R.string.ok_text)
                    ) { actionSnackbar.dismiss() }
                    val actionSnackbarView = actionSnackbar.view
                    val textView =
                        actionSnackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                    // Lets the long notice wrap to three lines.
                    textView.maxLines = 3
                    actionSnackbar.show()
                }
            } else {
                setPriceWatch(true)
            }
        } else {
            setPriceWatch(true)
        }
    }

    /**
     * Builds a strip of five consecutive dates around the departure date and selects the
     * departure's tab. The strip starts on the date itself when diff is 0, one day earlier when 1,
     * and two days earlier when 2 or more. For a diff of 3 the tabs run from D-2 to D+2 and the
     * middle one is selected. Picking another tab runs a new search for that date.
     */
    private fun setupDatesTabIcons(mContext: Context) {

        val tabLayout = rootView.findViewById<TabLayout>(R.id.dates_tab)
        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
        }

        if (mPreferencesManager.showPriceWatch && mPreferencesManager.userLoginStatus) // price watch will be shown for only one adult/child/infant not for multiple adults
        {
            val m = searchObject.adults + searchObject.children + searchObject.infant
            if (m == 1) {
                rootView.findViewById<RelativeLayout>(R.id.rl_pricewatch)!!.visibility = View.VISIBLE
                getSavedPriceWatches()
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_pricewatch)!!.visibility = View.GONE
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_pricewatch)!!.visibility = View.GONE
        }
        // diff is the value diffBetweenDates reports between the departure and now. A negative
        // value matches no branch below, and all five dates stay at the current time.
        val date: Date? = convertStringToDate(searchObject.depDate)
        //Date Comparsion to get diff between dates
        var diff: Long = 0
        val CurrentDate = Date()
        if (date != null) {
            diff = diffBetweenDates(date, CurrentDate)
        }

        val dateCalender = Calendar.getInstance()
        if (date != null) {
            dateCalender.time = date
        }

        var firstDate = Date()
        var secDate = Date()
        var thirdDate = Date()
        var fourthDate = Date()
        var fiveDate = Date()

        when {
            diff == 0L -> {
                firstDate = dateCalender.time // 0 Selected Date
                dateCalender.add(Calendar.DATE, 1) // 1 selected date
                secDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 2 selected date
                thirdDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 3 selected date
                fourthDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 4 selected date
                fiveDate = dateCalender.time
            }
            diff == 1L -> {
                dateCalender.add(Calendar.DATE, -1)
                firstDate = dateCalender.time // 0 Selected Date
                dateCalender.add(Calendar.DATE, 1) // 1 selected date
                secDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 2 selected date
                thirdDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 3 selected date
                fourthDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 4 selected date
                fiveDate = dateCalender.time
            }
            diff >= 2L -> {
                dateCalender.add(Calendar.DATE, -2)
                firstDate = dateCalender.time // 0 Selected Date
                dateCalender.add(Calendar.DATE, 1) // 1 selected date
                secDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 2 selected date
                thirdDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 3 selected date
                fourthDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 4 selected date
                fiveDate = dateCalender.time
            }
        }

        val view1 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        // Each label goes from Date.toString's format to DOBFORMAT, then to day and short month.
        view1.findViewById<TextView>(R.id.tv_tab).text =getParseFormattoStringLocale(getParseFormattoString(firstDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")
        tabLayout.addTab(tabLayout.newTab().setCustomView(view1), false)

        val secondDate5 =  getParseFormattoStringLocale(getParseFormattoString(secDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")

        val view2 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view2.findViewById<TextView>(R.id.tv_tab).text = secondDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view2), false)

        val thirdDate5 = getParseFormattoStringLocale(getParseFormattoString(thirdDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")
        val view3 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view3.findViewById<TextView>(R.id.tv_tab).text =
                thirdDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view3), false)

        val fourthDate5 = getParseFormattoStringLocale(getParseFormattoString(fourthDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")

        val view4 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view4.findViewById<TextView>(R.id.tv_tab).text =
                fourthDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view4), false)

        val fiveDate5 =
                getParseFormattoStringLocale(getParseFormattoString(fiveDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")

        val view5 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view5.findViewById<TextView>(R.id.tv_tab).text =
                fiveDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view5), false)

        var selected = 0

        // The dates come from the same calendar, so an exact millisecond comparison finds the tab.
        // A null date throws inside the try, and the first tab stays selected.
        try {

            when {
                date!!.compareTo(firstDate) == 0 -> {
                    selected = 0
                }
                date.compareTo(secDate) == 0 -> {
                    selected = 1
                }
                date.compareTo(thirdDate) == 0 -> {
                    selected = 2
                }
                date.compareTo(fourthDate) == 0 -> {
                    selected = 3
                }
                date.compareTo(fiveDate) == 0 -> {
                    selected = 4
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }

        // The tab is selected before the listener is added, so the initial selection does not
        // start another search.
        tabLayout.getTabAt(selected)?.select()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Each position searches again with its own date; reselecting the current tab does
                // nothing.
                when (tab.position) {
                    0 -> {
                        callSearchApiOnDate(firstDate)
                    }
                    1 -> {
                        callSearchApiOnDate(secDate)
                    }
                    2 -> {
                        callSearchApiOnDate(thirdDate)
                    }
                    3 -> {
                        callSearchApiOnDate(fourthDate)
                    }
                    4 -> {
                        callSearchApiOnDate(fiveDate)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // Groups results by total price and marks the fastest and cheapest
    private fun getGroupingResults(results: List<Result>, isAllowOnList: Boolean): ArrayList<Result> {
        val groupResultsMap = HashMap<Double, ArrayList<Result>>()
        for (r in results) {
            // With isAllowOnList true, badges are cleared here and set again on the group heads
            // below.
            if (isAllowOnList) {
                r.isFastest = false
                r.isCheapest = false
            }
            // The key is the price formatted by decimalFormatAmountEnglish and parsed back, so
            // prices that format to the same text share a group.
            if (groupResultsMap.containsKey(AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble())) {
                val list: ArrayList<Result>? = (groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()])
                list?.add(r)
                val list1 = list!!.sortedWith(compareBy<Result> { it.duration!!.toDouble() })
                val list2: ArrayList<Result> = ArrayList(list1)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list2
            } else {
                val list: ArrayList<Result> = ArrayList()
                list.add(r)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list
            }
        }
        var list1: ArrayList<Result> = ArrayList()
        groupResultsMap.entries.forEach { entry ->

            run {
                // Each group is ordered by srpPrice and then duration; the first entry becomes the
                // head and the rest become its flightSrpResults.
                val mValueList = entry.value
                val lis = mValueList.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                        .thenBy { it.duration!!.toDouble() })
                val notSorted: ArrayList<Result> = ArrayList(lis)
                val mainRes = notSorted[0]
                notSorted.removeAt(0)
                mainRes.flightSrpResults = notSorted
                list1.add(mainRes)
            }
        }
        // Example: A at 100 for 120 minutes, B at 100 for 90, C at 80 for 200, with srpPrice equal
        // to the total. Group 100 puts B before A, so the heads are B and C. B is fastest, C is
        // cheapest, and the result reads C, B, with A under B.
        if (list1.size > 0) {
            val list2 = list1.sortedWith(compareBy<Result> { it.duration!!.toDouble() }
                    .thenBy { it.srpPrice!!.toDouble() })

            var notSorted: ArrayList<Result> = ArrayList(list2)
            if (isAllowOnList) {
                notSorted[0].isFastest = true
            }
            val list3 = notSorted.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                    .thenBy { it.duration!!.toDouble() })

            notSorted = ArrayList(list3)
            if (isAllowOnList) {
                notSorted[0].isCheapest = true
            }
            list1 = notSorted
        }
        return list1
    }

    /**
     * Groups like getGroupingResults and returns the heads ordered by srpPrice, then duration,
     * without touching any badge flag.
     */
    private fun groupForevents(results: List<Result>, isAllowOnList: Boolean): ArrayList<Result> {
        val groupResultsMap = HashMap<Double, ArrayList<Result>>()
        for (r in results) {
            if (groupResultsMap.containsKey(AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble())) {
                val list: ArrayList<Result>? = (groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()])
                list?.add(r)
                val list1 = list!!.sortedWith(compareBy<Result> { it.duration!!.toDouble() })
                val list2: ArrayList<Result> = ArrayList(list1)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list2
            } else {
                val list: ArrayList<Result> = ArrayList()
                list.add(r)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list
            }
        }
        var list1: ArrayList<Result> = ArrayList()
        groupResultsMap.entries.forEach { entry ->

            run {
                val mValueList = entry.value
                val lis = mValueList.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                        .thenBy { it.duration!!.toDouble() })
                val notSorted: ArrayList<Result> = ArrayList(lis)
                val mainRes = notSorted[0]
                notSorted.removeAt(0)
                mainRes.flightSrpResults = notSorted
                list1.add(mainRes)
            }
        }
        if (list1.size > 0) {
            val list3 = list1.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                    .thenBy { it.duration!!.toDouble() })

            list1 = ArrayList(list3)
        }
        return list1
    }

    /**
     * Groups results by roundTripKey. In each group the lowest srpPrice becomes the head and the
     * others its flightSrpResults. With isAllowOnList true, badges are reset, the
     * shortest-duration head is marked fastest and the lowest-priced head cheapest. Heads are
     * returned in srpPrice order.
     */
    private fun groupRoundTrip(results: ArrayList<Result>, isAllowOnList: Boolean): ArrayList<Result> {
        val map = HashMap<String, ArrayList<Result>>()
        for (r in results) {
            // a result that led a group in an earlier grouping no longer carries that group
            r.flightSrpResults = ArrayList()
            if (isAllowOnList) {
                r.isFastest = false
                r.isCheapest = false
            }
            // A result whose key is "_" always takes the else branch, which puts a new one-element
            // list under that key.
            if (map.containsKey(r.roundTripKey) && !r.roundTripKey.equals("_")) {
                val list: ArrayList<Result>? = map[r.roundTripKey]
                list?.add(r)
                val id = r.roundTripKey
                map[id] = list!!
            } else {
                val list: ArrayList<Result> = ArrayList()
                list.add(r)
                map[r.roundTripKey] = list
            }
        }
        val list1: ArrayList<Result> = ArrayList()
        // HashMap order is arbitrary; the sorts below set the final order.
        map.forEach { (_, value) ->

            val mValueList = value
            val lis = mValueList.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() })
            val notSorted: ArrayList<Result> = ArrayList(lis)
            val mainRes = notSorted[0]
            notSorted.removeAt(0)
            mainRes.flightSrpResults = notSorted
            list1.add(mainRes)

        }
        var notSorted: ArrayList<Result> = ArrayList(list1.sortedWith(compareBy<Result> { it.duration!!.toDouble() }))
        if (isAllowOnList && notSorted.isNotEmpty()) {
            notSorted[0].isFastest = true
        }
        notSorted = ArrayList(notSorted.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }))
        if (isAllowOnList && notSorted.isNotEmpty()) {
            notSorted[0].isCheapest = true
        }
        return notSorted
    }

    // To apply airline filters
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onAirlineApplied(airlineBean: AirlineBean)
    {
        // Copies the clicked airline's checked state onto the onward entry with the same code,
        // which matters when the clicked bean is a different object, such as one held by the
        // dialog, and then refilters.
        val list = flightFilters.onwardAirlines

        for(bean in list!!)
        {
            if(airlineBean.airLineCode.equals(bean.airLineCode))
            {
                bean.isChecked = airlineBean.isChecked
            }
        }

        applyFilters()
    }
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onResume() {
        super.onResume()
        // Drop the flight picked last time, or else refresh its fares from the stored selection
        if (mPreferencesManager.selectedFlightKey.isNotEmpty() && flightSrpResults.resultsList.size!=0){
            // Removes the first result whose key matches, then setFilters recomputes badges,
            // headers and the price range. The loop stops right after the removal, so the indices
            // stay valid.
            for (e in 0 until flightSrpResults.resultsList.size){
                if (flightSrpResults.resultsList[e].uniqueKey==mPreferencesManager.selectedFlightKey){
                    flightSrpResults.resultsList.removeAt(e)
                    setFilters()
                    break
                }
            }
            // The list is rebuilt through the filters when they were active, otherwise in full.
            if (flightSrpResults.resultsList.size>0){
                if(isAppliedFilter){
                    applyFilters()
                }else
                    setAdapter(flightSrpResults.resultsList)
            }
        }else{
            // Otherwise the fare responses saved with the selected flight are copied onto the
            // master result with the same key, so they stay in place when the user comes back to
            // this screen.
            if(mPreferencesManager.flightSrp!=null){
                if(mPreferencesManager.flightSrp!!.isNotEmpty())
                {
                    val selectedFlight = Gson().fromJson(
                        mPreferencesManager.flightSrp,
                        com.app.rehlat.flights2.dto.Result::class.java
                    )
                    if(selectedFlight.fareResponse!=null){
                        for(result in flightSrpResults.resultsList){
                            if(result!!.uniqueKey==selectedFlight.uniqueKey){
                                result.fareResponse = selectedFlight.fareResponse
                                result.fareQuoteResponse = selectedFlight.fareQuoteResponse
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a new search for the picked tab date. The loading views return, the reply counter and
     * the result set start empty, and the timer restarts. With the multi-supplier flag the
     * supplier searches run at once, with no token age check; otherwise the cache path runs.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun callSearchApiOnDate(firstDate:Date) {
        clearAllFilters()
        depDate = Constants.getDatetoString("yyyyMMdd",firstDate)
        displayProgressbar()
        setShimmerLayout()
        // count must be zero again, since getFlights compares it with the supplier total to detect
        // the last reply.
        count = 0
        flightSrpResults = FlightsSearchResultsBean()
        srpResponseTime = Date()
        if (AppUtils.isOnline(mContext)) {
            if (mPreferencesManager.firebaseMultipleEnabled){
                getFlights()
            }else
                getLocalData(mContext).execute()
        } else {
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    /**
     * Sends one search request and handles its reply. Results missing a required leg are dropped,
     * and the rest are merged, ranked into fpos and pos, and either filtered or shown with badges.
     * Fares are quoted for the top entries, one-way results are cached, and setFilters finishes
     * the screen. A null or empty reply shows the no-flights view and sends the response-time
     * event with "Yes".
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getOldFlights() {
        startAnimation()
        flightSrpResults = FlightsSearchResultsBean()
        val request = JsonObject()
        request.addProperty("TripType", jrnyType)
        request.addProperty("Adults", searchObject.adults)
        request.addProperty("Children", searchObject.children)
        request.addProperty("Infant", searchObject.infant)
        request.addProperty("TotalPax", searchObject.adults + searchObject.infant + searchObject.children)
        request.addProperty("TotalSeats", searchObject.adults + searchObject.infant + searchObject.children)
        val segment = JsonArray()
        val singlesegment = JsonObject()
        singlesegment.addProperty("From", searchObject.from)
        singlesegment.addProperty("To", searchObject.to)
        singlesegment.addProperty("DepartureDate", depDate)
        if (jrnyType.equals(mContext.getString(R.string.return_date), ignoreCase = true)) {
            singlesegment.addProperty("ReturnDate", searchObject.returnDate)
        }
        segment.add(singlesegment)
        request.add("Segments", segment)
        if (searchObject.classtype != null)
            request.addProperty("Class", searchObject.classtype.uppercase(Locale.ROOT))
        else
            request.addProperty("Class", mPreferencesManager.classType.uppercase(Locale.ROOT))
        request.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        // Each request gets a new key, stored in preferences; callFirestore later reports that
        // stored key as searchkey.
        val session = Constants.sessionKey()
        mPreferencesManager.setKey(session)
        request.addProperty("Key", session)
        request.addProperty("SessionKey", mPreferencesManager.sessionKey)
        var rehlatcurrency = mPreferencesManager.currencyType
        // The currency falls back to KWD when none is stored.
        if(rehlatcurrency ==null || rehlatcurrency.isEmpty())
            rehlatcurrency = "KWD"
        request.addProperty("Currency", rehlatcurrency)
        request.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        request.addProperty("ClientCode", "MOBAPP")
        flightSrpViewModel.getSrpResults(mContext,request).observe(this
        ) { bean: FlightsSearchResultsBean? ->
            if (bean != null) {
                if (bean.resultsList != null && bean.resultsList.size != 0) {
                    rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                    rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                    // One-way results need an outbound leg; round trips need both legs.
                    flightSrpResults.resultsList.addAll(bean.resultsList.filter{ result->
                        if(searchObject.tripType.equals(mContext.getString(R.string.onward), true)){
                            result.outBoundFlightDetails.size>0
                        }else{
                            result.outBoundFlightDetails.size>0 && result.inBoundFlightDetails.size>0
                        }
                    })
                    flightSrpResults.airlines.addAll(bean.airlines)
                    flightSrpResults.airports.addAll(bean.airports)
                    flightSrpResults.allAirlines.addAll(bean.allAirlines)
                    flightSrpResults.timestamp = bean.timestamp
                    flightSrpResults.srpSessionStartTime = bean.srpSessionStartTime
                    if (flightSrpResults.resultsList.size > 0) {
                        setAdapter(flightSrpResults.resultsList)
                        mPreferencesManager.setFlightSrpSessionStartTime(bean.srpSessionStartTime)
                        if(searchObject.tripType.equals(mContext.getString(R.string.onward),true)){
                            // One-way results are ranked by net price and round trips by combined
                            // first-segment journey time; fpos is the 1-based rank in that order.
                            val pricebaseSort: Comparator<Result> = compareBy {
                                /* For ascending order */
                                it.totalPriceInfo.totalAmountwithMarkUp-it.totalPriceInfo.srpCouponDisc
                            }
                            flightSrpResults.resultsList.sortWith(pricebaseSort)
                        }else{
                            val timeSort: Comparator<Result> = compareBy { it.outBoundFlightDetails[0].jrnyTm.toInt()+it.inBoundFlightDetails[0].jrnyTm.toInt() }
                            flightSrpResults.resultsList.sortWith(timeSort)
                        }
                        for ((i, item) in flightSrpResults.resultsList.withIndex()){
                            item.fpos = i+1
                        }
                        mPreferencesManager.setLowestDuration(flightSrpResults.resultsList[0].outBoundFlightDetails[0].jrnyTm.toInt())
                        // fpos values are unique, so this sort keeps the order just made, and pos
                        // below ends up equal to fpos.
                        flightSrpResults.resultsList.sortWith(compareBy( {it.fpos},{it.totalPriceInfo.totalAmountwithMarkUp-it.totalPriceInfo.srpCouponDisc} ))
                        mPreferencesManager.setLowestPrice(AppUtils.decimalAmountWithTwoDigits(flightSrpResults.resultsList[0].totalPriceInfo.totalAmountwithMarkUp-flightSrpResults.resultsList[0].totalPriceInfo.srpCouponDisc).toString())
                        for ((i, item) in flightSrpResults.resultsList.withIndex()){
                            item.pos = i+1
                        }
                    }
                    // A stored non-stop choice becomes a 0 in the stop lists before filtering.
                    if(mPreferencesManager.isFlightNonStopSelected){
                        flightFilters.onwardStops.add(0)
                        if(searchObject.tripType.equals(mContext.getString(R.string.return_date),true))
                            flightFilters.returnStops.add(0)
                    }
                    if (mPreferencesManager.isFlightNonStopSelected || mPreferencesManager.isHandluggageSelected)
                        applyFilters()
                    else{
                        setAdapter(flightSrpResults.resultsList)
                        if(searchObject.tripType.equals(mContext.getString(R.string.onward),true)){
                            flightSrpResults.resultsList = ArrayList(flightSrpResults.resultsList.sortedWith(compareBy { it.outBoundFlightDetails[0].jrnyTm.toInt() }))
                        }else{
                            flightSrpResults.resultsList = ArrayList(flightSrpResults.resultsList.sortedWith(compareBy { it.outBoundFlightDetails[0].jrnyTm.toInt()+it.inBoundFlightDetails[0].jrnyTm.toInt() }))
                        }
                        flightSrpResults.resultsList[0]!!.isFastest = true
                        flightSrpResults.resultsList = ArrayList(flightSrpResults.resultsList.sortedWith(compareBy( {it.isCheapest},{it.pos} )))
                        flightSrpResults.resultsList[0]!!.isCheapest = true
                        setAdapter(flightSrpResults.resultsList)
                        for (res in flightSrpResults.resultsList){
                            // Fare quotes are requested for results ranked third or better by pos
                            // or fpos.
                            if(res!!.pos <=3 || res.fpos<=3){
                                callFareQuote(res)
                            }
                        }
                    }
                    hideProgressbar()
                    isSrpResultsLoaded = true
                    (activity?.applicationContext as Application).setSrpCoupon(null)
                    if(searchObject.tripType.equals(mContext.getString(R.string.onward), true)){
                        // The cache key joins route, date, trip type, passengers and class. It
                        // must match the key getLocalData builds, or the cache is never hit.
                        flightSrpResults.searchKey = searchObject.from+"_"+searchObject.to+"_"+depDate+"-"+searchObject.tripType+"_"+searchObject.adults+"_"+searchObject.children+"_"+searchObject.infant+"_"+searchObject.classtype
                        // The database insert runs on a separate thread.
                        Thread (Runnable {val db: FlightSrpDao = DatabaseClient.getInstance(mContext).appDatabase.flightSrpDao()
                            db.insert(flightSrpResults)}).start()
                    }
                    setFilters()
                } else {
                    rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                    rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                    hideProgressbar()
                    // The response-time event with "Yes" marks an empty result.
                    callEvents(Date().time - srpResponseTime!!.time, "Yes",0.0)
                    rootView.findViewById<LinearLayout>(R.id.noFlightsFoundRelativeLayout).visibility = View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.tv_modify_search).setOnClickListener {
                        (activity as FlightSrpActivity?)!!.showUpdate()
                    }
                }
            } else {
                rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                hideProgressbar()
                val elapsedTime = Date().time - srpResponseTime!!.time
                callEvents(elapsedTime, "Yes",0.0)
                rootView.findViewById<LinearLayout>(R.id.noFlightsFoundRelativeLayout).visibility = View.VISIBLE
                rootView.findViewById<AppCompatTextView>(R.id.tv_modify_search).setOnClickListener {
                    (activity as FlightSrpActivity?)!!.showUpdate()
                }
            }
        }
    }

    /**
     * Sends one search per supplier with the same parameters and merges replies as they arrive,
     * showing the list after each non-empty one. The field count tallies replies. When it reaches
     * the supplier total, the full set is ranked, badged and handed to setFilters; a search with
     * no results at all sends the response-time event with "Yes". If a supplier never replies,
     * count stays short and that final step is not reached.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getFlights() {
        if (AppUtils.isOnline(mContext)) {
            startAnimation()
            rootView.findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
            // The loop variable count shadows the field; the observers use this.count.
            for (count in flightSuppliers.indices) {
                val params = JsonObject()
                params.addProperty("TripType", jrnyType)
                params.addProperty("Adults", searchObject.adults)
                params.addProperty("Children", searchObject.children)
                params.addProperty("Infant", searchObject.infant)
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
                if (jrnyType.equals(mContext.getString(R.string.return_date), true)) {
                    segment.addProperty("ReturnDate", searchObject.returnDate)
                }
                segments.add(segment)
                params.add("Segments", segments)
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
                // Every supplier request gets its own key; callFirestore reports whichever key was
                // stored last.
                val key = Constants.sessionKey()
                mPreferencesManager.setKey(key)
                params.addProperty("Key", key)
                params.addProperty("SessionKey", mPreferencesManager.sessionKey)
                var currency = mPreferencesManager.currencyType
                if (currency == null || currency.isEmpty()) {
                    currency = "KWD"
                }
                params.addProperty("Currency", currency)
                // Url holds a fixed search-results address with the trip type appended.
                params.addProperty(
                    "Url",
                    "https://www.travel.example//en/cheap-flights/searchresults/?triptype=" + jrnyType
                )
                params.addProperty(
                    "Language",
                    LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
                )
                params.addProperty("ClientCode", "MOBAPP")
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
                // DeviceDetail carries the device's ANDROID_ID.
                params.addProperty("DeviceDetail", Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID))
                // The stored search token is sent with every supplier request.
                params.addProperty("SearchTokenKey", mPreferencesManager.flightSrpToken)

                singleSrpViewModel.searchFlights(mContext, params, flightSuppliers[count])
                    .observe(this) { resultsBean ->
                        ++this.count
                        // Null or empty responses skip the merge. The last response still runs the
                        // ranking below when earlier responses brought results.
                        if (resultsBean != null && resultsBean.resultsList != null && resultsBean.resultsList.size != 0 || this.count == flightSuppliers.size && flightSrpResults.resultsList.size > 0) {
                            // The first non-empty reply removes the placeholders and the
                            // countdown; later replies hide views that are already hidden.
                            rootView.findViewById<ListView>(R.id.shimmer_list).adapter = null
                            rootView.findViewById<ListView>(R.id.shimmer_list).visibility = View.GONE
                            hideProgressbar()
                            if (resultsBean != null && resultsBean.resultsList != null && resultsBean.resultsList.size != 0) {
                                // Airlines, airports and all-airlines lists are appended per
                                // reply, so a carrier returned by two suppliers appears twice.
                                flightSrpResults.resultsList.addAll(resultsBean.resultsList)
                                flightSrpResults.airlines.addAll(resultsBean.airlines)
                                flightSrpResults.airports.addAll(resultsBean.airports)
                                flightSrpResults.allAirlines.addAll(resultsBean.allAirlines)
                                flightSrpResults.srpSessionStartTime = resultsBean.srpSessionStartTime
                            }
                            if (flightSrpResults.resultsList.size > 0) {
                                // The ranking block runs once the response count reaches the
                                // number of suppliers, including when the last response was
                                // empty.
                                if (this.count == flightSuppliers.size) {
                                    isSrpResultsLoaded = true
                                    (activity?.applicationContext as Application).srpCoupon = null
                                    // The session start is the current time, as Date.toString
                                    // text.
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
                                    flightSrpResults.resultsList[0].isFastest = true
                                    mPreferencesManager.setLowestDuration(flightSrpResults.resultsList[0].outBoundFlightDetails[0].jrnyTm.toInt())
                                    // In-place sort by net price, then outbound journey time; the
                                    // first entry becomes the cheapest and supplies lowestPrice.
                                    flightSrpResults.resultsList.sortWith(
                                        compareBy<Result>(
                                            { it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc },
                                            { it.outBoundFlightDetails[0].jrnyTm.toInt() })
                                    )
                                    mPreferencesManager.setLowestPrice(
                                        AppUtils.decimalAmountWithTwoDigits(
                                            flightSrpResults.resultsList[0].totalPriceInfo.totalAmountwithMarkUp
                                                    - flightSrpResults.resultsList[0].totalPriceInfo.srpCouponDisc
                                        ).toString()
                                    )
                                    flightSrpResults.resultsList[0].isCheapest = true
                                    setFilters()
                                }
                                flightSrpResults.resultsList.sortedWith(
                                    compareBy<Result>(
                                        { it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc },
                                        { it.outBoundFlightDetails[0].jrnyTm.toInt() })
                                )
                                // pos is the 1-based position in the current order, renumbered
                                // after every merge.
                                for (i in 0 until flightSrpResults.resultsList.size) {
                                    flightSrpResults.resultsList[i].pos = i + 1
                                }
                            }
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
                            // Active non-stop or hand-luggage choices filter the merged list;
                            // otherwise it is shown whole.
                            if (mPreferencesManager.isFlightNonStopSelected || mPreferencesManager.isHandluggageSelected) {
                                applyFilters()
                            } else {
                                setAdapter(flightSrpResults.resultsList)
                            }
                        }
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
     * Shows up to two airline chips with logo and localized name, checked airlines first. The sort
     * is stable, so the caller's order is kept within each group: fare order from setFilters, code
     * order from applyFilters. Tapping a chip flips that airline's checked state and goes through
     * onAirlineApplied, which reruns applyFilters. An empty list hides both chips.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun showAirlines(flights: ArrayList<AirlineBean>) {
        val airlines = flights.sortedWith(compareByDescending<AirlineBean> { it.isChecked })
        val airlineList = java.util.ArrayList<AirlineBean>(airlines)
        if (airlineList.size > 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_airline_one).visibility = View.VISIBLE
            // The logo address is the airline code placed between two string resources.
            AppUtils.glideImageLoadMethod(
                mContext, mContext.getString(R.string.imageurl_path1) +
                        airlineList[0].airLineCode + mContext.getString(R.string.imageurl_path2),
                rootView.findViewById<AppCompatImageView>(R.id.iv_airline1), 0
            )
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // Arabic uses airlineNameArb; other languages use airLineName.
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
        // Click handlers capture this call's airlineList, so each showAirlines call replaces them
        // with handlers for the new chips.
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
  

    /**
     * Closes the tutorial overlay and restores the toggle, which is on only when the wallet
     * preference is on and the balance is positive. It then has the current adapter recompute
     * prices, so an adapter for the trip type must already exist.
     */
    fun dismissTutorial() {

        rootView.findViewById<RelativeLayout>(R.id.rl_overlay).visibility = View.GONE
        (activity as FlightSrpActivity).showHeader(false)

        if (mPreferencesManager.isRehlatEnabled) {
            val userRehlatMoney = mPreferencesManager.userRehlatMoney

            if (userRehlatMoney.toDouble() > 0) {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                mPreferencesManager.setShowNumberAnimaton(true)

            } else {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                mPreferencesManager.setShowNumberAnimaton(false)
            }
        } else {
            rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
            mPreferencesManager.setShowNumberAnimaton(false)
        }

        if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
            oneWayAdapter!!.applyRehlatMoney()

        } else
            twoWayAdapter!!.applyRehlatMoney()

    }

    /**
     * Marks the tutorial as shown before displaying it, so it appears once. Tapping the overlay
     * closes it and sets the toggle from the preference alone, without the balance check that
     * dismissTutorial makes.
     */
    private fun showTutorial(targetView: RelativeLayout) {

        mPreferencesManager.isTutorialShown = true

        rootView.findViewById<RelativeLayout>(R.id.rl_overlay).visibility = View.VISIBLE
        (activity as FlightSrpActivity).showHeader(true)
        rootView.findViewById<RelativeLayout>(R.id.rl_overlay).setOnClickListener {
            rootView.findViewById<RelativeLayout>(R.id.rl_overlay).visibility = View.GONE
            (activity as FlightSrpActivity).showHeader(false)

            if (mPreferencesManager.isRehlatEnabled) {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                mPreferencesManager.setShowNumberAnimaton(true)
            } else {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                mPreferencesManager.setShowNumberAnimaton(false)
            }
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                oneWayAdapter!!.applyRehlatMoney()

            } else
                twoWayAdapter!!.applyRehlatMoney()

        }


    }

    // ===========================================================
    // Configurewenngage
    // ===========================================================

    private fun configureWebEngageNFFKeys() {
        // Tracks the no-flights event with route codes and names, passenger counts, class and trip
        // type. The start date is the stored onward date at midnight UTC. If that fails to parse,
        // the start and search dates are left out, but the event is still tracked.
        val analytics = WebEngage.get().analytics()
        val user_details = HashMap<String, Any>()

        user_details[WebEngageConstantKeys.NFF.FROM_CITY_CODE] = mPreferencesManager.depAirportCode
        user_details[WebEngageConstantKeys.NFF.TO_CITY_CODE] = mPreferencesManager.arrAirportCode
        user_details[WebEngageConstantKeys.NFF.FROM_CITY_NAME] = mPreferencesManager.depCityName
        user_details[WebEngageConstantKeys.NFF.TO_CITY_NAME] = mPreferencesManager.arrCityName
        user_details[WebEngageConstantKeys.NFF.TOT_PAX] = searchObject.adults + searchObject.children + searchObject.infant
        user_details[WebEngageConstantKeys.NFF.CLASS] = mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)
        user_details[WebEngageConstantKeys.NFF.ADULT] = searchObject.adults
        user_details[WebEngageConstantKeys.NFF.CHILDREN] = searchObject.children
        user_details[WebEngageConstantKeys.NFF.INFANT] = searchObject.infant
        user_details[WebEngageConstantKeys.NFF.R_NFF] = "YES"
        user_details[WebEngageConstantKeys.NFF.TRIPTYPE] = mPreferencesManager.tripType

        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            val startDate = dateFormat.parse(mPreferencesManager.onwardDateWebEngage + "T00:00:00Z")
            /*To get user Start Date */
            user_details[WebEngageConstantKeys.SearchFlight.START_DATE] = startDate
            user_details[WebEngageConstantKeys.SearchFlight.SEARCHDATE] = Date()

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        analytics.track(WebEngageConstantKeys.NFF.NFF, user_details)
    }


    // ===========================================================
    // Webengage For proceed
    // ===========================================================

    private fun webengageEventonProceed(result: com.app.rehlat.flights2.dto.Result) {
        // Sends the proceed event to the analytics tracker, then to WebEngage, with price,
        // airline, route, passengers, language, domain, stops and airline name. Any exception,
        // including one from the tracker call, is swallowed without output.
        try {

            val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(activity!!)
            fireBaseAnalyticsTracker.flightSrpSinglePaxProceed(mPreferencesManager, diffSec, result)


            val analytics = WebEngage.get().analytics()
            val user_details = HashMap<String, Any>()

            user_details[WebEngageConstantKeys.SearchFlight.PRICE] = result.totalPriceInfo!!.totalAmountwithMarkUp.toString()
            user_details[WebEngageConstantKeys.FlightCart1.AIRLINENAME] = mPreferencesManager.airlineNameEn
            user_details[WebEngageConstantKeys.FlightCart1.USERCURRENCY] = mPreferencesManager.passingCurrencyType

            user_details[WebEngageConstantKeys.FlightCart1.FROM_CITY_CODE] = mPreferencesManager.depAirportCode
            user_details[WebEngageConstantKeys.FlightCart1.TO_CITY_CODE] = mPreferencesManager.arrAirportCode
            user_details[WebEngageConstantKeys.FlightCart1.FROM_CITY_NAME] = mPreferencesManager.depCityName
            user_details[WebEngageConstantKeys.FlightCart1.TO_CITY_NAME] = mPreferencesManager.arrCityName


            user_details[WebEngageConstantKeys.FlightCart1.TOT_PAX] = searchObject.adults + searchObject.infant + searchObject.children
            user_details[WebEngageConstantKeys.FlightCart1.CLASS] = mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)
            user_details[WebEngageConstantKeys.FlightCart1.ADULT] = searchObject.adults
            user_details[WebEngageConstantKeys.FlightCart1.CHILDREN] = searchObject.children
            user_details[WebEngageConstantKeys.FlightCart1.INFANT] = searchObject.infant
            user_details[WebEngageConstantKeys.FlightCart1.TRIPTYPE] = mPreferencesManager.tripType
            user_details[WebEngageConstantKeys.FlightCart1.LANGUAGE] = LocaleHelper.getLanguage(mContext)
            // RETURN_DATE is the end date of the last outbound segment.
            user_details[WebEngageConstantKeys.SearchFlight.RETURN_DATE] = result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1].endDt.toString()


            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try {
                val startDate = dateFormat.parse(mPreferencesManager.onwardDateWebEngage + "T00:00:00Z")
                /*To get user Start Date */
                user_details[WebEngageConstantKeys.SearchFlight.START_DATE] = startDate
                user_details[WebEngageConstantKeys.SearchFlight.SEARCHDATE] = Date()

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            (mContext.applicationContext as Application).resultBean
            // USER SELECTED DOMAIN
            user_details["Domain"] = mPreferencesManager.userSelectedDomainName.toUpperCase(Locale.ENGLISH)
            user_details[WebEngageConstantKeys.SelectedFlight.AIRLINECODE] = result.outBoundFlightDetails[0].airV.toString()
            user_details[WebEngageConstantKeys.SelectedFlight.ROUTING_TYPE] = mPreferencesManager.totalStops
            user_details[WebEngageConstantKeys.SelectedFlight.AIRLINE_TPYE] = mPreferencesManager.airlineName


            analytics.track(WebEngageConstantKeys.GeneralKeys.FLIGHTPROCEEDPOPUP, user_details)

        } catch (e: Exception) {

        }


    }

    /**
     * Adds searchkey from the stored key, replacing any earlier value, and passes the event to
     * CommonFirebaseEventTracker.callFirestore with the table-name resource and source as the
     * event name.
     */
    private fun callFirestore(obj: JsonObject, source: String) {
        obj.addProperty("searchkey", mPreferencesManager.key)
        CommonFirebaseEventTracker.callFirestore(mContext, obj, R.string.firestore_table_name, source)
    }


    private fun configureWebEngageSearchFlightKeys(flightsBeans: FlightsSearchResultsBean) {
        // Tracks the search event with the first result's marked-up price, route codes and names,
        // passengers, class, trip type and countries. Trip mode is domestic when the two country
        // codes match ignoring case. The !! reads require these preferences to be set.
        val analytics: Analytics = WebEngage.get().analytics()
        val map: HashMap<String, Any> = HashMap()

        map[WebEngageConstantKeys.SearchFlight.PRICE] =
            (flightsBeans.getResultsList().get(0) as Result).totalPriceInfo!!.totalAmountwithMarkUp
        map[WebEngageConstantKeys.SearchFlight.USERCURRENCY] =
            mPreferencesManager.getPassingCurrencyType()
        map[WebEngageConstantKeys.SearchFlight.FROM_CITY_CODE] =
            mPreferencesManager.depAirportCode!!
        map[WebEngageConstantKeys.SearchFlight.TO_CITY_CODE] =
            mPreferencesManager.arrAirportCode!!
        map[WebEngageConstantKeys.SearchFlight.FROM_CITY_NAME] =
            mPreferencesManager.depCityName!!
        map[WebEngageConstantKeys.SearchFlight.TO_CITY_NAME] =
            mPreferencesManager.arrCityName!!

        map[WebEngageConstantKeys.SearchFlight.TOT_PAX] =
            (searchObject.adults + searchObject.children + searchObject.infant)

        map[WebEngageConstantKeys.SearchFlight.CLASS] =
            mPreferencesManager.classType!!.uppercase(Locale.ENGLISH)

        map[WebEngageConstantKeys.SearchFlight.ADULT] = searchObject.adults
        map[WebEngageConstantKeys.SearchFlight.CHILDREN] = searchObject.children
        map[WebEngageConstantKeys.SearchFlight.INFANT] = searchObject.infant

        map[WebEngageConstantKeys.SearchFlight.TRIPTYPE] = mPreferencesManager.getTripType()
        map[WebEngageConstantKeys.SearchFlight.FROM_COUNTRY_CODE] =
            mPreferencesManager.depAirportCountryCode!!
        map[WebEngageConstantKeys.SearchFlight.FROM_COUNTRY_NAME] =
            mPreferencesManager.depAirportCountry!!
        map[WebEngageConstantKeys.SearchFlight.TO_COUNTRY_CODE] =
            mPreferencesManager.arrAirportCountryCode!!
        map[WebEngageConstantKeys.SearchFlight.TO_COUNTRY_NAME] =
            mPreferencesManager.arrAirportCountry!!
        map[WebEngageConstantKeys.SearchFlight.TRIP_MODE] =
            if (mPreferencesManager.depAirportCountryCode.equals(mPreferencesManager.arrAirportCountryCode,true)) WebEngageConstantKeys.SearchFlight.DOMESTIC else WebEngageConstantKeys.SearchFlight.INTERNATIONAL


        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            if (flightsBeans.getResultsList().isNotEmpty()) {
                if ((flightsBeans.getResultsList().get(0) as Result).outBoundFlightDetails.isNotEmpty()) {
                    val mFirstOutBoundBean: OutBoundFlightDetailBean =
                        (flightsBeans.getResultsList()
                            .get(0) as Result).outBoundFlightDetails[0] as OutBoundFlightDetailBean
                    // start time is stored as HHmm; insert the colon
                    val mTime = mFirstOutBoundBean.startTm!!.substring(
                        0,
                        2
                    ) + ":" + mFirstOutBoundBean.startTm!!.substring(
                        2,
                        mFirstOutBoundBean.startTm!!.length
                    )
                    // The start date joins the stored onward date with the first segment's time;
                    // 0740 becomes T07:40:00Z. On a parse error, the start and search dates are
                    // left out.
                    var mdate: Date =
                        format.parse(mPreferencesManager.onwardDateWebEngage + "T" + mTime + ":00Z")
                    map[WebEngageConstantKeys.SearchFlight.START_DATE] = mdate
                    map[WebEngageConstantKeys.SearchFlight.SEARCHDATE] = Date()
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        analytics.track(WebEngageConstantKeys.SearchFlight.SEARCHFLIGHT, map)
    }

    /**
     * Quotes the current fare of one result. The request JSON is encrypted with a key built from
     * the token, and the reply is decrypted with the same key and parsed. A quote with price info
     * is stored on the matching master result, whose total is updated when it differs, and the
     * adapter refreshes. A quote without price info removes the result and rebuilds filters and
     * list.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun callFareQuote(resultObj: Result) {
        var fareQuoteRequest: JSONObject? = null
        fareQuoteRequest =
            Utils.prepareFareQuoteFlightSpecificJsonObject(
                resultObj,
                0,
                0,
                mPreferencesManager,
                mContext,
                ""
            )
        // The try covers only building and sending; the observer runs later, outside it.
        try {
            if (AppUtils.isOnline(mContext) && fareQuoteRequest != null) {
                val mCurrentTime = Date()
                // A token shorter than six characters makes substring throw, which the catch below
                // prints.
                val tokenId: String = ConfigUtils.getTokenId(mContext)
                // request key: first six characters of the token plus a fixed suffix
                var AES_128_KEY = tokenId.substring(0, 6)
                AES_128_KEY = AES_128_KEY + "<KEY_SUFFIX>"
                val postData: String =
                    CryptoHelper.encrypt(JsonParser().parse(fareQuoteRequest.toString()).asJsonObject.toString(), AES_128_KEY)

                val jsonObject = JsonObject()
                jsonObject.addProperty("key", postData)
                flightSrpViewModel.getFarequoteData(
                    mContext, jsonObject,
                    mCurrentTime, ConfigUtils.getEncryptionVersionNumber(mContext), resultObj
                ).observe(this, Observer { farequoteEnityBean ->
                    if (farequoteEnityBean != null && farequoteEnityBean.isResponse &&
                        farequoteEnityBean.fareQuoteKey != null && farequoteEnityBean.fareQuoteKey.length > 0
                    ) {
                        val decryptString = CryptoHelper.decrypt(farequoteEnityBean.fareQuoteKey, AES_128_KEY)

                        val jsonObject = JSONObject(decryptString)

                        val quoteFlightSpecificResultBean: QuotaFareFlightSpecificResultBean = PaymentInfoUtils(mContext).parseResultJson(jsonObject,mPreferencesManager, )
                        if (quoteFlightSpecificResultBean.totalPriceInfoVM != null) {
                            for (resultBean in flightSrpResults.resultsList) {
                                if (resultBean.uniqueKey.equals(resultObj.uniqueKey)) {
                                    resultBean.fareQuoteResponse = farequoteEnityBean
                                    // Only the marked-up total is replaced; badges, headers and
                                    // ordering stay as they were.
                                    if (resultBean.totalPriceInfo.totalAmountwithMarkUp != quoteFlightSpecificResultBean.totalPriceInfoVM!!.totalAmountwithMarkUp) {
                                        val totalPriceInfo = resultBean.totalPriceInfo
                                        totalPriceInfo.totalAmountwithMarkUp =
                                            quoteFlightSpecificResultBean.totalPriceInfoVM!!.totalAmountwithMarkUp!!
                                        resultBean.totalPriceInfo = totalPriceInfo
                                        if (searchObject.tripType.equals(
                                                mContext.getString(
                                                    R.string.onward
                                                ),
                                                ignoreCase = true
                                            )
                                        ) {
                                            oneWayAdapter!!.notifyDataSetChanged()
                                        } else {
                                            twoWayAdapter!!.notifyDataSetChanged()
                                        }
                                    }

                                }
                            }
                        } else {
                            try {
                                // Without price info the result is removed, setFilters recomputes
                                // badges and resets the price range, and the full list is shown;
                                // errors here are ignored.
                                flightSrpResults.resultsList.removeIf { it.uniqueKey == resultObj.uniqueKey }

                                setFilters()
                                setAdapter(flightSrpResults.resultsList)
                            } catch (e: Exception) { }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads remote config with the XML defaults and a 125-second minimum fetch interval, fetches
     * with a 125-second cache expiry, activates, and stores the Long value. The listener is tied
     * to the activity, so it is dropped when the activity stops. A failed fetch leaves the field
     * at 0.
     */
    private fun fireBaseRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(125)
                .build()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        firebaseRemoteConfig.fetch(125)
            .addOnCompleteListener(activity!!) { task ->
                if (task.isSuccessful) {
                    firebaseRemoteConfig.activate()
                        .addOnCompleteListener {
                            remoteConfigEarnKarmValue =
                                firebaseRemoteConfig.getLong("Karam_SRP")
                        }
                }
            }
    }

    // checks that the last outbound segment ends at the searched destination
    private fun isValidFromTo(resultBean: Result?): Boolean {
        // A multi-segment leg is checked at its last segment and a shorter one at its first; a
        // null result or missing details count as valid.
        if (resultBean != null && resultBean.outBoundFlightDetails != null && resultBean.outBoundFlightDetails.size > 1) {
            val mOutBoundFlightDetailBean: OutBoundFlightDetailBean =
                resultBean.outBoundFlightDetails[resultBean.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean
            return if (mOutBoundFlightDetailBean.endAirp!! == searchObject.to) {
                true
            } else {
                false
            }
        } else if (resultBean != null && resultBean.outBoundFlightDetails != null) {
            val mOutBoundFlightDetailBean: OutBoundFlightDetailBean =
                resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean
            return if (mOutBoundFlightDetailBean.endAirp!! == searchObject.to) {
                true
            } else {
                false
            }
        }
        return true
    }

    /**
     * Opens the summary dialog for the tapped result, with this fragment as its callback; a null
     * result throws.
     */
    override fun onRouteClick(pos: Int, res: Result?) {
        FlightSummaryDialog(mContext, activity!!, res!!, this, true)
    }

    override fun onLoginClick() {
        (activity as FlightSrpActivity).login()
    }


    /**
     * Opens the dialog listing the grouped alternatives, with this fragment as its callback.
     */
    override fun moreOptions(resultList: List<Result?>?) {
        MoreFlightsDailog(mContext, resultList!! as List<Result>, this)
    }

    override fun onBackClick() {
        // Logs "back" through sectorChangeGoAhead, the counterpart of the "go_ahead" that
        // onOkClick logs.
        FireBaseAnalyticsTracker(activity!!).sectorChangeGoAhead("back")
    }

    /**
     * Takes the dialog's filter object as the new filter state and applies it; a null object
     * throws.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onApplyClick(filters: FlightFilters?) {
        flightFilters = filters!!
        applyFilters()
    }

    /**
     * Keeps the dialog's edited filters without applying them; they take effect on the next
     * applyFilters.
     */
    override fun ondismiss(filters: FlightFilters) {
        flightFilters = filters
    }

    /**
     * Reparses the stored search, then lets the activity handle the update.
     */
    override fun onUpdateClick() {
        val searchObject = mPreferencesManager.searchObject
        this.searchObject = Gson().fromJson(searchObject, SearchObject::class.java)
        (activity as FlightSrpActivity).onUpdateClick()
    }

    private fun clearAllFilters() {}

    private fun groupResults(flightSrpResults: FlightsSearchResultsBean) {}

    /**
     * These interface callbacks do nothing on this screen.
     */
    override fun onStopsClick(stops: java.util.ArrayList<Int>?) {}

    override fun onAirlineClick(airlineBeans: java.util.ArrayList<AirlineBean>?) {}

    override fun onFromClick(fromBoolean: Boolean) {}

    override fun onCalendarClick(isFrom: Int, searchObject: SearchObject?) {}

    /**
     * Reads cached results off the main thread. As an inner class it reads the fragment's
     * searchObject and depDate for the key, and its own mContext parameter shadows the fragment's.
     * onPostExecute runs on the main thread: it uses the cache when it is under twenty minutes old
     * and otherwise calls getOldFlights.
     */
    inner class getLocalData(val mContext: Context) :
        AsyncTask<Unit, Unit, List<FlightsSearchResultsBean>>() {
        override fun doInBackground(vararg params: Unit): List<FlightsSearchResultsBean> {
            val flightSrpDao: FlightSrpDao =
                DatabaseClient.getInstance(mContext).appDatabase.flightSrpDao()
            // Cached results are keyed by the search parameters
            return flightSrpDao.getResults(
                searchObject.from + "_" + searchObject.to + "_" + depDate + "-"+searchObject.tripType+"_" +
                        searchObject.adults + "_" + searchObject.children + "_" + searchObject.infant + "_" +
                        searchObject.classtype
            )
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun onPostExecute(srpResponseBeans: List<FlightsSearchResultsBean>) {
            super.onPostExecute(srpResponseBeans)
            // Cached results are used only if they are less than 20 minutes old
            if (srpResponseBeans.size != 0 && Calendar.getInstance().timeInMillis - srpResponseBeans[0].timestamp < 1000*60*20) {
                // The timer is reset, so the response time for cached results is near zero. A
                // cache 19 minutes old is used; one 21 minutes old, 1,260,000 ms against the
                // 1,200,000 limit, is not.
                srpResponseTime = Date()
                flightSrpResults = srpResponseBeans[0]
                setAdapter(flightSrpResults.resultsList)
                setFilters()
            } else {
                getOldFlights()
            }
        }
    }
}
