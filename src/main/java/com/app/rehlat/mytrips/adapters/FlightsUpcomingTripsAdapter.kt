/*
 * Fills a RecyclerView list with upcoming flight bookings from the given MyTripsBean list, using
 * the same item_trips_flight row and the same city, date and trip-type rules as the completed
 * list. Unlike that list, the status label, status icon and the payment-pending and pay-now texts
 * are chosen per row from the bean's status code. Rows report taps through
 * TripRowCallBack.getRowItem with their position. The constructor gets a PreferencesManager
 * instance, and in the shown code only composeEmail reads it, taking the selected domain name for
 * the email subject.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.MyTripsBean

import java.util.Locale

/**
 * Description : It handles the upcoming flight trips adapter
 *
 */
class FlightsUpcomingTripsAdapter(
    private val mContext: Context, private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>
    , private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) : RecyclerView.Adapter<FlightsUpcomingTripsAdapter.MyViewHolder>() {

    companion object {
        private val TAG = FlightsUpcomingTripsAdapter::class.java.simpleName
    }

    /**
     * Set once in init and kept for the adapter's lifetime, so composeEmail reads it with a safe
     * call.
     */
    private var mPreferencesManager: PreferencesManager? = null


    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_trips_flight, parent, false)
        return MyViewHolder(rowView)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myTripsBeanList[position])
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(myTripsBean: MyTripsBean) {
            itemView.findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text=myTripsBean.id.toString()
            // The view with this id receives the booking's creation date, formatted as day, short
            // month and year.
            itemView.findViewById<AppCompatTextView>(R.id.flightPnrTxt).text=Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myTripsBean.createdOn, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy")
            // Only "ar", ignoring case, selects the Arabic city names; all other languages use the
            // default ones.
            if (LocaleHelper.getLanguage(itemView.context).equals("ar", true)) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_from).text = myTripsBean.departureCity_Arb
                itemView.findViewById<AppCompatTextView>(R.id.tv_to).text = myTripsBean.arrivalCity_Arb
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_from).text = myTripsBean.departureCity
                itemView.findViewById<AppCompatTextView>(R.id.tv_to).text = myTripsBean.arrivalCity
            }

            val pickupdate = Constants.getParseFormattoStringLocale(myTripsBean.departDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM")
            // A trip type equal to "one way", ignoring case, shows only the departure date with
            // the one-way icon; any other value also formats returnDate and shows a "departure -
            // return" range with the round-trip icon.
            if (myTripsBean.tripType.equals("one way", true)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_oneway))
                val date = pickupdate
                itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text=date
            } else {
                val returndate = Constants.getParseFormattoStringLocale(myTripsBean.returnDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM")
                val date = "$pickupdate - $returndate"
                itemView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable( ContextCompat.getDrawable(mContext, R.drawable.ic_roundtrip))
                itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text=date
            }
            // All three optional views are reset to hidden before the status branch, so each
            // branch only makes visible what it needs and a recycled row never keeps an earlier
            // row's views.
            itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility=View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility=View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility=View.GONE

            // Status codes are compared ignoring case, and the first matching branch wins; a code
            // matching none of them falls through to the confirmed label.
            if (myTripsBean.status.equals("TXNS", ignoreCase = true) || myTripsBean.status.equals("PDGR", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.confirmed)
                itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).setImageDrawable( ContextCompat.getDrawable(mContext, R.drawable.ic_hotel_success))
                // For TXNS and PDGR the pay-now text is set, but that view stays hidden because
                // this branch does not change its visibility; only the status icon is shown.
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).text=itemView.context.getString(R.string.buspaid)
                itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility=View.VISIBLE
            } else if (myTripsBean.status.equals("PRCL", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.transaction_pricelock)
                itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).text=itemView.context.getString(R.string.cabs_payment_pending)
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).text=itemView.context.getString(R.string.pay_now)
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility=View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility=View.VISIBLE
            } else if (myTripsBean.status.equals("TXNH", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.confirmed)
                itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).setImageDrawable( ContextCompat.getDrawable(mContext, R.drawable.ic_hotel_success))
                itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).text=itemView.context.getString(R.string.cabs_payment_pending)
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).text=itemView.context.getString(R.string.pay_now)
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility=View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility=View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility=View.VISIBLE
            } else if (myTripsBean.status.equals("TXNF", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.confirmation_peniding)
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).text=itemView.context.getString(R.string.buspaid)
                itemView.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility=View.VISIBLE
            } else if (myTripsBean.status.equals("CANR", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.cancellation_requested)
            } else if (myTripsBean.status.equals("CANP", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.cancellation_in_progress)
            } else if (myTripsBean.status.equals("REFP", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.refund_in_progress)
            } else if (myTripsBean.status.equals("REFD", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.refunded)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text=itemView.context.getString(R.string.confirmed)
            }
            // position here is the holder's position property, read when the row is tapped, not
            // the index passed to onBindViewHolder.
            itemView.findViewById<RelativeLayout>(R.id.itemTripsFlight).setOnClickListener {
                mTripRowCallBack.getRowItem(position)
            }
        }
    }

    /**
     * Opens an email client with a cancellation request, preferring Gmail when installed.
     */
    private fun composeEmail(pnr: String, bookingCount: Int) {
        // ACTION_SEND with a text/plain type lets any app that handles shared plain text receive
        // it, not only email apps.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mContext.getString(R.string.customercare_mailaddress)))
        // The subject joins "CANCEL REQUEST", the PNR, the booking count and the selected domain
        // name, separated by " - ".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "CANCEL REQUEST - " + pnr + " - " + bookingCount + " - " + mPreferencesManager?.userSelectedDomainName)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")


        // Flag 0 asks the package manager for every activity that can handle this intent.
        val resInfo = mContext.packageManager.queryIntentActivities(emailIntent, 0)
        var gmailResolveInfo: ResolveInfo? = null
        if (resInfo.isNotEmpty()) {
            for (resolveInfo in resInfo) {
                val packageName = resolveInfo.activityInfo.packageName

                // A handler counts as Gmail if its package ends in ".gm" or its activity name
                // contains "gmail" in any case; the loop does not stop, so the last match in the
                // list wins.
                if (packageName.endsWith(".gm") || resolveInfo.activityInfo.name.lowercase(Locale.ENGLISH).contains("gmail")) {
                    gmailResolveInfo = resolveInfo
                }
            }
        }

        // With a match, the intent is pinned to that activity; with none, the system resolves the
        // intent as usual.
        if (gmailResolveInfo != null) {
            val activityInfo = gmailResolveInfo.activityInfo
            emailIntent.setClassName(activityInfo.packageName, activityInfo.name)
        }

        // startActivity throws ActivityNotFoundException when no app can take the intent, and that
        // case shows a short toast.
        try {
            mContext.startActivity(emailIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }

    }
}
