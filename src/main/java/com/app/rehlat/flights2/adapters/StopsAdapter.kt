/*
 * Shows a fixed three-row stop filter (non-stop, one stop, multi-stop) as checkboxes. The row
 * position doubles as the stop value stored in the shared `stops` list. Tapping a row toggles that
 * value in the list and reports the same list instance to `FilterCallback`, then redraws all rows
 * from it.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.flights2.callback.FilterCallback

/**
 * `stops` is mutated in place and never replaced. The caller that supplied it therefore sees every
 * toggle directly, as well as through the callback.
 */
class StopsAdapter(var mContext: Context, var stops:ArrayList<Int>, var filterCallback: FilterCallback):
    RecyclerView.Adapter<StopsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_stops, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows 0, 1 and 2 map to stop values 0, 1 and 2. Each row is checked when its value is in
        // `stops`.
        when(position) {

            0-> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_stops).text = mContext.getString(R.string.flights_non_stop)
                if(stops.contains(0)) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_nonstop).background=ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_nonstop).background=ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
                }
            }
            1-> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_stops).text = mContext.getString(R.string.single_stop)
                if(stops.contains(1)) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_nonstop).background=ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_nonstop).background=ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
                }
            }
            2-> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_stops).text = mContext.getString(R.string.multi_stop)
                if(stops.contains(2)) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_nonstop).background=ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_nonstop).background=ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
                }
            }
        }
        // Toggles the stop count for this row in the selected filter set
        holder.itemView.setOnClickListener {
            // With a `MutableList<Int>`, Kotlin's `remove(Int)` removes the element equal to
            // `position`, not the item at that index. Tapping row 2 therefore removes the value 2
            // wherever it sits.
            if(stops.contains(position)) {
                stops.remove(position)
            } else {
                stops.add(position)
            }
            filterCallback.onStopsClick(stops)
            // Everything is redrawn so each checkbox reflects the updated list.
            notifyDataSetChanged()
        }
    }

    /**
     * The count is fixed at 3 to match the three cases bound above. A fourth row would get no
     * label or checkbox state.
     */
    override fun getItemCount(): Int {
      return 3
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
