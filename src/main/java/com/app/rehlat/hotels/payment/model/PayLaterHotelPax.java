/*
 * Gson maps each guest from the keys in the SerializedName annotations. Every field is a string
 * that stays null when its key is absent.
 */
package com.app.rehlat.hotels.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * A guest of a pay-later hotel booking, as the booking details JSON lists it (hotelPax).
 */
public class PayLaterHotelPax {

    @SerializedName("name")
    private String name;
    @SerializedName("lastName")
    private String lastName;
    /**
     * fullName is its own JSON value; nothing here builds it from name and lastName or keeps the
     * three in step.
     */
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("gender")
    private String gender;
    /**
     * paxType and gender are free strings, and no set of allowed values is enforced.
     */
    @SerializedName("paxType")
    private String paxType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPaxType() {
        return paxType;
    }

    public void setPaxType(String paxType) {
        this.paxType = paxType;
    }
}
