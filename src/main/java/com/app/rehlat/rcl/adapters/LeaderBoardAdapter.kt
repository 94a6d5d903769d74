/*
 * Shows leaderboard entries in one row layout that has two parts. Each item's type picks which
 * part is visible: a rank row with the number, the name and, for ranks 1 to 3, a medal; or a
 * single view-all text. Tapping the view-all text calls CallBack.onViewAllClick and then logs an
 * event through RclEventsTracker. The userRank given to the constructor is compared with each
 * item's rank to mark the current user's own row.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.rcl.dto.LeaderBoardItem
import com.app.rehlat.rcl.utils.RclEventsTracker

/**
 * mContext is used to inflate rows and load the medal drawables. userRank is the current user's
 * rank; a row whose rank equals it gets the "you" label after the name.
 */
class LeaderBoardAdapter(
    var mContext: Context,
    val listType: Int,
    var list: List<LeaderBoardItem>,
    val callBack: CallBack,
    val userRank: Int
) : RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder>() {

    /**
     * These values are compared with each item's type, so a single list can mix rank rows and a
     * view-all row.
     */
    companion object {
        val WEEKLY_LEADER_BOARD_LIST = 0;
        val ALL_TIME_LEADER_BOARD_LIST = 1;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.rcl_leaderboard_list,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list.get(position)
        if(item.type == ALL_TIME_LEADER_BOARD_LIST){
            // Both parts get an explicit visibility because holders are recycled, and a holder
            // that last showed the view-all row must be switched back.
            holder.itemView.findViewById<AppCompatTextView>(R.id.viewAllTxt).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.leaderBoardItemContainerRl).visibility = View.VISIBLE

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_numbers).text = AppUtils.formatNumber(item.userRank)

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_names).text = if(item.userRank == userRank){
                item.emailId.split("@")[0] +" "+ holder.itemView.context.getString(R.string.rcl_user_rank_you)
            }else{
                item.emailId.split("@")[0]
            }
            // The top three ranks show a medal, localized for Arabic
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_rank_image).visibility = View.VISIBLE
            // The language check ignores case, so both "ar" and "AR" select the _ar medal variant.
            if(item.userRank == 1){
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_rank_image).setImageDrawable( mContext.getDrawable(if(LocaleHelper.getLanguage(holder.itemView.context ).equals("ar",true))R.drawable.ic_gold_medal_ar else {R.drawable.ic_goldmedal}))
            }else if(item.userRank == 2){
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_rank_image).setImageDrawable( mContext.getDrawable(if(LocaleHelper.getLanguage(holder.itemView.context ).equals("ar",true))R.drawable.ic_sliver_medal_ar else {R.drawable.ic_sliver_medal}))
            }else if(item.userRank == 3){
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_rank_image).setImageDrawable( mContext.getDrawable(if(LocaleHelper.getLanguage(holder.itemView.context ).equals("ar",true))R.drawable.ic_bronze_medal_ar else {R.drawable.ic_bronze_medal}))
            }else{
                // Any other rank, including 0 or a negative value, hides the medal; the VISIBLE
                // set just above undoes this when the holder is reused for a top-three row.
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_rank_image).visibility = View.GONE
            }
        }else if(item.type == WEEKLY_LEADER_BOARD_LIST){
            holder.itemView.findViewById<AppCompatTextView>(R.id.viewAllTxt).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.leaderBoardItemContainerRl).visibility = View.GONE

            // Each bind sets a new listener, replacing the one from the holder's earlier item; the
            // callback runs before the tracking event.
            holder.itemView.findViewById<AppCompatTextView>(R.id.viewAllTxt).setOnClickListener {
                callBack.onViewAllClick()
                RclEventsTracker.viewMore(holder.itemView.context);
            }
        }
    }

    /**
     * The count includes any view-all item in the list, since it is one of its entries.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Implemented by the screen that hosts the list, so that it can react to a tap on view-all.
     */
    interface CallBack{
        fun onViewAllClick()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
