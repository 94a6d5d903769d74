/*
 * Callbacks for a query screen: progress toggles, an article list or an error, and a single
 * article delivered as a raw JSONObject whose handler may throw JSONException.
 */
package com.app.rehlat.freshdesk.view

import com.app.rehlat.freshdesk.model.Article
import org.json.JSONException
import org.json.JSONObject

interface QueryView {
    fun hideProgress()
    fun showProgress()
    fun setErrorResponse(error: String)
    fun setSuccessResponse(articlesList: ArrayList<Article>)

    @Throws(JSONException::class)
    fun setArticleViewSuccessResponse(articleJsonObject: JSONObject)

    fun setArticleViewErrorResponse(error: String)
}
