/*
 * Holds one earned reward: allocation, creation and scratch dates as strings, the coupon, amount,
 * reason, type, expiry, scratch flag and currency, and the ids of the reward and its prediction.
 * Its keys are camelCase, unlike the snake_case allocated_on, reward_type and reward_expiry that
 * PredictionResults reads for similar data.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class RclReward{

	@SerializedName("allocatedOn")
	private String allocatedOn;

	@SerializedName("rewardExpiry")
	private String rewardExpiry;

	@SerializedName("coupon")
	private String coupon;

	/**
	 * Read from the key rewardId rather than a key matching the field name.
	 */
	@SerializedName("rewardId")
	private int rewardAllocatedId;

	@SerializedName("rewardScratchedDate")
	private String rewardScratchedDate;

	@SerializedName("amount")
	private double amount;

	@SerializedName("reason")
	private String reason;

	@SerializedName("createdOn")
	private String createdOn;

	/**
	 * Stays an empty string when the JSON omits rewardType, so it is non-null in that case.
	 */
	@SerializedName("rewardType")
	private String rewardType = "";

	@SerializedName("isScratched")
	private boolean isScratched ;

	/**
	 * Typed as Object, so Gson fills it with whatever JSON type arrives. By default a string stays
	 * a String and a number becomes a Double.
	 */
	@SerializedName("currency")
	private Object currency ;

	/**
	 * Read from the key predictId, while the field and its accessors spell it predictID.
	 */
	@SerializedName("predictId")
	private int predictID ;

	public void setReason(String reason){
		this.reason = reason;
	}

	public String getReason(){
		return reason;
	}

	public void setPredictID(int predictID) {
		this.predictID = predictID;
	}

	public int getPredictID() {
		return predictID;
	}

	public void setAmount(double amount){
		this.amount = amount;
	}

	public double getAmount(){
		return amount;
	}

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

	public void setRewardExpiry(String rewardExpiry){
		this.rewardExpiry = rewardExpiry;
	}

	public String getRewardExpiry(){
		return rewardExpiry;
	}

	public void setCurrency(Object currency){
		this.currency = currency;
	}

	public Object getCurrency(){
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
