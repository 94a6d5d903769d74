/*
 * Exposes home-screen network calls to the UI as LiveData, passing each call's context, request
 * body and version or domain string through unchanged.
 */
package com.app.rehlat.home.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.home.dto.HomeScreenResponse
import com.app.rehlat.home.dto.HometripsResponse
import com.google.gson.JsonObject

import org.json.JSONObject

/**
 * Every call delegates straight to homeScreenRepository and returns its LiveData; this class keeps no
 * results of its own.
 */
class HomeScreenViewModel : ViewModel() {
    /**
     * Created once per ViewModel instance; because it is a public var, replacing it redirects
     * every later call, while LiveData already returned stays with the old repository.
     */
    var homeScreenRepository = HomeScreenRepository()


    /**
     * Maps to the repository's getMobileDeals, not to a method with the 1 suffix; getMobileDeals2
     * yields HometripsResponse instead of HomeScreenResponse.
     */
    fun getMobileDeals1(mContext: Context, jsonObject: JsonObject, version: String):
            LiveData<HomeScreenResponse> {
        return homeScreenRepository.getMobileDeals(mContext,jsonObject,version)

    }
    fun getMobileDeals2(mContext: Context, jsonObject: JsonObject, version: String):
            LiveData<HometripsResponse> {
        return homeScreenRepository.getMobileDeals2(mContext,jsonObject,version)

    }
    fun addWebEngUser(mContext: Context, jsonObject: JsonObject, version: String):
            LiveData<Int> {
        return homeScreenRepository.addWebEngUser(mContext,jsonObject,version)

    }
    fun checkEmail(mContext: Context, jsonObject: JsonObject, domain: String):
            LiveData<JsonObject> {
        return homeScreenRepository.checkEmail(mContext,jsonObject,domain)
    }
    fun getProfile(mContext: Context, jsonObject: JsonObject, domain: String):
            LiveData<WalletProfile> {
        return homeScreenRepository.getProfile(mContext,jsonObject,domain)
    }
    fun getPromocodeByEmailApiCall(mContext: Context, jsonObject: JsonObject, version: String, mPreferencesManager: PreferencesManager):
            LiveData<JsonObject> {
        return homeScreenRepository.getPromocodeByEmailApiCall(mContext,jsonObject,version,mPreferencesManager)
    }
    /**
     * Takes no request body and yields an org.json JSONObject, unlike checkEmail and
     * getPromocodeByEmailApiCall, which yield a Gson JsonObject.
     */
    fun getIpAdress(mContext: Context, mPreferencesManager: PreferencesManager):
            LiveData<JSONObject> {
        return homeScreenRepository.getIpAddress(mContext,mPreferencesManager)
    }

}
