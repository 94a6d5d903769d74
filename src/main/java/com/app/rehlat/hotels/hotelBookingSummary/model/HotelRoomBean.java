/*
 * Carries one room entry's form values in public fields; DFragment compares titleBean with its
 * room tab titles.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HotelRoomBean implements Serializable {
    public String paxType, firstName, lastName, middleName,titleBean;
    public int gender, isFilled,sno;
    public String dobDate;
    public JSONObject jsonObject;
}
