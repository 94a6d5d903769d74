/*
 * Shows FAQ groups and their entries in an expandable recycler view: group rows inflate
 * parent_item and show the group through setGroupName, and entry rows inflate child_item and show
 * the entry's trimmed name. Each time an entry is bound, the adapter stores its group's title in
 * selectedFaqType. On the first entry bind only, it sends a club_karam_faqs event through
 * ClubKaramEventsTracker, and the faqEventLogged flag keeps that state for the adapter's lifetime.
 */
package com.app.rehlat.clubkaram.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapter.RewardParentViewHolder
import com.app.rehlat.clubkaram.dto.ChildData
import com.app.rehlat.clubkaram.dto.ParentData
import com.app.rehlat.clubkaram.utils.ClubKaramEventsTracker
import com.app.rehlat.common.utils.ExpandableRecyclerView.ExpandableRecyclerViewAdapter
import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup
import com.app.rehlat.clubkaram.viewHolders.ChildViewHolders
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager

class ClubKaramFaqAdapter(var context: Context, groups: List<ExpandableGroup<*>>?) :
    ExpandableRecyclerViewAdapter<RewardParentViewHolder, ChildViewHolders>(
        groups
    ) {
    
    /**
     * The cast throws ClassCastException if the adapter is built with a Context that is not an
     * Activity.
     */
    var activity: Activity = context as Activity
    var selectedFaqType : String? = null
    private var faqEventLogged = false

    var preferencesManager: PreferencesManager = PreferencesManager.instance(context)

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RewardParentViewHolder {
        val inflater = context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.parent_item, parent, false)
        return RewardParentViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolders {
        val inflater = context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.child_item, parent, false)
        return ChildViewHolders(view)
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolders?, flatPosition: Int,
        group: ExpandableGroup<*>?, childIndex: Int
    ) {
        // The group must be a ParentData and its item at childIndex must be a ChildData; otherwise
        // the casts throw.
        val prentData: ParentData = group as ParentData
        var childData: ChildData = prentData.items.get(childIndex) as ChildData
        // This holds the title of the group whose entry was bound most recently, which is not
        // necessarily the group the user opened.
        selectedFaqType = group.title

        AppUtils.getCurrencyUsingDomainName(preferencesManager.userSelectedDomainName)
        // Logged once per adapter, on the first child bind.
        if (!faqEventLogged) {
            faqEventLogged = true
            ClubKaramEventsTracker(context as Activity).clubKaramHome("club_karam_faqs")
        }
        // The trim predicate strips leading and trailing characters at or below a space, so
        // control characters go too.
        holder?.setChildText(childData.name.trim { it <= ' ' })

        // Setting even an empty listener makes the row clickable.
        holder!!.itemView.setOnClickListener {
        }
    }

    override fun onBindGroupViewHolder(
        holder: RewardParentViewHolder?, flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        // A null group throws NullPointerException here.
        holder?.setGroupName(group!!)

    }

}
