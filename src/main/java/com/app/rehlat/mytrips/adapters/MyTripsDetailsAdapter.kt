/*
 * Builds one list row per flight segment, filling in the departure and arrival times, city names,
 * layover strip, dates, airline name and logo. The current language from LocaleHelper decides
 * whether Arabic city names and Arabic-formatted times are used. getView inflates a new data-bound
 * layout on every call. departureStarting persists across calls, and its first recorded position
 * decides which row shows the return header. That header choice therefore depends on the order in
 * which rows are first requested, while row 0 always shows the departure header.
 */
package com.app.rehlat.mytrips.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.databinding.ItemTripsdetailListviewBinding
import com.app.rehlat.mytrips.dto.SegmentInfoBean
import com.app.rehlat.utils.DebugUtil
import java.util.Locale

class MyTripsDetailsAdapter(private val mContext: Context, private val mSegmentInfoBeen: List<SegmentInfoBean>) : BaseAdapter() {
    companion object {
        private val TAG = MyTripsDetailsAdapter::class.java.simpleName
    }

    /**
     * Fetched from the parent's context on the first getView call and reused after that.
     */
    private var layoutInflater: LayoutInflater? = null

    /**
     * Positions whose availJrnyNum is "2", appended on every render and never cleared. A row
     * rendered twice is recorded twice, and only index 0 is ever read.
     */
    private val departureStarting = ArrayList<Int>()

    override fun getCount(): Int {
        return mSegmentInfoBeen.size
    }

    override fun getItem(position: Int): Any {

        return mSegmentInfoBeen[position]
    }

    /**
     * The row id is the position itself, so ids are not stable if the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is ignored, so each call inflates a fresh binding and no text or visibility
     * carries over from an earlier row. parent must be non-null on the first call, when the
     * inflater is fetched.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (layoutInflater == null) {
            layoutInflater = parent!!.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        // Overwrites the bean's lang with the current language before the bean is bound, so the
        // bound item carries it.
        mSegmentInfoBeen[position].lang = LocaleHelper.getLanguage(mContext)
        val binding: ItemTripsdetailListviewBinding
        binding = DataBindingUtil.inflate(layoutInflater!!, R.layout.item_tripsdetail_listview, parent, false)
        binding.segmentinfobean = mSegmentInfoBeen[position]
        val view = binding.root

        // Remember where the return journey starts
        if (mSegmentInfoBeen[position].availJrnyNum.equals("2", ignoreCase = true)) {
            // This runs before the header check below, so a row can match departureStarting[0]
            // during its own render.
            departureStarting.add(position)
        }

        // Example: segments with availJrnyNum 1, 1, 2, 2 rendered in order give departureStarting
        // [2, 3]. Row 0 gets the departure header with top padding 5, row 2 gets the return header
        // with padding 15, and rows 1 and 3 hide the header and divider.
        if (position == 0) {
            binding.tripsLayourReturnTextView.setPadding(0, 5, 0, 0)
            binding.tripsLayourReturnTextView.visibility = View.VISIBLE
            binding.tripsLayourReturnTextView.text = mContext.getString(R.string.departure)
            binding.tripsDetailDividerLayout.visibility = View.VISIBLE
        } else {
            // An empty list means no return segment has been seen yet, so the row gets no header.
            if (departureStarting.size > 0) {
                if (position == departureStarting[0]) {
                    binding.tripsLayourReturnTextView.visibility = View.VISIBLE
                    binding.tripsLayourReturnTextView.setPadding(0, 15, 0, 0)
                    binding.tripsLayourReturnTextView.text = mContext.getString(R.string.return_jrn)
                    binding.tripsDetailDividerLayout.visibility = View.VISIBLE
                } else {
                    binding.tripsLayourReturnTextView.visibility = View.GONE
                    binding.tripsDetailDividerLayout.visibility = View.GONE
                }
            } else {
                binding.tripsLayourReturnTextView.visibility = View.GONE
                binding.tripsDetailDividerLayout.visibility = View.GONE
            }
        }

        // A null layover time means the segment has no layover, and the strip below is hidden.
        val layouTtime = mSegmentInfoBeen[position].layourDiffTime
        DebugUtil.debugMessage(TAG, "--------LAYOUT TIME-->>$layouTtime")
        var layoutTime = layouTtime
        try {
            // Arabic only: for "2h 30m", splitting on "h" gives "2" and "30m", then splitting on
            // "m" gives "30", and both are passed to arabicJourneyTime. For "2h", the trailing
            // empty part is dropped, index 1 throws, the exception is caught, and the original
            // text is kept.
            if (layouTtime != null && LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                val urlChangeHr = layouTtime.split("h".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }
                val strHours = urlChangeHr
                val colType = layouTtime.split("h".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].trim { it <= ' ' }
                //Split minutes
                val urlChangeHr2 = colType.split("m".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }

                val strMinutes = urlChangeHr2
                layoutTime = AppUtils.arabicJourneyTime(mContext, strHours, strMinutes)
            }
        } catch (error: ArrayIndexOutOfBoundsException) {
            error.printStackTrace()
        }

        // The label names endAirp, the airport where this segment lands, as the layover airport.
        if (mSegmentInfoBeen[position].layourDiffTime != null) {
            binding.layoverStripLayout.visibility = View.VISIBLE
            binding.tripDetailItineraryStopLayoutStrip.text = mContext.getString(R.string.layout_at) + " " + mSegmentInfoBeen[position].endAirp
            binding.layoverTime.text = layoutTime
        } else {
            binding.layoverStripLayout.visibility = View.GONE
        }

        val depatureTime: String
        val arrivalTime: String
        // Both branches format cities as "Name(CODE)". Only the Arabic branch converts the times
        // and uses the Ar city names; the other branch shows the raw times.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            depatureTime = Constants.getArabic12JourneyHoursFormat(mContext, mSegmentInfoBeen[position].startTime)
            arrivalTime = Constants.getArabic12JourneyHoursFormat(mContext, mSegmentInfoBeen[position].endTime)

            var airportCityName = mSegmentInfoBeen[position].endCityNameAr + "(" + mSegmentInfoBeen[position].endAirp + ")"

            binding.tripDetailArrivalCityTextView.text = airportCityName
            airportCityName = mSegmentInfoBeen[position].startCityNameAr + "(" + mSegmentInfoBeen[position].startAirp + ")"
            binding.tripDetailDepartCityTextView.text = airportCityName

        } else {
            depatureTime = mSegmentInfoBeen[position].startTime
            arrivalTime = mSegmentInfoBeen[position].endTime

            var airportCityName = mSegmentInfoBeen[position].endCityName + "(" + mSegmentInfoBeen[position].endAirp + ")"

            binding.tripDetailArrivalCityTextView.text = airportCityName

            airportCityName = mSegmentInfoBeen[position].startCityName + "(" + mSegmentInfoBeen[position].startAirp + ")"
            binding.tripDetailDepartCityTextView.text = airportCityName

        }

        // Turns a timestamp such as "2020-05-01T10:00:00" into "01 May".
        val dateToBeParsed = Constants.getParseFormattoStringLocale(mSegmentInfoBeen[position].startDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM")
        binding.journeyDetailStrtdate.text = dateToBeParsed

        // A missing return date may arrive as null or as the literal text "null". Either way the
        // end-date view keeps whatever text the layout gives it.
        if (mSegmentInfoBeen[position].returnDate != null && !mSegmentInfoBeen[position].returnDate.equals("null", ignoreCase = true)) {
            val dateToBeParsedEnd = Constants.getParseFormattoStringLocale(mSegmentInfoBeen[position].returnDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM")
            binding.journeyDetailEnddate.text = dateToBeParsedEnd
        }
        binding.tripDetailDepJourneyTimeTextView.text = depatureTime
        binding.tripDetailArrJourneyTimeTextView.text = arrivalTime

        var airwayText = mSegmentInfoBeen[position].airlineName
        // The name is kept as-is when it contains "airways" or "airlines", matched
        // case-insensitively by lowercasing with the English locale. Otherwise the airways string
        // is appended, so "Foo" becomes "Foo " plus that string.
        if (airwayText.toLowerCase(Locale.ENGLISH).contains("airways")) {
            binding.tripDetailAirwaysTextView.text = mSegmentInfoBeen[position].airlineName
        } else if (airwayText.toLowerCase(Locale.ENGLISH).contains("airlines")) {
            binding.tripDetailAirwaysTextView.text = mSegmentInfoBeen[position].airlineName
        } else {
            airwayText = mSegmentInfoBeen[position].airlineName + " " + mContext.getString(R.string.airways)
            binding.tripDetailAirwaysTextView.text = airwayText
        }

        // The logo URL is the airV code placed between two string resources.
        val airlogoUrl = mContext.getString(R.string.imageurl_path1) + mSegmentInfoBeen[position].airV + mContext.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(mContext, airlogoUrl, binding.tripDetailAirlineLogo, 0)

        return view
    }
}
