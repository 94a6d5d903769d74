/*
 * Holds a leaderboard page: the entries, the caller's email and rank, and a total count, with only
 * getters exposed.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderboardResponse{

	/**
	 * Stays an empty string, not null, when the JSON omits emailId.
	 */
	@SerializedName("emailId")
	private String emailId="";

	@SerializedName("leaderBoard")
	private ArrayList<LeaderBoardItem> leaderBoard;


	@SerializedName("user_Rank")
	private int userRank;


	public ArrayList<LeaderBoardItem> getLeaderBoard() {
		return leaderBoard;
	}

	public String getEmailId() {
		return emailId;
	}

	@SerializedName("totalCount")
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public int getUserRank() {
		return userRank;
	}

	/**
	 * Gson calls this no-argument constructor, so rank and count read 0 when their keys are
	 * missing.
	 */
	public LeaderboardResponse() {
		userRank = 0;
		totalCount = 0;
	}
}
