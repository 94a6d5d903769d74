/*
 * Shows a full-width modal dialog for a sold-out flight, listing the flights in
 * Application.soldOutBackUpList and a message that carries the trip's dates. The list uses a
 * one-way or a two-way adapter, depending on the saved journey type. The class acts as the
 * adapters' FlightSrpCallback and also exposes infoCallBack, so a flight picked from the list
 * comes back here. Picking a flight dismisses the dialog, stores the result in the Application,
 * logs Facebook analytics events and, on the navigateToNextFragment path, opens the flight's
 * details on the results activity. All of this runs from the constructor: init builds, shows and
 * fills the dialog at once.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import java.util.Locale

/**
 * mContext is cast to Activity and mActivity to SinglePaxSrpScreenActivity, so both must be those
 * types. remoteConfigEarnKarmValue reaches only the two-way adapter, as a string. fragmentManager
 * only begins the transaction committed in navigateToNextFragment.
 */
class FlightSoldOutDialog(
    val mContext: Context, val mActivity: Activity,
    val remoteConfigEarnKarmValue: Long,

    val fragmentManager: FragmentManager
) : FlightSrpCallback {
    /**
     * Set only by the airline lookup in navigateToNextFragmentResult. When no airline code
     * matches, the value from an earlier call, or null, stays and is saved to preferences.
     */
    var airlineCode: String? = null
    var airlineName: String? = null
    private var mPreferencesManager: PreferencesManager
    /**
     * Built in init and shared by every handler below, which close it through dismiss.
     */
    private var dialog: Dialog

    /**
     * Both are read from the Application in init, before initViews runs. resultBean must already
     * be set there, because initViews dereferences it with !!.
     */
    private var mFlightsBeans: FlightsSearchResultsBean? = null
    private var resultBean: Result? = null
    /**
     * Written by the infoCallBack route handlers. onProceedTwowayClick reuses the last stored
     * value, which is 0 if no route was clicked.
     */
    private var total_stops = 0

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_flight_sold_out)
        // Touches outside are ignored, so the dialog closes only through its buttons, the back key
        // or a flight pick.
        dialog.setCanceledOnTouchOutside(false)

        val window: Window = dialog.window!!
        // Full device width; the height fills the parent.
        window.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(mContext)


        val animation: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        // Safe call: if the layout id is not in the content view, no animation is set and the
        // dialog still opens.
        dialog.findViewById<ConstraintLayout>(R.id.update_dialog_layout)?.animation = animation
        // The views below are filled even when the activity is finishing and the dialog is not
        // shown.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        // Back key closes the dialog and leaves the results screen as well
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                (mActivity as SinglePaxSrpScreenActivity).onBackPressed()
            }
            // True is returned for every key, so the dialog consumes all key events, not only
            // back.
            true
        }
        mFlightsBeans = (mContext.getApplicationContext() as Application).getmFlightsBeans()
        resultBean = (mContext.getApplicationContext() as Application).resultBean
        initViews()
    }

    private fun initViews() {
        // Clears the PNR status flag, asks the activity to go back through setToBack, then closes
        // the dialog.
        dialog.findViewById<AppCompatTextView>(R.id.viewMoreFlightBtn).setOnClickListener(View.OnClickListener {
            mPreferencesManager.setPnrStatus(false)

            ((mActivity as SinglePaxSrpScreenActivity).setToBack())
            dialog.dismiss()
        })
        // Same as the button above, minus the PNR flag; here the dialog is dismissed before
        // setToBack.
        dialog.findViewById<AppCompatImageView>(R.id.close_icon).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            ((mActivity as SinglePaxSrpScreenActivity).setToBack())
        })

        // Reformats the first outbound segment's departure from the yyyy-MM-dd'T'HH:mm:ss pattern
        // to day plus short month (dd MMM). An empty outbound list or a null resultBean throws
        // here.
        var fromDate: String =
            Constants.getParseFormattoStringLocale(
                resultBean!!.outBoundFlightDetails.get(0)!!.deptDateTime,
                "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"
            )
        // Compared case-insensitively with the localized onward string; any other journey type
        // counts as a return trip.
        if (mPreferencesManager.journeyType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {

            // The list is filled only when the backup list is non-null and non-empty. Otherwise
            // the RecyclerView keeps no adapter and shows nothing.
            if ((mContext.getApplicationContext() as Application).soldOutBackUpList != null) {
                if ((mContext.getApplicationContext() as Application).soldOutBackUpList!!.size > 0) {
                    val oneWayAdapter = (mContext.getApplicationContext() as Application).soldOutBackUpList?.let {
                        // This dialog is passed as the adapter's FlightSrpCallback, so selections
                        // from the list arrive in the overrides below.
                        OneWayAdapter(
                            mContext, it, this, false, false
                        )
                    }
                    dialog.findViewById<RecyclerView>(R.id.searchExpandListView).layoutManager = LinearLayoutManager(mContext)
                    dialog.findViewById<RecyclerView>(R.id.searchExpandListView).adapter = oneWayAdapter
                }
            }
        } else {
            // Stays empty when there are no inbound segments, so the message ends in the from date
            // followed by " - ".
            var toDate = ""
            if (resultBean != null) {
                if (resultBean!!.inBoundFlightDetails.size > 0) {
                    toDate =
                        Constants.getParseFormattoStringLocale(
                            resultBean!!.inBoundFlightDetails.get(0).getDeptDateTime(),
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd MMM"
                        )
                }
            }
            // The from date is replaced by a range: outbound day and month, " - ", then inbound
            // day and month.
            fromDate = "$fromDate - $toDate"
            if ((mContext.getApplicationContext() as Application).soldOutBackUpList != null) {
                if ((mContext.getApplicationContext() as Application).soldOutBackUpList!!.size > 0) {
                    // Same list as the one-way case, plus the earn value as a string and null in
                    // the fourth argument.
                    val twoWayAdapter: TwoWayAdapter? = TwoWayAdapter(
                        mContext, (mContext.getApplicationContext() as Application).soldOutBackUpList!!,
                        remoteConfigEarnKarmValue.toString(), null, this, false
                    )
                    dialog.findViewById<RecyclerView>(R.id.searchExpandListView).layoutManager = LinearLayoutManager(mContext)
                    dialog.findViewById<RecyclerView>(R.id.searchExpandListView).adapter = twoWayAdapter
                }
            }

        }

        // Every "{date}" placeholder in the localized text is replaced by fromDate,
        // case-sensitively.
        val textSoldOutText = mContext.getString(R.string.flight_is_completly_booked)
            .replace("{date}", fromDate, false)

        dialog.findViewById<AppCompatTextView>(R.id.soldOutTxt).setText(textSoldOutText)


    }


    /**
     * flightSrpResults!! throws on null. Stops are passed as 0 and isMoreoptionClick as false, so
     * the full navigation branch always runs.
     */
    override fun onFlightSelected(pos: Int, flightSrpResults: Result?) {
        dialog.dismiss()
        navigateToNextFragment(flightSrpResults!!, 0, false)
    }

    override fun onLoginClick() {
    }



    /**
     * A route tap is handled exactly like a flight selection.
     */
    override fun onRouteClick(i: Int, result: Result?) {
        onFlightSelected(i, result)
    }

    override fun moreOptions(resultList: MutableList<Result>?) {
    }

    /**
     * Always stores the result as the Application's expandableListItem and commits a transaction.
     * Everything else runs only when the existing condition below passes. The stop count in the
     * bundle comes from the outbound segment count, not from totalStops.
     */
    private fun navigateToNextFragment(
        resultBean: Result,
        totalStops: Int,
        isMoreoptionClick: Boolean
    ) {

        val bundle = Bundle()
        (mContext.getApplicationContext() as Application).expandableListItem = resultBean

        // The saved search is held as JSON in preferences; only its adult count is read below.
        val searchObject2 = Gson().fromJson<SearchObject>(
            mPreferencesManager.searchObject,
            SearchObject::class.java
        )

        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The Application-wide result, analytics and FT flag are updated, and the review opened,
        // only when this is not a more-options click on a multi-result entry. The transaction is
        // committed in both cases.
        if (resultBean.flightSrpResults.size > 1 && isMoreoptionClick) {
        } else {
            (mContext.getApplicationContext() as Application).resultBean = resultBean

            LocaleHelper.setLocale(mContext, (LocaleHelper.getLanguage(mContext)))
            LocaleHelper.setLocale(mContext, (LocaleHelper.getLanguage(mContext)))

            val logger: AppEventsLogger =
                AppEventsLogger.newLogger(mContext)
            val params = Bundle()

            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "flight")
            // Departure start and end of the first outbound segment, each passed through
            // Constants.getDateMonthFormatDatetoString with the yyyy-MM-dd pattern.
            var fromDate: String =
                resultBean.getOutBoundFlightDetails().get(0)!!.startDt
                    .toString()
            fromDate = Constants.getDateMonthFormatDatetoString(
                "yyyy-MM-dd",
                fromDate
            )
            var toDate: String =
                resultBean.getOutBoundFlightDetails().get(0)!!.getEndDt()
                    .toString()
            toDate = Constants.getDateMonthFormatDatetoString(
                "yyyy-MM-dd",
                toDate
            )

            params.putString(
                "fb_departing_departure_date",
                fromDate
            )

            params.putString(
                "fb_origin_airport",
                resultBean.getOutBoundFlightDetails().get(0)!!.getStartAirp()
                    .toString()
            )

            // With segments A→B, B→C and C→D, the destination sent is C, the end of the second
            // segment. With a single A→B segment it is B.
            if (resultBean.getOutBoundFlightDetails().size > 1) {
                params.putString(
                    "fb_destination_airport",
                    resultBean.getOutBoundFlightDetails().get(1)!!
                        .getEndAirp().toString()
                )
            } else {
                params.putString(
                    "fb_destination_airport",
                    resultBean.getOutBoundFlightDetails().get(0)!!
                        .getEndAirp().toString()
                )
            }



            params.putString(
                "fb_departing_arrival_date",
                toDate
            )

            // Adults come from the saved search; children and infants come from the result's price
            // info, which must be non-null.
            params.putInt(
                "fb_num_adults",
                searchObject2.adults
            )
            params.putInt(
                "fb_num_children",
                resultBean.getTotalPriceInfo()!!.getChildNo()
            )
            params.putInt(
                "fb_num_infants",
                resultBean.getTotalPriceInfo()!!.getInfantNo()
            )

            if (!mPreferencesManager.journeyType.equals(
                    mContext.getString(R.string.onward),
                    ignoreCase = true
                )
            ) {
                // Return trips only. Returning dates come from the inbound segments, falling back
                // to toDate when there are none.
                val inBound = resultBean.inBoundFlightDetails
                params.putString(
                    "fb_returning_departure_date",
                    if (inBound.size > 0) Constants.getDateMonthFormatDatetoString("yyyy-MM-dd", inBound.get(0)!!.startDt.toString()) else toDate
                )
                // Uses the end date of the last inbound segment, so a connecting return reports
                // its final arrival.
                params.putString(
                    "fb_returning_arrival_date",
                    if (inBound.size > 0) Constants.getDateMonthFormatDatetoString("yyyy-MM-dd", inBound.last()!!.getEndDt().toString()) else toDate
                )
            }

            // The saved class code is lower-cased, so "C" becomes "c" and maps to Business. A code
            // not listed keeps the localized economy string.
            var classType = mContext.getString(R.string.economy)
            when (mPreferencesManager.classType
                .lowercase(Locale.ENGLISH)) {
                "c" -> classType = "Business"
                "f" -> classType = "First"
                "y" -> classType = "Economy"
            }
            params.putString(
                "fb_travel_class",
                classType
            )

            logger.logEvent(
                AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                params
            )
            // The search-abandon flag is cleared once a flight has been chosen.
            mPreferencesManager.dcFlightSearchAbandon = false
            // Exact, case-sensitive match on the first outbound segment's getAirV(); the
            // Application flag is overwritten either way.
            if (resultBean.getOutBoundFlightDetails().get(0)!!.getAirV().equals("FT")) {
                (mContext.getApplicationContext() as Application).flightsFTStatus = true
            } else {
                (mContext.getApplicationContext() as Application).flightsFTStatus = false
            }
            // Opens the chosen flight's review on the booking screen, as for a flight picked on
            // the results; stops are its outbound segments less one.
            bundle.putString("total_stops", (resultBean.getOutBoundFlightDetails().size - 1).toString())
            (mActivity as SinglePaxSrpScreenActivity).setDetailsFragmet(bundle)
        }
        AppUtils.commit(transaction)
    }

    /**
     * Serves the two-way callbacks. It saves the stop count and the matching airline to
     * preferences, logs an added-to-cart event, then does the same Application update and
     * viewed-content logging as navigateToNextFragment, without opening a fragment.
     */
    private fun navigateToNextFragmentResult(
        resultBean: Result,
        totalStops: Int,
        b: Boolean
    ) {

        var bundle = Bundle()
        (mContext.getApplicationContext() as Application).allAirlines =
            mFlightsBeans!!.getAllAirlines()
        bundle.putString("total_stops", totalStops.toString())
        mPreferencesManager.totalStops = totalStops.toString()

        // Takes the first airline whose code equals the first outbound segment's getAirV(),
        // ignoring case. Names and codes are trimmed of characters up to and including the space
        // character.
        for (allAirLine in mFlightsBeans!!.getAllAirlines()) {
            if (resultBean.getOutBoundFlightDetails().get(0)
                    .getAirV().equals(allAirLine.airLineCode, ignoreCase = true)
            ) {
                airlineName = allAirLine.airLineName!!.trim { it <= ' ' }
                airlineCode = allAirLine.airLineCode!!.trim { it <= ' ' }
                break
            }
        }
        mPreferencesManager.setAirlineName(airlineName)
        mPreferencesManager.setAirlineCode(airlineCode)



        // The cart event is logged only when the currency is exactly three characters and price
        // info exists. An IllegalArgumentException is printed, and the steps after this block
        // still run.
        try {
            val currency = mPreferencesManager.getCurrencyType()
            if (currency != null) {
                if (currency.length > 0) {
                    if (currency.length == 3) {
                        if (resultBean.getTotalPriceInfo() != null) {
                            val logger = AppEventsLogger.newLogger(mContext)
                            val params = Bundle()
                            params.putString(
                                AppEventsConstants.EVENT_PARAM_CURRENCY,
                                mPreferencesManager.getCurrencyType()
                            )
                            // Joined with no spaces, for example: trip type, "from", departure
                            // code, "to", arrival code, "Airline:-", then the airline name.
                            params.putString(
                                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                                (mPreferencesManager.getTripType() + "from"
                                        + mPreferencesManager.getDepAirportCode()
                                        + "to" + mPreferencesManager.getArrAirportCode()
                                        + "Airline:-" + mPreferencesManager.getAirlineName())
                            )
                            // The event's value is the total amount including markup.
                            logger.logEvent(
                                AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                                resultBean.getTotalPriceInfo()!!.totalAmountwithMarkUp,
                                params
                            )
                        }
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        (mContext.getApplicationContext() as Application).resultBean = resultBean

        LocaleHelper.setLocale(mContext, (LocaleHelper.getLanguage(mContext)))
        LocaleHelper.setLocale(mContext, (LocaleHelper.getLanguage(mContext)))
        // Restores the airline list saved before the results screen.
        mPreferencesManager.allAirlines = mPreferencesManager.beforeSrpAllAirlines

        val logger = AppEventsLogger.newLogger(mContext)
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "flight")
        var fromDate: String =
            resultBean.getOutBoundFlightDetails().get(0).startDt
                .toString()
        fromDate = Constants.getDateMonthFormatDatetoString(
            "yyyy-MM-dd",
            fromDate
        )
        var toDate: String =
            resultBean.getOutBoundFlightDetails().get(0)!!.getEndDt()
                .toString()
        toDate = Constants.getDateMonthFormatDatetoString(
            "yyyy-MM-dd",
            toDate
        )
        params.putString(
            "fb_departing_departure_date",
            fromDate
        )
        params.putString(
            "fb_origin_airport",
            resultBean.getOutBoundFlightDetails().get(0)
                .getStartAirp().toString()
        )

        if (resultBean.getOutBoundFlightDetails().size > 1) {
            params.putString(
                "fb_destination_airport",
                resultBean.getOutBoundFlightDetails().get(1)
                    .getEndAirp().toString()
            )
        } else {
            params.putString(
                "fb_destination_airport",
                resultBean.getOutBoundFlightDetails().get(0)
                    .getEndAirp().toString()
            )
        }

        val searchObject2 = Gson().fromJson(
            mPreferencesManager.searchObject,
            SearchObject::class.java
        )

        params.putString(
            "fb_departing_arrival_date",
            toDate
        )
        params.putInt(
            "fb_num_adults",
            searchObject2.adults
        )
        params.putInt(
            "fb_num_children",
            resultBean.getTotalPriceInfo()!!.getChildNo()
        )
        params.putInt(
            "fb_num_infants",
            resultBean.getTotalPriceInfo()!!.getInfantNo()
        )
        // For return trips, both returning dates reuse the outbound end date here, not the inbound
        // segments used in navigateToNextFragment.
        if (!mPreferencesManager.journeyType.equals(
                mContext.getString(R.string.onward),
                ignoreCase = true
            )
        ) {
            params.putString(
                "fb_returning_departure_date",
                toDate
            )
            params.putString(
                "fb_returning_arrival_date",
                toDate
            )
        }
        var classType = mContext.getString(R.string.economy)
        when (mPreferencesManager.classType.lowercase(Locale.ENGLISH)) {
            "c" -> classType = "Business"
            "f" -> classType = "First"
            "y" -> classType = "Economy"
        }
        params.putString("fb_travel_class", classType)

        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params)
        // Same flag clearing and getAirV() check as in navigateToNextFragment.
        mPreferencesManager.dcFlightSearchAbandon = false
        if (resultBean.getOutBoundFlightDetails().get(0)
                .getAirV().equals("FT")
        ) {
            (mContext.getApplicationContext() as Application).flightsFTStatus = true
        } else {
            (mContext.getApplicationContext() as Application).flightsFTStatus = false
        }
    }

    /**
     * Each read of the getter builds a new callback object; all of them share this dialog's state.
     */
    val infoCallBack: CallBackUtils.InfoCallBack
        get() = object : CallBackUtils.InfoCallBack {
            override fun infoCallBackHandler(
                view: View,
                position: Int,
                resultBean: Result,
                totalStops: Int
            ) {
                // Navigation runs first, then the dialog closes.
                navigateToNextFragment(resultBean, totalStops, false)
                dialog.dismiss()
            }

            override fun moreInfoCallBackHandler(
                view: View,
                position: Int,
                resultBean: Result,
                totalStops: Int
            ) {
                // A more-info tap passes isMoreoptionClick true. For a result with several
                // flightSrpResults, only expandableListItem is set and the transaction is
                // committed, and the dialog stays open.
                navigateToNextFragment(resultBean, totalStops, true)
            }


            override fun expandList(view: View, position: Int) {}

            override fun onRouteClick(
                view: View?,
                position: Int,
                resultBean: Result?,
                totalStops: Int
            ) {
                // Stored even when resultBean is null, in which case nothing else happens.
                total_stops = totalStops
                if (resultBean != null) {
                    navigateToNextFragment(resultBean, totalStops, false)
                    dialog.dismiss()
                }

            }

            override fun onRouteTwowayClick(resultBean: Result, pos: Int, resultList: List<Result>?) {
                // The position is stored in total_stops and passed on as the stop count.
                total_stops = pos
                navigateToNextFragmentResult(resultBean, total_stops, false)
                dialog.dismiss()
            }

            override fun onProceedTwowayClick(result: Result, resultList: List<Result>?) {
                // Uses whatever total_stops the last route click left.
                navigateToNextFragmentResult(result, total_stops, false)
                dialog.dismiss()
            }

            // Proceed and fare clicks are ignored in this dialog.
            override fun onProceedClick(resultBean: Result) {}
            override fun onFareClick(quotaFareFlightSpecificTotal: QuotaFareFlightSpecificTotalPriceInfoVMBean?) {
            }
        }


}
