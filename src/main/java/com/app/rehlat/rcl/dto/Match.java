/*
 * Holds one Serializable match: its id, schedule strings for the start, the prediction window and
 * the result, both teams with their ids, and the tournament. Alongside the JSON fields it carries
 * a prediction id, a predicted value and a color, which are set through setters after parsing and
 * go with the object when it is serialized.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Match implements Serializable{

    @SerializedName("match_id")
    private int matchId;

    /**
     * Dates and times stay raw strings, and no parsing or time zone handling happens here.
     */
    @SerializedName("match_start_date")
    private String matchStartDate;

    @SerializedName("prediction_end_time")
    private String predictionEndTime;

    @SerializedName("prediction_start_time")
    private String predictionStartTime;

    @SerializedName("result_start_date")
    private String resultStartDate;

    /**
     * Team ids are boxed Long, so they are null when the JSON lacks them. Compare them with equals
     * rather than ==, since Long caching covers only -128 to 127.
     */
    @SerializedName("team_b_id")
    private Long teamBId;

    /**
     * The nested Team objects come from team_a and team_b and sit beside the separate id fields,
     * with no check that the two agree.
     */
    @SerializedName("team_a")
    private Team teamA;

    @SerializedName("team_a_id")
    private Long teamAId;

    @SerializedName("team_b")
    private Team teamB;

    @SerializedName("tournament_id")
    private Long tournamentId;

    @SerializedName("match_created_at")
    private String matchCreatedAt;

    @Expose
    private String result;

    /**
     * These three fields carry no annotations, so Gson maps them only from keys with the same
     * names, and otherwise they hold 0 until their setters run.
     */
    private int predictionId;
    private int predicted;
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(int predictionId) {
        this.predictionId = predictionId;
    }

    public int getPredicted() {
        return predicted;
    }

    public void setPredicted(int predicted) {
        this.predicted = predicted;
    }

    public String getMatchCreatedAt() {
        return matchCreatedAt;
    }

    public void setMatchCreatedAt(String matchCreatedAt) {
        this.matchCreatedAt = matchCreatedAt;
    }


    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getMatchStartDate() {
        return matchStartDate;
    }

    public void setMatchStartDate(String matchStartDate) {
        this.matchStartDate = matchStartDate;
    }

    public String getPredictionEndTime() {
        return predictionEndTime;
    }

    public void setPredictionEndTime(String predictionEndTime) {
        this.predictionEndTime = predictionEndTime;
    }

    public String getPredictionStartTime() {
        return predictionStartTime;
    }

    public void setPredictionStartTime(String predictionStartTime) {
        this.predictionStartTime = predictionStartTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultStartDate() {
        return resultStartDate;
    }

    public void setResultStartDate(String resultStartDate) {
        this.resultStartDate = resultStartDate;
    }

    public Team getTeamA() {
        return teamA;
    }

    public void setTeamA(Team teamA) {
        this.teamA = teamA;
    }

    public Long getTeamAId() {
        return teamAId;
    }

    public void setTeamAId(Long teamAId) {
        this.teamAId = teamAId;
    }

    public Team getTeamB() {
        return teamB;
    }

    public void setTeamB(Team teamB) {
        this.teamB = teamB;
    }

    public Long getTeamBId() {
        return teamBId;
    }

    public void setTeamBId(Long teamBId) {
        this.teamBId = teamBId;
    }

    public Long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Long tournamentId) {
        this.tournamentId = tournamentId;
    }


}
