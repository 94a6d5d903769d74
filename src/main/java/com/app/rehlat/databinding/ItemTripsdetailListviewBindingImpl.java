/*
 * Fills one trip-details row from a SegmentInfoBean. The flight time and the bean's end airport go
 * into two text views. The departure and arrival airport names go into two more, in English when
 * the bean's language equals "en" ignoring case and in Arabic otherwise. Setters store a variable,
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings then takes
 * and clears those bits, and it updates the views only when the segment changed or a full rebind
 * is pending. A static table maps view ids to slots in the bindings array, and the constructor
 * casts those slots into fields.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;

public class ItemTripsdetailListviewBindingImpl extends ItemTripsdetailListviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view with an id to its slot, 5 through 21. Slots 0 to 4 are the root and the
        // four views written by executeBindings, and none of them has an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tripsLayourReturnTextView, 5);
        sViewsWithIds.put(R.id.tripsDetailDividerLayout, 6);
        sViewsWithIds.put(R.id.flightDetailsLayout, 7);
        sViewsWithIds.put(R.id.tripDetailAirlineLogo, 8);
        sViewsWithIds.put(R.id.tripDetailAirwaysTextView, 9);
        sViewsWithIds.put(R.id.flight_code, 10);
        sViewsWithIds.put(R.id.tripDetailDepJourneyTimeTextView, 11);
        sViewsWithIds.put(R.id.journey_detail_strtdate, 12);
        sViewsWithIds.put(R.id.tripDetailArrJourneyTimeTextView, 13);
        sViewsWithIds.put(R.id.journey_detail_enddate, 14);
        sViewsWithIds.put(R.id.reviewBookingDottedLineOnward, 15);
        sViewsWithIds.put(R.id.tripDetailDepartCityTextView, 16);
        sViewsWithIds.put(R.id.layover_strip_layout, 17);
        sViewsWithIds.put(R.id.layover_time, 18);
        sViewsWithIds.put(R.id.onWardLayoverJrnDetailsLayout, 19);
        sViewsWithIds.put(R.id.tripDetail_itinerary_stop_layout_strip, 20);
        sViewsWithIds.put(R.id.onward_layover_line, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTripsdetailListviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy into a 22-slot array with indices 0 to 21, and the
        // private constructor casts those slots into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemTripsdetailListviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is registered. The casts must follow
        // the base constructor's parameter order: slot 10 becomes flightCode and slot 1 becomes
        // journeyDetailJrnytime. A mismatched slot throws ClassCastException or wires the wrong
        // view.
        super(bindingComponent, root, 0
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[14]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[9]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[13]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[4]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[3]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[11]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[2]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[16]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[5]
            );
        // Clears the tags on the root and on the four views that executeBindings writes to.
        this.journeyDetailJrnytime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tripDetailArrivaAirportCityNameTextView.setTag(null);
        this.tripDetailArrivalCityTextView.setTag(null);
        this.tripDetailDepartAirportCityNameTextView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills all four texts even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4 instead of or-ing them in. Because 0x4 falls
                // inside the 0x6 mask, the next pass recomputes every bound text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when any dirty bit is set, reading the bits under the same lock the
        // setters use.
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
        if (4 == variableId) {
            setConstants((com.app.rehlat.common.utils.Constants) variable);
        }
        else if (17 == variableId) {
            setSegmentinfobean((com.app.rehlat.mytrips.dto.SegmentInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. It sets no dirty bit and requests no rebind, and executeBindings
     * reads nothing from it.
     */
    public void setConstants(@Nullable com.app.rehlat.common.utils.Constants Constants) {
        this.mConstants = Constants;
    }
    /**
     * Stores the bean and sets 0x2 under the lock before notifying property 17 and requesting a
     * rebind. That way, a rebind that runs immediately already sees the bit.
     */
    public void setSegmentinfobean(@Nullable com.app.rehlat.mytrips.dto.SegmentInfoBean Segmentinfobean) {
        this.mSegmentinfobean = Segmentinfobean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the bits and clears them under the lock. A setter that runs during this pass
        // then sets fresh bits and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String segmentinfobeanFlightTime = null;
        java.lang.String segmentinfobeanLang = null;
        boolean segmentinfobeanLangIsEn = false;
        com.app.rehlat.mytrips.dto.SegmentInfoBean segmentinfobean = mSegmentinfobean;
        java.lang.String segmentinfobeanDepartureAirportName = null;
        java.lang.String segmentinfobeanDepartureAirportNameAr = null;
        java.lang.String segmentinfobeanEndAirp = null;
        java.lang.String segmentinfobeanArrivalAirportName = null;
        java.lang.String segmentinfobeanArrivalAirportNameAr = null;
        java.lang.String arrivalAirportCityName = null;
        java.lang.String departAirportCityName = null;

        // Runs only when the segment changed (0x2) or a full rebind is pending (0x4). A null bean
        // leaves the flight time and language null, and a null language counts as not English.
        if ((dirtyFlags & 0x6L) != 0) {
                if (segmentinfobean != null) {
                    // read segmentinfobean.flightTime
                    segmentinfobeanFlightTime = segmentinfobean.getFlightTime();
                    // read segmentinfobean.lang
                    segmentinfobeanLang = segmentinfobean.getLang();
                }

                if (segmentinfobeanLang != null) {
                    // read segmentinfobean.lang.equalsIgnoreCase("en")
                    segmentinfobeanLangIsEn = segmentinfobeanLang.equalsIgnoreCase("en");
                }
            // Local bits 0x10, 0x40 and 0x100 select the English names, and 0x8, 0x20 and 0x80
            // select the Arabic ones. Each set has a bit inside 0x18, so endAirp is read either
            // way. Example: lang "EN" passes equalsIgnoreCase and sets 0x10, 0x40 and 0x100, so
            // only the English arrival and departure getters and getEndAirp run.
            if((dirtyFlags & 0x6L) != 0) {
                // mark which language variant of the airport names has to be read
                if(segmentinfobeanLangIsEn) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // Each getter runs only if its bit was set above and the bean is non-null. The names for
        // the language not chosen stay null and are not fetched.
        if ((dirtyFlags & 0x100L) != 0 && segmentinfobean != null) {
            segmentinfobeanDepartureAirportName = segmentinfobean.getDepartureAirportName();
        }
        if ((dirtyFlags & 0x80L) != 0 && segmentinfobean != null) {
            segmentinfobeanDepartureAirportNameAr = segmentinfobean.getDepartureAirportNameAr();
        }
        if ((dirtyFlags & 0x18L) != 0 && segmentinfobean != null) {
            segmentinfobeanEndAirp = segmentinfobean.getEndAirp();
        }
        if ((dirtyFlags & 0x40L) != 0 && segmentinfobean != null) {
            segmentinfobeanArrivalAirportName = segmentinfobean.getArrivalAirportName();
        }
        if ((dirtyFlags & 0x20L) != 0 && segmentinfobean != null) {
            segmentinfobeanArrivalAirportNameAr = segmentinfobean.getArrivalAirportNameAr();
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // English names for "en", Arabic names otherwise
                arrivalAirportCityName = segmentinfobeanLangIsEn ? segmentinfobeanArrivalAirportName : segmentinfobeanArrivalAirportNameAr;
                departAirportCityName = segmentinfobeanLangIsEn ? segmentinfobeanDepartureAirportName : segmentinfobeanDepartureAirportNameAr;
        }

        // Writes all four texts under the same 0x6 condition, and with a null bean each view
        // receives null. Example: lang "ar" puts the Arabic arrival name on
        // tripDetailArrivaAirportCityNameTextView and the Arabic departure name on
        // tripDetailDepartAirportCityNameTextView.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.journeyDetailJrnytime, segmentinfobeanFlightTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripDetailArrivaAirportCityNameTextView, arrivalAirportCityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripDetailArrivalCityTextView, segmentinfobeanEndAirp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripDetailDepartAirportCityNameTextView, departAirportCityName);
        }
    }
    // dirty flag: 0x2L segmentinfobean changed, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
