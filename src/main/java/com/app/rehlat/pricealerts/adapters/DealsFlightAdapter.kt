/*
 * Binds each promo deal to a banner row. The image comes from the deal's promoBanner1 through a
 * Glide helper. A click reports the holder's current position together with the deal captured when
 * the row was bound.
 */
package com.app.rehlat.pricealerts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.pricealerts.interfaces.DealsCallback

/**
 * The flight deals shown under a price alert, as deal banners. Tapping one hands its position and
 * deal to dealsCallback.
 */
class DealsFlightAdapter(
    private val mContext: Context,
    private val deals: List<LstDealsPromo>,
    private val dealsCallback: DealsCallback
) : RecyclerView.Adapter<DealsFlightAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_deals, parent, false))
    }

    override fun getItemCount(): Int = deals.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val deal = deals[position]
        AppUtils.glideImageLoadMethod(mContext, deal.promoBanner1, holder.dealImageView, 0)
        // adapterPosition is read at click time, so it reflects moves made since binding. It can
        // be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { dealsCallback.onDealClick(holder.adapterPosition, deal) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dealImageView: ImageView = itemView.findViewById(R.id.dealImageView)
    }
}
