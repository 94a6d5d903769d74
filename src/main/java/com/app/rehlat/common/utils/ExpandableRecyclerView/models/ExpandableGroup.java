/*
 * Pairs a title with a list of child items and counts them; the list is stored as given, so later
 * changes to it show through.
 */
package com.app.rehlat.common.utils.ExpandableRecyclerView.models;

import java.util.List;

/**
 * A titled group of child items in an expandable list.
 */
public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        // A null list counts as zero children instead of throwing.
        return items == null ? 0 : items.size();
    }
}
