/*
 * Declares the views of one flight segment row in the trip details list: final references to its
 * text views, layouts and images, plus two bindable variables, a SegmentInfoBean and a Constants
 * object. Callers get an instance through inflate or bind, and every overload resolves to
 * R.layout.item_tripsdetail_listview. ItemTripsdetailListviewBindingImpl implements the two
 * abstract setters and turns the segment bean into text on four of these views.
 */
package com.app.rehlat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.Constants;
import com.app.rehlat.fonts.widget.CustomFontTextView;
import com.app.rehlat.mytrips.dto.SegmentInfoBean;

public abstract class ItemTripsdetailListviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView flightCode;

  @NonNull
  public final LinearLayout flightDetailsLayout;

  @NonNull
  public final CustomFontTextView journeyDetailEnddate;

  @NonNull
  public final CustomFontTextView journeyDetailJrnytime;

  @NonNull
  public final CustomFontTextView journeyDetailStrtdate;

  @NonNull
  public final LinearLayout layoverStripLayout;

  @NonNull
  public final CustomFontTextView layoverTime;

  @NonNull
  public final LinearLayout onWardLayoverJrnDetailsLayout;

  @NonNull
  public final View onwardLayoverLine;

  @NonNull
  public final ImageView reviewBookingDottedLineOnward;

  @NonNull
  public final ImageView tripDetailAirlineLogo;

  @NonNull
  public final CustomFontTextView tripDetailAirwaysTextView;

  @NonNull
  public final CustomFontTextView tripDetailArrJourneyTimeTextView;

  @NonNull
  public final CustomFontTextView tripDetailArrivaAirportCityNameTextView;

  @NonNull
  public final CustomFontTextView tripDetailArrivalCityTextView;

  @NonNull
  public final CustomFontTextView tripDetailDepJourneyTimeTextView;

  @NonNull
  public final CustomFontTextView tripDetailDepartAirportCityNameTextView;

  @NonNull
  public final CustomFontTextView tripDetailDepartCityTextView;

  @NonNull
  public final CustomFontTextView tripDetailItineraryStopLayoutStrip;

  @NonNull
  public final LinearLayout tripsDetailDividerLayout;

  @NonNull
  public final CustomFontTextView tripsLayourReturnTextView;

  /**
   * Backing field for the segment variable: setSegmentinfobean assigns it, and executeBindings
   * reads its flight time, language and airport names from it.
   */
  @Bindable
  public SegmentInfoBean mSegmentinfobean;

  /**
   * Backing field for the constants variable; getConstants returns it as stored, which is null
   * until a setter or setVariable supplies one.
   */
  @Bindable
  public Constants mConstants;

  /**
   * Receives views that the subclass has already located in the inflated hierarchy and stores each
   * one in its final field. The parameter order must match the field order. _localFieldCount goes
   * unchanged to ViewDataBinding, and the subclass passes 0.
   */
  public ItemTripsdetailListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView flightCode, LinearLayout flightDetailsLayout,
      CustomFontTextView journeyDetailEnddate, CustomFontTextView journeyDetailJrnytime,
      CustomFontTextView journeyDetailStrtdate, LinearLayout layoverStripLayout,
      CustomFontTextView layoverTime, LinearLayout onWardLayoverJrnDetailsLayout,
      View onwardLayoverLine, ImageView reviewBookingDottedLineOnward,
      ImageView tripDetailAirlineLogo, CustomFontTextView tripDetailAirwaysTextView,
      CustomFontTextView tripDetailArrJourneyTimeTextView,
      CustomFontTextView tripDetailArrivaAirportCityNameTextView,
      CustomFontTextView tripDetailArrivalCityTextView,
      CustomFontTextView tripDetailDepJourneyTimeTextView,
      CustomFontTextView tripDetailDepartAirportCityNameTextView,
      CustomFontTextView tripDetailDepartCityTextView,
      CustomFontTextView tripDetailItineraryStopLayoutStrip,
      LinearLayout tripsDetailDividerLayout, CustomFontTextView tripsLayourReturnTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flightCode = flightCode;
    this.flightDetailsLayout = flightDetailsLayout;
    this.journeyDetailEnddate = journeyDetailEnddate;
    this.journeyDetailJrnytime = journeyDetailJrnytime;
    this.journeyDetailStrtdate = journeyDetailStrtdate;
    this.layoverStripLayout = layoverStripLayout;
    this.layoverTime = layoverTime;
    this.onWardLayoverJrnDetailsLayout = onWardLayoverJrnDetailsLayout;
    this.onwardLayoverLine = onwardLayoverLine;
    this.reviewBookingDottedLineOnward = reviewBookingDottedLineOnward;
    this.tripDetailAirlineLogo = tripDetailAirlineLogo;
    this.tripDetailAirwaysTextView = tripDetailAirwaysTextView;
    this.tripDetailArrJourneyTimeTextView = tripDetailArrJourneyTimeTextView;
    this.tripDetailArrivaAirportCityNameTextView = tripDetailArrivaAirportCityNameTextView;
    this.tripDetailArrivalCityTextView = tripDetailArrivalCityTextView;
    this.tripDetailDepJourneyTimeTextView = tripDetailDepJourneyTimeTextView;
    this.tripDetailDepartAirportCityNameTextView = tripDetailDepartAirportCityNameTextView;
    this.tripDetailDepartCityTextView = tripDetailDepartCityTextView;
    this.tripDetailItineraryStopLayoutStrip = tripDetailItineraryStopLayoutStrip;
    this.tripsDetailDividerLayout = tripsDetailDividerLayout;
    this.tripsLayourReturnTextView = tripsLayourReturnTextView;
  }

  /**
   * The subclass stores the bean, sets the segment dirty bit and requests a rebind. After a null
   * is passed, the next bind writes null to every text view bound from the bean.
   */
  public abstract void setSegmentinfobean(@Nullable SegmentInfoBean segmentinfobean);

  @Nullable
  public SegmentInfoBean getSegmentinfobean() {
    return mSegmentinfobean;
  }

  public abstract void setConstants(@Nullable Constants constants);

  @Nullable
  public Constants getConstants() {
    return mConstants;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters and the row is not added to it.
   */
  @NonNull
  public static ItemTripsdetailListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated four-argument form, which the three-argument overload delegates to, loads the
   * layout by its resource id and returns it typed as this binding.
   */
  @NonNull
  @Deprecated
  public static ItemTripsdetailListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTripsdetailListviewBinding>inflateInternal(inflater, R.layout.item_tripsdetail_listview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the XML root are not applied until
   * the row is added to a container.
   */
  @NonNull
  public static ItemTripsdetailListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTripsdetailListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTripsdetailListviewBinding>inflateInternal(inflater, R.layout.item_tripsdetail_listview, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast in the two-argument form relies on the view
   * coming from item_tripsdetail_listview.
   */
  public static ItemTripsdetailListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTripsdetailListviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTripsdetailListviewBinding)bind(component, view, R.layout.item_tripsdetail_listview);
  }
}
