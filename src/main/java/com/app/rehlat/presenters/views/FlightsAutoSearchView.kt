package com.app.rehlat.presenters.views

import com.app.rehlat.home.dto.GetAllCitiesBean

/**
 * Success returns mFromOrTo and mCurrentLocation with the airports so the view can match the
 * results to the request.
 */
interface FlightsAutoSearchView {
    // Parameterized method for API error
    fun flightsAutoSearchApiError(error: String)

    // Parameterized method for success response
    fun flightsAutoSearchOnSuccess(
        airports: List<GetAllCitiesBean>,
        mFromOrTo: String,
        mCurrentLocation: String,
    )
}
