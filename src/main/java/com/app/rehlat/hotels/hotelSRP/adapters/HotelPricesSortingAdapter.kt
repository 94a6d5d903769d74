/*
 * Lists sort options as a single-choice list. Each string is split at "(" into a label and a
 * bracketed suffix, and the suffix is rendered as coloured HTML. The row at selected_position gets
 * an accent colour and a visible tick. A row tap stores its index, reports it through both
 * callback methods and redraws every row so the previous tick clears. selectedPosition lets a
 * caller move the selection from outside, with the same full redraw.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.utils.Constants

class HotelPricesSortingAdapter(
    private val mContext: Context,
    private val mSortingArray: Array<String>,
    private val mSortingCallback: CallBackUtils.SortingCallback,
    private val mSelectedPosition: Int
) :
    RecyclerView.Adapter<HotelPricesSortingAdapter.MyViewHolder>() {
    /**
     * Becomes true on a row tap; nothing in this class sets it back to false.
     */
    var isChecked = false
    var lastSelectedPosition: Int = 0
    /**
     * Index of the highlighted row, seeded from the constructor and then changed by a tap or by
     * selectedPosition.
     */
    internal var selected_position = 0

    init {
        this.selected_position = mSelectedPosition
    }


    inner class MyViewHolder(mview: View) : RecyclerView.ViewHolder(mview) {

        var itemSortingTextview: TextView = mview.findViewById(R.id.itemSortingText)
        val sortingLayout: RelativeLayout = mview.findViewById(R.id.hotelPricingSortingLayout)
        val tickMarkIcon: ImageView = mview.findViewById(R.id.tickMark)
        /**
         * Captured once at inflation so that a recycled row that was highlighted can be put back
         * to the layout's own text colours and tick visibility.
         */
        val defaultTextColors = itemSortingTextview.textColors
        val defaultTickVisibility = tickMarkIcon.visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.hotel_price_sorting_adapter, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Each entry needs at least one "(". For "Price (Low to High)" the split gives "Price "
        // and "Low to High)", so colored becomes "(Low to High)".
        val contains = mSortingArray[position].split("(")
        val colored = "(" + contains[1]
        holder.itemSortingTextview.text = HtmlCompat.fromHtml(
            contains[0] + Constants.SPACE_VAL + Constants.SPACE_VAL + AppUtils.getColoredSpanned(
                colored,
                "#9292ae"
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // The selected row redraws the suffix, the whole text and the tick in one accent colour.
        // The else branch must reset both the text colour and the tick, since holders are reused
        // across positions.
        if (position == selected_position) {
            holder.itemSortingTextview.text = HtmlCompat.fromHtml(
                contains[0] + Constants.SPACE_VAL + Constants.SPACE_VAL + AppUtils.getColoredSpanned(
                    colored,
                    "#4898f6"
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            holder.itemSortingTextview.setTextColor(Color.parseColor("#4898f6"))
            holder.tickMarkIcon.visibility=View.VISIBLE
            holder.tickMarkIcon.setColorFilter(android.graphics.Color.parseColor("#4898f6"))
        } else {
            holder.itemSortingTextview.setTextColor(holder.defaultTextColors)
            holder.tickMarkIcon.visibility = holder.defaultTickVisibility
        }
        // The listener keeps the bind-time position, and notifyDataSetChanged rebinds every row so
        // only the new index shows the tick.
        holder.sortingLayout.setOnClickListener {
            isChecked = true
             selected_position = position
            mSortingCallback.setSortByClickId(selected_position, mSortingArray[selected_position])
            mSortingCallback.setOnItemClick(position, mSortingArray[position])
            notifyDataSetChanged()
        }

    }


    override fun getItemCount(): Int {
        return mSortingArray.size
    }

    fun selectedPosition(selectedPosition: Int) {
        this.selected_position = selectedPosition;
        notifyDataSetChanged()
    }


}
