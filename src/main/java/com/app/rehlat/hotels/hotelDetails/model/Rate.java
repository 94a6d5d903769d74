/*
 * Holds one bookable hotel room rate: its prices, occupancy, board, cancellation texts, offers and
 * room details, plus per-row UI state such as selection, quantity and expand flags. Almost every
 * member is a plain accessor. The only logic is a shallow clone and custom Java serialization.
 * That serialization carries the org.json rateJson through the stream as its string form, because
 * JSONObject itself is not Serializable, while the Android View reference is transient and is
 * dropped.
 */
package com.app.rehlat.hotels.hotelDetails.model;

import android.view.View;

import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable lets a Rate travel through object streams, for example inside an Intent or Bundle.
 * Cloneable backs the shallow clone further down.
 */
public class Rate implements Serializable, Cloneable {

    private String rateKey;
    private String rateIndexId;
    private String rateClass;
    private Integer allotment;
    private String boardCode;
    private String boardName;
    private Integer adults;
    private Integer children;
    /**
     * Public and also exposed through isIs_freeCancellation, so callers may read or write it
     * either way.
     */
    public boolean is_freeCancellation;
    public boolean is_paylater;
    private String childrenAges;
    private String paylater_deadline;
    private Double markedPrice;
    private Double oldMarkedPrice;
    private Double hp_markedPrice;
    private Double hp_oldMarkedPrice;
    private List<CancellationPolicy> cancellationPolicies;
    private List<String> cancellationPoliciesText;
    private List<String> cancellationPoliciesTextAr;
    private List<Offer> offers;
    private String code;
    private String roomType;
    private String roomTypeAr;
    private int count;
    /**
     * Defaults to an empty string, not null, so getRoomName is non-null unless a caller sets null.
     */
    private String roomName = "";
    private boolean isSelected;
    public boolean isSlideDown;
    private Integer roomNumber;
    private String roomSize;
    /**
     * propertyFee starts at 0.0 and propertyCurrency at an empty string, so their getters are
     * non-null until explicitly set to null.
     */
    private Double propertyFee = 0.0D;
    private String propertyCurrency = "";
    @SerializedName("wego_base_amount")
    @Expose
    private Double wego_base_amount = 0.0D;
    @SerializedName("wego_tax_amount")
    @Expose
    private Double wego_tax_amount = 0.0D;
    /**
     * Public with no accessors. setWego_base_amount and setWego_tax_amount write the wego_ fields,
     * not these, despite their parameter names.
     */
    public Double base_amount = 0.0D;
    public Double tax_amount = 0.0D;
    private int maxQuauntity;
    private boolean isRoomNumberAdded;
    private int quantity;
    private boolean isDefaultRoomSelection = false;
    /**
     * Starts null rather than empty, so callers must null-check before iterating.
     */
    private List<String> bedTypes = null;
    private boolean isReadMoreClick;
    private String net;
    private boolean is_freeBreakfast;


    /**
     * Transient because an Android View cannot be serialized. After deserialization it is null,
     * and a clone shares the same View instance.
     */
    private transient View itemView;
    /**
     * Not transient, but writeObject and readObject keep it out of default serialization and send
     * it as a string instead.
     */
    private JSONObject rateJson;
    private Double taxesAndFeesAmount;
    private boolean isCancellationPolocyClick = false;

    public boolean isCancellationPolocyClick() {
        return isCancellationPolocyClick;
    }

    public void setCancellationPolocyClick(boolean cancellationPolocyClick) {
        isCancellationPolocyClick = cancellationPolocyClick;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public boolean isIs_freeBreakfast() {
        return is_freeBreakfast;
    }

    public void setIs_freeBreakfast(boolean is_freeBreakfast) {
        this.is_freeBreakfast = is_freeBreakfast;
    }

    public boolean isIs_paylater() {
        return is_paylater;
    }

    public void setIs_paylater(boolean is_paylater) {
        this.is_paylater = is_paylater;
    }

    public String getPaylater_deadline() {
        return paylater_deadline;
    }

    public void setPaylater_deadline(String paylater_deadline) {
        this.paylater_deadline = paylater_deadline;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Declared after its accessors; field position has no effect in Java.
     */
    private String roomId;

    public Double getWego_base_amount() {
        return wego_base_amount;
    }

    /**
     * The parameter is named base_amount but only wego_base_amount is assigned; the public
     * base_amount field is untouched.
     */
    public void setWego_base_amount(Double base_amount) {
        this.wego_base_amount = base_amount;
    }

    public Double getWego_tax_amount() {
        return wego_tax_amount;
    }

    public void setWego_tax_amount(Double tax_amount) {
        this.wego_tax_amount = tax_amount;
    }

    public int getMaxQuauntity() {
        return maxQuauntity;
    }

    public void setMaxQuauntity(int maxQuauntity) {
        this.maxQuauntity = maxQuauntity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isReadMoreClick() {
        return isReadMoreClick;
    }

    public void setReadMoreClick(boolean readMoreClick) {
        isReadMoreClick = readMoreClick;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public Double getTaxesAndFeesAmount() {
        return taxesAndFeesAmount;
    }

    public void setTaxesAndFeesAmount(Double taxesAndFeesAmount) {
        this.taxesAndFeesAmount = taxesAndFeesAmount;
    }

    public boolean isRoomNumberAdded() {
        return isRoomNumberAdded;
    }

    public void setRoomNumberAdded(boolean roomNumberAdded) {
        isRoomNumberAdded = roomNumberAdded;
    }

    public String getRateIndexId() {
        return rateIndexId;
    }

    public void setRateIndexId(String rateId) {
        this.rateIndexId = rateId;
    }

    public Integer getRoomNumber() {
        return roomNumber;
    }

    /**
     * Reads the public isSlideDown field, which callers may also change directly.
     */
    public boolean getSlideDown() {
        return isSlideDown;
    }

    public void setSlideDown(boolean isSlideDown) {
        this.isSlideDown = isSlideDown;
    }


    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public void setRoomNumber(Integer roomNumber) {
        this.roomNumber = roomNumber;
    }


    public boolean isSelected() {
        return isSelected;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRateKey() {
        return rateKey;
    }

    public void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }

    public String getRateClass() {
        return rateClass;
    }

    public void setRateClass(String rateClass) {
        this.rateClass = rateClass;
    }

    public Integer getAllotment() {
        return allotment;
    }

    public void setAllotment(Integer allotment) {
        this.allotment = allotment;
    }

    public String getBoardCode() {
        return boardCode;
    }

    public void setBoardCode(String boardCode) {
        this.boardCode = boardCode;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public Integer getAdults() {
        return adults;
    }

    public void setAdults(Integer adults) {
        this.adults = adults;
    }

    public Integer getChildren() {
        return children;
    }

    public void setChildren(Integer children) {
        this.children = children;
    }

    public String getChildrenAges() {
        return childrenAges;
    }

    public void setChildrenAges(String childrenAges) {
        this.childrenAges = childrenAges;
    }

    public Double getMarkedPrice() {
        return markedPrice;
    }

    public void setMarkedPrice(Double markedPrice) {
        this.markedPrice = markedPrice;
    }

    public Double getOldMarkedPrice() {
        return oldMarkedPrice;
    }

    public void setOldMarkedPrice(Double oldMarkedPrice) {
        this.oldMarkedPrice = oldMarkedPrice;
    }

    public List<CancellationPolicy> getCancellationPolicies() {
        return cancellationPolicies;
    }

    public void setCancellationPolicies(List<CancellationPolicy> cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public List<String> getCancellationPoliciesText() {
        return cancellationPoliciesText;
    }

    public void setCancellationPoliciesText(List<String> cancellationPolicies) {
        this.cancellationPoliciesText = cancellationPolicies;
    }


    public List<String> getCancellationPoliciesTextAr() {
        return cancellationPoliciesTextAr;
    }

    public void setCancellationPoliciesTextAr(List<String> cancellationPoliciesTextAr) {
        this.cancellationPoliciesTextAr = cancellationPoliciesTextAr;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomTypeAr() {
        return roomTypeAr;
    }

    public void setRoomTypeAr(String roomTypeAr) {
        this.roomTypeAr = roomTypeAr;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Shallow copy via Object.clone. Boxed numbers and strings are immutable, but the lists,
     * rateJson and itemView are the same objects as in the original, so changing a list through
     * the clone changes it for the original too.
     */
    @Override
    public Rate clone() throws CloneNotSupportedException {
        return (Rate) super.clone();
    }

    public boolean isIs_freeCancellation() {
        return is_freeCancellation;
    }

    public void setIs_freeCancellation(boolean is_freeCancellation) {
        this.is_freeCancellation = is_freeCancellation;
    }

    public Double getHp_markedPrice() {
        return hp_markedPrice;
    }

    public void setHp_markedPrice(Double hp_markedPrice) {
        this.hp_markedPrice = hp_markedPrice;
    }

    public Double getHp_oldMarkedPrice() {
        return hp_oldMarkedPrice;
    }

    public void setHp_oldMarkedPrice(Double hp_oldMarkedPrice) {
        this.hp_oldMarkedPrice = hp_oldMarkedPrice;
    }

    public List<String> getBedTypes() {
        return bedTypes;
    }

    public void setBedTypes(List<String> bedTypes) {
        this.bedTypes = bedTypes;
    }

    public String getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(String roomSize) {
        this.roomSize = roomSize;
    }

    public boolean isDefaultRoomSelection() {
        return isDefaultRoomSelection;
    }

    public void setDefaultRoomSelection(boolean defaultRoomSelection) {
        isDefaultRoomSelection = defaultRoomSelection;
    }

    public JSONObject getRateJson() {
        return rateJson;
    }

    public void setRateJson(JSONObject rateJson) {
        this.rateJson = rateJson;
    }

    /**
     * rateJson is cleared before defaultWriteObject so the default mechanism never tries to write
     * the JSONObject, which would fail with NotSerializableException. The finally block restores
     * it even if writing throws. Its string form, or null, is then written after the default
     * fields, and readObject must read them in that same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JSONObject json = rateJson;
        rateJson = null;
        try {
            out.defaultWriteObject();
        } finally {
            rateJson = json;
        }
        out.writeObject(json != null ? json.toString() : null);
    }

    /**
     * Reads the default fields first and then the extra JSON string, mirroring writeObject. A null
     * string gives a null rateJson. Malformed JSON is rethrown as InvalidObjectException so the
     * failure surfaces as a stream error. itemView stays null after this.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            rateJson = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * Lower-case "fee" in the accessor name; it reads and writes the propertyFee field.
     */
    public Double getPropertyfee() {
        return propertyFee;
    }

    public void setPropertyfee(Double propertyfee) {
        this.propertyFee = propertyfee;
    }
    public String getPropertyCurrency() {
        return propertyCurrency;
    }

    public void setPropertyCurrency(String propertycurrency) {
        this.propertyCurrency = propertycurrency;
    }
}
