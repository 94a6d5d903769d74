/*
 * Holds one add-on offer as Gson reads it from JSON. It carries a price, a recommended flag,
 * paired _En and _Ar titles, descriptions, content and knowMore texts, and a free-form addonsInfo
 * list. Every field has a setter, so code can change any value after parsing. AddonsFare keeps
 * these items in a list.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddonsDataItem {
    @SerializedName("content_Ar")
    private String contentAr;
    @SerializedName("isRecommended")
    private boolean isRecommended;
    /**
     * Kept as a double, so prices carry binary floating-point rounding. A missing key leaves 0.0.
     */
    @SerializedName("addonPrice")
    private double addonPrice;
    @SerializedName("addonDescription_En")
    private String addonDescriptionEn;
    @SerializedName("addonDescription_Ar")
    private String addonDescriptionAr;
    /**
     * Declared as List<Object>, so Gson fills it with generic values such as strings, doubles,
     * maps and lists rather than typed objects. Callers must cast each element.
     */
    @SerializedName("addonsInfo")
    private List<Object> addonsInfo;
    @SerializedName("addonTitle_En")
    private String addonTitleEn;
    @SerializedName("content_En")
    private String contentEn;
    @SerializedName("knowMore_En")
    private String knowMore_En;
    @SerializedName("knowMore_Ar")
    private String knowMore_Ar;
    /**
     * This field has no annotation, so Gson looks for an "isSelected" key. When no such key is
     * present, the field keeps its default of false.
     */
    private boolean isSelected;
    @SerializedName("addonTitle_Ar")
    private String addonTitleAr;

    public String getKnowMore_En() {
        return knowMore_En;
    }

    public void setKnowMore_En(String knowMore_En) {
        this.knowMore_En = knowMore_En;
    }

    public String getKnowMore_Ar() {
        return knowMore_Ar;
    }

    public void setKnowMore_Ar(String knowMore_Ar) {
        this.knowMore_Ar = knowMore_Ar;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setAddonDescriptionEn(String addonDescriptionEn) {
        this.addonDescriptionEn = addonDescriptionEn;
    }

    public String getAddonDescriptionEn() {
        return addonDescriptionEn;
    }

    public void setContentAr(String contentAr) {
        this.contentAr = contentAr;
    }

    public String getContentAr() {
        return contentAr;
    }

    public void setAddonPrice(double addonPrice) {
        this.addonPrice = addonPrice;
    }

    public double getAddonPrice() {
        return addonPrice;
    }

    public void setAddonTitleEn(String addonTitleEn) {
        this.addonTitleEn = addonTitleEn;
    }

    public String getAddonTitleEn() {
        return addonTitleEn;
    }

    public void setAddonsInfo(List<Object> addonsInfo) {
        this.addonsInfo = addonsInfo;
    }

    public List<Object> getAddonsInfo() {
        return addonsInfo;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    /**
     * Returns false when the JSON omitted isRecommended, because a primitive boolean has no null.
     */
    public boolean isIsRecommended() {
        return isRecommended;
    }

    public void setAddonDescriptionAr(String addonDescriptionAr) {
        this.addonDescriptionAr = addonDescriptionAr;
    }

    public String getAddonDescriptionAr() {
        return addonDescriptionAr;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setAddonTitleAr(String addonTitleAr) {
        this.addonTitleAr = addonTitleAr;
    }

    public String getAddonTitleAr() {
        return addonTitleAr;
    }


}
