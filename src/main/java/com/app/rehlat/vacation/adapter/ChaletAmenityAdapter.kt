/*
 * Shows each amenity from the given list as a row with a localized name and a checkbox. Checkbox
 * changes are written straight back into the AmenitiesItem objects, so whoever owns the list can
 * read the user's picks from each item's isSelected.
 */
package com.app.rehlat.vacation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.vacation.dto.AmenitiesItem

class ChaletAmenityAdapter(
    private val mContext: Context,
    private val amenitiesList: List<AmenitiesItem>
) :
    RecyclerView.Adapter<ChaletAmenityAdapter.ChaletAmenityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletAmenityViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chalet_amenity_item, parent, false)
        return ChaletAmenityViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChaletAmenityViewHolder, position: Int) {
        holder.bind(amenitiesList[position])
    }

    override fun getItemCount(): Int {
        return amenitiesList.size
    }

    inner class ChaletAmenityViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(amenity: AmenitiesItem) {
            itemView.findViewById<AppCompatTextView>(R.id.amenityNameTxt)
                .text =
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    amenity.nameAr
                } else {
                    amenity.nameEn
                }

            // The listener is attached before isChecked is set because recycled rows keep the
            // previous item's listener. Setting the state first would fire that old listener and
            // overwrite the earlier amenity's selection.
            itemView.findViewById<AppCompatCheckBox>(R.id.amenityTypeCb)
                .setOnCheckedChangeListener { _, isChecked -> amenity.isSelected = isChecked }

            itemView.findViewById<AppCompatCheckBox>(R.id.amenityTypeCb).isChecked =
                amenity.isSelected
        }

    }
}
