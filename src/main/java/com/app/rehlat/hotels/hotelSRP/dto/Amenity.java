package com.app.rehlat.hotels.hotelSRP.dto;

import java.io.Serializable;

/**
 * A hotel amenity (English and Arabic name); payable when it costs extra, tickable when the hotel's top amenities name it.
 */
public class Amenity implements Serializable {

    private String name;
    private String nameAr;
    private boolean payable;
    private boolean tickable;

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

    public boolean getPayable() {
        return payable;
    }

    public void setPayable(boolean payable) {
        this.payable = payable;
    }

    public boolean getTickable() {
        return tickable;
    }

    public void setTickable(boolean tickable) {
        this.tickable = tickable;
    }
}
