/*
 * Starts the four referral and promo code requests. Each one takes a Context, a JSON body, the
 * listener to report the outcome to, and a version string.
 */
package com.app.rehlat.referandearn.presenter

import android.content.Context

import com.google.gson.JsonObject

interface ShareReferalCodeIntractor {

    fun getReferalCodeApiInfromation(
        context: Context,
        jsonRequest: JsonObject,
        referAndEarnCodeListener: OnFinishedreferAndEarnCodeListener,
        version: String
    )

    fun getEditPromoCodeApiInformation(
        context: Context,
        jsonRequest: JsonObject,
        editByPromoCodeListener: OnFinishedreferAndEarnCodeListener,
        version: String
    )

    /**
     * Only this request carries a requestId, which the listener's latest-rule success callback
     * also takes.
     */
    fun getLatestRuleApiInformation(
        context: Context,
        jsonRequest: JsonObject,
        latestEarnRuleFinishedListener: OnFinishedreferAndEarnCodeListener,
        version: String,
        requestId: Int
    )

    fun getPromoCodeByEmailApiInformation(
        context: Context,
        jsonRequest: JsonObject,
        promoCodeByEmailFinishedListener: OnFinishedreferAndEarnCodeListener,
        version: String
    )
}
