/*
 * Callback for flight filtering. Apply and dismiss pass the whole FlightFilters object, and
 * dismiss requires it non-null. Airline and stop choices arrive separately, as lists or as one
 * airline.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights2.dto.AirlineBean;
import com.app.rehlat.flights2.dto.FlightFilters;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface FilterCallback {
    void onApplyClick(FlightFilters filters);

    void ondismiss(@NotNull FlightFilters filters);

    void onAirlineClick(ArrayList<AirlineBean> airlineArray);

    void onAirlineApplied(AirlineBean airline);

    void onStopsClick(ArrayList<Integer> stopsArray);
}
