/*
 * Renders one month of a price-watch calendar as day cells, one per PriceWatch item, each showing
 * its day of month and, for dates inside the range, a fare coloured by where it falls against that
 * item's min, avg and max. The adapter does not hold the selected date itself; it reads it from
 * PreferencesManager on every bind. Every instance, one per month, therefore compares against the
 * same stored value. A tap on a range cell writes that date back to the preferences and reports
 * the item, its position and parentPos through CalendarCallback.
 */
package com.app.rehlat.pricealerts.adapters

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
 * list holds one month's items in display order. parentPos is that month's index in the parent
 * list and is passed to onDateClicked, so the receiver can tell which month a tap came from.
 */
class GridDateCellAdapter(
    private val mContext: Context,
    val list: ArrayList<PriceWatch>,
    var callback: CalendarCallback,
    var flag: Boolean,
    var parentPos: Int
) : RecyclerView.Adapter<GridDateCellAdapter.ViewHolder>() {
    lateinit var mPreferencesManager: PreferencesManager
    init {
        // The same preferences object is read in onBindViewHolder to find the highlighted date and
        // written in the click listener when a range date is tapped.
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    /**
     * Position of the last tapped range cell in this adapter; it stays -1 until such a tap.
     */
    var mpos = -1

    /**
     * Looks up the three views once per inflated row, so later binds reuse them.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
       var gridcell = row.findViewById<TextView>(R.id.gridcell)
       var rl_parent = row.findViewById<RelativeLayout>(R.id.rl_parent)
       var tv_price = row.findViewById<TextView>(R.id.tv_price)
    }
    /**
     * Returns the month index given at construction, not a cell position within this grid.
     */
    fun getPosition (): Int {
        return parentPos
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val row = inflater.inflate(R.layout.gridcell_date, parent, false)
        return ViewHolder(row)
    }
    /**
     * The selected-date test comes first, so a selected date that is also in range skips the
     * fare-band colouring and gets the highlight look instead.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // The selected date gets white text and the high_price background whatever its isRange
        // value. tv_price is always made visible here, since a recycled holder may have hidden
        // it.
        if (mPreferencesManager.getSelectedPriceWatchDate().equals(list.get(position).date)){
            holder.tv_price.visibility = View.VISIBLE
            holder.gridcell.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                // The day of month is the third "-"-separated part of date. For Arabic it is
                // parsed to an Int and passed to AppUtils.formatNumber, so a part "05" is
                // formatted from 5, while other languages show the raw "05". A date with fewer
                // than three parts, or a non-numeric third part in the Arabic path, throws here.
                holder.gridcell.text= AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
            }else{
                holder.gridcell.text = list.get(position).date.split("-").get(2)
            }
            holder.tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            // A fare of zero or below shows "--" in place of a price.
            if (list.get(position).currentFare> 0){
                // Only the integer part of the fare's string form is shown. A fare printing as
                // 245.5 is split at "." to "245", parsed to 245 and then formatted, so the
                // decimals are cut off rather than rounded.
                holder.tv_price.text = AppUtils.formatNumber(
                    Integer.parseInt(
                        list.get(position).currentFare.toString().split(".").get(0)
                    )
                )
            }else{
                holder.tv_price.text = "--"
            }
            holder.rl_parent.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.high_price))

        }else {


            if (list.get(position).isRange) {
                holder.tv_price.visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    holder.gridcell.text =
                        AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                } else {
                    holder.gridcell.text = list.get(position).date.split("-").get(2)
                }
                if (list.get(position).currentFare > 0) {
                    holder.tv_price.text = AppUtils.formatNumber(
                        Integer.parseInt(
                            list.get(position).currentFare.toString().split(".").get(0)
                        )
                    )

                    // The bands are half-open: min <= fare < avg is green, avg <= fare < max is
                    // yellow, and fare >= max is red. With min 100, avg 150 and max 200, a fare of
                    // 150 shows yellow and a fare of 200 shows red.
                    if (list.get(position).currentFare >= list.get(position).min && list.get(position).currentFare < list.get(
                            position
                        ).avg
                    ) {
                        holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            holder.gridcell.text =
                                AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                        } else {
                            holder.gridcell.text = list.get(position).date.split("-").get(2)
                        }
                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.green_price))
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.zero_price_stroke))
                    } else if (list.get(position).currentFare >= list.get(position).avg && list.get(
                            position
                        ).currentFare < list.get(position).max
                    ) {
                        holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_price))
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            holder.gridcell.text =
                                AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                        } else {
                            holder.gridcell.text = list.get(position).date.split("-").get(2)
                        }
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.zero_price_stroke))
                    } else if (list.get(position).currentFare >= list.get(position).max

                    ) {
                        holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                        holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.red_price))
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            holder.gridcell.text =
                                AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                        } else {
                            holder.gridcell.text = list.get(position).date.split("-").get(2)
                        }
                        holder.rl_parent.setBackgroundDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.zero_price_stroke))
                    }
                } else {
                    // An in-range date without a positive fare still shows its day, but with a
                    // "--" price in the zero_price colour.
                    holder.tv_price.text = "--"
                    holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.zero_price))
                    holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        holder.gridcell.text =
                            AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                    } else {
                        holder.gridcell.text = list.get(position).date.split("-").get(2)
                    }
                    holder.rl_parent.setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.zero_price_stroke))
                }
            } else {
                // Dates outside the range hide the price row and use grey day text. Tapping them
                // has no effect, because the listener below checks isRange.
                holder.tv_price.visibility = View.GONE
                holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.grey))

                // WHITE and RED are drawn identically here. The comparison is exact string
                // equality, so any other value, including a different letter case, leaves the day
                // text empty and the cell shows blank.
                if (list.get(position).color == "WHITE") {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        holder.gridcell.text =
                            AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                    } else {
                        holder.gridcell.text = list.get(position).date.split("-").get(2)
                    }
                    holder.rl_parent.setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.trasparrant_dates_stroke))
                } else if (list.get(position).color == "RED") {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        holder.gridcell.text =
                            AppUtils.formatNumber(Integer.parseInt(list.get(position).date.split("-").get(2)))
                    } else {
                        holder.gridcell.text = list.get(position).date.split("-").get(2)
                    }
                    holder.rl_parent.setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.trasparrant_dates_stroke))
                } else {
                    holder.gridcell.text = ""
                    holder.rl_parent.setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.trasparrant_dates_stroke))

                }


            }
        }


        // The listener is set again on each bind and captures this bind's position. It acts only
        // for range dates. It stores the date before calling back, so any rebind triggered from
        // onDateClicked already sees the new selection. The adapter does not refresh its own cells
        // here; the highlight moves only when cells are rebound.
        holder.rl_parent.setOnClickListener {
            if (list.get(position).isRange) {
                mpos = position
                mPreferencesManager.setSelectedPriceWatchDate(list.get(position).date)
                callback.onDateClicked(list.get(position), position, parentPos)
            }
        }
    }
    override fun getItemCount(): Int {
        return list.size
    }
}
