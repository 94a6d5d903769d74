/*
 * Builds a scrolling list of month calendars, one row per position, each holding a seven-column
 * grid of day cells shown by GridRecyclerAdapter. For each row, onBindViewHolder finds the month
 * by offsetting the current month by the position, indexes priceWatch by date into priceMap, then
 * calls printMonth to build the cell list. printMonth reads priceMap, so the map must be rebuilt
 * before it runs; priceMap and daysInMonth are adapter-wide state overwritten on every bind. Taps
 * on the row or its grid report the position and the one-based month to callback.
 */
package com.quarotia.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.RecyclerItemClickListener
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.interfaces.CalendarCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * size is the row count returned by getItemCount; priceWatch supplies per-date fares and may be
 * empty.
 */
class MonthRecyclerAdapter(
    private val mContext: Context,
    var size: Int,
    var priceWatch: List<PriceWatch>,
    var callback: CalendarCallback
) : RecyclerView.Adapter<MonthRecyclerAdapter.ViewHolder>() {
    private val months =
        arrayOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
    /**
     * Days per month in a non-leap year, indexed by Calendar.MONTH (0 = January); printMonth adds
     * one to February in leap years.
     */
    private val daysOfMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /**
     * Holds the day count of the month last built by printMonth, so it reflects only the most
     * recently bound row.
     */
    var daysInMonth = 0
    private var list = ArrayList<PriceWatch>()
    /**
     * Maps PriceWatch.date to its entry; when several entries share a date, associateBy keeps the
     * last one.
     */
    var priceMap: HashMap<String, PriceWatch> = HashMap()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthRecyclerAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_month, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: MonthRecyclerAdapter.ViewHolder, position: Int) {
        // Pins the day to the 1st before months are added, so a date such as 31 January plus one
        // month cannot overflow into March.
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar[Calendar.DAY_OF_MONTH] = 1
        var noPricesfound = false
        // When the current month is December (11), the month becomes position - 1 and the year is
        // advanced. Otherwise the position is added, and the lenient Calendar carries values past
        // 11 into the next year, e.g. October (9) plus 3 gives January.
        if (calendar[Calendar.MONTH] == 11) {
            calendar[Calendar.MONTH] = position - 1
            calendar[Calendar.YEAR] = calendar[Calendar.YEAR] + 1
        } else calendar[Calendar.MONTH] = calendar[Calendar.MONTH] + position
        // This SimpleDateFormat uses the default locale, so the month name follows the device
        // language.
        val monthName: String = SimpleDateFormat("MMMM").format(calendar.time)
        if (priceWatch.size != 0) {
            // associateBy builds a LinkedHashMap, a HashMap subclass, which lets this cast
            // succeed. With an empty priceWatch, the previous priceMap is left as is and
            // noPricesfound is passed to the grid.
            priceMap = priceWatch.associateBy({ it.date }, { it }) as HashMap<String, PriceWatch>
        } else {
            noPricesfound = true
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) holder.tv_month.text =
            monthName + " " + AppUtils.formatNumber(calendar[Calendar.YEAR])
        else holder.tv_month.text = monthName + " " + calendar[Calendar.YEAR]
        // Reads month and year after the Calendar has normalised them, so the grid matches the
        // header.
        val list = printMonth(calendar[Calendar.MONTH], calendar[Calendar.YEAR], position)
        holder.gridView.layoutManager = GridLayoutManager(mContext, 7)
        val gridRecyclerAdapter = GridRecyclerAdapter(mContext, list as ArrayList<PriceWatch>, callback, noPricesfound)
        holder.gridView.adapter = gridRecyclerAdapter
        // A recycled holder still carries the listener from its previous bind. Removing it first
        // stops listeners from stacking, which would make one tap call onMonthClicked several
        // times with stale positions.
        holder.itemTouchListener?.let { holder.gridView.removeOnItemTouchListener(it) }
        // Any tap in the day grid reports the whole month, with the month given as 1 to 12.
        holder.itemTouchListener = RecyclerItemClickListener(mContext, RecyclerItemClickListener.OnItemClickListener { _, _ ->
            callback.onMonthClicked(position, calendar[Calendar.MONTH] + 1)
        })
        holder.gridView.addOnItemTouchListener(holder.itemTouchListener!!)
        holder.itemView.setOnClickListener { callback.onMonthClicked(position, calendar[Calendar.MONTH] + 1) }

    }

    override fun getItemCount(): Int {
        return size
    }

    /**
     * Returns the cells for month mm (0-based) of year yy: blank cells before the weekday of the
     * 1st, then one cell per day dated yyyy-MM-dd with a colour and isRange, then fares copied
     * from priceMap.
     */
    private fun printMonth(mm: Int, yy: Int, position: Int): List<PriceWatch> {
        val today = Calendar.getInstance(Locale.ENGLISH).get(Calendar.DAY_OF_MONTH)
        var temp: PriceWatch
        // The number of days to leave blank at
        // the start of this month.
        var trailingSpaces = 0;

        val calendar =
            GregorianCalendar(yy, mm, today)

        list = ArrayList()

        daysInMonth = daysOfMonth[mm]

        calendar[Calendar.DATE] = 1

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0 to 6 blanks. A month starting on
        // Wednesday (4) gets three blanks, which puts the 1st in the fourth column.
        trailingSpaces = (calendar[Calendar.DAY_OF_WEEK]
                - 1)

        if (calendar.isLeapYear(calendar[Calendar.YEAR])
            && mm == 1
        ) ++daysInMonth

        // Blank days before the first of the month
        for (i in 1..trailingSpaces) {
            // Blank cells are GREY with isRange false, and their date holds only year and month.
            temp = PriceWatch()
            temp.color = "GREY"
            temp!!.isRange = false
            temp!!.date =
                calendar[Calendar.YEAR].toString() + "-" + String.format("%02d",calendar[Calendar.MONTH]+1)
            list.add(temp)
        }

        for (i in 1..daysInMonth) {
            // In the current month, days before today are RED with isRange false, and days from
            // today onward are WHITE with isRange true.
            if (mm == Calendar.getInstance(Locale.ENGLISH)
                    .get(Calendar.MONTH)
            ) {
                if (i < today) {
                    temp = PriceWatch()
                    temp!!.isRange = false
                    temp.date =
                        calendar[Calendar.YEAR].toString() + "-" + String.format(Locale.ENGLISH,"%02d",calendar[Calendar.MONTH]+1) + "-" + String.format(Locale.ENGLISH,"%02d",i)
                    temp.color = "RED"
                    list.add(temp)
                } else {
                    temp = PriceWatch()
                    temp.isRange = true
                    temp.date =
                        calendar[Calendar.YEAR].toString() + "-" + String.format(Locale.ENGLISH,"%02d",calendar[Calendar.MONTH]+1) + "-" + String.format(Locale.ENGLISH,"%02d",i)
                    temp.color = "WHITE"
                    list.add(temp)
                }
            } else {
                // In the last row the split is reversed: days before today's day number are WHITE
                // with isRange true, and the rest are RED. All other months are entirely WHITE.
                if (position == itemCount - 1) {
                    if (i < today) {
                        temp = PriceWatch()
                        temp!!.isRange = true
                        temp.date =
                            calendar[Calendar.YEAR].toString() + "-" + String.format(Locale.ENGLISH,"%02d",calendar[Calendar.MONTH]+1) + "-" + String.format(Locale.ENGLISH,"%02d",i)
                        temp.color = "WHITE"
                        list.add(temp)
                    } else {
                        temp = PriceWatch()
                        temp!!.isRange = false
                        temp.date =
                            calendar[Calendar.YEAR].toString() + "-" + String.format(Locale.ENGLISH,"%02d",calendar[Calendar.MONTH]+1) + "-" + String.format(Locale.ENGLISH,"%02d",i)
                        temp.color = "RED"
                        list.add(temp)
                    }
                } else {
                    temp = PriceWatch()
                    temp!!.isRange = true
                    temp.date =
                        calendar[Calendar.YEAR].toString() + "-" + String.format(Locale.ENGLISH,"%02d",calendar[Calendar.MONTH]+1) + "-" + String.format(Locale.ENGLISH,"%02d",i)
                    temp.color = "WHITE"
                    list.add(temp)
                }
            }
        }

        var temp2: PriceWatch
        for (i in 0 until list.size % 7) {
            temp2 = PriceWatch()
            temp2.color = "YELLOW"
        }
        // A cell shows fares only when priceMap holds its exact date string and that entry's
        // currentFare is above zero. In that case currentFare, avg, max and min are copied in;
        // otherwise isShow is false.
        for (i in 0 until list.size) if (priceMap.containsKey(list[i].date)) {
            if (priceMap[list[i].date]!!.currentFare > 0) {
                list[i]!!.currentFare = priceMap[list[i].date]!!.currentFare
                list[i]!!.avg = priceMap[list[i].date]!!.avg
                list[i]!!.max = priceMap[list[i].date]!!.max
                list[i]!!.min = priceMap[list[i].date]!!.min
                list[i]!!.isShow = true
            } else {
                list[i]!!.isShow = false
            }
        } else {
            list[i]!!.isShow = false
        }
        return list
    }

    /**
     * Caches the row's views. itemTouchListener keeps the listener attached to gridView so the
     * next bind can detach it.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val gridView: RecyclerView = row.findViewById(R.id.rv_days)
        val tv_month: TextView = row.findViewById(R.id.tv_month_name)
        val rl_gridview: RelativeLayout = row.findViewById(R.id.rl_gridview)
        var itemTouchListener: RecyclerItemClickListener? = null

    }

}
