/*
 * Holds one reward tied to a prediction: its scratch state, allocation date, coupon, type, name,
 * expiry, reason, and an amount with currency, plus the user's email and a first-prediction flag.
 * Several JSON keys differ from the Java names, so the annotations decide what is read and
 * renaming a field changes nothing.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class PredictionResults {


    /**
     * The accessors are isScratched and setScratched, so bean-style tools see a property named
     * scratched while Gson reads the key isScratched.
     */
    @SerializedName("isScratched")
    private boolean isScratched ;
    @SerializedName("allocated_on")
    private String allocatedOn;
    @SerializedName("coupon")
    private String coupon ;
    /**
     * Bound to the key predictId, which the Java name does not match.
     */
    @SerializedName("predictId")
    private int predictionId;
    /**
     * Starts as an empty string, so it stays non-null when the JSON omits reward_type.
     */
    @SerializedName("reward_type")
    private String rewardType="";

    @SerializedName("isFirstTimePredict")
    private boolean isFirstTimePredict ;

    @SerializedName("emailid")
    private String emailid ;


    /**
     * The key is rewardId, not the field's name.
     */
    @SerializedName("rewardId")
    private int rewardAllocatedId;

    @SerializedName("reward_name")
    private String rewardName ;

    @SerializedName("reward_expiry")
    private String rewardExpiry ;

    @SerializedName("reason")
    private String reason ;

    /**
     * A double, whereas the amount in PredictionsItem is an int.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("currency")
    private String currency ;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isScratched() {
        return isScratched;
    }

    public void setScratched(boolean scratched) {
        isScratched = scratched;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAllocatedOn() {
        return allocatedOn;
    }

    public void setAllocatedOn(String allocatedOn) {
        this.allocatedOn = allocatedOn;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(int predictionId) {
        this.predictionId = predictionId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public boolean isFirstTimePredict() {
        return isFirstTimePredict;
    }

    public void setFirstTimePredict(boolean firstTimePredict) {
        isFirstTimePredict = firstTimePredict;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public int getRewardAllocatedId() {
        return rewardAllocatedId;
    }

    public void setRewardAllocatedId(int rewardAllocatedId) {
        this.rewardAllocatedId = rewardAllocatedId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardExpiry() {
        return rewardExpiry;
    }

    public void setRewardExpiry(String rewardExpiry) {
        this.rewardExpiry = rewardExpiry;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
