/*
 * Represents one exclusive reward deal as Gson reads it: partner and deal identity, plain and
 * _Ar-keyed text, validity dates, channel flags, pricing and karam conversion, images, preview
 * settings, audit fields and display order. Each field pairs @SerializedName with @Expose, so the
 * JSON key comes from the annotation and the field still binds when Gson is built to include only
 * exposed fields. All numbers and all but one flag are boxed, so a key missing from the JSON
 * leaves null rather than zero or false. Accessors only copy values, and some fields have two
 * getter spellings that read the same value.
 */
package com.app.rehlat.clubkaram.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExclusiveRewardsResultList {

    /**
     * Integer rather than int, so an absent id stays null, and assigning getId() to an int unboxes
     * it and throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("partnerId")
    @Expose
    private Integer partnerId;
    @SerializedName("rewardPartnerId")
    @Expose
    private Integer rewardPartnerId;
    @SerializedName("partnerName")
    @Expose
    private String partnerName;
    /**
     * Each _Ar field binds to the matching key with an _Ar suffix and is read on its own; nothing
     * here falls back to the plain field when it is null.
     */
    @SerializedName("partnerName_Ar")
    @Expose
    private String partnerNameAr;
    @SerializedName("dealName")
    @Expose
    private String dealName;
    @SerializedName("dealName_Ar")
    @Expose
    private String dealNameAr;
    @SerializedName("partnerDealType")
    @Expose
    private String partnerDealType;
    /**
     * Validity dates stay as the raw JSON strings, and nothing in this class parses or compares
     * them, so any check against the display window must parse them first.
     */
    @SerializedName("displayValidFrom")
    @Expose
    private String displayValidFrom;
    @SerializedName("displayValidTill")
    @Expose
    private String displayValidTill;
    @SerializedName("voucherValidTill")
    @Expose
    private String voucherValidTill;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when absent. getActive() and
     * getIsActive() both return it, and setActive and setIsActive both write it.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * The channel flags mobapp, b2c, mWeb and mobios are all boxed Booleans, so testing one
     * directly in an if unboxes it and throws NullPointerException when its key was missing.
     */
    @SerializedName("mobapp")
    @Expose
    private Boolean mobapp;
    @SerializedName("b2c")
    @Expose
    private Boolean b2c;
    /**
     * The key is a lowercase m followed by a capital W, and both getmWeb/setmWeb and
     * getMWeb/setMWeb reach this one field.
     */
    @SerializedName("mWeb")
    @Expose
    private Boolean mWeb;
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("purchaseType")
    @Expose
    private String purchaseType;
    /**
     * walletKaramPoints, price, minKaramConversion and karamExchangeValue are boxed Doubles, so
     * any expression that unboxes a missing one, such as getPrice() > 0, throws
     * NullPointerException.
     */
    @SerializedName("walletKaramPoints")
    @Expose
    private Double walletKaramPoints;
    @SerializedName("price")
    @Expose
    private Double price;
    /**
     * usageLimit is a boxed Integer and usagePeriod a free string; this class neither counts uses
     * nor enforces the limit.
     */
    @SerializedName("usageLimit")
    @Expose
    private Integer usageLimit;
    @SerializedName("usagePeriod")
    @Expose
    private String usagePeriod;
    @SerializedName("minKaramConversion")
    @Expose
    private Double minKaramConversion;
    @SerializedName("karamExchangeValue")
    @Expose
    private Double karamExchangeValue;
    @SerializedName("dealColorCode")
    @Expose
    private String dealColorCode;
    /**
     * dealImage, dealImageAr and dealImageBig each come straight from their own key, and no
     * fallback between them is applied here.
     */
    @SerializedName("dealImage")
    @Expose
    private String dealImage;
    @SerializedName("dealImage_Ar")
    @Expose
    private String dealImageAr;
    @SerializedName("rewardTitle")
    @Expose
    private String rewardTitle;
    @SerializedName("rewardTitle_Ar")
    @Expose
    private String rewardTitleAr;
    @SerializedName("rewardDescription")
    @Expose
    private String rewardDescription;
    @SerializedName("rewardDescription_Ar")
    @Expose
    private String rewardDescriptionAr;
    @SerializedName("termsAndConditions")
    @Expose
    private String termsAndConditions;
    @SerializedName("termsAndConditions_Ar")
    @Expose
    private String termsAndConditionsAr;
    @SerializedName("availSteps")
    @Expose
    private String availSteps;
    @SerializedName("availSteps_Ar")
    @Expose
    private String availStepsAr;
    /**
     * createdBy and updatedBy are typed Object, so Gson fills them with whatever JSON type arrives
     * under its default mapping, or null. createdOn and updatedOn stay as raw strings.
     */
    @SerializedName("createdBy")
    @Expose
    private Object createdBy;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("updatedBy")
    @Expose
    private Object updatedBy;
    @SerializedName("updatedOn")
    @Expose
    private String updatedOn;
    /**
     * Object, as in ClubKaramDeals, so any JSON value type is accepted here.
     */
    @SerializedName("emailId")
    @Expose
    private Object emailId;
    @SerializedName("previewImage")
    @Expose
    private String previewImage;
    /**
     * Stored as text, so ordering by it without parsing compares characters: "10" comes before
     * "9".
     */
    @SerializedName("previewPriority")
    @Expose
    private String previewPriority;
    /**
     * The only primitive boolean among the flags, so an absent key gives false, never null, unlike
     * isActive.
     */
    @SerializedName("preview")
    @Expose
    private boolean preview;
    @SerializedName("customerCategory")
    @Expose
    private String customerCategory;

    @SerializedName("dealImageBig")
    @Expose
    private String dealImageBig;
    /**
     * Only a getter exists. Gson still fills the field by reflection during parsing, but code that
     * builds an instance by hand cannot set it.
     */
    @SerializedName("displayOrder")
    @Expose
    private Integer displayOrder;

    /**
     * Returns null when displayOrder was absent, so a sort using Integer comparison must handle
     * null first.
     */
    public Integer getDisplayOrder() {
        return displayOrder;
    }


    /**
     * Returns the same value as getIsActive(); setActive here and setIsActive further down write
     * the same field.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    /**
     * The lowercase-m spelling of the mWeb getter; getMWeb() further down returns the same field.
     */
    public Boolean getmWeb() {
        return mWeb;
    }

    public void setmWeb(Boolean mWeb) {
        this.mWeb = mWeb;
    }

    public String getDealImageBig() {
        return dealImageBig;
    }

    public void setDealImageBig(String dealImageBig) {
        this.dealImageBig = dealImageBig;
    }

    public String getPreviewPriority() {
        return previewPriority;
    }

    public void setPreviewPriority(String previewPriority) {
        this.previewPriority = previewPriority;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public String getCustomerCategory() {
        return customerCategory;
    }

    public void setCustomerCategory(String customerCategory) {
        this.customerCategory = customerCategory;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getRewardPartnerId() {
        return rewardPartnerId;
    }

    public void setRewardPartnerId(Integer rewardPartnerId) {
        this.rewardPartnerId = rewardPartnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerNameAr() {
        return partnerNameAr;
    }

    public void setPartnerNameAr(String partnerNameAr) {
        this.partnerNameAr = partnerNameAr;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealNameAr() {
        return dealNameAr;
    }

    public void setDealNameAr(String dealNameAr) {
        this.dealNameAr = dealNameAr;
    }

    public String getPartnerDealType() {
        return partnerDealType;
    }

    public void setPartnerDealType(String partnerDealType) {
        this.partnerDealType = partnerDealType;
    }

    public String getDisplayValidFrom() {
        return displayValidFrom;
    }

    public void setDisplayValidFrom(String displayValidFrom) {
        this.displayValidFrom = displayValidFrom;
    }

    public String getDisplayValidTill() {
        return displayValidTill;
    }

    public void setDisplayValidTill(String displayValidTill) {
        this.displayValidTill = displayValidTill;
    }

    public String getVoucherValidTill() {
        return voucherValidTill;
    }

    public void setVoucherValidTill(String voucherValidTill) {
        this.voucherValidTill = voucherValidTill;
    }

    /**
     * An alias of getActive(); both read isActive.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getMobapp() {
        return mobapp;
    }

    public void setMobapp(Boolean mobapp) {
        this.mobapp = mobapp;
    }

    public Boolean getMobios() {
        return mobios;
    }

    public void setMobios(Boolean mobios) {
        this.mobios = mobios;
    }

    /**
     * Declared after the methods that use it, which Java allows. It binds to its key like the
     * other channel flags and is null when absent.
     */
    @SerializedName("mobios")
    @Expose
    private Boolean mobios;

    public Boolean getB2c() {
        return b2c;
    }

    public void setB2c(Boolean b2c) {
        this.b2c = b2c;
    }

    /**
     * The capital-M spelling, which reads the same field as getmWeb().
     */
    public Boolean getMWeb() {
        return mWeb;
    }

    /**
     * Writes the same field as setmWeb, so whichever of the two is called last wins.
     */
    public void setMWeb(Boolean mWeb) {
        this.mWeb = mWeb;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * Returns the boxed value as it is; unboxing it to a double when the key was absent throws
     * NullPointerException.
     */
    public Double getWalletKaramPoints() {
        return walletKaramPoints;
    }

    public void setWalletKaramPoints(Double walletKaramPoints) {
        this.walletKaramPoints = walletKaramPoints;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getUsageLimit() {
        return usageLimit;
    }

    public void setUsageLimit(Integer usageLimit) {
        this.usageLimit = usageLimit;
    }

    public String getUsagePeriod() {
        return usagePeriod;
    }

    public void setUsagePeriod(String usagePeriod) {
        this.usagePeriod = usagePeriod;
    }

    public Double getMinKaramConversion() {
        return minKaramConversion;
    }

    public void setMinKaramConversion(Double minKaramConversion) {
        this.minKaramConversion = minKaramConversion;
    }

    public Double getKaramExchangeValue() {
        return karamExchangeValue;
    }

    public void setKaramExchangeValue(Double karamExchangeValue) {
        this.karamExchangeValue = karamExchangeValue;
    }

    public String getDealColorCode() {
        return dealColorCode;
    }

    public void setDealColorCode(String dealColorCode) {
        this.dealColorCode = dealColorCode;
    }

    public String getDealImage() {
        return dealImage;
    }

    public void setDealImage(String dealImage) {
        this.dealImage = dealImage;
    }

    public String getDealImageAr() {
        return dealImageAr;
    }

    public void setDealImageAr(String dealImageAr) {
        this.dealImageAr = dealImageAr;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public String getRewardTitleAr() {
        return rewardTitleAr;
    }

    public void setRewardTitleAr(String rewardTitleAr) {
        this.rewardTitleAr = rewardTitleAr;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public String getRewardDescriptionAr() {
        return rewardDescriptionAr;
    }

    public void setRewardDescriptionAr(String rewardDescriptionAr) {
        this.rewardDescriptionAr = rewardDescriptionAr;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getTermsAndConditionsAr() {
        return termsAndConditionsAr;
    }

    public void setTermsAndConditionsAr(String termsAndConditionsAr) {
        this.termsAndConditionsAr = termsAndConditionsAr;
    }

    public String getAvailSteps() {
        return availSteps;
    }

    public void setAvailSteps(String availSteps) {
        this.availSteps = availSteps;
    }

    public String getAvailStepsAr() {
        return availStepsAr;
    }

    public void setAvailStepsAr(String availStepsAr) {
        this.availStepsAr = availStepsAr;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Object getEmailId() {
        return emailId;
    }

    /**
     * Accepts any object, and Gson serializes it by its runtime type when this instance is written
     * back to JSON.
     */
    public void setEmailId(Object emailId) {
        this.emailId = emailId;
    }



}
