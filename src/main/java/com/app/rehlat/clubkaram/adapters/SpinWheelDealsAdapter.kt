/*
 * Shows spin-the-wheel history entries in a RecyclerView, reusing the redeemed-reward row layout.
 * onCreateViewHolder inflates that layout, onBindViewHolder picks the entry by position and passes
 * it to the holder's bind, which fills the description, image and expiry label. The text and image
 * are chosen by language: the Arabic locale uses mainTextAr and imageAr, and any other locale uses
 * mainText and imageEn. The holder is an inner class so bind can reach mContext for Glide, string
 * resources and the locale lookup.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dialogs.SpinAWheelDialog
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.clubkaram.interfaces.RedeemCallBack
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.bumptech.glide.Glide

class SpinWheelDealsAdapter(
    private val mContext: Context,
    private var spinAWheelHistoryList: List<SpinAWheelHistory>,
    var callBack: RedeemCallBack
) : RecyclerView.Adapter<SpinWheelDealsAdapter.SpinAWheelHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinAWheelHistoryViewHolder {
        // With this shared layout, tv_use shows the coupon expiry here rather than a spent amount.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_redeemed_reward, parent, false)
        return SpinAWheelHistoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SpinAWheelHistoryViewHolder, position: Int) {
        val spinAWheelHistory = spinAWheelHistoryList[position]
        holder.bind(spinAWheelHistory)
    }

    override fun getItemCount(): Int {
        return spinAWheelHistoryList.size
    }

    /**
     * Views are found with findViewById on every bind instead of being cached in fields.
     */
    inner class SpinAWheelHistoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(spinAWheelHistory: SpinAWheelHistory) {
            // The image left by a recycled row is cleared first.
            Glide.with(mContext).clear(itemView.findViewById<AppCompatImageView>(R.id.iv_image))
            itemView.findViewById<AppCompatImageView>(R.id.iv_image).setImageDrawable(null)
            // ignoreCase lets "AR" also select the Arabic text and image.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_desc).text =
                    spinAWheelHistory.mainTextAr
                // The image is loaded only when imageAr is non-null and non-empty, passing
                // blinkanimate as the drawable argument; otherwise the image stays empty after the
                // clear above.
                if (spinAWheelHistory.imageAr != null) {
                    if (spinAWheelHistory.imageAr!!.isNotEmpty()) {
                        AppUtils.glideImageLoadMethod(
                            mContext,
                            spinAWheelHistory.imageAr,
                            itemView.findViewById(R.id.iv_image),
                            R.drawable.blinkanimate
                        )
                    }
                }
            } else {
                // Any non-Arabic language falls back to the English text and imageEn, loaded under
                // the same non-null and non-empty check.
                itemView.findViewById<AppCompatTextView>(R.id.tv_desc).text =
                    spinAWheelHistory.mainText
                if (spinAWheelHistory.imageEn != null) {
                    if (spinAWheelHistory.imageEn!!.isNotEmpty()) {
                        AppUtils.glideImageLoadMethod(
                            mContext,
                            spinAWheelHistory.imageEn,
                            itemView.findViewById(R.id.iv_image),
                            R.drawable.blinkanimate
                        )
                    }
                }

            }
            // A null expiry clears the label. Otherwise the value must match
            // "yyyy-MM-dd'T'HH:mm:ss" and is reformatted to "dd MMM yyyy".
            itemView.findViewById<TextView>(R.id.tv_use).text = spinAWheelHistory.couponExpiryDate?.let {
                // The let returns the StringBuilder itself, which is assigned straight to the
                // TextView as its text: the validtill string, a space, then the reformatted date.
                StringBuilder()
                    .append(mContext.getString(R.string.validtill)).append(" ").append(
                Constants.getRequiredTimeFormat(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd MMM yyyy"
                ))
            }

            // The tap listener is set again on every bind so a recycled row builds the
            // SpinAWheelDialog from the entry it currently shows.
            val linearLayout = itemView.findViewById<RelativeLayout>(R.id.rl_main)
            linearLayout.setOnClickListener {
                val spinAWheelDialog = SpinAWheelDialog(
                    mContext,
                    spinAWheelHistory
                )

            }
        }
    }
}
