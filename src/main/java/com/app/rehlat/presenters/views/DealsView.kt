package com.app.rehlat.presenters.views

import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.dto.LstDealsPromo
import org.json.JSONObject

interface DealsView {
    // Methods for progress and UI related actions
    fun showProgress()
    fun hideProgress()
    fun showingStatus()

    // Parameterized method for success response
    fun getDealsSuccess(lstDealsPromos: MutableList<LstDealsPromo>)

    // Parameterized method for failure response
    fun getDealsFailure(errorMsg: String?)

    /**
     * Another success path that delivers the raw org.json object instead of the parsed promo list.
     */
    fun getDealsSuccessJson(jsonObject: JSONObject)

    fun getPersonalizedDealsSuccess(response: DealsModified)

    /**
     * Personalized deals have their own failure callback, and its message may be null.
     */
    fun getPersonalizedDealsFailure(errorMsg: String?)
}
