/*
 * Receives the presenter's results: a parsed Article, article lists, and category lists, with
 * rewards and plain category lists arriving through separate methods, plus error strings.
 */
package com.app.rehlat.virtualtour.presenters.faq

import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category

import java.util.ArrayList

interface VirtualFaqCategoryView {
    fun setArticaleViewSuccessResponse(article: Article)

    fun setArticaleErrorResponse(errorString: String)

    fun setArticleSuccessResponse(articlesList: ArrayList<Article>)

    fun categoryApiError(errorString: String)

    fun rewardsCategoryApiSuccessResponse(categoryList: ArrayList<Category>)

    fun categoryApiSuccessResponse(categoryList: ArrayList<Category>)
}
