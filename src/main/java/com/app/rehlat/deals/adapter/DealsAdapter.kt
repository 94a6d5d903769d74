package com.app.rehlat.deals.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.deals.dto.LstDealsPromo

/**
 * Rows of the deals list: each shows the deal's promoBanner1 image. deals is the list on screen,
 * which DealsActivity reads back when a row is tapped.
 */
class DealsAdapter(private val mContext: Context, private val resource: Int, val deals: List<LstDealsPromo>) :
    ArrayAdapter<LstDealsPromo>(mContext, resource, deals) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(resource, parent, false)
        AppUtils.glideImageLoadMethod(mContext, deals[position].promoBanner1, view.findViewById<ImageView>(R.id.dealImageView), 0)
        return view
    }
}
