/*
 * Callbacks for a deals screen covering a promo list load and a wallet details load, each with its
 * own success and failure method.
 */
package com.app.rehlat.deals.view

import com.app.rehlat.deals.dto.LstDealsPromo
import com.google.gson.JsonArray
import retrofit2.Response

/**
 * getDealsFailure accepts a null message but getWalletDetailsFailure does not.
 */
interface  DealsView {
    fun showProgress()
    fun hideProgress()
    fun getDealsSuccess(lstDealsPromos: List<LstDealsPromo>)
    fun getDealsFailure(errorMsg: String?)
    fun showingStatus()
    /**
     * Receives the raw Retrofit response, so status and body checks are left to the implementer.
     */
    fun getWalletDetailsSuccess(response: Response<JsonArray>)
    fun getWalletDetailsFailure(errorMsg: String)

}
