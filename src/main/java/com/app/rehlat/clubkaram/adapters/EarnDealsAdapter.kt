/*
 * Binds each ClubKaramDeals in the list to a row inflated from list_item_earn_deal. Each row shows
 * the reward title and description, plus an image loaded through AppUtils when the deal has a
 * non-empty image URL. Tapping a row passes the bound position and deal to the callback's
 * onRedeemClick. Both binding and getItemCount read burndeals directly, so the adapter shows
 * whatever list it was built with.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager

class EarnDealsAdapter(
    var mContext: Context,
    var burndeals: List<ClubKaramDeals>,
    var callBack: ClubKaramCallback
) : RecyclerView.Adapter<EarnDealsAdapter.ViewHolder>() {

    /**
     * Looks up the title, description and image views once per inflated row, so later binds of a
     * recycled row reuse them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_desc: TextView = itemView.findViewById(R.id.tv_item_deal_name)
        val tv_use: TextView = itemView.findViewById(R.id.tv_item_deal_desc)
        val iv_image: AppCompatImageView = itemView.findViewById(R.id.iv_deal)
    }

    var mPreferencesManager: PreferencesManager? = null

    var descendingOrderPrice = 0.0

    /**
     * Built from descendingOrderPrice at construction, so it starts as a one-element array holding
     * 0.0.
     */
    var intArray = doubleArrayOf(descendingOrderPrice)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_earn_deal,
            parent, false
        )
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var deal = burndeals.get(position)
        holder.tv_desc.text = deal.rewardTitle
        // A load only starts when dealImage is non-null and non-empty. Otherwise no call is made
        // and the recycled ImageView is left as it was.
        if (deal.dealImage != null) {
            val imageUrl = deal.dealImage
            if (!imageUrl.isNullOrEmpty()) {
                if (imageUrl.isNotEmpty()) {
                    AppUtils.glideRewardImageLoadWithCallBack(
                        mContext,
                        holder.iv_image,
                        imageUrl
                    )
                }
            }
        }
        holder.tv_use.text = deal.rewardDescription
        // The listener captures position and deal from this bind, so the callback gets the values
        // from the row's most recent bind.
        holder.itemView.setOnClickListener {
            callBack.onRedeemClick(position, deal)
        }
    }

    override fun getItemCount(): Int {
        return burndeals.size
    }
}
