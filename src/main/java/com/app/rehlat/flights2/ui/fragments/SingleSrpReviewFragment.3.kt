package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import com.onesignal.OneSignal

/**
 * journeyDetailFilling relies on mContext, mActivity, mPreferencesManager and
 * flightsSearchResultsBean being set before it is called.
 */
class SingleSrpReviewFragment : Fragment(),
    JourneyDetailsView,
    BaggageView,
    ProfileView,
    ContactInfoView,
    ContactCallback,
    PassportCallback,
    TravellerView,
    FaresCallback,
    AddonsCallback,
    FlightSrpCallback {

    private var mActivity: Activity? = null
    var mContext: Context? = null

    lateinit var mPreferencesManager: PreferencesManager

    private var totalStops: String? = null
    private var onWardAirlinename: String? = null
    private var fareDetailsAirlinename: String? = null
    private var resultBean: Result? = null
    private var flightsSearchResultsBean: List<AllAirlineBean>? = null
    private var airlineCode: String = ""
    /**
     * This defaults to "Direct" and is replaced with "<n>Stop" when the stop count is above zero.
     */
    private var webEngStopType = "Direct"
    private var cancellationFlightImageUrl: String = ""

    // Fills in journey details, stop counts, layover text and airline
    // information taken from the selected result.
    private fun journeyDetailFilling(flightsBeansList: Result?) {
        // A null result skips all filling, and nothing is stored.
        flightsBeansList?.let { flightsBeans ->
            val fromCityArrayList = ArrayList<String>()
            val toCityArrayList = ArrayList<String>()
            val toDateArrayList = ArrayList<String>()
            val depDateArrayList = ArrayList<String>()
            val depTimeArrayList = ArrayList<String>()
            val depTimeArrayList2 = ArrayList<String>()
            val time = ArrayList<String>()
            val arrTimeArrayList2 = ArrayList<String>()

            var totalStop = 0
            var mTotalStops = 0

            // outBoundFlightDetails must hold at least one segment. Both preference fields get the
            // same airlineName here.
            mPreferencesManager.airlineName = flightsBeans.outBoundFlightDetails[0].airlineName
            mPreferencesManager.airlineNameEn = flightsBeans.outBoundFlightDetails[0].airlineName

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                if (!flightsBeans.outBoundFlightDetails[0].operatedAirlineNameArb.isNullOrEmpty()) {
                    val amo: String = getString(R.string.operated_by)
                }
                if (flightsBeans.inBoundFlightDetails.size > 0) {
                    if (!flightsBeans.inBoundFlightDetails[0].operatedAirlineNameArb.isNullOrEmpty()) {
                        val amo1: String = getString(R.string.operated_by)
                    }
                }
            }

            // These four lists stay parallel, so index i in each refers to the same outbound
            // segment.
            for (i in flightsBeans.outBoundFlightDetails.indices) {
                depDateArrayList.add(flightsBeans.outBoundFlightDetails[i].startDt.toString())
                toDateArrayList.add(flightsBeans.outBoundFlightDetails[i].endDt.toString())
                depTimeArrayList.add(flightsBeans.outBoundFlightDetails[i].startTm.toString())
                depTimeArrayList2.add(flightsBeans.outBoundFlightDetails[i].endTm.toString())
            }

            if (mPreferencesManager.getTripType().equals("roundtrip", ignoreCase = true)) {

                // Inbound segments are collected only when the trip type is roundtrip, compared
                // ignoring case.
                for (i in flightsBeans.inBoundFlightDetails.indices) {
                    fromCityArrayList.add(flightsBeans.inBoundFlightDetails[i].startDt.toString())
                    toCityArrayList.add(flightsBeans.inBoundFlightDetails[i].endDt.toString())
                    time.add(flightsBeans.inBoundFlightDetails[i].startTm.toString())
                    arrTimeArrayList2.add(flightsBeans.inBoundFlightDetails[i].endTm.toString())
                }
            }

            val stopDisplay = mContext!!.getString(R.string.non_stop)
            var InStopDispl: String = mContext!!.getString(R.string.non_stop)
            if (mPreferencesManager.getTripType().equals("roundTrip", true)) {
                if (totalStops != null) {
                    // Only the part before the first "&" drives the label. For example, "1&0"
                    // shows 1 stop and sets webEngStopType to "1Stop". A leading "0" keeps the
                    // non-stop label and leaves webEngStopType as it was.
                    val sp = totalStops!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (!sp[0].equals("0", ignoreCase = true)) {
                        InStopDispl = AppUtils.formatNumber(sp[0].toInt()) + " " + mContext!!.getString(R.string.stops)
                        webEngStopType = sp[0] + "Stop"
                    }
                }
            } else {
                if (totalStops != null) {
                    if (totalStops!!.contains("&")) {
                        // Every "&" is removed, so the digits on both sides are joined. "1&"
                        // becomes "1", and "1&2" becomes "12".
                        totalStops = totalStops!!.replace("&", "")
                    }
                }
                webEngStopType = totalStops!! + "Stop"
                if (totalStops != null) {
                    if (totalStops!!.toInt() > 0) {
                        InStopDispl = AppUtils.formatNumber(totalStops!!.toInt()) + " " + mContext!!.getString(R.string.stops)
                    } else {
                        InStopDispl = mContext!!.getString(R.string.non_stop)
                        webEngStopType = "Direct"
                    }
                } else {
                    InStopDispl = mContext!!.getString(R.string.non_stop)
                    webEngStopType = "Direct"
                }
            }

            var txtLayoverTime = flightsBeans.outBoundFlightDetails[0].layoverTime
            val connectTime = if (txtLayoverTime != null) {
                if (txtLayoverTime.contains("h")) {
                    txtLayoverTime.replace("h", mContext!!.getString(R.string.hours))
                }
                if (txtLayoverTime.contains("m")) {
                    txtLayoverTime.replace("m", mContext!!.getString(R.string.minutes))
                }
                txtLayoverTime
            } else {
                ""
            }

            val layoverTimeDis = getString(R.string.layover_time)
            val imgURL = mContext!!.getString(R.string.imageurl_path1)
            // The URL is built as path1, then the airV code of the first outbound segment, then
            // path2.
            cancellationFlightImageUrl =
                imgURL + flightsBeans.outBoundFlightDetails[0].airV + mContext!!.getString(R.string.imageurl_path2)

            // flightsSearchResultsBean must be set before this runs. Codes are compared ignoring
            // case. Every matching entry overwrites the stored names and sends another OneSignal
            // tag, so the last match wins.
            for (i in flightsSearchResultsBean!!.indices) {
                if (flightsBeans.outBoundFlightDetails[0].airV
                        .equals(flightsSearchResultsBean!![i].airLineCode, ignoreCase = true)
                ) {
                    airlineCode = flightsBeans.outBoundFlightDetails[0].airV!!
                    onWardAirlinename =
                        flightsSearchResultsBean!![i].airLineNameForApi

                    fareDetailsAirlinename = flightsSearchResultsBean!![i].airLineName

                    mPreferencesManager.setOnwardAirLineName(onWardAirlinename)
                    mPreferencesManager.setFareDetailsAirLineName(fareDetailsAirlinename)
                    mPreferencesManager.setOneSignalAirlineName(
                        flightsSearchResultsBean!![i].airLineName
                    )
                    OneSignal.sendTag(
                        "Addtocart", flightsSearchResultsBean!![i].airLineName
                    )
                }
            }
            // The saved segment count is the number of outbound segments only.
            mPreferencesManager.setFlightSegments(flightsBeans.outBoundFlightDetails.size)
            val firebaseAnalytics = FireBaseAnalyticsTracker(mActivity!!)
            val outgoingDate = depTimeArrayList[0]
            // The first two characters of the start time are taken as hours and the rest as
            // minutes, so "0930" gives "09" and "30". A time shorter than two characters makes
            // substring throw.
            val numbersOutgoing = outgoingDate.substring(0, 2)
            val minutesOutgoing = depTimeArrayList[0].substring(2, depTimeArrayList[0].length)
            // This uses the end time of the last outbound segment, split the same way as the start
            // time.
            val returingDate = depTimeArrayList2[depTimeArrayList2.size - 1]
            val numbersReturing = returingDate.substring(0, 2)
            val minutesReturing =
                depTimeArrayList2[depTimeArrayList2.size - 1].substring(
                    2, depTimeArrayList2[depTimeArrayList2.size - 1].length
                )

            // check whether it is 1,2 stop
            System.out.println("--TOTAL STOPSS--->>>>$totalStops")
            if (totalStops != null) {
                if (mPreferencesManager.getTripType().equals("roundTrip", true)) {
                    if (totalStops != null) {
                        // This repeats the earlier split to get a numeric count. A non-numeric
                        // first part makes toInt throw NumberFormatException.
                        val st = totalStops!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (!st[0].equals("0", ignoreCase = true)) {
                            mTotalStops = st[0].toInt()
                        }
                    }
                } else {
                    if (totalStops != null) {
                        if (totalStops!!.contains("&")) {
                            totalStop = totalStops!!.replace("&", "").toInt()
                            mTotalStops = totalStop
                        } else {
                            totalStop = totalStops!!.toInt()
                            mTotalStops = totalStop
                        }
                    }
                }
            }

            System.out.println("--TOTAL STOPSS--->>>mTotalStops>$mTotalStops")

            var finTotalFare = flightsBeans.totalPriceInfo!!.totalAmountwithMarkUp
            val srpCouponDisc = flightsBeans.totalPriceInfo!!.srpCouponDisc

            //if no srp couponDisc means we should not minus the price so b cautious
            if (flightsBeans.totalPriceInfo!!.srpCouponDisc > 0) {
                finTotalFare -= flightsBeans.totalPriceInfo!!.srpCouponDisc
            }
            mPreferencesManager.setSrpCouponPrice(
                finTotalFare.toFloat())

            if (resultBean != null) {
                if (resultBean!!.outBoundFlightDetails[0].noOfSeats != null) {
                    val noofSeats =
                        resultBean!!.outBoundFlightDetails[0].noOfSeats!!.toInt()
                }
            }
        }
    }

}
