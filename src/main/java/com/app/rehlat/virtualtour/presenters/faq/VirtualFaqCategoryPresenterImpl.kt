/*
 * Connects a VirtualFaqCategoryView to a VirtualFaqCategoryIntractorImpl: the call methods forward
 * requests with this object as listener, and the listener methods turn replies into models for the
 * view. A single article is built inline, while article and category arrays are parsed by
 * AsyncTask subclasses in the background and delivered in onPostExecute. Both category requests
 * share one parser, so the apiCallForMobileAppCategory flag, set just before each category
 * request, decides which view method receives the list.
 */
package com.app.rehlat.virtualtour.presenters.faq

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask

import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.utils.ParseFreshDeskResultsUtils

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VirtualFaqCategoryPresenterImpl(
        var virtualFaqCategoryView: VirtualFaqCategoryView,
        var virtualFaqCategoryIntractorImpl: VirtualFaqCategoryIntractorImpl) : VirtualFaqCategoryPresenters, ViretualFaqOnFinishedListener {
    /**
     * Set to true by callRewardsSupportCategory and to false by categoriesApiCall, and read only
     * when a category parse finishes, so a result is routed by whichever of the two was called
     * last.
     */
    private var apiCallForMobileAppCategory: Boolean = false

    /**
     * Each field is copied only when its key exists and is not JSON null, so absent fields keep
     * what Article() starts with; a value of the wrong type still makes getInt or getString throw
     * JSONException to the caller.
     */
    @Throws(JSONException::class)
    override fun articaleViewOnSucess(jsonObject: JSONObject) {
        val article = Article()

        if (!jsonObject.isNull("id"))
            article.id = jsonObject.getInt("id")
        if (!jsonObject.isNull("category_id"))
            article.categoryId = jsonObject.getInt("category_id")
        if (!jsonObject.isNull("folder_id"))
            article.folderId = jsonObject.getInt("folder_id")
        if (!jsonObject.isNull("title"))
            article.title = jsonObject.getString("title")
        if (!jsonObject.isNull("description"))
            article.description = jsonObject.getString("description")
        if (!jsonObject.isNull("description_text"))
            article.descriptionText = jsonObject.getString("description_text")
        virtualFaqCategoryView.setArticaleViewSuccessResponse(article)

    }

    override fun callArticleApi(context: Context, id: String, lang: String) {
        virtualFaqCategoryIntractorImpl.articleRequest(context, id, lang, this)
    }

    override fun callArticleViewApi(context: Context, id: String, lang: String) {
        virtualFaqCategoryIntractorImpl.articleViewRequest(context, id, lang, this)
    }

    override fun articleApiError(error: String) {
        virtualFaqCategoryView.setArticaleErrorResponse(error)

    }

    override fun articleOnSuccess(jsonArray: JSONArray) {
        ParseArticlesListAsync(jsonArray, virtualFaqCategoryView).execute()
    }

    /**
     * Shares the parser with CategoryOnSuccess; only the routing flag tells the two results apart.
     */
    override fun rewardsSupportSuccess(jsonArray: JSONArray) {
        ParseSupportCategoryListAsync(jsonArray, virtualFaqCategoryView).execute()
    }

    /**
     * Reported through the same view method as a failed plain category request.
     */
    override fun rewardsSupportError(error: String) {
        virtualFaqCategoryView.categoryApiError(error)
    }

    override fun callRewardsSupportCategory(context: Context, id: String, lang: String) {
        apiCallForMobileAppCategory = true
        virtualFaqCategoryIntractorImpl.rewardsSupportCategoryRequest(context, id, lang, this)
    }

    override fun categoriesApiCall(context: Context) {
        apiCallForMobileAppCategory = false
        virtualFaqCategoryIntractorImpl.CategoryRequest(context, this)
    }

    override fun CategoryApiError(error: String) {
        virtualFaqCategoryView.categoryApiError(error)
    }

    override fun CategoryOnSuccess(jsonArray: JSONArray) {
        ParseSupportCategoryListAsync(jsonArray, virtualFaqCategoryView).execute()
    }


    /**
     * Parses the article array with ParseFreshDeskResultsUtils on a background thread, then hands
     * the list to the presenter's view on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseArticlesListAsync(jsonArray: JSONArray, faqView: VirtualFaqCategoryView) : AsyncTask<Void, Void, ArrayList<Article>>() {
        private var mjsonArray: JSONArray? = jsonArray
        private var marticlesView: VirtualFaqCategoryView? = faqView

        override fun doInBackground(vararg p0: Void): ArrayList<Article> {
            return ParseFreshDeskResultsUtils().parseArticlesListResults(mjsonArray!!)
        }

        override fun onPostExecute(result: ArrayList<Article>) {
            super.onPostExecute(result)

            virtualFaqCategoryView?.let {
                virtualFaqCategoryView.setArticleSuccessResponse(result)

            }



        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class ParseSupportCategoryListAsync(jsonArray: JSONArray, supportView: VirtualFaqCategoryView) : AsyncTask<Void, Void, ArrayList<Category>>() {
        private var mjsonArray: JSONArray? = jsonArray
        private var mFaqSupportView: VirtualFaqCategoryView? = supportView

        override fun doInBackground(vararg p0: Void): ArrayList<Category> {
            return ParseFreshDeskResultsUtils().parseSupportCateResults(mjsonArray!!)
        }

        override fun onPostExecute(result: ArrayList<Category>) {
            super.onPostExecute(result)

            // Example: after callRewardsSupportCategory the flag is true, so the list goes to
            // rewardsCategoryApiSuccessResponse; after categoriesApiCall it is false and the list
            // goes to categoryApiSuccessResponse.
            if (apiCallForMobileAppCategory) {
                mFaqSupportView?.let {
                    mFaqSupportView?.rewardsCategoryApiSuccessResponse(result)
                }

            } else {
                mFaqSupportView?.let {
                    mFaqSupportView?.categoryApiSuccessResponse(result)
                }
            }

        }
    }
}
