package com.app.rehlat.payment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.view.View
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import org.json.JSONObject

class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {

    private var context: Context? = null
    private var cacheUpcomingTripsList = ArrayList<CacheTrip>()

    /**
     * Inner so it can reach the activity's members; it holds a reference to the activity while
     * running.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Int, MyTripsFlightsBean>() {
        override fun doInBackground(vararg params: Void): MyTripsFlightsBean {
            val gson = Gson()
            return gson.fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)

        }

        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)

            // With no flightInfo the UI is left unfilled, but the trips call still runs.
            if (myTripsFlightsBean.flightInfo != null)
                fillMyBookingUi(myTripsFlightsBean.flightInfo!!)
            callingMytripsApi()
        }
    }

    /**
     * Async task that parses the bookings list and caches the upcoming trips
     */
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, List<MyTripsBean>>() {
        override fun doInBackground(vararg params: Void): List<MyTripsBean> {
            val gson = Gson()
            var myTripsBeanList: List<MyTripsBean> = ArrayList()
            // A missing or malformed "bookingsList" yields an empty list, so nothing is cached but
            // the online check still runs.
            try {
                myTripsBeanList =
                    gson.fromJson(mJsonObject.getJSONArray("bookingsList").toString(), object :
                        TypeToken<List<MyTripsBean?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return myTripsBeanList
        }

        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>) {

            super.onPostExecute(myTripsBeanList)
            try {
                val size = myTripsBeanList.size

                for (tripDetails in myTripsBeanList)
                {

                    val date = Constants.getParseFormattoDate(
                        tripDetails.departDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Constants.POSTDATEFORMAT
                    )
                    val todayCal = Calendar.getInstance()
                    todayCal.time = date
                    val timeSplit =
                        tripDetails.departuretime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // Without an "HH:mm" value the time stays as parsed from departDate.
                    if (timeSplit.size > 1) {
                        // A non-numeric hour or minute throws here; the catch below then ends the
                        // loop, so later trips are not cached and tripDetailsApiCall is skipped.
                        todayCal[Calendar.HOUR_OF_DAY] = timeSplit[0].toInt()
                        todayCal[Calendar.MINUTE] = timeSplit[1].toInt()
                    }
                    val currentDate = Calendar.getInstance()
                    val bookingStatus = tripDetails.status
                    val pnr = tripDetails.pnr
                    DebugUtil.debugMessage(
                        TAG,
                        "PNR--->>>$pnr--STATUS-->>$bookingStatus--->>${todayCal.time}"
                    )
                    // The PNR must be non-null, not the literal text "null", and non-empty.
                    if (pnr != null && !pnr.equals("null", ignoreCase = true)) {
                        if (pnr != null && pnr.isNotEmpty()) {
                            // Skip bookings whose status is not one of the tracked ones
                            if (bookingStatus.equals("null", ignoreCase = true) || (!bookingStatus.equals(
                                    "PTKT",
                                    ignoreCase = true
                                )
                                        && !bookingStatus.equals("TXNS", ignoreCase = true)
                                        && !bookingStatus.equals("TXNF", ignoreCase = true)
                                        && !bookingStatus.equals("CANR", ignoreCase = true)
                                        && !bookingStatus.equals("CANP", ignoreCase = true)
                                        && !bookingStatus.equals("REFP", ignoreCase = true)
                                        && !bookingStatus.equals("CANC", ignoreCase = true))
                            ) continue


                            // Skip cancelled, refunded and already departed trips
                            if (bookingStatus == null
                                || bookingStatus.equals("CANC", ignoreCase = true)
                                || bookingStatus.equals("REFD", ignoreCase = true)
                                || (todayCal < currentDate)
                            ) continue

                            val trip = Gson().toJson(tripDetails)
                            val cacheTrip = CacheTrip()
                            cacheTrip.bookingid = tripDetails.getId()
                            cacheTrip.tripJson = JSONObject(trip)
                            cacheTrip.departDate = tripDetails.departDate
                            cacheUpcomingTripsList.add(cacheTrip)
                            // Reverses the whole list after each add, so its order flips with
                            // every trip; the sort below replaces whatever order this leaves.
                            Collections.reverse(cacheUpcomingTripsList)
                        }
                    }

                }
                // Replaces the field with the sorted result, which is what tripDetailsApiCall
                // sees.
                cacheUpcomingTripsList =
                    AppUtils.sortDepartureExpandableList(cacheUpcomingTripsList.toMutableList(), true) as ArrayList<CacheTrip>
                // A null context throws here and is swallowed by the catch below, so no call is
                // made.
                if (AppUtils.isOnline(context!!)) {
                    tripDetailsApiCall()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val TAG = PaymentConfirmationActivity::class.java.simpleName
    }
}
