/*
 * Holds one flight search's results both as a Gson target and as a Room row keyed by searchKey.
 * Beside the key it keeps a timestamp and srpSessionStartTime, plus four lists: results, airlines,
 * airports and all airlines. Room cannot store these lists as columns directly, so each list names
 * a converter class that turns it into a storable value and back.
 */
package com.app.rehlat.flights2.dto;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.app.rehlat.flights.dto.AirportBean;
import com.app.rehlat.flights.dto.AllAirlineBean;
import com.app.rehlat.flights2.util.AirlineConverter;
import com.app.rehlat.flights2.util.FlightAirportConverter;
import com.app.rehlat.flights2.util.FlightAllAirlineConverter;
import com.app.rehlat.flights2.util.FlightResultConverter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Entity
public class FlightsSearchResultsBean implements Serializable {

    @NonNull
    @PrimaryKey
    public String searchKey;

    /**
     * A long, so it reads 0 until something sets it.
     */
    public long timestamp;

    public String srpSessionStartTime;

    /**
     * The lists start empty. Gson keeps that initial list when the key is absent, but stores null
     * when the JSON value is null, so readers may still meet null.
     */
    @SerializedName("results")
    @TypeConverters(FlightResultConverter.class)
    public ArrayList<Result> resultsList = new ArrayList<>();

    @SerializedName("airlines")
    @TypeConverters(AirlineConverter.class)
    public ArrayList<AirlineBean> airlines = new ArrayList<>();

    @SerializedName("airports")
    @TypeConverters(FlightAirportConverter.class)
    public ArrayList<AirportBean> airports = new ArrayList<>();

    @SerializedName("allAirlines")
    @TypeConverters(FlightAllAirlineConverter.class)
    public ArrayList<AllAirlineBean> allAirlines = new ArrayList<>();

    public String getSrpSessionStartTime() {
        return srpSessionStartTime;
    }

    public void setSrpSessionStartTime(String sessionStartTime) {
        this.srpSessionStartTime = sessionStartTime;
    }

    @NonNull
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(@NonNull String searchKey) {
        this.searchKey = searchKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ArrayList<Result> getResultsList() {
        return resultsList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setResultsList(ArrayList<Result> resultsList) {
        this.resultsList = resultsList;
    }

    public ArrayList<AirlineBean> getAirlines() {
        return airlines;
    }

    public void setAirlines(ArrayList<AirlineBean> airlines) {
        this.airlines = airlines;
    }

    public ArrayList<AirportBean> getAirports() {
        return airports;
    }

    public void setAirports(ArrayList<AirportBean> airports) {
        this.airports = airports;
    }

    public ArrayList<AllAirlineBean> getAllAirlines() {
        return allAirlines;
    }

    public void setAllAirlines(ArrayList<AllAirlineBean> allAirlines) {
        this.allAirlines = allAirlines;
    }
}
