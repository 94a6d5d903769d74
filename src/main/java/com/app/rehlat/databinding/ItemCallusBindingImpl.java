/*
 * Binds a CallUsBean to one call-us row, showing English or Arabic text according to the bean's
 * language. Setting the bean sets dirty bit 0x1, registers the bean as observed field 0 and
 * requests a rebind, so the bean's own change notifications also mark the row dirty.
 * executeBindings takes and clears the dirty bits under the lock. It then reads only the getters
 * for the chosen language and writes the number, timing and country-name texts. Constants is
 * stored but never reaches the views.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.rehlat.R;
import com.app.rehlat.common.dto.CallUsBean;

public class ItemCallusBindingImpl extends ItemCallusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon is looked up by view id, into binding slot 4. The other views come from
        // binding tags: slot 0 is the root, 1 the country name, 2 the number and 3 the timing.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.callUsCountryIcon, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCallusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array, whose order matches the casts in the private
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCallusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, which setCallusbean uses as slot 0 for the
        // bean.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[2]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[3]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[1]
            );
        // Clears the binding tags once lookup is done. The icon was found by id, so its tag is
        // left alone.
        this.callUsCountryNumber.setTag(null);
        this.callUsCountryTiming.setTag(null);
        this.callUsCountryname.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them. A pending 0x1 is dropped, but 0x4
                // alone still passes the 0x5 test in executeBindings.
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
        // Ids 1 and 4 route to the two setters. Any other id returns false, telling the caller
        // that this binding has no such variable.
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
    public void setCallusbean(@Nullable CallUsBean Callusbean) {
        // Registers the new bean as observed field 0, so its notifications arrive through
        // onFieldChange.
        updateRegistration(0, Callusbean);
        this.mCallusbean = Callusbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 1, the same id that setVariable uses for this bean.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setConstants(@Nullable com.app.rehlat.common.utils.Constants Constants) {
        // Only stores the reference. It sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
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
        // Only field id 0 marks the row dirty. A notification for any other field id returns false
        // and triggers no rebind.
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
        // Snapshots and clears the bits under the lock, so a setter running during this pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callusbeanGetCountryNameCallusbeanGetCountryName_ArbCallusbeanGetContactNumberCallusbeanContactTimeCallusbeanGetContactNumber_ArbCallusbeanContactTime_Arb = null;
        java.lang.String callusbeanGetContactTime = null;
        java.lang.String callusbeanGetContactNumber_Arb = null;
        java.lang.String callusbeanGetContactNumber = null;
        java.lang.String callusbeanGetContactTime_Arb = null;
        com.app.rehlat.common.dto.CallUsBean callusbean = mCallusbean;
        java.lang.String callusbeanGetCountryName = null;
        java.lang.String callusbeanLang = null;
        boolean callusbeanLangEnglish = false;
        java.lang.String callusbeanGetCountryName_Arb = null;

        // 0x5 is the bean bit 0x1 plus the full-rebind bit 0x4. Either one means all three texts
        // are recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                if (callusbean != null) {
                    // read callusbean.lang
                    callusbeanLang = callusbean.getLang();
                }


                // The match is exact but case-insensitive: "EN" counts as English, while "en-US",
                // a null lang or a null bean all give false and select the Arabic getters.
                callusbeanLangEnglish = (callusbeanLang) != (null) ? callusbeanLang.equalsIgnoreCase("en") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(callusbeanLangEnglish) {
                        // English sets 0x10 (country name), 0x40 (contact time) and 0x100 (contact
                        // number); otherwise 0x8, 0x20 and 0x80 select the _Arb getters. These
                        // bits live only in the local copy, so exactly one set of three getters
                        // runs.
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

            if ((dirtyFlags & 0x10L) != 0) {

                    // Every read is skipped when the bean is null, leaving its value null, so a
                    // null bean clears all three texts.
                    if (callusbean != null) {
                        // read callusbean.getCountryName()
                        callusbeanGetCountryName = callusbean.getCountryName();
                    }
            }

            if ((dirtyFlags & 0x8L) != 0) {

                    if (callusbean != null) {
                        // read callusbean.getCountryName_Arb()
                        callusbeanGetCountryName_Arb = callusbean.getCountryName_Arb();
                    }
            }

            if ((dirtyFlags & 0x20L) != 0) {

                    if (callusbean != null) {
                        // read callusbean.getContactTime_Arb()
                        callusbeanGetContactTime_Arb = callusbean.getContactTime_Arb();
                    }
            }

            if ((dirtyFlags & 0x80L) != 0) {

                    if (callusbean != null) {
                        // read callusbean.getContactNumber_Arb()
                        callusbeanGetContactNumber_Arb = callusbean.getContactNumber_Arb();
                    }
            }

            if ((dirtyFlags & 0x100L) != 0) {

                    if (callusbean != null) {
                        // read callusbean.getContactNumber()
                        callusbeanGetContactNumber = callusbean.getContactNumber();
                    }
            }

            if ((dirtyFlags & 0x40L) != 0) {

                    if (callusbean != null) {
                        // read callusbean.getContactTime()
                        callusbeanGetContactTime = callusbean.getContactTime();
                    }
            }

        if ((dirtyFlags & 0x5L) != 0) {

                // Folds the language choice into the values the views read. Example: with lang
                // "en", the country name comes from getCountryName, timing stays getContactTime,
                // and getContactNumber is copied into the _Arb variable that feeds the number
                // view. With "ar", getCountryName_Arb is used, timing is replaced by
                // getContactTime_Arb, and getContactNumber_Arb is kept.
                if (callusbeanLangEnglish) {
                        callusbeanGetCountryNameCallusbeanGetCountryName_ArbCallusbeanGetContactNumberCallusbeanContactTimeCallusbeanGetContactNumber_ArbCallusbeanContactTime_Arb = callusbeanGetCountryName;
                }
                else {
                        callusbeanGetCountryNameCallusbeanGetCountryName_ArbCallusbeanGetContactNumberCallusbeanContactTimeCallusbeanGetContactNumber_ArbCallusbeanContactTime_Arb = callusbeanGetCountryName_Arb;
                        callusbeanGetContactTime = callusbeanGetContactTime_Arb;
                }
                if (callusbeanLangEnglish) {
                        callusbeanGetContactNumber_Arb = callusbeanGetContactNumber;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // After the step above, callusbeanGetContactNumber_Arb holds the number for either
            // language.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callUsCountryNumber, callusbeanGetContactNumber_Arb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callUsCountryTiming, callusbeanGetContactTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callUsCountryname, callusbeanGetCountryNameCallusbeanGetCountryName_ArbCallusbeanGetContactNumberCallusbeanContactTimeCallusbeanGetContactNumber_ArbCallusbeanContactTime_Arb);
        }
    }
    // dirty flag: 0x1 callusbean changed, 0x4 full rebind; higher bits select the English or Arabic fields to read
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
