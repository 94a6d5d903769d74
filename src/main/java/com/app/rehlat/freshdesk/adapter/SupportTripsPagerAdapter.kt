/*
 * Builds the swipeable trip cards on a support screen: each page shows one MyTripsBean with its
 * dates, route, times, duration, PNR, airline, airports and a status badge chosen from the trip's
 * status code. The pager calls instantiateItem, which inflates a page, adds it to the container
 * and fills it through the private init, and later calls destroyItem to remove it. The returned
 * view is the page's key for isViewFromObject. A tap on a card reports its position through
 * viewPagerCallBack, so the caller decides what happens next.
 */
package com.app.rehlat.freshdesk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.mytrips.dto.MyTripsBean

import java.util.Locale

/**
 * Pages are read by index from mMyTripsList, so getCount and the positions passed to init must
 * stay in step with that list.
 */
class SupportTripsPagerAdapter(val context: Context?, private var mMyTripsList: ArrayList<MyTripsBean>, var viewPagerCallBack: CallBackUtils.ViewPagerCallBack) : PagerAdapter() {
    private var mContext: Context? = context
    private var layoutInflater: LayoutInflater? = null
    private var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(context)


    init {
        var mMyTripsList = ArrayList<MyTripsBean>()
        // The context must be non-null here, because a null service result cannot be cast to the
        // non-null LayoutInflater type.
        layoutInflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        // instantiateItem returns the inflated view itself as the page key, so this check relies
        // on the layout's root being a LinearLayout.
        return view == mobject as LinearLayout
    }

    override fun getCount(): Int {
        return mMyTripsList.size
    }

    /**
     * Fills one inflated page from the trip at position; every view is looked up by id on mView,
     * so the layout must contain all of them.
     */
    private fun init(mView: View, position: Int) {
        val myTripsBean = mMyTripsList.get(position)
        // Converts the ISO-style timestamp pattern to a short day-and-month label.
        val departDate = Constants.getParseFormattoStringLocale(myTripsBean.departDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM")
        // The airline logo is always hidden on these cards.
        mView.findViewById<ImageView>(R.id.supportflights_airline_imageview).visibility = View.GONE
        // Only a tripType of "one way" (any case) shows a single date; every other value is
        // treated as a round trip and also reads returnDate.
        if (myTripsBean.tripType.equals("one way", true)) {
            mView.findViewById<TextView>(R.id.trips_flight_departuredate).text = departDate
            var oneWayString = mContext?.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity
            if (LocaleHelper.getLanguage(context).equals("ar", true))
                oneWayString = mContext?.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity

            mView.findViewById<TextView>(R.id.trips_flight_routeTextview).text = oneWayString
        } else {
            val returnDate = Constants.getParseFormattoStringLocale(myTripsBean.returnDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM")

            // Round trips show both dates joined as "depart - return".
            mView.findViewById<TextView>(R.id.trips_flight_departuredate).text = "$departDate - $returnDate"
            var roundtripString = mContext?.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity

            if (LocaleHelper.getLanguage(context).equals("ar", true))
                roundtripString = mContext?.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity

            mView.findViewById<TextView>(R.id.trips_flight_routeTextview).text = roundtripString
        }

        // Both status extras start hidden, so only the TXNS and TXNF branches below can show them.
        mView.findViewById<ImageView>(R.id.support_img).visibility = View.GONE
        mView.findViewById<TextView>(R.id.trip_cancel).visibility = View.GONE

        val fromCity = myTripsBean.fromCity
        mView.findViewById<TextView>(R.id.from_city).text = "($fromCity)"

        val toCity = myTripsBean.toCity
        mView.findViewById<TextView>(R.id.to_city).text = "($toCity)"

        // CHECK TRIP STATUS
        when (myTripsBean.status.uppercase(Locale.ENGLISH)) {
            "TXNS" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).setText(mContext?.getString(R.string.transaction_successful))
                // Only a successful transaction reveals the trip_cancel view.
                mView.findViewById<TextView>(R.id.trip_cancel).visibility = View.VISIBLE
            }
            "TXNF" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                // Only a failed transaction reveals the support image.
                mView.findViewById<ImageView>(R.id.support_img).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).text = mContext!!.getString(R.string.transaction_fail)
            }
            "CANR" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).text = mContext?.getString(R.string.cancellation_requested)
            }
            "REFP" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).text = mContext?.getString(R.string.refund_in_progress)
            }
            "REFD" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).text = mContext?.getString(R.string.refunded)
            }
            "CANP" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).text = mContext?.getString(R.string.cancellation_in_progress)
            }
            "CANC" -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tripStatus).text = mContext?.getString(R.string.cancelled_lbl)
            }
            else -> {
                mView.findViewById<LinearLayout>(R.id.trip_status_layout).visibility = View.GONE
            }
        }

        // CHECK DEPARTURE ARRIVAL TIME NOT NULL
        if (myTripsBean.departuretime != null && !myTripsBean.departuretime.equals("null", true))
            // Skipped when the value is null or the literal text "null", leaving the layout's
            // default text; the input pattern is 24-hour and the output pattern is 12-hour with an
            // AM/PM marker.
            mView.findViewById<TextView>(R.id.departure_time).text = Constants.getRequiredTimeFormat(myTripsBean.departuretime, "HH:mm", "hh:mm a")
        if (myTripsBean.arrivaltime != null && !myTripsBean.arrivaltime.equals("null", true))
            mView.findViewById<TextView>(R.id.arrival_time).text = Constants.getRequiredTimeFormat(myTripsBean.arrivaltime, "HH:mm", "hh:mm a")

        // SPLIT HOURS AND MINUTES
        val journeyTime: String = myTripsBean.journeyTime
        // journeyTime must hold at least two space-separated parts, as in "2h 35m": the first
        // gives hours ("2h" to 2) and the second minutes ("35m" to 35), otherwise indexing fails.
        val time = journeyTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val time2 = journeyTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

        // The numbers are formatted and joined with the localized hour and minute labels into one
        // duration text.
        val journyTime = (AppUtils.formatDoubleNumber((time.replace("h", "")).toDouble())
                + context?.getString(R.string.hours) + (" ") + AppUtils.formatDoubleNumber((time2.replace("m", "")).toDouble())
                + context?.getString(R.string.minutes))

        mView.findViewById<TextView>(R.id.trip_duration).text = journyTime
        mView.findViewById<TextView>(R.id.travelPnrID).text = myTripsBean.pnr
        mView.findViewById<TextView>(R.id.flight_name).text = myTripsBean.airlineName
        mView.findViewById<TextView>(R.id.depart_airport).text = myTripsBean.departureAirport
        mView.findViewById<TextView>(R.id.depart_city).text = myTripsBean.departureCity
        mView.findViewById<TextView>(R.id.arrive_airport).text = myTripsBean.arrivalAirport
        mView.findViewById<TextView>(R.id.arrive_city).text = myTripsBean.arrivalCity

        // The click carries the page position, not the bean, so the callback must read the same
        // list to find the trip.
        mView.findViewById<LinearLayout>(R.id.pageritem_llyt).setOnClickListener(View.OnClickListener {
            viewPagerCallBack.viewPagerCallback(position)
        })

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching so it can be added explicitly on the next line before being
        // filled.
        val mView = layoutInflater?.inflate(R.layout.support_item_trips_recyclerview, container, false)
        container.addView(mView)
        init(mView!!, position)
        return mView
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        // Removes the same view that instantiateItem returned as the page key.
        container.removeView(mobject as LinearLayout)
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes 85% of the pager's width, leaving part of the next card visible.
        return 0.85f
    }

}
