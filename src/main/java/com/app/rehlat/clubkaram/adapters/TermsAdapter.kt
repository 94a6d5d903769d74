/*
 * Feeds a RecyclerView one list_item_karam_term row per string in terms, the row's text being that
 * string.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R

/**
 * The terms of a Club Karam offer, one row per term, in the order given.
 */
class TermsAdapter(private val mContext: Context, private val terms: List<String>) :
    RecyclerView.Adapter<TermsAdapter.TermViewHolder>() {

    class TermViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is made, so each rebind only swaps the text.
         */
        val tvTerm: TextView = itemView.findViewById(R.id.tv_term)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder =
        TermViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_karam_term, parent, false))

    override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
        holder.tvTerm.text = terms[position]
    }

    /**
     * Reads the list's size on every call rather than storing a count.
     */
    override fun getItemCount(): Int = terms.size
}
