/*
 * Declares callbacks that deliver Category lists, Article lists or a single Article on success,
 * and an error string on failure; rewards categories arrive through their own method.
 */
package com.app.rehlat.home.view

import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category

interface GameRuleView {
    fun gameCategoryApiError(errorString: String)
    fun gameCategoryApiSuccessResponse(categoryList:ArrayList<Category>)
    fun gameRewardsCategoryApiSuccessResponse(categoryList:ArrayList<Category>)
    fun gameSetArticleSuccessResponse(articlesList:ArrayList<Article>)
    fun gameSetArticaleViewSuccessResponse(article: Article)
    fun gameSetArticaleErrorResponse(errorString: String)
}
