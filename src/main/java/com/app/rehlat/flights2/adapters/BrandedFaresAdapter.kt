/*
 * Binds each branded fare to a row and marks one row as chosen through the shared pos field. The
 * constructor's pos sets the first selection. A tap overwrites pos and rebinds every row, so only
 * the tapped row shows the selected checkbox. getSelectedItem reads the same field, so callers get
 * whichever row was tapped last.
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
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights2.callback.FaresCallback

/**
 * Branded fares of one flight, one row each: brand, total price, cabin and check-in baggage.
 * pos is the selected row; a tap moves the selection, and getSelectedItem returns it.
 */
class BrandedFaresAdapter(
    var mContext: Context,
    var list: List<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
    var checkin: String,
    var pos: Int,
    var faresCallback: FaresCallback
) : RecyclerView.Adapter<BrandedFaresAdapter.ViewHolder>() {

    /**
     * Supplies the display currency placed before each price.
     */
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_branded_fare, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fare = list[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_brand_name).text = fare.brandname
        // Uses the marked-up total when it is present and falls back to totalFare when it is null.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_brand_price).text =
            mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(mContext, fare.totalAmountwithMarkUp ?: fare.totalFare)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_cabin_baggage).text = checkin
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_checkin_baggage).text = fare.checkin
        if (pos == position) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_fare_selected).background =
                ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_fare_selected).background =
                ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
        }
        // holder.adapterPosition is read at tap time rather than the bound position, so the stored
        // index still points at the tapped row after items above it move.
        holder.itemView.setOnClickListener {
            pos = holder.adapterPosition
            notifyDataSetChanged()
        }
    }

    /**
     * Indexes list directly, so pos must lie within the list when this is called.
     */
    fun getSelectedItem(): QuotaFareFlightSpecificTotalPriceInfoVMBean {
        return list[pos]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
