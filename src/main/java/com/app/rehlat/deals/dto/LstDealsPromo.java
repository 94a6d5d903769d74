/*
 * Holds one deal as plain fields with getters and setters. Being Serializable, it can be put in an
 * Intent or Bundle whole. isTopDeal and isAppHomeScreen have no setters, so only reflective
 * filling gives them values; otherwise they stay null.
 */
package com.app.rehlat.deals.dto;

import java.io.Serializable;

/**
 * A deal of the server's deals list (lstDealsPromosMobile), read by Gson under its field names; isDealForr tells where it is shown (H: hotels, R: flight review, PG: payment), dealTimeStamp is set by the app.
 */
public class LstDealsPromo implements Serializable {

    /**
     * A boxed Integer, so a missing id stays null rather than becoming 0.
     */
    private Integer id;
    private String dealsHubName;
    private String dealsHubDescription;
    private String dealsHubURL;
    private String dealsHubValidity;
    private String dealType;
    private String dealFor;
    private String dealSource;
    private String couponCode;
    /**
     * Held as a free String, so a code other than the listed ones is kept unchanged, and
     * comparisons with it are case-sensitive.
     */
    private String isDealForr;
    private String promoBanner;
    /**
     * promoBanner1 is the image DealsAdapter loads into each row; promoBanner is a separate value
     * that the row does not read.
     */
    private String promoBanner1;
    /**
     * Boxed like displayOrder below, so an absent count reads as null, and a caller that unboxes
     * it must check for null first.
     */
    private Integer noofUsesLeft;
    private Integer displayOrder;
    /**
     * updatedOn and dealsHubValidity stay raw strings; no date parsing happens in this class.
     */
    private String updatedOn;
    /**
     * Primitive booleans, so an absent value reads as false and can never be null.
     */
    private boolean isActive;
    private boolean isAndroidDeal;
    /**
     * Boxed Booleans: null when absent, which is distinct from false, so a caller that unboxes
     * them must check for null first.
     */
    private Boolean isTopDeal;
    private Boolean isAppHomeScreen;
    /**
     * Stays 0 until setDealTimeStamp is called; as a primitive long it is never null.
     */
    private long dealTimeStamp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDealsHubName() {
        return dealsHubName;
    }

    public void setDealsHubName(String dealsHubName) {
        this.dealsHubName = dealsHubName;
    }

    public String getDealsHubDescription() {
        return dealsHubDescription;
    }

    public void setDealsHubDescription(String dealsHubDescription) {
        this.dealsHubDescription = dealsHubDescription;
    }

    public String getDealsHubURL() {
        return dealsHubURL;
    }

    public void setDealsHubURL(String dealsHubURL) {
        this.dealsHubURL = dealsHubURL;
    }

    public String getDealsHubValidity() {
        return dealsHubValidity;
    }

    public void setDealsHubValidity(String dealsHubValidity) {
        this.dealsHubValidity = dealsHubValidity;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealFor() {
        return dealFor;
    }

    public void setDealFor(String dealFor) {
        this.dealFor = dealFor;
    }

    public String getDealSource() {
        return dealSource;
    }

    public void setDealSource(String dealSource) {
        this.dealSource = dealSource;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getIsDealForr() {
        return isDealForr;
    }

    public void setIsDealForr(String isDealForr) {
        this.isDealForr = isDealForr;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public String getPromoBanner1() {
        return promoBanner1;
    }

    public void setPromoBanner1(String promoBanner1) {
        this.promoBanner1 = promoBanner1;
    }

    public Integer getNoofUsesLeft() {
        return noofUsesLeft;
    }

    public void setNoofUsesLeft(Integer noofUsesLeft) {
        this.noofUsesLeft = noofUsesLeft;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * Bean-style naming drops the field's is prefix in the setter, giving the pair isActive and
     * setActive; isAndroidDeal and setAndroidDeal follow the same pattern.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsTopDeal() {
        return isTopDeal;
    }

    public Boolean getIsAppHomeScreen() {
        return isAppHomeScreen;
    }

    public boolean isAndroidDeal() {
        return isAndroidDeal;
    }

    public void setAndroidDeal(boolean isAndroidDeal) {
        this.isAndroidDeal = isAndroidDeal;
    }

    public long getDealTimeStamp() {
        return dealTimeStamp;
    }

    public void setDealTimeStamp(long dealTimeStamp) {
        this.dealTimeStamp = dealTimeStamp;
    }
}
