/*
 * Binds each ClubKaramDeals to a row inflated from list_item_redeemed_reward, showing its title,
 * its image and a "Use <amount> <currency>" line. The amount is the larger of the deal price and
 * the wallet points. The text and currency follow the app language, and the currency comes from
 * the domain name stored in preferences. The preferences manager is fetched once in init and used
 * on every bind. Tapping a row passes its position and deal to the callback's onRedeemClick.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager

class ExlusiveRewardsAdapter(
    var mContext: Context,
    var rewardsList: List<ClubKaramDeals>,
    var callback: ClubKaramCallback
) : RecyclerView.Adapter<ExlusiveRewardsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_desc: TextView = itemView.findViewById(R.id.tv_item_deal_desc)
        val tv_use: TextView = itemView.findViewById(R.id.tv_use)
        val tv_redeem: TextView = itemView.findViewById(R.id.tv_redeem)
        val iv_image: AppCompatImageView = itemView.findViewById(R.id.iv_exlusive_item_deal)
        val iv_coin: ImageView = itemView.findViewById(R.id.iv_coin_exlusive_item_deal)
    }

    /**
     * Set in init from the constructor context, so it is ready before the first bind reads
     * userSelectedDomainName.
     */
    lateinit var mPreferencesManager: PreferencesManager

    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_redeemed_reward,
            parent, false
        )
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val deal = rewardsList.get(position)
        holder.tv_desc.text = deal.rewardTitle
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
        // The redeem label is made visible on every bind and is never hidden here.
        holder.tv_redeem.visibility = View.VISIBLE

        var rewardPrice = 0.0

        // Show the larger of the deal price and the wallet points
        if (deal.price > deal.walletKaramPoints) {

            rewardPrice = deal.price
        } else {
            rewardPrice = deal.walletKaramPoints
        }

        // For example, price 50 and walletKaramPoints 20 give 50. Equal values take the else
        // branch but give the same number. If both are zero or below, the amount line and the coin
        // are hidden.
        if (rewardPrice > 0) {
            holder.tv_use.visibility = View.VISIBLE
            holder.iv_coin.visibility = View.VISIBLE
            // The match ignores case, so "AR" also picks the Arabic text, and any other language
            // falls to English. The Arabic branch uses the context-aware EnAr currency helper,
            // while the English branch uses the plain one.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                holder.tv_use.text =
                    "استخدم " + AppUtils.decimalFormatAmount(
                        mContext,
                        rewardPrice
                    ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager.userSelectedDomainName
                    )
            } else {
                holder.tv_use.text =
                    "Use " + AppUtils.decimalFormatAmount(
                        mContext,
                        rewardPrice
                    ) + " " + AppUtils.getCurrencyUsingDomainName(mPreferencesManager.userSelectedDomainName)
            }
        } else {
            // These views are hidden explicitly because rows are recycled. A row last bound with a
            // positive amount would otherwise keep showing its amount and coin.
            holder.tv_use.visibility = View.GONE
            holder.iv_coin.visibility = View.GONE
        }
        // Captures position and deal from this bind, so the callback gets the values from the
        // row's most recent bind.
        holder.itemView.setOnClickListener {
            callback.onRedeemClick(position, deal)
        }
    }

    override fun getItemCount(): Int {
        return rewardsList.size
    }
}
