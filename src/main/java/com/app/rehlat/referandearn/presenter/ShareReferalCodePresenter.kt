/*
 * Entry points the view calls to start the four referral and promo code requests. Each takes a
 * Context, a JSON request body and a version string.
 */
package com.app.rehlat.referandearn.presenter

import android.content.Context

import com.google.gson.JsonObject

interface ShareReferalCodePresenter {

    fun shareReferalCodeApiCall(context: Context, shareReferalCodeJsonRequest: JsonObject, version: String)

    fun editPromoCodeApiCall(context: Context, emditPromoCodeJsonRequest: JsonObject, version: String)

    fun getLatestEarnRuleApiCall(context: Context, getLatestEarnRuleJsonRequest: JsonObject,version: String,requestId : Int)

    fun getPromocodeByEmailApiCall(context: Context, getPromocodeByEmailJsonRequest: JsonObject,version: String)
}
