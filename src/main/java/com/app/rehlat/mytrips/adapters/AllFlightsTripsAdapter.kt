/*
 * Binds a fixed list of MyTripsBean bookings to RecyclerView rows, each showing dates, route,
 * airports, airline, times, duration and a status badge. onBindViewHolder does all the formatting
 * and picks Arabic fields when the app language is "ar". It wires three click targets: the row
 * reports its position to the TripRowCallBack, the support icon opens a CallSupportDialog, and the
 * cancel button starts an email through composeEmail. Because holders are recycled, the bind step
 * resets optional views before setting them. The PreferencesManager read in init is used only to
 * add the selected domain to the cancellation email subject.
 */
package com.app.rehlat.mytrips.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.databinding.ItemTripsRecyclerviewBinding
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.utils.DebugUtil
import java.util.Locale

class AllFlightsTripsAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,
    private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) : RecyclerView.Adapter<AllFlightsTripsAdapter.MyViewHolder>() {
    private var layoutInflater: LayoutInflater? = null
    private var mPreferencesManager: PreferencesManager?= null
    /**
     * One listener is shared by every row, and each click builds a new CallSupportDialog from the
     * adapter's context and activity.
     */
    private val callSupportClickListener = View.OnClickListener {
        CallSupportDialog(mContext,mActivity)
    }

    init {
        mPreferencesManager  = PreferencesManager.instance(mContext)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.mybinding(myTripsBean)
        val dateFormat = "dd MMM"
        val inputFormat = "yyyy-MM-dd'T'HH:mm:ss"

        // The departure timestamp is reformatted to day and short month name, and this value is
        // reused as the start of the range in the round-trip branch.
        val oneWayPeturnDate = Constants.getParseFormattoStringLocale(
            myTripsBean.departDate,
            inputFormat,
            dateFormat
        )

        // The airline image is hidden on every bind, whatever the trip.
        holder.myBinding.flightsAirlineImageview.visibility=View.GONE
        // Only a case-insensitive "one way" trip type takes this branch, so any other value, null
        // included, is shown as a round trip.
        if ("one way".equals(myTripsBean.tripType, ignoreCase = true)) {

            holder.myBinding.tripsFlightDeparturedate.text = oneWayPeturnDate
            var flightRoute= mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity
            // The Arabic locale swaps only the city after the prefix, since the prefix itself
            // comes from string resources.
            if ("ar".equals(LocaleHelper.getLanguage(Application.context), ignoreCase = true))
                flightRoute=mContext.getString(R.string.trips_oneway_routeinfo) + myTripsBean.arrivalCity_Arb

            holder.myBinding.tripsFlightRouteTextview.text = flightRoute
        } else {
            val departdate=oneWayPeturnDate
            val returndate= Constants.getParseFormattoStringLocale(myTripsBean.returnDate, inputFormat, dateFormat)

            // This shadows the outer value so that the row shows both dates joined as "dd MMM - dd
            // MMM".
            val oneWayPeturnDate = "$departdate - $returndate"
            holder.myBinding.tripsFlightDeparturedate.text = oneWayPeturnDate
            var returns=mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity
            if ("ar".equals(LocaleHelper.getLanguage(Application.context), ignoreCase = true))
                returns=mContext.getString(R.string.trips_roundtrip_routeinfo) + myTripsBean.arrivalCity_Arb
            holder.myBinding.tripsFlightRouteTextview.text = returns
        }
        // Arabic names are used only when all three Arabic fields are non-null, so the airline and
        // airport labels never mix languages.
        if("ar".equals(LocaleHelper.getLanguage(Application.context), ignoreCase = true) && myTripsBean.airlineName_Arb!=null
            && myTripsBean.departureAirport_Arb!=null && myTripsBean.arrivalAirport_Arb!=null) {

            holder.myBinding.flightName.text = myTripsBean.airlineName_Arb
            holder.myBinding.departAirport.text = myTripsBean.departureAirport_Arb
            holder.myBinding.arriveAirport.text = myTripsBean.arrivalAirport_Arb
        }else {
            holder.myBinding.departAirport.text = myTripsBean.departureAirport
            holder.myBinding.arriveAirport.text = myTripsBean.arrivalAirport
            holder.myBinding.flightName.text = myTripsBean.airlineName
        }

        // set Default hide
        holder.myBinding.supportImg.visibility=View.GONE
        holder.myBinding.tripCancel.visibility=View.GONE


        holder.myBinding.fromCity.text =
            "(" + myTripsBean.fromCity + ")"

        holder.myBinding.toCity.text =
            "(" + myTripsBean.toCity + ")"

        // Recycled holders may still carry a visible support icon or cancel button from an earlier
        // booking, which is why both are hidden above before this chain shows them per status.
        // Each listed code shows the status layout with its own text. Only PRCL and TXNF add the
        // support icon, only TXNS adds the cancel button, and an unlisted or null status hides the
        // layout.
        if ("PRCL".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.supportImg.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.transaction_pricelock)
        } else if ("TXNF".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.supportImg.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.transaction_fail)
        } else if ("CANR".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.cancellation_requested)
        } else if ("CANP".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.cancellation_in_progress)
        } else if ("CANC".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.cancelled_lbl)
        }else if ("REFP".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.refund_in_progress)
        }else if ("REFD".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.refunded)
        }

        else if ("TXNS".equals(myTripsBean.status, ignoreCase = true)) {
            holder.myBinding.tripStatusLayout.visibility=View.VISIBLE
            holder.myBinding.tripCancel.visibility=View.VISIBLE
            holder.myBinding.tripStatus.text = mContext.getString(R.string.transaction_successful)
        } else {
            holder.myBinding.tripStatusLayout.visibility=View.GONE
        }


        holder.myBinding.supportImg.setOnClickListener(callSupportClickListener)
        // Passes the position captured at bind time, not the bean, to the callback.
        holder.myBinding.tripRowLlyt.setOnClickListener{ mTripRowCallBack.getRowItem(position) }
        // Cancel hands the booking's pnr and id to composeEmail for the subject line.
        holder.myBinding.tripCancel.setOnClickListener{composeEmail(myTripsBean.pnr,myTripsBean.id)}
        // A null value and the literal text "null" both leave this field empty.
        if(myTripsBean.departuretime!=null && !"null".equals(myTripsBean.departuretime, ignoreCase = true))
            // Asks Constants to turn a 24-hour "HH:mm" value into the 12-hour "hh:mm a" pattern
            // with an AM/PM marker.
            holder.myBinding.departureTime.text= Constants.getRequiredTimeFormat(myTripsBean.departuretime, "HH:mm", "hh:mm a")
        else holder.myBinding.departureTime.text = ""
        if(myTripsBean.arrivaltime!=null && !"null".equals(myTripsBean.arrivaltime, ignoreCase = true))
            holder.myBinding.arrivalTime.text= Constants.getRequiredTimeFormat(myTripsBean.arrivaltime, "HH:mm", "hh:mm a")
        else holder.myBinding.arrivalTime.text = ""

        val journeyTime = myTripsBean.journeyTime
        // Cleared first so that a recycled row with no journey time shows nothing rather than a
        // previous booking's duration.
        holder.myBinding.tripDuration.text = ""
        if(journeyTime!=null){
            // journey time comes as "<hours>h <minutes>m"
            val durationArr = journeyTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Worked cases: "2h 30m" gives hours "2h" and minutes "30m", a lone "5h" gives hours
            // "5h" and minutes "0", and a lone "45m" gives hours "0" and minutes "45m". The h and
            // m suffixes are stripped next, before each part is parsed as a Double.
            var hours=if (durationArr.size > 1 || durationArr[0].contains("h")) durationArr[0] else "0"
            var minute=if (durationArr.size > 1) durationArr[1] else if (durationArr[0].contains("h")) "0" else durationArr[0]
            hours=hours.replace("h","")
            minute=minute.replace("m","")
            val flightHours= AppUtils.formatDoubleNumber(hours.toDouble())
            val flightMinute= AppUtils.formatDoubleNumber(minute.toDouble())

            val duration= StringBuilder()
            // Builds hours, the localized hours label, a space, then minutes and the localized
            // minutes label.
            duration.append(flightHours).append(mContext.getString(R.string.hours))
                .append(" ").append(flightMinute).append(mContext.getString(R.string.minutes))
            holder.myBinding.tripDuration.text=duration
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The inflater comes from the first parent's context and is kept for all later holders.
        if (layoutInflater == null)
            layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ItemTripsRecyclerviewBinding =
            DataBindingUtil.inflate(layoutInflater!!, R.layout.item_trips_recyclerview, parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    /**
     * Declared inner so it can reach the adapter, and it holds the generated binding for
     * item_trips_recyclerview.
     */
    inner class MyViewHolder(val myBinding: ItemTripsRecyclerviewBinding) :
        RecyclerView.ViewHolder(myBinding.root) {

        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        /**
         * Sets the layout's data binding variable, while the text fields are still set directly in
         * onBindViewHolder.
         */
        fun mybinding(myTripsBean: MyTripsBean) {
            myBinding.mytripsbean = myTripsBean
        }
    }
    /**
     * Builds a plain-text ACTION_SEND to the customer-care address with the subject "CANCEL
     * REQUEST - pnr - id - domain name" and a fixed cancellation body.
     */
    private fun composeEmail(pnr:String, id:Int) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mContext.getString(R.string.customercare_mailaddress)))
        intent.putExtra(Intent.EXTRA_SUBJECT,"CANCEL REQUEST - $pnr - $id - "+mPreferencesManager?.userSelectedDomainName)
        intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")
        // Lists every activity that can take the send intent, so a Gmail handler can be looked
        // for.
        val info = mContext.packageManager.queryIntentActivities(intent, 0)
        var resolveInfo: ResolveInfo? = null
        // prefer the Gmail client when it is installed
        for (ri in info) {
            // A package ending in ".gm" or an activity name containing "gmail" counts as a match,
            // and since the loop never stops early the last match wins.
            if (ri.activityInfo.packageName.endsWith(".gm") || ri.activityInfo.name.toLowerCase(
                    Locale.ENGLISH
                ).contains("gmail")
            ) {
                resolveInfo = ri
            }
        }
        // With no match the intent stays implicit and the system chooses the handler.
        if (resolveInfo != null) {
            intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
        }
        // When no activity can handle the intent, a short toast reports this instead of the
        // exception escaping.
        try {
            mContext.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Log tag used by the view holder's init block.
         */
        private val TAG = AllFlightsTripsAdapter::class.java.simpleName
    }
}
