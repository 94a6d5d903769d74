/*
 * Holds the server's answer to saving a hotel booking as plain fields, each with a getter and
 * setter, and no checks or derived values. The int and double fields read 0 when unset, and the
 * String and boxed Double fields read null. So an absent count cannot be told apart from 0, and
 * the boxed fields must be null-checked before unboxing.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model;

/**
 * The server's answer to saving a hotel booking: the booking's ids, hotel, guests, coupon and amounts.
 */
public class SaveBookingResp {

    private int supplierId;
    private int clientId;
    private int hotelBookingId;
    /**
     * Kept as a string, separate from the numeric hotelBookingId; each is set on its own and
     * neither is derived from the other.
     */
    private String hotelEncryptedBookingId;
    private String hotelCode;
    private String destinationCode;
    /**
     * A second destination code held next to destinationCode; nothing here relates the two.
     */
    private String destinationCodeSupplier;
    private String hotelName;
    /**
     * The name appears as hotelName and as separate English and Arabic fields; none is filled from
     * another here.
     */
    private String hotelNameEn;
    private String hotelNameAr;
    /**
     * Taken as given, with no range kept.
     */
    private int starRating;
    private String cityName;
    private String couponCode;
    /**
     * A String, unlike the double totals, so it must be parsed before any arithmetic and may be
     * null.
     */
    private String couponAmount;
    /**
     * Boxed Double, null when not set; unboxing a null value throws NullPointerException.
     */
    private Double couponWalletPoint;
    private Double hotelWalletData;
    /**
     * Room and guest counts are plain ints with no range or sum check between adults, children and
     * rooms.
     */
    private int noOfRoom;
    private int noOfAdults;
    private int noOfChildren;
    /**
     * Two currency codes are held; no conversion between them is done here.
     */
    private String currency;
    private String apiCurrency;
    /**
     * Reads 0 when unset, so multiplying by it unchecked gives 0, and dividing by it gives
     * infinity or NaN.
     */
    private double conversionFactor;
    /**
     * markedTotalAmt and totalAmount are separate values; neither is computed from the other or
     * from the coupon here.
     */
    private double markedTotalAmt;
    private double totalAmount;

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getHotelBookingId() {
        return hotelBookingId;
    }

    public void setHotelBookingId(int hotelBookingId) {
        this.hotelBookingId = hotelBookingId;
    }

    public String getHotelEncryptedBookingId() {
        return hotelEncryptedBookingId;
    }

    public void setHotelEncryptedBookingId(String hotelEncryptedBookingId) {
        this.hotelEncryptedBookingId = hotelEncryptedBookingId;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getDestinationCodeSupplier() {
        return destinationCodeSupplier;
    }

    public void setDestinationCodeSupplier(String destinationCodeSupplier) {
        this.destinationCodeSupplier = destinationCodeSupplier;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelNameEn() {
        return hotelNameEn;
    }

    public void setHotelNameEn(String hotelNameEn) {
        this.hotelNameEn = hotelNameEn;
    }

    public String getHotelNameAr() {
        return hotelNameAr;
    }

    public void setHotelNameAr(String hotelNameAr) {
        this.hotelNameAr = hotelNameAr;
    }

    public int getStarRating() {
        return starRating;
    }

    public void setStarRating(int starRating) {
        this.starRating = starRating;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Double getCouponWalletPoint() {
        return couponWalletPoint;
    }

    public void setCouponWalletPoint(Double couponWalletPoint) {
        this.couponWalletPoint = couponWalletPoint;
    }

    public Double getHotelWalletData() {
        return hotelWalletData;
    }

    public void setHotelWalletData(Double hotelWalletData) {
        this.hotelWalletData = hotelWalletData;
    }

    public int getNoOfRoom() {
        return noOfRoom;
    }

    public void setNoOfRoom(int noOfRoom) {
        this.noOfRoom = noOfRoom;
    }

    public int getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(int noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public int getNoOfChildren() {
        return noOfChildren;
    }

    public void setNoOfChildren(int noOfChildren) {
        this.noOfChildren = noOfChildren;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getApiCurrency() {
        return apiCurrency;
    }

    public void setApiCurrency(String apiCurrency) {
        this.apiCurrency = apiCurrency;
    }

    public double getConversionFactor() {
        return conversionFactor;
    }

    public void setConversionFactor(double conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public double getMarkedTotalAmt() {
        return markedTotalAmt;
    }

    public void setMarkedTotalAmt(double markedTotalAmt) {
        this.markedTotalAmt = markedTotalAmt;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
