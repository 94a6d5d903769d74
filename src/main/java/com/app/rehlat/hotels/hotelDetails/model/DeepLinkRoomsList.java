/*
 * Carries a deep-linked room type's code, name, images, guest criteria and rates as a Serializable
 * bean. Each getter returns the stored map or list itself, so a caller that edits it changes this
 * object too.
 */
package com.app.rehlat.hotels.hotelDetails.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A room type as a deep link's hotel data carries it; copied into a {@link RoomsList}.
 */
public class DeepLinkRoomsList implements Serializable {

    private String code;
    private String name;
    private String image;
    private String hotelImageUrl;
    /**
     * Has the same key and value types as RoomsList.supportedCriteria and stays null until set.
     */
    private HashMap<String, String> supportedCriteria;
    /**
     * The element type is DeeplinkRate, and Java generics do not let this list be passed where an
     * ArrayList<Rate> is expected, so its rates have to be moved into a new list.
     */
    private ArrayList<DeeplinkRate> rates;
    private boolean isSlideDown;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHotelImageUrl() {
        return hotelImageUrl;
    }

    public void setHotelImageUrl(String hotelImageUrl) {
        this.hotelImageUrl = hotelImageUrl;
    }

    public HashMap<String, String> getSupportedCriteria() {
        return supportedCriteria;
    }

    public void setSupportedCriteria(HashMap<String, String> supportedCriteria) {
        this.supportedCriteria = supportedCriteria;
    }

    public ArrayList<DeeplinkRate> getRates() {
        return rates;
    }

    public void setRates(ArrayList<DeeplinkRate> rates) {
        this.rates = rates;
    }

    public boolean isSlideDown() {
        return isSlideDown;
    }

    public void setSlideDown(boolean isSlideDown) {
        this.isSlideDown = isSlideDown;
    }
}
