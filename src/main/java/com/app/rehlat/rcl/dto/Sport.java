/*
 * A Gson-mapped bean whose three fields arrive under snake_case keys. Each field stays null when
 * the response omits its key, and that includes the tournaments list.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sport of the prediction league with its tournaments.
 */
public class Sport {

    @SerializedName("sports_name")
    private String sportsName;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Each Tournament carries its own matches and banner images, so this list is how a sport
     * reaches its fixtures.
     */
    @SerializedName("tournaments")
    private List<Tournament> tournaments;

    public String getSportsName() {
        return sportsName;
    }

    public void setSportsName(String sportsName) {
        this.sportsName = sportsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    public void setTournaments(List<Tournament> tournaments) {
        this.tournaments = tournaments;
    }
}
