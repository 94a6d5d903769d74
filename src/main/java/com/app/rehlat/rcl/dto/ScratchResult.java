/*
 * Gson holder for the result of scratching a reward card, with the same kind of fields as
 * RewardsListItem: amount, coupon, reward type, currency and several date strings. Fields are
 * filled from the JSON keys in their annotations and read back through plain accessors with no
 * validation.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class ScratchResult {

	@SerializedName("reason")
	private String reason;

	@SerializedName("predictID")
	private int predictID;

	@SerializedName("amount")
	private double amount;

	@SerializedName("isScratched")
	private boolean isScratched;

	@SerializedName("allocatedOn")
	private String allocatedOn;

	/**
	 * Unlike RewardsListItem, coupon has no initial value, so a missing key leaves it null.
	 */
	@SerializedName("coupon")
	private String coupon;

	/**
	 * Mapped from the key "rewardAllocatedId", whereas RewardsListItem maps the same field name
	 * from "rewardId".
	 */
	@SerializedName("rewardAllocatedId")
	private int rewardAllocatedId;

	@SerializedName("rewardType")
	private String rewardType;

	/**
	 * Declared as Object rather than String, so Gson keeps whatever JSON type the server sends (a
	 * String, a Double, a map, or null) and getRewardExpiry returns it untyped.
	 */
	@SerializedName("rewardExpiry")
	private Object rewardExpiry;

	@SerializedName("currency")
	private String currency;

	@SerializedName("rewardScratchedDate")
	private String rewardScratchedDate;

	@SerializedName("createdOn")
	private String createdOn;

	public void setReason(String reason){
		this.reason = reason;
	}

	public String getReason(){
		return reason;
	}

	public void setPredictID(int predictID){
		this.predictID = predictID;
	}

	public int getPredictID(){
		return predictID;
	}

	public void setAmount(double amount){
		this.amount = amount;
	}

	public double getAmount(){
		return amount;
	}

	/**
	 * Here the setter and getter both use the IsScratched form, unlike RewardsListItem's
	 * setScratched.
	 */
	public void setIsScratched(boolean isScratched){
		this.isScratched = isScratched;
	}

	public boolean isIsScratched(){
		return isScratched;
	}

	public void setAllocatedOn(String allocatedOn){
		this.allocatedOn = allocatedOn;
	}

	public String getAllocatedOn(){
		return allocatedOn;
	}

	public void setCoupon(String coupon){
		this.coupon = coupon;
	}

	public String getCoupon(){
		return coupon;
	}

	public void setRewardAllocatedId(int rewardAllocatedId){
		this.rewardAllocatedId = rewardAllocatedId;
	}

	public int getRewardAllocatedId(){
		return rewardAllocatedId;
	}

	public void setRewardType(String rewardType){
		this.rewardType = rewardType;
	}

	public String getRewardType(){
		return rewardType;
	}

	public void setRewardExpiry(Object rewardExpiry){
		this.rewardExpiry = rewardExpiry;
	}

	public Object getRewardExpiry(){
		return rewardExpiry;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setRewardScratchedDate(String rewardScratchedDate){
		this.rewardScratchedDate = rewardScratchedDate;
	}

	public String getRewardScratchedDate(){
		return rewardScratchedDate;
	}

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}
}
