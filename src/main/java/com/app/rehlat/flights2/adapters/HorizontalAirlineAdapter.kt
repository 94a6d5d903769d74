/*
 * Shows airline filter chips in a horizontal list, each labelled with the Arabic or English
 * airline name depending on the current locale, and lets the user toggle them. The isChecked flag
 * on each AirlineBean is the shared state. Binding reads it to choose the applied or plain look. A
 * tap flips it, rebinds every row, then passes that bean to FilterCallback.onAirlineApplied.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.dto.AirlineBean

class HorizontalAirlineAdapter(
    var mContext: Context,
    var airlines: ArrayList<AirlineBean>,
    var callback: FilterCallback
) : RecyclerView.Adapter<HorizontalAirlineAdapter.ViewHolder>()  {

    /**
     * Holds no view references, so each bind looks up its views by id again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)   {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_airline_srp,parent,false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
//        is Arabic or english
        if (LocaleHelper.getLanguage(mContext).equals("ar", true))  {
            // The language code is compared ignoring case, so any casing of ar picks the Arabic
            // airline name.
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).text = airlines[position].airlineNameArb
        } else {
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).text = airlines[position].airLineName
        }

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the other state.
        if (airlines[position].isChecked)    {
            viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_nonstop).background = ContextCompat.getDrawable(mContext,R.drawable.fliter_applied)
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
        } else  {
            viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_nonstop).background = ContextCompat.getDrawable(mContext,R.drawable.flights_filters)
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(ContextCompat.getColor(mContext,R.color.white))
        }

        // A tap inverts the flag stored on the bean itself, so the new state survives rebinding
        // and is shared with whoever holds the same list.
        viewHolder.itemView.setOnClickListener {
            if (airlines[position].isChecked)    {
                airlines[position].isChecked = false
            } else {
                airlines[position].isChecked = true
            }

            // Rebinding all rows redraws the tapped chip with its new colours, and the callback
            // then receives the bean already carrying the updated flag.
            notifyDataSetChanged()
            callback.onAirlineApplied(airlines[position])
        }
    }

    /**
     * For example, five airlines give 2 rows, one airline gives 1 row, and an empty list gives
     * none.
     */
    override fun getItemCount(): Int {
        // shows at most two airlines
        return minOf(airlines.size, 2)
    }
}
