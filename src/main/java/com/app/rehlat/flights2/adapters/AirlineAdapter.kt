/*
 * RecyclerView adapter for an airline filter list. Each row shows an airline's logo, its name in
 * the current language with a count, its fare in the display currency, and a checkbox image.
 * Tapping a row flips `isChecked` on that row's `AirlineBean` and redraws every row.
 * `finalAirlines` then exposes the same beans so a caller can see which ones are checked. The
 * `PreferencesManager` taken in the constructor's `init` block supplies the currency for every
 * bind.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.dto.AirlineBean

/**
 * The beans in `airlines` carry the checked state themselves. The adapter keeps no separate
 * selection set, so state flipped here is visible to anyone holding the same list.
 */
class AirlineAdapter(
    var mContext: Context, var airlines: List<AirlineBean>,
) : RecyclerView.Adapter<AirlineAdapter.ViewHolder>() {
    /**
     * Assigned in the `init` block at the bottom of the class, which runs during construction, so
     * it is set before any `onBindViewHolder` call reads it.
     */
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Returns the `airlines` reference itself rather than a copy, so it shows the current list and
     * any checked flags flipped by taps.
     */
    val finalAirlines: List<AirlineBean>
        get() = airlines

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(mContext).inflate(R.layout.item_filter_airlines, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tap only changes the bean's flag. The row's look changes after the rebind below.
        holder.airline_item_layout.setOnClickListener {
            if (airlines[position].isChecked) {
                airlines[position].isChecked = false
            } else {
                airlines[position].isChecked = true
            }
            // Rebinds every row, so the checkbox background is redrawn from the updated
            // `isChecked` value.
            notifyDataSetChanged()
        }
        val airlineBean = airlines[position]
        val fare: Double = airlineBean.totalfare
        holder.item_filter_airline_price.text = AppUtils.setStringPrice(
            mPreferencesManager.getDisplayCurrency(),
            AppUtils.decimalFormatAmount(mContext, fare),
            mContext
        )
        // Compared ignoring case, so "ar" and "AR" both use the Arabic name. Any other language
        // uses `airLineName`. For example, a name "X" with count 3 becomes "X (3)", with the count
        // passed through `AppUtils.formatNumber`.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.item_filter_airline_name.text =
                airlineBean.airlineNameArb + " (" + AppUtils.formatNumber(airlineBean.count) + ")"
        } else {
            holder.item_filter_airline_name.text =
                airlineBean.airLineName + " (" + AppUtils.formatNumber(airlineBean.count) + ")"
        }
        // Both branches set the background, so a recycled holder never keeps the previous row's
        // checkbox image.
        if (airlineBean.isChecked) {
            holder.item_filter_airline_checkbox
                .background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
        } else {
            holder.item_filter_airline_checkbox
                .background =
                ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
        }
        // The logo URL is built by putting the airline code between two string resources:
        // `imageurl_path1` + code + `imageurl_path2`.
        val airlineLogoUrl: String =
            mContext.getString(R.string.imageurl_path1) + airlines[position].airLineCode + mContext.getString(
                R.string.imageurl_path2
            )
        AppUtils.glideImageLoadMethod(
            mContext,
            airlineLogoUrl,
            holder.item_filter_airline_logo,
            0
        )
    }

    override fun getItemCount(): Int {
        return airlines.size
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them instead
     * of searching the view tree.
     */
    class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var item_filter_airline_price: TextView
        var item_filter_airline_logo: ImageView
        var item_filter_airline_name: TextView
        var item_filter_airline_checkbox: ImageView
        var airline_item_layout: RelativeLayout

        init {
            item_filter_airline_price = convertView
                .findViewById<TextView>(R.id.item_filter_airline_price)
            item_filter_airline_logo = convertView
                .findViewById<ImageView>(R.id.item_filter_airline_logo)
            item_filter_airline_name = convertView
                .findViewById<TextView>(R.id.item_filter_airline_name)
            item_filter_airline_checkbox =
                convertView.findViewById<ImageView>(R.id.item_filter_airline_checkbox)
            airline_item_layout = convertView.findViewById<RelativeLayout>(R.id.airline_item_layout)
        }
    }

    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }
}
