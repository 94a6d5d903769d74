/*
 * Renders each flight segment of a trip as one row showing the airline logo and name, departure
 * and arrival times, start and end airport with terminal, and a layover note before the next
 * segment. Text is chosen per language: when LocaleHelper reports "ar", times, layover length,
 * city and airport names come from their Arabic forms. Tapping a row's sector layout stores its
 * position in clickpos and rebinds that row, and settingViewsVisible uses clickpos together with
 * the first and last positions to decide which airport and city views appear. Each holder captures
 * the layout's original visibility, background and colours at creation, so every bind can restore
 * them before applying row-specific changes.
 */
package com.app.rehlat.mytrips.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.utils.DebugUtil
import java.util.Locale

class TripDetailsFlightLayoverItemAdapter(
    context: Context,
    segmentInfoList: List<SegmentInfo>
) :
    RecyclerView.Adapter<TripDetailsFlightLayoverItemAdapter.ViewHolder>() {
    private val TAG: String = TripDetailsFlightLayoverItemAdapter::class.java.simpleName
    private var mContext: Context? = null
    private var mSegmentInfoList: List<SegmentInfo>? = null

    init {
        mContext = context
        mSegmentInfoList = segmentInfoList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layover_item_row_v2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mSegmentInfoList!!.size
    }

    /**
     * Position of the most recently tapped row; -1 means no row has been tapped, so at first only
     * the first and last rows show their airports section.
     */
    var clickpos: Int = -1

    override fun onBindViewHolder(holders2: ViewHolder, position: Int) {
        // The listener captures the position at bind time; notifyItemChanged rebinds only the
        // tapped row, and other rows read the new clickpos when they are next bound.
        holders2.itemView.findViewById<View>(R.id.sectorllayout).setOnClickListener {
            clickpos = position
            notifyItemChanged(position)
        }
        holders2.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These are read right after inflation, before any bind has changed the views, so they
         * hold the values from the layout file; a recycled holder uses them to undo changes made
         * for an earlier position.
         */
        private val defaultAirportsVisibility = itemView.findViewById<LinearLayout>(R.id.airportsllyt).visibility
        private val defaultFromCityVisibility = itemView.findViewById<CustomFontTextView>(R.id.fromcitytext).visibility
        private val defaultToCityVisibility = itemView.findViewById<CustomFontTextView>(R.id.tocitytext).visibility
        private val defaultToCityBackground = itemView.findViewById<CustomFontTextView>(R.id.tocitytext).background
        private val defaultStrtAirportColors =
            (itemView.findViewById<View>(R.id.itemitinerary_stop_strtairportname) as TextView).textColors

        fun bind(position: Int) {
            val mSegmentInfo = mSegmentInfoList!!.get(position)

            // The logo URL is built from two string resources placed around the airline code airV,
            // and it is loaded into the stop image view together with R.mipmap.multiairline.
            val airlineimagelink = mContext!!.getString(R.string.imageurl_path1) +
                    mSegmentInfo.airV + mContext!!.getString(R.string.imageurl_path2)

            AppUtils.glideImageLoadMethod(
                mContext,
                airlineimagelink,
                itemView.findViewById(R.id.itemitinerary_stop_imageview),
                R.mipmap.multiairline
            )


            // Names containing "airways" or "airlines" in any case get the carrier code and flight
            // number appended, e.g. name "X Airlines", airV "XY" and fltNum "101" give "X
            // Airlines(XY-101)". Lowercasing with Locale.ENGLISH keeps the match independent of
            // the device language.
            if (mSegmentInfo.airlineName != null &&
                ((mSegmentInfo.airlineName.lowercase(Locale.ENGLISH))
                    .contains("airways") ||
                (mSegmentInfo.airlineName
                    .lowercase(Locale.ENGLISH)).contains("airlines"))
            ) {
                val airLines =
                    mSegmentInfo.airlineName + "(" + mSegmentInfo.airV + "-" + mSegmentInfo.fltNum + ")"
                (itemView.findViewById<View>(R.id.itemitinerary_stop_flightname) as TextView).text =
                    airLines
            } else {
                // Any other non-null name is shown alone; a null name becomes a space, the airways
                // string and the code with flight number in brackets.
                var airWaysLine: String? = mSegmentInfo.airlineName
                if (airWaysLine == null) {
                    airWaysLine =
                        " " + mContext!!.getString(R.string.airways) + "(" + mSegmentInfo.airV + "-" + mSegmentInfo.fltNum + ")"
                }
                (itemView.findViewById<View>(R.id.itemitinerary_stop_flightname) as TextView).text =
                    airWaysLine
            }
            // Both departure views and both arrival views get the same text; in Arabic the times
            // are first passed through getArabic12JourneyHoursFormat, otherwise the raw segment
            // times are shown.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val startTime = Constants.getArabic12JourneyHoursFormat(
                    mContext,
                    mSegmentInfo.startTime
                )
                val endTime = Constants.getArabic12JourneyHoursFormat(
                    mContext,
                    mSegmentInfo.endTime
                )
                (itemView.findViewById<View>(R.id.itemitinerary_stop_deptime) as TextView).text =
                    startTime
                (itemView.findViewById<View>(R.id.itemitinerary_stop_deptime2) as TextView).text =
                    startTime
                (itemView.findViewById<View>(R.id.itemitinerary_stop_arrtime) as TextView).text =
                    endTime
                (itemView.findViewById<View>(R.id.itemitinerary_stop_arrtime2) as TextView).text =
                    endTime
            } else {
                (itemView.findViewById<View>(R.id.itemitinerary_stop_deptime) as TextView).text =
                    mSegmentInfo.startTime
                (itemView.findViewById<View>(R.id.itemitinerary_stop_deptime2) as TextView).text =
                    mSegmentInfo.startTime
                (itemView.findViewById<View>(R.id.itemitinerary_stop_arrtime) as TextView).text =
                    mSegmentInfo.endTime
                (itemView.findViewById<View>(R.id.itemitinerary_stop_arrtime2) as TextView).text =
                    mSegmentInfo.endTime
            }
            // The layover city is the end city of this segment, taken in Arabic when the language
            // is "ar".
            var layourtime = mSegmentInfo.layourtime
            var countryname = mSegmentInfo.endCityName
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                countryname = mSegmentInfo.endCityNameArb
            }
            // Unlike the other language checks, this comparison is case-sensitive. The text is
            // expected as "<h>h <m>m"; e.g. "2h 35m" gives hr "2" and min "35". A value that
            // contains "h" but has no space is taken as zero minutes.
            if (layourtime != null && layourtime.contains("h") && LocaleHelper.getLanguage(mContext)
                    .equals("ar")
            ) {
                val first = layourtime.split(" ")[0]
                val second = layourtime.split(" ").getOrElse(1) { "0m" }
                val hr: String = first.replace("h", "")
                val min: String = second.replace("m", "")
                layourtime = AppUtils.arabicJourneyTime(mContext, hr, min)
            }
            // The strip reads "<layover time> <layout_at text> <city>", e.g. "2h 35m" and city C
            // give "2h 35m " + layout_at + " C"; when isTransitVisa is set, a comma and the
            // transit-visa note follow.
            if (layourtime != null) {
                DebugUtil.debugMessage(TAG, "--------LAYOUT TIME-->>$layourtime")
                val sb = StringBuilder()
                sb.append(layourtime)
                sb.append(" ")
                sb.append(
                    mContext!!.getString(R.string.layout_at) + " " +
                            countryname
                )
                if (mSegmentInfo.isTransitVisa) {
                    sb.append(",")
                    sb.append(mContext!!.getString(R.string.might_need_transit_visa))
                }
                (itemView.findViewById<View>(R.id.itemitinerary_stop_layout_strip) as TextView).text =
                    sb.toString()
            }
            // Start airport line: the airport name in Arabic or English, a null name becoming
            // empty, then ", <terminal label> <terminal>" when the start terminal is non-empty.
            var sb0 = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                sb0.append(
                    if (mSegmentInfo.departureAirportNameArb != null) mSegmentInfo.departureAirportNameArb
                        .toString() else ""
                )
            } else {
                sb0.append(
                    if (mSegmentInfo.departureAirportName != null) mSegmentInfo.departureAirportName
                        .toString() else ""
                )
            }
            if ((mSegmentInfo.startTerminal != null) && (!mSegmentInfo.startTerminal.toString()
                    .equals("", ignoreCase = true))
            ) {
                sb0.append(", ")
                sb0.append(mContext!!.getString(R.string.terminal))
                sb0.append(" ")
                try {
                    sb0.append(
                        AppUtils.formatDoubleNumber(
                            mSegmentInfo.startTerminal.toString()
                                .toDouble()
                        )
                    )
                } catch (e: Exception) {
                    sb0.append(mSegmentInfo.startTerminal.toString())
                }
            }
            // The line is written only when the start airport code is non-empty, as "<name>[,
            // terminal] (<code>)"; both language branches build the same string from sb0.
            if ((mSegmentInfo.startAirp != null) && (!mSegmentInfo.startAirp.equals("", ignoreCase = true))) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    (itemView.findViewById<View>(R.id.itemitinerary_stop_strtairportname) as TextView).text =
                        (sb0.toString() + " (" + (if (mSegmentInfo.startAirp != null) mSegmentInfo.startAirp else "")
                                + ")")
                } else {
                    (itemView.findViewById<View>(R.id.itemitinerary_stop_strtairportname) as TextView).text =
                        (sb0.toString() + " (" + (if (mSegmentInfo.startAirp != null) mSegmentInfo.startAirp else "")
                                + ")")
                }
            }
            // The end airport line follows the same pattern as the start line, using the arrival
            // names, endTerminal and endAirp.
            var sb2 = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                // A null name is written as an empty string.
                sb2.append(mSegmentInfo.arrivalAirportNameArb ?: "")
            } else {
                sb2.append(mSegmentInfo.arrivalAirportName ?: "")
            }

            if ((mSegmentInfo.endTerminal != null) && (!mSegmentInfo.endTerminal
                    .equals("", ignoreCase = true))
            ) {
                sb2.append(", ")
                sb2.append(mContext!!.getString(R.string.terminal))
                sb2.append(" ")
                // Same numeric-or-raw handling as the start terminal.
                try {
                    sb2.append(
                        AppUtils.formatDoubleNumber(
                            mSegmentInfo.endTerminal
                                .toDouble()
                        )
                    )
                } catch (e: Exception) {
                    sb2.append(mSegmentInfo.endTerminal)
                }
            }


            if ((mSegmentInfo.endAirp != null) && (!mSegmentInfo.endAirp.equals("", ignoreCase = true))) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    (itemView.findViewById<View>(R.id.endAirportTxt) as AppCompatTextView).text =
                        (sb2.toString() + " (" + (if (mSegmentInfo.endAirp != null) mSegmentInfo.endAirp else "")
                                + ")")
                } else {
                    (itemView.findViewById<View>(R.id.endAirportTxt) as AppCompatTextView).text =
                        (sb2.toString() + " (" + (if (mSegmentInfo.endAirp != null) mSegmentInfo.endAirp else "")
                                + ")")
                }
            }

            // Each row except the last shows the layover container, since a layover lies between a
            // segment and the next; e.g. with three segments rows 0 and 1 show it and row 2 hides
            // it, and a single segment never shows it.
            if ((mSegmentInfoList!!.size > 1) && (position < mSegmentInfoList!!.size - 1)) {
                itemView.findViewById<LinearLayout>(R.id.layoverContainer)
                    .setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoverContainer)
                    .setVisibility(View.GONE)
            }
            // Called on every bind because the visibility depends on both the position and
            // clickpos.
            settingViewsVisible(position)
        }

        private fun settingViewsVisible(pos: Int) {
            // The views are first restored to their layout state, then the matching ones are set
            // VISIBLE. Middle rows that are not tapped keep their layout visibility and get the
            // start airport in grey.
            itemView.findViewById<LinearLayout>(R.id.airportsllyt).setVisibility(defaultAirportsVisibility)
            itemView.findViewById<CustomFontTextView>(R.id.fromcitytext).setVisibility(defaultFromCityVisibility)
            itemView.findViewById<CustomFontTextView>(R.id.tocitytext).setVisibility(defaultToCityVisibility)
            itemView.findViewById<CustomFontTextView>(R.id.tocitytext).setBackground(defaultToCityBackground)
            (itemView.findViewById<View>(R.id.itemitinerary_stop_strtairportname) as TextView).setTextColor(
                defaultStrtAirportColors
            )
            // Airports section: shown for the first row, the last row and the tapped row. With
            // three segments and no tap, rows 0 and 2 show it, while row 1 keeps its layout
            // visibility.
            if (pos == 0 || pos == clickpos) {
                itemView.findViewById<LinearLayout>(R.id.airportsllyt).setVisibility(View.VISIBLE)
            } else {
                if (pos == mSegmentInfoList!!.size - 1) {
                    itemView.findViewById<LinearLayout>(R.id.airportsllyt)
                        .setVisibility(View.VISIBLE)
                } else {
                    (itemView.findViewById<View>(R.id.itemitinerary_stop_strtairportname) as TextView).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.grey_color)
                    )
                }
            }
            // City labels: the from-city label appears only on row 0, and the to-city label with
            // the ic_flight_down background appears only on the last row, so a one-segment list
            // shows both on row 0. A last row after row 0 also gets a grey start airport, even
            // when tapped.
            if (pos == 0) {
                itemView.findViewById<CustomFontTextView>(R.id.fromcitytext)
                    .setVisibility(View.VISIBLE)
                if (pos == mSegmentInfoList!!.size - 1) {
                    itemView.findViewById<CustomFontTextView>(R.id.tocitytext)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tocitytext)
                        .setBackgroundResource(R.drawable.ic_flight_down)
                }
            } else {
                if (pos == mSegmentInfoList!!.size - 1) {
                    itemView.findViewById<CustomFontTextView>(R.id.tocitytext)
                        .setVisibility(View.VISIBLE)
                    (itemView.findViewById<View>(R.id.itemitinerary_stop_strtairportname) as TextView).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.grey_color)
                    )
                    itemView.findViewById<CustomFontTextView>(R.id.tocitytext)
                        .setBackgroundResource(R.drawable.ic_flight_down)
                }
            }
        }
    }
}
