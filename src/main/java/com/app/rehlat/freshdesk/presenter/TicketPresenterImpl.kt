/*
 * Connects the query-summary screen to the ticketing interactor. Each call method hands the
 * request to the interactor with this presenter as the listener, and the interactor's success and
 * error callbacks are passed on to the view. Only ticket raising shows progress before its
 * request. Article results arrive as a JSON array that is parsed on a background thread by an
 * AsyncTask, whose completion hands the parsed list to the view on the main thread.
 */
package com.app.rehlat.freshdesk.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.utils.ParseFreshDeskResultsUtils
import com.app.rehlat.freshdesk.view.QuerySummaryView
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TicketPresenterImpl(val querySummaryView: QuerySummaryView, private val ticketingInteractorImpl: TicketingInteractorImpl) : TicketPresenter, TicketingInteractor.OnFinishedListener, TicketingInteractor.OnFollowupFinishedListener, ArticleInteractor.OnArticleFinishedListener {
    override fun callTicketRiseapi(context: Context, ticketRiseReq: JsonObject) {
        querySummaryView.showProgress()
        // Passing this routes the result back to ticketApiSuccess or ticketApiError below.
        ticketingInteractorImpl.ticketRaising(context, ticketRiseReq, this)
    }

    override fun ticketApiError(error: String) {
        querySummaryView.setErrorResponse(error)
    }

    override fun ticketApiSuccess(jsonObject: JSONObject) {
        querySummaryView.setSuccessResponse(jsonObject)
    }

    override fun callFollowupTicket(context: Context, id: String, follupReq: JsonObject) {
        ticketingInteractorImpl.followupTicket(context, id, follupReq, this)
    }

    override fun followupApiError(error: String) {
        querySummaryView.setFollowupErrorResponse(error)
    }

    @Throws(JSONException::class)
    override fun followupApiSuccess(jsonObject: JSONObject) {
        querySummaryView.setFollowupSuccessResponse(jsonObject)
    }

    override fun callArticleApi(context: Context, id:String, lang: String) {
        ticketingInteractorImpl.articleRequest(context, id, lang, this)
    }

    override fun articleApiError(error: String) {
        // The error text is dropped here because the view's article error handler takes no
        // argument.
        querySummaryView.setArticlesErrorResponse()
    }

    override fun articleOnSuccess(jsonArray: JSONArray) {
        // Parsing is moved off the main thread; each array received starts a new task instance.
        ParseArticlesListAsync(jsonArray).execute()
    }

    @SuppressLint("StaticFieldLeak")
    inner class ParseArticlesListAsync(jsonArray: JSONArray) : AsyncTask<Void, Void, ArrayList<Article>>() {
        private val mjsonArray: JSONArray = jsonArray

        /**
         * Runs on a background thread, so it must not touch the view; it only turns the JSON array
         * into Article objects.
         */
        override fun doInBackground(vararg params: Void): ArrayList<Article> {
            val mParseUtils = ParseFreshDeskResultsUtils()
            return mParseUtils.parseArticlesListResults(mjsonArray)
        }

        /**
         * Runs on the main thread after doInBackground returns, which is why the view can be
         * updated here.
         */
        override fun onPostExecute(packageList: ArrayList<Article>) {
            super.onPostExecute(packageList)
            querySummaryView.setArticlesSuccessResponse(packageList)
        }

    }
}
