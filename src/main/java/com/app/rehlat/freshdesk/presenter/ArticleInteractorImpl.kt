/*
 * Each request builds a relative method path from a string resource, an id and the lang query,
 * then hands it to a new HttpConnectionManager along with a callback. The callback forwards the
 * parsed JSON to the listener. Errors from both calls go through the shared errorMessage helper,
 * so the two requests report failures the same way.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.freshdesk.common.FreshDeskConstants
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Help-desk article calls: the articles of a folder, and one article, each in the given language.
 * An error body's ErrorMessage (or the generic 500 message when it has none) goes to the listener.
 */
class ArticleInteractorImpl : ArticleInteractor {

    override fun articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ArticleInteractor.OnArticleFinishedListener) {
        // The path has the shape <freshdesk_folders>/<id>/<ARTICLES>?lang=<lang>, with id and lang
        // joined exactly as given.
        val methodName = context.getString(R.string.freshdesk_folders) + "/" + id + "/" +
                FreshDeskConstants.ArticlesApiKeys.ARTICLES + "?lang=" + lang
        HttpConnectionManager(context).getArticlesRequest(object : CallBackUtils.HttpArticleCallBackListener {
            override fun setSuccessResponse(jsonArray: JSONArray) {
                onArticleFinishedListener.articleOnSuccess(jsonArray)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                onArticleFinishedListener.articleApiError(errorMessage(context, jsonObject))
            }
        }, methodName, 0)
    }

    override fun articleViewRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ArticleInteractor.OnArticleViewFinishedListener) {
        // The path has the shape <freshdesk_articles>/<id>?lang=<lang>. The answer is a single
        // JSON object, whereas the folder call returns an array.
        val methodName = context.getString(R.string.freshdesk_articles) + "/" + id + "?lang=" + lang
        HttpConnectionManager(context).getArticleViewRequest(object : CallBackUtils.HttpArticleViewCallBackListener {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                onArticleFinishedListener.articleOnSuccess(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                onArticleFinishedListener.articleApiError(errorMessage(context, jsonObject))
            }
        }, methodName, 0)
    }

    companion object {
        /**
         * This lives in the companion so both requests share it, and the Elvis fallback means
         * listeners always receive a non-null String.
         */
        fun errorMessage(context: Context, jsonObject: JSONObject): String =
            APIUtils.getErrorMessage(jsonObject) ?: context.getString(R.string.error_message_500)
    }
}
