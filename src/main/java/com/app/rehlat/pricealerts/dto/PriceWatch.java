/*
 * Carries one route's fare snapshot: cities, dates, trip type, currency and domain, a current fare
 * with max, min, average and a final maximum, separate onward and return fares, and display values
 * such as colours, a price string and show and range flags. Every field is public and also has a
 * getter and setter, so a direct field write and a setter call change the same state. The class
 * implements Serializable and has no annotations or logic of its own.
 */
package com.app.rehlat.pricealerts.dto;

import java.io.Serializable;

public class PriceWatch implements Serializable{
    /**
     * These strings start as null, and the names keep their capitalised form, so any name-based
     * mapping sees FromCity rather than fromCity.
     */
    public String FromCity, ToCity, DepartDate,DepartDateFormat,PrevDeptDate,AfterDeptDate,IsCache, TripType, Currency, Domain, color,returncolor,date;
    /**
     * Primitive doubles start at 0.0, so a fare that was never set cannot be told apart from a
     * fare of zero.
     */
    public double CurrentFare,max,min,avg,finalMax,returnFare,onwardFare;
    /**
     * Both flags default to false, and isRange is read through isRange() and written through
     * setRange.
     */
    public boolean isShow,isRange;
    /**
     * The price is kept as text while the fares are doubles, and nothing here keeps the two in
     * step.
     */
    public String price;
    /**
     * An int that is separate from the String DepartDateFormat, and each holds its own value.
     */
    public int dateformat;

    public String getReturncolor() {
        return returncolor;
    }

    public void setReturncolor(String returncolor) {
        this.returncolor = returncolor;
    }

    public double getOnwardFare() {
        return onwardFare;
    }

    public void setOnwardFare(double onwardFare) {
        this.onwardFare = onwardFare;
    }

    public double getReturnFare() {
        return returnFare;
    }

    public void setReturnFare(double returnFare) {
        this.returnFare = returnFare;
    }

    public int getDateformat() {
        return dateformat;
    }

    public void setDateformat(int dateformat) {
        this.dateformat = dateformat;
    }

    /**
     * finalMax is a separate field from max, and neither getter derives one from the other.
     */
    public double getFinalMax() {
        return finalMax;
    }

    public void setFinalMax(double finalMax) {
        this.finalMax = finalMax;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setRange(boolean range) {
        isRange = range;
    }

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getFromCity() {
        return FromCity;
    }

    public void setFromCity(String fromCity) {
        FromCity = fromCity;
    }

    public String getToCity() {
        return ToCity;
    }

    public void setToCity(String toCity) {
        ToCity = toCity;
    }

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    public String getTripType() {
        return TripType;
    }

    public void setTripType(String tripType) {
        TripType = tripType;
    }

    public double getCurrentFare() {
        return CurrentFare;
    }

    public void setCurrentFare(double currentFare) {
        CurrentFare = currentFare;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getDepartDateFormat() {
        return DepartDateFormat;
    }

    public void setDepartDateFormat(String departDateFormat) {
        DepartDateFormat = departDateFormat;
    }

    public String getPrevDeptDate() {
        return PrevDeptDate;
    }

    public void setPrevDeptDate(String prevDeptDate) {
        PrevDeptDate = prevDeptDate;
    }

    public String getAfterDeptDate() {
        return AfterDeptDate;
    }

    public void setAfterDeptDate(String afterDeptDate) {
        AfterDeptDate = afterDeptDate;
    }

    /**
     * IsCache is held as a String rather than a boolean, and this class never parses it.
     */
    public String getIsCache() {
        return IsCache;
    }

    public void setIsCache(String isCache) {
        IsCache = isCache;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
