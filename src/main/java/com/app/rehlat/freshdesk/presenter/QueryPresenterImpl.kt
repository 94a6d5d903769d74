/*
 * Connects the query view to the query interactor, passing itself as the listener for both
 * requests. A list result is parsed into Article objects by an AsyncTask, and progress is hidden
 * only once the parsed list reaches the view. A single article is forwarded to the view as raw
 * JSON. Both error callbacks hide progress and show the error string.
 */
package com.app.rehlat.freshdesk.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.utils.ParseFreshDeskResultsUtils
import com.app.rehlat.freshdesk.view.QueryView
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QueryPresenterImpl(private var queryView: QueryView, private var queryInteractorImpl: QueryInteractorImpl) : QueryPresenter,
        QueryInteractor.OnArticleFinishedListener, QueryInteractor.OnArticleViewFinishedListener {


    override fun callArticleApi(context: Context, id: String, lang: String) {
        queryInteractorImpl.articleRequest(context, id, lang, this)
    }

    override fun articleApiError(error: String) {
        queryView.hideProgress()
        queryView.setErrorResponse(error)
    }

    /**
     * Unlike in the article presenter, progress stays visible here until onPostExecute.
     */
    override fun articleOnSuccess(jsonArray: JSONArray) {
        ParseArticlesListAsync(jsonArray, queryView).execute()
    }

    override fun callArticleViewApi(context: Context, id: String, lang: String) {
        queryInteractorImpl.articleViewRequest(context, id, lang, this)
    }

    @Throws(JSONException::class)
    override fun articleViewOnSuccess(jsonObject: JSONObject) {

        // The object goes to the view unparsed, and the progress indicator is left as it is.
        queryView.setArticleViewSuccessResponse(jsonObject)
    }

    override fun articleViewApiError(error: String) {
        queryView.hideProgress()
        queryView.setErrorResponse(error)
    }

    @SuppressLint("StaticFieldLeak")
    inner class ParseArticlesListAsync(jsonArray: JSONArray, queryView: QueryView) :
            AsyncTask<Void, Void, ArrayList<Article>>() {

        private var mqueryView: QueryView? = null
        private var mjsonArray: JSONArray? = null

        init
        {
            this.mjsonArray = jsonArray
            this.mqueryView = queryView
        }

        override fun doInBackground(vararg p0: Void): ArrayList<Article>
        {
            val parseFreshDeskResultsUtils = ParseFreshDeskResultsUtils()
            // mjsonArray is always set in init, so the !! holds.
            return parseFreshDeskResultsUtils.parseArticlesListResults(mjsonArray!!)
        }

        override fun onPostExecute(result: ArrayList<Article>)
        {
            super.onPostExecute(result)
            // This runs on the main thread after parsing, and progress is hidden just before the
            // list is delivered.
            mqueryView?.hideProgress()
            mqueryView?.setSuccessResponse(result)
        }
    }



}
