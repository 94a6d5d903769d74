/*
 * Links a sport id and a tournament id to a home banner image string. The class is Serializable
 * and exposes only getters, so its values come from parsing or deserialization.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PredictionBannerImages implements Serializable {

    @SerializedName("sports_id")
    private int sportsId;

    @SerializedName("tournament_id")
    private int tournamentId;

    @SerializedName("home_banner_image")
    private String homeBannerImage;

    public String getHomeBannerImage() {
        return homeBannerImage;
    }

    public int getSportsId() {
        return sportsId;
    }

    public int getTournamentId() {
        return tournamentId;
    }
}
