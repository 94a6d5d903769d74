/*
 * Lists calendar months, one row per ChaletCalendarModel, and each row holds a nested seven-column
 * grid of date cells. The grid's ChaletDateCellAdapter gets that month's dates, the month's index,
 * the shared filterSelection and the shared DateSelectCallback, so a date tap in any month reaches
 * the same callback.
 */
package com.app.rehlat.vacation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.vacation.callbacks.DateSelectCallback
import com.app.rehlat.vacation.dto.ChaletCalendarModel

class ChaletsMonthsAdapter(
    private var mContext: Context,
    var calendarList: List<ChaletCalendarModel>,
    var filterSelection: Int,
    val dateSelectCallback: DateSelectCallback
) : RecyclerView.Adapter<ChaletsMonthsAdapter.ViewHolder>() {
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.chalet_month_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new layout manager and cell adapter are built on every bind, so a recycled row never
        // keeps the previous month's cells; with seven columns the dates wrap into week rows.
        holder.gridView.layoutManager = GridLayoutManager(mContext, 7)
        val dates = calendarList[position].dates
        val chaletDateCellAdapter =
            ChaletDateCellAdapter(mContext, dates, position, filterSelection, dateSelectCallback)
        holder.gridView.adapter = chaletDateCellAdapter
    }

    override fun getItemCount(): Int {
        return calendarList.size
    }

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val gridView: RecyclerView = row.findViewById(R.id.rv_days)
    }

}
