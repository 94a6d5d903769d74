/*
 * Subclassing TypeToken keeps List<Country> available at runtime for Gson deserialization.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights.utils.phone.Country
import com.google.gson.reflect.TypeToken

class FlightReviewCountryListType : TypeToken<List<Country>>()
