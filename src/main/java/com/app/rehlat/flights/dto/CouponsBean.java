/*
 * Carries one coupon or offer as Gson maps it from JSON: English and Arabic text pairs, a BIN
 * series for bank offers, loyalty point strings and a convenience charge, plus a local selection
 * flag. The class has no logic beyond its accessors. Every JSON field is marked @Expose, so each
 * is read and written even when Gson honors only exposed fields. It is Serializable with a fixed
 * serialVersionUID, so instances can go through Java serialization.
 */
package com.app.rehlat.flights.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponsBean implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after field changes that serialization
     * treats as compatible.
     */
    private static final long serialVersionUID = 8747974758666287482L;


    /**
     * This is a boxed Integer, so a missing or null JSON id stays null instead of becoming 0 as
     * the primitive fields do.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("couponId")
    private Integer couponId;
    @Expose
    @SerializedName("couponName")
    private String couponName;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("domain")
    private String domain;
    @Expose
    @SerializedName("currencyCode")
    private String currencyCode;
    /**
     * Stored as a double, so fractional amounts are kept but are subject to binary floating-point
     * rounding.
     */
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("promoCode")
    private String promoCode;
    @Expose
    @SerializedName("couponStatus")
    private boolean couponStatus;
    @Expose
    @SerializedName("couponType")
    private String couponType;
    @Expose
    @SerializedName("offerText")
    private String offerText;
    /**
     * The JSON key has an _Ar suffix and the field drops the underscore. Renaming the field is
     * harmless, but changing the annotation string breaks parsing.
     */
    @Expose
    @SerializedName("offerText_Ar")
    private String offerTextAr;
    @Expose
    @SerializedName("termsAndConditionsUrl")
    private String termsAndConditionsUrl;
    @Expose
    @SerializedName("termsAndConditionsUrl_Ar")
    private String termsAndConditionsUrlAr;
    @Expose
    @SerializedName("displayOrder")
    private Integer displayOrder;
    /**
     * The getter is isBankOffer() and the setter is setBankOffer(). A missing key leaves this
     * false.
     */
    @Expose
    @SerializedName("isBankOffer")
    private boolean isBankOffer;

    @Expose
    @SerializedName("messageBox")
    private String messageBox;

    @Expose
    @SerializedName("messageBoxAr")
    private String messageBoxAr;

    @Expose
    @SerializedName("binSeries")
    private String binSeries;

    /**
     * Point values arrive as strings under keys ending in UserCurr, and nothing here converts them
     * to numbers.
     */
    @Expose
    @SerializedName("couponWalletPtUserCurr")
    private String couponWalletPoint;

    @Expose
    @SerializedName("couponKaramPlusPtUserCurr")
    private String couponKaramPlusPoint;

    /**
     * The field name differs from the JSON key extraConvenienceCharge. A missing key reads as 0.
     */
    @Expose
    @SerializedName("extraConvenienceCharge")
    private int extraConvenienceChargeOfCoupon;

    @Expose
    @SerializedName("isCrossPromotionalCoupon")
    private boolean isCrossPromotionalCoupon;


    private boolean isSelected = false;

    public boolean isCrossPromotionalCoupon() {
        return isCrossPromotionalCoupon;
    }

    public void setCrossPromotionalCoupon(boolean crossPromotionalCoupon) {
        isCrossPromotionalCoupon = crossPromotionalCoupon;
    }

    public String getBinSeries() {
        return binSeries;
    }

    public void setBinSeries(String binSeries) {
        this.binSeries = binSeries;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public boolean isBankOffer() {
        return isBankOffer;
    }

    public void setBankOffer(boolean bankOffer) {
        isBankOffer = bankOffer;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(boolean couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getMessageBox() {
        return messageBox;
    }

    public void setMessageBox(String messageBox) {
        this.messageBox = messageBox;
    }

    public String getMessageBoxAr() {
        return messageBoxAr;
    }

    public void setMessageBoxAr(String messageBoxAr) {
        this.messageBoxAr = messageBoxAr;
    }

    public String getCouponWalletPoint() {
        return couponWalletPoint;
    }

    public void setCouponWalletPoint(String couponWalletPoint) {
        this.couponWalletPoint = couponWalletPoint;
    }

    public int getExtraConvenienceChargeOfCoupon() {
        return extraConvenienceChargeOfCoupon;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained.
     */
    public CouponsBean setExtraConvenienceChargeOfCoupon(int extraConvenienceChargeOfCoupon) {
        this.extraConvenienceChargeOfCoupon = extraConvenienceChargeOfCoupon;
        return this;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public String getOfferTextAr() {
        return offerTextAr;
    }

    public void setOfferTextAr(String offerTextAr) {
        this.offerTextAr = offerTextAr;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public String getTermsAndConditionsUrlAr() {
        return termsAndConditionsUrlAr;
    }

    public void setTermsAndConditionsUrlAr(String termsAndConditionsUrlAr) {
        this.termsAndConditionsUrlAr = termsAndConditionsUrlAr;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }
    /**
     * Reads isSelected, which only setSelectedStatus changes in this class.
     */
    public boolean getSelectedStatus() {
        return isSelected;
    }

    public void setSelectedStatus(boolean isSelected) {
        this.isSelected = isSelected;
    }



    /**
     * Returns a boxed 0 on every call.
     */
    public Integer describeContents() {
        return 0;
    }


    public String getCouponKaramPlusPoint() {
        return couponKaramPlusPoint;
    }

    public void setCouponKaramPlusPoint(String couponKaramPlusPoint) {
        this.couponKaramPlusPoint = couponKaramPlusPoint;
    }

    /**
     * Static accessor for the constant above; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
