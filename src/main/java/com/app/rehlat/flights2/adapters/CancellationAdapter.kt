/*
 * Shows each note as one text row, prefixed by a bullet and a space. Rows follow the list's index
 * order.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R

/**
 * Cancellation and date-change notes, one bulleted row per note, in the order given.
 */
class CancellationAdapter(var mContext: Context, var notes: List<String>) :
    RecyclerView.Adapter<CancellationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_cancellation_note, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A note "Free until 24h" is shown as "• Free until 24h".
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_cancellation_note).text = "\u2022" + " " + notes[position]
    }

    override fun getItemCount(): Int {
        return notes.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
