/*
 * Shows Club Karam burn deals in a RecyclerView. Each row gets the reward title, an optional
 * image, and a "Use N Karam cash" label with a coin icon. Constructing the adapter logs one
 * analytics event listing every reward title. Binding picks the larger of the deal's price and
 * wallet Karam points for the label, and tapping a row forwards its position and deal to
 * ClubKaramCallback.onRedeemClick.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.os.Bundle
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
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager

class BurnDealsAdapter(
    mContext: Context,
    burndeals: List<ClubKaramDeals>,
    callBack: ClubKaramCallback
) :
    RecyclerView.Adapter<BurnDealsAdapter.ViewHolder>() {
    var burndeals: List<ClubKaramDeals>
    var callBack: ClubKaramCallback
    var mContext: Context
    /**
     * Shared scratch value that each bind overwrites, so it only holds the amount of the most
     * recently bound row.
     */
    var descendingOrderPrice = 0.0
    var intArray = doubleArrayOf(descendingOrderPrice)

    var mPreferencesManager: PreferencesManager? = null

    /**
     * The preferences manager is set first because the analytics call below dereferences it with
     * !!.
     */
    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
        this.mContext = mContext
        this.burndeals = burndeals
        this.callBack = callBack

        // Titles are joined with a trailing comma: "A" and "B" give "A,B,", and an empty list
        // gives an empty string.
        var allBestRewardsName: String = ""
        for (i in burndeals) {
            allBestRewardsName += i.rewardTitle + ","
        }

        val bdl = Bundle()
        bdl.putString(FirebaseConstants.ALL_REWARDS_NAME, allBestRewardsName)
        // This runs once per adapter instance, not per bind, so creating a new adapter logs the
        // event again.
        CommonFirebaseEventTracker.ExclusiveRewardsLoad(
            mContext,
            bdl,
            mPreferencesManager!!
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_burn_deal, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: ClubKaramDeals = burndeals[position]
        holder.tv_desc.setText(data.rewardTitle)
        // The image is only requested when the name is non-null and non-empty.
        if (data.dealImage != null && data.dealImage.length > 0) {
            AppUtils.glideRewardImageLoadWithCallBack(
                mContext,
                holder.iv_image,
                data.dealImage
            )
        }

        val promocodeDiscount: Double = data.getPrice()
        val passengers_promo_discount: Double = data.getWalletKaramPoints()

        // The larger amount is shown. A price of 50.0 and wallet points of 120.0 give 120.0, and a
        // tie takes the wallet points.
        if (promocodeDiscount > passengers_promo_discount) {
            descendingOrderPrice = promocodeDiscount
        } else {
            descendingOrderPrice = passengers_promo_discount
        }
        // If both amounts are zero or less, the label and the coin are hidden. They are made
        // visible again here because holders are reused.
        if (descendingOrderPrice > 0) {
            holder.tv_use.visibility = View.VISIBLE
            holder.iv_coin.visibility = View.VISIBLE

            // For the "ar" language the Arabic prefix is used, and every other language gets
            // "Use". In both cases it is followed by the formatted amount and the karam_cash
            // string.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                holder.tv_use.text =
                    "استخدم " + AppUtils.decimalFormatAmount(
                        this.mContext,
                        descendingOrderPrice
                    ) + " " +
                            this.mContext.getString(R.string.karam_cash)
            } else {
                holder.tv_use.text =
                    "Use " + AppUtils.decimalFormatAmount(
                        this.mContext,
                        descendingOrderPrice
                    ) + " " +
                            this.mContext.getString(R.string.karam_cash)
            }
        } else {
            holder.iv_coin.visibility = View.GONE
            holder.tv_use.visibility = View.GONE
        }

        // The listener captures the position and deal at bind time, so a later change to the list
        // without rebinding passes the old values.
        holder.itemView.setOnClickListener { callBack.onRedeemClick(position, data) }
    }

    override fun getItemCount(): Int {
        return burndeals.size
    }

    /**
     * Looks up the row's views once when the holder is created, so list_item_burn_deal must
     * contain all five ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_desc: TextView
        val tv_use: TextView
        val iv_coin: ImageView
        val iv_image: AppCompatImageView
        val tv_redeem: TextView

        init {
            tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
            tv_use = itemView.findViewById<TextView>(R.id.tv_use)
            tv_redeem = itemView.findViewById<TextView>(R.id.tv_redeem)
            iv_coin = itemView.findViewById<ImageView>(R.id.iv_coin)
            iv_image = itemView.findViewById<AppCompatImageView>(R.id.iv_image)
        }
    }
}
