/*
 * Models one deal offer read by Gson. It holds display data (title, description, images, color,
 * terms, steps and preview settings), pricing and karam conversion numbers, and routing fields
 * such as domain, tier and reward action. Fields that carry @SerializedName take their JSON key
 * from it; the two public isBurnDeal and isEarnDeal flags carry none. Getters and setters only
 * copy values, so any rule that ties price, minKaramConversion, karamExchangeValue and
 * walletKaramPoints together lives in the code that reads them.
 */
package com.app.rehlat.clubkaram.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClubKaramDeals  implements Serializable {
    /**
     * walletKaramPoints, minKaramConversion, price and karamExchangeValue are primitive doubles,
     * so a missing key reads as 0.0 and cannot be told apart from an explicit zero.
     */
    @SerializedName("walletKaramPoints")
    private double walletKaramPoints;

    /**
     * A primitive boolean, so an absent key means false.
     */
    @SerializedName("preview")
    private boolean preview;

    @SerializedName("previewImage")
    private String previewImage;

    @SerializedName("availSteps")
    private String availSteps;

    /**
     * A String here, while ClaimedRewardsHistoryItem keeps partnerUrl as Object. A JSON object or
     * array under this key makes Gson throw while parsing the whole deal.
     */
    @SerializedName("partnerUrl")
    private String partnerUrl;

    @SerializedName("dealImage")
    private String dealImage;

    @SerializedName("dealImageBig")
    private String dealImageBig;

    @SerializedName("minKaramConversion")
    private double minKaramConversion;

    @SerializedName("domain")
    private String domain;

    @SerializedName("rewardTitle")
    private String rewardTitle;

    @SerializedName("dealColorCode")
    private String dealColorCode;

    /**
     * A primitive int, so an absent key reads 0.
     */
    @SerializedName("displayTier")
    private int displayTier;

    @SerializedName("price")
    private double price;

    /**
     * Typed Object, so it holds whatever JSON value arrives, including null, under Gson's default
     * mapping.
     */
    @SerializedName("emailId")
    private Object emailId;

    /**
     * A string, not a number, so sorting by it as it stands compares text: "10" sorts before "9".
     */
    @SerializedName("previewPriority")
    private String previewPriority;

    /**
     * A primitive int, which is 0 when the key is missing.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("partnerDealType")
    private String partnerDealType;

    @SerializedName("karamExchangeValue")
    private double karamExchangeValue;

    @SerializedName("rewardDescription")
    private String rewardDescription;

    @SerializedName("termsAndConditions")
    private String termsAndConditions;

    @SerializedName("rewardAction")
    private String rewardAction;

    public boolean isBurnDeal;

    /**
     * Works like isBurnDeal. Nothing here keeps the two flags exclusive, so both can be true or
     * both false.
     */
    public boolean isEarnDeal;

    /**
     * The setter drops the "is" prefix (setBurnDeal), while this getter shares the field's name.
     */
    public boolean isBurnDeal() {
        return isBurnDeal;
    }

    public void setBurnDeal(boolean burnDeal) {
        isBurnDeal = burnDeal;
    }

    public boolean isEarnDeal() {
        return isEarnDeal;
    }

    public void setEarnDeal(boolean earnDeal) {
        isEarnDeal = earnDeal;
    }

    public String getRewardAction() {
        return rewardAction;
    }

    public void setRewardAction(String rewardAction) {
        this.rewardAction = rewardAction;
    }

    public void setPreview(boolean preview){
        this.preview = preview;
    }

    public boolean isPreview(){
        return preview;
    }

    public void setDealColorCode(String dealColorCode){
        this.dealColorCode = dealColorCode;
    }

    public String getDealColorCode(){
        return dealColorCode;
    }

    public void setPreviewPriority(String previewPriority){
        this.previewPriority = previewPriority;
    }

    public String getPreviewPriority(){
        return previewPriority;
    }

    public void setRewardTitle(String rewardTitle){
        this.rewardTitle = rewardTitle;
    }

    public String getRewardTitle(){
        return rewardTitle;
    }

    public void setPartnerUrl(String partnerUrl){
        this.partnerUrl = partnerUrl;
    }

    public String getPartnerUrl(){
        return partnerUrl;
    }

    public void setMinKaramConversion(double minKaramConversion){
        this.minKaramConversion = minKaramConversion;
    }

    public double getMinKaramConversion(){
        return minKaramConversion;
    }

    public void setKaramExchangeValue(double karamExchangeValue){
        this.karamExchangeValue = karamExchangeValue;
    }

    public double getKaramExchangeValue(){
        return karamExchangeValue;
    }

    public void setAvailSteps(String availSteps){
        this.availSteps = availSteps;
    }

    public String getAvailSteps(){
        return availSteps;
    }

    public void setEmailId(Object emailId){
        this.emailId = emailId;
    }

    public Object getEmailId(){
        return emailId;
    }

    public void setDisplayTier(int displayTier){
        this.displayTier = displayTier;
    }

    public int getDisplayTier(){
        return displayTier;
    }

    public void setTermsAndConditions(String termsAndConditions){
        this.termsAndConditions = termsAndConditions;
    }

    public String getTermsAndConditions(){
        return termsAndConditions;
    }

    public void setPartnerDealType(String partnerDealType){
        this.partnerDealType = partnerDealType;
    }

    public String getPartnerDealType(){
        return partnerDealType;
    }

    public void setPrice(double price){
        this.price = price;
    }

    public double getPrice(){
        return price;
    }

    public void setDomain(String domain){
        this.domain = domain;
    }

    public String getDomain(){
        return domain;
    }

    public void setWalletKaramPoints(double walletKaramPoints){
        this.walletKaramPoints = walletKaramPoints;
    }

    public double getWalletKaramPoints(){
        return walletKaramPoints;
    }

    public void setRewardDescription(String rewardDescription){
        this.rewardDescription = rewardDescription;
    }

    public String getRewardDescription(){
        return rewardDescription;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setDealImage(String dealImage){
        this.dealImage = dealImage;
    }

    public String getDealImage(){
        return dealImage;
    }

    public void setDealImageBig(String dealImageBig){
        this.dealImageBig = dealImageBig;
    }

    public String getDealImageBig() {
        return dealImageBig;
    }

    public void setPreviewImage(String previewImage){
        this.previewImage = previewImage;
    }

    public String getPreviewImage(){
        return previewImage;
    }

}
