/*
 * Presenter that forwards support-screen requests to SupportInteractorImpl, passing itself as the
 * listener, and routes each callback to one of two views. Each constructor sets only one view, so
 * callbacks for the other view do nothing through safe calls. Category and recent-ticket arrays
 * are parsed on an AsyncTask, and the view is updated in onPostExecute on the main thread. The
 * category flag must be set by the request method before its response arrives, because the success
 * callback and the parse task both read it.
 */
package com.app.rehlat.freshdesk.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.model.Ticket
import com.app.rehlat.freshdesk.utils.ParseFreshDeskResultsUtils
import com.app.rehlat.freshdesk.view.SearchSolView
import com.app.rehlat.freshdesk.view.SupportView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONArray
import retrofit2.Response

/**
 * One instance serves as the listener for the category, recent-ticket, wallet, booking and
 * search-solution callbacks, so the interactor calls back into the matching override below.
 */
class SupportPresenterImpl : SupportPresenter, SupportInteractor.OnSupportFinishedListener,
    SupportInteractor.OnRecentTicketFinishedListener, OnWalletFinishedListener,
    OnBookingForAppFinishedListener, SupportInteractor.OnSearchSolutionsFinishedListener {


    private var supportInteractorImpl: SupportInteractorImpl? = null
    var supportView: SupportView? = null
    /**
     * Set only by the SearchSolView constructor, and read only by the two search-solution
     * callbacks.
     */
    private var searchSolView: SearchSolView? = null
    /**
     * Set by each category request. It is read when the response arrives and captured by the
     * background parse, to pick the view callback.
     */
    private var apiCallForMobileAppCategory = false

    constructor(supportView: SupportView, supportInteractorImpl: SupportInteractorImpl) {
        this.supportView = supportView
        this.supportInteractorImpl = supportInteractorImpl
    }

    constructor(searchSolView: SearchSolView, supportInteractorImpl: SupportInteractorImpl) {
        this.searchSolView = searchSolView
        this.supportInteractorImpl = supportInteractorImpl
    }

    override fun callMobileAppSupportCategory(context: Context, id: String, lang: String) {
        // With the flag true, supportCatOnSuccess hides progress at once and the parsed list goes
        // to setCategorySuccessResponse.
        apiCallForMobileAppCategory = true
        supportInteractorImpl?.mobileAppsupportCategoryRequest(
            context,
            id,
            lang,
            this
        )
    }

    override fun callSupportCategory(context: Context) {
        // With the flag false, success leaves progress showing and the parsed list goes to
        // setSuccessResponse; only the error path hides progress for this request.
        apiCallForMobileAppCategory = false
        supportInteractorImpl?.supportCategoryRequest(context, this)
    }

    /**
     * Both category requests share this error path, so progress is hidden whichever request
     * failed.
     */
    override fun supportCatApiError(error: String) {
        supportView?.hideProgress()
        supportView?.setErrorResponse(error)
    }

    /**
     * Example: after callMobileAppSupportCategory the flag is true, so progress hides before
     * parsing and the task ends in setCategorySuccessResponse. After callSupportCategory the flag
     * is false, and the list goes to setSuccessResponse. The SupportView constructor is required
     * here because supportView is force-unwrapped.
     */
    override fun supportCatOnSuccess(jsonArray: JSONArray) {
        if (apiCallForMobileAppCategory)
            supportView?.hideProgress()
        // The flag seen here is the one from the most recent category request.
        ParseSupportCategoryListAsync(jsonArray, supportView!!).execute()
    }


    override fun getRecentTickets(context: Context, email: String) {
        supportInteractorImpl?.getRecentTicketsRequest(context, email, this)
    }

    override fun recentTicketApiError(error: String) {
        // The error text is discarded, and the view is only told that the fetch failed.
        supportView?.setRecentTicketError()
    }

    override fun recentTicketOnSuccess(jsonArray: JSONArray) {
        // The JSON is parsed into Ticket objects off the main thread before the view sees it.
        RecentTicketsAsync(jsonArray).execute()
    }

    override fun getWalletPointsApiCallRequest(
        context: Context,
        version: String,
        walletJsonRequest: JsonObject
    ) {
        supportInteractorImpl?.walletPointsApiCall(context, version, walletJsonRequest, this)
    }

    override fun getWalletSuccessResponse(response: Response<JsonArray>) {
        // The raw Retrofit response is passed to the view unchanged, and the view reads the body.
        supportView?.getWalletDetailsSuccess(response)
    }

    override fun getWalletFailureResponse(errorMsg: String) {
        supportView?.getWalletDetailsFailure(errorMsg)
    }

    override fun getBookingsForAppApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {
        supportInteractorImpl?.getBookingsForAppApiCall(
            context,
            jsonObject,
            version,
            this
        )
    }

    override fun bookingForAppSuccessResponse(response: Response<JsonObject>) {
        supportView?.getBookingForAppSuccess(response)
    }

    override fun bookingForAppFailureResponse(error: String) {
        supportView?.getBookingForAppFailure(error)
    }

    override fun getSearchSolutions(context: Context, term: String) {
        // Results reach only searchSolView, so under the SupportView constructor they are dropped.
        supportInteractorImpl?.getSearchSolutionsRequest(context, term, this)
    }

    override fun searchSolutionsApiError(error: String) {
        searchSolView?.setSearchSolutionsError()
    }

    override fun searchSolutionsOnSuccess(jsonArray: JSONArray) {
        // Unlike the ticket and category results, the array is handed to the view unparsed.
        searchSolView?.setSearchSolutionsSuccess(jsonArray)
    }

    /**
     * As an inner class it reads the presenter's current supportView at post time instead of
     * keeping its own copy.
     */
    @SuppressLint("StaticFieldLeak")
    inner class RecentTicketsAsync(jsonArray: JSONArray) :
        AsyncTask<Void, Void, List<Ticket>>() {
        private var mJsonArray: JSONArray? = null

        init {
            mJsonArray = jsonArray
        }

        override fun doInBackground(vararg params: Void?): List<Ticket> {
            val parseFreshDeskResults = ParseFreshDeskResultsUtils()
            return parseFreshDeskResults.parseFreshDeskTickets(mJsonArray!!)
        }

        override fun onPostExecute(result: List<Ticket>?) {
            super.onPostExecute(result)
            // A null or empty list calls no view method, so the view gets neither success nor
            // error.
            if (result != null && !result.isEmpty()) {
                supportView?.setRecentTicketSuccess(result)
            }
        }
    }

    /**
     * Captures the view and apiCallForMobileAppCategory from the presenter at creation, and uses
     * them when parsing finishes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseSupportCategoryListAsync(jsonArray: JSONArray, supportView: SupportView) :
        AsyncTask<Void, Void, ArrayList<Category>>() {

        private var mjsonArray: JSONArray? = null
        private var msupportView: SupportView? = null
        /**
         * Evaluated when the task is constructed in supportCatOnSuccess, so flag changes after
         * that do not affect where this result goes.
         */
        private val mForMobileAppCategory = apiCallForMobileAppCategory

        init {
            mjsonArray = jsonArray
            msupportView = supportView
        }

        override fun doInBackground(vararg p0: Void?): java.util.ArrayList<Category> {
            val parseFreshDeskResults = ParseFreshDeskResultsUtils()
            return parseFreshDeskResults.parseSupportCateResults(mjsonArray!!)
        }

        override fun onPostExecute(result: java.util.ArrayList<Category>) {
            super.onPostExecute(result)
            if (mForMobileAppCategory)
                msupportView?.setCategorySuccessResponse(result)
            else
                msupportView?.setSuccessResponse(result)
        }
    }

}
