/*
 * Renders one grid of day cells from a list of PriceWatch entries, each cell showing a day number
 * and, when the fare preference is on, a fare. onBindViewHolder works in two passes. The first
 * picks the fare text and colour from journeyType and from where the entry's dateformat falls
 * against depDate and retDate. The second sets the day label, text colours and background, and it
 * overrides the fare colour for the departure cell. Clicking an in-range cell stores its date in
 * PreferencesManager and then reports the entry, its position and parentPos to the
 * CalendarCallback.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.interfaces.CalendarCallback

/**
 * dateformat, depDate and retDate are compared with < and >, so larger values must mean later
 * days. A retDate of 0 is handled like a same-day return when the departure background is chosen.
 * parentPos plays no part in layout; it is only returned by getPosition and passed along with each
 * click.
 */
class FareGridAdapter(private val mContext: Context, val list: ArrayList<PriceWatch>,var callback: CalendarCallback, var flag: Boolean, var parentPos: Int, var depDate: Int, var retDate: Int,var selected: Int,var journeyType: String) : RecyclerView.Adapter<FareGridAdapter.ViewHolder>() {

    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Position of the last clicked in-range cell, or -1 until a click happens; only the click
     * listener writes it.
     */
    var mpos: Int = -1

    init {
        // Fetched once at construction, while isFareEnabled is read again on every bind, so a
        // changed preference shows up on the next rebind.
        mPreferencesManager= PreferencesManager.instance(mContext)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_grid_date, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns the grid index given at construction, not an adapter position.
     */
    fun getPosition(): Int {
        return parentPos
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // journeyType is matched against the localised onward string, so callers must pass that
        // same resource text.
        if (journeyType == mContext.getString(R.string.onward)) {
            // Only the exact lowercase value "green" turns the fare green; null or any other value
            // gives grey.
            if (list[position].color != null && list[position].color == "green") {
                holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_offer_apply_green))
            } else {
                holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))

            }
            if (list[position].onwardFare > 0) {
                // The fare is truncated, not rounded: 1234.75 becomes "1234.75", splits to "1234",
                // and 1234 goes to formatNumber.
                holder.tv_price.setText(AppUtils.formatNumber(list[position].onwardFare.toString().split(".")[0].toInt()))
            } else {
                // Zero or negative fares show a dash.
                holder.tv_price.setText("-")
            }

        }
        else{
            // In return mode, days before departure still show the onward fare and onward colour.
            if(list[position].dateformat < depDate){


                    if (list[position].color != null && list[position].color == "green") {
                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_offer_apply_green))
                    } else {
                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))

                    }
                    if (list[position].onwardFare > 0) {
                        holder.tv_price.setText(AppUtils.formatNumber(list[position].onwardFare.toString().split(".")[0].toInt()))
                    } else {
                        holder.tv_price.setText("-")
                    }


            }
            else{
                // Departure cell with no return chosen yet: white onward fare.
                if(list[position].dateformat == depDate && retDate == 0){


                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        if (list[position].onwardFare > 0) {
                            holder.tv_price.setText(AppUtils.formatNumber(list[position].onwardFare.toString().split(".")[0].toInt()))
                        } else {
                            holder.tv_price.setText("-")
                        }

                }
                else if(list[position].dateformat == depDate && retDate == depDate){


                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        if (list[position].onwardFare == 0.0 && list[position].returnFare==0.0) {
                            holder.tv_price.setText("-")
                        } else {
                            holder.tv_price.setText(AppUtils.formatNumber((list[position].onwardFare + list[position].returnFare).toString().split(".")[0].toInt()))
                        }

                }
                else{
                    // This is reached only when retDate is neither 0 nor depDate, so the departure
                    // cell shows just its onward fare in white.
                    if(list[position].dateformat == depDate){


                            holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                            if (list[position].onwardFare > 0) {
                                holder.tv_price.setText(AppUtils.formatNumber(list[position].onwardFare.toString().split(".")[0].toInt()))
                            } else {
                                holder.tv_price.setText("-")
                            }

                    }
                    else{


                            // Every day after departure shows the return fare, coloured by
                            // returncolor instead of color.
                            if (list[position].returncolor != null && list[position].returncolor == "green") {
                                holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_offer_apply_green))
                            } else {
                                holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))

                            }
                            if (list[position].returnFare > 0) {
                                holder.tv_price.setText(AppUtils.formatNumber(list[position].returnFare.toString().split(".")[0].toInt()))
                            } else {
                                holder.tv_price.setText("-")
                            }

                    }


                }


            }
        }

        // The departure cell always ends with white text, whatever colour the first pass chose.
        if (depDate == list[position].dateformat) {
            holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            // In Arabic the third dash-separated part of date is parsed and passed to
            // formatNumber, so "07" becomes 7 first; other languages show "07" as written. date
            // must have at least three dash-separated parts, and the third must be numeric in
            // Arabic.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                holder.gridcell.setText(AppUtils.formatNumber(list[position].date.split("-")[2].toInt()))
            } else {
                holder.gridcell.setText(list[position].date.split("-")[2])
            }
            if (journeyType == mContext.getString(R.string.onward)) {
                holder.rl_parent.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.high_price
                    )
                )
            } else {
                // A single-day selection gets the full highlight; otherwise the departure cell
                // gets a range-start drawable whose onward and return variants are swapped under
                // Arabic.
                if (retDate == 0 || retDate == depDate) {
                    holder.rl_parent.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.high_price
                        )
                    )

                } else {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.high_price_return
                            )
                        )
                    } else {
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.high_price_onward
                            )
                        )
                    }

                }
            }
        } else if (list[position].isRange) {
            // Non-departure cells that belong to the selectable range.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                holder.gridcell.setText(AppUtils.formatNumber(list[position].date.split("-")[2].toInt()))
            } else {
                holder.gridcell.setText(list[position].date.split("-")[2])
            }
            // Onward mode has no return end, so every in-range day gets the plain stroke.
            if(journeyType == mContext.getString(R.string.onward)){
                holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
                holder.rl_parent.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.zero_price_stroke))
            }
            else {
                // The return date gets the range-end drawable, again with the variants swapped
                // under Arabic, and white text.
                if (list[position].dateformat == retDate) {
                    holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.high_price_onward
                            )
                        )

                    } else {
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.high_price_return
                            )
                        )
                    }
                    holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                } else {
                    // Days strictly between departure and return get the between-dates fill; the
                    // bounds themselves are handled above.
                    if (list[position].dateformat > depDate && list[position].dateformat < retDate) {
                        holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                        holder.tv_price.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.grey_color
                            )
                        )
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.between_dates
                            )
                        )
                    } else {
                        // In-range days outside the selected span look the same as in onward mode.
                        holder.gridcell.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_2
                            )
                        )
                        holder.tv_price.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.grey_color
                            )
                        )
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.zero_price_stroke
                            )
                        )
                    }

                }

            }
        } else {
            // Cells outside the range get a blank fare of one space and a grey day label.
            holder.tv_price.setText(" ")
            holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            // "WHITE" and "RED" are matched case-sensitively, unlike the lowercase "green" above,
            // and both show the day number with the same transparent stroke.
            if (list[position].color == "WHITE") {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    holder.gridcell.setText(AppUtils.formatNumber(list[position].date.split("-")[2].toInt()))
                } else {
                    holder.gridcell.setText(list[position].date.split("-")[2])
                }

                holder.rl_parent.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.trasparrant_dates_stroke
                    )
                )
            } else if (list[position].color == "RED") {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    holder.gridcell.setText(AppUtils.formatNumber(list[position].date.split("-")[2].toInt()))
                } else {
                    holder.gridcell.setText(list[position].date.split("-")[2])
                }
                holder.rl_parent.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.trasparrant_dates_stroke
                    )
                )
            } else {
                // Entries with any other color value show no day label, only the stroke
                // background.
                holder.gridcell.setText("")
                holder.rl_parent.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.trasparrant_dates_stroke
                    )
                )
            }
        }


        // Applied after the text is set; GONE also frees the fare's layout space.
        if(mPreferencesManager.isFareEnabled){
            holder. tv_price.visibility = View.VISIBLE
        } else {
            holder. tv_price.visibility = View.GONE
        }
        // Cells outside the range ignore clicks. The listener reads list[position] with the
        // position captured at bind time.
        holder.rl_parent.setOnClickListener {
                if (list[position].isRange) {

                    mpos = position

                    // The date is saved before the callback runs, so the callback can read the new
                    // selection from preferences.
                    mPreferencesManager.setSelectedPriceWatchDate(list[position].date)

                    callback.onDateClicked(list[position], position, parentPos)
                }
            }

    }

    /**
     * Looks up the three views once per inflated row, so each bind only updates them.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var rl_parent = row.findViewById<RelativeLayout>(R.id.rl_parent)
        var tv_price = row.findViewById<TextView>(R.id.tv_price)
        var gridcell = row.findViewById<TextView>(R.id.gridcell)

    }
}
