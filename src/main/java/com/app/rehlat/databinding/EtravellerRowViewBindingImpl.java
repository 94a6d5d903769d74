/*
 * Binds a FamilyMember to the etraveller_row_view layout by writing firstName, a space and
 * lastName into nameTextView; no other view is written here. Replacing the member through
 * setFamilymember marks flag 0x1, and property changes on the registered member reach
 * onFieldChange, which marks 0x2 or 0x4. requestRebind then schedules executeBindings, which takes
 * and clears the flags under the lock and rebuilds the full name whenever any flag is set.
 */
package com.app.rehlat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.rehlat.R;
import com.app.rehlat.eprofile.dto.FamilyMember;

public class EtravellerRowViewBindingImpl extends EtravellerRowViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views fill slots 2 to 9, slot 0 is the root CardView and slot 1 is the tagged
        // nameTextView, giving ten slots in all.
        sViewsWithIds.put(R.id.travellerEditLayout, 2);
        sViewsWithIds.put(R.id.travellerCheckBox, 3);
        sViewsWithIds.put(R.id.profile_imageview, 4);
        sViewsWithIds.put(R.id.location_text_view, 5);
        sViewsWithIds.put(R.id.dob_text_view, 6);
        sViewsWithIds.put(R.id.undo_button, 7);
        sViewsWithIds.put(R.id.delete_button, 8);
        sViewsWithIds.put(R.id.editTravellerInfoTxt, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public EtravellerRowViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EtravellerRowViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single registration slot 0 used for familymember; the casts follow the
        // superclass parameter order rather than slot order, so deleteButton comes from slot 8.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.app.rehlat.common.utils.CircleImageView) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[7]
            );
        // The root CardView has no field in the base class, so it is kept here.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xf mask, so the first pass sets the name text.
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
        // 11: familymember
        if (11 == variableId) {
            setFamilymember((FamilyMember) variable);
        }
        else {
            // Any other id is reported unhandled with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFamilymember(@Nullable FamilyMember Familymember) {
        // Registers the new member in slot 0 so its notifications arrive at onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Familymember);
        this.mFamilymember = Familymember;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFamilymember((FamilyMember) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFamilymember(FamilyMember Familymember, int fieldId) {
        // fieldId 0 marks the whole member, 12 firstName and 13 lastName; all three lead to the
        // same rebuild because executeBindings tests only 0xf.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing under the lock keeps changes made during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfFamilymemberFirstNameJavaLangStringLastName1 = null;
        java.lang.String familymemberLastName = null;
        com.app.rehlat.eprofile.dto.FamilyMember familymember = mFamilymember;
        java.lang.String familymemberFirstName = null;

        // Both names are read together, so a change to either rebuilds the whole string.
        if ((dirtyFlags & 0xfL) != 0) {

                // A null member leaves both names null, and string concatenation then yields "null
                // null"; names "A" and "B" give "A B", and a null last name gives "A null".
                if (familymember != null) {
                    // read familymember.firstName
                    familymemberFirstName = familymember.getFirstName();
                    // read familymember.lastName
                    familymemberLastName = familymember.getLastName();
                }

                // read (familymember.firstName) + (" ") + (familymember.lastName)
                stringValueOfFamilymemberFirstNameJavaLangStringLastName1 = ("") + (familymemberFirstName) + (" ") + (familymemberLastName);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, stringValueOfFamilymemberFirstNameJavaLangStringLastName1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): familymember
        flag 1 (0x2L): familymember.firstName
        flag 2 (0x4L): familymember.lastName
        flag 3 (0x8L): null
    flag mapping end*/
}
