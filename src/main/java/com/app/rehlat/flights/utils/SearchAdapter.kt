/*
 * Supplies rows for an airport search list, binding each SearchAirportsBean to a recycled row that
 * shows the city, a code-and-airport line, the English country name and a country flag. The flag
 * comes from scanning the supplied Country list, matched by Arabic name when the app language is
 * Arabic and by English name otherwise. Row views are inflated once and reused through a
 * ViewHolder kept in each view's tag.
 */
package com.app.rehlat.flights.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.SearchAirportsBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.utils.DebugUtil

class SearchAdapter(
    private val mContext: Context,
    resource: Int,
    private val mSearchAirportsBeanList: List<SearchAirportsBean>,
    private val mCountrys: ArrayList<Country>
) :
    ArrayAdapter<SearchAirportsBean>(mContext, resource, mSearchAirportsBeanList) {
    /**
     * Set in init from mContext and reused for every inflated row.
     */
    private val layoutInflater: LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Holder pattern
        val holder: ViewHolder
        try {
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in, and the holder caches
                // its four child views so that later binds skip findViewById.
                convertView = layoutInflater.inflate(R.layout.item_dialog_search, null)
                holder = ViewHolder()
                holder.searchAirportName =
                    convertView.findViewById(R.id.searchAirportName)
                holder.searchAirportCode =
                    convertView.findViewById(R.id.searchAirportCode)
                holder.searchCountryName =
                    convertView.findViewById(R.id.searchCountryName)
                holder.searchCountryImage =
                    convertView.findViewById(R.id.searchCountryImage)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as ViewHolder
            }
            holder.searchAirportName!!.setText(mSearchAirportsBeanList.get(position).cityName)
            val airportCode = mSearchAirportsBeanList.get(position).airportCode
            val airPortNamewithoutcity = mSearchAirportsBeanList.get(position).airPortName
            // For example, code KWI and airport name Kuwait International show as KWI-Kuwait
            // International.
            holder.searchAirportCode!!.setText("$airportCode-$airPortNamewithoutcity")
            holder.searchCountryName!!.setText(mSearchAirportsBeanList.get(position).countryNameEn)

            var countryName = mSearchAirportsBeanList.get(position).countryName
            DebugUtil.debugMessage(TAG, "-------COUNTRY NAME-->>>$countryName"+"-->>>"+mCountrys.size)
            // Cleared first so that a recycled row does not keep the previous airport's flag when
            // no country matches.
            holder.searchCountryImage!!.setImageDrawable(null)
            // Every country is checked and the loop does not stop early, so when several match,
            // the last match in list order sets the image.
            for (country in mCountrys) {
                // A country name of USA, in any case, becomes United States before comparing, so
                // it can match an entry with that name.
                if (countryName!!.equals("USA", ignoreCase = true)) countryName = "United States"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    // In Arabic, a non-empty Arabic name is tried first, and the English name is
                    // the fallback for the same country.
                    if (country.arName != null && country.arName!!.length != 0 && country.arName.equals(
                            countryName,
                            ignoreCase = true
                        )
                    ) {
                        holder.searchCountryImage!!.setImageResource(country.resId)
                    } else if (country.name.equals(countryName, ignoreCase = true)) {
                        holder.searchCountryImage!!.setImageResource(country.resId)
                    }
                } else {
                    if (country.name.equals(countryName, ignoreCase = true)) {
                        holder.searchCountryImage!!.setImageResource(country.resId)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while binding is only printed, and the row is returned with whatever was
            // bound before the failure.
            e.printStackTrace()
        }
        return convertView!!
    }

    /**
     * Holds one row's views; it is stored as the row's tag and read back when the row is reused.
     */
    inner class ViewHolder {
        public var searchAirportName: TextView? = null
        var searchAirportCode: TextView? = null
        var searchCountryName: TextView? = null
        var searchCountryImage: ImageView? = null
    }

    companion object {
        private val TAG = SearchAdapter::class.java.simpleName
    }

    init {
        layoutInflater = LayoutInflater.from(mContext)
    }
}
