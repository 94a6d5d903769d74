/*
 * Callback contract carrying either the raw Retrofit response on success or an error message.
 */
package com.app.rehlat.presenters.latestrule

import com.google.gson.JsonObject

import retrofit2.Response

interface OnLatestRuleFinishedListener {
    fun getLatestRuleSuccessResponse(response: Response<JsonObject>)
    fun getLatestRuleFailureResponse(errorMsg: String)
}
