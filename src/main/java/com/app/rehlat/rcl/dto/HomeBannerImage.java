/*
 * Holds a tournament id paired with a home banner image string, both parsed by Gson.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class HomeBannerImage {
    /**
     * A boxed Long, so a missing tournament_id leaves it null rather than 0, and unboxing that
     * null throws a NullPointerException.
     */
    @SerializedName("tournament_id")
    private Long tournamentId;
    @SerializedName("home_banner_image")
    private String homeBannerImage;

    public String getHomeBannerImage() {
        return homeBannerImage;
    }

    public void setHomeBannerImage(String homeBannerImage) {
        this.homeBannerImage = homeBannerImage;
    }

    public Long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Long tournamentId) {
        this.tournamentId = tournamentId;
    }
}
