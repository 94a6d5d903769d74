/*
 * Request contract for fetching one article, an article list or a support category list by id and
 * language, or the full category list, each reporting through the listener passed in.
 */
package com.app.rehlat.virtualtour.presenters.faq

import android.content.Context

interface VirtualFaqCategegoryIntractor {
    fun articleViewRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ViretualFaqOnFinishedListener)

    fun articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ViretualFaqOnFinishedListener)

    fun rewardsSupportCategoryRequest(context: Context, id: String, lang: String, onFinishedFaqListener: ViretualFaqOnFinishedListener)

    fun CategoryRequest(context: Context, onFinishedFaqListener: ViretualFaqOnFinishedListener)
}
