/*
 * Shows the wallet history as outer rows, one per WalletPointDetail, each with its credited date
 * and a nested list of that entry's walletsList. Each bind sets up the nested RecyclerView and
 * attaches a new InnerKaramHistoryItemAdapter, so a recycled outer row always lists the new
 * entry's transactions.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.dto.WalletPointDetail

class KarmaHistoryItemAdapter(val mContext: Context, val walletsList: List<WalletPointDetail>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.karam_history_item_layout, parent, false)
        return RewardViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return walletsList.size
    }


    /**
     * The cast holds because onCreateViewHolder creates only RewardViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != walletsList.size) {
            (holder as RewardViewHolder).bind(walletsList[position])
        }
    }

    inner class RewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(walletPointDetail: WalletPointDetail) {

            // Both language branches put the same creditedDate text into yearText.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                this.itemView.findViewById<AppCompatTextView>(R.id.yearText).setText(walletPointDetail.creditedDate)
            } else {
                this.itemView.findViewById<AppCompatTextView>(R.id.yearText).setText(walletPointDetail.creditedDate)
            }

            // The inner list is set up on every bind: a vertical LinearLayoutManager, nested
            // scrolling turned off so the outer list does the scrolling, and no fixed size because
            // each group has a different count.
            this.itemView.findViewById<RecyclerView>(R.id.innerKaramHistoryRecylerView)
                .setLayoutManager(LinearLayoutManager(mContext))
            this.itemView.findViewById<RecyclerView>(R.id.innerKaramHistoryRecylerView)
                .setNestedScrollingEnabled(false)
            this.itemView.findViewById<RecyclerView>(R.id.innerKaramHistoryRecylerView)
                .setHasFixedSize(false)

            //inner recyclerview
            val adapter = InnerKaramHistoryItemAdapter(mContext, walletPointDetail.walletsList)
            this.itemView.findViewById<RecyclerView>(R.id.innerKaramHistoryRecylerView)
                .setAdapter(adapter);

        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
