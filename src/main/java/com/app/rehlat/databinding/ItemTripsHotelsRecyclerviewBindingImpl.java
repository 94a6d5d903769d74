/*
 * Fills the hotel trip row from a MyTripsBean, writing only the bean's hotel booking id into the
 * hotelBookingid text view. The constructor finds the layout's views once and marks the binding
 * dirty; setMytripsbean and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * executeBindings later takes and clears those bits under the object lock and writes the text if
 * either bit was set. Views other than hotelBookingid are only exposed as fields for other code to
 * use.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.mytrips.dto.MyTripsBean;

public class ItemTripsHotelsRecyclerviewBindingImpl extends ItemTripsHotelsRecyclerviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 and 1 are absent here and are
     * the root LinearLayout and hotelBookingid, whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131367750, 2);
        sViewsWithIds.put(2131364157, 3);
        sViewsWithIds.put(2131364112, 4);
        sViewsWithIds.put(2131367802, 5);
        sViewsWithIds.put(2131367803, 6);
        sViewsWithIds.put(2131367804, 7);
        sViewsWithIds.put(2131367749, 8);
        sViewsWithIds.put(R.id.room_guest_llyt, 9);
        sViewsWithIds.put(2131367805, 10);
        sViewsWithIds.put(2131367800, 11);
        sViewsWithIds.put(2131367801, 12);
        sViewsWithIds.put(R.id.tripDurationLayout, 13);
        sViewsWithIds.put(2131367742, 14);
        sViewsWithIds.put(R.id.trip_hotel_book_again, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTripsHotelsRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 16 must exceed the highest slot used, 15, which holds
        // trip_hotel_book_again.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemTripsHotelsRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields is passed since nothing in the bean is watched for changes; the
        // casts follow the parent constructor's parameter order, so bindings[1] becomes
        // hotelBookingid and bindings[2] the CardView.
        super(bindingComponent, root, 0
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[4]
            , (com.app.rehlat.common.utils.MaterialRippleLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[15]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[14]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[11]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[6]
            , (com.app.rehlat.common.ui.RatingBarSvg) bindings[7]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[10]);
        // Tags of the views located by mapBindings are cleared once their references are held.
        this.hotelBookingid.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with only the 0x2
                // flag.
                mDirtyFlags = 0x2L;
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
        // 14 is the binding variable id of mytripsbean
        if (14 == variableId) {
            setMytripsbean((com.app.rehlat.mytrips.dto.MyTripsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMytripsbean(@Nullable MyTripsBean Mytripsbean) {
        // The field is written before the flag is raised, so the pass that the flag triggers reads
        // the new bean.
        this.mMytripsbean = Mytripsbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setMytripsbean call during this pass
            // raises its flag again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        java.lang.String mytripsbeanHotelBookingId = null;
        com.app.rehlat.mytrips.dto.MyTripsBean mytripsbean = mMytripsbean;

        // Example: a fresh setMytripsbean leaves flags at 0x1, and 0x1 & 0x3 is nonzero, so the
        // booking id is read; invalidateAll gives 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mytripsbean != null) {
                    // read mytripsbean.hotelBookingId
                    mytripsbeanHotelBookingId = mytripsbean.getHotelBookingId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves mytripsbeanHotelBookingId null, so the view's text is set to
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelBookingid, mytripsbeanHotelBookingId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mytripsbean
        flag 1 (0x2L): null
    flag mapping end*/
}
