/*
 * Holds eight string fields that are set one by one before the object is sent. None of them has a
 * default, so a field left unset stays null, and Gson by default leaves null fields out of the
 * JSON instead of writing them.
 */
package com.app.rehlat.pricealerts.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the fares of a route per day (fare calendar). Gson writes each field under its SerializedName key.
 */
public class GetFares {

    @SerializedName("FromCity")
    private String fromCity;
    @SerializedName("ToCity")
    private String toCity;
    /**
     * The date is sent in whatever format the caller puts in; nothing here checks or converts it.
     */
    @SerializedName("DepartDate")
    private String departDate;
    @SerializedName("TripType")
    private String tripType;
    @SerializedName("Client")
    private String client;
    @SerializedName("Domain")
    private String domain;
    @SerializedName("Currency")
    private String currency;
    /**
     * This key keeps its underscore, unlike the other PascalCase keys, and the getter and setter
     * follow the field's name.
     */
    @SerializedName("Cal_Type")
    private String cal_type;

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCal_type() {
        return cal_type;
    }

    public void setCal_type(String cal_type) {
        this.cal_type = cal_type;
    }
}
