/*
 * Declares the views of one hotel booking row: text views named for booking id, month and year,
 * location, status, check-in, check-out, hotel name and room and guest count, plus an image, a
 * rating bar, a card and a ripple container. One bindable variable, a MyTripsBean, is exposed
 * through an abstract setter left to subclasses and a getter that returns the stored field. All
 * inflate and bind overloads resolve to R.layout.support_item_trips_hotels_recyclerview, so a view
 * passed to bind must come from that layout.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.MaterialRippleLayout;
import com.app.rehlat.fonts.widget.CustomFontTextView;
import com.app.rehlat.mytrips.dto.MyTripsBean;

public abstract class SupportItemTripsHotelsRecyclerviewBinding extends ViewDataBinding {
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
  public final RatingBar tripsHotelRatingbar;

  @NonNull
  public final CustomFontTextView tripsHotelsRoomGuestCount;

  /**
   * Backing field for the trip bean. It is null until a subclass setter assigns it, and
   * getMytripsbean returns it as stored.
   */
  @Bindable
  public MyTripsBean mMytripsbean;

  /**
   * Receives views the caller has already located and assigns each to its final field. The
   * parameter order matches the field order, so reordering either side wires the wrong view.
   */
  public SupportItemTripsHotelsRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView hotelBookingid,
      CustomFontTextView hotelJourneyMonthYear, MaterialRippleLayout hotelTripRowLlyt,
      LinearLayout roomGuestLlyt, LinearLayout tripDurationLayout,
      CustomFontTextView tripHotelBookAgain, CustomFontTextView tripHotelLocationname,
      CardView tripHotelRowLlytCardviewLayout, CustomFontTextView tripHotelStatus,
      CustomFontTextView tripsHotelCheckin, CustomFontTextView tripsHotelCheckout,
      ImageView tripsHotelImageview, CustomFontTextView tripsHotelName,
      RatingBar tripsHotelRatingbar, CustomFontTextView tripsHotelsRoomGuestCount) {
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
   * Abstract, so an implementation decides how the bean is stored and which views it updates; the
   * annotation allows null.
   */
  public abstract void setMytripsbean(@Nullable MyTripsBean mytripsbean);

  @Nullable
  public MyTripsBean getMytripsbean() {
    return mMytripsbean;
  }

  /**
   * Uses the default binding component and delegates to the deprecated four-argument overload,
   * which loads the layout by resource id.
   */
  @NonNull
  public static SupportItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SupportItemTripsHotelsRecyclerviewBinding>inflateInternal(inflater, R.layout.support_item_trips_hotels_recyclerview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the row is returned detached and root
   * layout parameters from the XML are not applied yet.
   */
  @NonNull
  public static SupportItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportItemTripsHotelsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SupportItemTripsHotelsRecyclerviewBinding>inflateInternal(inflater, R.layout.support_item_trips_hotels_recyclerview, null, false, component);
  }

  public static SupportItemTripsHotelsRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload behind bind(View); the cast relies on the binding created for the view
   * being of this type.
   */
  @Deprecated
  public static SupportItemTripsHotelsRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SupportItemTripsHotelsRecyclerviewBinding)bind(component, view, R.layout.support_item_trips_hotels_recyclerview);
  }
}
