/*
 * Connects the article view to the article interactor. The call methods pass this presenter in as
 * the listener, and the interactor answers through the success or error callbacks. A list result
 * is parsed into Article objects by an AsyncTask, whose onPostExecute hands the list to the view.
 * A single article is copied field by field into an Article in the callback itself. Progress is
 * hidden before either a result or an error reaches the view.
 */
package com.app.rehlat.freshdesk.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.utils.ParseFreshDeskResultsUtils
import com.app.rehlat.freshdesk.view.ArticlesView
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ArticlePresenterImpl(private var artclesView: ArticlesView, private var
articlesInteractorImpl:ArticleInteractorImpl) : ArticlesPresenter, ArticleInteractor.OnArticleFinishedListener, ArticleInteractor.OnArticleViewFinishedListener {


    override fun articleApiError(error: String) {
        artclesView.hideProgress()
        artclesView.setErrorResponse(error)
    }

    override fun articleOnSuccess(jsonArray: JSONArray) {
        artclesView.hideProgress()
        // Progress is hidden before parsing starts, so no indicator shows while the list is still
        // being parsed.
        ParseArticlesListAsync(jsonArray, artclesView).execute()

    }

    override fun callArticleApi(context: Context, id: String, lang: String) {
        articlesInteractorImpl.articleRequest(context, id, lang, this)
    }

    override fun callArticleViewApi(context: Context, id: String, lang: String) {
        articlesInteractorImpl.articleViewRequest(context, id, lang, this)
    }

    @Throws(JSONException::class)
    override fun articleOnSuccess(jsonObject: JSONObject) {
        artclesView.hideProgress()

        val article = Article()

        // Each key is read only when it is present and non-null, so a missing field keeps the
        // value the Article constructor gives it.
        if (!jsonObject.isNull("id"))
            article.id = (jsonObject.getInt("id"))
        if (!jsonObject.isNull("category_id"))
            article.categoryId = (jsonObject.getInt("category_id"))

        if (!jsonObject.isNull("folder_id"))
            article.folderId = (jsonObject.getInt("folder_id"))

        if (!jsonObject.isNull("title"))
            article.title = (jsonObject.getString("title"))
        if (!jsonObject.isNull("description"))
            article.description = (jsonObject.getString("description"))

        if (!jsonObject.isNull("description_text"))
            article.descriptionText = (jsonObject.getString("description_text"))


        artclesView.setSuccessResponse(article)
    }

    /**
     * This is an inner class, so each task holds the presenter as well as the view until it
     * finishes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseArticlesListAsync(jsonArray: JSONArray, articlesView: ArticlesView) :
            AsyncTask<Void, Void, ArrayList<Article>>() {

        private var marticlesView: ArticlesView?=null
        private var mjsonArray: JSONArray? = null
        init
        {
            this.mjsonArray = jsonArray
            marticlesView = articlesView
        }

        override fun doInBackground(vararg p0: Void): ArrayList<Article>
        {
            var parseFreshDeskResultsUtils = ParseFreshDeskResultsUtils()
            // This runs on the background thread. mjsonArray is always set in init, so the !!
            // holds.
            return parseFreshDeskResultsUtils.parseArticlesListResults(mjsonArray!!)
        }

        override fun onPostExecute(result: ArrayList<Article>)
        {
            super.onPostExecute(result)
            if (marticlesView != null)
            {
                marticlesView!!.setSuccessResponse(result)
            }
        }
    }



}
