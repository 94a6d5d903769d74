/*
 * Carries baggage allowance text for adult, child and infant passengers as Gson reads it. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaggareInfoBean implements Serializable {

    /**
     * Kept as strings, so values pass through as given and are never parsed into numbers. A
     * missing key leaves null.
     */
    @SerializedName("childBaggage")
    private String childBaggage;

    @SerializedName("infantBaggage")
    private String infantBaggage;

    @SerializedName("adultBaggage")
    private String adultBaggage;

    public void setChildBaggage(String childBaggage){
        this.childBaggage = childBaggage;
    }

    public String getChildBaggage(){
        return childBaggage;
    }

    public void setInfantBaggage(String infantBaggage){
        this.infantBaggage = infantBaggage;
    }

    public String getInfantBaggage(){
        return infantBaggage;
    }

    public void setAdultBaggage(String adultBaggage){
        this.adultBaggage = adultBaggage;
    }

    public String getAdultBaggage(){
        return adultBaggage;
    }


}
