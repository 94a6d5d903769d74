/*
 * Callbacks for an articles screen: progress toggles, an error message, and success with either
 * one Article or a list of them.
 */
package com.app.rehlat.freshdesk.view

import com.app.rehlat.freshdesk.model.Article

interface ArticlesView {
    fun hideProgress()

    fun showProgress()
    fun setErrorResponse(error: String)
    fun setSuccessResponse(article: Article)

    fun setSuccessResponse(articlesList: ArrayList<Article>)
}
