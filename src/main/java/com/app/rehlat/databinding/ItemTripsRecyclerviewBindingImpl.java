/*
 * Fills the flight trip row from a MyTripsBean: departure and arrival city and airport, airline
 * name and PNR go into six text views. The constructor looks up all 23 view slots once, clears the
 * tags of the views it fills, and marks the binding dirty. setMytripsbean and invalidateAll set
 * bits in mDirtyFlags and request a rebind; executeBindings then takes and zeroes the flags under
 * the lock and, if either bit was set, reads the six getters and writes each text. Times,
 * duration, status and icons are not set here and are only exposed as fields.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.mytrips.dto.MyTripsBean;

public class ItemTripsRecyclerviewBindingImpl extends ItemTripsRecyclerviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trip_row_llyt_cardview_layout, 7);
        sViewsWithIds.put(R.id.trip_row_llyt, 8);
        sViewsWithIds.put(R.id.trips_flight_routeTextview, 9);
        sViewsWithIds.put(R.id.trips_flight_departuredate, 10);
        sViewsWithIds.put(R.id.trip_duration, 11);
        sViewsWithIds.put(R.id.flights_airline_imageview, 12);
        sViewsWithIds.put(R.id.departure_time, 13);
        sViewsWithIds.put(R.id.from_city, 14);
        sViewsWithIds.put(R.id.arrival_time, 15);
        sViewsWithIds.put(R.id.to_city, 16);
        sViewsWithIds.put(R.id.tripDurationLayout, 17);
        sViewsWithIds.put(R.id.tripStatus, 18);
        sViewsWithIds.put(R.id.trip_status_layout, 19);
        sViewsWithIds.put(R.id.trip_cancel, 20);
        sViewsWithIds.put(R.id.refresh_img, 21);
        sViewsWithIds.put(R.id.support_img, 22);
    }

    public ItemTripsRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots cover indices 0 through 22, the highest being support_img.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemTripsRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's order, not slot order: bindings[15] goes to
        // arrivalTime first and bindings[0], the root, to tripRowLlytParent; the local field count
        // is zero because no observable fields are tracked, which is also why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[15]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[5]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[6]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[3]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[4]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[13]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[16]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[20]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (com.app.rehlat.common.utils.MaterialRippleLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[10]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[9]);
        // Clears the tags on the six text views and the root after mapBindings has located them.
        this.arriveAirport.setTag(null);
        this.arriveCity.setTag(null);
        this.departAirport.setTag(null);
        this.departCity.setTag(null);
        this.flightName.setTag(null);
        this.travelPnrID.setTag(null);
        this.tripRowLlytParent.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the six text views get null text even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with just 0x2, a flag that executeBindings
                // treats the same as a bean change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; with sIncludes null there are no child
            // bindings to check.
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
            // False reports that this binding has no variable with that id; 14 is the only id
            // accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMytripsbean(@Nullable MyTripsBean Mytripsbean) {
        this.mMytripsbean = Mytripsbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property 14 on this binding hear of the new bean before the
        // rebind is queued.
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
            // Taking and zeroing the flags under the lock lets a bean set during this pass raise a
            // fresh flag for the next one rather than be cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        java.lang.String mytripsbeanDepartureCity = null;
        java.lang.String mytripsbeanPnr = null;
        java.lang.String mytripsbeanArrivalCity = null;
        com.app.rehlat.mytrips.dto.MyTripsBean mytripsbean = mMytripsbean;
        java.lang.String mytripsbeanAirlineName = null;
        java.lang.String mytripsbeanArrivalAirport = null;
        java.lang.String mytripsbeanDepartureAirport = null;

        // Example: setMytripsbean on a clean binding gives flags 0x1, and 0x1 & 0x3 = 0x1, so all
        // six getters run; flags of 0 skip both blocks and leave the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all six strings stay null.
                if (mytripsbean != null) {
                    // read mytripsbean.departureCity
                    mytripsbeanDepartureCity = mytripsbean.getDepartureCity();
                    // read mytripsbean.pnr
                    mytripsbeanPnr = mytripsbean.getPnr();
                    // read mytripsbean.arrivalCity
                    mytripsbeanArrivalCity = mytripsbean.getArrivalCity();
                    // read mytripsbean.airlineName
                    mytripsbeanAirlineName = mytripsbean.getAirlineName();
                    // read mytripsbean.arrivalAirport
                    mytripsbeanArrivalAirport = mytripsbean.getArrivalAirport();
                    // read mytripsbean.departureAirport
                    mytripsbeanDepartureAirport = mytripsbean.getDepartureAirport();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text view gets its matching getter's value; a null string sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arriveAirport, mytripsbeanArrivalAirport);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arriveCity, mytripsbeanArrivalCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departAirport, mytripsbeanDepartureAirport);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departCity, mytripsbeanDepartureCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flightName, mytripsbeanAirlineName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.travelPnrID, mytripsbeanPnr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mytripsbean
        flag 1 (0x2L): null
    flag mapping end*/
}
