/*
 * Holds one leaderboard entry with wins, predictions, email, rank and an average response, read
 * from camelCase keys except user_Rank.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class LeaderBoardItem{

	@SerializedName("totalWins")
	private int totalWins;

	@SerializedName("totalPredictions")
	private int totalPredictions;

	@SerializedName("emailId")
	private String emailId;

	@SerializedName("user_Rank")
	private int userRank;

	@SerializedName("avgResponse")
	private int avgResponse;

	/**
	 * Has no annotation and is set to 1 by its initializer. Gson builds objects through the
	 * implicit no-argument constructor, so parsed entries start at 1 unless the JSON has a "type"
	 * key or setType changes the value.
	 */
	private int type=1;

	public int getTotalWins() {
		return totalWins;
	}

	public int getTotalPredictions() {
		return totalPredictions;
	}

	public String getEmailId() {
		return emailId;
	}

	public int getUserRank() {
		return userRank;
	}

	public int getAvgResponse() {
		return avgResponse;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTotalWins(int totalWins) {
		this.totalWins = totalWins;
	}

	public void setTotalPredictions(int totalPredictions) {
		this.totalPredictions = totalPredictions;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setUserRank(int userRank) {
		this.userRank = userRank;
	}

	public void setAvgResponse(int avgResponse) {
		this.avgResponse = avgResponse;
	}
}
