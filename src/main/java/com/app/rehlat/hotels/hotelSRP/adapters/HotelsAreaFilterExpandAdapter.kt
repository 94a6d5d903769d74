/*
 * Binds area filter rows, each with a name, a bracketed count and a checkbox kept in step with
 * Area.isChecked, and narrows the shown rows through a text filter. originalList holds the list
 * given at construction. ItemFilter always searches originalList, and publishResults swaps
 * areaList for the result and redraws. The filtered lists hold the same Area objects, so a box
 * ticked while filtered stays ticked when the filter widens. Checkbox changes reach the listener
 * with the filter key, the state and the position.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.hotelSRP.dto.Area
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

class HotelsAreaFilterExpandAdapter(private val filter: String, private var areaList: ArrayList<Area>, val filterSelectListener: HotelsExpandedFilterSelectListener) :
    RecyclerView.Adapter<HotelsAreaFilterExpandAdapter.ViewHolder>(),Filterable {
    /**
     * Kept separate because areaList is replaced by each filter result. Searching this list lets a
     * shorter query bring back rows that a longer one removed.
     */
    private val originalList = areaList
    private val mFilter = ItemFilter()


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        fun bind(area: Area, position: Int) {

            itemView.findViewById<AppCompatTextView>(R.id.filterName).text = area.areaName

            itemView.findViewById<AppCompatTextView>(R.id.filterCount).text = "(${AppUtils.decimalFormatAmount(itemView.context,area.areaCount)})"

            // Cleared before the checked state is set, so binding a recycled holder does not
            // trigger the previous row's listener.
            itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).setOnCheckedChangeListener(null)

            if (area.isChecked){
                itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).isChecked = true
            }else{
                itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).isChecked = false
            }

            itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).tag = position

            itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                areaList[buttonView.tag as Int].isChecked = isChecked
                if (isChecked){
                    // position is the index in the list shown at bind time. After filtering, it
                    // indexes the filtered list rather than originalList.
                    filterSelectListener.onFilterSelect(filter,true,position)
                }else{
                    filterSelectListener.onFilterSelect(filter,false,position)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.expanded_filter_item_view,parent,false))
    }

    override fun getItemCount(): Int {
        return areaList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(areaList[position],position)
    }

    override fun getFilter(): Filter {
        return mFilter
    }








    /**
     * Keeps, in order, the areas whose name contains filterString while ignoring case; "mar" keeps
     * both "Marina" and "Al Marj". Areas with a null name are always dropped.
     */
    private fun filterAreaLsList(value: ArrayList<Area>, filterString: String): ArrayList<Area>
    {
        val filterList: ArrayList<Area> = ArrayList<Area>()
        for (k in value)
        {
            val grpName: String? = k.areaName
            if (grpName != null && grpName.contains(filterString, ignoreCase = true)) {
                filterList.add(k)
            }
        }

        return filterList
    }


    inner class ItemFilter : Filter() {
        /**
         * Runs on the Filter's worker thread; publishResults then runs on the main thread.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes an empty string, which every non-null name contains, so
            // all named areas are returned.
            val filterString = constraint?.trim()
            val results = FilterResults()

            // Always filter the full list against the trimmed constraint
            val filteredAreaList = filterAreaLsList(originalList, filterString?.toString() ?: "")
            results.values = filteredAreaList
            results.count = filteredAreaList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // When no result list arrives, areaList is left as it was and no redraw happens.
            if (results?.values!=null && results?.values != "null"){
                areaList = results?.values as ArrayList<Area>
                notifyDataSetChanged()
            }else{
                areaList = areaList
            }
        }
    }
}
