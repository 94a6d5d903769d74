/*
 * It uses the same row layout as ArticlesAdapter, but a tap goes to the callback instead of
 * starting a screen, so the callback's receiver decides what happens with the chosen Article.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.hotels.callbacks.CallBackUtils

/**
 * Article titles in the raise-query screen's issue picker dialog. Tapping a row hands its Article
 * to articleSelectingCallback.
 */
class DialogArticleAdapter(
    val activity: Activity?,
    val context: Context?,
    private var articleList: ArrayList<Article>,
    val articleSelectingCallback: CallBackUtils.ArticleSelectingCallback
) : RecyclerView.Adapter<DialogArticleAdapter.ViewHolder>() {

    /**
     * This inflates the article row layout, of which only the articletext view is used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.article_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = articleList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(articleList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(article: Article) {
            itemView.findViewById<CustomFontTextView>(R.id.articletext).text = article.title
            // The listener is replaced on each bind, so a recycled row reports the article it now
            // shows. The adapter itself neither closes the dialog nor tracks a selection.
            itemView.setOnClickListener { articleSelectingCallback.getArticle(article) }
        }
    }
}
