/*
 * Binds each deal in the given list to one carousel item that shows the deal's hub name and its
 * banner image. The item count is the list size, and the list is read by position on each bind.
 */
package com.app.rehlat.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.deals.dto.LstDealsPromo

/**
 * The home screen's best deals row: each deal's banner and name. Taps are handled by the list's
 * item click listener.
 */
class BestDealsAdapter(
    private val mContext: Context,
    private val mDealsList: List<LstDealsPromo>
) : RecyclerView.Adapter<BestDealsAdapter.ViewHolder>() {

    /**
     * Looks up the banner and name views once per inflated item, so each rebind reuses them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerImageView: ImageView = view.findViewById(R.id.home_offer_carouselImageView)
        val dealNameTextView: TextView = view.findViewById(R.id.popularFlightDestinationTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.deals_carousal_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val deal = mDealsList[position]
        holder.dealNameTextView.text = deal.dealsHubName
        // Visibility is set on both branches because holders are recycled. Otherwise a deal with
        // no banner could keep the image view shown from an earlier bind. A null or empty banner
        // hides the view and takes no space.
        if (!deal.promoBanner.isNullOrEmpty()) {
            holder.bannerImageView.visibility = View.VISIBLE
            AppUtils.glideImageLoadMethod(mContext, deal.promoBanner, holder.bannerImageView, 0)
        } else {
            holder.bannerImageView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mDealsList.size
    }
}
