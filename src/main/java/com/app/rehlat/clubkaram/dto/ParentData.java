package com.app.rehlat.clubkaram.dto;

import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;

import java.util.List;

/**
 * An FAQ question (the group's title) with its answer as the group's item.
 */
public class ParentData extends ExpandableGroup<ChildData> {

    public ParentData(String title, List<ChildData> items) {
        super(title, items);
    }
}
