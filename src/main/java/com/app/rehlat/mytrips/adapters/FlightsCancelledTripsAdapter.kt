/*
 * Shows cancelled flight bookings in item_trips_flight rows, looking up each view with
 * findViewById on every bind. bind fills the booking id, creation date, localized cities, and a
 * one-way or round-trip icon with matching dates. It hides the payment views and shows the
 * cancelled label only for status CANC. Tapping a row sends the holder's position to the row
 * callback.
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

class FlightsCancelledTripsAdapter (
    private val mContext: Context,
    private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,
    private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) :
    RecyclerView.Adapter<FlightsCancelledTripsAdapter.MyViewHolder>() {

    companion object {
        private val TAG = FlightsCancelledTripsAdapter::class.java.simpleName
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // A fresh LayoutInflater is taken from the parent's context for each holder; the row is
        // not attached, since RecyclerView attaches it.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_trips_flight, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myTripsBeanList[position])
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }
    inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bind(myTripsBean: MyTripsBean){

            itemView.findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text = myTripsBean.id.toString()
            // The PNR field shows the booking's creation date, formatted by a different Constants
            // helper than the trip dates below.
            itemView.findViewById<AppCompatTextView>(R.id.flightPnrTxt).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myTripsBean.createdOn,"yyyy-MM-dd'T'HH:mm:ss","dd MMM, yyyy")

            // Arabic city fields are used when the language is ar in any case; every other
            // language gets the plain fields.
            if (LocaleHelper.getLanguage(itemView.context).equals("ar", ignoreCase = true)){
                itemView.findViewById<AppCompatTextView>(R.id.tv_from).text = myTripsBean.departureCity_Arb
                itemView.findViewById<AppCompatTextView>(R.id.tv_to).text = myTripsBean.arrivalCity_Arb
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.tv_from).text = myTripsBean.departureCity
                itemView.findViewById<AppCompatTextView>(R.id.tv_to).text = myTripsBean.arrivalCity
            }

            val depDateStr =
                Constants.getParseFormattoStringLocale(myTripsBean.departDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM")
            // Only tripType "one way" (any case) gets the one-way icon and a single date. Any
            // other value is treated as a round trip and shows departure, a spaced dash, then
            // return.
            if (myTripsBean.tripType.equals("one way", ignoreCase = true)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_oneway
                    )
                )
                itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text =depDateStr
            } else {
                val returnDateStr =
                    Constants.getParseFormattoStringLocale(myTripsBean.returnDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM")
                itemView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_roundtrip
                    )
                )
                itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text = "$depDateStr - $returnDateStr"
            }


            // Hidden on every bind, so no cancelled row shows the payment-pending text, status
            // image or pay-now button.
            itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility = View.GONE

            // Status is compared to CANC ignoring case. Any other status hides the status text,
            // and this else branch also resets a recycled row.
            if (myTripsBean.status.equals("CANC",ignoreCase = true)){
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = itemView.context.getString(R.string.cancelled_lbl)
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).visibility = View.VISIBLE
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).visibility = View.GONE
            }

            // Inside this inner holder, position is the ViewHolder's own position property, read
            // when the tap happens rather than captured at bind.
            itemView.findViewById<RelativeLayout>(R.id.itemTripsFlight).setOnClickListener {
                mTripRowCallBack.getRowItem(position)
            }
        }


    }
}
