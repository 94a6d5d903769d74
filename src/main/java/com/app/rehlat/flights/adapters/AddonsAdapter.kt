/*
 * Fills a list of add-on rows, each showing the add-on's name, its total price prefixed by the
 * display currency from PreferencesManager, and a dark-gray arrow. getView follows the view-holder
 * pattern: a row is inflated only when no recycled view is passed in, and its three child views
 * are looked up once and kept in the row's tag so later binds skip findViewById. Every bind
 * rewrites all three views, so a recycled row never keeps text from its previous item.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AddonsBean

class AddonsAdapter(private val mContext: Context, resource: Int, private val mObjects: List<AddonsBean>) :
    ArrayAdapter<AddonsBean?>(mContext, resource, mObjects!!) {
    private val mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)
    private val layoutInflater: LayoutInflater

    init {
        layoutInflater = LayoutInflater.from(mContext)
    }

    override fun getView( position: Int, convertView: View?,  parent: ViewGroup): View {

        val holder: ViewHolder
        val view: View
        var itemView: View? = convertView
        view = if (itemView == null) {
            holder = ViewHolder()
            layoutInflater.inflate(R.layout.item_addons, null, false).also { itemView = it }
            holder.addonTextView = itemView!!.findViewById(R.id.addonTextView)
            holder.addonPriceTextView = itemView!!.findViewById(R.id.addonPriceTextView)
            holder.addonArrowImage = itemView!!.findViewById(R.id.addonArrowImage)
            itemView!!.tag = holder
            itemView!!
        } else {
            // A recycled row carries the ViewHolder stored in its tag on first inflation, which is
            // what makes this cast hold.
            holder = itemView!!.tag as ViewHolder
            itemView!!
        }
        holder.addonTextView!!.text = mObjects!![position].addOnName
        // Built as currency, a space, then the price, so a currency of KWD and a price of 25.0
        // shows "KWD 25.0".
        holder.addonPriceTextView!!.text = mPreferencesManager.displayCurrency.toString() + " " + mObjects!![position].addOnTotalPrice
        holder.addonArrowImage!!.setColorFilter(Color.DKGRAY)
        return view
    }

    internal inner class ViewHolder {
        var addonTextView: TextView? = null
        var addonPriceTextView: TextView? = null
        var addonArrowImage: ImageView? = null
    }

}
