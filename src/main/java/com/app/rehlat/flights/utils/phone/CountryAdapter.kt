/*
 * Adapter over Country items that draws two kinds of row: the closed view shows only the flag
 * image, while each drop-down row shows flag, name and country code. The drop-down path keeps its
 * child views in a ViewHolder stored on the row's tag, so reused rows skip the findViewById
 * lookups; the closed view looks up its image on every call. The name shown is picked on each bind
 * from the language LocaleHelper reports.
 */
package com.app.rehlat.flights.utils.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper

class CountryAdapter : ArrayAdapter<Country> {

    private val mLayoutInflater: LayoutInflater
    private val mContext: Context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var convertView: View? = convertView
        if (convertView == null)
            // Inflated without a parent, so the root's layout_ attributes from the XML are not
            // applied here, unlike the drop-down path.
            convertView = mLayoutInflater.inflate(R.layout.item_country, null)
        convertView!!.findViewById<ImageView>(R.id.image).setImageResource(item!!.resId)
        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val holder: ViewHolder

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_country_drop, parent, false)
            holder = ViewHolder()
            holder.mImageView = convertView!!.findViewById(R.id.image) as ImageView
            holder.mNameView = convertView.findViewById(R.id.country_name) as TextView
            holder.mCodeView = convertView.findViewById(R.id.country_code) as TextView
            convertView.tag = holder
        } else {
            // A reused row is expected to carry the ViewHolder set when it was inflated above.
            holder = convertView.tag as ViewHolder
        }

        val item = getItem(position)
        if (item != null) {
            // A case-insensitive match on "ar" shows arName; any other language shows name.
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                holder.mNameView!!.text = item.arName

            } else {

                holder.mNameView!!.text = item.name
            }

            holder.mCodeView!!.setText(item.getCountryCodeStr())
            holder.mImageView!!.setImageResource(item.resId)
        }


        return convertView
    }

    /**
     * Both views inflate their own layouts, so the 0 resource id passed to ArrayAdapter is not
     * used by the shown code.
     */
    constructor(mContext: Context) : super(
        mContext!!, 0
    ) {
        this.mContext = mContext
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    /**
     * Caches the three drop-down child views once per inflated row.
     */
    class ViewHolder {
        var mImageView: ImageView? = null
        var mNameView: TextView? = null
        var mCodeView: TextView? = null
    }
}
