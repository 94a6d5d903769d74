/*
 * Entry points the article screen calls to fetch a list of articles or one article.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context

interface ArticlesPresenter {

    fun callArticleApi(context: Context, id: String, lang: String)
    fun callArticleViewApi(context: Context, id: String, lang: String)
}
