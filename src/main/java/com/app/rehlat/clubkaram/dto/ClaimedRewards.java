/*
 * Holds a Gson-parsed result that pairs a domain and an emailId string with a list of
 * ClaimedRewardsHistoryItem entries. Each field binds to the JSON key named in its annotation, and
 * plain getters and setters expose it.
 */
package com.app.rehlat.clubkaram.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimedRewards{

	/**
	 * Stays null when the JSON lacks this key, so callers must check it before iterating.
	 */
	@SerializedName("claimedRewardsHistory")
	private List<ClaimedRewardsHistoryItem> claimedRewardsHistory;

	@SerializedName("domain")
	private String domain;

	@SerializedName("emailId")
	private String emailId;

	public List<ClaimedRewardsHistoryItem> getClaimedRewardsHistory(){
		return claimedRewardsHistory;
	}

	public String getDomain(){
		return domain;
	}

	public String getEmailId(){
		return emailId;
	}

	public void setClaimedRewardsHistory(List<ClaimedRewardsHistoryItem> claimedRewardsHistory){
		this.claimedRewardsHistory = claimedRewardsHistory;
	}

	public void setDomain(String domain){
		this.domain = domain;
	}

	public void setEmailId(String emailId){
		this.emailId = emailId;
	}
}
