package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.dto.CountryDomain;
import com.app.rehlat.common.utils.CircleImageView;
import com.app.rehlat.fonts.widget.CustomFontTextView;

/**
 * Binding for R.layout.domain_row. It exposes the row's views and the bound CountryDomain. The
 * subclass does the view updates.
 */
public abstract class DomainRowBinding extends ViewDataBinding {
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

  @Bindable
  public CountryDomain mCountrydomain;

  /**
   * The views arrive already found in the inflated layout. The fields are final, so one binding
   * always belongs to one row view.
   */
  public DomainRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations must also register the new value for change events and schedule a rebind.
   */
  public abstract void setCountrydomain(@Nullable CountryDomain Countrydomain);

  @Nullable
  public CountryDomain getCountrydomain() {
    // Returns whatever was last passed to the setter, which may be null.
    return mCountrydomain;
  }

  @NonNull
  public static DomainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil for the whole process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors during
   * compilation.
   * @Deprecated Use DataBindingUtil.inflate() instead.
   */
  @Deprecated
  @NonNull
  public static DomainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true and root is non-null, the new view is
    // added to root.
    return ViewDataBinding.<DomainRowBinding>inflateInternal(inflater, R.layout.domain_row, root, attachToRoot, component);
  }

  @NonNull
  public static DomainRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors during
   * compilation.
   * @Deprecated Use DataBindingUtil.inflate() instead.
   */
  @Deprecated
  @NonNull
  public static DomainRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the view to a container
    // itself.
    return ViewDataBinding.<DomainRowBinding>inflateInternal(inflater, R.layout.domain_row, null, false, component);
  }

  public static DomainRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors during
   * compilation.
   * @Deprecated Use DataBindingUtil.bind() instead.
   */
  @Deprecated
  public static DomainRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from domain_row, because the layout id passed here says so.
    return (DomainRowBinding)bind(component, view, R.layout.domain_row);
  }
}
