/*
 * Shows one contact row of three text views (country name, contact timing and contact number),
 * filled from a CallUsBean in English or Arabic according to the bean's lang value. setCallusbean
 * and change events from the observed bean set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under a lock, reads only the getters for the
 * chosen language, and writes the three texts. Constants can be set but is never read and never
 * marks the row dirty.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.rehlat.R;

public class ItemFreshdeskcallusBindingImpl extends ItemFreshdeskcallusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the country icon is found by its id, in slot 4; slots 0 to 3 (the root and the
        // three text views) are found by the layout's binding tags.
        sViewsWithIds.put(R.id.callUsCountryIcon, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFreshdeskcallusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 views; the size must be the highest slot (4) plus one or
        // the cast of bindings[4] below fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFreshdeskcallusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; slot 0 is the one updateRegistration uses for the
        // bean. The view arguments must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[2]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[3]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            );
        // Clears the tags that were read while mapping views to slots.
        this.callUsCountryNumber.setTag(null);
        this.callUsCountryTiming.setTag(null);
        this.callUsCountryname.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the texts are filled even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; the 0x5 mask in executeBindings covers it, so a
                // full invalidate recomputes all three texts without a bean change.
                mDirtyFlags = 0x4L;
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
        // Ids 1 and 4 are the only variables this row accepts; any other id returns false so the
        // caller knows it was not applied.
        if (1 == variableId) {
            setCallusbean((com.app.rehlat.common.dto.CallUsBean) variable);
        }
        else if (4 == variableId) {
            setConstants((com.app.rehlat.common.utils.Constants) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallusbean(@Nullable com.app.rehlat.common.dto.CallUsBean Callusbean) {
        // Registers for change events from the new bean in local slot 0 and drops the old one, so
        // later changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Callusbean);
        this.mCallusbean = Callusbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts for the bean.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setConstants(@Nullable com.app.rehlat.common.utils.Constants Constants) {
        // No dirty bit is set and no rebind is requested, so this value alone changes nothing on
        // screen.
        this.mConstants = Constants;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCallusbean((com.app.rehlat.common.dto.CallUsBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallusbean(com.app.rehlat.common.dto.CallUsBean Callusbean, int fieldId) {
        // Only field id 0 marks the bean dirty; a change reported with any other field id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock the setters use means a bit set during this
            // pass is kept for the next pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.rehlat.common.dto.CallUsBean callusbean = mCallusbean;
        java.lang.String callusbeanLang = null;
        boolean callusbeanLangEqualsIgnoreCaseEn = false;
        java.lang.String callusbeanCountryName = null;
        java.lang.String callusbeanCountryName_Arb = null;
        java.lang.String callusbeanContactTime = null;
        java.lang.String callusbeanContactTime_Arb = null;
        java.lang.String callusbeanContactNumber = null;
        java.lang.String callusbeanContactNumber_Arb = null;
        java.lang.String countryNameText = null;
        java.lang.String contactTimeText = null;
        java.lang.String contactNumberText = null;

        if ((dirtyFlags & 0x5L) != 0) {
                if (callusbean != null) {
                    // read callusbean.lang
                    callusbeanLang = callusbean.getLang();
                }
                // A null bean or null lang counts as not "en", so the Arabic values are used. The
                // check ignores case: lang "EN" selects English.
                if (callusbeanLang != null) {
                    callusbeanLangEqualsIgnoreCaseEn = callusbeanLang.equalsIgnoreCase("en");
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(callusbeanLangEqualsIgnoreCaseEn) {
                        // These bits are added to the local copy only and pick which getters run
                        // below. Example: lang "en" with dirty 0x1 gives 0x151, so only
                        // getCountryName, getContactTime and getContactNumber are read.
                        dirtyFlags |= 0x10L | 0x40L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L | 0x20L | 0x80L;
                }
            }
        }
        // Each read also needs a non-null bean; with a null bean every value stays null and all
        // three views receive null.
        if ((dirtyFlags & 0x10L) != 0 && callusbean != null) {
            // read callusbean.countryName
            callusbeanCountryName = callusbean.getCountryName();
        }
        if ((dirtyFlags & 0x8L) != 0 && callusbean != null) {
            // read callusbean.countryName_Arb
            callusbeanCountryName_Arb = callusbean.getCountryName_Arb();
        }
        if ((dirtyFlags & 0x20L) != 0 && callusbean != null) {
            // read callusbean.contactTime_Arb
            callusbeanContactTime_Arb = callusbean.getContactTime_Arb();
        }
        if ((dirtyFlags & 0x80L) != 0 && callusbean != null) {
            // read callusbean.contactNumber_Arb
            callusbeanContactNumber_Arb = callusbean.getContactNumber_Arb();
        }
        if ((dirtyFlags & 0x100L) != 0 && callusbean != null) {
            // read callusbean.contactNumber
            callusbeanContactNumber = callusbean.getContactNumber();
        }
        if ((dirtyFlags & 0x40L) != 0 && callusbean != null) {
            // read callusbean.contactTime
            callusbeanContactTime = callusbean.getContactTime();
        }

        // The branch that was not read stays null, which is harmless because the same lang test
        // picks it out here.
        if ((dirtyFlags & 0x5L) != 0) {
            // English values when lang is "en", Arabic values otherwise
            countryNameText = ((callusbeanLangEqualsIgnoreCaseEn) ? (callusbeanCountryName) : (callusbeanCountryName_Arb));
            contactTimeText = ((callusbeanLangEqualsIgnoreCaseEn) ? (callusbeanContactTime) : (callusbeanContactTime_Arb));
            contactNumberText = ((callusbeanLangEqualsIgnoreCaseEn) ? (callusbeanContactNumber) : (callusbeanContactNumber_Arb));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.callUsCountryNumber, contactNumberText);
            TextViewBindingAdapter.setText(this.callUsCountryTiming, contactTimeText);
            TextViewBindingAdapter.setText(this.callUsCountryname, countryNameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callusbean
        flag 1 (0x2L): constants
        flag 2 (0x4L): null
        flag 3 (0x8L): lang not "en" ? callusbean.countryName_Arb
        flag 4 (0x10L): lang "en" ? callusbean.countryName
        flag 5 (0x20L): lang not "en" ? callusbean.contactTime_Arb
        flag 6 (0x40L): lang "en" ? callusbean.contactTime
        flag 7 (0x80L): lang not "en" ? callusbean.contactNumber_Arb
        flag 8 (0x100L): lang "en" ? callusbean.contactNumber
      flag mapping end*/
}
