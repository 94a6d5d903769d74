package com.app.rehlat.common.ui.ListViewExpand;

import java.util.List;

/**
 * One group of the flight results list: the flights shown together under one row.
 */
public class ExpandableListItem {

    private List<Object> searchFlightsGroupBean;

    public ExpandableListItem(List<Object> searchFlightsGroupBean) {
        this.searchFlightsGroupBean = searchFlightsGroupBean;
    }

    public List<Object> getSearchFlightsGroupBean() {
        return searchFlightsGroupBean;
    }
}
