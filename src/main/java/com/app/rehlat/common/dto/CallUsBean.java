/*
 * Plain holder of one support contact row, filled through its setters and read through its
 * getters; no method computes or checks anything. Although it extends BaseObservable, no setter
 * calls notifyPropertyChanged, so a bound row shows the values it had when it was bound and does
 * not refresh on later sets.
 */
package com.app.rehlat.common.dto;

/**
 * A support phone line of one country, as the call-us settings list it; lang picks the English or Arabic texts in the row binding, resId is the country's flag.
 */
public class CallUsBean extends androidx.databinding.BaseObservable {

    private int id;
    private String countryName;
    /**
     * The Arabic text is a separate field, not derived from countryName; contactNumber and
     * contactTime follow the same pairing, so each language's text must be set on its own.
     */
    private String countryName_Arb;
    private String contactNumber;
    private String contactNumber_Arb;
    private String contactTime;
    private String contactTime_Arb;
    private String countryImageUrl;
    /**
     * Defaults to 0 when never set; nothing in this class orders by it.
     */
    private int displayOrder;
    /**
     * Held as text rather than a boolean; this class gives no meaning to its value.
     */
    private String isActive;
    private String lang;
    /**
     * An Android resource id; the default 0 is not a valid resource id, so it marks a flag that
     * was never set.
     */
    private int resId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName_Arb() {
        return countryName_Arb;
    }

    public void setCountryName_Arb(String countryName_Arb) {
        this.countryName_Arb = countryName_Arb;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactNumber_Arb() {
        return contactNumber_Arb;
    }

    public void setContactNumber_Arb(String contactNumber_Arb) {
        this.contactNumber_Arb = contactNumber_Arb;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public String getContactTime_Arb() {
        return contactTime_Arb;
    }

    public void setContactTime_Arb(String contactTime_Arb) {
        this.contactTime_Arb = contactTime_Arb;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public void setCountryImageUrl(String countryImageUrl) {
        this.countryImageUrl = countryImageUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
