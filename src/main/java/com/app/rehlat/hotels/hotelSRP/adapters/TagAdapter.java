package com.app.rehlat.hotels.hotelSRP.adapters;

import android.view.View;

import com.app.rehlat.hotels.common.ui.FlowLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, and the positions shown as selected
 * when the layout (re)builds its tags. The list is held, not copied.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagData;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        tagData = data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Replaces the selected positions (null selects none) and rebuilds the layout's tags with
     * them.
     */
    public void setSelectedList(Set<Integer> positions) {
        selectedPositions.clear();
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    int getCount() {
        return tagData.size();
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, tagData.get(position));
    }

    Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    void setOnDataChanged(Runnable listener) {
        onDataChanged = listener;
    }
}
