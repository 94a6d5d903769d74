package com.app.rehlat.payment.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {
    var context: Context? = null
    private var cacheUpcomingTripsList: ArrayList<CacheTrip> = ArrayList()
    internal lateinit var getBookingsCallBack: CallBackUtils.GetBookingsCallBack

    companion object {
        private val TAG = PaymentConfirmationActivity::class.java.simpleName
    }

    /**
     * get booking details Api call
     */
    private fun tripDetailsApiCall() {
        // One request is sent per cached trip. An empty list sends none.
        var i = 0
        val n = cacheUpcomingTripsList.size
        while (i < n) {
            val cacheTrip: CacheTrip = cacheUpcomingTripsList.get(i)
            try {
                val jsonRequest = JSONObject()
                jsonRequest.put("ReferenceNumber", cacheTrip.getBookingid().toString())
                jsonRequest.put("EmailOrPhone", mPreferencesManager.profileUserMail)
                jsonRequest.put(
                    "Lang",
                    LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH)
                )
                jsonRequest.put("Category", "F")
                // Each request gets its own callback bound to index i. The shared field is
                // overwritten on every pass, but it is read straight away in the call below.
                mCallBackItem.getBookingsCallBack = getMyBookingCallBack(i)
                val URL: String = context!!.getString(R.string.api_getMybooking)
                mHttpConnectionManager.postBookingsReuest(
                    mCallBackItem.getBookingsCallBack,
                    jsonRequest,
                    URL,
                    12,
                    version
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            i++
        }
    }

    /**
     * getting booking list api call details
     * @param position (index of specific item object)
     */
    private fun getMyBookingCallBack(position: Int): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("flightInfo")) {
                        // The position was captured when the request was sent, so it indexes the
                        // sorted list that tripDetailsApiCall walked.
                        cacheUpcomingTripsList.get(position).setTripDetailsJson(jsonObject)
                        // The whole list is stored only when the response for the last index
                        // arrives with flightInfo, whatever the state of the other trips. If that
                        // response fails or lacks flightInfo, nothing is stored.
                        if (position == (cacheUpcomingTripsList.size - 1)) TripsResultsDao(context!!).insertFlightsTrips(
                            cacheUpcomingTripsList
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
            }
        }
    }

    /**
     * show price lock Timer AlertDialog
     */
    fun displayPriceLockTimerAlertDialog() {
        val dialog: Dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.pricelocktimer_layout)
        // The dialog spans the device width and the full height.
        if (dialog.window != null) dialog.window!!.setLayout(
            AppUtils.getDeviceWidth(context!!), RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (dialog.isShowing) dialog.dismiss()
        dialog.findViewById<CustomFontTextView>(R.id.prclockOkTextView).setOnClickListener {
            // Confirming marks the booking as cancelled on this screen: it hides pay-now and shows
            // the status in red.
            findViewById<MaterialRippleLayout>(R.id.priceLocPaynowbutton).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                context!!.getString(R.string.cabs_cancelled)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(
                Color.parseColor(
                    "#FF0000"
                )
            )
            dialog.dismiss()
        }
        (dialog.findViewById<View>(R.id.prcIcon) as AppCompatImageView).setColorFilter(
            Color.parseColor(
                "#FF0000"
            )
        )
        // Showing a dialog for a finishing activity fails, so it is skipped. context must be an
        // Activity here.
        if (!dialog.isShowing && !(context!! as Activity).isFinishing) dialog.show()
    }

    /**
     * get booking list details Async
     */
    inner class SearchResultsListAsync internal constructor(private val mJsonObject: JSONObject) :
        AsyncTask<Void?, Void?, List<MyTripsBean>>() {
        public override fun onPostExecute(upComingTrips: List<MyTripsBean>) {
            super.onPostExecute(upComingTrips)
            try {
                var i = 0
                val n = upComingTrips.size
                while (i < n) {
                    val upComingFlightBean: MyTripsBean = upComingTrips.get(i)
                    val departDate: Date = Constants.getParseFormattoDate(
                        upComingFlightBean.getDepartDate(),
                        "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT
                    )
                    val c: Calendar = Calendar.getInstance()
                    c.time = departDate
                    val timeSplits: Array<String> =
                        upComingFlightBean.getDeparturetime().split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The hour and minute come from the departure time when it has at least
                    // "HH:mm". Otherwise the time parsed from the depart date is kept.
                    if (timeSplits.size > 1) {
                        c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeSplits[0]))
                        c.set(Calendar.MINUTE, Integer.valueOf(timeSplits[1]))
                    }
                    val cal: Calendar = Calendar.getInstance()
                    val Status: String? = upComingFlightBean.getStatus()
                    val pnr: String? = upComingFlightBean.getPnr()
                    DebugUtil.debugMessage(
                        TAG,
                        "PNR--->>>" + pnr + "--STATUS-->>" + Status + "--->>" + c.time
                    )
                    // The PNR must be non-null, non-empty and not the literal text "null".
                    if (pnr != null && !pnr.equals("null", ignoreCase = true) &&
                        pnr.isNotEmpty() && !Status.equals("null", ignoreCase = true) &&
                        (Status.equals("PTKT", ignoreCase = true) || Status.equals(
                            "TXNS",
                            ignoreCase = true
                        ) || Status.equals("TXNF", ignoreCase = true) || Status.equals(
                            "CANR",
                            ignoreCase = true
                        ) || Status.equals("CANP", ignoreCase = true) || Status.equals(
                            "REFP",
                            ignoreCase = true
                        )
                                || Status.equals("CANC", ignoreCase = true))
                    ) if (!upComingFlightBean.getStatus()
                            .equals("CANC", ignoreCase = true) && !upComingFlightBean.getStatus()
                            .equals("REFD", ignoreCase = true)
                    ) if (!c.before(cal)) {
                        val trip: CacheTrip = CacheTrip()
                        val json: String = Gson().toJson(upComingFlightBean)
                        trip.setBookingid(upComingFlightBean.getId())
                        trip.setTripJson(JSONObject(json))
                        trip.setDepartDate(upComingFlightBean.getDepartDate())
                        cacheUpcomingTripsList.add(trip)
                        Collections.reverse(cacheUpcomingTripsList)
                    }
                    i++
                }
                // The final order comes from this sort, not from the reversals above. Callback
                // indices refer to this order, so trip details must be requested only after it.
                cacheUpcomingTripsList =
                    AppUtils.sortDepartureExpandableList(cacheUpcomingTripsList.toMutableList(), true) as ArrayList<CacheTrip> /* = java.util.ArrayList<com.app.rehlat.mytrips.dto.CacheTrip> */
                // When offline, no details are fetched and nothing is stored.
                if (AppUtils.isOnline(context!!)) tripDetailsApiCall()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        public override fun doInBackground(vararg params: Void?): List<MyTripsBean> {
            val gson: Gson = Gson()
            var upComingTrips: MutableList<MyTripsBean> = ArrayList()
            try {
                val type: Type = object : TypeToken<List<MyTripsBean>>() {}.type
                // If parsing fails, an empty list is returned, and onPostExecute then requests
                // nothing.
                upComingTrips = gson.fromJson(
                    mJsonObject.getJSONArray("bookingsList").toString(), type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return upComingTrips
        }

    }
}
