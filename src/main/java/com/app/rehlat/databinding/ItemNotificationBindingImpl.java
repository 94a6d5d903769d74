/*
 * Fills one notification row with the title and body texts and an image loaded from the
 * notification's image URL. setNotification stores the value, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the dirty bits and pushes the three values to
 * their views. The notification is not observed (no local fields, and onFieldChange returns
 * false), so changes inside the same object show only after setNotification or invalidateAll is
 * called again.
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

public class ItemNotificationBindingImpl extends ItemNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id go in slots 4 to 8; slots 0 to 3 (root, image, title, body) are found
        // by binding tags.
        sViewsWithIds.put(R.id.notification_llyt, 4);
        sViewsWithIds.put(R.id.notificationLearnMore, 5);
        sViewsWithIds.put(R.id.onwardDivider_handBaggage, 6);
        sViewsWithIds.put(R.id.date_textview, 7);
        sViewsWithIds.put(R.id.ctabuttns_recyclerview, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, the highest slot (8) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this row is watched for changes.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[7]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[5]
            , (com.app.rehlat.common.utils.MaterialRippleLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (com.app.rehlat.fonts.widget.CustomFontTextView) bindings[2]
            );
        this.descTextview.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the 0x3 mask in executeBindings covers it, so a
                // full invalidate rewrites all three views.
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
        // 16 is the only variable id accepted; any other returns false.
        if (16 == variableId) {
            setNotification((com.app.rehlat.notifications.dto.Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable com.app.rehlat.notifications.dto.Notification Notification) {
        // No updateRegistration is made here, so the row is not told when fields of this object
        // change.
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
        com.app.rehlat.notifications.dto.Notification notification = mNotification;
        java.lang.String notificationTitle = null;
        java.lang.String notificationImgUrl = null;
        java.lang.String notificationBody = null;

        // With a null notification all three values stay null, so the title and body receive null
        // and the image loader is called with a null URL.
        if ((dirtyFlags & 0x3L) != 0) {
                if (notification != null) {
                    // read notification.img_url
                    notificationImgUrl = notification.getImgUrl();
                    // read notification.title
                    notificationTitle = notification.getTitle();
                    // read notification.body
                    notificationBody = notification.getBody();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTextview, notificationBody);
            // The image is loaded through NotificationImageBinding.loadNotificationImage with the
            // image URL.
            com.app.rehlat.notifications.adapters.NotificationImageBinding.loadNotificationImage(this.imageView, notificationImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextview, notificationTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notification
        flag 1 (0x2L): null
      flag mapping end*/
}
