package com.quarotia.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.interfaces.CalendarCallback

/**
 * The day cells of one month in the months overview. A day in range shows its number coloured by
 * its fare against that day's min, avg and max (black when it has no fare, grey for all days when
 * no fares were found); days out of range are grey and blanks are empty. Taps are handled by the
 * month row.
 */
class GridRecyclerAdapter(
    private val mContext: Context,
    val list: ArrayList<PriceWatch>,
    var callback: CalendarCallback,
    var noPricesFound: Boolean
) : RecyclerView.Adapter<GridRecyclerAdapter.ViewHolder>() {

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val gridcell: TextView = row.findViewById(R.id.gridcell)
        val tv_price: TextView = row.findViewById(R.id.tv_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gridcell_date, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = list[position]
        holder.tv_price.visibility = View.GONE
        // Blanks before the 1st carry only "yyyy-MM".
        val parts = day.date.split("-")
        holder.gridcell.text = when {
            parts.size < 3 -> ""
            LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true) -> AppUtils.formatNumber(parts[2].toInt())
            else -> parts[2]
        }
        val colour = when {
            noPricesFound || !day.isRange -> R.color.grey
            !day.isShow -> R.color.black_2
            day.currentFare < day.avg -> R.color.green_price
            day.currentFare < day.max -> R.color.yellow_price
            else -> R.color.red_price
        }
        holder.gridcell.setTextColor(ContextCompat.getColor(mContext, colour))
    }
}
