/*
 * Declares the typed view references and the bindable Notification for the item_notification
 * layout, plus static factories that inflate or bind that layout. Each factory overload without a
 * component passes DataBindingUtil's default component to the overload that takes one. Those call
 * ViewDataBinding's inflateInternal or bind with R.layout.item_notification, and the data binding
 * runtime returns the concrete binding, here ItemNotificationBindingImpl, which supplies the views
 * and implements setNotification.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.MaterialRippleLayout;
import com.app.rehlat.fonts.widget.CustomFontTextView;
import com.app.rehlat.notifications.dto.Notification;

public abstract class ItemNotificationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ctabuttnsRecyclerview;

  @NonNull
  public final CustomFontTextView dateTextview;

  @NonNull
  public final CustomFontTextView descTextview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomFontTextView notificationLearnMore;

  @NonNull
  public final MaterialRippleLayout notificationLlyt;

  @NonNull
  public final View onwardDividerHandBaggage;

  @NonNull
  public final CustomFontTextView titleTextview;

  /**
   * Holds the value last passed to setNotification; null until one is set, and getNotification
   * returns it unchanged.
   */
  @Bindable
  public Notification mNotification;

  /**
   * Only stores the views it is given; _localFieldCount goes to ViewDataBinding to size the slots
   * for observed fields.
   */
  public ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ctabuttnsRecyclerview, CustomFontTextView dateTextview,
      CustomFontTextView descTextview, ImageView imageView,
      CustomFontTextView notificationLearnMore, MaterialRippleLayout notificationLlyt,
      View onwardDividerHandBaggage, CustomFontTextView titleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctabuttnsRecyclerview = ctabuttnsRecyclerview;
    this.dateTextview = dateTextview;
    this.descTextview = descTextview;
    this.imageView = imageView;
    this.notificationLearnMore = notificationLearnMore;
    this.notificationLlyt = notificationLlyt;
    this.onwardDividerHandBaggage = onwardDividerHandBaggage;
    this.titleTextview = titleTextview;
  }

  /**
   * The concrete binding stores the value, marks itself dirty and schedules a rebind.
   */
  public abstract void setNotification(@Nullable Notification notification);

  @Nullable
  public Notification getNotification() {
    return mNotification;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the parent for the inflated layout, and attachToRoot decides whether the
    // layout is added to it at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container.
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, null, false, component);
  }

  public static ItemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_notification layout; the cast relies on the runtime
    // returning this binding type for that layout id.
    return (ItemNotificationBinding)bind(component, view, R.layout.item_notification);
  }
}
