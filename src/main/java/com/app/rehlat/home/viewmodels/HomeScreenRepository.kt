/*
 * Runs the home screen's server calls. Each public method builds a Retrofit API on a base URL,
 * enqueues one call and returns a new MutableLiveData. That LiveData gets the converted body once,
 * or null when the call fails, is unsuccessful or has no body. The shared enqueue helper sets the
 * value, and each caller supplies how a JSON body becomes its result type. checkEmail and
 * getProfile also add a Domain property to the caller's JsonObject, and the promo-code call stores
 * the code it receives.
 */
package com.app.rehlat.home.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.APIConstants
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.home.dto.HomeScreenResponse
import com.app.rehlat.home.dto.HometripsResponse
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen's server calls. Each builds its own Retrofit client on the main API of the
 * selected domain and returns LiveData that gets the answer, or null when the call fails.
 */
class HomeScreenRepository {

    /**
     * A new client is built for each call, with its timeout read from a string resource and a
     * fixed Gson date format. A resource that is not a number throws NumberFormatException, and
     * the !! throws if the factory returns null.
     */
    private fun retrofitApi(context: Context, baseUrl: String): RetrofitApi {
        val servicesApiTimeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        return NetworkUtils().retrofitClient(servicesApiTimeOutInSecs, baseUrl, gson)!!
            .create(RetrofitApi::class.java)
    }

    /**
     * Posts the body of a successful answer turned by convert, else null.
     */
    private fun <T> enqueue(call: Call<JsonObject>, data: MutableLiveData<T>, convert: (JsonObject) -> T?) {
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                // Setting value directly needs the main thread, where Retrofit delivers callbacks
                // on Android by default. convert may itself return null, as addWebEngUser's does
                // when the id key is missing.
                data.value = if (response.isSuccessful && body != null) convert(body) else null
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                data.value = null
            }
        })
    }

    fun getMobileDeals(mContext: Context, jsonObject: JsonObject, version: String): LiveData<HomeScreenResponse> {
        val data = MutableLiveData<HomeScreenResponse>()
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).getMobileDeals(jsonObject),
            data
        ) { body ->
            val homeScreenResponse = Gson().fromJson(body, HomeScreenResponse::class.java)
            homeScreenResponse.setSuccess(true)
            homeScreenResponse
        }
        return data
    }

    fun getMobileDeals2(mContext: Context, jsonObject: JsonObject, version: String): LiveData<HometripsResponse> {
        val data = MutableLiveData<HometripsResponse>()
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).getMobileDeals2(jsonObject),
            data
        ) { body ->
            val hometripsResponse = Gson().fromJson(body, HometripsResponse::class.java)
            hometripsResponse.setSuccess(true)
            hometripsResponse
        }
        return data
    }

    /**
     * Answers the WebEngage id the server keeps for the email.
     */
    fun addWebEngUser(mContext: Context, jsonObject: JsonObject, version: String): LiveData<Int> {
        val data = MutableLiveData<Int>()
        // The id is read as an int from the body, and a missing key posts null.
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).addWebEngUser(jsonObject),
            data
        ) { body -> body.get(APIConstants.LoginFlowKeys.RESP_CHECKMAIL_WEBENGID)?.asInt }
        return data
    }

    fun checkEmail(mContext: Context, jsonObject: JsonObject, domain: String): LiveData<JsonObject> {
        // The Domain property is added to the caller's own object, so the caller sees the change.
        // addProperty replaces any Domain already there.
        jsonObject.addProperty("Domain", domain)
        val data = MutableLiveData<JsonObject>()
        // Uses the configured version number rather than a version passed in by the caller.
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, ConfigUtils.getVersionNumber(mContext)))
                .checkEmail(jsonObject),
            data
        ) { body -> body }
        return data
    }

    /**
     * The profile as the given domain holds it.
     */
    fun getProfile(mContext: Context, jsonObject: JsonObject, domain: String): LiveData<WalletProfile> {
        jsonObject.addProperty("Domain", domain)
        // The full profile URL is used twice: with a slash appended as the client's base, since
        // Retrofit requires base URLs to end in "/", and as the request URL itself.
        val url = APIUtils.getUrlVersionAppend(
            mContext, mContext.getString(R.string.api_getprofile), ConfigUtils.getVersionNumber(mContext)
        )
        val data = MutableLiveData<WalletProfile>()
        enqueue(retrofitApi(mContext, "$url/").getProfile(url, jsonObject), data) { body ->
            Gson().fromJson(body, WalletProfile::class.java)
        }
        return data
    }

    /**
     * Keeps the promo code the server gives for the email as the user's default one.
     */
    fun getPromocodeByEmailApiCall(
        mContext: Context, jsonObject: JsonObject, version: String, mPreferencesManager: PreferencesManager
    ): LiveData<JsonObject> {
        val data = MutableLiveData<JsonObject>()
        enqueue(
            retrofitApi(mContext, APIUtils.getRetrofitUrlVersionAppend(mContext, version)).getPromoCodeByEmail(jsonObject),
            data
        ) { body ->
            val promoCode = body.get("promoCode")
            // A missing or JSON-null promoCode leaves the stored default code unchanged; the body
            // is posted either way.
            if (promoCode != null && !promoCode.isJsonNull) {
                mPreferencesManager.userDefaultPromoCode = promoCode.asString
            }
            body
        }
        return data
    }

    /**
     * The device's public address and where it is, from the IP lookup service.
     */
    fun getIpAddress(mContext: Context, mPreferencesManager: PreferencesManager): LiveData<JSONObject> {
        // The key is appended as a query parameter to the lookup URL, which is also used as the
        // client's base URL.
        val url = mContext.getString(R.string.ip_address_url) + "?key=" + mPreferencesManager.ipAPiKey
        val data = MutableLiveData<JSONObject>()
        enqueue(retrofitApi(mContext, mContext.getString(R.string.ip_address_url)).getIpAddress(url), data) { body ->
            JSONObject(body.toString())
        }
        return data
    }
}
