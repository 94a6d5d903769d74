/*
 * Shows banner images in list_item_banner rows. The from value, given once to the constructor,
 * decides which tracking event a tap on a banner logs: the prediction-screen event or the
 * leaderboard-screen event. Each bind clears the old image first and loads a new one through
 * AppUtils.glideImageLoadMethod only when the banner's URL is non-empty.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.rcl.dto.PredictionBannerImages
import com.app.rehlat.rcl.utils.RclEventsTracker

class PredictonHomeBannerImagesAdapter(
    var mContext: Context,
    var homeBannerImages: List<PredictionBannerImages>,
    val from:String
) : RecyclerView.Adapter<PredictonHomeBannerImagesAdapter.ViewHolder>() {
    /**
     * from is compared with these strings; any other value makes a tap log nothing.
     */
    companion object {
        val PREDICTION_SCREEN = "predictionScreen"
        val LEADER_BOARD_SCREEN = "leaderBoardScreen"
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictonHomeBannerImagesAdapter.ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_banner, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return homeBannerImages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A tap only logs an event, and the listener is replaced on every bind.
        holder.itemView.findViewById<RelativeLayout>(R.id.rclTopBannerImg).setOnClickListener {
            if (from.equals(PREDICTION_SCREEN)) {
                RclEventsTracker.topBannerClick(holder.itemView.context);
            }else if (from.equals(LEADER_BOARD_SCREEN)) {
                RclEventsTracker.lbTopBannerClick(holder.itemView.context);
            }
        }
        // The image is cleared before loading so that a recycled row does not keep the previous
        // banner when the new item has no image.
        holder.iv_banner.setImageDrawable(null)
        // A null or empty homeBannerImage leaves the row blank; 0 is passed as the loader's last
        // argument.
        if (homeBannerImages[position].homeBannerImage != null) {
            if(homeBannerImages[position].homeBannerImage!!.length>0) {
                AppUtils.glideImageLoadMethod(mContext,
                    homeBannerImages[position].homeBannerImage, holder.iv_banner, 0
                );
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The image view is looked up once for each holder, not on each bind.
         */
        var iv_banner = itemView.findViewById<ImageView>(R.id.iv_banner)
    }
}
