/*
 * Shows a searchable list of countries with a localized name, country-code text and flag image,
 * and filters it as the user types. Two lists are kept: the list given to the constructor, which
 * is never changed, and the visible list that getCount, getItem and getView read. ItemFilter
 * always searches the constructor's list, so narrowing or widening a query starts from every
 * country, and publishResults replaces the visible list and tells the view to redraw.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.phone.Country

import java.util.Locale

class CountrySearchAdapter(private val mContext: Context, resource: Int, mCountrys: List<Country>?) :
    BaseAdapter(), Filterable {
    /**
     * The visible list; it starts as the constructor's list and is swapped for each filter result.
     */
    private var mCountrys: List<Country>?
    private val layoutInflater: LayoutInflater
    private val mOriginalCountrysList: List<Country>
    override fun getCount(): Int {
        return mCountrys!!.size
    }

    override fun getItem( position: Int): Any {
        return mCountrys!![position]
    }

    override fun getItemId( position: Int): Long {
        return position.toLong()
    }

    override fun getView( position: Int,  convertView: View?,  parent: ViewGroup?): View? {
        var viewHolder: ViewHolder? = null
        var view: View? = convertView
        val mObject = mCountrys!![position]
        // Any exception while binding is printed, and the row is returned as it stands.
        try {
            if (view == null) {
                viewHolder = ViewHolder()
                view = layoutInflater.inflate(R.layout.item_dialog_country_search, null)
                viewHolder.searchCountryName = view.findViewById(R.id.searchCountryName)
                viewHolder.searchCountryCode = view.findViewById(R.id.searchCountryCode)
                viewHolder.searchCountryImage = view.findViewById(R.id.searchCountryImage)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }
            if (mObject != null) {
                // The Arabic locale shows arName; any other language shows name.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    viewHolder.searchCountryName!!.text = mObject.arName

                } else {
                    viewHolder.searchCountryName!!.text = mObject.name

                }
                viewHolder.searchCountryCode!!.text = mObject.getCountryCodeStr()
                viewHolder.searchCountryImage!!.setImageResource(mObject.resId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    private val mFilter = ItemFilter()

    internal inner class ViewHolder {
        var searchCountryName: TextView? = null
        var searchCountryCode: TextView? = null

        var searchCountryImage: ImageView? = null
    }

    inner class ItemFilter : Filter() {
        /**
         * Matches name case-insensitively, and arName as it is, against the query lowercased in
         * the English locale; a query of "Ind" becomes "ind" and keeps India but not Iran.
         * Countries with a null name are skipped even when arName would match, and an empty query
         * keeps every country that has a name, because every string contains the empty string.
         */
        override fun performFiltering( constraint: CharSequence):    Filter.FilterResults {
            val filterString = constraint.toString().lowercase(Locale.ENGLISH)
            val results = FilterResults()
            val list = mOriginalCountrysList
            val count = list.size
            val nlist = ArrayList<Country>(count)
            for (i in 0 until count) {
                val country = list[i]
                val filterableString = country.name
                val filterableArabicString = country.arName
                if (filterableString != null) {
                    if (filterableString.lowercase(Locale.ENGLISH)
                            .contains(filterString) || filterableArabicString.contains(filterString)
                    ) {
                        nlist.add(country)
                    }
                }
            }
            results.values = nlist
            results.count = nlist.size
            return results
        }

        override fun publishResults( constraint: CharSequence,  results: FilterResults) {
            // Filter calls this on the UI thread, so the list swap and the notification happen
            // where the adapter is read.
            mCountrys = results.values as ArrayList<Country>
            notifyDataSetChanged()
        }
    }

    companion object {
        private val TAG = CountrySearchAdapter::class.java.simpleName
    }

    /**
     * Runs after mFilter is created, because initializers run in declaration order; both lists
     * start as the same object, and a null list fails here.
     */
    init {
        this.mCountrys = mCountrys
        mOriginalCountrysList = mCountrys!!
        layoutInflater = LayoutInflater.from(mContext)
    }
}
