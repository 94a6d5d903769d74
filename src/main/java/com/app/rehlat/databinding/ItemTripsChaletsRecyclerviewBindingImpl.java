/*
 * Binds a MyTripsBean to the chalet trip row, but the only view it writes is hotelBookingid, which
 * gets the bean's booking id; all other views are just mapped into fields. setMytripsbean stores
 * the bean, sets dirty bit 0x1 and requests a rebind, and executeBindings takes and clears the
 * bits and sets the text. The bean is not observed, so a changed booking id shows only after
 * setMytripsbean or invalidateAll.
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

public class ItemTripsChaletsRecyclerviewBindingImpl extends ItemTripsChaletsRecyclerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 2 to 15; slot 0 (the root) and slot 1 (the booking id text)
        // are found by binding tags.
        sViewsWithIds.put(R.id.trip_hotel_row_llyt_cardview_layout, 2);
        sViewsWithIds.put(R.id.chalet_trip_row_llyt, 3);
        sViewsWithIds.put(R.id.chalet_journeyMonthYear, 4);
        sViewsWithIds.put(R.id.trips_chalet_imageview, 5);
        sViewsWithIds.put(R.id.trips_chalet_name, 6);
        sViewsWithIds.put(R.id.trip_chalet_locationname, 7);
        sViewsWithIds.put(R.id.dottedLine1, 8);
        sViewsWithIds.put(R.id.dates, 9);
        sViewsWithIds.put(R.id.guest, 10);
        sViewsWithIds.put(R.id.dottedLine2, 11);
        sViewsWithIds.put(R.id.tripDurationLayout, 12);
        sViewsWithIds.put(R.id.statusImg, 13);
        sViewsWithIds.put(R.id.tripChaletStatus, 14);
        sViewsWithIds.put(R.id.trip_hotel_book_again, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemTripsChaletsRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots, the highest slot (15) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemTripsChaletsRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the bean is not watched for changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.app.rehlat.common.utils.MaterialRippleLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Only the booking id text and the root had binding tags, so only their tags are cleared.
        this.hotelBookingid.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the 0x3 mask in executeBindings covers it, so a
                // full invalidate rewrites the booking id.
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
        // 14 is the only variable id accepted; any other returns false.
        if (14 == variableId) {
            setMytripsbean((com.app.rehlat.mytrips.dto.MyTripsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMytripsbean(@Nullable com.app.rehlat.mytrips.dto.MyTripsBean Mytripsbean) {
        // No updateRegistration is made here, so field changes inside the bean are not reported.
        this.mMytripsbean = Mytripsbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under the setters' lock, so a bit set during this pass waits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mytripsbeanBookingId = null;
        com.app.rehlat.mytrips.dto.MyTripsBean mytripsbean = mMytripsbean;

        // A null bean leaves the booking id null, and null is then passed to the text view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mytripsbean != null) {
                    // read mytripsbean.bookingId
                    mytripsbeanBookingId = mytripsbean.getBookingId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelBookingid, mytripsbeanBookingId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mytripsbean
        flag 1 (0x2L): null
      flag mapping end*/
}
