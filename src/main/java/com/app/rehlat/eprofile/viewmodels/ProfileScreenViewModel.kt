/*
 * Hands four profile and wallet requests from the UI to a ProfileScreenRepository that this
 * ViewModel creates and owns, and returns the repository's LiveData unchanged so callers observe
 * results instead of receiving them directly. The repository is the only state held here, so each
 * call goes straight through, and repeated calls are neither merged nor cached at this level.
 */
package com.app.rehlat.eprofile.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.rehlat.eprofile.dto.WalletProfile
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ProfileScreenViewModel : ViewModel() {
    private val profileScreenRepository:ProfileScreenRepository = ProfileScreenRepository()

    fun getDomainWiseKaram(
        mContext: Context,
        jsonObject: JsonObject,
        version: String
    ): LiveData<JsonArray> {
        return profileScreenRepository.getDomainWiseKaram(mContext, jsonObject, version)
    }

    fun getProfile(
        mContext: Context,
        jsonObject: JsonObject): LiveData<WalletProfile> {
        return profileScreenRepository.getProfile(mContext,jsonObject)
    }

    fun getWalletPoints(
        mContext: Context,
        jsonObject: JsonObject,
        version: String
    ): LiveData<JsonArray> {
        return profileScreenRepository.getWalletPoints(mContext, jsonObject, version)
    }

    fun addUserDomainByProfileId(mContext: Context, jsonObject: JsonObject, version: String): LiveData<JsonObject?> {
        return profileScreenRepository.addUserDomainByProfileId(mContext,jsonObject,version)
    }
}
