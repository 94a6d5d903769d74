package com.app.rehlat.vacation.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.rehlat.vacation.dto.Chalet
import com.google.gson.JsonObject

/**
 * The chalet results screen's data: each call starts a new request and returns the repository's LiveData.
 */
class ChaletSrpViewModel : ViewModel() {
    private val chaletRepository = ChaletRepository()

    fun getChaletSrp(mContext: Context, jsonObject: JsonObject, version: String): LiveData<List<Chalet>> {
        return chaletRepository.getChaletSrp(mContext, jsonObject, version)
    }
}
