/*
 * Presenter contract a screen uses to start the article list, single article, support category (by
 * id and language) and category list requests.
 */
package com.app.rehlat.virtualtour.presenters.faq

import android.content.Context

interface VirtualFaqCategoryPresenters {
    fun callArticleApi(context: Context, id: String, lang: String)

    fun callArticleViewApi(context: Context, id: String, lang: String)

    fun callRewardsSupportCategory(context: Context, id: String, lang: String)

    fun categoriesApiCall(context: Context)
}
