/*
 * Lists the months of a price-watch calendar vertically. Each row shows a localised month name
 * with its year above a seven-column grid of day cells. Every bind builds a new
 * GridDateCellAdapter over that month's PriceWatch list and passes it the shared CalendarCallback
 * and the row position. Day taps from any month therefore reach one callback, tagged with their
 * month index.
 */
package com.app.rehlat.pricealerts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.PriceWatchCalendar
import com.app.rehlat.pricealerts.interfaces.CalendarCallback

import java.util.Calendar
import java.util.Locale

/**
 * The row count comes from size, not from pricelist's length, so size must not exceed
 * pricelist.size. Otherwise binding a row past the end throws IndexOutOfBoundsException.
 */
class MonthsVerticalAdapter(private val mContext: Context,
                            var size: Int,
                            var pricelist: List<PriceWatchCalendar>,
                            var callback: CalendarCallback) : RecyclerView.Adapter<com.app.rehlat.pricealerts.adapters.MonthsVerticalAdapter.ViewHolder>() {

    var mPreferencesManager: PreferencesManager
    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        val tv_month: TextView = row.findViewById<View>(R.id.tv_month_name) as TextView
        val gridView = row.findViewById<RecyclerView>(R.id.rv_days)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): com.app.rehlat.pricealerts.adapters.MonthsVerticalAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_month_date, parent, false)
        return com.app.rehlat.pricealerts.adapters.MonthsVerticalAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: com.app.rehlat.pricealerts.adapters.MonthsVerticalAdapter.ViewHolder,
        position: Int
    ) {

        // The calendar only echoes the year back: it is set and read with no other field used, so
        // the title shows the item's year.
        val  calendar = Calendar.getInstance(Locale.getDefault())
        calendar.set(Calendar.YEAR, pricelist.get(position).year)


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            holder.tv_month.text= pricelist.get(position).monthName_ar+" "+calendar.get(Calendar.YEAR)
        }else{
            holder.tv_month.text= pricelist.get(position).monthName_en+" "+calendar.get(Calendar.YEAR)
        }

        // Seven columns, so each grid row holds seven consecutive items of the month's list.
        holder.gridView.layoutManager = GridLayoutManager(mContext,7)
        // A new child adapter is made on every bind. The row position becomes parentPos so the
        // callback can tell which month was tapped.
        val mGridAdapter = GridDateCellAdapter(
            mContext,
            pricelist.get(position).list,
            callback,
            false,
            position
        )


        holder.gridView.adapter = mGridAdapter
    }

    override fun getItemCount(): Int {
        return size
    }

}
