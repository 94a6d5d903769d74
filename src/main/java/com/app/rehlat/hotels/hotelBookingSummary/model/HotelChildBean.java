/*
 * Carries one child traveller's form entries, including passport details, in public mutable fields
 * with no accessors or checks.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HotelChildBean implements Serializable {
    /**
     * DFragment compares titleBean case-insensitively with tab titles such as Child 1.
     */
    public String paxType,titleBean, firstName, lastName,middleName,nationality;
    public int gender, isFilled,sno,nationalityID;
    public String dobDate;
    public String passport;
    public String passportExpiryDate;
    public String passportIssuingCountry;
    public int passportIssuingCountryID;
    public JSONObject jsonObject;
    public String arTitleBean;

}
