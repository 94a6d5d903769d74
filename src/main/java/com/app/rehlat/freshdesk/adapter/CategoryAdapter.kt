/*
 * Rows come from category_item_layout. bind writes the name, shows or hides the icon according to
 * resId, and sets a click handler that serialises the Category into a Bundle and passes it to the
 * next screen through CrossFadeUtils.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.common.FreshDeskConstants
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.ui.ArticlesListActivity
import com.app.rehlat.utils.CrossFadeUtils

/**
 * The support screen's grid of help categories: each shows its icon (when it has one) and name.
 * Tapping one opens the list of its articles.
 */
class CategoryAdapter(
    val activity: Activity,
    val context: Context,
    private var categoryList: ArrayList<Category>
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.category_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = categoryList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categoryList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(category: Category) {
            itemView.findViewById<CustomFontTextView>(R.id.categorytext).text = category.name
            val categoryImage = itemView.findViewById<ImageView>(R.id.categoryimage)
            // A resId of 0 means there is no drawable, so setImageResource is called only for a
            // real id.
            if (category.resId != 0) {
                categoryImage.setImageResource(category.resId)
                categoryImage.visibility = View.VISIBLE
            } else {
                // Hiding is needed because rows are recycled: otherwise a category with no icon
                // would show the previous category's image. GONE also frees the space the image
                // took.
                categoryImage.visibility = View.GONE
            }
            // This is set again on every bind, so a recycled row opens the category it now shows.
            itemView.setOnClickListener {
                val bundle = Bundle()
                // Category must be Serializable for this call, and ArticlesListActivity receives
                // it under CATEGORYOBJECT.
                bundle.putSerializable(FreshDeskConstants.BundleKeys.CATEGORYOBJECT, category)
                CrossFadeUtils.crossFadeAnimation(activity, ArticlesListActivity::class.java, bundle, false, false)
            }
        }
    }
}
