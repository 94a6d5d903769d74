/*
 * Binds the full city list into list rows, putting section headers at the boundary that the size
 * of the recent-search list defines. New rows are inflated once, and their child views are cached
 * in a ViewHolder stored as the view tag, so recycled rows skip the lookups. Every bind sets the
 * header visibility, the localized airport and country texts, and a click handler that sends the
 * clear request to the supplied callback.
 */
package com.app.rehlat.home.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.RecentSearchBean
import com.app.rehlat.home.dto.GetAllCitiesBean

/**
 * The row count and row data come only from mGetAllCitiesBeanList; mRecentSearchBeans is read only
 * for its size, which marks where the recent rows end.
 */
class RecentSearchAirportsAdapter(
    private val mContext: Context,
    private val mGetAllCitiesBeanList: List<GetAllCitiesBean>,
    private val mRecentSearchBeans: List<RecentSearchBean>,
    private val mClearRecentSearchItems: CallBackUtils.ClearRecentSearchItems
) : BaseAdapter() {
    override fun getCount(): Int {
        return mGetAllCitiesBeanList.size
    }

    override fun getItem(i: Int): Any {
        return mGetAllCitiesBeanList[i]
    }

    /**
     * The row position doubles as the stable id, so ids shift whenever the list contents shift.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * A caught exception is only printed, and the view is returned in whatever state it reached,
     * which is null if inflation itself failed.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View? {
        var view = view
        val viewHolder: ViewHolder?
        try {
            // A null view means the list has nothing to recycle, so the row is inflated and its
            // children are cached once; otherwise the cached holder is reused.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_search, null)
                viewHolder = ViewHolder()

                viewHolder.searchAirportName = view.findViewById(R.id.searchAirportName)
                viewHolder.searchAirportCode = view.findViewById(R.id.searchAirportCode)
                viewHolder.searchCountryName = view.findViewById(R.id.searchCountryName)
                viewHolder.searchCountryImage = view.findViewById(R.id.searchCountryImage)
                viewHolder.popularSearchTextView = view.findViewById(R.id.popularSearchTextView)
                viewHolder.clearRecentSearches = view.findViewById(R.id.clearRecentSearches)
                view.setTag(viewHolder)
            } else {
                viewHolder = view.tag as ViewHolder
            }
            // Recent searches come first in the list, followed by the popular ones;
            // a section header is shown on the first row of each part.
            if (mRecentSearchBeans.size > 0) {
                if (i == 0) {
                    viewHolder.popularSearchTextView!!.visibility = View.VISIBLE
                    viewHolder.popularSearchTextView!!.text = mContext.getString(R.string.recent_search)
                    viewHolder.clearRecentSearches!!.visibility = View.VISIBLE
                } else if (i == mRecentSearchBeans.size) {
                    viewHolder.popularSearchTextView!!.visibility = View.VISIBLE
                    viewHolder.popularSearchTextView!!.text = mContext.getString(R.string.popular_search)
                    viewHolder.clearRecentSearches!!.visibility = View.GONE
                } else {
                    viewHolder.popularSearchTextView!!.visibility = View.GONE
                    viewHolder.clearRecentSearches!!.visibility = View.GONE
                }
            } else {
                // With no recent searches, only row 0 gets the popular header, and the clear
                // control's visibility is left unchanged in this branch.
                if (i == 0) {
                    viewHolder.popularSearchTextView!!.visibility = View.VISIBLE
                    viewHolder.popularSearchTextView!!.text = mContext.getString(R.string.popular_search)
                } else {
                    viewHolder.popularSearchTextView!!.visibility = View.GONE
                }
            }

            // The listener is attached on every bind, but it can only be tapped where the control
            // is visible, which is row 0 when recent searches exist.
            viewHolder.clearRecentSearches!!.setOnClickListener(View.OnClickListener { v: View? ->
                mClearRecentSearchItems.clearRecentSearches(
                    true
                )
            })
            val mAirportCode = mGetAllCitiesBeanList[i].airportCode
            var mCityName: String?
            var mCountryName: String?
            var mAirportName: String?
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                mCityName = mGetAllCitiesBeanList[i].cityNameAr
                mCountryName = mGetAllCitiesBeanList[i].countryNameAr
                mAirportName = mGetAllCitiesBeanList[i].airPortNameAr
            } else {
                mCityName = mGetAllCitiesBeanList[i].cityNameEn
                mCountryName = mGetAllCitiesBeanList[i].countryNameEn
                mAirportName = mGetAllCitiesBeanList[i].airPortNameEn
            }

            // A null name is rendered as the text "null" by string interpolation.
            viewHolder.searchAirportName!!.setText("$mCityName-$mAirportName")
            viewHolder.searchAirportCode!!.text = mAirportCode
            viewHolder.searchCountryName!!.text = "$mCityName, $mCountryName"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * Being an inner class, each holder keeps a reference to its adapter, and its fields stay null
     * until the inflate branch fills them.
     */
    inner class ViewHolder {
        var searchAirportName: TextView? = null
        var searchAirportCode: TextView? = null
        var searchCountryName: TextView? = null
        var searchCountryImage: ImageView? = null
        var popularSearchTextView: TextView? = null
        var clearRecentSearches: TextView? = null
    }
}
