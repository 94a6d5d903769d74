/*
 * Binds the list_item_domain_row layout to typed view fields. mapBindings finds the root and the
 * seven views that have ids and places each in its slot of an array. The private constructor then
 * hands those slots to the superclass. The dirty-flag methods keep the usual rebind cycle going,
 * even though no view receives a bound value.
 */
package com.app.rehlat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;

/**
 * The binding of list_item_domain_row: it binds no variables, only hands out its seven views.
 */
public class ListItemDomainRowBindingImpl extends ListItemDomainRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, and slot 0 is the root, so together they
        // fill the eight slots given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkedImageView, 1);
        sViewsWithIds.put(R.id.countryImageView, 2);
        sViewsWithIds.put(R.id.countryNameTextView, 3);
        sViewsWithIds.put(R.id.countryitemLlyt, 4);
        sViewsWithIds.put(R.id.domain_row_rlyt, 5);
        sViewsWithIds.put(R.id.karamPointsDescTextView, 6);
        sViewsWithIds.put(R.id.karamPointsTextView, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ListItemDomainRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root at 0 and the ids at 1 to 7, matching sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemDomainRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched; each cast follows a slot number, so
        // renumbering sViewsWithIds without reordering these casts breaks them.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.app.rehlat.common.utils.CircleImageView) bindings[2]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[6]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty and asks for a rebind, so the first pass runs as it does
        // for any binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit covers the whole layout, since no variable needs a bit of its
                // own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock makes hasPendingBindings report false
        // afterwards; nothing else happens, because no view takes a bound value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll and the
     * first executeBindings have run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
