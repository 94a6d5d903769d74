/*
 * Lists months of fare data, each row showing a month title and a seven-column grid of that
 * month's PriceWatchCalendar entries through FareGridAdapter. The departure, return, selection and
 * journey type kept here are passed into every grid, and dateChanged swaps them and rebinds all
 * months. The row count is size, not pricelist.size, so size must not exceed the list length or
 * pricelist[position] throws.
 */
package com.app.rehlat.flights2.adapters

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
import com.app.rehlat.pricealerts.dto.PriceWatchCalendar
import com.app.rehlat.pricealerts.interfaces.CalendarCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FareCalendarMonthAdapter(private var mContext: Context, var size: Int,
                               var pricelist: List<PriceWatchCalendar>,
                               var callback: CalendarCallback,
                               var depDate: Int,
                               var retDate: Int,
                               var selected: Int,
                               var journeyType: String) : RecyclerView.Adapter<FareCalendarMonthAdapter.ViewHolder>() {
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_month_fare, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only YEAR is set on a calendar that otherwise holds the current time; it is used only to
        // render the year.
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.set(Calendar.YEAR, pricelist[position].year)
        // Arabic gets monthName_ar and a year formatted under the ar locale; any other language
        // gets monthName_en and the plain year number.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_month.text =
                pricelist[position].monthName_ar + " " + SimpleDateFormat("yyyy", Locale("ar")).format(calendar.time)
        } else {
            holder.tv_month.text =
                pricelist[position].monthName_en + " " + calendar[Calendar.YEAR]
        }

        holder.gridView.layoutManager = GridLayoutManager(mContext, 7)
        // A new grid adapter is built on every bind and carries the current selection. This lets
        // dateChanged refresh every month just by rebinding.
        val adapter = FareGridAdapter(mContext, pricelist[position].list, callback, false,position,
            depDate, retDate,selected, journeyType)
        holder.gridView.adapter = adapter
    }

    override fun getItemCount(): Int {
        return size
    }

    fun dateChanged(depDate1: Int, retDate1: Int, selected1: Int, journeyType1: String) {
        // These replace the constructor values; grids see them only when rebuilt, which
        // notifyDataSetChanged forces for every month.
        this.depDate = depDate1
        this.retDate = retDate1
        this.selected = selected1
        this.journeyType = journeyType1
        notifyDataSetChanged()
    }

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        /**
         * Views are looked up once per holder and reused across rebinds.
         */
        val tv_month: TextView = row.findViewById<View>(R.id.tv_month_name) as TextView
        val gridView = row.findViewById<RecyclerView>(R.id.rv_days)
    }
}
