/*
 * Holds one price alert in the JSON form Gson maps through SerializedName, where each annotation
 * ties a field to its server key, and implements Serializable so a whole alert can be passed as a
 * single object. Besides the mapped fields it carries two values with no annotation, an opted flag
 * and an identifier. Every field is private and is reached only through its plain getter and
 * setter.
 */
package com.app.rehlat.pricealerts.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceAlert implements Serializable {

    /**
     * Boxed wrapper types are used throughout, so a field stays null when its key is missing from
     * the JSON rather than becoming zero or false.
     */
    @SerializedName("Alert_ID")
    private Long alertID;
    @SerializedName("CreatedBy")
    private String createdBy;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("CurrentFare")
    private Double currentFare;
    @SerializedName("DepartDate")
    private String departDate;
    @SerializedName("FromCity")
    private String fromCity;
    /**
     * Typed as a Long, so this key must carry a number, and a JSON true or false here fails to
     * parse.
     */
    @SerializedName("IsActive")
    private Long isActive;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, for example a String
     * for text or a Double for a number.
     */
    @SerializedName("LUID")
    private Object lUID;
    @SerializedName("Lang")
    private String lang;
    @SerializedName("OptedFare")
    private Double optedFare;
    @SerializedName("PriceAlert")
    private Long priceAlert;
    /**
     * Stored as its own Double next to the two fares, and nothing here ties it to currentFare
     * minus optedFare.
     */
    @SerializedName("Price_difference")
    private Double priceDifference;
    @SerializedName("Price_difference_type")
    private String priceDifferenceType;
    @SerializedName("ToCity")
    private String toCity;
    @SerializedName("TripType")
    private String tripType;
    /**
     * With no SerializedName, Gson reads and writes this field and identifier under their Java
     * field names, and as a primitive this one defaults to false when absent.
     */
    private boolean isOpted;
    private String identifier;

    public boolean isOpted() {
        return isOpted;
    }

    /**
     * setOpted and isOpted follow the bean naming pattern for a boolean field called isOpted.
     */
    public void setOpted(boolean opted) {
        isOpted = opted;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Long getAlertID() {
        return alertID;
    }

    public void setAlertID(Long alertID) {
        this.alertID = alertID;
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

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public Long getIsActive() {
        return isActive;
    }

    public void setIsActive(Long isActive) {
        this.isActive = isActive;
    }

    public Object getLUID() {
        return lUID;
    }

    public void setLUID(Object lUID) {
        this.lUID = lUID;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Double getOptedFare() {
        return optedFare;
    }

    public void setOptedFare(Double optedFare) {
        this.optedFare = optedFare;
    }

    public Long getPriceAlert() {
        return priceAlert;
    }

    public void setPriceAlert(Long priceAlert) {
        this.priceAlert = priceAlert;
    }

    public Double getPriceDifference() {
        return priceDifference;
    }

    public void setPriceDifference(Double priceDifference) {
        this.priceDifference = priceDifference;
    }

    public String getPriceDifferenceType() {
        return priceDifferenceType;
    }

    public void setPriceDifferenceType(String priceDifferenceType) {
        this.priceDifferenceType = priceDifferenceType;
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
