/*
 * A RecyclerView.ViewHolder that adds nothing of its own; it only passes the item view to the
 * superclass.
 */
package com.app.rehlat.referandearn.view.ExpandableRecyclerView.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
  public ChildViewHolder(View itemView) {
    super(itemView);
  }
}
