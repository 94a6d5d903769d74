/*
 * Callbacks a screen implements so that network code can show or hide a progress indicator, hand
 * back raw JSON responses for each endpoint, or report an error message.
 */
package com.app.rehlat.referandearn.view

import com.google.gson.JsonObject

import retrofit2.Response

interface ReferAndEarnView {
    fun showProgress()
    fun hideProgress()

    fun onLatestRuleApiSuccess(response: Response<JsonObject>, requestId: Int)


    fun onPromoCodeDetailsApiSuccess(response: Response<JsonObject>)
    fun onEditPromoCodeApiSuccess(response: Response<JsonObject>)
    fun onReferAndEarnCodeDetailsApiSuccess(response: Response<JsonObject>)
    fun setAPIError(errorMsg: String)


}
