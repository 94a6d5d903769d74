/*
 * Base binding for the etraveller_row_view layout: it holds final references to the row's nine
 * views plus the bindable FamilyMember, and leaves setFamilymember to the generated subclass. The
 * static inflate and bind methods are the entry points. The shorter forms fill in
 * DataBindingUtil's default component and forward to the deprecated forms, which hand the layout
 * id to ViewDataBinding.inflateInternal or bind. The subclass constructor supplies the views from
 * its bindings array in this class's parameter order.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.CircleImageView;
import com.app.rehlat.eprofile.dto.FamilyMember;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public abstract class EtravellerRowViewBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final CustomFontTextView dobTextView;

  @NonNull
  public final AppCompatTextView editTravellerInfoTxt;

  @NonNull
  public final CustomFontTextView locationTextView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final CircleImageView profileImageview;

  @NonNull
  public final CheckBox travellerCheckBox;

  @NonNull
  public final RelativeLayout travellerEditLayout;

  @NonNull
  public final Button undoButton;

  /**
   * Written by the subclass's setFamilymember; getFamilymember returns this same reference.
   */
  @Bindable
  public FamilyMember mFamilymember;

  /**
   * _localFieldCount is the number of observable fields the subclass registers, and the view
   * arguments must arrive in exactly this parameter order.
   */
  public EtravellerRowViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteButton, CustomFontTextView dobTextView,
      AppCompatTextView editTravellerInfoTxt, CustomFontTextView locationTextView,
      AppCompatTextView nameTextView, CircleImageView profileImageview, CheckBox travellerCheckBox,
      RelativeLayout travellerEditLayout, Button undoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.dobTextView = dobTextView;
    this.editTravellerInfoTxt = editTravellerInfoTxt;
    this.locationTextView = locationTextView;
    this.nameTextView = nameTextView;
    this.profileImageview = profileImageview;
    this.travellerCheckBox = travellerCheckBox;
    this.travellerEditLayout = travellerEditLayout;
    this.undoButton = undoButton;
  }

  /**
   * The subclass implementation registers the member for change notifications and schedules a
   * rebind.
   */
  public abstract void setFamilymember(@Nullable FamilyMember Familymember);

  @Nullable
  public FamilyMember getFamilymember() {
    return mFamilymember;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static EtravellerRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static EtravellerRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EtravellerRowViewBinding>inflateInternal(inflater, R.layout.etraveller_row_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout parameters are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static EtravellerRowViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static EtravellerRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EtravellerRowViewBinding>inflateInternal(inflater, R.layout.etraveller_row_view, null, false, component);
  }

  /**
   * Binds a view that was already inflated from etraveller_row_view instead of inflating a new
   * one.
   */
  public static EtravellerRowViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors during
   * compilation.
   * @Deprecated Use DataBindingUtil.bind() instead.
   */
  @Deprecated
  public static EtravellerRowViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding registered for etraveller_row_view, cast to this base type.
    return (EtravellerRowViewBinding)bind(component, view, R.layout.etraveller_row_view);
  }
}
