/*
 * Each public method builds a fresh Retrofit service, starts the matching call asynchronously and
 * returns at once the MutableLiveData that its callback will fill. All six calls share the private
 * enqueue helper, so success and failure are handled the same way for each.
 */
package com.app.rehlat.rcl.repos

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.rcl.dto.FetchSportsDetailsResponse
import com.app.rehlat.rcl.dto.LeaderboardResponse
import com.app.rehlat.rcl.dto.RCLPredictions
import com.app.rehlat.rcl.dto.RclEarnings
import com.app.rehlat.rcl.dto.SavePredictionsResponse
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * RCL league calls on the league's API base (the main API followed by "v1/Rehlat/"). Each returns
 * LiveData set once when the request ends: the answer, or null when it failed.
 */
class RclRepositroy {

    /**
     * A new client is made for every call. The !! makes a null client throw here rather than fail
     * later.
     */
    private fun service(context: Context): RetrofitApi {
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        return NetworkUtils().retrofitClient(timeout, APIUtils.getRclRetrofitVersionAppend(context, "v1"), gson)!!
            .create(RetrofitApi::class.java)
    }

    /**
     * The LiveData starts with no value, so observers see nothing until the request ends. On
     * Android, Retrofit runs callbacks on the main thread, which is why setting value directly
     * works instead of postValue.
     */
    private fun <T> enqueue(call: Call<T>): MutableLiveData<T> {
        val data = MutableLiveData<T>()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-2xx response and a 2xx with an empty body both post null, so an observer
                // cannot tell them apart from a network failure.
                data.value = if (response.isSuccessful) response.body() else null
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                data.value = null
            }
        })
        return data
    }

    fun fetchSportsDetails(context: Context, jsonObject: JsonObject): MutableLiveData<FetchSportsDetailsResponse> =
        enqueue(service(context).fetchSportsDetails(jsonObject))

    fun savePredictions(context: Context, jsonObject: JsonObject): MutableLiveData<SavePredictionsResponse> =
        enqueue(service(context).savePredictions(jsonObject))

    fun getAllPredictions(context: Context, jsonObject: JsonObject): MutableLiveData<RCLPredictions> =
        enqueue(service(context).getAllPredictions(jsonObject))

    fun getRclEarnings(context: Context, jsonObject: JsonObject): MutableLiveData<RclEarnings> =
        enqueue(service(context).getRclEarnings(jsonObject))

    fun scratchCard(context: Context, jsonObject: JsonObject): MutableLiveData<JsonObject> =
        enqueue(service(context).scratchCard(jsonObject))

    fun getLeaderBoardData(context: Context, jsonObject: JsonObject): MutableLiveData<LeaderboardResponse> =
        enqueue(service(context).getLeaderBoardData(jsonObject))
}
