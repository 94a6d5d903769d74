/*
 * It mirrors DialogArticleAdapter for categories: the same article_item_layout row shows each
 * Category's name, and a tap calls the callback instead of navigating.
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
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.hotels.callbacks.CallBackUtils

/**
 * Category names in the raise-query screen's picker dialog. Tapping a row hands its Category to
 * categorySelectinCallback.
 */
class DialogCategoryAdapter(
    val activity: Activity?,
    val context: Context?,
    private var categoryList: ArrayList<Category>,
    val categorySelectinCallback: CallBackUtils.CategorySelectinCallback
) : RecyclerView.Adapter<DialogCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This reuses the article row layout, so the name goes into its articletext view, and
        // unlike CategoryAdapter no icon is shown.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.article_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = categoryList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categoryList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(category: Category) {
            itemView.findViewById<CustomFontTextView>(R.id.articletext).text = category.name
            // This is set again on each bind, so a recycled row reports the category now bound to
            // it, and the adapter keeps no selection state.
            itemView.setOnClickListener { categorySelectinCallback.getCategory(category) }
        }
    }
}
