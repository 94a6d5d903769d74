/*
 * A mutable bean for a flight search. Because it is Serializable, it can travel in an Intent or
 * Bundle, and its plain fields suit Gson for the JSON form. City and country names come in pairs,
 * one plain and one with an Ar suffix, and the country codes are kept apart from the names. Every
 * value the caller does not set stays null or zero, except the defaults given below.
 */
package com.app.rehlat.pricealerts.dto;

import java.io.Serializable;

/**
 * The flight search being made (route, dates yyyyMMdd, travellers, class, trip type), kept as JSON in preferences and passed between screens.
 */
public class SearchObject implements Serializable {

    private String from;
    private String to;
    /**
     * The city and country fields are independent of from and to, so changing one pair leaves the
     * others as they were.
     */
    private String fromCity;
    private String fromCityAr;
    private String toCity;
    private String toCityAr;
    private String fromCountry;
    private String fromCountryAr;
    private String toCountry;
    private String toCountryAr;
    private String fromCountryCode;
    private String toCountryCode;
    /**
     * Both dates are plain text and are not checked here. returnDate stays null unless a caller
     * sets it, which a one-way search need not do.
     */
    private String depDate;
    private String returnDate;
    /** A new search is one way (the text of R.string.onward), in economy ("y"), for one adult. */
    private String tripType = "OneWay";
    private String classtype = "y";
    /**
     * children and infant take the int default of 0, so a fresh search totals exactly one
     * traveller.
     */
    private int adults = 1;
    private int children;
    private int infant;
    /**
     * currency has no default and is null until set.
     */
    private String currency;
    /**
     * firstLaunch is a boxed Boolean, so it is null until set, and unboxing it straight from
     * getFirstLaunch would throw in that case.
     */
    private Boolean firstLaunch;
    private String domain;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityAr() {
        return fromCityAr;
    }

    public void setFromCityAr(String fromCityAr) {
        this.fromCityAr = fromCityAr;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCityAr() {
        return toCityAr;
    }

    public void setToCityAr(String toCityAr) {
        this.toCityAr = toCityAr;
    }

    public String getFromCountry() {
        return fromCountry;
    }

    public void setFromCountry(String fromCountry) {
        this.fromCountry = fromCountry;
    }

    public String getFromCountryAr() {
        return fromCountryAr;
    }

    public void setFromCountryAr(String fromCountryAr) {
        this.fromCountryAr = fromCountryAr;
    }

    public String getToCountry() {
        return toCountry;
    }

    public void setToCountry(String toCountry) {
        this.toCountry = toCountry;
    }

    public String getToCountryAr() {
        return toCountryAr;
    }

    public void setToCountryAr(String toCountryAr) {
        this.toCountryAr = toCountryAr;
    }

    public String getFromCountryCode() {
        return fromCountryCode;
    }

    public void setFromCountryCode(String fromCountryCode) {
        this.fromCountryCode = fromCountryCode;
    }

    public String getToCountryCode() {
        return toCountryCode;
    }

    public void setToCountryCode(String toCountryCode) {
        this.toCountryCode = toCountryCode;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getInfant() {
        return infant;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Boolean getFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(Boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    /**
     * domain is the only field with no setter, so it can be filled only by deserialization, such
     * as Gson reading the stored JSON.
     */
    public String getDomain() {
        return domain;
    }
}
