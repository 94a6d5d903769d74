/*
 * Backs a searchable airport picker: a BaseAdapter draws one row per city or airport, and its
 * Filter narrows the rows to those matching a typed prefix. The adapter keeps the full list it was
 * built with and a current list. Filtering always reads the full list and builds a new ordered
 * result. publishResults then swaps that result in as currentList and asks the list view to
 * redraw. Row text uses Arabic or English fields, chosen by the language read once at
 * construction.
 */
package com.app.rehlat.home.adapters

import android.annotation.SuppressLint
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
import com.app.rehlat.home.dto.GetAllCitiesBean
import java.util.Locale

class SearchAirportsAdapter(private val mContext: Context, getAllCitiesBeenList: List<GetAllCitiesBean>?) : BaseAdapter(),
    Filterable {
    /**
     * Source for every filter pass; it is never reassigned after init, so earlier filters do not
     * narrow later ones.
     */
    private var mOriginalGetAllCitiesBeanList: List<GetAllCitiesBean>?
    private val mFilter: ItemFilter = ItemFilter()
    /**
     * getCount, getItem and getView all read this list; only the constructor and publishResults
     * replace it.
     */
    var currentList: List<GetAllCitiesBean>? = null
        private set
    private val lang: String

    init {
        // A null input becomes empty lists, so getCount returns 0 instead of failing on the
        // non-null assertions below.
        if (getAllCitiesBeenList == null) {
            currentList = ArrayList()
            mOriginalGetAllCitiesBeanList = ArrayList()
        } else {
            // Both fields hold the caller's own list object, so the two start out as the same
            // list.
            currentList = getAllCitiesBeenList
            mOriginalGetAllCitiesBeanList = getAllCitiesBeenList
        }
        // The language is read only here, so a later locale change does not affect rows drawn by
        // this adapter.
        lang = LocaleHelper.getLanguage(mContext)
    }

    override fun getCount(): Int {
        return currentList!!.size
    }

    override fun getItem(position: Int): Any {
        return currentList!![position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id points to a different item after each filter.
        return position.toLong()
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView1 = convertView
        var holder: ViewHolder
        try {
            // The holder is built only when a new row is inflated and is kept in the view's tag
            // for recycled rows.
            if (convertView1 == null) {
                convertView1 = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_search, null)
                holder = ViewHolder()
                holder.searchAirportName = convertView1!!.findViewById(R.id.searchAirportName) as TextView
                holder.searchAirportCode = convertView1.findViewById(R.id.searchAirportCode) as TextView
                holder.searchCountryName = convertView1.findViewById(R.id.searchCountryName) as TextView
                holder.searchCountryImage = convertView1.findViewById(R.id.searchCountryImage) as ImageView
                convertView1.tag = holder
            } else {
                holder = convertView1.tag as ViewHolder
            }
            val code = currentList!![position].airportCode
            var name: String?
            var countryName: String?
            var airPortName: String?
            if (lang.equals("ar", ignoreCase = true)) {
                name = currentList!![position].cityNameAr
                countryName = currentList!![position].countryNameAr
                airPortName = currentList!![position].airPortNameAr
            } else {
                name = currentList!![position].cityNameEn
                countryName = currentList!![position].countryNameEn
                airPortName = currentList!![position].airPortNameEn
            }
            // For example, city "Dubai" and airport "International" give "Dubai-International"; a
            // null field is printed as "null".
            holder.searchAirportName!!.text = "$name-$airPortName"
            holder.searchAirportCode!!.text = code
            holder.searchCountryName!!.text = "$name, $countryName"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView1
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    inner class ItemFilter : Filter() {
        /**
         * English names and codes match as case-insensitive prefixes, and Arabic names are
         * compared as typed. For example, "dx" becomes "DX" and matches code "DXB". An empty
         * constraint matches every bean with at least one non-null name or code.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            var filterString = constraint.toString()
            filterString = filterString.lowercase(Locale.ENGLISH)
            val results = FilterResults()
            var list = mOriginalGetAllCitiesBeanList
            var citywiselist: MutableList<GetAllCitiesBean> = ArrayList()
            for (bean in list!!) {
                if ((bean.cityNameEn != null && bean.cityNameEn!!.uppercase(Locale.ENGLISH)
                        .startsWith(filterString.uppercase(Locale.ENGLISH))) ||
                    (bean.cityNameEnAlt1 != null && bean.cityNameEnAlt1!!.uppercase(Locale.ENGLISH)
                        .startsWith(filterString.uppercase(Locale.ENGLISH))) ||
                    (bean.cityNameEnAlt2 != null && bean.cityNameEnAlt2!!.uppercase(Locale.ENGLISH)
                        .startsWith(filterString.uppercase(Locale.ENGLISH))) ||
                    (bean.airportCode != null && bean.airportCode!!.uppercase(Locale.ENGLISH)
                        .startsWith(filterString.uppercase(Locale.ENGLISH))) ||
                    (bean.cityNameAr != null && bean.cityNameAr!!.startsWith(filterString)) ||
                    (bean.cityNameArAlt1 != null && bean.cityNameArAlt1!!.startsWith(
                        filterString)) ||
                    (bean.cityNameArAlt2 != null && bean.cityNameArAlt2!!.startsWith(
                        filterString)) ||
                    (bean.airportCode != null && bean.airportCode!!.startsWith(filterString))) {

                    citywiselist.add(bean)
                }
            }
            citywiselist = sortDepartureExpandableList(citywiselist)
            var countriesWiseList: MutableList<GetAllCitiesBean> = ArrayList()

            // A second pass matches only English or Arabic country names against the same prefix.
            for (bean1 in list!!) {
                if ((bean1.countryNameEn != null && bean1.countryNameEn!!.uppercase(Locale.ENGLISH)
                        .startsWith(filterString.uppercase(Locale.ENGLISH))) ||
                    (bean1.countryNameAr != null && bean1.countryNameAr!!.startsWith(filterString))) {
                    countriesWiseList.add(bean1)
                }
            }
            countriesWiseList = sortDepartureExpandableList(countriesWiseList)
            // Country matches come first, followed by city matches not already listed
            for (bean in citywiselist) {

                // contains relies on the bean type's equals. A bean that matches both a city and a
                // country appears once, in the country part.
                if (!countriesWiseList.contains(bean)) {
                    countriesWiseList.add(bean)
                }
            }

            results.values = countriesWiseList
            results.count = countriesWiseList.size
            return results
        }


        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The cast holds because performFiltering always returns an ArrayList.
            currentList = results.values as ArrayList<GetAllCitiesBean>
            notifyDataSetChanged()
        }

    }

    inner class ViewHolder {
        var searchAirportName: TextView? = null
        var searchAirportCode: TextView? = null
        var searchCountryName: TextView? = null
        var searchCountryImage: ImageView? = null
    }


    /**
     * Sorts the given list in place by display priority, names and airport code
     * and returns the same list.
     */
    fun sortDepartureExpandableList(arrayList: List<GetAllCitiesBean>): MutableList<GetAllCitiesBean> {
        // A null in any compared field throws inside the comparator. The exception is printed, and
        // the list is returned in whatever order the sort left it.
        try {
            (arrayList as MutableList<GetAllCitiesBean>).sortWith { bean1, bean2 ->
                var result = bean1.cityDisplayPriorityEn!!.compareTo(
                    bean2.cityDisplayPriorityEn!!)
                val res1 = bean1.airportDisplayPriorityEn!!.compareTo(
                    bean2.airportDisplayPriorityEn!!)
                val res2 = bean1.cityNameEn!!.compareTo(bean2.cityNameEn!!)
                val res3 = bean1.airPortNameEn!!.compareTo(bean2.airPortNameEn!!)
                val res4 = bean1.airportCode!!.compareTo(bean2.airportCode!!)
                val res5 = bean1.cityDisplayPriorityAr!!.compareTo(
                    bean2.cityDisplayPriorityAr!!)
                val res6 = bean1.airportDisplayPriorityAr!!.compareTo(
                    bean2.airportDisplayPriorityAr!!)
                val res7 = bean1.cityNameAr!!.compareTo(bean2.cityNameAr!!)
                val res8 = bean1.airPortNameAr!!.compareTo(bean2.airPortNameAr!!)
                // When both the English and the Arabic city priorities differ, the English city
                // priority decides. If either language's city names are equal, the airport name
                // decides instead, or the code when either airport name is equal. Otherwise the
                // airport priority decides when both languages differ, else the English city name.
                // Example: English city priorities 1 vs 2, Arabic 1 vs 2, different names gives
                // -1.
                if (result != 0 && res5 != 0) {
                    if (res2 == 0 || res7 == 0) {
                        if (res3 != 0 && res8 != 0) {
                            result = res3
                        } else {
                            result = res4
                        }
                    }
                } else {
                    if (res1 != 0 && res6 != 0) {
                        result = res1
                    } else {
                        result = res2
                    }
                }
                result
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The input must be mutable; both filter lists are ArrayLists.
        return arrayList as MutableList<GetAllCitiesBean>
    }

}
