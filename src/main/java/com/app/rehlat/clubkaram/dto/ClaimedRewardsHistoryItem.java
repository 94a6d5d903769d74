/*
 * Describes one claimed reward as Gson reads it from JSON, with each field bound to the key in its
 * @SerializedName and copied in and out by plain accessors. It implements Serializable so
 * instances can travel by Java serialization, for example inside a CombiledRewards, which also
 * implements it.
 */
package com.app.rehlat.clubkaram.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClaimedRewardsHistoryItem implements Serializable {

	/**
	 * A primitive int, so a missing or null key leaves 0 rather than null, and 0 cannot be told
	 * apart from a real id of 0.
	 */
	@SerializedName("rewardBurnDealId")
	private int rewardBurnDealId;

	@SerializedName("dealColorCode")
	private String dealColorCode;

	@SerializedName("rewardTitle")
	private String rewardTitle;

	/**
	 * Typed Object, so Gson stores whatever JSON value arrives under its default mapping: a string
	 * stays a String, a number becomes a Double and an object becomes a map. Callers must check
	 * the type before using it.
	 */
	@SerializedName("partnerUrl")
	private Object partnerUrl;

	@SerializedName("availSteps")
	private String availSteps;

	@SerializedName("termsAndConditions")
	private String termsAndConditions;

	/**
	 * Kept as the raw JSON string, and nothing here parses it into a time, unlike the long
	 * claimedOn of CombiledRewards.
	 */
	@SerializedName("claimedOn")
	private String claimedOn;

	@SerializedName("rewardDescription")
	private String rewardDescription;

	/**
	 * Both karam amounts are primitive doubles and read 0.0 when their keys are absent, so a
	 * missing amount looks the same as an explicit zero.
	 */
	@SerializedName("karamBrunt")
	private double karamBrunt;

	@SerializedName("karamPlusRewarded")
	private double karamPlusRewarded;

	@SerializedName("voucherCode")
	private String voucherCode;

	@SerializedName("dealImage")
	private String dealImage;

	@SerializedName("dealImageBig")
	private String dealImageBig;

	public int getRewardBurnDealId(){
		return rewardBurnDealId;
	}

	public String getDealColorCode(){
		return dealColorCode;
	}

	public String getRewardTitle(){
		return rewardTitle;
	}

	public Object getPartnerUrl(){
		return partnerUrl;
	}

	public String getAvailSteps(){
		return availSteps;
	}

	public String getTermsAndConditions(){
		return termsAndConditions;
	}

	public String getClaimedOn(){
		return claimedOn;
	}

	public String getRewardDescription(){
		return rewardDescription;
	}

	public double getKaramBrunt(){
		return karamBrunt;
	}

	public double getKaramPlusRewarded(){
		return karamPlusRewarded;
	}

	public String getVoucherCode(){
		return voucherCode;
	}

	public String getDealImage(){
		return dealImage;
	}

	public String getDealImageBig() {
		return dealImageBig;
	}

	public void setRewardBurnDealId(int rewardBurnDealId) {
		this.rewardBurnDealId = rewardBurnDealId;
	}

	public void setDealColorCode(String dealColorCode) {
		this.dealColorCode = dealColorCode;
	}

	public void setRewardTitle(String rewardTitle) {
		this.rewardTitle = rewardTitle;
	}

	public void setPartnerUrl(Object partnerUrl) {
		this.partnerUrl = partnerUrl;
	}

	public void setAvailSteps(String availSteps) {
		this.availSteps = availSteps;
	}

	public void setTermsAndConditions(String termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public void setClaimedOn(String claimedOn) {
		this.claimedOn = claimedOn;
	}

	public void setRewardDescription(String rewardDescription) {
		this.rewardDescription = rewardDescription;
	}

	public void setKaramBrunt(double karamBrunt) {
		this.karamBrunt = karamBrunt;
	}

	public void setKaramPlusRewarded(double karamPlusRewarded) {
		this.karamPlusRewarded = karamPlusRewarded;
	}

	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}

	public void setDealImage(String dealImage) {
		this.dealImage = dealImage;
	}

	public void setDealImageBig(String dealImageBig) {
		this.dealImageBig = dealImageBig;
	}
}
