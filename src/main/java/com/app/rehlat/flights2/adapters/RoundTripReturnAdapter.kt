/*
 * Binds each return-flight group to a row showing the airline logo, journey time, stop count with
 * connecting airports, flight number, and departure and arrival times, all taken from the group's
 * legs. The adapter keeps the departure key `depKey`, and each bind checks whether
 * "depKey_returnKey" appears in `totalResults` to decide if the return is greyed out. Tapping an
 * enabled row passes its `returnKey` to `RoundTripCallback`. Tapping the overlay shows a Snackbar
 * instead. `changeKey` swaps the departure key and rebinds every row, so the availability overlays
 * follow the newly chosen departure.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.RoundTripCallback
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.RoundTripGroup
import com.google.android.material.snackbar.Snackbar

/**
 * `totalResults` holds combined keys in the form "departureKey_returnKey". The list is read at
 * bind time, so changes to it only appear after a rebind. Every element of each group's
 * `detailBeanList` must be an `OutBoundFlightDetailBean`, and the list must be non-empty, or the
 * casts and `get(0)` calls below throw.
 */
class RoundTripReturnAdapter(var mContext: Context, var list: ArrayList<RoundTripGroup>, var totalResults: ArrayList<String>,var depKey: String, var roundTripCallback: RoundTripCallback) : RecyclerView.Adapter<RoundTripReturnAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_onward_roundtrip, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The overlay is shown when this return can't be combined with the current departure key
        if(totalResults.contains("${depKey}_${list[position].returnKey}")){
            holder.itemView.findViewById<View>(R.id.view_disable).visibility=View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.view_disable).visibility=View.VISIBLE
        }
        // The highlight is driven only by the group's `isSelected` flag, so whoever toggles that
        // flag must also trigger a rebind.
        if(list[position].isSelected) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setBackgroundColor(ContextCompat.getColor(mContext,R.color.roundtrip_color))
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        }
        // The logo URL is the airline code of the first leg (`airV`) placed between two string
        // resources.
        AppUtils.glideImageLoadMethod(mContext,mContext.getString(R.string.imageurl_path1)+(list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).airV+mContext.getString(R.string.imageurl_path2),holder.itemView.findViewById<AppCompatImageView>(R.id.iv_airline),0)
        // `jrnyTm` is split as minutes, so 135 gives hours 2 and minutes 15, which are padded
        // below to "02" and "15".
        val hours: Int = (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).jrnyTm.toInt() / 60
        val minutes: Int = (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).jrnyTm.toInt() % 60
        var hoursStr = hours.toString()
        var minutesStr: String = minutes.toString()
        if (hoursStr.length == 1) {
            hoursStr = "0$hoursStr"
        }
        if (minutesStr.length == 1) {
            minutesStr = "0$minutesStr"
        }
        // Only the Arabic path uses the padded strings. Other locales pass the raw minute count to
        // `AppUtils.getTimeDifference`.
        if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_stops).text = AppUtils.arabicJourneyTime(mContext, hoursStr,minutesStr)
        } else {

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_stops).text = AppUtils.getTimeDifference((list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).jrnyTm.toInt())
        }
        // A single leg means a direct flight. The via text is still filled in but stays hidden.
        if(list[position].detailBeanList.size==1){
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_count).visibility=View.INVISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_duration).text=mContext.getString(R.string.non_stop)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).text=mContext.getString(R.string.via)+" "+(list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).endAirp
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).visibility=View.INVISIBLE
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_count).visibility=View.VISIBLE
            // The stop count is the number of legs minus one, so three legs show "+2" and "2
            // stops".
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_count).text="+"+ AppUtils.formatNumber(list[position].detailBeanList.size-1)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_duration).text=AppUtils.formatNumber(list[position].detailBeanList.size-1)+" "+mContext.getString(R.string.stops)
            var via=""
            // The end airport of every leg except the last is a connection, so legs A→B, B→C and
            // C→D give "via B, C".
            for (i in 0 until list[position].detailBeanList.size-1){
                if(via.isEmpty()){
                    via=mContext.getString(R.string.via)+" "+ (list[position].detailBeanList.get(i) as OutBoundFlightDetailBean).endAirp
                } else {
                    via=via+", "+ (list[position].detailBeanList.get(i) as OutBoundFlightDetailBean).endAirp
                }
            }
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).text=via
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).visibility=View.VISIBLE
        }
        // Only the first leg's flight number is shown, even for multi-leg groups.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airline_number).text=(list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).fltNum
        var timeD=""
        var timeA=""
        if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            // Departure comes from the first leg's `startTm` and arrival from the last leg's
            // `endTm`.
            timeD = Constants.getArabic24HoursFormat(mContext, (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm)
            timeA = Constants.getArabic24HoursFormat(mContext, (list[position].detailBeanList.get(list[position].detailBeanList.size-1) as OutBoundFlightDetailBean).endTm)
        } else {
            // The first two characters are treated as hours. Here `str_hh` is really everything
            // after them, and it is only used to test its length. The `!!` throws if the time is
            // null.
            val str_hh: String = (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.substring(2, (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.length)
            var timemm = ""
            // When more than two characters follow the hours, the last one is dropped. For example
            // "09305" gives "30", while "0930" keeps "30" as is.
            if (str_hh.length > 2) {
                timemm = (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.substring(2, (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.length - 1)
            } else {
                timemm = (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.substring(2, (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.length)
            }
            val str_hh_a: String = (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.substring(2, (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.length)
            var timemm_a = ""
            if (str_hh_a.length > 2) {
                timemm_a = (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.substring(2, (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.length - 1)
            } else {
                timemm_a = (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.substring(2, (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.length)
            }
            // With "0930" this builds "09 : 30".
            timeD = (list[position].detailBeanList.get(0) as OutBoundFlightDetailBean).startTm!!.substring(0, 2) + " : " + timemm
            timeA = (list[position].detailBeanList.get(list[position].detailBeanList.size - 1) as OutBoundFlightDetailBean).endTm!!.substring(0, 2) + " : " + timemm_a
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time).text = timeD
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time).text = timeA
        // The click reports the return key without checking availability. Unavailable rows are
        // covered by the overlay, which receives the tap instead.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener {
            roundTripCallback.onReturnClick(list[position].returnKey)
        }
        holder.itemView.findViewById<View>(R.id.view_disable).setOnClickListener {
            val snackbar = Snackbar.make(holder.itemView.findViewById(R.id.view_disable), mContext.getString(R.string.return_flight_not_available), Snackbar.LENGTH_LONG)
            snackbar.setAction(mContext.getString(R.string.ok_text)) { snackbar.dismiss() }
            val layout = snackbar.view
            val snackbarText = layout.findViewById<View>(R.id.snackbar_text) as TextView
            // This lets the unavailability message wrap to three lines.
            snackbarText.setMaxLines(3)
            snackbar.show()
        }
    }

    /**
     * Rebinding all rows is needed because every overlay depends on the departure key.
     */
    fun changeKey(key: String) {
        depKey = key
        notifyDataSetChanged()
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
