/*
 * Orders exclusive rewards ascending by previewPriority.
 */
package com.app.rehlat.home.ui

import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList

class RewardPreviewPriorityComparator : Comparator<ExclusiveRewardsResultList> {
    override fun compare(p0: ExclusiveRewardsResultList?, p1: ExclusiveRewardsResultList?): Int {
        // previewPriority is converted with toInt, so values compare as numbers; a null item
        // throws on !!.
        return compareValues(p0!!.previewPriority.toInt(), p1!!.previewPriority.toInt())
    }
}
