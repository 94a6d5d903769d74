/*
 * Declares the query screen's requests, each taking a context, an id and a language. Unlike the
 * article listeners, the single-article callbacks have their own names, so one implementer can
 * tell a list error from a single-article error.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface QueryInteractor {

    interface OnArticleFinishedListener
    {
        fun articleOnSuccess(jsonArray: JSONArray)

        fun articleApiError(error: String)
    }

    interface OnArticleViewFinishedListener
    {
        @Throws(JSONException::class)
        fun articleViewOnSuccess(jsonObject: JSONObject)

        fun articleViewApiError(error: String)
    }

    fun  articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: OnArticleFinishedListener)
    fun  articleViewRequest(context: Context, id: String, lang: String, onArticleFinishedListener: OnArticleViewFinishedListener)
}
