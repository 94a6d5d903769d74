/*
 * Declares paired success and failure callbacks for loading burn deals, redeeming a reward and
 * loading reward details; successes carry parsed lists or raw JSON, failures a message.
 */
package com.app.rehlat.clubkaram.interfaces

import com.app.rehlat.clubkaram.dto.BurnDealByEmailResult
import com.google.gson.JsonObject

interface RewardsBurnDealView {
    fun setAPIError(errorMsg: String)
    fun rewardsBurnDealsApiSuccess(burnDealByEmailResult: MutableList<BurnDealByEmailResult>)

    fun getRedeemRewardsAppSuccess(rewardBurnDeals: JsonObject)
    fun getRedeemRewardsAppFail(errorMsg: String)

    fun getRewardsDetailsAppSuccess(rewardBurnDeals: JsonObject)
    fun getRewardsDetailsAppFail(errorMsg: String)
}
