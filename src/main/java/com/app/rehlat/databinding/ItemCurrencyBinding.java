/*
 * Declares the view binding for the item_currency row. It holds two CustomFontTextViews for the
 * currency code and country name, the bindable CurrencyBean and Constants variables, and static
 * factories that inflate item_currency or wrap a view already inflated from it. The subclass
 * implements the setters and decides what the views show; the getters only return the stored
 * fields.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.dto.CurrencyBean;
import com.app.rehlat.common.utils.Constants;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public abstract class ItemCurrencyBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView currencyCode;

  @NonNull
  public final CustomFontTextView currencyCountryName;

  @Bindable
  public CurrencyBean mCurrencybean;

  @Bindable
  public Constants mConstants;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many variables the subclass observes.
   */
  public ItemCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView currencyCode, CustomFontTextView currencyCountryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyCode = currencyCode;
    this.currencyCountryName = currencyCountryName;
  }

  public abstract void setCurrencybean(@Nullable CurrencyBean currencybean);

  @Nullable
  public CurrencyBean getCurrencybean() {
    return mCurrencybean;
  }

  public abstract void setConstants(@Nullable Constants constants);

  @Nullable
  public Constants getConstants() {
    return mConstants;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCurrencyBinding>inflateInternal(inflater, R.layout.item_currency, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the view is never attached during inflation.
   */
  @Deprecated
  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCurrencyBinding>inflateInternal(inflater, R.layout.item_currency, null, false, component);
  }

  public static ItemCurrencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result, so the view must have been inflated from item_currency.
   */
  @Deprecated
  public static ItemCurrencyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCurrencyBinding)bind(component, view, R.layout.item_currency);
  }
}
