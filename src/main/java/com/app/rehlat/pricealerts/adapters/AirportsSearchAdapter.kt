/*
 * Shows airports in a RecyclerView and reports the tapped one through
 * PriceWatchCallbacks.AirportSearch. Each row is inflated from one layout and filled in bind,
 * which picks Arabic or default airport and country names from the current locale and attaches the
 * click listener. The adapter keeps a reference to the list it was given and does not copy it.
 */
package com.app.rehlat.pricealerts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.pricealerts.callbacks.PriceWatchCallbacks
import com.app.rehlat.pricealerts.dto.GetCitiesBean

class AirportsSearchAdapter(
    val mContext: Context,
    val cities: List<GetCitiesBean>,
    val airportSearchCallback: PriceWatchCallbacks.AirportSearch
) :
    RecyclerView.Adapter<AirportsSearchAdapter.SearchAirportsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAirportsViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.price_alert_airport_list_item, parent, false
        )
        return SearchAirportsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SearchAirportsViewHolder, position: Int) {
        val city = cities[position]
        holder.bind(city)
    }


    override fun getItemCount(): Int {
        return cities.size
    }

    /**
     * Casts the stored list instead of copying it, so the caller gets the same object the adapter
     * displays.
     */
    fun getCitiesList(): ArrayList<GetCitiesBean> {
        return cities as ArrayList<GetCitiesBean>
    }

    inner class SearchAirportsViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        fun bind(city: GetCitiesBean) {
            itemView.findViewById<AppCompatTextView>(R.id.airportCodeTxt).text =
                city.airportCode
            // Only the language code ar, matched case-insensitively, switches to the _Arb fields.
            // Any other language uses the default names.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.airportTxt).text =
                    city.airPortName_Arb + " - " + city.countryName_Arb
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.airportTxt).text =
                    city.airPortName + " - " + city.countryName
            }

            // The listener is set again on every bind, so a recycled row reports the city it
            // currently shows.
            itemView.findViewById<ConstraintLayout>(R.id.airPortListItem).setOnClickListener {
                airportSearchCallback.onAirportSelect(city)
            }
        }
    }

}
