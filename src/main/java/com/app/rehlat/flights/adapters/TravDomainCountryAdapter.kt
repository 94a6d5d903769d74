/*
 * Lists countries with a localized name and a flag image, and hands the tapped Country to the
 * callback together with innPosition. Every row passes the same innPosition, fixed at
 * construction. That value therefore does not identify the tapped row; the Country passed with it
 * does.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.phone.Country

class TravDomainCountryAdapter(
    private val mContext: Context,
    private val domainList: List<Country>,
    private val innPosition: Int,
    val getSelectedCountryCallback: CallBackUtils.GetSelectedCountryCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            (LayoutInflater.from(parent.context)).inflate(
                R.layout.trav_item_domain_country,
                parent,
                false
            )
        return InnerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return domainList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InnerViewHolder).bind(position)
    }

    inner class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            with(domainList[position]) {
                // When the app language is Arabic the row shows arName; every other language uses
                // namedummy.
                if("ar".equals(LocaleHelper.getLanguage(mContext),true))
                {
                    itemView.findViewById<AppCompatTextView>(R.id.innSearchCountryName).text =
                        arName
                }
                else
                {
                    itemView.findViewById<AppCompatTextView>(R.id.innSearchCountryName).text =
                        namedummy
                }
                itemView.findViewById<AppCompatImageView>(R.id.innSearchCountryImage).apply {
                    setImageResource(resId)
                }
                itemView.findViewById<LinearLayout>(R.id.innerCountryConstlyt)
                    .setOnClickListener {
                        // Inside with, this is the row's Country, not the adapter or the holder.
                        // The click listener is set again on every bind, so a recycled row reports
                        // its newly bound country.
                        getSelectedCountryCallback.getCountry(this, innPosition)
                    }
            }
        }
    }
}
