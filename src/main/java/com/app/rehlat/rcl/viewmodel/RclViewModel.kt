/*
 * Exposes six data calls for the RCL screens. Each call passes the caller's Context and JSON
 * request straight to one shared RclRepositroy. It hands back the MutableLiveData that the
 * repository returns, unwrapped and uncached, and callers observe that object for the result.
 */
package com.app.rehlat.rcl.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.rehlat.rcl.dto.FetchSportsDetailsResponse
import com.app.rehlat.rcl.dto.LeaderboardResponse
import com.app.rehlat.rcl.dto.RCLPredictions
import com.app.rehlat.rcl.dto.RclEarnings
import com.app.rehlat.rcl.dto.SavePredictionsResponse
import com.app.rehlat.rcl.repos.RclRepositroy
import com.google.gson.JsonObject

class RclViewModel : ViewModel() {

    /**
     * Created once per view model, so every call below goes through this same repository instance
     * for the view model's lifetime.
     */
    val rclrepositroy = RclRepositroy();
    fun fetchSportsDetails(mContext: Context, jsonObject: JsonObject): MutableLiveData<FetchSportsDetailsResponse> {
        return rclrepositroy.fetchSportsDetails(mContext,jsonObject);
    }


    fun savePredictions(mContext: Context, jsonObject: JsonObject): MutableLiveData<SavePredictionsResponse> {
        return rclrepositroy.savePredictions(mContext,jsonObject);
    }

    fun getAllPredictions(mContext: Context, jsonObject: JsonObject): MutableLiveData<RCLPredictions> {
        return rclrepositroy.getAllPredictions(mContext,jsonObject);
    }

    fun getRclEarnings(mContext: Context, jsonObject: JsonObject): MutableLiveData<RclEarnings> {
        return rclrepositroy.getRclEarnings(mContext,jsonObject);
    }

    /**
     * Unlike the other calls, the result here is a raw JsonObject rather than a typed response.
     */
    fun scratchCard(mContext: Context, jsonObject: JsonObject): MutableLiveData<JsonObject> {
        return rclrepositroy.scratchCard(mContext,jsonObject);
    }

    fun getLeaderBoardData(mContext: Context,jsonObject: JsonObject) : MutableLiveData<LeaderboardResponse>{
       return rclrepositroy.getLeaderBoardData(mContext,jsonObject)
    }


}
