/*
 * Shows `FlightSearch` entries as airport rows with airport name, "city,country" text, airport
 * code, and a fixed flight icon. Names come from the Arabic or English fields depending on the
 * current language. Tapping a row passes that row's `FlightSearch` to
 * `SearchCallback.onSearchResultClick`, which decides what happens next.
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
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.SearchCallback
import com.app.rehlat.flights2.dto.FlightSearch

class AirportSearchAdapter(
    var mContext: Context,
    var recentSearches: ArrayList<FlightSearch>,
    var searchCallback: SearchCallback
) : RecyclerView.Adapter<AirportSearchAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_popular_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return recentSearches.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This is an exact, case-sensitive match. Any other value, including "AR", falls to the
        // English fields.
        if (LocaleHelper.getLanguage(mContext).equals("ar")) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_name)
                .setText(recentSearches.get(position).airPortNameArb)
            // City and country are joined by a comma with no space, giving "City,Country".
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_name)
                .setText(recentSearches.get(position).cityNameArb +"," +   recentSearches.get(position).countryNameArb)
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_name)
                .setText(recentSearches.get(position).airPortNameEn)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_name)
                .setText(recentSearches.get(position).cityName + ","+  recentSearches.get(position).countryName)
        }
            // The airport code is shown the same way in both languages.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_code)
                .setText(recentSearches.get(position).airportCode)


        // Every row gets the same `flight_search` drawable, so nothing here depends on the item.
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_flight).setImageDrawable(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.flight_search
            )
        )




        // Each bind sets a new listener, which replaces the one a recycled view held. The listener
        // passes the item at the position captured when this bind ran.
        holder.itemView.setOnClickListener{
            searchCallback.onSearchResultClick(recentSearches.get(position))
        }

    }
}
