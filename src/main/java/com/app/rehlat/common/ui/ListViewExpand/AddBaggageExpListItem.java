/*
 * Holds one traveller's baggage choice as plain state set through its setters. clone gives a copy
 * that a list can change without touching the original's numbers and texts.
 */
package com.app.rehlat.common.ui.ListViewExpand;

import com.app.rehlat.flights.dto.AdultBean;

import java.util.HashMap;

/**
 * One traveller's row in the add-baggage list: the baggage chosen for that traveller on one leg
 * (onward or return), its weight and price, and the extra service ids chosen, by traveller title.
 */
public class AddBaggageExpListItem implements Cloneable {

    private AdultBean travellerBean;
    private int cellHeight;
    private boolean expanded;
    private double price;
    private int baggageSelectedValue;
    private int kgQuantity;
    /**
     * Empty rather than null until set, as is navType, so readers can compare the texts without a
     * null check.
     */
    private String quantityType = "";
    private String navType = "";
    /**
     * Null until setStringIntegerHashMap is called; its values are strings.
     */
    private HashMap<String, String> stringIntegerHashMap;

    public AddBaggageExpListItem(AdultBean travellerBean, int cellHeight) {
        this.travellerBean = travellerBean;
        this.cellHeight = cellHeight;
    }

    public AdultBean getTravellerBean() {
        return travellerBean;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBaggageSelectedValue() {
        return baggageSelectedValue;
    }

    public void setBaggageSelectedValue(int baggageSelectedValue) {
        this.baggageSelectedValue = baggageSelectedValue;
    }

    public int getKgQuantity() {
        return kgQuantity;
    }

    public void setKgQuantity(int kgQuantity) {
        this.kgQuantity = kgQuantity;
    }

    public String getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public HashMap<String, String> getStringIntegerHashMap() {
        return stringIntegerHashMap;
    }

    public void setStringIntegerHashMap(HashMap<String, String> stringIntegerHashMap) {
        this.stringIntegerHashMap = stringIntegerHashMap;
    }

    @Override
    public AddBaggageExpListItem clone() {
        try {
            // Object.clone copies the fields one by one. Price, weights and texts become
            // independent, but travellerBean and the map stay shared, so a put on the clone's map
            // also shows in the original.
            return (AddBaggageExpListItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable; the AssertionError marks
            // the path as impossible.
            throw new AssertionError(e);
        }
    }
}
