package com.app.rehlat.referandearn.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R

/**
 * The e-mail addresses typed into the refer-and-earn invite box, shown as tags: an invalid address
 * in red. Removing a tag takes it out of the shared list and tells the screen to check the list
 * again.
 */
class RecyclerAdapter(
    private val mContext: Context,
    private val models: MutableList<RecyclerModel>,
    private val emailValidation: EmailValidation
) : RecyclerView.Adapter<RecyclerAdapter.TagViewHolder>() {

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
        val ivRemove: ImageView = itemView.findViewById(R.id.iv_remove_tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_refer_email_tag, parent, false))

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val model = models[position]
        holder.tvTag.text = model.tagText
        holder.tvTag.setTextColor(ContextCompat.getColor(mContext, if (model.isValid) R.color.hotel_new_text_color else R.color.red))
        holder.ivRemove.setOnClickListener {
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION) {
                models.removeAt(at)
                notifyItemRemoved(at)
                emailValidation.onEmailDeleted()
            }
        }
    }

    override fun getItemCount(): Int = models.size
}
