/*
 * Holds a rewards list with a total and only getters, and totalRewards is read as given, not
 * counted from the list.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RclEarnings{

	@SerializedName("rewardsList")
	private List<RewardsListItem> rewardsList;

	@SerializedName("totalRewards")
	private int totalRewards;

	public List<RewardsListItem> getRewardsList(){
		return rewardsList;
	}

	public int getTotalRewards(){
		return totalRewards;
	}


}
