/*
 * Holds the views of one row of the list_item_domain_row layout: a check image, a circular country
 * image, a country-name text view, two further text views and two containing layouts. It declares
 * no bindable variables, so callers fill the views directly through the final fields. Every
 * inflate and bind overload resolves to that same layout resource.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.CircleImageView;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public abstract class ListItemDomainRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedImageView;

  @NonNull
  public final CircleImageView countryImageView;

  @NonNull
  public final CustomFontTextView countryNameTextView;

  @NonNull
  public final LinearLayout countryitemLlyt;

  @NonNull
  public final RelativeLayout domainRowRlyt;

  @NonNull
  public final CustomFontTextView karamPointsDescTextView;

  @NonNull
  public final CustomFontTextView karamPointsTextView;

  /**
   * Takes the views in the same order as the fields and assigns each one. _localFieldCount is
   * passed unchanged to ViewDataBinding.
   */
  public ListItemDomainRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedImageView, CircleImageView countryImageView,
      CustomFontTextView countryNameTextView, LinearLayout countryitemLlyt,
      RelativeLayout domainRowRlyt, CustomFontTextView karamPointsDescTextView,
      CustomFontTextView karamPointsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedImageView = checkedImageView;
    this.countryImageView = countryImageView;
    this.countryNameTextView = countryNameTextView;
    this.countryitemLlyt = countryitemLlyt;
    this.domainRowRlyt = domainRowRlyt;
    this.karamPointsDescTextView = karamPointsDescTextView;
    this.karamPointsTextView = karamPointsTextView;
  }

  /**
   * Uses the default binding component. A given parent supplies layout parameters, and it receives
   * the row only when attachToRoot is true.
   */
  @NonNull
  public static ListItemDomainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDomainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDomainRowBinding>inflateInternal(inflater, R.layout.list_item_domain_row, root, attachToRoot, component);
  }

  /**
   * Inflates the same layout with no parent, so the row comes back detached.
   */
  @NonNull
  public static ListItemDomainRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDomainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDomainRowBinding>inflateInternal(inflater, R.layout.list_item_domain_row, null, false, component);
  }

  /**
   * Wraps an existing view of list_item_domain_row using the default component. The cast in the
   * two-argument form relies on the view coming from that layout.
   */
  public static ListItemDomainRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDomainRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDomainRowBinding)bind(component, view, R.layout.list_item_domain_row);
  }
}
