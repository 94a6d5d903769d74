/*
 * Binds amenity filter rows. Each row shows the amenity name in Arabic or the default language,
 * its count in brackets, and a checkbox that mirrors PopularAmenity.isChecked. Toggling the box
 * writes the new state back into the item in amenityList. It then reports the filter key, the new
 * state and the row position to the listener.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.view.HotelsExpandedFilterSelectListener

class HotelsAmenityFilterExpandAdapter(private val filter: String, private var amenityList: ArrayList<PopularAmenity>, val filterSelectListener: HotelsExpandedFilterSelectListener) :
    RecyclerView.Adapter<HotelsAmenityFilterExpandAdapter.ViewHolder>(){

        private val originalList = amenityList

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
            fun bind(amenity: PopularAmenity, position: Int) {
                // Comparing "ar" while ignoring case picks nameAr; any other language gets name.
                val lang: String = LocaleHelper.getLanguage(itemView.context)
                itemView.findViewById<AppCompatTextView>(R.id.filterName).text = if (lang.equals("ar",true)) amenity.nameAr else amenity.name

                itemView.findViewById<AppCompatTextView>(R.id.filterCount).text = "(${AppUtils.decimalFormatAmount(itemView.context,amenity.amenityCount)})"

                // The old listener is removed first, so setting isChecked on a recycled holder
                // does not fire the previous item's callback and toggle the wrong amenity.
                itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).setOnCheckedChangeListener(null)

                if (amenity.isChecked){
                    itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).isChecked = true
                }else{
                    itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).isChecked = false
                }

                // The tag carries the row index, so the listener updates the item bound at this
                // moment.
                itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).tag = position

                itemView.findViewById<AppCompatCheckBox>(R.id.filterCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                    amenityList[buttonView.tag as Int].isChecked = isChecked
                    if (isChecked){
                        // filter tells the listener which filter group the change belongs to,
                        // alongside the state and position.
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
        return amenityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(amenityList[position],position)
    }



}
