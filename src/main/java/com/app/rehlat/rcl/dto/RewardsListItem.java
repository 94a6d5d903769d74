/*
 * Gson data holder for one reward entry. Each field is filled from the JSON key in its
 * @SerializedName, and the getters and setters read and write those fields with no checks or
 * conversion. Date values such as allocatedOn, rewardExpiry and createdOn stay raw strings, so any
 * parsing is up to the caller.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class RewardsListItem {

    @SerializedName("allocatedOn")
    private String allocatedOn;

    @SerializedName("amount")
    private double amount;

    @SerializedName("isScratched")
    private boolean isScratched;

    @SerializedName("reason")
    private String reason;

    @SerializedName("predictID")
    private int predictID;

    /**
     * The matchInfo and isFirstTimePredict accessors sit above their fields; Java allows this, and
     * the field declarations further down are what Gson maps.
     */
    public String getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

    public boolean isFirstTimePredict() {
        return isFirstTimePredict;
    }

    public void setFirstTimePredict(boolean firstTimePredict) {
        isFirstTimePredict = firstTimePredict;
    }

    @SerializedName("matchInfo")
    private String matchInfo;

    @SerializedName("isFirstTimePredict")
    private boolean isFirstTimePredict;

    /**
     * Starts as an empty string. When Gson builds the object through the implicit no-argument
     * constructor and the JSON has no "coupon" key, getCoupon returns "" rather than null.
     */
    @SerializedName("coupon")
    private String coupon="";

    /**
     * The JSON key "rewardId" fills rewardAllocatedId. ScratchResult fills the same field name
     * from the key "rewardAllocatedId", so the two annotations are not interchangeable.
     */
    @SerializedName("rewardId")
    private int rewardAllocatedId;

    @SerializedName("rewardType")
    private String rewardType;

    @SerializedName("rewardExpiry")
    private String rewardExpiry;

    @SerializedName("currency")
    private String currency;

    @SerializedName("rewardScratchedDate")
    private String rewardScratchedDate;

    @SerializedName("createdOn")
    private String createdOn;


    public String getReason(){
        return reason;
    }

    public int getPredictID(){
        return predictID;
    }

    public double getAmount(){
        return amount;
    }

    /**
     * The getter is isIsScratched while the setter is setScratched, so the two names do not form
     * one bean property pair; callers must use these exact names.
     */
    public boolean isIsScratched(){
        return isScratched;
    }

    public String getAllocatedOn(){
        return allocatedOn;
    }

    public String getCoupon(){
        return coupon;
    }

    public int getRewardAllocatedId(){
        return rewardAllocatedId;
    }

    public String getRewardType(){
        return rewardType;
    }

    public String getRewardExpiry(){
        return rewardExpiry;
    }

    public String getCurrency(){
        return currency;
    }

    public String getRewardScratchedDate(){
        return rewardScratchedDate;
    }

    public String getCreatedOn(){
        return createdOn;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setPredictID(int predictID) {
        this.predictID = predictID;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setScratched(boolean scratched) {
        isScratched = scratched;
    }

    public void setAllocatedOn(String allocatedOn) {
        this.allocatedOn = allocatedOn;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setRewardAllocatedId(int rewardAllocatedId) {
        this.rewardAllocatedId = rewardAllocatedId;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardExpiry(String rewardExpiry) {
        this.rewardExpiry = rewardExpiry;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRewardScratchedDate(String rewardScratchedDate) {
        this.rewardScratchedDate = rewardScratchedDate;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
