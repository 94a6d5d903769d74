package com.app.rehlat.referandearn.view.ExpandableRecyclerView.listeners;

/**
 * Receives the range of flat list positions that changed when a group opens or closes, as a start
 * and count.
 */
public interface ExpandCollapseListener {
  /**
   * Called when a group is expanded
   * @param positionStart The starting position of the group views that changed.
   * @param itemCount The number of views that changed from this expanding group.
   */
  void onGroupExpanded(int positionStart, int itemCount);

  /**
   * Called when a group is collapsed
   * @param positionStart The starting position of the group views that changed.
   * @param itemCount The number of views that changed from this collapsing group.
   */
  void onGroupCollapsed(int positionStart, int itemCount);
}
