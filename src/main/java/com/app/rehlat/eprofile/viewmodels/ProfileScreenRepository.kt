/*
 * Each public method builds a Retrofit API for a base URL, makes a MutableLiveData and hands both
 * to enqueue, which stores the converted body or null. JSON array and object answers pass through
 * unchanged, while the profile answer is turned into a WalletProfile by Gson. The LiveData is
 * returned at once and only gets its value when the call ends.
 */
package com.app.rehlat.eprofile.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The profile's server calls (Karam points per domain, wallet points, profile, the user's domain).
 * Each returns LiveData that gets the answer, or null when the call fails.
 */
class ProfileScreenRepository {

    private fun retrofitApi(context: Context, baseUrl: String): RetrofitApi {
        // The timeout comes from a string resource; toLong throws if that text is not a whole
        // number.
        val servicesApiTimeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        // Dates in answers are parsed with a numeric zone offset such as +0300.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // The !! makes a null client throw here, before any request is sent.
        return NetworkUtils().retrofitClient(servicesApiTimeOutInSecs, baseUrl, gson)!!
            .create(RetrofitApi::class.java)
    }

    private fun <T, V> enqueue(call: Call<T>, data: MutableLiveData<V>, convert: (T) -> V?) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A failed status, an empty body and a network failure all give null, so observers
                // cannot tell these cases apart.
                data.value = if (response.isSuccessful && body != null) convert(body) else null
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                data.value = null
            }
        })
    }

    fun getDomainWiseKaram(mContext: Context, jsonObject: JsonObject, version: String): LiveData<JsonArray> {
        val data = MutableLiveData<JsonArray>()
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).getDomainWiseKaram(jsonObject),
            data
        ) { body -> body }
        return data
    }

    fun getProfile(mContext: Context, jsonObject: JsonObject): LiveData<WalletProfile> {
        // Uses the app's own version number from ConfigUtils rather than a version argument.
        val url = APIUtils.getUrlVersionAppend(
            mContext, mContext.getString(R.string.api_getprofile), ConfigUtils.getVersionNumber(mContext)
        )
        val data = MutableLiveData<WalletProfile>()
        // The base URL is the full profile URL plus a slash, because Retrofit base URLs must end
        // in one; the same url is also passed to the request itself.
        enqueue(retrofitApi(mContext, "$url/").getProfile(url, jsonObject), data) { body ->
            Gson().fromJson(body, WalletProfile::class.java)
        }
        return data
    }

    fun getWalletPoints(mContext: Context, jsonObject: JsonObject, version: String): LiveData<JsonArray> {
        val data = MutableLiveData<JsonArray>()
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).getWalletPoints(jsonObject),
            data
        ) { body -> body }
        return data
    }

    fun addUserDomainByProfileId(mContext: Context, jsonObject: JsonObject, version: String): LiveData<JsonObject?> {
        val data = MutableLiveData<JsonObject?>()
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).addUserDomainByProfileId(jsonObject),
            data
        ) { body -> body }
        return data
    }
}
