/*
 * Wraps the rewards and help-desk endpoints of RetrofitApi as LiveData for the Club Karam screens.
 * Each public call gets its base URL from api or desk, both of which build a new client in
 * service. It then passes the Retrofit Call to enqueue for a single object, or to enqueueList for
 * a JSON array read as a typed list. No state is kept between calls: every request gets its own
 * client and its own LiveData.
 */
package com.app.rehlat.clubkaram.repos

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClaimedRewards
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.rcl.dto.RclEarnings
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Club Karam calls: each builds its Retrofit client and returns LiveData that is set once when the
 * request ends, with the answer or with null when it failed. Rewards calls go to the versioned API
 * (the app's version when none is given), the FAQ calls to the help desk.
 */
class ClubKaramRepository {

    /**
     * The timeout comes from the services_api_time_out_in_secs string, which must parse as a whole
     * number or toLong throws. The Gson handed over reads dates in the yyyy-MM-dd'T'HH:mm:ssZ
     * form. The !! throws if NetworkUtils returns no client.
     */
    private fun service(context: Context, baseUrl: String): RetrofitApi {
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        return NetworkUtils().retrofitClient(timeout, baseUrl, gson)!!.create(RetrofitApi::class.java)
    }

    /**
     * Only getWalletPoints and fetchSpinWheelData pass a version here; every other rewards call
     * takes the default.
     */
    private fun api(context: Context, version: String? = null): RetrofitApi =
        service(context, APIUtils.getRetrofitUrlVersionAppend(context, version ?: ConfigUtils.getVersionNumber(context)))

    private fun desk(context: Context): RetrofitApi = service(context, APIUtils.getRetrotfitFreshDeskUrlVersionAppend(context))

    private fun <T> enqueue(call: Call<T>): LiveData<T> {
        val data = MutableLiveData<T>()
        // On Android, Retrofit delivers these callbacks on the main thread, where setValue may be
        // called.
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-2xx status and a 2xx with no body both end as null, the same value a
                // network failure gives, so an observer cannot tell them apart.
                data.value = if (response.isSuccessful) response.body() else null
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                data.value = null
            }
        })
        return data
    }

    /** An array answer read into a list of the given element type. */
    private fun <T> enqueueList(call: Call<JsonArray>, type: Type): LiveData<List<T>> {
        val data = MutableLiveData<List<T>>()
        call.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                val body = response.body()
                // The array is read with a plain Gson, not the one with the date format, into the
                // ArrayList type named by the caller's TypeToken.
                data.value = if (response.isSuccessful && body != null) Gson().fromJson<List<T>>(body, type) else null
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                data.value = null
            }
        })
        return data
    }

    fun getWalletPoints(context: Context, jsonObject: JsonObject, version: String?): LiveData<List<WalletPointDetail>> =
        enqueueList(api(context, version).getWalletPoints(jsonObject), object : TypeToken<ArrayList<WalletPointDetail>>() {}.type)

    fun getBurnDeals(context: Context, jsonObject: JsonObject): LiveData<List<ClubKaramDeals>> =
        enqueueList(api(context).getBurnDeals(jsonObject), object : TypeToken<ArrayList<ClubKaramDeals>>() {}.type)

    fun getEarnDeals(context: Context, jsonObject: JsonObject): LiveData<List<ClubKaramDeals>> =
        enqueueList(api(context).getEarnDeals(jsonObject), object : TypeToken<ArrayList<ClubKaramDeals>>() {}.type)

    /**
     * The three help-desk reads go to the desk URL and send no request body; folders and articles
     * are looked up by the id of the category or folder above them.
     */
    fun getCatories(context: Context): LiveData<List<Category>> =
        enqueueList(desk(context).getSolutionCategories(), object : TypeToken<ArrayList<Category>>() {}.type)

    fun getFolders(context: Context, categoryId: String): LiveData<List<Category>> =
        enqueueList(desk(context).getFolders(categoryId), object : TypeToken<ArrayList<Category>>() {}.type)

    fun getArticles(context: Context, folderId: String): LiveData<List<Article>> =
        enqueueList(desk(context).getArticles(folderId), object : TypeToken<ArrayList<Article>>() {}.type)

    fun getRewardsHistory(context: Context, jsonObject: JsonObject): LiveData<ClaimedRewards> =
        enqueue(api(context).getRewardsHistory(jsonObject))

    fun getVouchersHistory(context: Context, jsonObject: JsonObject): LiveData<RclEarnings> =
        enqueue(api(context).getVouchersHistory(jsonObject))

    /**
     * Here version must be non-null, and the Call is already typed as a list, so it goes through
     * enqueue rather than enqueueList.
     */
    fun fetchSpinWheelData(context: Context, jsonObject: JsonObject, version: String): LiveData<ArrayList<SpinAWheelHistory>> =
        enqueue(api(context, version).fetchSpinWheelData(jsonObject))

    fun redeemReward(context: Context, jsonObject: JsonObject): LiveData<JsonObject> =
        enqueue(api(context).redeemReward(jsonObject))

    fun getSurpriseGift(context: Context, jsonObject: JsonObject): LiveData<JsonObject> =
        enqueue(api(context).getSurpriseGift(jsonObject))

    fun saveSurpriseData(context: Context, jsonObject: JsonObject): LiveData<JsonObject> =
        enqueue(api(context).saveSurpriseData(jsonObject))
}
