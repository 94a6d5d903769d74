/*
 * Renders each trip of the given list as one row of a RecyclerView. onCreateViewHolder inflates a
 * data-bound row layout through a cached inflater, and onBindViewHolder fills it with dates,
 * route, airport and airline names, times, duration and a cancelled label. Arabic text fields are
 * used when the app language is "ar", and the default fields otherwise. A row tap reports its
 * position to the supplied callback, and the support icon's listener opens a call-support dialog.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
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
 * Item count and binding both read the given list directly, so changes to it must be followed by
 * the usual adapter notifications.
 */
class AllFlightsTripsCancelledAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,
    private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) : androidx.recyclerview.widget.RecyclerView.Adapter<AllFlightsTripsCancelledAdapter.MyViewHolder>() {
    /**
     * Created on the first onCreateViewHolder call and then reused for every later row.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Rows are recycled, so every view this method touches is given a value on each path, for
     * example times and duration are set to empty text when missing.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.setTripsBinding(myTripsBean)
        var journeyTime: String?
        var departTimeResult = Constants.getParseFormattoStringLocale(myTripsBean.departDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM")
        holder.tripsBinding.flightsAirlineImageview.visibility = View.GONE
        // The trip type is compared to "one way" ignoring case, and any other value takes the
        // round-trip branch.
        if (myTripsBean.tripType.equals("one way", ignoreCase = true)) {
            holder.tripsBinding.tripsFlightDeparturedate.text = departTimeResult
            var routeResult = mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity
            if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)) {
                routeResult = mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity_Arb
            }
            holder.tripsBinding.tripsFlightRouteTextview.text = routeResult
        } else {
            departTimeResult = departTimeResult + " - " + Constants.getParseFormattoStringLocale(myTripsBean.returnDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM")
            holder.tripsBinding.tripsFlightDeparturedate.text = departTimeResult
            var routeResult = mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity
            if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)) {
                routeResult = mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity_Arb
            }
            holder.tripsBinding.tripsFlightRouteTextview.text = routeResult
        }
        // The Arabic names are used only when all three are non-null, so these three views never
        // mix Arabic and default text.
        if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true) && myTripsBean.airlineName_Arb != null && myTripsBean.departureAirport_Arb != null && myTripsBean.arrivalAirport_Arb != null) {
            holder.tripsBinding.flightName.text = myTripsBean.airlineName_Arb
            holder.tripsBinding.departAirport.text = myTripsBean.departureAirport_Arb
            holder.tripsBinding.arriveAirport.text = myTripsBean.arrivalAirport_Arb
        } else {
            holder.tripsBinding.departAirport.text = myTripsBean.departureAirport
            holder.tripsBinding.arriveAirport.text = myTripsBean.arrivalAirport
            holder.tripsBinding.flightName.text = myTripsBean.airlineName
        }
        if (myTripsBean.tripType.equals("one way", ignoreCase = true)) {
            var routeResult = mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity
            if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)) {
                routeResult = mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity_Arb
            }
            holder.tripsBinding.tripsFlightRouteTextview.text = routeResult
        } else {
            var routeResult = mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity
            if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)) {
                routeResult = mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity_Arb
            }
            holder.tripsBinding.tripsFlightRouteTextview.text = routeResult
        }
        // The support icon is hidden on every row, so the listener attached below has effect only
        // if something else makes the icon visible.
        holder.tripsBinding.supportImg.visibility = View.GONE
        holder.tripsBinding.fromCity.text = "(" + myTripsBean.fromCity + ")"
        holder.tripsBinding.toCity.text = "(" + myTripsBean.toCity + ")"
        // The status "CANC" matches ignoring case and shows the cancelled label; any other status
        // hides the whole status layout.
        if (myTripsBean.status.equals("CANC", ignoreCase = true)) {
            holder.tripsBinding.tripStatusLayout.visibility = View.VISIBLE
            holder.tripsBinding.tripStatus.text = mContext.getString(R.string.cancelled_lbl)
        } else {
            holder.tripsBinding.tripStatusLayout.visibility = View.GONE
        }
        holder.tripsBinding.supportImg.setOnClickListener(callSupportClickListener)
        // The listener captures the position passed to this bind call and hands that index to the
        // callback.
        holder.tripsBinding.tripRowLlyt.setOnClickListener(View.OnClickListener { mTripRowCallBack.getRowItem(position) })
        // A null value and the literal text "null" are both treated as missing. In either case
        // this view's text is cleared.
        if (myTripsBean.departuretime != null && !myTripsBean.departuretime.equals("null", ignoreCase = true)) {
            // Converts 24-hour "HH:mm" to 12-hour "hh:mm a", for example "14:05" to "02:05 PM",
            // with the AM/PM marker depending on locale.
            departTimeResult = Constants.getRequiredTimeFormat(myTripsBean.departuretime, "HH:mm", "hh:mm a")
            holder.tripsBinding.departureTime.text = departTimeResult
        } else {
            holder.tripsBinding.departureTime.text = ""
        }
        if (myTripsBean.arrivaltime != null && !myTripsBean.arrivaltime.equals("null", ignoreCase = true)) {
            departTimeResult = Constants.getRequiredTimeFormat(myTripsBean.arrivaltime, "HH:mm", "hh:mm a")
            holder.tripsBinding.arrivalTime.text = departTimeResult
        } else {
            holder.tripsBinding.arrivalTime.text = ""
        }
        myTripsBean.journeyTime.also { journeyTime = it }
        if (journeyTime != null) {
            // Journey time is "<hours>h <minutes>m"; the parts are reformatted with localized unit labels
            val journeyParts = " ".toRegex().split(journeyTime!!).dropLastWhile { it.isEmpty() }
            // Worked examples: "2h 30m" splits into "2h" and "30m", giving hours "2h". A single
            // "45m" has no "h", so hours become "0". A single "3h" keeps "3h" as hours.
            val journeyHoursString = if (journeyParts.size > 1 || journeyParts[0].contains("h")) journeyParts[0] else "0"
            // For "2h 30m" this gives "30m". For a single "3h" it gives "0", and for a single
            // "45m" it gives "45m".
            val journeyMinutesString = if (journeyParts.size > 1) journeyParts[1] else if (journeyParts[0].contains("h")) "0" else journeyParts[0]
            journeyTime = AppUtils.formatDoubleNumber(journeyHoursString.replace("h", "").toDouble()) + mContext.getString(R.string.hours) + " " + AppUtils.formatDoubleNumber(journeyMinutesString.replace("m", "").toDouble()) + mContext.getString(R.string.minutes)
            holder.tripsBinding.tripDuration.text = journeyTime
        } else {
            holder.tripsBinding.tripDuration.text = ""
        }
    }

    /**
     * One listener instance is shared by all rows, and each click constructs a CallSupportDialog
     * from the adapter's context and activity.
     */
    private val callSupportClickListener: View.OnClickListener = View.OnClickListener { CallSupportDialog(mContext, mActivity) }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        if (layoutInflater == null) {
            layoutInflater = parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding: ItemTripsRecyclerviewBinding = DataBindingUtil.inflate(layoutInflater!!,
                R.layout.item_trips_recyclerview, parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    /**
     * Keeps the binding so that onBindViewHolder can reach every row view without looking it up.
     */
    inner class MyViewHolder(val tripsBinding: ItemTripsRecyclerviewBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(tripsBinding.root) {
        fun setTripsBinding(myTripsBean: MyTripsBean) {
            // Setting the layout variable lets the layout's binding expressions read the bean
            // alongside the fields set by hand.
            tripsBinding.mytripsbean = myTripsBean
        }

        init {
            // Runs once per holder creation, so the log counts inflated rows rather than binds.
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }
    }

    companion object {
        private val TAG = AllFlightsTripsCancelledAdapter::class.java.simpleName
    }

}
