/*
 * Lists popular cities from GetAllCitiesBean entries, with every entry shown. Each row shows the
 * airport name, a city and country line in Arabic or English, and the airport code. Tapping a row
 * hands that bean to SearchCallback.onPopularSearchClick.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.SearchCallback
import com.app.rehlat.home.dto.GetAllCitiesBean

class PopularSearchesAdapter(
    var mContext: Context,
    var popular: List<GetAllCitiesBean>,
    var searchCallback: SearchCallback
) : RecyclerView.Adapter<PopularSearchesAdapter.ViewHolder>()  {

    /**
     * Holds no view references, so every bind finds its text views by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)    {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_popular_search,parent,false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // No cap is applied, unlike the recent and airline lists, so the whole list is bound.
        return popular.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

//        is Arabic or english
        if (LocaleHelper.getLanguage(mContext).equals("ar"))  {
            // This comparison is case-sensitive, so only an exact lowercase ar selects the Arabic
            // fields, and any other code falls back to English.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_name).text = popular[position].airPortNameAr
            // City and country are joined by a bare comma with no space, so Kuwait City and Kuwait
            // become Kuwait City,Kuwait.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_name).text = popular[position].cityNameAr+","+ popular[position].countryNameAr
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_name).text = popular[position].airPortNameEn
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_name).text = popular[position].cityNameEn+","+ popular[position].countryNameEn
        }

        // The airport code is the same in both languages, so it is set outside the language
        // branch.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airport_code).text = popular[position].airportCode


        holder.itemView.setOnClickListener {
            searchCallback.onPopularSearchClick(popular[position])
        }
    }

}
