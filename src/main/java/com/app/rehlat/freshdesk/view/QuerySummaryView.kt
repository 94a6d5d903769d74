/*
 * Callbacks for a query summary screen with three result channels, each with its own success and
 * error method: a raw JSONObject, an article list, and a follow-up whose handler may throw
 * JSONException.
 */
package com.app.rehlat.freshdesk.view

import com.app.rehlat.freshdesk.model.Article
import org.json.JSONException
import org.json.JSONObject

interface QuerySummaryView {
    fun hideProgress()

    fun showProgress()
    fun setErrorResponse(error: String)
    fun setSuccessResponse(jsonObject: JSONObject)

    fun setArticlesSuccessResponse(result: ArrayList<Article>)

    fun setArticlesErrorResponse()

    @Throws(JSONException::class)
    fun setFollowupSuccessResponse(jsonObject: JSONObject)

    fun setFollowupErrorResponse(error: String)
}
