/*
 * Callback from a flight results list for selection, more options, login and route taps, passing
 * list positions and Result objects.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights2.dto.Result;

import java.util.List;

public interface FlightSrpCallback {
    void onFlightSelected(int position, Result result);

    void moreOptions(List<Result> result);

    void onLoginClick();

    void onRouteClick(int position, Result result);


}
