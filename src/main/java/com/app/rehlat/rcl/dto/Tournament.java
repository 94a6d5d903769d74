/*
 * Filled by Gson from snake_case keys. Because it is Serializable, passing a tournament in a
 * Bundle also needs its Match and PredictionBannerImages elements to be serializable whenever
 * those lists are non-empty.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A prediction tournament of a sport with its matches and home banner images.
 */
public class Tournament implements Serializable {

    /**
     * tournamentId is a boxed Long, so it is null when the key is missing. Comparing two ids with
     * == in Java compares references, not values.
     */
    @SerializedName("tournament_id")
    private Long tournamentId;
    @SerializedName("tournament_name")
    private String tournamentName;
    @SerializedName("matches")
    private List<Match> matches;
    @SerializedName("home_banner_images")
    private List<PredictionBannerImages> homeBannerImages;

    public Long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    public List<PredictionBannerImages> getHomeBannerImages() {
        return homeBannerImages;
    }

    public void setHomeBannerImages(List<PredictionBannerImages> homeBannerImages) {
        this.homeBannerImages = homeBannerImages;
    }
}
