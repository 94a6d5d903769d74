/*
 * Fills a RecyclerView list with completed flight bookings, one row per MyTripsBean in the given
 * list, all using the item_trips_flight layout. onCreateViewHolder inflates a row,
 * onBindViewHolder hands the bean at that index to MyViewHolder.bind, and bind fills the texts and
 * trip-type icon and always shows the completed label. A tap on a row goes back through
 * TripRowCallBack.getRowItem with the row's position, so the caller maps that index into its own
 * list.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.mytrips.dto.MyTripsBean

/**
 *
 * It handles listing of Flight Completed trips
 */
class FlightsCompletedTripsAdapter(private val mContext: Context, private val mActivity: Activity,
                               private val myTripsBeanList: List<MyTripsBean>
        , private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) : RecyclerView.Adapter<FlightsCompletedTripsAdapter.MyViewHolder>() {

    companion object {
        private val TAG = FlightsCompletedTripsAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The parent is passed so the row's layout params resolve against the RecyclerView, while
        // attachToRoot is false because RecyclerView attaches rows itself.
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_trips_flight, parent, false)
        return MyViewHolder(rowView)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The index must be within myTripsBeanList, which getItemCount guarantees because it
        // returns the list's size.
        holder.bind(myTripsBeanList[position])
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(myTripsBean: MyTripsBean) {
            itemView.findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text = myTripsBean.id.toString()
            // The view with this id receives the booking's creation date, parsed from a timestamp
            // with a literal T separator and shown as day, short month and year.
            itemView.findViewById<AppCompatTextView>(R.id.flightPnrTxt).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myTripsBean.createdOn, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy")
            // Only a language equal to "ar", ignoring case, selects the Arabic city fields; every
            // other language uses the default fields.
            if (LocaleHelper.getLanguage(itemView.context).equals("ar", true)) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_from).text = myTripsBean.departureCity_Arb
                itemView.findViewById<AppCompatTextView>(R.id.tv_to).text = myTripsBean.arrivalCity_Arb
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_from).text = myTripsBean.departureCity
                itemView.findViewById<AppCompatTextView>(R.id.tv_to).text = myTripsBean.arrivalCity
            }
            val pickupdate = Constants.getParseFormattoStringLocale(myTripsBean.departDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM")
            // Any trip type other than "one way", ignoring case, is shown as a round trip with a
            // "departure - return" date range.
            if (myTripsBean.tripType.equals("one way", true)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_oneway))
                val date = pickupdate
                itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text = date
            } else {
                val returndate = Constants.getParseFormattoStringLocale(myTripsBean.returnDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM")
                val date = "$pickupdate - $returndate"
                itemView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_roundtrip))
                itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text = date
            }

            // These views are hidden on every bind, because recycled rows could otherwise keep
            // them visible from an earlier use.
            itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility = View.GONE

            itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = mContext.getString(R.string.completed)

            // Inside the lambda, position is the holder's own position property, read when the
            // click happens rather than when the row was bound.
            itemView.findViewById<RelativeLayout>(R.id.itemTripsFlight).setOnClickListener {
                mTripRowCallBack.getRowItem(position)
            }
        }
    }
}
