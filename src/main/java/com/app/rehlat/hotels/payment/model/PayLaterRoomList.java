/*
 * Holds one room of a pay-later booking as Gson fills it from JSON. Each field is bound to the
 * JSON key named in its @SerializedName, and @Expose lets it pass a Gson instance built to skip
 * unmarked fields. The class has no logic of its own: every getter returns the stored reference
 * and every setter replaces it, so a list handed out is the same object this instance keeps, and
 * changes to it show through. Nested cancellation policy and price entries are other model types
 * that Gson fills in the same pass.
 */
package com.app.rehlat.hotels.payment.model;

import com.app.rehlat.hotels.payment.model.bookingdetails.RoomsPrices;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayLaterRoomList {

    /**
     * Wrapper types such as this Integer stay null when the key is absent or null in the JSON, so
     * unboxing a getter's result into an int throws a NullPointerException.
     */
    @SerializedName("roomId")
    @Expose
    private Integer roomId;
    @SerializedName("roomType")
    @Expose
    private String roomType;
    @SerializedName("roomCode")
    @Expose
    private String roomCode;
    @SerializedName("availCount")
    @Expose
    private Object availCount;
    @SerializedName("boardType")
    @Expose
    private String boardType;
    @SerializedName("boardValue")
    @Expose
    private String boardValue;
    @SerializedName("roomcharacteristic")
    @Expose
    private String roomcharacteristic;
    @SerializedName("roomValue")
    @Expose
    private String roomValue;
    @SerializedName("adults")
    @Expose
    private Integer adults;
    @SerializedName("childrens")
    @Expose
    private Integer childrens;
    @SerializedName("shrui")
    @Expose
    private String shrui;
    @SerializedName("cancellationDateFrom")
    @Expose
    private String cancellationDateFrom;
    @SerializedName("cancellationTime")
    @Expose
    private String cancellationTime;
    @SerializedName("is_freecancellation")
    @Expose
    private Boolean isFreecancellation;
    /**
     * The price is kept as text here, unlike the Double in RoomList, so any arithmetic needs
     * parsing first, and parsing can fail on non-numeric input.
     */
    @SerializedName("roomPrice")
    @Expose
    private String roomPrice;
    @SerializedName("specialRequest")
    @Expose
    private Object specialRequest;
    /**
     * The lists start as null and keep that value when the JSON lacks the key, so callers must
     * check for null before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("cancellationPolicies_text")
    @Expose
    private List<String> cancellationPoliciesText = null;
    /**
     * Read from its own key; nothing in this class ties its length or order to
     * cancellationPoliciesText, so pairing entries by index relies on the JSON alone.
     */
    @SerializedName("cancellationPolicies_text_Ar")
    @Expose
    private List<String> cancellationPoliciesTextAr = null;
    @SerializedName("cancellationPolicies")
    @Expose
    private List<PayLaterCancellationPolicy> cancellationPolicies = null;
    @SerializedName("roomTaxesAndPrices")
    @Expose
    private List<RoomsPrices> roomTaxesAndPrices = null;

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public Object getAvailCount() {
        return availCount;
    }

    public void setAvailCount(Object availCount) {
        this.availCount = availCount;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getBoardValue() {
        return boardValue;
    }

    public void setBoardValue(String boardValue) {
        this.boardValue = boardValue;
    }

    public String getRoomcharacteristic() {
        return roomcharacteristic;
    }

    public void setRoomcharacteristic(String roomcharacteristic) {
        this.roomcharacteristic = roomcharacteristic;
    }

    public String getRoomValue() {
        return roomValue;
    }

    public void setRoomValue(String roomValue) {
        this.roomValue = roomValue;
    }

    public Integer getAdults() {
        return adults;
    }

    public void setAdults(Integer adults) {
        this.adults = adults;
    }

    public Integer getChildrens() {
        return childrens;
    }

    public void setChildrens(Integer childrens) {
        this.childrens = childrens;
    }

    public String getShrui() {
        return shrui;
    }

    public void setShrui(String shrui) {
        this.shrui = shrui;
    }

    public String getCancellationDateFrom() {
        return cancellationDateFrom;
    }

    public void setCancellationDateFrom(String cancellationDateFrom) {
        this.cancellationDateFrom = cancellationDateFrom;
    }

    public String getCancellationTime() {
        return cancellationTime;
    }

    public void setCancellationTime(String cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(String roomPrice) {
        this.roomPrice = roomPrice;
    }

    public Object getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(Object specialRequest) {
        this.specialRequest = specialRequest;
    }

    public List<String> getCancellationPoliciesText() {
        return cancellationPoliciesText;
    }

    public void setCancellationPoliciesText(List<String> cancellationPoliciesText) {
        this.cancellationPoliciesText = cancellationPoliciesText;
    }

    public List<String> getCancellationPoliciesTextAr() {
        return cancellationPoliciesTextAr;
    }

    public void setCancellationPoliciesTextAr(List<String> cancellationPoliciesTextAr) {
        this.cancellationPoliciesTextAr = cancellationPoliciesTextAr;
    }

    /**
     * Returns the held list itself, not a copy, so a caller adding or removing entries changes
     * this room's data for every other holder of the instance.
     */
    public List<PayLaterCancellationPolicy> getCancellationPolicies() {
        return cancellationPolicies;
    }

    public void setCancellationPolicies(List<PayLaterCancellationPolicy> cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public Boolean getIsFreecancellation() {
        return isFreecancellation;
    }

    public void setIsFreecancellation(Boolean isFreecancellation) {
        this.isFreecancellation = isFreecancellation;
    }

    public List<RoomsPrices> getRoomTaxesAndPrices() {
        return roomTaxesAndPrices;
    }

    public void setRoomTaxesAndPrices(List<RoomsPrices> roomTaxesAndPrices) {
        this.roomTaxesAndPrices = roomTaxesAndPrices;
    }

}
