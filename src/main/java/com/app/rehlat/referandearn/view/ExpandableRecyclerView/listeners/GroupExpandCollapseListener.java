/*
 * Callback pair that is told which ExpandableGroup has just been expanded or collapsed.
 */
package com.app.rehlat.referandearn.view.ExpandableRecyclerView.listeners;

import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;

public interface GroupExpandCollapseListener {
  void onGroupExpanded(ExpandableGroup group);

  void onGroupCollapsed(ExpandableGroup group);
}
