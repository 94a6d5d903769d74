/*
 * Lists support articles in a RecyclerView, one article_item_layout row per Article showing its
 * title. A tap on a row passes that Article to selectedSolution and then hides the soft keyboard
 * through activity.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.hotels.callbacks.CallBackUtils

import java.util.ArrayList

class SolutionAdapter(
    val activity: Activity?,
    val context: Context?,
    private var articleList: ArrayList<Article>,
    val selectedSolution: CallBackUtils.SelectedSolution

) :
    RecyclerView.Adapter<SolutionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.article_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articleList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes articleList directly, valid because getItemCount reports that list's
        // size.
        val article: Article = articleList.get(position)
        holder.bind(article)
    }

    /**
     * Shows an article title and reports the chosen article on click.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        public fun bind(article: Article) {
            // The title view is looked up on each bind and a new click listener replaces the old
            // one, so a recycled row reports the article it currently shows.
            val articletext: CustomFontTextView = itemView.findViewById(R.id.articletext)
            articletext.text = article.title
            itemView.setOnClickListener {
                selectedSolution.getSelectedSolution(article)
                AppUtils.hideKeyboard(activity)
            }
        }
    }


}
