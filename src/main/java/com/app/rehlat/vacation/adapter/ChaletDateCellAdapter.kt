/*
 * Renders a grid of chalet calendar day cells and styles each one according to the filter mode in
 * filterSelection. On every bind a cell is reset, then enabled or disabled based on whether it is
 * past, its week group and the availability for that mode. It then gets a start, middle or end
 * selected shape when the mode's selected flag is set. Taps on enabled cells go to
 * DateSelectCallback, and sold-out dates get a red diagonal strike.
 */
package com.app.rehlat.vacation.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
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
import com.app.rehlat.vacation.callbacks.DateSelectCallback
import com.app.rehlat.vacation.dto.ChaletDateModel
import com.app.rehlat.vacation.ui.dialog.ChaletCalendarDialog
import com.app.rehlat.vacation.utils.Constants

class ChaletDateCellAdapter(
    private var mContext: Context,
    private var datesList: ArrayList<ChaletDateModel>,
    var parentPos: Int,
    var filterSelection: Int,
    val dateSelectCallback: DateSelectCallback
) :
    RecyclerView.Adapter<ChaletDateCellAdapter.ViewHolder>() {

    val TAG = ChaletDateCellAdapter::class.java.name
    lateinit var mPreferencesManager: PreferencesManager
    var mpos: Int = -1

    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    /**
     * Returns the backing list itself rather than a copy, so changes made through it show on the
     * next bind.
     */
    fun getList(): ArrayList<ChaletDateModel> {
        return datesList
    }

    fun getPosition(): Int {
        return parentPos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.chalet_date_cell_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = datesList[position]

        // Holders are recycled, so the text colour, background and sold-out strike are reset before each bind.
        // Otherwise a previous selected or disabled style would carry over.
        holder.gridcell.setTextColor(ContextCompat.getColor(mContext, R.color.grey))
        holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_default_bg)
        // ANDing with the inverted flag clears only the strike-through bit and leaves the other
        // paint flags as they were.
        holder.gridcell.paintFlags = holder.gridcell.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        holder.gridcell.paint.setPathEffect(null)

        // In weekend mode a cell is clickable only when its week value is in WEEKENDDAYS, it is
        // not past, and propertyPriceModel reports availability. A missing price model counts as
        // unavailable.
        if (this.filterSelection == ChaletCalendarDialog.WEEKEND_FILTER) {
            if (model.week in Constants.WEEKENDDAYS && !model.isPastDate()) {
                enableDateCell(model.propertyPriceModel?.isAvailable ?: false, holder, model)
            } else {
                enableDateCell(false, holder, model)
            }
            if (model.weekEndSelected && !model.isPastDate() && model.week in Constants.WEEKENDDAYS
            ) {
                setSelectedBackgrounds(model, holder)
            }
        }else if(this.filterSelection == ChaletCalendarDialog.WEEKDAY_FILTER) {

            // Weekday mode mirrors the weekend branch, using WEEKDAYS and the weekDaySelected
            // flag.
            if (model.week in Constants.WEEKDAYS && !model.isPastDate()) {
                enableDateCell(model.propertyPriceModel?.isAvailable ?: false, holder, model)
            } else {
                enableDateCell(false, holder, model)
            }
            if (model.weekDaySelected && !model.isPastDate() && model.week in Constants.WEEKDAYS
            ) {
                setSelectedBackgrounds(model, holder)
            }
        } else {
            // Any other filter value is treated as one-week mode. Every non-past date may be
            // enabled, with availability taken from oneWeekPropertyPriceModel and the highlight
            // from oneWeekSelected.
            if (!model.isPastDate()) {
                enableDateCell(model.oneWeekPropertyPriceModel?.isAvailable ?: false, holder, model)
            } else {
                enableDateCell(false, holder, model)
            }

            if (model.oneWeekSelected && !model.isPastDate()
            ) {
                setSelectedBackgrounds(model, holder)
            }
        }

        // Cells coloured WHITE or RED show the day number, run through AppUtils.formatNumber under
        // the Arabic locale. Any other colour leaves the cell blank.
        if (model.color == "WHITE") {
            if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                holder.gridcell.text = AppUtils.formatNumber(model.date.toInt())
            }else{
                holder.gridcell.text = model.date
            }
        } else if (model.color == "RED") {
            if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                holder.gridcell.text = AppUtils.formatNumber(model.date.toInt())
            }else{
                holder.gridcell.text = model.date
            }
        } else {
            holder.gridcell.text = ""
        }
    }

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var gridcell: TextView = row.findViewById(R.id.gridcell)
        var rl_parent: RelativeLayout = row.findViewById(R.id.rl_parent)
    }

    override fun getItemCount(): Int {
        return datesList.size
    }

    /**
     * Chooses the selected-range shape from the day of the week. For example, in weekday mode a
     * selected Sunday gets the start shape, a Wednesday the end shape, and the days between get
     * the middle shape. In one-week mode Wednesday and Thursday both become middle, so only Sunday
     * and Saturday cap the range.
     */
    private fun setSelectedBackgrounds(
        date: ChaletDateModel,
        holder: ViewHolder
    ) {
        when {
            date.week == Constants.EMPTY -> {
                holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_default_bg)
            }
            date.week == Constants.SUNDAY -> {
                holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_start_bg)
            }
            date.week == Constants.THURSDAY -> {
                if (filterSelection == ChaletCalendarDialog.ONE_WEEK_FILTER) {
                    holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_middle_bg)
                } else {
                    holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_start_bg)
                }
            }
            date.week == Constants.WEDNESDAY -> {
                if (filterSelection == ChaletCalendarDialog.ONE_WEEK_FILTER) {
                    holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_middle_bg)
                } else {
                    holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_end_bg)
                }
            }
            date.week == Constants.SATURDAY -> {
                holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_end_bg)
            }
            else -> {
                holder.rl_parent.setBackgroundResource(R.drawable.chalet_calendar_date_select_middle_bg)
            }
        }
        // White text is applied after every branch, including EMPTY, overriding the colour
        // enableDateCell set earlier in the bind.
        holder.gridcell.setTextColor(Color.WHITE)
    }

    /**
     * Enabled cells get dark text and a click handler. Disabled cells get light text and lose
     * their handler, so a recycled row cannot report a stale date.
     */
    private fun enableDateCell(
        enable: Boolean,
        holder: ViewHolder,
        date: ChaletDateModel
    ) {
        if (enable) {
            holder.gridcell.setTextColor(Color.parseColor(mContext.getString(R.color.indigo_black)))
            holder.rl_parent.setOnClickListener {
                // The earlier choice is cleared before the new date is passed, so the callback
                // never holds both at once.
                dateSelectCallback.dateDeSelect()
                dateSelectCallback.onDateSelect(date)
            }
        } else {
            holder.gridcell.setTextColor(Color.parseColor(mContext.getString(R.color.light_grey_6)))
            holder.rl_parent.setOnClickListener(null)
            // A disabled cell is struck out only when its price model for the mode exists and
            // reports isAvailable as false. A null model leaves the cell plain grey.
            if (this.filterSelection == Constants.WEEKEND_FILTER || this.filterSelection == Constants.WEEKDAY_FILTER) {
                if (date.propertyPriceModel != null && date.propertyPriceModel?.isAvailable == false) {
                    showSoldOutDate(holder)
                }
            } else if (this.filterSelection == Constants.ONE_WEEK_FILTER) {
                if (date.oneWeekPropertyPriceModel != null && date.oneWeekPropertyPriceModel?.isAvailable == false) {
                    showSoldOutDate(holder)
                }
            }

        }
    }

    // Marks a sold-out date with a red diagonal strike through the cell text
    private fun showSoldOutDate(holder: ViewHolder) {
        holder.gridcell.paint.setColor(Color.RED)
        val path = Path()
        // View coordinates grow downward, so this path runs from the bottom-left to the top-right
        // corner of the cell.
        path.moveTo(0F, holder.gridcell.height.toFloat())
        path.lineTo(holder.gridcell.width.toFloat(), 0F)
        // The path is stamped along the strike-through line with an advance equal to the cell
        // width, which turns the flat strike into a diagonal.
        holder.gridcell.paint.setPathEffect(
            PathDashPathEffect(
                path,
                holder.gridcell.width.toFloat(),
                0F,
                PathDashPathEffect.Style.ROTATE
            )
        )
        holder.gridcell.paintFlags =
            holder.gridcell.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
    }

}
