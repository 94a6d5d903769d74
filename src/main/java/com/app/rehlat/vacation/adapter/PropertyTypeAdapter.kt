/*
 * Lists property types, each with a localized name and a checkbox whose state is written straight
 * into its PropertyType object. Because the items themselves carry isSelected, whoever passed the
 * list in can read the user's choices from that same list, with no callback involved.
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
import com.app.rehlat.vacation.dto.PropertyType

class PropertyTypeAdapter(
    private val mContext: Context,
    private val propertyTypeList: List<PropertyType>
) : RecyclerView.Adapter<PropertyTypeAdapter.PropertyTypeViewHolder>() {
    inner class PropertyTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(propertyType: PropertyType) {
            // Uses the Arabic name when the language is "ar" in any case, and the English name
            // otherwise.
            itemView.findViewById<AppCompatTextView>(R.id.propertyNameTxt).text =
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) propertyType.propertTypeAr else propertyType.propertTypeEn
            // The listener is replaced before isChecked is set, so on a recycled row the old
            // listener, which still points at a different item, cannot fire. If the new listener
            // fires, it only writes back the same value.
            itemView.findViewById<AppCompatCheckBox>(R.id.propertyTypeCb)
                .setOnCheckedChangeListener { _, isChecked ->
                    propertyType.isSelected = isChecked
                }
            itemView.findViewById<AppCompatCheckBox>(R.id.propertyTypeCb).isChecked = propertyType.isSelected
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyTypeViewHolder {
        return PropertyTypeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chalet_property_type_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PropertyTypeViewHolder, position: Int) {
        holder.bind(propertyTypeList[position])
    }


    override fun getItemCount(): Int {
        return propertyTypeList.size
    }
}
