/*
 * Keeps one room type's server data (code, English and Arabic names, tag, images, supported
 * criteria, rates) on the same object as its per-row UI flags. The lists that show rooms read and
 * flip those flags on the object directly. Every boolean starts false, and every object field
 * starts null until its setter runs.
 */
package com.app.rehlat.hotels.hotelDetails.model;

import android.view.View;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A room type of a hotel with its rates, as the hotel and check-rate answers list it (roomsList),
 * plus the row state of the room lists (slid down, "more" opened, selected, the bound itemView).
 * supportedCriteria holds the "adults,children" combinations its rates are for.
 */
public class RoomsList implements Serializable {

    private String code;
    private String name;
    private String nameAr;
    private String tag;
    private String image;
    private ArrayList<String> images;
    private String hotelImageUrl;
    private HashMap<String, String> supportedCriteria;
    /**
     * The room comparators sort rooms by the markedPrice of the rate at index 0, so the order of
     * this list decides where the room lands in a sorted room list.
     */
    private ArrayList<Rate> rates;
    /**
     * Unlike the other flags, this one is read through getDefaultRoomSelection rather than an
     * is-prefixed getter.
     */
    private boolean defaultRoomSelection;
    private boolean isSlideDown;
    private boolean isMoreClick;
    private boolean isSelected;
    /**
     * This field is transient because a View is not Serializable; without the modifier,
     * serializing a RoomsList would throw NotSerializableException. A copy rebuilt from serialized
     * form, or one filled by Gson (which skips transient fields), has a null itemView, so the view
     * must be bound again before use.
     */
    private transient View itemView;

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

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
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

    public ArrayList<Rate> getRates() {
        return rates;
    }

    public void setRates(ArrayList<Rate> rates) {
        this.rates = rates;
    }

    public boolean getDefaultRoomSelection() {
        return defaultRoomSelection;
    }

    public void setDefaultRoomSelection(boolean defaultRoomSelection) {
        this.defaultRoomSelection = defaultRoomSelection;
    }

    public boolean isSlideDown() {
        return isSlideDown;
    }

    public void setSlideDown(boolean isSlideDown) {
        this.isSlideDown = isSlideDown;
    }

    public boolean isMoreClick() {
        return isMoreClick;
    }

    public void setMoreClick(boolean isMoreClick) {
        this.isMoreClick = isMoreClick;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
