package com.app.rehlat.payment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class TicketFailingActivity : BaseActivity(),
    View.OnClickListener {
    private var context : Context?=null
    internal var getBookingsCallBack: CallBackUtils.GetBookingsCallBack =
        object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {}

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    private val TAG: String = TicketFailingActivity::class.java.simpleName
    private var mFlightInfo :FlightInfo? = null
    private var cacheUpcomingTripsList = ArrayList<CacheTrip>()


    /**
     * Appends "in" to short durations that contain "m", so "45m" becomes "45min" and "2h5m"
     * becomes "2h5min". The total trip duration and the outbound duration are each checked and
     * changed on their own.
     */
    private fun fillMyBookingUi(mFlightInfo: FlightInfo?) {

            if (mFlightInfo!=null && mFlightInfo!!.getPriceBreakUp() != null && mFlightInfo!!.getPriceBreakUp()!!.getTotalTripDuration() != null && (mFlightInfo!!.getPriceBreakUp()
                    ?.getTotalTripDuration()?.length == 3 || mFlightInfo!!.getPriceBreakUp()
                    ?.getTotalTripDuration()?.length == 4) && mFlightInfo!!.getPriceBreakUp()
                    ?.getTotalTripDuration()?.contains("m") == true
            ) {
                mFlightInfo!!.getPriceBreakUp()
                    ?.setTotalTripDuration(mFlightInfo!!.getPriceBreakUp()?.getTotalTripDuration() + "in")
            }

            if (mFlightInfo!=null && mFlightInfo!!.getPriceBreakUp() != null && (mFlightInfo!!.getPriceBreakUp()
                    ?.getOutBoundDuration() != null && (mFlightInfo?.getPriceBreakUp()?.getOutBoundDuration()?.length == 3 || mFlightInfo!!.getPriceBreakUp()
                    ?.getOutBoundDuration()?.length == 4) && mFlightInfo!!.getPriceBreakUp()
                    ?.getOutBoundDuration()?.contains("m") == true
                    )
            ) {
                mFlightInfo!!.getPriceBreakUp()
                    ?.setOutBoundDuration(mFlightInfo!!.getPriceBreakUp()?.getOutBoundDuration() + "in")
            }
    }





    private fun tripDetailsApiCall() {
        // Sends one detail request per cached trip. If one trip throws while its request is being
        // built, only that trip is skipped.
        for (i in 0 until cacheUpcomingTripsList.size) {
            val mCacheFlightTrip = cacheUpcomingTripsList[i]
            try {
                val tripJson = JSONObject()
                tripJson.put("ReferenceNumber", mCacheFlightTrip.bookingid.toString())
                tripJson.put("EmailOrPhone", getMPreferencesManager().getProfileUserMail())
                tripJson.put(
                    "Lang",
                    LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
                )
                tripJson.put("Category", "F")
                // Each request gets its own callback bound to index i, so a response fills the
                // matching cached trip. The shared callback slot keeps only the last one assigned.
                getMCallBackItem().getBookingsCallBack = getMyBookingCallBack(i)
                getMHttpConnectionManager().postBookingsReuest(
                    getMCallBackItem().getBookingsCallBack,
                    tripJson,
                    context!!.getString(R.string.api_getMybooking),
                    12, getVersion()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getMyBookingCallBack(position: Int): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            /**
             * Responses without flightInfo are ignored, so that trip keeps no detail JSON.
             */
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("flightInfo")) {
                        cacheUpcomingTripsList[position].setTripDetailsJson(jsonObject)
                        // Store the trips once the last booking's details have arrived
                        if (position == cacheUpcomingTripsList.size - 1) {
                            TripsResultsDao(context!!).insertFlightsTrips(
                                cacheUpcomingTripsList
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }


    fun ticketFailBranchEvent( isNewCustomer: String) {
        try {
             val signIn =
                getMPreferencesManager().getUserLoginStatus()
            val gson = Gson()
            val addPriceAlertReq = gson.fromJson(
                getMPreferencesManager()!!.getSearchObject(),
                SearchObject::class.java
            )
            val adultCount = addPriceAlertReq.adults
            val infantCount = addPriceAlertReq.infant
            val childCount = addPriceAlertReq.children
                // Uses the first segment's display total and falls back to "0.0" when there is no
                // flight, no segment list or no amount.
                var amount = mFlightInfo?.getSegmentInfo()?.get(0)?.disPlayTotalAmount ?: ("0.0")
                var amount1 = amount.toDouble()

            if(mFlightInfo !=null)
            {
                CommonBranchEventsTracker.Companion.allConversationEvent(
                    this,
                    getMPreferencesManager(),
                    mFlightInfo?.id.toString(),
                    amount1.toString() ?: "",
                    "Flight",
                    mFlightInfo?.paymentDetails?.get(0)?.brand ?: ""
                )

                CommonBranchEventsTracker.Companion.allBookingSuccessEvent(
                    this,
                    getMPreferencesManager(),"", "", "", ""
                );

                CommonWebengageEventsTracker.Companion.allConversationEvent(
                    this,
                    getMPreferencesManager(),
                    mFlightInfo?.segmentInfo?.get(0)?.startCityName ?: "",
                    mFlightInfo?.segmentInfo?.get(1)?.endCityName ?: "",
                    mFlightInfo?.pnr.toString() ?: "",
                    "Flight",
                    mFlightInfo?.paymentDetails?.get(0)?.brand ?: "",
                    (mFlightInfo?.couponCode?:"") as String,
                    mFlightInfo?.paymentDetails?.get(0)?.amount ?: 0.0,
                )
            }


        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Int, MyTripsFlightsBean>() {
        /**
         * JSON parsing runs off the main thread. The UI-side work happens in onPostExecute.
         */
        override fun doInBackground(vararg params: Void): MyTripsFlightsBean {
            val gson = Gson()
            return gson.fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            if (myTripsFlightsBean.flightInfo != null) {
                // Kept so that later analytics calls in this activity can read the same booking.
                mFlightInfo = myTripsFlightsBean.flightInfo
                // Durations are normalised before the booking is passed to the transaction event
                // below.
                fillMyBookingUi(myTripsFlightsBean.flightInfo)
                val flightsSiftScience = FlightsSiftScience()
                flightsSiftScience.transactionSiftScienceEvent(
                    context!!,
                    myTripsFlightsBean.flightInfo!!,
                    getMPreferencesManager(),
                    "\$pending"
                )
                val userType = if (getMPreferencesManager().getUserLoginStatus()) "Loggedin" else "Guest"
                Singular.event(
                    "F_Ticket_Pending",
                    "Domain", getMPreferencesManager().userSelectedDomainName.uppercase(Locale.ENGLISH),
                    "Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH),
                    "User_Type", userType,
                    "Currency", getMPreferencesManager().currencyType,
                    "End_Date", getMPreferencesManager().flightEndDate,
                    "Start_Date", getMPreferencesManager().flightStartDate,
                    "Quantity", myTripsFlightsBean.flightInfo!!.totalTax.toString(),
                    "rehlat_authorised", "Yes",
                    "transactionId", myTripsFlightsBean.flightInfo!!.id.toString(),
                    "newCustomer", "yes"
                )
                // A second event is sent with the domain name in the event name itself.
                Singular.event("F_Ticket_Pending_" + getMPreferencesManager().userSelectedDomainName)
            }
        }
    }

   @SuppressLint("StaticFieldLeak")
   inner class SearchResultsListAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, List<MyTripsBean>>() {
        override fun doInBackground(vararg params: Void): List<MyTripsBean> {
            val gson = Gson()
            var mFlightTrips: List<MyTripsBean> = ArrayList()
            // If bookingsList is missing or malformed, the empty list is returned and
            // onPostExecute adds nothing.
            try {
                mFlightTrips = gson.fromJson(
                    mJsonObject.getJSONArray("bookingsList")
                        .toString(),
                    object : TypeToken<List<MyTripsBean>>() {

                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mFlightTrips
        }

        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>) {
            super.onPostExecute(myTripsBeanList)
            try {
                for (myTripsBean in myTripsBeanList) {
                    var status: String? = myTripsBean.getStatus()
                    val dateobj: Date = Constants.getParseFormattoDate(
                        myTripsBean.getDepartDate(),
                        "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT
                    )
                    val tripdateCal = Calendar.getInstance()
                    tripdateCal.setTime(dateobj)
                    // A departure time like "14:30" replaces the hour and minute of the parsed
                    // date. Values with fewer than two parts keep the parsed time.
                    if (myTripsBean.getDeparturetime() != null) {
                        var departtime = myTripsBean.getDeparturetime()
                        val sc = departtime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (sc.size > 1) {
                            tripdateCal[Calendar.HOUR_OF_DAY] = sc[0].toInt()
                            tripdateCal[Calendar.MINUTE] = sc[1].toInt()
                        }
                    }
                    val todayCal = Calendar.getInstance()
                    var pnr = myTripsBean.getPnr()
                    DebugUtil.debugMessage(
                        TAG,
                        "PNR--->>>" + pnr + "--STATUS-->>" + status + "--->>" + tripdateCal.getTime()
                    )
                    // The PNR must be present, non-empty and not the text "null". CANC is in the
                    // accepted list but is excluded by the later check, so only PTKT, TXNS, TXNF,
                    // CANR, CANP and REFP pass.
                    if (pnr != null && !pnr.equals("null", ignoreCase = true) && !pnr
                            .isEmpty() && status != null && !status.equals(
                            "null",
                            ignoreCase = true
                        ) &&
                        (status.equals("PTKT", ignoreCase = true) || status.equals(
                            "TXNS",
                            ignoreCase = true
                        ) ||
                                status.equals("TXNF", ignoreCase = true) || status.equals(
                            "CANR",
                            ignoreCase = true
                        ) ||
                                status.equals("CANP", ignoreCase = true) || status.equals(
                            "REFP",
                            ignoreCase = true
                        ) ||
                                status.equals("CANC", ignoreCase = true)) &&
                        !status.equals(
                            "CANC",
                            ignoreCase = true
                        ) && !status.equals("REFD", ignoreCase = true)
                    ) {
                        // Trips that depart before the current moment are not cached.
                        if (tripdateCal.before(todayCal)) {
                            continue
                        } else {
                            val myTripsBeanParserString: String = Gson().toJson(myTripsBean)
                            val mTripsDao = CacheTrip()
                            mTripsDao.bookingid = myTripsBean.getId()
                            mTripsDao.tripJson = JSONObject(myTripsBeanParserString)
                            mTripsDao.departDate = myTripsBean.getDepartDate()
                            cacheUpcomingTripsList.add(mTripsDao)
                            // The order built here is replaced by the sort after the loop.
                            cacheUpcomingTripsList.reverse()
                        }
                    }
                }
                cacheUpcomingTripsList = AppUtils.sortDepartureExpandableList(cacheUpcomingTripsList.toMutableList(), true) as ArrayList<CacheTrip>
                // Detail requests are sent only when online. Otherwise the trips stay only in this
                // in-memory list.
                if (AppUtils.isOnline(context!!)) {
                    tripDetailsApiCall()
                }
            } catch (e: java.lang.Exception) {
                var error = e.message
            }
        }
    }
}
