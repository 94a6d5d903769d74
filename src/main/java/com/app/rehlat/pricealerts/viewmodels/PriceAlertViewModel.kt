/*
 * Passes requests from the price-alert screens through to PriceAlertRepository. Each method
 * forwards its arguments unchanged to one repository call and returns that call's LiveData as it
 * is. No request state or results are kept here, so callers observe whatever the repository
 * returns for each call.
 */
package com.app.rehlat.pricealerts.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.flights2.dto.FlightSearch
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.google.gson.JsonObject

class PriceAlertViewModel() : ViewModel() {
    /**
     * Created once in init, so a single repository serves every call made through this ViewModel
     * instance.
     */
    private val priceAlertRepository: PriceAlertRepository

    init {
        priceAlertRepository = PriceAlertRepository()
    }

    fun flightsAutoSearchApiCall(
        context: Context, search: String, lang: String
    ): MutableLiveData<List<GetCitiesBean>> {
        // The return type is MutableLiveData rather than LiveData, so callers get the repository's
        // mutable instance itself.
        return priceAlertRepository.flightsAutoSearchApiCall(context, search, lang)
    }

    fun flightsSearchApiCall(
        context: Context, search: String, lang: String
    ): MutableLiveData<List<FlightSearch>> {
        return priceAlertRepository.flightApiCall(context, search, lang)
    }

    fun getFares(
        mContext: Context,
        getFares: GetFares
    ): LiveData<List<PriceWatch>> {
        return priceAlertRepository.getFares(mContext, getFares)
    }

    fun savePriceAlert(
        mContext: Context,
        jsonObject: SavePriceAlert
    ): LiveData<JsonObject> {
        // Hands the SavePriceAlert object to the repository's savePriceWatch, and the response
        // comes back as a raw JsonObject.
        return priceAlertRepository.savePriceWatch(mContext, jsonObject)
    }

    fun getDeals(
        mContext: Context,
        dealsRequestJson: JsonObject
    ): LiveData<DealsModified> {
        return priceAlertRepository.getDeals(mContext, dealsRequestJson)
    }

    fun getSavedPriceAlerts(
        mContext: Context,
        jsonObject: JsonObject
    ): LiveData<List<PriceAlert>> {
        return priceAlertRepository.getSavedPriceWatches(mContext, jsonObject)
    }
}
