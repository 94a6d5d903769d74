/*
 * Declares a view binding for the item_freshdeskcallus layout with the same shape as the call-us
 * row. It holds an ImageView and three CustomFontTextViews for the number, the timing and the
 * country name, the bindable Constants and CallUsBean variables, and static factories that inflate
 * the layout or wrap an existing view. The setters are abstract, so a subclass decides how the
 * bean reaches the views; the getters only return the stored fields.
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

import com.app.rehlat.R;
import com.app.rehlat.common.dto.CallUsBean;
import com.app.rehlat.common.utils.Constants;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public abstract class ItemFreshdeskcallusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callUsCountryIcon;

  @NonNull
  public final CustomFontTextView callUsCountryNumber;

  @NonNull
  public final CustomFontTextView callUsCountryTiming;

  @NonNull
  public final CustomFontTextView callUsCountryname;

  @Bindable
  public Constants mConstants;

  @Bindable
  public CallUsBean mCallusbean;

  /**
   * Takes child views the subclass has already located. _localFieldCount tells the base class how
   * many variables the subclass observes for in-place changes.
   */
  public ItemFreshdeskcallusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callUsCountryIcon, CustomFontTextView callUsCountryNumber,
      CustomFontTextView callUsCountryTiming, CustomFontTextView callUsCountryname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callUsCountryIcon = callUsCountryIcon;
    this.callUsCountryNumber = callUsCountryNumber;
    this.callUsCountryTiming = callUsCountryTiming;
    this.callUsCountryname = callUsCountryname;
  }

  public abstract void setConstants(@Nullable Constants constants);

  @Nullable
  public Constants getConstants() {
    return mConstants;
  }

  public abstract void setCallusbean(@Nullable CallUsBean callusbean);

  @Nullable
  public CallUsBean getCallusbean() {
    return mCallusbean;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the row gets root's layout
   * parameters but is not added to root.
   */
  @NonNull
  public static ItemFreshdeskcallusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFreshdeskcallusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFreshdeskcallusBinding>inflateInternal(inflater, R.layout.item_freshdeskcallus, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no layout parameters from a parent are applied.
   */
  @NonNull
  public static ItemFreshdeskcallusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFreshdeskcallusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFreshdeskcallusBinding>inflateInternal(inflater, R.layout.item_freshdeskcallus, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_freshdeskcallus instead of inflating a new one.
   */
  public static ItemFreshdeskcallusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result, so the view must come from the item_freshdeskcallus layout.
   */
  @Deprecated
  public static ItemFreshdeskcallusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFreshdeskcallusBinding)bind(component, view, R.layout.item_freshdeskcallus);
  }
}
