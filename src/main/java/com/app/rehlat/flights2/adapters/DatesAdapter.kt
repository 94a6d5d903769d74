/*
 * Shows DateSrp dates as tappable tabs and tells a StickyHeaderItemDecoration where month groups
 * start. Each bind sets the tab text and a click that stores the position in mpos, rebinds all
 * rows and reports the position and date to DatesCallback. It then colors the tab at mpos. Group
 * starts come from comparing each item's month with the previous item's month.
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
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.flights2.callback.DatesCallback
import com.app.rehlat.flights2.dto.DateSrp
import com.app.rehlat.flights2.util.StickyHeaderItemDecoration

class DatesAdapter(var mContext: Context, var list: ArrayList<DateSrp>, var pos: Int,var datesCallback: DatesCallback) : RecyclerView.Adapter<DatesAdapter.ViewHolder>(),
    StickyHeaderItemDecoration.StickyHeaderInterface {
    /**
     * Starts at -1, which matches no row, so nothing is highlighted before the first tap.
     */
    var mpos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_date_tab, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Relies on list[position].toString() giving text in the EEE MMM dd HH:mm:ss Z yyyy
        // pattern; that text goes through two Constants conversions, the last going from
        // dd/MM/yyyy to d EEE.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_date).text = Constants.getParseFormattoStringLocale(Constants.getParseFormattoString(list[position].toString(),"EEE MMM dd HH:mm:ss Z yyyy",
            Constants.DOBFORMAT),"dd/MM/yyyy","d EEE")
        // notifyDataSetChanged repaints every row so the previous highlight clears; date!! throws
        // if the tapped item has no date.
        holder.itemView.setOnClickListener { view ->
            mpos = position
            notifyDataSetChanged()
            datesCallback.onDateClick(position,list[position].date!!)
        }
        if (mpos == position) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_date).setBackgroundColor(ContextCompat.getColor(mContext,R.color.pdgs_background))
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_date).setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Row 0 is always a header; with months 1,1,2 the headers are rows 0 and 2.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        if (itemPosition == 0) {
            return true
        }
        return list[itemPosition].month != list[itemPosition - 1].month
    }

    /**
     * Stops at row 0 at the latest, since isHeader(0) is true; for months 1,1,2, row 1 maps to 0
     * and row 2 to itself.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPosition = itemPosition
        var headerPosition = 0
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition
                break
            }
            itemPosition -= 1
        } while (itemPosition >= 0)
        return headerPosition
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.row_header

    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
