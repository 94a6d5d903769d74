/*
 * Gson fills each field from the JSON key named in its SerializedName, and every getter returns
 * the value as stored. Nothing here parses the dates, checks the amounts or ties the coupon,
 * wallet and total figures together. Numbers use boxed types, so a key absent from the JSON gives
 * null rather than zero. Unboxing such a getter's result into an int or a double throws
 * NullPointerException.
 */
package com.app.rehlat.hotels.payment.model;

import com.app.rehlat.hotels.dao.AddOn;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A pay-later hotel booking as the booking details JSON gives it (Gson fills it): hotel, dates, rooms, guests, add-ons, coupon, wallet points and amounts.
 */
public class PayLaterHotelInfo {

    /**
     * The type is Integer, not int, so null stands for an absent id; compare with equals, or check
     * for null before unboxing.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("hotelCode")
    private String hotelCode;
    @SerializedName("supplierId")
    private Integer supplierId;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("location")
    private String location;
    @SerializedName("rating")
    private String rating;
    /**
     * Both dates stay strings exactly as the JSON gives them, so callers must parse them in
     * whatever format the server sends.
     */
    @SerializedName("dateFrom")
    private String dateFrom;
    @SerializedName("dateTo")
    private String dateTo;
    /**
     * Gson builds one PayLaterRoomList per array element. An absent key leaves the list null
     * rather than empty, so check for null before iterating.
     */
    @SerializedName("roomList")
    private List<PayLaterRoomList> roomList;
    @SerializedName("hotelPax")
    private List<PayLaterHotelPax> hotelPax;
    /**
     * Uses the shared AddOn type from the dao package, so any change to AddOn also changes how
     * this JSON is read.
     */
    @SerializedName("addOns")
    private List<AddOn> addOns;
    /**
     * totalAmount, couponAmount and walletPointValue are each read as given; this class computes
     * no sum or difference between them.
     */
    @SerializedName("totalAmount")
    private Double totalAmount;
    @SerializedName("userCurrency")
    private String userCurrency;
    /**
     * couponCode and couponAmount are separate keys, so one can be present while the other is
     * null.
     */
    @SerializedName("couponCode")
    private String couponCode;
    @SerializedName("couponAmount")
    private Double couponAmount;
    @SerializedName("walletPointValue")
    private Double walletPointValue;
    /**
     * The contact fields are plain strings with no format check.
     */
    @SerializedName("primaryEmail")
    private String primaryEmail;
    @SerializedName("primaryPhoneNumber")
    private String primaryPhoneNumber;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public List<PayLaterRoomList> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<PayLaterRoomList> roomList) {
        this.roomList = roomList;
    }

    public List<PayLaterHotelPax> getHotelPax() {
        return hotelPax;
    }

    public void setHotelPax(List<PayLaterHotelPax> hotelPax) {
        this.hotelPax = hotelPax;
    }

    public List<AddOn> getAddOns() {
        return addOns;
    }

    public void setAddOns(List<AddOn> addOns) {
        this.addOns = addOns;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Double getWalletPointValue() {
        return walletPointValue;
    }

    public void setWalletPointValue(Double walletPointValue) {
        this.walletPointValue = walletPointValue;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public void setPrimaryPhoneNumber(String primaryPhoneNumber) {
        this.primaryPhoneNumber = primaryPhoneNumber;
    }
}
