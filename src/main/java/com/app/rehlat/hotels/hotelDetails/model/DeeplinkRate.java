package com.app.rehlat.hotels.hotelDetails.model;

/**
 * A rate as a deep link's room data carries it: the same fields as {@link Rate}, turned into
 * a Rate by ParseHotelsResultsUtils.getDeeplinkHotelCheckRates.
 */
public class DeeplinkRate extends Rate {
}
