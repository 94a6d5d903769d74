/*
 * Maps a RecyclerView's flat row positions onto groups and their children, with one boolean per
 * group recording whether it is open. getItemCount, getItemViewType and onBindViewHolder all rely
 * on unflatten. unflatten walks the groups in order and counts each group row and, for an open
 * group, its children. Group holders get the adapter as their click listener. onGroupClick flips
 * the group's flag and tells the RecyclerView which rows appeared or went away. Subclasses create
 * and bind the holders, while the adapter decides which kind of row each position is.
 */
package com.app.rehlat.common.utils.ExpandableRecyclerView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.ChildViewHolder;
import com.app.rehlat.common.utils.ExpandableRecyclerView.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A list of groups, each shown as a group row followed, while it is open, by its children's rows.
 * Positions in the RecyclerView are "flat" positions over the visible rows.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int GROUP_VIEW_TYPE = 1;
    private static final int CHILD_VIEW_TYPE = 2;

    private final List<? extends ExpandableGroup<?>> groups;
    /**
     * Indexed by group and sized once here, so the groups list is expected to keep its size from
     * construction on.
     */
    private final boolean[] expanded;

    /**
     * @param initiallyExpanded whether every group starts open
     */
    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<?>> groups, boolean initiallyExpanded) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = initiallyExpanded;
        }
    }

    /**
     * Every group starts closed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        // The raw cast lets a list typed with raw ExpandableGroup reach the main constructor.
        this((List) groups, false);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    /**
     * Returns {group index, child index}; the child index is -1 for a group row.
     */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        // Example: group A is open with 2 children and group B is closed. Flat 0 maps to {0,-1}, 1
        // to {0,0}, 2 to {0,1} and 3 to {1,-1}, and flat 4 throws.
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            // A closed group takes up only its own row.
            int children = expanded[g] ? groups.get(g).getItemCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    @Override
    public int getItemCount() {
        // One row per group plus the children of each open one; the example above gives 2 + 2 = 4.
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded[g]) {
                count += groups.get(g).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Group rows get type 1 and child rows type 2, which onCreateViewHolder uses to choose the
        // factory.
        return unflatten(position)[1] == -1 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Only group holders get the click listener; clicks on child rows are left to
            // subclasses.
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup<?> group = groups.get(at[0]);
        if (at[1] == -1) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // expand or collapse runs on every bind so that a recycled holder shows this group's
            // state, not the state of the group it showed before.
            if (expanded[at[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /**
     * Opens a closed group or closes an open one.
     */
    @Override
    public void onGroupClick(int flatPosition) {
        // NO_POSITION means the holder is no longer bound to a row, so the click is ignored.
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int g = unflatten(flatPosition)[0];
        // Read before the flag flips; the same count is used whether rows are inserted or removed.
        int children = groups.get(g).getItemCount();
        expanded[g] = !expanded[g];
        // The group row itself is rebound so its open or closed look updates.
        notifyItemChanged(flatPosition);
        if (expanded[g]) {
            // Children directly follow their group row. Example: a group at flat 3 with 2 children
            // inserts rows 4 and 5.
            notifyItemRangeInserted(flatPosition + 1, children);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, children);
        }
    }
}
