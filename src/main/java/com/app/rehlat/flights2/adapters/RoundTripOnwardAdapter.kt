/*
 * Shows each RoundTripGroup onward option as a row with the airline logo, journey duration, stop
 * count and via airports, flight number, and departure and arrival times. Rows with isSelected set
 * are highlighted, and a tap passes the group's onwardKey to RoundTripCallback. The airline,
 * duration, flight number and departure come from the first segment in detailBeanList, and the
 * arrival comes from the last segment. When LocaleHelper reports "ar", the duration and times are
 * formatted with the Arabic helpers.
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
import com.app.rehlat.flights2.dto.RoundTripGroup

class RoundTripOnwardAdapter(
    var mContext: Context,
    var list: ArrayList<RoundTripGroup>,
    var roundTripCallback: RoundTripCallback

) : RecyclerView.Adapter<RoundTripOnwardAdapter.ViewHolder>() {
    /**
     * Holds no view references, so every bind looks up each child with findViewById on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val row =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_onward_roundtrip, parent, false)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set a colour because a recycled row keeps whatever background it had from
        // its previous binding.
        if(list[position].isSelected) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setBackgroundColor(ContextCompat.getColor(mContext,R.color.roundtrip_color))
        }
        else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        }
        holder.itemView.findViewById<View>(R.id.view_disable).visibility = View.GONE

        // The logo URL is imageurl_path1, then the first segment's airV, then imageurl_path2. An
        // empty detailBeanList throws here on index 0.
        var url = mContext.getString(R.string.imageurl_path1) + list[position].detailBeanList[0].airV +
                mContext.getString(R.string.imageurl_path2)

        AppUtils.glideImageLoadMethod(mContext,
            url,
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_airline),
            0)

        // jrnyTm is a total in minutes. For example, 135 gives hours 2 and minutes 15, which are
        // padded below to "02" and "15".
        val hours = list[position].detailBeanList[0].jrnyTm.toInt() / 60
        val minutes = list[position].detailBeanList[0].jrnyTm.toInt() % 60

        var strHr = hours.toString()
        var strMin = minutes.toString()
        // The zero-padded strings are used only by the Arabic branch; the other branch passes the
        // raw minutes to getTimeDifference.
        if (strHr.length == 1) {
            strHr = "0$strHr"
        }
        if (strMin.length == 1) {
            strMin = "0$strMin"
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_stops).text = AppUtils.arabicJourneyTime(mContext,strHr,strMin)
        }
        else {
            holder.itemView.findViewById<TextView>(R.id.tv_stops).text = AppUtils.getTimeDifference(list[position].detailBeanList[0].jrnyTm.toInt())
        }
        // A single segment means non-stop. tv_count and tv_via are made INVISIBLE rather than
        // GONE, so they still hold their space in the layout.
        if(list[position].detailBeanList.size == 1) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.INVISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_duration).text = mContext.getString(R.string.non_stop)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).text =  mContext.getString(R.string.via) + " " + list[position].detailBeanList[0].endAirp
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).visibility = View.INVISIBLE
        }
        else  {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
            // The stop count is the number of segments minus one, so three segments show "+2" and
            // "2 stops".
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_count).text = "+"+ AppUtils.formatNumber(list[position].detailBeanList.size - 1)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_duration).text = AppUtils.formatNumber(list[position].detailBeanList.size - 1) + " " + mContext.getString(R.string.stops)

            var strVia: String = ""

            // Stopover airports are the arrival airports of every segment except the last
            for (i in 0 until list[position].detailBeanList.size - 1) {
                // The "via" prefix is added only before the first airport. For segments ending at
                // A, B and C, the text becomes "via A, B".
                if(strVia.length == 0) strVia = mContext.getString(R.string.via) + " " + list[position].detailBeanList[i].endAirp
                else strVia = strVia + ", " + list[position].detailBeanList[i].endAirp
            }
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).text = strVia
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_via).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airline_number).text = list[position].detailBeanList[0].fltNum

        // Departure is taken from the first segment's startTm and arrival from the last segment's
        // endTm, so the row spans the whole itinerary.
        var strStartTm:String? = ""
        var strEndTm:String? = ""

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            strStartTm = Constants.getArabic24HoursFormat(mContext,
                list[position].detailBeanList[0].startTm
            )
            strEndTm = Constants.getArabic24HoursFormat(mContext,
                list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm)

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time).text = strStartTm
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time).text = strEndTm
        }
        else {
            var timeV1:String
            var timeV2:String
            // startTm is read as two hour characters followed by the rest. A remainder longer than
            // two characters loses its final character, so "0930" keeps "30" and "09305" also
            // gives "30". A value shorter than two characters throws.
            timeV1 = list[position].detailBeanList[0].startTm!!.substring(2, list[position].detailBeanList[0].startTm!!.length)
            if (timeV1.length > 2) {
                timeV1 = list[position].detailBeanList[0].startTm!!.substring(
                    2,
                    list[position].detailBeanList[0].startTm!!.length - 1
                )
            } else {
                timeV1 = list[position].detailBeanList[0].startTm!!.substring(
                    2,
                    list[position].detailBeanList[0].startTm!!.length
                )
            }

            // The last segment's endTm goes through the same trimming as startTm above.
            timeV2 = list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.substring(2, list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.length)

            if (timeV2.length > 2) {
                timeV2 = list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.substring(
                    2,
                    list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.length - 1
                )
            } else {
                timeV2 = list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.substring(
                    2,
                    list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.length
                )
            }

            // The first two characters are joined to the trimmed remainder with " : ", so "0930"
            // is shown as "09 : 30".
            strStartTm = list[position].detailBeanList[0].startTm!!.substring(0, 2) + " : " + timeV1
            strEndTm = list[position].detailBeanList[list[position].detailBeanList.size - 1].endTm!!.substring(0, 2) + " : " + timeV2
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time).text = strStartTm
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time).text = strEndTm
        }

        // The listener is replaced on every bind and captures the position from that bind. It
        // reports that group's onwardKey rather than changing the selection itself.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener {
            roundTripCallback.onOnwardClick(list[position].onwardKey)
        }
    }

    /**
     * The row count is the current size of the mutable list property.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
