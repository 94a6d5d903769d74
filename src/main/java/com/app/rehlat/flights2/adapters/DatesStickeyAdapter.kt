/*
 * Shows DateSrp dates as tappable tabs with one highlighted. mpos starts at the constructor's pos,
 * so that tab is colored from the first bind. A tap moves mpos, rebinds every row and sends the
 * position and date to DatesCallback.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.flights2.callback.DatesCallback
import com.app.rehlat.flights2.dto.DateSrp
import java.text.SimpleDateFormat
import java.util.Locale

class DatesStickeyAdapter (
    val mContext: Context,
    val list: ArrayList<DateSrp>,
    var pos: Int,
    var datesCallback:DatesCallback) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mpos = pos
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_date_tab, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A new SimpleDateFormat in the default locale is made on each bind; with an English
        // locale, a date on the 5th that is a Monday shows as 05 Mon.
        val date = SimpleDateFormat("dd EEE", Locale.getDefault()).format(
            list[position].date
        )
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_date).text = date
        holder.itemView.setOnClickListener { view ->
            mpos = position
            notifyDataSetChanged()
            // The date is forced with !!, so a tap on an item with no date throws.
            datesCallback.onDateClick(position,list[position].date!!)
        }
        // Only the row at mpos gets pdgs_background; every other row is set back to white, which
        // recycled views need.
        if (mpos == position) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_date).setBackgroundColor(ContextCompat.getColor(mContext,
                R.color.pdgs_background))
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_date).setBackgroundColor(ContextCompat.getColor(mContext,
                R.color.white))
        }
    }

    internal class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

}
