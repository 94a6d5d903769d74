/*
 * Header row of an expandable group list. setGroupName shows the group's title and records it, and
 * expand and collapse let the base class change state before swapping the arrow icon. Both views
 * are looked up once in init, so the layout must contain tv_parent_item and iv_arrow.
 */
package com.app.rehlat.clubkaram.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.GroupViewHolder
import com.app.rehlat.common.utils.PreferencesManager

class RewardParentViewHolder(itemView: View) : GroupViewHolder(itemView) {
    var preferencesManager: PreferencesManager? = null
    private val textView_parent: TextView
    private val image: ImageView
    var activity: Activity? = null
    fun setGroupName(groupName: ExpandableGroup<*>) {
        textView_parent.text = groupName.title
        // The value is read back from the TextView, so a recycled holder keeps only the title of
        // the last group bound to it.
        selectedFaqType = textView_parent.text.toString()
    }

    override fun expand() {
        super.expand()
        image.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
    }

    override fun collapse() {
        super.collapse()
        image.setImageResource(R.drawable.ic_arrow_down_blue)
    }

    var selectedFaqType: String? = null

    init {
        textView_parent = itemView.findViewById<View>(R.id.tv_parent_item) as TextView
        image = itemView.findViewById<View>(R.id.iv_arrow) as ImageView
    }
}
