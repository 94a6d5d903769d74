/*
 * Gives typed access to the views of the flight trip row layout R.layout.item_trips_recyclerview,
 * including route, times, airline, status and action icons, together with the MyTripsBean that
 * fills it. The static inflate and bind methods pass that layout id to ViewDataBinding and cast
 * the result to this type; the shorter forms supply DataBindingUtil.getDefaultComponent(). The
 * subclass constructor provides all view references and its setMytripsbean stores the bean and
 * asks for a rebind, while getMytripsbean only returns the stored value.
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
import com.app.rehlat.common.utils.MaterialRippleLayout;
import com.app.rehlat.fonts.widget.CustomFontTextView;
import com.app.rehlat.mytrips.dto.MyTripsBean;

/**
 * Held by callers as the row's binding; the object actually returned by inflate or bind is the
 * subclass that implements setMytripsbean.
 */
public abstract class ItemTripsRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView arrivalTime;

  @NonNull
  public final CustomFontTextView arriveAirport;

  @NonNull
  public final CustomFontTextView arriveCity;

  @NonNull
  public final CustomFontTextView departAirport;

  @NonNull
  public final CustomFontTextView departCity;

  @NonNull
  public final CustomFontTextView departureTime;

  @NonNull
  public final CustomFontTextView flightName;

  @NonNull
  public final ImageView flightsAirlineImageview;

  @NonNull
  public final CustomFontTextView fromCity;

  @NonNull
  public final ImageView refreshImg;

  @NonNull
  public final ImageView supportImg;

  @NonNull
  public final CustomFontTextView toCity;

  @NonNull
  public final CustomFontTextView travelPnrID;

  @NonNull
  public final CustomFontTextView tripCancel;

  @NonNull
  public final CustomFontTextView tripDuration;

  @NonNull
  public final LinearLayout tripDurationLayout;

  @NonNull
  public final MaterialRippleLayout tripRowLlyt;

  @NonNull
  public final CardView tripRowLlytCardviewLayout;

  /**
   * Root container of the row; the subclass passes the bindings array's slot 0 here.
   */
  @NonNull
  public final LinearLayout tripRowLlytParent;

  @NonNull
  public final CustomFontTextView tripStatus;

  @NonNull
  public final LinearLayout tripStatusLayout;

  @NonNull
  public final CustomFontTextView tripsFlightDeparturedate;

  @NonNull
  public final CustomFontTextView tripsFlightRouteTextview;

  /**
   * Set it through setMytripsbean; a direct write to this public field raises no dirty flag, so
   * the text views keep their old content.
   */
  @Bindable
  public MyTripsBean mMytripsbean;

  /**
   * Stores each view in the final field of the same name; the subclass must match this long
   * parameter list position by position, because a swap of two same-typed text views would still
   * compile and show data in the wrong place.
   */
  public ItemTripsRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView arrivalTime, CustomFontTextView arriveAirport,
      CustomFontTextView arriveCity, CustomFontTextView departAirport,
      CustomFontTextView departCity, CustomFontTextView departureTime,
      CustomFontTextView flightName, ImageView flightsAirlineImageview,
      CustomFontTextView fromCity, ImageView refreshImg, ImageView supportImg,
      CustomFontTextView toCity, CustomFontTextView travelPnrID, CustomFontTextView tripCancel,
      CustomFontTextView tripDuration, LinearLayout tripDurationLayout,
      MaterialRippleLayout tripRowLlyt, CardView tripRowLlytCardviewLayout,
      LinearLayout tripRowLlytParent, CustomFontTextView tripStatus,
      LinearLayout tripStatusLayout, CustomFontTextView tripsFlightDeparturedate,
      CustomFontTextView tripsFlightRouteTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalTime = arrivalTime;
    this.arriveAirport = arriveAirport;
    this.arriveCity = arriveCity;
    this.departAirport = departAirport;
    this.departCity = departCity;
    this.departureTime = departureTime;
    this.flightName = flightName;
    this.flightsAirlineImageview = flightsAirlineImageview;
    this.fromCity = fromCity;
    this.refreshImg = refreshImg;
    this.supportImg = supportImg;
    this.toCity = toCity;
    this.travelPnrID = travelPnrID;
    this.tripCancel = tripCancel;
    this.tripDuration = tripDuration;
    this.tripDurationLayout = tripDurationLayout;
    this.tripRowLlyt = tripRowLlyt;
    this.tripRowLlytCardviewLayout = tripRowLlytCardviewLayout;
    this.tripRowLlytParent = tripRowLlytParent;
    this.tripStatus = tripStatus;
    this.tripStatusLayout = tripStatusLayout;
    this.tripsFlightDeparturedate = tripsFlightDeparturedate;
    this.tripsFlightRouteTextview = tripsFlightRouteTextview;
  }

  /**
   * Takes null; the next binding pass then writes null text into the bean-driven views.
   */
  public abstract void setMytripsbean(@Nullable MyTripsBean Mytripsbean);

  @Nullable
  public MyTripsBean getMytripsbean() {
    // Null until setMytripsbean has been called.
    return mMytripsbean;
  }

  @NonNull
  public static ItemTripsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, as does every non-deprecated factory in this class.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemTripsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // row itself.
    return (ItemTripsRecyclerviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_trips_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTripsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemTripsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row gets no parent layout parameters.
    return (ItemTripsRecyclerviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_trips_recyclerview, null, false, component);
  }

  public static ItemTripsRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemTripsRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_trips_recyclerview, since this layout id selects the binding
    // class that is cast here.
    return (ItemTripsRecyclerviewBinding)ViewDataBinding.bind(component, view, R.layout.item_trips_recyclerview);
  }
}
