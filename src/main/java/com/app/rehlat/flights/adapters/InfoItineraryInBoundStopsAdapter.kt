/*
 * Fills one row of an itinerary list for each inbound flight segment in the supplied list, showing
 * the airline logo, route, flight number, times, duration and layover text. On first use a row is
 * inflated and its child views are cached in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookups. When the app language is "ar", the route arrow flips direction, times go
 * through an Arabic 12-hour formatter, and the duration and layover strings are split into hours
 * and minutes for an Arabic formatter. The layover strip is shown on every row except the last.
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
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificInBoundFlightDetailBean
import com.app.rehlat.utils.DebugUtil

/**
 * The same list is passed to ArrayAdapter and kept as a field, so getView reads segments by
 * position from the list the adapter counts.
 */
class InfoItineraryInBoundStopsAdapter(private val mContext: Context, resourceId: Int,private val quotaFareFlightSpecificResultBean:List<QuotaFareFlightSpecificInBoundFlightDetailBean>) :  ArrayAdapter<QuotaFareFlightSpecificInBoundFlightDetailBean>(mContext,resourceId,quotaFareFlightSpecificResultBean)
{
    /**
     * Created once from the context and reused for every row that has to be inflated.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)


    /**
     * Reuses convertView when Android passes one, so each bound value must be set on every call to
     * overwrite what the recycled row showed before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
    {
        var mView: View? = convertView
        val viewHolder: ViewHolder
        val mQuotaFareFlightSpecificInBoundFlightDetailBean = quotaFareFlightSpecificResultBean[position]
        if (mView == null)
        {
            // Inflated with no parent and no attach; the list view adds the returned row itself.
            mView = layoutInflater.inflate(R.layout.item_itinerary_listview, null, false)
            viewHolder = ViewHolder()
            viewHolder.item_itinerary_stop_imageview = mView!!.findViewById(R.id.item_itinerary_stop_imageview)
            viewHolder.stopRouteDirectionTextview = mView.findViewById(R.id.stopRouteDirectionTextview)
            viewHolder.item_itinerary_stop_flightname = mView.findViewById(R.id.item_itinerary_stop_flightname)
            viewHolder.item_itinerary_stop_deptime = mView.findViewById(R.id.item_itinerary_stop_deptime)
            viewHolder.item_itinerary_stop_traveltime = mView.findViewById(R.id.item_itinerary_stop_traveltime)
            viewHolder.item_itinerary_stop_arrtime = mView.findViewById(R.id.item_itinerary_stop_arrtime)
            viewHolder.item_itinerary_stop_layout_strip = mView.findViewById(R.id.item_itinerary_stop_layout_strip)
            viewHolder.layoverLinearLayout = mView.findViewById(R.id.layoverLinearLayout)
            // Storing the holder in the tag is what lets the else branch recover it from a
            // recycled row.
            mView.tag = viewHolder
        }
        else
        {
            viewHolder =  mView!!.tag as ViewHolder
        }

        // The logo URL is the airV code placed between two string resources, so rows for the same
        // airline load the same image.
        val imageUrl = mContext.getString(R.string.imageurl_path1) + mQuotaFareFlightSpecificInBoundFlightDetailBean.airV + mContext.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(mContext, imageUrl, viewHolder.item_itinerary_stop_imageview, 0)

        // Arabic text gets a left arrow, other languages a right arrow; the Spanned from
        // HtmlCompat becomes plain text when concatenated.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
        {
            viewHolder.stopRouteDirectionTextview!!.text = mQuotaFareFlightSpecificInBoundFlightDetailBean.startCity + " " + Constants.LEFTBRACKET + mQuotaFareFlightSpecificInBoundFlightDetailBean.startAirp + Constants.RIGHTBRACKET + " " + HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY) + " " + mQuotaFareFlightSpecificInBoundFlightDetailBean.endCity + " " + Constants.LEFTBRACKET + mQuotaFareFlightSpecificInBoundFlightDetailBean.endAirp + Constants.RIGHTBRACKET
        }
        else
        {
            viewHolder.stopRouteDirectionTextview!!.text = mQuotaFareFlightSpecificInBoundFlightDetailBean.startCity + " " + Constants.LEFTBRACKET + mQuotaFareFlightSpecificInBoundFlightDetailBean.startAirp + Constants.RIGHTBRACKET + " " + HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY) + " " + mQuotaFareFlightSpecificInBoundFlightDetailBean.endCity + " " + Constants.LEFTBRACKET + mQuotaFareFlightSpecificInBoundFlightDetailBean.endAirp + Constants.RIGHTBRACKET
        }
        viewHolder.item_itinerary_stop_flightname!!.text = mQuotaFareFlightSpecificInBoundFlightDetailBean.airV + " " + mQuotaFareFlightSpecificInBoundFlightDetailBean.fltNum
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
        {
            viewHolder.item_itinerary_stop_deptime!!.text = Constants.getArabic12JourneyHoursFormat(mContext, mQuotaFareFlightSpecificInBoundFlightDetailBean.startTime)
            viewHolder.item_itinerary_stop_arrtime!!.text = Constants.getArabic12JourneyHoursFormat(mContext, mQuotaFareFlightSpecificInBoundFlightDetailBean.endTime)
        }
        else
        {
            viewHolder.item_itinerary_stop_deptime!!.text = mQuotaFareFlightSpecificInBoundFlightDetailBean.startTime
            viewHolder.item_itinerary_stop_arrtime!!.text = mQuotaFareFlightSpecificInBoundFlightDetailBean.endTime
        }
        // flightTime is shown unchanged outside Arabic, even when it is null.
        var durationCountry = mQuotaFareFlightSpecificInBoundFlightDetailBean.flightTime

        // Split the "h"/"m" duration into hours and minutes for the Arabic format
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
        {
            // Expects text like "2h 30m": splitting on "h" gives "2" and " 30m", then splitting
            // "30m" on "m" gives "30", so hours are 2 and minutes 30. The value must contain "h",
            // or index 1 is out of range; a null value throws here.
            val hourValue = durationCountry!!.split("h".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hourValue1 = hourValue[0].trim { it <= ' ' }
            val minsValue = durationCountry.split("h".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var MinValue1 = minsValue[1].trim { it <= ' ' }
            val valueMin = MinValue1.split("m".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            MinValue1 = valueMin[0].trim { it <= ' ' }
            durationCountry = AppUtils.arabicJourneyTime(mContext, hourValue1, MinValue1)
        }
        viewHolder.item_itinerary_stop_traveltime!!.text = durationCountry
        var layourTime = mQuotaFareFlightSpecificInBoundFlightDetailBean.layourTime
        // The !! here makes a null layourTime throw in every language, not only in Arabic.
        DebugUtil.debugMessage(TAG, "--------LAYOUT TIME-->>${layourTime!!}")
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
        {
            // Same hour and minute split as the flight duration, but the separators are the
            // localized hours and minutes string resources, used as regex patterns.
            var hourValue: Array<String> = layourTime.split(mContext.getString(R.string.hours).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var hourValue1 = hourValue[0].trim { it <= ' ' }
            var minsValue: Array<String> = layourTime.split(mContext.getString(R.string.hours).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var MinValue1 = minsValue[1].trim { it <= ' ' }
            var valueMin: Array<String> = MinValue1.split(mContext.getString(R.string.minutes).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            MinValue1 = valueMin[0].trim { it <= ' ' }
            layourTime = AppUtils.arabicJourneyTime(mContext, hourValue1, MinValue1)
        }
        // Names the segment's arrival city as the layover city, followed by the connection time.
        viewHolder.item_itinerary_stop_layout_strip!!.text = mContext.getString(R.string.layout_at) + " " + mQuotaFareFlightSpecificInBoundFlightDetailBean.endCity + " | " + mContext.getString(R.string.connection_time) + " : " + layourTime
        // With three segments, positions 0 and 1 show the layover block and position 2 hides it; a
        // single segment never shows it.
        if (quotaFareFlightSpecificResultBean.size > 1 && position < quotaFareFlightSpecificResultBean.size - 1)
        {
            viewHolder.layoverLinearLayout!!.visibility = View.VISIBLE
        }
        else
        {
            viewHolder.layoverLinearLayout!!.visibility = View.GONE
        }

        return mView
    }
    companion object
    {
        // Tag for the layover debug message in getView.
        private val TAG = InfoItineraryInBoundStopsAdapter::class.java.simpleName
    }

    /**
     * Fields start null and are set once when a row is inflated; getView asserts them non-null
     * with !!.
     */
    inner class ViewHolder
    {
        var item_itinerary_stop_imageview: ImageView? = null
        var stopRouteDirectionTextview: TextView? = null
        var item_itinerary_stop_flightname: TextView? = null
        var item_itinerary_stop_deptime: TextView? = null
        var item_itinerary_stop_traveltime: TextView? = null
        var item_itinerary_stop_arrtime: TextView? = null
        var item_itinerary_stop_layout_strip: TextView? = null
        var layoverLinearLayout: LinearLayout? = null
    }
}
