/*
 * Callback pairs for four referral and promo requests: each error method gets a message and each
 * success method gets the Retrofit JSON response. The latest-rule success callback also receives a
 * requestId.
 */
package com.app.rehlat.referandearn.presenter

import com.google.gson.JsonObject

import retrofit2.Response

interface OnFinishedreferAndEarnCodeListener {

    fun onReferEarnCodeAPIJsonError(errorMsg: String)

    fun onReferEarnCodeApiSuccess(response: Response<JsonObject>)

    fun onEditPromoCodeJsonApiError(errorMsg: String)

    fun onEditPromoCodeApiSuccess(response: Response<JsonObject>)

    fun onLatestRuleJsonApiError(errorMsg: String)

    fun onLatestRuleApiSuccess(response: Response<JsonObject>, requestId: Int)

    fun onPromoCodeByEmailJsonApiError(errorMsg: String)

    fun onPromoCodeByEmailApiSuccess(response: Response<JsonObject>)
}
