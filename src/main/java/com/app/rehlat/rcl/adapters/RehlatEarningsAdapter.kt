/*
 * Shows reward history rows. Each row parses the item's allocatedOn into a date and shows its day
 * and short month, then shows matchInfo as the title. A subtitle says either participation bonus
 * or you won, depending on isFirstTimePredict. The amount is shown with a "+" and the currency for
 * the user's selected domain. A PreferencesManager is fetched once when the adapter is built and
 * is read on every bind for that domain name.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.rcl.dto.RewardsListItem

class RehlatEarningsAdapter(var mContext: Context, var list: List<RewardsListItem>) :
    RecyclerView.Adapter<RehlatEarningsAdapter.ViewHolder>() {
    lateinit var mPreferencesManager: PreferencesManager

    /**
     * The manager is set here, so mPreferencesManager is ready before any bind reads it.
     */
    init {
        this.mPreferencesManager = PreferencesManager.instance(mContext)
    }

    /**
     * The row views are looked up once when the holder is made.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dayText = itemView.findViewById<TextView>(R.id.dayText)
        var monthText = itemView.findViewById<TextView>(R.id.monthText)
        val historyTitleText = itemView.findViewById<TextView>(R.id.historyTitleText)
        val historyKaramPointsText = itemView.findViewById<TextView>(R.id.historyKaramPointsText)
        val historySubTitleText = itemView.findViewById<TextView>(R.id.historySubTitleText)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RehlatEarningsAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_earnings, parent, false);
      return ViewHolder(view) 
    }

    override fun onBindViewHolder(holder: RehlatEarningsAdapter.ViewHolder, position: Int) {
        // The parsed date is used by both formatters below, so allocatedOn has to match this
        // pattern for the day and month to show correctly.
        val dateServer = Constants.getParseFormattoDate(
            list?.get(position)?.allocatedOn, "yyyy-MM-dd'T'HH:mm:SS", null
        )
        holder.dayText.text = Constants.getDatetoString1("dd", dateServer)
        holder.monthText.text = Constants.getDatetoString1("MMM", dateServer)
        holder.historyTitleText.text = list?.get(position)?.matchInfo
        // The !! throws a NullPointerException if isFirstTimePredict is null; true shows the
        // participation bonus text, false shows you won.
        if (list?.get(position)?.isFirstTimePredict!!) {
            holder.historySubTitleText.text = mContext.getString(R.string.participation_bonus)
        } else {
            holder.historySubTitleText.text = mContext.getString(R.string.you_won)
        }
        // The text is built as "+", then the currency text, a space and the formatted amount; the
        // !! on amount throws if it is null.
        holder.historyKaramPointsText.text =
            "+" + AppUtils.getCurrencyUsingDomainNameEnAr(
                mContext,
                mPreferencesManager.userSelectedDomainName
            ) + " " + AppUtils.decimalFormatAmount(
                mContext,
                list?.get(position)?.amount!!
            )


    }

    /**
     * One row for each reward item.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
