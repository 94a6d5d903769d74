/*
 * Gson response to saving a prediction. It carries the created prediction's id, an optional nested
 * RclReward, flags about debits and refunds, and an apiStatus/apiMessage pair. Each field is
 * filled from the JSON key in its annotation and exposed through plain getters and setters.
 * Boolean getters take the isIs prefix because the fields already start with "is". toString prints
 * the payment and status fields but leaves out predictID and reward.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class SavePredictionsResponse {

    @SerializedName("isDebited")
    private boolean isDebited;

    /**
     * The key is "predictId" with a lower-case d, while the field and its accessors use predictID;
     * only the annotation string has to match the server.
     */
    @SerializedName("predictId")
    private int predictID;

    public RclReward getReward() {
        return reward;
    }

    public void setReward(RclReward reward) {
        this.reward = reward;
    }

    @SerializedName("reward")
    private RclReward reward;

    public int getPredictID() {
        return predictID;
    }

    public void setPredictID(int predictID) {
        this.predictID = predictID;
    }

    @SerializedName("isRefundRequired")
    private boolean isRefundRequired;

    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: for example a String,
     * a Double for a number, a map for an object, or null. Callers must check the type before
     * casting.
     */
    @SerializedName("tokenId")
    private Object tokenId;

    @SerializedName("isRefunded")
    private boolean isRefunded;

    /**
     * The key spelling "remaingAmount" must stay exactly as written to match the JSON; changing it
     * in the annotation would leave the field at its default 0.0.
     */
    @SerializedName("remaingAmount")
    private double remaingAmount;

    @SerializedName("threeDSecure")
    private boolean threeDSecure;

    /**
     * An Object for the same reason as tokenId; no currency type is enforced here.
     */
    @SerializedName("userCurrency")
    private Object userCurrency;

    @SerializedName("isB2BAgent")
    private boolean isB2BAgent;

    @SerializedName("isDebitRequired")
    private boolean isDebitRequired;

    @SerializedName("apiStatus")
    private String apiStatus;

    @SerializedName("apiMessage")
    private String apiMessage;

    public void setIsDebited(boolean isDebited){
        this.isDebited = isDebited;
    }

    public boolean isIsDebited(){
        return isDebited;
    }

    public void setIsRefundRequired(boolean isRefundRequired){
        this.isRefundRequired = isRefundRequired;
    }

    public boolean isIsRefundRequired(){
        return isRefundRequired;
    }

    public void setTokenId(Object tokenId){
        this.tokenId = tokenId;
    }

    public Object getTokenId(){
        return tokenId;
    }

    public void setIsRefunded(boolean isRefunded){
        this.isRefunded = isRefunded;
    }

    public boolean isIsRefunded(){
        return isRefunded;
    }

    public void setRemaingAmount(double remaingAmount){
        this.remaingAmount = remaingAmount;
    }

    public double getRemaingAmount(){
        return remaingAmount;
    }

    public void setThreeDSecure(boolean threeDSecure){
        this.threeDSecure = threeDSecure;
    }

    public boolean isThreeDSecure(){
        return threeDSecure;
    }

    public void setUserCurrency(Object userCurrency){
        this.userCurrency = userCurrency;
    }

    public Object getUserCurrency(){
        return userCurrency;
    }

    public void setIsB2BAgent(boolean isB2BAgent){
        this.isB2BAgent = isB2BAgent;
    }

    public boolean isIsB2BAgent(){
        return isB2BAgent;
    }

    public void setIsDebitRequired(boolean isDebitRequired){
        this.isDebitRequired = isDebitRequired;
    }

    public boolean isIsDebitRequired(){
        return isDebitRequired;
    }

    public void setApiStatus(String apiStatus){
        this.apiStatus = apiStatus;
    }

    public String getApiStatus(){
        return apiStatus;
    }

    public void setApiMessage(String apiMessage){
        this.apiMessage = apiMessage;
    }

    public String getApiMessage(){
        return apiMessage;
    }

    /**
     * Each value is wrapped in single quotes, so an absent tokenId or userCurrency prints as
     * 'null'.
     */
    @Override
    public String toString(){
        return
                "SavePredictionsResponse{" +
                        "isDebited = '" + isDebited + '\'' +
                        ",isRefundRequired = '" + isRefundRequired + '\'' +
                        ",tokenId = '" + tokenId + '\'' +
                        ",isRefunded = '" + isRefunded + '\'' +
                        ",remaingAmount = '" + remaingAmount + '\'' +
                        ",threeDSecure = '" + threeDSecure + '\'' +
                        ",userCurrency = '" + userCurrency + '\'' +
                        ",isB2BAgent = '" + isB2BAgent + '\'' +
                        ",isDebitRequired = '" + isDebitRequired + '\'' +
                        ",apiStatus = '" + apiStatus + '\'' +
                        ",apiMessage = '" + apiMessage + '\'' +
                        "}";
    }
}
