package com.app.rehlat.flights2.dto;

import java.util.ArrayList;

/**
 * The airports of one city (key cityCode_countryId in countryCode), grouped for the airport search list.
 */
public class SearchResult {

    private String countryCode;
    private ArrayList<FlightSearch> flightSearches = new ArrayList<>();

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public ArrayList<FlightSearch> getFlightSearches() {
        return flightSearches;
    }

    public void setFlightSearches(ArrayList<FlightSearch> flightSearches) {
        this.flightSearches = flightSearches;
    }
}
