/*
 * Binds a list of flight trips into rows of a RecyclerView, one row per MyTripsBean, each row
 * showing dates, route, airports, airline, city codes, a status label, times and journey length.
 * onCreateViewHolder inflates the data-bound row layout, and onBindViewHolder fills every field
 * for the trip at that position. Text is chosen by the language LocaleHelper reports, with Arabic
 * fields used for "ar". A row tap passes its position to the TripRowCallBack, and the support
 * icon, which is shown only for failed transactions, opens a CallSupportDialog. Because rows are
 * recycled, every bind sets or clears each view it touches.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.databinding.ItemTripsRecyclerviewBinding
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.utils.DebugUtil

/**
 * Adapter over a fixed list supplied by the caller; mActivity is kept only to build the support
 * dialog.
 */
class AllFlightsTripsCompletedAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,
    private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) : RecyclerView.Adapter<AllFlightsTripsCompletedAdapter.MyViewHolder>() {
    /**
     * Looked up once from the first parent's context and then reused for every later row.
     */
    private var layoutInflater: LayoutInflater? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        if (layoutInflater == null) {
            layoutInflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        return MyViewHolder(
            DataBindingUtil.inflate(
                layoutInflater!!,
                R.layout.item_trips_recyclerview,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.setTripsBinding(myTripsBean)
        // Departure date is parsed with the "yyyy-MM-dd'T'HH:mm:ss" pattern and reformatted as "dd
        // MMM"; round trips reuse it as the start of a range.
        val parseFormattoStringLocale = Constants.getParseFormattoStringLocale(
            myTripsBean.departDate, "yyyy-MM-dd'T'HH:mm:ss",
            "dd MMM"
        )
        // The airline logo is hidden on every row.
        holder.tripsBinding.flightsAirlineImageview.visibility = View.GONE
        // Only "one way" (any case) shows a single date; every other tripType is treated as a
        // round trip and reads returnDate.
        if (myTripsBean.tripType.equals("one way", ignoreCase = true)) {
            holder.tripsBinding.tripsFlightDeparturedate.text = parseFormattoStringLocale
            val mFromTo =
                mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity
            var mFinalFromto: String = mFromTo
            // For Arabic only the city changes to arrivalCity_Arb; the route prefix string comes
            // from resources either way.
            if (LocaleHelper.getLanguage(Application.context).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                mFinalFromto =
                    mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity_Arb
            }
            holder.tripsBinding.tripsFlightRouteTextview.text = mFinalFromto
        } else {
            val returnDateStringLocale = Constants.getParseFormattoStringLocale(
                myTripsBean.returnDate, "yyyy-MM-dd'T'HH:mm:ss",
                "dd MMM"
            )
            // Round trips show the two formatted dates joined as "departure - return".
            val mDepart = "$parseFormattoStringLocale - $returnDateStringLocale"
            holder.tripsBinding.tripsFlightDeparturedate.text = mDepart
            val mFromTo =
                mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity
            var mFinalFromto: String = mFromTo
            if (LocaleHelper.getLanguage(Application.context).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                mFinalFromto =
                    mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity_Arb
            }
            holder.tripsBinding.tripsFlightRouteTextview.text = mFinalFromto
        }

        // Arabic names are used only when all three Arabic fields are non-null, so airline and
        // airports are never shown in mixed languages.
        if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)
            && myTripsBean.airlineName_Arb != null && myTripsBean.departureAirport_Arb != null && myTripsBean.arrivalAirport_Arb != null
        ) {
            holder.tripsBinding.flightName.text = myTripsBean.airlineName_Arb
            holder.tripsBinding.departAirport.text = myTripsBean.departureAirport_Arb
            holder.tripsBinding.arriveAirport.text = myTripsBean.arrivalAirport_Arb
        } else {
            holder.tripsBinding.departAirport.text = myTripsBean.departureAirport
            holder.tripsBinding.arriveAirport.text = myTripsBean.arrivalAirport
            holder.tripsBinding.flightName.text = myTripsBean.airlineName
        }

        // Reset on every bind so a recycled row that last showed a failed transaction does not
        // keep its support icon.
        holder.tripsBinding.supportImg.visibility = View.GONE

        val mFromCity = "(" + myTripsBean.fromCity + ")"
        holder.tripsBinding.fromCity.text = mFromCity
        val mToCity = "(" + myTripsBean.toCity + ")"
        holder.tripsBinding.toCity.text = mToCity

        // Each status code maps to one label and all branches make the status layout visible; any
        // code not listed here, including null, shows "completed". Only TXNF also reveals the
        // support icon.
        if (myTripsBean.status.equals("TXNF", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.supportImg.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text = mContext.getString(R.string.transaction_fail)
        } else if (myTripsBean.status.equals("CANR", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text =
                mContext.getString(R.string.cancellation_requested)
        } else if (myTripsBean.status.equals("CANP", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text =
                mContext.getString(R.string.cancellation_in_progress)
        } else if (myTripsBean.status.equals("CANC", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text = mContext.getString(R.string.cancelled_lbl)
        } else if (myTripsBean.status.equals("REFP", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text = mContext.getString(R.string.refund_in_progress)
        } else if (myTripsBean.status.equals("REFD", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text = mContext.getString(R.string.refunded)
        } else {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text = mContext.getString(R.string.completed)
        }

        // One listener instance is shared by all rows, and it is reachable only where the icon is
        // visible.
        holder.tripsBinding.supportImg.setOnClickListener(callSupportClickListener)



        // The lambda captures the position bound here, and that index is what the callback
        // receives.
        holder.tripsBinding.tripRowLlyt.setOnClickListener { mTripRowCallBack.getRowItem(position) }
        DebugUtil.debugMessage(
            TAG,
            "-----DEPARTURE TIMEEEEEEEEEEEEEEEEEEEEE-->>" +
                    myTripsBean.departuretime + "-----ARRIVAL TIME-->>>>" + myTripsBean.arrivaltime
        )
        // Both a real null and the literal text "null" are rejected. In either case the departure
        // time text is cleared.
        if (myTripsBean.departuretime != null && !myTripsBean.departuretime.equals(
                "null",
                ignoreCase = true
            )
        ) {
            // The times are passed with the input pattern "HH:mm" and the output pattern "hh:mm
            // a", i.e. a 24-hour value rendered in 12-hour form with a marker.
            holder.tripsBinding.departureTime.text = Constants.getRequiredTimeFormat(
                myTripsBean.departuretime, "HH:mm", "hh:mm a"
            )
        } else {
            holder.tripsBinding.departureTime.text = ""
        }

        if (myTripsBean.arrivaltime != null && !myTripsBean.arrivaltime.equals(
                "null",
                ignoreCase = true
            )
        ) {
            holder.tripsBinding.arrivalTime.text = Constants.getRequiredTimeFormat(
                myTripsBean.arrivaltime, "HH:mm", "hh:mm a"
            )
        } else {
            holder.tripsBinding.arrivalTime.text = ""
        }
        // Cleared first so a row with no journeyTime does not keep a recycled row's duration.
        holder.tripsBinding.tripDuration.text = ""
        myTripsBean.journeyTime?.let {
            // Splitting on spaces and dropping trailing empty tokens turns "2h 30m " into ["2h",
            // "30m"].
            val data =
                it.split(" ".toRegex())
                    .dropLastWhile { it.isEmpty() }
            // Two tokens give hours from the first and minutes from the second. A single token is
            // hours if it holds "h" ("5h" gives 5 and 0), otherwise minutes ("45m" gives 0 and
            // 45).
            val hours = if (data.size > 1 || data[0].contains("h")) data[0] else "0"
            val mins =
                if (data.size > 1) data[1] else if (data[0].contains("h")) "0" else data[0]
            val mTime =
                (AppUtils.formatDoubleNumber(hours.replace("h", "").toDouble())
                        + mContext.getString(R.string.hours) + " "
                        + AppUtils.formatDoubleNumber(mins.replace("m", "").toDouble()) +
                        mContext.getString(R.string.minutes))
            holder.tripsBinding.tripDuration.text = mTime
        }

    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    /**
     * Holds the generated binding for one row; onBindViewHolder reaches every view through
     * tripsBinding.
     */
    inner class MyViewHolder(val tripsBinding: ItemTripsRecyclerviewBinding) :
        RecyclerView.ViewHolder(tripsBinding.root) {

        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        /**
         * Hands the bean to the layout's mytripsbean variable for any expressions the layout binds
         * to it.
         */
        fun setTripsBinding(myTripsBean: MyTripsBean) {
            tripsBinding.mytripsbean = myTripsBean
        }

    }

    /**
     * Built once per adapter and constructs a CallSupportDialog from the stored context and
     * activity on each tap.
     */
    private val callSupportClickListener =
        View.OnClickListener { CallSupportDialog(mContext, mActivity) }

    companion object {
        private val TAG = AllFlightsTripsCompletedAdapter::class.java.simpleName
    }
}
