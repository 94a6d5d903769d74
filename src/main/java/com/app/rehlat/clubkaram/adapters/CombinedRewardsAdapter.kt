/*
 * Shows a mixed history of club rewards in one row layout and picks the content from each entry's
 * dealType: 3 for spin-a-wheel results, 2 for won rewards with a copyable coupon, and 1 for
 * claimed rewards. Each branch reads the matching payload from its CombiledRewards entry, fills in
 * the description, image and usage text, and sets its own click handling. A spin result builds a
 * SpinAWheelDialog, tapping a coupon box copies the code and shows a toast, and a claimed reward
 * reports its position to RedeemCallBack. Arabic or English text is chosen when LocaleHelper
 * reports "ar".
 */
package com.app.rehlat.clubkaram.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dialogs.SpinAWheelDialog
import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem
import com.app.rehlat.clubkaram.dto.CombiledRewards
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.clubkaram.interfaces.RedeemCallBack
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.rcl.dto.RewardsListItem
import com.bumptech.glide.Glide

class CombinedRewardsAdapter(
    var mContext: Context,
    var list: List<CombiledRewards>,
    var callback : RedeemCallBack
) : RecyclerView.Adapter<CombinedRewardsAdapter.ViewHolder?>() {

    /**
     * Only dealType 1 rows read this, to get the user's selected domain for the currency label.
     */
    var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(mContext)

    // This method creates a new ViewHolder object for each item in the list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_redeemed_reward, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are recycled across dealTypes, so each branch sets the rl_coupon visibility and
        // the item click listener itself. The image left by a recycled row is cleared first.
        Glide.with(mContext).clear(holder.iv_image)
        holder.iv_image.setImageDrawable(null)
        // Any dealType other than 1, 2 or 3 matches no branch, so that row keeps only the cleared
        // image and whatever text and listeners its recycled holder already had.
        if (list.get(position).dealType==3){

            // The coin icon and tv_use are hidden first, and tv_use is shown again only when an
            // expiry date exists.
            holder.itemView.findViewById<ImageFilterButton>(R.id.iv_coin).visibility = View.INVISIBLE
            holder.tv_use.visibility = View.INVISIBLE
            var spinAWheelHistory: SpinAWheelHistory = list.get(position).spinAWheelHistory
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE

            // The comparison ignores case, so "AR" also selects the Arabic text and image.
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", true)
            ) {
                holder.tv_desc.text = spinAWheelHistory.mainTextAr
                // The image loads only for a non-empty URL; otherwise iv_image stays empty because
                // it was cleared above.
                if (spinAWheelHistory.imageAr != null && spinAWheelHistory.imageAr.isNotEmpty()) {
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        spinAWheelHistory.imageAr,
                        holder.iv_image,
                        R.drawable.blinkanimate
                    )
                }
            }else{
                holder.tv_desc.text = spinAWheelHistory.mainText
                if (spinAWheelHistory.imageEn != null && spinAWheelHistory.imageEn.isNotEmpty()) {
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        spinAWheelHistory.imageEn,
                        holder.iv_image,
                        R.drawable.blinkanimate
                    )
                }
            }
            if (spinAWheelHistory.couponExpiryDate != null) {
                // The expiry date is reformatted from yyyy-MM-dd'T'HH:mm:ss to dd MMM yyyy and
                // placed after the validtill string and a space.
                holder.tv_use.text = StringBuilder(mContext.getString(R.string.validtill)).append(" ").append(
                Constants.getRequiredTimeFormat(
                    spinAWheelHistory.couponExpiryDate,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd MMM yyyy"
                ))
                holder.tv_use.visibility = View.VISIBLE
            }

            holder.itemView.setOnClickListener {

                // The dialog receives the SpinAWheelHistory captured when this row was bound.
                SpinAWheelDialog(mContext,spinAWheelHistory)

            }
        }else if (list.get(position).dealType == 2){

            var rewardsListItem : RewardsListItem = list.get(position).rewardsListItem

            // The label is the you_won string, a space, then rewardType.
            holder.tv_desc.setText(mContext.getString(R.string.you_won)+" "+rewardsListItem.rewardType)

            holder.itemView.findViewById<ImageFilterButton>(R.id.iv_coin).visibility = View.INVISIBLE
            holder.tv_use.visibility = View.INVISIBLE

            // Won rewards always show a fixed local placeholder instead of a remote image.
            holder.iv_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.rcl_placeholder))
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
            // The displayed code carries a trailing space, but the copy action below passes the
            // coupon without it.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_code).setText(rewardsListItem.coupon+" ")
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_coupon).setOnClickListener {

                copyText(rewardsListItem.coupon)

            }

            // The empty listener replaces any listener left by a recycled dealType 1 or 3 row, so
            // only the coupon box reacts to taps.
            holder.itemView.setOnClickListener {
            }

        }else if(list.get(position).dealType == 1){
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
            var claimedRewardsHistoryItem: ClaimedRewardsHistoryItem = list.get(position).claimedRewardsHistoryItem
            holder.tv_desc.text = claimedRewardsHistoryItem.rewardDescription


            // A null or empty dealImage skips loading and leaves the image cleared.
            if (claimedRewardsHistoryItem.dealImage != null && claimedRewardsHistoryItem.dealImage.isNotEmpty()){
                AppUtils.glideRewardImageLoadWithCallBack(mContext, holder.iv_image, claimedRewardsHistoryItem.dealImage)
            }
            // Both branches keep the coin icon and tv_use invisible; a positive karamBrunt only
            // fills in tv_use's text, for example "Used " plus the formatted amount, a space and
            // the domain's currency.
            if (claimedRewardsHistoryItem.karamBrunt>0){
                holder.itemView.findViewById<ImageFilterButton>(R.id.iv_coin).visibility = View.INVISIBLE
                holder.tv_use.visibility = View.INVISIBLE
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", true)
                ) {
                    // The Arabic label takes its currency from getCurrencyUsingDomainNameEnAr with
                    // the context, while the English one uses getCurrencyUsingDomainName.
                    holder.tv_use.text = "تستخدم " + AppUtils.decimalFormatAmount(
                        mContext,
                        claimedRewardsHistoryItem.karamBrunt
                    ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.userSelectedDomainName
                    )
                }else{
                    holder.tv_use.text = "Used " + AppUtils.decimalFormatAmount(
                        mContext,
                        claimedRewardsHistoryItem.karamBrunt
                    ) + " " + AppUtils.getCurrencyUsingDomainName(
                        mPreferencesManager!!.userSelectedDomainName
                    )
                }

            }else{
                holder.itemView.findViewById<ImageFilterButton>(R.id.iv_coin).visibility = View.INVISIBLE
                holder.tv_use.visibility = View.INVISIBLE
            }

            holder.itemView.setOnClickListener {
                // The callback gets the position and item captured at bind time, not a position
                // looked up when the tap happens.
                callback.onRedeemClick(position,claimedRewardsHistoryItem)
            }
        }


    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Puts the code on the clipboard as a plain-text clip labelled "couponcode", replacing the
     * current primary clip, then confirms with a short toast.
     */
    private fun copyText(code: String){
        var clipboard =
            mContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var clip = ClipData.newPlainText("couponcode", code)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(
            mContext,
            mContext.getString(R.string.copied_successfully),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Caches four views per row, while iv_coin and rl_coupon are looked up again on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_desc: TextView = itemView.findViewById(R.id.tv_name)
        val tv_use: TextView = itemView.findViewById(R.id.tv_use)
        val tv_redeem: TextView = itemView.findViewById(R.id.tv_redeem)
        val iv_image: AppCompatImageView = itemView.findViewById(R.id.iv_dp)
    }
}
