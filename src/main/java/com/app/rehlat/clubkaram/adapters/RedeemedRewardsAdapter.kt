/*
 * Shows claimed rewards in a RecyclerView, each row with a description, an optional image and,
 * when karamBrunt is positive, a coin icon with a spent-amount label. onCreateViewHolder inflates
 * the row layout and ViewHolder looks up its views once, then onBindViewHolder fills them from
 * rewardsList and sends row taps to RedeemCallBack.onRedeemClick. The label's wording and currency
 * depend on the LocaleHelper language and the domain held by PreferencesManager.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem
import com.app.rehlat.clubkaram.interfaces.RedeemCallBack
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.bumptech.glide.Glide

class RedeemedRewardsAdapter(
    var mContext: Context,
    var rewardsList: ArrayList<ClaimedRewardsHistoryItem>,
    var callback: RedeemCallBack
) : RecyclerView.Adapter<RedeemedRewardsAdapter.ViewHolder>() {

    /**
     * Fetched once at construction from mContext; binding dereferences it with !!, so it must be
     * non-null whenever a row with karamBrunt above zero is bound.
     */
    var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_redeemed_reward, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = rewardsList[position]
        holder.tv_desc.text = data.rewardDescription
        // Null or empty image strings skip loading and clear the image left by a recycled row.
        if (data.dealImage!=null && data.dealImage!!.isNotEmpty()) {
            AppUtils.glideRewardImageLoadWithCallBack(
                mContext,
                holder.iv_image,
                data.dealImage!!
            )
        } else {
            Glide.with(mContext).clear(holder.iv_image)
            holder.iv_image.setImageDrawable(null)
        }
        // Both branches set the coin and label visibility because a recycled row keeps whatever
        // visibility it last had; for example karamBrunt 0 hides both views, and any positive
        // amount shows them again.
        if (data.karamBrunt > 0) {
            holder.itemView.findViewById<ImageFilterButton>(R.id.iv_coin).visibility = View.VISIBLE
            holder.tv_use.visibility = View.VISIBLE
            // The language match ignores case, so "AR" also counts as Arabic; that branch uses an
            // Arabic prefix and the context-aware getCurrencyUsingDomainNameEnAr instead of
            // getCurrencyUsingDomainName.
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                holder.tv_use.text = "تستخدم" + " " + AppUtils.decimalFormatAmount(
                    mContext,
                    data.karamBrunt
                ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(mContext, mPreferencesManager!!.userSelectedDomainName)
            } else {
                // Builds "Used", the amount from decimalFormatAmount and the domain's currency,
                // joined by single spaces.
                holder.tv_use.text = "Used" + " " + AppUtils.decimalFormatAmount(
                    mContext, data.karamBrunt
                ) + " " + AppUtils.getCurrencyUsingDomainName(
                    mPreferencesManager!!.userSelectedDomainName
                )
            }
        } else {
            holder.itemView.findViewById<ImageFilterButton>(R.id.iv_coin).visibility = View.GONE
            holder.tv_use.visibility = View.GONE
        }

        // The listener is replaced on every bind so a recycled row reports the position and item
        // it now shows.
        holder.itemView.setOnClickListener {
            callback.onRedeemClick(position, data)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val tv_use = itemView.findViewById<TextView>(R.id.tv_use)
        val tv_redeem = itemView.findViewById<TextView>(R.id.tv_redeem)
        val iv_image = itemView.findViewById<AppCompatImageView>(R.id.iv_image)
    }

    override fun getItemCount(): Int {
        return rewardsList.size
    }

}
