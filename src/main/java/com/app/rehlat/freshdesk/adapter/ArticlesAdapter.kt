/*
 * The article list and the category are fixed at construction. Rows are created in
 * onCreateViewHolder and filled by bind, which also sets the click handler.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.common.FreshDeskConstants
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.ui.ViewArticleActivity
import com.app.rehlat.utils.CrossFadeUtils

/**
 * Lists the article titles of one category. Tapping a row opens the article, with its category.
 */
class ArticlesAdapter(
    val activity: Activity,
    val context: Context?,
    private var articleList: ArrayList<Article>,
    private val category: Category
) : RecyclerView.Adapter<ArticlesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.article_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = articleList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // articleList is read by index here and by size in getItemCount, so changing it without a
        // notify call leaves both out of step with the rows on screen.
        holder.bind(articleList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(article: Article) {
            itemView.findViewById<CustomFontTextView>(R.id.articletext).text = article.title
            // The listener is set again on every bind, so a recycled row opens the article it now
            // shows and not an earlier one.
            itemView.setOnClickListener {
                val bundle = Bundle()
                // Both objects go in as Serializable, so Article and Category must implement it,
                // and the opened screen reads them back under the same keys.
                bundle.putSerializable(FreshDeskConstants.BundleKeys.ARTICLEOBJECT, article)
                bundle.putSerializable(FreshDeskConstants.BundleKeys.CATEGORYOBJECT, category)
                CrossFadeUtils.crossFadeAnimation(activity, ViewArticleActivity::class.java, bundle, false, false)
            }
        }
    }
}
