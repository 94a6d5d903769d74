/*
 * Rebuilds its children whenever the adapter's selection is replaced, and copies that selection
 * into its own set. After that, taps change only its own set, so getSelectedList can differ from
 * the adapter's positions until the next setSelectedList. A tap is an ACTION_DOWN and an ACTION_UP
 * that land on the same visible child.
 */
package com.app.rehlat.hotels.hotelSRP.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.rehlat.hotels.common.ui.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of selectable tags taken from a TagAdapter. A tap on a tag toggles its selection
 * (shown through View.setSelected) and then reports the tap to the OnTagClickListener; a tag
 * view's own click listener still runs as well.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    /**
     * The positions selected in this layout; each rebuild clears and refills this set, so taps
     * made before a rebuild are lost.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    /**
     * Holds the tag under the last ACTION_DOWN. An ACTION_UP counts as a tap only on this same
     * view, and an UP or a CANCEL resets it.
     */
    private View pressedTag;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter must be non-null here. The registered callback is what lets the adapter's
        // setSelectedList rebuild this layout.
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    /** The positions selected now; a copy. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void showTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.createView(this, i);
            addView(tag);
            boolean isSelected = adapter.getSelectedPositions().contains(i);
            tag.setSelected(isSelected);
            if (isSelected) {
                selected.add(i);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The children get the event first, so a tag view's own click handling runs before the
        // selection toggles.
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedTag = findTag(ev.getX(), ev.getY());
                // Claiming a down that hits a tag keeps the rest of the gesture coming to this
                // view even when no child consumed it; without this, the ACTION_UP would not
                // arrive.
                return handled || pressedTag != null;
            case MotionEvent.ACTION_UP:
                View tag = findTag(ev.getX(), ev.getY());
                if (tag != null && tag == pressedTag) {
                    onTagTapped(tag, indexOfChild(tag));
                }
                pressedTag = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedTag = null;
                break;
        }
        return handled;
    }

    private View findTag(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit test uses this layout's coordinates, which both the event and the child
            // bounds use. The left and top edges count as inside, the right and bottom edges do
            // not, and GONE or INVISIBLE children are skipped.
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void onTagTapped(View tag, int position) {
        // With selected {1}, tapping position 1 removes it and clears that view's selected state;
        // tapping position 3 adds it and sets its selected state.
        boolean nowSelected = !selected.contains(position);
        if (nowSelected) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        tag.setSelected(nowSelected);
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
