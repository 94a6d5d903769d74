/*
 * Forwards the raise-query screen's article-list and single-article requests to a new
 * ArticleInteractorImpl. It passes each result or error on to the QueryInteractor listener the
 * caller gave. No state is kept between calls.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The article calls of the raise-query screen. They are the help-desk article calls, reported
 * through this screen's listeners.
 */
class QueryInteractorImpl : QueryInteractor {

    override fun articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: QueryInteractor.OnArticleFinishedListener) {
        ArticleInteractorImpl().articleRequest(context, id, lang, object : ArticleInteractor.OnArticleFinishedListener {
            override fun articleOnSuccess(jsonArray: JSONArray) = onArticleFinishedListener.articleOnSuccess(jsonArray)
            override fun articleApiError(error: String) = onArticleFinishedListener.articleApiError(error)
        })
    }

    override fun articleViewRequest(context: Context, id: String, lang: String, onArticleFinishedListener: QueryInteractor.OnArticleViewFinishedListener) {
        ArticleInteractorImpl().articleViewRequest(context, id, lang, object : ArticleInteractor.OnArticleViewFinishedListener {
            // The article-view adapter routes success and error to the view-specific methods
            // (articleViewOnSuccess, articleViewApiError), not to the list methods used above.
            override fun articleOnSuccess(jsonObject: JSONObject) = onArticleFinishedListener.articleViewOnSuccess(jsonObject)
            override fun articleApiError(error: String) = onArticleFinishedListener.articleViewApiError(error)
        })
    }
}
