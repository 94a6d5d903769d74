package com.app.rehlat.referandearn.view.ExpandableRecyclerView.listeners;

/**
 * Callback for clicks on group rows, which are addressed by their flattened position.
 */
public interface OnGroupClickListener {

  /**
   * @param flatPos Returns index into the flattened group list which was clicked.
   * @return true if the click action has been handled.
   */
  boolean onGroupClick(int flatPos);
}
