/*
 * Callback contract through which a request layer reports back: a JSON object for a single
 * article, JSON arrays for article and category lists, and error strings for failures.
 */
package com.app.rehlat.virtualtour.presenters.faq

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface ViretualFaqOnFinishedListener {
    @Throws(JSONException::class)
    fun articaleViewOnSucess(jsonObject: JSONObject)

    fun articleApiError(error: String)

    fun articleOnSuccess(jsonArray: JSONArray)

    fun rewardsSupportSuccess(jsonArray: JSONArray)

    fun rewardsSupportError(error: String)

    fun CategoryApiError(error: String)

    fun CategoryOnSuccess(jsonArray: JSONArray)
}
