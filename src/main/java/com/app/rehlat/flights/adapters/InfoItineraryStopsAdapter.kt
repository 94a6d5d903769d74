/*
 * Binds a list of flight legs to itinerary rows, one row per leg, showing the carrier logo, flight
 * number, route with a direction arrow, departure and arrival times, travel time and a layover
 * strip. getView inflates a row or reuses a recycled one, keeps its child views in a ViewHolder
 * stored on the row's tag, then fills every field from the bean at that position. When the app
 * language is Arabic, the arrow points left, times go through the Arabic formatter, and duration
 * strings are split into hours and minutes before AppUtils.arabicJourneyTime rebuilds them. The
 * layover strip shows only between legs, so the last row never has one.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.utils.DebugUtil

/**
 * The same list is handed to ArrayAdapter and kept here, because getView indexes this list
 * directly by the position the adapter supplies.
 */
class InfoItineraryStopsAdapter(
    private val mContext: Context,
    resourceId: Int,
    private val quotaFareFlightSpecificResultBeanList: List<QuotaFareFlightSpecificOutBoundFlightDetailBean>
) : ArrayAdapter<QuotaFareFlightSpecificOutBoundFlightDetailBean>(
    mContext,
    resourceId,
    quotaFareFlightSpecificResultBeanList
) {
    companion object {
        private val TAG = InfoItineraryStopsAdapter::class.java.simpleName
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Builds or rebinds one row; every field is reassigned on each call so a recycled row never
     * shows values from the leg it showed before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val quotaFareFlightSpecificOutBoundFlightDetailBean = quotaFareFlightSpecificResultBeanList[position]

        var view: View
        var holder: ViewHolder

        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_itinerary_listview, null, false)
            holder = ViewHolder()
            holder.item_itinerary_stop_imageview = view.findViewById(R.id.item_itinerary_stop_imageview)
            holder.stopRouteDirectionTextview = view.findViewById(R.id.stopRouteDirectionTextview)
            holder.item_itinerary_stop_flightname = view.findViewById(R.id.item_itinerary_stop_flightname)
            holder.item_itinerary_stop_deptime = view.findViewById(R.id.item_itinerary_stop_deptime)
            holder.item_itinerary_stop_traveltime = view.findViewById(R.id.item_itinerary_stop_traveltime)
            holder.item_itinerary_stop_arrtime = view.findViewById(R.id.item_itinerary_stop_arrtime)
            holder.item_itinerary_stop_layout_strip = view.findViewById(R.id.item_itinerary_stop_layout_strip)
            holder.layoverLinearLayout = view.findViewById(R.id.layoverLinearLayout)
            // The holder is stored on the tag so the reuse branch below can cast it back instead
            // of repeating findViewById.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // The logo URL wraps the carrier code airV between two string resources; the result is
        // passed to AppUtils.glideImageLoadMethod.
        var item_imageUrl = mContext.getString(R.string.imageurl_path1) + quotaFareFlightSpecificOutBoundFlightDetailBean.airV + mContext.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(mContext, item_imageUrl, holder.item_itinerary_stop_imageview, 0)

        holder.item_itinerary_stop_flightname!!.text = quotaFareFlightSpecificOutBoundFlightDetailBean.airV + " " + quotaFareFlightSpecificOutBoundFlightDetailBean.fltNum

        // In Arabic the route uses the left arrow entity and the Arabic 12-hour formatter for both
        // times; otherwise the right arrow and the raw time strings are used.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            holder.stopRouteDirectionTextview!!.text = quotaFareFlightSpecificOutBoundFlightDetailBean.startCity + " " + Constants.LEFTBRACKET + quotaFareFlightSpecificOutBoundFlightDetailBean.startAirp + Constants.RIGHTBRACKET + " " + HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY) + " " + quotaFareFlightSpecificOutBoundFlightDetailBean.endCity + " " + Constants.LEFTBRACKET + quotaFareFlightSpecificOutBoundFlightDetailBean.endAirp + Constants.RIGHTBRACKET
            var depTime = Constants.getArabic12JourneyHoursFormat(mContext, quotaFareFlightSpecificOutBoundFlightDetailBean.startTime)
            var arrTime = Constants.getArabic12JourneyHoursFormat(mContext, quotaFareFlightSpecificOutBoundFlightDetailBean.endTime)
            holder.item_itinerary_stop_deptime!!.text = depTime
            holder.item_itinerary_stop_arrtime!!.text = arrTime
        } else {
            holder.stopRouteDirectionTextview!!.text = quotaFareFlightSpecificOutBoundFlightDetailBean.startCity + " " + Constants.LEFTBRACKET + quotaFareFlightSpecificOutBoundFlightDetailBean.startAirp + Constants.RIGHTBRACKET + " " + HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY) + " " + quotaFareFlightSpecificOutBoundFlightDetailBean.endCity + " " + Constants.LEFTBRACKET + quotaFareFlightSpecificOutBoundFlightDetailBean.endAirp + Constants.RIGHTBRACKET
            holder.item_itinerary_stop_deptime!!.text = quotaFareFlightSpecificOutBoundFlightDetailBean.startTime
            holder.item_itinerary_stop_arrtime!!.text = quotaFareFlightSpecificOutBoundFlightDetailBean.endTime
        }

        var journeyTime: String? = quotaFareFlightSpecificOutBoundFlightDetailBean.flightTime

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            // flightTime must contain "h" with text after it, e.g. "2h 35m": split on "h" gives
            // "2" and " 35m", trimming gives "35m", and splitting that on "m" leaves "35". Without
            // text after "h", index 1 throws.
            var journeyTimeHrsStr: String = journeyTime!!.split("h".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            journeyTimeHrsStr = journeyTimeHrsStr.trim { it <= ' ' }
            var journeyTimeMinStr: String = journeyTime.split("h".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            journeyTimeMinStr = journeyTimeMinStr.trim { it <= ' ' }

            var finalMin: String = journeyTimeMinStr.split("m".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            finalMin = finalMin.trim { it <= ' ' }
            journeyTime = AppUtils.arabicJourneyTime(mContext, journeyTimeHrsStr, finalMin)
        }

        holder.item_itinerary_stop_traveltime!!.text = journeyTime

        // The layover text is split the same way, but on the localized hours and minutes resource
        // strings. The !! on the next line throws if layourTime is null, so every leg needs one,
        // including the last leg whose strip is hidden.
        var layoverTimeStr: String? = quotaFareFlightSpecificOutBoundFlightDetailBean.layourTime
        DebugUtil.debugMessage(TAG, "--------LAYOUT TIME-->>" + layoverTimeStr!!)

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            var journeyTimeHrsStr: String = layoverTimeStr.split(mContext.getString(R.string.hours).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            journeyTimeHrsStr = journeyTimeHrsStr.trim { it <= ' ' }
            var journeyTimeMinStr: String = layoverTimeStr.split(mContext.getString(R.string.hours).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            journeyTimeMinStr = journeyTimeMinStr.trim { it <= ' ' }

            var finalMin: String = journeyTimeMinStr.split(mContext.getString(R.string.minutes).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            finalMin = finalMin.trim { it <= ' ' }
            layoverTimeStr = AppUtils.arabicJourneyTime(mContext, journeyTimeHrsStr, finalMin)
        }

        // The strip names endCity, the arrival city of this leg, as the layover point, followed by
        // the connection time.
        holder.item_itinerary_stop_layout_strip!!.text = mContext.getString(R.string.layout_at) + " " + quotaFareFlightSpecificOutBoundFlightDetailBean.endCity + " | " + mContext.getString(R.string.connection_time) + " : " + layoverTimeStr

        // For three legs, positions 0 and 1 show the strip and position 2 hides it. A single leg
        // hides it. Both cases set visibility explicitly because recycled rows keep their last
        // state.
        if(quotaFareFlightSpecificResultBeanList.size>1){
            if(position<quotaFareFlightSpecificResultBeanList.size-1){
                holder.layoverLinearLayout!!.visibility = View.VISIBLE
            } else {
                holder.layoverLinearLayout!!.visibility = View.GONE
            }
        } else {
            holder.layoverLinearLayout!!.visibility = View.GONE
        }

        return view
    }

    /**
     * Each field is filled once when the row is inflated. getView dereferences them with !!, so
     * every id must exist in item_itinerary_listview.
     */
    inner class ViewHolder {
        var item_itinerary_stop_imageview: ImageView? = null
        var item_itinerary_stop_flightname: TextView? = null
        var item_itinerary_stop_deptime: TextView? = null
        var item_itinerary_stop_traveltime: TextView? = null
        var item_itinerary_stop_arrtime: TextView? = null
        var item_itinerary_stop_layout_strip: TextView? = null
        var stopRouteDirectionTextview: TextView? = null
        var layoverLinearLayout:LinearLayout? = null
    }

}
