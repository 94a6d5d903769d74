/*
 * Lists Club Karam packs as rows that show each reward's title and description. Tapping a row's
 * convert text passes the position and reward to ClubKaramCallback.onRedeemClick. The list is kept
 * as the same ArrayList reference that was passed in, so changes made by the caller show here only
 * after the adapter is notified.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.common.utils.PreferencesManager

class ChoosePackAdapter(
    mContext: Context,
    rewardsList: ArrayList<ClubKaramDeals>,
    callback: ClubKaramCallback
) : RecyclerView.Adapter<ChoosePackAdapter.ViewHolder>() {
    var mContext: Context
    var rewardsList: ArrayList<ClubKaramDeals>
    var callback: ClubKaramCallback
    var mpos = -1
    lateinit var mPreferencesManager: PreferencesManager

    init {
        this.mContext = mContext
        this.rewardsList = rewardsList
        this.callback = callback

        // The manager is fetched eagerly so the lateinit field is initialized before any bind.
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.choose_pack_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return rewardsList.size
    }

    /**
     * Each bind reads the item by index, so position must be within rewardsList at that moment.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_karam.setText(rewardsList.get(position).rewardTitle)
        holder.tv_resivedKaram.setText(rewardsList.get(position).rewardDescription)

        // The item is read from rewardsList when the tap happens, using the position captured at
        // bind time. If the list has shrunk since then, this can throw IndexOutOfBoundsException.
        holder.tv_convert.setOnClickListener {
            callback.onRedeemClick(
                position,
                rewardsList.get(position)
            )
        }
    }


    /**
     * The views are found in property initializers, so each lookup runs once per holder. The
     * layout must provide every id, or the matching property is null.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_resivedKaram = itemView.findViewById<TextView>(R.id.tv_resived_karam)
        val tv_karam = itemView.findViewById<TextView>(R.id.tv_10karam)
        val tv_convert = itemView.findViewById<TextView>(R.id.tv_convert)
        val paymentProgressBar = itemView.findViewById<ProgressBar>(R.id.paymentProgressBar)
        val iv_image = itemView.findViewById<AppCompatImageView>(R.id.iv_karam_rehlat)
    }
}
