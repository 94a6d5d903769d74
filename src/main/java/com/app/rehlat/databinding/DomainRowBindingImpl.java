/*
 * Binds a CountryDomain to the domain_row layout, writing its commonName into countryNameTextView
 * and passing its check flag to CountryCheckedBindingAdapter.loadResImage for checkedImageView.
 * Changes arrive either through setCountrydomain, which swaps the object and marks flag 0x1, or
 * through onFieldChange when the registered object reports a property change, which marks 0x2 for
 * commonName or 0x4 for check. requestRebind schedules executeBindings, which takes and clears the
 * flags under the lock and updates only the views whose inputs are marked.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.rehlat.R;
import com.app.rehlat.common.dto.CountryDomain;

public class DomainRowBindingImpl extends DomainRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go to slots 3 to 6 of the seven-slot
        // array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.countryImageView, 3);
        sViewsWithIds.put(R.id.countryitemLlyt, 4);
        sViewsWithIds.put(R.id.karamPointsTextView, 5);
        sViewsWithIds.put(R.id.karamPointsDescTextView, 6);
    }

    public DomainRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DomainRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable locals, matching the single registration slot 0 used
        // for countrydomain; slot 0 of the array is the root RelativeLayout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.app.rehlat.common.utils.CircleImageView) bindings[3]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[6]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[5]
            );
        // The views located through their binding tags get those tags reset to null once captured.
        this.checkedImageView.setTag(null);
        this.countryNameTextView.setTag(null);
        this.domainRowRlyt.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill both the name and the check image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x8 lies inside both the 0xb and 0xd
                // masks, so both views rebind.
                mDirtyFlags = 0x8L;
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
        // 5: countrydomain
        if (5 == variableId) {
            setCountrydomain((CountryDomain) variable);
        }
        else {
            // Any other id is left unset and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCountrydomain(@Nullable CountryDomain Countrydomain) {
        // Registers the new object under local field 0 so its property changes reach
        // onFieldChange.
        updateRegistration(0, Countrydomain);
        this.mCountrydomain = Countrydomain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCountrydomain((CountryDomain) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountrydomain(CountryDomain Countrydomain, int fieldId) {
        // fieldId 0 (all properties) sets the same flag as replacing the object, 3 marks
        // commonName and 2 marks check; any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps changes that arrive during binding
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countrydomainCommonName = null;
        boolean countrydomainCheck = false;
        com.app.rehlat.common.dto.CountryDomain countrydomain = mCountrydomain;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb combines 0x1, 0x2 and 0x8; a check-only change (0x4) fails this mask and skips
            // the name read.
            if ((dirtyFlags & 0xbL) != 0) {

                // A null countrydomain leaves the name null and check false, and the views are
                // bound with those defaults.
                if (countrydomain != null) {
                    // read countrydomain.commonName
                    countrydomainCommonName = countrydomain.getCommonName();
                }
            }
            // 0xd combines 0x1, 0x4 and 0x8, the inputs to the check image.
            if ((dirtyFlags & 0xdL) != 0) {

                if (countrydomain != null) {
                    // read countrydomain.check
                    countrydomainCheck = countrydomain.isCheck();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.app.rehlat.home.adapters.CountryCheckedBindingAdapter.loadResImage(this.checkedImageView, countrydomainCheck);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryNameTextView, countrydomainCommonName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): countrydomain
        flag 1 (0x2L): countrydomain.commonName
        flag 2 (0x4L): countrydomain.check
        flag 3 (0x8L): null
    flag mapping end*/
}
