/*
 * Declares one callback for a redeem tap on a claimed-history item.
 */
package com.app.rehlat.clubkaram.interfaces

import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem

interface RedeemCallBack {
    fun onRedeemClick(pos: Int, clubKaram: ClaimedRewardsHistoryItem)
}
