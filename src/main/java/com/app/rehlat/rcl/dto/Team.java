/*
 * Gson holder for one team in a match. Snake_case JSON keys map to camelCase fields, and the class
 * is Serializable, so a Team can travel through Java serialization, for example as an Intent
 * extra.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Team implements Serializable {

	/**
	 * The ids are boxed Long, so a key missing from the JSON leaves them null, and callers that
	 * unbox them must check first.
	 */
	@SerializedName("match_id")
	private Long matchId;

	@SerializedName("team_hex_color")
	private String teamHexColor;

	@SerializedName("team_id")
	private Long teamId;

	@SerializedName("team_image_url")
	private String teamImageUrl;

	@SerializedName("team_name")
	private String teamName;

	@SerializedName("tournament_id")
	private Long tournamentId;


	public Long getMatchId(){
		return matchId;
	}

	public void setMatchId(Long matchId){
		this.matchId = matchId;
	}

	public String getTeamHexColor(){
		return teamHexColor;
	}

	public void setTeamHexColor(String teamHexColor){
		this.teamHexColor = teamHexColor;
	}

	public Long getTeamId(){
		return teamId;
	}

	public void setTeamId(Long teamId){
		this.teamId = teamId;
	}

	public String getTeamImageUrl(){
		return teamImageUrl;
	}

	public void setTeamImageUrl(String teamImageUrl){
		this.teamImageUrl = teamImageUrl;
	}

	public String getTeamName(){
		return teamName;
	}

	public void setTeamName(String teamName){
		this.teamName = teamName;
	}

	public Long getTournamentId(){
		return tournamentId;
	}

	public void setTournamentId(Long tournamentId){
		this.tournamentId = tournamentId;
	}

}
