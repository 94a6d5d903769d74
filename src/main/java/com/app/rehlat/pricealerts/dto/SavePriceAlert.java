/*
 * Holds a price alert request in the JSON form Gson maps through SerializedName, and it can also
 * be passed as a Serializable object. It shares many keys with PriceAlert but adds Domain and
 * Client, uses the key Language where PriceAlert uses Lang, types LUID as a String, and has no
 * alert id.
 */
package com.app.rehlat.pricealerts.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SavePriceAlert implements Serializable {

    @SerializedName("CreatedBy")
    private String createdBy;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("CurrentFare")
    private Double currentFare;
    @SerializedName("DepartDate")
    private String departDate;
    @SerializedName("Domain")
    private String domain;
    @SerializedName("FromCity")
    private String fromCity;
    /**
     * A boxed Boolean stays null when it is not set, and Gson by default leaves null fields out of
     * its output, so the IsOpt key is then omitted.
     */
    @SerializedName("IsOpt")
    private Boolean isOpt;
    /**
     * A String here, so an id held as a number has to be turned into text before it is set.
     */
    @SerializedName("LUID")
    private String lUID;
    @SerializedName("Language")
    private String language;
    @SerializedName("ToCity")
    private String toCity;
    @SerializedName("TripType")
    private String tripType;
    /**
     * The field initializer presets this to MOBAPP, so every new instance sends that client value
     * unless setClient replaces it.
     */
    @SerializedName("Client")
    private String client="MOBAPP";


    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The fare is a Double here, so it can be null, unlike the primitive double in PriceWatch.
     */
    public Double getCurrentFare() {
        return currentFare;
    }

    public void setCurrentFare(Double currentFare) {
        this.currentFare = currentFare;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public Boolean getIsOpt() {
        return isOpt;
    }

    public void setIsOpt(Boolean isOpt) {
        this.isOpt = isOpt;
    }

    public String getLUID() {
        return lUID;
    }

    public void setLUID(String lUID) {
        this.lUID = lUID;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

}
