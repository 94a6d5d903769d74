/*
 * Binds a list of OutBoundFlightDetailBean segments into a vertical itinerary, with one inflated
 * list_item_flight_info row per segment. onBindViewHolder does all the work in order: it loads the
 * airline logo and fills times, dates, class and duration through either the Arabic or the
 * default-locale branch. It then compares each segment with the next one to decide on a
 * terminal-change notice, fills the layover line, and finally restyles the row by whether it is
 * the first, last or a middle segment. Because rows are recycled, most checks set a view's state
 * in both arms rather than relying on the layout default.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean

/**
 * Adapter over the segment list. mContext supplies the inflater, strings, colours and locale, and
 * list is indexed by adapter position, with the next entry also read for terminal and position
 * decisions.
 */
class FlightInfoAdapter(
    var mContext: Context,
    var list: List<OutBoundFlightDetailBean>
) :
    RecyclerView.Adapter<FlightInfoAdapter.ViewHolder>() {
    /**
     * Caches no child views, so every bind looks each child up again through
     * itemView.findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; parent is
     * passed only so the row's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_flight_info, parent, false)
        return ViewHolder(view)
    }

    /**
     * Row count equals segment count; an empty list yields no rows, so onBindViewHolder is never
     * called.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Order matters here: the position-based styling at the end runs last, so its visibility and
     * colour settings override earlier ones made in the same bind, such as the layover row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The logo URL is the airV code placed between two string resources, imageurl_path1 before
        // it and imageurl_path2 after it.
        val airPhotosPath =
            mContext.getString(R.string.imageurl_path1) + list[position].airV + mContext.getString(
                R.string.imageurl_path2
            )
        AppUtils.glideImageLoadMethod(
            mContext,
            airPhotosPath,
            holder.itemView.findViewById(R.id.iv_airline),
            0
        )

        // Hides the operated-by label when there is no operating carrier, or when its name
        // contains the marketing airline name. For example, operating "Sample Air" with marketing
        // "Sample" hides it, while "Other Air" shows it. The test reads the non-Arabic names even
        // when the Arabic branch later fills the label.
        if (list[position].operatedAirlineName.isNotEmpty()) {
            if (list[position].operatedAirlineName.contains(list[position].airlineName)) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_operated_airline).visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_operated_airline).visibility =
                    View.VISIBLE
            }

        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_operated_airline).visibility =
                View.GONE
        }
        // Times come from AppUtils.getTime with the context, and dates from AppUtils.getDateMonth,
        // both reading the same deptDateTime and arrDateTime strings.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time).text =
            AppUtils.getTime(mContext, list[position].deptDateTime)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time).text =
            AppUtils.getTime(mContext, list[position].arrDateTime)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).text =
            AppUtils.getDateMonth(list[position].deptDateTime)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date).text =
            AppUtils.getDateMonth(list[position].arrDateTime)
        // The flight label is the airV code and flight number joined by a space, and both locale
        // branches use it.
        val flightDetail: String = list[position].airV + " " + list[position].fltNum
        // The class code is matched after lowercase(), so "C" maps to business and "F" to first
        // class. "Y", any other code and an empty code all fall back to economy.
        val classDetail: String =
            when (list[position].jsonMemberClass.lowercase()) {
                "c" -> {
                    mContext.getString(R.string.business)
                }
                "f" -> {
                    mContext.getString(R.string.firstclass)
                }
                "y" -> {
                    mContext.getString(R.string.economy)
                }
                else -> {
                    mContext.getString(R.string.economy)
                }
            }

        // In an Arabic locale the row uses the Arb city and airline fields, the Ar airport names
        // and a zero-padded duration. Every other language uses the plain fields and
        // AppUtils.getTimeDifference.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

            // fltTm is a minute count held as a string and parsed to Int; for "125" this gives
            // hours 2 and minutes 5.
            val hours = list[position].fltTm.toInt() / 60
            val minutes = list[position].fltTm.toInt() % 60
            val hours2 = hours.toString()
            val minutes3 = minutes.toString()
            // Pads single digits to two, so 2 and 5 become "02" and "05"; values of 10 or more
            // pass through unchanged.
            val modifiedHours = if (hours2.length == 1) "0$hours2" else hours2
            val modifiedMinutes = if (minutes3.length == 1) "0$minutes3" else minutes3
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_operated_airline).text =
                mContext.getString(R.string.operated_by_airline) + " " + list[position].operatedAirlineNameArb
            // The trip line is the flight label, the class and the Arabic duration from
            // AppUtils.arabicJourneyTime, with " | " between them.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_trip_details).text =
                "$flightDetail | $classDetail | " +
                        AppUtils.arabicJourneyTime(mContext, modifiedHours, modifiedMinutes)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_flight_num).text =
                list[position].airlineNameArb

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_code).text =
                list[position].startAirp + " • " + list[position].startCityArb

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_code).text =
                list[position].endAirp + " • " + list[position].endCityArb
            // Appends the terminal only when one is present, giving "<airport name> • <terminal
            // word> <terminal>" in that case and the bare name otherwise. The terminal-change step
            // later reuses this text.
            if (list[position].endTerminal != null) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_flight).text =
                    list[position].endAirpFullNameAr + " • " +
                            mContext.getString(R.string.terminal) + " " + list[position].endTerminal
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_flight).text =
                    list[position].endAirpFullNameAr

            }
            if (list[position].startTerminal != null) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_flight).text =
                    list[position].startAirpFullNameAr +
                            " • " + mContext.getString(R.string.terminal) + " " + list[position].startTerminal

            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_flight).text =
                    list[position].startAirpFullNameAr
            }
        } else {
            // Fills the same fields as the Arabic branch but skips the padding; the raw minute
            // count goes straight to getTimeDifference.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_flight_num).text =
                list[position].airlineName
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_trip_details).text = "$flightDetail | $classDetail | " +
                    AppUtils.getTimeDifference(list[position].fltTm.toInt())
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_operated_airline).text =
                mContext.getString(R.string.operated_by_airline) + " "+list[position].operatedAirlineName
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_code).text =
                list[position].startAirp + " • " + list[position].startCity

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_code).text =
                list[position].endAirp + " • " + list[position].endCity
            if (list[position].endTerminal != null) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_flight).text =
                    list[position].endAirpFullName + " • " +
                            mContext.getString(R.string.terminal) + " " + list[position].endTerminal
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_flight).text =
                    list[position].endAirpFullName
            }
            if (list[position].startTerminal != null) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_flight).text =
                    list[position].startAirpFullName +
                            " • " + mContext.getString(R.string.terminal) + " " + list[position].startTerminal
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_flight).text =
                    list[position].startAirpFullName
            }
        }
        // Only a segment with a following segment can have a terminal change, so the last row
        // always hides the notice.
        if (position + 1 < list.size) {
            // The notice needs both this segment's arrival terminal and the next segment's
            // departure terminal; if either is null the notice is hidden.
            if (list[position].endTerminal != null && list[position + 1].startTerminal != null) {
                // Equal terminals hide the notice. Different ones, for example arriving at 1 and
                // leaving from 3, highlight the arrival terminal and show the notice.
                if (list[position].endTerminal == list[position + 1].startTerminal) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_terminal).visibility =
                        View.GONE
                } else {
                    // Reads back the arrival text set above. The phrase built next, "<terminal
                    // word> 1", is the same suffix appended there, so it occurs in that text.
                    val sectionOfText: String =
                        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_flight).text.toString()
                    val specificText: String =
                        mContext.getString(R.string.terminal) + " " + list[position].endTerminal
                    holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_flight).text =
                        AppUtils.makeSectionOfTextBoldRed(sectionOfText, specificText)
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_terminal).visibility =
                        View.VISIBLE
                }
                // The transfer message is built whenever both terminals exist, even after the
                // container was hidden for equal terminals. For 1 and 3 it joins the localized
                // self-transfer-from, terminal 1, to and terminal 3 strings.
                val sectionOfText =
                    mContext.getString(R.string.self_transfer_from) + " " + mContext.getString(
                        R.string.terminal
                    ) + " " + list[position].endTerminal + " " +
                            mContext.getString(R.string.to) +
                            " " + mContext.getString(R.string.terminal) + " " + list[position + 1].startTerminal
                val specificText =
                    mContext.getString(R.string.terminal) + " " + list[position].endTerminal
                // Applies emphasis in two passes: first to the arrival terminal phrase, then to
                // the whole "terminal 1 to terminal 3" span. The first result is passed into the
                // second call as a String.
                var text = AppUtils.makeSectionOfTextBold(sectionOfText, specificText)
                text = AppUtils.makeSectionOfTextBold(
                    text.toString(), mContext.getString(R.string.terminal) + " " +
                            list[position].endTerminal + " " +
                            mContext.getString(R.string.to) +
                            " " + mContext.getString(R.string.terminal) + " " + list[position + 1].startTerminal
                )
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_terminal_change).text =
                    text

            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_terminal).visibility =
                    View.GONE

            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_terminal).visibility =
                View.GONE
        }
        // Only a non-null layoverTime shows the layover row; no emptiness check is made.
        if (list[position].layoverTime != null) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_layover).visibility = View.VISIBLE
            // Strips every "-" and then swaps each "h" and "m" for the localized hour and minute
            // words, so "-2h30m" becomes "2", the hours word, "30", then the minutes word.
            var updatedString: String = list[position].layoverTime.replace("-", "")
            if (updatedString.contains("h")) {
                updatedString = updatedString.replace("h", mContext.getString(R.string.hours))
            }
            if (updatedString.contains("m")) {
                updatedString = updatedString.replace("m", mContext.getString(R.string.minutes))
            }
            // layover_time_flight holds XXXXXX for the duration and YYYYYY for the place
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                // In an Arabic locale the place is the Arabic city name, falling back to the
                // airport code endAirp when that name is null.
                if (list[position].endCityArb != null) {
                    holder.itemView.findViewById<TextView>(R.id.tv_layover_time).text =
                        mContext.getString(R.string.layover_time_flight).replace("XXXXXX", updatedString)
                            .replace(
                                "YYYYYY",
                                list[position].endCityArb
                            )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_layover_time).text =
                        mContext.getString(R.string.layover_time_flight).replace("XXXXXX", updatedString)
                            .replace("YYYYYY", list[position].endAirp)
                }

            } else {
                // Other locales use the same fallback: endCity when present, otherwise endAirp.
                if (list[position].endCity != null) {
                    holder.itemView.findViewById<TextView>(R.id.tv_layover_time).text =
                        mContext.getString(R.string.layover_time_flight)
                            .replace("XXXXXX", updatedString).replace(
                            "YYYYYY",
                            list[position].endCity
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_layover_time).text =
                        mContext.getString(R.string.layover_time_flight)
                            .replace("XXXXXX", updatedString).replace(
                            "YYYYYY",
                            list[position].endAirp
                        )
                }
            }

        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_layover).visibility = View.GONE
        }
        // On the first row the departure side is always emphasized, with the green circle and a
        // visible date; the arrival side depends on whether more segments follow.
        if (position == 0) {//first dep obj
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_code)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_dep)
                .setImageResource(R.drawable.circle_green)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).visibility =
                View.VISIBLE
            // When more segments follow, the arrival side is greyed, its date is hidden, and the
            // connector and layover row are shown. This overrides the layoverTime check above.
            if (list.size > 1) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_code)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date).visibility =
                    View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_arr)
                    .setImageResource(R.drawable.grey_stroke_circle)
                holder.itemView.findViewById<View>(R.id.view_2).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_layover).visibility =
                    View.VISIBLE
            } else {
                // In a single-segment list row 0 is also the last row. It gets the final-segment
                // arrival styling: date shown, flight icon, and connector and layover hidden.
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                holder.itemView.findViewById<View>(R.id.view_2).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_layover).visibility =
                    View.GONE
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_arr)
                    .setImageResource(R.drawable.flight)

            }

        } else if (position == list.size - 1) {//last arr obj
            // Reached only for the last row of a list with more than one segment, since position 0
            // is handled first. The arrival side is emphasized in black with the flight icon and
            // its date, and the departure side is greyed.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_code)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_code)
                .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time)
                .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_dep)
                .setImageResource(R.drawable.grey_stroke_circle)
            // The last segment has nothing after it, so the connector and layover row are hidden
            // whatever layoverTime held.
            holder.itemView.findViewById<View>(R.id.view_2).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_layover).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date).visibility =
                View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_arr)
                .setImageResource(R.drawable.flight)

        } else {//middle arr dep obj
            // Middle rows grey both ends, hide both dates and use grey stroke circles on both
            // sides, marking them as intermediate stops between the first and last rows.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_date).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_date).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_arr_time)
                .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time)
                .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_arr)
                .setImageResource(R.drawable.grey_stroke_circle)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_code)
                .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_dep_time)
                .setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_dep)
                .setImageResource(R.drawable.grey_stroke_circle)

        }


    }
}
