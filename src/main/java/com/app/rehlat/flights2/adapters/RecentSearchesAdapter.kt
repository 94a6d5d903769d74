/*
 * Shows up to four recent flight searches from FlightSearch entries. It reuses the popular search
 * row layout but swaps its icon for the recent drawable. Each row gets the airport name and a city
 * and country line in Arabic or English, plus the airport code. Tapping a row passes that entry to
 * SearchCallback.onRecentSearchClick.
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

class RecentSearchesAdapter(
    var mContext: Context,
    var recentSearches: ArrayList<FlightSearch>,
    var searchCallback: SearchCallback
) : RecyclerView.Adapter<RecentSearchesAdapter.ViewHolder>()  {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)    {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This is the same row layout as popular searches, which is why the icon is replaced on
        // every bind.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_popular_search,parent,false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // With seven searches, 4 rows bind indices 0 to 3; with three searches, 3 rows are shown.
        // Entries past index 3 are never displayed.
        if (recentSearches.size >4){
            return 4
        }
        else {
            return recentSearches.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

//        is Arabic or english
        if (LocaleHelper.getLanguage(mContext).equals("ar"))  {
            // This is an exact, case-sensitive match on ar; any other language code, including an
            // uppercase one, uses the English fields.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_name).text = recentSearches[position].airPortNameArb
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_name).text = recentSearches[position].cityNameArb+","+ recentSearches[position].countryNameArb
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_name).text = recentSearches[position].airPortNameEn
            // The English branch reads cityName and countryName rather than En-suffixed fields,
            // joined by a bare comma.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_name).text = recentSearches[position].cityName+","+ recentSearches[position].countryName
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_code).text = recentSearches[position].airportCode
        // The icon is set on each bind, so the recent drawable replaces whatever the shared layout
        // shows by default.
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_flight).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.recent))


        // The listener captures the position at bind time and hands that entry to the search
        // callback.
        holder.itemView.setOnClickListener {
            searchCallback.onRecentSearchClick(recentSearches[position])
        }
    }

}
