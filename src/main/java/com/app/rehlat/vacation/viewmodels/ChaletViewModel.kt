/*
 * Forwards the chalet profile's two requests to a ChaletRepository it owns. chaletSearch's
 * LiveData gets a list, empty on failure, and propertyPricesList's gets the prices, or null on
 * failure. Each call starts a fresh request with new LiveData.
 */
package com.app.rehlat.vacation.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.google.gson.JsonObject

/**
 * The chalet profile's data: the chalet itself and its dates and prices.
 */
class ChaletViewModel : ViewModel() {
    private val chaletRepository = ChaletRepository()

    fun chaletSearch(mContext: Context, jsonObject: JsonObject, version: String): LiveData<List<Chalet>> {
        return chaletRepository.chaletSearch(mContext, jsonObject, version)
    }

    fun propertyPricesList(mContext: Context, jsonObject: JsonObject, version: String): LiveData<PropertyPricesListResponse?> {
        return chaletRepository.propertyPricesList(mContext, jsonObject, version)
    }
}
