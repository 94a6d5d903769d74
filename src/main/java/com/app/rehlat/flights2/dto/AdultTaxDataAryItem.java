/*
 * Holds one tax amount with its country and base currency. It has no setters, so Gson fills it by
 * reflection.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdultTaxDataAryItem implements Serializable {
    @SerializedName("amt")
    private double amt;
    @SerializedName("country")
    private String country;
    /**
     * Typed as Object, so Gson yields whatever shape the JSON holds.
     */
    @SerializedName("baseCurrency")
    private Object baseCurrency;


    public String getCountry() {
        return country;
    }

    public double getAmt() {
        return amt;
    }

    public Object getBaseCurrency() {
        return baseCurrency;
    }
}
