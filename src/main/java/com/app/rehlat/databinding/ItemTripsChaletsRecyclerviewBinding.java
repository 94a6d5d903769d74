/*
 * Declares the typed view references and the bindable MyTripsBean for the
 * item_trips_chalets_recyclerview layout, along with static factories that inflate or bind that
 * layout. Each factory overload without a component passes DataBindingUtil's default component to
 * the overload that takes one. Those call ViewDataBinding's inflateInternal or bind with
 * R.layout.item_trips_chalets_recyclerview, and the runtime returns the concrete binding,
 * ItemTripsChaletsRecyclerviewBindingImpl. That subclass maps the fifteen views into these fields
 * and implements setMytripsbean.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.MaterialRippleLayout;
import com.app.rehlat.mytrips.dto.MyTripsBean;

public abstract class ItemTripsChaletsRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView chaletJourneyMonthYear;

  @NonNull
  public final MaterialRippleLayout chaletTripRowLlyt;

  @NonNull
  public final AppCompatTextView dates;

  @NonNull
  public final View dottedLine1;

  @NonNull
  public final View dottedLine2;

  @NonNull
  public final AppCompatTextView guest;

  @NonNull
  public final AppCompatTextView hotelBookingid;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final AppCompatTextView tripChaletLocationname;

  @NonNull
  public final AppCompatTextView tripChaletStatus;

  @NonNull
  public final LinearLayout tripDurationLayout;

  @NonNull
  public final AppCompatTextView tripHotelBookAgain;

  @NonNull
  public final CardView tripHotelRowLlytCardviewLayout;

  @NonNull
  public final ImageView tripsChaletImageview;

  @NonNull
  public final AppCompatTextView tripsChaletName;

  /**
   * Holds the bean last passed to setMytripsbean; null until one is set, and getMytripsbean
   * returns it as is.
   */
  @Bindable
  public MyTripsBean mMytripsbean;

  /**
   * Only stores the fifteen views; _localFieldCount goes to ViewDataBinding to size the slots for
   * observed fields.
   */
  public ItemTripsChaletsRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView chaletJourneyMonthYear,
      MaterialRippleLayout chaletTripRowLlyt, AppCompatTextView dates, View dottedLine1,
      View dottedLine2, AppCompatTextView guest, AppCompatTextView hotelBookingid,
      ImageView statusImg, AppCompatTextView tripChaletLocationname,
      AppCompatTextView tripChaletStatus, LinearLayout tripDurationLayout,
      AppCompatTextView tripHotelBookAgain, CardView tripHotelRowLlytCardviewLayout,
      ImageView tripsChaletImageview, AppCompatTextView tripsChaletName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chaletJourneyMonthYear = chaletJourneyMonthYear;
    this.chaletTripRowLlyt = chaletTripRowLlyt;
    this.dates = dates;
    this.dottedLine1 = dottedLine1;
    this.dottedLine2 = dottedLine2;
    this.guest = guest;
    this.hotelBookingid = hotelBookingid;
    this.statusImg = statusImg;
    this.tripChaletLocationname = tripChaletLocationname;
    this.tripChaletStatus = tripChaletStatus;
    this.tripDurationLayout = tripDurationLayout;
    this.tripHotelBookAgain = tripHotelBookAgain;
    this.tripHotelRowLlytCardviewLayout = tripHotelRowLlytCardviewLayout;
    this.tripsChaletImageview = tripsChaletImageview;
    this.tripsChaletName = tripsChaletName;
  }

  /**
   * The concrete binding stores the bean, sets its dirty bit and schedules a rebind.
   */
  public abstract void setMytripsbean(@Nullable MyTripsBean mytripsbean);

  @Nullable
  public MyTripsBean getMytripsbean() {
    return mMytripsbean;
  }

  @NonNull
  public static ItemTripsChaletsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root is the parent for the layout and attachToRoot
    // decides whether the layout is added to it at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripsChaletsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) 
  {
    // inflateInternal inflates the chalet trip row layout and returns its binding.
    return ViewDataBinding.<ItemTripsChaletsRecyclerviewBinding>inflateInternal(inflater, R.layout.item_trips_chalets_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTripsChaletsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripsChaletsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) 
  {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container such as a RecyclerView row.
    return ViewDataBinding.<ItemTripsChaletsRecyclerviewBinding>inflateInternal(inflater, R.layout.item_trips_chalets_recyclerview, null, false, component);
  }

  public static ItemTripsChaletsRecyclerviewBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTripsChaletsRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) 
  {
    // The view must be the root of an item_trips_chalets_recyclerview layout; the cast relies on
    // the runtime returning this binding type for that layout.
    return (ItemTripsChaletsRecyclerviewBinding)bind(component, view, R.layout.item_trips_chalets_recyclerview);
  }
}
