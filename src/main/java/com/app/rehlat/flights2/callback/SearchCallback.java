/*
 * Callback with three separate entry points: a picked search result, a picked recent search, or a
 * picked popular city.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights2.dto.FlightSearch;
import com.app.rehlat.home.dto.GetAllCitiesBean;

public interface SearchCallback {
    void onSearchResultClick(FlightSearch airport);

    void onRecentSearchClick(FlightSearch airport);

    void onPopularSearchClick(GetAllCitiesBean city);
}
