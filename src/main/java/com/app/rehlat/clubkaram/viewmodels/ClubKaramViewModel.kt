/*
 * Gives the UI Club Karam data as LiveData by forwarding each call to a ClubKaramRepository
 * created in init. Each method hands its Context, request JSON and, where taken, a version or
 * String argument to the repository unchanged and returns that repository's LiveData as is. Any
 * fetching, parsing or caching therefore happens in the repository. The view model keeps no state
 * beyond the repository reference.
 */
package com.app.rehlat.clubkaram.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.rehlat.clubkaram.dto.ClaimedRewards
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.clubkaram.repos.ClubKaramRepository
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.rcl.dto.RclEarnings
import com.google.gson.JsonObject

class ClubKaramViewModel : ViewModel() {

    /**
     * Set once in init and not reassigned in this class, even though it is declared as var.
     */
    var clubKaramRepository: ClubKaramRepository

    init {
        clubKaramRepository = ClubKaramRepository()
    }


    /**
     * Burn and earn deals share the ClubKaramDeals result type and differ only in which repository
     * call serves them.
     */
    fun getBurnDeals(mContext: Context, jsonObject: JsonObject): LiveData<List<ClubKaramDeals>>
    {
        return clubKaramRepository.getBurnDeals(mContext, jsonObject)
    }

    fun getWalletPoints(mContext: Context, jsonObject: JsonObject, version: String?): LiveData<List<WalletPointDetail>>
    {
        return clubKaramRepository.getWalletPoints(mContext,jsonObject,version)
    }

    fun getEarnDeals(mContext: Context, exclusiveRewardsJsonObject: JsonObject): LiveData<List<ClubKaramDeals>>
    {
        return clubKaramRepository.getEarnDeals(mContext,exclusiveRewardsJsonObject)
    }

    fun getCategories(mContext: Context): LiveData<List<Category>>
    {
        // The repository method is spelled getCatories, so a rename has to change both sides.
        return clubKaramRepository.getCatories(mContext)
    }

    /**
     * The String argument is passed through untouched to choose what the repository fetches.
     */
    fun getFolders(mContext: Context,toString:String): LiveData<List<Category>>
    {
        return clubKaramRepository.getFolders(mContext,toString)
    }

    fun getArticles(mContext: Context,toString:String): LiveData<List<Article>>
    {
        return clubKaramRepository.getArticles(mContext,toString)
    }

    fun getRewardsHistory(mContext: Context, jsonObject: JsonObject): LiveData<ClaimedRewards>
    {
        return clubKaramRepository.getRewardsHistory(mContext,jsonObject)
    }

    fun redeemReward(mContext: Context, redeemJsonObject: JsonObject): LiveData<JsonObject>
    {
        return clubKaramRepository.redeemReward(mContext, redeemJsonObject)
    }

    /**
     * The version parameter is non-null here, unlike in getWalletPoints, and the call goes to the
     * repository's fetchSpinWheelData.
     */
    fun getSpinAwheelRewards(
        mContext: Context,
        jsonObject: JsonObject,version: String
    ): LiveData<ArrayList<SpinAWheelHistory>> {
        return clubKaramRepository.fetchSpinWheelData(mContext,jsonObject,version)
    }

    fun getSurpriseGift(mContext: Context, surpriseGiftJsonObject: JsonObject): LiveData<JsonObject>
    {
        return clubKaramRepository.getSurpriseGift(mContext, surpriseGiftJsonObject)
    }

    fun saveSurpriseData(mContext: Context, surpriseGiftJsonObject: JsonObject): LiveData<JsonObject>
    {
        return clubKaramRepository.saveSurpriseData(mContext, surpriseGiftJsonObject)
    }

    /**
     * Returns the rcl package's RclEarnings type rather than a Club Karam type.
     */
    fun getVouchersHistory(mContext: Context, jsonObject: JsonObject): LiveData<RclEarnings>
    {
        return clubKaramRepository.getVouchersHistory(mContext,jsonObject)
    }
}
