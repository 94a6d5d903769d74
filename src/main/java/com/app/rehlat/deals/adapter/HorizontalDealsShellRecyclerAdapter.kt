/*
 * Shows one shimmering placeholder card per entry in the given deals list, as a loading state for
 * the deals carousel. Only the list's size is used, so the placeholder count matches the list
 * while its contents are never read. itemSelected stores a position and forces a full rebind.
 */
package com.app.rehlat.deals.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights.utils.ShellLoadingLayout

/**
 * Class used for Deals Recycler Items
 */
class HorizontalDealsShellRecyclerAdapter(
    mContext: Context,
    private val mDealsBeenList: List<LstDealsPromo>
) :
    RecyclerView.Adapter<HorizontalDealsShellRecyclerAdapter.MyViewHolder>() {
    private var mPreferencesManager: PreferencesManager?
    private var isSelected = false
    /**
     * A value of -1 means no item has been chosen yet.
     */
    private var selectedPosition = -1

    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dealsCarouselItemShellLoading:ShellLoadingLayout?
        init {
            dealsCarouselItemShellLoading = view.findViewById(R.id.dealsCarouselItemShellLoading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.deals_carousal_item_shellloading, parent, false)

        return MyViewHolder(itemView)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The shimmer is started on every bind, so recycled cards animate again.
        holder.dealsCarouselItemShellLoading!!.startShimmerAnimation()
    }

    override fun getItemCount(): Int {
        // The number of placeholders follows the number of deals.
        return mDealsBeenList.size
    }

    /**
     * This records the chosen position and redraws every placeholder.
     */
    fun itemSelected(position: Int) {
        isSelected = true
        this.selectedPosition = position
        notifyDataSetChanged()
    }


}
