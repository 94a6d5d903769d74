/*
 * Gives typed access to the views of the hotel trip row layout
 * R.layout.item_trips_hotels_recyclerview and to the MyTripsBean shown in it. The static inflate
 * and bind methods hand that layout id to ViewDataBinding and cast the returned binding to this
 * type; the shorter forms fill in DataBindingUtil.getDefaultComponent() as the component. The
 * subclass constructor supplies every view reference, and the subclass's setMytripsbean stores the
 * bean and schedules a rebind, while getMytripsbean only reads the stored field.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.RatingBarSvg;
import com.app.rehlat.common.utils.MaterialRippleLayout;
import com.app.rehlat.fonts.widget.CustomFontTextView;
import com.app.rehlat.mytrips.dto.MyTripsBean;

/**
 * Callers keep this abstract type; the object they get back from inflate or bind is the subclass
 * that carries the dirty-flag and rebind logic.
 */
public abstract class ItemTripsHotelsRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView hotelBookingid;

  @NonNull
  public final CustomFontTextView hotelJourneyMonthYear;

  @NonNull
  public final MaterialRippleLayout hotelTripRowLlyt;

  @NonNull
  public final LinearLayout roomGuestLlyt;

  @NonNull
  public final LinearLayout tripDurationLayout;

  @NonNull
  public final CustomFontTextView tripHotelBookAgain;

  @NonNull
  public final CustomFontTextView tripHotelLocationname;

  @NonNull
  public final CardView tripHotelRowLlytCardviewLayout;

  @NonNull
  public final CustomFontTextView tripHotelStatus;

  @NonNull
  public final CustomFontTextView tripsHotelCheckin;

  @NonNull
  public final CustomFontTextView tripsHotelCheckout;

  @NonNull
  public final ImageView tripsHotelImageview;

  @NonNull
  public final CustomFontTextView tripsHotelName;

  @NonNull
  public final RatingBarSvg tripsHotelRatingbar;

  @NonNull
  public final CustomFontTextView tripsHotelsRoomGuestCount;

  /**
   * Assign the bean through setMytripsbean rather than writing this public field, since only the
   * setter raises the dirty flag that makes the views refresh.
   */
  @Bindable
  public MyTripsBean mMytripsbean;

  /**
   * Each view argument is stored in the final field of the same name, so the subclass must pass
   * them in exactly this parameter order; _localFieldCount goes to ViewDataBinding as the number
   * of observed fields.
   */
  public ItemTripsHotelsRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView hotelBookingid,
      CustomFontTextView hotelJourneyMonthYear, MaterialRippleLayout hotelTripRowLlyt,
      LinearLayout roomGuestLlyt, LinearLayout tripDurationLayout,
      CustomFontTextView tripHotelBookAgain, CustomFontTextView tripHotelLocationname,
      CardView tripHotelRowLlytCardviewLayout, CustomFontTextView tripHotelStatus,
      CustomFontTextView tripsHotelCheckin, CustomFontTextView tripsHotelCheckout,
      ImageView tripsHotelImageview, CustomFontTextView tripsHotelName,
      RatingBarSvg tripsHotelRatingbar, CustomFontTextView tripsHotelsRoomGuestCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotelBookingid = hotelBookingid;
    this.hotelJourneyMonthYear = hotelJourneyMonthYear;
    this.hotelTripRowLlyt = hotelTripRowLlyt;
    this.roomGuestLlyt = roomGuestLlyt;
    this.tripDurationLayout = tripDurationLayout;
    this.tripHotelBookAgain = tripHotelBookAgain;
    this.tripHotelLocationname = tripHotelLocationname;
    this.tripHotelRowLlytCardviewLayout = tripHotelRowLlytCardviewLayout;
    this.tripHotelStatus = tripHotelStatus;
    this.tripsHotelCheckin = tripsHotelCheckin;
    this.tripsHotelCheckout = tripsHotelCheckout;
    this.tripsHotelImageview = tripsHotelImageview;
    this.tripsHotelName = tripsHotelName;
    this.tripsHotelRatingbar = tripsHotelRatingbar;
    this.tripsHotelsRoomGuestCount = tripsHotelsRoomGuestCount;
  }

  /**
   * Accepts null, in which case the next binding pass writes null text into the bean-driven view.
   */
  public abstract void setMytripsbean(@Nullable MyTripsBean Mytripsbean);

  @Nullable
  public MyTripsBean getMytripsbean() {
    // Returns whatever the last setMytripsbean call stored, or null before any call.
    return mMytripsbean;
  }

  @NonNull
  public static ItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters and the caller attaches the row itself.
    return (ItemTripsHotelsRecyclerviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_trips_hotels_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is neither attached nor given parent layout parameters.
    return (ItemTripsHotelsRecyclerviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_trips_hotels_recyclerview, null, false, component);
  }

  public static ItemTripsHotelsRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemTripsHotelsRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated item_trips_hotels_recyclerview layout, because the
    // layout id passed here decides which binding class is built and then cast.
    return (ItemTripsHotelsRecyclerviewBinding)ViewDataBinding.bind(component, view, R.layout.item_trips_hotels_recyclerview);
  }
}
