/*
 * Binds one hotel trip card layout to a MyTripsBean, and the only data it shows is the bean's
 * hotel booking id as text. Every other view in the layout is looked up once and passed to the
 * superclass with no data. Setting the bean through setVariable or setMytripsbean sets dirty bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings later clears the bits
 * under the instance lock and pushes the text when either bit was set. hasPendingBindings reports
 * whether any bit is still set.
 */
package com.app.rehlat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;

public class SupportItemTripsHotelsRecyclerviewBindingImpl extends SupportItemTripsHotelsRecyclerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0 and 1 are absent because
        // mapBindings finds those views through their binding tags, not their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adult_child_tripcard_TV, 2);
        sViewsWithIds.put(R.id.bookings_status_data, 3);
        sViewsWithIds.put(R.id.bookings_status_data_value, 4);
        sViewsWithIds.put(R.id.check_in_dates, 5);
        sViewsWithIds.put(R.id.check_in_day, 6);
        sViewsWithIds.put(R.id.check_in_month, 7);
        sViewsWithIds.put(R.id.flight_airlineCode_date, 8);
        sViewsWithIds.put(R.id.room_guest_llyt, 9);
        sViewsWithIds.put(R.id.check_out_month, 10);
        sViewsWithIds.put(R.id.check_out_dates, 11);
        sViewsWithIds.put(R.id.check_out_day, 12);
        sViewsWithIds.put(R.id.tripDurationLayout, 13);
        sViewsWithIds.put(R.id.destination_calendar_tripcard_TV, 14);
        sViewsWithIds.put(R.id.trip_hotel_book_again, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SupportItemTripsHotelsRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold index 0, index 1 and the fourteen id-mapped indices 2 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SupportItemTripsHotelsRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.widget.RatingBar) bindings[7]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[10]
            );
        // The tags were needed only to locate the bound views during mapBindings. Clearing them
        // frees the views' tag for other code.
        this.hotelBookingid.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so the first executeBindings sets the text even if no bean is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 14 is the same id that setMytripsbean passes to notifyPropertyChanged. Any other id
        // leaves state untouched and returns false. A value that is not a MyTripsBean fails at the
        // cast with ClassCastException.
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
        this.mMytripsbean = Mytripsbean;
        synchronized(this) {
            // The field is written before the flag, so the rebind that follows reads the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the bean never trigger a rebind;
        // only calling the setter again does.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter that runs during this pass sets a
        // fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mytripsbeanHotelBookingId = null;
        com.app.rehlat.mytrips.dto.MyTripsBean mytripsbean = mMytripsbean;

        // Mask 0x3 covers both the bean flag and the invalidateAll flag. For example, after the
        // constructor (0x2) or after a setter (0x1), the AND is nonzero and the text is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mytripsbean != null) {
                    // read mytripsbean.hotelBookingId
                    mytripsbeanHotelBookingId = mytripsbean.getHotelBookingId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves the id null, which sets the text to null and clears the view.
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
