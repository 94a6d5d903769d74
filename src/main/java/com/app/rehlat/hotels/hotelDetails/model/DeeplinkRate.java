package com.app.rehlat.hotels.hotelDetails.model;

import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy;

import java.io.Serializable;
import java.util.List;

/**
 * A rate as a deep link's room data carries it: the data fields of {@link Rate} without the list
 * row it is bound to, turned back into a Rate by ParseHotelsResultsUtils.getDeeplinkHotelCheckRates.
 */
public class DeeplinkRate implements Serializable {

    private String rateKey;
    private String rateIndexId;
    private String rateClass;
    private Integer allotment;
    private String boardCode;
    private String boardName;
    private Integer adults;
    private Integer children;
    public boolean is_paylater;
    private String childrenAges;
    private String paylater_deadline;
    private Double markedPrice;
    private Double oldMarkedPrice;
    private Double hp_markedPrice;
    private List<CancellationPolicy> cancellationPolicies;
    private List<String> cancellationPoliciesText;
    private List<String> cancellationPoliciesTextAr;
    private List<Offer> offers;
    private String code;
    private String roomType;
    private int count;
    private String roomName = "";
    private boolean isSelected;
    private Integer roomNumber;
    private Double wego_base_amount = 0.0D;
    private Double wego_tax_amount = 0.0D;
    private int maxQuauntity;
    private boolean isRoomNumberAdded;
    private int quantity;
    private boolean isReadMoreClick;
    private String net;
    private Double taxesAndFeesAmount;
    private boolean isCancellationPolocyClick = false;
    private String roomId;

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

    public Double getWego_base_amount() {
        return wego_base_amount;
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Double getHp_markedPrice() {
        return hp_markedPrice;
    }

    public void setHp_markedPrice(Double hp_markedPrice) {
        this.hp_markedPrice = hp_markedPrice;
    }
}
