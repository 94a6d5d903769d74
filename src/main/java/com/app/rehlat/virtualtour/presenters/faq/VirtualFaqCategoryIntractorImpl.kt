/*
 * Reaches the help desk in two ways. The single article and a folder's article list go through
 * HttpConnectionManager with a path built from string resources, while the categories and the
 * rewards folders go through a Retrofit service on the help-desk URL. Each result reaches one
 * callback of the ViretualFaqOnFinishedListener, with both article requests reporting errors on
 * articleApiError. Error text comes from errorMessage, which falls back to the generic
 * server-error string when the error JSON yields none.
 */
package com.app.rehlat.virtualtour.presenters.faq

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.freshdesk.common.FreshDeskConstants
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * FAQ requests of the help desk: the categories, the folders of the rewards category, the articles
 * of a folder and one article. Each outcome goes to the matching callback of the listener.
 */
class VirtualFaqCategoryIntractorImpl : VirtualFaqCategegoryIntractor {

    override fun articleViewRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ViretualFaqOnFinishedListener) {
        // With id 42 and lang en, the path is the articles resource followed by /42?lang=en.
        val methodName = context.getString(R.string.freshdesk_articles) + "/" + id + "?lang=" + lang
        HttpConnectionManager(context).getArticleViewRequest(object : CallBackUtils.HttpArticleViewCallBackListener {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                onArticleFinishedListener.articaleViewOnSucess(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                onArticleFinishedListener.articleApiError(errorMessage(context, jsonObject))
            }
        }, methodName, 0)
    }

    override fun articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ViretualFaqOnFinishedListener) {
        // With id 7 and lang ar, the path is the folders resource, then /7/, the ARTICLES key and
        // ?lang=ar.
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

    override fun rewardsSupportCategoryRequest(context: Context, id: String, lang: String, onFinishedFaqListener: ViretualFaqOnFinishedListener) {
        // When service returns null, the safe calls skip the request and neither callback runs.
        service(context)?.getMobileAppCategories(id, lang)?.enqueue(arrayCallback(context,
            { onFinishedFaqListener.rewardsSupportSuccess(it) }, { onFinishedFaqListener.rewardsSupportError(it) }))
    }

    override fun CategoryRequest(context: Context, onFinishedFaqListener: ViretualFaqOnFinishedListener) {
        service(context)?.getSolutionCategories()?.enqueue(arrayCallback(context,
            { onFinishedFaqListener.CategoryOnSuccess(it) }, { onFinishedFaqListener.CategoryApiError(it) }))
    }

    private fun service(context: Context): RetrofitApi? {
        val timeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // This base URL takes no version argument; an empty or invalid one makes retrofitClient
        // return null, so service returns null too.
        val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getRetrotfitFreshDeskUrlVersionAppend(context), gson)
        return retrofit?.create(RetrofitApi::class.java)
    }

    /**
     * A non-empty array is a success; an empty one, an error body or a failed call reach the error
     * callback.
     */
    private fun arrayCallback(context: Context, onSuccess: (JSONArray) -> Unit, onError: (String) -> Unit): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                val body = response.body()
                // An empty array counts as a failure even with a 2xx status; a successful empty
                // answer has no error body, so it reports the generic server-error text.
                if (body != null && body.size() > 0) {
                    onSuccess(JSONArray(body.toString()))
                } else {
                    // An OkHttp response body can be read only once, so it is read into a string
                    // before any parsing.
                    val error = response.errorBody()?.string()
                    // Error text that is missing, empty or not a JSON object gives the generic
                    // server-error string; otherwise errorMessage extracts the message from it.
                    onError(if (error.isNullOrEmpty()) context.getString(R.string.error_message_500)
                            else try { errorMessage(context, JSONObject(error)) }
                            catch (e: JSONException) { context.getString(R.string.error_message_500) })
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                // A transport failure reports its own message, or the generic server-error text
                // when it has none.
                onError(t.message ?: context.getString(R.string.error_message_500))
            }
        }
    }

    companion object {
        fun errorMessage(context: Context, jsonObject: JSONObject): String =
            APIUtils.getErrorMessage(jsonObject) ?: context.getString(R.string.error_message_500)
    }
}
