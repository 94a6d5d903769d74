/*
 * Each of the four requests builds a Retrofit service for the given version and enqueues its call.
 * It hands a shared callback two lambdas bound to the listener's matching success and error
 * methods. The callback reads the body as text, or the error body when there is no body, and
 * parses it as JSON to look for an Error field before choosing a branch. If the client cannot be
 * built, the ?. calls skip the request and no listener method runs.
 */
package com.app.rehlat.referandearn.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Refer-and-earn requests on the versioned API: the referral shared with a friend, the promo code
 * edited, the latest refer rules and the promo code of an email. A body with a non-null "Error"
 * (or an error body) goes to the error callback with its message, any other body to the success
 * callback as the raw response.
 */
class ShareReferalCodeIntractorImpl : ShareReferalCodeIntractor {

    override fun getReferalCodeApiInfromation(context: Context, jsonRequest: JsonObject, referAndEarnCodeListener: OnFinishedreferAndEarnCodeListener, version: String) {
        service(context, version)?.shareReferalCode(jsonRequest)?.enqueue(callback(context,
            { referAndEarnCodeListener.onReferEarnCodeApiSuccess(it) }, { referAndEarnCodeListener.onReferEarnCodeAPIJsonError(it) }))
    }

    override fun getEditPromoCodeApiInformation(context: Context, jsonRequest: JsonObject, editByPromoCodeListener: OnFinishedreferAndEarnCodeListener, version: String) {
        service(context, version)?.editPromoCode(jsonRequest)?.enqueue(callback(context,
            { editByPromoCodeListener.onEditPromoCodeApiSuccess(it) }, { editByPromoCodeListener.onEditPromoCodeJsonApiError(it) }))
    }

    override fun getLatestRuleApiInformation(context: Context, jsonRequest: JsonObject, latestEarnRuleFinishedListener: OnFinishedreferAndEarnCodeListener, version: String, requestId: Int) {
        // requestId is not sent. It is captured in the success lambda and handed back with the
        // answer, so the caller can tell which request it was.
        service(context, version)?.getLatestReferRules(jsonRequest)?.enqueue(callback(context,
            { latestEarnRuleFinishedListener.onLatestRuleApiSuccess(it, requestId) }, { latestEarnRuleFinishedListener.onLatestRuleJsonApiError(it) }))
    }

    override fun getPromoCodeByEmailApiInformation(context: Context, jsonRequest: JsonObject, promoCodeByEmailFinishedListener: OnFinishedreferAndEarnCodeListener, version: String) {
        service(context, version)?.getPromoCodeByEmail(jsonRequest)?.enqueue(callback(context,
            { promoCodeByEmailFinishedListener.onPromoCodeByEmailApiSuccess(it) }, { promoCodeByEmailFinishedListener.onPromoCodeByEmailJsonApiError(it) }))
    }

    private fun service(context: Context, version: String): RetrofitApi? {
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)
        return retrofit?.create(RetrofitApi::class.java)
    }

    private fun callback(context: Context, onSuccess: (Response<JsonObject>) -> Unit, onError: (String) -> Unit): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The body is a Gson JsonObject, so toString gives its JSON text. The error body
                // is consumed by string(), so it can be read only once.
                val text = response.body()?.toString() ?: response.errorBody()?.string()
                // Empty or non-JSON text makes the parse throw, which yields null and skips the
                // Error check. For example, an empty error body falls through to the last branch.
                val json = try { JSONObject(text ?: "") } catch (e: Exception) { null }
                when {
                    // This is checked before the body, so a 200 whose JSON has a non-null Error
                    // still counts as a failure. When no message can be read from it, the generic
                    // 500 text is used.
                    json != null && !json.isNull("Error") -> onError(APIUtils.getErrorMessage(json) ?: context.getString(R.string.error_message_500))
                    response.body() != null -> onSuccess(response)
                    else -> onError(context.getString(R.string.error_message_500))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onError(t.message ?: context.getString(R.string.error_message_500))
            }
        }
    }
}
