/*
 * Declares the request side of the article screens. Each request takes a context, an id and a
 * language, and reports its outcome to the listener passed in.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface ArticleInteractor {

    interface OnArticleFinishedListener {
        fun articleOnSuccess(jsonArray: JSONArray)
        fun articleApiError(error: String)
    }

    /**
     * Callback for a single article; its success handler may throw JSONException while reading the
     * object.
     */
    interface OnArticleViewFinishedListener {
        @Throws(JSONException::class)
        fun articleOnSuccess(jsonObject: JSONObject)
        fun articleApiError(error: String)
    }

    fun  articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: OnArticleFinishedListener)
    fun  articleViewRequest(context: Context, id: String, lang: String, onArticleFinishedListener:
    OnArticleViewFinishedListener)
}
