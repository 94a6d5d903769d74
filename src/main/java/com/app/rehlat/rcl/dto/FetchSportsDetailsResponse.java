package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The prediction league's sports (with their tournaments) and the domain the user first joined it from.
 */
public class FetchSportsDetailsResponse {

    @SerializedName("sports")
    private List<Sport> sports;
    @SerializedName("first_touch_domain")
    private String firstTouchDomain;

    public List<Sport> getSports() {
        return sports;
    }

    public void setSports(List<Sport> sports) {
        this.sports = sports;
    }

    public String getFirstTouchDomain() {
        return firstTouchDomain;
    }

    public void setFirstTouchDomain(String firstTouchDomain) {
        this.firstTouchDomain = firstTouchDomain;
    }
}
