/*
 * Lists up to five recent searches. Each row is a flight search or, for any other searchType, a
 * hotel search. Each bind builds one summary line: the departure date reformatted from yyyyMMdd to
 * dd MMM yyyy, a comma and a space, then the passenger counts. Flight rows show the origin and
 * destination cities with a divider. Other rows hide those views and show the hotel title under a
 * length limit that depends on the language.
 */
package com.app.rehlat.home.adapters

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.RecentSearchBean
import com.app.rehlat.fonts.widget.CustomFontTextView

class RecentSearchAdapter(
    val context: Context,
    val recentSearchBeansList: List<RecentSearchBean>
) : RecyclerView.Adapter<RecentSearchAdapter.MyViewHolder>() {
    var preferencesManager: PreferencesManager? = null


    init {
        preferencesManager = PreferencesManager.instance(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recentsearch_row, parent, false)
        )
    }


    /**
     * Caps the row count at five. A list of eight searches shows positions 0 to 4, so
     * onBindViewHolder never reads past the fifth entry.
     */
    override fun getItemCount(): Int {
        return if (recentSearchBeansList.size > 5) {
            5
        } else {
            recentSearchBeansList.size
        }

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(recentSearchBeansList[position])
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        fun bind(searchBean: RecentSearchBean) {
            // The pattern appends a comma after the converted date, and the next line adds a
            // space. The counts are then joined straight onto that, giving "<date>, <counts>".
            var departureDate = java.lang.String.format(
                "%s" + ",", Constants.getRequiredTimeFormat(
                    searchBean.depDate,
                    "yyyyMMdd", "dd MMM yyyy"
                )
            )
            departureDate += " "
            // Only a searchType of "F", ignoring case, takes the flight layout; every other value
            // falls to the hotel layout below.
            if (searchBean.searchType.equals("F", ignoreCase = true)) {
                // These views are made visible again because a recycled row may have been hidden
                // by the hotel branch.
                itemView.findViewById<CustomFontTextView>(R.id.toCityText).visibility =
                    View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.deviderText).visibility =
                    View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.fromCityText).text =
                    searchBean.fromCity
                itemView.findViewById<CustomFontTextView>(R.id.fromCityText)
                    .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))

                itemView.findViewById<CustomFontTextView>(R.id.toCityText).text = searchBean.toCity
                // Starts with the formatted adult count and the localized adult label; for
                // example, 2 adults and 1 child give "2 <adult> 1 <child>".
                var passengerCount = AppUtils.formatDoubleNumber(searchBean.adultCount) + " " +
                        context.getString(R.string.adult)
                // The children part is added only when childCount is above zero.
                if (searchBean.childCount > 0) {
                    passengerCount += " " + AppUtils.formatDoubleNumber(searchBean.childCount) + " " +
                            context.getString(R.string.child)
                    if (searchBean.infantCount > 0) {
                        passengerCount += " " + AppUtils.formatDoubleNumber(searchBean.infantCount) + " " +
                                context.getString(R.string.infant)
                    }
                }

                departureDate += passengerCount
            } else {
                // Hides the destination and divider, so this row shows only the hotel title and
                // the date line.
                itemView.findViewById<CustomFontTextView>(R.id.toCityText).visibility = View.GONE
                itemView.findViewById<CustomFontTextView>(R.id.deviderText).visibility = View.GONE
                // The maximum length for the hotel title is 16 for Arabic and 20 for every other
                // language.
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    itemView.findViewById<CustomFontTextView>(R.id.fromCityText)
                        .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16)))
                } else {
                    itemView.findViewById<CustomFontTextView>(R.id.fromCityText)
                        .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
                }

                itemView.findViewById<CustomFontTextView>(R.id.fromCityText).text =
                    searchBean.hoteleSelectedTitle
                // The hotel line has adult and child counts only; infantCount is not read in this
                // branch.
                var passengerCount = AppUtils.formatDoubleNumber(searchBean.adultCount) + " " +
                        context.getString(R.string.adult)
                if (searchBean.childCount > 0) {
                    passengerCount += " " + AppUtils.formatDoubleNumber(searchBean.childCount) + " " +
                            context.getString(R.string.child)
                }
                departureDate += passengerCount

            }
            // Both branches end here, so every row gets its date and passenger text in one set.
            itemView.findViewById<CustomFontTextView>(R.id.searchDateText).text = departureDate
        }

    }
}
