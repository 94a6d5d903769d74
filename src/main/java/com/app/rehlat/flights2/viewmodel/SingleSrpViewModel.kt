/*
 * Gives the UI flight search, fee, profile, token and payment gateway calls as LiveData by passing
 * each one straight to a single SingleSrpRepository held by this ViewModel. Callers supply a
 * Context and, for most calls, a Gson JsonObject request body. The ViewModel keeps no results or
 * other state, so each call reaches the repository again.
 */
package com.app.rehlat.flights2.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.flights.dto.AdminCancellationFee
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.google.gson.JsonObject

class SingleSrpViewModel:ViewModel() {

   /**
    * Created along with the ViewModel; it is a var, so another repository can be put in its place.
    */
   var srpRespository:SingleSrpRepository= SingleSrpRepository()
    fun getCancellationFee(
        mContext: Context,
        jsonObject: JsonObject,
        version: String
    ): LiveData<AdminCancellationFee?> {
        return srpRespository.getCancellationFee(mContext,jsonObject,version)
    }

    fun getItinaryFee(
        mContext: Context,
        jsonObject: JsonObject,
        version: String
    ): LiveData<AdminCancellationFee?> {
        // Calls the repository's getItenaryFee, and returns the same AdminCancellationFee type as
        // getCancellationFee.
        return srpRespository.getItenaryFee(mContext,jsonObject,version)
    }

    fun getProfile(mContext: Context, jsonObject: JsonObject): LiveData<WalletProfile> {
        return srpRespository.getUserProfile(mContext,jsonObject)
    }

    fun generateToken(mContext: Context): LiveData<String?> {
        return srpRespository.generateToken(mContext)
    }

    fun searchFlights(
        mContext: Context,
        searchRequestJson: JsonObject,
        supplierCode: String
    ): LiveData<FlightsSearchResultsBean?> {
        // supplierCode is passed to the repository unchanged.
        return srpRespository.searchFlights(mContext,searchRequestJson,supplierCode)
    }

    fun getPaymentsGateWays(
        mContext: Context,
        jsonObject: JsonObject
    ): LiveData<List<PaymentGateWayBean>?> {
        return srpRespository.getPaymentGateways(mContext,jsonObject)
    }
}
