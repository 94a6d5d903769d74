/*
 * Carries one room's booking details, filled by Gson from the JSON keys named in each
 * @SerializedName, and able to travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair: writeToParcel writes every field in declaration
 * order, and the constructor reads them back in that same order. CREATOR is the entry point the
 * platform calls to rebuild instances and typed arrays. Getters and setters only hand over and
 * replace references. Fields typed as Object hold whatever Gson produced for them, and that
 * runtime value is what later gets written to the parcel.
 */
package com.app.rehlat.hotels.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.rehlat.mytrips.dto.hoteldetails.CancellationPolicy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoomList implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("roomId")
    @Expose
    private Integer roomId;
    @SerializedName("hotelId")
    @Expose
    private Integer hotelId;
    @SerializedName("roomType")
    @Expose
    private String roomType;
    @SerializedName("roomCode")
    @Expose
    private String roomCode;
    @SerializedName("onRequest")
    @Expose
    private String onRequest;
    @SerializedName("availCount")
    @Expose
    private String availCount;
    @SerializedName("boardType")
    @Expose
    private String boardType;
    @SerializedName("boardCode")
    @Expose
    private String boardCode;
    @SerializedName("boardValue")
    @Expose
    private String boardValue;
    @SerializedName("boardShortName")
    @Expose
    private Object boardShortName;
    @SerializedName("roomcharacteristic")
    @Expose
    private String roomcharacteristic;
    @SerializedName("roomValue")
    @Expose
    private String roomValue;
    @SerializedName("roomCount")
    @Expose
    private Object roomCount;
    /**
     * Guest counts are strings here, unlike the Integer fields in PayLaterRoomList, so numeric use
     * needs parsing, which can fail on non-numeric text.
     */
    @SerializedName("adults")
    @Expose
    private String adults;
    @SerializedName("childrens")
    @Expose
    private String childrens;
    @SerializedName("shrui")
    @Expose
    private String shrui;
    @SerializedName("hotelContractName")
    @Expose
    private Object hotelContractName;
    @SerializedName("hotelContractCode")
    @Expose
    private Integer hotelContractCode;
    /**
     * Nullable; a missing key leaves null, which unboxing would turn into a NullPointerException.
     */
    @SerializedName("cancellationAmount")
    @Expose
    private Double cancellationAmount;
    @SerializedName("cancellationDateFrom")
    @Expose
    private String cancellationDateFrom;
    /**
     * Several cancellation date and time fields come from separate JSON keys as given. This class
     * derives none of them from another, so they agree only if the source sends them that way.
     */
    @SerializedName("cancellationdatefromstr")
    @Expose
    private String cancellationdatefromstr;
    @SerializedName("cancellationdatefromstrFomatated")
    @Expose
    private String cancellationdatefromstrFomatated;
    @SerializedName("cancellationTime")
    @Expose
    private String cancellationTime;
    @SerializedName("cancellationTimeStr")
    @Expose
    private String cancellationTimeStr;
    /**
     * Wrapper Double, null when absent; unboxing a missing price throws.
     */
    @SerializedName("roomPrice")
    @Expose
    private Double roomPrice;
    @SerializedName("specialRequest")
    @Expose
    private String specialRequest;
    @SerializedName("cancellationPolicies")
    @Expose
    private List<CancellationPolicy> cancellationPolicies = null;
    @SerializedName("cancellationPolicyHistoryList")
    @Expose
    private Object cancellationPolicyHistoryList;
    /**
     * Boolean wrapper with three states: true, false, or null when the JSON omits it.
     */
    @SerializedName("isRefundable")
    @Expose
    private Boolean isRefundable;

    /**
     * No-argument constructor for Gson and for callers building an instance by hand. Declaring the
     * Parcel constructor removes the implicit one, so this constructor keeps it available.
     */
    public RoomList() {}

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each readValue consumes the
     * next tagged value, so reads must match writes one for one and in order. Inserting, removing
     * or swapping a field on only one side shifts every later value and usually ends in a
     * ClassCastException at a cast. A null written by writeValue reads back as null, so the casts
     * do not fail on missing values.
     */
    public RoomList(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        roomId = (Integer) in.readValue(Integer.class.getClassLoader());
        hotelId = (Integer) in.readValue(Integer.class.getClassLoader());
        roomType = (String) in.readValue(String.class.getClassLoader());
        roomCode = (String) in.readValue(String.class.getClassLoader());
        onRequest = (String) in.readValue(String.class.getClassLoader());
        availCount = (String) in.readValue(String.class.getClassLoader());
        boardType = (String) in.readValue(String.class.getClassLoader());
        boardCode = (String) in.readValue(String.class.getClassLoader());
        boardValue = (String) in.readValue(String.class.getClassLoader());
        boardShortName = in.readValue(Object.class.getClassLoader());
        roomcharacteristic = (String) in.readValue(String.class.getClassLoader());
        roomValue = (String) in.readValue(String.class.getClassLoader());
        // Object-typed values are read without a cast, so whatever type was written comes back. A
        // map or list from Gson returns as the collection Parcel builds, not the original object.
        roomCount = in.readValue(Object.class.getClassLoader());
        adults = (String) in.readValue(String.class.getClassLoader());
        childrens = (String) in.readValue(String.class.getClassLoader());
        shrui = (String) in.readValue(String.class.getClassLoader());
        hotelContractName = in.readValue(Object.class.getClassLoader());
        hotelContractCode = (Integer) in.readValue(Integer.class.getClassLoader());
        cancellationAmount = (Double) in.readValue(Double.class.getClassLoader());
        cancellationDateFrom = (String) in.readValue(String.class.getClassLoader());
        cancellationdatefromstr = (String) in.readValue(String.class.getClassLoader());
        cancellationdatefromstrFomatated = (String) in.readValue(String.class.getClassLoader());
        cancellationTime = (String) in.readValue(String.class.getClassLoader());
        cancellationTimeStr = (String) in.readValue(String.class.getClassLoader());
        roomPrice = (Double) in.readValue(Double.class.getClassLoader());
        specialRequest = (String) in.readValue(String.class.getClassLoader());
        // readList adds into the given list, so it must exist first
        cancellationPolicies = new ArrayList<>();
        in.readList(cancellationPolicies, CancellationPolicy.class.getClassLoader());
        cancellationPolicyHistoryList = in.readValue(Object.class.getClassLoader());
        // Read last because writeToParcel writes it last. A new field belongs at the same position
        // in both methods, most simply at the end.
        isRefundable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static CREATOR. The platform calls createFromParcel to rebuild
     * one instance and newArray to make a typed array, whose slots all start null for the caller
     * to fill.
     */
    public static final Creator<RoomList> CREATOR = new Creator<RoomList>() {
        @Override
        public RoomList createFromParcel(Parcel in) {
            return new RoomList(in);
        }

        @Override
        public RoomList[] newArray(int size) {
            return new RoomList[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getHotelId() {
        return hotelId;
    }

    public void setHotelId(Integer hotelId) {
        this.hotelId = hotelId;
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

    public String getOnRequest() {
        return onRequest;
    }

    public void setOnRequest(String onRequest) {
        this.onRequest = onRequest;
    }

    public String getAvailCount() {
        return availCount;
    }

    public void setAvailCount(String availCount) {
        this.availCount = availCount;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getBoardCode() {
        return boardCode;
    }

    public void setBoardCode(String boardCode) {
        this.boardCode = boardCode;
    }

    public String getBoardValue() {
        return boardValue;
    }

    public void setBoardValue(String boardValue) {
        this.boardValue = boardValue;
    }

    public Object getBoardShortName() {
        return boardShortName;
    }

    public void setBoardShortName(Object boardShortName) {
        this.boardShortName = boardShortName;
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

    public Object getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(Object roomCount) {
        this.roomCount = roomCount;
    }

    public String getAdults() {
        return adults;
    }

    public void setAdults(String adults) {
        this.adults = adults;
    }

    public String getChildrens() {
        return childrens;
    }

    public void setChildrens(String childrens) {
        this.childrens = childrens;
    }

    public String getShrui() {
        return shrui;
    }

    public void setShrui(String shrui) {
        this.shrui = shrui;
    }

    public Object getHotelContractName() {
        return hotelContractName;
    }

    public void setHotelContractName(Object hotelContractName) {
        this.hotelContractName = hotelContractName;
    }

    public Integer getHotelContractCode() {
        return hotelContractCode;
    }

    public void setHotelContractCode(Integer hotelContractCode) {
        this.hotelContractCode = hotelContractCode;
    }

    public Double getCancellationAmount() {
        return cancellationAmount;
    }

    public void setCancellationAmount(Double cancellationAmount) {
        this.cancellationAmount = cancellationAmount;
    }

    public String getCancellationDateFrom() {
        return cancellationDateFrom;
    }

    public void setCancellationDateFrom(String cancellationDateFrom) {
        this.cancellationDateFrom = cancellationDateFrom;
    }

    public String getCancellationdatefromstr() {
        return cancellationdatefromstr;
    }

    public void setCancellationdatefromstr(String cancellationdatefromstr) {
        this.cancellationdatefromstr = cancellationdatefromstr;
    }

    public String getCancellationdatefromstrFomatated() {
        return cancellationdatefromstrFomatated;
    }

    public void setCancellationdatefromstrFomatated(String cancellationdatefromstrFomatated) {
        this.cancellationdatefromstrFomatated = cancellationdatefromstrFomatated;
    }

    public String getCancellationTime() {
        return cancellationTime;
    }

    public void setCancellationTime(String cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    public String getCancellationTimeStr() {
        return cancellationTimeStr;
    }

    public void setCancellationTimeStr(String cancellationTimeStr) {
        this.cancellationTimeStr = cancellationTimeStr;
    }

    public Double getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(Double roomPrice) {
        this.roomPrice = roomPrice;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    /**
     * Returns the held list itself, so changes by the caller alter this instance and what a later
     * writeToParcel sends.
     */
    public List<CancellationPolicy> getCancellationPolicies() {
        return cancellationPolicies;
    }

    public void setCancellationPolicies(List<CancellationPolicy> cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public Object getCancellationPolicyHistoryList() {
        return cancellationPolicyHistoryList;
    }

    public void setCancellationPolicyHistoryList(Object cancellationPolicyHistoryList) {
        this.cancellationPolicyHistoryList = cancellationPolicyHistoryList;
    }

    public Boolean getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(Boolean isRefundable) {
        this.isRefundable = isRefundable;
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeValue, which prefixes a type tag so that nulls and mixed types
     * survive, in the exact order the Parcel constructor reads them. The flags argument is not
     * consulted. writeValue throws a RuntimeException for a value of a type Parcel cannot marshal,
     * and such a value can come from the Object-typed fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(roomId);
        dest.writeValue(hotelId);
        dest.writeValue(roomType);
        dest.writeValue(roomCode);
        dest.writeValue(onRequest);
        dest.writeValue(availCount);
        dest.writeValue(boardType);
        dest.writeValue(boardCode);
        dest.writeValue(boardValue);
        dest.writeValue(boardShortName);
        dest.writeValue(roomcharacteristic);
        dest.writeValue(roomValue);
        dest.writeValue(roomCount);
        dest.writeValue(adults);
        dest.writeValue(childrens);
        dest.writeValue(shrui);
        dest.writeValue(hotelContractName);
        dest.writeValue(hotelContractCode);
        dest.writeValue(cancellationAmount);
        dest.writeValue(cancellationDateFrom);
        dest.writeValue(cancellationdatefromstr);
        dest.writeValue(cancellationdatefromstrFomatated);
        dest.writeValue(cancellationTime);
        dest.writeValue(cancellationTimeStr);
        dest.writeValue(roomPrice);
        dest.writeValue(specialRequest);
        // writeList writes a length followed by each element through writeValue, so every
        // CancellationPolicy must be a type Parcel can write. A null list is written as length -1.
        dest.writeList(cancellationPolicies);
        dest.writeValue(cancellationPolicyHistoryList);
        dest.writeValue(isRefundable);
    }
}
