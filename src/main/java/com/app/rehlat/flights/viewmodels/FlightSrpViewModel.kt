/*
 * Exposes flight search results and fare-quote calls to the UI as LiveData, passing each request
 * to the FlightSrpRepository held in a field. The methods keep no state of their own: each returns
 * whatever LiveData the repository hands back, so threading, caching and error handling are
 * decided by the repository.
 */
package com.app.rehlat.flights.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.dto.FareQuoteResponse
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.google.gson.JsonObject
import java.util.Date

class FlightSrpViewModel : ViewModel() {

    /**
     * Being a public var, this can be replaced; each method reads it at call time, so a
     * replacement affects only later calls.
     */
    var flightSrpRepository : FlightSrpRepository = FlightSrpRepository()

    fun getSrpResults(mContext : Context, jsonObject : JsonObject)
            : LiveData<FlightsSearchResultsBean> {
        return flightSrpRepository.getFlightSrpResults(mContext, jsonObject)
    }

    fun getFarequoteData(mContext : Context, encryptedFareQuoteJsonObject : JsonObject, fareQuouteResponseTime: Date,encryptionVersionNumber:String, resultsBean: Result)
            : LiveData<FareQuoteResponse> {
        return flightSrpRepository.getFarequoteRequest(mContext, encryptedFareQuoteJsonObject, fareQuouteResponseTime,encryptionVersionNumber ,  resultsBean)
    }

    /**
     * Despite its parameter name, this takes a Result object and forwards it, with the version
     * string, to the repository.
     */
    fun getFarequoteResponse(mContext: Context, encryptedFareQuoteJsonObject: Result,encryptionVersionNumber:String) : LiveData<QuotaFareFlightSpecificResultBean> {
        return flightSrpRepository.getFarequoteResponse(mContext,encryptedFareQuoteJsonObject,encryptionVersionNumber)
    }

}
