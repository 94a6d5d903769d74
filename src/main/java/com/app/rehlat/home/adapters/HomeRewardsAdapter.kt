/*
 * Fills home-screen reward cards with a title, a "Use <amount> <currency>" label in Arabic or
 * English, and an optional preview image. Rows with a null price or null walletKaramPoints are
 * blanked instead of filled. A tap first hands the position and item to the HomeCallback, then
 * logs an analytics event carrying the reward title. The PreferencesManager taken once in init
 * supplies the selected domain name, which sets the currency shown in every label.
 */
package com.app.rehlat.home.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.callback.HomeCallback

class HomeRewardsAdapter(var context: Context, var listData: List<ExclusiveRewardsResultList>,
                         var homeCallback: HomeCallback) : RecyclerView.Adapter<HomeRewardsAdapter.ViewHolder>() {
    var descendingOrderPrice= 0.0
    var intArray =doubleArrayOf(descendingOrderPrice);
    /**
     * Assigned in init, so it is always set before any bind or click reads it.
     */
    lateinit var mPreferencesManager: PreferencesManager
    init {
        mPreferencesManager = PreferencesManager.instance(context)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rewards_blocks_home_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var lastItemPriceAsDouble :Double
        // Both values must be non-null because the label below dereferences walletKaramPoints with
        // `!!`. The else branch clears the title, label and image so a recycled card does not keep
        // the previous reward's content.
        if(listData[position].price!=null &&listData[position].walletKaramPoints!=null ) {
            // Keeps the larger of the two values; for example, price 300 and points 500 give 500.
            if ((listData[position].price!!.toDouble()) > (listData[position].walletKaramPoints!!.toDouble())) {
                lastItemPriceAsDouble =  (listData[position].price!!.toDouble())
            } else {
                lastItemPriceAsDouble =  (listData[position].walletKaramPoints!!.toDouble())
            }
            descendingOrderPrice=lastItemPriceAsDouble
            intArray.sortedArrayDescending()

            if (LocaleHelper.getLanguage(context) == "ar") {
                (holder.itemView.findViewById<View>(R.id.block_text) as AppCompatTextView).setText(listData[position].rewardTitle)
            } else {
                (holder.itemView.findViewById<View>(R.id.block_text) as AppCompatTextView).setText(listData[position].rewardTitle)
            }
            // The amount shown is walletKaramPoints, not price, formatted by decimalFormatAmount
            // and followed by the currency mapped from the user's selected domain name.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                (holder.itemView.findViewById<View>(R.id.tv_reward) as CustomFontTextView).setText(
                    "استخدم " + AppUtils.decimalFormatAmount(context, listData[position].walletKaramPoints!!.toDouble()) +" " +
                             AppUtils.getCurrencyUsingDomainName(mPreferencesManager.userSelectedDomainName))
            }else {
                (holder.itemView.findViewById<View>(R.id.tv_reward) as CustomFontTextView).setText(
                    "Use " + AppUtils.decimalFormatAmount(context, listData[position].walletKaramPoints!!.toDouble()) +" " +
                            AppUtils.getCurrencyUsingDomainName(mPreferencesManager.userSelectedDomainName))

            }
            // An image load starts only when previewImage is neither null nor empty.
            if (listData[position].previewImage != null && !listData[position].previewImage!!.isEmpty()) {
                AppUtils.glideRewardImageLoadWithCallBack(
                    context,
                    holder.itemView.findViewById<View>(R.id.block_image) as AppCompatImageView,
                    listData[position].previewImage
                )
            }
        } else {
            (holder.itemView.findViewById<View>(R.id.block_text) as AppCompatTextView).setText("")
            (holder.itemView.findViewById<View>(R.id.tv_reward) as CustomFontTextView).setText("")
            (holder.itemView.findViewById<View>(R.id.block_image) as AppCompatImageView).setImageDrawable(null)
        }
        // The position and item come from this bind, and the callback runs before the analytics
        // event is built.
        holder.itemView.setOnClickListener {
            homeCallback.onRewardClicked(position, listData[position])
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.DEAL_NAME, listData[position].rewardTitle)
            CommonFirebaseEventTracker.homeScreenExclusiveRewards(context, bundle, mPreferencesManager)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
