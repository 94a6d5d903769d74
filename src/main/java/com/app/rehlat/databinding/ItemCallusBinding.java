/*
 * Declares the view binding for the item_callus row layout. It holds the row's child views (one
 * ImageView and three CustomFontTextViews for the number, the timing and the country name), the
 * bindable Constants and CallUsBean variables, and static factories that either inflate
 * item_callus or wrap a view already inflated from it. The setters are abstract, so the subclass
 * decides how values reach the views; the getters here just return the stored fields.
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

public abstract class ItemCallusBinding extends ViewDataBinding {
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
   * Receives child views the subclass has already located. _localFieldCount tells the base class
   * how many variables the subclass observes for in-place changes.
   */
  public ItemCallusBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the row is not added to it, so the caller attaches it.
   */
  @NonNull
  public static ItemCallusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCallusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCallusBinding>inflateInternal(inflater, R.layout.item_callus, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout parameters from a parent are applied to the root view.
   */
  @NonNull
  public static ItemCallusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCallusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCallusBinding>inflateInternal(inflater, R.layout.item_callus, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_callus instead of inflating a new one.
   */
  public static ItemCallusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result, so the view must come from the item_callus layout.
   */
  @Deprecated
  public static ItemCallusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCallusBinding)bind(component, view, R.layout.item_callus);
  }
}
